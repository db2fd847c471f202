/*
 * Serializable data holder with public fields only: a picture address, title texts, and a redirect
 * type, address and flag.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * A content entry of an ad area.
 */
public class SimpleGuanggaoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String picUrl;
	public String contentTitle;
	public String contentSubTitle;
	public String partitionDescription;
	public int redirectType;
	public String redirectUrl;
	public int redirectFlag;
}
