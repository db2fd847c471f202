/*
 * Static wrappers that POST the recruiter authentication and company-name calls through the shared
 * RequestManager. Each method pairs one fixed endpoint with a request object and the response
 * class the reply is parsed into. It then passes the caller's ResponseHandler straight through, so
 * results arrive only there. The methods differ only in the RequestOptions they pass: showProgress
 * set to true, showProgress set to false, or null for searchCorpByKeyword, postInviteNewClick,
 * sendVerifyCode and checkVerifyCode.
 */
package com.cytavo.business.authflow;

import android.content.Context;

import com.cytavo.business.authentication.bean.request.CheckCorpNameRequestBean;
import com.cytavo.business.authentication.bean.request.CheckVerifyCodeRequestBean;
import com.cytavo.business.authentication.bean.request.GetCorpByKeywordRequestBean;
import com.cytavo.business.authentication.bean.request.SaveCorpNameRequestBean;
import com.cytavo.business.authentication.bean.response.CheckCorpNameResponseBean;
import com.cytavo.business.authentication.bean.response.GetCorpByKeywordResponseBean;
import com.cytavo.business.authentication.bean.response.PreChooseTypeResponseBean;
import com.cytavo.business.authentication.bean.response.SaveCorpNameResponseBean;
import com.cytavo.business.authentication.bean.response.SendVerifyCodeResponseBean;
import com.cytavo.business.authentication.bean.response.UploadMaterialResponseBean;
import com.cytavo.business.login.bean.AuthCodeRequestBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;

public class CorpAuthApi {

	/**
	 * Each endpoint is ApiPaths.baseUrl plus a path, joined once when the class initializes, so
	 * every call uses that captured value.
	 */
	private final static String sendVerifyCodeUrl = ApiPaths.baseUrl + "/business/auth/sendVerifyCode";
	private final static String checkVerifyCodeUrl = ApiPaths.baseUrl + "/business/auth/checkVerifyCode";
	private final static String corpAdditionalAuthUrl = ApiPaths.baseUrl + "/business/auth/corpAdditionalAuth";
	private final static String preChooseTypeUrl = ApiPaths.baseUrl + "/business/auth/preChooseType";
	private final static String saveCorpNameUrl = ApiPaths.baseUrl + "/business/auth/saveCorpName";
	private final static String checkCorpNameUrl = ApiPaths.baseUrl + "/business/auth/checkCorpName";
	/**
	 * The one public endpoint here, so other classes can read the suggestion URL directly.
	 */
	public final static String corpSuggestionUrl  = ApiPaths.baseUrl + "/business/auth/corpSuggestion";
	//邀新
	private final static String inviteNewClickUrl = ApiPaths.baseUrl+"/business/recruit/invite/new/click";
	
	//获取匹配公司列表
	public static void searchCorpByKeyword(Context context, GetCorpByKeywordRequestBean requestBean,
			ResponseHandler<GetCorpByKeywordResponseBean> handler) {
		// Null options leave progress and other settings to RequestManager's defaults, unlike the
		// methods below that build their own RequestOptions.
		RequestManager.getInstance().post(corpSuggestionUrl, requestBean, GetCorpByKeywordResponseBean.class, null,
				context, handler);
	}
	//邀新按钮点击量
	public static void postInviteNewClick(Context context, CommonRequestParams requestParams,
			ResponseHandler<BaseResponseBean> handler) {
		// InviteNewPopManager calls this with empty CommonRequestParams and leaves the reply to
		// the base handler's onSuccess.
		RequestManager.getInstance().post(inviteNewClickUrl, requestParams, BaseResponseBean.class, null,
				context, handler);
	}
	
	public static void uploadAdditionalMaterial(Context context, CommonRequestParams requestParams,
			ResponseHandler<UploadMaterialResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		// showProgress is on for the upload, as it is for saveCorpName and checkCorpName.
		options.showProgress = true;

		RequestManager.getInstance().post(corpAdditionalAuthUrl, requestParams, UploadMaterialResponseBean.class,
				options, context, handler);
	}

	/**
	 * The request type is AuthCodeRequestBean from the login package, not one of the
	 * authentication request beans.
	 */
	public static void sendVerifyCode(Context context, AuthCodeRequestBean requestBean,
			ResponseHandler<SendVerifyCodeResponseBean> handler) {
		RequestManager.getInstance().post(sendVerifyCodeUrl, requestBean, SendVerifyCodeResponseBean.class, null,
				context, handler);
	}

	public static void checkVerifyCode(Context context, CheckVerifyCodeRequestBean requestBean,
			ResponseHandler<SendVerifyCodeResponseBean> handler) {
		// The reply is parsed as SendVerifyCodeResponseBean, the same class sendVerifyCode uses,
		// so the handler must be typed to it.
		RequestManager.getInstance().post(checkVerifyCodeUrl, requestBean, SendVerifyCodeResponseBean.class, null,
				context, handler);
	}

	public static void preChooseType(Context context, CommonRequestParams requestParams,
			ResponseHandler<PreChooseTypeResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		// showProgress is set to false explicitly here, rather than left to the defaults through
		// null options.
		options.showProgress = false;

		RequestManager.getInstance().post(preChooseTypeUrl, requestParams, PreChooseTypeResponseBean.class, options,
				context, handler);
	}

	public static void saveCorpName(Context context, SaveCorpNameRequestBean requestBean,
			ResponseHandler<SaveCorpNameResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;

		RequestManager.getInstance().post(saveCorpNameUrl, requestBean, SaveCorpNameResponseBean.class, options,
				context, handler);
	}

	public static void checkCorpName(Context context, CheckCorpNameRequestBean requestBean,
			ResponseHandler<CheckCorpNameResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;

		RequestManager.getInstance().post(checkCorpNameUrl, requestBean, CheckCorpNameResponseBean.class, options,
				context, handler);
	}

}
