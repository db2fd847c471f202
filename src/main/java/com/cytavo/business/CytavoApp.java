/*
 * Sets up the app process when Android creates the Application: onCreate runs initApp, which
 * records the singleton, creates storage folders, and loads the stored user and the device and
 * screen data into static fields. initApp also builds the two request executors, initialises the
 * map, image loader, crash handler and push libraries, and registers this object on EventBus. A
 * lifecycle listener reports each foreground and background switch to the server. The rest of the
 * class is main-thread EventBus subscribers: other users' profiles are cached, finished media
 * uploads become chat messages sent through IMService or are marked failed, and unread-count
 * events trigger a server sync. Non-zero response codes and request errors lead to re-login,
 * toasts, error reports and failed IM messages. The public static fields and getCurrentUserId
 * depend on initApp having run.
 */
package com.cytavo.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.stack.ActivityLifecycleMonitor;
import app.stack.ActivityStack;
import app.constants.StoragePaths;
import app.database.AppPrefs;
import app.database.DatabaseCenter;
import app.core.base.resource.ResourceManager;
import app.core.base.startup.StartupInitializer;
import app.base.util.AppEnv;

import com.baidu.mapapi.SDKInitializer;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.EventPoster;
import com.cytavo.lib.network.HttpErrorReporter;
import com.cytavo.lib.network.RequestInfo2;
import com.cytavo.lib.network.NetworkManager;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.official.bean.AppStatusRequestBean;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.ProfileRequestBean;
import com.cytavo.official.bean.ProfileResponseBean;
import com.cytavo.official.bean.SyncUnreadCountMessagesRequestBean;
import com.cytavo.official.cache.im.dao.DaoUtils;
import com.cytavo.official.cache.im.dao.MManagerDao;
import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.eventbus.SyncUnreadCountMessagesEvent;
import com.cytavo.official.cache.im.http.request.AudioSendRequest;
import com.cytavo.official.cache.im.http.request.IMBaseSendRequest;
import com.cytavo.official.cache.im.http.request.ImageSendRequest;
import com.cytavo.official.cache.im.http.response.FileUploadResponseBean;
import com.cytavo.official.cache.im.model.MAudio;
import com.cytavo.official.cache.im.model.MImage;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.model.MProfile;
import com.cytavo.official.cache.im.util.IMConstant;
import com.cytavo.official.commons.Constants;
import com.cytavo.official.eventbus.RequestLocationEvent;
import com.cytavo.official.eventbus.UpdateSimpleUserInfo;
import com.cytavo.official.eventbus.UploadErrorEventInChat;
import com.cytavo.official.service.IMService;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.Utility;
import com.cytavo.official.util.AsyncTaskRunner;
import com.cytavo.official.util.AssetUtils;
import com.cytavo.official.util.AppEnvironment;
import com.cytavo.official.util.Logger;
import com.cytavo.official.widget.ToastFactory;
import com.justalk.cloud.juslogin.LoginDelegate;
import com.justalk.cloud.juspush.MiPush;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The process-wide Application object. initApp stores it in the static instance field, which the
 * static helpers and several requests below use as their context, so they expect onCreate to have
 * run.
 */
