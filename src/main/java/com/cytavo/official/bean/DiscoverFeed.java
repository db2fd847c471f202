package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * A feed card of the discover page.
 */
public class DiscoverFeed implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String subTitle;
	public String picUrl;
	public String backGroundColor;// 0xRRGGBB
	public String buttonTitle;
	public String buttonColor;// 0xRRGGBB
	public int redirectType;
	public String redirectUrl;
}
