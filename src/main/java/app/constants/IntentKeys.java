/*
 * Central table of literal strings and small integers that senders and receivers must share
 * exactly: Intent extra keys, broadcast action names, request and result codes, deep-link command
 * parts and fixed web page addresses. Nothing here computes anything, and a value only works if
 * both sides of an Intent or broadcast use the same constant, so changing a literal breaks every
 * counterpart that still holds the old text. Several entries are not final: the far-future time,
 * the deep-link parts, lastRequestCode, currentValue and two read actions. Any class can reassign
 * them at runtime, and every reader then sees the new value. The far-future time is kept as a
 * String, so callers parse it before any numeric comparison, and some differently named constants
 * share one value.
 */
package app.constants;

public class IntentKeys {

    /**
     * Shares the value 1001 with REQUEST_CODE_1001, so a result handler that compares by value
     * matches either constant and cannot tell which one the caller used.
     */
    public static final int CODE_1001 = 1001;
    // 2038-01-01 00:00 UTC+8, in milliseconds
    public static String FAR_FUTURE_TIME = "2145888000000";
    /**
     * Extras are looked up by exact, case-sensitive string, so sender and receiver must agree on
     * the literal on the right, not on the field name.
     */
    public static final String EXTRA_UPDATE_URL = "update_url";
    public static final String EXTRA_OPENPLATFORM_CALLBACK = "openplatform_callback_values";
    public static final String EXTRA_OPENPLATFORM_SHARE_APP_INFO_FLAG = "openplatform_share_app_info_flag";
    public static final String EXTRA_REG_UID = "reg_uid";
    public static final String EXTRA_REG_USER = "reg_user";
    public static final String EXTRA_LOGIN_USER = "login_user";
    public static final String EXTRA_SUBJECT_TYPE = "subject_type";
    public static final String EXTRA_COMPANY = "company";
    public static final String EXTRA_CITY_NAME = "city_name";
    /**
     * The TYPE_, MODE_, STATE_, INDEX_, ORDER_ and similar groups reuse the same small numbers, so
     * a receiver that gets a bare int must already know which group it belongs to; TYPE_1 and
     * STATE_1 are both 1.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final String EXTRA_DOWNLOAD_DATA = "download_data";
    /**
     * The stored key is this literal, which does not repeat the field name word for word, so a
     * search for where this extra is read should use the constant, not a guessed string.
     */
    public static final String EXTRA_DOWNLOAD_TYPE = "udownload_type";
    public static final String EXTRA_OTHER_USER_ID = "other_user_id";
    public static final String EXTRA_VIDEO_CALL = "video_call";
    public static final String EXTRA_USER_TYPE = "usertype";
    public static final String EXTRA_APPLY = "apply";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CORP_ID = "corpId";
    public static final String EXTRA_SCHOOL_NAME = "schoolName";
    public static final String EXTRA_SEMI_ID = "semiId";
    public static final String EXTRA_IS_PASSED = "isPassed";
    /**
     * Dotted action strings: a broadcast reaches a receiver only when its action equals the
     * filter's action exactly, including case.
     */
    public static final String ACTION_CHANGE_USER = "com.cytavo.campus.change.user";
    /**
     * These codes are named only by their number, so the name carries no meaning beyond the value.
     * The meaning lives wholly in the code that sends and checks each one, and a changed value
     * must be matched there.
     */
    public static final int CODE_998 = 998;
    public static final int CODE_449 = 449;
    public static final int CODE_678 = 678;
    public static final int CODE_680 = 680;
    public static final int CODE_843 = 843;
    public static final int CODE_96 = 96;
    public static final int CODE_648 = 648;
    public static final int CODE_889 = 889;
    public static final int CODE_662 = 662;
    public static final int CODE_541 = 541;
    public static final int CODE_691 = 691;
    public static final int CODE_380 = 380;
    public static final int CODE_520 = 520;
    public static final int CODE_338 = 338;
    /**
     * Bare action literal with no dotted prefix; it is matched as the whole string, mixed case
     * included.
     */
    public static final String ACTION_DELETE_MESSAGE_NOTICE = "delet_Message_notic";
    /**
     * MODE_MINUS_1 is the only negative value among these constants, which keeps it apart from
     * every non-negative code, flag and index in the class.
     */
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_MINUS_1 = -1;
    /**
     * The values 1, 2 and 4 occupy distinct bits, so they can be combined with | and still be told
     * apart: FLAG_1 | FLAG_4 is 5, and 5 & FLAG_2 is 0. FLAG_0 has no bit and leaves any
     * combination unchanged.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_0 = 0;
    public static final String EXTRA_CHANGE_MENU_INFO = "changeMenuInfo";
    public static final String EXTRA_LOGIN_PLATFORM = "login_platform";
    public static final String EXTRA_PLATFORM_SHOW_CHECK_BOX = "platform_is_show_check_box";

    public static final String EXTRA_BIND_BEAN = "bind_bean";
    public static final String EXTRA_RECR_LIST = "recr_list";
    public static final String EXTRA_SHOW_CANCEL_BTN = "show_cancel_btn";
    /**
     * EXTRA_FROM_STATUSBAR and EXTRA_FROM_STATUSBAR_MERGE are separate extras even though one
     * literal begins with the other, because a lookup matches the full key only.
     */
    public static final String EXTRA_FROM_STATUSBAR = "from_statusbar";
    public static final String EXTRA_FROM_STATUSBAR_MERGE = "from_statusbar_merge";
    public static final String EXTRA_FROM_SHARE_APPLICATION = "from_share_application";
    public static final String EXTRA_FROM_CAREER_TALK_REMIND = "from_career_talk_remind";
    public static final String EXTRA_MESSAGE_ID_FROM_STATUSBAR = "message_id_from_statusbar";
    public static final String EXTRA_NEED_COMPLETE_EDU_EXP = "need_complete_edu_exp";
    /**
     * This key starts with a capital letter, unlike its neighbours, and lookups are
     * case-sensitive, so it must be copied exactly.
     */
    public static final String EXTRA_PAGE_SIZE = "PageSize";
    /**
     * Short action literals with no dotted prefix. Some mix upper and lower case, and since
     * matching is exact and case-sensitive, each must be copied character for character.
     */
    public static final String ACTION_CHANGE_SCHOOL = "change_school";
    public static final String ACTION_CHANGE_ATTENTION = "change_attention";
    public static final String ACTION_CHANGE_ATTENTION_COLLECTION = "change_attention_Colection";
    public static final String ACTION_CHANGE_CAREER_COLLECTION = "change_career_Colection";
    public static final String ACTION_CHANGE_POSITION_COLLECTION = "change_position_Colection";
    public static final String ACTION_CHANGE_POSITION_SEND = "change_position_Send";
    public static final String ACTION_CHANGE_RESUME_INFO_SEND = "change_rusemeinfo_Send";
    public static final String ACTION_CHANGE_PROFILE_INFO_SEND = "change_profileinfo_Send";
    public static final String ACTION_STRATEGY_INFO_SEND = "strategy_info_Send";
    public static final String ACTION_DIANPING_INFO_SEND = "dianping_info_Send";
    public static final String EXTRA_GUANZHU = "guanzhu";
    public static final String EXTRA_NON_GUANZHU = "non_guanzhu";
    public static final String ACTION_MIANJIN_INFO_SEND = "mianjin_info_Send";
    public static final String ACTION_CHANGE_RESUME_EDUCATION_INFO_SEND = "change_ruseme_education_info_Send";
    public static final String ACTION_CHANGE_USER_TYPE_SEND = "change_user_type_Send";
    public static final String ACTION_CHANGE_UMENG_TYPE_SEND = "change_umeny_type_Send";
    /**
     * EXTRA_CITY, EXTRA_CITY_NAME and EXTRA_CITY_ID are three different keys; an Intent may carry
     * any of them, and reading one never falls back to another.
     */
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_CORP_NAME = "corpName";
    public static final String EXTRA_SOURCE_ID = "sourceId";
    public static final String EXTRA_LOGO_URL = "logoUrl";
    public static final String EXTRA_NOTIFY_TYPE = "notifyType";
    public static final String EXTRA_INVITATION_ID = "invitationId";
    public static final String EXTRA_HAS_INSTALLED_ANOTHER_APP = "hasInstalledAnotherApp";
    public static final String EXTRA_STRATEGY = "strategy";
    public static final String EXTRA_FROM_RECR = "from_recr";
    public static final String EXTRA_RECR = "recr";
    public static final String EXTRA_FROM_COLLECT = "from_colect";
    public static final String EXTRA_FROM_CORP = "from_corp";
    public static final String EXTRA_CORP = "corp";
    public static final String EXTRA_FAV = "fav";
    public static final String EXTRA_IS_FAV = "isfav";
    public static final String EXTRA_CITY_ID = "city_id";
    public static final String ACTION_CHANGE_FAV_STATUS = "change_fav_status";
    public static final String ACTION_CHANGE_CORP_STATUS = "change_corp_status";
    public static final String ACTION_CHANGE_SEMI_STATUS = "change_semi_status";
    public static final String EXTRA_SEMI = "semi";
    /**
     * One action per download phase. Actions match whole strings, so a receiver that filters on
     * ACTION_STRATEGY_DOWNLOADING does not get the began, finish or failed broadcasts even though
     * their literals start with the same text; it must add each action it handles.
     */
    public static final String ACTION_STRATEGY_DOWNLOADING = "strategy_downloading";
    public static final String ACTION_STRATEGY_DOWNLOADING_FINISH = "strategy_downloading_finish";
    public static final String ACTION_STRATEGY_DOWNLOADING_BEGAN = "strategy_downloading_began";
    public static final String ACTION_STRATEGY_DOWNLOADING_FAILED = "strategy_downloading_failed";
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_COMPLETE_SIZE = "complete_size";

