/*
 * Groups the talent-search backend calls: history, hot keywords, suggestions, favorites and result
 * lists. Each method takes a request body built by the caller and creates its own RequestOptions.
 * It then posts through the shared RequestManager, which parses the reply into the given response
 * class and passes it to the handler. Calls that change data or load a result list turn the
 * progress indicator on, while history, hot keywords and suggestions run with it off. No state is
 * kept between calls.
 */
package com.cytavo.business.talentsearch;

import android.content.Context;

import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.talentsearch.bean.response.SearchSuggestResponseBean;
import com.cytavo.business.talentsearch.bean.response.TalentListResponseBean;
import com.cytavo.business.talentsearch.bean.response.TalentSearchHistroyResponseBean;
import com.cytavo.business.talentsearch.bean.response.TalentSearchHotKeywordsResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;

public class TalentSearchApi {

	/**
	 * Every address here is built from ApiPaths.BASE_URL when the class loads, so all of them
	 * follow whatever base that constant holds.
	 */
	public static final String recruitListUrl = ApiPaths.BASE_URL + "/business/recruit/list";
	public static final String talentSearchHistoryUrl = ApiPaths.BASE_URL + "/business/talent/search/history";
	public static final String talentSearchHistoryDeleteUrl = ApiPaths.BASE_URL + "/business/talent/search/history/delete";
	public static final String searchSuggestUrl = ApiPaths.BASE_URL + "/business/talent/search/suggestion";
	public static final String hotKeywordsUrl = ApiPaths.BASE_URL + "/business/talent/search/hotKeyWord";
	public static final String favoriteUrl = ApiPaths.BASE_URL + "/business/talent/search/fav";
	public static final String deleteFavoriteUrl = ApiPaths.BASE_URL + "/business/talent/search/deleteFav";
	
	public static final String talentListUrl = ApiPaths.BASE_URL + "/business/talent/search/list";

	/**
	 * 删除搜索历史
	 * 
	 * @param context
	 * @param requestBean
	 * @param reqHandler
	 */
	public static void deleteHistory(Context context, CommonRequestParams requestBean, ResponseHandler<BaseResponseBean> reqHandler) {
		// Nothing is added to the caller's body here. The reply is read only as a
		// BaseResponseBean, so no data beyond the base fields comes back.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(talentSearchHistoryDeleteUrl, requestBean, BaseResponseBean.class, options, context, reqHandler);
	}

	/**
	 * 删除收藏
	 * 
	 * @param context
	 * @param requestBean
	 * @param reqHandler
	 */
	public static void deleteFavorite(Context context, CommonRequestParams requestBean, ResponseHandler<BaseResponseBean> reqHandler) {
		// Same shape as addFavorite and deleteHistory; only the address differs.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(deleteFavoriteUrl, requestBean, BaseResponseBean.class, options, context, reqHandler);
	}

	/**
	 * 添加收藏
	 * 
	 * @param context
	 * @param requestBean
	 * @param reqHandler
	 */
	public static void addFavorite(Context context, CommonRequestParams requestBean, ResponseHandler<BaseResponseBean> reqHandler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(favoriteUrl, requestBean, BaseResponseBean.class, options, context, reqHandler);
	}

	/**
	 * 获取候选人列表
	 * 
	 * @param context
	 * @param reqHandler
	 */
	public static void fetchCandidateList(Context context , CommonRequestParams requestBean, ResponseHandler<CandidateListResponseBean> reqHandler) {
		// Posts to recruitListUrl, not talentListUrl, and parses the reply into
		// CandidateListResponseBean from the candidate package.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(recruitListUrl, requestBean, CandidateListResponseBean.class, options, context, reqHandler);
	}

	/**
	 * 获取热门搜索关键词
	 * 
	 * @param context
	 * @param reqHandler
	 */
	public static void fetchHotKeywords(Context context, CommonRequestParams requestBean, ResponseHandler<TalentSearchHotKeywordsResponseBean> reqHandler) {
		// Runs with the progress indicator off, like the history and suggestion lookups.
		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		RequestManager.getInstance().post(hotKeywordsUrl, requestBean, TalentSearchHotKeywordsResponseBean.class, options, context, reqHandler);
	}
	
	/**
	 * 获取搜索历史
	 * 
	 * @param context
	 * @param reqHandler
	 */
	public static void fetchSearchHistory(Context context, CommonRequestParams requestBean, ResponseHandler<TalentSearchHistroyResponseBean> reqHandler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		RequestManager.getInstance().post(talentSearchHistoryUrl, requestBean, TalentSearchHistroyResponseBean.class, options, context, reqHandler);
	}

	/**
	 * 搜人才列表
	 * @param context
	 * @param requestBean
	 * @param reqHandler
	 */
	public static void fetchTalentList(Context context, CommonRequestParams requestBean, ResponseHandler<TalentListResponseBean> reqHandler) {
		// Talent search results come from talentListUrl with the progress indicator on, the same
		// as the candidate list call.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(talentListUrl, requestBean, TalentListResponseBean.class, options, context, reqHandler);
	}

	/**
	 * 获取搜索建议
	 * @param context
	 * @param requestBean
	 * @param reqHandler
	 */
	public static void fetchSuggestions(Context context, CommonRequestParams requestBean, ResponseHandler<SearchSuggestResponseBean> reqHandler) {
		// The progress indicator stays off here, so repeated suggestion requests do not each raise
		// one.
		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		RequestManager.getInstance().post(searchSuggestUrl, requestBean, SearchSuggestResponseBean.class, options, context, reqHandler);
	}

}
