/*
 * Request parameters holding two ints, fromUid and inviteId, both 0 until set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AppraiseEdBean extends CommonRequestParams{
    public int fromUid;
    public int inviteId;
}
