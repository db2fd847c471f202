/*
 * Stand-in for com.umeng.socialize.controller.UMSocialService of the Umeng social SDK, which
 * no registry serves. The sign-in service is not rebuilt: authorization always fails and no
 * platform user info is returned.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMSocialService {

    /** The status the listeners get when the platform could not be reached. */
    private static final int STATUS_FAILED = 40000;

    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform,
                              SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException(
                "Sign-in through " + platform + " is not available"), platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(STATUS_FAILED, null);
    }
}
