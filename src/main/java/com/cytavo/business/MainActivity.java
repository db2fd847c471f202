/*
 * Hosts the recruiter app's five-tab home screen (candidates, positions, talent search, messages,
 * me), where a bottom radio group drives a hidden-widget tab host. onCreate sends a user without a
 * session to login; otherwise it registers for EventBus events and starts background syncs
 * (cookies, company, profile, departments, update check, invite statistics, recruiter-info check)
 * that write results into the local caches and database. The unread-message and Me-tab badges are
 * recomputed from those caches on resume and when EventBus events arrive. Permission handling runs
 * through EasyPermissions, and granting every listed permission is what creates storage
 * directories and starts the video-call SDK. A scan result from onActivityResult is sent to the
 * server, which decides between a video call, a toast, a web page or a plain result screen.
 */
package com.cytavo.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authentication.bean.event.InviteNewWarnEvent;
import com.cytavo.business.authflow.InviteNewPopManager;
import com.cytavo.business.candidate.fragment.CandidateFragment;
import com.cytavo.business.endpoints.BusinessApi;
import com.cytavo.business.gxb.PermissionDialog;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.justalkcloud.activity.ZxingEmptyActivity;
import com.cytavo.business.login.activity.CompleteRecruitInfoActivity;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.business.login.bean.LoginResponseBean;
import com.cytavo.business.me.bean.GetMeResponseBean;
import com.cytavo.business.me.bean.HrInfoResponseBean;
import com.cytavo.business.me.bean.entity.MeData;
import com.cytavo.business.me.bean.event.GetMeEvent;
import com.cytavo.business.me.fragment.MeFragment;
import com.cytavo.business.point.bean.event.DailyMissionEvent;
import com.cytavo.business.point.bean.event.RookieMissionEvent;
import com.cytavo.business.position.bean.response.GetDepartmentResponseBean;
import com.cytavo.business.position.fragment.PositionFragment;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.rewardinvite.bean.request.InviteHomeRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteStatisticResponseBean;
import com.cytavo.business.rewardinvite.bean.response.SanResponseBean;
import com.cytavo.business.rewardinvite.bean.response.SanToVideo;
import com.cytavo.business.system.bean.event.SwitchToFragmentEvent;
import com.cytavo.business.system.bean.response.AppUpdateVersionResponseBean;
import com.cytavo.business.system.bean.response.GetHRCorpResponseBean;
import com.cytavo.business.talentsearch.fragment.TabTalentSearchFragment;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.business.h.c.InterviewRecord;
import com.cytavo.business.widget.AppUpdateCustomDialog;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.business.widget.FragmentTabHostEx;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.NewResponseListBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.CalendarDay;
import com.cytavo.official.bean.Cookie;
import com.cytavo.official.bean.GuanggaoResponseBean.GuanggaoDataBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.cache.im.dao.DaoUtils;
import com.cytavo.official.cache.im.dao.MManagerDao;
import com.cytavo.official.cache.im.manager.ChatManager;
import com.cytavo.official.eventbus.MessageArrivedEvent;
import com.cytavo.official.eventbus.NewInviteMsgEvent;
import com.cytavo.official.fragments.NewMessageFragment;
import com.cytavo.official.service.GeTuiPushService;
import com.cytavo.official.service.GuanggaoCache;
import com.cytavo.official.service.IMService;
import com.cytavo.official.ui.BaseActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.AppPreferences;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.CookieUtils;
import com.cytavo.official.util.DensityUtils;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.AppFirstComingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.igexin.sdk.PushManager;
import com.justalk.cloud.juscall.JusCallConfig;
import com.justalk.cloud.juscall.MtcCallDelegate;
import com.justalk.cloud.juslogin.LoginDelegate;

