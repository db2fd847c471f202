/*
 * Stores the app's small persistent settings and its cached server lists in Android
 * SharedPreferences, all through one shared AppPrefs instance. The constructor calls initPrefs,
 * which opens three preference files. Nearly every accessor reopens its file only if the handle is
 * still null, then either reads a key with a fixed default or writes through an editor and
 * commits. Many keys have the current user id appended, so each account on the device keeps its
 * own value, and the cache keys also embed the device id. Lists and beans are stored as Gson JSON:
 * loaders return null for a missing, empty or unparsable entry, and savers skip null input.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavo.business.CytavoApp;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.bean.AccostLabsResponseBean;
import com.cytavo.official.bean.AccostMembersResponseBean;
import com.cytavo.official.bean.ChanceFilterInfoHistoryBean;
import com.cytavo.official.bean.CorpDynamicListResponseBean;
import com.cytavo.official.bean.DashanFilterInfoHistoryBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.HotXiaozhaoBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.SuggestCorpsResponseBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Singleton holding key names, the open SharedPreferences handles and the application context used
 * to reopen them; all getters and setters below go through these handles.
 */
public class AppPrefs {

    /**
     * Int key for the user type; getUserType returns -1 until saveUserType has stored a value, so
     * -1 means "unknown".
     */
    private final static String USER_TYPE_NEW = "user_type_new";

    /**
     * Int key for the HR-side user type; getUserTypeHr also defaults to -1 when saveUserTypeHr was
     * never called.
     */
    private final static String USER_TYPE_HR_NEW = "user_type_hr_new";

    /**
     * Int key read by getShowOnline, where -1 is returned when saveShowOnline has never written
     * it.
     */
    private final static String SHOW_ONLINE = "show_online";

    /**
     * Stored without a user-id suffix, so one value covers every account on the device;
     * isFirstSkillTagsTips reads true until it is written.
     */
    private final static String FIRST_SKILL_TAGS_TIPS = "first_skill_tags_tips";

    /**
     * This tip key and the next two are global rather than per user; each reads false until its
     * setter stores a value.
     */
    private final static String CANDIDATE_APPLY_TIPS = "candidate_apply_tips";

    private final static String CANDIDATE_FAVOR_TIPS = "candidate_favor_tips";

    private final static String CANDIDATE_GET_CONTACT_TIPS = "candidate_get_contact_tips";

    private final static String CANDIDATE_FIRST_COMMING_GUIDE = "candidate_first_comming_guide";

    private final static String CANDIDATE_FIRST_LEFT_SLIDE_TIPS = "candidate_first_left_slide_tips";

    /**
     * Used as a prefix: readers and writers append "_" plus the current user id, so a user id of
     * 42 gives the key "video_interview_name_42".
     */
    private final static String VIDEO_INTERVIEW_NAME = "video_interview_name";

    /**
     * Per-user prefix like the name key; getVideoInterviewPhone returns an empty string when this
     * account has saved nothing.
     */
    private final static String VIDEO_INTERVIEW_PHONE = "video_interview_phone";

    /**
     * Per-user prefix; the address is stored under "interview_address_" followed by the current
     * user id.
     */
    private final static String INTERVIEW_ADDRESS = "interview_address";

    /**
     * Per-user prefix whose getter defaults to null rather than an empty string, so callers can
     * tell "never saved" from a saved empty value.
     */
    private final static String CANDIDATE_LAST_SELECTED = "candidate_last_selected";

    /**
     * Per-user boolean prefix read and written by the invite red-point methods; reads false until
     * set for this account.
     */
    private final static String INVITE_NEW_ENTRANCE_RED_POINT = "invite_new_entrance_red_point";

    /**
     * Per-user boolean prefix for the privacy dialog flag; its setter uses apply, so the write
     * reaches disk asynchronously.
     */
    private final static String APP_PRIVACY_DIALOG_SHOW = "app_privacy_dialog_show";
    /**
     * Created on the first getInstance call and reused afterwards, so the Context passed on any
     * later call is not used.
     */
    private static AppPrefs instance;

    /**
     * Per-user boolean prefix for the permission dialog flag; like the privacy flag it is written
     * with apply instead of commit.
     */
    private final static String APP_PERMISSION_DIALOG_SHOW = "app_permission_dialog_show";

    public final static String UPGRADE_ENABLE = "upgrade_enable";

    /**
     * Name of the main preference file; almost every key in this class lives in it, and clearAll
     * empties it.
     */
    public final static String CAMPUS_PREFS_NAME = "AndroidCampusPrefs";

    // 记录是否是第一次使用的内容
    public final static String FIRST_USE_PREFS_NAME = "AndroidCytavoFirstUse";

    // 记录上一次登录的的内容
    public final static String LAST_USE_PREFS_NAME = "AndroidCytavoLastUse";

    // 用户信息内容
    public final static String USER_PREFS_NAME = "AndroidUserPrefs";

    // 私信用到的发送人的uid
    public final static String PRIVATE_MESSAGE_PREFS_NAME = "privatemessage_sender_uid";

    /**
     * Long key written by saveLastNotifyTime; getLastNotifyTime returns 0 when nothing was saved.
     */
    private final static String LAST_NOTIFY_TIME = "last_notify_time";

    /**
     * Boolean key behind isNotifyLater and setNotifyLater; it reads false until set.
     */
    private final static String NOTIFY_LATER = "notify_later";

    /**
     * Boolean key written by setAppRunning; isAppRunning reads false when the key is absent, for
     * example after clearAll.
     */
    public final static String APP_IS_RUNNING = "app_is_running";

    /**
     * Long key paired with APP_IS_RUNNING; getLastTimeNotRunning returns 0 when no time was
     * stored.
     */
    public final static String LAST_TIME_NOT_RUNNING = "last_time_not_running";

    /**
     * Name, logo and request-result keys for the related app are global strings and flags in the
     * main file, with "" or false as defaults.
     */
    public final static String RELATIVE_APP_NAME = "relative_app_name";

    public final static String RELATIVE_APP_LOGO = "relative_app_logo";

    public final static String REQUEST_RELATIVE_APP_RESULT = "request_relative_app_result";

    // 用户的ID
    public final static String UID = "uid";

    // tabhost 的索引
    public final static String TABHOST_INDEX = "tabhost_index";

    /**
     * Int key whose getter defaults to 0, so a stored version above 0 means saveUserGuideVersion
     * has run at least once.
     */
    public final static String USER_GUIDE_VERSION = "user_guide_version";

    /**
     * Long key holding the timestamp given to saveNotificationServerTimestamp; 0 is returned when
     * it is absent.
     */
    public final static String NOTIFICATION_SERVER_TIMESTAMP = "notification_server_timestamp";

    /**
     * Share text and share URL are plain global strings; both getters return "" when nothing is
     * stored.
     */
    public final static String SHARE_DOC_CONTENT = "share_doc_content";

    public final static String SHARE_DOC_URL = "share_doc_url";

    /**
     * Long key written by saveSevenDaysHasNewVersion and read back with 0 as the default.
     */
    private final static String SEVEN_DAYS_HAS_NEW_VERSION = "seven_days_has_new_version";

    /**
     * The key text must stay exactly as it is, spelling included; changing it would orphan values
     * already stored on devices.
     */
    private final static String TWO_DAYS_HAS_NEW_POSITION = "2_days_has_new_pisition";

    /**
     * Holds the epoch milliseconds captured by saveLastContactsDate; 0 means it was never saved.
     */
    private final static String LAST_CONTACTS_DATE = "lastContactsDate";

    /**
     * Global int key with no device or user suffix; getChanceHotSeason returns -1 when
     * saveChanceHotSeason never ran.
     */
    private final static String CHANCE_CACHE_XIAOZHAO_HOT_SEASON = "chance_cache_xiaozhao_hot_season";

    // 记录登录失败的次数
    private final static String LOGIN_FAIL_TIMES = "login_fail_times";

    /**
     * Login time kept as a String, not a long, so callers must parse what getLastLoginMills
     * returns; the default is "".
     */
    private final static String LAST_LOGIN_MILLS = "last_login_mills";

    /**
     * Global boolean; isFirstLeftSlideTips reads true until setFirstLeftSlideTips writes false or
     * true.
     */
    private final static String FIRST_LEFT_SLIDE_TIPS = "first_left_slide_tips";

    /**
     * Per-user prefix; the filter history bean is stored as JSON under "chance_filter_history_"
     * followed by the user id.
     */
    private final static String CHANCE_FILTER_HISTORY = "chance_filter_history";

    /**
     * Per-user prefix for the dashan filter history JSON; saveDashanFilterHistory stamps the app
     * version code into it first.
     */
    private final static String DASHAN_FILTER_HISTORY = "dashan_filter_history";

