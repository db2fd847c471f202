/*
 * Stand-in for com.baidu.mapapi.search.sug.SuggestionSearchOption of the Baidu map SDK, which
 * no registry serves: the city and the typed text to suggest places for.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
