/*
 * Wraps the account, push-setting, profile and talent-list endpoints as static calls that each
 * post a request bean through the shared AsyncHttpExecutor singleton. Every method builds a fresh
 * ConfigOption, sets only showErrorTip, names the response class to parse into, and passes the
 * context and the caller's handler straight to executePostRequest. Results therefore arrive
 * through that handler, not a return value. The class keeps no state, so the calls may be made in
 * any order.
 */
package com.cytavo.business.me;

import android.content.Context;

import com.cytavo.business.login.bean.SendLoginCaptchaResponseBean;
import com.cytavo.business.me.bean.BindPhoneRequestBean;
import com.cytavo.business.me.bean.GetMeResponseBean;
import com.cytavo.business.me.bean.GetPushResponseBean;
import com.cytavo.business.me.bean.SetPushRequestBean;
import com.cytavo.business.me.bean.TalentInterestedRequestBean;
import com.cytavo.business.me.bean.TalentInterestedResponseBean;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;

public class MeApi {
    /**
     * These two are full page addresses, unlike the endpoints below, which are not built on
     * APIProtocol.TEST_SERVER.
     */
    public static final String INTERVIEW_SCHEDULE_URL = "http://m.cytavo.com/recruit/interview/schedule";
    public static final String INTERVIEW_INVITE_URL = "http://m.cytavo.com/recruit/interview/notice";
    /**
     * Every endpoint from here on is a path appended to APIProtocol.TEST_SERVER, so changing that
     * base moves all of them at once.
     */
    private static final String ACTIVE_PHONE_ACCOUNT = APIProtocol.TEST_SERVER + "/account/user/activephoneaccount";
    private static final String SEND_AUTH_CODE = APIProtocol.TEST_SERVER + "/account/user/addphonewithsendcode";
    private static final String GET_PUSH = APIProtocol.TEST_SERVER + "/user/push/settings/list";
    private static final String SET_PUSH = APIProtocol.TEST_SERVER + "/user/push/settings/update";
    private static final String ME = APIProtocol.TEST_SERVER + "/business/recruit/mine";
    // 感兴趣的人才列表
    public static final String TALENT_INTERESTED_LIST = APIProtocol.TEST_SERVER + "/business/talent/interested/list";
    // 已获取的人才列表
    public static final String TALENT_OBTAINED_LIST = APIProtocol.TEST_SERVER + "/business/talent/obtained/list";

    /**
     * Posts the caller's phone-binding bean and parses the reply as SendLoginCaptchaResponseBean.
     * showErrorTip is switched off here and in the next three calls, unlike getMe and the talent
     * lists.
     */
    public static void bindPhone(final Context context, final BindPhoneRequestBean requestBean, final HttpResponseHandler<SendLoginCaptchaResponseBean> executionHandler) {
        ConfigOption option = new ConfigOption();
        option.showErrorTip = false;
        AsyncHttpExecutor.getInstance().executePostRequest(ACTIVE_PHONE_ACCOUNT, requestBean, SendLoginCaptchaResponseBean.class, option, context, executionHandler);
    }

    /**
     * Shares bindPhone's request bean, response type and option; only the endpoint it posts to
     * differs.
     */
    public static void sendAuthCode(final Context context, final BindPhoneRequestBean requestBean, final HttpResponseHandler<SendLoginCaptchaResponseBean> executionHandler) {
        ConfigOption option = new ConfigOption();
        option.showErrorTip = false;
        AsyncHttpExecutor.getInstance().executePostRequest(SEND_AUTH_CODE, requestBean, SendLoginCaptchaResponseBean.class, option, context, executionHandler);
    }

    /**
     * Takes no input of its own, so it posts an empty NewBaseRequestBean and parses the reply into
     * GetPushResponseBean.
     */
    public static void getPush(final Context context, final HttpResponseHandler<GetPushResponseBean> executionHandler) {
        ConfigOption option = new ConfigOption();
        option.showErrorTip = false;
        AsyncHttpExecutor.getInstance().executePostRequest(GET_PUSH, new NewBaseRequestBean(), GetPushResponseBean.class, option, context, executionHandler);
    }

    /**
     * The reply is parsed only as the generic NewBaseResponseBean, with no settings-specific type.
     */
    public static void setPush(final Context context, final SetPushRequestBean setPushRequestBean, final HttpResponseHandler<NewBaseResponseBean> executionHandler) {
        ConfigOption option = new ConfigOption();
        option.showErrorTip = false;
        AsyncHttpExecutor.getInstance().executePostRequest(SET_PUSH, setPushRequestBean, NewBaseResponseBean.class, option, context, executionHandler);
    }

    /**
     * Like getPush, this sends an empty base bean, but it turns showErrorTip on, as both
     * talent-list calls do.
     */
    public static void getMe(final Context context, final HttpResponseHandler<GetMeResponseBean> executionHandler) {
        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;
        AsyncHttpExecutor.getInstance().executePostRequest(ME, new NewBaseRequestBean(), GetMeResponseBean.class, option, context, executionHandler);
    }

    /**
     * Both talent-list calls take the same TalentInterestedRequestBean and parse into the same
     * TalentInterestedResponseBean. Only the endpoint differs, so a change to either bean affects
     * both lists.
     */
    public static void getTalentInterestedList(final Context context, final TalentInterestedRequestBean requestBean, final HttpResponseHandler<TalentInterestedResponseBean> executionHandler) {
        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;
        AsyncHttpExecutor.getInstance().executePostRequest(TALENT_INTERESTED_LIST, requestBean, TalentInterestedResponseBean.class, option, context, executionHandler);
    }

    public static void getTalentObtainedList(final Context context, final TalentInterestedRequestBean requestBean, final HttpResponseHandler<TalentInterestedResponseBean> executionHandler) {
        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;
        AsyncHttpExecutor.getInstance().executePostRequest(TALENT_OBTAINED_LIST, requestBean, TalentInterestedResponseBean.class, option, context, executionHandler);
    }
}
