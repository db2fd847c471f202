package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Reply to removing an accost member; code 0 on success.
 */
public class RemoveMemberResponseBean extends BaseResponseBean {
}
