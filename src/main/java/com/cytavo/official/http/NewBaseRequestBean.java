/*
 * Base request body whose public fields hold the fixed credentials plus device, token, version,
 * identity and channel values. These are read from app-wide statics when each bean is constructed,
 * so later changes need a new bean.
 */
package com.cytavo.official.http;

import app.base.util.AppEnv;
import com.cytavo.business.CytavoApp;

/**
 * 这是所有请求javabean的基类
 */
public class NewBaseRequestBean {
    /**
     * 与服务器约定的固定字段
     */
    public String _appId = "YOUR_APP_ID";

    public String _password = "YOUR_PASSWORD";

    public String _deviceNumber = CytavoApp.deviceId;

    public String _t = CytavoApp.userToken;

    public String _v = AppEnv.getVersionName();

    public int _identity = CytavoApp.userIdentity;

    public String _market = AppEnv.getChannelName();
}
