package com.cytavo.official.http;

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

    public String _deviceNumber = CytavoApp.mImei;

    public String _t = CytavoApp.mT;

    public String _v = CytavoApp.mVersion;

    public int _identity = CytavoApp.mIndenty;

    public String _market = CytavoApp.mChannel;
}
