/*
 * Holds shared keys and codes: intent extra keys, broadcast action strings, request and response
 * codes, int values for user types, filters, tabs, refresh kinds and captcha outcomes, and a few
 * page addresses. The class has no methods. Code that uses the same field on both the sending and
 * the receiving side agrees on the same string or number. Most fields are static final String or
 * int literals, which the compiler inlines into every class that uses them, so changing one means
 * recompiling its users. Nine fields are non-final statics, which act as process-wide mutable
 * values rather than constants.
 */
package com.cytavo.official.commons;

/**
 * All members are static, so the class carries no per-instance state. With no constructor
 * declared, Java supplies a public no-argument one, and an instance reaches nothing the class name
 * does not.
 */
public class Constants {

  /**
   * These keys, like the other String keys below, only work when the writing and reading sides use
   * the same field, because lookup by string is exact and case-sensitive; a hand-typed key that
   * differs by one character finds nothing.
   */
  public static final String ACCOUNT_KEY = "account_key";
  public static final String CODE_KEY = "code_key";
  public static final String EMAIL_VALUE_KEY = "email_value_key";

  public static final String INTENT_KEY_REG_USER = "reg_user";
  public static final String INTENT_KEY_REG_UID = "reg_uid";

  //是否需要完善教育经历
  public static final String INTENT_KEY_NEED_COMPLETE_EDU_EXP = "need_complete_edu_exp";

  //请求码
  public static final int JOB_INFO_REQUEST_CODE = 1;

  /**
   * NO is 1 and YES is 0 here, the reverse of EXTEND_YES and EXTEND_NO further down, so compare
   * against these fields rather than reading the int as a flag: a value of 1 means no.
   */
  public static final int IS_CYTAVO_USER_NO = 1;
  public static final int IS_CYTAVO_USER_YES = 0;
  public static final String FROMCOLECT = "from_colect";
  /**
   * Its value is a prefix of both REFRESH_COMPANY_POSTION_COLLECT_ and
   * REFRESH_COMPANY_POSTION_NON_COLLECT_, so the three are told apart only by whole-string
   * equality, not by a startsWith test.
   */
  public static final String REFRESH_POSITON_RECORD_ = "com.cytavo.campus.refresh.position";

  /**
   * Not final, unlike most fields here. It is one process-wide int that any code can reassign,
   * readers see its current value rather than an inlined copy, and it cannot serve as a switch
   * case label.
   */
  public static int SENDBROADCAST = 0;

  /**
   * The six DASHAN_TYPE_ values run 1 to 6 in a different order from the TAB_DASHAN_ values 11 to
   * 16, so a tab id cannot become a type by subtracting 10: TAB_DASHAN_INDUSTRY is 11, and 11
   * minus 10 gives 1, which is DASHAN_TYPE_TALENT, not DASHAN_TYPE_INDUSTRY (3).
   */
  public static final int DASHAN_TYPE_TALENT = 1;
  public static final int DASHAN_TYPE_COLLEAGUE = 2;
  public static final int DASHAN_TYPE_INDUSTRY = 3;
  public static final int DASHAN_TYPE_SCHOOLMATE = 4;
  public static final int DASHAN_TYPE_MAJORMATE = 5;
  public static final int DASHAN_TYPE_CLASSMATE = 6;


  /**
   * Counting pages from one, page n holds items 30(n-1)+1 through 30n, so the third page covers
   * items 61 to 90. The value is inlined where it is used, so changing it needs a rebuild of its
   * users.
   */
  public static final int PAGE_SIZE = 30;  //每页的数据条数
  /**
   * The three user types are 0, 1 and 2 with no gaps. They are int codes and differ in type from
   * the String key USERTYPE declared later.
   */
  public static final int USERTYPE_STUDENT = 0;
  public static final int USERTYPE_WHITE_COLLAR = 1;
  public static final int USERTYPE_HR = 2;
  public static final String ACTION_TYPE_CHANGE_MAJOR = "change_major";
  /**
   * Unlike its short neighbours, this action is a dotted name; the style makes no difference to
   * matching, which compares the whole string.
   */
  public static final String ACTION_TYPE_CHANGE_USERNAME = "com.cytavo.campus.change.user";
  public static final String ACTION_TYPE_CHANGE_SCHOOL = "change_school";
  public static final String ACTION_LOGIN_SUCCESSFULLY = "com.cytavo.campus.login.successfully";
  public static final String ACTION_LOGOUT_SUCCESSFULLY = "com.cytavo.campus.logout.successfully";

