/*
 * Wraps a set of backend calls and page addresses used by the business app. Each fetch method
 * builds a request body and makes a fresh RequestOptions with showProgress off. It then hands the
 * address, body, expected response class and options to the shared RequestManager instance, which
 * delivers the parsed result to the caller's ResponseHandler. The class keeps no state beyond its
 * constant strings, so the methods can be called in any order. Only the pay-ad call puts a caller
 * value into the body; the rest send a bare CommonRequestParams.
 */
package com.cytavo.business.endpoints;

import android.content.Context;

import com.cytavo.business.pay.PayGuanggaoRequestBean;
import com.cytavo.business.pay.PayGuanggaoResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.system.bean.response.AppUpdateVersionResponseBean;
import com.cytavo.business.system.bean.response.GetHRCorpResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.Cookie;
import com.cytavo.official.bean.GuanggaoResponseBean;
import com.cytavo.official.bean.SplashGuangGaoResponseBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class BusinessApi {

	/**
	 * The page addresses down to the agreement links are complete literal strings, so changing
	 * ApiPaths.BASE_URL leaves them untouched. The endpoints from the splash screen on are built
	 * by appending a path to that base when the class loads.
	 */
	public static final String loginUrl = "http://jobsite.example/account/login";
	public static final String candidateUnreadUrl = "http://m.jobsite.example/recruit/candidate/unread";
	public static final String candidateProcessedUrl = "http://m.jobsite.example/recruit/candidate/processed";
	public static final String resumeUrl = "http://m.jobsite.example/recruit/resume/";

	public static final String jobReleaseUrl = "http://m.jobsite.example/recruit/job/release";
	public static final String jobStopUrl = "http://m.jobsite.example/recruit/job/stop";

	public static final String recruitIndexUrl = "http://m.jobsite.example/recruit/index";
	public static final String resumeDetailUrl = "http://m.jobsite.example/recruit/resume/detail";

	public static final String navUrl = "http://m.jobsite.example/business/open/nav";
	public static final String memberPrivilegeUrl = "http://m.jobsite.example/business/member/privilege";

	public static final String registeredAgreementUrl = "https://www.jobsite.example/html/agreement/registered/index.html";
	public static final String privacyAgreementUrl = "https://www.jobsite.example/html/agreement/privacy/index.html";
	public static final String serviceAgreementUrl = "https://www.jobsite.example/html/agreement/service/index.html";

	// 启屏广告
	public static final String splashScreenUrl = ApiPaths.BASE_URL
			+ "/mess/shade/start/screen";
	// 获取支付页面广告
	public static final String doubleElevenRedpackUrl = ApiPaths.BASE_URL
			+ "/business/recruit/broadcast/doubleeleven/redpack";
	/**
	 * fetchSplashAd posts here, while fetchGuanggao posts to splashScreenUrl above; the two are
	 * separate endpoints with different response classes.
	 */
	public static final String adOpenUrl = ApiPaths.BASE_URL + "/business/ad/open";
	public static final String webCookiesUrl = ApiPaths.BASE_URL
			+ "/account/login/getwebcookies";
	public final static String hrCorpUrl = ApiPaths.BASE_URL
			+ "/corp/CorpInfoService/hrcorp";
	public static final String latestVersionUrl = ApiPaths.BASE_URL
			+ "/business/app/latestVersion";

	/**
	 * 获取支付广告
	 * 
	 * @param context
	 * @param sn
	 * @param respHandler
	 */
	public static void fetchPayAd(Context context, String sn,
			ResponseHandler<PayGuanggaoResponseBean> respHandler) {
		// The pay request carries only the sn passed in; nothing here checks it, so a null sn goes
		// into the body as is.
		PayGuanggaoRequestBean requestBean = new PayGuanggaoRequestBean();
		requestBean.sn = sn;

		RequestOptions options = new RequestOptions();
		// Every call in this class sets showProgress to false, so none of them asks RequestManager
		// for a progress indicator.
		options.showProgress = false;
		RequestManager.getInstance().post(doubleElevenRedpackUrl, requestBean,
				PayGuanggaoResponseBean.class, options, context, respHandler);

	}

	/**
	 * 获取启屏广告
	 * 
	 * @param context
	 * @param reqHandler
	 */
	public static void fetchGuanggao(Context context,
			ResponseHandler<GuanggaoResponseBean> reqHandler) {
		// No fields are set on the body, so it holds only what CommonRequestParams fills in by
		// itself.
		CommonRequestParams requestBean = new CommonRequestParams();

		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		RequestManager.getInstance().post(splashScreenUrl, requestBean,
				GuanggaoResponseBean.class, options, context, reqHandler);
	}

	public static void fetchHrCorp(Context context,
			ResponseHandler<GetHRCorpResponseBean> reqHandler) {
		CommonRequestParams requestBean = new CommonRequestParams();

		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		RequestManager.getInstance().post(hrCorpUrl, requestBean,
				GetHRCorpResponseBean.class, options, context, reqHandler);
	}
	
	/**
	 * 获取启动页面广告
	 * 
	 * @param context
	 * @param respHandler
	 */
	public static void fetchSplashAd(Context context,
			ResponseHandler<SplashGuangGaoResponseBean> respHandler) {
		CommonRequestParams requestBean = new CommonRequestParams();

		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		RequestManager.getInstance().post(adOpenUrl, requestBean,
				SplashGuangGaoResponseBean.class, options, context, respHandler);
	}
	
	
	/**
	 * 获取web cookies
	 * 
	 * @param context
	 * @param respHandler
	 */
	public static void fetchWebCookies(Context context, ResponseHandler<Cookie> respHandler) {
		CommonRequestParams requestBean = new CommonRequestParams();

		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		// The anonymous TypeToken subclass keeps the generic element type at run time, which
		// erasure would otherwise drop. responseType therefore describes a list of Cookie objects,
		// while Cookie.class is still passed as the response class argument.
		options.responseType = new TypeToken<ArrayList<Cookie>>() {}
				.getType();
		RequestManager.getInstance().post(webCookiesUrl,
				requestBean, Cookie.class, options, context, respHandler);
	}
	
	/**
	 * 获取最新版本
	 * 
	 * @param context
	 * @param reqHandler
	 */
	public static void fetchLatestVersion(Context context, ResponseHandler<AppUpdateVersionResponseBean> reqHandler) {
		CommonRequestParams requestBean = new CommonRequestParams();

		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		// The reply is parsed into AppUpdateVersionResponseBean and handed on unchanged; no
		// version comparison happens in this method.
		RequestManager.getInstance().post(latestVersionUrl,
				requestBean, AppUpdateVersionResponseBean.class, options, context, reqHandler);
	}
	
}