    /**
     * Login and logout broadcasts use separate actions, so a receiver that reacts to both must
     * list both in its filter.
     */
    public static final String ACTION_LOGIN_SUCCESS = "com.cytavo.campus.login.successfully";
    public static final String EXTRA_CHAPTER_LIST = "chpater_list";
    public static final String EXTRA_CHAPTER_GROUP_POS = "chapter_group_pos";
    public static final String EXTRA_CHAPTER_CHILD_POS = "chapter_child_pos";
    public static final String EXTRA_TO_CHAPTER_DETAIL_CORP_ID = "to_chapter_detail_corp_id";
    public static final String ACTION_LOGOUT_SUCCESS = "com.cytavo.campus.logout.successfully";
    public static final String ACTION_POP_WINDOW = "com.cytavo.campus.pop.window";
    public static final String ACTION_CHANGE_HOMEPAGE_TAB = "com.cytavo.campus.change.homepage.tab";
    public static final String EXTRA_PACKAGE_INDEX = "package_index";
    public static final String EXTRA_PACKAGE_POSITION = "package_position";
    public static final String EXTRA_READ_FLAG = "read_flag";
    public static final String EXTRA_TIP = "tip";
    public static final String EXTRA_LOGIN_TYPE = "login_type";
    public static final String ACTION_HOME_TAB = "com.cytavo.campus.home.tab";
    public static final String ACTION_INVITE_TAB = "com.cytavo.campus.invite.tab";
    public static final String ACTION_INVITE_MESSAGE_CANCEL = "com.cytavo.campus.invite.message_cancle";
    public static final String ACTION_INVITE_MESSAGE_FEED = "com.cytavo.campus.invite.message_feed";
    public static final String ACTION_NOTIFICATION_UPDATE = "com.cytavo.official.notification.update";
    public static final String ACTION_ATTENTION_UPDATE = "com.cytavo.official.attention.update";
    /**
     * Keys with the intent_key_ prefix are whole literals; the prefix is part of the key and must
     * not be stripped when reading.
     */
    public static final String EXTRA_ATTENTION_INDEX_FRAGMENT = "intent_key_attention_int_index_fragment";
    public static final String EXTRA_ATTENTION_NUM = "intent_key_attention_num";
    public static final String EXTRA_READ_COUNT_NOTIFICATION = "intent_key_read_count_notification";
    public static final String ACTION_SWITCH_TAB = "intent_action_switch_tab";
    public static final String EXTRA_TAB_ID = "com.cytavo.official.tab_id";
    public static final String EXTRA_FROM_NOTIFICATION = "com.cytavo.official.from.notification";
    public static final String EXTRA_FROM_DEFINE_REFRESH = "com.cytavo.official.from.define_refresh";
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_THUMBNAIL_URL = "thumbnail_url";
    public static final int CODE_135 = 135;
    public static final int CODE_98 = 98;
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final String ACTION_CHANGE_MAJOR = "change_major";
    public static final String EXTRA_IS_FROM_LOGIN_UI = "is_from_login_ui";
    public static final String EXTRA_SEMI_REGISTER = "semi_register";
    /**
     * Refresh actions come in collect and non-collect pairs for positions and jobs. Each literal
     * is its own action, so refreshing both lists needs both broadcasts or both filter entries.
     */
    public static final String ACTION_REFRESH_STRATEGY_COLLECT = "com.cytavo.campus.refresh.strategy_collect";
    public static final String ACTION_REFRESH_POSITION_COLLECT = "com.cytavo.campus.refresh.position_collect";
    public static final String ACTION_REFRESH_POSITION_NON_COLLECT = "com.cytavo.campus.refresh.position_non_collect";
    public static final String ACTION_REFRESH_JOB_COLLECT = "com.cytavo.campus.refresh.job_collect";
    public static final String ACTION_REFRESH_JOB_NON_COLLECT = "com.cytavo.campus.refresh.job_non_collect";
    public static final String ACTION_REFRESH_SCHEDULE_LIST = "com.cytavo.campus.refresh.schedule.list";
    public static final String ACTION_REFRESH_POSITION = "com.cytavo.campus.refresh.position";
    /**
     * The bubbles and bubbles_cancel actions share a prefix but are matched as whole strings, so
     * cancelling needs its own filter entry.
     */
    public static final String ACTION_REFRESH_NOTIFICATION_BUBBLES = "com.cytavo.campus.refresh.notifications.bubbles";
    public static final String ACTION_REFRESH_NOTIFICATION_BUBBLES_CANCEL = "com.cytavo.campus.refresh.notifications.bubbles_cancel";
    public static final String ACTION_REFRESH_NOTIFICATIONS = "com.cytavo.campus.refresh.notifications";
    public static final String ACTION_COMPANY_CAREER_TALK_UI = "com.cytavo.campus.company.career.talk.ui";
    public static final String ACTION_REFRESH_READ_NOTIFICATIONS = "com.cytavo.campus.refresh.read.notifications";
    public static final String ACTION_REFRESH_READ_NOTIFICATIONS_CHANGE_MESSAGE_SIZE = "com.cytavo.campus.refresh.read.notifications_changeMessageSize";
    public static final String EXTRA_LOGIN_FROM = "com.cytavo.official.commons.key_login_from";
    public static final String EXTRA_LOGIN_TRIGGER = "login_trigger";
    public static final String EXTRA_COMPANY_TO_STRATEGY = "company_to_strategy";

