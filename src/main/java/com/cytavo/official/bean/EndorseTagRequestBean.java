/*
 * Request carrying ownerId, tagId and isCancel, which sets or undoes one tag endorsement.
 */
package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseRequestBean;

public class EndorseTagRequestBean extends NewBaseRequestBean {

	public int ownerId;
	public int tagId;
	/**
	 * 0赞 1取消赞
	 */
	public int isCancel;
}