  /**
   * 切换首页tab动作广播
   **/
  public static final String ACTION_CHAGE_HOME_PAGE_TAB = "com.cytavo.campus.change.homepage.tab";
  public static final String INTENT_ACTION_SWITCH_TAB = "intent_action_switch_tab";
  public static final String INTENT_HOME_TAB = "com.cytavo.campus.home.tab";

  /**
   * 切换到邀请tab标志
   **/
  public static final String INTENT_INVITE_TAB = "com.cytavo.campus.invite.tab";
  public static final String INTENT_INVITE_TAB_FEED_CANCEL = "com.cytavo.campus.invite.message_feed";
  public static final String INTENT_INVITE_TAB_MESSAGE_CANCEL = "com.cytavo.campus.invite.message_cancle";

  /**
   * 改变邀请tab未读数量
   **/
  public static final String UPDATA_INVITE_UNREAD_COUNT = "updata_invite_unread_count";
  //-----------------------------刷新消息气泡广播
  public static final String REFRESH_BUBBLES_ACTION_NAME = "com.cytavo.campus.refresh.notifications.bubbles";
  /**
   * REFRESH_BUBBLES_ACTION_NAME is a prefix of this value, and both begin with the
   * ACTION_REFRESH_NOTIFICATIONS string below, so a receiver needs exact equality to tell the
   * three apart; a prefix test would accept all of them.
   */
  public static final String REFRESH_BUBBLES_ACTION_NAME_CANCLE = "com.cytavo.campus.refresh.notifications.bubbles_cancel";

  /**
   * 刷新通知广播
   **/
  public static final String ACTION_REFRESH_NOTIFICATIONS = "com.cytavo.campus.refresh.notifications";

  /**
   * 刷新通知已读未读广播
   **/
  public static final String ACTION_REFRESH_READ_NOTIFICATIONS = "com.cytavo.campus.refresh.read.notifications";
  /**
   * ACTION_REFRESH_READ_NOTIFICATIONS is a prefix of this value, so only an exact comparison
   * separates the read-state refresh from the size change.
   */
  public static final String ACTION_REFRESH_READ_NOTIFICATIONS_CHANGE = "com.cytavo.campus.refresh.read.notifications_changeMessageSize";

  public static final String ACTION_REFRESH_LIST = "com.cytavo.campus.company.career.talk.ui";


  /**
   * 刷新职位,校招,策略收藏及日程列表广播
   **/
  public static final String REFRESH_COMPANY_POSTION_COLLECT_ = "com.cytavo.campus.refresh.position_collect";
  /**
   * Each collect and non-collect pair differs only in its suffix, so sender and receiver must use
   * the same field; swapping the pair signals the opposite refresh.
   */
  public static final String REFRESH_COMPANY_POSTION_NON_COLLECT_ = "com.cytavo.campus.refresh.position_non_collect";
  public static final String REFRESH_SCHOOL_JOB_COLLECT_ = "com.cytavo.campus.refresh.job_collect";
  public static final String REFRESH_SCHOOL_JOB_NON_COLLECT_ = "com.cytavo.campus.refresh.job_non_collect";
  public static final String REFRESH_STRATEGY_COLLECT_ = "com.cytavo.campus.refresh.strategy_collect";
  public static final String REFRESH_SCHEDULE_LIST = "com.cytavo.campus.refresh.schedule.list";

