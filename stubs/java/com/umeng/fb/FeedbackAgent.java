/*
 * Stand-in for com.umeng.fb.FeedbackAgent of the Umeng feedback SDK, which no registry
 * serves. The feedback service and its screen are not rebuilt: the user info is kept, syncing
 * and opening the feedback screen do nothing.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
    }
}
