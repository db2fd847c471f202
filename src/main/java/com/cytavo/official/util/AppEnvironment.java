/*
 * Answers each AppInfo query by reading shared static state at call time: the CytavoApp singleton
 * as context, the fixed ApiPaths.API_URL, the activity stack's current path as the channel, and
 * CytavoApp fields for the build number, token and app key.
 */
package com.cytavo.official.util;

import android.content.Context;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.protocol.ApiPaths;

import app.base.info.AppInfo;
import app.stack.ActivityStack;

/**
 * 应用环境类。
 */
public class AppEnvironment implements AppInfo {

    /** {@inheritDoc} */
    @Override
    public Context getContext() {
        return CytavoApp.getInstance();
    }

    /** {@inheritDoc} */
    @Override
    public String getApiUrl() {
        return ApiPaths.API_URL;
    }

    /** {@inheritDoc} */
    @Override
    public String getChannel() {
        // Read from the activity stack on every call, so the value follows whichever activity path
        // is current at that moment.
        return ActivityStack.getInstance().getActivityPath();
    }

    /** {@inheritDoc} */
    @Override
    public int getBuildNumber() {
        return CytavoApp.userIdentity;
    }

    /** {@inheritDoc} */
    @Override
    public String getToken() {
        return CytavoApp.getCurrentUserId();
    }

    /** {@inheritDoc} */
    @Override
    public String getAppKey() {
        return CytavoApp.userToken;
    }

}