  /**
   * These action-type strings mix upper and lower case, for example change_position_Colection, and
   * matching is case-sensitive, so an all-lowercase copy typed by hand would not match.
   */
  public static final String ACTION_TYPE_CHANGE_POSITION_COLECTION = "change_position_Colection";
  public static final String ACTION_TYPE_CHANGE_ATTENTION_COLECTION = "change_attention_Colection";
  public static final String ACTION_TYPE_CHANGE_CAREER_COLECTION = "change_career_Colection";
  public static final String ACTION_TYPE_CHANGE_POSITION_SEND = "change_position_Send";
  public static final String ACTION_TYPE_CHANGE_RESUME_EDUCTION_INFO_SEND = "change_ruseme_education_info_Send";
  public static final String ACTION_TYPE_CHANGE_RESUMEINFO_SEND = "change_rusemeinfo_Send";
  public static final String ACTION_TYPE_CHANGE_PROFILEINFO_SEND = "change_profileinfo_Send";
  public static final String ACTION_TYPE_CHANGE_DIANPING_SEND = "dianping_info_Send";
  public static final String ACTION_TYPE_CHANGE_MIANJIN_SEND = "mianjin_info_Send";
  public static final String ACTION_TYPE_CHANGE_UMTYPE_SEND = "change_umeny_type_Send";
  public static final String ACTION_TYPE_CHANGE_USERTYPE_SEND = "change_user_type_Send";
  public static final String ACTION_TYPE_CHANGE_STRATEGYINFO_SEND = "strategy_info_Send";
  public static final String ACTION_TYPE_CHANGE_ATTENTION = "change_attention";
  public static final String ACTION_TYPE_CHANGE_GUANZHU = "guanzhu";
  public static final String ACTION_TYPE_CHANGE_NON_GUANZHU = "non_guanzhu";
  /**
   * 同步简历、修改密码与绑定手机相关
   */
  public static final String SYNC_CHANGE_PWD_BY_PHONE_DATA = "change_pwd_byphone_data";
  public static final String SYNC_RESUME_DATA = "sync_resume_data";
  public static final String CHANGE_OR_BIND_PHONE = "change_or_bind_phone";
  public static final String UPDATA_SYNC_RESUME_ADAPTER = "updata_sync_resume_adapter";
  public static final String UPDATA_SYNC_RESUME_ADAPTER_POSITION = "updata_sync_resume_adapter_position";
  public static final String UPDATA_SYNC_RESUME_ADAPTER_DATA = "updata_sync_resume_adapter_data";
  public static final String UPDATA_ACCOUNT_BIND_PHONE_TYPE = "updata_account_bind_phone_type";
  public static final String DOWNDLOAD_TYPE = "udownload_type";

  /**
   * RequestCode
   **/
  public static final int REQUEST_CODE_CHANCE_JOB_INFO = 1111;
  /**
   * The request codes 1111, 2222, 3333 and 1001 differ from one another and from
   * JOB_INFO_REQUEST_CODE (1), so a result handler can tell each request apart by its value alone.
   */
  public static final int REQUEST_CODE_CHANCE_CHANGE_CONDITION = 2222;
  public static final int REQUEST_CODE_CHANCE_MODIFY_CONDITION = 3333;
  public static final int REQUEST_CODE_DASHAN_FILTER = 1001;

  public static final int CHANCE_FILTER_NO_SAVE = 0;     //不保存筛选条件
  public static final int CHANCE_FILTER_SAVE = 1;        //保存筛选条件

  /**
   * Intent传参字段
   **/
  public static final String INTENT_KEY_LOGIN_TYPE = "login_type";
  public static final String INTENT_KEY_LOGIN_USER = "login_user";
  public static final String INTENT_KEY_LOGIN_TRIGGER = "login_trigger";
  public static final String INTENT_HAS_INSTALLED_ANOTHER_APPLICATION = "hasInstalledAnotherApp";
  public static final String INTENT_KEY_FROM_STATUS_BAR = "from_statusbar";
  public static final String INTENT_KEY_CURRENT_CONDITION_TYPE = "current_condition_type";
  public static final String INTENT_KEY_CUSTOM_SUBSCRIBED_CHANGE_CONDITION = "custom_subscribed_change_condition";

