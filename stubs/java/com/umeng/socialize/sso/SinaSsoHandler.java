/*
 * Stand-in for com.umeng.socialize.sso.SinaSsoHandler of the Umeng social SDK, which no
 * registry serves: the Sina Weibo sign-in handler (not rebuilt).
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5650);
    }
}