    /**
     * Built once, when the class is initialized, from CytavoApp.deviceId; later changes to the
     * device id do not change this key. A device id "d1", type 2 and user 7 give the key
     * "dashan_cache_d1_2_7".
     */
    private final static String DASHAN_CACHE_PREFIX =
            "dashan_cache_" + CytavoApp.deviceId;

    /**
     * Device-scoped prefix built at class initialization like the others; it has no reader or
     * writer of its own in this class.
     */
    private final static String CHANCE_CACHE_XIAOZHAO_PREFIX =
            "chance_cache_xiaozhao_" + CytavoApp.deviceId;

    /**
     * Position cache prefix; the full key is this prefix, "_" and the user id, shared by
     * getChancePositionCache, saveChancePositionCache and removeChancePositionCache.
     */
    private final static String CHANCE_CACHE_POSITION_PREFIX =
            "chance_cache_position_" + CytavoApp.deviceId;

    /**
     * Company cache prefix used by getCompanyCache, saveCompanyCache and removeCompanyCache with
     * the same user-id suffix.
     */
    private final static String CHANCE_CACHE_COMPANY_PREFIX =
            "chance_cache_company_" + CytavoApp.deviceId;

    /**
     * Recommended-company cache prefix used by getCompanyTuijianCache and saveCompanyTuijianCache;
     * no remove method is shown for it.
     */
    private final static String CHANCE_CACHE_COMPANY_TUIJIAN_PREFIX =
            "chance_cache_company_tuijian_" + CytavoApp.deviceId;

    /**
     * Despite its name, this prefix stores the MessageIndexBean list: getMessageIndexList,
     * saveMessageIndexList and removeChanceXiaozhaoSubscribed all use it.
     */
    private final static String CHANCE_CACHE_XIAOZHAO_SUBSCRIBED_PREFIX =
            "chance_cache_xiaozhao_subscribed_" + CytavoApp.deviceId;

    /**
     * Hot-list prefix used by getHotXiaozhao, saveHotXiaozhao and removeHotXiaozhao, each
     * appending "_" and the user id.
     */
    private final static String CHANCE_CACHE_XIAOZHAO_HOT_PREFIX = "chance_cache_xiaozhao_hot_"
            + CytavoApp.deviceId;

    /**
     * Unlike its siblings, it has no underscore before the device id, so device "d1" yields
     * "dashan_cache_tabsd1"; the tab methods then add "_" and the user id.
     */
    private final static String DASHAN_CACHE_TABS_PREFIX = "dashan_cache_tabs" + CytavoApp.deviceId;

    /**
     * Main file handle, set in initPrefs and used by almost every method, including the
     * private-message uid methods.
     */
    private SharedPreferences campusPrefs;

    /**
     * Handle to the first-use file, which only isFirstUse and setFirstUse read and write.
     */
    private SharedPreferences firstUsePrefs;

    /**
     * Handle to the last-use file, opened in initPrefs and emptied by clearLastUse.
     */
    private SharedPreferences lastUsePrefs;

    private SharedPreferences privateMessagePrefs;

    /**
     * Boolean key that reads true until disableFirstRun stores false.
     */
    private final String firstRunKey = "first_run";

    /**
     * Login flag key; isLoginState reads false until setLoginState stores true.
     */
    private final String loginStateKey = "login_state";

    /**
     * Long key for the last notification open time, defaulting to 0.
     */
    private final String lastOpenNotifyTimeKey = "last_open_notify_time";

    /**
     * Boolean key behind hasNewNotify and setHasNewNotify, defaulting to false.
     */
    private final String hasNewNotifyKey = "has_new_notify";

    // 发出这条私信的回复的userid
    private final String privateMessageUidKey = "privatemessageuid";

    /**
     * String key for the version name stored by saveCurrentVersion; "" is returned when it is
     * absent.
     */
    private final String currentVersionKey = "current_version";

    /**
     * Holds the path composed by saveAvatarLocalPath, not the raw path passed in.
     */
    private final String avatarLocalPathKey = "avatar_local_path";

    /**
     * Used only by the private attention-guide getter and setter, defaulting to true.
     */
    private final String showAttentionGuideKey = "show_attention_guide";

    /**
     * Industry, city and major ids each use a pair of int keys, written together by one commit and
     * read back into two-element arrays.
     */
    private final String industryFirstKey = "industry_first";

    private final String industrySecondKey = "industry_second";

    private final String cityFirstKey = "city_first";

    private final String citySecondKey = "city_second";

    private final String majorFirstKey = "major_first";

    private final String majorSecondKey = "major_second";

    /**
     * Feedback text key; unlike most string keys here, it defaults to null.
     */
    private final String feedbackKey = "feedback";

    /**
     * Selected city name and id are strings written separately by saveSelectCityName and
     * saveSelectCityId, each defaulting to "".
     */
    private final String selectCityNameKey = "select_city_name";

    private final String selectCityIdKey = "select_city_id";

    /**
     * Share flags for three platforms; each defaults to false until its setter writes it.
     */
    private final String weiboHaveToShareKey = "weibo_have_to_share";

    private final String tencentHaveToShareKey = "tencent_have_to_share";

    private final String renrenHaveToShareKey = "renren_have_to_share";

    /**
     * Int key whose getter returns -1 when no platform was saved.
     */
    private final String lastOpenPlatformKey = "last_open_platform";

    /**
     * Boolean key that defaults to false until setHasClickedPackage stores a value.
     */
    private final String hasClickedPackageKey = "has_clicked_package";

    /**
     * Only disableRecrDetail writes this key, and always with false; clearAll removes it, which
     * brings back the true default.
     */
    private final String recrDetailKey = "recr_detail";

    /**
     * Raw string cache stored as passed to saveSquareCache, with no JSON handling here.
     */
    private final String squareCacheKey = "square_cache";

    /**
     * Boolean key behind isResumeOk and setResumeOk, defaulting to false.
     */
    private final String resumeOkKey = "resumeOk";

    /**
     * Only disableHome writes this key, with false; isHome reads true until then.
     */
    private final String homeKey = "home";

    /**
     * Unread message count key, defaulting to 0.
     */
    private final String messageNoReadKey = "message_noread";

    /**
     * Int key read by getEieForType with 0 as the default.
     */
    private final String eieForTypeKey = "eie_forType";

    /**
     * Int flag defaulting to 0 in getMessageIsHave.
     */
    private final String messageIsHaveKey = "message_ishave";

    //消息是否有信息流
    private final String messageIsFeedHaveKey = "message_isfeedhave";

    //消息是否有关注消息
    private final String messageIsHasAttentionKey = "message_isHasAttention";


    /**
     * Three unread counters for invitations, each an int key that defaults to 0.
     */
    private final String invitePositionUnreadKey = "invite_position_unread";

    private final String inviteProjectUnreadKey = "invite_project_unread";

    private final String inviteTalkUnreadKey = "invite_talk_unread";

    /**
     * Boolean key whose getter isMeKey defaults to true.
     */
    private final String meKeyKey = "me_key";

    /**
     * Account string saved by saveLastUserAccount and read by getLastUserAccount, both through
     * campusPrefs.
     */
    private final String lastUserAccountKey = "last_user_account";

    /**
     * Context kept for the singleton's lifetime; each lazy reopen of a preference file goes
     * through it.
     */
    private Context appContext;

    /**
     * Private, so the only way to get an instance is getInstance; the files are opened here, so
     * the later null guards normally find handles already set.
     */
    private AppPrefs(Context context) {
        appContext = context;

        initPrefs();
    }

    /**
     * Returns the one shared instance, building it with this context on the first call only.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    /**
     * Private getter paired with the private setShowAttentionGuide; it reads true until the setter
     * stores a value.
     */
    private boolean isShowAttentionGuide() {
        // Reopens the main file only if its handle is null; initPrefs normally fills it in the
        // constructor, and this guard repeats in nearly every accessor below.
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(showAttentionGuideKey, true);
    }

