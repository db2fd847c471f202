/*
 * Stand-in for com.umeng.socialize.sso.QZoneSsoHandler of the Umeng social SDK, which no
 * registry serves: the QQ Zone sign-in handler (not rebuilt).
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(5657);
    }
}
