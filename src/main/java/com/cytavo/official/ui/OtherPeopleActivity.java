/*
 * Displays another user's profile and lets the viewer act on it: add them as a contact, open a
 * chat, block or unblock them, endorse their skill tags, rate their abilities, and share the
 * profile. getProfileDetail sends the profile request. Its callback parses the reply and sends the
 * result to mHandler. The MSG_ID_FIND_USER_SUCCESS case stores the bean in mProfileDetailBean and
 * builds every section from it: header, tags, ability pie chart, peer appraisals, HR job list, and
 * work and education history. Later actions read and change that bean together with the shared
 * fields isInBlack, otherUserID, ownerId and bmp. A reload is triggered by pull-to-refresh, the
 * retry page, the profile-change broadcast, a RefreshProfileEvent, or a successful evaluation
 * result.
 */
package com.cytavo.official.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.AbilityBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.EndorseTagRequestBean;
import com.cytavo.official.bean.EndorseTagResponseBean;
import com.cytavo.official.bean.ProfileDetailBean;
import com.cytavo.official.bean.ProfileJobsBean;
import com.cytavo.official.bean.SimpleAppraiseBean;
import com.cytavo.official.bean.SkillTagBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.cache.DeleteListener2;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.DelFriendEvent;
import com.cytavo.official.eventbus.InBlackEvent;
import com.cytavo.official.eventbus.RefreshProfileEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.umeng.UMUtil;
import com.cytavo.official.util.BitmapUtils;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.widget.AddFriendsAlertDialog;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableScrollView;
import com.cytavo.official.widget.tagview.TagListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 查看他人的个人档案
 **/
