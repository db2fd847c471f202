/*
 * Holds only string constants and one flag, with no methods. Service bases are joined to the
 * method names listed under them, while whole addresses are used as they are, and some values are
 * copied from ApiPaths so both classes share them. Every value built on TEST_SERVER is fixed once
 * the class initialises, so the base must already be set before any of these constants is first
 * read.
 */
package com.cytavo.business.protocol;

/**
 * Addresses of the older screens' API calls. Like ApiPaths, every address is built from the one
 * setting ApiPaths.API_URL (system property "cytavo.api.url"). A service base ends with a slash
 * and the method name joined to it has none; all other values are whole addresses.
 */
public class APIProtocol {

	/**
	 * Holds whatever ApiPaths.API_URL holds. SERVER_ONLINE compares it with
	 * BuildConfig.API_BASE_URL by exact string equality, so a trailing slash on only one side
	 * makes the flag false.
	 */
	public static final String TEST_SERVER = ApiPaths.API_URL;

	/** True when the app talks to the production API; crash files are then kept. */
	public static final boolean SERVER_ONLINE = app.base.BuildConfig.API_BASE_URL.equals(TEST_SERVER);

	/** Full page opened in a WebView, not an API call. */
	public static final String H5_URL_HELP = "http://m.jobsite.example/help";

	/** Old single entry point; the command goes in the "cmd" form field. */
	public static final String SERVER = TEST_SERVER + "/mobile/server";
	/**
	 * A command for the cmd field of SERVER, not a path to append to it; SERVER is already a whole
	 * address.
	 */
	public static final String CHECKPHONEACCOUNT = "checkPhoneAccount";

