/*
 * Static entry points that POST the candidate-side requests through RequestManager: candidate
 * lists and filter options, interest marks, contact, payment and orders, auto-filter settings,
 * interview messages and the invite-new ad. Each method builds a fresh RequestOptions and sets
 * showProgress. It then passes the URL, the request object, the response class and the caller's
 * ResponseHandler, so replies reach only that handler. showProgress is false for
 * loadInterviewStatus, loadTotalCounts, sendInterviewMessage and loadNoticeInfo, and true for
 * every other method. Unlike CorpAuthApi, no method here passes null options.
 */
package com.cytavo.business.candidate;

import android.content.Context;

import com.cytavo.business.candidate.bean.request.GetNoticeInfoRequestBean;
import com.cytavo.business.candidate.bean.request.InterviewSendMsgRequestBean;
import com.cytavo.business.candidate.bean.request.ShouldPayRequestBean;
import com.cytavo.business.candidate.bean.response.AutoFilterJobInfoResponseBean;
import com.cytavo.business.candidate.bean.response.AutoFilterJobListResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateFavoredResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateInfoResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateInterviewStatusResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.candidate.bean.response.GetNoticeInfoResponseBean;
import com.cytavo.business.candidate.bean.response.InterviewSendMsgResponseBean;
import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.candidate.bean.response.ShouldPayResponseBean;
import com.cytavo.business.candidate.bean.response.TotalCountsResponseBean;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.SplashGuangGaoResponseBean;

public class CandidateApi {

	/**
	 * Every endpoint is public and built once from ApiPaths.baseUrl at class initialization, so
	 * other classes can read the same URLs the methods below use.
	 */
	public final static String candidateListUrl = ApiPaths.baseUrl + "/business/recruit/apply/list";
	public final static String filterConditionUrl = ApiPaths.baseUrl + "/business/recruit/apply/filterCondition";
	public final static String interestUrl = ApiPaths.baseUrl + "/business/recruit/apply/ajax/interest";
	public final static String uninterestUrl = ApiPaths.baseUrl + "/business/recruit/apply/ajax/uninterest";
	public final static String payCountUrl = ApiPaths.baseUrl + "/business/talent/search/getPayCount";
	public final static String payUrl = ApiPaths.baseUrl + "/business/talent/search/pay";
	public final static String createOrderUrl = ApiPaths.baseUrl + "/business/talent/search/createOrder";
	public final static String contactUrl = ApiPaths.baseUrl + "/business/recruit/candidate/contact";
	public final static String favListUrl = ApiPaths.baseUrl + "/business/recruit/candidate/favList";
	public final static String favConditionUrl = ApiPaths.baseUrl + "/business/recruit/candidate/favCandidateListCondition";
	public final static String autoFilterListUrl = ApiPaths.baseUrl + "/business/recruit/autofilter/list";
	public final static String autoFilterJobInfoUrl = ApiPaths.baseUrl + "/business/recruit/autofilter/ajax/jobinfo";
	public final static String autoFilterSaveSettingUrl = ApiPaths.baseUrl + "/business/recruit/autofilter/ajax/save/setting";
	public final static String totalsUrl = ApiPaths.baseUrl + "/business/recruit/apply/ajax/totals";
	public final static String interviewStatusUrl = ApiPaths.baseUrl + "/business/recruit/apply/interview/status";
	public final static String interviewSendMsgUrl = ApiPaths.baseUrl + "/business/job/interview/sendMsg";
	public final static String noticeInfoUrl = ApiPaths.baseUrl + "/business/job/interview/getNoticeInfo";
	public final static String shouldPayUrl = ApiPaths.baseUrl + "/business/recruit/apply/ajax/shouldpay";
	public final static String candidateInfoUrl = ApiPaths.baseUrl + "/business/recruit/apply/info";
	public final static String inviteNewAdUrl = ApiPaths.baseUrl + "/business/ad/invitenew";

