/*
 * Static helpers that each post an empty NewBaseRequestBean to a fixed endpoint through the shared
 * AsyncHttpExecutor singleton. The reply is parsed into the given response class and passed to the
 * caller's handler. Each call builds its own ConfigOption with showErrorTip cleared, so no option
 * state is shared between requests. The web page URL constants are plain strings that no method
 * here reads.
 */
package com.cytavo.business.system;

import android.content.Context;

import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.business.system.bean.response.AppUpdateVersionResponseBean;
import com.cytavo.business.system.bean.response.GetHRCorpResponseBean;
import com.cytavo.official.bean.Cookie;
import com.cytavo.official.bean.GuanggaoResponseBean;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SystemApi {
	
	/**
	 * Mobile and desktop web page addresses kept as constants; none of the request methods below
	 * use them.
	 */
	public static final String LOGIN_URL = "http://jobsite.example/account/login";
	public static final String ME_URL = "http://m.jobsite.example/recruit/index";
	public static final String JOB_RELEASED_URL = "http://m.jobsite.example/recruit/job/release";
	public static final String JOB_STOPPED_URL = "http://m.jobsite.example/recruit/job/stop";
	public static final String CANDIDATE_UNREAD_URL = "http://m.jobsite.example/recruit/candidate/unread";
	public static final String CANDIDATE_PROCESSED_URL = "http://m.jobsite.example/recruit/candidate/processed";
	public static final String RESUME_URL = "http://m.jobsite.example/recruit/resume/";
	public static final String RESUME_DETAIL_URL= "http://m.jobsite.example/recruit/resume/detail";
	public static final String OPEN_VIP_URL= "http://m.jobsite.example/business/open/nav";
	
	
	/**
	 * Request endpoints, formed by appending a path to APIProtocol.TEST_SERVER, so they all follow
	 * whatever base that constant holds.
	 */
	public static final String GET_GUANGGAO = APIProtocol.TEST_SERVER +"/mess/shade/start/screen";
	public static final String GET_WEB_COOKIES =  APIProtocol.TEST_SERVER+"/account/login/getwebcookies";
	public static final String GET_HR_CORP =  APIProtocol.TEST_SERVER+"/corp/CorpInfoService/hrcorp";
	public static final String APP_UPDATE_URL = APIProtocol.TEST_SERVER+"/business/app/latestVersion";
	

	/**
	 * Sends an empty request to GET_GUANGGAO and hands the parsed GuanggaoResponseBean to hanler.
	 */
	public static void getGuanggao(Context context,
			HttpResponseHandler<GuanggaoResponseBean> hanler) {

		NewBaseRequestBean requestBean = new NewBaseRequestBean();
		ConfigOption c = new ConfigOption ();
		c.showErrorTip = false;
		AsyncHttpExecutor.getInstance().executePostRequest(GET_GUANGGAO,
				requestBean, GuanggaoResponseBean.class, c, 
				context, hanler);
	}
	
	public static void getWebCookies(Context context,
			HttpResponseHandler<Cookie> hanler){
		NewBaseRequestBean requestBean = new NewBaseRequestBean();
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = false;
		// The anonymous TypeToken subclass keeps ArrayList<Cookie> as a full generic Type, which a
		// Class object cannot express; it travels in configOption.type alongside Cookie.class.
		configOption.type = new TypeToken<ArrayList<Cookie>>(){}.getType();
		AsyncHttpExecutor.getInstance().executePostRequest(GET_WEB_COOKIES, 
				requestBean, Cookie.class, configOption, context, hanler);
	}
	
	/**
	 * Posts an empty request to GET_HR_CORP; the reply carries result, corpName and corpAddress.
	 */
	public static void getHrCorp(Context context,
			HttpResponseHandler<GetHRCorpResponseBean> hanler){
		NewBaseRequestBean requestBean = new NewBaseRequestBean();
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = false;
		AsyncHttpExecutor.getInstance().executePostRequest(GET_HR_CORP, 
				requestBean, GetHRCorpResponseBean.class, configOption, context, hanler);
	}
	
	/**
	 * Posts an empty request to APP_UPDATE_URL; the parsed reply nests downloadUrl, version and
	 * whatsNew under data.
	 */
	public static void getAppUpdateVersion(Context context,
			HttpResponseHandler<AppUpdateVersionResponseBean> hanler){
		NewBaseRequestBean requestBean = new NewBaseRequestBean();
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = false;
		AsyncHttpExecutor.getInstance().executePostRequest(APP_UPDATE_URL, 
				requestBean, AppUpdateVersionResponseBean.class, configOption, context, hanler);
	}
}