	// 服务（以 / 结尾）与其方法
	public static final String JOB_DETAIL_SERVICE = TEST_SERVER + "/job/JobDetailService/";
	/**
	 * Joined to the base above: JOB_DETAIL_SERVICE + GETPOSITIONDETAIL gives TEST_SERVER followed
	 * by /job/JobDetailService/getPositionDetail.
	 */
	public static final String GETPOSITIONDETAIL = "getPositionDetail";
	public static final String GETINTERVIEWATION = "getInterviewation";
	public static final String JOB_APPLY_SERVICE = TEST_SERVER + "/job/JobApplyService/";
	/**
	 * Nothing in the code ties a method name to its base; only its place here shows which service
	 * it belongs to, and a wrong pairing still builds a string.
	 */
	public static final String CMD_GET_APPLIES = "getApplies";
	public static final String GETAPPLYJOB = "applyJob";
	public static final String GETAPPLYFEEDBACKDETAIL = "getApplyFeedbackDetail";
	public static final String JOB_CARD_SERVICE = TEST_SERVER + "/job/JobCardService/";
	public static final String CMD_JOB_LIST = "jobList";
	public static final String JOB_COLLECTION_SERVICE = TEST_SERVER + "/job/JobCollectionService/";
	public static final String GETADDFAV = "addFav";
	public static final String GETREMOVEFAV = "removeFav";
	public static final String IGNORECHANCENEW = "ignoreChance";
	public static final String CMD_LISTFAV = "listFav";
	/**
	 * filterFullTimeJobs and soInternJobs both join JOB_FILTER_SERVICE; the search constants near
	 * the end are whole addresses and take no method name.
	 */
	public static final String JOB_FILTER_SERVICE = TEST_SERVER + "/job/JobFilterService/";
	public static final String FILTEFULLTIMEJOBS = "filterFullTimeJobs";
	public static final String SO_INTERN_JOBS = "soInternJobs";
	/**
	 * Holds /job/JobInterviewService/; the accept and refuse methods below join it, while
	 * GETINTERVIEWATION above joins JOB_DETAIL_SERVICE.
	 */
	public static final String JOB_INVIEW_SERVICE = TEST_SERVER + "/job/JobInterviewService/";
	public static final String GETACCEPTINTERVIEWATION = "acceptInterview";
	public static final String GETREFUCEINTERVIEWATION = "refuseInterview";
	public static final String JOB_INVITATION_SERVICE = TEST_SERVER + "/job/JobInvitationService/";
	public static final String LISTNOTIFICATIONWITHPAGE = "listNotificationWithPage";
	/**
	 * UPDATANOTIFICATIONHASREAD and UPDATE_NOTIFICATIONS_HAS_READ differ by one letter in value,
	 * updateNotificationHasRead against updateNotificationsHasRead, and name two different methods
	 * of JOB_INVITATION_SERVICE.
	 */
	public static final String UPDATANOTIFICATIONHASREAD = "updateNotificationHasRead";
	public static final String UPDATE_NOTIFICATIONS_HAS_READ = "updateNotificationsHasRead";
	/**
	 * A separate base from JOB_INVITATION_SERVICE: acceptInvitation and refuseInvitation join
	 * /job/InvitationService/, not /job/JobInvitationService/.
	 */
	public static final String INVITATION_SERVICE_NEW = TEST_SERVER + "/job/InvitationService/";
	public static final String ACCEPTINVITATION = "acceptInvitation";
	public static final String REFUSEINVITATION = "refuseInvitation";
	public static final String SUBSCRIBE_SERVICE = TEST_SERVER + "/job/SubscribeService/";
	public static final String GETCUSTOMDEFINE = "getCustomDefine";
	public static final String UPDATECUSTOMDEFINE = "updateCustomDefine";
	public static final String GETCUSTOMDEFINESCREEN = "getCustomDefineScreen";
	public static final String GETDELETECUSTOFILTER = "deleteCustomFilter";
	public static final String GETLISTCUSTOMFEED = "listCustomFeed";
	public static final String GET_ALL_COUNT = "getAllCount";
	public static final String SERVER_SELFDIFINED = TEST_SERVER + "/job/SelfDefinedService/";
	public static final String GET_FOLLOW_CORP = "getFollowCorp";
	/**
	 * The campus project services sit under /campus/, while the services above sit under /job/.
	 */
	public static final String CAMPUS_PROJECT_SERVICE = TEST_SERVER + "/campus/CampusProjectService/";
	public static final String SEARCH_CAMPUS_PROJECTS = "searchCampusProjects";
	public static final String GETCAMPUSPROJECTETAIL = "getCampusProjectDetail";
	public static final String CORP_SERVER_MBSERVICE = TEST_SERVER + "/campus/CorpMbService/";
	/**
	 * Same value as SEARCH_CAMPUS_PROJECTS; joined to CORP_SERVER_MBSERVICE rather than
	 * CAMPUS_PROJECT_SERVICE it gives a different address, so the base, not the constant, decides
	 * the service.
	 */
	public static final String CORP_SEARCHCAMPUSEJECTS = "searchCampusProjects";
	public static final String GETCAPUSDETAIL = "getCampusDetail";
	public static final String GETCAMPUSSAMESCHOOL = "getCampusSameSchool";
	/**
	 * SERVER_MOBILE, SERVER_MOBILE1, SERVER_MOBILE3 and SERVER_MOBILE4 are four distinct bases
	 * under /corp/; by its place here, each method belongs to the base just above it.
	 */
	public static final String SERVER_MOBILE = TEST_SERVER + "/corp/Mobile/";
	public static final String GETPOSITIONLISTBYCORPWITHPAGE = "getPositionListByCorpWithPage";
	public static final String SERVER_MOBILE1 = TEST_SERVER + "/corp/Mobile1/";
	public static final String CMD_FOLLOW_CORP = "followCorp";
	public static final String CMD_GETUSERFOLLOWSCORP = "getUserFollowsCorp";
	public static final String SERVER_MOBILE3 = TEST_SERVER + "/corp/Mobile3/";
	public static final String CMD_CORPBYNAME = "corpByName";
	public static final String GETCORPINTRODUCTION = "getCorpIntroduction";
	public static final String GETPOSITIONLISTBYCORPWITHPAGENEW = "getPositionListByCorpWithPageNew";
	public static final String SEARCHCOMPANY = "searchCompany";
	public static final String SERVER_MOBILE4 = TEST_SERVER + "/corp/Mobile4/";
	public static final String CMD_GETCORPTAGS = "getCorpTags";
	public static final String CMD_GETINDUSTRY = "getIndustry";
	/**
	 * SERVER_CORP_ATTATION and SERVER_ATTATION are two different bases, /corp/CorpAttationService/
	 * and /corp/AttationService/.
	 */
	public static final String SERVER_CORP_ATTATION = TEST_SERVER + "/corp/CorpAttationService/";
	public static final String CMD_JOBFEEDS = "jobFeeds";
	public static final String SERVER_ATTATION = TEST_SERVER + "/corp/AttationService/";
	public static final String ATTATION_STRATEGY = "strategy";
	public static final String CORP_INTERACTIVE_SERVICE = TEST_SERVER + "/corp/InteractiveService/";
	/**
	 * Same value as GETINTERACTIVEATION under SERVER_MBSERVICE; each joins its own base, giving
	 * two addresses with one method name.
	 */
	public static final String GETINTERACTIVIEATION = "getInteractiveation";
	public static final String CORP_NOTICESERVICE = TEST_SERVER + "/corp/NoticeService/";
	public static final String GETLISTCOMMENTNOTIFICATION = "listCommentNotification";
	public static final String SERVER_DISCOVER = TEST_SERVER + "/discover/DiscoverService/";
	public static final String LISTDISCOVERFEED = "listDiscoverFeed";
	public static final String LISTDISCOVERINFOS = "listDiscoverInfos";
	/**
	 * The four MbService bases differ only by a trailing digit; the method list under each shows
	 * which one to join.
	 */
	public static final String SERVER_MBSERVICE = TEST_SERVER + "/mb/MbService/";
	public static final String GETCAMPUSTALK = "getCampusTalk";
	public static final String GETINTERACTIVEATION = "getInteractiveation";
	public static final String SERVER_MBSERVICE1 = TEST_SERVER + "/mb/MbService1/";
	public static final String GETLISTPRAISE = "listPraise";
	public static final String GETLISTREVICEWATION = "listReviewation";
	public static final String GETPRAISEZANATION = "praiseZanation";
	public static final String GETREVIEWCOMMENTATION = "reviewCommentation";
	public static final String SERVER_MBSERVICE2 = TEST_SERVER + "/mb/MbService2/";
	public static final String GETMLISTPRAISE = "listMPraise";
	public static final String GETDETAILPUBWUIZATION = "detailPubQuization";
	public static final String GETQUIZCOMMENTATION = "quizCommentation";
	public static final String SERVER_MBSERVICE3 = TEST_SERVER + "/mb/MbService3/";
	public static final String GETLISTTOPICCOMMENTS = "listTopicComments";
	public static final String GETPUBCOMMENT = "pubComment";
	public static final String GETPUBTOPIC = "pubTopic";
	public static final String SERVER_MB_NOTIFICATION_SERVICE = TEST_SERVER + "/mb/NotificationService/";
	/**
	 * The same value as SERVER_MB_NOTIFICATION_SERVICE, so callers using either name reach one
	 * service.
	 */
	public static final String SERVER_MB_NOTIFICATION_SERVICE1 = SERVER_MB_NOTIFICATION_SERVICE;
	public static final String GETAPPLYFEEDBACKNOTIFICATION = "applyFeedbackNotification";
	public static final String GETPRAISEINFOATION = "praiseInfoation";
	public static final String GETLISTCORPREVIEWQUIZPRAISEATION = "listCorpReviewQuizPraiseation";

