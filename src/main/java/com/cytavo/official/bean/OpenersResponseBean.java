/*
 * Response whose only payload is the OpenersBean held in data.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class OpenersResponseBean extends BaseResponseBean {
    public OpenersBean data;
}
