package com.cytavo.business;

/**
 * Auto-generated resource ID constants.
 */
public final class R {

    /** Resources related to view ids. */
	public static final class id {

		/** The "job_ll" resource. */
		public static final int job_ll = 2131297676;

		/** The "job_name" resource. */
		public static final int job_name = 2131298535;

		/** The "job_salary" resource. */
		public static final int job_salary = 2131297974;

		/** The "job_strategy_bt" resource. */
		public static final int job_strategy_bt = 2131298217;

		/** The "job_title" resource. */
		public static final int job_title = 2131297973;

		/** The "keyword_label" resource. */
		public static final int keyword_label = 2131297239;

		/** The "keyword_text" resource. */
		public static final int keyword_text = 2131297240;

		/** The "job_type" resource. */
		public static final int job_type = 2131297238;

		/** The "jyjl_linearlayout" resource. */
		public static final int jyjl_linearlayout = 2131297350;

		/** The "label_tv_jobtype" resource. */
		public static final int label_tv_jobtype = 2131298366;

		/** The "last_divider_line" resource. */
		public static final int last_divider_line = 2131298374;

		/** The "labels" resource. */
		public static final int labels = 2131296559;

		/** The "lastLayout" resource. */
		public static final int lastLayout = 2131297366;

		/** The "lay_middle_fra" resource. */
		public static final int lay_middle_fra = 2131298006;

		/** The "layoutAddEdu" resource. */
		public static final int layoutAddEdu = 2131297836;

		/** The "layoutAddFriend" resource. */
		public static final int layoutAddFriend = 2131297828;

		/** The "layoutAbilityContainer" resource. */
		public static final int layoutAbilityContainer = 2131298123;

		/** The "layoutAdvertisementContainer" resource. */
		public static final int layoutAdvertisementContainer = 2131297807;

		/** The "layoutAppliedTalk" resource. */
		public static final int layoutAppliedTalk = 2131298394;

		/** The "layoutBottom" resource. */
		public static final int layoutBottom = 2131297827;

		/** The "layoutBottomAboveDivider" resource. */
		public static final int layoutBottomAboveDivider = 2131297826;

		/** The "layoutChat" resource. */
		public static final int layoutChat = 2131297830;

		/** The "layoutDashanInterested" resource. */
		public static final int layoutDashanInterested = 2131296709;

		/** The "layoutEduContainer" resource. */
		public static final int layoutEduContainer = 2131297821;

		/** The "layoutEduMasking" resource. */
		public static final int layoutEduMasking = 2131297820;

		/** The "layoutEducation" resource. */
		public static final int layoutEducation = 2131297814;

		/** The "layoutEmpty" resource. */
		public static final int layoutEmpty = 2131297817;

		/** The "layoutEvaluateContainer" resource. */
		public static final int layoutEvaluateContainer = 2131298141;

		/** The "layoutFavorXiaozhao" resource. */
		public static final int layoutFavorXiaozhao = 2131298392;

		/** The "layoutGoudaChance" resource. */
		public static final int layoutGoudaChance = 2131297801;

		/** The "layoutGoudaChance2" resource. */
		public static final int layoutGoudaChance2 = 2131297803;

		/** The "layoutGoudaClassmate" resource. */
		public static final int layoutGoudaClassmate = 2131297805;

		/** The "layoutGoudaColleague" resource. */
		public static final int layoutGoudaColleague = 2131297806;

		/** The "layoutGoudaTalent" resource. */
		public static final int layoutGoudaTalent = 2131297802;

		/** The "layoutGoudaTalent2" resource. */
		public static final int layoutGoudaTalent2 = 2131297804;

		/** The "layoutHot" resource. */
		public static final int layoutHot = 2131298379;

		/** The "layoutInviteTalk" resource. */
		public static final int layoutInviteTalk = 2131298387;

		/** The "layoutInviteXiaozhao" resource. */
		public static final int layoutInviteXiaozhao = 2131298381;

		/** The "layoutMajorType" resource. */
		public static final int layoutMajorType = 2131297810;

		/** The "layoutMyEdus" resource. */
		public static final int layoutMyEdus = 2131297832;

		/** The "layoutNoSubscribed" resource. */
		public static final int layoutNoSubscribed = 2131298377;

		/** The "layoutNoTags" resource. */
		public static final int layoutNoTags = 2131298166;

		/** The "layoutPositionContainer" resource. */
		public static final int layoutPositionContainer = 2131298335;

		/** The "layoutPositionMasking" resource. */
		public static final int layoutPositionMasking = 2131298334;

		/** The "layoutRealTab" resource. */
		public static final int layoutRealTab = 2131298450;

		/** The "layoutSubscribed" resource. */
		public static final int layoutSubscribed = 2131298378;

		/** The "layoutSwitch" resource. */
		public static final int layoutSwitch = 2131296798;

		/** The "layoutSwitchButtons" resource. */
		public static final int layoutSwitchButtons = 2131298344;

		/** The "layoutTime" resource. */
		public static final int layoutTime = 2131297812;

		/** The "layoutTitle" resource. */
		public static final int layoutTitle = 2131298336;

		/** The "layoutTop" resource. */
		public static final int layoutTop = 2131296858;

		/** The "layout_01" resource. */
		public static final int layout_01 = 2131296943;

		/** The "layout_02" resource. */
		public static final int layout_02 = 2131296945;