	// 帐号
	public static final String CMD_LOGIN = TEST_SERVER + "/mobile/account/login";
	/**
	 * Unlike most account addresses here, this one and both password changes lie under /account/
	 * rather than /mobile/account/.
	 */
	public static final String LOGIN_BY_CAPTCHA = TEST_SERVER + "/account/login/loginbycaptcha";
	/**
	 * Taken from ApiPaths rather than built here, as are the other ApiPaths values in this class,
	 * so editing ApiPaths changes both names at once.
	 */
	public static final String CMD_LOGOUT = ApiPaths.LOGOUT;
	public static final String CMD_CHECK_ACCOUNT = TEST_SERVER + "/mobile/account/checkaccount";
	/**
	 * sendverifymsg, verifyauthenticode and the two send-code values are separate whole addresses,
	 * each used as it is.
	 */
	public static final String SENDVERIFYMSG = TEST_SERVER + "/mobile/account/sendverifymsg";
	public static final String VERIFYAUTHENTICODE = TEST_SERVER + "/mobile/account/verifyauthenticode";
	public static final String SEND_AUTH_CODE_4_FIND_PWD = TEST_SERVER + "/mobile/account/sendauthcode4findpwd";
	public static final String SEND_CODE_NOT_LOGIN = TEST_SERVER + "/mobile/account/sendcodenotlogin";
	public static final String CHANGE_PASSWORD_PHONE = TEST_SERVER + "/account/resetpwd/changepasswordbyphone";
	public static final String CHANGE_PASSWORD_EMAIL = TEST_SERVER + "/account/resetpwd/changepasswordbyemail";
	public static final String CMD_STUDENT_REGISTER = TEST_SERVER + "/mobile/account/studentregister";
	public static final String CMD_WORK_REGISTER = TEST_SERVER + "/mobile/account/workregister";
	public static final String CMD_REG_TO_APP_SYS = TEST_SERVER + "/mobile/account/regtoappsys";
	/**
	 * Bind, unbind, bindinfo and checkbind share /mobile/account/ and differ only in the last
	 * segment.
	 */
	public static final String CMD_BINDACCOUNT = TEST_SERVER + "/mobile/account/bind";
	public static final String CMD_UNBINDACCOUNT = TEST_SERVER + "/mobile/account/unbind";
	public static final String CMD_GETBINDINFO = TEST_SERVER + "/mobile/account/bindinfo";
	public static final String CHECK_BIND = TEST_SERVER + "/mobile/account/checkbind";
	public static final String GET_USERTYPE_NEW = ApiPaths.USER_TYPE;
	/**
	 * Getting and setting identity info use two addresses, identityinfo and setidentityinfo, not
	 * one address with a method field.
	 */
	public static final String CMD_GET_USER_INDENTITY_INFO = TEST_SERVER + "/mobile/user/identityinfo";
	public static final String CMD_SET_USER_INDENTITY_INFO = TEST_SERVER + "/mobile/user/setidentityinfo";
	public static final String GET_USERBASEINFO = TEST_SERVER + "/mobile/user/baseinfo";
	/**
	 * CHANGE_USERBASEINFO and CMD_UPDATE_USER_BASE_INFO are separate addresses, changebaseinfo and
	 * updatebaseinfo.
	 */
	public static final String CHANGE_USERBASEINFO = TEST_SERVER + "/mobile/user/changebaseinfo";
	public static final String CMD_UPDATE_USER_BASE_INFO = TEST_SERVER + "/mobile/user/updatebaseinfo";
	public static final String CMD_CHANGE_USER_EDUCATION_INFO = TEST_SERVER + "/mobile/user/changeeducation";
	public static final String CMD_CHANGE_USER_WORKEXPERIENCE_INFO = TEST_SERVER + "/mobile/user/changeworkexperience";
	public static final String CMD_GET_EDU_BY_ID = TEST_SERVER + "/mobile/user/edubyid";
	public static final String CMD_GET_WORK_BY_ID = TEST_SERVER + "/mobile/user/workbyid";
	public static final String CMD_GET_LAST_EDU = TEST_SERVER + "/mobile/user/lastedu";
	public static final String CMD_GET_LAST_WORK = TEST_SERVER + "/mobile/user/lastwork";
	/**
	 * Education and work changes exist twice: under /mobile/user/ above and under /mobile/profile/
	 * here, as distinct addresses.
	 */
	public static final String CHANGE_PROFILE_EDUCATION = TEST_SERVER + "/mobile/profile/education";
	public static final String CHANGE_PROFILE_WORKEXPERIENCE = TEST_SERVER + "/mobile/profile/workexperience";
	/**
	 * Comes from ApiPaths, while the token-less upload next to it is built here from TEST_SERVER
	 * under /file/upload/.
	 */
	public static final String UPDATE_AVATAR_SERVER = ApiPaths.UPLOAD_AVATAR;
	public static final String UPDATE_AVATAR_SERVER_WITHOUT_TOKEN = TEST_SERVER + "/file/upload/avatarwithouttoken";
	public static final String CMD_PUSH_GET = TEST_SERVER + "/mobile/push/get";
	public static final String CMD_PUSH_SET = TEST_SERVER + "/mobile/push/set";
	public static final String CMD_RESET_ANDROID_TOKEN = ApiPaths.RESET_ANDROID_TOKEN;
	/**
	 * Privacy follows the same get and set pattern as push just above.
	 */
	public static final String GET_PRIVACY_SETTING = TEST_SERVER + "/mobile/privacy/get";
	public static final String SET_PRIVACY = TEST_SERVER + "/mobile/privacy/set";

