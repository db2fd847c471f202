package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseResponseBean;

import java.util.List;

/**
 * Companies suggested to the user; the cards are also cached in the preferences.
 */
public class SuggestCorpsResponseBean extends NewBaseResponseBean {

	public Data data;

	public class Data {

		public List<CorpCardInfo> corps;
	}

	public static class CorpCardInfo {

		public long corpId;

		public String name;

		public String logo11Large;
	}
}