		/** The "layout_03" resource. */
		public static final int layout_03 = 2131296947;

		/** The "layout_04" resource. */
		public static final int layout_04 = 2131296949;

		/** The "layout_1" resource. */
		public static final int layout_1 = 2131298115;

		/** The "layout_2" resource. */
		public static final int layout_2 = 2131298116;

		/** The "layout_ability" resource. */
		public static final int layout_ability = 2131298117;

		/** The "layout_ability_rl_title" resource. */
		public static final int layout_ability_rl_title = 2131298118;

		/** The "layout_about_disclaimer" resource. */
		public static final int layout_about_disclaimer = 2131297503;

		/** The "layout_about_phone" resource. */
		public static final int layout_about_phone = 2131297504;

		/** The "layout_about_service" resource. */
		public static final int layout_about_service = 2131297495;

		/** The "layout_about_version" resource. */
		public static final int layout_about_version = 2131298291;

		/** The "layout_about_website" resource. */
		public static final int layout_about_website = 2131297505;

		/** The "layout_about_weibo" resource. */
		public static final int layout_about_weibo = 2131297507;

		/** The "layout_about_welcome" resource. */
		public static final int layout_about_welcome = 2131297494;

		/** The "layout_account" resource. */
		public static final int layout_account = 2131297521;

		/** The "layout_add" resource. */
		public static final int layout_add = 2131298274;

		/** The "layout_animation" resource. */
		public static final int layout_animation = 2131298008;

		/** The "layout_arrived_time" resource. */
		public static final int layout_arrived_time = 2131297290;

		/** The "layout_avatar" resource. */
		public static final int layout_avatar = 2131298275;

		/** The "layout_bg" resource. */
		public static final int layout_bg = 2131296604;

		/** The "layout_bind_account" resource. */
		public static final int layout_bind_account = 2131297510;

		/** The "layout_bishi" resource. */
		public static final int layout_bishi = 2131297189;

		/** The "layout_black" resource. */
		public static final int layout_black = 2131298049;

		/** The "layout_black_list" resource. */
		public static final int layout_black_list = 2131298099;

		/** The "layout_bottom_invite" resource. */
		public static final int layout_bottom_invite = 2131296607;

		/** The "layout_buttons" resource. */
		public static final int layout_buttons = 2131296831;

		/** The "layout_change_identity" resource. */
		public static final int layout_change_identity = 2131298011;

		/** The "layout_chat" resource. */
		public static final int layout_chat = 2131298152;

		/** The "layout_chat_root" resource. */
		public static final int layout_chat_root = 2131298082;

		/** The "layout_complet_account" resource. */
		public static final int layout_complet_account = 2131298227;

		/** The "layout_content" resource. */
		public static final int layout_content = 2131297307;

		/** The "layout_corp_card" resource. */
		public static final int layout_corp_card = 2131296980;

		/** The "layout_corps" resource. */
		public static final int layout_corps = 2131296630;

		/** The "layout_cropname" resource. */
		public static final int layout_cropname = 2131298231;

		/** The "layout_dusclaimer_content" resource. */
		public static final int layout_dusclaimer_content = 2131296828;

		/** The "layout_edu_experience" resource. */
		public static final int layout_edu_experience = 2131298130;

		/** The "layout_email" resource. */
		public static final int layout_email = 2131297953;

		/** The "layout_empty" resource. */
		public static final int layout_empty = 2131297109;

		/** The "layout_evaluate_rl_title" resource. */
		public static final int layout_evaluate_rl_title = 2131298136;

		/** The "layout_evaluates" resource. */
		public static final int layout_evaluates = 2131298107;

		/** The "layout_face_offer" resource. */
		public static final int layout_face_offer = 2131298206;

		/** The "layout_feedback_content" resource. */
		public static final int layout_feedback_content = 2131296776;

		/** The "layout_feedback_title" resource. */
		public static final int layout_feedback_title = 2131296796;

		/** The "layout_foot" resource. */
		public static final int layout_foot = 2131298148;

		/** The "layout_footer" resource. */
		public static final int layout_footer = 2131298087;

		/** The "layout_footer_container" resource. */
		public static final int layout_footer_container = 2131296675;

		/** The "layout_friends" resource. */
		public static final int layout_friends = 2131298149;

		/** The "layout_givegood" resource. */
		public static final int layout_givegood = 2131297496;

		/** The "layout_gouda_job_info" resource. */
		public static final int layout_gouda_job_info = 2131296956;

		/** The "layout_hr" resource. */
		public static final int layout_hr = 2131298025;

		/** The "layout_hr_jobs" resource. */
		public static final int layout_hr_jobs = 2131298484;

		/** The "layout_ignore" resource. */
		public static final int layout_ignore = 2131296610;

		/** The "layout_iii" resource. */
		public static final int layout_iii = 2131296491;

		/** The "layout_interview_schedule" resource. */
		public static final int layout_interview_schedule = 2131298032;

		/** The "layout_item" resource. */
		public static final int layout_item = 2131297398;

		/** The "layout_jober" resource. */
		public static final int layout_jober = 2131298230;

		/** The "layout_login" resource. */
		public static final int layout_login = 2131297994;

		/** The "layout_me_collect" resource. */
		public static final int layout_me_collect = 2131298022;

		/** The "layout_me_feedback" resource. */
		public static final int layout_me_feedback = 2131298019;

