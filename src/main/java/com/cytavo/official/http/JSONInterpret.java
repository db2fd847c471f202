package com.cytavo.official.http;

import com.cytavo.lib.network.NetworkException;

/**
 * 通过服务器返回的数据 来解析相关数据。<p>
 * 各种回调方法的意义
 * 完成解释   定义相关数据和行为
 *
 */
public interface JSONInterpret {

    /**
     * 当程序处于无网络连接的情况下，会调用此接口方法
     */
    void noNetwork();

    /**
     * 当程序请求网络接口过程中，出现异常时会调用此方法
     *
     * @param exception 网络异常类
     */
    void networkException(NetworkException exception);

    /**
     * 根据返回数据解释数据成为可识别的对象
     * @param jsonStr 返回的Json数据
     */
    void interpret(String jsonStr);

    /**
     * 启动显示进展
     */
    void launchProgress();

    /**
     * 取消显示的进展
     */
    void cancelProgress();

}
