/*
 * One row of the ORMLite DisCompanyBean table, holding a discussion topic or an interview
 * experience. ORMLite writes and reads each @DatabaseField column, and the class has only getters,
 * so code outside this package cannot change an entry in place.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A company discussion topic or interview experience; cached in the ORMLite table of the same name.
 */
@DatabaseTable(tableName = "DisCompanyBean")
public class DisCompanyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ORMLite assigns cache_id when a row is created. It is the table's key and is separate from
	 * topicId; no unique constraint is declared on topicId, so the same topic can be stored twice.
	 */
	@DatabaseField(generatedId = true)
	int cache_id;

	@DatabaseField
	int topicId;
	@DatabaseField
	long corpId;
	@DatabaseField
	String companyName;
	@DatabaseField
	String logoUrl;
	@DatabaseField
	String title;
	@DatabaseField
	String contents;
	@DatabaseField
	long authorId;
	@DatabaseField
	String authorName;
	@DatabaseField
	String authorAvatar;
	@DatabaseField
	int isAnonymous;// 1 shows the author
	@DatabaseField
	String positionName;
	@DatabaseField
	int interviewCount;
	@DatabaseField
	int interviewResult;
	@DatabaseField
	long createTimeInMain;

	public int getTopicId() {
		return topicId;
	}

	public long getCorpId() {
		return corpId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContents() {
		return contents;
	}

	public long getAuthorId() {
		return authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getAuthorAvatar() {
		return authorAvatar;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public String getPositionName() {
		return positionName;
	}

	public int getInterviewCount() {
		return interviewCount;
	}

	public int getInterviewResult() {
		return interviewResult;
	}

	public long getCreateTimeInMain() {
		return createTimeInMain;
	}
}