	// 系统
	public static final String SEND_HTTP_ERROR = TEST_SERVER + "/system/error/http";
	/**
	 * Whatever ApiPaths.NO_REPORT_PATH holds is used unchanged; no TEST_SERVER prefix is added
	 * here.
	 */
	public static final String SEND_CRASH_ERROR = ApiPaths.NO_REPORT_PATH;
	public static final String ADDRESS_PREFETCH = TEST_SERVER + "/system/address/prefetch";
	/**
	 * The two prefetch addresses differ only in their last segment.
	 */
	public static final String ADDRESS_PREFETCH_BY_IP = TEST_SERVER + "/system/address/prefetchbyip";

	// 人脉、好友、搭讪
	public static final String ADD_FRIEND = ApiPaths.ADD_FRIEND;
	/**
	 * The ApiPaths names differ from these: ACCEPT_FRIEND reads AGREE_FRIEND, REFUSE_FRIEND reads
	 * IGNORE_FRIEND and UNSHIELD reads CANCEL_SHIELD, so search by the ApiPaths name when tracing
	 * a call.
	 */
	public static final String ACCEPT_FRIEND = ApiPaths.AGREE_FRIEND;
	public static final String REFUSE_FRIEND = ApiPaths.IGNORE_FRIEND;
	public static final String DELETE_FRIEND = ApiPaths.DELETE_FRIEND;
	public static final String GET_FRIENDS = ApiPaths.GET_FRIENDS;
	public static final String SHIELD = ApiPaths.SHIELD;
	public static final String UNSHIELD = ApiPaths.CANCEL_SHIELD;
	/**
	 * From here on, the friend and accost addresses are built on TEST_SERVER in this class.
	 */
	public static final String GET_BLACKLIST = TEST_SERVER + "/friend/blacklist";
	public static final String GET_VISITORS = TEST_SERVER + "/friend/visitors";
	public static final String GET_UNHANDLEREQUESTLIST = TEST_SERVER + "/friend/unhandledrequests";
	public static final String INVITE_FRIENDS = TEST_SERVER + "/friend/invitefriends";
	public static final String INVITE_ADVANTAGE_FRIENDS = TEST_SERVER + "/friend/inviteadvantagefriends";
	public static final String INVITE_SEND = TEST_SERVER + "/friend/invitesend";
	public static final String ACCOST_LABS = TEST_SERVER + "/accost/labs";
	public static final String ACCOST_MEMBERS = TEST_SERVER + "/accost/members";
	public static final String ACCOST_INTERESTED = TEST_SERVER + "/accost/interested";
	public static final String ACCOST_IGNORE = TEST_SERVER + "/accost/ignore";
	public static final String FEELINGS_STOME = TEST_SERVER + "/accost/feelingstome";
	public static final String MY_FEELINGS = TEST_SERVER + "/accost/myfeelings";
	public static final String MUTUAL_MEMBERS = TEST_SERVER + "/accost/mutualmembers";
	public static final String REMOVE_MEMBER = TEST_SERVER + "/accost/removemember";