public class OtherPeopleActivity extends BaseNotificationActivity implements
        View.OnClickListener, DeleteListener2 {
    public static final String TAG = "OtherPeopleActivity";

    /**
     * 弹出对话框
     */
    private final int MSG_ID_SHOW_DIALOG = 2004;

    /**
     * Sent by mBroadcastReceiver after the profile-change broadcast. The handler answers by
     * reloading the profile with the loading dialog shown.
     */
    private final int UPDATA_USERINFO = 2005;

    /**
     * 更新用户信息（刷新档案）
     */
    private final int UPDATA_USER_OTHERINFO = 2655;
	/*
     * 更新用户信息失败
	 */

    private final int MSG_ID_UPDATE_INFO_FAILED = 2755;

    /**
     * 关闭加载对话框
     */
    private final int MSG_ID_DISMISS_DIALOG = 2007;

    /**
     * 查找用户消息
     */
    private final int MSG_ID_FIND_USER_SUCCESS = 2010;
    /**
     * Carries the toast text in msg.obj. The handler shows the error page only when no profile has
     * been shown yet.
     */
    private final int MSG_ID_FIND_USER_FAILED = 2011;
    /**
     * Results of friends_request. The success case turns the footer button into its pending state.
     * The failure case puts a toast message in msg.obj.
     */
    private final int MSG_ID_FRIENDS_REQUEST_SUCCESS = 2012;
    private final int MSG_ID_FRIENDS_REQUEST_FAILED = 2013;
    /**
     * Results of shieldHim. In both cases msg.obj holds the text that the handler shows as a
     * toast.
     */
    private final int MSG_ID_SHIELD_REQUEST_SUCESS = 2014;
    private final int MSG_ID_SHIELD_REQUEST_FAILED = 2015;
    /**
     * Posted when the add-contact request answers that the two users are already contacts. The
     * handler then swaps the add button for the chat button.
     */
    private final int MSG_ID_BE_FRIENDS = 2016;
    private final int MSG_ID_SHOW_BASE_INFO = 2017;
    private final int MSG_ID_SHOW_HR_POSITION = 2018;
    private final int MSG_ID_SHOW_SPECIALITY = 2019;
    private final int MSG_ID_SHOW_CONTACTS_EVALUATE = 2020;
    private final int MSG_ID_SHOW_WORK_EXP = 2021;
    private final int MSG_ID_SHOW_EDU_EXP = 2022;
    private final int MSG_ID_CLOSE_LOADING_DIALOG = 2023;
    private final int MSG_ID_CLOSE_LOADING_DIALOG3 = 20244;

    private Context mContext;
    private Preferences mPreferences;

    private LinearLayout ll_title_more;
    private ImageView iv_title_more;

    /**
     * position_layout is only looked up inside the success handler, and only when the profile
     * holds HR jobs. Until then it stays null.
     */
    private View position_layout, layout_foot, layout_chat, layout_friends;

    private RelativeLayout load_error_layout;
    private RelativeLayout layout_profile_header;

    private LinearLayout ll_position, work_exp_layout, edu_exp_layout,
            layout_edu_experience;
    private TextView tv_edu_exp_edit;
    /**
     * Both lists are replaced on each successful load. They point at the lists inside
     * mProfileDetailBean and are not copies of them.
     */
    private List<WorkAndEdu> workExperienceInfos, educationInfos;

    private LinearLayout layout_work_experience;
    private RelativeLayout layout_title, rl_base_info;

    private ImageView iv_bg_mask, iv_edit_about_me;

    private View about_me_iv;

    private TextView tv_work_exp_edit, tv_share;

    private PullableScrollView scrollView;

    private TextView mNameTitle, tv_chat, tv_location, tv_msg,
            tv_req_friends, tv_title, tv_title2, work_exp_position_name,
            tv_introduce_myself, tv_marks;

    private ImageView mImgAvatar, iv_friends, iv_chat, leftBtn;

    ImageView popView;

    private PullToRefreshLayout refresh_layout;
    /**
     * 返回
     */
    private LinearLayout ll_back;

    private RelativeLayout profile_layout;

    private TextView tv_education, tv_workExperience;

    private ImageView iv_education, iv_workExperience, iv_gender;
    private View empty_view;

    private TextView tv_gender;

    private AddFriendsAlertDialog mDialog;

    /**
     * Set by the profile-change broadcast and cleared by the next successful load. It decides
     * whether that load also writes the name and avatar into the stored user record.
     */
    private boolean isUpdateImg;

    /**
     * Null until the first successful load, which is why the contact, chat, share and tag-click
     * handlers check it first. Friend and befriend results change relationStatus on this object
     * directly, so later rendering sees the new relation.
     */
    private ProfileDetailBean mProfileDetailBean;
    private DatabaseCenter mDatabaseCenter;

    /**
     * Starts true and is overwritten on each successful parse. Server codes 1 and 3 set it to
     * true, codes 0 and 2 set it to false, and any other code keeps the previous value. A
     * successful shield call flips it, and a friend request or befriend result clears it.
     */
    private boolean isInBlack = true;
    /**
     * Parsed from the "other_user_id" string extra in init. If parsing fails, the field keeps its
     * previous value, which is 0 on a fresh activity.
     */
    private int otherUserID;
    /**
     * The signed-in user's id, read from the local database. It is compared as a string with
     * otherUserID + "" to detect that the profile is one's own.
     */
    private String mySelfUserID = "";
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    /**
     * The shield endpoint most recently chosen by shieldHim. The success handler reads it to tell
     * a block call from an unblock call.
     */
    String functionName = "";

    /**
     * The last avatar bitmap that finished loading. It is cropped and blurred again into
     * profile_layout on every layout pass and every re-render, so the background follows the
     * view's current size.
     */
    Bitmap bmp = null;

    /**
     * Lets the first render reset the title bar to transparent. Later renders leave whatever alpha
     * or background the scroll listener has set.
     */
    private boolean isFirstComing = true;

    // 技能TAG标签
    View layoutSkillTags;
    TagListView mTagListView;
    ImageView ivMore;
    TextView tvEdit;
    TextView tv_item_title;
    View layoutNoTags;
    TextView tvAddTag;

    // 能力评价，饼图
    View layoutAbility;

    // 同事/领导评价
    View layoutEvaluates;

    /**
     * Points at the tags list inside mProfileDetailBean. requestEndorseTag changes these entries
     * in place and then rebuilds the tag views from this list.
     */
    List<SkillTagBean> mSkillTags;

    private static final int PERSON_EVALUATE_REQUEST_CODE = 100;
    public static final int REQ_CODE_EDIT_TAG = 10001;

    /**
     * Kept equal to otherUserID. It is the owner sent with endorsement requests and the uid passed
     * to the ability rating screen.
     */
    int ownerId;

    boolean isExtended;
    int maxLine = 2;

    View tvNoAbility;
    TextView tv_ability_count, btn_add_ability;

    String[] abilityNames = {"团队意识", "学习能力", "意志力", "执行能力", "专业技能", "沟通能力", "管理能力", "创造能力"};

    /**
     * Slice i of the pie chart takes abilityColors[i], so the array covers eight slices, matching
     * the eight entries of abilityNames.
     */
    String[] abilityColors = {"#84cff6", "#71bb6d", "#a8e186", "#0ca9ee", "#f35a9e",
            "#e7ef57", "#f3c15a", "#f3995a"};

    ViewGroup layoutAbilityContainer;
    PieChartView mChartView;
    PieChartData data;

    ViewGroup layoutEvaluateContainer;
    TextView tv_evaluate_count;

    /**
     * Read from the "otherpeopleprofile_from_dashan" extra. When true, the back, add, message,
     * more and block actions each log an analytics event before acting.
     */
    boolean fromDashan;

    /**
     * The order matters. findView must run first because init writes to tv_introduce_myself and
     * starts the request whose results fill the views. initListener then attaches to views that
     * findView found, and the receiver is registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents the activity from being registered on the default EventBus twice.
        // onDestroy unregisters it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.layout_profile_other,
                getString(R.string.other_people_title));
        setTitleLayoutEnable(false);
        mContext = this;
        mPreferences = Preferences.getInstance(mContext);

        findView();
        init();
        initListener();
        registerReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent replaces the stored intent so that init reads the new extras. init then parses
        // the new user id and starts a fresh load, while the old content stays on screen until the
        // reply arrives.
        super.onNewIntent(intent);
        setIntent(intent);
        init();
    }

    @TargetApi(11)
    private void findView() {
        // The shared loader options show bg_no_logo for an empty URI, cache on disk and in memory,
        // and scale EXACTLY. They are reused for the avatar, company logos and appraiser avatars.
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        layout_foot = findViewById(R.id.layout_foot);

        leftBtn = (ImageView) findViewById(R.id.left_iv);
        layout_friends = findViewById(R.id.layout_friends);
        layout_chat = findViewById(R.id.layout_chat);
        iv_friends = (ImageView) findViewById(R.id.iv_friends);
        iv_chat = (ImageView) findViewById(R.id.iv_chat);
        tv_req_friends = (TextView) findViewById(R.id.tv_req_friends);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_share = (TextView) findViewById(R.id.tv_share);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        iv_bg_mask = (ImageView) findViewById(R.id.iv_bg_mask);
        rl_base_info = (RelativeLayout) findViewById(R.id.rl_base_info);
        load_error_layout = (RelativeLayout) findViewById(R.id.load_error_layout);
        layout_profile_header = (RelativeLayout) findViewById(R.id.profile_header);
        // These clicks all go to onClick. The retry page (load_error_layout) reloads with the
        // loading dialog.
        ll_back.setOnClickListener(this);
        layout_friends.setOnClickListener(this);
        layout_chat.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        load_error_layout.setOnClickListener(this);

        // The back button has its own listener so it can log the analytics event first. After that
        // it follows the same onBackPressed path as ll_back, which also sets RESULT_OK.
        findViewById(R.id.btnBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fromDashan) {
                            MobclickAgent.onEvent(
                                    mContext,
                                    mContext.getResources().getString(
                                            R.string.Dashan_profile_weave_off));
                        }
                        onBackPressed();
                    }
                });

        // 技能标签
        layoutSkillTags = findViewById(R.id.layout_skilltags);
        mTagListView = (TagListView) findViewById(R.id.tagview);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tv_item_title = (TextView) findViewById(R.id.tv_item_title);
        // The section title stays blank until updateSkillTagsViewLayout fills it with a
        // gender-based heading.
        tv_item_title.setText("");

        layoutNoTags = findViewById(R.id.layoutNoTags);
        layoutNoTags.setVisibility(View.GONE);

        tvAddTag = (TextView) findViewById(R.id.btn_add_tag);
        popView = (ImageView) findViewById(R.id.tips);

        layoutAbility = findViewById(R.id.layout_ability);
        tvNoAbility = findViewById(R.id.tvNoAbility);
        tv_ability_count = (TextView) findViewById(R.id.tv_ability_count);
        btn_add_ability = (TextView) findViewById(R.id.btn_add_ability);
        layoutAbilityContainer = (ViewGroup) findViewById(R.id.layoutAbilityContainer);

        layoutEvaluates = findViewById(R.id.layout_evaluates);
        tv_evaluate_count = (TextView) findViewById(R.id.tv_evaluate_count);
        layoutEvaluateContainer = (ViewGroup) findViewById(R.id.layoutEvaluateContainer);

        profile_layout = (RelativeLayout) findViewById(R.id.profile_layout);
        mImgAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mNameTitle = (TextView) findViewById(R.id.tv_name);
        // Clears any drawables that the layout puts beside the name.
        mNameTitle.setCompoundDrawables(null, null, null, null);

        tv_marks = (TextView) findViewById(R.id.tv_marks);

        iv_gender = (ImageView) findViewById(R.id.iv_gender);
        iv_workExperience = (ImageView) findViewById(R.id.iv_workExperience);
        iv_education = (ImageView) findViewById(R.id.iv_education);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_workExperience = (TextView) findViewById(R.id.tv_workExperience);
        tv_education = (TextView) findViewById(R.id.tv_education);
        tv_introduce_myself = (TextView) findViewById(R.id.tv_introduce_myself);

        iv_edit_about_me = (ImageView) findViewById(R.id.iv_edit_about_me);
        // The about-me edit icon and the two experience edit links are hidden on this screen. The
        // experience sections stay hidden until the success handler finds entries for them.
        iv_edit_about_me.setVisibility(View.GONE);

        empty_view = findViewById(R.id.empty_view);
        tv_msg = (TextView) findViewById(R.id.tv_msg);

        work_exp_layout = (LinearLayout) findViewById(R.id.work_exp_layout);
        work_exp_layout.setVisibility(View.GONE);
        edu_exp_layout = (LinearLayout) findViewById(R.id.edu_exp_layout);
        edu_exp_layout.setVisibility(View.GONE);

        refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        // The pull-to-refresh header gets a transparent background and a white indicator so it
        // shows over the blurred profile header.
        refresh_layout.setRefreshBackgroundColor(getResources().getColor(
                R.color.tran));
        refresh_layout.setRefreshColorWhite();

        scrollView = (PullableScrollView) findViewById(R.id.scrollView);

        tv_work_exp_edit = (TextView) findViewById(R.id.tv_work_exp_edit);
        tv_work_exp_edit.setVisibility(View.GONE);
        tv_edu_exp_edit = (TextView) findViewById(R.id.tv_edu_exp_edit);
        tv_edu_exp_edit.setVisibility(View.GONE);
        work_exp_position_name = (TextView) findViewById(R.id.work_exp_position_name);

        layout_work_experience = (LinearLayout) findViewById(R.id.layout_work_experience);
        layout_edu_experience = (LinearLayout) findViewById(R.id.layout_edu_experience);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.other_people_title);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setVisibility(View.GONE);
        ll_title_more = (LinearLayout) findViewById(R.id.ll_title_more);
        iv_title_more = (ImageView) findViewById(R.id.iv_title_more);
        iv_title_more
                .setBackgroundResource(R.drawable.topbar_more_selector);
        ll_title_more.setOnClickListener(this);

        // On API 11 and above, tv_title2 is kept visible and the scroll listener crossfades it
        // with tv_title using alpha. Below that, the listener toggles visibility instead.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            tv_title2.setVisibility(View.VISIBLE);
        }

        refresh_layout
                .setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                        // A pull refresh reloads without the loading dialog. The pull indicator
                        // itself is closed by refreshFinish in the success and failure cases of
                        // mHandler.
                        getProfileDetail(otherUserID, false);
                    }

                    @Override
                    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    }
                });

        scrollView.setOnScrollViewListener(new PullableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(
                    PullableScrollView paramObservableScrollView, int l, int t,
                    int oldl, int oldt) {
                // Opacity is the scroll offset divided by the title bar height. For example, with
                // a 120 px bar and t = 60, the bar and tv_title2 are at alpha 0.5 and tv_title is
                // at 0.5. From t = 120 onward the bar is opaque and only tv_title2 is visible.
                int scrollHeight = layout_title.getHeight();
                float alphaValue = (float) t / scrollHeight;
                // android 3.0
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    if (t >= scrollHeight) {
                        layout_title.setAlpha(1.0f);
                        tv_title.setAlpha(0.0f);
                        tv_title2.setAlpha(1.0f);
                    } else {
                        layout_title.setAlpha(alphaValue);
                        tv_title.setAlpha(1 - alphaValue);
                        tv_title2.setAlpha(alphaValue);
                    }
                } else { // android < 3.0
                    // API levels without View alpha get a hard switch at the same threshold: the
                    // title background color and the visibility of the two titles change together.
                    if (t >= scrollHeight) {
                        layout_title.setBackgroundColor(getResources().getColor(
                                R.color.title_bg));
                        tv_title.setVisibility(View.GONE);
                        tv_title2.setVisibility(View.VISIBLE);
                    } else {
                        layout_title.setBackgroundColor(getResources().getColor(
                                R.color.tran));
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title2.setVisibility(View.GONE);
                    }
                }

            }

        });
    }

    /**
     * Clicks on the contact, chat, share, retry and more buttons. Contact, chat and share do
     * nothing until a profile is loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;

            // tv_send is inside AddFriendsAlertDialog, which was given this activity as its click
            // listener. When the profile requires a postscript, text shorter than 5 characters
            // (for example "hi") shows a toast and returns with the dialog still open. Otherwise
            // the dialog closes and the request is sent.
            case R.id.tv_send:
                if (mDialog != null) {
                    String postScript = mDialog.getReasonText();
                    if (mProfileDetailBean.isNeedPostScript) {
                        if (postScript.length() < 5) {
                            ToastFactory.showToast(mContext, "附言长度应在5-50字");
                            return;
                        }
                    }
                    mDialog.dismiss();
                    friends_request(postScript);
                }
                break;

            case R.id.load_error_layout:
                getProfileDetail(otherUserID, true);
                break;
            case R.id.layout_friends:
                if (mProfileDetailBean != null) {
                    if (fromDashan) {
                        MobclickAgent.onEvent(
                                mContext,
                                mContext.getResources().getString(
                                        R.string.Dashan_profile_weave_addfriend));
                    }
                    // A new dialog is built on each click, so it always reflects the current
                    // isNeedPostScript flag of the loaded profile.
                    mDialog = new AddFriendsAlertDialog(mContext,
                            R.style.CustomListAlertDialog,
                            mProfileDetailBean.isNeedPostScript, this);
                    mDialog.show();
                }

                break;
            case R.id.layout_chat:
                if (mProfileDetailBean != null) {
                    if (fromDashan) {
                        MobclickAgent.onEvent(
                                mContext,
                                mContext.getResources().getString(
                                        R.string.Dashan_profile_weave_message));
                    }
                    // The chat screen receives the numeric user id under "uid".
                    Intent it = new Intent();
                    it.setClass(mContext, NewPrivateMessageChatUI.class);
                    it.putExtra("uid", otherUserID);
                    startActivity(it);
                }
                break;
            case R.id.tv_share:
                if (mProfileDetailBean != null) {
                    MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.count_of_share_profile));
                    share();
                }
                break;
            case R.id.ll_title_more:
                if (fromDashan) {
                    MobclickAgent.onEvent(
                            mContext,
                            mContext.getResources().getString(
                                    R.string.Dashan_profile_weave_more));
                }
                showListDialog();
                break;
        }
    }

    /**
     * Listens for the "change_profileinfo_Send" action. The receiver is unregistered in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_profileinfo_Send");
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void init() {
        // The signed-in user record is queried fresh on every init, including the one that
        // onNewIntent triggers.
        mDatabaseCenter = new DatabaseCenter(mContext);
        mySelfUserID = mDatabaseCenter.getUserControl().query().getUserId();
        try {
            // A missing extra reaches Integer.parseInt as null, which throws NumberFormatException
            // just like a non-numeric string. The exception is logged through CrashUtil and
            // otherUserID keeps its previous value. fromDashan is read before parsing, so it is
            // set even when parsing fails.
            String temp = getIntent().getStringExtra("other_user_id");
            fromDashan = getIntent().getBooleanExtra(
                    "otherpeopleprofile_from_dashan", false);
            otherUserID = Integer.parseInt(temp);
        } catch (final NumberFormatException e) {
            CrashUtil.saveCrashInfoToFile(e);
            e.printStackTrace();
        }
        ownerId = otherUserID;

        // The request is sent whatever the outcome of parsing, using the current otherUserID.
        getProfileDetail(otherUserID,true);
        // For example, mySelfUserID "123" and otherUserID 123 compare equal as strings, so the
        // about-me text stays clickable on one's own profile. For others it is made unclickable
        // and its hint is emptied.
        if (mySelfUserID != null && mySelfUserID.equals(otherUserID + "")) {
            // 自己
            tv_introduce_myself.setClickable(true);
        } else {
            // 他人
            tv_introduce_myself.setClickable(false);
            tv_introduce_myself.setHint("");
        }
    }


    /**
     * 设置用户信息界面UI
     *
     * @param  obj 用户信息
     */
    @TargetApi(11)
    private void setBaseUserInfoUI(ProfileDetailBean obj) {
        // A null bean leaves the screen unchanged.
        if (obj != null) {

            // The avatar URL is trimmed and used twice. displayImage fills the avatar view, and
            // loadImage fetches the bitmap again so it can be stored in bmp, cropped to
            // profile_layout's aspect ratio and blurred into that layout with the two fixed
            // factors.
            if (obj.avatarUrl != null
                    && !TextUtil.isEmpty(obj.avatarUrl.trim())) {
                mImageLoader.displayImage(obj.avatarUrl.trim(), mImgAvatar,
                        mOptions);
                mImageLoader.loadImage(obj.avatarUrl.trim(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            bmp = loadedImage;
                            Bitmap bmpCroped = BitmapUtils.cropToViewAspect(bmp, profile_layout);
                            if (bmpCroped != null) {
                                BitmapUtils.blurIntoView(mContext, bmpCroped, profile_layout, 6f, 4f);
                            }
                        }
                    }
                });
            } else {
                // Without an avatar URL, gender 1 or 2 picks a default avatar. Any other gender
                // leaves the image view as it is.
                if (obj.gender == 1) {
                    mImgAvatar.setImageResource(R.drawable.icon_avatar_male);
                } else if (obj.gender == 2) {
                    mImgAvatar.setImageResource(R.drawable.icon_avatar_female);
                }
            }

            // The page title uses the female form only for gender 2. Gender 1, 0 and unknown
            // values use the male form.
            if (obj.gender == 1) {
                tv_title.setText("他的档案");
            } else if (obj.gender == 2) {
                tv_title.setText("她的档案");
            } else {
                tv_title.setText("他的档案");
            }

            mNameTitle.setText(obj.name);
            tv_title2.setText(obj.name + "的档案");
            // The marks line joins the non-empty parts with " | ". For example, corp "A", position
            // "B", identity 1 and industry "C" give "A | B | C". An empty corp with position "B"
            // gives " | B".
            StringBuffer buf = new StringBuffer();
            if (!TextUtil.isEmpty(obj.schoolOrCorp)) {
                buf.append(obj.schoolOrCorp);
            }
            if (!TextUtil.isEmpty(obj.majorOrPosition)) {
                buf.append(" | " + obj.majorOrPosition);
            }

            if (obj.identity == 1 && !TextUtil.isEmpty(obj.positionIndustryName)) {
                buf.append(" | " + obj.positionIndustryName);
            }
            tv_marks.setText(buf.toString());

            // An empty about-me text is hidden. Otherwise the padding is applied after the
            // background change, because setting a background can replace the view's padding.
            if (TextUtil.isEmpty(obj.aboutMe)) {
                tv_introduce_myself
                        .setBackgroundResource(R.drawable.bg_introduces_empty);
                tv_introduce_myself.setText("");
                tv_introduce_myself.setVisibility(View.GONE);
            } else {
                tv_introduce_myself
                        .setBackgroundResource(R.drawable.bg_introduces_normal);
                tv_introduce_myself.setPadding(DensityUtil.dip2px(mContext, 12),
                        DensityUtil.dip2px(mContext, 18),
                        DensityUtil.dip2px(mContext, 12),
                        DensityUtil.dip2px(mContext, 18));
                tv_introduce_myself.setText(obj.aboutMe);
                tv_introduce_myself.setVisibility(View.VISIBLE);
            }

            // Gender 0 shows the unknown label. Values other than 0, 1 and 2 leave the previous
            // text and icon.
            if (obj.gender == 1) {
                tv_gender.setText("男");
                iv_gender.setImageResource(R.drawable.icon_male2);
            } else if (obj.gender == 2) {
                tv_gender.setText("女");
                iv_gender.setImageResource(R.drawable.icon_female2);
            } else if (obj.gender == 0) { // 该用户没有性别
                tv_gender.setText("未知");
            }
            tv_location.setText(obj.cityName);
            // Identity 1 shows work years in place of education. For example, workYears 10 shows
            // the "8 years and above" text, 0 shows "under 1 year", and 3 shows "3年经验". Identity 0
            // shows the degree text instead, and other identities change neither row.
            if (obj.identity == 1) {
                if (obj.workYears >= 8) {
                    tv_workExperience.setText("8年及以上经验");
                } else if (obj.workYears == 0) {
                    tv_workExperience.setText("1年以下经验");
                } else {
                    tv_workExperience.setText(obj.workYears + "年经验");
                }

                iv_workExperience.setVisibility(View.VISIBLE);
                tv_workExperience.setVisibility(View.VISIBLE);
                iv_education.setVisibility(View.GONE);
                tv_education.setVisibility(View.GONE);
            } else if (obj.identity == 0) {
                tv_education.setText(obj.degree);
                iv_workExperience.setVisibility(View.GONE);
                tv_workExperience.setVisibility(View.GONE);
                iv_education.setVisibility(View.VISIBLE);
                tv_education.setVisibility(View.VISIBLE);
            }

            // Re-blurs from the bitmap cached by the previous load, so a refresh keeps its
            // background before the new avatar arrives.
            if (bmp != null) {
                Bitmap bmpCroped = BitmapUtils.cropToViewAspect(bmp, profile_layout);
                if (bmpCroped != null) {
                    BitmapUtils.blurIntoView(mContext, bmpCroped, profile_layout, 6f, 4f);
                }
            }


            // The footer is hidden only for contacts (relationStatus 3) with whom talk is not
            // allowed. In every other case it is shown.
            if (obj.relationStatus == 3 && !obj.isTalk) {
                layout_foot.setVisibility(View.GONE);
            } else {
                layout_foot.setVisibility(View.VISIBLE);
            }
            // This method only hides the chat button. The MSG_ID_BE_FRIENDS case is where it is
            // made visible again.
            if (!obj.isTalk) {
                layout_chat.setVisibility(View.GONE);
            }

            // Status 1 (request pending) disables the add button and shows the waiting text in
            // gray. Status 3 removes the add button. Status 0 and other values keep the layout
            // defaults.
            switch (obj.relationStatus) {
                case 1:
                    layout_friends.setEnabled(false);
                    iv_friends.setVisibility(View.GONE);
                    tv_req_friends.setText("等待对方确认");
                    tv_req_friends.setTextColor(getResources().getColor(
                            R.color.footer_text_gray));
                    break;
                case 3:
                    layout_friends.setVisibility(View.GONE);
                    break;
                case 0:
                    // 暂不处理，默认
                    break;
            }

            // A profile closed to strangers shows empty_view with the message. isInBlack codes 2
            // and 3 also hide the footer. Otherwise a pending request (status 1) gets the same
            // waiting state as above.
            if (!obj.isShowProfile) {
                tv_msg.setText("抱歉，" + obj.name + "的档案暂不对陌生人公开");
                empty_view.setVisibility(View.VISIBLE);

                if (obj.isInBlack == 2 || obj.isInBlack == 3) {

                    layout_foot.setVisibility(View.GONE);
                } else {
                    if (obj.relationStatus == 1) {
                        layout_friends.setEnabled(false);
                        iv_friends.setVisibility(View.GONE);
                        tv_req_friends.setText("等待对方确认");
                        tv_req_friends.setTextColor(getResources().getColor(R.color.footer_text_gray));
                    }
                }
            }
            // Only the first render resets the title bar. A refresh does not undo the fade that
            // the scroll listener has applied.
            if (isFirstComing) {
                isFirstComing = false;
                if (Build.VERSION.SDK_INT >= 11) {
                    layout_title.setAlpha(0f);
                } else {
                    layout_title.setBackgroundColor(getResources().getColor(
                            R.color.tran));
                }
            }
            // The more menu and the header appear only once a profile has been shown. This also
            // means showListDialog is only reachable after a load.
            ll_title_more.setVisibility(View.VISIBLE);
            layout_profile_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showLoading is false for pull-to-refresh, whose own indicator stands in for the dialog.
     */
    private void getProfileDetail(int uid, boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }

        // Only hostId is set for this call. desUid and postScript keep their default values in the
        // request bean.
        OtherPersonBean mPersonBean = new OtherPersonBean();
        mPersonBean.hostId = uid;

        NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.GET_PROFILE_HOME,
                JsonUtil.toJson(mPersonBean), new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                        mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
                                getString(R.string.dlg_msg_loading)).sendToTarget();
                    }

                    @Override
                    public void interpret(String json) {
                        // interpret runs in the network layer's callback. Every UI change goes
                        // through mHandler, which was created on the main thread when the activity
                        // was built; the loaded profile is kept there too.
                        ProfileDetailBean bean = JsonUtil.parseProfileDetail(mContext, json);
                        // Code 0 is success. isInBlack is updated here, before the bean reaches
                        // the handler, so the menu label matches the server's state.
                        if (bean.getCode() == 0) {
                            switch (bean.isInBlack) {
                                case 0:
                                    isInBlack = false;
                                    break;
                                case 1:
                                    isInBlack = true;
                                    break;
                                case 2:
                                    isInBlack = false;
                                    break;
                                case 3:
                                    isInBlack = true;
                                    break;
                            }
                            mHandler.obtainMessage(MSG_ID_FIND_USER_SUCCESS, bean)
                                    .sendToTarget();
                        } else {
                            // On a non-zero code the reply is parsed a second time as a user bean,
                            // only to read its message for the toast.
                            mHandler.obtainMessage(MSG_ID_FIND_USER_FAILED,
                                    JsonUtil.parseUser(json).getMsg()).sendToTarget();
                        }
                    }

                    @Override
                    public void cancelProgress() {

                    }

                    @Override
                    public void networkException(NetworkException networkException) {
                        // Both network failures go through the same failure case, differing only
                        // in the toast text.
                        mHandler.obtainMessage(MSG_ID_FIND_USER_FAILED,
                                getString(R.string.network_error))
                                .sendToTarget();
                    }

                    @Override
                    public void noNetwork() {

                        mHandler.obtainMessage(MSG_ID_FIND_USER_FAILED,
                                getString(R.string.network_null))
                                .sendToTarget();
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus and then unregisters the receiver that registerReceiver added
        // through mContext, which is this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Every reply and broadcast is turned into a message for this handler, so all rendering
     * happens in one place. Ids without a case fall to default, and super.handleMessage runs after
     * every case.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATA_USERINFO:
                    getProfileDetail(otherUserID,true);
                    break;
                // The success path first records the bean and clears loading and error states. It
                // then optionally syncs the local user, renders the header, builds tags, abilities
                // and appraisals, and finally rebuilds the HR jobs and the two experience lists.
                case MSG_ID_FIND_USER_SUCCESS:
                    mProfileDetailBean = (ProfileDetailBean) msg.obj;
                    // A successful load replaces the error page and finishes the pull-to-refresh
                    // as SUCCEED.
                    if (load_error_layout.getVisibility() == View.VISIBLE) {
                        load_error_layout.setVisibility(View.GONE);
                    }
                    profile_layout.setVisibility(View.VISIBLE);
                    closeLoadingDialog();
                    if (refresh_layout != null) {
                        refresh_layout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    if (isUpdateImg) {
                        isUpdateImg = false;
                        // Only one's own profile is the signed-in user; another person's name and
                        // avatar are not stored nor sent to the menu.
                        if (mySelfUserID != null && mySelfUserID.equals(otherUserID + "")) {
                            // This local DatabaseCenter shadows the field. The stored user gets
                            // the loaded avatar URL and name, and the updated User is broadcast
                            // with the "com.cytavo.offical.change_userinfo" action so other
                            // screens can refresh.
                            DatabaseCenter mDatabaseCenter = new DatabaseCenter(mContext);
                            User changeMenuInfo = mDatabaseCenter.getUserControl().query();
                            changeMenuInfo.setAvatarUrl(mProfileDetailBean.avatarUrl);
                            changeMenuInfo.setAvatar(mProfileDetailBean.avatarUrl);
                            changeMenuInfo.setUserName(mProfileDetailBean.name);
                            mDatabaseCenter.getUserControl().update(changeMenuInfo, changeMenuInfo.getUserId());
                            Intent intenta = new Intent();
                            intenta.setAction("com.cytavo.offical.change_userinfo");
                            intenta.putExtra("changeMenuInfo", changeMenuInfo);
                            mContext.sendBroadcast(intenta);
                        }
                    }
                    setBaseUserInfoUI(mProfileDetailBean);

                    if (mProfileDetailBean != null) {
                        mSkillTags = mProfileDetailBean.tags;
                        // When tags exist, the no-tags view is hidden. When they don't, it keeps
                        // the GONE state set in findView, and updateSkillTagsViewLayout hides the
                        // whole tag section.
                        if (mSkillTags != null && mSkillTags.size() > 0) {
                            layoutNoTags.setVisibility(View.GONE);

                        }

                        ownerId = otherUserID;
                        // The listener reads mProfileDetailBean when clicked, so after a refresh
                        // it opens the newest avatar URL. The value 3 is passed as the browser's
                        // image value type.
                        mImgAvatar.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext,
                                        ImageBrowserActivity.class);
                                intent.putExtra("intent_image_value_type", 3);
                                intent.putExtra("intent_image_value", mProfileDetailBean.avatarUrl);
                                startActivity(intent);
                            }
                        });

                        // 更新技能标签
                        updateSkillTagsViewLayout();
                        // 更新能力评价
                        updateAbilityLayouts(
                                mProfileDetailBean.evaluateScores,
                                mProfileDetailBean.scorePercents,
                                mProfileDetailBean.peopleCount,
                                mProfileDetailBean.hasComment);
                        // 更新同事/领导评价
                        updateEvaluateLayouts(mProfileDetailBean.appraise,
                                mProfileDetailBean.appraiseCount);
                    }

                    /**
                     * 职位信息
                     */
                    if (mProfileDetailBean != null && mProfileDetailBean.isHr && mProfileDetailBean.jobList != null && !mProfileDetailBean.jobList.isEmpty()) {
                        // Shown only for an HR profile with at least one job. The container is
                        // cleared first so that a refresh does not duplicate rows.
                        position_layout = findViewById(R.id.position_layout);
                        position_layout.setVisibility(View.VISIBLE);
                        ll_position = (LinearLayout) findViewById(R.id.ll_position);
                        ll_position.removeAllViews();
                        for (int i = 0; i < mProfileDetailBean.jobList.size(); i++) {
                            ProfileJobsBean item = mProfileDetailBean.jobList.get(i);
                            View item_position = getLayoutInflater().inflate(R.layout.item_profile_hr_position, null);
                            TextView tv_position_name = (TextView) item_position.findViewById(R.id.tv_position_name);
                            TextView tv_salary = (TextView) item_position.findViewById(R.id.tv_salary);
                            TextView tv_city = (TextView) item_position.findViewById(R.id.tv_city);
                            TextView tv_work_exp = (TextView) item_position.findViewById(R.id.tv_work_exp);
                            View hr_position_item_divider_line = item_position.findViewById(R.id.hr_position_item_divider_line);
                            // Every job gets a row. The last row's divider is hidden only when
                            // there are fewer than 5 jobs. For example, 3 jobs hide the third
                            // divider, while 6 jobs keep all six dividers because a "view all
                            // jobs" row follows.
                            if (mProfileDetailBean.jobList.size() < 5 && i == (mProfileDetailBean.jobList.size() - 1)) {
                                hr_position_item_divider_line.setVisibility(View.GONE);
                            }
                            tv_position_name.setText(item.name);
                            tv_salary.setText(item.salary);
                            // Only the first city of a job is shown. An empty experience field
                            // shows the "no experience required" text.
                            if (item.jobCities != null && !item.jobCities.isEmpty()) {
                                tv_city.setText(item.jobCities.get(0));
                            }
                            if (!TextUtil.isEmpty(item.experience)) {
                                tv_work_exp.setText(item.experience);
                            } else {
                                tv_work_exp.setText("不限工作经验");
                            }
                            ll_position.addView(item_position);
                            // The job id is kept as the row's tag, and the click opens the job
                            // detail with it as a string extra "jid".
                            item_position.setTag(item.jid);
                            item_position.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = new Intent(mContext, GoudaJobInfoUI.class);
                                    in.putExtra("jid", v.getTag().toString());
                                    startActivity(in);
                                }
                            });
                        }
                        // With five or more jobs, a final row opens HrJobsActivity for this user.
                        if (mProfileDetailBean != null && mProfileDetailBean.jobList != null && mProfileDetailBean.jobList.size() >= 5) {
                            View view_profile_add_new = getLayoutInflater().inflate(R.layout.layout_profile_add_new, null);
                            ImageView iv_add_new = (ImageView) view_profile_add_new.findViewById(R.id.iv_add_new);
                            TextView tv_add_new = (TextView) view_profile_add_new.findViewById(R.id.tv_add_new);
                            iv_add_new.setImageResource(R.drawable.icon_joblist);
                            tv_add_new.setText("查看全部职位");
                            view_profile_add_new.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent i = new Intent(mContext, HrJobsActivity.class);
                                    i.putExtra("uid", otherUserID);
                                    startActivity(i);
                                }
                            });
                            ll_position.addView(view_profile_add_new);
                        }
                    }

                    /**
                     * 工作经历
                     */
                    workExperienceInfos = mProfileDetailBean.workExperience;
                    // A non-empty list makes the section visible and rebuilds its rows from
                    // scratch.
                    if (workExperienceInfos != null
                            && workExperienceInfos.size() != 0) {
                        work_exp_layout.setVisibility(View.VISIBLE);
                        layout_work_experience.removeAllViews();

                        for (int i = 0; i < workExperienceInfos.size(); i++) {
                            View profile_work_exp_item = getLayoutInflater()
                                    .inflate(
                                            R.layout.layout_profile_work_exp_item,
                                            null);
                            TextView tv_time = (TextView) profile_work_exp_item
                                    .findViewById(R.id.tv_time);
                            ImageView iv_job_category = (ImageView) profile_work_exp_item
                                    .findViewById(R.id.iv_job_category);
                            ImageView iv_logo = (ImageView) profile_work_exp_item
                                    .findViewById(R.id.iv_logo);
                            TextView work_exp_position_name = (TextView) profile_work_exp_item
                                    .findViewById(R.id.work_exp_position_name);
                            TextView tv_company_name = (TextView) profile_work_exp_item
                                    .findViewById(R.id.tv_company_name);
                            TextView tv_work_exp = (TextView) profile_work_exp_item
                                    .findViewById(R.id.tv_work_exp);
                            ImageView iv_comment_count = (ImageView) profile_work_exp_item
                                    .findViewById(R.id.iv_comment_count);
                            TextView tv_comment_count = (TextView) profile_work_exp_item
                                    .findViewById(R.id.tv_comment_count);
                            TextView tv_comment = (TextView) profile_work_exp_item
                                    .findViewById(R.id.tv_comment);
                            TextView tv_commented = (TextView) profile_work_exp_item
                                    .findViewById(R.id.tv_commented);
                            View work_exp_item_divider_line = profile_work_exp_item
                                    .findViewById(R.id.work_exp_item_divider_line);
                            // Only the last row loses its bottom divider.
                            if (i == workExperienceInfos.size() - 1) {
                                work_exp_item_divider_line
                                        .setVisibility(View.GONE);
                            }
                            final WorkAndEdu work = workExperienceInfos.get(i);
                            // Start and end dates are formatted as year-month. An end date at or
                            // past the cutoff constant shows the start date followed by the "to
                            // now" string. Otherwise the text is "start至end".
                            String startDate = TimeTools.parseTime(mContext,
                                    work.startDate, "yyyy-MM");
                            String endDate = TimeTools.parseTime(mContext,
                                    work.endDate, "yyyy-MM");
                            // 结束时间不早于2030年视为至今
                            if (work.endDate >= 1893427200000L) {
                                tv_time.setText(startDate
                                        + mContext.getString(R.string.date_now));
                            } else {
                                tv_time.setText(startDate + "至" + endDate);
                            }

                            // Only jobKind 3 shows the category icon.
                            if (work.jobKind == 3) {
                                iv_job_category.setVisibility(View.VISIBLE);
                            } else {
                                iv_job_category.setVisibility(View.GONE);
                            }
                            mImageLoader.displayImage(work.corpLogo, iv_logo,
                                    mOptions);
                            work_exp_position_name.setText(work.position);
                            tv_company_name.setText(work.corpName);
                            tv_work_exp.setText(work.descr);
                            // The check runs on the TextView's text rather than on descr, so a
                            // null description, which TextView shows as empty, also hides the row.
                            if (TextUtil.isEmpty(tv_work_exp.getText()
                                    .toString())) {
                                tv_work_exp.setVisibility(View.GONE);
                            } else {
                                tv_work_exp.setVisibility(View.VISIBLE);
                            }

                            // A zero count shows the "not yet rated" icon and hint color.
                            // Otherwise the text reads, for example, "已有4人评价" for a count of 4.
                            if (work.appraiseCount == 0) {
                                iv_comment_count
                                        .setBackgroundResource(R.drawable.icon_comment_none);
                                tv_comment_count.setTextColor(getResources()
                                        .getColor(R.color.text_color_hint));
                                tv_comment_count.setText("尚未有人评价");
                            } else {
                                iv_comment_count
                                        .setBackgroundResource(R.drawable.icon_comment);
                                tv_comment_count.setTextColor(getResources()
                                        .getColor(R.color.title_bg));
                                tv_comment_count.setText("已有"+ work.appraiseCount + "人评价");
                            }

                            // The rate and already-rated labels are switched only for contacts
                            // (status 3). For anyone else they keep the visibility from the item
                            // layout.
                            if (mProfileDetailBean != null) {
                                if (mProfileDetailBean.relationStatus == 3) {
                                    if (work.hasAppraised) {
                                        tv_commented.setVisibility(View.VISIBLE);
                                        tv_comment.setVisibility(View.GONE);
                                    } else {
                                        tv_comment.setVisibility(View.VISIBLE);
                                        tv_commented.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // Work entries open the evaluation screen with expType 1. The result
                            // code returns to onActivityResult, which reloads the profile on
                            // RESULT_OK so the new count shows.
                            tv_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext,
                                            PersonEvaluateActivity.class);
                                    intent.putExtra("name", mProfileDetailBean.name);
                                    intent.putExtra("company", work.corpName);
                                    intent.putExtra("position", work.position);
                                    intent.putExtra("expId", work.id);
                                    intent.putExtra("expType", 1);
                                    intent.putExtra("whichActivity",
                                            "OtherPeopleActivity");
                                    intent.putExtra("gender", mProfileDetailBean.gender);
                                    startActivityForResult(
                                            intent,
                                            PERSON_EVALUATE_REQUEST_CODE);
                                }
                            });
                            // The WorkAndEdu object is stored on the row so the click handler can
                            // pass it to the detail screen, together with fromActivity 2, expType
                            // 1 and this user's id.
                            profile_work_exp_item.setTag(work);
                            profile_work_exp_item
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            WorkAndEdu bean = (WorkAndEdu) v
                                                    .getTag();
                                            if (bean != null) {
                                                Intent in = new Intent(
                                                        mContext,
                                                        JingLiDetailUI.class);
                                                in.putExtra("fromActivity", 2);
                                                in.putExtra("WorkAndEdu", bean);
                                                in.putExtra("otherUid",
                                                        otherUserID);
                                                in.putExtra("expType", 1);
                                                startActivity(in);
                                            }
                                        }
                                    });
                            layout_work_experience
                                    .addView(profile_work_exp_item);
                        }
                    }

                    /**
                     * 教育经历
                     */
                    educationInfos = mProfileDetailBean.eduExperience;
                    // Same rebuild pattern as the work list, using the education item layout.
                    if (educationInfos != null && educationInfos.size() != 0) {
                        edu_exp_layout.setVisibility(View.VISIBLE);
                        layout_edu_experience.removeAllViews();
                        for (int i = 0; i < educationInfos.size(); i++) {
                            View profile_edu_exp_item = getLayoutInflater()
                                    .inflate(
                                            R.layout.layout_profile_edu_exp_item,
                                            null);
                            TextView tv_edu_time = (TextView) profile_edu_exp_item
                                    .findViewById(R.id.tv_time);
                            TextView tv_edu_exp_major_name_and_degree = (TextView) profile_edu_exp_item
                                    .findViewById(R.id.tv_edu_exp_major_name_and_degree);
                            TextView tv_school = (TextView) profile_edu_exp_item
                                    .findViewById(R.id.tv_school);
                            TextView tv_edu_description = (TextView) profile_edu_exp_item
                                    .findViewById(R.id.tv_edu_description);
                            ImageView iv_edu_comment_count = (ImageView) profile_edu_exp_item
                                    .findViewById(R.id.iv_comment_count);
                            TextView tv_edu_comment_count = (TextView) profile_edu_exp_item
                                    .findViewById(R.id.tv_comment_count);
                            TextView tv_comment = (TextView) profile_edu_exp_item
                                    .findViewById(R.id.tv_comment);
                            TextView tv_commented = (TextView) profile_edu_exp_item
                                    .findViewById(R.id.tv_commented);

                            // Education descriptions are limited to two lines and cut with an
                            // ellipsis at the end.
                            tv_edu_description.setMaxLines(2);
                            tv_edu_description
                                    .setEllipsize(TextUtils.TruncateAt.END);

                            View edu_exp_item_divider_line = profile_edu_exp_item
                                    .findViewById(R.id.edu_exp_item_divider_line);
                            if (i == educationInfos.size() - 1) {
                                edu_exp_item_divider_line
                                        .setVisibility(View.GONE);
                            }
                            final WorkAndEdu edu = educationInfos.get(i);
                            String eduStartDate = TimeTools.parseTime(
                                    mContext, edu.startDate, "yyyy-MM");
                            String eduEndDate = TimeTools.parseTime(mContext,
                                    edu.endDate, "yyyy-MM");
                            // Uses the same ongoing-date cutoff and year-month format as the work
                            // rows.
                            if (edu.endDate >= 1893427200000L) {
                                tv_edu_time.setText(eduStartDate
                                        + mContext.getString(R.string.date_now));
                            } else {
                                tv_edu_time
                                        .setText(eduStartDate + "至" + eduEndDate);
                            }
                            tv_school.setText(edu.schoolName);
                            // Major and degree are joined with " | " without checks for empty
                            // values, unlike the marks line in the header.
                            tv_edu_exp_major_name_and_degree
                                    .setText(edu.majorName + " | "
                                            + edu.degreeName);
                            tv_edu_description.setText(edu.majorDesrc);
                            if (TextUtil.isEmpty(tv_edu_description.getText()
                                    .toString())) {
                                tv_edu_description.setVisibility(View.GONE);
                            } else {
                                tv_edu_description.setVisibility(View.VISIBLE);
                            }

                            if (edu.appraiseCount == 0) {
                                iv_edu_comment_count
                                        .setBackgroundResource(R.drawable.icon_comment_none);
                                tv_edu_comment_count.setTextColor(getResources()
                                        .getColor(R.color.text_color_hint));
                                tv_edu_comment_count.setText("尚未有人评价");
                            } else {
                                iv_edu_comment_count
                                        .setBackgroundResource(R.drawable.icon_comment);
                                tv_edu_comment_count.setTextColor(getResources()
                                        .getColor(R.color.title_bg));
                                tv_edu_comment_count.setText("已有"
                                        + edu.appraiseCount + "人评价");
                            }
                            if (mProfileDetailBean != null) {
                                if (mProfileDetailBean.relationStatus == 3) {
                                    if (edu.hasAppraised) {
                                        tv_commented.setVisibility(View.VISIBLE);
                                        tv_comment.setVisibility(View.GONE);
                                    } else {
                                        tv_comment.setVisibility(View.VISIBLE);
                                        tv_commented.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Education entries open the evaluation screen with expType 0 and the
                            // school and major in place of company and position.
                            tv_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext,
                                            PersonEvaluateActivity.class);
                                    intent.putExtra("name",
                                            mProfileDetailBean.name);
                                    intent.putExtra("school",
                                            edu.schoolName);
                                    intent.putExtra("major", edu.majorName);
                                    intent.putExtra("expId", edu.id);
                                    intent.putExtra("expType", 0);
                                    intent.putExtra("whichActivity",
                                            "OtherPeopleActivity");
                                    intent.putExtra("gender", mProfileDetailBean.gender);
                                    startActivityForResult(
                                            intent,
                                            PERSON_EVALUATE_REQUEST_CODE);
                                }
                            });
                            // The detail screen receives the entry with expType 0, so it can tell
                            // education from work.
                            profile_edu_exp_item.setTag(edu);
                            profile_edu_exp_item
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            WorkAndEdu bean = (WorkAndEdu) v
                                                    .getTag();
                                            if (bean != null) {
                                                Intent in = new Intent(
                                                        mContext,
                                                        JingLiDetailUI.class);
                                                in.putExtra("WorkAndEdu", bean);
                                                in.putExtra("expType", 0);
                                                in.putExtra("fromActivity", 2);
                                                in.putExtra("otherUid",
                                                        otherUserID);
                                                startActivity(in);
                                            }
                                        }
                                    });
                            layout_edu_experience
                                    .addView(profile_edu_exp_item);
                        }
                    }
                    break;
                // After a failure the error page appears only if no profile is visible yet. A
                // failed pull refresh keeps the old content and just shows the toast and a FAIL
                // indicator.
                case MSG_ID_FIND_USER_FAILED:
                    closeLoadingDialog();
                    if (profile_layout.getVisibility() != View.VISIBLE) {
                        load_error_layout.setVisibility(View.VISIBLE);
                    }
                    if (refresh_layout != null) {
                        refresh_layout.refreshFinish(PullToRefreshLayout.FAIL);
                    }

                    ToastFactory.showToast(mContext, (String) msg.obj);
                    break;
                case MSG_ID_FRIENDS_REQUEST_SUCCESS:
                    // Sending a contact request clears a block. Other screens learn this through
                    // an InBlackEvent carrying the person's summary.
                    if (isInBlack) {
                        isInBlack = false;
                        if (mProfileDetailBean != null) {
                            InBlackEvent event = new InBlackEvent();
                            event.isInBlack = isInBlack;
                            event.friendContent.avatar = mProfileDetailBean.avatarUrl;
                            event.friendContent.corpName = mProfileDetailBean.schoolOrCorp;
                            event.friendContent.positionName = mProfileDetailBean.majorOrPosition;
                            event.friendContent.name = mProfileDetailBean.name;
                            event.friendContent.uid = otherUserID;
                            event.friendContent.identity = mProfileDetailBean.identity;
                            EventBus.getDefault().post(event);
                        }
                    }
                    // The add button switches to the pending state, and the local relationStatus
                    // becomes 1 so that a later block result does not re-enable it.
                    layout_friends.setEnabled(false);
                    iv_friends.setVisibility(View.GONE);
                    tv_req_friends.setText("等待对方确认");
                    mProfileDetailBean.relationStatus = 1;
                    tv_req_friends.setTextColor(getResources().getColor(R.color.footer_text_gray));
                    break;
                // An empty message falls back to the generic "add friend failed" toast.
                case MSG_ID_FRIENDS_REQUEST_FAILED:
                    String updateError = (String) msg.obj;
                    if (TextUtil.isEmpty(updateError)) {
                        ToastFactory.showToast(mContext, "添加好友失败");
                    } else {
                        ToastFactory.showToast(mContext, updateError);
                    }

                    break;
                case MSG_ID_SHIELD_REQUEST_SUCESS:
                    ToastFactory.showToast(mContext, msg.obj.toString());
                    // The flag flips because the call always toggles the current state. Every
                    // success posts an InBlackEvent, and becoming blocked also posts
                    // DelFriendEvent for this uid.
                    isInBlack = !isInBlack;
                    if (mProfileDetailBean != null) {
                        InBlackEvent event = new InBlackEvent();
                        event.isInBlack = isInBlack;
                        event.friendContent.avatar = mProfileDetailBean.avatarUrl;
                        event.friendContent.corpName = mProfileDetailBean.schoolOrCorp;
                        event.friendContent.positionName = mProfileDetailBean.majorOrPosition;
                        event.friendContent.name = mProfileDetailBean.name;
                        event.friendContent.uid = otherUserID;
                        event.friendContent.identity = mProfileDetailBean.identity;
                        EventBus.getDefault().post(event);
                    }

                    if (isInBlack) {
                        DelFriendEvent friendEvent = new DelFriendEvent();
                        friendEvent.uid = otherUserID;
                        EventBus.getDefault().post(friendEvent);
                    }
                    // After a block (SHIELD), the add button is shown and enabled again with white
                    // text, unless a request is pending. For example, a blocked contact with
                    // status 3 gets the button back.
                    if (functionName.equals(APIProtocol.SHIELD)
                            && mProfileDetailBean.relationStatus != 1) {
                        layout_friends.setVisibility(View.VISIBLE);
                        layout_friends.setEnabled(true);
                        tv_req_friends.setText("结为联系人");
                        tv_req_friends
                                .setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
                case MSG_ID_SHIELD_REQUEST_FAILED:
                    ToastFactory.showToast(mContext, msg.obj.toString());
                    break;
                case MSG_ID_BE_FRIENDS:
                    layout_friends.setVisibility(View.GONE);
                    layout_chat.setVisibility(View.VISIBLE);
                    // Already being contacts sets status 3 locally and also clears any block,
                    // posting the same InBlackEvent as a new request does.
                    mProfileDetailBean.relationStatus = 3;
                    if (isInBlack) {
                        isInBlack = false;
                        if (mProfileDetailBean != null) {
                            InBlackEvent event = new InBlackEvent();
                            event.isInBlack = isInBlack;
                            event.friendContent.avatar = mProfileDetailBean.avatarUrl;
                            event.friendContent.corpName = mProfileDetailBean.schoolOrCorp;
                            event.friendContent.positionName = mProfileDetailBean.majorOrPosition;
                            event.friendContent.name = mProfileDetailBean.name;
                            event.friendContent.uid = otherUserID;
                            event.friendContent.identity = mProfileDetailBean.identity;
                            EventBus.getDefault().post(event);
                        }
                    }
                    break;
                case UPDATA_USER_OTHERINFO:
                    int code = msg.arg2;
                    getProfileDetail(otherUserID,true);
                    break;
                // An empty error string falls back to the generic update-failed resource.
                case MSG_ID_UPDATE_INFO_FAILED:
                    String strError = (String) msg.obj;
                    if (TextUtil.isEmpty(strError)) {
                        ToastFactory.showToast(
                                mContext,
                                getString(R.string.user_info_update_info_error_toast));
                    } else {
                        ToastFactory.showToast(mContext, strError);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks the next successful load as one that must also update the stored user record,
            // then reloads through mHandler.
            if (intent.getAction().equals("change_profileinfo_Send")) {
                isUpdateImg = true;
                mHandler.sendEmptyMessage(UPDATA_USERINFO);
            }
        }

    };

    /**
     * One request body shared by the three calls. The profile request fills hostId, while the
     * add-friend and shield requests fill desUid and, for adding, postScript.
     */
    class OtherPersonBean extends BaseBean {
        public int desUid;
        public String postScript;
        public int hostId;
    }

    /**
     * DeleteListener2 requires this callback; it does nothing on this screen.
     */
    @Override
    public void onDelete(WorkAndEdu feed, int fromPosition, int type) {

    }

    /**
     * The postscript is sent as typed, without trimming. The length check happens earlier, in
     * onClick.
     */
    private void friends_request(final String postScript) {
        CytavoApp.getInstance().getCurrentUserId();
        OtherPersonBean mPersonBean = new OtherPersonBean();
        mPersonBean.desUid = otherUserID;
        mPersonBean.postScript = postScript;

        NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.ADD_FRIEND,
                JsonUtil.toJson(mPersonBean), new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                        mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
                                getString(R.string.dlg_msg_loading)).sendToTarget();
                    }

                    @Override
                    public void interpret(String json) {
                        NewBaseResponseBean bean = JsonUtil.fromJson(json, NewBaseResponseBean.class);
                        // Negative codes each map to their own failure toast. Code 10 means the
                        // two users are already contacts and code 0 means the request was sent.
                        // Any other code posts no message, so the screen stays unchanged.
                        switch (bean.code) {
                            case -1: // 添加失败
                                mHandler.obtainMessage(MSG_ID_FRIENDS_REQUEST_FAILED,
                                        "添加失败").sendToTarget();
                                break;
                            case -10: // 好友上限
                                mHandler.obtainMessage(MSG_ID_FRIENDS_REQUEST_FAILED,
                                        "添加失败，好友总数达到上限").sendToTarget();
                                break;
                            case -20: // 邀请上限
                                mHandler.obtainMessage(MSG_ID_FRIENDS_REQUEST_FAILED,
                                        "提示你发出的邀请已达上限，请耐心等待").sendToTarget();
                                break;
                            case -30: // 加好友等权限控制
                                mHandler.obtainMessage(MSG_ID_FRIENDS_REQUEST_FAILED,
                                        "由于对方权限设置，暂无法添加").sendToTarget();
                                break;
                            case -40: // 设置了附言后，附言为必填项
                                mHandler.obtainMessage(MSG_ID_FRIENDS_REQUEST_FAILED,
                                        "对方设置了附言后，附言为必填项，且字数为4-50")
                                        .sendToTarget();
                                break;
                            case 10: // 已结为好友，更新对应页面
                                mHandler.obtainMessage(MSG_ID_BE_FRIENDS, "已结为好友").sendToTarget();
                                break;
                            case 0: // 邀请成功
                                mHandler.obtainMessage(MSG_ID_FRIENDS_REQUEST_SUCCESS).sendToTarget();
                                break;
                        }
                    }

                    @Override
                    public void cancelProgress() {

                    }

                    @Override
                    public void networkException(NetworkException networkException) {
                        mHandler.obtainMessage(MSG_ID_FRIENDS_REQUEST_FAILED,
                                getString(R.string.network_error))
                                .sendToTarget();
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(MSG_ID_FRIENDS_REQUEST_FAILED,
                                getString(R.string.network_null))
                                .sendToTarget();
                    }
                });
    }

    /**
     * The parameter shadows the field and holds the state at the moment of the click. true calls
     * UNSHIELD and false calls SHIELD. functionName records the choice for the success handler.
     */
    private void shieldHim(final boolean isInBlack) {
        OtherPersonBean mPersonBean = new OtherPersonBean();
        mPersonBean.desUid = otherUserID;

        if (isInBlack) {
            functionName = APIProtocol.UNSHIELD;
        } else {
            functionName = APIProtocol.SHIELD;
        }

        NetworkManager.getInstance(mContext).asyncGetRequest(functionName,
                JsonUtil.toJson(mPersonBean), new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                        mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
                                getString(R.string.dlg_msg_loading)).sendToTarget();
                    }

                    @Override
                    public void interpret(String json) {
                        // The success toast is picked from the captured parameter, so it describes
                        // the action that was requested.
                        if (JsonUtil.parseUser(json).getCode() == 0) {
                            if (isInBlack) {
                                mHandler.obtainMessage(MSG_ID_SHIELD_REQUEST_SUCESS,
                                        "取消屏蔽成功").sendToTarget();
                            } else {
                                mHandler.obtainMessage(MSG_ID_SHIELD_REQUEST_SUCESS,
                                        "屏蔽成功").sendToTarget();
                            }

                        } else {
                            mHandler.obtainMessage(MSG_ID_SHIELD_REQUEST_FAILED,
                                    JsonUtil.parseUser(json).getMsg()).sendToTarget();
                        }
                    }

                    @Override
                    public void cancelProgress() {

                    }

                    @Override
                    public void networkException(NetworkException networkException) {
                        mHandler.obtainMessage(MSG_ID_SHIELD_REQUEST_FAILED,
                                getString(R.string.network_error))
                                .sendToTarget();
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(MSG_ID_SHIELD_REQUEST_FAILED,
                                getString(R.string.network_null))
                                .sendToTarget();
                    }
                });
    }

    /**
     * The menu has a single item: unblock when isInBlack is true, block otherwise, followed by the
     * person's name. Any exception while building the dialog is written through CrashUtil and no
     * dialog appears.
     */
    private void showListDialog() {
        try {
            final CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
                    mContext);
            final String itemStrings[];
            if (isInBlack) {
                itemStrings = new String[]{"取消屏蔽" + mProfileDetailBean.name};
            } else {
                itemStrings = new String[]{"屏蔽" + mProfileDetailBean.name};
            }
            dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            if (fromDashan) {
                                MobclickAgent.onEvent(
                                        mContext,
                                        mContext.getResources().getString(
                                                R.string.Dashan_profile_weave_block));
                            }
                            // The click reads isInBlack again, so the action matches the label
                            // even if a reply changed the flag while the menu was open.
                            shieldHim(isInBlack);
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog.setTitle("操作");
            dialog.create().show();
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
        }
    }


    private void initListener() {
        // Each layout pass re-crops and re-blurs the cached avatar, because the crop depends on
        // profile_layout's current size.
        profile_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (bmp != null) {
                            Bitmap bmpCroped = BitmapUtils.cropToViewAspect(bmp, profile_layout);
                            if (bmpCroped != null) {
                                BitmapUtils.blurIntoView(mContext, bmpCroped, profile_layout, 6f, 4f);
                            }
                        }
                    }
                });
        // 技能标签区域
        layoutSkillTags.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the tag area dismisses the guide tip and stores false in the preference,
                // so updateSkillTagsViewLayout does not show the tip again.
                popView.setVisibility(View.GONE);
                Preferences.getInstance(mContext).setIsShownFirstSkillTagTips(
                        false);
            }
        });
        // Both the add link and the edit link open the tag editor with REQ_CODE_EDIT_TAG.
        tvAddTag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext,
                        ProfileSkillTagsEditUI.class), REQ_CODE_EDIT_TAG);
            }
        });
        mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {

            @Override
            public void onTagClick(View tagView, Object tag) {
                // 两者为好友时才能点击
                if (mProfileDetailBean != null
                        && mProfileDetailBean.relationStatus == 3) {
                    // Only contacts (status 3) can endorse. A click also dismisses the tip, and
                    // the tag object is the SkillTagBean that fillSkillTagView stored on the view.
                    popView.setVisibility(View.GONE);
                    Preferences.getInstance(mContext)
                            .setIsShownFirstSkillTagTips(false);
                    if (tag != null && tag instanceof SkillTagBean) {
                        SkillTagBean skillTagBean = (SkillTagBean) tag;
                        requestEndorseTag(ownerId, skillTagBean);
                    }
                }

            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext,
                        ProfileSkillTagsEditUI.class), REQ_CODE_EDIT_TAG);
            }
        });
    }

    /**
     * 更新技能标签
     */
    private void updateSkillTagsViewLayout() {
        // With no tags the whole section is hidden. Otherwise its title follows gender (2 is
        // female) and all tag views are rebuilt from mSkillTags, which also lets an endorsement
        // update be redrawn.
        if (mSkillTags == null || mSkillTags.size() == 0) {
            layoutSkillTags.setVisibility(View.GONE);
        } else {
            if (mProfileDetailBean != null && mProfileDetailBean.gender == 2) {
                tv_item_title.setText("她的专长");
            } else {
                tv_item_title.setText("他的专长");
            }
            layoutSkillTags.setVisibility(View.VISIBLE);
            ArrayList<View> tagViews = new ArrayList<>();
            for (int i = 0; i < mSkillTags.size(); i++) {
                View view = View.inflate(mContext,
                        R.layout.item_profile_skilltag_tagview, null);
                fillSkillTagView(view, mSkillTags.get(i));
                tagViews.add(view);
            }
            mTagListView.setTagClickable(true);
            mTagListView.setTagViews(tagViews);

            // The first-time tip is shown only to contacts, and only while the preference is still
            // true. It is posted 200 ms later, and showGuideTips then reads the anchor's getTop
            // values.
            if (mProfileDetailBean.relationStatus == 3
                    && Preferences.getInstance(mContext)
                    .getIsShownFirstSkillTagTips()) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showGuideTips(layoutSkillTags);
                    }
                }, 200);
            }
        }
    }

    /**
     * 填充单独TAG数据
     *
     * @param tagView
     * @param skilltag
     */
    private void fillSkillTagView(View tagView, SkillTagBean skilltag) {
        // Both states leave the tag enabled, so a second tap on an endorsed tag is still sent and
        // cancels the endorsement. Endorsed tags use the checked backgrounds and the lighter text
        // color.
        try {
            TextView tvName = (TextView) tagView.findViewById(R.id.tvName);
            TextView tvNum = (TextView) tagView.findViewById(R.id.tvNum);

            tvName.setText(skilltag.getTag());
            tvNum.setText(skilltag.getEndorseCount() + "");
            tagView.setTag(skilltag);
            // 是否已点赞过
            if (!skilltag.isHasEndorsed()) {
                tagView.setBackgroundResource(R.drawable.shape_round_profile_tag_bg);
                tvNum.setBackgroundResource(R.drawable.shape_round_profile_tag_num_bg);
                tvName.setTextColor(Color.parseColor("#00B4C9"));
                tagView.setEnabled(true);
            } else {
                tagView.setBackgroundResource(R.drawable.shape_round_profile_tag_bg_checked);
                tvNum.setBackgroundResource(R.drawable.shape_round_profile_tag_num_bg_checked);
                tvName.setTextColor(Color.parseColor("#A7C7CF"));
                tagView.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestEndorseTag(int ownerId,
                                   final SkillTagBean skillTagBean) {
        final EndorseTagRequestBean requestBean = new EndorseTagRequestBean();
        // The request toggles the endorsement: an endorsed tag sends isCancel 1 and an unendorsed
        // one sends 0.
        requestBean.isCancel = skillTagBean.isHasEndorsed() ? 1 : 0;
        requestBean.ownerId = ownerId;
        requestBean.tagId = skillTagBean.getTagId();

        // The count is captured before the request, so the reply adjusts the value that was shown
        // when the user tapped.
        final int endorseCount = skillTagBean.getEndorseCount();

        ConfigOption config = new ConfigOption();
        // showErrorTip lets the executor report errors. On failure or a non-zero code the local
        // tag is left unchanged.
        config.showErrorTip = true;
        AsyncHttpExecutor.getInstance().executePostRequest(
                APIProtocol.PROFILE_TAGS_ENDORSETAG, requestBean,
                EndorseTagResponseBean.class, config, CytavoApp.getInstance(),
                new HttpResponseHandler<EndorseTagResponseBean>() {

                    @Override
                    public void onSuccess(EndorseTagResponseBean t) {
                        if (t != null && t.code == 0) {
                            // A cancel lowers the count without going below zero: 5 becomes 4 and
                            // 0 stays 0. An endorsement raises it, for example from 5 to 6. The
                            // whole tag list is then redrawn.
                            if (requestBean.isCancel == 1) {
                                skillTagBean.setHasEndorsed(false);
                                skillTagBean
                                        .setEndorseCount(endorseCount - 1 >= 0 ? endorseCount - 1
                                                : 0);
                            } else {
                                skillTagBean.setHasEndorsed(true);
                                skillTagBean.setEndorseCount(endorseCount + 1);
                            }

                            updateSkillTagsViewLayout();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void showGuideTips(View anchor) {
        // Nothing is shown once the activity is finishing. Tapping the tip hides it and stores
        // false in the preference.
        if (!isFinishing()) {
            try {
                popView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popView.setVisibility(View.GONE);
                        Preferences.getInstance(mContext)
                                .setIsShownFirstSkillTagTips(false);
                    }
                });

                android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The tip is placed 25 dp from the left. Its top margin is the parent's top plus
                // the anchor's top plus 100 dp. For example, 400 px + 20 px + 200 px (100 dp at
                // density 2) gives 620 px.
                params.setMargins(
                        DensityUtil.dip2px(mContext, 25),
                        ((View) anchor.getParent()).getTop() + anchor.getTop()
                                + DensityUtil.dip2px(mContext, 100), 0, 0);
                popView.setLayoutParams(params);

                popView.setVisibility(View.VISIBLE);

                popView.startAnimation(AnimationUtils.loadAnimation(
                        CytavoApp.getInstance(),
                        R.anim.small_to_large_subscribed_tips));
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtil.saveCrashInfoToFile(e);
            }
        }
    }

    /**
     * 更新能力评价
     *
     * @param evaluateScores
     * @param peopleCount
     * @param hasComment
     */
    private void updateAbilityLayouts(List<Integer> evaluateScores,
                                      List<Integer> percentScores, int peopleCount, boolean hasComment) {
        // Contacts (status 3) always see the section. Without scores they see the placeholder and
        // an active rate button; with scores they see the chart, and the button is disabled and
        // gray once hasComment is true. Non-contacts see the chart without the button, or nothing
        // when there are no scores.
        boolean isFriend = false;
        if (mProfileDetailBean.relationStatus == 3) {
            isFriend = true;
        }
        layoutAbility.setVisibility(View.VISIBLE);
        if (isFriend) {
            if (evaluateScores == null || evaluateScores.size() == 0) {
                tvNoAbility.setVisibility(View.VISIBLE);
                tv_ability_count.setVisibility(View.GONE);
                layoutAbilityContainer.setVisibility(View.GONE);

                btn_add_ability.setVisibility(View.VISIBLE);
                btn_add_ability.setText("我要评价");
                btn_add_ability.setEnabled(true);
                btn_add_ability.setBackgroundResource(R.drawable.profile_exp_comment_shape);
                btn_add_ability.setTextColor(Color.parseColor("#00b4c9"));
            } else {
                initPieChart(evaluateScores, percentScores, peopleCount, hasComment);

                btn_add_ability.setVisibility(View.VISIBLE);
                if (hasComment) {
                    btn_add_ability.setText("我已评价");
                    btn_add_ability.setEnabled(false);
                    btn_add_ability.setBackgroundResource(android.R.color.transparent);
                    btn_add_ability.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    btn_add_ability.setText("我要评价");
                    btn_add_ability.setEnabled(true);
                    btn_add_ability.setBackgroundResource(R.drawable.profile_exp_comment_shape);
                    btn_add_ability.setTextColor(Color.parseColor("#00b4c9"));
                }
            }

            btn_add_ability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.setClass(mContext, AdvantageAppraiseActivity.class);
                    it.putExtra("uid", ownerId);
                    it.putExtra("fromactivity", 2);
                    it.putExtra("name", mProfileDetailBean.name);
                    // The rating screen is started for a result with request code 20244 and
                    // fromactivity 2.
                    startActivityForResult(it, 20244);
                }
            });
        } else {
            if (evaluateScores == null || evaluateScores.size() == 0) {
                layoutAbility.setVisibility(View.GONE);
            } else {
                initPieChart(evaluateScores, percentScores, peopleCount, hasComment);
                btn_add_ability.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化绘制能力评价饼图
     *
     * @param evaluateScores
     * @param percentScores
     * @param peopleCount
     * @param hasComment
     */
    private void initPieChart(List<Integer> evaluateScores, List<Integer> percentScores, int peopleCount, boolean hasComment) {
        tvNoAbility.setVisibility(View.GONE);
        tv_ability_count.setVisibility(View.VISIBLE);
        tv_ability_count.setText("已有" + peopleCount + "人评价");
        layoutAbilityContainer.setVisibility(View.VISIBLE);

        // The chart fills 70% of its circle, ignores touch and rotation gestures, and is turned by
        // -90 degrees.
        mChartView = (PieChartView) findViewById(R.id.chart);
        mChartView.setCircleFillRatio(0.7f);
        mChartView.setChartRotationEnabled(false);
        mChartView.setValueTouchEnabled(false);
        mChartView.setChartRotation(-90, true);

        // Each score is paired with its percentage and its position. percentScores is read at
        // every score index, so it must hold at least as many entries as evaluateScores.
        final int scoreSize = evaluateScores.size();
        final int mostShowLabelCounts = 3;
        List<SliceValue> values = new ArrayList<SliceValue>();
        List<AbilityBean> abilityList = new ArrayList<>();
        // The list is sorted by score, highest first, so that the first three entries get labels.
        // It is then sorted back by index so that slice order and colors follow the original
        // positions. For example, scores [10,40,30,20,50] label positions 4, 1 and 2.
        for (int i = 0; i < scoreSize; i++) {
            abilityList.add(new AbilityBean(evaluateScores.get(i), percentScores.get(i), i));
        }
        // 对分数排序
        Collections.sort(abilityList, new Comparator<AbilityBean>() {
            @Override
            public int compare(AbilityBean lhs, AbilityBean rhs) {
                return rhs.score - lhs.score;
            }
        });
        // 显示前三个占比高的标签
        for (int i = 0; i < mostShowLabelCounts; i++) {
            abilityList.get(i).showLabel = true;
        }

        Collections.sort(abilityList, new Comparator<AbilityBean>() {
            @Override
            public int compare(AbilityBean lhs, AbilityBean rhs) {
                return lhs.index - rhs.index;
            }
        });

        for (int i = 0; i < abilityList.size(); i++) {
            String label = "";
            if (abilityList.get(i).showLabel) {
                label = abilityList.get(i).percentScore + "%";
            }
            // Each slice's size is the raw score and its color comes from its position. Unlabelled
            // slices get an empty label, while labelled ones show the percentage followed by "%".
            values.add(new SliceValue(abilityList.get(i).score, Color.parseColor(abilityColors[i])).setLabel(label));
        }

        // Labels are drawn outside the pie with fold lines, without a background, around a solid
        // pie with no gaps between slices.
        data = new PieChartData(values);
        data.setHasLabels(true);
        data.setHasLabelsOnlyForSelected(false);
        data.setValueLabelTextSize(12);
        data.setHasLabelsOutside(true);
        data.setHasCenterCircle(false);
        data.setValueLabelBackgroundEnabled(false);
        data.setHasLabelsFoldLine(true);
        data.setSlicesSpacing(0);
        mChartView.setPieChartData(data);

        // Both the count text and the chart open the full evaluation list for this user.
        tv_ability_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdvantagesEvaluateListActivity.class);
                intent.putExtra("uid", otherUserID);
                startActivity(intent);
            }
        });
        mChartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdvantagesEvaluateListActivity.class);
                intent.putExtra("uid", otherUserID);
                startActivity(intent);
            }
        });
    }

    /**
     * 更新同事/领导评价
     *
     * @param appraiseList
     * @param appraiseCount
     */
    private void updateEvaluateLayouts(List<SimpleAppraiseBean> appraiseList,
                                       int appraiseCount) {
        // With no appraisals the section is hidden. Otherwise the heading uses the server total,
        // not the list size: a list of 2 with appraiseCount 7 shows "全部7条" above two rows.
        if (appraiseList == null || appraiseList.size() == 0) {
            layoutEvaluates.setVisibility(View.GONE);
        } else {
            layoutEvaluates.setVisibility(View.VISIBLE);
            tv_evaluate_count.setText("全部" + appraiseCount + "条");
            layoutEvaluateContainer.removeAllViews();

            tv_evaluate_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.setClass(OtherPeopleActivity.this,
                            OthersAppraiseActivity.class);
                    it.putExtra("uid", otherUserID);
                    startActivity(it);
                }
            });

            // Rows are rebuilt from scratch after removeAllViews, so a refresh does not duplicate
            // them.
            for (int i = 0; i < appraiseList.size(); i++) {
                final SimpleAppraiseBean info = appraiseList.get(i);
                View appraiseLayout = getLayoutInflater().inflate(R.layout.item_profile_appraise_layout, null);
                ImageView iv_avatar = (ImageView) appraiseLayout.findViewById(R.id.iv_avatar);
                TextView tv_name = (TextView) appraiseLayout.findViewById(R.id.tv_name);
                TextView tv_relation = (TextView) appraiseLayout.findViewById(R.id.tv_relation);
                TextView tv_mark = (TextView) appraiseLayout.findViewById(R.id.tv_mark);
                TextView tv_des = (TextView) appraiseLayout.findViewById(R.id.tv_des);
                TextView tv_time = (TextView) appraiseLayout.findViewById(R.id.tv_time);

                mImageLoader.displayImage(info.avatar, iv_avatar, mOptions);
                tv_name.setText(info.name);
                if (TextUtil.isEmpty(info.relation)) {
                    tv_relation.setVisibility(View.GONE);
                } else {
                    tv_relation.setVisibility(View.VISIBLE);
                    tv_relation.setText(info.relation);
                }
                // The appraisal text is wrapped in quotation marks. The time line joins the date
                // string and the target experience with two spaces.
                tv_des.setText("“" + info.appraiseInfo + "”");
                tv_time.setText(info.appraiseDateStr + "  " + info.targetExp);
                // Both empty gives an empty mark. Corp only gives "Corp | " with the separator
                // left at the end. Both give "Corp | Major".
                if (TextUtil.isEmpty(info.positionOrMajor)
                        && TextUtil.isEmpty(info.schoolOrCorp)) {
                    tv_mark.setText("");
                } else {
                    StringBuffer sb = new StringBuffer();
                    if (!TextUtil.isEmpty(info.schoolOrCorp)) {
                        sb.append(info.schoolOrCorp + " | ");
                    }
                    if (!TextUtil.isEmpty(info.positionOrMajor)) {
                        sb.append(info.positionOrMajor);

                    }
                    tv_mark.setText(sb.toString());
                }
                // The avatar and the name open this same activity for the appraiser. Their id is
                // passed as a string, which init parses back into an int.
                iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OtherPeopleActivity.class);
                        intent.putExtra("other_user_id", String.valueOf(info.fromUid));
                        mContext.startActivity(intent);
                    }
                });
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OtherPeopleActivity.class);
                        intent.putExtra("other_user_id", String.valueOf(info.fromUid));
                        mContext.startActivity(intent);
                    }
                });
                // Tapping anywhere else on a row opens the full appraisal list of the profile
                // owner.
                appraiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent();
                        it.setClass(OtherPeopleActivity.this, OthersAppraiseActivity.class);
                        it.putExtra("uid", otherUserID);
                        startActivity(it);
                    }
                });
                layoutEvaluateContainer.addView(appraiseLayout);
                // A 1 px gray divider goes between rows only, never after the last.
                if (i < appraiseList.size() - 1) {
                    View dividerView = new View(mContext);
                    dividerView
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    1));
                    dividerView.setBackgroundColor(Color
                            .parseColor("#DBDBDB"));
                    layoutEvaluateContainer.addView(dividerView);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful evaluation triggers a reload.
        if (PERSON_EVALUATE_REQUEST_CODE == requestCode
                && RESULT_OK == resultCode) {
            getProfileDetail(otherUserID,true);
        }

    }

    /**
     * 分享
     */
    private void share() {
        // Needs a loaded profile. The avatar URL is trimmed, and null is passed when it is absent.
        // Identity 0 shares the degree and other identities share years of work.
        String title;
        String content;
        // For example, identity 0 produces a content text made of the name, a newline, then
        // "school | major | degree". Other identities end with the years of work and the "年工作经验"
        // suffix.
        if (mProfileDetailBean.identity == 0) {
            title = mProfileDetailBean.name + "  "
                    + mProfileDetailBean.schoolOrCorp + "的高材生，在寻找新机会，快来看一看！";
            content = mProfileDetailBean.name + "\n"
                    + mProfileDetailBean.schoolOrCorp + " | "
                    + mProfileDetailBean.majorOrPosition + " | "
                    + mProfileDetailBean.degree;
        } else {
            title = mProfileDetailBean.name + "  "
                    + mProfileDetailBean.schoolOrCorp
                    + mProfileDetailBean.majorOrPosition + "大牛，在寻找新机会，快来看一看！";
            content = mProfileDetailBean.name + "\n"
                    + mProfileDetailBean.schoolOrCorp + " | "
                    + mProfileDetailBean.majorOrPosition + " | "
                    + mProfileDetailBean.workYears + "年工作经验";
        }

        UMUtil.shareProfileToSNS(this, title, content,
                mProfileDetailBean.shareUrl,
                mProfileDetailBean.avatarUrl == null ? null : mProfileDetailBean.avatarUrl.trim(),
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA shareMedia, int eCode,
                                           SocializeEntity socializeEntity) {
                        // A success toast appears only for non-SMS platforms that report code 200.
                        if (SHARE_MEDIA.SMS != shareMedia) {
                            if (eCode == 200) {
                                ToastFactory.showToast(mContext, "分享成功");
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Every exit returns RESULT_OK, so a caller that started this screen for a result always
        // sees success.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    /**
     * 收到点赞Tag事件时关闭页面
     *
     * @param event
     */
    public void onEventMainThread(EndorseTagResponseBean event) {
        finish();
    }

    /**
     * 刷新档案
     *
     * @param event
     */
    public void onEventMainThread(RefreshProfileEvent event) {
        // A RefreshProfileEvent reloads the current user with the loading dialog, in the same way
        // as the retry page.
        getProfileDetail(otherUserID,true);
    }

}
