/*
 * Holds the fields of a server reply as returned by ResultParser.parseResult. The public code
 * field and its getter and setter all reach the same value. In RequestManager only getCode is
 * read, and it is compared with 125, 130 and 131 to decide whether to send a broadcast.
 */
package com.cytavo.lib.network;

public class ApiResponse{
	public int code;
	private String message;
	private String msg;
        private String applyUrl;
	private String errMsg;
	private int customFilterId;

	public String getApplyUrl() {
		return applyUrl;
	}

	public int getCode() {
		return code;
	}

	public int getCustomFilterId() {
		return customFilterId;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getMessage() {
		return message;
	}

	public String getMsg() {
		return msg;
	}

	public void setApplyUrl(String applyUrl) {
		this.applyUrl = applyUrl;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCustomFilterId(int customFilterId) {
		this.customFilterId = customFilterId;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
