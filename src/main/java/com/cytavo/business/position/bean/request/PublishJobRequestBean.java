package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class PublishJobRequestBean extends CommonRequestParams{

    public int id;
    public String jid;//(string，职位ID)
    /**
     * Defaults to 0 here, whereas UpdatePositionRequestBean starts refreshType at 1.
     */
    public int refreshType;//刷新类型
    /**
     * Defaults to 60, matching JobInfoBean and UpdatePositionRequestBean.
     */
    public int validity = 60;//职位发布有效期
    public int kind;//(int，职位类型)
    public int city;//(int，工作城市)
    public String cityName;//(string，工作城市)
    public String department;//(string，所属部门)
    public String name;//(string，发布职位名称)
    public String intro;//(string，职位描述)
    public int degree;//(int，最低学历要求)
    public String degreeName;//(string，最低学历要求)
    public int experience;//(int，工作经验要求)
    public String experienceName;//(string，工作经验要求)
    public int partTimeSalarySettling;//(int，结薪方式)
    public String partTimeSalarySettlingName;//(string，结薪方式)
    public int partTimeSalary;//(int，承诺薪资)
    public int partTimeSalaryUnit;//(int，承诺薪资)
    public int fullTimeSalaryStart;//(int，全职薪资开始)
    public int fullTimeSalaryEnd;//(int，全职薪资结束)
    public String workingAddr;//(string，工作地点)
    public String jobTag;//(string，职位标签)
    public int internshipDays;//(int，每周天数)
    public int internshipSalary;//(int，实习薪酬)
    public int internshipSalaryUnit;//(int，实习薪酬)
    public String partTime;//(string，每天工作时间)
    public String partTimeProfession;//目标专业
    public int positionFunction;//(int，主要职能)
    /**
     * Defaults to 1, while unset int fields read 0 and strings null.
     */
    public int publishType = 1;//发布类型


    public PublishJobRequestBean() {
        super();
    }

}