    /**
     * Returns a fresh two-element array each call; saveCityIds(3, 8) reads back as {3, 8}, and a
     * missing entry reads back as -1.
     */
    public int[] getCityIds() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        int[] cityIds = new int[2];
        cityIds[0] = campusPrefs.getInt(cityFirstKey, -1);
        cityIds[1] = campusPrefs.getInt(citySecondKey, -1);
        return cityIds;
    }

    /**
     * Defaults to 0 when saveUserGuideVersion has not run.
     */
    public int getUserGuideVersion() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(USER_GUIDE_VERSION, 0);
    }

    /**
     * Home tab index written by saveTabhostIndex; 0 is returned when none was saved.
     */
    public int getTabhostIndex() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(TABHOST_INDEX, 0);
    }

    /**
     * Returns -1 when saveUserTypeHr has not stored a type.
     */
    public int getUserTypeHr() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(USER_TYPE_HR_NEW, -1);
    }

    /**
     * Commits synchronously, so isWeiboHaveToShare sees the new value as soon as this returns.
     */
    public void setWeiboHaveToShare(boolean weiboHaveToShare) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(weiboHaveToShareKey, weiboHaveToShare);
        localEditor.commit();
    }

    /**
     * Returns -1 until saveUserType writes a value.
     */
    public int getUserType() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(USER_TYPE_NEW, -1);
    }

    /**
     * The literal "career" is also the key isCareer reads, where the default is true.
     */
    public void setCareer(boolean career) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("career", career);
        localEditor.commit();
    }

    /**
     * Appends "_" and the current user id, so switching accounts returns a different name, or ""
     * if that account has none saved.
     */
    public String getVideoInterviewName() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        String key = VIDEO_INTERVIEW_NAME + "_" + CytavoApp.getCurrentUserId();
        return campusPrefs.getString(key, "");
    }

    /**
     * Defaults to 0 when saveEieForType was never called.
     */
    public int getEieForType() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(eieForTypeKey, 0);
    }

    /**
     * Per-user lookup like the name; it returns "" when this account has not saved a phone.
     */
    public String getVideoInterviewPhone() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        String key = VIDEO_INTERVIEW_PHONE + "_" + CytavoApp.getCurrentUserId();
        return campusPrefs.getString(key, "");
    }

    /**
     * Returns null rather than "" when no feedback has been saved.
     */
    public String getFeedback() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getString(feedbackKey, null);
    }

    /**
     * Returns "" when saveShareDocUrl has not stored a URL.
     */
    public String getShareDocUrl() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getString(SHARE_DOC_URL, "");
    }

    /**
     * Reads true until disableHome has stored false.
     */
    public boolean isHome() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(homeKey, true);
    }

    /**
     * Returns false until setHasClickedPackage writes true.
     */
    public boolean isHasClickedPackage() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(hasClickedPackageKey, false);
    }

    /**
     * recr_detail默认为true
     */
    public boolean isRecrDetail() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(recrDetailKey, true);
    }

    /**
     * Returns false until setHasNewNotify stores true.
     */
    public boolean hasNewNotify() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(hasNewNotifyKey, false);
    }

    /**
     * Reads true until disableFirstRun stores false; clearAll removes the key and so restores
     * true.
     */
    public boolean isFirstRun() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(firstRunKey, true);
    }

    /**
     * The literal key matches setHasShownTwoDaysLater, so the two always refer to the same entry.
     */
    public boolean hasShownTwoDaysLater() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("has_shown_two_days_later", false);
    }

    /**
     * Loads the cached hot list for the current user. It returns null when nothing is stored and
     * also when the stored JSON fails to parse.
     */
    public HotXiaozhaoBean getHotXiaozhao() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        try {
            // The key combines the device-scoped prefix with "_" and the user id, so another
            // account on the same device gets its own cache.
            String key = CHANCE_CACHE_XIAOZHAO_HOT_PREFIX + "_"
                    + CytavoApp.getCurrentUserId();
            String historyStr = campusPrefs.getString(key, "");
            // An absent key reads as "", so this check turns "never saved" into null before Gson
            // sees the text.
            if (historyStr == null || "".equals(historyStr)) {
                return null;
            }

            Gson gson = new Gson();
            // The anonymous TypeToken supplies the target type, so Gson builds a HotXiaozhaoBean
            // from the stored JSON.
            return gson.fromJson(historyStr, new TypeToken<HotXiaozhaoBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Corrupt JSON is logged and swallowed; control falls through to return null, so
            // callers treat it like a missing cache.
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads true until setMeKey stores a value.
     */
    public boolean isMeKey() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(meKeyKey, true);
    }

    /**
     * Same two-slot layout as getCityIds: index 0 is the first id and index 1 the second, with -1
     * for a missing entry.
     */
    public int[] getIndustryIds() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        int[] industryIds = new int[2];
        industryIds[0] = campusPrefs.getInt(industryFirstKey, -1);
        industryIds[1] = campusPrefs.getInt(industrySecondKey, -1);
        return industryIds;
    }

    /**
     * Lives in its own file, so clearAll on the main file does not reset it; it reads true until
     * setFirstUse(false) runs.
     */
    public boolean isFirstUse() {
        if (firstUsePrefs == null) {
            firstUsePrefs = appContext.getSharedPreferences(FIRST_USE_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return firstUsePrefs.getBoolean("isFirstUse", true);
    }

    /**
     * Per-user key; returns "" when this account has not saved an address.
     */
    public String getInterviewAddress() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        String key = INTERVIEW_ADDRESS + "_" + CytavoApp.getCurrentUserId();
        return campusPrefs.getString(key, "");
    }

    /**
     * Reads false until setPushFirst writes true.
     */
    public boolean isPushFirst() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("pushFirst", false);
    }

    /**
     * Per-user flag; each account starts at false even after another account has set it.
     */
    public boolean isInviteNewEntranceRedPoint() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(INVITE_NEW_ENTRANCE_RED_POINT + "_"
                + CytavoApp.getCurrentUserId(), false);
    }

    /**
     * Reads false until setLoginState(true) has been committed.
     */
    public boolean isLoginState() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(loginStateKey, false);
    }

    /**
     * Per-user flag that reads false until setAppPermissionDialogShow stores true for the current
     * account.
     */
    public boolean isAppPermissionDialogShow() {
        return campusPrefs.getBoolean(APP_PERMISSION_DIALOG_SHOW + "_" + CytavoApp.getCurrentUserId(), false);
    }

    /**
     * Global flag read with false as the default.
     */
    public boolean isJobStrategy() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("jobstrategy", false);
    }

    /**
     * Per-user flag written asynchronously by setAppPrivacyDialogShow.
     */
    public boolean isAppPrivacyDialogShow() {
        return campusPrefs.getBoolean(APP_PRIVACY_DIALOG_SHOW + "_" + CytavoApp.getCurrentUserId(), false);
    }

    /**
     * Reads true until setMsg writes a value.
     */
    public boolean isMsg() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("msg", true);
    }

    /**
     * Returns 0 until saveMessageIsFeedHave stores a flag.
     */
    public int getMessageIsFeedHave() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(messageIsFeedHaveKey, 0);
    }

    /**
     * Reads true when the "newposition" key is absent.
     */
    public boolean isNewPosition() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("newposition", true);
    }

    /**
     * Returns 0 until saveMessageIsHave stores a flag.
     */
    public int getMessageIsHave() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(messageIsHaveKey, 0);
    }

    /**
     * Reads true until setNewStips writes a value.
     */
    public boolean isNewStips() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("newstips", true);
    }

    /**
     * Reads true until setFirstLeftSlideTips writes a value.
     */
    public boolean isFirstLeftSlideTips() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(FIRST_LEFT_SLIDE_TIPS, true);
    }

    /**
     * Reads true until setNightTips writes a value.
     */
    public boolean isNightTips() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("nighttips", true);
    }

    /**
     * Reads true until setFirstSkillTagsTips writes a value.
     */
    public boolean isFirstSkillTagsTips() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(FIRST_SKILL_TAGS_TIPS, true);
    }

    /**
     * Reads true until setPosion writes a value.
     */
    public boolean isPosion() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("posion", true);
    }

    /**
     * Returns the account string saved by saveLastUserAccount, or "" if none was saved.
     */
    public String getLastUserAccount() {
        if (lastUsePrefs == null) {
            lastUsePrefs = appContext.getSharedPreferences(LAST_USE_PREFS_NAME, Context.MODE_PRIVATE);
        }
        return campusPrefs.getString(lastUserAccountKey, "");
    }

    /**
     * Reads false until setPrivate writes true.
     */
    public boolean isPrivate() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("private", false);
    }

    /**
     * Returns epoch milliseconds from saveLastContactsDate, or 0 when contacts were never saved.
     */
    public long getLastContactsDate() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getLong(LAST_CONTACTS_DATE, 0);
    }

    /**
     * Reads false until setRenrenHaveToShare writes true.
     */
    public boolean isRenrenHaveToShare() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(renrenHaveToShareKey, false);
    }

    /**
     * Returns the stored text unchanged, "" when absent; the caller parses it as a number if
     * needed.
     */
    public String getLastLoginMills() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getString(LAST_LOGIN_MILLS, "");
    }

    /**
     * One-way switch in this class: nothing here stores true again, and only clearAll restores the
     * true default.
     */
    public void disableHome() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(homeKey, false);
        localEditor.commit();
    }

    /**
     * Defaults to -1, unlike the sibling message flags, which default to 0, so -1 means
     * saveMessageIsHasAttention has not run.
     */
    public int getMessageIsHasAttention() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(messageIsHasAttentionKey, -1);
    }

    /**
     * Writes false under recrDetailKey; isRecrDetail then returns false until clearAll removes the
     * entry.
     */
    public void disableRecrDetail() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(recrDetailKey, false);
        localEditor.commit();
    }

    /**
     * Returns 0 when saveLastTimeNotRunning has not stored a time.
     */
    public long getLastTimeNotRunning() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getLong(LAST_TIME_NOT_RUNNING, 0);
    }

    /**
     * Stores false so isFirstRun returns false from now on, until clearAll removes the key.
     */
    public void disableFirstRun() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(firstRunKey, false);
        localEditor.commit();
    }

    /**
     * Returns 0 when saveLastNotifyTime has not run.
     */
    public long getLastNotifyTime() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getLong(LAST_NOTIFY_TIME, 0);
    }

    /**
     * Reads false until setSchool writes true.
     */
    public boolean isSchool() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("school", false);
    }

    /**
     * Returns -1 when saveLastOpenPlatform has not stored a platform.
     */
    public int getLastOpenPlatform() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(lastOpenPlatformKey, -1);
    }

    /**
     * Stores the current time as epoch milliseconds, taken from the default Calendar, for
     * getLastContactsDate to read later.
     */
    public void saveLastContactsDate() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        long timeInMills = Calendar.getInstance().getTimeInMillis();

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putLong(LAST_CONTACTS_DATE, timeInMills);
        editor.commit();
    }

    /**
     * Returns "" when no version name has been saved.
     */
    public String getCurrentVersion() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getString(currentVersionKey, "");
    }

    /**
     * Reads the committed count and stores that count plus one; with 2 stored, one call leaves 3,
     * and starting from no entry it leaves 1.
     */
    public void increaseLoginFailTimes() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        int loginFailTimes = getLoginFailTimes();
        editor.putInt(LOGIN_FAIL_TIMES, loginFailTimes + 1);
        editor.commit();
    }

    /**
     * Both ids go into one editor and one commit, so the pair is stored together.
     */
    public void saveIndustry(int firstId, int secondId) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(industryFirstKey, firstId);
        editor.putInt(industrySecondKey, secondId);
        editor.commit();
    }

    /**
     * Returns 0 when saveSevenDaysHasNewVersion has not stored a value.
     */
    public long getSevenDaysHasNewVersion() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getLong(SEVEN_DAYS_HAS_NEW_VERSION, 0);
    }

    /**
     * Reads true until setSysinfo writes a value.
     */
    public boolean isSysinfo() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("sysinfo", true);
    }

    /**
     * Commits synchronously, so isLoginState reflects the change as soon as this returns.
     */
    public void setLoginState(boolean loginState) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(loginStateKey, loginState);
        localEditor.commit();
    }

    /**
     * Returns 0 when save2DaysHasNewPosition has not run.
     */
    public long get2DaysHasNewPosition() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getLong(TWO_DAYS_HAS_NEW_POSITION, 0);
    }

    /**
     * Reads false until setTencentHaveToShare writes true; the setter's literal key equals
     * tencentHaveToShareKey.
     */
    public boolean isTencentHaveToShare() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(tencentHaveToShareKey, false);
    }

    /**
     * Empties only the main file: every global key, every per-user key and every cache stored
     * there goes, while the first-use and last-use files stay as they are.
     */
    public void clearAll() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns 0 when saveLatestMessageId has not stored an id.
     */
    public int getLatestMessageId() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt("latest_message_id", 0);
    }

    /**
     * Reads false until setWeiboHaveToShare writes true.
     */
    public boolean isWeiboHaveToShare() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(weiboHaveToShareKey, false);
    }

    /**
     * Written synchronously; isResumeOk reads false when the key is absent.
     */
    public void setResumeOk(boolean resumeOk) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(resumeOkKey, resumeOk);
        localEditor.commit();
    }

    /**
     * Returns 5 when saveLatestPollingInterval has never stored a value.
     */
    public int getLatestPollingInterval() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt("latest_polling_interval", 5);
    }

    /**
     * Stores the id as a String; getSelectCityId returns "" when absent.
     */
    public void saveSelectCityId(String cityId) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(selectCityIdKey, cityId);
        editor.commit();
    }

    /**
     * Returns 0 when no failures were recorded or after resetLoginFailTimes.
     */
    public int getLoginFailTimes() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        int defaultValue = 0;
        return campusPrefs.getInt(LOGIN_FAIL_TIMES, defaultValue);
    }

    /**
     * Stored separately from the city id, so the name and id can drift apart if only one setter is
     * called.
     */
    public void saveSelectCityName(String cityName) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(selectCityNameKey, cityName);
        editor.commit();
    }

    /**
     * Same two-slot layout as the city and industry ids, with -1 for a missing entry.
     */
    public int[] getMajorIds() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        int[] majorIds = new int[2];
        majorIds[0] = campusPrefs.getInt(majorFirstKey, -1);
        majorIds[1] = campusPrefs.getInt(majorSecondKey, -1);
        return majorIds;
    }

    /**
     * Stores the text as given; getShareDocContent returns "" when nothing is stored.
     */
    public void saveShareDocContent(String shareDocContent) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(SHARE_DOC_CONTENT, shareDocContent);
        editor.commit();
    }

    /**
     * Returns 0 when saveMessageNoRead has not stored a count.
     */
    public int getMessageNoRead() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(messageNoReadKey, 0);
    }

    /**
     * Stores the URL as given; getShareDocUrl returns it, or "" when absent.
     */
    public void saveShareDocUrl(String shareDocUrl) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(SHARE_DOC_URL, shareDocUrl);
        editor.commit();
    }

    /**
     * Reads false until setNotifyLater writes true.
     */
    public boolean isNotifyLater() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(NOTIFY_LATER, false);
    }

    /**
     * Stores the raw string with no serialization; getSquareCache returns it, or "".
     */
    public void saveSquareCache(String squareCache) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(squareCacheKey, squareCache);
        editor.commit();
    }

    /**
     * Returns 0 when saveInvitePositionUnread has not stored a count.
     */
    public int getInvitePositionUnread() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(invitePositionUnreadKey, 0);
    }

    /**
     * Stored as a String under the global "uid" key, which getUid reads.
     */
    public void saveUid(String uid) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putString(UID, uid);
        localEditor.commit();
    }

    /**
     * Pairs with savePrivateMessageUid, which writes the same key through the same handle; it
     * returns 0 when no id is stored.
     */
    public long getPrivateMessageUid() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(
                    PRIVATE_MESSAGE_PREFS_NAME, Context.MODE_PRIVATE);
        }

        return campusPrefs.getLong(privateMessageUidKey, 0);
    }

    /**
     * Opens the main, first-use and last-use files in one step; it is public, so calling it again
     * simply reassigns the three handles.
     */
    public void initPrefs() {
        campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                Context.MODE_PRIVATE);
        firstUsePrefs = appContext.getSharedPreferences(FIRST_USE_PREFS_NAME,
                Context.MODE_PRIVATE);
        lastUsePrefs = appContext.getSharedPreferences(LAST_USE_PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when saveInviteProjectUnread has not stored a count.
     */
    public int getInviteProjectUnread() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(inviteProjectUnreadKey, 0);
    }

    /**
     * Writes to the first-use file, so this flag survives clearAll.
     */
    public void setFirstUse(boolean isFirstUse) {
        if (firstUsePrefs == null) {
            firstUsePrefs = appContext.getSharedPreferences(FIRST_USE_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = firstUsePrefs.edit();
        editor.putBoolean("isFirstUse", isFirstUse);
        editor.commit();
    }

    /**
     * Returns "" when saveRelativeAppLogo has not stored a logo.
     */
    public String getRelativeAppLogo() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getString(RELATIVE_APP_LOGO, "");
    }

    /**
     * Stored as given; getFeedback returns null when absent.
     */
    public void saveFeedback(String feedback) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(feedbackKey, feedback);
        editor.commit();
    }

    /**
     * Returns "" when saveRelativeAppName has not stored a name.
     */
    public String getRelativeAppName() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getString(RELATIVE_APP_NAME, "");
    }

    /**
     * Returns the combined path written by saveAvatarLocalPath, or "".
     */
    public String getAvatarLocalPath() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        return campusPrefs.getString(avatarLocalPathKey, "");
    }

    /**
     * Reads false until setRequestRelativeAppResult writes true.
     */
    public boolean isRequestRelativeAppResult() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(REQUEST_RELATIVE_APP_RESULT, false);
    }

    /**
     * Takes the time already formatted as text; nothing is validated or parsed here.
     */
    public void saveLastLoginMills(String loginMillsStr) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(LAST_LOGIN_MILLS, loginMillsStr);
        editor.commit();
    }

    /**
     * Reads false until setResumeOk writes true.
     */
    public boolean isResumeOk() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(resumeOkKey, false);
    }

    /**
     * Global value with no user suffix, so every account on the device shares it.
     */
    public void saveChanceHotSeason(int hotSeason) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(CHANCE_CACHE_XIAOZHAO_HOT_SEASON, hotSeason);
        editor.commit();
    }

    /**
     * Returns "" when no city id was saved.
     */
    public String getSelectCityId() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        return campusPrefs.getString(selectCityIdKey, "");
    }

    /**
     * Overwrites any earlier id; getLatestMessageId reads it back, with 0 as the default.
     */
    public void saveLatestMessageId(int messageId) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt("latest_message_id", messageId);
        editor.commit();
    }

    /**
     * Returns "" when no city name was saved.
     */
    public String getSelectCityName() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        return campusPrefs.getString(selectCityNameKey, "");
    }

    /**
     * Stored under the same literal key that getLatestPollingInterval reads, where 5 is the
     * default.
     */
    public void saveLatestPollingInterval(int second) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt("latest_polling_interval", second);
        editor.commit();
    }

    /**
     * Returns 0 when saveNotificationServerTimestamp has not run.
     */
    public long getNotificationServerTimestamp() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getLong(NOTIFICATION_SERVER_TIMESTAMP, 0);
    }

    /**
     * The literal "msg" matches isMsg, whose default is true.
     */
    public void setMsg(boolean msg) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("msg", msg);
        localEditor.commit();
    }

    /**
     * Returns "" when no share content was saved.
     */
    public String getShareDocContent() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getString(SHARE_DOC_CONTENT, "");
    }

    /**
     * The literal "newstips" matches isNewStips, whose default is true.
     */
    public void setNewStips(boolean newstips) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("newstips", newstips);
        localEditor.commit();
    }

    /**
     * Returns -1 when saveShowOnline has not stored a value.
     */
    public int getShowOnline() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(SHOW_ONLINE, -1);
    }

    /**
     * The literal "nighttips" matches isNightTips, whose default is true.
     */
    public void setNightTips(boolean nighttips) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("nighttips", nighttips);
        localEditor.commit();
    }

    /**
     * Returns the raw string from saveSquareCache, or "".
     */
    public String getSquareCache() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        return campusPrefs.getString(squareCacheKey, "");
    }

    /**
     * Committed synchronously so hasNewNotify reads the new value at once.
     */
    public void setHasNewNotify(boolean hasNewNotify) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(hasNewNotifyKey, hasNewNotify);
        editor.commit();
    }

    /**
     * Loads the current user's MessageIndexBean list from the entry under the subscribed-list
     * prefix, returning null for a missing, empty or unparsable entry.
     */
    public ArrayList<MessageIndexBean> getMessageIndexList() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        try {
            String key = CHANCE_CACHE_XIAOZHAO_SUBSCRIBED_PREFIX + "_"
                    + CytavoApp.getCurrentUserId();
            String historyStr = campusPrefs.getString(key, "");
            if (historyStr == null || "".equals(historyStr)) {
                return null;
            }

            Gson gson = new Gson();
            // The TypeToken keeps the element type, so each list item is built as a
            // MessageIndexBean rather than a generic map.
            return gson.fromJson(historyStr,
                    new TypeToken<ArrayList<MessageIndexBean>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are caught; they are logged and the method falls through to
            // return null.
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the flag read by isNotifyLater.
     */
    public void setNotifyLater(boolean notifyLater) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(NOTIFY_LATER, notifyLater);
        editor.commit();
    }

    /**
     * Returns 0 when saveInviteTalkUnread has not stored a count.
     */
    public int getInviteTalkUnread() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getInt(inviteTalkUnreadKey, 0);
    }

    /**
     * The literal "private" matches isPrivate, whose default is false.
     */
    public void setPrivate(boolean pri) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("private", pri);
        localEditor.commit();
    }

    /**
     * Returns 0 when saveLastOpenNotifyTime has not run.
     */
    public long getLastOpenNotifyTime() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getLong(lastOpenNotifyTimeKey, 0);
    }

    /**
     * Stores the flag read by isRenrenHaveToShare.
     */
    public void setRenrenHaveToShare(boolean renrenHaveToShare) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(renrenHaveToShareKey, renrenHaveToShare);
        localEditor.commit();
    }

    /**
     * Returns the string "0", not null or "", when no uid was saved.
     */
    public String getUid() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        String defaultValue = "0";
        return campusPrefs.getString(UID, defaultValue);
    }

    /**
     * Private, so only code in this class could change the attention-guide flag.
     */
    private void setShowAttentionGuide(boolean showAttentionGuide) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(showAttentionGuideKey, showAttentionGuide);
        localEditor.commit();
    }

    /**
     * The literal written here equals the value of tencentHaveToShareKey, so isTencentHaveToShare
     * reads this entry.
     */
    public void setTencentHaveToShare(boolean tencentHaveToShare) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("tencent_have_to_share", tencentHaveToShare);
        localEditor.commit();
    }

    /**
     * The literal "discuss" matches isDiscuss, whose default is true.
     */
    public void setDiscuss(boolean discuss) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("discuss", discuss);
        localEditor.commit();
    }

    /**
     * The literal "pushFirst" matches isPushFirst, whose default is false.
     */
    public void setPushFirst(boolean pushFirst) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("pushFirst", pushFirst);
        localEditor.commit();
    }

    /**
     * The literal "posion" matches isPosion, whose default is true.
     */
    public void setPosion(boolean posion) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("posion", posion);
        localEditor.commit();
    }

    /**
     * The literal "school" matches isSchool, whose default is false.
     */
    public void setSchool(boolean school) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("school", school);
        localEditor.commit();
    }

    /**
     * Keeps only the file name from localPath and joins it to abosolutePath; for example,
     * "/tmp/up/a.jpg" with "/data/files" stores "/data/files/a.jpg".
     */
    public void saveAvatarLocalPath(String abosolutePath, String localPath) {
        // A null localPath leaves the stored path unchanged.
        if (localPath == null) {
            return;
        }

        // When localPath has no "/", lastIndexOf gives -1, so the substring starts at 0 and the
        // whole string is used as the name.
        String avatarLocalName = localPath.substring(localPath.lastIndexOf("/") + 1);
        String avatarLocalPath = abosolutePath + "/" + avatarLocalName;

        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(avatarLocalPathKey, avatarLocalPath);
        editor.commit();
    }

    /**
     * Stores the version name read back by getCurrentVersion.
     */
    public void saveCurrentVersion(String versionName) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(currentVersionKey, versionName);
        editor.commit();
    }

    /**
     * Writes the same literal key that hasShownTwoDaysLater reads.
     */
    public void setHasShownTwoDaysLater(boolean hasShownDaysLater) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("has_shown_two_days_later", hasShownDaysLater);
        localEditor.commit();
    }

    /**
     * The literal "sysinfo" matches isSysinfo, whose default is true.
     */
    public void setSysinfo(boolean sysinfo) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("sysinfo", sysinfo);
        localEditor.commit();
    }

    /**
     * Loads the current user's cached tab list from the device-scoped tabs key, returning null
     * when it is absent or cannot be parsed.
     */
    public List<AccostLabsResponseBean.AccostLabsItem> getAccostLabs() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        String key = DASHAN_CACHE_TABS_PREFIX + "_" + CytavoApp.getCurrentUserId();
        String tabsStr = campusPrefs.getString(key, "");

        // The empty check runs before the try block, so only the Gson parse is guarded.
        if (tabsStr == null || "".equals(tabsStr)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            // The TypeToken gives Gson the element type, so items come back as AccostLabsItem
            // objects.
            return gson.fromJson(tabsStr, new TypeToken<List<AccostLabsResponseBean.AccostLabsItem>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads this user's dashan filter history bean; the stored JSON includes the versionCode that
     * saveDashanFilterHistory stamped into it.
     */
    public DashanFilterInfoHistoryBean getDashanFilterHistory() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        String key = DASHAN_FILTER_HISTORY + "_" + CytavoApp.getCurrentUserId();
        String historyStr = campusPrefs.getString(key, "");

        // Returns null when nothing is stored, before any parsing is tried.
        if (historyStr == null || "".equals(historyStr)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.fromJson(historyStr,
                    new TypeToken<DashanFilterInfoHistoryBean>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            // Unparsable history is logged and treated as absent, so the method returns null.
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the time read back by getLastOpenNotifyTime.
     */
    public void saveLastOpenNotifyTime(long time) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putLong(lastOpenNotifyTimeKey, time);
        editor.commit();
    }

    // 保存privateMessage的uid
    public void savePrivateMessageUid(long uid) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(
                    PRIVATE_MESSAGE_PREFS_NAME, Context.MODE_PRIVATE);
        }

        // Writes through campusPrefs, the same handle getPrivateMessageUid reads.
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putLong(privateMessageUidKey, uid);
        editor.commit();
    }

    /**
     * Stores the name read back by getRelativeAppName.
     */
    public void saveRelativeAppName(String name) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(RELATIVE_APP_NAME, name);
        editor.commit();
    }

    /**
     * Overwrites any earlier value; getSevenDaysHasNewVersion returns 0 when none exists.
     */
    public void saveSevenDaysHasNewVersion(long sevenDaysHasNewVersion) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putLong(SEVEN_DAYS_HAS_NEW_VERSION, sevenDaysHasNewVersion);
        editor.commit();
    }

    /**
     * Overwrites any earlier value; get2DaysHasNewPosition returns 0 when none exists.
     */
    public void save2DaysHasNewPosition(long newPositionTimeLong) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putLong(TWO_DAYS_HAS_NEW_POSITION, newPositionTimeLong);
        editor.commit();
    }

    /**
     * Stores the platform read back by getLastOpenPlatform, which uses -1 as "none".
     */
    public void saveLastOpenPlatform(int platform) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(lastOpenPlatformKey, platform);
        editor.commit();
    }

    /**
     * Stores the count read back by getMessageNoRead.
     */
    public void saveMessageNoRead(int messageNoRead) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(messageNoReadKey, messageNoRead);
        editor.commit();
    }

    /**
     * Global flag read with false as the default.
     */
    public boolean isCompanyNew() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("companynew", false);
    }

    /**
     * Reads true until setDiscuss writes a value.
     */
    public boolean isDiscuss() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("discuss", true);
    }

    /**
     * Reads true until setFaceoffer writes a value.
     */
    public boolean isFaceoffer() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("faceoffer", true);
    }

    /**
     * Returns false when setAppRunning has not stored true.
     */
    public boolean isAppRunning() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(APP_IS_RUNNING, false);
    }

    /**
     * Stored globally, not per user, so it holds the type of whichever account saved it last.
     */
    public void saveUserType(int type) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(USER_TYPE_NEW, type);
        editor.commit();
    }

    /**
     * Global tip flag; it reads false until setCandidateFavorTips writes true.
     */
    public boolean isCandidateFavorTips() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(CANDIDATE_FAVOR_TIPS, false);
    }

    /**
     * Per-user guide flag; each account reads false until setCandidateFirstCommingGuide writes it.
     */
    public boolean isCandidateFirstCommingGuide() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(
                CANDIDATE_FIRST_COMMING_GUIDE + "_" + CytavoApp.getCurrentUserId(),
                false);
    }

    /**
     * Stores the value read by isFirstSkillTagsTips.
     */
    public void setFirstSkillTagsTips(boolean isFirst) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(FIRST_SKILL_TAGS_TIPS, isFirst);
        localEditor.commit();
    }

    /**
     * Overwrites the counter with an exact value, while increaseLoginFailTimes adds one and
     * resetLoginFailTimes stores 0.
     */
    public void saveLoginFailTimes(int times) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(LOGIN_FAIL_TIMES, times);
        editor.commit();
    }

    /**
     * Returns null, not "", when this account has no saved selection.
     */
    public String getCandidateLastSelected() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getString(CANDIDATE_LAST_SELECTED + "_"
                + CytavoApp.getCurrentUserId(), null);
    }

    /**
     * Loads the current user's position list from the device-scoped position key; a missing, empty
     * or unparsable entry yields null.
     */
    public ArrayList<GoudaJobResponseBean> getChancePositionCache() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        try {
            String key = CHANCE_CACHE_POSITION_PREFIX + "_"
                    + CytavoApp.getCurrentUserId();
            String cacheStr = campusPrefs.getString(key, "");
            if (cacheStr == null || "".equals(cacheStr)) {
                return null;
            }

            Gson gson = new Gson();
            // The TypeToken preserves the element type, so items come back as GoudaJobResponseBean
            // objects.
            return gson.fromJson(cacheStr,
                    new TypeToken<ArrayList<GoudaJobResponseBean>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            // A JSON syntax error is logged and the method returns null, as it does for an empty
            // cache.
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the current user's company list; returns null when the entry is absent, empty or
     * unparsable.
     */
    public ArrayList<CorpDynamicListResponseBean> getCompanyCache() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        try {
            String key = CHANCE_CACHE_COMPANY_PREFIX + "_"
                    + CytavoApp.getCurrentUserId();
            String cacheStr = campusPrefs.getString(key, "");
            if (cacheStr == null || "".equals(cacheStr)) {
                return null;
            }

            Gson gson = new Gson();
            return gson.fromJson(cacheStr,
                    new TypeToken<ArrayList<CorpDynamicListResponseBean>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Declared to return a List, but Gson builds an ArrayList of CorpCardInfo through the
     * TypeToken given here.
     */
    public List<SuggestCorpsResponseBean.CorpCardInfo> getCompanyTuijianCache() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        try {
            String key = CHANCE_CACHE_COMPANY_TUIJIAN_PREFIX + "_"
                    + CytavoApp.getCurrentUserId();
            String cacheStr = campusPrefs.getString(key, "");
            if (cacheStr == null || "".equals(cacheStr)) {
                return null;
            }

            Gson gson = new Gson();
            return gson.fromJson(cacheStr,
                    new TypeToken<ArrayList<SuggestCorpsResponseBean.CorpCardInfo>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads this user's chance filter history bean from JSON, returning null when nothing is
     * stored or parsing fails.
     */
    public ChanceFilterInfoHistoryBean getChanceFilterHistory() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        String key = CHANCE_FILTER_HISTORY + "_" + CytavoApp.getCurrentUserId();
        String historyStr = campusPrefs.getString(key, "");

        // Returns early with null so Gson never parses an empty string.
        if (historyStr == null || "".equals(historyStr)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.fromJson(historyStr,
                    new TypeToken<ChanceFilterInfoHistoryBean>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 when saveChanceHotSeason has not stored a season.
     */
    public int getChanceHotSeason() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        int defaultValue = -1;
        return campusPrefs.getInt(CHANCE_CACHE_XIAOZHAO_HOT_SEASON, defaultValue);
    }

    /**
     * Stores the time read back by getLastNotifyTime.
     */
    public void saveLastNotifyTime(long time) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putLong(LAST_NOTIFY_TIME, time);
        editor.commit();
    }

    /**
     * Stores the count read back by getInvitePositionUnread.
     */
    public void saveInvitePositionUnread(int unread) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(invitePositionUnreadKey, unread);
        editor.commit();
    }

    /**
     * The literal "faceoffer" matches isFaceoffer, whose default is true.
     */
    public void setFaceoffer(boolean faceoffer) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean("faceoffer", faceoffer);
        localEditor.commit();
    }

    /**
     * Stores the flag read by isFirstLeftSlideTips, which reads true until this runs.
     */
    public void setFirstLeftSlideTips(boolean isFirst) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(FIRST_LEFT_SLIDE_TIPS, isFirst);
        editor.commit();
    }

    /**
     * Stores the count read back by getInviteTalkUnread.
     */
    public void saveInviteTalkUnread(int unread) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(inviteTalkUnreadKey, unread);
        editor.commit();
    }

    /**
     * Stores the version read back by getUserGuideVersion.
     */
    public void saveUserGuideVersion(int version) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(USER_GUIDE_VERSION, version);
        editor.commit();
    }

    /**
     * Stores the type read back by getUserTypeHr, which uses -1 as "unset".
     */
    public void saveUserTypeHr(int type) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(USER_TYPE_HR_NEW, type);
        editor.commit();
    }

    /**
     * Builds the same per-user key as getVideoInterviewName, so the name is visible only while the
     * same user id is current.
     */
    public void saveVideoInterviewName(String name) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        String key = VIDEO_INTERVIEW_NAME + "_" + CytavoApp.getCurrentUserId();
        editor.putString(key, name);
        editor.commit();
    }

    /**
     * Per-user write matching getVideoInterviewPhone's key.
     */
    public void saveVideoInterviewPhone(String phone) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        String key = VIDEO_INTERVIEW_PHONE + "_" + CytavoApp.getCurrentUserId();
        editor.putString(key, phone);
        editor.commit();
    }

    /**
     * Both city ids go into one commit, so getCityIds sees them updated together.
     */
    public void saveCityIds(int firstId, int secondId) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(cityFirstKey, firstId);
        editor.putInt(citySecondKey, secondId);
        editor.commit();
    }

    /**
     * Both major ids go into one commit, like saveCityIds.
     */
    public void saveMajorIds(int firstId, int secondId) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(majorFirstKey, firstId);
        editor.putInt(majorSecondKey, secondId);
        editor.commit();
    }

    /**
     * Stores the logo string read back by getRelativeAppLogo.
     */
    public void saveRelativeAppLogo(String logoUrl) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(RELATIVE_APP_LOGO, logoUrl);
        editor.commit();
    }

    /**
     * Stores the timestamp read back by getNotificationServerTimestamp.
     */
    public void saveNotificationServerTimestamp(long timestamp) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putLong(NOTIFICATION_SERVER_TIMESTAMP, timestamp);
        editor.commit();
    }

    /**
     * Stores the flag read back by getMessageIsHave.
     */
    public void saveMessageIsHave(int flag) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(messageIsHaveKey, flag);
        editor.commit();
    }

    /**
     * Stores the flag read back by getMessageIsHasAttention, which uses -1 as "unset".
     */
    public void saveMessageIsHasAttention(int flag) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(messageIsHasAttentionKey, flag);
        editor.commit();
    }

    /**
     * Stores 0 rather than removing the key; getLoginFailTimes reads 0 either way.
     */
    public void resetLoginFailTimes() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(LOGIN_FAIL_TIMES, 0);
        editor.commit();
    }

    /**
     * Removes the current user's entry under the subscribed-list prefix, which is where
     * saveMessageIndexList stores its list.
     */
    public void removeChanceXiaozhaoSubscribed() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        String key = CHANCE_CACHE_XIAOZHAO_SUBSCRIBED_PREFIX + "_"
                + CytavoApp.getCurrentUserId();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Global flag; it reads false until setCandidateApplyTips writes true.
     */
    public boolean isCandidateApplyTips() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(CANDIDATE_APPLY_TIPS, false);
    }

    /**
     * Per-user flag; each account reads false until setCandidateFirstLeftSlideTips writes it.
     */
    public boolean isCandidateFirstLeftSlideTips() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(
                CANDIDATE_FIRST_LEFT_SLIDE_TIPS + "_" + CytavoApp.getCurrentUserId(),
                false);
    }

    /**
     * Global flag; it reads false until setCandidateGetContactTips writes true.
     */
    public boolean isCandidateGetContactTips() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean(CANDIDATE_GET_CONTACT_TIPS, false);
    }

    /**
     * Reads true until setCareer writes a value.
     */
    public boolean isCareer() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("career", true);
    }

    /**
     * Stores the global flag read by isCandidateGetContactTips.
     */
    public void setCandidateGetContactTips(boolean isShown) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(CANDIDATE_GET_CONTACT_TIPS, isShown);
        editor.commit();
    }

    /**
     * Stores the count read back by getInviteProjectUnread.
     */
    public void saveInviteProjectUnread(int unread) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(inviteProjectUnreadKey, unread);
        editor.commit();
    }

    /**
     * Stores the value read back by getShowOnline.
     */
    public void saveShowOnline(int showOnline) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(SHOW_ONLINE, showOnline);
        editor.commit();
    }

    /**
     * Per-user write; getCandidateLastSelected reads it back only while the same user id is
     * current.
     */
    public void saveCandidateLastSelected(String queryData) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        String key = CANDIDATE_LAST_SELECTED + "_" + CytavoApp.getCurrentUserId();
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(key, queryData);
        editor.commit();
    }

    /**
     * Stores the flag read by isHasClickedPackage.
     */
    public void setHasClickedPackage(boolean clicked) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(hasClickedPackageKey, clicked);
        editor.commit();
    }

    /**
     * Per-user write matching getInterviewAddress's key.
     */
    public void saveInterviewAddress(String address) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        String key = INTERVIEW_ADDRESS + "_" + CytavoApp.getCurrentUserId();
        editor.putString(key, address);
        editor.commit();
    }

    /**
     * Per-user write matching isInviteNewEntranceRedPoint's key.
     */
    public void setInviteNewEntranceRedPoint(boolean isShown) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(INVITE_NEW_ENTRANCE_RED_POINT + "_"
                + CytavoApp.getCurrentUserId(), isShown);
        editor.commit();
    }

    /**
     * Uses apply, so the write is queued and reaches disk asynchronously; a read through the same
     * SharedPreferences right after sees the new value.
     */
    public void setAppPermissionDialogShow(boolean show) {
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(APP_PERMISSION_DIALOG_SHOW + "_" + CytavoApp.getCurrentUserId(), show);
        editor.apply();
    }

    /**
     * Same asynchronous apply pattern as the permission flag, keyed per user.
     */
    public void setAppPrivacyDialogShow(boolean show) {
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(APP_PRIVACY_DIALOG_SHOW + "_" + CytavoApp.getCurrentUserId(), show);
        editor.apply();
    }

    /**
     * Marks a job by storing 1 under "applyback_" plus the id; for job "88" the key is
     * "applyback_88".
     */
    public void saveApplyBack(String jobId) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt("applyback_" + jobId, 1);
        editor.commit();
    }

    /**
     * Committed synchronously so isAppRunning reflects the state at once.
     */
    public void setAppRunning(boolean isRunning) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(APP_IS_RUNNING, isRunning);
        editor.commit();
    }

    /**
     * Stores the flag read by isRequestRelativeAppResult.
     */
    public void setRequestRelativeAppResult(boolean isRequested) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(REQUEST_RELATIVE_APP_RESULT, isRequested);
        editor.commit();
    }

    /**
     * Stores the flag read back by getMessageIsFeedHave.
     */
    public void saveMessageIsFeedHave(int flag) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(messageIsFeedHaveKey, flag);
        editor.commit();
    }

    /**
     * Removes only the current user's company cache, so getCompanyCache returns null for this
     * account afterwards.
     */
    public void removeCompanyCache() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        String key = CHANCE_CACHE_COMPANY_PREFIX + "_" + CytavoApp.getCurrentUserId();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Removes the current user's hot-list entry, so getHotXiaozhao returns null afterwards.
     */
    public void removeHotXiaozhao() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = campusPrefs.edit();
        String key = CHANCE_CACHE_XIAOZHAO_HOT_PREFIX + "_"
                + CytavoApp.getCurrentUserId();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Per-user write matching isCandidateFirstCommingGuide's key.
     */
    public void setCandidateFirstCommingGuide(boolean isFirst) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(CANDIDATE_FIRST_COMMING_GUIDE + "_"
                + CytavoApp.getCurrentUserId(), isFirst);
        editor.commit();
    }

    /**
     * Per-user write matching isCandidateFirstLeftSlideTips's key.
     */
    public void setCandidateFirstLeftSlideTips(boolean isFirst) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(CANDIDATE_FIRST_LEFT_SLIDE_TIPS + "_"
                + CytavoApp.getCurrentUserId(), isFirst);
        editor.commit();
    }

    // 保存首页tab的索引
    public void saveTabhostIndex(int index) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        // Overwrites the stored index that getTabhostIndex returns.
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(TABHOST_INDEX, index);
        editor.commit();
    }

    /**
     * Stores the flag read by isMeKey.
     */
    public void setMeKey(boolean meKey) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor localEditor = campusPrefs.edit();
        localEditor.putBoolean(meKeyKey, meKey);
        localEditor.commit();
    }

    /**
     * Stores the time read back by getLastTimeNotRunning.
     */
    public void saveLastTimeNotRunning(long time) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putLong(LAST_TIME_NOT_RUNNING, time);
        editor.commit();
    }

    /**
     * Stores the value read back by getEieForType.
     */
    public void saveEieForType(int eieFor) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putInt(eieForTypeKey, eieFor);
        editor.commit();
    }

    /**
     * Removes the current user's position cache, so getChancePositionCache returns null
     * afterwards.
     */
    public void removeChancePositionCache() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = campusPrefs.edit();
        String key = CHANCE_CACHE_POSITION_PREFIX + "_" + CytavoApp.getCurrentUserId();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Stores the global flag read by isCandidateApplyTips.
     */
    public void setCandidateApplyTips(boolean isShown) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(CANDIDATE_APPLY_TIPS, isShown);
        editor.commit();
    }

    /**
     * Stores the global flag read by isCandidateFavorTips.
     */
    public void setCandidateFavorTips(boolean isShown) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putBoolean(CANDIDATE_FAVOR_TIPS, isShown);
        editor.commit();
    }

    /**
     * Writes under lastUserAccountKey through campusPrefs, the same handle and key that
     * getLastUserAccount reads.
     */
    public void saveLastUserAccount(String accountStr) {
        if (lastUsePrefs == null) {
            lastUsePrefs = appContext.getSharedPreferences(LAST_USE_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        editor.putString(lastUserAccountKey, accountStr);
        editor.commit();
    }

    /**
     * Loads the member list for one type; type 2 and user 7 read the key DASHAN_CACHE_PREFIX +
     * "_2_7". It returns null when the entry is absent, empty or unparsable.
     */
    public ArrayList<AccostMembersResponseBean.Member> getDashanCache(int type) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        try {
            String key = DASHAN_CACHE_PREFIX + "_" + type + "_" + CytavoApp.getCurrentUserId();
            String cacheStr = campusPrefs.getString(key, "");
            if (cacheStr == null || "".equals(cacheStr)) {
                return null;
            }
            Gson gson = new Gson();
            // The TypeToken makes Gson build each element as an AccostMembersResponseBean.Member.
            return gson.fromJson(cacheStr,
                    new TypeToken<ArrayList<AccostMembersResponseBean.Member>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Global flag read with false as the default.
     */
    public boolean isAtteninfo() {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return campusPrefs.getBoolean("atteninfo", false);
    }

    /**
     * Empties the last-use file only; the main and first-use files are untouched.
     */
    public void clearLastUse() {
        if (lastUsePrefs == null) {
            lastUsePrefs = appContext.getSharedPreferences(LAST_USE_PREFS_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = lastUsePrefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns 1 when saveApplyBack has marked this job and -1 otherwise.
     */
    public int getApplyBack(String jobId) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
        }

        return campusPrefs.getInt("applyback_" + jobId, -1);
    }

    /**
     * Caches the member list for one type as JSON under the same per-type, per-user key that
     * getDashanCache reads.
     */
    public void saveDashanCache(int type, ArrayList<AccostMembersResponseBean.Member> members) {
        try {
            if (campusPrefs == null) {
                campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = campusPrefs.edit();
            // A null or empty list is not written, so the previous cache stays in place;
            // removeDashanCache is the way to clear it.
            if (members != null && members.size() > 0) {
                Gson gson = new Gson();
                // Serializing with the explicit list type keeps the JSON in the shape that
                // getDashanCache parses.
                String cacheStr = gson.toJson(members, new TypeToken<ArrayList<AccostMembersResponseBean.Member>>() {
                }.getType());

                if (cacheStr != null && !"".equals(cacheStr)) {
                    String key = DASHAN_CACHE_PREFIX + "_" + type + "_" + CytavoApp.getCurrentUserId();
                    editor.putString(key, cacheStr);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            // Any failure during serialization or writing is logged and swallowed, so the caller
            // never sees an exception from this save.
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
    }

    /**
     * Stores the message index list under the subscribed-list prefix that getMessageIndexList
     * reads; null or empty lists leave the old entry as it is.
     */
    public void saveMessageIndexList(ArrayList<MessageIndexBean> list) {
        try {
            if (campusPrefs == null) {
                campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = campusPrefs.edit();
            if (list != null && list.size() > 0) {
                Gson gson = new Gson();
                String cacheStr = gson.toJson(list, new TypeToken<ArrayList<MessageIndexBean>>() {
                }.getType());

                if (cacheStr != null && !"".equals(cacheStr)) {
                    String key = CHANCE_CACHE_XIAOZHAO_SUBSCRIBED_PREFIX + "_" + CytavoApp.getCurrentUserId();
                    editor.putString(key, cacheStr);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
    }

    /**
     * Caches the company list for the current user; an empty list does not clear the old cache,
     * which removeCompanyCache does.
     */
    public void saveCompanyCache(ArrayList<CorpDynamicListResponseBean> beans) {
        try {
            if (campusPrefs == null) {
                campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = campusPrefs.edit();
            if (beans != null && beans.size() > 0) {
                Gson gson = new Gson();
                String cacheStr = gson.toJson(beans, new TypeToken<ArrayList<CorpDynamicListResponseBean>>() {
                }.getType());

                if (cacheStr != null && !"".equals(cacheStr)) {
                    String key = CHANCE_CACHE_COMPANY_PREFIX + "_" + CytavoApp.getCurrentUserId();
                    editor.putString(key, cacheStr);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
    }

    /**
     * Removes the cache for one type only; other types for the same user are kept.
     */
    public void removeDashanCache(int type) {
        if (campusPrefs == null) {
            campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = campusPrefs.edit();
        String key = DASHAN_CACHE_PREFIX + "_" + type + "_" + CytavoApp.getCurrentUserId();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Caches the tab list under the tabs key that getAccostLabs reads; nothing is written for a
     * null or empty list.
     */
    public void saveAccostLabs(List<AccostLabsResponseBean.AccostLabsItem> tabs) {
        try {
            if (campusPrefs == null) {
                campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = campusPrefs.edit();
            if (tabs != null && tabs.size() > 0) {
                Gson gson = new Gson();
                String cacheStr = gson.toJson(tabs, new TypeToken<List<AccostLabsResponseBean.AccostLabsItem>>() {
                }.getType());

                if (cacheStr != null && !"".equals(cacheStr)) {
                    String key = DASHAN_CACHE_TABS_PREFIX + "_" + CytavoApp.getCurrentUserId();
                    editor.putString(key, cacheStr);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
    }

    /**
     * Caches positions for the current user; an empty list keeps the previous entry, which
     * removeChancePositionCache clears.
     */
    public void saveChancePositionCache(ArrayList<GoudaJobResponseBean> beans) {
        try {
            if (campusPrefs == null) {
                campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = campusPrefs.edit();
            if (beans != null && beans.size() > 0) {
                Gson gson = new Gson();
                String cacheStr = gson.toJson(beans, new TypeToken<ArrayList<GoudaJobResponseBean>>() {
                }.getType());

                if (cacheStr != null && !"".equals(cacheStr)) {
                    String key = CHANCE_CACHE_POSITION_PREFIX + "_" + CytavoApp.getCurrentUserId();
                    editor.putString(key, cacheStr);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
    }

    /**
     * Stores a single bean rather than a list, so only null input is skipped.
     */
    public void saveHotXiaozhao(HotXiaozhaoBean bean) {
        try {
            if (campusPrefs == null) {
                campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = campusPrefs.edit();
            if (bean != null) {
                Gson gson = new Gson();
                String cacheStr = gson.toJson(bean, new TypeToken<HotXiaozhaoBean>() {
                }.getType());

                if (cacheStr != null && !"".equals(cacheStr)) {
                    String key = CHANCE_CACHE_XIAOZHAO_HOT_PREFIX + "_"
                            + CytavoApp.getCurrentUserId();
                    editor.putString(key, cacheStr);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
    }

    /**
     * Caches the recommended companies; Gson writes them as a JSON array that
     * getCompanyTuijianCache reads back as an ArrayList.
     */
    public void saveCompanyTuijianCache(List<SuggestCorpsResponseBean.CorpCardInfo> tuijianList) {
        try {
            if (campusPrefs == null) {
                campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = campusPrefs.edit();
            if (tuijianList != null && tuijianList.size() > 0) {
                Gson gson = new Gson();
                String cacheStr = gson.toJson(tuijianList, new TypeToken<List<SuggestCorpsResponseBean.CorpCardInfo>>() {
                }.getType());
                if (cacheStr != null && !"".equals(cacheStr)) {
                    String key = CHANCE_CACHE_COMPANY_TUIJIAN_PREFIX + "_" + CytavoApp.getCurrentUserId();
                    editor.putString(key, cacheStr);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
    }

    /**
     * Saves this user's filter history as JSON; null input writes nothing and leaves the older
     * history in place.
     */
    public void saveDashanFilterHistory(DashanFilterInfoHistoryBean historyBean) {
        try {
            if (campusPrefs == null) {
                campusPrefs = appContext.getSharedPreferences(CAMPUS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = campusPrefs.edit();
            // The version code is set on the caller's own bean before serializing, so that object
            // is changed too, not only the stored JSON.
            if (historyBean != null) {
                // 将当前的版本号放到历史记录中
                historyBean.versionCode = CytavoApp.appVersionCode;
                Gson gson = new Gson();
                String cacheStr = gson.toJson(historyBean, new TypeToken<DashanFilterInfoHistoryBean>() {
                }.getType());

                if (cacheStr != null && !"".equals(cacheStr)) {
                    String key = DASHAN_FILTER_HISTORY + "_" + CytavoApp.getCurrentUserId();
                    editor.putString(key, cacheStr);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
    }

}
