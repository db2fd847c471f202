/*
 * Request parameters to favourite or unfavourite the candidate identified by encryptedId, with
 * boxed type and kind codes.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:候选人收藏/取消收藏requestBean
 */
public class CandidateMarkRequestBean extends CommonRequestParams {
    /**
     * type 操作类型
     * kind 收藏类型
     */
    public Integer type, kind;
    public String encryptedId;
}
