/*
 * Static wrappers for the account and recruiter-authentication endpoints. Each method posts a
 * request bean to a fixed URL under ApiPaths.BASE_URL through the shared RequestManager, naming
 * the response class to parse into and handing over the caller's ResponseHandler for the result.
 * No state is kept between calls. Methods differ only in URL, bean types and options: most pass no
 * RequestOptions, sending a login captcha turns the progress flag off, and the two profile
 * submissions turn it on.
 */
package com.cytavo.business.i;

import android.content.Context;

import com.cytavo.business.authentication.bean.request.CompanyInfoRequestBean;
import com.cytavo.business.authentication.bean.request.RecruiterInfoRequestBean;
import com.cytavo.business.authentication.bean.response.CompanyInfoResponseBean;
import com.cytavo.business.authentication.bean.response.RecruiterInfoResponseBean;
import com.cytavo.business.login.bean.AuthCodeRequestBean;
import com.cytavo.business.login.bean.LoginRequestBean;
import com.cytavo.business.login.bean.LoginResponseBean;
import com.cytavo.business.login.bean.RegisterRequestBean;
import com.cytavo.business.login.bean.RegisterResponseBean;
import com.cytavo.business.login.bean.SendLoginCaptchaRequestBean;
import com.cytavo.business.login.bean.SendLoginCaptchaResponseBean;
import com.cytavo.business.login.bean.VerifyAuthCodeRequestBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.ChangePasswordRequestBean;
import com.cytavo.official.bean.CheckAccountRequestBean;

/**
 * 登录业务接口
 */
public class LoginApi {
    /**
     * 发送登录验证码
     */
    private static final String sendLoginCaptchaUrl = ApiPaths.BASE_URL
            + "/account/login/sendlogincaptcha";
    /**
     * 根据验证码登录
     */
    private static final String loginByCaptchaUrl = ApiPaths.BASE_URL
            + "/account/login/loginbycaptcha";
    /**
     * 根据用户名和密码登录
     */
    private static final String userLoginUrl = ApiPaths.BASE_URL
            + "/account/login/userlogin";
    /**
     * Used by checkAccount to test an account entered during registration.
     */
    private static final String checkAccountUrl = ApiPaths.BASE_URL
            + "/account/reg/checkaccount";
    /**
     * Generic auth-code sending; the registration page uses the separate endpoint below.
     */
    private static final String sendAuthCodeUrl = ApiPaths.BASE_URL
            + "/account/authcode/sendauthenticode";
    /**
     * Same request bean as the generic auth-code endpoint; only the URL differs.
     */
    private static final String sendRegAuthCodeUrl = ApiPaths.BASE_URL
            + "/account/authcode/regSendAuthCode";
    /**
     * Password reset through a phone number; the email variant follows and takes the same request
     * bean.
     */
    private static final String changePasswordByPhoneUrl = ApiPaths.BASE_URL
            + "/account/resetpwd/changepasswordbyphone";
    private static final String changePasswordByEmailUrl = ApiPaths.BASE_URL
            + "/account/resetpwd/changepasswordbyemail";
    /**
     * Submits a received auth code for checking.
     */
    private static final String verifyAuthCodeUrl = ApiPaths.BASE_URL
            + "/account/authcode/verifyauthenticode";
    /**
     * 快速注册接口
     */
    public static final String fastRegisterUrl = ApiPaths.BASE_URL
            + "/account/reg/fastregister";
    /**
     * 提交企业信息
     */
    private static final String improveCorpInfoUrl = ApiPaths.BASE_URL
            + "/business/auth/improveCorpInfo";
    /**
     * 提交招聘者认证信息
     */
    private static final String improveHrInfoUrl = ApiPaths.BASE_URL
            + "/business/auth/improveHrInfo";

    /**
     * 发送登录验证码
     */
    public static void sendLoginCaptcha(Context context,
                                        SendLoginCaptchaRequestBean reqBody, ResponseHandler<SendLoginCaptchaResponseBean> handler) {
        // The progress flag is explicitly off for this request.
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        // The response is parsed into SendLoginCaptchaResponseBean before it reaches the handler.
        RequestManager.getInstance().post(sendLoginCaptchaUrl, reqBody, SendLoginCaptchaResponseBean.class, options, context, handler);
    }

