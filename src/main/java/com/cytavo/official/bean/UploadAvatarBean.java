package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

/**
 * Reply to an image upload: localUrl is the address of the stored image.
 */
public class UploadAvatarBean extends ApiResponse {

	private String localUrl;

	public String getLocalUrl() {
		return localUrl;
	}
}