	/**
	 * 创建订单
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void createOrder(Context context, CommonRequestParams requestParams,
			ResponseHandler<CreateOrderResponseBean> handler) {
		// A new RequestOptions is made on every call, so changing showProgress in one method
		// cannot affect another request. The reply is parsed into CreateOrderResponseBean, a bean
		// from the system package rather than the candidate beans.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(createOrderUrl, requestParams, CreateOrderResponseBean.class, options,
				context, handler);
	}

	/**
	 * 标记感兴趣
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void favoriteCandidate(Context context, CommonRequestParams requestParams,
			ResponseHandler<CandidateFavoredResponseBean> handler) {
		// favoriteCandidate, unfavoriteCandidate and contactCandidate all parse into
		// CandidateFavoredResponseBean, so one handler type serves all three and only the endpoint
		// tells them apart.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(interestUrl, requestParams, CandidateFavoredResponseBean.class, options,
				context, handler);
	}
	/**
	 * 标记不感兴趣
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void unfavoriteCandidate(Context context, CommonRequestParams requestParams,
			ResponseHandler<CandidateFavoredResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Identical to favoriteCandidate apart from posting to uninterestUrl, so the URL alone
		// decides which mark the server records.
		RequestManager.getInstance().post(uninterestUrl, requestParams, CandidateFavoredResponseBean.class, options,
				context, handler);
	}
	/**
	 * 获取邀新广告
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadSplashAd(Context context, CommonRequestParams requestParams,
			ResponseHandler<SplashGuangGaoResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The invite-new ad endpoint replies in SplashGuangGaoResponseBean, a bean from another
		// package, so changes to that bean's fields reach this call too.
		RequestManager.getInstance().post(inviteNewAdUrl, requestParams, SplashGuangGaoResponseBean.class, options,
				context, handler);
	}

	/**
	 * 候选人详情
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadCandidateInfo(Context context, CommonRequestParams requestParams,
			ResponseHandler<CandidateInfoResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// requestParams goes to RequestManager exactly as passed; this method adds no fields to
		// it, so the caller must fill in whatever identifies the candidate.
		RequestManager.getInstance().post(candidateInfoUrl, requestParams, CandidateInfoResponseBean.class, options,
				context, handler);
	}

	/**
	 * 自动筛选 职位信息
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadAutoFilterJobInfo(Context context, CommonRequestParams requestParams,
			ResponseHandler<AutoFilterJobInfoResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Auto-filter job info and the auto-filter job list use separate endpoints and separate
		// response classes; the list is fetched by loadAutoFilterJobList below.
		RequestManager.getInstance().post(autoFilterJobInfoUrl, requestParams, AutoFilterJobInfoResponseBean.class,
				options, context, handler);
	}

	/**
	 * 自动筛选 岗位列表
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadAutoFilterJobList(Context context, CommonRequestParams requestParams,
			ResponseHandler<AutoFilterJobListResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(autoFilterListUrl, requestParams, AutoFilterJobListResponseBean.class,
				options, context, handler);
	}

	/**
	 * 候选人列表
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadCandidateList(Context context, CommonRequestParams requestParams,
			ResponseHandler<CandidateListResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// loadCandidateList and loadFavoriteList both parse into CandidateListResponseBean, so the
		// same list code can consume either reply; only the endpoint differs.
		RequestManager.getInstance().post(candidateListUrl, requestParams, CandidateListResponseBean.class, options,
				context, handler);
	}

	/**
	 * 联系候选人
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void contactCandidate(Context context, CommonRequestParams requestParams,
			ResponseHandler<CandidateFavoredResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(contactUrl, requestParams, CandidateFavoredResponseBean.class, options,
				context, handler);
	}

	/**
	 * 感兴趣的候选人列表
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadFavoriteList(Context context, CommonRequestParams requestParams,
			ResponseHandler<CandidateListResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Same response class as loadCandidateList, but read from the favorites endpoint.
		RequestManager.getInstance().post(favListUrl, requestParams, CandidateListResponseBean.class, options, context,
				handler);
	}

	/**
	 * 感兴趣的候选人筛选项
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadFavoriteFilterCondition(Context context, CommonRequestParams requestParams,
			ResponseHandler<CandidateFilterConditionResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Shares CandidateFilterConditionResponseBean with loadFilterCondition; this one reads the
		// filter options for the favorites list.
		RequestManager.getInstance().post(favConditionUrl, requestParams, CandidateFilterConditionResponseBean.class,
				options, context, handler);
	}

	/**
	 * 候选人筛选项
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadFilterCondition(Context context, CommonRequestParams requestParams,
			ResponseHandler<CandidateFilterConditionResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(filterConditionUrl, requestParams, CandidateFilterConditionResponseBean.class,
				options, context, handler);
	}

	/**
	 * 获取候选人约面状态
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadInterviewStatus(Context context, CommonRequestParams requestParams,
			ResponseHandler<CandidateInterviewStatusResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		// One of the four calls in this class that run with showProgress false.
		options.showProgress = false;
		RequestManager.getInstance().post(interviewStatusUrl, requestParams,
				CandidateInterviewStatusResponseBean.class, options, context, handler);
	}

	/**
	 * 获取付费信息
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadPayCount(Context context, CommonRequestParams requestParams,
			ResponseHandler<PayResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// loadPayCount and payCandidate share PayResponseBean, so a handler written for one can be
		// typed the same way for the other.
		RequestManager.getInstance().post(payCountUrl, requestParams, PayResponseBean.class, options, context, handler);
	}

	/**
	 * 获取候选人数量
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void loadTotalCounts(Context context, CommonRequestParams requestParams,
			ResponseHandler<TotalCountsResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		// The totals call is another of the four with showProgress false.
		options.showProgress = false;
		RequestManager.getInstance().post(totalsUrl, requestParams, TotalCountsResponseBean.class, options, context,
				handler);
	}

	/**
	 * 付费流程
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void payCandidate(Context context, CommonRequestParams requestParams,
			ResponseHandler<PayResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Posts to payUrl with progress shown; the reply type matches loadPayCount.
		RequestManager.getInstance().post(payUrl, requestParams, PayResponseBean.class, options, context, handler);
	}

	/**
	 * 保存自动筛选设置
	 * 
	 * @param context
	 * @param requestParams
	 * @param handler
	 */
	public static void saveAutoFilterSetting(Context context, CommonRequestParams requestParams,
			ResponseHandler<BaseResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The reply is only BaseResponseBean, so no type-specific data comes back for the saved
		// auto-filter setting.
		RequestManager.getInstance().post(autoFilterSaveSettingUrl, requestParams, BaseResponseBean.class, options,
				context, handler);
	}