		/** The "layout_me_more" resource. */
		public static final int layout_me_more = 2131298051;

		/** The "layout_me_notify" resource. */
		public static final int layout_me_notify = 2131298046;

		/** The "layout_me_relative" resource. */
		public static final int layout_me_relative = 2131296488;

		/** The "layout_me_visitor" resource. */
		public static final int layout_me_visitor = 2131298039;

		/** The "layout_mianshi" resource. */
		public static final int layout_mianshi = 2131297192;

		/** The "layout_more" resource. */
		public static final int layout_more = 2131296635;

		/** The "layout_my_contacts" resource. */
		public static final int layout_my_contacts = 2131298035;

		/** The "layout_my_job_or_recruiment" resource. */
		public static final int layout_my_job_or_recruiment = 2131298009;

		/** The "layout_my_subscription" resource. */
		public static final int layout_my_subscription = 2131298016;

		/** The "layout_network_error" resource. */
		public static final int layout_network_error = 2131298014;

		/** The "layout_news_tips" resource. */
		public static final int layout_news_tips = 2131298208;

		/** The "layout_night_push" resource. */
		public static final int layout_night_push = 2131298212;

		/** The "layout_no_ability" resource. */
		public static final int layout_no_ability = 2131298121;

		/** The "layout_no_evaluate" resource. */
		public static final int layout_no_evaluate = 2131298139;

		/** The "layout_no_tags" resource. */
		public static final int layout_no_tags = 2131296526;

		/** The "layout_normal" resource. */
		public static final int layout_normal = 2131298015;

		/** The "layout_official_website" resource. */
		public static final int layout_official_website = 2131297499;

		/** The "layout_openers" resource. */
		public static final int layout_openers = 2131298459;

		/** The "layout_phone" resource. */
		public static final int layout_phone = 2131297951;

		/** The "layout_position" resource. */
		public static final int layout_position = 2131298029;

		/** The "layout_process" resource. */
		public static final int layout_process = 2131297185;

		/** The "layout_pub" resource. */
		public static final int layout_pub = 2131297704;

		/** The "layout_pub_position_jianzhi" resource. */
		public static final int layout_pub_position_jianzhi = 2131296528;

		/** The "layout_pub_position_quanzhi" resource. */
		public static final int layout_pub_position_quanzhi = 2131296527;

		/** The "layout_pub_position_shixi" resource. */
		public static final int layout_pub_position_shixi = 2131296529;

		/** The "layout_push_discuss" resource. */
		public static final int layout_push_discuss = 2131298210;

		/** The "layout_push_friend" resource. */
		public static final int layout_push_friend = 2131297533;

		/** The "layout_push_msg" resource. */
		public static final int layout_push_msg = 2131297537;

		/** The "layout_push_phone" resource. */
		public static final int layout_push_phone = 2131297529;

		/** The "layout_push_position" resource. */
		public static final int layout_push_position = 2131297535;

		/** The "layout_push_school" resource. */
		public static final int layout_push_school = 2131298214;

		/** The "layout_push_send" resource. */
		public static final int layout_push_send = 2131296811;

		/** The "layout_pwd" resource. */
		public static final int layout_pwd = 2131296575;

		/** The "layout_recent_visitor" resource. */
		public static final int layout_recent_visitor = 2131298103;

		/** The "layout_resend" resource. */
		public static final int layout_resend = 2131297288;

		/** The "layout_resume" resource. */
		public static final int layout_resume = 2131298043;

		/** The "layout_right" resource. */
		public static final int layout_right = 2131298085;

		/** The "layout_rl_title" resource. */
		public static final int layout_rl_title = 2131298164;

		/** The "layout_save" resource. */
		public static final int layout_save = 2131297198;

		/** The "layout_schoolname" resource. */
		public static final int layout_schoolname = 2131298237;

		/** The "layout_select_role" resource. */
		public static final int layout_select_role = 2131298270;

		/** The "layout_service_tel" resource. */
		public static final int layout_service_tel = 2131297501;

		/** The "layout_set_about" resource. */
		public static final int layout_set_about = 2131298288;

		/** The "layout_set_account" resource. */
		public static final int layout_set_account = 2131298286;

		/** The "layout_set_clean" resource. */
		public static final int layout_set_clean = 2131297497;

		/** The "layout_set_feedback" resource. */
		public static final int layout_set_feedback = 2131298290;

		/** The "layout_set_help" resource. */
		public static final int layout_set_help = 2131298289;

		/** The "layout_set_opinion" resource. */
		public static final int layout_set_opinion = 2131298296;

		/** The "layout_set_private" resource. */
		public static final int layout_set_private = 2131298287;

		/** The "layout_set_push" resource. */
		public static final int layout_set_push = 2131298285;

		/** The "layout_similar_jobs" resource. */
		public static final int layout_similar_jobs = 2131298479;

		/** The "layout_skilltags" resource. */
		public static final int layout_skilltags = 2131298157;

		/** The "layout_slide_left" resource. */
		public static final int layout_slide_left = 2131298305;

		/** The "layout_slide_view_chance" resource. */
		public static final int layout_slide_view_chance = 2131298302;

		/** The "layout_student" resource. */
		public static final int layout_student = 2131298236;

		/** The "layout_subject" resource. */
		public static final int layout_subject = 2131298238;

		/** The "layout_subscribe_no_data" resource. */
		public static final int layout_subscribe_no_data = 2131296570;

