/*
 * Response whose data is a free-form string-to-string map, next to a result string.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.Map;

public class PersonEvaluateResponseBean extends BaseResponseBean {

    public String result;

    public Map<String, String> data;
}