    public static final String EXTRA_IS_SHARE = "isShare";
    public static final String EXTRA_EDU_ID = "eduid";
    /**
     * Holds the same literal as EXTRA_SCHOOL_NAME, so the two constants address one extra: a value
     * put with either is read by both, and putting both in one Intent keeps only the value put
     * last.
     */
    public static final String EXTRA_SCHOOL_NAME_ALT = "schoolName";
    public static final String EXTRA_COLLEGE_NAME = "collegeName";
    public static final String EXTRA_ENTRANCE_YEAR = "entranceYear";
    public static final String EXTRA_MAJOR_NAME = "majorName";
    public static final String EXTRA_PARENT_AND_SUB_MAJOR_NAME = "parentAndSubMajorName";
    public static final String EXTRA_PARENT_MAJOR = "parentMajor";
    public static final String EXTRA_MAJOR = "major";
    /**
     * Same literal as EXTRA_MAJOR_NAME, so the two constants are interchangeable, while
     * EXTRA_MAJOR, EXTRA_PARENT_MAJOR and EXTRA_PARENT_AND_SUB_MAJOR_NAME remain separate keys.
     */
    public static final String EXTRA_MAJOR_NAME_ALT = "majorName";
    public static final String EXTRA_DEGREE = "degree";
    public static final String EXTRA_DEGREE_NAME = "degreeName";
    public static final String EXTRA_START_YEAR = "startYear";
    public static final String EXTRA_END_YEAR = "endYear";
    public static final String EXTRA_CLASS_NAME = "className";
    public static final String EXTRA_IS_JOIN = "isJoin";
    public static final String EXTRA_ADD_OR_EDIT = "addOrEdit";
    public static final String EXTRA_WEIXIN_FRIENDS_SHARE_FINISHED = "weixinFriendsShareFinished";
    public static final String EXTRA_WEIXIN_CIRCLE_SHARE_FINISHED = "weixinCircleShareFinished";
    public static final int CODE_30 = 30;
    public static final String EXTRA_CHANGE_SWITCH_CONDITION = "changeSwitchCondition";
    public static final String EXTRA_OTHER_PROFILE_FROM_DASHAN = "otherpeopleprofile_from_dashan";
    public static final String EXTRA_CURRENT_CONDITION_TYPE = "current_condition_type";
    public static final String EXTRA_CONTINUE_FILTER = "continue_filter";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_AVATAR = "avatar";
    public static final String ACTION_TICKET_INVALID = "com.cytavo.offical.ticket_invalid";
    public static final String ACTION_CHANGE_USER_INFO = "com.cytavo.offical.change_userinfo";
    public static final int CODE_125 = 125;
    public static final int CODE_130 = 130;
    public static final int CODE_131 = 131;
    public static final String EXTRA_RESPONSE_ERROR = "com.cytavo.official.intent_key_response_error";
    /**
     * Mutable process-wide field rather than a constant: any class can overwrite it at any time,
     * and every reader sees the latest write. It starts at 0 until something assigns it.
     */
    public static int lastRequestCode;
    /**
     * Also mutable shared state, not a constant; its current content depends on whichever code
     * last assigned it.
     */
    public static String currentValue = "";
    public static final String EXTRA_CHANGE_OR_BIND_PHONE = "change_or_bind_phone";
    public static final String EXTRA_SYNC_RESUME_DATA = "sync_resume_data";
    public static final String EXTRA_CHANGE_PWD_BY_PHONE_DATA = "change_pwd_byphone_data";
    /**
     * The adapter-update action and its position and data keys share one literal prefix but are
     * three separate strings: the first names a broadcast, and the other two are extra keys.
     */
    public static final String ACTION_UPDATE_SYNC_RESUME_ADAPTER = "updata_sync_resume_adapter";
    public static final String EXTRA_SYNC_RESUME_ADAPTER_POSITION = "updata_sync_resume_adapter_position";
    public static final String EXTRA_SYNC_RESUME_ADAPTER_DATA = "updata_sync_resume_adapter_data";
    public static final String ACTION_UPDATE_ACCOUNT_BIND_PHONE_TYPE = "updata_account_bind_phone_type";
    public static final String EXTRA_EMAIL_VALUE = "email_value_key";
    public static final String ACTION_UPDATE_INVITE_UNREAD_COUNT = "updata_invite_unread_count";
    /**
     * ACTION_TO_MESSAGE_FRAGMENT_NOTIFY begins with the text of ACTION_TO_MESSAGE_FRAGMENT, but
     * whole-string matching keeps the two apart.
     */
    public static final String ACTION_TO_MESSAGE_FRAGMENT = "to_message_fragemt_action";
    public static final String ACTION_TO_MESSAGE_FRAGMENT_NOTIFY = "to_message_fragemt_notify_action";
    public static final String ACTION_TO_ME_FRAGMENT = "to_me_fragemt_action";
    public static final String ACTION_UPDATE_MAIN_LIST = "action_update_main_list";
    public static final String ACTION_UPDATE_CHANCE_JOB_STATUS = "action_update_chance_job_status";
    public static final String ACTION_UPDATE_GOUDA_JOB_STATUS = "action_update_gouda_job_status";
    public static final String EXTRA_ACCOUNT_KEY = "account_key";
    public static final String EXTRA_CODE_KEY = "code_key";
    public static final String EXTRA_MESSAGE_INDEX = "message_index";