		/** The "layout_swipe_hint" resource. */
		public static final int layout_swipe_hint = 2131297985;

		/** The "layout_tag" resource. */
		public static final int layout_tag = 2131296523;

		/** The "layout_title" resource. */
		public static final int layout_title = 2131296752;

		/** The "layout_unhandled_person" resource. */
		public static final int layout_unhandled_person = 2131298026;

		/** The "layout_wangshen" resource. */
		public static final int layout_wangshen = 2131297186;

		/** The "layout_whole_item" resource. */
		public static final int layout_whole_item = 2131297272;

		/** The "layout_work_experience" resource. */
		public static final int layout_work_experience = 2131298169;

		/** The "layout_xueli" resource. */
		public static final int layout_xueli = 2131298240;

		/** The "lecture" resource. */
		public static final int lecture = 2131296480;

		/** The "lecture_layout" resource. */
		public static final int lecture_layout = 2131296479;

		/** The "left" resource. */
		public static final int left = 2131296283;

		/** The "leftBtn" resource. */
		public static final int leftBtn = 2131296388;

		/** The "left_bottom" resource. */
		public static final int left_bottom = 2131297211;

		/** The "left_btn" resource. */
		public static final int left_btn = 2131296725;

		/** The "left_chat_layout" resource. */
		public static final int left_chat_layout = 2131296643;

		/** The "left_drawer" resource. */
		public static final int left_drawer = 2131298447;

		/** The "left_iv" resource. */
		public static final int left_iv = 2131296408;

		/** The "letter" resource. */
		public static final int letter = 2131296588;

		/** The "line_middle" resource. */
		public static final int line_middle = 2131297301;

		/** The "line_tagList" resource. */
		public static final int line_tagList = 2131296962;

		/** The "line_tv" resource. */
		public static final int line_tv = 2131297605;

		/** The "linearLayout0" resource. */
		public static final int linearLayout0 = 2131298470;

		/** The "linearLayout1" resource. */
		public static final int linearLayout1 = 2131297352;

		/** The "linearLayout2" resource. */
		public static final int linearLayout2 = 2131297515;

		/** The "linearLayout3" resource. */
		public static final int linearLayout3 = 2131297519;

		/** The "linearLayout4" resource. */
		public static final int linearLayout4 = 2131298159;

		/** The "linearLayout5" resource. */
		public static final int linearLayout5 = 2131297407;

		/** The "linearLayout6" resource. */
		public static final int linearLayout6 = 2131297408;

		/** The "linearLayout7" resource. */
		public static final int linearLayout7 = 2131297950;

		/** The "linearLayout_main" resource. */
		public static final int linearLayout_main = 2131298158;

		/** The "linearLayout_null" resource. */
		public static final int linearLayout_null = 2131298161;

		/** The "linking_out_first_button" resource. */
		public static final int linking_out_first_button = 2131296744;

		/** The "linking_out_message" resource. */
		public static final int linking_out_message = 2131296743;

		/** The "linking_out_negative_text" resource. */
		public static final int linking_out_negative_text = 2131296747;

		/** The "linking_out_positive_text" resource. */
		public static final int linking_out_positive_text = 2131296745;

		/** The "linking_out_second_button" resource. */
		public static final int linking_out_second_button = 2131296746;

		/** The "linking_out_third_button" resource. */
		public static final int linking_out_third_button = 2131296748;

		/** The "linking_out_title" resource. */
		public static final int linking_out_title = 2131296741;

		/** The "linking_out_url" resource. */
		public static final int linking_out_url = 2131296742;

		/** The "list" resource. */
		public static final int list = 2131296708;

		/** The "listComments" resource. */
		public static final int listComments = 2131296783;

		/** The "listView" resource. */
		public static final int listView = 2131296627;

		/** The "list_line" resource. */
		public static final int list_line = 2131298418;

		/** The "list_line_2" resource. */
		public static final int list_line_2 = 2131298419;

		/** The "list_view" resource. */
		public static final int list_view = 2131297018;

		/** The "listview" resource. */
		public static final int listview = 2131296503;

		/** The "listview1" resource. */
		public static final int listview1 = 2131296313;

		/** The "listview2" resource. */
		public static final int listview2 = 2131296315;

		/** The "listview3" resource. */
		public static final int listview3 = 2131296317;

		/** The "listview4" resource. */
		public static final int listview4 = 2131296319;

		/** The "listview5" resource. */
		public static final int listview5 = 2131296321;

		/** The "listview6" resource. */
		public static final int listview6 = 2131296323;

		/** The "listview7" resource. */
		public static final int listview7 = 2131296325;

		/** The "listview8" resource. */
		public static final int listview8 = 2131296327;

		/** The "llContainer" resource. */
		public static final int llContainer = 2131297590;

		/** The "llEmpty" resource. */
		public static final int llEmpty = 2131297591;

		/** The "ll_Left" resource. */
		public static final int ll_Left = 2131296987;

		/** The "ll_ProfessionalLayout" resource. */
		public static final int ll_ProfessionalLayout = 2131298547;

		/** The "ll_Right" resource. */
		public static final int ll_Right = 2131296989;

		/** The "ll_accost_continue" resource. */
		public static final int ll_accost_continue = 2131296710;

		/** The "ll_account" resource. */
		public static final int ll_account = 2131296464;

