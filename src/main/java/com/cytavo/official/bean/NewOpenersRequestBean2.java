/*
 * Request that adds only a user id to the common request parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class NewOpenersRequestBean2 extends CommonRequestParams {
    public int uid;
}
