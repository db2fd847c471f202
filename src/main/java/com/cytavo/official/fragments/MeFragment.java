/*
 * Builds the "me" tab: on creation it finds and styles its views, shows a cached profile card,
 * requests a fresh card from the server, and applies the counter bean that the main activity
 * already holds. Counters arrive through setMeAllCount, which fills the badges and then calls
 * showOrHideEmptyView to pick the normal layout, the HR layout or the network-error layout. For HR
 * users a switch runs staggered flip animations over three tiles per layout; a Handler runnable,
 * animationCount and HR_TO_NORMAL together drive that sequence. Pull-to-refresh, retry taps and
 * EventBus events trigger reloads, and onDestroy undoes the EventBus and receiver registrations
 * made in onCreate.
 */
package com.cytavo.official.fragments;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.bean.GetMeHeadResponseBean;
import com.cytavo.official.bean.GetMeResponseBean;
import com.cytavo.official.bean.ProfileCardInfo;
import com.cytavo.official.bean.User;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.eventbus.CardTypeChangedEvent;
import com.cytavo.official.eventbus.MeCountChangeEvent;
import com.cytavo.official.eventbus.UpdateUserInfoEvent;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.ui.ApplyBackListActivity;
import com.cytavo.official.ui.ApplyBackListStudentActivity;
import com.cytavo.official.ui.BlackListActivity;
import com.cytavo.official.ui.DiscoverUI;
import com.cytavo.official.ui.MyCollectActivity;
import com.cytavo.official.ui.MyContactsActivity;
import com.cytavo.official.ui.MyVisitorActivity;
import com.cytavo.official.ui.NewCytavoOfficialMainActivity;
import com.cytavo.official.ui.NotificationActivity;
import com.cytavo.official.ui.ProfilesActivity;
import com.cytavo.official.ui.SetActivity;
import com.cytavo.official.ui.SubscribedChancesActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.TextUtil;
import android.view.animation.RotateAnimation;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableScrollView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;

/**
 * One onClick serves every tappable view that findViews registers, dispatching on the view id.
 */
public class MeFragment extends NewBaseFragment implements View.OnClickListener {

    private static final int POLLING_INTERVAL = 3600000;

    /**
     * These accessors return the three layouts whose visibility showOrHideEmptyView swaps; they
     * hold the values findViews assigns, so they are null until onCreate has run.
     */
    public LinearLayout getLayoutNormal() {
        return layout_normal;
    }

    public LinearLayout getLayoutHr() {
        return layout_hr;
    }

    public LinearLayout getLayoutNetworkError() {
		return layout_network_error;
	}

	private LinearLayout mNotifyRL;
    private LinearLayout layout_me_more;
    private LinearLayout mContactsRL;
    private RelativeLayout mVistiorRL;
    private View layout_resume, layout_me_feedback, layout_me_collect;
    private TextView mContactsText;
    private TextView mVisitorText;
    private TextView mUnHandleContactsText;
    private TextView mUnHandleVisitorText;
    private TextView mUnhandleNotifyText;
    private TextView my_feedback_text;
    private TextView my_collect_text;
    private Preferences mPreferences;
    private DatabaseCenter mDatabaseCenter;
    private User mProfileInf;
    private ImageView mUserAvatar;
    private TextView nameTextView;
    private TextView tv_marks;
    private ImageView iv_go;
    private ImageView mSetImg;
    private ImageView iv_my_feedback;
    private ImageView iv_my_collect;
    private ImageView iv_my_subscription;
    private RelativeLayout layout_my_subscription;
    private TextView tv_subscription_count;
    private LinearLayout layout_normal;
    private LinearLayout layout_hr;
    private LinearLayout layout_network_error;
    private RelativeLayout layout_change_identity;
    private TextView tv_change_identity;
    private RelativeLayout layout_animation;
    private TextView tv_my_job;// 我的工作(我的招聘) 标题
    /**
     * Last card taken from the cache or the server; the request's onFinish treats null here as "no
     * card at all" and shows the profile error.
     */
    private ProfileCardInfo profileCardInfo;

    private RotateAnimation rotateAnim = null;
    /**
     * Only randomInt % 3 is read, by animationRunnable, to choose which tile starts the flip
     * sequence; -1 until the first identity switch.
     */
    private int randomInt = -1;
    /**
     * Starts false, so an HR user first sees the HR layout; onClick flips it before the animation
     * starts, and the listeners, changeIdentity and showOrHideEmptyView all read it to decide
     * which layout is shown.
     */
    private boolean HR_TO_NORMAL; // true 已从HR身份切换为普通用户身份，false 显示HR身份

    private ImageView iv_unhandled_person, iv_position, iv_interview;
    private RelativeLayout layout_unhandled_person, layout_position,
            layout_interview_schedule;
    private TextView tv_unhandled_person_count, tv_position_count,
            tv_interview_count;

    private LinearLayout baseinfoLayout;
    private PullToRefreshLayout refresh_layout;// 下拉刷新
    private PullableScrollView scroll_view;