		/** The "ll_add_new_experience" resource. */
		public static final int ll_add_new_experience = 2131297392;

		/** The "ll_addchoose" resource. */
		public static final int ll_addchoose = 2131297635;

		/** The "ll_addressLayout" resource. */
		public static final int ll_addressLayout = 2131296659;

		/** The "ll_applyback_detail" resource. */
		public static final int ll_applyback_detail = 2131296367;

		/** The "ll_audit" resource. */
		public static final int ll_audit = 2131297052;

		/** The "ll_auth_code" resource. */
		public static final int ll_auth_code = 2131296468;

		/** The "ll_back" resource. */
		public static final int ll_back = 2131296407;

		/** The "ll_base_info" resource. */
		public static final int ll_base_info = 2131297121;

		/** The "ll_baseinfo" resource. */
		public static final int ll_baseinfo = 2131297922;

		/** The "ll_bg1" resource. */
		public static final int ll_bg1 = 2131298613;

		/** The "ll_bg2" resource. */
		public static final int ll_bg2 = 2131298616;

		/** The "ll_bg3" resource. */
		public static final int ll_bg3 = 2131298618;

		/** The "ll_bg4" resource. */
		public static final int ll_bg4 = 2131298621;

		/** The "ll_bottom" resource. */
		public static final int ll_bottom = 2131297774;

		/** The "ll_candidate_filter_container" resource. */
		public static final int ll_candidate_filter_container = 2131296823;

		/** The "ll_center" resource. */
		public static final int ll_center = 2131297220;

		/** The "ll_chat_now" resource. */
		public static final int ll_chat_now = 2131296640;

		/** The "ll_city" resource. */
		public static final int ll_city = 2131296619;

		/** The "ll_class" resource. */
		public static final int ll_class = 2131297888;

		/** The "ll_college" resource. */
		public static final int ll_college = 2131297870;

		/** The "ll_companyTypeLayout" resource. */
		public static final int ll_companyTypeLayout = 2131296663;

		/** The "ll_company_and_title" resource. */
		public static final int ll_company_and_title = 2131297124;

		/** The "ll_company_detail" resource. */
		public static final int ll_company_detail = 2131296979;

		/** The "ll_container" resource. */
		public static final int ll_container = 2131296691;

		/** The "ll_content" resource. */
		public static final int ll_content = 2131297012;

		/** The "ll_corp_and_position" resource. */
		public static final int ll_corp_and_position = 2131297338;

		/** The "ll_corp_school" resource. */
		public static final int ll_corp_school = 2131296843;

		/** The "ll_degreeLayout" resource. */
		public static final int ll_degreeLayout = 2131298524;

		/** The "ll_degree_select" resource. */
		public static final int ll_degree_select = 2131297876;

		/** The "ll_delete_position" resource. */
		public static final int ll_delete_position = 2131297006;

		/** The "ll_department" resource. */
		public static final int ll_department = 2131297013;

		/** The "ll_diy" resource. */
		public static final int ll_diy = 2131296799;

		/** The "ll_edit_position" resource. */
		public static final int ll_edit_position = 2131296999;

		/** The "ll_empty" resource. */
		public static final int ll_empty = 2131296930;

		/** The "ll_empty_view" resource. */
		public static final int ll_empty_view = 2131296933;

		/** The "ll_facechoose" resource. */
		public static final int ll_facechoose = 2131297614;

		/** The "ll_filter_container" resource. */
		public static final int ll_filter_container = 2131296804;

		/** The "ll_followed_company_dynamic" resource. */
		public static final int ll_followed_company_dynamic = 2131296632;

		/** The "ll_fulltime" resource. */
		public static final int ll_fulltime = 2131297025;

		/** The "ll_get_contact" resource. */
		public static final int ll_get_contact = 2131297057;

		/** The "ll_get_contacts" resource. */
		public static final int ll_get_contacts = 2131297063;

		/** The "ll_gouda_next" resource. */
		public static final int ll_gouda_next = 2131296641;

		/** The "ll_hot_search" resource. */
		public static final int ll_hot_search = 2131296924;

		/** The "ll_hrname_and_corp" resource. */
		public static final int ll_hrname_and_corp = 2131296363;

		/** The "ll_import" resource. */
		public static final int ll_import = 2131296951;

		/** The "ll_industry_select" resource. */
		public static final int ll_industry_select = 2131297864;

		/** The "ll_industy" resource. */
		public static final int ll_industy = 2131296622;

		/** The "ll_industyLayout" resource. */
		public static final int ll_industyLayout = 2131296661;

		/** The "ll_input" resource. */
		public static final int ll_input = 2131297606;

		/** The "ll_interested" resource. */
		public static final int ll_interested = 2131297058;

		/** The "ll_interested_in_each_other" resource. */
		public static final int ll_interested_in_each_other = 2131296995;

		/** The "ll_intern" resource. */
		public static final int ll_intern = 2131297033;

		/** The "ll_interview_accept_and_drop" resource. */
		public static final int ll_interview_accept_and_drop = 2131296373;

		/** The "ll_item" resource. */
		public static final int ll_item = 2131298851;

		/** The "ll_left_workExperience" resource. */
		public static final int ll_left_workExperience = 2131296868;

		/** The "ll_line_view" resource. */
		public static final int ll_line_view = 2131298316;

		/** The "ll_loading_text" resource. */
		public static final int ll_loading_text = 2131298260;

