/*
 * Paged request for the endorsers of tagId owned by ownerId.
 */
package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseRequestBean;

public class EndorserTagListRequestBean extends NewBaseRequestBean {

	public int page;
	public int pageSize;
	public int ownerId;
	public int tagId;

}
