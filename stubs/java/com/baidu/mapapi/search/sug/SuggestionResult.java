/*
 * Stand-in for com.baidu.mapapi.search.sug.SuggestionResult of the Baidu map SDK, which no
 * registry serves: the suggested places.
 */
package com.baidu.mapapi.search.sug;

import java.util.List;

public class SuggestionResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
    }

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
