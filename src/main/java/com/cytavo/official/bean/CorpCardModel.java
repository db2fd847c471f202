/*
 * ORMLite-mapped, serializable row for one corp card: name, avatar, URL, quality, scale as both a
 * number and a name, B2C flag, comment count and score. The database fills generatidId when a row
 * is inserted. The other fields are plain values, each with a getter and setter that do no checks.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name is fixed here, so renaming the class keeps the same table.
 */
@DatabaseTable(tableName = "CorpCardModel")
public class CorpCardModel implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -311670698595274392L;

	/**
	 * Stays 0 before insert; ORMLite assigns the value when the row is created.
	 */
	@DatabaseField(generatedId = true)
	private int generatidId;// 主键 自增

	/**
	 * Columns take their names from the fields, so renaming a field points it at a column that
	 * existing tables do not have.
	 */
	@DatabaseField
	private int companyCommentCount;

	@DatabaseField
	private String corpAvater;

	@DatabaseField
	private String corpName;

	@DatabaseField
	private String corpQuality;

	@DatabaseField
	private int corpScale;

	@DatabaseField
	private String corpScaleName;

	@DatabaseField
	private String corpURL;

	@DatabaseField
	private boolean isB2C;

	@DatabaseField
	private double scorePersent;

	public int getGeneratidId() {
		return generatidId;
	}

	public void setGeneratidId(int generatidId) {
		this.generatidId = generatidId;
	}

	public int getCompanyCommentCount() {
		return companyCommentCount;
	}

	public void setCompanyCommentCount(int companyCommentCount) {
		this.companyCommentCount = companyCommentCount;
	}

	public String getCorpAvater() {
		return corpAvater;
	}

	public void setCorpAvater(String corpAvater) {
		this.corpAvater = corpAvater;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getCorpQuality() {
		return corpQuality;
	}

	public void setCorpQuality(String corpQualify) {
		this.corpQuality = corpQualify;
	}

	public int getCorpScale() {
		return corpScale;
	}

	public void setCorpScale(int corpScale) {
		this.corpScale = corpScale;
	}

	public String getCorpScaleName() {
		return corpScaleName;
	}

	public void setCorpScaleName(String corpScaleName) {
		this.corpScaleName = corpScaleName;
	}

	public String getCorpURL() {
		return corpURL;
	}

	public void setCorpURL(String corpURL) {
		this.corpURL = corpURL;
	}

	public boolean isB2C() {
		return isB2C;
	}

	/**
	 * The setter is named setB2C, not setIsB2C; ORMLite reads and writes the field itself, not
	 * through these accessors.
	 */
	public void setB2C(boolean isB2C) {
		this.isB2C = isB2C;
	}

	public double getScorePersent() {
		return scorePersent;
	}

	public void setScorePersent(double scorePersent) {
		this.scorePersent = scorePersent;
	}

}
