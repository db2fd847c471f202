/*
 * An Android activity that shows one job posting and lets the user collect it, apply to it, or
 * answer an interview invitation for it. The job data comes from two places. One is a serialized
 * bean in the launch Intent, which bindIntentData draws on screen at once. The other is a detail
 * request sent by loadPositionDetail, whose callback stores positionDetail and posts
 * MSG_DETAIL_LOADED. Every network callback reports back only by sending a message to the single
 * handler, and that handler makes all view changes, broadcasts and EventBus posts. The
 * "whichActivity" extra decides which data source later clicks read, and whether the page finishes
 * itself with an "operation" result after an action.
 */
package com.cytavo.official.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.ApiResponse;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.official.adapters.GoudaPartTimeAdapter;
import com.cytavo.official.adapters.PositionPartTimeAdapter;
import com.cytavo.official.bean.ApplyPositionRequestBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.GoudaPartTimeItemBean;
import com.cytavo.official.bean.IgnoreRequestBean;
import com.cytavo.official.bean.PoiBean;
import com.cytavo.official.bean.PositionDetailBean;
import com.cytavo.official.eventbus.RegetSlideCountsEvent;
import com.cytavo.official.util.ActivityUtils;
import com.cytavo.official.util.AppPreferences;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout2;
import com.cytavo.official.widget.pullableview.PullableScrollView;
import com.cytavo.official.widget.tagview.Tag;
import com.cytavo.official.widget.tagview.TagListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GoudaJobInfoUI extends BaseCustomTitleActivity {
	/**
	 * Intent extra key for the job id. bindIntentData reads it into jid, and onCreate requests the
	 * detail by this id only when it is non-empty.
	 */
	public static final String JID_KEY = "jid";
	public static final String UID_KEY = "uid";
	public static final String AVATAR_KEY = "avatar";
	public static final String TITLE_KEY = "title";

	/** 来源页面标识 */
	private String sourceActivity;
	/**
	 * Job id taken from the launch Intent. When the caller passes only the serialized bean, this
	 * can be empty, and onCreate then requests the detail with jobResponse.getJid() instead.
	 */
	private String jid;
	/** 面试邀请id */
	private int invitationId;
	/** 面试邀请是否过期 */
	private boolean invitationExpired = false;
	/** 面试邀请状态 */
	private int invitationStatus = 0;
	/** 该标志为true时 加载职位详情后刷新侧滑菜单计数 */
	private boolean regetSlideCount = false;

	/** 列表中被点击的位置 */
	private int clickIndex;

	/**
	 * Bean from the "bean" extra. When it is non-null, bindIntentData has already filled the views
	 * from it. Analytics labels and several click handlers also use its presence to tell which
	 * entry path opened the page.
	 */
	GoudaJobResponseBean jobResponse = null;
	/**
	 * Stored id of the current user, kept as a string. It is compared with the string form of the
	 * HR uid to block applying to, or chatting about, one's own posting.
	 */
	private String myUid;

	private FrameLayout jobInfoLayout;
	private Button applyButton; // 投递
	private Button collectButton; // 收藏
	private LinearLayout leftLayout; // 返回
	private LinearLayout rightLayout; // 向右
	private ImageView logoImage; // logo
	private TextView positionNameText; // 职位名称
	private TextView companyNameText; // 公司名称
	private TextView companyVipText; // 公司名称,上商铺
	private TextView salaryText; // 薪水
	private ImageView workExperienceIcon; // 工作经验图标
	private TextView workExperienceText; // 工作经验文字
	private TextView workplaceText; // 工作地点
	private TagListView tagListView; // 职位关键字
	private TextView jobCityPoiText; // 工作地点poi信息

	private TextView headCountText; // 招聘人数
	private TextView positionDetailText; // 职位描述
	private TextView partTimeLabel; // 工作时间
	private GridView partTimeGrid; // 兼职工作时间

	private ImageView hrHeadImage; // hr头像
	private TextView hrNameText; // hr姓名
	private TextView hrCompanyText; // 不上商铺的hr公司名
	private TextView hrCompanyVipText; // 上商铺的hr公司名
	private TextView hrPositionText; // hr职位
	private TextView corpJobCountText; // 公司全部职位
	private TextView hrResumeRateText; // 简历处理率
	private ImageView corpLogoImage;// 公司Logo
	private TextView corpNameText; // 公司名称
	private TextView corpNameVipText; // 上商铺公司名称
	private TextView corpScaleText; // 公司规模
	private TextView corpQualityText; // 公司性质
	private TextView corpUrlText; // 公司URL
	private ProgressBar dianpingProgress; // 公司点评星级
	private TextView corpCommentCountText; // 公司点评数量
	private LinearLayout nextLayout; // 互相感兴趣，下次再说
	private LinearLayout chatNowLayout; // 互相感兴趣，立即聊聊
	private LinearLayout hrInfoLayout;
	private LinearLayout companyDetailLayout;
	private ImageView chatIcon; // hr聊聊
	/**
	 * Loaded once in initAnimation. It plays on operationIcon over the mask after a successful
	 * collect or apply.
	 */
	private Animation slideAnimation;
	private FrameLayout maskLayout; // 职位收藏/投递后，显示移动动画的mask
	private ImageView operationIcon; // 上述操作动画的元素
	/** 面试邀请按钮 */
	private Button acceptButton;
	private Button refuseButton;
	private TextView jobCountLabel;
	private Button inviteGrayButton;
	private RelativeLayout detailButtons;
	private RelativeLayout inviteButtons;
	private RelativeLayout inviteGrayButtons;
	private LinearLayout interestedLayout; // 对互相感兴趣的处理
	private CircleImageView interestedLeftAvatar;
	private CircleImageView interestedRightAvatar;
	/**
	 * Decides whether a tap on the collect button calls collectPosition or cancelCollect. It is
	 * set from the bean first, then overwritten from the detail. The handler flips it only after
	 * the server confirms, so a second tap before the reply sends the same request again.
	 */
	private boolean favored; // 本条职位是否已被收藏
	/**
	 * Set to true by the invitation accept button and kept for the rest of the page's life. While
	 * it is true, a successful apply goes on to an acceptInvitation call, and the
	 * incomplete-profile dialog hides its collect option.
	 */
	private boolean accepting;
	/**
	 * Assigned in the detail request's success callback before MSG_DETAIL_LOADED is posted, so the
	 * handler sees the new value. Click handlers on the non-GoudaChanceUI path read it and expect
	 * the detail to have arrived.
	 */
	private PositionDetailBean positionDetail;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	AppPreferences prefsHelper;
	private static final int MSG_CLOSE_LOADING = 1000;
	private static final int MSG_SHOW_LOADING = 1001;
	private static final int MSG_APPLY_RESULT = 1002;
	private static final int MSG_APPLY_SUCCESS = 1003;
	private static final int MSG_NETWORK_NULL = 1004;
	private static final int MSG_COLLECT_SUCCESS = 1005;
	private static final int MSG_COLLECT_FAILED = 1006;
	/**
	 * Also serves as the server result code for a repeated collect. collectPosition compares
	 * response.getCode() with this constant and forwards the same value as the message code.
	 */
	private static final int MSG_COLLECT_REPEAT = -100;
	private static final int MSG_DETAIL_LOADED = 1007;
	/**
	 * The negative codes -9 and -10 are kept apart from the 1000-range codes, so each switch case
	 * in handleMessage is distinct.
	 */
	private static final int MSG_DETAIL_EMPTY = -9;
	private static final int MSG_NO_JID = -10;
	/**
	 * Its value of 100 matches the collect reply code that collectPosition treats as mutual
	 * interest. The handler answers it by showing the interested overlay.
	 */
	private static final int MSG_NEED_PROFILE = 100;
	private static final int MSG_UNCOLLECT_SUCCESS = 1008;
	private static final int MSG_UNCOLLECT_FAILED = 1009;
	private static final int MSG_INVITE_ACCEPTED = 1010;
	private static final int MSG_INVITE_ACCEPT_FAILED = 1011;
	private static final int MSG_INVITE_IGNORED = 1012;
	private static final int MSG_INVITE_IGNORE_FAILED = 1013;
	private static final int MSG_HIDE_BOTTOM_BAR = 1014;
	private static final int MSG_LOAD_ERROR = 1015;

	private PullToRefreshLayout2 refreshLayout;
	private PullableScrollView scrollView;
	/** 是否是向上拉关闭页面 */
	private boolean pullUpClose;

	/** 跳转入口Intent */
	Intent launchIntent;

	/**
	 * Body of the detail request, turned into JSON by JsonUtil.toJson. invitationId is sent as a
	 * string, so it reads "0" when the Intent carried no invitation.
	 */
	class PosionRequest extends CommonRequestParams {
		String jid;
		String invitationId;
	}

	/**
	 * Body for both the collect and the cancel-collect requests. Both callers always set favType
	 * to 0.
	 */
	class CollectionRequest extends CommonRequestParams {
		String id;
		int favType;
	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so it runs on
	 * the main thread's looper. Network callbacks only post messages here, and every view change
	 * happens inside handleMessage.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_COLLECT_REPEAT:
				Toast.makeText(mContext, getString(R.string.coll_repeat),
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_CLOSE_LOADING:
				closeLoadingDialog();
				break;
			case MSG_SHOW_LOADING:
				showLoadingDialog();
				break;
			case MSG_NEED_PROFILE:
				showInterestedView();
				break;
			// A successful collect goes through these steps in order. It broadcasts the change and
			// asks for side-menu counts. It then flips the state and the button. Finally it plays
			// the slide animation over the mask.
			case MSG_COLLECT_SUCCESS:
				Intent intent1 = new Intent();
				intent1.setAction("com.cytavo.campus.refresh.position_collect");
				sendBroadcast(intent1);
				// 收藏成功刷新计数
				RegetSlideCountsEvent countsEvent = new RegetSlideCountsEvent();
				EventBus.getDefault().post(countsEvent);

				favored = true;
				collectButton.setBackgroundResource(R.drawable.icon_favs_w_switch);
				operationIcon.setImageResource(R.drawable.slide_interested_expand_icon);
				maskLayout.setVisibility(View.VISIBLE);
				operationIcon.startAnimation(slideAnimation);
				// This Handler is created inside handleMessage on the main thread, so the runnable
				// also runs there. The 1000 ms delay lets the animation play before the page
				// closes or the mask hides.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// 来自"职位推荐"（GoudaChance）则自动返回，并返回操作类型
						if ("GoudaChanceUI".equals(sourceActivity)) {
							launchIntent.putExtra("operation", "COLLECT");
							setResult(RESULT_OK, launchIntent);
							finish();
						} else {
							maskLayout.setVisibility(View.GONE);
						}
					}
				}, 1000);
				break;
			case MSG_COLLECT_FAILED:
				Toast.makeText(mContext, getString(R.string.coll_failed),
						Toast.LENGTH_SHORT).show();
				break;
			// Cancelling a collect plays no animation and never finishes the page, even when the
			// page was opened from GoudaChanceUI.
			case MSG_UNCOLLECT_SUCCESS:
				favored = false;
				collectButton.setBackgroundResource(R.drawable.icon_fav_w_switch);
				Intent intent2 = new Intent();
				intent2.setAction("com.cytavo.campus.refresh.position_non_collect");
				sendBroadcast(intent2);
				// 取消收藏成功后刷新计数
				RegetSlideCountsEvent countsEvent2 = new RegetSlideCountsEvent();
				EventBus.getDefault().post(countsEvent2);
				break;
			case MSG_UNCOLLECT_FAILED:
				Toast.makeText(mContext,
						getString(R.string.cancle_coll_failed),
						Toast.LENGTH_SHORT).show();
				break;
			// Draws positionDetail over whatever bindIntentData drew from the bean. Views that
			// this branch does not touch keep their earlier values.
			case MSG_DETAIL_LOADED:
				closeLoadingDialog();
				favored = positionDetail.isFav;
				imageLoader.displayImage(positionDetail.corpLog, logoImage,
						displayOptions);
				positionNameText.setText(positionDetail.jobName);
				companyNameText.setText(positionDetail.corpName);
				// The VIP name view replaces the plain one only for a B2C company card. Otherwise
				// the visibility set by the layout or the bean is left alone.
				if (positionDetail.corpCard != null
						&& positionDetail.corpCard.isB2C) {
					companyVipText.setText(positionDetail.corpName);
					companyVipText.setVisibility(View.VISIBLE);
					companyNameText.setVisibility(View.GONE);
				}
				salaryText.setText(positionDetail.jobSalary);
				// The job kinds are checked in the order full-time, intern, part-time, and only
				// the first matching flag is used. If no flag is set, the icon and text keep their
				// earlier values.
				if (positionDetail.isFullTime) {
					// 全职
					workExperienceIcon.setImageResource(R.drawable.icon_workexp_switch);
					// Both 0 and 9999 mean there is no experience requirement. For example, a
					// workedYearMin of 3 shows "3年工作经验".
					if (positionDetail.workedYearMin == 0 || positionDetail.workedYearMin == 9999) {
						workExperienceText.setText("工作经验不限");
					} else {
						if (StringUtils.isEmpty(positionDetail.workedYearMin + "")) {
							workExperienceText.setText("—");
						}else{
							workExperienceText.setText(positionDetail.workedYearMin+"年工作经验");
						}
					}
				} else if (positionDetail.isIntern) {
					// 实习
					workExperienceIcon.setImageResource(R.drawable.icon_time_switch);
					// Zero internship days shows a dash. For example, 90 shows "90天".
					if (StringUtils.isEmpty(positionDetail.internshipDays + "") || positionDetail.internshipDays == 0) {
						workExperienceText.setText("—");
					} else {
						workExperienceText.setText(positionDetail.internshipDays + "天");
					}
				} else if(positionDetail.isPartTime){
					// 兼职
					workExperienceIcon.setImageResource(R.drawable.icon_wallet_switch);
					// A null or blank settlement name shows a dash instead of empty text.
					if(positionDetail.salarySettlingName == null || "".equals(positionDetail.salarySettlingName.trim())){
						workExperienceText.setText("—");
					}else{
						workExperienceText.setText(positionDetail.salarySettlingName);
					}
				}
				if (positionDetail.corpCityName == null
						|| "".equals(positionDetail.corpCityName.trim())) {
					workplaceText.setText("—");
				} else {
					workplaceText.setText(positionDetail.corpCityName);
				}
				// Each keyword becomes a checked Tag whose id is its index in the list. The list
				// stays empty when the detail has no keywords.
				List<Tag> list = new ArrayList<Tag>();
				if (positionDetail.keywords != null
						&& positionDetail.keywords.size() > 0) {
					String keywords[] = positionDetail.keywords
							.toArray(new String[positionDetail.keywords.size()]);
					if (keywords == null) {
						keywords = new String[0];
					}
					for (int k = 0; k < keywords.length; k++) {
						Tag tag = new Tag();
						tag.setId(k);
						tag.setChecked(true);
						tag.setTitle(keywords[k]);
						list.add(tag);
					}
					tagListView.setTags(list);
				}
				// With no keywords, both the tag view and its divider line are hidden, even if the
				// bean had shown tags earlier.
				if (list.size() == 0) {
					tagListView.setVisibility(View.GONE);
					tagLineView.setVisibility(View.GONE);
				}
				// City and address are joined with "  ,  " only when both are present. For
				// example, city A and address B give "A  ,  B", and an address alone is shown as
				// it is.
				StringBuilder poiBuilder = new StringBuilder("");
				if (!TextUtils.isEmpty(positionDetail.corpCityName)) {
					poiBuilder.append(positionDetail.corpCityName);
				}
				if (!TextUtils.isEmpty(positionDetail.corpAddress)) {
					if (poiBuilder.toString().length() > 0) {
						poiBuilder.append("  ,  ");
					}
					poiBuilder.append(positionDetail.corpAddress);
				}
				jobCityPoiText.setVisibility(View.VISIBLE);
				if (poiBuilder.toString().length() == 0) {
					// 没有地点时，爬虫职位显示不限，其他隐藏
					if (positionDetail.isCrawlJob) {
						jobCityPoiText.setText("不限");
					} else {
						jobCityPoiText.setVisibility(View.GONE);
					}
				} else {
					jobCityPoiText.setText(poiBuilder.toString());
				}
				// A recruit count of zero reads as "若干人". Any other count is shown followed by
				// "人".
				if (positionDetail.recruitNum == 0) {
					headCountText.setText("若干人");
				} else {
					headCountText.setText(positionDetail.recruitNum + "人");
				}
				positionDetailText.setText(positionDetail.jobIntro);
				if (StringUtils.isEmpty(positionDetail.jobIntro)) {
					positionDetailText.setVisibility(View.GONE);
				}
				// The grid is sized for 8 columns of 40dp by 4 rows of 22dp, plus 9 and 5
				// density-scaled pixels of spacing. If dipToPx gives 80 and 44 px at density 2.0,
				// the grid is 8*80+18 = 658 px wide and 4*44+10 = 186 px high.
				if (positionDetail.isPartTime && positionDetail.partTimeTimes != null) {
					partTimeLabel.setVisibility(View.VISIBLE);
					partTimeGrid.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams lp = partTimeGrid.getLayoutParams();
					int itemWdith = ActivityUtils.dipToPx(mContext, 40);
					int itemHeight = ActivityUtils.dipToPx(mContext, 22);
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					float density = metrics.density;
					lp.width = itemWdith * 8 + (int) (9 * density);
					lp.height = itemHeight * 4 + (int) (5 * density);
					PositionPartTimeAdapter adapter = new PositionPartTimeAdapter(
							GoudaJobInfoUI.this, positionDetail.partTimeTimes.partTimes,
							itemWdith, itemHeight);
					partTimeGrid.setAdapter(adapter);
				} else {
					partTimeLabel.setVisibility(View.GONE);
					partTimeGrid.setVisibility(View.GONE);
				}

				// The HR block is shown only when hrCard exists. Its company name goes into both
				// the plain and the VIP view. Which one is visible follows corpCard.isB2C, and
				// both are left unchanged when there is no corpCard.
				if (positionDetail.hrCard != null) {
					imageLoader.displayImage(positionDetail.hrAvatar, hrHeadImage,
							displayOptions);
					hrNameText.setText(positionDetail.hrName);
					hrCompanyText.setText(positionDetail.hrCard.corpName);
					hrCompanyVipText.setText(positionDetail.hrCard.corpName);
					if(positionDetail.corpCard != null){
						if (positionDetail.corpCard.isB2C) {
							hrCompanyVipText.setVisibility(View.VISIBLE);
							hrCompanyText.setVisibility(View.GONE);
						} else {
							hrCompanyVipText.setVisibility(View.GONE);
							hrCompanyText.setVisibility(View.VISIBLE);
						}
					}
					hrPositionText.setText(positionDetail.hrCard.position);
					corpJobCountText
							.setText(positionDetail.hrJobCnt + "");
					// The resume-handling rate is shown as a percentage, so 85 becomes "85%".
					hrResumeRateText.setText(positionDetail.hrResumeHandle
							+ "%");
					hrInfoLayout.setVisibility(View.VISIBLE);
				}

				// scorePersent is multiplied by 100 and cut to an int for the rating bar. For
				// example, 0.876 gives a progress of 87.
				if (positionDetail.corpCard != null) {
					imageLoader.displayImage(positionDetail.corpCard.corpAvater,
							corpLogoImage, displayOptions);
					if (positionDetail.corpCard.isB2C) {
						corpNameVipText.setText(positionDetail.corpCard.corpName);
						corpNameVipText.setVisibility(View.VISIBLE);
						corpNameText.setVisibility(View.GONE);
					} else {
						corpNameText.setText(positionDetail.corpCard.corpName);
						corpNameText.setVisibility(View.VISIBLE);
						corpNameVipText.setVisibility(View.GONE);
					}
					corpScaleText.setText(positionDetail.corpCard.corpScaleName);
					corpQualityText.setText(positionDetail.corpCard.corpQuality);
					corpUrlText.setText(positionDetail.corpCard.corpURL);
					dianpingProgress
							.setProgress((int) (positionDetail.corpCard.scorePersent * 100));
					corpCommentCountText.setText(positionDetail.corpCard.companyCommentCount
							+ "条");
					companyDetailLayout.setVisibility(View.VISIBLE);
				}
				//  如果是通过面试邀请进入详情，显示处理面试邀请按钮，否则显示收藏和投递按钮
				if("InvitePositionFragment".equals(sourceActivity)){
					// An expired invitation wins over any status. Otherwise status 1 shows the
					// gray accepted button, 2 shows the gray ignored button, and 0 shows the live
					// accept/refuse pair. Any other status leaves all three bars as they were.
					if(invitationExpired){
						detailButtons.setVisibility(View.GONE);
						inviteButtons.setVisibility(View.GONE);
						inviteGrayButtons.setVisibility(View.VISIBLE);
						inviteGrayButton.setBackgroundResource(R.drawable.icon_invite_expired_gray_switch);
					}else{
						if(invitationStatus == 1){
							detailButtons.setVisibility(View.GONE);
							inviteButtons.setVisibility(View.GONE);
							inviteGrayButtons.setVisibility(View.VISIBLE);
							inviteGrayButton.setBackgroundResource(R.drawable.icon_invite_accepte_gray_switch);
						}else if(invitationStatus == 2){
							detailButtons.setVisibility(View.GONE);
							inviteButtons.setVisibility(View.GONE);
							inviteGrayButtons.setVisibility(View.VISIBLE);
							inviteGrayButton.setBackgroundResource(R.drawable.icon_invite_ignore_gray_switch);
						}else if(invitationStatus == 0){
							detailButtons.setVisibility(View.GONE);
							inviteButtons.setVisibility(View.VISIBLE);
							inviteGrayButtons.setVisibility(View.GONE);
						}
					}
				}else{
					// Outside the invitation path, the apply button is disabled for the first case
					// that matches, in this order: own posting, expired, already applied, crawled
					// job.
					if(positionDetail.isFav){
						collectButton.setBackgroundResource(R.drawable.icon_favs_w_switch);
					}
					if (myUid.equals(positionDetail.hrUid+"")) {// 不能投自己的职位
						applyButton.setBackgroundResource(R.drawable.icon_notsupport_switch);
						applyButton.setClickable(false);
					} else if (positionDetail.isExpired) { // 该条职位已过期
						applyButton.setBackgroundResource(R.drawable.icon_expired_switch);
						applyButton.setClickable(false);
					} else if (positionDetail.isApply) {// 已投递过该条职位
						applyButton.setBackgroundResource(R.drawable.icon_post_gray_switch);
						applyButton.setClickable(false);
					} else if (positionDetail.isCrawlJob) {
						// 爬虫职位不支持移动端投递
						applyButton.setBackgroundResource(R.drawable.icon_nonsupportmobile_switch);
						applyButton.setClickable(false);
					}
				}
				jobInfoLayout.setVisibility(View.VISIBLE);
				// The regetSlideCount extra asks for a side-menu count refresh, which is sent only
				// after the detail has been drawn.
				if (regetSlideCount) {
					RegetSlideCountsEvent countsEvent3 = new RegetSlideCountsEvent();
					EventBus.getDefault().post(countsEvent3);
				}
				break;
			case MSG_DETAIL_EMPTY:
				// 职位详情解析为空
				closeLoadingDialog();
				break;
			case MSG_NO_JID:
				// 没有jid信息
				closeLoadingDialog();
				break;
			// arg1 carries the server code from applyPosition. Codes -100 and -200 open the
			// incomplete-profile dialog. Code 100 opens the URL in obj with a VIEW intent, and
			// code 1 shows the repeat-apply dialog. Any other code shows nothing.
			case MSG_APPLY_RESULT:
				switch (msg.arg1) {
				case -100:
					showPortfolioIncompleteDialog();
					break;
				case -200:
					showPortfolioIncompleteDialog();
					break;
				case 100:
					// msg.obj is filled only for code 100, so only this case reads it.
					Uri uri = Uri.parse(msg.obj.toString());
					Intent itIdentify = new Intent(
							Intent.ACTION_VIEW, uri);
					startActivity(itIdentify);
					break;
				case 1:
					showRepeatApplyDialog();
					break;
				}
				break;
			case MSG_APPLY_SUCCESS:
				// With accepting set, the apply was made for an invitation. Its success therefore
				// goes on to an accept request of type 2 for the stored invitationId. Otherwise
				// the normal apply feedback plays, and a GoudaChanceUI caller gets APPLY after
				// 1000 ms.
				if(accepting){
					AcceptBean acceptBean = new AcceptBean();
					acceptBean.invitationId = invitationId;
					acceptBean.type = 2;
					acceptInvitation(acceptBean);
				}else{
					applyButton.setBackgroundResource(R.drawable.icon_post_gray_switch);
					operationIcon.setImageResource(R.drawable.slide_post_expand_icon);
					maskLayout.setVisibility(View.VISIBLE);
					operationIcon.startAnimation(slideAnimation);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// 来自"职位推荐"（GoudaChance）则自动返回
							if ("GoudaChanceUI".equals(sourceActivity)) {
								launchIntent.putExtra("operation", "APPLY");
								setResult(RESULT_OK, launchIntent);
								finish();
							} else {
								maskLayout.setVisibility(View.GONE);
							}
						}
					}, 1000);
				}
				break;
			case MSG_NETWORK_NULL:
				Toast.makeText(mContext, getString(R.string.network_null),
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_INVITE_ACCEPTED:
				// Broadcasts which list row was accepted, using clickIndex, and then locks the
				// bottom bar to the gray accepted button.
				Intent updateIntnet = new Intent();
				updateIntnet.setAction("action_invite_accept");
				updateIntnet.putExtra("clickIndex", clickIndex);
				sendBroadcast(updateIntnet);
				detailButtons.setVisibility(View.GONE);
				inviteButtons.setVisibility(View.GONE);
				inviteGrayButtons.setVisibility(View.VISIBLE);
				inviteGrayButton.setBackgroundResource(R.drawable.icon_invite_accepte_gray_switch);
				// 爬虫职位或在线投递职位点击接受后，直接跳转到投递地址
				if(positionDetail.isCrawlJob || positionDetail.isOnlineApplyJob){
					Uri crawlUri = Uri.parse(positionDetail.getApplyUrl());
					Intent localIntent = new Intent(Intent.ACTION_VIEW, crawlUri);
					startActivity(localIntent);
				}
				break;
			case MSG_INVITE_ACCEPT_FAILED:
				Toast.makeText(mContext, getString(R.string.pub_apply_failed),
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_INVITE_IGNORED:
				// Broadcasts which list row was ignored, using clickIndex, and then locks the
				// bottom bar to the gray ignored button.
				Intent updateIntnet2 = new Intent();
				updateIntnet2.setAction("action_invite_ignore");
				updateIntnet2.putExtra("clickIndex", clickIndex);
				sendBroadcast(updateIntnet2);
				detailButtons.setVisibility(View.GONE);
				inviteButtons.setVisibility(View.GONE);
				inviteGrayButtons.setVisibility(View.VISIBLE);
				inviteGrayButton.setBackgroundResource(R.drawable.icon_invite_ignore_gray_switch);
				break;
			case MSG_INVITE_IGNORE_FAILED:
				Toast.makeText(mContext, getString(R.string.ignor_apply_failed),
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_HIDE_BOTTOM_BAR:
				// INVISIBLE rather than GONE keeps the bar's space in the layout while hiding its
				// buttons after a failed detail load.
				jobInfoLayout.setVisibility(View.INVISIBLE);
				break;
			case MSG_LOAD_ERROR:
				// A detail load error reuses the no-network text.
				Toast.makeText(mContext, getString(R.string.network_null),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	private View tagLineView;
	private View jobCityLayout;

	/**
	 * Looks up every view and builds the shared image options. It must run right after
	 * setContentView, because bindListeners and bindIntentData use these fields. Missing images
	 * and empty URIs both fall back to bg_no_logo, and images are cached in memory and on disk.
	 */
	private void initViews() {
		jobInfoLayout = (FrameLayout) findViewById(R.id.layout_gouda_job_info);
		applyButton = (Button) findViewById(R.id.btn_apply);
		collectButton = (Button) findViewById(R.id.btn_collect);
		leftLayout = (LinearLayout) findViewById(R.id.ll_Left);
		rightLayout = (LinearLayout) findViewById(R.id.ll_Right);
		logoImage = (ImageView) findViewById(R.id.iv_logo);
		positionNameText = (TextView) findViewById(R.id.tv_position);
		companyNameText = (TextView) findViewById(R.id.tv_company);
		companyVipText = (TextView) findViewById(R.id.tv_company_vip);
		salaryText = (TextView) findViewById(R.id.tv_salary);
		workExperienceIcon = (ImageView) findViewById(R.id.iv_workExperience);
		workExperienceText = (TextView) findViewById(R.id.tv_workExperience);
		workplaceText = (TextView) findViewById(R.id.tv_workplace);
		tagListView = (TagListView) findViewById(R.id.tagview);
		tagLineView = findViewById(R.id.line_tagList);
		jobCityPoiText = (TextView) findViewById(R.id.tvJobCityPoi);
		jobCityLayout = findViewById(R.id.jobCityLayout);
		headCountText = (TextView) findViewById(R.id.tvJobHeadCount);
		positionDetailText = (TextView) findViewById(R.id.tv_positionDetail);
		partTimeLabel = (TextView) findViewById(R.id.tv_partTime);
		partTimeGrid = (GridView) findViewById(R.id.gv_partTime);
		chatIcon = (ImageView) findViewById(R.id.iv_chat);
		companyDetailLayout = (LinearLayout) findViewById(R.id.ll_company_detail);
		maskLayout = (FrameLayout) findViewById(R.id.fl_mask);
		operationIcon = (ImageView) findViewById(R.id.iv_operation);

		hrInfoLayout = (LinearLayout) findViewById(R.id.hr_info_layout);
		hrHeadImage = (ImageView) findViewById(R.id.iv_hr_head);
		hrNameText = (TextView) findViewById(R.id.tv_hr_name);
		hrCompanyText = (TextView) findViewById(R.id.tv_hr_company);
		hrCompanyVipText = (TextView) findViewById(R.id.tv_hr_company_vip);
		hrPositionText = (TextView) findViewById(R.id.tv_hr_position);
		jobCountLabel = (TextView) findViewById(R.id.tv_label_corp_jobcount);
		corpJobCountText = (TextView) findViewById(R.id.tv_corp_jobcount);
		hrResumeRateText = (TextView) findViewById(R.id.tv_hr_resumeprocessrate);
		corpLogoImage = (ImageView) findViewById(R.id.iv_corp_logo);
		corpNameText = (TextView) findViewById(R.id.tv_corp_name);
		corpNameVipText = (TextView) findViewById(R.id.tv_corp_name_vip);
		corpScaleText = (TextView) findViewById(R.id.tv_corp_scale);
		corpQualityText = (TextView) findViewById(R.id.tv_corp_quality);
		corpUrlText = (TextView) findViewById(R.id.tv_corp_url);
		dianpingProgress = (ProgressBar) findViewById(R.id.corp_dianping_progress);
		corpCommentCountText = (TextView) findViewById(R.id.tv_corp_comment_count);

		acceptButton = (Button) findViewById(R.id.btn_invite_accept);
		refuseButton = (Button) findViewById(R.id.btn_invite_refusal);
		inviteGrayButton = (Button) findViewById(R.id.btn_invite_gray);
		detailButtons = (RelativeLayout) findViewById(R.id.rl_gouda_detail_buttons);
		inviteButtons = (RelativeLayout) findViewById(R.id.rl_gouda_detail_buttons_invite);
		inviteGrayButtons = (RelativeLayout) findViewById(R.id.rl_gouda_detail_buttons_invite_gray);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.bg_no_logo)
	        .showImageForEmptyUri(R.drawable.bg_no_logo)
	        .cacheOnDisk(true)
	        .cacheInMemory(true)
	        .imageScaleType(ImageScaleType.EXACTLY).build();
		prefsHelper = AppPreferences.getInstance(mContext);

		interestedLayout = (LinearLayout) findViewById(R.id.ll_interested_in_each_other);
		interestedLeftAvatar = (CircleImageView) findViewById(R.id.ivInterestedLeft);
		interestedRightAvatar = (CircleImageView) findViewById(R.id.ivInterestedRight);
		chatNowLayout = (LinearLayout) findViewById(R.id.ll_chat_now);
		nextLayout = (LinearLayout) findViewById(R.id.ll_gouda_next);
		refreshLayout = (PullToRefreshLayout2) findViewById(R.id.refresh_view);
		scrollView = (PullableScrollView) findViewById(R.id.scroll_view);
	}

	/**
	 * Calls super.finish() first, then sets the exit animation. A pull-up close uses
	 * anim_pull_up_to_close and every other exit slides down. The enter value of 0 gives the
	 * revealed page no animation.
	 */
	@Override
	public void finish() {
		super.finish();
		if (pullUpClose) {
			overridePendingTransition(0,
					R.anim.anim_pull_up_to_close);
		} else {
			overridePendingTransition(0,
					R.anim.activity_slide_down);
		}
	}

	/**
	 * The order here matters. myUid is read first, initViews runs before the bean is drawn, and
	 * bindIntentData runs before any request. With a jid, the detail loads with justList set to
	 * true, so a loading dialog is requested. Without a jid, the bean's jid is used, only when the
	 * network is reachable, and justList is false.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gouda_job_info);
		myUid = CytavoApp.getInstance().getStoredUserId();
		initViews();
		initAnimation();
		bindListeners();
		bindIntentData();

		if (!StringUtils.isEmpty(jid)) {
			loadPositionDetail(myUid, jid, true);
		} else {
			// 关于jobResponse参数在这里的使用，如果是从“勾搭机会”（GoudaChance）进入详情，那么jobResponse不为空
			if (ProfileNavigator.isNetworkAvailable(mContext))
				loadPositionDetail(myUid, jobResponse.getJid(), false);
		}
	}

	/**
	 * Responses posted for other screens are dropped by comparing contextClass. An IGNORE_JOB
	 * response with code 0 shows a toast, returns IGNORE to the caller and closes the page.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BaseResponseBean base) {
		if (base != null) {
			RequestInfo reqInfo = base.requestParams;
			if (reqInfo.contextClass != GoudaJobInfoUI.class) {
				return;
			}
			if (reqInfo.url.equals(ApiPaths.JOB_BASE_URL+ApiPaths.IGNORE_JOB) && base.code == 0) {
				Toast.makeText(mContext, "忽略成功", Toast.LENGTH_SHORT).show();
				launchIntent.putExtra("operation", "IGNORE");
				setResult(RESULT_OK, launchIntent);
				finish();
			}
		}
	}

	/**
	 * Replaces the activity's intent, then rebinds the listeners and the intent data, drawing a
	 * new bean if one was passed. setOnClickListener replaces each listener instead of adding a
	 * second one. No new detail request is sent here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		bindListeners();
		bindIntentData();
	}

	/**
	 * Each time the page comes back to the front, the scroll view glides back to the top.
	 */
	@Override
	protected void onResume() {
		// 回到页面时滚动到顶部
		scrollView.smoothScrollTo(0, 0);
		super.onResume();
	}

	/**
	 * Most click handlers choose their data in the same way. Coming from GoudaChanceUI they read
	 * jobResponse; otherwise they read positionDetail or jid, which needs the detail to have
	 * loaded first.
	 */
	private void bindListeners() {
		applyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Online-apply jobs open the apply URL in WebViewActivity instead of posting an
				// application. The GoudaChanceUI path also needs a bean before it uses it.
				if ("GoudaChanceUI".equals(sourceActivity) &&jobResponse != null) {
					if (jobResponse.isOnlineApplyJob()) {
						Intent linIntent = new Intent(mContext,
								WebViewActivity.class);
						linIntent.putExtra("url", jobResponse.getApplyUrl());
						startActivity(linIntent);
					} else {
						applyPosition(jobResponse.getJid(), false);
					}
				} else {
					if (positionDetail.isOnlineApplyJob) {
						Intent linIntent = new Intent(mContext,
								WebViewActivity.class);
						linIntent.putExtra("url",
								positionDetail.getApplyUrl());
						startActivity(linIntent);
					} else {
						applyPosition(jid, false);
					}
				}
			}
		});
		collectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The job id follows sourceActivity, and favored decides between the cancel and
				// the collect request.
				if ("GoudaChanceUI".equals(sourceActivity)) {
					if (favored) {
						cancelCollect(jobResponse.getJid());
					} else {
						collectPosition(jobResponse.getJid());
					}
				} else {
					if (favored) {
						cancelCollect(jid);
					} else {
						collectPosition(jid);
					}
				}

			}
		});

		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Logs which entry path led here, then opens a private chat with the HR. If the HR is the
		// current user, it shows a toast and returns without opening the chat.
		chatIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				if(jobResponse != null){
					params.put(mContext.getResources().getString(
							R.string.Card_hr_message), "从勾搭机会switch页面进入到职位详情再点击hr聊天");
				}else{
					params.put(mContext.getResources().getString(
							R.string.Card_hr_message), "从职位列表进入到职位详情再点击hr聊天");
				}
				EventTracker.track(mContext, mContext.getResources().getString(
						R.string.Card_hr_message), params);
				Intent intent = new Intent(GoudaJobInfoUI.this,
						NewPrivateMessageChatUI.class);
				if ("GoudaChanceUI".equals(sourceActivity)) {
					intent.putExtra("uid", jobResponse.getHrUid());
					// 如果和自己聊天，不处理
					if (String.valueOf(jobResponse.getHrUid()).equals(
							CytavoApp.getInstance().getStoredUserId())) {
						Toast.makeText(mContext, "不能和自己聊天",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					intent.putExtra("uid", positionDetail.hrUid);
					// 如果和自己聊天，不处理
					if (String.valueOf(positionDetail.hrUid).equals(
							CytavoApp.getInstance().getStoredUserId())) {
						Toast.makeText(mContext, "不能和自己聊天",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				startActivity(intent);
			}
		});

		// 点击logo去往公司内容页
		logoImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A corpId of 0 opens no company page. The bean's id is passed through a string
				// and parsed, so the extra is stored as a long.
				Intent companyIndexIntent = new Intent(GoudaJobInfoUI.this, CompanyIndexUI.class);
				if(jobResponse != null){
					if(jobResponse.getCorpId() != 0){
						companyIndexIntent.putExtra("corpId", Long.parseLong(""+jobResponse.getCorpId()));
						startActivity(companyIndexIntent);
					}
				}else{
					if(positionDetail.corpId != 0){
						companyIndexIntent.putExtra("corpId", positionDetail.corpId);
						startActivity(companyIndexIntent);
					}
				}
			}
		});

		// 点击公司内容去往公司内容页
		companyDetailLayout.setOnClickListener(new View.OnClickListener() {

			// The analytics label is chosen by whether jobResponse exists, while the corpId is
			// chosen by sourceActivity.
			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				if(jobResponse != null){
				params.put(mContext.getResources().getString(
						R.string.Card_company), "从勾搭机会switch页面进入到职位详情再点击公司信息");
				}else{
					params.put(mContext.getResources().getString(
							R.string.Card_company), "从职位列表进入到职位详情再点击公司信息");
				}
				EventTracker.track(mContext, mContext.getResources().getString(
						R.string.Card_company), params);
				Intent companyIndexIntent = new Intent(GoudaJobInfoUI.this,
						CompanyIndexUI.class);
				if("GoudaChanceUI".equals(sourceActivity)){
					companyIndexIntent.putExtra("corpId", Long.parseLong(""+jobResponse.getCorpId()));
				}else{
					companyIndexIntent.putExtra("corpId", positionDetail.corpId);
				}
				startActivity(companyIndexIntent);
			}
		});
		
		// 点hr的在招职位
		jobCountLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the HR's open-jobs list, taking the uid from the bean or from the detail
				// according to sourceActivity.
				if("GoudaChanceUI".equals(sourceActivity)){
					Intent jobsIntent = new Intent(mContext,HrJobsActivity.class);
					jobsIntent.putExtra("uid", jobResponse.getHrUid());
					startActivity(jobsIntent);
				}else{
					Intent jobsIntent = new Intent(mContext,HrJobsActivity.class);
					jobsIntent.putExtra("uid", positionDetail.hrUid);
					startActivity(jobsIntent);
				}				
			}
		});
		// 点击hr职位数字，去往hr的在招职位
		corpJobCountText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does the same as the label above, so tapping the number also opens the HR's
				// open-jobs list.
				if("GoudaChanceUI".equals(sourceActivity)){
					Intent jobsIntent = new Intent(mContext,HrJobsActivity.class);
					jobsIntent.putExtra("uid", jobResponse.getHrUid());
					startActivity(jobsIntent);
				}else{
					Intent jobsIntent = new Intent(mContext,HrJobsActivity.class);
					jobsIntent.putExtra("uid", positionDetail.hrUid);
					startActivity(jobsIntent);
				}
			}
		});

		hrHeadImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The profile opened belongs to the HR of this posting, chosen by sourceActivity.
				int toUid;
				if ("GoudaChanceUI".equals(sourceActivity)) {
					toUid = jobResponse.getHrUid();
				} else {
					toUid = positionDetail.hrUid;
				}
				ProfileNavigator.openProfile(mContext, toUid);
			}
		});
		// 面试邀请的接受按钮
		acceptButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Accepting takes two requests. First an apply, flagged as an invitation, is sent
				// for jid. Then MSG_APPLY_SUCCESS sends the accept call.
				accepting = true;
				applyPosition(jid, true);
			}
		});
		// 面试邀请的拒绝按钮
		refuseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showRefuseDialog();
			}
		});

		chatNowLayout.setOnClickListener(new View.OnClickListener() {

			// The overlay appears only after a collect that met mutual interest. So after starting
			// the chat, or declining to chat with oneself, the page still returns COLLECT and
			// finishes.
			@Override
			public void onClick(View v) {
				interestedLayout.setVisibility(View.GONE);
				HashMap<String, String> params = new HashMap<String, String>();
				if(jobResponse != null){
				params.put(mContext.getResources().getString(
						R.string.Card_like_message), "从勾搭机会switch页面进入到职位详情再点击对方也对你感兴趣的立即聊天");
				}else{
					params.put(mContext.getResources().getString(
							R.string.Card_like_message), "从职位列表进入到职位详情再点击对方也对你感兴趣的立即聊天");
				}
				EventTracker.track(mContext, mContext.getResources().getString(
						R.string.Card_like_message), params);
				Intent intent = new Intent(GoudaJobInfoUI.this,
						NewPrivateMessageChatUI.class);
				if ("GoudaChanceUI".equals(sourceActivity)) {
					// 不能和自己聊天
					if (String.valueOf(jobResponse.getHrUid()).equals(
							CytavoApp.getInstance().getStoredUserId())) {
						Toast.makeText(mContext, "不能和自己聊天",
								Toast.LENGTH_SHORT).show();
					} else {
						intent.putExtra("uid", jobResponse.getHrUid());
						startActivity(intent);
					}
				} else {
					// 不能和自己聊天
					if (String.valueOf(positionDetail.hrUid).equals(
							CytavoApp.getInstance().getStoredUserId())) {
						Toast.makeText(mContext, "不能和自己聊天",
								Toast.LENGTH_SHORT).show();
					} else {
						intent.putExtra("uid", positionDetail.hrUid);
						startActivity(intent);
					}
				}
				launchIntent.putExtra("operation", "COLLECT");
				setResult(RESULT_OK, launchIntent);
				finish();
			}
		});

		nextLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the mutual-interest overlay without chatting, still reports COLLECT and
				// leaves the page.
				interestedLayout.setVisibility(View.GONE);
				launchIntent.putExtra("operation", "COLLECT");
				setResult(RESULT_OK, launchIntent);
				finish();
			}
		});

		refreshLayout.setOnRefreshListener(new PullToRefreshLayout2.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
			}

			// Pull-down refresh does nothing. Pulling up past the bottom sets pullUpClose, so
			// finish() uses the pull-up exit animation.
			@Override
			public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
				pullUpClose = true;
				finish();
				refreshLayout.loadmoreFinish(0);
			}
		});
	}

	private void showRepeatApplyDialog() {
		try {
			// Returns early while the activity is finishing, so no dialog is attached to a closing
			// window. Any exception is printed and saved to the crash log.
			if (isFinishing()) {
				return;
			}
			final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
					mContext);
			dialog.setMessage("你已经申请过该职位，不能重复申请");
			dialog.setTitle("重复投递");
			dialog.setSingleButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}

	/**
	 * 忽略职位
	 * 
	 */
	private void ignoreInvitation() {
		// Sends an ignore request for the bean's job through mHttpExecutor. The BaseResponseBean
		// subscriber, which matches the IGNORE_JOB URL, closes the page on code 0. It needs
		// jobResponse to be non-null.
		IgnoreRequestBean ignoreReqBean = new IgnoreRequestBean();
		ignoreReqBean.id = jobResponse.getJid();
		ignoreReqBean.infoType = jobResponse.getInfoType();
		mHttpExecutor.post(
				ApiPaths.JOB_BASE_URL+ApiPaths.IGNORE_JOB,
				ignoreReqBean, BaseResponseBean.class, this, null);
	}

	/**
	 * Body for the accept request. type defaults to 2, the same value the handler sets.
	 */
	class AcceptBean extends CommonRequestParams {
		int invitationId;
		int type = 2;
	}

	/**
	 * Body for the refuse request. showRefuseDialog overwrites the default reason of 3 with the
	 * code for the chosen item.
	 */
	class RefuseBean extends CommonRequestParams {
		int invitationId;
		int type = 2;
		int reason = 3;
	}

	private void initAnimation() {
		slideAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.slide_up_and_down);
	}

	/**
	 * Copies the launch extras into fields. If a bean is present, it fills the whole page at once,
	 * before any network reply; without one it marks the invitation read. It runs after initViews,
	 * from both onCreate and onNewIntent.
	 */
	private void bindIntentData() {
		Intent intent = getIntent();
		launchIntent = intent;
		sourceActivity = intent.getStringExtra("whichActivity");
		jid = intent.getStringExtra(GoudaJobInfoUI.JID_KEY);
		// Defaults to 0 when the Intent carries no invitation. That 0 is still sent in the detail
		// and read requests.
		invitationId = intent.getIntExtra("invitationId", 0);
		invitationExpired = intent.getBooleanExtra("invitation_expired", false);
		invitationStatus = intent.getIntExtra("invitation_status", 0);
		clickIndex = intent.getIntExtra("clickIndex", 0);
		regetSlideCount = intent.getBooleanExtra("regetSlideCount", false);
		jobResponse = (GoudaJobResponseBean) intent.getSerializableExtra("bean");
		if (jobResponse != null) {
			favored = jobResponse.isFav();
			imageLoader.displayImage(jobResponse.getLogoUrl(), logoImage, displayOptions);
			positionNameText.setText(jobResponse.getName());
			companyNameText.setText(jobResponse.getCompanyName());
			if (jobResponse.getCorpCard() != null
					&& jobResponse.getCorpCard().isB2C()) {
				companyVipText.setText(jobResponse.getCompanyName());
				companyVipText.setVisibility(View.VISIBLE);
				companyNameText.setVisibility(View.GONE);
			}
			
			// A positive realSalary wins over the min/max range. From 1000 upward, infoType 10
			// uses formatSalary and other types use formatSalaryCompact. Below 1000 the value is
			// printed with String.valueOf, and the unit name is appended in every case.
			if(jobResponse.getRealSalary() > 0){
				if(jobResponse.getRealSalary() >= 1000){
					if(jobResponse.getInfoType() == 10){
						if(jobResponse.getRealSalary() == 0){
							salaryText.setText("面议");
						}else{
							salaryText.setText(StringUtils.formatSalary((long) jobResponse.getRealSalary())+jobResponse.getSalaryUnitName());
						}
					}else{
						if(jobResponse.getRealSalary() == 0){
							salaryText.setText("面议");
						}else{
							salaryText.setText(StringUtils.formatSalaryCompact((long) jobResponse.getRealSalary())+jobResponse.getSalaryUnitName());
						}
					}
				}else{
					if(jobResponse.getRealSalary() == 0){
						salaryText.setText("面议");
					}else{
						salaryText.setText(String.valueOf(jobResponse.getRealSalary())+jobResponse.getSalaryUnitName());
					}
				}
			}else{
				// A salaryMin of exactly 1 shows "面议" straight away. Otherwise a max above 1 gives
				// a range: a zero bound gives "面议", equal bounds print one value, and a missing
				// unit name falls back to "元/月". For example, min 3000, max 5000 and no unit give
				// formatSalary(3000)+"-"+formatSalary(5000)+"元/月".
				if(jobResponse.getSalaryMin() != 1){
					if(jobResponse.getSalaryMax() > 1){
						if(!TextUtils.isEmpty(jobResponse.getSalaryUnitName())){
							if(jobResponse.getInfoType() == 10){
								if(jobResponse.getSalaryMin() == 0 || jobResponse.getSalaryMax() == 0){
									salaryText.setText("面议");
								}else{
									if(jobResponse.getSalaryMin() == jobResponse.getSalaryMax()){
										salaryText.setText(StringUtils.formatSalary((long)jobResponse.getSalaryMin())+jobResponse.getSalaryUnitName());
									}else{
										salaryText.setText(StringUtils.formatSalary((long) jobResponse.getSalaryMin())+"-"+StringUtils.formatSalary((long) jobResponse.getSalaryMax())+jobResponse.getSalaryUnitName());
									}
								}								
							}else{
								if(jobResponse.getSalaryMin() == 0 || jobResponse.getSalaryMax() == 0){
									salaryText.setText("面议");
								}else{
									if(jobResponse.getSalaryMin() == jobResponse.getSalaryMax()){
										salaryText.setText(StringUtils.formatSalary((long)jobResponse.getSalaryMin())+jobResponse.getSalaryUnitName());
									}else{
										salaryText.setText(StringUtils.formatSalary((long) jobResponse.getSalaryMin())+"-"+StringUtils.formatSalary((long) jobResponse.getSalaryMax())+jobResponse.getSalaryUnitName());
									}
								}								
							}
						}else{
							if(jobResponse.getInfoType() == 10){
								if(jobResponse.getSalaryMin() == 0 || jobResponse.getSalaryMax() == 0){
									salaryText.setText("面议");
								}else{
									if(jobResponse.getSalaryMin() == jobResponse.getSalaryMax()){
										salaryText.setText(StringUtils.formatSalary((long)jobResponse.getSalaryMin())+"元/月");
									}else{
										salaryText.setText(StringUtils.formatSalary((long) jobResponse.getSalaryMin())+"-"+StringUtils.formatSalary((long) jobResponse.getSalaryMax())+"元/月");
									}
								}								
							}else{
								if(jobResponse.getSalaryMin() == 0 || jobResponse.getSalaryMax() == 0){
									salaryText.setText("面议");
								}else{
									if(jobResponse.getSalaryMin() == jobResponse.getSalaryMax()){
										salaryText.setText(StringUtils.formatSalary((long)jobResponse.getSalaryMin())+"元/月");
									}else{
										salaryText.setText(StringUtils.formatSalary((long) jobResponse.getSalaryMin())+"-"+StringUtils.formatSalary((long) jobResponse.getSalaryMax())+"元/月");
									}
								}								
							}
							
						}
					}else{
						// A max of 1 or less means only a minimum is known. Non-10 types print
						// formatSalaryCompact(min) followed by "+", while infoType 10 prints
						// formatSalary(min) alone. A zero min still shows "面议".
						if(!TextUtils.isEmpty(jobResponse.getSalaryUnitName())){
							if(jobResponse.getInfoType() == 10){
								if(jobResponse.getSalaryMin() == 0){
									salaryText.setText("面议");
								}else{
									salaryText.setText(StringUtils.formatSalary((long) jobResponse.getSalaryMin())+jobResponse.getSalaryUnitName());
								}
							}else{
								if(jobResponse.getSalaryMin() == 0){
									salaryText.setText("面议");
								}else{
									salaryText.setText(StringUtils.formatSalaryCompact((long) jobResponse.getSalaryMin())+"+"+jobResponse.getSalaryUnitName());
								}
							}
						}else{
							if(jobResponse.getInfoType() == 10){
								if(jobResponse.getSalaryMin() == 0){
									salaryText.setText("面议");
								}else{
									salaryText.setText(StringUtils.formatSalary((long) jobResponse.getSalaryMin())+"元/月");
								}
							}else{
								if(jobResponse.getSalaryMin() == 0){
									salaryText.setText("面议");
								}else{
									salaryText.setText(StringUtils.formatSalaryCompact((long) jobResponse.getSalaryMin())+"+元/月");
								}
							}
						}
					}
				}else{
					salaryText.setText("面议");
				}
			}
			
			// infoType 1, 2 and 10 pick the same icons as the full-time, intern and part-time
			// branches of the detail renderer. Any other value leaves the icon and text unchanged.
			if (jobResponse.getInfoType() == 1) {
				workExperienceIcon
						.setImageResource(R.drawable.icon_workexp_switch);
				if (jobResponse.getWorkedYearMin() == 0
						|| jobResponse.getWorkedYearMin() == 9999) {
					workExperienceText.setText("工作经验不限");
				} else {
					workExperienceText.setText(jobResponse.getWorkedYearMin()
							+ "年工作经验");
				}
			} else if (jobResponse.getInfoType() == 2) {
				workExperienceIcon.setImageResource(R.drawable.icon_time_switch);
				if (jobResponse.getInternshipDays() == 0) {
					workExperienceText.setText("—");
				} else {
					workExperienceText.setText(jobResponse.getInternshipDays()
							+ "天");
				}
			}else if(jobResponse.getInfoType() == 10){
				workExperienceIcon.setImageResource(R.drawable.icon_wallet_switch);
				workExperienceText.setText(jobResponse.getSalarySettlingName());
			}
			if (jobResponse.getCityName() == null
					|| "".equals(jobResponse.getCityName().trim())) {
				workplaceText.setText("—");
			} else {
				workplaceText.setText(jobResponse.getCityName());
			}
			// Keywords arrive as one comma-separated string. For example, "a,b" gives two tags,
			// while an empty string splits into one empty tag.
			String[] keywords = null;
			if(jobResponse.getKeywords() == null){
				keywords = new String[0];
			}else{
				keywords = jobResponse.getKeywords().split(",");
			}
			List<Tag> list = new ArrayList<Tag>();
			for(int k=0;k<keywords.length;k++){
				Tag tag = new Tag();
				tag.setId(k);
				tag.setChecked(true);
				tag.setTitle(keywords[k]);
				list.add(tag);
			}
			tagListView.setTags(list);
			if(list.size() == 0){
				tagListView.setVisibility(View.GONE);
				tagLineView.setVisibility(View.GONE);
			}
			// City and POI name are joined with a full-width comma when both are present, and
			// either one shows alone otherwise. When neither is present, the whole city row is
			// hidden. For example, city A and POI B give "A，B".
			PoiBean poiBean = JsonUtil.parsePoi(mContext,
					jobResponse.getPoi());
			jobCityLayout.setVisibility(View.VISIBLE);
			// 工作地点poi信息
			if (poiBean != null) {
				if (jobResponse.getCityName() == null
						|| "".equals(jobResponse.getCityName().trim())) {
					if (poiBean.getName() == null
							|| "".equals(poiBean.getName().trim())) {
						jobCityLayout.setVisibility(View.GONE);
					} else {
						jobCityPoiText.setText(poiBean.getName());
					}
				} else {
					if (poiBean.getName() == null
							|| "".equals(poiBean.getName().trim())) {
						jobCityPoiText.setText(jobResponse
								.getCityName());
					} else {
						jobCityPoiText.setText(jobResponse
								.getCityName() + "，" + poiBean.getName());
					}
				}
			} else {
				if (jobResponse.getCityName() == null
						|| "".equals(jobResponse.getCityName().trim())) {
					jobCityLayout.setVisibility(View.GONE);
				} else {
					jobCityPoiText.setText(jobResponse.getCityName());
				}
			}

			if (jobResponse.getHeadCount() == 0) {
				headCountText.setText("若干人");
			} else {
				headCountText.setText(jobResponse.getHeadCount() + "人");
			}
			positionDetailText.setText(jobResponse.getIntro());
			if(StringUtils.isEmpty(jobResponse.getIntro())){
				positionDetailText.setVisibility(View.GONE);
			}
			// Uses the same 8 x 4 sizing as the detail path, but the cells come from the bean's
			// partTime string, parsed by JsonUtil and shown with GoudaPartTimeAdapter.
			if(jobResponse.getInfoType() == 10){
				partTimeLabel.setVisibility(View.VISIBLE);
				partTimeGrid.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams lp = partTimeGrid.getLayoutParams();
				int itemWdith = ActivityUtils.dipToPx(mContext, 40);
				int itemHeight = ActivityUtils.dipToPx(mContext, 22);
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				float density = metrics.density;
				lp.width = itemWdith*8+(int)(9*density);
				lp.height = itemHeight*4+(int)(5*density);
				List<GoudaPartTimeItemBean> partTimes = JsonUtil.parseGoudaPartTimeList(mContext, jobResponse.getPartTime());
				GoudaPartTimeAdapter adapter = new GoudaPartTimeAdapter(GoudaJobInfoUI.this, partTimes, itemWdith, itemHeight);
				partTimeGrid.setAdapter(adapter);
			}else{
				partTimeLabel.setVisibility(View.GONE);
				partTimeGrid.setVisibility(View.GONE);
			}			

			imageLoader.displayImage(jobResponse.getHrAvatar(), hrHeadImage, displayOptions);
			hrNameText.setText(jobResponse.getHrName());
			hrCompanyText.setText(jobResponse.getCompanyName());
			hrCompanyVipText.setText(jobResponse.getCompanyName());
			if(jobResponse.getCorpCard() != null){
				if (jobResponse.getCorpCard().isB2C()) {
					hrCompanyVipText.setVisibility(View.VISIBLE);
					hrCompanyText.setVisibility(View.GONE);
				} else {
					hrCompanyVipText.setVisibility(View.GONE);
					hrCompanyText.setVisibility(View.VISIBLE);
				}
			}
			hrPositionText.setText(jobResponse.getHrPosition());
			corpJobCountText.setText(jobResponse.getHrPostingCount() + "");
			hrResumeRateText.setText(jobResponse.getHrResumeHandle() + "%");
			
			if(StringUtils.isEmpty(jobResponse.getHrAvatar()) && StringUtils.isEmpty(jobResponse.getHrName())
					&& StringUtils.isEmpty(jobResponse.getCompanyName()) && StringUtils.isEmpty(jobResponse.getHrPosition())
					&& StringUtils.isEmpty(jobResponse.getHrPostingCount()+"")
					&& StringUtils.isEmpty(jobResponse.getHrResumeHandle()+"")){
				hrInfoLayout.setVisibility(View.GONE);
			}else{
				hrInfoLayout.setVisibility(View.VISIBLE);
			}
			
			if (jobResponse.getCorpCard() != null) {
				imageLoader.displayImage(jobResponse.getCorpCard().getCorpAvater(),
						corpLogoImage, displayOptions);
				if (jobResponse.getCorpCard().isB2C()) {
					corpNameVipText.setText(jobResponse.getCorpCard().getCorpName());
					corpNameVipText.setVisibility(View.VISIBLE);
					corpNameText.setVisibility(View.GONE);
				} else {
					corpNameText.setText(jobResponse.getCorpCard().getCorpName());
					corpNameText.setVisibility(View.VISIBLE);
					corpNameVipText.setVisibility(View.GONE);
				}
				corpScaleText.setText(jobResponse.getCorpCard().getCorpScaleName()
						+ "");
				corpQualityText
						.setText(jobResponse.getCorpCard().getCorpQuality());
				corpUrlText.setText(jobResponse.getCorpCard().getCorpURL());
				// The rating is scaled the same way as in the detail renderer: the score is
				// multiplied by 100 and cut to an int.
				dianpingProgress.setProgress((int) (jobResponse.getCorpCard().getScorePersent() * 100));
				corpCommentCountText.setText(jobResponse.getCorpCard().getCompanyCommentCount() + "条");
				companyDetailLayout.setVisibility(View.VISIBLE);
			}

			if (jobResponse.isFav()) {
				collectButton.setBackgroundResource(R.drawable.icon_favs_w_switch);
			}
			// The apply button follows the same first-match order as the detail path: own posting,
			// expired, already applied, crawled job.
			if (myUid.equals(jobResponse.getHrUid()+"")) {
				applyButton.setBackgroundResource(R.drawable.icon_notsupport_switch);
				applyButton.setClickable(false);
			} else if (jobResponse.isExpired()) { // 该条职位已过期
				applyButton.setBackgroundResource(R.drawable.icon_expired_switch);
				applyButton.setClickable(false);
			} else if (jobResponse.isApply()) {// 已投递过该条职位
				applyButton.setBackgroundResource(R.drawable.icon_post_gray_switch);
				applyButton.setClickable(false);
			} else if (jobResponse.isCrawlJob()) {
				applyButton.setBackgroundResource(R.drawable.icon_nonsupportmobile_switch);
				applyButton.setClickable(false);
			}
			jobInfoLayout.setVisibility(View.VISIBLE);
		} else {
			// 如果jobResponse为空，将面试邀请置为已读
			markInvitationRead(invitationId);
		}
	}

	/**
	 * Shows the mutual-interest overlay. The HR avatar goes on the right, from the bean or else
	 * from the detail, and the current user's avatar goes on the left, from AppState.currentUser.
	 */
	private void showInterestedView() {
		ImageLoader loader = ImageLoader.getInstance();
		if (jobResponse != null) {
			loader.displayImage(jobResponse.getHrAvatar(), interestedRightAvatar, displayOptions);
		} else if (positionDetail != null) {
			loader.displayImage(positionDetail.hrAvatar, interestedRightAvatar, displayOptions);
		}
		loader.displayImage(AppState.currentUser.getAvatar(), interestedLeftAvatar, displayOptions);
		interestedLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps the three list positions to server reason codes: 0→3, 1→2, 2→4. Picking the second
	 * item, for example, sends a type-2 refuse with reason 2 for the stored invitationId, then
	 * dismisses the dialog.
	 */
	private void showRefuseDialog() {
		// custom dialog
		try {
			final CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(
					mContext);// 单选框
			String itemList[] = { "薪资不满意", "工作地点不符", "职位类别不符" };
			builder.setTitle("拒绝理由");
			builder.setItems(itemList, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					RefuseBean refuseBean = new RefuseBean();
					refuseBean.reason = 0;
					refuseBean.type = 2;
					refuseBean.invitationId = invitationId;
					switch (which) {
					case 0:
						refuseBean.reason = 3;
						break;
					case 1:
						refuseBean.reason = 2;
						break;
					case 2:
						refuseBean.reason = 4;
						break;
					case 3:
						refuseBean.reason = 6;
						break;
					default:
						break;
					}
					refuseInvitation(refuseBean);
					dialog.dismiss();
				}
			});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}

	}

	/**
	 * Offers three choices: collect, complete the resume, or cancel. During an invitation accept,
	 * the collect option and its divider are hidden. Completing the resume logs the entry path and
	 * opens a web page without a share button.
	 */
	private void showPortfolioIncompleteDialog() {
		try {
			if (isFinishing()) {
				return;
			}
			final CustomResDialog dialog = new CustomResDialog(mContext,
					R.layout.dlg_portfolio_incomplete);
			TextView favorText = (TextView) dialog.findViewById(R.id.tv_favor);
			View line = (View) dialog.findViewById(R.id.view_line_favor);
			TextView perfectText = (TextView) dialog.findViewById(R.id.tv_perfect);
			TextView cancelText = (TextView) dialog.findViewById(R.id.tv_cancel);
			if(accepting){
				favorText.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}
			favorText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if ("GoudaChanceUI".equals(sourceActivity)) {
						collectPosition(jobResponse.getJid());
					} else {
						collectPosition(jid);
					}
				}
			});
			perfectText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, String> params = new HashMap<String, String>();
					if(jobResponse != null){
					params.put(mContext.getResources().getString(
							R.string.Card_cvcomplete), "从勾搭机会switch页面进入到职位详情再点击完善简历");
					}else{
						params.put(mContext.getResources().getString(
								R.string.Card_cvcomplete), "从职位列表进入到职位详情再点击完善简历");
					}
					EventTracker.track(mContext, mContext.getResources().getString(
							R.string.Card_cvcomplete), params);
					dialog.dismiss();
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("url", "http://m.jobsite.example/resume/index");
					intent.putExtra("hasShareBtn", false);
					mContext.startActivity(intent);
				}
			});
			cancelText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}

	/**
	 * Logs the analytics event before posting. The reply code picks the message: 0 means success,
	 * 100 shows the mutual-interest overlay, -100 is a repeat, and anything else is a failure. An
	 * unparsable reply returns with no message, and both no-network and errors show the same
	 * toast.
	 */
	private void collectPosition(String jid) {
        HashMap<String, String> params = new HashMap<String, String>();
		if(jobResponse != null){
			params.put(mContext.getResources().getString(R.string.Card_like),
					"从勾搭机会switch页面进入到职位详情再点击感兴趣");
		}else{
			params.put(mContext.getResources().getString(R.string.Card_like),
					"从职位列表进入到职位详情再点击感兴趣");
		}
		EventTracker.track(mContext,
				mContext.getResources().getString(R.string.Card_like), params);
		CollectionRequest collectionRequest = new CollectionRequest();
		collectionRequest.id = jid;
		collectionRequest.favType = 0;
		NetworkManager2.getInstance(mContext).post(
				ApiPaths.JOB_BASE_URL+ApiPaths.COLLECT_JOB,
				JsonUtil.toJson(collectionRequest), new RequestCallback() {
					@Override
					public void onSuccess(String json) {
						Logger.logWarn("json", "json=" + json);
						ApiResponse response = JsonUtil.parseNetworkResponse(json);
						if(response == null){
							return;
						}
						if (response.getCode() == 0) {
							Message msg = handler.obtainMessage();
							msg.what = MSG_COLLECT_SUCCESS;
							handler.sendMessage(msg);
						} else if (response.getCode() == 100) { // 双方互相感兴趣
							Message msg = handler.obtainMessage();
							msg.what = MSG_NEED_PROFILE;
							handler.sendMessage(msg);
						} else if (response.getCode() == MSG_COLLECT_REPEAT) {
							Message msg = handler.obtainMessage();
							msg.what = MSG_COLLECT_REPEAT;
							handler.sendMessage(msg);
						} else {
							Message msg = handler.obtainMessage();
							msg.what = MSG_COLLECT_FAILED;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onNoNet() {
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
					}

					@Override
					public void onError(NetworkException e) {
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
					}

					@Override
					public void onFinish() {
					}
				});

		
	}

	/**
	 * Only code 0 counts as success, and unparsable replies are dropped with no message. Unlike
	 * collectPosition, no analytics event is logged.
	 */
	private void cancelCollect(String jid) {
		CollectionRequest collectionRequest = new CollectionRequest();
		collectionRequest.id = jid;
		collectionRequest.favType = 0;
		NetworkManager2.getInstance(this).post(
				ApiPaths.JOB_BASE_URL+ApiPaths.CANCEL_COLLECT_JOB,
				JsonUtil.toJson(collectionRequest), new RequestCallback() {
					private boolean done = false;

					@Override
					public void onSuccess(String json) {
						ApiResponse response = JsonUtil
								.parseNetworkResponse(json);
						if(response == null){
							return;
						}
						if (response.getCode() == 0) {
							handler.sendEmptyMessage(MSG_UNCOLLECT_SUCCESS);
						} else {
							Message msg = handler.obtainMessage();
							msg.what = MSG_UNCOLLECT_FAILED;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onNoNet() {
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
					}

					@Override
					public void onError(NetworkException e) {
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * 投递职位
	 * 
	 * @param jid
	 * @param isInvitation
	 *            是否是面试邀请投递
	 */
	private void applyPosition(String jid, boolean isInvitation) {
		ApplyPositionRequestBean applyPostionBean = new ApplyPositionRequestBean();
		applyPostionBean.jid = jid;
		applyPostionBean.isInvitation = isInvitation;
		NetworkManager2.getInstance(mContext).post(
				ApiPaths.APPLY_BASE_URL+ApiPaths.APPLY_JOB,
				JsonUtil.toJson(applyPostionBean), new RequestCallback() {
					@Override
					public void onSuccess(String json) {
						Logger.logWarn("json", "json=" + json);
						ApiResponse response = JsonUtil.parseNetworkResponse(json);
						if(response == null){
							return;
						}
						if (response.getCode() == 0) {
							HashMap<String, String> params = new HashMap<String, String>();
							if(jobResponse != null){
								params.put(mContext.getResources().getString(R.string.Card_cv),
										"从勾搭机会switch页面进入到职位详情再点击投递");
							}else{
								params.put(mContext.getResources().getString(R.string.Card_cv),
										"从职位列表进入到职位详情再点击投递");
							}
							EventTracker.track(mContext,
									mContext.getResources().getString(R.string.Card_cv), params);
							handler.sendEmptyMessage(MSG_APPLY_SUCCESS);
						} else {
							Message msg = new Message();
							msg.what = MSG_APPLY_RESULT;
							msg.arg1 = response.getCode();
							if (response.getCode() == 100)
								// 返回需要在浏览器中打开的地址
								msg.obj = response.getApplyUrl();
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onNoNet() {
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
					}

					@Override
					public void onError(NetworkException e) {
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
					}

					@Override
					public void onFinish() {
					}

				});
	}

	/**
	 * Filters out other screens by contextClass. A reply whose URL matches the mark-read request
	 * broadcasts "com.read.job" with clickIndex; the result flag is not looked at.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UpdataReadResponseData base) {
		RequestInfo reqInfo = base.requestParams;
		if (reqInfo.contextClass != GoudaJobInfoUI.class) {
			return;
		}
		if (reqInfo.url.equals(ApiPaths.READ_BASE_URL+ApiPaths.MARK_INVITATION_READ)) {
				Intent intent = new Intent();
				intent.setAction("com.read.job");
				intent.putExtra("clickIndex", clickIndex);
				sendBroadcast(intent);
		}
	}

	/**
	 * justList only decides whether onFinish asks for the loading dialog. A parsed detail leads to
	 * MSG_DETAIL_LOADED, while a reply that parses to null posts MSG_DETAIL_EMPTY, which only
	 * closes the dialog.
	 */
	private void loadPositionDetail(String uid, String jid, final boolean justList) {
		PosionRequest positionRequest = new PosionRequest();
		positionRequest.jid = jid;
		positionRequest.invitationId = String.valueOf(invitationId);
		NetworkManager2.getInstance(this).post(
				ApiPaths.DETAIL_BASE_URL+ApiPaths.JOB_DETAIL,
				JsonUtil.toJson(positionRequest),
				new RequestCallback() {
					private boolean done = false;

					private void hideBottomBar() {
						handler.sendEmptyMessage(MSG_HIDE_BOTTOM_BAR);
					}

					@Override
					public void onSuccess(String json) {
						positionDetail = JsonUtil.parsePositionDetail(
								mContext, json.trim());
						if (positionDetail != null) {
							// The field is named in full because the jid parameter has the same
							// name. When the field is null (the bean path), MSG_NO_JID only closes
							// the dialog and nothing is drawn.
							if (GoudaJobInfoUI.this.jid != null) {
								handler.sendEmptyMessage(MSG_DETAIL_LOADED);
							} else {
								handler.sendEmptyMessage(MSG_NO_JID);
							}
							
						} else {
							Message msg = handler.obtainMessage();
							msg.what = MSG_DETAIL_EMPTY;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onNoNet() {
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
						hideBottomBar();
					}

					@Override
					public void onError(NetworkException e) {
						handler.sendEmptyMessage(MSG_CLOSE_LOADING);
						handler.obtainMessage(MSG_LOAD_ERROR).sendToTarget();
						hideBottomBar();
					}

					@Override
					public void onFinish() {
						if (justList)
							handler.sendEmptyMessage(MSG_SHOW_LOADING);
					}
				});
	}

	/**
	 * Sends the invitation accept after the apply step has succeeded. The reply is read as raw
	 * JSON, not through parseNetworkResponse.
	 */
	private void acceptInvitation(AcceptBean bean) {
		NetworkManager2.getInstance(mContext).post(
				ApiPaths.INVITATION_BASE_URL+ApiPaths.ACCEPT_INVITATION,
				JsonUtil.toJson(bean), new RequestCallback() {

					@Override
					public void onSuccess(String json) {
						Logger.logWarn("json", json);
						try {
							// Only the exact string "true" in "result" counts as accepted. A body
							// without "result" throws, is logged, and is reported as a failure.
							// refuseInvitation follows the same rule.
							JSONObject js = new JSONObject(json);
							String result = js.getString("result");
							if (!StringUtils.isEmpty(result)
									&& result.equals("true")) {
								handler.sendEmptyMessage(MSG_INVITE_ACCEPTED);
							} else {
								handler.sendEmptyMessage(MSG_INVITE_ACCEPT_FAILED);
							}
						} catch (JSONException e) {
							CrashHandler.saveCrashLog(e);
							handler.sendEmptyMessage(MSG_INVITE_ACCEPT_FAILED);
						}
					}

					@Override
					public void onStart() {
						handler.sendEmptyMessage(MSG_CLOSE_LOADING);
					}

					@Override
					public void onNoNet() {
						finishRequest();
					}

					@Override
					public void onError(NetworkException e) {
						finishRequest();
					}

					private void finishRequest() {
					}

					@Override
					public void onFinish() {
					    handler.sendEmptyMessage(MSG_SHOW_LOADING);
					}
				});
	}

	/**
	 * Uses the same rule as acceptInvitation: only "true" in "result" posts MSG_INVITE_IGNORED.
	 * Any other value, or a parse error, reports failure.
	 */
	private void refuseInvitation(RefuseBean bean) {
		NetworkManager2.getInstance(mContext).post(
				ApiPaths.INVITATION_BASE_URL+ApiPaths.REFUSE_INVITATION,
				JsonUtil.toJson(bean), new RequestCallback() {

					@Override
					public void onSuccess(String json) {
						Logger.logWarn("json", json);
						try {
							JSONObject js = new JSONObject(json);
							String result = js.getString("result");
							if (!StringUtils.isEmpty(result)
									&& result.equals("true")) {
								handler.sendEmptyMessage(MSG_INVITE_IGNORED);
							} else {
								handler.sendEmptyMessage(MSG_INVITE_IGNORE_FAILED);
							}
						} catch (JSONException e) {
							CrashHandler.saveCrashLog(e);
							handler.sendEmptyMessage(MSG_INVITE_IGNORE_FAILED);
						}
					}

					@Override
					public void onStart() {
						handler.sendEmptyMessage(MSG_CLOSE_LOADING);
					}

					@Override
					public void onNoNet() {
						finishRequest();
					}

					@Override
					public void onError(NetworkException e) {
						finishRequest();
					}

					private void finishRequest() {
					}

					@Override
					public void onFinish() {
					    handler.sendEmptyMessage(MSG_SHOW_LOADING);
					}
				});
	}

	/**
	 * Body for the mark-read request. markInvitationRead sets type to 2.
	 */
	class ReadRequestData extends CommonRequestParams {
		int type;
		int invitationId;
	}

	class UpdataReadResponseData extends BaseResponseBean {
		boolean result;
	}

	/**
	 * bindIntentData calls this whenever no bean is passed, including with invitationId 0. The
	 * subscriber that matches this URL then broadcasts clickIndex.
	 */
	private void markInvitationRead(int invitationId) {
		ReadRequestData data = new ReadRequestData();
		data.type = 2;
		data.invitationId = invitationId;
		mHttpExecutor.post(
				ApiPaths.READ_BASE_URL+ApiPaths.MARK_INVITATION_READ, data,
				UpdataReadResponseData.class, this, null);
	}
}
