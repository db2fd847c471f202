/*
 * Persists app settings, one-shot flags, counters and JSON list caches in Android
 * SharedPreferences through one shared Preferences object. getInstance creates that object once,
 * and its constructor calls doLoadPrefs to open the campus, first-use and last-use files. After
 * that, each accessor reopens its file only when the matching field is null. Plain values are read
 * back with a fixed default when the key is absent. Cache methods turn beans into JSON with Gson
 * and parse them back, under keys built from a base name (often carrying the version name) and the
 * current user id. cleanPrefs wipes only the campus file, so first-use and last-account data
 * outlive it.
 */
package com.cytavo.official.db;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.util.AppEnv;
import com.cytavo.business.CytavoApp;
import com.cytavo.official.bean.AccostLabsResponseBean;
import com.cytavo.official.bean.AccostMembersResponseBean;
import com.cytavo.official.bean.ChanceFilterInfoHistoryBean;
import com.cytavo.official.bean.CorpDynamicListResponseBean;
import com.cytavo.official.bean.DashanFilterInfoHistoryBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.HotXiaozhaoBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.SuggestCorpsResponseBean;
import com.cytavo.official.exception.CrashUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This is a singleton wrapper over several SharedPreferences files. Most keys live in
 * AndroidCampusPrefs, and every setter writes with commit(), which is synchronous. Per-user
 * entries get CytavoApp.getCurrentUserId() appended to their key.
 */
public class Preferences {
	/**
	 * Key for the first-run flag. getFirstRun reads it with default true, and saveFirstRun can
	 * only write false, so in this class only cleanPrefs makes it read true again.
	 */
	private final String FIRST_RUN = "first_run";
	/**
	 * Logged-in flag, read with default false, so a fresh install or a cleared campus file reads
	 * as logged out.
	 */
	private final String LOGIN_STATE = "login_state";
	private final String LAST_OPEN_NOTIFY_TIME = "last_open_notify_time";
	private final String HAS_NEW_NOTIFY = "has_new_notify";
	private final String PRIVATE_MESSAGE_UID = "privatemessageuid";
	/**
	 * Key for the saved version string. getLastSaveVersion returns an empty string until
	 * saveVersion has stored one.
	 */
	private final String LAST_SAVE_VERSION = "current_version";
	private final String AVATAR_LOCAL_PATH = "avatar_local_path";
	private final String SHOW_ATTENTION_GUIDE = "show_attention_guide";

	/**
	 * The first/second pairs for industry, city and major each hold two picker positions. Each
	 * pair is written in one commit and read back as an int[2], with -1 in any slot that was never
	 * stored.
	 */
	private final String SELECT_INDUSTRY_FIRST = "industry_first";
	private final String SELECT_INDUSTRY_SECOND = "industry_second";
	private final String SELECT_CITY_FIRST = "city_first";
	private final String SELECT_CITY_SECOND = "city_second";
	private final String SELECT_MAJOR_FIRST = "major_first";
	private final String SELECT_MAJOR_SECOND = "major_second";

	/**
	 * Feedback text key. Unlike most string getters here, getFeedback falls back to null rather
	 * than an empty string.
	 */
	private final String FEEDBACK = "feedback";

	/**
	 * City name and city id are saved by separate methods and separate commits, so a caller that
	 * sets only one leaves the other at its old value.
	 */
	private final String SELECT_CITY_NAME = "select_city_name";
	private final String SELECT_CITY_ID = "select_city_id";
	/**
	 * Per-network share flags. Each getter falls back to false when its key is absent.
	 */
	private final String WEIBO_HAVE_TO_SHARE = "weibo_have_to_share";
	private final String TENCENT_HAVE_TO_SHARE = "tencent_have_to_share";
	private final String RENREN_HAVE_TO_SHARED = "renren_have_to_share";

	private final String LAST_OPEN_PLATFORM = "last_open_platform";

	private final String HAS_CLICKED_PACKAGE = "has_clicked_package";

	/**
	 * One-shot hint flag. getFirstIntoRecr falls back to true, and saveFirstIntoRecr only ever
	 * writes false.
	 */
	private final String FIRST_INTO_RECR_DETAIL = "recr_detail";

	/**
	 * The square cache is a raw caller-supplied string with no user id in its key. Every account
	 * on the device therefore reads and overwrites the same entry.
	 */
	private final String SQUARE_CACHE = "square_cache";

	private final String RESUME_OK = "resumeOk";

	private final String FIRST_INTO_HOME_PAGE = "home";

	/**
	 * Unread message count, stored as an int that falls back to 0.
	 */
	private final String MESSAGE_ISNOT_READ = "message_noread";

	/**
	 * Holds the int passed to saveEidForType. The stored key string, not the constant name, is
	 * what existing data is filed under, so changing the string orphans saved values.
	 */
	private final String EID_FOR_TYPE = "eie_forType";

	private final String MESSAGE_ISHAVE = "message_ishave";

	private final String MESSAGE_ISFEEDHAVE = "message_isfeedhave";

	/**
	 * Despite its name, this key holds the int written by saveLastMaxFId. getLastMaxFId falls back
	 * to -1, which keeps an unset value apart from a stored 0.
	 */
	private final String MESSAGE_ISHasAttention = "message_isHasAttention";

	// 职位未读数统计
	private final String INVITE_POSITION_UNREAD = "invite_position_unread";

	/**
	 * Project and talk unread counts follow the position counter. Each is an int that falls back
	 * to 0, and its save method overwrites it rather than adding to it.
	 */
	private final String INVITE_PROJECT_UNREAD = "invite_project_unread";

	private final String INVITE_TALK_UNREAD = "invite_talk_unread";

	private final String FIRST_INTO_ME_PAGE = "me_key";

	/**
	 * Lives in the last-use file, so cleanPrefs leaves the last account in place. Only
	 * cleanLastAccountPrefs wipes it.
	 */
	private final String LAST_USER_ACCOUNT = "last_user_account";

	/**
	 * Lazily created shared object. Once set, nothing in this class resets it, so it keeps the
	 * Context from the first getInstance call.
	 */
	private static Preferences mInstance;

	/**
	 * File names of the preference stores. Renaming one points the code at a new, empty file, and
	 * values saved under the old name are no longer read.
	 */
	public static final String PREFERENCE_CAMPUS = "AndroidCampusPrefs";

	public static final String PREFERENCE_USER = "AndroidUserPrefs";

	public static final String PREFERENCE_FIRST_USE = "AndroidCytavoFirstUse";

	public static final String PREFERENCE_LAST_USE = "AndroidCytavoLastUse";

	public static final String PREFERENCE_PRIVATE_MESSAGE_SENDER_UID = "privatemessage_sender_uid";

	/*******************************************/
	/*** How many days not check update *******/
	/*******************************************/
	private static final String CHECK_HAS_NEW_SEVEN_DAYS = "seven_days_has_new_version";

	/*******************************************/
	/*** How many days not check position invite update *******/
	/*******************************************/
	private static final String CHECK_HAS_CHECKED_PISITION_INVITE = "2_days_has_new_pisition";

	/*******************************************/
	/*** 首次左滑提示 ***/
	/*******************************************/
	private static final String FIRST_LEFT_SLIDE_TIPS = "first_left_slide_tips";

	/*******************************************/
	/*** 技能标签首次添加技能提示 ***/
	/*******************************************/
	private static final String FIRST_SKILL_TAGS_TIPS = "first_skill_tags_tips";

	public static final String PREFERENCE_UPGRADE_ENABLE = "upgrade_enable";

	/*******************************************/
	/************* 服务器时间戳 **********************/
	/*******************************************/
	public static final String NOTIFICATION_SERVER_TIMESTAMP = "notification_server_timestamp";

	/**
	 * Holds the epoch-millisecond time written by setLastContactsDate. getLastContactsDate returns
	 * 0 when nothing has been stored.
	 */
	private static final String CONTACTS_KEY = "lastContactsDate";

	/*******************************************/
	/************* APP起来 **********************/
	/*******************************************/
	public static final String APP_IS_RUNNING = "app_is_running";
	/**
	 * Last notify time, a long that falls back to 0. Its unit is whatever the caller of
	 * saveLastNotifyTime passes.
	 */
	private static final String LAST_NOTIFY_TIME = "last_notify_time";
	/** not running **/
	public static final String LAST_TIME_NOT_RUNNING = "last_time_not_running";
	/**
	 * Notify-later flag, which falls back to false.
	 */
	private static final String NOTIFY_LATER = "notify_later";

	/**
	 * User level keys for the candidate and HR sides. Both getters return -1 until a level has
	 * been saved, so -1 is distinct from any stored level.
	 */
	private static final String USER_TYPE_NEW = "user_type_new";
	private static final String USER_TYPE_HR_NEW = "user_type_hr_new";

