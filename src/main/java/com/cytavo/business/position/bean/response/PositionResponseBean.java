/*
 * Paged response for the position list. data holds hasNext, the publish and remaining counts, a
 * tips flag and lists. Each PositionProperty entry in lists describes one position with
 * code-and-name pairs for city, degree, experience, kind and function, plus dates and status
 * flags. The whole nest is Serializable. Each non-static inner instance keeps a hidden reference
 * to its enclosing instance and is serialized along with it.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class PositionResponseBean extends BaseResponseBean implements Serializable {

    public InnerPositionResponseBean data;

    /**
     * These are the same four values, 1 to 4, as the constants in PositionRequestBean, so a
     * publishType read from an entry can be compared directly with the value sent in the request.
     */
    public static final int PUBLISH_TYPE_RELEASED = 1;// 已发布职位
    public static final int PUBLISH_TYPE_TO_BE_RELEASED = 2;// 待发布职位
    public static final int PUBLISH_TYPE_STOPPED = 3;// 已停止的职位
    public static final int PUBLISH_TYPE_AUDIT_FAILED = 4;// 审核未通过

    public class InnerPositionResponseBean implements Serializable {

        public boolean            hasNext;
        // 发布数量
        public int                publishNumber;
        // 可用发布数
        public int                restCount;
        // 职位列表
        public List<PositionProperty> lists;
        // 是否提示
        public boolean            isShowTips;

        public class PositionProperty implements Serializable {

            /**
             * jid matches the string jid field in the edit, stop and update requests; jobSeq below
             * matches the int jobSeq in the refresh and judge requests.
             */
            public String             jid;
            // 职位部门
            public String             department;
            // 职位名称
            public String             name;
            // 候选人
            public int                candidateCount;
            /**
             * Every date in this entry is a plain string, so the code that reads it must parse or
             * order it.
             */
            public String             updateDate;
            // 最后一次刷新时间
            public String             refreshDate;
            // 城市code
            public int                city;
            // 城市名
            public String             cityName;
            // 薪资编码
            public int                salarySetting;
            // 薪资设置名称
            public String             salarySettingName;
            // 学历编码
            public int                degree;
            // 学历名称
            public String             degreeName;
            // 职位编码
            public int                kind;
            // 职位
            public String             kindName;
            // 经验
            public int                experience;
            // 经验名称
            public String             experienceName;
            // 职位状态
            public int                status;
            public int                internshipDays;
            public String             cid;
            public String             postDate;
            public String             endDate;
            public String             auditDate;
            public String             saveOrImportDate;
            // 是否可用刷新
            public boolean            canRefresh;
            public String             oldcid;
            // 审核后显示的备注
            public String             audit;
            // 最新开启状态
            public boolean            restart;

            // 发布状态
            public int                publishType;
            public int                jobSeq;
            // 职位来源：导入职位显示此标签
            public String             jobSource;

            public boolean isImport;
            public boolean complete;// 完整
            public boolean isReject;// 驳回

            public int positionFunction;// 职位职能
            public String positionFunctionName;// 职位职能名称

        }
    }
}