    // ==================== Request Codes ====================
    public static final int REQUEST_CODE_1001 = 1001;
    /**
     * Request codes for activity results. Every value here stays below 65536, which the support
     * library's FragmentActivity requires of request codes passed through it.
     */
    public static final int REQUEST_CODE_1111 = 1111;
    public static final int REQUEST_CODE_2222 = 2222;
    public static final int REQUEST_CODE_3333 = 3333;
    /**
     * CODE_1 to CODE_20 are consecutive integers equal to their suffix. They overlap the TYPE_,
     * STEP_, KIND_ and CATEGORY_ values, so only the receiving code decides what each one means.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final String EXTRA_CUSTOM_SUBSCRIBED_CHANGE_CONDITION = "custom_subscribed_change_condition";
    public static final String EXTRA_SUBSCRIBE_CONDITION_QUICK_BACK = "subscribe_condition_quick_back";
    /**
     * These two read actions are not final and can be reassigned at runtime; a receiver registered
     * with the old text would then stop matching broadcasts sent with the new one.
     */
    public static String ACTION_READ_APPLY_BACK = "com.read.applyback";
    public static String ACTION_READ_PRIVATE_LETTER = "com.read.privateletter";

    // Deep link prefix and commands
    public static String DEEP_LINK_PREFIX = "jobsite://app.jobsite.example/command/";
    /**
     * Each command is appended directly after DEEP_LINK_PREFIX, whose literal ends in a slash, so
     * prefix + COMMAND_PROFILE already forms a full command path without an added separator.
     */
    public static String COMMAND_JOB_DETAIL = "jobdetail";
    public static String COMMAND_PROFILE = "profile";
    public static String COMMAND_RESUME = "resume";

