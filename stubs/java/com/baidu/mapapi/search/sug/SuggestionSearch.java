/*
 * Stand-in for com.baidu.mapapi.search.sug.SuggestionSearch of the Baidu map SDK, which no
 * registry serves. Baidu's place search is not rebuilt: the suggestions are made from the
 * query itself, the typed text in the chosen city, and arrive on the main thread as Baidu's
 * would. Empty text gets no suggestions.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        if (!TextUtils.isEmpty(keyword)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.city = option.city;
            info.district = "";
            info.key = keyword;
            suggestions.add(info);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(suggestions));
                }
            }
        });
        return true;
    }

    /** Later results reach no listener. */
    public void destroy() {
        listener = null;
    }
}
