/*
 * Request that adds a user id and an ids string to the common request parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class NewOpenersRequestBean extends CommonRequestParams {
    public int uid;

    public String ids;
}