    /**
     * INDEX_DEFAULT has the same value as INDEX_1, so code that compares against either also
     * accepts the other.
     */
    public static final int INDEX_DEFAULT = 1;
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    /**
     * ITEM_11 to ITEM_16 hold the same numbers as CODE_11 to CODE_16; only the receiving code
     * gives them distinct meanings.
     */
    public static final int ITEM_11 = 11;
    public static final int ITEM_12 = 12;
    public static final int ITEM_13 = 13;
    public static final int ITEM_14 = 14;
    public static final int ITEM_15 = 15;
    public static final int ITEM_16 = 16;
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;
    public static final int STEP_5 = 5;
    public static final int STEP_6 = 6;
    public static final int ORDER_0 = 0;
    public static final int ORDER_1 = 1;
    public static final int ORDER_2 = 2;

    public static final String EXTRA_SEARCH_TYPE = "intent_search_type";
    public static final String EXTRA_SKILL_TAG_NEED_REFRESH = "intent_key_skill_tag_need_refresh";
    /**
     * The literal equals Android's resource type name for drawables, which is the type argument a
     * by-name lookup such as Resources.getIdentifier takes.
     */
    public static final String RES_TYPE_DRAWABLE = "drawable";

    // ==================== URL Constants ====================
    public static final String URL_PROFILE = "http://m.jobsite.example/profile/";
    /**
     * URL_PROFILE ends in a slash so that an identifier can be appended directly; this constant is
     * that prefix followed by a fixed last segment.
     */
    public static final String URL_PROFILE_MINE = "http://m.jobsite.example/profile/mine";
    /**
     * This address already carries a query string, so any further parameter must be appended with
     * & rather than ?.
     */
    public static final String URL_RESUME_GUIDE = "http://m.jobsite.example/resume/edit/guide?type=1";

