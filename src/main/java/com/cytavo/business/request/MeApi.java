/*
 * Static wrappers, each sending a POST through the RequestManager singleton to one fixed endpoint
 * and parsing the reply into a named response class. Results reach the caller only through the
 * ResponseHandler passed in. The phone-binding and push-setting calls turn the progress display
 * off, getMe and both talent lists turn it on, and getHrInfo passes no options object. Several URL
 * constants are public and are not requested by any method in this class.
 */
package com.cytavo.business.request;

import android.content.Context;

import com.cytavo.business.login.bean.SendLoginCaptchaResponseBean;
import com.cytavo.business.me.bean.BindPhoneRequestBean;
import com.cytavo.business.me.bean.GetMeResponseBean;
import com.cytavo.business.me.bean.GetPushResponseBean;
import com.cytavo.business.me.bean.HrInfoResponseBean;
import com.cytavo.business.me.bean.SetPushRequestBean;
import com.cytavo.business.me.bean.TalentInterestedRequestBean;
import com.cytavo.business.me.bean.TalentInterestedResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;

public class MeApi {

    private final static String ACTIVATE_PHONE_URL = ApiPaths.BASE_URL + "/account/user/activephoneaccount";
    private final static String ADD_PHONE_URL = ApiPaths.BASE_URL + "/account/user/addphonewithsendcode";
    private static final String PUSH_SETTINGS_LIST_URL = ApiPaths.BASE_URL + "/user/push/settings/list";
    private static final String PUSH_SETTINGS_UPDATE_URL = ApiPaths.BASE_URL + "/user/push/settings/update";

    private static final String RECRUIT_MINE_URL = ApiPaths.BASE_URL + "/business/recruit/mine";
    /**
     * Public and not requested by any method in this class; available to callers as a plain
     * address.
     */
    public static final String PROFILE_MINE_URL = "http://m.jobsite.example/profile/mine";
    public static final String INTERVIEW_SCHEDULE_URL = "http://m.jobsite.example/recruit/interview/schedule";
    public static final String INTERVIEW_NOTICE_URL = "http://m.jobsite.example/recruit/interview/notice";
    public static final String TALENT_OBTAINED_URL = ApiPaths.BASE_URL + "/business/talent/obtained/list";
    public static final String TALENT_INTERESTED_URL = ApiPaths.BASE_URL + "/business/talent/interested/list";
    private static final String HR_INFO_URL = ApiPaths.BASE_URL + "/business/recruit/info/hr";

    /**
     * Posts the caller's BindPhoneRequestBean to the activate-phone endpoint with no progress
     * display and parses the reply as SendLoginCaptchaResponseBean.
     */
    public static void activatePhone(final Context context, BindPhoneRequestBean params, ResponseHandler<SendLoginCaptchaResponseBean> responseHandler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        RequestManager.getInstance().post(ACTIVATE_PHONE_URL, params, SendLoginCaptchaResponseBean.class, options, context, responseHandler);
    }

    /**
     * Same request and response types as activatePhone; only the endpoint differs.
     */
    public static void addPhoneWithCode(final Context context, BindPhoneRequestBean params, ResponseHandler<SendLoginCaptchaResponseBean> responseHandler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        RequestManager.getInstance().post(ADD_PHONE_URL, params, SendLoginCaptchaResponseBean.class, options, context, responseHandler);
    }

    /**
     * The reply is parsed only as BaseResponseBean, so the caller sees the base response fields
     * and nothing endpoint-specific.
     */
    public static void setPushSettings(final Context context, SetPushRequestBean params, ResponseHandler<BaseResponseBean> responseHandler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        RequestManager.getInstance().post(PUSH_SETTINGS_UPDATE_URL, params, BaseResponseBean.class, options, context, responseHandler);
    }

    /**
     * Takes no caller parameters, so a fresh CommonRequestParams is sent as the body.
     */
    public static void getPushSettings(final Context context, ResponseHandler<GetPushResponseBean> responseHandler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        RequestManager.getInstance().post(PUSH_SETTINGS_LIST_URL, new CommonRequestParams(), GetPushResponseBean.class, options, context, responseHandler);
    }

    /**
     * Unlike the phone and push calls, this one sets showProgress to true.
     */
    public static void getMe(final Context context, ResponseHandler<GetMeResponseBean> responseHandler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(RECRUIT_MINE_URL, new CommonRequestParams(), GetMeResponseBean.class, options, context, responseHandler);
    }

    /**
     * Shares its request and response types with getInterestedTalents; the two differ only in
     * endpoint.
     */
    public static void getObtainedTalents(final Context context, TalentInterestedRequestBean params, ResponseHandler<TalentInterestedResponseBean> responseHandler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(TALENT_OBTAINED_URL, params, TalentInterestedResponseBean.class, options, context, responseHandler);
    }

    public static void getInterestedTalents(final Context context, TalentInterestedRequestBean params, ResponseHandler<TalentInterestedResponseBean> responseHandler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(TALENT_INTERESTED_URL, params, TalentInterestedResponseBean.class, options, context, responseHandler);
    }

    public static void getHrInfo(final Context context, CommonRequestParams params, ResponseHandler<HrInfoResponseBean> responseHandler) {
        // Passes null where every other method here builds a RequestOptions object.
        RequestManager.getInstance().post(HR_INFO_URL, params, HrInfoResponseBean.class, null, context, responseHandler);
    }
}