public class CytavoApp extends Application implements LoginDelegate.InitStat {
	public static final String TAG = "CytavoApp";
    /**
     * Filled by initDeviceInfo during initApp and zero before that.
     */
    public static int appVersionCode;
    private static CytavoApp instance;
    /**
     * Copied from the stored user in initUser, and only when that user's token is non-empty;
     * otherwise it keeps its earlier value, initially null.
     */
    public static String userToken;
    public static String userNickname = "";
    public static String userMobile = "";
    /**
     * Copied from the stored user in initUser; it stays 0 when no user was stored.
     */
    public static int userIdentity;
    public static String userCity = "";
    public static String userIndustry = "";
    public static String deviceId;
    /**
     * Pixel size and density of the default display, read once by initScreenMetrics at startup.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    /**
     * Executor used by requestProfile; the other requests here go through the RequestManager
     * singleton instead.
     */
    public NetworkManager requestManager;
    /** The official-package request executor (com.cytavo.official.http). */
    public com.cytavo.official.http.HttpExecutor httpExecutor;
    /** Class of the screen whose request runs now, set by the official executors. */
    public static String requestClassName;
    /** Last location (LocationManager); sent in the official request headers. */
    public static String mLo, mLt, mCity, mAddr;
    public static String mImsi;
    public static String mProtocolVersion;
    public List<List<Friend>> friendLists;
    /** Position conditions of the chance screens, loaded by ChancePositionFragment. */
    public ArrayList<MessageIndexBean> positionConditionListData;
    /**
     * Set from outside through setImService and null until then.
     */
    private IMService imService;
    /**
     * Created lazily by initManagerDao, and only when hasValidUserId is true, so it can stay null;
     * saveProfile then skips the write.
     */
    private MManagerDao managerDao;
    /**
     * Cancelled in onTerminate; a cancelled java.util.Timer cannot schedule tasks again.
     */
    private final Timer locationTimer = new Timer();
    private TimerTask locationTask;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Returns whether the monitor registered for instance sees the app in the foreground. The
     * ticket-invalid handler uses it to decide whether to open the login screen.
     */
    public static boolean isLogin() {
        return ActivityLifecycleMonitor.register(instance).isForeground();
    }

    public static void initStorageDirs() {
        // Creates the app's external root before its cache child, then the download and image
        // cache folders.
        AssetUtils.ensureDir(StoragePaths.EXTERNAL_ROOT + "/Cytavo");
        AssetUtils.ensureDir(StoragePaths.EXTERNAL_ROOT + "/Cytavo/cache");
        AssetUtils.ensureDir(StoragePaths.DOWNLOAD_DIR);
        AssetUtils.ensureDir(StoragePaths.IMAGE_CACHE_DIR);
    }

    public static CytavoApp getInstance() {
        return instance;
    }

    /**
     * get current user's id
     *
     * @return current user's id, or the stored user id if no user is loaded
     */
    public static String getCurrentUserId() {
        // The loaded user's id is converted with + "", which gives a non-null string such as "42".
        // The preference uid is therefore used only when no user is loaded, and that fallback
        // dereferences instance, so initApp must have run.
        String id = null;
        if (null != AppState.currentUser) {
            id = AppState.currentUser.getUserId() + "";
        }
        if (id == null) {
            id = instance.getStoredUserId();
        }
        return id;
    }

    private void initDeviceInfo() {
        // Fills the device id and version code statics, then the screen metrics.
        deviceId = com.cytavo.official.util.ProfileNavigator.getDeviceId(this);
        appVersionCode = com.cytavo.official.util.ProfileNavigator.getAppVersionCode(this);
        initScreenMetrics();
    }

