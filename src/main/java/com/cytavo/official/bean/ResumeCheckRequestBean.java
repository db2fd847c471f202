/*
 * Request carrying a user id on top of the inherited common request parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class ResumeCheckRequestBean extends CommonRequestParams {
    public int uid;
}
