package com.cytavo.business.share;

/**
 * Each constant keeps a lowercase string key.
 */
public enum PLATFORM {
	//微信好友
	WEIXIN("weixin"),
	//微信朋友圈
	WEIXIN_CIRCLE("weixin_circle"),
	//QQ
	QQ("qq"),
	//QQ空间
	QZONE("qzone"),
	//新浪微博
	SINA("sina"),
	//短信
	SMS("sms"),
	//复制链接
	LINK("link");
	
	private String platform;
	
	private PLATFORM(String platform){
		this.platform=platform;
	}
}
