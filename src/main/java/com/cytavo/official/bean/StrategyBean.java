/*
 * Serializable record of a company strategy article, stored as an ORMLite row. Every field has a
 * getter and only fav has a setter, so fav is the only value outside code can change on a loaded
 * instance.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A recruiting strategy article of a company; cached in the ORMLite table of the same name.
 */
@DatabaseTable(tableName = "StrategyBean")
public class StrategyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated local key, separate from topicId; topicId has no unique constraint, so the same
	 * article can be cached in more than one row.
	 */
	@DatabaseField(generatedId = true)
	int cache_id;

	@DatabaseField
	private String topicId;
	@DatabaseField
	private int corpId;
	@DatabaseField
	private String companyName;
	@DatabaseField
	private String logoUrl;
	@DatabaseField
	private String title;
	@DatabaseField
	private String contents;
	@DatabaseField
	private int commentCount;
	@DatabaseField
	private boolean fav;// 是否收藏
	@DatabaseField
	private long createTime;
	@DatabaseField
	private long createTimeInMain;

	public String getTopicId() {
		return topicId;
	}

	public int getCorpId() {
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

	public int getCommentCount() {
		return commentCount;
	}

	public boolean isFav() {
		return fav;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getCreateTimeInMain() {
		return createTimeInMain;
	}
}
