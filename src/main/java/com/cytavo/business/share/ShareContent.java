package com.cytavo.business.share;

/**
 * Fields default to null and 0. The Builder sets them one at a time or all at once through
 * withAll.
 */
public class ShareContent {
	//标题
	public String title;
	//内容
	public String content;
	//分享的图片（icon之类）链接
	public String imageUrl;
	//分享的链接目标
	public String targetUrl;
	//类型
	public int type;
}
