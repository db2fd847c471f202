/*
 * Stand-in for com.umeng.socialize.bean.SocializeConfig of the Umeng social SDK, which no
 * registry serves: holds the SSO handlers set on the social service, by request code.
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<>();

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler whose authorization uses this request code, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
