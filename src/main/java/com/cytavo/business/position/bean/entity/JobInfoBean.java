package com.cytavo.business.position.bean.entity;

/**
 * A bean representing a piece of job information.
 *
 */
public class JobInfoBean {
    public int id;
    /**
     * Starts at 60 rather than 0, so a bean that never sets this field still carries 60.
     */
    public int validity = 60;// 职位发布有效期
    public int kind;// 职位类型
    public String kindName;//职位类型
    public int city;// 工作城市
    public String cityName;// 工作城市名称
    public String jid;// 职位id
    public String department;// 所属部门
    public String name;// 招聘职位名称
    public String intro;// 职位描述
    /**
     * Int code fields read 0 when never set, so 0 cannot be told apart from a missing value. The
     * matching Name strings stay null instead.
     */
    public int degree;// 最低学历要求
    public String degreeName;// 最低学历要求
    public int experience;// 工作经验要求
    public String experienceName;// 工作经验要求
    public int partTimeSalarySettling;// 职位结薪方式
    public String partTimeSalarySettlingName;// 职位结薪方式
    public int partTimeSalary;// 承诺薪资
    public int partTimeSalaryUnit;// 承诺薪资
    public String partTimeSalaryUnitName;// 承诺薪资
    public int fullTimeSalaryStart;// 全职薪资
    public int fullTimeSalaryEnd;// 全职薪资
    public String fullTimeSalaryStartName;//全职薪资
    public String fullTimeSalaryEndName;//全职薪资
    public String workingAddr;// 工作地点
    public String jobTag;// 职位标签
    public int internshipDays;// 每周天数
    public String internshipDaysName;
    public int internshipSalary;// 实习薪酬
    public int internshipSalaryUnit;// 实习薪酬
    public String internshipSalaryUnitName;// 实习薪酬
    public String partTime;// 每天工作时间
    public String partTimeProfession;// 兼职目标专业
    public String partTimeProfessionName;// 兼职目标专业名称
    public String partTimeSubProfessionName;// 兼职目标专业名称
    public int positionFunction;// 职位职能
    public String positionFunctionName;// 职位职能名称

    public JobInfoBean() {
        super();
    }

}
