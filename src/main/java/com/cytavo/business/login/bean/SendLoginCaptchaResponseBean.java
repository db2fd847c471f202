/*
 * Reply to a login captcha send, adding an int isEmail flag to BaseResponseBean.
 */
package com.cytavo.business.login.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class SendLoginCaptchaResponseBean extends BaseResponseBean {
	public int isEmail;
}
