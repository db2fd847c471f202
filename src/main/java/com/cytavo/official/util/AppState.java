/*
 * Holds process-wide static session values (status code, version label, session key, current user)
 * and hands out one lazily created shared instance under a class lock.
 */
package com.cytavo.official.util;

import com.cytavo.official.bean.User;

public class AppState {

    /**
     *  当前用户状态码
     */
    public static int statusCode;

    public static String VERSION_NAME = "3.1";

    /**
     * 设备sessionKey
     */
    public static String sessionKey;
    
    public static User currentUser;

    private static AppState instance;
    
    public static synchronized AppState getInstance(){
    	if(instance==null){
    		instance = new AppState();
    	}
    	return instance;
    }
}
