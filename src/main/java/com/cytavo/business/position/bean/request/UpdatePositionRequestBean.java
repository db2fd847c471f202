package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 更新职位信息
 *
 */
public class UpdatePositionRequestBean extends CommonRequestParams {

    public String jid;// (string)jid

    /**
     * Boxed Integer fields stay null until set, so an untouched field can be told apart from an
     * explicit 0.
     */
    public Integer kind;// int 职位类型

    public Integer city;// int 工作城市

    public String department;// (string)所属部门

    public String name;// (string)招聘职位名称

    public String intro;// (string)职位描述

    public Integer degree;// (int)学历

    public Integer experience;// (int)工作经验

    public Integer partTimeSalarySettling;// (int)结薪方式

    public Integer partTimeSalary;// (int)承诺薪资

    public Integer partTimeSalaryUnit;// (int)承诺薪资

    public Integer fullTimeSalaryStart;// (int)全职薪资

    public Integer fullTimeSalaryEnd;// (int)全职薪资

    public String workingAddr;// (string)

    public String jobTag;// (string)职位标签

    public Integer internshipDays;// (int) 每周天数

    public Integer internshipSalary;// (int)实习薪酬

    public Integer internshipSalaryUnit;// (int)实习薪酬

    public String partTime;// (string)每天工作时间

    public String partTimeProfession;// (string) 兼职目标专业

    public Integer positionFunction;// (int) 职位职能

    /**
     * These three are primitives with defaults, so they always carry a value: postType 1,
     * refreshType 1, validity 60.
     */
    public int postType = 1;// (int)

    public int refreshType = 1;// (int)刷新类型

    public int validity = 60;// (int)有效天数

    public UpdatePositionRequestBean() {

    }
}