		/** The "ll_major" resource. */
		public static final int ll_major = 2131297872;

		/** The "ll_major_select" resource. */
		public static final int ll_major_select = 2131297874;

		/** The "ll_network_error" resource. */
		public static final int ll_network_error = 2131296939;

		/** The "ll_operated" resource. */
		public static final int ll_operated = 2131297335;

		/** The "ll_operation" resource. */
		public static final int ll_operation = 2131297332;

		/** The "ll_part_time" resource. */
		public static final int ll_part_time = 2131298464;

		/** The "ll_parttime" resource. */
		public static final int ll_parttime = 2131297041;

		/** The "ll_password" resource. */
		public static final int ll_password = 2131298865;

		/** The "ll_person" resource. */
		public static final int ll_person = 2131297850;

		/** The "ll_point" resource. */
		public static final int ll_point = 2131297130;

		/** The "ll_position" resource. */
		public static final int ll_position = 2131297861;

		/** The "ll_positionTypeLayout" resource. */
		public static final int ll_positionTypeLayout = 2131298632;

		/** The "ll_position_addr" resource. */
		public static final int ll_position_addr = 2131296901;

		/** The "ll_position_category" resource. */
		public static final int ll_position_category = 2131297015;

		/** The "ll_position_category_select" resource. */
		public static final int ll_position_category_select = 2131297867;

		/** The "ll_position_city" resource. */
		public static final int ll_position_city = 2131296805;

		/** The "ll_position_days" resource. */
		public static final int ll_position_days = 2131296908;

		/** The "ll_position_degree" resource. */
		public static final int ll_position_degree = 2131296892;

		/** The "ll_position_detail" resource. */
		public static final int ll_position_detail = 2131297020;

		/** The "ll_position_exp" resource. */
		public static final int ll_position_exp = 2131296889;

		/** The "ll_position_intro" resource. */
		public static final int ll_position_intro = 2131296898;

		/** The "ll_position_jianzhi_name" resource. */
		public static final int ll_position_jianzhi_name = 2131298177;

		/** The "ll_position_jianzhi_salary" resource. */
		public static final int ll_position_jianzhi_salary = 2131298182;

		/** The "ll_position_jianzhi_time" resource. */
		public static final int ll_position_jianzhi_time = 2131298179;

		/** The "ll_position_jianzhi_type" resource. */
		public static final int ll_position_jianzhi_type = 2131298175;

		/** The "ll_position_lightspot" resource. */
		public static final int ll_position_lightspot = 2131296895;

		/** The "ll_position_name" resource. */
		public static final int ll_position_name = 2131296884;

		/** The "ll_position_quanzhi_exp" resource. */
		public static final int ll_position_quanzhi_exp = 2131298189;

		/** The "ll_position_quanzhi_name" resource. */
		public static final int ll_position_quanzhi_name = 2131298187;

		/** The "ll_position_quanzhi_salary" resource. */
		public static final int ll_position_quanzhi_salary = 2131298192;

		/** The "ll_position_quanzhi_type" resource. */
		public static final int ll_position_quanzhi_type = 2131298185;

		/** The "ll_position_salary" resource. */
		public static final int ll_position_salary = 2131296886;

		/** The "ll_position_settling" resource. */
		public static final int ll_position_settling = 2131296918;

		/** The "ll_position_shixi_name" resource. */
		public static final int ll_position_shixi_name = 2131298197;

		/** The "ll_position_shixi_salary" resource. */
		public static final int ll_position_shixi_salary = 2131298201;

		/** The "ll_position_shixi_type" resource. */
		public static final int ll_position_shixi_type = 2131298195;

		/** The "ll_position_sub_type" resource. */
		public static final int ll_position_sub_type = 2131296911;

		/** The "ll_position_time" resource. */
		public static final int ll_position_time = 2131296915;

		/** The "ll_position_type" resource. */
		public static final int ll_position_type = 2131296881;

		/** The "ll_postionType" resource. */
		public static final int ll_postionType = 2131298262;

		/** The "ll_radio_group" resource. */
		public static final int ll_radio_group = 2131298356;

		/** The "ll_recent" resource. */
		public static final int ll_recent = 2131297856;

		/** The "ll_republish_or_edit_position" resource. */
		public static final int ll_republish_or_edit_position = 2131297003;

		/** The "ll_right" resource. */
		public static final int ll_right = 2131296929;

		/** The "ll_right_workplace" resource. */
		public static final int ll_right_workplace = 2131296870;

		/** The "ll_salary_setting" resource. */
		public static final int ll_salary_setting = 2131298466;

		/** The "ll_saleryLayout" resource. */
		public static final int ll_saleryLayout = 2131298264;

		/** The "ll_school" resource. */
		public static final int ll_school = 2131297847;

		/** The "ll_schoolTime" resource. */
		public static final int ll_schoolTime = 2131297883;

		/** The "ll_search_history" resource. */
		public static final int ll_search_history = 2131296923;

		/** The "ll_second_gridview" resource. */
		public static final int ll_second_gridview = 2131298062;

		/** The "ll_selected" resource. */
		public static final int ll_selected = 2131298066;

		/** The "ll_share_to_friend" resource. */
		public static final int ll_share_to_friend = 2131298604;

		/** The "ll_share_to_moments" resource. */
		public static final int ll_share_to_moments = 2131298603;

