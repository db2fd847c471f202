/*
 * Builds the account page: profile header, membership tier, points, coupons, sign-in state,
 * liked-talent, bought-resume and interview counts, plus entries to related screens. onCreate
 * looks up views, binds clicks, paints the cached MeData (or the in-memory user when nothing is
 * cached) and then fetches fresh data. A successful fetch replaces the single cached MeData row
 * and the page is repainted from that cache, so showMeData always reads stored data.
 * Pull-to-refresh, a GetMeEvent and an OK return from screens started with requestCode all repeat
 * the fetch. The vipStatus field, set only through updateVipStatus, decides what the membership
 * icon and button do.
 */
package com.cytavo.business.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authentication.bean.event.InviteNewWarnEvent;
import com.cytavo.business.authflow.AuthDialogHelper;
import com.cytavo.business.authflow.InviteNewPopManager;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.justalkcloud.activity.MyInterviewActivity;
import com.cytavo.business.me.activity.DownloadedResumeListActivity;
import com.cytavo.business.me.activity.SettingActivity;
import com.cytavo.business.me.activity.TalentInterestedListActivity;
import com.cytavo.business.me.bean.GetMeResponseBean;
import com.cytavo.business.me.bean.entity.MeData;
import com.cytavo.business.me.bean.event.GetMeEvent;
import com.cytavo.business.point.activity.CouponHomeActivity;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.point.activity.PointRechargeActivity;
import com.cytavo.business.point.bean.request.CheckMissionDoneRequestBean;
import com.cytavo.business.point.bean.response.CheckMissionDoneResponseBean;
import com.cytavo.business.pointapi.PointApi;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.rewardinvite.activity.RewardHomePageActivity;
import com.cytavo.business.rewardinvite.activity.UnRewardHomePageActivity;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.User;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.official.ui.ProfileWebViewActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.AppPreferences;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.util.AppState;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.MyScrollView;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every view field is looked up once in initViews, so all other methods assume initViews has
 * already run.
 */
public class MeFragment extends NewBaseFragment {
	private TextView titleView;
	private LinearLayout settingsContainer;
	private SwipeRefreshLayout refreshLayout;
	private MyScrollView scrollView;

	private CircleImageView avatarView;
	private TextView nameView;
	private ImageView vipIconView;
	private TextView companyView;
	private TextView jobTitleView;
	private TextView dividerView;
	private TextView vipView;
	private TextView vipDueTimeView;
	private TextView getVipView;
	private TextView privilegeView;
	private TextView pointView;
	private TextView pointRechargeView;
	private TextView couponView;
	private TextView signView;
	
	private LinearLayout vipLayout;

	private RelativeLayout resumeFreeLayout;
	private RelativeLayout talentILikedLayout;
	private TextView talentILikedCountView;
	private RelativeLayout resumePayedLayout;
	private TextView resumePayedCountView;
	private RelativeLayout interviewScheduleLayout;
	private TextView interviewScheduleCountView;
	private RelativeLayout hotlineLayout;
	private TextView hotlineView;
	private RelativeLayout emailLayout;
	private TextView emailView;

	private RelativeLayout pointLayout;
	private RelativeLayout couponLayout;
	private RelativeLayout rewardInvitationLayout;
	private TextView inviteFreeWarnView;

	private ImageLoader imageLoader;
	private DisplayImageOptions avatarOptions;

	/**
	 * Written only by showLocalUser; showMeData hands the cached avatar straight to the loader
	 * without storing it here.
	 */
	private String avatarUrl;

	/**
	 * Shared by the recharge and points home screens; onActivityResult reloads only when a result
	 * returns with this code.
	 */
	private final int requestCode = 1000;

	private View authorizeTipView;
	private TextView hrAuthorizeTipView;
	
