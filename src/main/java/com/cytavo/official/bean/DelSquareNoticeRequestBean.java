/*
 * Carries an int noticeId and an int status, both set directly.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class DelSquareNoticeRequestBean extends CommonRequestParams {

	public int noticeId;
	public int status;
}