  /**
   * Intent传参字段
   **/
  public static final String INTENT_KEY_SEMI_REGISTER = "semi_register";
  public static final String INTENT_KEY_STRATEGY = "strategy";
  public static final String INTENT_KEY_COMPANY = "company";
  public static final String INTENT_KEY_FAV = "fav";
  public static final String INTENT_KEY_CORP = "corp";
  public static final String INTENT_KEY_SEMI = "semi";
  public static final String INTENT_KEY_RECR = "recr";
  public static final String INTENT_KEY_RECR_LIST = "recr_list";
  public static final String INTENT_KEY_CORP_ID = "corpId";
  public static final String INTENT_KEY_INVITE_ID = "invitationId";
  public static final String INTENT_KEY_SEMI_ID = "semiId";
  public static final String INTENT_KEY_SOURCE_ID = "sourceId";
  /**
   * Holds the same string, schoolName, as INTENT_KEY_OLDCLASSMATE_SCHOOLNAME, so both fields
   * address one entry: a value put under either is read back under the other, and a second put
   * replaces the first.
   */
  public static final String INTENT_KEY_SCHOOLNAME = "schoolName";
  public static final String INTENT_KEY_CORP_NAME = "corpName";
  public static final String INTENT_KEY_LOGO_URL = "logoUrl";
  public static final String INTENT_KEY_IS_FAV = "isfav";
  public static final String INTENT_KEY_FROM_RECR = "from_recr";
  public static final String INTENT_KEY_COMPANY_TO_STRATEGY = "company_to_strategy";
  public static final String INTENT_KEY_FROM_CORP = "from_corp";

  public static final String INTENT_SEARCH_TYPE = "intent_search_type";
  /**
   * The keys url, title and uid are plain words, so a value stored under one of them replaces any
   * other value stored under the same word in the same key-value container.
   */
  public static final String INTENT_BANNER_URL = "url";
  public static final String INTENT_BANNER_TITLE = "title";
  public static final String INTENT_DATA_UID = "uid";
  public static final String INTENT_AVATAR = "avatar";

  public static final String INTENT_KEY_OTHERPEOPLEPROFILE_FROM_DASHAN = "otherpeopleprofile_from_dashan";

  //筛选类型
  public static final int FILTER_TYPE_FULLTIME = 0;
  /**
   * Filter type codes are 0, 1, 2, 3 and 5, with 4 unassigned, so a loop from 0 to 4 would meet an
   * undefined type and never reach FILTER_TYPE_PARTTIME.
   */
  public static final int FILTER_TYPE_PRACTICE = 1;
  public static final int FILTER_TYPE_TALK = 2;
  public static final int FILTER_TYPE_XIAOZHAO = 3;
  public static final int FILTER_TYPE_PARTTIME = 5;

  /**
   * Chance tabs use 1 to 3 and the TAB_DASHAN_ tabs use 11 to 16, so the two ranges never overlap
   * and a single int tab id is enough to identify its group.
   */
  public static final int TAB_CHANCE_POSITION = 1;
  public static final int TAB_CHANCE_XIAOZHAO = 2;
  public static final int TAB_CHANCE_COMPANY = 3;

  public static final int TAB_DASHAN_INDUSTRY = 11;
  public static final int TAB_DASHAN_COLLEAGUE = 12;
  public static final int TAB_DASHAN_CLASSMATE = 13;
  public static final int TAB_DASHAN_TALENT = 14;
  public static final int TAB_DASHAN_SCHOOLMATE = 15;
  public static final int TAB_DASHAN_MAJORMATE = 16;

  public static final String INTENT_KEY_CONTINUE_FILTER = "continue_filter";
  public static final String INTENT_KEY_SUBSCRIBE_CONDITION_QUICK_BACK = "subscribe_condition_quick_back";
  public static final String INTENT_KEY_MODIFY_CONDITION_QUICK_BACK_WITH_RESULT = "modify_condition_quick_back_with_result";

  //开放平台分享调起分享列表点击项的value值获取
  public static final String INTENT_KEY_OPENPLATFORM_CALLBACK_VALUES = "openplatform_callback_values";
  public static final String INTENT_KEY_OPENPLATFORM_SHARE_APP_INFO_FLAG = "openplatform_share_app_info_flag";
  public static final String INTENT_KEY_FROM_SHARE_APPLICATION = "from_share_application";


  /***分享成功后发送的广播**/
  public static final String ACTION_WEIXIN_FRIENDS_SHARE_FINISHED = "weixinFriendsShareFinished";//微信好友
  public static final String ACTION_WEIXIN_CIRCLE_SHARE_FINISHED = "weixinCircleShareFinished";//朋友圈

  public static final String INTENT_KEY_READ_COUNT_NOTIFICATION = "intent_key_read_count_notification";
  public static final String INTENT_KEY_PLATFORM_IS_SHOW_CHECK_BOX = "platform_is_show_check_box";
  public static final String INTENT_KEY_SUBJECT_TYPE = "subject_type";
  public static final String INTENT_KEY_TOPIC_ID = "topic_id";