	/**
	 * Saved tab index. getCurrentTabIndex falls back to index 0.
	 */
	public static final String WHICH_TAB = "tabhost_index";

	/**
	 * User id key. getUId falls back to the string "0", not to an empty string, so callers testing
	 * for "" will not see an unset id.
	 */
	public static final String UID = "uid";

	/**
	 * Stored as a String despite the name. setLastLoginDate writes the text it is given, and
	 * getLastLoginDate returns "" when unset.
	 */
	private static final String LAST_LOGIN_MILLS = "last_login_mills";

	/*******************************************/
	/*************item_dashan 搭讪缓存 **********************/
	/**
	 * 按照用户ID/类型分别保存
	 */
	/*******************************************/
	private static final String DASHAN_CACHE = "dashan_cache_"
			+ AppEnv.getVersionName();

	/*******************************************/
	/************* 搭讪顶部标签缓存 **********************/
	/*******************************************/
	private static final String DASHAN_CACHE_TABS = "dashan_cache_tabs"
			+ AppEnv.getVersionName();

	/*******************************************/
	/************* 搭讪筛选记录 **********************/
	/*******************************************/
	private static final String DASHAN_FILTER_HISTORY = "dashan_filter_history";

	private static final String CHANCE_CACHE_XIAOZHAO = "chance_cache_xiaozhao_"
			+ AppEnv.getVersionName();

	/*******************************************/
	/************* 含有"机会－职位" ***********************/
	/**
	 * 按照用户ID分别保存
	 */
	/*******************************************/
	private static final String CHANCE_CACHE_POSITION = "chance_cache_position_"
			+ AppEnv.getVersionName();

	/*******************************************/
	/************* 含有"机会－职位" 的公司 ***********************/
	/**
	 * 按照用户ID分别保存
	 */
	/*******************************************/
	private static final String CHANCE_CACHE_COMPANY = "chance_cache_company_"
			+ AppEnv.getVersionName();
	/*******************************************/
	/************* 公司头部推荐信息 ***********************/
	/**
	 * 按照用户ID分别保存
	 */
	/*******************************************/
	private static final String CHANCE_CACHE_COMPANY_TUIJIAN = "chance_cache_company_tuijian_"
			+ AppEnv.getVersionName();

	/*******************************************/
	/************* 机会－校招订阅 ***********************/
	/**
	 * 按照用户ID分别保存
	 */
	/*******************************************/
	private static final String CHANCE_CACHE_XIAOZHAO_SUBSCRIBED = "chance_cache_xiaozhao_subscribed_"
			+ AppEnv.getVersionName();

	/*******************************************/
	/************* 机会－校招热门 ***********************/
	/**
	 * 按照用户ID分别保存
	 */
	/*******************************************/
	private static final String CHANCE_CACHE_XIAOZHAO_HOT = "chance_cache_xiaozhao_hot_"
			+ AppEnv.getVersionName();

	/*******************************************/
	/************* 机会－校招热门是否是热门季 ***********************/
	/**
	 * -1，默认状态 <br>
	 * 1，热门季 <br>
	 * 0，非热门季
	 */
	/*******************************************/
	private static final String CHANCE_CACHE_XIAOZHAO_HOT_SEASON = "chance_cache_xiaozhao_hot_season";

	/*******************************************/
	/* ************ 登录失败次数 ****************** */
	/*******************************************/

	private static final String LOGIN_FAIL_TIMES = "login_fail_times";

	/*******************************************/
	/************* 机会－机会筛选记录 **********************/
	/*******************************************/
	private static final String CHANCE_FILTER_HISTORY = "chance_filter_history";

	/*******************************************/
	/** 引导页 关于onlineTag的显示 **/
	/*******************************************/
	private static final String SHOW_ONLINE = "show_online";

	/*******************************************/
	/** 候选人端，申请提示框，筛选提示框，媒体匹配时的引导页 ;收藏提示；获取联系方式提示 **/
	/*******************************************/
	private static final String CANDIDATE_APPLY_TIPS = "candidate_apply_tips";

	/**
	 * Candidate tip flags fall back to false, meaning not yet shown. The apply, favor and contact
	 * tip keys carry no user id, so one account marking a tip shown marks it for all accounts.
	 */
	private static final String CANDIDATE_FAVOR_TIPS = "candidate_favor_tips";

	private static final String CANDIDATE_GET_CONTACT_TIPS = "candidate_get_contact_tips";

	/**
	 * Used with the current user id appended, so each account keeps its own guide flag. The same
	 * holds for the candidate left-slide key below.
	 */
	private static final String CANDIDATE_FIRST_COMMING_GUIDE = "candidate_first_comming_guide";

	/*******************************************/
	/** 候选人端，首次显示职位左滑提示 **/
	/*******************************************/
	private static final String CANDIDATE_FIRST_LEFT_SLIDE_TIPS = "candidate_first_left_slide_tips";

	/**
	 * Share text and share link sit under separate keys, and each getter falls back to an empty
	 * string.
	 */
	public static final String SHARE_DOC_CONTENT = "share_doc_content";

	public static final String SHARE_DOC_URL = "share_doc_url";

	/*******************************************/
	/*** SharedPreferences ******/
	/*******************************************/
	private SharedPreferences mPrefs;
	/**
	 * Opened from PREFERENCE_FIRST_USE and kept apart from mPrefs, so the first-use flag survives
	 * cleanPrefs.
	 */
	private SharedPreferences mPrefFirstUse;// 追加 首次安装使用记录
	private SharedPreferences mPrefsUser;

	/**
	 * Opened from PREFERENCE_LAST_USE. Only cleanLastAccountPrefs clears it.
	 */
	private SharedPreferences mPrefLastUse;// 最后一次使用的帐号

	/**
	 * Context used for every lazy reopen of a preference file. It is the one passed to the first
	 * getInstance call.
	 */
	private Context mContext;

	/**
	 * Private, so instances come only from getInstance. The files are opened eagerly here, so the
	 * accessors' null checks normally find the fields already set.
	 */
	private Preferences(Context context) {
		mContext = context;
		doLoadPrefs();
	}

