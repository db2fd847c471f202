/*
 * A response whose only added field is data, an object holding one int status. The data field
 * stays null when unset.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

/**
 * 检查第三方登录是否已经绑定账号的回复
 */
public class CheckBindResponseBean extends ApiResponse {
    public class Data {
        public int status;
    }
    
    public Data data;
    
}
