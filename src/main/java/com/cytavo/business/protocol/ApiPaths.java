/*
 * Holds the request addresses of the app's HTTP API as strings. Most are complete URLs made by
 * appending a path to BASE_URL. The short values that are only a slash and a path are compile-time
 * constants with no host, and must be appended to one of the full addresses. Many names are
 * aliases defined from another constant, so both names always hold the same text. Every full
 * address is fixed when the class initialises, so a later change to the setting behind API_URL is
 * not picked up.
 */
package com.cytavo.business.protocol;

/**
 * Addresses of the app's HTTP API. Every address is built from API_URL, which the system
 * property "cytavo.api.url" sets (default app.base.BuildConfig.API_BASE_URL), so one setting
 * moves the whole API. The values are read when this class loads, so they are not compile-time
 * constants. A "base" ends without a slash and the path joined to it starts with one.
 */
public class ApiPaths {

	/**
	 * System.getProperty returns the second argument when the property is unset. The value is read
	 * once, during class initialisation, and every address below inherits it.
	 */
	public static final String API_URL = System.getProperty("cytavo.api.url",
			app.base.BuildConfig.API_BASE_URL);

	/**
	 * BASE_URL, baseUrl, API_DOMAIN_NAME and PRODUCTION_SERVER_ADDRESS are four names for one
	 * string. Each full address in this class is built from BASE_URL.
	 */
	public static final String BASE_URL = API_URL;
	public static final String baseUrl = BASE_URL;
	public static final String API_DOMAIN_NAME = BASE_URL;
	public static final String PRODUCTION_SERVER_ADDRESS = BASE_URL;

	/** Key of the contacts upload cipher, not an address. */
	public static final String CONTACTS_RC4_KEY = "cytavo-contacts-key";

	// 系统
	public static final String HEARTBEAT = BASE_URL + "/system/app/heartbeat";
	public static final String APP_STATUS = BASE_URL + "/system/app/status";
	public static final String RESET_ANDROID_TOKEN = BASE_URL + "/system/push/resetToken";
	/** Crash reports are not reported again when they fail. */
	public static final String NO_REPORT_PATH = BASE_URL + "/system/error/crash";

	// 帐号
	public static final String USER_TYPE = BASE_URL + "/account/user/type";
	public static final String LOGOUT = BASE_URL + "/account/login/logout";
	/**
	 * An alias of LOGOUT; being defined from it, the two can never differ.
	 */
	public static final String LOGOUT_URL = LOGOUT;
	public static final String LOG_OFF_URL = BASE_URL + "/account/user/logoff";
	public static final String BIND_PHONE = BASE_URL + "/account/user/bindphone";
	public static final String SEND_PHONE_AUTH_CODE = BASE_URL + "/account/user/sendphoneauthcode";
	public static final String CHECK_PHONE_AVAILABLE = BASE_URL + "/account/user/checkphone";
	public static final String UPDATE_USER_INFO = BASE_URL + "/account/user/updateinfo";
	public static final String GET_ME_HEAD = BASE_URL + "/account/user/mehead";

	// 上传
	public static final String UPLOAD_AVATAR = BASE_URL + "/file/upload/avatar";
	/**
	 * An alias of UPLOAD_AVATAR, defined from it.
	 */
	public static final String UPLOAD_AVATAR_URL = UPLOAD_AVATAR;
	public static final String FILE_UPLOAD = BASE_URL + "/file/upload/file";

	// 支付
	public static final String PAY_PREPAY = BASE_URL + "/pay/order/prepay";
	public static final String PAY_ORDER_STATUS = BASE_URL + "/pay/order/status";

	// 私信
	public static final String PROFILE = BASE_URL + "/im/user/profile";
	public static final String SYNC_UNREAD_COUNT = BASE_URL + "/im/message/unreadcount";
	public static final String SYNC_UNREAD_COUNT_MESSAGES = BASE_URL + "/im/message/syncunread";
	public static final String IM_POLLING = BASE_URL + "/im/message/polling";
	public static final String IM_SEND_MESSAGE = BASE_URL + "/im/message/send";
	public static final String IM_OPERATE = BASE_URL + "/im/message/operate";
	/** Upload request addresses end with these. */
	public static final String IM_FILE_UPLOAD = "/im/file/upload";
	public static final String IM_MEDIA_UPLOAD = "/im/media/upload";
	/**
	 * UPLOAD_IMAGE and UPLOAD_VOICE are BASE_URL followed by exactly the two paths above. For
	 * example, UPLOAD_VOICE is BASE_URL + "/im/media/upload" and so ends with IM_MEDIA_UPLOAD.
	 */
	public static final String UPLOAD_IMAGE = BASE_URL + IM_FILE_UPLOAD;
	public static final String UPLOAD_VOICE = BASE_URL + IM_MEDIA_UPLOAD;
	public static final String QUICK_REPLY = BASE_URL + "/im/chat/quickreply";
	public static final String OPENERS = BASE_URL + "/im/chat/openers";
	public static final String NEW_OPENERS = BASE_URL + "/im/chat/newopeners";
	public static final String NEW_OPENERS_GIF = BASE_URL + "/im/chat/newopenersgif";
	public static final String GET_RELATION = BASE_URL + "/im/chat/relation";
	public static final String RESUME_CHECK = BASE_URL + "/im/chat/resumecheck";
	public static final String VIEW_RECORD = BASE_URL + "/im/chat/viewrecord";
	public static final String AGREE_PHONE = BASE_URL + "/im/chat/agreephone";
	public static final String IGNORE_PHONE = BASE_URL + "/im/chat/ignorephone";
	public static final String EXCHANGE_PHONE = BASE_URL + "/im/chat/exchangephone";
	public static final String PHONE_VIEW = BASE_URL + "/im/chat/phoneview";
	public static final String PHONE_COMPLETE = BASE_URL + "/im/chat/phonecomplete";
	public static final String AGREE_APPLY_FAV = BASE_URL + "/im/chat/agreeapplyfav";
	public static final String IGNORE_APPLY_FAV = BASE_URL + "/im/chat/ignoreapplyfav";
	public static final String AGREE_INTEREST = BASE_URL + "/im/chat/agreeinterest";
	public static final String IGNORE_INTEREST = BASE_URL + "/im/chat/ignoreinterest";
	public static final String BLOCK_USER = BASE_URL + "/im/chat/block";
	public static final String UNBLOCK_USER = BASE_URL + "/im/chat/unblock";