    public static final String ACTION_INVITE_ACCEPT = "action_invite_accept";
    public static final String ACTION_INVITE_IGNORE = "action_invite_ignore";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PROJECT = "project";
    public static final String EXTRA_TALK = "talk";
    /**
     * These final read actions share the com.read prefix with the two non-final ones earlier, and
     * all five are matched as whole strings.
     */
    public static final String ACTION_READ_JOB = "com.read.job";
    public static final String ACTION_READ_PROJECT = "com.read.project";
    public static final String ACTION_READ_CAMPUS_TALK = "com.read.campustalk";
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final String EXTRA_MODIFY_CONDITION_QUICK_BACK_RESULT = "modify_condition_quick_back_with_result";
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int CATEGORY_0 = 0;
    public static final int CATEGORY_1 = 1;
    public static final int CATEGORY_2 = 2;
    public static final int CATEGORY_3 = 3;
    public static final int CATEGORY_4 = 4;
    public static final int CATEGORY_5 = 5;
    public static final int CATEGORY_6 = 6;
    public static final int CATEGORY_7 = 7;
    public static final String URL_RESUME_INDEX = "http://m.jobsite.example/resume/index";
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_5 = 5;
    public static final int RESULT_1 = 1;
    public static final int RESULT_0 = 0;
    public static final String EXTRA_UNREAD_SLIDE_COUNT = "get_unread_slide_count";
    public static final int SOURCE_0 = 0;
    public static final int SOURCE_1 = 1;
    /**
     * SOURCE_1_ALT equals SOURCE_1, so a comparison cannot tell the two names apart.
     */
    public static final int SOURCE_1_ALT = 1;
    /**
     * Complete page addresses with no trailing slash and no query string, so any appended
     * parameter starts with ?.
     */
    public static final String URL_CANDIDATE_UNREAD = "http://m.jobsite.example/recruit/candidate/unread";
    public static final String URL_JOB_RELEASE = "http://m.jobsite.example/recruit/job/release";
    public static final String URL_INTERVIEW_SCHEDULE = "http://m.jobsite.example/recruit/interview/schedule";
}
