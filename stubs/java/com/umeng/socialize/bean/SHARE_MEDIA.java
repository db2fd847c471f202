/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the Umeng social SDK, which no
 * registry serves: the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, RENREN, QZONE, WEIXIN, SMS
}
