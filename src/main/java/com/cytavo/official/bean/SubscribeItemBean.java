package com.cytavo.official.bean;

/**
 * One subscription: its title and second line, built from its filter.
 */
public class SubscribeItemBean {

	public String title;

	public String content;

	public MessageIndexBean messageIndexBean;

	public SubscribeItemBean(String title, String content, MessageIndexBean messageIndexBean) {
		this.title = title;
		this.content = content;
		this.messageIndexBean = messageIndexBean;
	}
}