    /**
     * 根据验证码登录
     */
    public static void loginByCaptcha(final Context context, LoginRequestBean reqBody, ResponseHandler<LoginResponseBean> handler) {
        // With null options, request settings are left to RequestManager.
        RequestManager.getInstance().post(loginByCaptchaUrl, reqBody, LoginResponseBean.class, null, context, handler);
    }

    /**
     * 注册页面发送验证码
     */
    public static void sendRegAuthCode(Context context,
                                       AuthCodeRequestBean reqBody, ResponseHandler<BaseResponseBean> handler) {
        // Only the base response bean is parsed, so the handler sees just the common result
        // fields.
        RequestManager.getInstance().post(sendRegAuthCodeUrl, reqBody, BaseResponseBean.class, null, context, handler);
    }

    /**
     * 根据手机重置密码
     */
    public static void changePasswordByPhone(Context context,
                                             ChangePasswordRequestBean reqBody, ResponseHandler<BaseResponseBean> handler) {
        // Phone and email resets share ChangePasswordRequestBean; which URL is called is the only
        // difference.
        RequestManager.getInstance().post(changePasswordByPhoneUrl, reqBody, BaseResponseBean.class, null, context, handler);
    }

    /**
     * 根据用户名和密码登录
     */
    public static void userLogin(Context context, LoginRequestBean reqBody, ResponseHandler<LoginResponseBean> handler) {
        // Shares LoginRequestBean and LoginResponseBean with captcha login; the fields filled in
        // the bean and the URL tell the two apart.
        RequestManager.getInstance().post(userLoginUrl, reqBody, LoginResponseBean.class, null, context, handler);
    }

    /**
     * 检测注册时输入的账号是否正确
     */
    public static void checkAccount(Context context,
                                    CheckAccountRequestBean reqBody, ResponseHandler<BaseResponseBean> handler) {
        // Answers with the base response bean only.
        RequestManager.getInstance().post(checkAccountUrl, reqBody, BaseResponseBean.class, null, context, handler);
    }

    /**
     * 发送验证码
     */
    public static void sendAuthCode(Context context,
                                    AuthCodeRequestBean reqBody, ResponseHandler<BaseResponseBean> handler) {
        // Same bean and response type as sendRegAuthCode, sent to the generic endpoint.
        RequestManager.getInstance().post(sendAuthCodeUrl, reqBody, BaseResponseBean.class, null, context, handler);
    }

    /**
     * 根据邮箱重置密码
     */
    public static void changePasswordByEmail(Context context,
                                             ChangePasswordRequestBean reqBody, ResponseHandler<BaseResponseBean> handler) {
        RequestManager.getInstance().post(changePasswordByEmailUrl, reqBody, BaseResponseBean.class, null, context, handler);
    }

    /**
     * 提交手机验证码
     */
    public static void verifyAuthCode(Context context,
                                      VerifyAuthCodeRequestBean reqBody, ResponseHandler<BaseResponseBean> handler) {
        // Answers with the base response bean; its code carries the outcome.
        RequestManager.getInstance().post(verifyAuthCodeUrl, reqBody, BaseResponseBean.class, null, context, handler);
    }

    /**
     * 快速注册
     */
    public static void fastRegister(Context context,
                                    RegisterRequestBean reqBody, ResponseHandler<RegisterResponseBean> handler) {
        // Its URL constant is public, unlike the other endpoints here.
        RequestManager.getInstance().post(fastRegisterUrl, reqBody, RegisterResponseBean.class, null, context, handler);
    }

    /**
     * 提交企业信息
     */
    public static void improveCorpInfo(Context context,
                                       CompanyInfoRequestBean reqBody, ResponseHandler<CompanyInfoResponseBean> handler) {
        // The two profile submissions turn the progress flag on.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        // The response is parsed into CompanyInfoResponseBean.
        RequestManager.getInstance().post(improveCorpInfoUrl, reqBody, CompanyInfoResponseBean.class, options, context, handler);
    }

    /**
     * 提交招聘者认证信息
     */
    public static void improveHrInfo(Context context,
                                     RecruiterInfoRequestBean reqBody, ResponseHandler<RecruiterInfoResponseBean> handler) {
        // Same options as the company submission.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        // The response is parsed into RecruiterInfoResponseBean.
        RequestManager.getInstance().post(improveHrInfoUrl, reqBody, RecruiterInfoResponseBean.class, options, context, handler);
    }
}