  /***触摸模式与分享平台类型**/
  public static final int NONE = 0x0000;
  /**
   * NONE, DRAG and ZOOM are 0, 2 and 1, so declaration order is not numeric order. Each is one
   * distinct value, and tests compare them by equality.
   */
  public static final int DRAG = 0x0002;
  public static final int ZOOM = 0x0001;
  /**
   * The platform codes are -1, 0, 1, 2 and 4, with 3 unused and -1 for none. They do not form a
   * dense range, so they cannot index an array of platforms directly.
   */
  public static final int OPEN_PLATFORM_NONE = -1;
  public static final int OPEN_PLATFORM_RENREN = 0;
  public static final int OPEN_PLATFORM_WEIXIN = 1;
  public static final int OPEN_PLATFORM_SINA = 2;
  public static final int OPEN_PLATFORM_TENCENT = 4;

  /**
   * 缩略图尺寸
   */
  public static final int THUMBNAIL_WIDTH = 135;
  /**
   * 135 by 98 gives a width-to-height ratio of about 1.38 to 1, a landscape shape; both are plain
   * ints with no unit stated.
   */
  public static final int THUMBNAIL_HEIGHT = 98;

  /**
   * 接口返回码与票据失效
   */
  public static final int RESPONSE_CODE_TICKET_INVALID = 125;
  /**
   * Response codes 125, 130 and 131 are matched as exact ints. The numbers between them have no
   * named field here, so any other code falls outside these three cases.
   */
  public static final int RESPONSE_CODE_SIG_ERROR = 130;
  public static final int RESPONSE_CODE_SERVER_BUSY = 131;
  public static final String ACTION_TICKET_INVALID = "com.cytavo.offical.ticket_invalid";
  public static final String INTENT_KEY_RESPONSE_ERROR = "com.cytavo.official.intent_key_response_error";

  public static final String ACTION_TYPE_REFRESH_FAV_STATUS = "change_fav_status";
  public static final String ACTION_TYPE_REFRESH_CORP_STATUS = "change_corp_status";
  public static final String ACTION_TYPE_REFRESH_SEMI_STATUS = "change_semi_status";

  /**
   * ACTION_PRIVATE_READ and ACTION_APPLY_READ are not final, so each is a shared field whose
   * string any code may replace at run time. A listener set up with the old string would then not
   * match a message sent with the new one.
   */
  public static String ACTION_PRIVATE_READ = "com.read.privateletter";

  public static String ACTION_APPLY_READ = "com.read.applyback";

  /**
   * The four page addresses share one host and differ only in their path, so a change of host must
   * be made in all four strings.
   */
  public static final String RESUME_URL = "http://m.app.example/resume/index";
  public static final String INTERVIEW_SCHEDULE_URL = "http://m.app.example/recruit/interview/schedule";
  public static final String UNHANDLED_PERSON_URL = "http://m.app.example/recruit/candidate/unread";
  public static final String JOB_URL = "http://m.app.example/recruit/job/release";

  public static final String MESSAGE_INDEX = "message_index";
  public static final String INTENT_KEY_CHAPTER_ITEM_GROUP_POS = "chapter_group_pos";
  public static final String INTENT_KEY_CHAPTER_ITEM_CHILD_POS = "chapter_child_pos";
  public static final String INTENT_KEY_LOGIN_PLATFORM = "login_platform";

