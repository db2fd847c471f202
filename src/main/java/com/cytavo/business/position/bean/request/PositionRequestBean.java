/*
 * Paged position-list request. page starts at 1 and keyWord may stay null. publishType defaults to
 * 1, the value of PUBLISH_TYPE_RELEASED, so an unchanged instance asks for page 1 of released
 * positions.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class PositionRequestBean extends CommonRequestParams {
    /**
     * 当前请求页数,从1开始
     */
    public int page = 1;
    /**
     * 关键字过滤,可选
     */
    public String keyWord;

    /**
     * 状态过滤,有效值：1-已发布 2-待发布 3-已停止 4审核未通过
     */
    public int publishType = 1;

    /**
     * These four constants are the valid publishType values; PositionResponseBean declares the
     * same names with the same numbers.
     */
    public static final int PUBLISH_TYPE_RELEASED = 1;// 已发布
    public static final int PUBLISH_TYPE_TO_BE_RELEASED = 2;// 待发布
    public static final int PUBLISH_TYPE_STOPPED = 3;// 已停止
    public static final int PUBLISH_TYPE_AUDIT_FAILED = 4;// 审核未通过

    public PositionRequestBean() {}

}