		/** The "ll_shenfen" resource. */
		public static final int ll_shenfen = 2131298299;

		/** The "ll_stop_position" resource. */
		public static final int ll_stop_position = 2131297001;

		/** The "ll_tab" resource. */
		public static final int ll_tab = 2131296449;

		/** The "ll_tag" resource. */
		public static final int ll_tag = 2131296624;

		/** The "ll_talent_filter_container" resource. */
		public static final int ll_talent_filter_container = 2131296822;

		/** The "ll_tap" resource. */
		public static final int ll_tap = 2131298349;

		/** The "ll_time" resource. */
		public static final int ll_time = 2131296621;

		/** The "ll_title_btn_save" resource. */
		public static final int ll_title_btn_save = 2131297546;

		/** The "ll_title_more" resource. */
		public static final int ll_title_more = 2131298154;

		/** The "ll_top" resource. */
		public static final int ll_top = 2131297845;

		/** The "ll_vip" resource. */
		public static final int ll_vip = 2131297127;

		/** The "ll_waiting_for_you" resource. */
		public static final int ll_waiting_for_you = 2131297893;

		/** The "ll_workingTime" resource. */
		public static final int ll_workingTime = 2131297879;

		/** The "ll_workplace" resource. */
		public static final int ll_workplace = 2131297017;

		/** The "ll_workyearsLayout" resource. */
		public static final int ll_workyearsLayout = 2131298266;

		/** The "load_error_layout" resource. */
		public static final int load_error_layout = 2131298112;

		/** The "load_more_progressBar" resource. */
		public static final int load_more_progressBar = 2131298406;

		/** The "load_progress_bar" resource. */
		public static final int load_progress_bar = 2131298877;

		/** The "loading_group" resource. */
		public static final int loading_group = 2131297078;

		/** The "loading_progress" resource. */
		public static final int loading_progress = 2131297073;

		/** The "loading_text" resource. */
		public static final int loading_text = 2131297079;

		/** The "loadstate_tv" resource. */
		public static final int loadstate_tv = 2131298563;

		/** The "local" resource. */
		public static final int local = 2131296267;

		/** The "location_icon" resource. */
		public static final int location_icon = 2131298630;

		/** The "login_forget_tip" resource. */
		public static final int login_forget_tip = 2131297527;

		/** The "logo" resource. */
		public static final int logo = 2131297277;

		/** The "logoUrl" resource. */
		public static final int logoUrl = 2131296653;

		/** The "lv_cer_labels" resource. */
		public static final int lv_cer_labels = 2131297799;

		/** The "lv_history" resource. */
		public static final int lv_history = 2131296879;

		/** The "lv_labels" resource. */
		public static final int lv_labels = 2131298482;

		/** The "lv_suggest" resource. */
		public static final int lv_suggest = 2131296880;

		/** The "mArrowImageView" resource. */
		public static final int mArrowImageView = 2131296816;

		/** The "mProgress" resource. */
		public static final int mProgress = 2131296829;

		/** The "main_me_count_warn" resource. */
		public static final int main_me_count_warn = 2131296457;

		/** The "main_message_count_warn" resource. */
		public static final int main_message_count_warn = 2131296456;

		/** The "main_radiogroup" resource. */
		public static final int main_radiogroup = 2131298451;

		/** The "manualOnly" resource. */
		public static final int manualOnly = 2131296278;

		/** The "material" resource. */
		public static final int material = 2131296287;

		/** The "meng_ceng" resource. */
		public static final int meng_ceng = 2131297224;

		/** The "menu_icon_imageView" resource. */
		public static final int menu_icon_imageView = 2131298416;

		/** The "menu_item_title" resource. */
		public static final int menu_item_title = 2131298143;

		/** The "menu_iv_myhead" resource. */
		public static final int menu_iv_myhead = 2131298144;

		/** The "menu_label_textView" resource. */
		public static final int menu_label_textView = 2131298417;

		/** The "menu_tv_majorname" resource. */
		public static final int menu_tv_majorname = 2131298147;

		/** The "menu_tv_myname" resource. */
		public static final int menu_tv_myname = 2131298145;

		/** The "menu_tv_schoolname" resource. */
		public static final int menu_tv_schoolname = 2131298146;

		/** The "message" resource. */
		public static final int message = 2131297201;

		/** The "messageLayout" resource. */
		public static final int messageLayout = 2131296712;

		/** The "message_chat_left" resource. */
		public static final int message_chat_left = 2131296646;

		/** The "message_chat_right" resource. */
		public static final int message_chat_right = 2131296650;

		/** The "message_container" resource. */
		public static final int message_container = 2131298056;

		/** The "mian_content" resource. */
		public static final int mian_content = 2131298550;

		/** The "mian_strategy_layout" resource. */
		public static final int mian_strategy_layout = 2131298538;

		/** The "middleLayout" resource. */
		public static final int middleLayout = 2131297518;

		/** The "mirror" resource. */
		public static final int mirror = 2131296272;

		/** The "mob_ref" resource. */
		public static final int mob_ref = 2131296593;

		/** The "more_arrow" resource. */
		public static final int more_arrow = 2131298044;

		/** The "more_arrow1" resource. */
		public static final int more_arrow1 = 2131298052;

		/** The "more_text" resource. */
		public static final int more_text = 2131298045;

		/** The "more_text1" resource. */
		public static final int more_text1 = 2131298053;