import app.stack.ActivityStack;
import app.database.DatabaseCenter;
import app.database.AppPrefs;
import app.database.UserTypeManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
	
	/**
	 * Tab tags, added to the tab host in this order; the order also matches radioButtons, so a tab
	 * index can pick its radio button.
	 */
	public static final String TAB_CANDIDATE = "candidate";
	public static final String TAB_POSITION = "position";
	public static final String TAB_TALENT_SEARCH = "talent_search";
	public static final String TAB_MESSAGE = "message";
	public static final String TAB_ME = "me";
	public static boolean sFirstLaunch = true;
	private static final int REQUEST_PERMISSIONS_CODE = 124;
	/**
	 * All four must be granted before storage setup and video-call init run; a partial grant
	 * leaves both undone.
	 */
	private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
			"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"};
	/**
	 * Set to this activity in onCreate before the session check; dialogs, intents and API calls
	 * all use it.
	 */
	private Context context;
	public FragmentTabHostEx tabHost;
	private RadioGroup radioGroup;

	private RadioButton candidateRadio;
	private RadioButton positionRadio;
	private RadioButton talentSearchRadio;
	private RadioButton messageRadio;
	private RadioButton meRadio;
	/**
	 * Same order as the tabs added in setupTabs, so radioButtons[tabHost.getCurrentTab()] is the
	 * button for the visible tab.
	 */
	private RadioButton[] radioButtons;

	/**
	 * Starting tab taken from the "mIndex" extra, defaulting to 0 (candidates).
	 */
	private int currentTabIndex;

    private DatabaseCenter userManager;
	
	/**
	 * Overlay and container animated by toggleMaskAnimation; the mask's visibility is the state
	 * that decides whether the next toggle shows or hides.
	 */
	public View maskView;
	public View positionContainer;

	TranslateAnimation showAnimation;
	TranslateAnimation hideAnimation;

	/**
	 * Badge count for the message tab, reloaded from the message DAO and raised by addUnreadCount.
	 */
	private int unreadMessageCount;
	/**
	 * Badge count for the Me tab, rebuilt in updateMeCountWarn from cached MeData plus a possible
	 * invite-new point.
	 */
	private int pendingInviteCount;
	private MManagerDao messageManagerDao;
	private TextView messageCountWarn;
	private TextView meCountWarn;
	public AppFirstComingDialog appFirstComingDialog;
	public CustomDialog inviteInfoDialog;
	/**
	 * Time of the last back press that showed the quit toast; a second press within 2000 ms lets
	 * back go through.
	 */
	private long lastBackPressTime = 0l;
	
	/**
	 * 提示完善信息
	 */
	private void showIncompleteInfoDialog() {
		// A dialog that is already showing is reused, so repeated HR-info checks never stack
		// dialogs.
		if(inviteInfoDialog != null && inviteInfoDialog.isShowing()){
			return;
		}
		inviteInfoDialog = new CustomDialog(context);
		inviteInfoDialog.setTitle("您的招聘者信息尚不完整，请完善信息");
		inviteInfoDialog.setCanceledOnTouchOutside(false);
		// Neither touch-outside nor back closes it; the only way out is the button that opens the
		// info-completion screen.
		inviteInfoDialog.setCancelable(false);
		inviteInfoDialog.setPositiveButton("去完善", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CompleteRecruitInfoActivity.class);
				// Entry value 3 is passed through to CompleteRecruitInfoActivity unchanged.
				intent.putExtra("CompleteInfoEntry", 3);
				startActivity(intent);
				inviteInfoDialog.dismiss();
			}
		});
		inviteInfoDialog.show();
	}
	
	
	private void checkCampaign() {
		// 活动期间且用户未点击过时，弹出首次进入活动弹窗
		try {
			// A missing cached bean is replaced by a fresh one, whose bClicked field then decides
			// alone whether the dialog may show.
			GuanggaoDataBean bean = GuanggaoCache.getInstance(context).getCachedGuanggao();
			if(bean == null) {
				bean = new GuanggaoDataBean();
			}
			
			// The dialog shows only while the current time lies strictly between the two calendar
			// days and the cached bean has not been clicked; outside that window nothing happens.
			if(!bean.bClicked && System.currentTimeMillis() > new CalendarDay(2017, 10, 25).getTime() && System.currentTimeMillis() < new CalendarDay(2017, 11, 26).getTime()){
				showFirstComingDialog();
			}
		} catch (Exception e) {
		}
		
	}
	
	private void showPermissionSettingsDialog(){
		final com.cytavo.official.widget.CustomDialog dialog = new com.cytavo.official.widget.CustomDialog(this);
		dialog.setMessage("您已禁止授予定位、存储和访问设备权限，可能会造成部分功能无法正常使用，如需使用请到设置中开启权限");
		// Despite its name, the positive button is the one labelled to cancel and only closes the
		// dialog.
		dialog.setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("去设置", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Opens the system details page for this package, where permanently denied
				// permissions can be switched on by hand.
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
						.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(intent);
			}
		});
		dialog.show();
	}
	
	private void handlePublishIntent() {
		// Set when another screen starts this one with "publishPosition" true; the publish entry
		// then opens on top of the tabs.
		boolean toPublish = getIntent().getBooleanExtra("publishPosition", false);
		if (toPublish) {
			PositionPublishChecker.showPublishEntry((Activity) context);
		}
	}

	/**
	 * 扫码结果为链接时打开网页，否则展示扫码结果
	 * @param result
	 */
	private void openUrlOrResult(String result) {
		try{
			URL url = new URL(result);
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", result);
            context.startActivity(intent);
		} catch (MalformedURLException e){
			Intent intent = new Intent(context, ZxingEmptyActivity.class);
			intent.putExtra("sanresult", result);
			startActivity(intent);
		}
	}

	/**
	 * Must run before layoutCountWarnViews and setTabClickListeners, which read the views looked
	 * up here.
	 */
	private void initViews() {
		tabHost = (FragmentTabHostEx) findViewById(R.id.tab_host);

		radioGroup = (RadioGroup) findViewById(R.id.radio_group);

		candidateRadio = (RadioButton) findViewById(R.id.rb_candidate);
		positionRadio = (RadioButton) findViewById(R.id.rb_position);
		talentSearchRadio = (RadioButton) findViewById(R.id.rb_search_talent);
		messageRadio = (RadioButton) findViewById(R.id.rb_message);
		meRadio = (RadioButton) findViewById(R.id.rb_me);

		radioButtons = new RadioButton[] { candidateRadio, positionRadio,
				talentSearchRadio, messageRadio, meRadio };

		messageCountWarn = (TextView) findViewById(R.id.main_message_count_warn);
		meCountWarn = (TextView) findViewById(R.id.main_me_count_warn);
		
		maskView = findViewById(R.id.layoutPositionMasking);
		positionContainer = findViewById(R.id.layoutPositionContainer);
		
		setupTabs();
		// Tab and radio button are set from the same index so the visible fragment and the checked
		// button agree on launch.
		tabHost.setCurrentTab(currentTabIndex);
		radioButtons[currentTabIndex].setChecked(true);
	}
	
	private void checkAppUpdate(){
		BusinessApi.fetchLatestVersion(context, new ResponseHandler<AppUpdateVersionResponseBean>() {
			@Override
			public void onSuccess(AppUpdateVersionResponseBean bean){
				// The dialog appears only for a successful response (code 0) whose version
				// ProfileNavigator reports as not the latest; failures are silent.
				if(bean != null && bean.code == 0 && bean.data != null){
					
					if(!ProfileNavigator.isLatestVersion(context, bean.data.version)){
						//需要更新
						showUpdateDialog(bean.data.version, bean.data.downloadUrl, 
								bean.data.whatsNew); 
					}
				}
			};
		});
	}
	
	private void syncDepartments(){
		PositionApi.getDepartments(context, new ResponseHandler<GetDepartmentResponseBean>() {
			@Override
			public void onSuccess(GetDepartmentResponseBean bean){
				// The stored user record is replaced, not patched: the current user is read, its
				// department list is set to the list's toString form, every user row is cleared
				// and the one record is inserted again.
				if(bean.data != null){
					if(bean.data.departmentList != null && !bean.data.departmentList.isEmpty()){
						User user = userManager.getUserDao().getUser();
						user.setDepartmentList(bean.data.departmentList.toString());
						userManager.getUserDao().clearUsers();
						userManager.getUserDao().insertUser(user);
					}
				}
			};
			
		});
	}
	
    private void syncHrCorp() {
        BusinessApi.fetchHrCorp(context, new ResponseHandler<GetHRCorpResponseBean>() {

            @Override
            public void onSuccess(GetHRCorpResponseBean bean) {
                // Updates only when result is 0 and at least one of name or address is present; a
                // null field among them is still written to the user.
                if (bean != null && bean.result == 0
                        && (bean.corpName != null || bean.corpAddress != null)) {
                    User user = userManager.getUserDao().getUser();
                    user.setHrCorpName(bean.corpName);
                    user.setHrCorpAddr(bean.corpAddress);
                    userManager.getUserDao().clearUsers();
                    userManager.getUserDao().insertUser(user);
                }
            }
        });
    }
	
    /**
     * Shows the blocking completion dialog only when the server reports isComplete false; any
     * other answer, including a failed parse, closes a dialog that is showing.
     */
    private void checkHrInfo() {
    	MeApi.getHrInfo(context, new CommonRequestParams(), new ResponseHandler<HrInfoResponseBean>() {
			public void onSuccess(HrInfoResponseBean bean) {
				if (bean!=null && bean.code == 0 && bean.data != null
						&& bean.data.info != null
						&& !bean.data.info.isComplete) {
					showIncompleteInfoDialog();
				}else {
					if(inviteInfoDialog != null && inviteInfoDialog.isShowing()){
						inviteInfoDialog.dismiss();
					}
				}
			}
			
			@Override
			public void onFinish() {
				closeLoadingDialog();
			}
		});
    }
	
	private void refreshMessageCount(){
		// Sum of new messages across all conversations, read from the local message DAO rather
		// than the server.
		unreadMessageCount = messageManagerDao.getNewMessageAllCount();
	}
	
	/**
	 * Builds a fresh MeData from the profile response, caches it in place of the old one and
	 * refreshes the Me badge from it.
	 */
	private void syncMeInfo(){
		MeApi.getMe(context, new ResponseHandler<GetMeResponseBean>() {
			public void onSuccess(GetMeResponseBean bean) {
				if(bean != null && bean.code == 0 && bean.data != null){
					MeData meData = new MeData();
					List<LoginResponseBean> responseBeans = DataCacheManager.getInstance(context)
							.selectAll(LoginResponseBean.class);
					// The cached login gives the user id; its user name is overwritten a few lines
					// below by the server's name.
					if(responseBeans != null && !responseBeans.isEmpty()){
						LoginResponseBean loginBean = responseBeans.get(0);
						meData.userId = loginBean.userId;
						meData.userName = loginBean.userName;
					}
					meData.avatar = bean.data.userAvatar;
					meData.userName = bean.data.userName;
					meData.company = bean.data.corpName;
					meData.jobTitle = bean.data.position;
					
					meData.vip = bean.data.isBusinessUser;
					meData.deadline = bean.data.endTime;
					
					meData.points = bean.data.restPrivilegeCount;
					
					meData.candidateILiked = bean.data.favoriteResumeCount;
					meData.candidateUntreated = bean.data.readResumeCount;
					
					meData.talentILiked = bean.data.favoriteTalentCount;
					meData.resumePayed = bean.data.downloadedResumeCount;
					
					meData.myInterviewSchedule = bean.data.interviewSchedule;
					meData.myInterviewInviteAll = bean.data.interviewInviteCount;
					meData.myInterviewInviteNew = bean.data.interviewInviteReplyCount;

					meData.pointUnit = bean.data.pointUnit;

					// Permission flags are copied only when the response has an auth block;
					// otherwise they keep MeData's defaults.
					if (bean.data.auth != null) {
						meData.publishJob = bean.data.auth.createJob;
						meData.candidateManage = bean.data.auth.candidate;
						meData.talentSearch = bean.data.auth.talent;
						meData.companyManage = bean.data.auth.hasCorpHomepageAuth;
						meData.projectManage = bean.data.auth.projectManage;
						meData.careerTalkManage = bean.data.auth.scheduleManage;
						meData.talentsManage = bean.data.auth.isTalentAdmin;
					}
					
					// Clearing before the insert keeps a single MeData row, which
					// updateMeCountWarn reads as entry 0.
					DataCacheManager.getInstance(context).clearDataCache(MeData.class);
					DataCacheManager.getInstance(context).insert(meData, MeData.class);
					updateMeCountWarn();
				}
			};

			// Failures keep the previous cached MeData and badge.
			@Override
			public void onFailed(String errMsg) {
			}

			@Override
			public void onFinish() {
			}
		});
	}
	

	private void syncInviteStatistic() {
		InviteRequests.fetchInviteStatistic(context, new InviteHomeRequestBean(), new ResponseHandler<InviteStatisticResponseBean>() {
			public void onSuccess(InviteStatisticResponseBean bean) {
				if(bean != null && bean.code == 0 && bean.data != null){
					// Stores the total so onCreate skips this request while the stored count is
					// non-zero.
					AppPreferences.getInstance(context).setRewardInviteCount(bean.data.total);
				}
			};
		});
	}
	
	private void syncCookies() {
		// Cached cookies are applied first, so web content has a session before the network
		// answers.
		List<Cookie> cache = DataCacheManager.getInstance(getApplicationContext()).selectAll(Cookie.class);
		if (cache != null && !cache.isEmpty()) {
			CookieUtils.syncCookies(getApplicationContext(), cache);
		}
		BusinessApi.fetchWebCookies(context, new ResponseHandler<Cookie>() {
			@Override
			public void onSuccess(NewResponseListBean<Cookie> bean) {
				ArrayList<Cookie> responseList = bean.responseList;
				// An empty or missing list leaves both the cache and the applied cookies as they
				// were; a non-empty one is stored and applied.
				if (responseList != null && !responseList.isEmpty()) {
					DataCacheManager.getInstance(getApplicationContext()).insert(Cookie.class, bean.responseList, true);
					CookieUtils.syncCookies(getApplicationContext(), bean.responseList);
				}
			}
		});
	}

	/**
	 * 初始化聚通云视频通话
	 */
	private void initJusCall() {
		try {

			// The call-SDK setup continues only when init returns 1; any other return code skips
			// it.
			int code = LoginDelegate.init(this, "YOUR_JUSTALK_APP_KEY");

			if (code == 1) {

				// Turns off the SDK's own floating-window permission check.
				JusCallConfig.setCapacityEnabled("check_float_window_permission", false);

				MtcCallDelegate.init(this);

				// Intent action the call screen sends when the user leaves a call.
				JusCallConfig.setBackIntentAction("com.justalk.cloud.sample.call.action.backfromcall");

				// Events are registered before login so none raised during login are missed;
				// onDestroy unregisters them.
				VideoInterviewCallManager.registerCallEvents(context);

				VideoInterviewCallManager.login();
			}

		}catch (Exception e){

			e.printStackTrace();
		}
	}

	/**
	 * Every tab click logs an analytics event, switches by tag, then asks AuthorizeStatus to
	 * request the pre-chosen type again.
	 */
	private void setTabClickListeners() {
		candidateRadio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(context, getString(R.string.candidate_clicked));
				tabHost.setCurrentTabByTag(TAB_CANDIDATE);
				AuthorizeStatus.requestPreChooseType(context);
			}
		});

		positionRadio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(context, getString(R.string.job_clicked));
				tabHost.setCurrentTabByTag(TAB_POSITION);
				AuthorizeStatus.requestPreChooseType(context);
			}
		});

		talentSearchRadio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(context, getString(R.string.Search_clicked_business));
				tabHost.setCurrentTabByTag(TAB_TALENT_SEARCH);
				AuthorizeStatus.requestPreChooseType(context);
			}
		});

		messageRadio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(context, getString(R.string.chats_clicked));
				tabHost.setCurrentTabByTag(TAB_MESSAGE);
				AuthorizeStatus.requestPreChooseType(context);
			}
		});

		meRadio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(context, getString(R.string.mine_clicked));
				tabHost.setCurrentTabByTag(TAB_ME);
				// Only the Me tab posts GetMeEvent, so its profile data is fetched again each time
				// it is chosen.
				EventBus.getDefault().post(new GetMeEvent());
				AuthorizeStatus.requestPreChooseType(context);
			}
		});
	}
	
    /**
     * Both animations are built once and reused on later toggles.
     */
    private void initAnimations() {
    	if(hideAnimation == null){
	        // Slides the container from its place up by its own full height (Y from 0 to -1 times
	        // its height).
	        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
	                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
	                0, Animation.RELATIVE_TO_SELF, -1);
	        hideAnimation.setDuration(100);
	        hideAnimation.setStartOffset(50);
	        // fillAfter keeps the container at the end position once the slide stops, rather than
	        // snapping it back.
	        hideAnimation.setFillAfter(true);
	        hideAnimation.setAnimationListener(new AnimationListener() {	
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// The mask is hidden only after the slide ends, which is what makes the next
					// toggle choose the show path.
					maskView.setVisibility(View.GONE);
				}
			});
        }
        if(showAnimation == null){
	        // Slides the container down from one height above to its normal place.
	        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
	                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
	                Animation.RELATIVE_TO_SELF, 0);
	        showAnimation.setDuration(200);
	        showAnimation.setStartOffset(100);
	        showAnimation.setFillAfter(true);
        }
    }

	private void setupTabs() {
		// Fragments are placed into R.id.fl_content; the tab widget is hidden because the radio
		// group acts as the tab bar.
		tabHost.setup(this, getSupportFragmentManager(), R.id.fl_content);
		tabHost.getTabWidget().setVisibility(View.GONE);

		TabSpec tabSpec = tabHost.newTabSpec(TAB_CANDIDATE).setIndicator(TAB_CANDIDATE);
		tabHost.addTab(tabSpec, CandidateFragment.class, null);

		tabSpec = tabHost.newTabSpec(TAB_POSITION).setIndicator(TAB_POSITION);
		tabHost.addTab(tabSpec, PositionFragment.class, null);

		tabSpec = tabHost.newTabSpec(TAB_TALENT_SEARCH).setIndicator(TAB_TALENT_SEARCH);
		tabHost.addTab(tabSpec, TabTalentSearchFragment.class, null);

		tabSpec = tabHost.newTabSpec(TAB_MESSAGE).setIndicator(TAB_MESSAGE);
		tabHost.addTab(tabSpec, NewMessageFragment.class, null);

		tabSpec = tabHost.newTabSpec(TAB_ME).setIndicator(TAB_ME);
		tabHost.addTab(tabSpec, MeFragment.class, null);
	}

	private void layoutCountWarnViews() {
		int screenWidth=getResources().getDisplayMetrics().widthPixels;
		
		FrameLayout.LayoutParams messageCountWarnLp = (FrameLayout.LayoutParams) messageCountWarn.getLayoutParams();
		// Each child of the radio group gets an equal share of the screen width. On a 1080 px
		// screen with five children, per is 216 and half is 108, so the message badge starts at
		// 216*3+108 = 756 px plus half of 17dp in pixels, just right of the fourth slot's centre.
		int per= screenWidth / radioGroup.getChildCount();
		int half=per/2;
		messageCountWarnLp.setMargins(per*3+half+DensityUtils.dip2px(this, 17)/2,
				DensityUtils.dip2px(this, 2), 0, 0);
		messageCountWarn.setLayoutParams(messageCountWarnLp);

		FrameLayout.LayoutParams meCountWarnLp = (FrameLayout.LayoutParams) meCountWarn.getLayoutParams();
		// Same rule for the fifth slot: 216*4+108 = 972 px plus half of 17dp.
		meCountWarnLp.setMargins(per*4+half+DensityUtils.dip2px(this, 17)/2,
				DensityUtils.dip2px(this, 2), 0, 0);
		meCountWarn.setLayoutParams(meCountWarnLp);
	}

	private void updateMessageCountWarn() {
		// Zero or a negative count hides the badge; counts over 99 show "99+", so 120 shows "99+"
		// and 7 shows "7".
		if (unreadMessageCount > 0){
			if(messageCountWarn != null){
				messageCountWarn.setVisibility(View.VISIBLE);
				if(unreadMessageCount > 99){
					messageCountWarn.setText("99+");
				} else {
					messageCountWarn.setText(String.valueOf(unreadMessageCount));
				}
			}
		} else {
			if(messageCountWarn != null){
				messageCountWarn.setVisibility(View.GONE);
			}
		}
	}
	
	private void showFirstComingDialog(){
		appFirstComingDialog = new AppFirstComingDialog(context);
		appFirstComingDialog.show();
		appFirstComingDialog.setCanceledOnTouchOutside(true);
		// Marks the campaign dialog as shown on the shared cache instance.
		GuanggaoCache.getInstance(context).shown = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 carries a scan result in the "result" extra; a missing intent or extra
		// does nothing.
		if (requestCode == 1) {
			if(data != null){
				String scan_string = data.getStringExtra("result");
				if(scan_string != null){
					requestScanResult(scan_string);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.cytavo.business.R.layout.activity_main);
		// Stored before any views exist; initViews uses it to pick the first tab.
		if( getIntent() != null ){
			currentTabIndex = getIntent().getIntExtra("mIndex", 0);
		}
		UserTypeManager.getInstance().refreshState();
		context = MainActivity.this;
		// The launcher decides between login and this screen: a user with no session (no user or
		// no ticket, as after a log-out or log-off) goes to login and this screen closes.
		if (AppState.currentUser == null || StringUtils.isEmpty(AppState.currentUser.getT())) {
			startActivity(new Intent(context, CytavoLogin.class));
			finish();
			return;
		}
		// Registered only after the session check, so a user sent to login never gets events here.
		EventBus.getDefault().register(this);
		// Keeps one instance of this screen on the stack and closes the screens above it.
		ActivityStack.getInstance().pushSingleTop(this);
		ActivityStack.getInstance().finishSecondary();
        userManager = new DatabaseCenter(context);
		
	    syncCookies();//获取cookies
        syncHrCorp();
        PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
		setSwipeBackEnable(false);
		// Views must exist before syncMeInfo, whose callback updates the Me badge.
		initViews();
		layoutCountWarnViews();
		setTabClickListeners();
		syncMeInfo();
		// Must be set before onResume, which calls refreshMessageCount with it.
		messageManagerDao = DaoUtils.getManagerDao(getApplicationContext());
		startService(new Intent(this, IMService.class));
		
		checkAppUpdate();
		syncDepartments();

		checkCampaign();
		// The invite statistic is requested only while the stored count is 0.
		if(AppPreferences.getInstance(context).getRewardInviteCount() == 0){
			syncInviteStatistic();
		}
		checkHrInfo();
		handlePublishIntent();
		// Runs last, so the permission guide opens on top of the fully built screen.
		showPermissionGuideIfNeeded();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Teardown undoes onCreate: IM service stopped, EventBus and call events unregistered,
        // invite-new state reset and every stacked activity closed.
        stopService(new Intent(this, IMService.class));
        EventBus.getDefault().unregister(this);
        VideoInterviewCallManager.unregisterCallEvents(context);
        InviteNewPopManager.getInstance().reset();
        ActivityStack.getInstance().finishAll();
	}

	@Subscribe(threadMode = ThreadMode.MAIN ) 
    public void onEventMainThread(MessageArrivedEvent event) {
		// A requestId of 0 is ignored.
		if (event == null || event.requestId == 0) {
			return;
		}
		// To avoid recounting for every message of a batch, the count is reloaded only when there
		// is no badge yet or this is the last event (index size-1): with size 5, only index 4
		// recounts once a badge is showing.
		if(unreadMessageCount <= 0 || event.index >= (event.size-1)){
			// Messages from the user currently chatted with are skipped.
			if(!ChatManager.getChatManager().isChating(event.msg.fromUid)){
				refreshMessageCount();
				updateMessageCountWarn();
			}
		}
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // First press, or a press more than 2000 ms after the last toast, shows the quit hint
            // and consumes the key; a press within 2000 ms reports the back key and lets super
            // handle it.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastFactory.showToast (this, getResources().getString(R.string.quit_tips));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                CytavoApp.getInstance().reportAppStatus(KeyEvent.KEYCODE_BACK);
            }
        }
        return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A missing "mIndex" reads as -1 and leaves the tab alone; a present one is used only when
		// it is below the radio-button count.
		if( getIntent() != null && getIntent().getIntExtra("mIndex", -1) != -1 ){
			currentTabIndex  = getIntent().getIntExtra("mIndex", 0);
			if(radioButtons != null && currentTabIndex < radioButtons.length){
				tabHost.setCurrentTab(currentTabIndex);
				radioButtons[currentTabIndex].setChecked(true);
			}
		}
		// Recruiter info is checked again on every new intent, so the completion dialog can appear
		// or close.
		checkHrInfo();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding here is what lets EasyPermissions call onPermissionsGranted/Denied and re-run
		// the @AfterPermissionGranted method.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Push is initialised again on every resume.
        PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
        // Both badges are rebuilt from local data each time the screen comes back.
        refreshMessageCount();
        updateMessageCountWarn();
		updateMeCountWarn();
		AuthorizeStatus.requestPreChooseType(context);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Dropping the support library's saved fragment state stops stale tab fragments from
			// being restored on recreation; the tab host builds them fresh.
			outState.remove("android:support:fragments");
		}
	}

	@AfterPermissionGranted( REQUEST_PERMISSIONS_CODE )
	public void phoneStateAndStorageTask() {
		// Storage directories are created before the call SDK starts; without every permission the
		// request dialog is shown instead.
		if ( EasyPermissions.hasPermissions( this, PERMISSIONS ) ) {

			CytavoApp.initStorageDirs();

			initJusCall();

		} else {
			EasyPermissions.requestPermissions( new PermissionRequest.Builder( this,
							REQUEST_PERMISSIONS_CODE, PERMISSIONS )
							.setRationale( getString( R.string.rationale_phone_state_ask ) )
							.setNegativeButtonText("")
							.setPositiveButtonText( "确定" )
							.build() );
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// Only a permanent denial (never-ask-again) leads to the settings dialog; a plain denial
		// does nothing.
		if(EasyPermissions.somePermissionPermanentlyDenied( this, perms )) {
			showPermissionSettingsDialog();
		}
	}

	/**
	 * Request body for the scan endpoint, carrying the scanned text in code.
	 */
	public class SanRequestBean extends CommonRequestParams {

        public String code;
    }

    /**
     * @param result 扫码结果
     */
    private void requestScanResult(final String result) {
		// Every callback path that ends the request closes this loading dialog: finish, failure
		// and no network.
		showLoadingDialog();
		SanRequestBean requestBean = new SanRequestBean();
		requestBean.code = result;
		InviteRequests.postScanCode(context, requestBean, new ResponseHandler<SanResponseBean>() {

			@Override
			public void onSuccess(final SanResponseBean bean) {
				if (bean != null) {
					// A valid response with paramJson picks the action from data.type; any other
					// response opens the text as a URL or plain result.
					if(bean.code == 0 &&
							bean.data != null &&
							bean.data.paramJson != null){
						int jumpType = bean.data.type;
						// Type 1 asks for confirmation first, and the call starts only if the
						// SanToVideo content parsed from the response has code 0.
						if (jumpType == 1) {
							final CustomDialog dialog = new CustomDialog(context);
							dialog.setTitle("您将向对方发起视频面试");
							// As in the settings dialog, the positive button is the cancel one and
							// the negative one confirms.
							dialog.setPositiveButton("取消", new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setNegativeButton("确定", new OnClickListener() {
								@Override
								public void onClick(View v) {
									SanToVideo videoBean = bean.getContent(SanToVideo.class);
									if (videoBean != null){
										if (videoBean.code == 0) {
											VideoInterviewCallManager.startVideoInterview(String.valueOf(videoBean.receiverUid),
													videoBean.receiverName, context);
										} else if (!StringUtils.isEmpty(bean.data.msg)) {
											ToastFactory.showToast(context, bean.data.msg);
										}
									}

									dialog.dismiss();
								}
							});
							dialog.show();
						} else if (jumpType == 2) {
							if (!TextUtils.isEmpty(bean.data.msg)) {
								ToastFactory.showToast(context, bean.data.msg);
							}
						} else {
							openUrlOrResult(result);
						}
					} else {
						openUrlOrResult(result);
					}
				}
			}

			@Override
			public void onFailed(String errMsg) {
				super.onFailed(errMsg);
				closeLoadingDialog();
			}

			@Override
			public void onFinish(){
				super.onFinish();
				closeLoadingDialog();
			}

			@Override
			public void onNoNet() {
				super.onNoNet();
				closeLoadingDialog();
			}

		});
	}

    /**
     * 切换到指定标签页
     * @param tag tab标签
     */
    public void switchTab(String tag) {
        // Tabs and radio buttons share indices, so the button for the now-current tab is checked;
        // the length check guards an index past the array.
        tabHost.setCurrentTabByTag(tag);
        if(tabHost.getCurrentTab() < radioButtons.length) {
            radioButtons[tabHost.getCurrentTab()].setChecked(true);
        }
    }

    public void switchDrawerLayout() {
        // This main screen has no side drawer: the Me tab holds what the drawer held.
        switchTab(TAB_ME);
    }

    /**
     * The count the drawer's badge showed: the Me tab's pending count.
     */
    public int getSlideNewCount() {
        return pendingInviteCount;
    }

    /**
     * This main screen keeps no followed-company count (an HR account follows no company):
     * -1 is "not known", so ChanceCompanyFragment keeps the text its own answer chose.
     */
    public int getFollowedCompany() {
        return -1;
    }
    
    private void showUpdateDialog(String version, final String downloadUrl, String message){
    	// Without a download URL no dialog is shown.
    	if(StringUtils.isEmpty(downloadUrl)){
    		return;
    	}
    	try {
			final AppUpdateCustomDialog dialog = new AppUpdateCustomDialog(this);
			dialog.setMessage(message);
			dialog.setTitle(getString(R.string.app_update_dialog_title) + " " + version);
	        dialog.setCancelable(true);
	        dialog.setPositiveButton(R.string.app_update_dialog_ok_btn, new OnClickListener() {
				public void onClick(View v) {
					// The download URL opens with ACTION_VIEW, so the system picks the app that
					// handles it.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
					dialog.dismiss();
				}
	        });
	        dialog.setNegativeButton(R.string.app_update_dialog_cancel_btn, new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
	        });
	        dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SwitchToFragmentEvent event) {
    	// Events with a null or empty tag are ignored.
    	if(event != null && !StringUtils.isEmpty(event.fragmentTag)){
    		switchTab(event.fragmentTag);
    	}
	}
    
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DailyMissionEvent event) {
    	// Codes 3, 4, 6, 7 and 8 each choose a tab; other codes keep the current tab but still
    	// resync the checked button.
    	if(3 == event.missionCode){
    		tabHost.setCurrentTabByTag(TAB_POSITION);
    	} else if(4 == event.missionCode || 6 == event.missionCode){
    		tabHost.setCurrentTabByTag(TAB_CANDIDATE);
    	} else if(7 == event.missionCode){
    		tabHost.setCurrentTabByTag(TAB_MESSAGE);
    	} else if(8 == event.missionCode){
    		tabHost.setCurrentTabByTag(TAB_TALENT_SEARCH);
    	}
    	if(tabHost.getCurrentTab() < radioButtons.length) {
            radioButtons[tabHost.getCurrentTab()].setChecked(true);
        }
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RookieMissionEvent event) {
		// Codes 6, 7, 9, 10 and 16 each choose a tab, with 9 and 16 both going to positions; the
		// radio button then follows the current tab.
		if(6 == event.missionCode){
			tabHost.setCurrentTabByTag(TAB_CANDIDATE);
		} else if(7 == event.missionCode){
			tabHost.setCurrentTabByTag(TAB_TALENT_SEARCH);
		}
		else if(9 == event.missionCode){
			tabHost.setCurrentTabByTag(TAB_POSITION);
		}
		else if(10 == event.missionCode){
			tabHost.setCurrentTabByTag(TAB_MESSAGE);
		}
		else if(16 == event.missionCode)
		{
			tabHost.setCurrentTabByTag(TAB_POSITION);
		}
		if(tabHost.getCurrentTab() < radioButtons.length) {
			radioButtons[tabHost.getCurrentTab()].setChecked(true);
		}
	}


    /**
     * Adds to the running count without reading the DAO, so the badge updates straight away; a
     * later refreshMessageCount replaces the sum.
     */
    public void addUnreadCount(int count) {
        unreadMessageCount += count;
        updateMessageCountWarn();
    }

    public void updateMeCountWarn() {
		// Starts from the cached pending-invite count; with no cached MeData the earlier value is
		// kept.
		List<MeData> cache = DataCacheManager.getInstance(context).selectAll(MeData.class);
		if (cache != null && !cache.isEmpty()) {
			pendingInviteCount = cache.get(0).myInterviewInviteNew;
		}

		// One more is added when the invite-new state is 1 and the red-point preference is not
		// set. Example: cached count 0 plus that point gives 1, so the badge shows.
		if (InviteNewPopManager.getInstance().getInviteNewState() == 1
				&& !AppPrefs.getInstance(context).isInviteNewEntranceRedPoint()) {
			pendingInviteCount++;
		}

        if (pendingInviteCount > 0){
            if(meCountWarn != null){
				meCountWarn.setVisibility(View.VISIBLE);
            }
        } else {
            if(meCountWarn != null){
				meCountWarn.setVisibility(View.GONE);
            }
        }
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InterviewRecord record) {
		// Every InterviewRecord event shows the same network-lost hint.
		ToastFactory.showToast(context, "当前网络已断开，用户可随时主动挂断");

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InviteNewWarnEvent event) {
		updateMeCountWarn();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NewInviteMsgEvent event) {
		// A foreground invitation push: the Me tab's counts are fetched again for the badge.
		syncMeInfo();
	}


	private void showPermissionGuideIfNeeded(){
		// On first launch the guide dialog is shown once and the flag saved; on later launches the
		// permission task runs only if every permission is already granted, so the system prompt
		// is never shown again from here.
		if (!AppPrefs.getInstance(MainActivity.this)
				.isAppPermissionDialogShow()) {
			PermissionDialog permissionDialog = new PermissionDialog(MainActivity.this);
			// Accepting always goes through the permission task, which either starts setup or asks
			// for the permissions.
			permissionDialog.setPositiveListener(v -> phoneStateAndStorageTask());
			permissionDialog.setNegativeListener(v -> {
				// Declining still runs setup when the permissions are already granted; otherwise
				// it points to the system settings.
				if (EasyPermissions.hasPermissions(MainActivity.this, PERMISSIONS)) {
					phoneStateAndStorageTask();
				} else {
					showPermissionSettingsDialog();
				}
			});
			permissionDialog.show();
			AppPrefs.getInstance(MainActivity.this)
					.setAppPermissionDialogShow(true);
		} else if (EasyPermissions.hasPermissions(MainActivity.this, PERMISSIONS)) {
			phoneStateAndStorageTask();
		}
	}

	public void toggleMaskAnimation(){
		initAnimations();
		// The mask's visibility is the toggle state: visible means slide up and hide, otherwise
		// show the mask first so it covers the screen while the container slides down.
		if(maskView.getVisibility() == View.VISIBLE){
			//show --> hide
			positionContainer.clearAnimation();
			positionContainer.startAnimation(hideAnimation);
		} else {
			//hide --> show
			maskView.setVisibility(View.VISIBLE);
			positionContainer.clearAnimation();
			positionContainer.startAnimation(showAnimation);
		}
	}
}