  public static final String INTENT_KEY_ATTENTION_IN_INDEX_FRAGMENT = "intent_key_attention_int_index_fragment";
  public static final String INTENT_KEY_ATTENTION_NUM = "intent_key_attention_num";
  public static final String INTENT_KEY_BIND_BEAN = "bind_bean";
  public static final String INTENT_KEY_CHANGE_SWITCH_CONDITION = "changeSwitchCondition";
  public static final String INTENT_KEY_CHAPTER_LIST = "chpater_list";
  public static final String INTENT_KEY_CITY_ID = "city_id";
  public static final String INTENT_KEY_CITY_NAME = "city_name";
  public static final String INTENT_KEY_CLASS = "city";
  public static final String INTENT_KEY_COMPLETE_SIZE = "complete_size";
  public static final String INTENT_KEY_DOWNDLOAD = "download_data";
  public static final String INTENT_KEY_FROM_CRAEER_TALK_REMAIND = "from_career_talk_remind";
  public static final String INTENT_KEY_FROM_LOGIN_UI = "is_from_login_ui";
  public static final String INTENT_KEY_FROM_NOTIFICATION = "com.cytavo.official.from.notification";
  public static final String INTENT_KEY_FROM_STATUS_BAR_MERGE = "from_statusbar_merge";
  public static final String INTENT_KEY_IMAGE_URL = "image_url";
  public static final String INTENT_KEY_IS_PASSED = "isPassed";
  public static final String INTENT_KEY_LOGIN_FROM = "com.cytavo.official.commons.key_login_from";
  public static final String INTENT_KEY_LOGIN_TIP = "tip";
  public static final String INTENT_KEY_MESSAGE_ID = "message_id_from_statusbar";
  public static final String INTENT_KEY_NOTIFY_TYPE = "notifyType";
  /**
   * Its key string PageSize is unrelated to the int PAGE_SIZE above: this one names an entry,
   * while PAGE_SIZE is a count.
   */
  public static final String INTENT_KEY_PDF_PAGE_SIZE = "PageSize";
  public static final String INTENT_KEY_SHOW_CANCEL_BTN = "show_cancel_btn";
  public static final String INTENT_KEY_SKILL_TAG_NEED_REFRESH = "intent_key_skill_tag_need_refresh";
  public static final String INTENT_KEY_TAB_ID = "com.cytavo.official.tab_id";
  public static final String INTENT_KEY_THUMBNAIL_URL = "thumbnail_url";

  public static final String SUBPOSITION_APPLY = "apply";
  public static final String DEFTYPE_DRAWABLE = "drawable";
  /**
   * Not final, and held as a String of digits rather than a long, so code that needs it as a
   * number must parse it. Any code may reassign it for the whole process.
   */
  public static String noEndTimeStatic = "2145888000000";

  /**
   * REFRESH, PULL_DOWN_TO_REFRESH and PULL_UP_TO_REFRESH are 0, 1 and 2, one distinct value per
   * refresh kind.
   */
  public static final int REFRESH = 0;
  public static final int PULL_DOWN_TO_REFRESH = 1;
  public static final int PULL_UP_TO_REFRESH = 2;

  /**
   * 包跳转相关
   **/
  public static final String PACKAGE_DELET_MESSAGE = "delet_Message_notic";
  public static final String INTENT_KEY_PACKAGE_POSITION = "package_position";
  public static final String INTENT_KEY_PACKAGE_INDEX = "package_index";
  public static final String INTENT_KEY_PACKAGE_READ_FLAG = "read_flag";

  //包索引
  public static final int PACKAGE_INDEX_PERSON_ACCOUNT = 380;
  /**
   * Package indexes are standalone ids, not positions: PACKAGE_INDEX_PERSON_ACCOUNT is 380 and the
   * next is 338, so their order carries no meaning and they work as exact values.
   */
  public static final int PACKAGE_INDEX_RETURNEES_PROJECT = 338;
  public static final int PACKAGE_INDEX_CAREER_PLANNING = 998;

  public static final String ACTION_UPDATE_NOTIFICATION = "com.cytavo.official.notification.update";
  public static final String ACTION_UPDATE_ATTENTION = "com.cytavo.official.attention.update";//刷新我的关注页面
  public static final String ACTION_CHANGE_USERINFO = "com.cytavo.offical.change_userinfo";  //修改了个人信息
  public static final String ACTION_POP_WINDOW = "com.cytavo.campus.pop.window";
  public static final String ACTION_TYPE_CHANGE_REFRESH = "com.cytavo.official.from.define_refresh"; //刷新页面

  public static final String CHANGE_MENU_INFO = "changeMenuInfo";

