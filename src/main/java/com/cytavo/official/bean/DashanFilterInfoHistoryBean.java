package com.cytavo.official.bean;

import java.util.List;

/**
 * The last accost filters used (at most 5), kept in the preferences with the app version that
 * saved them.
 */
public class DashanFilterInfoHistoryBean {

	public int versionCode;

	public List<DashanFilterInfoBean> filterInfos;
}
