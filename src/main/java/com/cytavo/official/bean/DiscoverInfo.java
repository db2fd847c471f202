package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * An entry of the discover page header or grid.
 */
public class DiscoverInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String picUrl;
	public int redirectType;
	public String redirectUrl;
}