	// 好友与人脉
	public static final String ADD_FRIEND = BASE_URL + "/friend/add";
	public static final String AGREE_FRIEND = BASE_URL + "/friend/agree";
	public static final String IGNORE_FRIEND = BASE_URL + "/friend/ignore";
	public static final String DELETE_FRIEND = BASE_URL + "/friend/delete";
	public static final String GET_FRIENDS = BASE_URL + "/friend/list";
	public static final String SHIELD = BASE_URL + "/friend/shield";
	public static final String CANCEL_SHIELD = BASE_URL + "/friend/unshield";
	public static final String SHIELD_STATUS = BASE_URL + "/friend/shieldstatus";
	public static final String CUR_EMPLOYEE = BASE_URL + "/friend/curemployee";
	public static final String PRE_EMPLOYEE_LIST = BASE_URL + "/friend/preemployee";

	// 评价
	public static final String APPRAISE_VISIBLE = BASE_URL + "/appraise/visible";
	public static final String ADVANTAGE_APPRAISE_CHECK = BASE_URL + "/appraise/advantagecheck";
	public static final String MY_APPRAISE_LIST = BASE_URL + "/appraise/mine";
	public static final String MY_RECEIVED_APPRAISE_LIST = BASE_URL + "/appraise/received";
	public static final String SUBMIT_SCORES = BASE_URL + "/appraise/submitscores";
	/**
	 * Joined, ERROR_CHECK_BASE_URL + ERROR_CHECK_PATH gives BASE_URL + "/appraise/errorcheck".
	 * ERROR_CHECK_PATH alone is no usable address.
	 */
	public static final String ERROR_CHECK_BASE_URL = BASE_URL + "/appraise";
	public static final String ERROR_CHECK_PATH = "/errorcheck";

	// 职位
	public static final String JOB_BASE_URL = BASE_URL + "/job/action";
	/**
	 * This and the other BASE_URL_* names in this group are aliases of the value defined just
	 * before them.
	 */
	public static final String BASE_URL_JOB_ACTION = JOB_BASE_URL;
	public static final String COLLECT_JOB = "/collect";
	public static final String CANCEL_COLLECT_JOB = "/cancelcollect";
	public static final String IGNORE_JOB = "/ignore";
	public static final String ONLINE_APPLY_JOBS_PATH = "/onlineapplies";
	public static final String DETAIL_BASE_URL = BASE_URL + "/job/detail";
	public static final String BASE_URL_JOB_DETAIL = DETAIL_BASE_URL;
	public static final String JOB_DETAIL = "/position";
	public static final String APPLY_BASE_URL = BASE_URL + "/job/apply";
	public static final String BASE_URL_APPLY = APPLY_BASE_URL;
	public static final String APPLY_JOB = "/submit";
	public static final String INVITATION_BASE_URL = BASE_URL + "/job/invitation";
	public static final String BASE_URL_INVITATION = INVITATION_BASE_URL;
	public static final String ACCEPT_INVITATION = "/accept";
	public static final String REFUSE_INVITATION = "/refuse";
	/**
	 * READ_BASE_URL reuses INVITATION_BASE_URL, so READ_BASE_URL + MARK_INVITATION_READ is
	 * BASE_URL + "/job/invitation/read", beside the accept and refuse addresses.
	 */
	public static final String READ_BASE_URL = INVITATION_BASE_URL;
	public static final String BASE_URL_INVITATION_READ = READ_BASE_URL;
	public static final String MARK_INVITATION_READ = "/read";
	/**
	 * An alias of MARK_INVITATION_READ.
	 */
	public static final String READ_INVITATION = MARK_INVITATION_READ;
	public static final String INVITE_BASE_URL = BASE_URL + "/job/notification";
	public static final String UPDATE_NOTIFICATIONS_HAS_READ = "/updatehasread";
	/**
	 * HOST_JOBS holds the full address BASE_URL + "/job/interview", not a bare path.
	 */
	public static final String HOST_JOBS = BASE_URL + "/job/interview";
	public static final String REPLY_INTERVIEW_INVITE = "/reply";
	/**
	 * The same text as REFUSE_INVITATION, but a separate constant; the address it forms depends
	 * only on the base it is appended to.
	 */
	public static final String REFUSE_INTERVIEW_INVITE = "/refuse";
	public static final String MY_SUB_JOBS = BASE_URL + "/job/subscribe/mine";
	public static final String SEARCH_JOBS = BASE_URL + "/job/search";
	public static final String HR_BASE_URL = BASE_URL + "/job/hr";
	public static final String HR_JOBS = "/jobs";

