/*
 * Request that adds a user id and a job id string to the common parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class OpenersRequestBean extends CommonRequestParams {
    public int uid;

    public String jid;
}
