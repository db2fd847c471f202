package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of hot campus projects with the total count; also kept in the preferences.
 */
public class HotXiaozhaoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<SearchPro2Bean> list;
	public int totalCnt;
}
