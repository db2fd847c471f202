package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseResponseBean;

/**
 * 赞标签接口返回数据
 */
public class EndorseTagResponseBean extends NewBaseResponseBean {

}
