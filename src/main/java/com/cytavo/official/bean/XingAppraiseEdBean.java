/*
 * Response type that declares no members beyond those inherited from NewBaseResponseBean.
 */
package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseResponseBean;

public class XingAppraiseEdBean extends NewBaseResponseBean {

}