	/**
	 * Takes a typed InterviewSendMsgRequestBean instead of CommonRequestParams, and runs with
	 * showProgress false.
	 */
	public static void sendInterviewMessage(Context context, InterviewSendMsgRequestBean requestBean,
			ResponseHandler<InterviewSendMsgResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		RequestManager.getInstance().post(interviewSendMsgUrl, requestBean, InterviewSendMsgResponseBean.class, options,
				context, handler);
	}

	/**
	 * Takes a typed GetNoticeInfoRequestBean, runs with showProgress false, and parses the reply
	 * as GetNoticeInfoResponseBean.
	 */
	public static void loadNoticeInfo(Context context, GetNoticeInfoRequestBean requestBean,
			ResponseHandler<GetNoticeInfoResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		RequestManager.getInstance().post(noticeInfoUrl, requestBean, GetNoticeInfoResponseBean.class, options, context,
				handler);
	}

	/**
	 * 查询是否需要付费
	 * 
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void loadShouldPay(Context context, ShouldPayRequestBean requestBean,
			ResponseHandler<ShouldPayResponseBean> handler) {
		// Takes a ShouldPayRequestBean rather than CommonRequestParams; unlike the other two
		// typed-bean calls here, it shows progress.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(shouldPayUrl, requestBean, ShouldPayResponseBean.class, options, context,
				handler);
	}

}