  public static final String ACTION_UPDATE_MAIN_LIST = "action_update_main_list";
  public static final String GET_UNREAD_SLIDE_COUNT = "get_unread_slide_count";
  public static final String TO_MEFRAGMENT_ACTION = "to_me_fragemt_action";
  /**
   * MALE is 1 and FEMALE is 2. No field holds 0, so a zero value matches neither.
   */
  public static final int MALE = 1;
  public static final int FEMALE = 2;
  public static final String ACTION_UPDATE_CHANCE_JOB_STATUS = "action_update_chance_job_status";
  public static final String ACTION_UPDATE_GOUDA_JOB_STATUS = "action_update_gouda_job_status";
  /**
   * 更新下载服务
   */
  public static final String INTENT_KEY_UPDATE_URL = "update_url";
  /**
   * Shares the value 1001 with REQUEST_CODE_DASHAN_FILTER, so the number 1001 on its own does not
   * tell which of the two it came from.
   */
  public static final int UPDATE_NOTIFICATION_ID = 1001;
  /**
   * Not final, so any code may replace this scheme prefix at run time. It ends with a slash, so a
   * segment appended directly, such as one of the action names below, needs no added separator.
   */
  public static String CYTAVO_SCHEMA = "app://app.example/command/";
  public static final String TO_MESSAGEFRAGMENT_ACTION = "to_message_fragemt_action";
  public static final String TO_MESSAGEFRAGMENT_NOTIFY_ACTION = "to_message_fragemt_notify_action";
  /**
   * ACTION_JOBDEAIL, ACTION_PROFILE and ACTION_RESUME are not final either, so they can be
   * reassigned and cannot be used as switch case labels.
   */
  public static String ACTION_JOBDEAIL = "jobdetail";
  public static String ACTION_PROFILE = "profile";
  public static String ACTION_RESUME = "resume";
  public static final String OTHER_USER_ID = "other_user_id";
  //包索引
  public static final int PACKAGE_INDEX_WRITTEN_TEST = 96;
  /**
   * These are standalone ids of the same kind as the group above. For example, 96 and 648 sit side
   * by side, and none of these values repeats one from the earlier group.
   */
  public static final int PACKAGE_INDEX_INTERVIEW = 648;
  public static final int PACKAGE_INDEX_APPLY_FROM_PERSON = 662;
  public static final int PACKAGE_INDEX_APPLY_ONLINE = 843;
  public static final int PACKAGE_INDEX_JOB_SEARCH_ETIQUETTE = 680;
  public static final int PACKAGE_INDEX_SIGN_CONTRACT = 691;
  public static final int PACKAGE_INDEX_RESUME = 449;
  public static final int PACKAGE_INDEX_COVER_LETTER = 678;
  public static final int PACKAGE_INDEX_SALARY = 889;
  public static final int PACKAGE_INDEX_JOB_HUNTING_TRAPS = 541;
  public static final int PACKAGE_INDEX_EMPLOYMENT_AGREEMENT = 520;

