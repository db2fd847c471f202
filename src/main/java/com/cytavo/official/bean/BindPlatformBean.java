/*
 * Serializable holder for a platform binding result: a platform identifier, an access token with
 * its secret, and a user id, all strings behind plain getters and setters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class layout, and changing
 * fields can make older serialized copies unreadable.
 */
public class BindPlatformBean extends ApiResponse implements Serializable {
	/**
	 * 该值唯一标识了当前账号绑定了什么平台
	 */
	private String bindPlatfrom;
	/**
	 * 用户的access_token以及tokenSecret手机客户端应该保存起来，之后通过这两个变量进行登录认证
	 */
	private String accessToken;
	private String tokenSecret;
	/**
	 * 登录id
	 */
	private String userId;

	public String getAccessToken() {
		return accessToken;
	}

	public String getBindPlatfrom() {
		return bindPlatfrom;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public String getUserId() {
		return userId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setBindPlatfrom(String bindPlatfrom) {
		this.bindPlatfrom = bindPlatfrom;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
