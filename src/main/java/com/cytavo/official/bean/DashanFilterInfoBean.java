package com.cytavo.official.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * One accost filter: its type, the request parameters and a text that identifies equal filters.
 */
public class DashanFilterInfoBean {

	public int filterType;

	public ArrayList<Map<String, String>> paramList;

	public String historyHash;
}
