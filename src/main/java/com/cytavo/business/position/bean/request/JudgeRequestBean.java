/*
 * Request that identifies a position by its int jobSeq instead of a string jid.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 职位详情刷新
 *
 */
public class JudgeRequestBean extends CommonRequestParams {

    public int jobSeq;

    public JudgeRequestBean() {
        super();
    }

}
