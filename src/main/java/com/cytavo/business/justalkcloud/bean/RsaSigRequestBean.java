/*
 * Request that adds an expiry, an id and a nonce to the common request parameters.
 */
package com.cytavo.business.justalkcloud.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class RsaSigRequestBean extends CommonRequestParams
{
    public int expires;

    public String id;

    public String nonce;
}