	// 公司
	public static final String COMPANY_HOST = BASE_URL + "/corp";
	public static final String COMPANY_BASE_URL = COMPANY_HOST;
	public static final String COMPANY_INDEX = "/index";
	public static final String COMPANY_INDEX_PATH = COMPANY_INDEX;
	public static final String FOLLOW_HOST = BASE_URL + "/corp/follow";
	public static final String FOLLOW_BASE_URL = FOLLOW_HOST;
	public static final String FOLLOW_CORP = "/add";
	/**
	 * Unlike FOLLOW_CORP, these two paths already start with "/corp", so they complete BASE_URL
	 * itself. Appended to COMPANY_HOST, the segment would appear twice, as in
	 * "/corp/corp/comment/list".
	 */
	public static final String CORP_COMMENT_LIST = "/corp/comment/list";
	public static final String CORP_TOPIC_LIST = "/corp/topic/list";
	public static final String PROJECT_BASE = BASE_URL + "/corp/project";
	public static final String PROJECT_DETAIL_PATH = "/detail";
	public static final String FAV_BASE = BASE_URL + "/corp/project/fav";
	/**
	 * FOLLOW_CORP and COLLECT_PATH are both "/add", so the address differs only through the base.
	 * FOLLOW_HOST + FOLLOW_CORP is BASE_URL + "/corp/follow/add", and FAV_BASE + COLLECT_PATH is
	 * BASE_URL + "/corp/project/fav/add".
	 */
	public static final String COLLECT_PATH = "/add";
	public static final String UNCOLLECT_PATH = "/remove";

	// 点评、面经、讨论
	public static final String HOST = BASE_URL + "/review/dianping";
	public static final String DIANPING_COMMENT = "/comment";
	public static final String DIANPING_COMMENT_LIST = "/comment/list";
	public static final String DIANPING_PRAISE = "/praise";
	public static final String DIANPING_PRAISE_LIST = "/praise/list";
	public static final String REVIEW_BASE_URL = BASE_URL + "/review";
	public static final String REVIEW_LIST_PATH = "/list";
	public static final String APPRECIATE_REVIEW = "/appreciate";
	/**
	 * An alias of REVIEW_BASE_URL.
	 */
	public static final String REVIEW_BASE = REVIEW_BASE_URL;
	public static final String PUB_CORP_REVIEW_PATH = "/publish";
	/**
	 * REVIEW_ACTION through COMMENT_SEND_PATH already start at "/review", so they complete
	 * BASE_URL. Appended to REVIEW_BASE_URL, the "/review" segment would appear twice.
	 */
	public static final String REVIEW_ACTION = "/review/action";
	public static final String REVIEW_APPRECIATE = "/review/mianjin/appreciate";
	public static final String MIANJIN_LIST = "/review/mianjin/list";
	public static final String PRAISE_LIST_PATH = "/review/mianjin/praise/list";
	public static final String COMMENT_LIST_PATH = "/review/mianjin/comment/list";
	public static final String COMMENT_SEND_PATH = "/review/mianjin/comment/send";
	public static final String QUIZ_BASE = BASE_URL + "/review/quiz";
	/**
	 * The same "/publish" text as PUB_CORP_REVIEW_PATH; QUIZ_BASE + PUB_QUIZ_PATH gives BASE_URL +
	 * "/review/quiz/publish".
	 */
	public static final String PUB_QUIZ_PATH = "/publish";
	public static final String DISCUSS_BASE_URL = BASE_URL + "/discuss";
	/**
	 * The same "/list" text as REVIEW_LIST_PATH, told apart only by DISCUSS_BASE_URL.
	 */
	public static final String DISCUSS_LIST_PATH = "/list";
	/**
	 * These two start with "/discuss", so they complete BASE_URL rather than DISCUSS_BASE_URL.
	 */
	public static final String DISCUSSION_COMMENT_LIST = "/discuss/comment/list";
	public static final String DISCUSSION_COMMENT_ADD = "/discuss/comment/add";
	public static final String FEEDBACK_BASE_URL = BASE_URL + "/discuss/feedback";
	public static final String FEEDBACK_PATH = "/submit";

}
