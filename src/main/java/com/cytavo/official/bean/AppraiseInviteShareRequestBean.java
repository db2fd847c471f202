/*
 * Request parameters naming an experience by int expId and int expType, both 0 until set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AppraiseInviteShareRequestBean extends CommonRequestParams{
    /*******
     * expId=经历id
       expType=经历类型
     */
    public int expId;
    public int expType;
}
