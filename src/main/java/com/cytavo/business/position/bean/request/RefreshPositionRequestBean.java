/*
 * Request to refresh one position chosen by jobSeq; refreshType takes COUPON (1) or POINT (2), the
 * two values listed in its field comment.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class RefreshPositionRequestBean extends CommonRequestParams {
    /**
     * 刷新类型 1 使用优惠券， 2 使用乐币
     */
    public int refreshType;
    /**
     * 职位编号
     */
    public int jobSeq;

    public static final int COUPON = 1;
    public static final int POINT = 2;

    public RefreshPositionRequestBean() {

    }

}
