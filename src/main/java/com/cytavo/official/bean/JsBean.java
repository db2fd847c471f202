package com.cytavo.official.bean;

/**
 * What a web page hands to the app through the JS bridge: whether to show the share button and
 * what to share.
 */
public class JsBean {

	public boolean isShow;
	public String title;
	public String desc;
	public String imgUrl;
	public String link;
}
