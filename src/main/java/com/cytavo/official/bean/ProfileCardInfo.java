/*
 * Maps one profile card to a row of the ORMLite table ProfileCardInfo for local storage. ORMLite
 * fills the annotated fields by reflection through the implicit no-argument constructor, and other
 * code uses the getters and setters, except for the public id.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ProfileCardInfo")
public class ProfileCardInfo {
	/**
	 * The key is taken as set rather than generated, so callers must assign a unique id before
	 * saving.
	 */
	@DatabaseField(id = true)
	public int id;
	/**
	 * Column names default to field names, so renaming a field changes the column it maps to.
	 */
	@DatabaseField
	private String name;
	@DatabaseField
	private String majorOrPosition;
	@DatabaseField
	private String schoolOrCorp;
	@DatabaseField
	private String positionIndustryName;
	@DatabaseField
	private String avatarUrl;
	@DatabaseField
	private int uid;
	@DatabaseField
	private int positionIndustry;
	@DatabaseField
	private int gender; // 性别
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getMajorOrPosition() {
		return majorOrPosition;
	}
	public void setMajorOrPosition(String majorOrPosition) {
		this.majorOrPosition = majorOrPosition;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPositionIndustry() {
		return positionIndustry;
	}
	public void setPositionIndustry(int positionIndustry) {
		this.positionIndustry = positionIndustry;
	}
	public String getPositionIndustryName() {
		return positionIndustryName;
	}
	public void setPositionIndustryName(String positionIndustryName) {
		this.positionIndustryName = positionIndustryName;
	}
	public String getSchoolOrCorp() {
		return schoolOrCorp;
	}
	public void setSchoolOrCorp(String schoolOrCorp) {
		this.schoolOrCorp = schoolOrCorp;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	
}
