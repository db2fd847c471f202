/*
 * Process-wide static holder for app and device environment values. init must run first: it stores
 * the Context that every NetworkUtils and ChannelReader fallback reads, fills the screen metrics
 * once, and stores the AppInfo that the token, key, URL, build number and channel getters delegate
 * to. Session, user, token and extra info are plain settable strings that start empty. Device
 * getters return a stored field when it is set and otherwise query NetworkUtils on every call;
 * only the channel name is cached after its first lookup.
 */
package app.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import app.base.info.AppInfo;
import app.channel.ChannelReader;

public class AppEnv {

    /**
     * Null until init; the delegating getters then return null, or 0 for the build number.
     */
    public static AppInfo appInfo;

    public static Context context;
    private static int screenHeight;
    private static int screenWidth;
    private static float density;
    private static String screenSize;
    private static String deviceBrand;
    private static String deviceModel;
    private static String osVersion;
    private static String sessionId = "";
    private static String userId = "";
    private static String accessToken = "";
    private static String extraInfo = "";
    private static String userAgent;
    private static String networkType;
    private static String channelName;
    private static int versionCode;
    private static String versionName;
    private static String imei;
    private static String deviceSerial;

    /**
     * Stores context before appInfo; metric getters read values filled here, so calling them
     * before init yields 0 or null.
     */
    public static void init(Context context, AppInfo appInfo) {
        AppEnv.context = context;
        loadScreenMetrics(context);
        AppEnv.appInfo = appInfo;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sid) {
        sessionId = sid;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setExtraInfo(String extraInfo) {
        AppEnv.extraInfo = extraInfo;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        AppEnv.accessToken = accessToken;
    }

    public static void setUserId(String userId) {
        AppEnv.userId = userId;
    }

    public static int getVersionCode() {
        // Zero counts as unset, so the value is looked up through NetworkUtils on each call.
        if (versionCode != 0) {
            return versionCode;
        } else {
            return NetworkUtils.getVersionCode(context);
        }
    }

    public static String getVersionName() {
        if (versionName != null) {
            return versionName;
        } else {
            return NetworkUtils.getVersionName(context);
        }
    }

    /**
     * If no WindowManager is available the method returns early, leaving height, width and density
     * at 0 and screenSize null. Otherwise screenSize joins width and height, e.g. 1080 and 1920
     * give "1080x1920".
     */
    private static void loadScreenMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm)
            return;
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        density = metrics.density;
        screenSize = screenWidth + "x" + screenHeight;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static float getDensity() {
        return density;
    }

    public static String getDeviceModel() {
        if (deviceModel != null)
            return deviceModel;

        return NetworkUtils.getDeviceModel(context);
    }

    public static String getDeviceBrand() {
        if (deviceBrand != null) {
            return deviceBrand;
        }
        return NetworkUtils.getDeviceBrand(context);
    }

    public static String getImei() {
        if (imei != null)
            return imei;
        return NetworkUtils.getImei(context);
    }

    public static String getNetworkType() {
        if (networkType != null) {
            return networkType;
        } else {
            return NetworkUtils.getNetworkType(context);
        }
    }

    public static void setNetworkType(String type) {
        networkType = type;
    }

    public static String getOsVersion() {
        if (osVersion != null)
            return osVersion;

        // Adds the "Android " prefix only on the fallback path; a stored osVersion is returned as
        // is.
        return "Android " + NetworkUtils.getOsVersion(context);
    }

    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        // Prefix and suffix are joined by one space.
        return NetworkUtils.getUserAgentPrefix(context) + " " + NetworkUtils.getUserAgentSuffix(context);
    }

    public static String getChannelName() {
        // The lookup result is cached and a null result becomes "BASE", so this method never
        // returns null and never consults ChannelReader again after the first call.
        if (channelName == null) {
            channelName = ChannelReader.getChannel(context);
            if (channelName == null) {
                channelName = "BASE";
            }
        }
        return channelName;
    }


    public static String getScreenSize() {
        return screenSize;
    }

    public static int getBuildNumber() {
        if (appInfo != null)
            return appInfo.getBuildNumber();
        return 0;
    }

    public static String getToken() {
        if (appInfo != null) {
            return appInfo.getToken();
        } else {
            return null;
        }
    }

    public static String getAppKey() {
        if (appInfo != null) {
            return appInfo.getAppKey();
        } else {
            return null;
        }
    }

    public static String getApiUrl() {
        if (appInfo != null) {
            return appInfo.getApiUrl();
        } else {
            return null;
        }
    }

    /**
     * Distinct from getChannelName: this returns whatever the AppInfo reports, with no fallback.
     */
    public static String getChannel() {
        if (appInfo != null) {
            return appInfo.getChannel();
        } else {
            return null;
        }
    }

    public static boolean isProductionApi() {
        // TextUtils.equals tolerates null, so a null API URL gives false rather than throwing.
        return appInfo != null && TextUtils.equals(appInfo.getApiUrl(), "https://mobile.example/api");
    }
}
