/*
 * Serializable holder for one platform binding: a screen name, an int type, a token and its id, a
 * refresh token and a union id, each behind a plain getter and setter with no checks.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class BindBean extends ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String screen_name;
	/**
	 * type is a plain int, and nothing in this class limits its range.
	 */
	private int type;
	/**
	 * token and refreshToken are independent fields, so setting one never clears or updates the
	 * other.
	 */
	private String token;
	private String tokenId;
	private String refreshToken;
	private String unionId;

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public String getToken() {
		return token;
	}

	public String getTokenId() {
		return tokenId;
	}

	public int getType() {
		return type;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

}