    private void startLocationTimer() {
        locationTask = new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RequestLocationEvent());
            }
        };
        int locationDuration = 1000 * 60 * 5; // 5 minutes
        locationTimer.schedule(locationTask, 0, locationDuration);
    }

    private void initManagerDao() {
        // Leaves managerDao unchanged, possibly null, when there is no valid user id.
        if (hasValidUserId()) {
            this.managerDao = DaoUtils.getManagerDao(this);
        }
    }

    private void initScreenMetrics() {
        // Fills dm from the default display; the height and width are in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        screenDensity = dm.density;
    }

    private void initUser() {
        // The AppState user and Utility.userinfor are assigned together under the AppState class
        // lock. Both can be null when the database holds no user.
        synchronized (AppState.class) {
            AppState.currentUser = new DatabaseCenter(this).getUserDao().getUser();
            Utility.userinfor = AppState.currentUser;
        }
        if (AppState.currentUser != null) {
            // An empty stored token leaves any earlier userToken in place instead of clearing it.
            if (!StringUtils.isEmpty(AppState.currentUser.getT())) {
                userToken = AppState.currentUser.getT();
            }
            // Appending "" makes the identity a non-empty string, so this check passes whenever a
            // user was loaded.
            if (!StringUtils.isEmpty(AppState.currentUser.getIdentity() + "")) {
                userIdentity = AppState.currentUser.getIdentity();
            }
        }
    }

    public static boolean hasValidUserId() {
        // Returns false when the id is "0" or empty, for example a loaded user with id 0, or no
        // user and no stored uid. getCurrentUserId is called once for each test.
        return !"0".equals(getCurrentUserId()) && !StringUtils.isEmpty(getCurrentUserId());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex in attachBaseContext, which runs before onCreate and so before initApp
        // loads the other classes.
        MultiDex.install(this);
    }

    public IMService getImService() {
        return imService;
    }

    public String getStoredUserId() {
        // The uid kept in AppPrefs; getCurrentUserId falls back to it.
        return AppPrefs.getInstance(this).getUid();
    }

    void initApp() {
        // Set first, because the getCurrentUserId fallback, isLogin and the lifecycle listener
        // below all use instance.
        instance = (CytavoApp) getApplicationContext();
        initStorageDirs();
        initUser();
        initDeviceInfo();
        requestManager = new NetworkManager(getApplicationContext());
        httpExecutor = new com.cytavo.official.http.HttpExecutor(getApplicationContext());
        StartupInitializer.getInstance(getApplicationContext()).initialize();

        AppEnv.init(this, new AppEnvironment());
        initExtras();

        SDKInitializer.initialize(getApplicationContext());
        initImageLoader(getApplicationContext());
        // Registers every @Subscribe method of this class; each runs on the main thread, and
        // onTerminate unregisters them.
        EventBus.getDefault().register(this);
        CrashHandler.install(this);

        com.cytavo.lib.network.HttpErrorReporter.getInstance(this);

        MiPush.setCallPushParm();

        // Each switch to the foreground sends a heartbeat and status 1; each switch to the
        // background sends status 2.
        ActivityLifecycleMonitor.register(
                instance).setStack(new ActivityLifecycleMonitor.StackListener() {
            @Override
            public void onForeground() {
                requestHeartbeat();
                reportAppStatus(1);
            }

            @Override
            public void onBackground() {
                reportAppStatus(2);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestLocationEvent event) {
        EasyPermissions.hasPermissions(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onTerminate() {
        // Stops the timer, releases shared resources, stops event delivery and tears down the
        // login delegate before the framework call.
        locationTimer.cancel();

        ResourceManager.getInstance(this).release();

        EventBus.getDefault().unregister(this);
        LoginDelegate.destroy();
        super.onTerminate();
    }

    private void initExtras() {
    }

    private void initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The guard keeps the first configuration if this runs again, instead of re-initialising
        // the singleton.
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
            imageLoader.init(config);
        }
    }

    public void requestProfileSilently(int uid) {
        // Same as requestProfile, but with the progress UI turned off.
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        requestProfile(uid, options);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileResponseBean bean) {
        if (null == bean) {
            return;
        }
        MProfile profile = bean.data;
        if (null != profile) {
            // The current user's own profile is not cached. With current id "42", a profile with
            // uid 42 returns here, and any other uid goes to saveProfile.
            if (profile.getUid() == StringUtils.toLong(getCurrentUserId())) {
                return;
            }
            saveProfile(profile);
        }
    }

    public void setImService(IMService imService) {
        this.imService = imService;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileUploadResponseBean bean) {
        if (null == bean) {
            return;
        }

        RequestInfo request = bean.requestParams;

        // Handles only uploads started with CytavoApp as the context, so uploads started elsewhere
        // are left alone.
        if (request.contextClass != CytavoApp.class) {
            return;
        }

        FileUploadResponseBean.FileUploadInternResponseBean data = bean.data;
        if (null == data) {
            return;
        }

        // The upload request carries the pending chat message in its tempData field.
        MMessage message = (MMessage) request.config.tempData;

        // Here errorCode in the request config marks the media kind: 1 turns the message into an
        // image and 2 into audio; other values send nothing. Server code 1 shows a toast and marks
        // the message failed; other codes are ignored.
        switch (bean.code) {
            case 0:
                if (request.config.errorCode == 1) {
                    MImage image = new MImage();
                    image.url = data.url;
                    message.content = image.toJsonObject();
                    ImageSendRequest img = new ImageSendRequest();
                    // The message content gets data.url, while the send request carries data.uri.
                    img.url = data.uri;
                    sendImMessage(message, img);
                } else if (request.config.errorCode == 2) {
                    MAudio audio = new MAudio();
                    audio.url = data.url;
                    // The duration is read from the message's audio content before that content is
                    // replaced.
                    audio.duration = message.getContent(MAudio.class).duration;
                    message.content = audio.toJsonObject();
                    AudioSendRequest audioReq = new AudioSendRequest();
                    audioReq.duration = String.valueOf(audio.duration);
                    audioReq.url = audio.url;
                    sendImMessage(message, audioReq);
                }
                break;
            case 1:
                ToastFactory.showToast(getApplicationContext(), "上传失败");
                markMessageFailed(message);
                break;
            default:
                break;
        }
    }

    /**
     * The lifecycle listener in initApp sends type 1 on foreground and 2 on background. No
     * progress is shown, and on success only the result code is logged.
     */
    public void reportAppStatus(final int type) {
        AppStatusRequestBean bean = new AppStatusRequestBean();
        bean.type = type;
        RequestOptions ro = new RequestOptions();
        ro.showProgress = false;
        RequestManager.getInstance().post(ApiPaths.APP_STATUS, bean, BaseResponseBean.class, ro, instance, new ResponseHandler<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean result) {

                super.onSuccess(result);
                Logger.logInfo(TAG, "onSuccess: " + result.code + "--type: " + type);
            }
        });
    }

    public void requestHeartbeat() {
        // Posts empty common parameters; the success handler ignores the result.
        RequestManager.getInstance().post(ApiPaths.HEARTBEAT, new CommonRequestParams(),
                BaseResponseBean.class, new RequestOptions(false), instance, new ResponseHandler<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean result) {
                    }
                });
    }

    public void requestProfile(int uid, RequestOptions options) {
        ProfileRequestBean bean = new ProfileRequestBean();
        bean.uid = uid;
        // Unlike the other requests, this goes through requestManager, with this Application as
        // the context.
        requestManager.post(ApiPaths.PROFILE, bean, ProfileResponseBean.class, this, options);
    }

    public void saveProfile(final MProfile profile) {
        // Called first because managerDao is created lazily. Without a valid user id it stays
        // null, and the runnable writes nothing and posts nothing.
        initManagerDao();
        AsyncTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (null != managerDao) {
                    // insertOrReplace overwrites a row with the same key, so a repeated profile
                    // updates it instead of adding a duplicate. UpdateSimpleUserInfo is posted
                    // only after the write.
                    managerDao.getDaoSession().getMProfileDao().insertOrReplace(profile);
                    UpdateSimpleUserInfo r = new UpdateSimpleUserInfo();
                    r.mProfile = profile;
                    EventBus.getDefault().post(r);
                }
            }
        });
    }

    private void sendImMessage(MMessage message, IMBaseSendRequest request) {
        // Hands the message and its typed send request to IMService as extras of a started-service
        // Intent with this action.
        Intent intent = new Intent(this, IMService.class);
        intent.setAction("COM.PHOTO_ME.MOBILE.ANDROID.IM.SEND");
        intent.putExtra("message", message);
        intent.putExtra("request", request);
        startService(intent);
    }

    private void handleSendFailure(RequestInfo request) {
        String path = request.url;
        MMessage message = null;

        // Only requests to the file or media IM upload endpoints carry a chat message in tempData,
        // so failures on other paths are ignored.
        if (path.endsWith(ApiPaths.IM_FILE_UPLOAD)
                || path.endsWith(ApiPaths.IM_MEDIA_UPLOAD)) {
            message = (MMessage) request.config.tempData;
            markMessageFailed(message);
        }
    }

    private void markMessageFailed(MMessage message) {
        // Stores the send-failed status for the message's local row and peer, then posts
        // UploadErrorEventInChat carrying the message.
        MMessageDao.getInstance().updateStatus(message.sqliteId, IMConstant.MSG_STATUS_SEND_FAIL, message.toUid);

        UploadErrorEventInChat fileUpload = new UploadErrorEventInChat();
        fileUpload.message = message;
        EventBus.getDefault().post(fileUpload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestParamsHolder holder) {
        RequestInfo request = holder.requestInfo;

        // Failures of requests started from other contexts are left alone here.
        if (request.contextClass != CytavoApp.class) {
            return;
        }

        handleSendFailure(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncUnreadCountMessagesEvent event) {
        final int uid = event.uid;
        final int maxMsgId = event.originMaxMsgId;

        // Ignores invalid uids and the current user's own id. The database query then runs on a
        // new thread, because this handler runs on the main thread.
        if (uid <= 0) {
            return;
        }

        if (uid == com.cytavo.official.util.StringUtils
                .toLong(getCurrentUserId())) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                final MMessage lastMessage = MMessageDao.getInstance().queryLastestMessage(uid);
                if (null == lastMessage) {
                    return;
                }

                int fromMsgId = lastMessage.id;
                // Syncs only when the local latest message is newer. With originMaxMsgId 100 and a
                // local last id of 120, msgId 120 is posted; an origin of 120 or more stops here.
                if (maxMsgId >= fromMsgId) {
                    return;
                }

                SyncUnreadCountMessagesRequestBean requestBean = new SyncUnreadCountMessagesRequestBean();
                requestBean.msgId = fromMsgId;
                requestBean.uid = uid;

                RequestOptions options = new RequestOptions();
                options.showProgress = false;

                // Both handlers only call the base class, so the result has no further effect
                // here.
                RequestManager.getInstance().post(ApiPaths.SYNC_UNREAD_COUNT_MESSAGES, requestBean,
                        BaseResponseBean.class, options, CytavoApp.this,
                        new ResponseHandler<BaseResponseBean>() {
                            @Override
                            public void onSuccess(BaseResponseBean result) {
                                super.onSuccess(result);
                            }

                            @Override
                            public void onFailed(String msg) {
                                super.onFailed(msg);
                            }
                        });
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResponseBean bean) {
        if (bean == null) {
            return;
        }
        //服务器返回125 ticket失效时候重登录
        if (bean.code == 0) {
            // Success needs no handling. Every other code, ticket invalid included, continues to
            // the message toast and failure posting below.
            return;
        } else if (bean.code == Constants.RESPONSE_CODE_TICKET_INVALID) {
            // Ends the video-interview login. When a user id exists it shows the tip, and if
            // isLogin is true it opens the login screen from the top activity, or from the
            // Application with FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs.
            VideoInterviewCallManager.logout();
            if (CytavoApp.hasValidUserId()) {
                ToastFactory.showToast(getApplicationContext(), getApplicationContext().getString(R.string.tips_ticket_invalidation));
                if (CytavoApp.isLogin()) {
                    Intent i = new Intent();
                    i.setClass(this, CytavoLogin.class);
                    Activity top = ActivityStack.getInstance().getTopActivity();
                    if (null != top) {
                        top.startActivity(i);
                    } else {
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
            }
        }
        // Dereferences bean.requestParams, so each non-zero response must carry its request.
        RequestOptions config = bean.requestParams.config;
        // 如果有服务器返回的错误提示消息( response内有code ), 显示results中的msg
        if (config.showProgress) {
            if (!StringUtils.isEmpty(bean.msg)) {
                ToastFactory.showToast(this,bean.msg);
            }
        }
        // Posts the request with its failure code through EventPoster.
        EventPoster.postFailureCode(bean.requestParams, bean.code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestErrorEvent event) {
        if (event == null)
            return;

        // Type 2 errors are reported. The RequestInfo2 fields are filled with other values:
        // appVersion gets the url, deviceId the marker "volley", osVersion the HTTP status,
        // appName the error message and userAgent the server code.
        if (event.type == 2) {
            RequestInfo2 reportInfo = new RequestInfo2();


            reportInfo.appVersion = event.requestInfo.url;
            reportInfo.setTimestamp();
            reportInfo.setNetworkType(this);
            reportInfo.deviceId = "volley";


            if (event.error != null && event.error.networkResponse != null) {
                reportInfo.osVersion = String.valueOf(event.error.networkResponse.statusCode);
                Throwable vexec = event.error.getCause();
                if (vexec != null) {
                    reportInfo.appName = vexec.getMessage();
                }
                // The localized message, when non-empty, overrides the cause's message.
                if (!TextUtils.isEmpty(event.error.getLocalizedMessage())) {
                    reportInfo.appName = event.error.getLocalizedMessage();
                }
            } else if (event.error == null) {
                // A server code of 0 leaves userAgent null, so an event with that code and no HTTP
                // error is not reported.
                if (event.serverCode != 0) {
                    reportInfo.userAgent = String.valueOf(event.serverCode);
                }

            }
            // Reports only when an HTTP status or a server code was found. A 500 on url U gives
            // the label "U___httpcode + 500"; server code 125 without an error gives
            // "U___servercode + 125".
            if (reportInfo.osVersion != null || reportInfo.userAgent != null) {
                HttpErrorReporter.getInstance(this).reportError(reportInfo);
                HashMap<String, String> properties = new HashMap<String, String>();
                String labelTips = event.requestInfo.url + "__";
                if (event.error != null && event.error.networkResponse != null) {
                    labelTips = labelTips + "_httpcode + " + event.error.networkResponse.statusCode;

                } else if (event.error == null) {
                    labelTips = labelTips + "_servercode + " + event.serverCode;
                }
                properties.put(getApplicationContext().getResources().getString(R.string.Server_ResponseErrorNew), labelTips);
                EventTracker.track(getApplicationContext(), getApplicationContext().getResources().getString(R.string.Server_ResponseErrorNew), properties);
            }

        }

        if (event.error != null) {

            RequestInfo requestInfo = event.requestInfo;
            String path = null;

            if (requestInfo != null)
                path = requestInfo.url;

            // Logs the error with its path unless the path is empty or equals NO_REPORT_PATH.
            if (!StringUtils.isEmpty(path)
                    && !path.equals(ApiPaths.NO_REPORT_PATH))
                CrashHandler.saveCrashLogWithTag(event.error,
                        HttpErrorReporter.buildErrorMessage(path, null));

            // With progress enabled, shows the server error text, followed by the HTTP status such
            // as " (404)" when a response exists.
            if (event.error != null && event.requestInfo.config.showProgress) {
                if (null != event.error.networkResponse) {
                    ToastFactory.showToast(getApplicationContext(), getApplicationContext().getString(
                            R.string.server_error)
                            + " ("
                            + event.error.networkResponse.statusCode + ")");
                } else {
                    ToastFactory.showToast(getApplicationContext(), getApplicationContext().getString(
                            R.string.server_error));
                }
            }
        }

        RequestInfo request = event.requestInfo;
        if (null != request) {
            // Type 2 errors on requests started by CytavoApp also mark the pending IM message
            // failed.
            if (event.type == 2) {
                if (request.contextClass != CytavoApp.class) {
                    return;
                }
                handleSendFailure(request);
            }
        }
    }

}
