package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 点一下朋友列表接口请求Bean
 *
 */

public class AdvantageFriendsListBean extends CommonRequestParams{
}