	// 评价
	public static final String APPRAISE_VISIBLE = ApiPaths.APPRAISE_VISIBLE;
	/**
	 * APPRAISE_VISIBLE comes from ApiPaths; all the other appraise addresses are built here under
	 * /appraise/.
	 */
	public static final String APPRAISE_IN = TEST_SERVER + "/appraise/in";
	public static final String APPRAISE_EXP_ALL = TEST_SERVER + "/appraise/expall";
	public static final String APPRAISE_LIST_BY_EXP = TEST_SERVER + "/appraise/listbyexp";
	public static final String APPRAISE_INVITE_SHARE = TEST_SERVER + "/appraise/inviteshare";
	public static final String APPRAISE_XINGXING_EDORUN = TEST_SERVER + "/appraise/xingxing";
	public static final String NEW_APPRAISE_COUNT = TEST_SERVER + "/appraise/newcount";
	public static final String PAGEABL_EVALUATORS = TEST_SERVER + "/appraise/evaluators";
	public static final String SHOW_EVALUATORS = TEST_SERVER + "/appraise/showevaluators";
	public static final String PERSON_INVITE_EVALUATE = TEST_SERVER + "/appraise/personinvite";
	public static final String USER_APPRAISE_INVITE = TEST_SERVER + "/appraise/userinvite";
	public static final String INVITE_ADVANTAGE = TEST_SERVER + "/appraise/inviteadvantage";
	public static final String GET_SHARE_INFO = TEST_SERVER + "/appraise/shareinfo";