	/**
	 * 会员状态：1-付费会员 2-基础会员 3-未授权
	 */
	private int vipStatus=2;
	private final static int VIP_PAID=1,VIP_BASIC=2,VIP_UNAUTHORIZED=3;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==Activity.RESULT_OK){
			if (requestCode==this.requestCode){
				// 从充值或积分页返回后刷新数据
				loadMeData();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout(R.layout.fragment_me);
		EventBus.getDefault().register(this);

		initViews();
		bindListeners();

		showCachedData();

		loadMeData();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AuthorizeStatus.AuthStatusEvent event) {
		AuthorizeStatus.handleYellowBanner(authorizeTipView, hrAuthorizeTipView);
		InviteNewPopManager.getInstance().onAuthStatusEvent(context, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onEvent(context, getString(R.string.User));
	}
	
	/**
	 * Paid shows a renew button, basic a become-member button, unauthorized hides the button and
	 * clears the label; any other value only changes vipStatus and leaves the views as they were.
	 */
	private void updateVipStatus(int status){
		vipStatus = status;
		if(status == VIP_PAID){
			vipIconView.setBackgroundResource(R.drawable.icon_djb_vip);
			vipView.setText("付费会员：");
			getVipView.setVisibility(View.VISIBLE);
			getVipView.setText(R.string.renew);
			getVipView.setTextColor(getColor2(R.color.main_theme_color));
			getVipView.setBackgroundResource(R.drawable.bg_vip);
		}else if(status == VIP_BASIC){
			vipIconView.setBackgroundResource(R.drawable.icon_djb_vip_d);
			vipView.setText("基础会员服务");
			getVipView.setVisibility(View.VISIBLE);
			getVipView.setText(R.string.become_vip);
			getVipView.setTextColor(getColor2(R.color.white));
			getVipView.setBackgroundResource(R.drawable.bg_non_vip);
		}else if(status == VIP_UNAUTHORIZED){
			vipIconView.setBackgroundResource(R.drawable.icon_weirenzheng);
			vipView.setText("");
			getVipView.setVisibility(View.GONE);
		}
	}

	/**
	 * The divider starts hidden and the tier starts as basic until data says otherwise. The avatar
	 * options show a default picture while loading and cache images in memory and on disk.
	 */
	private void initViews() {
		settingsContainer = (LinearLayout) findContentView(R.id.ll_right);
		settingsContainer.setVisibility(View.VISIBLE);
		titleView = (TextView) findContentView(R.id.tv_title);

		refreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.main_theme_color);
		scrollView = (MyScrollView) findContentView(R.id.scroll_view);

		avatarView = (CircleImageView) findContentView(R.id.iv_avatar);
		nameView = (TextView) findContentView(R.id.tv_name);
		vipIconView = (ImageView) findContentView(R.id.iv_vip);
		companyView = (TextView) findContentView(R.id.tv_company);
		jobTitleView = (TextView) findContentView(R.id.tv_job_title);
		dividerView = (TextView) findContentView(R.id.tv_divider);
		dividerView.setVisibility(View.GONE);
		vipLayout = (LinearLayout) findContentView(R.id.ll_vip);
		vipView = (TextView) findContentView(R.id.tv_vip);
		vipDueTimeView = (TextView) findContentView(R.id.tv_vip_due_time);
		getVipView = (TextView) findContentView(R.id.tv_get_vip);
		
		privilegeView = (TextView) findContentView(R.id.tv_tequandian);
		pointView = (TextView) findContentView(R.id.tv_point);
		couponView = (TextView) findContentView(R.id.tv_coupon);
		signView = (TextView) findContentView(R.id.tv_sign);
		pointRechargeView = (TextView) findContentView(R.id.tv_point_recharge);
		
		inviteFreeWarnView = (TextView) findContentView(R.id.tv_invite_free_warn);

		resumeFreeLayout = (RelativeLayout) findContentView(R.id.rl_resume_free);
		talentILikedLayout = (RelativeLayout) findContentView(R.id.rl_talent_i_liked);
		talentILikedCountView = (TextView) findContentView(R.id.tv_talent_i_liked_count);
		resumePayedLayout = (RelativeLayout) findContentView(R.id.rl_resume_payed);
		resumePayedCountView = (TextView) findContentView(R.id.tv_resume_payed_count);
		interviewScheduleLayout = (RelativeLayout) findContentView(R.id.rl_my_interview_schedule);
		interviewScheduleCountView = (TextView) findContentView(R.id.tv_my_interview_schedule);
		hotlineLayout = (RelativeLayout) findContentView(R.id.rl_hotline);
		hotlineView = (TextView) findContentView(R.id.tv_hotline);
		emailLayout = (RelativeLayout) findContentView(R.id.rl_email);
		emailView = (TextView) findContentView(R.id.tv_email);

		authorizeTipView = findContentView(R.id.view_authorize_tip);
		hrAuthorizeTipView = (TextView) findContentView(R.id.tv_hr_authorize_tip);
		
		// Must come after vipIconView, vipView and getVipView are found above, since it styles all
		// three.
		updateVipStatus(VIP_BASIC);

		pointLayout = (RelativeLayout) findContentView(R.id.rl_point);
		couponLayout = (RelativeLayout) findContentView(R.id.rl_coupon);
		rewardInvitationLayout = (RelativeLayout) findContentView(R.id.rl_reward_invitation);

		imageLoader = ImageLoader.getInstance();
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_avatar_default).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Shows the spinner, then asks the server. On code 0 the reply is written to the cache and
	 * read back, so the page shows exactly what the next launch will show first; on code 1 the
	 * local user is shown and the authorization type is requested. A null reply or any other code
	 * changes nothing, and onFailed only shows a toast. onFinish hides the spinner.
	 */
	private void loadMeData() {
		setLoadingState(true);
		MeApi.getMe(context, new ResponseHandler<GetMeResponseBean>() {
			@Override
			public void onSuccess(GetMeResponseBean response) {
				if (response != null) {
					if (response.code == 0) {
						// If the reply has no data, saveMeData returns without touching the cache,
						// so the previous cached row is shown again.
						saveMeData(response);
						MeData data = loadCachedMeData();
						showMeData(data);
					} else if (response.code == 1) {
						showLocalUser();
						requestAuthorizeType();
					}
				}
			}

			@Override
			public void onFailed(String error) {
				ToastFactory.showToast(context,
						CytavoApp.getInstance().getString(R.string.system_error));
			}

			@Override
			public void onFinish() {
				setLoadingState(false);
			}
		});
	}

	/**
	 * Same request the pull-to-refresh handler sends directly.
	 */
	private void requestAuthorizeType() {
		AuthorizeStatus.requestPreChooseType(context);
	}

	/**
	 * Most entries log an analytics event, then let AuthDialogHelper check the authorization
	 * status; when it returns true the click stops there and no screen opens.
	 */
	private void bindListeners() {
		settingsContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, SettingActivity.class));
			}
		});

		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// A refresh both reloads the page data and re-requests the authorization
						// type.
						loadMeData();
						AuthorizeStatus.requestPreChooseType(context);
					}
				});
		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before authorization the avatar ignores taps.
				if (!AuthorizeStatus.hasAuthorized()) {
					return;
				}
				Intent intent = new Intent(context, ProfileWebViewActivity.class);
				intent.putExtra("url", "http://m.recruit.example/profile/mine");
				intent.putExtra("hasShareBtn", false);
				startActivity(intent);
			}
		});

		getVipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, getString(R.string.UserUp));
				// Paid members also trigger the member-opening request; every tier that can see
				// this button then gets the privilege page.
				if(vipStatus==VIP_PAID) {
					InviteRequests.openMemberByClueType(context, "serviceExpire");
				}
				Intent intent=new Intent(context, WebViewActivity.class);
				intent.putExtra("url", "http://m.recruit.example/business/member/privilege");
				intent.putExtra("hasShareBtn", false);
				startActivity(intent);
			}
		});

		talentILikedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, getString(R.string.UserCollect));
				if (AuthDialogHelper.getInstance().handleAuthStatus(getActivity(), "")) {
					return;
				}
				Intent intent = new Intent(context,
						TalentInterestedListActivity.class);
				startActivity(intent);
			}
		});

		resumePayedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, getString(R.string.UserBuy));
				if (AuthDialogHelper.getInstance().handleAuthStatus(getActivity(), "")) {
					return;
				}
				Intent intent = new Intent(context,
						DownloadedResumeListActivity.class);
				startActivity(intent);
			}
		});

		interviewScheduleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, getString(R.string.UserInterview));
				if (AuthDialogHelper.getInstance().handleAuthStatus(getActivity(), "")) {
					return;
				}
				Intent intent = new Intent(context, MyInterviewActivity.class);
				startActivity(intent);
			}
		});

		hotlineLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:" + getString(R.string.service_tel)));
				startActivity(intent);
			}
		});

		emailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto address limits the chooser to email apps.
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:"
						+ getString(R.string.corp_email)));
				intent.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
				intent.putExtra(Intent.EXTRA_TEXT, "这是内容");
				startActivity(intent);
			}
		});
		
		vipIconView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, getString(R.string.Pay_clicked_business));
				// For unauthorized users the icon only refreshes the yellow banner instead of
				// opening the page.
				if (vipStatus==VIP_UNAUTHORIZED){
					AuthorizeStatus.handleYellowBanner(authorizeTipView, hrAuthorizeTipView);
				}else{
					Intent intent=new Intent(context, WebViewActivity.class);
					intent.putExtra("url", "http://m.recruit.example/business/open/nav");
					intent.putExtra("hasShareBtn", false);
					startActivity(intent);
				}
			}
		});

		pointRechargeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AuthDialogHelper.getInstance().handleAuthStatus(getActivity(), "")) {
					return;
				}
				Intent intent = new Intent(context, PointRechargeActivity.class);
				// Started for a result so an OK return reloads points through onActivityResult.
				startActivityForResult(intent, requestCode);
			}
		});
		
		signView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, getString(R.string.UserSign));
				if (AuthDialogHelper.getInstance().handleAuthStatus(getActivity(), "")) {
					return;
				}
				signIn();
			}
		});

		// 数字积分点击跳转【积分首页】
		pointLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, getString(R.string.UserPoint));
				if (AuthDialogHelper.getInstance().handleAuthStatus(getActivity(), "")) {
					return;
				}
				Intent pointHomeIntent = new Intent(context, PointHomeActivity.class);
				startActivityForResult(pointHomeIntent, requestCode);
			}
		});
		
		// 点击跳转【我的优惠券】
		couponLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, getString(R.string.UserCoupon));
				if (AuthDialogHelper.getInstance().handleAuthStatus(getActivity(), "")) {
					return;
				}
				Intent couponHomeIntent = new Intent(context, CouponHomeActivity.class);
				startActivity(couponHomeIntent);
			}
		});

		// 点击跳转邀请页，按邀请数选择页面
		rewardInvitationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, getString(R.string.UserInvitation));
				if (AuthDialogHelper.getInstance().handleAuthStatus(getActivity(), "")) {
					return;
				}
				// A count of 0 opens the no-reward page; any other value, including a negative
				// one, opens the reward page. Both start through the context rather than the
				// fragment.
				int inviteCount = AppPreferences.getInstance(context).getRewardInviteCount();
				if(inviteCount == 0){
					Intent inviteHomeIntent = new Intent(context, UnRewardHomePageActivity.class);
					context.startActivity(inviteHomeIntent);
				}else{
					Intent inviteHomeIntent = new Intent(context, RewardHomePageActivity.class);
					context.startActivity(inviteHomeIntent);
				}
			}
		});
	}

	/**
	 * Returns the first cached row, or null when the cache is empty or the select returns null;
	 * saveMeData clears before inserting, so at most one row is expected.
	 */
	MeData loadCachedMeData() {
		List<MeData> meDataList = DataCacheManager.getInstance(context).selectAll(
				MeData.class);
		if (meDataList != null && !meDataList.isEmpty()) {
			return meDataList.get(0);
		}
		return null;
	}

	/**
	 * Falls back to the in-memory current user when nothing is cached, for example on first
	 * launch.
	 */
	void showCachedData() {
		MeData data = loadCachedMeData();
		if (data == null) {
			// 显示本地用户信息
			showLocalUser();
		} else {
			showMeData(data);
		}
	}

	/**
	 * The sign view's text serves as the signed-in flag, matching the text that showMeData and the
	 * success branch set. On success the total points from the reply are written directly instead
	 * of reloading, and the view is disabled.
	 */
	public void signIn(){
		if("已签到".equals(signView.getText().toString())){
			ToastFactory.showToast(context, "您已签到");
			return;
		}

		CheckMissionDoneRequestBean checkMissionDoneRequestBean = new CheckMissionDoneRequestBean();
		checkMissionDoneRequestBean.code = 2;
		PointApi.checkDailyMissionDone(context, checkMissionDoneRequestBean, new ResponseHandler<CheckMissionDoneResponseBean>(){

			@Override
			public void onSuccess(CheckMissionDoneResponseBean response) {
				// Any nonzero code, or a reply without data, leaves the view unchanged and shows a
				// failure toast.
				if(response.code == 0 && response.data != null) {
					signView.setText("已签到");
					signView.setEnabled(false);
					pointView.setText(String.valueOf(response.data.totalPoint));
				} else {
					ToastFactory.showToast(context,"签到失败");
				}
			}
		});
	}

	void showLocalUser() {
		// Does nothing when there is no current user, leaving the header as it was.
		User localUser = AppState.currentUser;
		if (localUser == null) {
			return;
		}
		avatarUrl = localUser.avatar;
		imageLoader.displayImage(avatarUrl, avatarView, avatarOptions);
		nameView.setText(localUser.userName);
		// userType 1 shows company and position; any other type shows school and major. The
		// divider and a 6-em limit apply only when both texts are non-empty: with a company name
		// but an empty position, the divider is hidden and each text may take 30 ems.
		if (localUser.userType == 1) {
			if (!StringUtils.isEmpty(localUser.corpName)
					&& !StringUtils.isEmpty(localUser.position)) {
				companyView.setText(localUser.corpName);
				jobTitleView.setText(localUser.position);
				dividerView.setVisibility(View.VISIBLE);
				companyView.setMaxEms(6);
				jobTitleView.setMaxEms(6);
			} else {
				companyView.setText(localUser.corpName);
				jobTitleView.setText(localUser.position);
				dividerView.setVisibility(View.GONE);
				companyView.setMaxEms(30);
				jobTitleView.setMaxEms(30);
			}
		} else if (!StringUtils.isEmpty(localUser.schoolName)
				&& !StringUtils.isEmpty(localUser.majorName)) {
			companyView.setText(localUser.schoolName);
			jobTitleView.setText(localUser.majorName);
			dividerView.setVisibility(View.VISIBLE);
			companyView.setMaxEms(6);
			jobTitleView.setMaxEms(6);
		} else {
			companyView.setText(localUser.schoolName);
			jobTitleView.setText(localUser.majorName);
			dividerView.setVisibility(View.GONE);
			companyView.setMaxEms(30);
			jobTitleView.setMaxEms(30);
		}
	}

	/**
	 * Copies the reply into a fresh MeData; when auth is null the permission fields keep their
	 * defaults. Clearing before inserting keeps one row, so loadCachedMeData's first element is
	 * always the latest reply.
	 */
	void saveMeData(GetMeResponseBean response) {
		if (response.data == null) {
			return;
		}
		MeData data = new MeData();
		data.avatar = response.data.userAvatar;
		data.userName = response.data.userName;
		data.company = response.data.corpName;
		data.jobTitle = response.data.position;
		data.vip = response.data.isBusinessUser;
		data.deadline = response.data.endTime;
		data.points = response.data.restPrivilegeCount;
		data.jifen = response.data.pointCount;
		data.coupon = response.data.privilegeTicketCount;
		data.candidateILiked = response.data.favoriteResumeCount;
		data.candidateUntreated = response.data.readResumeCount;
		data.talentILiked = response.data.favoriteTalentCount;
		data.resumePayed = response.data.downloadedResumeCount;
		data.myInterviewSchedule = response.data.interviewSchedule;
		data.myInterviewInviteAll = response.data.interviewInviteCount;
		data.myInterviewInviteNew = response.data.interviewInviteReplyCount;
		data.pointUnit = response.data.pointUnit;
		data.hasSignUp = response.data.hasSignUp;
		data.signUpDays = response.data.signUpDays;
		//保存授权信息
		GetMeResponseBean.InnerGetMeResponseBean.Auth auth = response.data.auth;
		if (auth != null) {
			data.publishJob = auth.createJob;
			data.candidateManage = auth.candidate;
			data.talentSearch = auth.talent;
			data.companyManage = auth.hasCorpHomepageAuth;
			data.projectManage = auth.projectManage;
			data.careerTalkManage = auth.scheduleManage;
			data.talentsManage = auth.isTalentAdmin;
		}
		// 清空缓存
		DataCacheManager.getInstance(context).clearDataCache(MeData.class);
		// 写入缓存
		DataCacheManager.getInstance(context).insert(data, MeData.class);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GetMeEvent event) {
		loadMeData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InviteNewWarnEvent event){
		InviteNewPopManager.getInstance().bindEntranceViews(context, resumeFreeLayout, inviteFreeWarnView);
	}
	
	/**
	 * A null argument, as from an empty cache, leaves every view unchanged.
	 */
	void showMeData(MeData data) {
		if (data == null) {
			return;
		}

		imageLoader.displayImage(data.avatar, avatarView, avatarOptions);
		nameView.setText(data.userName);
		companyView.setText(data.company);
		jobTitleView.setText(data.jobTitle);
		// Same divider and width rule as showLocalUser, applied to company and job title only.
		if (!StringUtils.isEmpty(data.company)
				&& !StringUtils.isEmpty(data.jobTitle)) {
			dividerView.setVisibility(View.VISIBLE);
			companyView.setMaxEms(6);
			jobTitleView.setMaxEms(6);
		} else {
			dividerView.setVisibility(View.GONE);
			companyView.setMaxEms(30);
			jobTitleView.setMaxEms(30);
		}
		// Missing authorization outranks the paid flag, so an unauthorized paid member still sees
		// the unauthorized state and the due time is not updated.
		if(!AuthorizeStatus.hasAuthorized()){
			updateVipStatus(VIP_UNAUTHORIZED); 
		}else if (data.vip) {
			// 付费会员
			updateVipStatus(VIP_PAID);
			// The deadline string is shown as stored, followed by the due suffix.
			vipDueTimeView.setText(data.deadline + " 到期");
		} else{
			// 基础会员
			updateVipStatus(VIP_BASIC);
			vipDueTimeView.setText("");
		}
		pointView.setText(String.valueOf(data.jifen));
		couponView.setText(String.valueOf(data.coupon));
		
		//特权点
		String unit = data.pointUnit;
		// Only null falls back to the default unit; an empty unit is kept, giving a leading space
		// before the number.
		if (unit == null) {
			unit = "特权点";
		}
		SpannableString spannableString = new SpannableString(unit + " " + String.valueOf(data.points));
		// The color starts after the unit and its space, so only the number is colored: unit 特权点
		// (3 chars) and 12 points give 特权点 12, with the span covering indices 4 to 6, the two
		// digits.
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0DB6D7")),
				unit.length() + 1, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		privilegeView.setText(spannableString);
		
		//签到
		if (data.hasSignUp) {
			signView.setEnabled(false);
			signView.setText("已签到");
		} else {
			signView.setEnabled(true);
			signView.setText("签到");
		}

		// 我喜欢的人才
		talentILikedCountView.setText(String.valueOf(data.talentILiked));
		// 已购简历
		resumePayedCountView.setText(String.valueOf(data.resumePayed));
		// 我的面试日程
		if (data.myInterviewSchedule == 0) {
			interviewScheduleCountView.setVisibility(View.GONE);
		} else {
			interviewScheduleCountView.setVisibility(View.VISIBLE);
			if (data.myInterviewSchedule > 9999) {
				interviewScheduleCountView.setText("9999+");
			} else {
				interviewScheduleCountView.setText(String
						.valueOf(data.myInterviewSchedule));
			}
		}
	}

	/**
	 * Posting to the view's queue defers the change until the view runs its pending work, so the
	 * call from onCreate, before the layout is attached, still takes effect.
	 */
	private void setLoadingState(final boolean loading) {
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(loading);
			}
		});
	}
}
