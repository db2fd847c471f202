/*
 * Serializable record of one campus recruiting entry, stored as an ORMLite row and read through
 * getters only. It has no setters, so its fields are filled reflectively, for example by ORMLite
 * when it maps a row back to an object.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A campus recruiting entry: project, career talk (infoType 4) or position; cached in the ORMLite
 * table of the same name.
 */
@DatabaseTable(tableName = "SchoolBean")
public class SchoolBean implements Serializable {

	/**
	 * Keeping this value fixed lets instances serialized earlier still be read after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Local key that ORMLite generates on insert, separate from the server id below; id is not
	 * marked unique, so caching the same entry twice gives two rows.
	 */
	@DatabaseField(generatedId = true)
	int cache_id;

	@DatabaseField
	private int id;
	@DatabaseField
	private int infoType;// 信息类型
	@DatabaseField
	private int projectId;// 校招项目id
	@DatabaseField
	private int careerTalkId;// 宣讲会id
	@DatabaseField
	private String jid;
	@DatabaseField
	private String name;
	@DatabaseField
	private String projectName;
	@DatabaseField
	private String companyName;
	@DatabaseField
	private String logoUrl;
	@DatabaseField
	private String cityName;
	@DatabaseField
	private String address;
	@DatabaseField
	private String h5Url;
	/**
	 * startTime and endTime are stored and returned as raw long values; no conversion happens in
	 * this class.
	 */
	@DatabaseField
	private long startTime;
	@DatabaseField
	private long endTime;
	@DatabaseField
	private long createTimeInMain;
	@DatabaseField
	private int isPaid;
	@DatabaseField
	private int isOver;

	public int getId() {
		return id;
	}

	public int getInfoType() {
		return infoType;
	}

	public int getProjectId() {
		return projectId;
	}

	public int getCareerTalkId() {
		return careerTalkId;
	}

	public String getJid() {
		return jid;
	}

	public String getName() {
		return name;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAddress() {
		return address;
	}

	public String getH5Url() {
		return h5Url;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getCreateTimeInMain() {
		return createTimeInMain;
	}

	public int getIsPaid() {
		return isPaid;
	}

	public int getIsOver() {
		return isOver;
	}
}
