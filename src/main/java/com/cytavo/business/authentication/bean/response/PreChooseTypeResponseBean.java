package com.cytavo.business.authentication.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class PreChooseTypeResponseBean extends BaseResponseBean {
    /**
     * data may be null; AuthorizeStatus then treats the user as not yet authorized (AUTH_UNDO).
     */
    public Data data;

    /**
     * Each isShow flag uses 0 for hidden and 2 for shown; 1 is not among the listed values.
     */
    public class VerifyType {

        /**
         * 是否显示邮箱回复提交信息 认证：首次提交并且没有回复邮箱0：不显示 2：显示
         * 续费：首次替换过招聘者 0: 不显示 2: 显示
         */

        public int isShowEmail;

        /**
         * 是否显示名片选项，续费中，申请周期外是false 0：不显示 2：显示
         */
        public int isShowCard;

        /**
         * 是否显示营业执照选项 0：不显示 2：显示
         */
        public int isShowLicense;

        /**
         * 是否显示工作证选项 0：不显示 2：显示
         */
        public int isShowWorkCard;
    }

    /**
     * auditStatus and hrStatus are boxed and may be null, while isInviteNewShow and isAuditPassPop
     * are primitives that default to 0.
     */
    public class Data {
        /** 1通过 0未认证 2审批中 -1拒绝 */
        public Integer auditStatus;
        /** 1可用 0不可修改 */
        public boolean editable;
        /** 认证失败或续费提示 */
        public String refuseMsg;
        /** 认证失败需要修改的公司名称 */
        public String refuseCorpName;
        /** 邮箱认证是否有默认后缀 */
        public String defaultEmail;
        /** 显示的业务使用状态，0：马甲认证/认证未通过,显示按钮为“认证” 1: 有企业邮箱，不显示弹框 2：没有企业邮箱,显示免费体验 3：试用期,已开启续费提醒 4：已过期,已开启续费提醒 */
        public Integer hrStatus;
        /** 是否有企业邮箱，普通认证时，默认已有企业邮箱 */
        public Boolean hasEnterpriseEmail;
        /** 会员服务图片URL地址 */
        public String bgImgUrl;
        /** 企作业务状态 1--没有正在进行的业务、未开始  2--服务中、进行中 3--营销中、	 0--免费体验     营销业务状态需要覆盖服务业务状态。 */
        public Integer serviceStatus;
        /** 企业服务跳转链接地址 */
        public String serviceUrl;
        /** 标记类型：是否需要弹框，1--不需要，2--需要 */
        public Integer refuseType;
        /** 0-不显示立即邀请按钮 1-显示，点击直接跳转邀请落地页 2-显示，点击直接跳转APP */
        public int isInviteNewShow;
        /** 分享页url,isInviteNewShow=0，则为空 */
        public String inviteNewUrl;
        /** 0-不显示提醒 1-显示提醒 */
        public int isAuditPassPop;
        /** 企业认证通过后，符合条件的招聘者，跳转到APP（海报）分享页，需要增加下面字段，1：真实HR开通认证通过，邀请同事，弹窗邀请   2：新HR开通认证通过，跳转APP，弹窗引导 */
        public Integer verifyStatus;

        /**
         * May be null; AuthorizeStatus.getVerifyType then returns null.
         */
        public VerifyType verifyType;

    }
}
