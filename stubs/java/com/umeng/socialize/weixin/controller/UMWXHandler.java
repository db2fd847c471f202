/*
 * Stand-in for com.umeng.socialize.weixin.controller.UMWXHandler of the Umeng social SDK,
 * which no registry serves: the WeChat platform handler (not rebuilt).
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(10086);
    }

    /** Adds WeChat to the platforms; without the Umeng service there is nothing to add it to. */
    public void addToSocialSDK() {
    }
}
