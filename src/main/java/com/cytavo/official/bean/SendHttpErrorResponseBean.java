/*
 * Response type for the error report; adds nothing to NewBaseResponseBean.
 */
package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseResponseBean;

public class SendHttpErrorResponseBean extends NewBaseResponseBean {
}
