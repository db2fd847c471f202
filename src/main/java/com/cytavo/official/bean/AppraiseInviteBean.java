/*
 * Request parameters carrying a single int, apprsInvitId, which is 0 until assigned.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AppraiseInviteBean extends CommonRequestParams {
    public int apprsInvitId;
}