  /**
   * Not final and shared across the process, so whatever value code assigns here is what every
   * later reader sees.
   */
  public static String GePush_clientid = "";
  //攻略下载状态广播
  public static final String ACTION_TYPE_STRATEGY_DOWNLOAD_FAILED = "strategy_downloading_failed";
  /**
   * All four download status strings share the prefix strategy_downloading, which is itself the
   * DOWNLOADING value, so a listener must check each one by exact equality.
   */
  public static final String ACTION_TYPE_STRATEGY_DOWNLOADING = "strategy_downloading";
  public static final String ACTION_TYPE_STRATEGY_DOWNLOAD_BEGAN = "strategy_downloading_began";
  public static final String ACTION_TYPE_STRATEGY_DOWNLOAD_FINISH = "strategy_downloading_finish";
  /**
   * A String key, unrelated in type to the int USERTYPE_ codes declared near the top.
   */
  public static final String USERTYPE = "usertype";
  /**
   * YES is 1 and NO is 0 here, the boolean-like order, unlike the inverted yes and no pairs
   * elsewhere in this class.
   */
  public static final int EXTEND_YES = 1;
  public static final int EXTEND_NO = 0;
  /**
   * Same inverted convention as IS_CYTAVO_USER_YES: 0 is yes and 1 is no, unlike EXTEND_YES just
   * above.
   */
  public static final int ANONYMOUS_YES = 0;
  public static final int ANONYMOUS_NO = 1;
  /**
   * Captcha results run 0 to 7 with no gaps. CAPTCHA_SEND_OK is 0 and the other seven name failure
   * cases, so a success check is equality with CAPTCHA_SEND_OK.
   */
  public static final int CAPTCHA_SEND_OK = 0;
  public static final int CAPTCHA_SEND_TOMANY_TIMES = 1;
  public static final int CAPTCHA_SEND_ERROR = 2;
  public static final int CAPTCHA_PHONENUM_ERROR = 3;
  public static final int CAPTCHA_EMAIL_ERROR = 4;
  public static final int CAPTCHA_EMAIL_ACCOUNT_NOT_EXIST = 5;
  public static final int CAPTCHA_PHONE_ACCOUNT_NOT_EXIST = 6;
  public static final int CAPTCHA_ACCOUNT_DISABLED = 7;
  public static final String INTENT_KEY_TO_CHAPTER_DETAIL_CROP_ID = "to_chapter_detail_corp_id";
  /**
   * Its string, majorName, is the same as INTENT_KEY_OLDCLASSMATE_MAJOR_NAME, so the two fields
   * reach one entry and a value written through either is read through the other.
   */
  public static final String INTENT_KEY_OLDCLASSMATE_MAJORNAME = "majorName";
  public static final String INTENT_KEY_OLDCLASSMATE_STARTYEAR = "startYear";
  public static final String INTENT_KEY_OLDCLASSMATE_ENDYEAR = "endYear";
  public static final String INTENT_KEY_OLDCLASSMATE_COLLEGENAME = "collegeName";
  public static final String INTENT_KEY_OLDCLASSMATE_MAJOR = "major";
  public static final String INTENT_KEY_OLDCLASSMATE_PARENT_MAJOR = "parentMajor";
  public static final String INTENT_KEY_OLDCLASSMATE_MAJOR_NAME = "majorName";
  public static final String INTENT_KEY_OLDCLASSMATE_PARENT_AND_SUB_MAJORNAME = "parentAndSubMajorName";
  public static final String INTENT_KEY_OLDCLASSMATE_DEGREENAME = "degreeName";
  public static final String INTENT_KEY_OLDCLASSMATE_ADD_OR_EDIT = "addOrEdit";
  public static final String INTENT_KEY_OLDCLASSMATE_SCHOOLNAME = "schoolName";
  public static final String INTENT_KEY_OLDCLASSMATE_ENTRANCEYEAR = "entranceYear";
  public static final String INTENT_KEY_OLDCLASSMATE_DEGREE = "degree";
  public static final String INTENT_KEY_OLDCLASSMATE_CLASSNAME = "className";
  public static final String INTENT_KEY_OLDCLASSMATE_EDU_ID = "eduid";
  public static final String INTENT_KEY_OLDCLASSMATE_ISJOIN = "isJoin";
  public static final String INTENT_KEY_OLDCLASSMATE_IS_SHARE = "isShare";

  //侧栏未读数类型
  public static final int SLIDE_COUNT_TYPE_1 = 1;
  /**
   * Each SLIDE_COUNT_TYPE_n holds exactly n, for n from 1 to 20, so the name suffix and the value
   * agree and no type uses 0.
   */
  public static final int SLIDE_COUNT_TYPE_2 = 2;
  public static final int SLIDE_COUNT_TYPE_3 = 3;
  public static final int SLIDE_COUNT_TYPE_4 = 4;
  public static final int SLIDE_COUNT_TYPE_5 = 5;
  public static final int SLIDE_COUNT_TYPE_6 = 6;
  public static final int SLIDE_COUNT_TYPE_7 = 7;
  public static final int SLIDE_COUNT_TYPE_8 = 8;
  public static final int SLIDE_COUNT_TYPE_9 = 9;
  public static final int SLIDE_COUNT_TYPE_10 = 10;
  public static final int SLIDE_COUNT_TYPE_11 = 11;
  public static final int SLIDE_COUNT_TYPE_12 = 12;
  public static final int SLIDE_COUNT_TYPE_13 = 13;
  public static final int SLIDE_COUNT_TYPE_14 = 14;
  public static final int SLIDE_COUNT_TYPE_15 = 15;
  public static final int SLIDE_COUNT_TYPE_16 = 16;
  public static final int SLIDE_COUNT_TYPE_17 = 17;
  public static final int SLIDE_COUNT_TYPE_18 = 18;
  public static final int SLIDE_COUNT_TYPE_19 = 19;
  public static final int SLIDE_COUNT_TYPE_20 = 20;

}