		/** The "more_tv" resource. */
		public static final int more_tv = 2131297686;

		/** The "most_search_item" resource. */
		public static final int most_search_item = 2131298582;

		/** The "most_search_lsitview" resource. */
		public static final int most_search_lsitview = 2131296827;

		/** The "most_select" resource. */
		public static final int most_select = 2131296389;

		/** The "mpulltorefreshscrollview" resource. */
		public static final int mpulltorefreshscrollview = 2131298605;

		/** The "msg_bt" resource. */
		public static final int msg_bt = 2131297755;

		/** The "my_collect_text" resource. */
		public static final int my_collect_text = 2131298024;

		/** The "my_contacts_arrow1" resource. */
		public static final int my_contacts_arrow1 = 2131298036;

		/** The "my_contacts_text" resource. */
		public static final int my_contacts_text = 2131298037;

		/** The "my_contacts_unhandle_text" resource. */
		public static final int my_contacts_unhandle_text = 2131298038;

		/** The "my_feedback_text" resource. */
		public static final int my_feedback_text = 2131298021;

		/** The "my_interview_invite_arrow" resource. */
		public static final int my_interview_invite_arrow = 2131297168;

		/** The "my_interview_schedule_arrow" resource. */
		public static final int my_interview_schedule_arrow = 2131297165;

		/** The "my_notify_arrow" resource. */
		public static final int my_notify_arrow = 2131298047;

		/** The "my_notify_unhandle_text" resource. */
		public static final int my_notify_unhandle_text = 2131298048;

		/** The "my_personConnect_text" resource. */
		public static final int my_personConnect_text = 2131296489;

		/** The "my_push_arrow" resource. */
		public static final int my_push_arrow = 2131298050;

		/** The "my_visitor_arrow1" resource. */
		public static final int my_visitor_arrow1 = 2131298040;

		/** The "my_visitor_text" resource. */
		public static final int my_visitor_text = 2131298041;

		/** The "my_visitor_unhandle_text" resource. */
		public static final int my_visitor_unhandle_text = 2131298042;

		/** The "my_webwiew" resource. */
		public static final int my_webwiew = 2131296830;

		/** The "name" resource. */
		public static final int name = 2131296487;

		/** The "nameLayout" resource. */
		public static final int nameLayout = 2131296677;

		/** The "nameLayout_rencaiku" resource. */
		public static final int nameLayout_rencaiku = 2131297400;

		/** The "name_vip" resource. */
		public static final int name_vip = 2131297278;

		/** The "neirong_layout" resource. */
		public static final int neirong_layout = 2131297403;

		/** The "network" resource. */
		public static final int network = 2131296268;

		/** The "network_error_attention" resource. */
		public static final int network_error_attention = 2131296782;

		/** The "network_error_detail" resource. */
		public static final int network_error_detail = 2131297540;

		/** The "network_error_sp" resource. */
		public static final int network_error_sp = 2131297576;

		/** The "network_error_ss" resource. */
		public static final int network_error_ss = 2131297584;

		/** The "new_contacts_count" resource. */
		public static final int new_contacts_count = 2131298425;

		/** The "new_subscribe" resource. */
		public static final int new_subscribe = 2131298624;

		/** The "newpwd_tv_layout" resource. */
		public static final int newpwd_tv_layout = 2131298248;

		/** The "news_btn" resource. */
		public static final int news_btn = 2131298209;

		/** The "next_btn" resource. */
		public static final int next_btn = 2131297792;

		/** The "night_push_bt" resource. */
		public static final int night_push_bt = 2131298213;

		/** The "no_data_layout" resource. */
		public static final int no_data_layout = 2131296383;

		/** The "no_say" resource. */
		public static final int no_say = 2131298551;

		/** The "not_friends_chat_bt" resource. */
		public static final int not_friends_chat_bt = 2131298096;

		/** The "notifications_pull_listview" resource. */
		public static final int notifications_pull_listview = 2131296483;

		/** The "number" resource. */
		public static final int number = 2131296427;

		/** The "oldPare" resource. */
		public static final int oldPare = 2131297249;

		/** The "open_verify_bt" resource. */
		public static final int open_verify_bt = 2131298098;

		/** The "operate_content" resource. */
		public static final int operate_content = 2131298529;

		/** The "operate_parent" resource. */
		public static final int operate_parent = 2131298528;

		/** The "otherText" resource. */
		public static final int otherText = 2131298571;

		/** The "other_name" resource. */
		public static final int other_name = 2131298631;

		/** The "other_text" resource. */
		public static final int other_text = 2131297311;

		/** The "pager" resource. */
		public static final int pager = 2131296429;

		/** The "pager_indicator" resource. */
		public static final int pager_indicator = 2131296733;

		/** The "pager_indicator2" resource. */
		public static final int pager_indicator2 = 2131298611;

		/** The "partimeename" resource. */
		public static final int partimeename = 2131298568;

		/** The "pass_regist_error_tip" resource. */
		public static final int pass_regist_error_tip = 2131297601;

		/** The "phone_lyaout" resource. */
		public static final int phone_lyaout = 2131297312;

		/** The "phone_num_text" resource. */
		public static final int phone_num_text = 2131297313;

		/** The "phone_regist_error_tip" resource. */
		public static final int phone_regist_error_tip = 2131297599;

		/** The "phone_text" resource. */
		public static final int phone_text = 2131298245;
	}
}
