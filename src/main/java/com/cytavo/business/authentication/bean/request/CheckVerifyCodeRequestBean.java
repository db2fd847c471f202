/*
 * Adds an email, a verification code and a boxed auth type code, which may stay null, to the
 * common parameters.
 */
package com.cytavo.business.authentication.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class CheckVerifyCodeRequestBean extends CommonRequestParams {
    /** 邮箱 */
    public String email;
    /** 验证码 */
    public String code;
    /** 验证类型代码 */
    public Integer authType;
}