    /**
     * Latest counter bean; the collect click reads it to pass follow counts, and it stays null
     * until the host supplies one.
     */
    GetMeResponseBean getMeResponseBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_me);
        EventBus.getDefault().register(this);
        mDatabaseCenter = new DatabaseCenter(this.getActivity());
        // mPreferences must be set before findViews, which reads the local avatar path from it.
        mPreferences = Preferences.getInstance(mContext);
        // HR statistics are requested only when the host is the main activity and the user is an
        // HR user.
        if (getActivity() instanceof NewCytavoOfficialMainActivity) {
            NewCytavoOfficialMainActivity activity = ((NewCytavoOfficialMainActivity) getActivity());
            if (UserTypeHelper.getInstance().getUserTypeHR()) {
                activity.getHrCount();// 加载HR统计信息
            }
        }
        // findViews must run first: addListener, loadCache and setMeAllCount all write to views it
        // assigns.
        findViews();
        addListener();
        // The cached card fills the header right away, while the request started two lines below
        // is in flight; its response replaces what the cache showed.
        loadCache();
        updataUserInfo();
        getUserProfileCard();
        registerReceiver();
        // Counters the main activity has already loaded are applied at once; if it has none yet,
        // setMeAllCount gets null and shows the network-error layout.
        getMeResponseBean = getFragmentActivity(
                NewCytavoOfficialMainActivity.class).getGetMeResponseBean();
        setMeAllCount(getMeResponseBean);
    }

    /**
     * Swaps the name, marks and arrow for the no-network text; INVISIBLE keeps their space so the
     * header keeps its size.
     */
    private void showProfileError() {
        tv_no_network.setVisibility(View.VISIBLE);
        nameTextView.setVisibility(View.INVISIBLE);
        tv_marks.setVisibility(View.INVISIBLE);
        iv_go.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverses showProfileError; the no-network text uses GONE so it takes no space while the
     * profile is shown.
     */
    private void hideProfileError() {
        tv_no_network.setVisibility(View.GONE);
        nameTextView.setVisibility(View.VISIBLE);
        tv_marks.setVisibility(View.VISIBLE);
        iv_go.setVisibility(View.VISIBLE);
    }

    protected void updataUserInfo() {

    }

    /**
     * Only the first cached ProfileCardInfo row is used; a null or empty result leaves the header
     * as it is, and setBaseUserInfoUI still drops a card whose uid does not match the current
     * user.
     */
    private void loadCache() {
        List<ProfileCardInfo> profileCardInfoList = DataCacheManager
                .getInstance(mContext).selectAll(ProfileCardInfo.class);
        if (profileCardInfoList != null && profileCardInfoList.size() > 0) {
            profileCardInfo = profileCardInfoList.get(0);
            setBaseUserInfoUI(profileCardInfo);
        }
    }

    /**
     * The receiver is registered on the host activity, so onDestroy must unregister it through
     * getActivity with this same receiver instance.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cytavo.offical.change_userinfo");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private LinearLayout mLayout_black;
    private View view_divider;// 分割线的
    private View view_top_trans;// 顶部透明视图
    private RelativeLayout rl_photo;// 大头像头像
    private LinearLayout ll_baseinfo;// 头像和头里稍微的文字等等
    private TextView tv_no_network;// 无网络
    private RelativeLayout rl_title;// 上面的标题
    private LinearLayout topLayout;// 封装多余的布局

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void findViews() {
        nameTextView = (TextView) findViewById(R.id.tv_name);

        // The shared title-bar search button is reused as the settings button; onClick routes its
        // id to SetActivity.
        mSetImg = (ImageView) findViewById(R.id.searchBtn);
        mSetImg.setBackgroundResource(R.drawable.my_set);
        mSetImg.setVisibility(View.VISIBLE);
        mSetImg.setOnClickListener(this);
        mUserAvatar = (ImageView) findViewById(R.id.iv_avatar);
        // A locally saved avatar is shown when its file decodes; if decoding yields null, the
        // layout's default image stays.
        String path = mPreferences.getAvatarLocalPath();
        Bitmap bmp = AsyncLoaderImage.getPicFromPath(path);
        if (bmp != null) {
            mUserAvatar.setImageBitmap(bmp);
        }

        mNotifyRL = (LinearLayout) findViewById(R.id.layout_me_notify);
        mNotifyRL.setOnClickListener(this);
        mLayout_black = (LinearLayout) findViewById(R.id.layout_black);
        mLayout_black.setOnClickListener(this);
        layout_my_subscription = (RelativeLayout) findViewById(R.id.layout_my_subscription);
        layout_my_subscription.setOnClickListener(this);

        mContactsRL = (LinearLayout) findViewById(R.id.layout_my_contacts);
        mContactsRL.setOnClickListener(this);
        mVistiorRL = (RelativeLayout) findViewById(R.id.layout_me_visitor);
        mVistiorRL.setOnClickListener(this);

        layout_me_feedback = findViewById(R.id.layout_me_feedback);
        layout_me_feedback.setOnClickListener(this);
        layout_me_collect = findViewById(R.id.layout_me_collect);
        layout_me_collect.setOnClickListener(this);
        layout_me_more = (LinearLayout) findViewById(R.id.layout_me_more);
        layout_me_more.setOnClickListener(this);

        layout_resume = (LinearLayout) findViewById(R.id.layout_resume);
        layout_resume.setOnClickListener(this);
        mContactsText = (TextView) findViewById(R.id.my_contacts_text);
        mVisitorText = (TextView) findViewById(R.id.my_visitor_text);
        mUnHandleContactsText = (TextView) findViewById(R.id.my_contacts_unhandle_text);
        mUnHandleVisitorText = (TextView) findViewById(R.id.my_visitor_unhandle_text);
        mUnhandleNotifyText = (TextView) findViewById(R.id.my_notify_unhandle_text);
        my_feedback_text = (TextView) findViewById(R.id.my_feedback_text);
        my_collect_text = (TextView) findViewById(R.id.my_collect_text);

        iv_my_feedback = (ImageView) findViewById(R.id.iv_my_feedback);
        iv_my_subscription = (ImageView) findViewById(R.id.iv_my_subscription);
        iv_my_collect = (ImageView) findViewById(R.id.iv_my_collect);

        tv_change_identity = (TextView) findViewById(R.id.tv_change_identity);
        layout_change_identity = (RelativeLayout) findViewById(R.id.layout_change_identity);
        layout_change_identity.setOnClickListener(this);
        layout_animation = (RelativeLayout) findViewById(R.id.layout_animation);
        layout_hr = (LinearLayout) findViewById(R.id.layout_hr);
        layout_normal = (LinearLayout) findViewById(R.id.layout_normal);

        tv_my_job = (TextView) findViewById(R.id.tv_my_job); // 我的招聘职位标题

        tv_unhandled_person_count = (TextView) findViewById(R.id.tv_unhandled_person_count);
        iv_unhandled_person = (ImageView) findViewById(R.id.iv_unhandled_person);

        tv_position_count = (TextView) findViewById(R.id.tv_position_count);
        iv_position = (ImageView) findViewById(R.id.iv_position);

        tv_interview_count = (TextView) findViewById(R.id.tv_interview_count);
        iv_interview = (ImageView) findViewById(R.id.iv_interview);

        tv_subscription_count = (TextView) findViewById(R.id.tv_subscription_count);
        view_divider = findViewById(R.id.view_divider);
        view_divider.setVisibility(View.GONE);
        view_top_trans = findViewById(R.id.view_top_trans);
        view_top_trans.setVisibility(View.GONE);
        tv_marks = (TextView) findViewById(R.id.tv_marks);

        iv_go = (ImageView) findViewById(R.id.iv_go);
        baseinfoLayout = (LinearLayout) findViewById(R.id.baseinfoLayout);
        baseinfoLayout.setOnClickListener(this);
        layout_unhandled_person = (RelativeLayout) findViewById(R.id.layout_unhandled_person);// 收到的简历
        layout_unhandled_person.setOnClickListener(this);

        layout_position = (RelativeLayout) findViewById(R.id.layout_position);
        layout_position.setOnClickListener(this); // 发布的职位

        layout_interview_schedule = (RelativeLayout) findViewById(R.id.layout_interview_schedule);// 邀约面试
        layout_interview_schedule.setOnClickListener(this);

        refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);// 下拉刷新控件
        refresh_layout.setRefreshBackgroundColor(getResources().getColor(
                R.color.title_bg));// 设置背景色为新的标题栏颜色
        refresh_layout.setRefreshColorWhite();// 设置提示颜色为白色

        scroll_view = (PullableScrollView) findViewById(R.id.scroll_view);

        layout_network_error = (LinearLayout) findViewById(R.id.layout_network_error);// 无网络布局
        layout_network_error.setOnClickListener(this);
        tv_no_network = (TextView) findViewById(R.id.tv_no_network);// 无网络文字

        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);// 大头像头像
        ll_baseinfo = (LinearLayout) findViewById(R.id.ll_baseinfo);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // The title bar starts fully transparent so the scroll listener can fade it in; setAlpha
        // needs API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            rl_title.setAlpha(0.0f);// 动画之前的初始透明度
        }
        topLayout = (LinearLayout) findViewById(R.id.topLayout);


        mgr = getActivity().getAssets();// 得到AssetManager
        // Roboto Light is loaded once from the app's assets and applied only to the counter text
        // views.
        tf_roboto_light = Typeface.createFromAsset(mgr,
                "fonts/Roboto-Light.ttf");
        tv_subscription_count.setTypeface(tf_roboto_light);
        my_feedback_text.setTypeface(tf_roboto_light);
        my_collect_text.setTypeface(tf_roboto_light);
        tv_unhandled_person_count.setTypeface(tf_roboto_light);
        tv_position_count.setTypeface(tf_roboto_light);
        tv_interview_count.setTypeface(tf_roboto_light);


        // HR users start in the HR layout with the identity switch visible; for other users the
        // layout XML defaults stay.
        if (UserTypeHelper.getInstance().getUserTypeHR()) {
            layout_hr.setVisibility(View.VISIBLE);
            layout_normal.setVisibility(View.GONE);
            tv_my_job.setText(R.string.my_recruitment);
            layout_change_identity.setVisibility(View.VISIBLE);
        }

        // 加载动画
        firstAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_change_identity);
        // Each animation is loaded three times so that each of the three tiles gets its own
        // instance, and each first-stage instance its own listener.
        firstAnimation2 = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_change_identity);
        firstAnimation3 = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_change_identity);

        secondAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_change_identity2);
        secondAnimation2 = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_change_identity2);
        secondAnimation3 = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_change_identity2);

        // Only first-stage animations get listeners: when one ends, its listener swaps the layouts
        // and starts the matching second-stage animation on the tile at the same position in the
        // newly shown layout.
        firstAnimation.setAnimationListener(animationListener);
        firstAnimation2.setAnimationListener(animationListener2);
        firstAnimation3.setAnimationListener(animationListener3);

        // Array indexes must line up with the listeners: index 0 goes with firstAnimation and
        // animationListener, 1 with the "2" set, 2 with the "3" set; reorder all of them together
        // or tiles will pair wrongly.
        hrViews = new View[]{layout_unhandled_person, layout_position,
                layout_interview_schedule};
        normalViews = new View[]{layout_my_subscription, layout_me_feedback,
                layout_me_collect};
    }

    public void addListener() {
        refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh reloads only when hosted by the main activity: the header data, the
                // profile card, the HR counts for HR users, the slide data and the me-page counts.
                if (getActivity() instanceof NewCytavoOfficialMainActivity) {
                    NewCytavoOfficialMainActivity activity = ((NewCytavoOfficialMainActivity) getActivity());
                    activity.getUserBaseInfo();// 加载图像和用户的基本信息
                    getUserProfileCard();// 加载个人名片
                    if (UserTypeHelper.getInstance().getUserTypeHR()) {
                        activity.getHrCount();// 加载HR统计信息
                    }
                    activity.getChanceSlide();// 加载滚动栏数据
                    activity.getMeCount();// 获取“我”页面的投递反馈，我的收藏，我的订阅的子标题数据
                }
                // refreshFinish is called right after the requests are started, so the pull
                // indicator closes before their results arrive.
                refresh_layout.refreshFinish(0);// 告诉下拉控件刷新完毕
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // From API 11 the header fades using alpha; older versions cannot set alpha and instead
        // switch the title-bar background color at the same threshold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            // scroll_view监听
            scroll_view
                    .setOnScrollViewListener(new PullableScrollView.ScrollViewListener() {

                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onScrollChanged(
                                PullableScrollView observableScrollView,
                                int l,
                                int t, int oldl, int oldt) {
                            // The fade distance is the header height minus the top bar. Example:
                            // baseinfoLayout 600 px and topLayout 150 px give 450; at t = 225,
                            // alpha is 0.5, so photo, info and name are half visible; from t = 450
                            // on, they vanish and the title shows. When scrollHeight is 0 or less,
                            // any non-negative t takes the first branch, so the division below
                            // never divides by zero.
                            int scrollHeight = baseinfoLayout.getHeight() - topLayout.getHeight();

                            if (t >= scrollHeight) {// 滑动超过头部高度
                                rl_photo.setAlpha(0f);
                                ll_baseinfo.setAlpha(0f);
                                nameTextView.setAlpha(0f);
                                rl_title.setAlpha(1f);
                            } else {// 未超过，逐渐变透明
                                float alphaValue = (float) t / scrollHeight;
                                rl_photo.setAlpha(1 - alphaValue);
                                ll_baseinfo.setAlpha(1 - alphaValue);
                                nameTextView.setAlpha(1 - alphaValue);
                                rl_title.setAlpha(0f);
                            }

                        }
                    });

        } else {
            // scroll_view监听
            scroll_view
                    .setOnScrollViewListener(new PullableScrollView.ScrollViewListener() {

                        @Override
                        public void onScrollChanged(
                                PullableScrollView observableScrollView,
                                int l,
                                int t, int oldl, int oldt) {

                            // Same threshold as the API 11 branch, but the title bar only toggles
                            // between the title color and transparent.
                            int scrollHeight = baseinfoLayout.getHeight() - topLayout.getHeight();
                            if (t >= scrollHeight) {// 滑动超过头部高度
                                rl_title.setBackgroundColor(getResources().getColor(R.color.title_bg));
                            } else {// 未超过，标题栏背景透明
                                rl_title.setBackgroundColor(getResources().getColor(R.color.tran));
                            }
                        }
                    });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.baseinfoLayout:
                // 进入我的简历
                Intent resumeIntent = new Intent(mContext, ProfilesActivity.class);
                startActivity(resumeIntent);
                break;
            case R.id.layout_change_identity:// 改变身份
                // A value other than -1 means a flip sequence is still running; the tap is ignored
                // so HR_TO_NORMAL cannot change partway through.
                if (animationCount != -1) {
                    break;
                }
                HR_TO_NORMAL = !HR_TO_NORMAL;

                Random random = new Random();
                // nextInt(10) gives 0 to 9, and the runnable uses only the value mod 3; for
                // example, 7 % 3 = 1 starts with the middle tile.
                randomInt = random.nextInt(10);

                if (HR_TO_NORMAL) {
                    // The runnable starts at once and posts itself every 100 ms until all three
                    // tiles have started.
                    animationHandler.postDelayed(animationRunnable, 0);
                } else {
                    animationHandler.postDelayed(animationRunnable, 0);
                }

                break;
            case R.id.layout_network_error:// 点击无网络的布局
                // Retry asks the host activity to reload the slide data, the me-page counts and,
                // for HR users, the HR counts; when the fragment is hosted elsewhere, nothing
                // happens.
                if (getActivity() instanceof NewCytavoOfficialMainActivity) {
                    NewCytavoOfficialMainActivity activity = ((NewCytavoOfficialMainActivity) getActivity());
                    activity.getChanceSlide();// 加载滚动栏数据
                    activity.getMeCount();// 获取“我”页面的投递反馈，我的收藏，我的订阅的子标题数据
                    if (UserTypeHelper.getInstance().getUserTypeHR()) {
                        activity.getHrCount();// 加载HR统计信息
                    }
                }
                break;
            case R.id.layout_my_subscription:// 我的订阅
                startActivity(new Intent(getActivity(), SubscribedChancesActivity.class));
                break;
            case R.id.layout_me_feedback:// 投递反馈
                // The online flag chooses between the two application-feedback list screens.
                if (UserTypeHelper.getInstance().getShowOnline()) {
                    startActivity(new Intent(getActivity(), ApplyBackListStudentActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ApplyBackListActivity.class));
                }
                break;
            case R.id.layout_me_collect:// 我的收藏
                Intent collectIntent = new Intent(getActivity(), MyCollectActivity.class);
                // Follow counts are passed only when a counter bean is present; without one,
                // MyCollectActivity receives no count extras.
                if (getMeResponseBean != null) {
                    collectIntent.putExtra("collectPositionCounts", getMeResponseBean.followJobCnt);
                    collectIntent.putExtra("collectProjectCounts", getMeResponseBean.followProjectCnt);
                }
                startActivity(collectIntent);
                break;


            case R.id.layout_unhandled_person:
                // HR tiles open in-app web pages with the share button turned off, started through
                // mContext rather than through the fragment.
                Intent it1 = new Intent(getActivity(), WebViewActivity.class);
                it1.putExtra("url", "http://m.jobsite.example/recruit/candidate/unread");
                it1.putExtra("hasShareBtn", false);
                mContext.startActivity(it1);
                break;

            case R.id.layout_position:
                Intent it2 = new Intent(getActivity(), WebViewActivity.class);
                it2.putExtra("url", "http://m.jobsite.example/recruit/job/release");
                it2.putExtra("hasShareBtn", false);
                mContext.startActivity(it2);
                break;

            case R.id.layout_interview_schedule:

                Intent it3 = new Intent(getActivity(), WebViewActivity.class);
                it3.putExtra("url",
                        "http://m.jobsite.example/recruit/interview/schedule");
                it3.putExtra("hasShareBtn", false);
                mContext.startActivity(it3);
                break;
            case R.id.layout_my_contacts:
                startActivity(new Intent(getActivity(), MyContactsActivity.class));
                break;
            case R.id.layout_me_visitor:
                startActivity(new Intent(getActivity(), MyVisitorActivity.class));
                break;
            case R.id.layout_resume:
                Intent it = new Intent(getActivity(), WebViewActivity.class);
                it.putExtra("url", "http://m.jobsite.example/resume/index");
                it.putExtra("hasShareBtn", false);
                // Started through the activity with request code 1000, so the result goes to the
                // host activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(it, 1000);
                break;
            case R.id.layout_me_notify:
                Intent intent = new Intent(getActivity(), NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_black:
                startActivity(new Intent(getActivity(), BlackListActivity.class));
                break;
            case R.id.layout_me_more:
                startActivity(new Intent(getActivity(), DiscoverUI.class));
                break;
            case R.id.searchBtn:
                Intent pushIntent = new Intent();
                pushIntent.setClass(getActivity(), SetActivity.class);
                startActivity(pushIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Caps badge numbers at 99: 150 shows as 99, 42 stays 42; negative values pass through
     * unchanged.
     */
    private int adjustNum(int num) {
        if (num > 99)
            return 99;
        return num;
    }

    public void setMeAllCount(GetMeResponseBean bean) {
        // Stored so that later clicks on the collect tile pass these counts.
        getMeResponseBean = bean;
        if (bean != null) {
            // Both contact labels are hidden first and at most one is shown again; the unhandled
            // count wins over the total. Example: unHandleFriendsCnt 12 gives the wider badge with
            // "12", while 0 with friendsCnt 30 shows a plain "30".
            mUnHandleContactsText.setVisibility(View.GONE);
            mContactsText.setVisibility(View.GONE);
            if (bean.unHandleFriendsCnt > 0) {
                mUnHandleContactsText.setVisibility(View.VISIBLE);
                // More than 9 means two digits, which need the wider background; 100 and up still
                // show two digits because adjustNum caps them at 99.
                if (bean.unHandleFriendsCnt > 9)
                    mUnHandleContactsText.setBackgroundResource(R.drawable.bg_prompt);
                else
                    mUnHandleContactsText.setBackgroundResource(R.drawable.bg_prompt_normal);
                mUnHandleContactsText
                        .setText(String.valueOf(adjustNum(bean.unHandleFriendsCnt)));
            } else if (bean.friendsCnt > 0) {
                mContactsText.setVisibility(View.VISIBLE);
                mContactsText.setText(String.valueOf(bean.friendsCnt));
            }
            mUnHandleVisitorText.setVisibility(View.GONE);
            mVisitorText.setVisibility(View.GONE);
            if (bean.recentVisitorCnt > 0) {
                mUnHandleVisitorText.setVisibility(View.VISIBLE);
                if (bean.recentVisitorCnt > 9)
                    mUnHandleVisitorText.setBackgroundResource(R.drawable.bg_prompt);
                else
                    mUnHandleVisitorText
                            .setBackgroundResource(R.drawable.bg_prompt_normal);
                mUnHandleVisitorText
                        .setText(String.valueOf(adjustNum(bean.recentVisitorCnt)));
            } else if (bean.totalVisitorCnt > 0) {
                mVisitorText.setVisibility(View.VISIBLE);
                mVisitorText.setText(String.valueOf(bean.totalVisitorCnt));
            }

            // The notify badge has no total fallback: when the unhandled comment count is 0 or
            // less, nothing is shown.
            mUnhandleNotifyText.setVisibility(View.GONE);
            if (bean.unHandleCommentCnt > 0) {
                mUnhandleNotifyText.setVisibility(View.VISIBLE);
                if (bean.unHandleCommentCnt > 9)
                    mUnhandleNotifyText.setBackgroundResource(R.drawable.bg_prompt);
                else
                    mUnhandleNotifyText.setBackgroundResource(R.drawable.bg_prompt_normal);
                mUnhandleNotifyText
                        .setText(String.valueOf(adjustNum(bean.unHandleCommentCnt)));
            }

            // A negative count marks missing data. Each check below calls showOrHideEmptyView, so
            // the last call decides the layout: subscribeCnt for normal users, interviewCnt for HR
            // users. For example, followJobCnt -1 with subscribeCnt 3 still ends on the content
            // layout.
            if (bean.jobApplyFeedBackCnt >= 0) {
                my_feedback_text.setText(String.valueOf(bean.jobApplyFeedBackCnt));
                if (bean.unHandleJobApplyFeedBack > 0) {
                    iv_my_feedback.setVisibility(View.VISIBLE);
                } else {
                    iv_my_feedback.setVisibility(View.INVISIBLE);
                }
                showOrHideEmptyView(false);
            } else {
                iv_my_feedback.setVisibility(View.INVISIBLE);
                showOrHideEmptyView(true);
            }

            if (bean.followJobCnt >= 0) {
                my_collect_text.setText(String.valueOf(bean.followJobCnt));
                showOrHideEmptyView(false);
            } else {
                showOrHideEmptyView(true);
            }

            if (bean.subscribeCnt >= 0) {
                tv_subscription_count.setText(String.valueOf(bean.subscribeCnt));
                showOrHideEmptyView(false);
            } else {
                showOrHideEmptyView(true);
            }

            // HR counts are filled only for HR users; other users never see that layout.
            if (UserTypeHelper.getInstance().getUserTypeHR()) {
                if (bean.unReadResumeCnt >= 0) {
                    tv_unhandled_person_count.setText(bean.unReadResumeCnt + "");
                    if (bean.unReadResumeCnt > 0) {
                        iv_unhandled_person.setVisibility(View.VISIBLE);
                    } else {
                        iv_unhandled_person.setVisibility(View.INVISIBLE);
                    }
                    showOrHideEmptyView(false);
                } else {
                    iv_unhandled_person.setVisibility(View.INVISIBLE);
                    showOrHideEmptyView(true);
                }

                if (bean.postJobCnt >= 0) {
                    tv_position_count.setText(bean.postJobCnt + "");
                    showOrHideEmptyView(false);
                } else {
                    showOrHideEmptyView(true);
                }

                if (bean.interviewCnt >= 0) {
                    tv_interview_count.setText(bean.interviewCnt + "");
                    showOrHideEmptyView(false);
                } else {
                    showOrHideEmptyView(true);
                }
            }
        } else {
            // A null bean, such as before the main activity has loaded counts, shows the
            // network-error layout.
            showOrHideEmptyView(true);
        }
    }

    /**
     * EventBus selects handlers by the onEventMainThread name and the parameter type and runs them
     * on the UI thread; this one takes no action on the event.
     */
    public void onEventMainThread(MeCountChangeEvent event) {
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations from onCreate before super runs; getActivity must still return
        // the host, because the receiver was registered on it.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mBroadcastReceiver);
        ActivityManager.getInstance().removeFragment(this);
        super.onDestroy();
    }

    /**
     * With HR_TO_NORMAL true the normal layout shows and the switch offers recruitment, the
     * identity to go back to; otherwise the reverse. All three listeners call it, and repeated
     * calls give the same result.
     */
    private void changeIdentity() {
        if (HR_TO_NORMAL) {
            tv_my_job.setText(R.string.my_job);
            tv_change_identity.setText(R.string.my_recruitment);
            layout_hr.setVisibility(View.GONE);
            layout_normal.setVisibility(View.VISIBLE);
        } else {
            tv_my_job.setText(R.string.my_recruitment);
            tv_change_identity.setText(R.string.my_job);
            layout_normal.setVisibility(View.GONE);
            layout_hr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads the cached card, so views pick up data another screen has already saved.
     */
    public void onEventMainThread(UpdateUserInfoEvent event) {
        loadCache();
        updataUserInfo();
    }

    /**
     * true hides both content layouts and the switch; false picks the content layout: for HR users
     * HR_TO_NORMAL decides, and non-HR users always get the normal layout with the switch hidden.
     */
    public void showOrHideEmptyView(boolean showEmptyView) {
        if (showEmptyView) {
            getLayoutNetworkError().setVisibility(View.VISIBLE);
            getLayoutNormal().setVisibility(View.GONE);
            getLayoutHr().setVisibility(View.GONE);
            layout_change_identity.setVisibility(View.GONE);
        } else {
            getLayoutNetworkError().setVisibility(View.GONE);
            if (UserTypeHelper.getInstance().getUserTypeHR()) {
                if (HR_TO_NORMAL) {
                    getLayoutNormal().setVisibility(View.VISIBLE);
                    getLayoutHr().setVisibility(View.GONE);
                    tv_my_job.setText(R.string.my_job);
                    tv_change_identity.setText(R.string.my_recruitment);
                    layout_change_identity.setVisibility(View.VISIBLE);
                } else {
                    getLayoutNormal().setVisibility(View.GONE);
                    getLayoutHr().setVisibility(View.VISIBLE);
                    tv_my_job.setText(R.string.my_recruitment);
                    tv_change_identity.setText(R.string.my_job);
                    layout_change_identity.setVisibility(View.VISIBLE);
                }
            } else {
                getLayoutNormal().setVisibility(View.VISIBLE);
                getLayoutHr().setVisibility(View.GONE);
                tv_my_job.setText(R.string.my_job);
                tv_change_identity.setText(R.string.my_recruitment);
                layout_change_identity.setVisibility(View.GONE);
            }
        }
    }

    private boolean anim;
    private Typeface tf_roboto_light;

    /**
     * Example for an HR-to-normal switch: hrViews[0] flips out, its end swaps the layouts, then
     * layout_my_subscription flips in; for the reverse direction, layout_unhandled_person flips
     * in.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            changeIdentity();
            if (HR_TO_NORMAL) {
                layout_my_subscription.startAnimation(secondAnimation);
            } else {
                layout_unhandled_person.startAnimation(secondAnimation);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Same flow as animationListener for the middle tiles: position tile out, feedback tile in, or
     * the reverse.
     */
    private Animation.AnimationListener animationListener2 = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            changeIdentity();
            if (HR_TO_NORMAL) {
                layout_me_feedback.startAnimation(secondAnimation2);
            } else {
                layout_position.startAnimation(secondAnimation2);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Same flow for the last tiles: interview-schedule tile and collect tile.
     */
    private Animation.AnimationListener animationListener3 = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            changeIdentity();
            if (HR_TO_NORMAL) {
                layout_me_collect.startAnimation(secondAnimation3);
            } else {
                layout_interview_schedule.startAnimation(secondAnimation3);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private Animation firstAnimation;
    private Animation secondAnimation;
    private View[] hrViews;
    private View[] normalViews;
    private AssetManager mgr;

    /**
     * 以下是改变身份动画代码
     */

    private Animation firstAnimation2;
    private Animation secondAnimation2;
    /**
     * Bound to the Looper of the thread that creates the fragment; it only schedules
     * animationRunnable.
     */
    private Handler animationHandler = new Handler();
    /**
     * -1 means idle; 0, 1 and 2 record how many tiles have started, minus one. The tick after 2
     * resets it to -1, which also unlocks the switch in onClick.
     */
    int animationCount = -1;
    private Animation firstAnimation3;
    private Animation secondAnimation3;

    /**
     * One tile per tick, on the layout being left. Trace for randomInt % 3 == 1: tick 1 starts
     * tile 1, tick 2 (100 ms later) tile 2, tick 3 tile 0, tick 4 resets the count and returns
     * without posting again, about 300 ms in all.
     */
    private Runnable animationRunnable = new Runnable() {

        @Override
        public void run() {
            if (randomInt % 3 == 0) {
                if (animationCount == -1) {
                    if (HR_TO_NORMAL) {
                        hrViews[0].startAnimation(firstAnimation);
                    } else {
                        normalViews[0].startAnimation(firstAnimation);
                    }

                    animationCount = 0;
                } else if (animationCount == 0) {
                    if (HR_TO_NORMAL) {
                        hrViews[1].startAnimation(firstAnimation2);
                    } else {
                        normalViews[1].startAnimation(firstAnimation2);
                    }

                    animationCount = 1;
                } else if (animationCount == 1) {
                    if (HR_TO_NORMAL) {
                        hrViews[2].startAnimation(firstAnimation3);
                    } else {
                        normalViews[2].startAnimation(firstAnimation3);
                    }
                    animationCount = 2;
                } else if (animationCount == 2) {
                    // Clears any pending post of this runnable before going idle, so no stray tick
                    // can start a new sequence.
                    animationHandler.removeCallbacks(animationRunnable);
                    animationCount = -1;
                    return;
                }
            } else if (randomInt % 3 == 1) {
                if (animationCount == -1) {
                    if (HR_TO_NORMAL) {
                        hrViews[1].startAnimation(firstAnimation2);
                    } else {
                        normalViews[1].startAnimation(firstAnimation2);
                    }
                    animationCount = 0;
                } else if (animationCount == 0) {
                    if (HR_TO_NORMAL) {
                        hrViews[2].startAnimation(firstAnimation3);
                    } else {
                        normalViews[2].startAnimation(firstAnimation3);
                    }
                    animationCount = 1;
                } else if (animationCount == 1) {
                    if (HR_TO_NORMAL) {
                        hrViews[0].startAnimation(firstAnimation);
                    } else {
                        normalViews[0].startAnimation(firstAnimation);
                    }
                    animationCount = 2;
                } else if (animationCount == 2) {
                    animationHandler.removeCallbacks(animationRunnable);
                    animationCount = -1;
                    return;
                }
            } else if (randomInt % 3 == 2) {
                if (animationCount == -1) {
                    if (HR_TO_NORMAL) {
                        hrViews[2].startAnimation(firstAnimation3);
                    } else {
                        normalViews[2].startAnimation(firstAnimation3);
                    }
                    animationCount = 0;
                } else if (animationCount == 0) {
                    if (HR_TO_NORMAL) {
                        hrViews[0].startAnimation(firstAnimation);
                    } else {
                        normalViews[0].startAnimation(firstAnimation);
                    }
                    animationCount = 1;
                } else if (animationCount == 1) {
                    if (HR_TO_NORMAL) {
                        hrViews[1].startAnimation(firstAnimation2);
                    } else {
                        normalViews[1].startAnimation(firstAnimation2);
                    }
                    animationCount = 2;
                } else if (animationCount == 2) {
                    animationHandler.removeCallbacks(animationRunnable);
                    animationCount = -1;
                    return;
                }
            }

            // Reached only after a tile has started; the reset branches return before it.
            animationHandler.postDelayed(this, 100);

        }
    };

    /**
     * Applies the card only if it belongs to the logged-in user. A cached card whose uid differs
     * from CytavoApp.getCurrentUserId() is ignored and leaves the current UI unchanged.
     */
    private void setBaseUserInfoUI(final ProfileCardInfo obj) {
        // The current user id is a String, so the numeric uid is converted before comparing.
        if (obj != null
                && CytavoApp.getCurrentUserId().equals(String.valueOf(obj.getUid()))) {
            // An empty name counts as a failed load and shows the no-network text in place of the
            // profile.
            if (TextUtil.isEmpty(obj.getName())) { // 名字为空时显示错误提示
                showProfileError();
            } else {
                String path = mPreferences.getAvatarLocalPath();
                // The local avatar file has priority; the URL is downloaded only when no local
                // bitmap decodes.
                Bitmap bmp = AsyncLoaderImage.getPicFromPath(path);// 优先使用本地头像
                if (bmp != null)
                    mUserAvatar.setImageBitmap(bmp);
                else {
                    if (obj.getAvatarUrl() != null
                            && !TextUtil.isEmpty(obj.getAvatarUrl().trim())) {
                        // Gender 1 uses the male placeholder while downloading, and any other
                        // value the female one; without a URL, only 1 or 2 set an image, and other
                        // values keep the current avatar.
                        if (1 == obj.getGender()) {// 男
                            CytavoApp.getImageManager().download(
                                    obj.getAvatarUrl().trim(), mUserAvatar,
                                    R.drawable.icon_avatar_male);
                        } else {// 女
                            CytavoApp.getImageManager().download(
                                    obj.getAvatarUrl().trim(), mUserAvatar,
                                    R.drawable.icon_avatar_female);
                        }
                    } else {// 男 女
                        if (obj.getGender() == 1) {
                            mUserAvatar
                                    .setImageResource(R.drawable.icon_avatar_male);
                        } else if (obj.getGender() == 2) {
                            mUserAvatar
                                    .setImageResource(R.drawable.icon_avatar_female);
                        }
                    }
                }

                nameTextView.setText(obj.getName());

                // Parts are joined with " | ". Example: school "A", no major, industry "B" gives
                // "A | B"; with the school empty and the major "Design", the text is " | Design".
                StringBuffer buf = new StringBuffer();
                // 公司或者学校
                if (!TextUtil.isEmpty(obj.getSchoolOrCorp())) {
                    buf.append(obj.getSchoolOrCorp());
                }
                // 专业或者职位
                if (!TextUtil.isEmpty(obj.getMajorOrPosition())) {
                    buf.append(" | " + obj.getMajorOrPosition());
                }
                // 行业
                if (!TextUtil.isEmpty(obj.getPositionIndustryName())) {
                    buf.append(" | " + obj.getPositionIndustryName());
                }
                tv_marks.setText(buf.toString());

                if (buf.length() > 0) {
                    iv_go.setVisibility(View.VISIBLE);
                } else {
                    iv_go.setVisibility(View.GONE);
                }
                hideProfileError();
            }
        }
    }

    /**
     * The request body is an empty base bean, and showErrorTip false keeps failures silent;
     * success caches the card and redraws the header.
     */
    private void getUserProfileCard() {
        NewBaseRequestBean requestBean = new NewBaseRequestBean();
        ConfigOption config = new ConfigOption();
        config.showErrorTip = false;
        AsyncHttpExecutor.getInstance().executePostRequest(
                APIProtocol.GET_USER_PROFILE_CARD, requestBean,
                GetMeHeadResponseBean.class, config, CytavoApp.getInstance(),
                new HttpResponseHandler<GetMeHeadResponseBean>() {

                    @Override
                    public void onSuccess(GetMeHeadResponseBean response) {
                        profileCardInfo = response.getData();
                        // Only a non-null card is cached; setBaseUserInfoUI itself ignores null.
                        if (profileCardInfo != null)
                            DataCacheManager.getInstance(mContext).saveOrUpdate(
                                    ProfileCardInfo.class, profileCardInfo);
                        setBaseUserInfoUI(profileCardInfo);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Because profileCardInfo may still hold the card loaded from the cache,
                        // the error shows only when neither the cache nor the server gave a card,
                        // or when a response carried no data.
                        if (profileCardInfo == null) {
                            showProfileError();
                        }

                    }
                });
    }

    /**
     * A card-type change re-fetches the card from the server instead of reading the cache.
     */
    public void onEventMainThread(CardTypeChangedEvent event) {
        if (event != null) {
            getUserProfileCard();
        }
    }

    /**
     * Any no-network event shows a toast, whichever request raised it.
     */
    public void onEventMainThread(NoNetworkEvent event) {
        ToastFactory.showToast(mContext, getResources().getString(R.string.network_error));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
