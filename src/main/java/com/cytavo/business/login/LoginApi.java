/*
 * Exposes the account endpoints (login captcha, login by captcha or by password, account check,
 * authenticode sending and password reset by phone or by email) as static methods. Each one posts
 * the caller's request bean to a fixed URL through the AsyncHttpExecutor singleton. It names the
 * class the response is parsed into and passes the caller's HttpResponseHandler on to receive the
 * result. The class keeps no state beyond its constant URLs, so the calls need no set order.
 */
package com.cytavo.business.login;

import android.content.Context;

import com.cytavo.business.login.bean.AuthentiCodeRequestBean;
import com.cytavo.business.login.bean.LoginRequestBean;
import com.cytavo.business.login.bean.LoginResponseBean;
import com.cytavo.business.login.bean.SendLoginCaptchaRequestBean;
import com.cytavo.business.login.bean.SendLoginCaptchaResponseBean;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.ChangePasswordRequestBean;
import com.cytavo.official.bean.CheckAccountRequestBean;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseResponseBean;

public class LoginApi {

	/**
	 * Every endpoint URL is APIProtocol.TEST_SERVER plus a fixed path, so changing that constant
	 * moves all seven calls at once.
	 */
	private static final String SEND_LOGIN_CAPTCHA = APIProtocol.TEST_SERVER + "/account/login/sendlogincaptcha";
	private static final String LOGIN_BY_CAPTCHA = APIProtocol.TEST_SERVER + "/account/login/loginbycaptcha";
	private static final String LOGIN = APIProtocol.TEST_SERVER + "/account/login/userlogin";
	private static final String CHECK_ACCOUNT = APIProtocol.TEST_SERVER + "/account/reg/checkaccount";
	private static final String SEND_AUTH_CODE = APIProtocol.TEST_SERVER + "/account/authcode/sendauthenticode";
	private static final String CHANGE_PASSWORD_PHONE = APIProtocol.TEST_SERVER + "/account/resetpwd/changepasswordbyphone";
	private static final String CHANGE_PASSWORD_EMAIL = APIProtocol.TEST_SERVER + "/account/resetpwd/changepasswordbyemail";

	public static void sendLoginCaptcha(Context context, SendLoginCaptchaRequestBean request, HttpResponseHandler<SendLoginCaptchaResponseBean> responseHandler) {
		ConfigOption configOption = new ConfigOption();
		// Only this call builds a ConfigOption, and it turns showErrorTip off; every other method
		// passes null for the options argument.
		configOption.showErrorTip = false;
		AsyncHttpExecutor.getInstance().executePostRequest(SEND_LOGIN_CAPTCHA,
				request, SendLoginCaptchaResponseBean.class, configOption, context,
				responseHandler);
	}
	
	/**
	 * Shares LoginRequestBean and LoginResponseBean with login; the two methods differ only in the
	 * endpoint they post to.
	 */
	public static void loginByCaptcha(Context context, LoginRequestBean request, HttpResponseHandler<LoginResponseBean> responseHandler) {
		AsyncHttpExecutor.getInstance().executePostRequest(LOGIN_BY_CAPTCHA,
				request, LoginResponseBean.class, null, context,
				responseHandler);
	}
	
	public static void login(Context context, LoginRequestBean request, HttpResponseHandler<LoginResponseBean> responseHandler) {
		AsyncHttpExecutor.getInstance().executePostRequest(LOGIN,
				request, LoginResponseBean.class, null, context,
				responseHandler);
	}
	
	/**
	 * Parses the reply into the bare NewBaseResponseBean, as sendAuthCode and both password resets
	 * also do.
	 */
	public static void checkAccount(Context context, CheckAccountRequestBean request, HttpResponseHandler<NewBaseResponseBean> responseHandler) {
		AsyncHttpExecutor.getInstance().executePostRequest(CHECK_ACCOUNT,
				request, NewBaseResponseBean.class, null, context,
				responseHandler);
	}
	
	public static void sendAuthCode(Context context, AuthentiCodeRequestBean request, HttpResponseHandler<NewBaseResponseBean> responseHandler) {
		AsyncHttpExecutor.getInstance().executePostRequest(SEND_AUTH_CODE,
				request, NewBaseResponseBean.class, null, context,
				responseHandler);
	}
	
	/**
	 * Takes the same ChangePasswordRequestBean as resetPasswordByEmail; only the target URL
	 * decides phone or email handling.
	 */
	public static void resetPasswordByPhone(Context context, ChangePasswordRequestBean request, HttpResponseHandler<NewBaseResponseBean> responseHandler) {
		AsyncHttpExecutor.getInstance().executePostRequest(CHANGE_PASSWORD_PHONE,
				request, NewBaseResponseBean.class, null, context,
				responseHandler);
	}
	
	public static void resetPasswordByEmail(Context context, ChangePasswordRequestBean request, HttpResponseHandler<NewBaseResponseBean> responseHandler) {
		AsyncHttpExecutor.getInstance().executePostRequest(CHANGE_PASSWORD_EMAIL,
				request, NewBaseResponseBean.class, null, context,
				responseHandler);
	}
	
}
