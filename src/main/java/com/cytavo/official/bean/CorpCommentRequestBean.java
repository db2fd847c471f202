/*
 * Paging request for one company's comments by type. pageSize starts at 30, and page starts at 0
 * unless set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CorpCommentRequestBean extends CommonRequestParams {
    public long corpId;
    public int type;
    public int page;
    public int pageSize = 30;
}
