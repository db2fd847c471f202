/*
 * Static helpers for candidate and talent search, each posting a caller-built request bean to a
 * path under APIProtocol.TEST_SERVER. Every call goes through the AsyncHttpExecutor singleton with
 * a fresh ConfigOption, and the reply is parsed into the named response class and delivered to the
 * handler. Only showErrorTip differs between them: it is on for the candidate list, history
 * delete, fav and talent list calls, and off for the hot keywords, history and suggestion calls.
 * The request beans are not built or checked here, so the caller sets every parameter.
 */
package com.cytavo.business.talentsearch;

import android.content.Context;

import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.business.talentsearch.bean.response.SearchSuggestResponseBean;
import com.cytavo.business.talentsearch.bean.response.TalentListResponseBean;
import com.cytavo.business.talentsearch.bean.response.TalentSearchHistroyResponseBean;
import com.cytavo.business.talentsearch.bean.response.TalentSearchHotKeywordsResponseBean;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;

public class SearchApi {
	// 人才搜索
	public final static String LIST = APIProtocol.TEST_SERVER
			+ "/business/recruit/list"; // 候选人搜索
	public final static String TALENT_SEARCH_HISTORY = APIProtocol.TEST_SERVER
			+ "/business/talent/search/history"; // 人才搜索历史
	public final static String TALENT_SEARCH_HISTORY_DELETE = APIProtocol.TEST_SERVER
			+ "/business/talent/search/history/delete"; // 删除搜索历史
	public final static String TALENT_SEARCH_SUGGESTION = APIProtocol.TEST_SERVER
			+ "/business/talent/search/suggestion"; // 人才搜索自动提示的词集合
	public final static String TALENT_SEARCH_HOTKEYWORD = APIProtocol.TEST_SERVER
			+ "/business/talent/search/hotKeyWord"; // 人才搜索热门关键词
	public final static String TALENT_SEARCH_FAV = APIProtocol.TEST_SERVER
			+ "/business/talent/search/fav"; // 求曝光
	public final static String TALENT_SEARCH_LIST = APIProtocol.TEST_SERVER
			+ "/business/talent/search/list"; // 人才搜索列表

	/**
	 * Posts the caller's bean to LIST and parses the reply as CandidateListResponseBean, which
	 * comes from the candidate package rather than this one; error tips are shown.
	 */
	public static void getCandidateList(Context context,
			NewBaseRequestBean requestBean, HttpResponseHandler<CandidateListResponseBean> handler) {
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(LIST,
				requestBean, CandidateListResponseBean.class, configOption, context,
				handler);
	}

	/**
	 * Fetches hot keywords with error tips off, so a failure here reaches only the handler.
	 */
	public static void getHotKeywords(Context context,
			NewBaseRequestBean requestBean, HttpResponseHandler<TalentSearchHotKeywordsResponseBean> handler) {
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = false;
		AsyncHttpExecutor.getInstance().executePostRequest(TALENT_SEARCH_HOTKEYWORD,
				requestBean, TalentSearchHotKeywordsResponseBean.class, configOption, context,
				handler);
	}

	/**
	 * Loads the talent search history with error tips off; the reply is parsed as
	 * TalentSearchHistroyResponseBean.
	 */
	public static void getTalentSearchHistory(Context context, NewBaseRequestBean requestBean,
			HttpResponseHandler<TalentSearchHistroyResponseBean> handler) {
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = false;
		AsyncHttpExecutor.getInstance().executePostRequest(TALENT_SEARCH_HISTORY, requestBean, TalentSearchHistroyResponseBean.class,
				configOption, context, handler);
	}

	/**
	 * The reply is parsed as the base NewBaseResponseBean, so the handler sees only the common
	 * response fields and no list data.
	 */
	public static void deleteTalentSearchHistory(Context context, NewBaseRequestBean requestBean,
			HttpResponseHandler<NewBaseResponseBean> handler) {
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(TALENT_SEARCH_HISTORY_DELETE, requestBean, NewBaseResponseBean.class, configOption, context, handler);
	}

	/**
	 * Requests autocomplete words for the search box with error tips off; the reply is parsed as
	 * SearchSuggestResponseBean.
	 */
	public static void getTalentSearchSuggest(Context context, NewBaseRequestBean requestBean,
			HttpResponseHandler<SearchSuggestResponseBean> handler) {
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = false;
		AsyncHttpExecutor.getInstance().executePostRequest(TALENT_SEARCH_SUGGESTION, requestBean, SearchSuggestResponseBean.class,
				configOption, context, handler);
	}

	/**
	 * Posts to TALENT_SEARCH_FAV with error tips shown; like the delete call, only the base
	 * response fields come back.
	 */
	public static void doTalentFav(Context context, NewBaseRequestBean requestBean,
			HttpResponseHandler<NewBaseResponseBean> handler) {
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(TALENT_SEARCH_FAV, requestBean, NewBaseResponseBean.class,
				configOption, context, handler);
	}

	/**
	 * Posts the caller's bean to TALENT_SEARCH_LIST with error tips shown; the reply is parsed as
	 * TalentListResponseBean.
	 */
	public static void getTalentSearchList(Context context, NewBaseRequestBean requestBean,
			HttpResponseHandler<TalentListResponseBean> handler) {
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(TALENT_SEARCH_LIST, requestBean, TalentListResponseBean.class,
				configOption, context, handler);
	}
}
