/*
 * Stores one work or education history entry. It serves both as request parameters (it extends
 * CommonRequestParams) and as an ORMLite row in the "WorkAndEdu" table keyed by id. Fields marked
 * @DatabaseField become columns named after the fields. corpLogo, educationId, workId,
 * hasAppraised and appraiseCount are not persisted and exist only in memory or in Java
 * serialization. Work fields such as corpName and salary sit beside school fields such as
 * schoolName and classRank in the same row.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 工作及教育经历
 * 
 */
@DatabaseTable(tableName = "WorkAndEdu")
public class WorkAndEdu extends CommonRequestParams implements Serializable {

	/**
	 * ORMLite row id: saving two entries with the same id targets one row, and an unset id is 0.
	 */
	@DatabaseField(id = true)
	public int id; /* 工作id， */
	@DatabaseField
	public int uid; /* 用户id， */
	@DatabaseField
	public long startDate; /* 任职开始日期，long型， */
	@DatabaseField
	public long endDate; /* 任职结束日期，long型， */
	@DatabaseField
	public long createDate; /* 创建日期, , */
	@DatabaseField
	public long updateDate; /* 更新日期, , */
	@DatabaseField
	public int tagIndex; /* 标记字段 */
	@DatabaseField
	public int positionTag;
	@DatabaseField
	public int isFirst; /* 是否第一份工作 */
	@DatabaseField
	public int isLast; /* 是否最后一份工作 */
	@DatabaseField
	public String descr; /* 个人描述 */
	@DatabaseField
	public int degree; /* 学历 */
	@DatabaseField
	public String degreeName; /* 学历 */

	@DatabaseField
	public String corpName; /* 公司名称 */
	/**
	 * Not persisted, so a row read back from the table leaves it null.
	 */
	public String corpLogo; /* 公司Logo， */
	@DatabaseField
	public int corpScale; /* 公司规模 */
	@DatabaseField
	public String corpWebsite; /* 公司网址 */
	@DatabaseField
	public String leaderPosition; /* 直属领导职位 */
	@DatabaseField
	public String position; /* 职位 */
	@DatabaseField
	public int positionIndustry; /* 行业， */
	@DatabaseField
	public int jobKind; /* 工作类型， */
	@DatabaseField
	public int isConfirm; /* 标识是否确认。 */
	@DatabaseField
	public int corpQuality; /* 公司质量。 */
	@DatabaseField
	public int industry; /* 行业， */
	@DatabaseField
	public String salary; /* 薪酬， */
	@DatabaseField
	public int isSalaryShow; /* 是否显示薪酬 */
	@DatabaseField
	public int subordinateCnt; /* 手下人数， */
	@DatabaseField
	public int jobCity; /* 城市， */
	@DatabaseField
	public String schoolName; /* 学校名称， */
	@DatabaseField
	public String corpEmailSuffix; /* 公司email后缀 */
	@DatabaseField
	public String college; /* 学院， */
	@DatabaseField
	public int major; /* 专业代号， */
	@DatabaseField
	public String majorName; /* 专业名称， */
	@DatabaseField
	public String majorDesrc; /* 专业描述， */
	@DatabaseField
	public String department; /* 部门， */
	@DatabaseField
	public int positionFunction; /* 职位职能代号。 */
	@DatabaseField
	public String jobKindName = ""; /* 工作类型名称 */
	@DatabaseField
	public int classRank; /* 班级排名 */
	@DatabaseField
	public String classNum; /* 班级编号 */
	@DatabaseField
	public String cid;
	@DatabaseField
	public String majorDescr; /* 专业描述 */
	@DatabaseField
	public int positionExperience; /* 行业经历 */
	@DatabaseField
	public boolean sync2Resume; /* 是否同步到简历，true为同步到简历。 */

	@DatabaseField
	public int profession; /* 专业 */
	/**
	 * This field, workId, hasAppraised and appraiseCount are not persisted, so an entry read back
	 * through ORMLite has them at 0 or false.
	 */
	public int educationId;// 经历类型ID
	public int workId;

	public boolean hasAppraised;
	@DatabaseField
	public int operationType;
	@DatabaseField
	public int schoolLevel;
	@DatabaseField
	public boolean empty;
	public int appraiseCount;// 总收到的薪评数

}
