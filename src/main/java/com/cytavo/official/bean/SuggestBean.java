package com.cytavo.official.bean;

/**
 * A search suggestion. suggestContent is the word searched for; a quick-search row shows
 * quickSearchWord instead.
 */
public class SuggestBean {

	public String suggestContent;

	public boolean isQuickSearch;

	public String quickSearchWord;

	public SuggestBean(String suggestContent) {
		this.suggestContent = suggestContent;
	}

	public SuggestBean(String suggestContent, boolean isQuickSearch, String quickSearchWord) {
		this.suggestContent = suggestContent;
		this.isQuickSearch = isQuickSearch;
		this.quickSearchWord = quickSearchWord;
	}
}