	// 个人主页
	public static final String GET_PROFILE_HOME = TEST_SERVER + "/profile/home";
	/**
	 * Profile values are whole addresses; tag actions sit one level deeper, under /profile/tags/.
	 */
	public static final String GET_USER_PROFILE_CARD = TEST_SERVER + "/profile/card";
	public static final String PROFILE_TAGS_ADDTAGS = TEST_SERVER + "/profile/tags/add";
	public static final String PROFILE_TAGS_DELETETAG = TEST_SERVER + "/profile/tags/delete";
	public static final String PROFILE_TAGS_ENDORSETAG = TEST_SERVER + "/profile/tags/endorse";
	public static final String PROFILE_TAGS_ENDORSERLIST = TEST_SERVER + "/profile/tags/endorsers";
	public static final String RESUME_READ = TEST_SERVER + "/profile/resume/read";
	public static final String RESUME_CHECKTOM = TEST_SERVER + "/profile/resume/checktome";

	// 机会、校招、广场
	public static final String ONLINE_APPLIES = TEST_SERVER + "/job/onlineapplies";
	/**
	 * Although grouped together, the addresses here span /job/, /corp/, /campus/ and /square/.
	 */
	public static final String GET_PART_TIME_JOBS = TEST_SERVER + "/job/parttime";
	public static final String GETCORPEMPLOYEE = TEST_SERVER + "/corp/employee";
	public static final String GET_SUGGEST_CORPS = TEST_SERVER + "/corp/suggest";
	public static final String GET_CORP_DYNAMICS = TEST_SERVER + "/corp/dynamics";
	public static final String GET_SLIDE_COUNTS = TEST_SERVER + "/campus/slidecounts";
	public static final String HOT_PROJECTS = TEST_SERVER + "/campus/hotprojects";
	public static final String GET_CUSTOM_PROJECT = TEST_SERVER + "/campus/customproject";
	public static final String GET_CUSTOM_SCHEDULE = TEST_SERVER + "/campus/customschedule";
	public static final String GET_SIGN_UP_SCHEDULE = TEST_SERVER + "/campus/signupschedule";
	/**
	 * The square home under /square/ is an API address, not a WebView page like H5_URL_HELP.
	 */
	public static final String LOAD_HOME_PAGE = TEST_SERVER + "/square/home";
	public static final String SQUARE_NOTICE = TEST_SERVER + "/square/notice";
	public static final String SQUARE_GETCONTENT = TEST_SERVER + "/square/content";
	public static final String UPDATE_NOTICE_STATUS = TEST_SERVER + "/square/noticestatus";

	// 搜索
	public static final String HOT_SO_WORDS = TEST_SERVER + "/search/hotwords";
	/**
	 * Each search address pairs with a suggest address of the same kind, such as SEARCH_JOB and
	 * SUGGEST_JOB, the latter one level deeper under /search/suggest/.
	 */
	public static final String SEARCH_JOB = TEST_SERVER + "/search/job";
	public static final String SEARCH_CORP = TEST_SERVER + "/search/corp";
	public static final String SEARCH_CAMPUS = TEST_SERVER + "/search/campus";
	public static final String SEARCH_PERSONS = TEST_SERVER + "/search/persons";
	public static final String SUGGEST_JOB = TEST_SERVER + "/search/suggest/job";
	public static final String SUGGEST_CORP = TEST_SERVER + "/search/suggest/corp";
	public static final String SUGGEST_CAMPUS = TEST_SERVER + "/search/suggest/campus";
	/**
	 * This one ends in person, while SEARCH_PERSONS ends in persons.
	 */
	public static final String SUGGEST_PERSON = TEST_SERVER + "/search/suggest/person";

}
