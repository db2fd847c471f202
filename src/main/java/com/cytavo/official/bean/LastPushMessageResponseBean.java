/*
 * Holds one pushed message: content, title, url, sender and receiver uids, and type, tag, t and
 * filterType values. It extends CommonRequestParams, implements Serializable and has plain
 * accessors.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

import java.io.Serializable;

public class LastPushMessageResponseBean extends CommonRequestParams  implements Serializable{

	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String content;
	private int id;
	private String title;
	private int toUid;
	private int fromUid;
	private String url;
	//假设没有获取到type字段内容使用默认值-1
	private int type = -1;
	/**
	 * tag starts as "0" and t as -1, and these defaults remain if no setter runs; filterType has
	 * no initializer and starts at 0.
	 */
	private String tag = "0";
	private int t = -1;
	private int filterType;

	public String getContent() {
		return content;
	}

	public int getFilterType() {
		return filterType;
	}

	public int getFromUid() {
		return fromUid;
	}

	public int getId() {
		return id;
	}

	public int getT() {
		return t;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public int getToUid() {
		return toUid;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	public void setFromUid(int fromUid) {
		this.fromUid = fromUid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setT(int t) {
		this.t = t;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToUid(int toUid) {
		this.toUid = toUid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
