/*
 * Detail of one job posting, read as a single flat object with nested value types. Top-level
 * fields describe the job itself: name, salary, location, job kind flags, bonus, keywords, dates
 * and a short summary of the hiring contact. HrCard and CorpCardModel carry the fuller card data
 * for the hiring contact and for the company. InternTime and PartTime hold schedule details, and
 * PartTime nests a list of PartTimeItem slots. Boolean kind flags such as isFullTime, isIntern and
 * isPartTime are separate fields, and nothing here keeps them exclusive.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;
import java.util.List;

public class PositionDetailBean extends ApiResponse implements Serializable {

    /** 职位名称 **/
    public String jobName;

    /** 薪水信息 **/
    public String jobSalary;

    /**
     * Job type as server text, held apart from the isFullTime, isIntern and isPartTime booleans
     * below.
     */
    public String jobType;

    /** 工作年限 **/
    public int workedYearMin;

    /** 公司名称 **/
    public String corpName;

    /** 公司id **/
    public long corpId;

    /** 公司logo **/
    public String corpLog;

    public String title;

    /** 工作地点 **/
    public String corpCityName;

    /** 完整地址 **/
    public String corpAddress;

    /** 是否已收藏 **/
    public boolean isFav;

    /** 是否已投递 **/
    public boolean isApply;

    /** 是否已过期 **/
    public boolean isExpired;

    public String jobIntro;

    public String jobSource;

    /** 猎头职位 **/
    public boolean isHunterJob;

    public boolean isCrawlJob;

    /** 全职 **/
    public boolean isFullTime;
    /** 实习 **/
    public boolean isIntern;

    // 实习字段
    public InternTime internTime;

    /** 兼职 **/
    public boolean isPartTime;

    /** 兼职时间段 **/
    public PartTime partTimeTimes;

    /** 招聘人数 **/
    public int recruitNum;

    /**
     * Integer flag rather than a boolean, paired with bonusAmount below, so callers compare it
     * against a number.
     */
    public int isBonus;

    public int bonusAmount;// 内推多少钱

    /** 职位关键字 **/
    public List<String> keywords;

    /** 短链接 **/
    public String shortUrl;

    /** 所属hrId **/
    public int hrUid;

    /** 实习天数 **/
    public int internshipDays;

    /** 部门 **/
    public String department;

    /**
     * These hr fields repeat a summary of the contact at top level, while hrCard below holds the
     * fuller card.
     */
    public String hrAvatar;

    public String hrName;

    public int hrResumeHandle;

    public int hrJobCnt;

    /**
     * Held as a long like createDate, and the server decides its unit.
     */
    public long hrLastLoginTime;

    /** 城市id **/
    public int corpCity = 0;

    /** hr卡片信息 **/
    public HrCard hrCard;

    /** 公司信息 **/
    public CorpCardModel corpCard;

    /** 职位目录 **/
    public String content;

    /** 公司相关职位数 **/
    public int corpJobCnt;

    /** 公司行业类别 **/
    public String positionIndustryName;

    /** 结算方式 **/
    public String salarySettlingName;

    public boolean isBusinessCorp;

    /** 图片地址 **/
    public String picUrl;

    public boolean isOnlineApplyJob; // 判断是否是在线申请简历的岗位

    /** 发布时间 **/
    public long createDate;

    /**
     * Internship schedule as two integers. A top-level internshipDays field also exists, so check
     * which one a caller reads.
     */
    public class InternTime implements Serializable {

        public int internshipPeriod;

        public int internshipDays;
    }

    /**
     * Wrapper around the weekly part-time slots, each a PartTimeItem pairing a week value with a
     * time value as strings.
     */
    public class PartTime implements Serializable {

        public List<PartTimeItem> partTimes;
    }

    public class PartTimeItem implements Serializable {

        public String weekEnum;

        public String timeEnum;

    }

    /**
     * Map point with latitude and longitude as doubles, plus name, address, phone and a string
     * uid.
     */
    public class Poi implements Serializable {

        public double lat;

        public double lng;

        public String name;

        public String address;

        public String telephone;

        public String uid;

    }

    /**
     * Company card. corpScale is the numeric code described below, and corpScaleName holds its
     * display text.
     */
    public class CorpCardModel implements Serializable {

        public String corpAvater;

        public String corpName;

        /** /1B：微型(10人以下)；2B：小型(10-99人)；3B：中型(100-499人)；4B，5B，6B：大型(500以上人) **/
        public int corpScale;

        public String corpScaleName;

        public String corpQuality;

        public String corpURL;

        public int companyCommentCount;

        public String cid;

        /**
         * Company rating stored as a double, on a scale the server sets.
         */
        public double scorePersent;

        public boolean isB2C;

    }

    /**
     * Card of the hiring contact. id and uid are both strings, and the privacy fields status and
     * privacyMode sit beside the contact fields msn, qq and email.
     */
    public class HrCard implements Serializable {

        public String id;

        public String name;

        public String position;// 职位

        public String corpName;

        public int status; // 单项隐私设置0：隐藏，1：显示

        public boolean privacyMode;// 【邮箱/QQ/MSN】对HR：是否屏蔽

        public String college;

        public String livecity;

        public String department;

        public String avatar;

        public String pinyin; // 姓名的拼音首字母

        public boolean student;// 【是否应届】对HR：是否可见

        public String msn;

        public String qq;

        public String email;

        public int profession; // 从事功能id

        public int industry; // 从事行业id

        /**
         * 身份，即我是谁 0(本科生) 1(硕士生) 2(博士生) 3(博士后) 4(mba/emba／mpa) 5(其它)
         */
        public int identity;

        /** 专业名称 */
        public String majorName;

        public String schoolName;

        /** 学历 */
        public String degree;

        /** 专业 */
        public int major;

        /** 建档时间 **/
        public long createDate;

        /** 更新时间 **/
        public long updateDate;

        /** 你的标签 */
        public String tagIds;

        /** 入学时间 **/
        public long startYear;

        /** 毕业时间 **/
        public long endYear;

        /** 虚拟hr **/
        public boolean virtualCard;

        /** id **/
        public String uid;

    }
}
