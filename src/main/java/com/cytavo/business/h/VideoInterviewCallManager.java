/*
 * Drives video interview calls over the JusTalk Cloud SDK. initJusCall initializes the SDK,
 * registers one static broadcast receiver for its login, auth and call notifications, and logs in
 * with the current user id. startVideoInterview records the peer and asks the server whether the
 * call is allowed. On approval it places the call through MtcCallDelegate, after a confirmation
 * dialog when not on Wi-Fi. The receiver keeps the call id, whether the call connected and the
 * peer in static fields, shows a toast for each termination code and posts state changes to the
 * server through reportCallState, while SDK auth-code requests are answered with a signature
 * fetched from the server.
 */
package com.cytavo.business.h;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.justalkcloud.activity.MyInterviewActivity;
import com.cytavo.business.justalkcloud.bean.MyInterviewResonseBean;
import com.cytavo.business.justalkcloud.bean.RsaSigRequestBean;
import com.cytavo.business.justalkcloud.bean.RsaSigResponseBean;
import com.cytavo.business.justalkcloud.bean.VideoInterviewAuthorityRequestBean;
import com.cytavo.business.justalkcloud.bean.VideoInterviewAuthorityResponseBean;
import com.cytavo.business.justalkcloud.bean.VideoInterviewOperateRequestBean;
import com.cytavo.business.justalkcloud.bean.VideoInterviewOperateResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.justalk.cloud.juscall.FloatWindowService;
import com.justalk.cloud.juscall.JusCallConfig;
import com.justalk.cloud.juscall.MtcCallDelegate;
import com.justalk.cloud.juslogin.LoginDelegate;
import com.justalk.cloud.juspush.MiPush;
import com.justalk.cloud.lemon.MtcApi;
import com.justalk.cloud.lemon.MtcCall;
import com.justalk.cloud.lemon.MtcCallDb;
import com.justalk.cloud.lemon.MtcUe;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VideoInterviewCallManager {

    private static final String TAG = "JusCLoudApi";
    /**
     * These values are sent to the server as the operation type in reportCallState, so they must
     * not be renumbered. reportCallState also tests for STATE_OUTGOING.
     */
    private static final int STATE_OUTGOING = 0;
    private static final int STATE_CANCELED = 1;
    private static final int STATE_REJECTED = 2;
    private static final int STATE_ENDED = 3;
    private static final int STATE_TALKING = 4;
    private static final int STATE_INCOMING = 5;
    private static final int STATE_PEER_HANGUP = 6;
    private static final int STATE_PEER_BUSY = 7;//占线
    /**
     * Login credentials and router address that login() puts into the JSON handed to MtcApi.login.
     */
    public static final String PASSWORD = "YOUR_JUSTALK_PASSWORD";
    public static final String ROUTER_ADDRESS = "http://router.justalkcloud.com:8080";
    public static final String ALT_APP_KEY = "YOUR_JUSTALK_ALT_APP_KEY";
    public static final String APP_KEY = "YOUR_JUSTALK_APP_KEY";
    /**
     * Set by the connecting and talking notifications and cleared after each handled termination;
     * it decides whether status code 1000 is reported as ended or as rejected or cancelled.
     */
    private static boolean callActive = false;//电话是否接通
    private static Context appContext;
    /**
     * Id of the user being called, set by startVideoInterview and startCall and cleared after a
     * handled termination; incoming notifications never set it, so an empty value at termination
     * means no call was placed from here since the last reset.
     */
    private static String peerUid;
    private static String peerName;
    /**
     * callId is read from MtcCallIdKey of the incoming or outgoing notification and is never reset
     * here, so it is 0 only before the first call, which is what logout tests.
     */
    private static int callId, lastCallId, callState;
    /**
     * Set by login() and cleared by logout(); reportCallState sends nothing while it is empty.
     */
    private static String localUid;
    /**
     * Counts consecutive login failures seen by the receiver; the retry rule is in the
     * MtcLoginDidFailNotification branch.
     */
    private static int loginRetryCount = 0;
    private static final int MAX_LOGIN_RETRIES = 20;
    private static int loginRetryLimit = MAX_LOGIN_RETRIES;
    private static Handler loginRetryHandler;

    static {
        // A Handler built without a Looper argument binds to the thread that first loads this
        // class, which must have a Looper; message what 1 re-runs login() as a delayed retry.
        loginRetryHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        login();
                        break;
                }
            }
        };
    }

    private static String authCode;
    /**
     * Server endpoints for the auth signature, call state reports, the interview list and the call
     * permission check.
     */
    private static final String RSA_SIG_PATH = ApiPaths.BASE_URL
            + "/mess/justalkcloud/sig";
    private static final String VIDEO_INTERVIEW_OPERATE_PATH = ApiPaths.BASE_URL
            + "/mess/justalkcloud/videointerviewoperate";
    private static final String INTERVIEW_LIST_PATH = ApiPaths.BASE_URL
            + "/business/job/interview/list";
    private static final String VIDEO_INTERVIEW_AUTHORITY_PATH = ApiPaths.BASE_URL
            + "/mess/justalkcloud/videointerviewauthority";

    /**
     * One receiver handles every action registered in registerCallEvents by comparing the action
     * string, and all state it touches is static, so only one call's state is held at a time.
     */
    private static BroadcastReceiver callEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登录事件
            if (intent.getAction().equals(
                    "MtcLoginOkNotification")) {
                // Login succeeded.
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(100, 800);

                JusCallConfig.setBitrateMode(4);
                // Initialize push service.
                MiPush.start(
                        context.getApplicationContext(),
                        context.getString(R.string.MiPush_AppId),
                        context.getString(R.string.MiPush_AppKey));
            } else if (intent.getAction()
                    .equals("MtcLoginDidFailNotification")) {
                // Retries login one second later at most three times in a row: failures with the
                // counter at 0, 1 and 2 each schedule a retry and raise it to 3, and the fourth
                // failure resets it to 0 without retrying, so a later failure starts a new round.
                if (loginRetryCount < 3) {
                    loginRetryCount++;
                    loginRetryHandler.sendMessageDelayed(
                            loginRetryHandler.obtainMessage(1), 1000);
                } else {
                    loginRetryCount = 0;
                }
            } else if (intent.getAction().equals(
                    "MtcDidLogoutNotification")) {
                // Both logout notifications call logout(), whose localUid guard turns the second
                // call into a no-op.
                logout();
            } else if (intent.getAction().equals(
                    "MtcLogoutedNotification")) {
                logout();
            } else if (intent.getAction().equals(
                    "MtcCallDidTermNotification")) {
                // While FloatWindowService.sIsShow is set the termination is ignored entirely, so
                // callActive and peerUid keep their values.
                if (!FloatWindowService.sIsShow) {
                    lastCallId = callId;
                    String extraInfo = intent
                            .getStringExtra("extra_info");
                    try {
                        JSONTokener jsonParser = new JSONTokener(extraInfo);
                        JSONObject jsonObject = (JSONObject) jsonParser
                                .nextValue();
                        // The status code from extra_info picks the toast and the reported state;
                        // codes not listed get only the resets below.
                        int code = jsonObject.getInt("MtcCallStatusCodeKey");
                        switch (code) {
                            case 1000:
                                // Every outcome here reports with localUid as sender: a connected
                                // call gives ENDED, an unconnected call with no peerUid recorded
                                // gives REJECTED, and an unconnected call with a peerUid gives
                                // CANCELED.
                                if (callActive) {
                                    //已建立通信后，自己挂断
                                    ToastFactory.showToast(context, "通话结束");
                                    callState = STATE_ENDED;
                                    reportCallState(context, callState, localUid);
                                } else {
                                    //通信未建立，自己挂断
                                    if (StringUtils.isEmpty(peerUid)) {
                                        ToastFactory.showToast(context, "已拒绝，通话结束");
                                        callState = STATE_REJECTED;
                                        reportCallState(context, callState, localUid);
                                    } else {
                                        ToastFactory.showToast(context, "通话已取消");
                                        callState = STATE_CANCELED;
                                        reportCallState(context, callState, localUid);
                                    }
                                }
                                break;
                            case 1109:
                                ToastFactory.showToast(context, "同时呼叫对方，已经有一个呼入到达了");
                                break;
                            case 1200:
                                ToastFactory.showToast(context, "服务器异常结束");
                                break;
                            case 1215:
                                ToastFactory.showToast(context, "通话超过最长时间限制");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reset after reporting because reportCallState reads peerUid while building
                    // its request.
                    callActive = false;
                    peerUid = null;
                }
            } else if (intent.getAction().equals(
                    "MtcCallTermedNotification")) {
                // Same parsing as the branch above, but states are reported with peerUid as
                // sender, except busy (1001), which uses localUid.
                if (!FloatWindowService.sIsShow) {
                    lastCallId = callId;
                    String extraInfo = intent
                            .getStringExtra("extra_info");
                    try {
                        JSONTokener jsonParser = new JSONTokener(extraInfo);
                        JSONObject jsonObject = (JSONObject) jsonParser
                                .nextValue();
                        int code = jsonObject.getInt("MtcCallStatusCodeKey");
                        switch (code) {
                            case 1000:
                                // For code 1000 the call ended from the peer's side: ENDED if it
                                // had connected, otherwise REJECTED.
                                if (callActive) {
                                    ToastFactory.showToast(context, "对方已挂断，通话结束");
                                    callState = STATE_ENDED;
                                    reportCallState(context, callState, peerUid);
                                } else {
                                    ToastFactory.showToast(context, "对方已挂断");
                                    callState = STATE_REJECTED;
                                    reportCallState(context, callState, peerUid);
                                }
                                break;
                            case 1109:
                                ToastFactory.showToast(context, "同时呼叫对方，已经有一个呼入到达了");
                                break;
                            case 1101:
                                //对方不在线
                                ToastFactory.showToast(context, "对方不在线");
                                break;
                            case 1100:
                                // Code 1100 shows its toast only when a peer was recorded but
                                // reports PEER_HANGUP in both cases.
                                if (!StringUtils.isEmpty(peerUid)) {
                                    ToastFactory.showToast(context, "对方手机可能未在身边，请稍候再试");
                                }
                                callState = STATE_PEER_HANGUP;
                                reportCallState(context, callState, peerUid);
                                break;
                            case 1200:
                                ToastFactory.showToast(context, "服务器异常结束");
                                break;
                            case 1215:
                                ToastFactory.showToast(context, "通话超过最长时间限制");
                                break;
                            case 1002:
                                ToastFactory.showToast(context, "对方拒绝了您的视频面试请求");
                                callState = STATE_REJECTED;
                                reportCallState(context, callState, peerUid);
                                break;
                            case 1001:
                                //占线
                                ToastFactory.showToast(context, "对方正在视频中，请稍候再试~");
                                callState = STATE_PEER_BUSY;
                                reportCallState(context, callState, localUid);
                                break;
                        }
                        // These resets run only after a successful parse; a JSONException skips
                        // both.
                        callActive = false;
                        peerUid = null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (intent.getAction().equals(
                    "MtcUeAuthorizationRequireNotification")) {
                // 鉴权事件
                // 此处应为应用获取AuthCode的逻辑，之后调用MtcUe.Mtc_UePromptAuthCode(AuthCode)接口将AuthCode赋值给SDK
                try {
                    // The SDK needs an auth code, so its URI and nonce are sent to the server and
                    // the returned signature is handed back in requestAuthCode; a parse error is
                    // only logged and the SDK gets no answer.
                    String extraInfo = intent
                            .getStringExtra("extra_info");
                    JSONTokener jsonParser = new JSONTokener(extraInfo);
                    JSONObject jsonObject = (JSONObject) jsonParser
                            .nextValue();
                    String peerUri = jsonObject
                            .getString("MtcUeUriKey");
                    String pNonce = jsonObject
                            .getString("MtcUeAuthNonceKey");
                    requestAuthCode(context, peerUri, pNonce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals(
                    "MtcUeAuthorizationExpiredNotification")) {
                // AuthCode过期通知
                MtcUe.Mtc_UeRefreshAuth();
            } else if (intent.getAction()
                    .equals("MtcCallVideoReceiveStatusChangedNotification")) {
                // 视频接收状态变化的通知
            } else if (intent.getAction()
                    .equals("MtcUeAuthorizationRefreshOkNotification")) {
                // AuthCode刷新成功通知
            } else if (intent.getAction().equals(
                    "MtcCallConnectingNotification")) {
                // 呼叫中（主叫）
                callActive = true;
            } else if (intent.getAction().equals(
                    "MtcCallTalkingNotification")) {
                // 通话中
                callActive = true;
                // Talking marks the call connected, so a later code 1000 reports ENDED rather than
                // REJECTED or CANCELED.
                callState = STATE_TALKING;
                reportCallState(context, callState, localUid);
            } else if (intent.getAction().equals(
                    "MtcCallAlertedNotification")) {
                // 响铃中（被叫）
            } else if (intent.getAction().equals(
                    "MtcCallIncomingNotification")) {
                // Incoming and outgoing both take callId from MtcCallIdKey; if parsing fails, the
                // previous callId stays and is still the one reported.
                String extraInfo = intent
                        .getStringExtra("extra_info");
                try {
                    JSONTokener jsonParser = new JSONTokener(extraInfo);
                    JSONObject jsonObject = (JSONObject) jsonParser
                            .nextValue();
                    callId = jsonObject.getInt("MtcCallIdKey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callState = STATE_INCOMING;
                reportCallState(context, callState, localUid);
            } else if (intent.getAction().equals(
                    "MtcCallOutgoingNotification")) {
                String extraInfo = intent
                        .getStringExtra("extra_info");
                try {
                    JSONTokener jsonParser = new JSONTokener(extraInfo);
                    JSONObject jsonObject = (JSONObject) jsonParser
                            .nextValue();
                    callId = jsonObject.getInt("MtcCallIdKey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callState = STATE_OUTGOING;
                reportCallState(context, callState, localUid);
            }
        }
    };

    /**
     * Ends the stored callId with status 1000 and an empty reason, then has the delegate end any
     * remaining calls; callId itself is not cleared.
     */
    public static void terminateCall() {
        MtcCall.Mtc_CallTerm(callId, 1000, "");
        MtcCallDelegate.termAll();
    }

    /**
     * This is true once login() has read a non-empty user id, until logout(). It does not wait
     * for MtcLoginOkNotification.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(localUid);
    }

    /**
     * localUid is set before login is attempted, and that is all isLoggedIn checks. The same user
     * id serves as the login URI, and the JSON carries password, router address and app key. The
     * RTT range and bitrate mode set here are overwritten on MtcLoginOkNotification.
     */
    public static void login() {
        localUid = CytavoApp.getCurrentUserId();
        MtcCallDb.Mtc_CallDbSetVideoNackRttRange(500, 800);
        JusCallConfig.setBitrateMode(3);
        String uri = CytavoApp.getCurrentUserId();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key_password", PASSWORD);
            jsonObject.put("key_network_address",
                    ROUTER_ADDRESS);
            jsonObject.put("key_app_key", APP_KEY);
            MtcApi.login(uri, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while localUid is set: it ends the current call first when one has been seen
     * (callId non-zero), then logs out and clears localUid so repeat calls do nothing.
     */
    public static void logout() {
        if (!TextUtils.isEmpty(localUid)) {
            if (callId != 0) {
                terminateCall();
            }
            MtcApi.logout();
            localUid = null;
        }
    }

    /**
     * Removes the single receiver from every filter registerCallEvents added; appContext stays
     * set.
     */
    public static void unregisterCallEvents(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(callEventReceiver);
    }

    /**
     * Both localUid and peerUid must hold decimal integers, since each goes through
     * Integer.parseInt. Nothing is sent unless context is an Activity. The request itself is
     * posted with appContext, which registerCallEvents sets.
     */
    private static void requestVideoInterviewAuthority(final Context context) {
        VideoInterviewAuthorityRequestBean requestBean = new VideoInterviewAuthorityRequestBean();
        requestBean.senderUid = Integer.parseInt(localUid);
        requestBean.receiverUid = Integer.parseInt(peerUid);
        if (context instanceof Activity) {
            final LoadingDialog loadingDialog = new LoadingDialog((Activity) context);
            loadingDialog.setCanceledOnTouchOutside(true);
            Activity activity = (Activity) context;
            // The dialog is shown only while the activity is not finishing, but onFinish closes it
            // either way.
            if (!activity.isFinishing()) {
                loadingDialog.show();
            }

            RequestManager.getInstance().post(VIDEO_INTERVIEW_AUTHORITY_PATH, requestBean, VideoInterviewAuthorityResponseBean.class,
                    null, VideoInterviewCallManager.appContext, new ResponseHandler<VideoInterviewAuthorityResponseBean>() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (loadingDialog != null) {
                                loadingDialog.close();
                            }
                        }

                        @Override
                        public void onSuccess(VideoInterviewAuthorityResponseBean response) {
                            // Code 0 grants the call: on Wi-Fi it starts at once, on another
                            // network a dialog shows the video call hint and starts it only on
                            // confirm, and with no network only a toast appears.
                            if (response.code == 0) {
                                if (ProfileNavigator.isNetworkAvailable(context)) {
                                    if (ProfileNavigator.isWifiConnected(context)) {
                                        startCall(String.valueOf(peerUid), AppState.currentUser.getUserName(), peerName, true, null);
                                    } else {
                                        final CustomDialog dialog = new CustomDialog(context);
                                        dialog.setTitle(R.string.prompt);
                                        dialog.setMessage(R.string.video_call_hint);
                                        dialog.setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                startCall(String.valueOf(peerUid), AppState.currentUser.getUserName(), peerName, true, null);
                                            }
                                        });
                                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                } else {
                                    ToastFactory.showToast(context, "请确认网络已经连接");
                                }
                            } else {
                                // On refusal the server's msg is shown when present; otherwise
                                // type 0 means the peer's privacy setting blocks interviews and -1
                                // means the peer's app is too old, and any other type or null data
                                // shows nothing.
                                if (response.data != null) {
                                    if (StringUtils.isEmpty(response.data.msg)) {
                                        if (response.data.type == 0) {
                                            //对方设置了隐私权限，您不能向对方发起视频面试
                                            ToastFactory.showToast(context, "对方设置了隐私权限，您不能向对方发起视频面试");
                                        } else if (response.data.type == -1) {
                                            //提示“对方APP版本过低，需升级至最新版大街APP”
                                            ToastFactory.showToast(context, "对方APP版本过低，需升级至最新版大街APP");
                                        }
                                    } else {
                                        ToastFactory.showToast(context, response.data.msg);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Registers the one receiver once per notification name, fifteen filters in all; appContext is
     * taken from the application context for the toasts and requests made later.
     */
    public static void registerCallEvents(Context context) {
        // Login & Logout
        LocalBroadcastManager.getInstance(context).registerReceiver(callEventReceiver,
                new IntentFilter(
                        "MtcLoginOkNotification"));

        LocalBroadcastManager.getInstance(context).registerReceiver(callEventReceiver,
                new IntentFilter(
                        "MtcLoginDidFailNotification"));
        LocalBroadcastManager.getInstance(context).registerReceiver(callEventReceiver,
                new IntentFilter(
                        "MtcDidLogoutNotification"));
        LocalBroadcastManager.getInstance(context).registerReceiver(callEventReceiver,
                new IntentFilter(
                        "MtcLogoutedNotification"));

        // Call termination
        LocalBroadcastManager.getInstance(context).registerReceiver(
                callEventReceiver,
                new IntentFilter(
                        "MtcCallDidTermNotification"));
        LocalBroadcastManager.getInstance(context).registerReceiver(
                callEventReceiver,
                new IntentFilter(
                        "MtcCallTermedNotification"));

        // Authcode
        LocalBroadcastManager.getInstance(context).registerReceiver(
                callEventReceiver,
                new IntentFilter(
                        "MtcUeAuthorizationRequireNotification"));
        LocalBroadcastManager.getInstance(context).registerReceiver(
                callEventReceiver,
                new IntentFilter(
                        "MtcUeAuthorizationExpiredNotification"));
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(callEventReceiver,
                        new IntentFilter(
                                "MtcCallVideoReceiveStatusChangedNotification"));
        LocalBroadcastManager.getInstance(context).registerReceiver(
                callEventReceiver,
                new IntentFilter(
                        "MtcUeAuthorizationRefreshOkNotification"));

        // Call Callback
        LocalBroadcastManager.getInstance(context).registerReceiver(callEventReceiver,
                new IntentFilter("MtcCallConnectingNotification"));
        LocalBroadcastManager.getInstance(context).registerReceiver(callEventReceiver,
                new IntentFilter("MtcCallTalkingNotification"));
        LocalBroadcastManager.getInstance(context).registerReceiver(callEventReceiver,
                new IntentFilter("MtcCallAlertedNotification"));
        LocalBroadcastManager.getInstance(context).registerReceiver(callEventReceiver,
                new IntentFilter("MtcCallIncomingNotification"));
        LocalBroadcastManager.getInstance(context).registerReceiver(callEventReceiver,
                new IntentFilter("MtcCallOutgoingNotification"));
        appContext = context.getApplicationContext();
    }

    /**
     * Posts the interview list query with the progress option on and passes the response straight
     * to the caller's handler.
     */
    public static void fetchInterviewList(final Context context, MyInterviewActivity.RequestBean bean,
                                          ResponseHandler<MyInterviewResonseBean> responseHandler) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.showProgress = true;
        RequestManager.getInstance().post(INTERVIEW_LIST_PATH, bean,
                MyInterviewResonseBean.class, requestOptions,
                context, responseHandler);
    }

    /**
     * 视频面试入口
     */
    public static void startVideoInterview(String userUid, String name, Context context) {
        // The call service's login gives localUid, which the authority check reads.
        if (!isLoggedIn()) {
            initJusCall(context);
        }
        // The peer fields are set before the check because requestVideoInterviewAuthority parses
        // peerUid and the call it may start uses both.
        peerUid = userUid;
        peerName = name;
        requestVideoInterviewAuthority(context);
    }

    /**
     * SDK setup runs only when LoginDelegate.init returns 1: it turns off the float window
     * permission check, sets up the call delegate and back intent action, then registers the
     * receiver before login so login results are caught. Other return codes, and any exception,
     * skip login and leave localUid unchanged.
     */
    public static void initJusCall(Context context) {
        try {
            int retCode = LoginDelegate.init(context, APP_KEY);
            if (retCode == 1) {
                JusCallConfig.setCapacityEnabled("check_float_window_permission", false);
                MtcCallDelegate.init(context);
                JusCallConfig.setBackIntentAction("com.justalk.cloud.sample.call.action.backfromcall");
                // Register all events so we can catch them anywhere.
                VideoInterviewCallManager.registerCallEvents(context);
                // Login to cloud.
                VideoInterviewCallManager.login();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the SDK's URI and nonce; only a zero code with data passes the returned sig to
     * Mtc_UePromptAuthCode and keeps it in authCode, and any other outcome sends nothing back to
     * the SDK.
     */
    private static void requestAuthCode(Context context, final String peerUri, final String pNonce) {
        RsaSigRequestBean requestBean = new RsaSigRequestBean();
        requestBean.id = peerUri;
        requestBean.nonce = pNonce;
        RequestManager.getInstance().post(RSA_SIG_PATH, requestBean, RsaSigResponseBean.class, null, context, new ResponseHandler<RsaSigResponseBean>() {
            @Override
            public void onSuccess(RsaSigResponseBean response) {
                if (response.code == 0) {
                    if (response.data != null) {
                        authCode = response.data.sig;
                        MtcUe.Mtc_UePromptAuthCode(authCode);
                    }
                }
            }
        });
    }

    /**
     * 呼叫
     */
    private static void startCall(String peerUri, String fromUris, String name,
                                  boolean videoCall, Map<String, String> extraHeaders) {
        // Records the peer, then refuses to call while FloatWindowService.sIsShow is set; from
        // requestVideoInterviewAuthority, fromUris carries the caller's user name rather than an
        // id.
        peerUid = peerUri;
        peerName = name;
        if (FloatWindowService.sIsShow) {
            //当前正在视频中，请挂断后再试~
            ToastFactory.showToast(appContext, "当前正在视频中，请挂断后再试~");
        } else {
            MtcCallDelegate.call(peerUri, fromUris, name, videoCall, extraHeaders);
        }
    }

    /**
     * Reports the given call state of the current call to the server.
     */
    private static void reportCallState(Context context, int callState, String fromUid) {
        // Skips reporting while logged out. Sender and receiver follow fromUid: equal to localUid
        // makes this side the sender and the peer, if known, the receiver; equal to peerUid swaps
        // them; anything else leaves both unset. Example: localUid "12", peerUid "34", fromUid
        // "34" gives sender 34 and receiver 12.
        if (callState >= 0 && !StringUtils.isEmpty(localUid)) {
            VideoInterviewOperateRequestBean requestBean = new VideoInterviewOperateRequestBean();
            requestBean.callId = callId;
            requestBean.type = callState;
            if (localUid.equals(fromUid)) {
                requestBean.senderUid = Integer.valueOf(localUid);
                if (!StringUtils.isEmpty(peerUid)) {
                    requestBean.receiverUid = Integer.valueOf(peerUid);
                }
            } else {
                if (!StringUtils.isEmpty(peerUid) && peerUid.equals(fromUid)) {
                    requestBean.senderUid = Integer.valueOf(peerUid);
                    requestBean.receiverUid = Integer.valueOf(localUid);
                }
            }
            RequestManager.getInstance().post(VIDEO_INTERVIEW_OPERATE_PATH, requestBean, VideoInterviewOperateResponseBean.class,
                    null, context, new ResponseHandler<VideoInterviewOperateResponseBean>() {
                        @Override
                        public void onSuccess(VideoInterviewOperateResponseBean response) {
                            if (response.code == 0) {
                                loginRetryCount = 0;
                            } else {
                                // callState here is the parameter, which shadows the field. Only a
                                // failed OUTGOING report shows a toast, using the server's msg
                                // when present and a generic failure message otherwise; failed
                                // reports of other states are silent.
                                if (callState == STATE_OUTGOING) {
                                    if (response.data != null && !StringUtils.isEmpty(response.data.msg)) {
                                        ToastFactory.showToast(appContext, response.data.msg);
                                    } else {
                                        //操作失败，请检查网络并重试
                                        ToastFactory.showToast(appContext, "操作失败，请检查网络并重试");
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
