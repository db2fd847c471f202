package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * The followed companies of the subscriptions page.
 */
public class FollowCorpBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String corpName;
}
