/*
 * Stand-in for com.umeng.socialize.sso.UMSsoHandler of the Umeng social SDK, which no
 * registry serves. The platforms' sign-in is not rebuilt, so no result is ever taken as an
 * authorization.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    /** The request code the platform's sign-in screen answers with. */
    public int getRequestCode() {
        return requestCode;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
