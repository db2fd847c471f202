/*
 * Stand-in for com.baidu.mapapi.search.sug.OnGetSuggestionResultListener of the Baidu map
 * SDK, which no registry serves.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
