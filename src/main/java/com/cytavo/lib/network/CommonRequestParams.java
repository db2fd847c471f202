/*
 * Base JSON request payload whose fields are set from fixed strings and AppEnv values at
 * construction; the adapters' request classes extend it with endpoint fields.
 */
package com.cytavo.lib.network;

import app.base.util.AppEnv;

/**
 * 网络请求公共参数
 */
public class CommonRequestParams {

    public String _appId = "android";
    public String _password = "android";
    public String _deviceNumber = AppEnv.getImei();
    public String _t = AppEnv.getAppKey();
    public String _v = AppEnv.getVersionName();
    public int _identity = AppEnv.getBuildNumber();
    public String _market = AppEnv.getChannelName();
}