	/**
	 * The context argument is used only when no instance exists yet. Later calls return the
	 * existing object and ignore their argument.
	 */
	public static Preferences getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Preferences(context);
		}

		return mInstance;
	}

	/**
	 * Opens the campus, first-use and last-use files in private mode and stores them in their
	 * fields. Calling it again reassigns the same three fields.
	 */
	public void doLoadPrefs() {
		mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
				mContext.MODE_PRIVATE);
		mPrefFirstUse = mContext.getSharedPreferences(PREFERENCE_FIRST_USE,
				mContext.MODE_PRIVATE);
		mPrefLastUse = mContext.getSharedPreferences(PREFERENCE_LAST_USE,
				mContext.MODE_PRIVATE);
	}

	/**
	 * Removes every key in the campus file in one commit, including login state, flags and all
	 * per-user caches. The first-use and last-use files are not touched.
	 */
	public void cleanPrefs() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();

		prefEditor.clear();
		prefEditor.commit();

	}

	/**
	 * Resume-complete flag, which falls back to false when never saved.
	 */
	public boolean getResumeOK() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getBoolean(RESUME_OK, false);

	}

	/**
	 * 是否第一次使用记录。
	 * @return
	 */
	public boolean isFirstUse() {
		// The first-use flag lives in its own file and falls back to true. A fresh install, or one
		// where setFirstUse never ran, reads as first use.
		if (mPrefFirstUse == null) {
			mPrefFirstUse = mContext.getSharedPreferences(
					PREFERENCE_FIRST_USE, mContext.MODE_PRIVATE);
		}

		return mPrefFirstUse.getBoolean("isFirstUse", true);
	}

	/**
	 * 设置是否为第一次使用
	 * @param has
	 */
	public void setFirstUse(boolean has) {
		// Writes to the first-use file rather than the campus file, so a later cleanPrefs does not
		// reset the flag.
		if (mPrefFirstUse == null) {
			mPrefFirstUse = mContext.getSharedPreferences(
					PREFERENCE_FIRST_USE, mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefFirstUse.edit();
		prefEditor.putBoolean("isFirstUse", has);
		prefEditor.commit();
	}

	public void saveResumeOK(boolean isOK) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(RESUME_OK, isOK);
		prefEditor.commit();
	}

	public boolean getFirstIntoRecr() {

		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getBoolean(FIRST_INTO_RECR_DETAIL, true);
	}

	/**
	 * Always writes false. No method here restores true, so only cleanPrefs brings the hint back.
	 */
	public void saveFirstIntoRecr() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(FIRST_INTO_RECR_DETAIL, false);
		prefEditor.commit();
	}

	/**
	 * Returns whatever string saveSquareCache stored, or "" when none exists. Any parsing is left
	 * to the caller.
	 */
	public String getSquareCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getString(SQUARE_CACHE, "");
	}

	public void saveSquareCache(String str) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(SQUARE_CACHE, str);
		prefEditor.commit();
	}

	public boolean getFirstIntoHome() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getBoolean(FIRST_INTO_HOME_PAGE, true);
	}

	/**
	 * Same one-way pattern as saveFirstIntoRecr: getFirstIntoHome falls back to true, and this
	 * method can only write false.
	 */
	public void saveFirstIntoHome() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(FIRST_INTO_HOME_PAGE, false);
		prefEditor.commit();
	}

	public boolean getFirstRun() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getBoolean(FIRST_RUN, true);
	}

	/**
	 * Only ever writes false, matching the true fallback in getFirstRun.
	 */
	public void saveFirstRun() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(FIRST_RUN, false);
		prefEditor.commit();
	}

	public boolean isLogged() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(LOGIN_STATE, false);
	}

	/**
	 * Stores the given login state. isLogged reads it back with a false fallback.
	 */
	public void saveLogin(boolean isLogged) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(LOGIN_STATE, isLogged);
		prefEditor.commit();
	}

	/**
	 * Stores the time exactly as given. getTime4LastOpenNotify returns 0 when none was saved.
	 */
	public void saveLastOpenNotifyTime(long time) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putLong(LAST_OPEN_NOTIFY_TIME, time);
		prefEditor.commit();
	}

	public long getTime4LastOpenNotify() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getLong(LAST_OPEN_NOTIFY_TIME, 0);
	}

	public void savePrivateMessageSenderID(long id) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(
					"privatemessage_sender_uid", mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putLong(PRIVATE_MESSAGE_UID, id);
		prefEditor.commit();

	}

	/**
	 * Returns 0 when no sender id has been stored.
	 */
	public long getPrivateMessageSenderID() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(
					"privatemessage_sender_uid", mContext.MODE_PRIVATE);
		}
		return mPrefs.getLong(PRIVATE_MESSAGE_UID, 0);
	}

	/**
	 * Returns false until setNotifyFlag has stored true.
	 */
	public boolean hasNewNotify() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getBoolean(HAS_NEW_NOTIFY, false);
	}

	public void setNotifyFlag(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(HAS_NEW_NOTIFY, has);
		prefEditor.commit();
	}

	public void saveVersion(String version) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(LAST_SAVE_VERSION, version);
		prefEditor.commit();
	}

	/**
	 * Returns an empty string until saveVersion has stored a value.
	 */
	public String getLastSaveVersion() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getString(LAST_SAVE_VERSION, "");
	}

	/**
	 * 保存用户头像的状态
	 * 
	 * @param folder
	 *            存放头像的文件夹
	 * @param url
	 *            头像的URL
	 */
	public void saveAvatarLocalPath(String folder, String url) {
		// A null url writes nothing, so any earlier path stays stored.
		if (url != null) {
			// Keeps the text after the last slash. With no slash, lastIndexOf gives -1 and the +1
			// makes it 0, so the whole url is kept. For folder "avatars" and url "a/b/c.png" the
			// stored path is "avatars/c.png". A url ending in "/" gives "avatars/".
			String picName = url.substring(url.lastIndexOf("/") + 1);
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
						mContext.MODE_PRIVATE);
			}

			final SharedPreferences.Editor prefEditor = mPrefs.edit();
			prefEditor.putString(AVATAR_LOCAL_PATH, folder + "/" + picName);
			prefEditor.commit();
		}
	}

	/**
	 * Returns "" when no avatar path has been saved.
	 */
	public String getAvatarLocalPath() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getString(AVATAR_LOCAL_PATH, "");
	}

	/**
	 * Attention-guide flag, which falls back to true until false is saved through
	 * setShowAttentionGuide.
	 */
	private boolean showAttentionGuide() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getBoolean(SHOW_ATTENTION_GUIDE, true);
	}

	private void setShowAttentionGuide(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(SHOW_ATTENTION_GUIDE, has);
		prefEditor.commit();
	}

	/**
	 * Both positions go through one Editor and one commit, so they are stored as a pair.
	 */
	public void saveCitySelect(int city1Position, int city2Position) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(SELECT_CITY_FIRST, city1Position);
		prefEditor.putInt(SELECT_CITY_SECOND, city2Position);
		prefEditor.commit();
	}

	/**
	 * Builds a new two-element array on each call. Each slot is -1 when its key is absent, so the
	 * result is {-1, -1} before the first save.
	 */
	public int[] getCitySelect() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		int position[] = new int[2];
		position[0] = mPrefs.getInt(SELECT_CITY_FIRST, -1);
		position[1] = mPrefs.getInt(SELECT_CITY_SECOND, -1);

		return position;
	}

	/**
	 * Same pair layout as the city selection: one commit for both positions.
	 */
	public void saveMajorSelect(int major1Position, int major2Position) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(SELECT_MAJOR_FIRST, major1Position);
		prefEditor.putInt(SELECT_MAJOR_SECOND, major2Position);
		prefEditor.commit();
	}

	/**
	 * Same shape as getCitySelect: a fresh int[2] with -1 for any level never stored.
	 */
	public int[] getMajorSelect() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		int position[] = new int[2];
		position[0] = mPrefs.getInt(SELECT_MAJOR_FIRST, -1);
		position[1] = mPrefs.getInt(SELECT_MAJOR_SECOND, -1);
		return position;
	}

	/**
	 * Stores both industry positions in one commit, like the city and major pairs.
	 */
	public void saveIndustrySelect(int industry1Position, int industry2Position) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(SELECT_INDUSTRY_FIRST, industry1Position);
		prefEditor.putInt(SELECT_INDUSTRY_SECOND, industry2Position);
		prefEditor.commit();
	}

	/**
	 * Returns {-1, -1} before any industry selection has been saved.
	 */
	public int[] getIndustrySelect() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		int position[] = new int[2];
		position[0] = mPrefs.getInt(SELECT_INDUSTRY_FIRST, -1);
		position[1] = mPrefs.getInt(SELECT_INDUSTRY_SECOND, -1);
		return position;
	}

	/**
	 * SharedPreferences treats putString with a null value as remove, so passing null drops the
	 * key and getFeedback then returns its null fallback.
	 */
	public void setFeedback(String feedback) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(FEEDBACK, feedback);
		prefEditor.commit();
	}

	public String getFeedback() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		// Falls back to null, so callers must handle a null string here.
		return mPrefs.getString(FEEDBACK, null);
	}

	public String getSelectCityName() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getString(SELECT_CITY_NAME, "");
	}

	/**
	 * The city id is kept as a string and falls back to "".
	 */
	public String getSelectCityID() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getString(SELECT_CITY_ID, "");
	}

	public void saveSelectCityName(String name) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(SELECT_CITY_NAME, name);
		prefEditor.commit();
	}

	public void saveSelectCityID(String id) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(SELECT_CITY_ID, id);
		prefEditor.commit();
	}

	/**
	 * Stores the notify-later choice. getNotifyLater reads it with a false fallback.
	 */
	public void setNotifyLater(boolean isLater) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(NOTIFY_LATER, isLater);
		prefEditor.commit();
	}

	/**
	 * 记录两天后的提示是否已显示
	 * 
	 * @param flag
	 *            true 已经显示
	 */
	public void setHasShownTwoDaysLater(boolean flag) {
		// The key is an inline literal shared with hasShownTwoDaysLater, so both must change
		// together or the flag splits across two keys.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("has_shown_two_days_later", flag);
		prefEditor.commit();
	}

	/**
	 * Falls back to false until setHasShownTwoDaysLater(true) has run.
	 */
	public boolean hasShownTwoDaysLater() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}

		return mPrefs.getBoolean("has_shown_two_days_later", false);
	}

	/**
	 * The inline key "latest_message_id" must match the one in getLatestMessageId, which falls
	 * back to 0.
	 */
	public void setLatestMessageId(int id) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt("latest_message_id", id);
		prefEditor.commit();
	}

	public int getLatestMessageId() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt("latest_message_id", 0);
	}

	public void setLatestPollingInterval(int secs) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt("latest_polling_interval", secs);
		prefEditor.commit();
	}

	/**
	 * Returns 5 when no interval has been stored.
	 */
	public int getLatestPollingInterval() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
		}
		return mPrefs.getInt("latest_polling_interval", 5);
	}

	public boolean getNotifyLater() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(NOTIFY_LATER, false);
	}

	/**
	 * Stores the time as given, under LAST_NOTIFY_TIME. getLastNotifyTime falls back to 0.
	 */
	public void saveLastNotifyTime(long time) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putLong(LAST_NOTIFY_TIME, time);
		prefEditor.commit();
	}

	public long getLastNotifyTime() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getLong(LAST_NOTIFY_TIME, 0);
	}

	/**
	 * Stores the running flag. getAppIsRunning reads it with a false fallback.
	 */
	public void saveAppisRunning(boolean isRunning) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(APP_IS_RUNNING, isRunning);
		prefEditor.commit();
	}

	/**
	 * 读取app是否正在运行的标记
	 * 
	 * @return
	 */
	public boolean getAppIsRunning() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(APP_IS_RUNNING, false);
	}

	/**
	 * Stores the stop time as given. getLastNotRunningTime falls back to 0.
	 */
	public void saveLastNotRunningTime(long time) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putLong(LAST_TIME_NOT_RUNNING, time);
		prefEditor.commit();
	}

	/**
	 * 获取上次程序停止运行的时间
	 * 
	 * @return
	 */
	public long getLastNotRunningTime() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getLong(LAST_TIME_NOT_RUNNING, 0);
	}

	/**
	 * Public key constant declared next to its accessors. The name and logo getters both fall back
	 * to an empty string.
	 */
	public static final String RELATIVE_APP_NAME = "relative_app_name";

	public void saveRelativeAppName(String appName) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(RELATIVE_APP_NAME, appName);
		prefEditor.commit();
	}

	public String getRelativeAppName() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getString(RELATIVE_APP_NAME, "");
	}

	public static final String RELATIVE_APP_LOGO = "relative_app_logo";

	public void saveRelativeAppLogo(String iconUrl) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(RELATIVE_APP_LOGO, iconUrl);
		prefEditor.commit();
	}

	public String getRelativeAppLogo() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getString(RELATIVE_APP_LOGO, "");
	}

	/**
	 * Stores the id as a string. getUId returns "0" when none is stored.
	 */
	public void saveUId(String uid) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(UID, uid);
		prefEditor.commit();
	}

	public String getUId() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getString(UID, "0");
	}

	/**
	 * Stores the tab index as given, with no range check. A reader must cope with indexes outside
	 * its tabs.
	 */
	public void saveCurrentTabIndex(int index) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(WHICH_TAB, index);
		prefEditor.commit();
	}

	public int getCurrentTabIndex() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(WHICH_TAB, 0);
	}

	/**
	 * The setter stores whatever boolean it receives, whatever its parameter is called. The getter
	 * falls back to false.
	 */
	public static final String REQUEST_RELATIVE_APP_RESULT = "request_relative_app_result";

	/**
	 * 是否去请求Relative应用商店的应用
	 * 
	 * @param hasLogged
	 */
	public void saveRequestRelativeAppResult(boolean hasLogged) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(REQUEST_RELATIVE_APP_RESULT, hasLogged);
		prefEditor.commit();
	}

	public boolean getRequestRelativeAppResult() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(REQUEST_RELATIVE_APP_RESULT, false);
	}

	/**
	 * Holds an int guide version. getUserGuideVersion returns 0 when none was saved.
	 */
	public static final String USER_GUIDE_VERSION_KEY = "user_guide_version";

	/**
	 * 保存用户引导的版本
	 * 
	 * @param version
	 */
	public void saveUserGuideVersion(int version) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(USER_GUIDE_VERSION_KEY, version);
		prefEditor.commit();
	}

	/**
	 * 获取用户引导的版本
	 * 
	 * @return
	 */
	public int getUserGuideVersion() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(USER_GUIDE_VERSION_KEY, 0);
	}

	/**
	 * 保存分享内容
	 * 
	 * @param shareDocContont
	 */
	public void saveShareDocContent(String shareDocContont) {
		// Stores the share text under SHARE_DOC_CONTENT. getShareDocContent falls back to "".
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(SHARE_DOC_CONTENT, shareDocContont);
		prefEditor.commit();
	}

	/**
	 * 获取服务器时间戳
	 * 
	 * @return
	 */
	public long getServerUpdateTimeStamp() {
		// Returns 0 when no server timestamp has been stored.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getLong(NOTIFICATION_SERVER_TIMESTAMP, 0);
	}

	/**
	 * 保存服务器时间戳
	 * 
	 * @param timeStamp
	 */
	public void saveServerUpdateTimeStamp(long timeStamp) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		// Stores the timestamp exactly as received. Nothing here compares it with the previous
		// value.
		prefEditor.putLong(NOTIFICATION_SERVER_TIMESTAMP, timeStamp);
		prefEditor.commit();
	}

	/**
	 * 获取分享内容
	 * 
	 * @return
	 */
	public String getShareDocContent() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getString(SHARE_DOC_CONTENT, "");
	}

	/**
	 * 保存分享的URL
	 * 
	 * @param shareDocUrl
	 */
	public void saveShareDocUrl(String shareDocUrl) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(SHARE_DOC_URL, shareDocUrl);
		prefEditor.commit();
	}

	/**
	 * 获取分享的URL
	 * 
	 * @return
	 */
	public String getshareDocUrl() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getString(SHARE_DOC_URL, "");
	}

	/**
	 * 微博分享
	 * 
	 * @return
	 */
	public boolean weiboHaveToShare() {
		// Each share flag below is an independent boolean with a false fallback.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(WEIBO_HAVE_TO_SHARE, false);
	}

	public void setWeiboHaveToShare(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(WEIBO_HAVE_TO_SHARE, has);
		prefEditor.commit();
	}

	/**
	 * 腾讯微博分享
	 * 
	 * @return
	 */
	public boolean tencentHaveToShare() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(TENCENT_HAVE_TO_SHARE, false);
	}

	public void setTencentHaveToShare(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(TENCENT_HAVE_TO_SHARE, has);
		prefEditor.commit();
	}

	/**
	 * 人人分享
	 * 
	 * @return
	 */
	public boolean renrenHaveToShare() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(RENREN_HAVE_TO_SHARED, false);
	}

	public void setRenrenHaveToShare(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(RENREN_HAVE_TO_SHARED, has);
		prefEditor.commit();
	}

	/**
	 * 记录上次打开程序的平台
	 * 
	 * @param type
	 * 
	 */
	public void saveLastOpenPlatform(int type) {
		// Stores the platform code as given. getLastOpenPlatform returns -1 when none was stored,
		// so -1 means unknown.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(LAST_OPEN_PLATFORM, type);
		prefEditor.commit();
	}

	public int getLastOpenPlatform() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(LAST_OPEN_PLATFORM, -1);
	}

	/**
	 * Description:是否点击了应用市场礼包分享
	 */
	public boolean hasClickedPackages() {
		// Falls back to false until setHasClickedPackages stores true.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(HAS_CLICKED_PACKAGE, false);
	}

	public void setHasClickedPackages(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(HAS_CLICKED_PACKAGE, has);
		prefEditor.commit();
	}

	/**
	 * 获取上次检查更新的时间
	 * 
	 * @return
	 */
	public long getLastSevenDaysCheck() {
		// Returns 0 when no check time has been stored.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getLong(CHECK_HAS_NEW_SEVEN_DAYS, 0);
	}

	/**
	 * 设置上一次检查更新的时间
	 * 
	 * @param time
	 */
	public void setLastSevenDaysCheck(long time) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor editor = mPrefs.edit();
		editor.putLong(CHECK_HAS_NEW_SEVEN_DAYS, time);
		editor.commit();
	}

	/**
	 * 获取上次检查两天内是否有新的职位的时间
	 * 
	 * @return
	 */
	public long getLastTwoDaysCheck() {
		// Returns 0 when no two-day check time has been stored.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getLong(CHECK_HAS_CHECKED_PISITION_INVITE, 0);
	}

	/**
	 * 设置上一次检查两天内是否有新的职位的时间
	 * 
	 * @param time
	 */
	public void setLastTwoDaysCheck(long time) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor editor = mPrefs.edit();
		editor.putLong(CHECK_HAS_CHECKED_PISITION_INVITE, time);
		editor.commit();
	}

	/**
	 * 记录未读消息的数量
	 * 
	 * @param shu
	 * 
	 */
	public void saveMessageIsNotRead(int shu) {
		// Overwrites the stored count with shu. Nothing here adds to the previous value.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(MESSAGE_ISNOT_READ, shu);
		prefEditor.commit();
	}

	public int getMessageIsNotRead() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(MESSAGE_ISNOT_READ, 0);
	}

	/**
	 * 记录eid类型
	 * 
	 * @param eie
	 * 
	 */
	public void saveEidForType(int eie) {
		// Stores the given int under the key "eie_forType". getEidForType falls back to 0.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(EID_FOR_TYPE, eie);
		prefEditor.commit();
	}

	public int getEidForType() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(EID_FOR_TYPE, 0);
	}

	/**
	 * 记录最大关注的fid
	 * 
	 * @param shu
	 * 
	 */
	public void saveLastMaxFId(int shu) {
		// Writes under MESSAGE_ISHasAttention. getLastMaxFId returns -1 when nothing is stored.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(MESSAGE_ISHasAttention, shu);
		prefEditor.commit();
	}

	public int getLastMaxFId() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(MESSAGE_ISHasAttention, -1);
	}

	/**
	 * 是否有消息
	 * 
	 * @param ishas
	 * 
	 */
	public void saveIsHasMessage(int ishas) {
		// Stored as an int, not a boolean. getIsHaveMessage falls back to 0.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(MESSAGE_ISHAVE, ishas);
		prefEditor.commit();
	}

	public int getIsHaveMessage() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(MESSAGE_ISHAVE, 0);
	}

	/**
	 * 是否有新的关注的feed
	 * 
	 * @param has
	 * 
	 */
	public void saveIsHasFeed(int has) {
		// Int flag with a 0 fallback, stored under MESSAGE_ISFEEDHAVE.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(MESSAGE_ISFEEDHAVE, has);
		prefEditor.commit();
	}

	public int getIsHaveFeed() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(MESSAGE_ISFEEDHAVE, 0);
	}

	/**
	 * 获取职业
	 * 
	 * @return
	 */
	public boolean careerIsChecked() {
		// The switches below use inline literal keys with different fallbacks. career, posion,
		// msg, discuss, sysinfo, faceoffer, newposition, nighttips and newstips fall back to true.
		// school, companynew, jobstrategy, atteninfo, pushFirst and private fall back to false.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("career", true);
	}

	/**
	 * Must use the same literal "career" as careerIsChecked. A mismatch would split the value
	 * across two keys.
	 */
	public void setcareerIsChecked(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("career", has);
		prefEditor.commit();
	}

	/**
	 * 获取学校
	 * 
	 * @return
	 */
	public boolean schoolIsChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("school", false);
	}

	/**
	 * Writes the "school" key, whose getter falls back to false.
	 */
	public void setschoolIsChecked(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("school", has);
		prefEditor.commit();
	}

	/**
	 * 获取职位
	 * 
	 * @return
	 */
	public boolean posionIsChecked() {
		// The key is the literal "posion" in both getter and setter, and stored values depend on
		// that exact string.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("posion", true);
	}

	public void setposionIsChecked(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("posion", has);
		prefEditor.commit();
	}

	/**
	 * 设置消息提醒
	 * 
	 * @param has
	 */
	public void setMsgChecked(boolean has) {
		// Writes the "msg" key that msgChecked reads further down with a true fallback.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("msg", has);
		prefEditor.commit();
	}

	/**
	 * 获取讨论
	 * 
	 * @return
	 */
	public boolean discussIsChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		// Falls back to true. setdiscussIsChecked further down writes the same key.
		return mPrefs.getBoolean("discuss", true);
	}

	/**
	 * 获取系统信息
	 * 
	 * @return
	 */
	public boolean sysInfoIsChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("sysinfo", true);
	}

	public void setSysInfoChecked(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("sysinfo", has);
		prefEditor.commit();
	}

	/**
	 * 获取face-offer信息
	 * 
	 * @return
	 */
	public boolean faceOfferChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("faceoffer", true);
	}

	public void setFaceOfferChecked(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("faceoffer", has);
		prefEditor.commit();
	}

	/**
	 * 获取公司动态信息
	 * 
	 * @return
	 */
	public boolean companyNewIsChecked() {
		// Reads "companynew" with a false fallback.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("companynew", false);
	}

	/**
	 * Reads "jobstrategy" with a false fallback.
	 */
	public boolean jobStrategyChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("jobstrategy", false);
	}

	/**
	 * 获取消息提醒
	 * 
	 * @return
	 */
	public boolean msgChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("msg", true);
	}

	/**
	 * 获取新职位信息
	 * 
	 * @return
	 */
	public boolean newPositionChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("newposition", true);
	}

	/**
	 * 获取AttenInfo信息
	 * 
	 * @return
	 */
	public boolean attenInfoChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		// Reads "atteninfo" with a false fallback.
		return mPrefs.getBoolean("atteninfo", false);
	}

	/**
	 * Pairs with discussIsChecked above through the literal "discuss".
	 */
	public void setdiscussIsChecked(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("discuss", has);
		prefEditor.commit();
	}

	/**
	 * 获取nighttips信息
	 * 
	 * @return
	 */
	public boolean nightTipChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("nighttips", true);
	}

	public void setNightTipIsChecked(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("nighttips", has);
		prefEditor.commit();
	}

	/**
	 * 获取Newstips信息
	 * 
	 * @return
	 */
	public boolean newsTipChecked() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("newstips", true);
	}

	public void setNewsTipIsChecked(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("newstips", has);
		prefEditor.commit();
	}

	/**
	 * 第一次进入推送页面；
	 * 
	 * @return
	 */
	public boolean isFristEnterToPush() {
		// Falls back to false, so a never-written key reads as not first entry.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("pushFirst", false);
	}

	public void setisFristEnterToPush(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("pushFirst", has);
		prefEditor.commit();
	}

	/**
	 * Description:是否允许陌生人私信我
	 * 
	 * @return
	 */
	public boolean privateIsChecked() {
		// Falls back to false, so the setting reads as off until setPrivateIsChecked stores true.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean("private", false);
	}

	public void setPrivateIsChecked(boolean has) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean("private", has);
		prefEditor.commit();
	}

	/**
	 * 存放职位未读数
	 * 
	 * @param isRead
	 */
	public void savePositionUnRead(int isRead) {
		// Overwrites the position unread count. getPositionUnRead falls back to 0.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(INVITE_POSITION_UNREAD, isRead);
		prefEditor.commit();
	}

	public int getPositionUnRead() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(INVITE_POSITION_UNREAD, 0);
	}

	/**
	 * 存放项目未读数
	 * 
	 * @param isRead
	 */
	public void saveProjectUnRead(int isRead) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(INVITE_PROJECT_UNREAD, isRead);
		prefEditor.commit();
	}

	public int getProjectUnRead() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(INVITE_PROJECT_UNREAD, 0);
	}

	/**
	 * 存放talk未读数
	 * 
	 * @param isRead
	 */
	public void saveTalkUnRead(int isRead) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(INVITE_TALK_UNREAD, isRead);
		prefEditor.commit();
	}

	public int getTalkUnRead() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(INVITE_TALK_UNREAD, 0);
	}

	/**
	 * Marks one id as read by writing 1 under "applyback_" plus the id. Id "57" gives the key
	 * "applyback_57", and a null id gives "applyback_null". Each distinct id adds its own key to
	 * the campus file.
	 */
	public void saveApplyIsRead(String id) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt("applyback_" + id, 1);
		prefEditor.commit();
	}

	/**
	 * Returns 1 once saveApplyIsRead has run for this id, and -1 otherwise. Only cleanPrefs clears
	 * these marks.
	 */
	public int getApplyIsRead(String id) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt("applyback_" + id, -1);
	}

	/**
	 * Writes to the last-use file, so the account survives cleanPrefs.
	 */
	public void saveLastAccount(String account) {
		if (mPrefLastUse == null) {
			mPrefLastUse = mContext.getSharedPreferences(PREFERENCE_LAST_USE,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefLastUse.edit();
		prefEditor.putString(LAST_USER_ACCOUNT, account);
		prefEditor.commit();
	}

	/**
	 * Returns "" when no last account is stored.
	 */
	public String getLastAccount() {
		if (mPrefLastUse == null) {
			mPrefLastUse = mContext.getSharedPreferences(PREFERENCE_LAST_USE,
					mContext.MODE_PRIVATE);
		}
		return mPrefLastUse.getString(LAST_USER_ACCOUNT, "");
	}

	/**
	 * Clears the whole last-use file. In this class that file holds only LAST_USER_ACCOUNT.
	 */
	public void cleanLastAccountPrefs() {
		if (mPrefLastUse == null) {
			mPrefLastUse = mContext.getSharedPreferences(PREFERENCE_LAST_USE,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefLastUse.edit();
		prefEditor.clear();
		prefEditor.commit();
	}

	/**
	 * 设置上次上传通讯录日期，保存时间戳（精确到毫秒）
	 */
	public void setLastContactsDate() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		// Calendar.getInstance() starts at the current time, so the value stored is epoch
		// milliseconds at the moment of the call. The caller supplies no time.
		Calendar calender = Calendar.getInstance();
		long date = calender.getTimeInMillis();
		mPrefs.edit().putLong(CONTACTS_KEY, date).commit();
	}

	/**
	 * 获取上次上传通讯录日期
	 * 
	 * @return 时间戳（精确到毫秒）
	 */
	public long getLastContactsDate() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		// Returns 0 when setLastContactsDate has never run.
		return mPrefs.getLong(CONTACTS_KEY, 0);
	}

	/**
	 * Description: 是否第一次进入我的
	 * 
	 * @return
	 */
	public boolean isFirstIntoMe() {
		// Falls back to true until saveFirstIntoMe stores a value.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(FIRST_INTO_ME_PAGE, true);
	}

	/**
	 * Description: 第一次进入我的
	 * 
	 * @param isFirst
	 */
	public void saveFirstIntoMe(boolean isFirst) {
		// Unlike saveFirstIntoRecr and saveFirstIntoHome, this takes the value to store, so it can
		// set the flag back to true.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(FIRST_INTO_ME_PAGE, isFirst);
		prefEditor.commit();
	}

	/**
	 * Description: 搭讪缓存
	 * 
	 * @param list
	 */
	public void saveDashanCache(int typeCode,
			ArrayList<AccostMembersResponseBean.Member> list) {
		// The whole body sits in the try, so any failure, including one from Gson or
		// getCurrentUserId, is logged to the crash file and not thrown. The caller gets no signal
		// that nothing was saved.
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
						mContext.MODE_PRIVATE);
			}
			final SharedPreferences.Editor prefEditor = mPrefs.edit();
			// A null or empty list returns before anything is written, so the previous cache for
			// this type and user stays. clearDashanCache is the way to drop it.
			if (list == null || list.size() <= 0) {
				return;
			}
			Gson gson = new Gson();
			// The TypeToken carries the generic element type, so Gson writes a JSON array of
			// Member objects.
			String gsonString = gson.toJson(list,
					new TypeToken<ArrayList<AccostMembersResponseBean.Member>>() {
					}.getType());
			if (gsonString != null && !"".equals(gsonString)) {
				// The key is DASHAN_CACHE, then _typeCode, then _userId, and DASHAN_CACHE already
				// ends with the version name. With version name V, type 2 and user 88 the key is
				// dashan_cache_V_2_88. Another version or user gives another key, so those entries
				// are not read here.
				prefEditor.putString(DASHAN_CACHE + "_" + typeCode + "_"
						+ CytavoApp.getCurrentUserId(), gsonString);
				prefEditor.commit();
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}

	}

	/**
	 * Builds the same key as saveDashanCache. The user id is read at call time, so a save and a
	 * read under different current users miss each other.
	 */
	public ArrayList<AccostMembersResponseBean.Member> getDashanCache(
			int typeCode) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		ArrayList<AccostMembersResponseBean.Member> list = null;
		try {
			String gsonString = mPrefs.getString(DASHAN_CACHE + "_" + typeCode
					+ "_" + CytavoApp.getCurrentUserId(), "");
			// An absent key yields the "" fallback, and list stays null, the same result as a
			// parse failure.
			if (gsonString != null && !"".equals(gsonString)) {
				Gson gson = new Gson();
				list = gson
						.fromJson(
								gsonString,
								new TypeToken<ArrayList<AccostMembersResponseBean.Member>>() {
								}.getType());
			}
		} catch (JsonSyntaxException e) {
			// Only JsonSyntaxException is caught. Malformed JSON is logged and becomes null, while
			// other runtime errors from Gson reach the caller.
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Removes only the entry for this typeCode and the current user. Other types and accounts keep
	 * theirs.
	 */
	public void clearDashanCache(int typeCode) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.remove(DASHAN_CACHE + "_" + typeCode + "_"
				+ CytavoApp.getCurrentUserId());
		prefEditor.commit();
	}

	/**
	 * Description: 机会－职位缓存
	 * 
	 * @param list
	 */
	public void saveChanceCache(ArrayList<GoudaJobResponseBean> list) {
		// Same save flow as saveDashanCache, but the key has no type part: CHANCE_CACHE_POSITION
		// plus _userId. A null or empty list leaves the old cache in place.
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
						mContext.MODE_PRIVATE);
			}
			final SharedPreferences.Editor prefEditor = mPrefs.edit();
			if (list == null || list.size() <= 0) {
				return;
			}
			Gson gson = new Gson();
			String gsonString = gson.toJson(list,
					new TypeToken<ArrayList<GoudaJobResponseBean>>() {
					}.getType());
			if (gsonString != null && !"".equals(gsonString)) {
				prefEditor.putString(CHANCE_CACHE_POSITION + "_"
						+ CytavoApp.getCurrentUserId(), gsonString);
				prefEditor.commit();
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the key is missing or its JSON fails to parse, so callers must check for
	 * null rather than an empty list.
	 */
	public ArrayList<GoudaJobResponseBean> getChanceCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		ArrayList<GoudaJobResponseBean> list = null;
		try {
			String gsonString = mPrefs.getString(CHANCE_CACHE_POSITION + "_"
					+ CytavoApp.getCurrentUserId(), "");
			if (gsonString != null && !"".equals(gsonString)) {
				Gson gson = new Gson();
				list = gson
						.fromJson(
								gsonString,
								new TypeToken<ArrayList<GoudaJobResponseBean>>() {
								}.getType());
			}
		} catch (JsonSyntaxException e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Removes only the current user's position cache.
	 */
	public void clearChanceCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.remove(CHANCE_CACHE_POSITION + "_" + CytavoApp.getCurrentUserId());
		prefEditor.commit();
	}

	/**
	 * Description: 机会－校招订阅缓存
	 * 
	 * @param list
	 */
	public void saveSubscribedXiaozhaoCache(ArrayList<MessageIndexBean> list) {
		// Stores subscribed items under CHANCE_CACHE_XIAOZHAO_SUBSCRIBED plus _userId. Empty input
		// writes nothing, and failures are logged, not thrown.
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
						mContext.MODE_PRIVATE);
			}
			final SharedPreferences.Editor prefEditor = mPrefs.edit();
			if (list == null || list.size() <= 0) {
				return;
			}
			Gson gson = new Gson();
			String gsonString = gson.toJson(list,
					new TypeToken<ArrayList<MessageIndexBean>>() {
					}.getType());
			if (gsonString != null && !"".equals(gsonString)) {
				prefEditor.putString(CHANCE_CACHE_XIAOZHAO_SUBSCRIBED + "_"
						+ CytavoApp.getCurrentUserId(), gsonString);
				prefEditor.commit();
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same version-and-user key as the save. Returns null when absent or unparsable.
	 */
	public ArrayList<MessageIndexBean> getSubscribedXiaozhaoCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		ArrayList<MessageIndexBean> list = null;
		try {
			String gsonString = mPrefs
					.getString(CHANCE_CACHE_XIAOZHAO_SUBSCRIBED + "_"
							+ CytavoApp.getCurrentUserId(), "");
			if (gsonString != null && !"".equals(gsonString)) {
				Gson gson = new Gson();
				list = gson.fromJson(gsonString,
						new TypeToken<ArrayList<MessageIndexBean>>() {
						}.getType());
			}
		} catch (JsonSyntaxException e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Removes only the current user's subscribed cache.
	 */
	public void clearSubscribedXiaozhaoCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.remove(CHANCE_CACHE_XIAOZHAO_SUBSCRIBED + "_"
				+ CytavoApp.getCurrentUserId());
		prefEditor.commit();
	}

	/**
	 * Description: 机会－校招热门
	 * 
	 * @param list
	 */
	public void saveHotXiaozhaoCache(HotXiaozhaoBean list) {
		// Caches a single bean, not a list, so only null is skipped. A non-null bean is written
		// even if its fields are empty.
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
						mContext.MODE_PRIVATE);
			}
			final SharedPreferences.Editor prefEditor = mPrefs.edit();
			if (list == null) {
				return;
			}
			Gson gson = new Gson();
			// The TypeToken here names a plain class, so it serializes the same way as passing
			// HotXiaozhaoBean.class.
			String gsonString = gson.toJson(list,
					new TypeToken<HotXiaozhaoBean>() {
					}.getType());
			if (gsonString != null && !"".equals(gsonString)) {
				prefEditor.putString(CHANCE_CACHE_XIAOZHAO_HOT + "_"
						+ CytavoApp.getCurrentUserId(), gsonString);
				prefEditor.commit();
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when nothing is cached for the current user or the stored JSON is malformed.
	 */
	public HotXiaozhaoBean getHotXiaozhaoCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		HotXiaozhaoBean list = null;
		try {
			String gsonString = mPrefs.getString(CHANCE_CACHE_XIAOZHAO_HOT + "_"
					+ CytavoApp.getCurrentUserId(), "");
			if (gsonString != null && !"".equals(gsonString)) {
				Gson gson = new Gson();
				list = gson.fromJson(gsonString,
						new TypeToken<HotXiaozhaoBean>() {
						}.getType());
			}
		} catch (JsonSyntaxException e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Removes only the current user's hot cache entry.
	 */
	public void clearHotXiaozhaoCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor
				.remove(CHANCE_CACHE_XIAOZHAO_HOT + "_" + CytavoApp.getCurrentUserId());
		prefEditor.commit();
	}

	/**
	 * Description: 机会－含有"机会－职位" 的公司缓存
	 * 
	 * @param list
	 */
	public void saveChanceCompanyCache(
			ArrayList<CorpDynamicListResponseBean> list) {
		// This overload shares its name with the next one. Java chooses by the argument's static
		// type, so an ArrayList of CorpDynamicListResponseBean lands here and is stored under
		// CHANCE_CACHE_COMPANY.
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
						mContext.MODE_PRIVATE);
			}
			final SharedPreferences.Editor prefEditor = mPrefs.edit();
			if (list == null || list.size() <= 0) {
				return;
			}
			Gson gson = new Gson();
			String gsonString = gson
					.toJson(list,
							new TypeToken<ArrayList<CorpDynamicListResponseBean>>() {
							}.getType());
			if (gsonString != null && !"".equals(gsonString)) {
				prefEditor.putString(CHANCE_CACHE_COMPANY + "_"
						+ CytavoApp.getCurrentUserId(), gsonString);
				prefEditor.commit();
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * A List of CorpCardInfo selects this overload. It writes under CHANCE_CACHE_COMPANY_TUIJIAN,
	 * which getChanceCompanyHeaderCache reads back.
	 */
	public void saveChanceCompanyCache(
			List<SuggestCorpsResponseBean.CorpCardInfo> list) {
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
						mContext.MODE_PRIVATE);
			}
			final SharedPreferences.Editor prefEditor = mPrefs.edit();
			if (list == null || list.size() <= 0) {
				return;
			}
			Gson gson = new Gson();
			String gsonString = gson
					.toJson(
							list,
							new TypeToken<List<SuggestCorpsResponseBean.CorpCardInfo>>() {
							}.getType());
			if (gsonString != null && !"".equals(gsonString)) {
				prefEditor.putString(CHANCE_CACHE_COMPANY_TUIJIAN + "_"
						+ CytavoApp.getCurrentUserId(), gsonString);
				prefEditor.commit();
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * Reads the CHANCE_CACHE_COMPANY entry written by the ArrayList overload. Returns null when
	 * absent or malformed.
	 */
	public ArrayList<CorpDynamicListResponseBean> getChanceCompanyCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		ArrayList<CorpDynamicListResponseBean> list = null;
		try {
			String gsonString = mPrefs.getString(
					CHANCE_CACHE_COMPANY + "_" + CytavoApp.getCurrentUserId(), "");
			if (gsonString != null && !"".equals(gsonString)) {
				Gson gson = new Gson();
				list = gson
						.fromJson(
								gsonString,
								new TypeToken<ArrayList<CorpDynamicListResponseBean>>() {
								}.getType());
			}
		} catch (JsonSyntaxException e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Parses with an ArrayList TypeToken although the save used List. Both describe a JSON array,
	 * so the round trip yields an ArrayList returned as a List.
	 */
	public List<SuggestCorpsResponseBean.CorpCardInfo> getChanceCompanyHeaderCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		ArrayList<SuggestCorpsResponseBean.CorpCardInfo> list = null;
		try {
			String gsonString = mPrefs.getString(CHANCE_CACHE_COMPANY_TUIJIAN
					+ "_" + CytavoApp.getCurrentUserId(), "");
			if (gsonString != null && !"".equals(gsonString)) {
				Gson gson = new Gson();
				list = gson
						.fromJson(
								gsonString,
								new TypeToken<ArrayList<SuggestCorpsResponseBean.CorpCardInfo>>() {
								}.getType());
			}
		} catch (JsonSyntaxException e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Removes only the current user's CHANCE_CACHE_COMPANY entry. The header cards under
	 * CHANCE_CACHE_COMPANY_TUIJIAN remain.
	 */
	public void clearChanceCompanyCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.remove(CHANCE_CACHE_COMPANY + "_" + CytavoApp.getCurrentUserId());
		prefEditor.commit();
	}

	/**
	 * 保存搭讪标签
	 * 
	 * @param labs
	 * 
	 */
	public void saveDashanCacheTabs(List<AccostLabsResponseBean.AccostLabsItem> labs) {
			// The key is DASHAN_CACHE_TABS plus _userId, with no type code. DASHAN_CACHE_TABS
			// joins the version name without a separator, so version name V and user 88 give
			// dashan_cache_tabsV_88.
			try {
				if (mPrefs == null) {
					mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
							mContext.MODE_PRIVATE);
				}
				final SharedPreferences.Editor prefEditor = mPrefs.edit();
				if (labs == null || labs.size() <= 0) {
					return;
				}
				Gson gson = new Gson();
				String gsonString = gson
						.toJson(
								labs,
								new TypeToken<List<AccostLabsResponseBean.AccostLabsItem>>() {
								}.getType());
				if (gsonString != null && !"".equals(gsonString)) {
					prefEditor.putString(DASHAN_CACHE_TABS + "_"
							+ CytavoApp.getCurrentUserId(), gsonString);
					prefEditor.commit();
				}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			}
	}

	/**
	 * Here the try covers only parsing. An absent key returns null without entering it.
	 */
	public List<AccostLabsResponseBean.AccostLabsItem> getDashanCacheTabs() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		List<AccostLabsResponseBean.AccostLabsItem> list = null;
		String gsonString = mPrefs.getString(
				DASHAN_CACHE_TABS + "_" + CytavoApp.getCurrentUserId(), "");
		if (gsonString != null && !"".equals(gsonString)) {
			try {
				Gson gson = new Gson();
				list = gson
						.fromJson(
								gsonString,
								new TypeToken<List<AccostLabsResponseBean.AccostLabsItem>>() {
								}.getType());
			} catch (JsonSyntaxException e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
				return null;
			}
		}
		return list;
	}

	/**
	 * 搭讪筛选条件历史记录
	 * 
	 * @param info
	 */
	public void saveDashanFilterHistory(DashanFilterInfoHistoryBean info) {
		// The history key is DASHAN_FILTER_HISTORY plus _userId, with no version name. An entry
		// written by one app version is still found by another.
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
						mContext.MODE_PRIVATE);
			}
			final SharedPreferences.Editor prefEditor = mPrefs.edit();
			if (info == null) {
				return;
			}
			// Writes the running version code into the caller's own bean before serializing, so
			// the passed object is changed as a side effect.
			info.versionCode = CytavoApp.appVersionCode;
			Gson gson = new Gson();
			String gsonString = gson.toJson(info,
					new TypeToken<DashanFilterInfoHistoryBean>() {
					}.getType());
			if (gsonString != null && !"".equals(gsonString)) {
				prefEditor.putString(DASHAN_FILTER_HISTORY + "_"
						+ CytavoApp.getCurrentUserId(), gsonString);
				prefEditor.commit();
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}

	}

	/**
	 * 获取搭讪筛选条件历史记录
	 * 
	 * @return
	 */
	public DashanFilterInfoHistoryBean getDashanFilterHistory() {
		// Returns the bean with whatever versionCode was stamped at save time, or null when absent
		// or unparsable.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		DashanFilterInfoHistoryBean info = null;
		String gsonString = mPrefs.getString(DASHAN_FILTER_HISTORY + "_"
				+ CytavoApp.getCurrentUserId(), "");
		if (gsonString != null && !"".equals(gsonString)) {
			try {
				Gson gson = new Gson();
				info = gson.fromJson(gsonString,
						new TypeToken<DashanFilterInfoHistoryBean>() {
						}.getType());
			} catch (JsonSyntaxException e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
				return null;
			}
		}
		return info;
	}

	/**
	 * 校招热门季
	 * 
	 * @param isHotSeason
	 *            -1，默认状态 <br>
	 *            1，热门季 <br>
	 *            0，非热门季
	 * 
	 */
	public void setChanceXiaozhaoHotSeason(int isHotSeason) {
		// The key has no user id, so the season state is shared by all accounts.
		// getChanceXiaozhaoHotSeason returns -1 until a value is stored.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(CHANCE_CACHE_XIAOZHAO_HOT_SEASON, isHotSeason);
		prefEditor.commit();
	}

	public int getChanceXiaozhaoHotSeason() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(CHANCE_CACHE_XIAOZHAO_HOT_SEASON, -1);
	}

	/**
	 * 登录失败计数
	 */
	public void setLoginFailTimes() {
		// Increments by reading the stored count and writing it plus one. An unset count reads 0
		// and becomes 1, and a stored 2 becomes 3. The read goes through mPrefs, so it sees
		// committed values, not this Editor's pending ones.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		int times = this.getLoginFailTimes() + 1;
		prefEditor.putInt(LOGIN_FAIL_TIMES, times);
		prefEditor.commit();
	}

	/**
	 * Overwrites the counter with any value given, including negatives.
	 */
	public void setLoginFailTimes(int times) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(LOGIN_FAIL_TIMES, times);
		prefEditor.commit();
	}

	public int getLoginFailTimes() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(LOGIN_FAIL_TIMES, 0);
	}

	/**
	 * Writes 0 instead of removing the key. getLoginFailTimes reads 0 either way.
	 */
	public void clearLoginFailTimes() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(LOGIN_FAIL_TIMES, 0);
		prefEditor.commit();
	}

	/**
	 * 保存最后登录时间
	 * 
	 * @param timeMills
	 */

	public void setLastLoginDate(String timeMills) {
		// Stores the text as given. getLastLoginDate falls back to "".
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putString(LAST_LOGIN_MILLS, timeMills);
		prefEditor.commit();
	}

	public String getLastLoginDate() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getString(LAST_LOGIN_MILLS, "");
	}

	/**
	 * 是否已经显示过候选人端，职位左滑提示
	 * 
	 * @return
	 */
	public boolean getIsShownFirstLeftSlideTips() {
		// Falls back to true. The key has no user id, unlike the candidate left-slide flag further
		// down.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(FIRST_LEFT_SLIDE_TIPS, true);
	}

	public void setFirstLeftSlideTipsShown(boolean isShow) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(FIRST_LEFT_SLIDE_TIPS, isShow);
		prefEditor.commit();
	}

	/**
	 * Description: 保存候选人端－机会筛选记录
	 * 
	 * @param info
	 */
	public void saveChanceFilterHistory(ChanceFilterInfoHistoryBean info) {
		// A null info returns before any write. The JSON is stored under CHANCE_FILTER_HISTORY
		// plus _userId, so each account keeps its own history.
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
						mContext.MODE_PRIVATE);
			}
			final SharedPreferences.Editor prefEditor = mPrefs.edit();
			if (info == null) {
				return;
			}
			// This stamps CytavoApp.appVersionCode into the caller's bean, as in
			// saveDashanFilterHistory. The CHANCE_FILTER_HISTORY key has no version suffix, so the
			// stamp is the only record of which version wrote the entry.
			info.versionCode = CytavoApp.appVersionCode;
			Gson gson = new Gson();
			String gsonString = gson.toJson(info,
					new TypeToken<ChanceFilterInfoHistoryBean>() {
					}.getType());
			if (gsonString != null && !"".equals(gsonString)) {
				prefEditor.putString(CHANCE_FILTER_HISTORY + "_"
						+ CytavoApp.getCurrentUserId(), gsonString);
				prefEditor.commit();
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * Description:获取候选人端－机会筛选记录
	 * 
	 * @return
	 */
	public ChanceFilterInfoHistoryBean getChanceFilterHistory() {
		// Returns null when the current user has no saved history or its JSON is malformed.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		ChanceFilterInfoHistoryBean info = null;
		String gsonString = mPrefs.getString(CHANCE_FILTER_HISTORY + "_"
				+ CytavoApp.getCurrentUserId(), "");
		if (gsonString != null && !"".equals(gsonString)) {
			try {
				Gson gson = new Gson();
				info = gson.fromJson(gsonString,
						new TypeToken<ChanceFilterInfoHistoryBean>() {
						}.getType());
			} catch (JsonSyntaxException e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
				return null;
			}
		}
		return info;
	}

	/**
	 * 获取新用户端的级别：注册，未申请简历；注册，申请了简历，没有开启，为认证；没有认证，已认证
	 * 
	 * @return
	 */
	public int getUserTypeNew() {
		// Returns -1 until saveUserTypeNew stores a level.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(USER_TYPE_NEW, -1);
	}

	/**
	 * 保存新用户端的的级别：注册，未申请简历；注册，申请了简历，没有开启，为认证；没有认证，已认证
	 * 
	 * @param usertype
	 */
	public void saveUserTypeNew(int usertype) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(USER_TYPE_NEW, usertype);
		prefEditor.commit();
	}

	/**
	 * 获取HR端的级别：注册并认证，注册未认证
	 * 
	 * @return
	 */
	public int getUserTypeHRNew() {
		// Returns -1 until saveUserTypeHRNew stores a level.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(USER_TYPE_HR_NEW, -1);
	}

	/**
	 * 保存HR端的级别：注册并认证，注册未认证
	 * 
	 * @param usertype
	 */
	public void saveUserTypeHRNew(int usertype) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(USER_TYPE_HR_NEW, usertype);
		prefEditor.commit();
	}

	/**
	 * 引导页 关于onlineTag的显示
	 * 
	 * @return
	 */
	public int getShowOnline() {
		// Stored as an int with a -1 fallback, so it can hold more states than a boolean.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getInt(SHOW_ONLINE, -1);
	}

	/**
	 * 引导页 关于onlineTag的显示
	 * 
	 * @param showOnline
	 */
	public void saveShowOnline(int showOnline) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putInt(SHOW_ONLINE, showOnline);
		prefEditor.commit();
	}

	/**
	 * 技能标签是否需提示首次添加技能
	 * 
	 * @return
	 */
	public boolean getIsShownFirstSkillTagTips() {
		// Falls back to true until setIsShownFirstSkillTagTips stores a value.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(FIRST_SKILL_TAGS_TIPS, true);
	}

	public void setIsShownFirstSkillTagTips(boolean isShow) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(FIRST_SKILL_TAGS_TIPS, isShow);
		prefEditor.commit();
	}

	/*******************************************/
	/****** 候选人端，申请提示框，筛选提示框，媒体匹配时的引导页 ;收藏提示；获取联系方式提示 ******/
	/*******************************************/

	public void setCandidateApplyTipsIsShown(boolean isShown) {
		// Device-wide flag with no user id in the key. getCandidateApplyTipsIsShown falls back to
		// false.
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(CANDIDATE_APPLY_TIPS, isShown);
		prefEditor.commit();
	}

	public boolean getCandidateApplyTipsIsShown() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(CANDIDATE_APPLY_TIPS, false);
	}

	/**
	 * Device-wide favor-tip flag with a false fallback.
	 */
	public void setCandidateFavorTipsIsShown(boolean isShown) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(CANDIDATE_FAVOR_TIPS, isShown);
		prefEditor.commit();
	}

	public boolean getCandidateFavorTipsIsShown() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(CANDIDATE_FAVOR_TIPS, false);
	}

	/**
	 * Device-wide contact-tip flag with a false fallback.
	 */
	public void setCandidateGetContactTipsIsShown(boolean isShown) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.putBoolean(CANDIDATE_GET_CONTACT_TIPS, isShown);
		prefEditor.commit();
	}

	public boolean getCandidateGetContactTipsIsShown() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		return mPrefs.getBoolean(CANDIDATE_GET_CONTACT_TIPS, false);
	}

	/**
	 * 候选人端是否显示，首次到APP的引导页面
	 * 
	 * @return
	 */
	public boolean getCandidateFirstCommingGuideIsShown() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		// The key gets the current user id appended. For user 88 it is
		// candidate_first_comming_guide_88, which reads false until set for that account.
		return mPrefs.getBoolean(CANDIDATE_FIRST_COMMING_GUIDE + "_"
				+ CytavoApp.getCurrentUserId(), false);
	}

	/**
	 * 候选人端是否显示，首次到APP的引导页面
	 * 
	 * @param isShown
	 */
	public void setCandidateFirstCommingGuideIsShown(boolean isShown) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		// Writes under the same per-user key the getter builds. Setting it for one account leaves
		// other accounts unchanged.
		prefEditor.putBoolean(CANDIDATE_FIRST_COMMING_GUIDE + "_"
				+ CytavoApp.getCurrentUserId(), isShown);
		prefEditor.commit();
	}

	/**
	 * 候选人端，是否显示首次左滑提示
	 * 
	 * @return
	 */
	public boolean getCandidateFirstLeftSlideTipsIsShown() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		// The per-user key for user 88 is candidate_first_left_slide_tips_88, which falls back to
		// false.
		return mPrefs.getBoolean(CANDIDATE_FIRST_LEFT_SLIDE_TIPS + "_"
				+ CytavoApp.getCurrentUserId(), false);
	}

	/**
	 * 候选人端，是否显示首次左滑提示
	 * 
	 * @param isShown
	 */
	public void setCandidateFirstLeftSlideTipsIsShown(boolean isShown) {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS,
					mContext.MODE_PRIVATE);
		}
		final SharedPreferences.Editor prefEditor = mPrefs.edit();
		// Uses the current user id at call time, so it must run while the intended account is the
		// current one.
		prefEditor.putBoolean(CANDIDATE_FIRST_LEFT_SLIDE_TIPS + "_"
				+ CytavoApp.getCurrentUserId(), isShown);
		prefEditor.commit();
	}
}
