package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Reply to marking invitations as read.
 */
public class UpdateNotificationsHasReadResponseBean extends BaseResponseBean {
}
