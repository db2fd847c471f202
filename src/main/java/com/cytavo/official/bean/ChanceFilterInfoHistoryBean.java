package com.cytavo.official.bean;

import java.util.List;

/**
 * The last job filters used (at most 5), kept in the preferences with the app version that
 * saved them.
 */
public class ChanceFilterInfoHistoryBean {

	public int versionCode;

	public List<FilterInfoBean> filterInfos;
}
