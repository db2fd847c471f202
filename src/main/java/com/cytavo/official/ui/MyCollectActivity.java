/*
 * Shows the user's collected positions or projects in a ViewPager. Each list is pull-to-refresh
 * with swipe-to-delete rows, and a two-radio tab bar is kept in step with the pager. Every list
 * load goes through requestRecrData, whose RecrJSONInterpret callback posts message codes to
 * MyHandler, and the handler updates adapters, footers, empty views and the loading dialog. A
 * shared mRequestTime stamp lets callbacks from requests made before the latest initData be
 * dropped. Deletes, broadcasts from other screens and EventBus events from JobInfoActivity also
 * become handler messages or fresh page loads. Together they keep the lists, the jids array and
 * the title count in step.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.PPostionInfoAdapter;
import com.cytavo.official.adapters.RecruitingInfoAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.PostionListBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.SchoolBean;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.eventbus.LoadNextEmptyEvent;
import com.cytavo.official.eventbus.LoadNextEvent;
import com.cytavo.official.eventbus.LoadNextSuccessEvent;
import com.cytavo.official.eventbus.MeCountChangeEvent;
import com.cytavo.official.eventbus.RefreshCollectCountEvent;
import com.cytavo.official.eventbus.RegetSlideCountsEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableListView;
import com.cytavo.official.widget.swipemenu.SwipeMenu;
import com.cytavo.official.widget.swipemenu.SwipeMenuCreator;
import com.cytavo.official.widget.swipemenu.SwipeMenuItem;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Tab indices double as list types throughout: 0 means positions and 1 means projects. The same
 * two values travel as which in RecrJSONInterpret, as msg.arg1 in the handler, and as favType in
 * request beans, so the three must stay aligned if either constant changes.
 */
public class MyCollectActivity extends BaseCustomTitleActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * 刷新收藏列表
     */
    private static final int REFRESH_LIST = 123456;
    /**
     * Holds the activity itself, set in onCreate. It is used for inflation, resources, toasts,
     * dialogs and the broadcast receiver registration.
     */
    private Context mContext;
    /**
     * 展示企业一览
     */
    private static final int REQUEST_DATA_SUCCESS = 10001;
    /**
     * 加载数据失败
     */
    private static final int REQUEST_DATA_FAIL = 10002;
    /**
     * SHOW_DIALOG carries the requesting tab in arg1, and the handler shows the dialog only when
     * that tab is still current. DISMISS_DIALOG closes it whatever tab is showing.
     */
    private static final int SHOW_DIALOG = 10003;
    private static final int DISMISS_DIALOG = 10004;
    /**
     * 刷新完成
     */
    private static final int REFRESH_COMPLETE = 10005;
    /**
     * 加载更多完成
     */
    private static final int SEARCH_MORE_COMPLETE = 10006;
    private static final int HIDE_REFRESH_VIEW = 666666;
    private static final int SHOW_REFRESH_VIEW = 777777;

    /**
     * Posted by the delete callback when the server answers with code 0. The handler then removes
     * the row at currentPosition from the current tab's list and posts count events.
     */
    private static final int DELETESUCCESS = 124456;
    /**
     * Both network codes are handled identically. They act on mCurrentTab rather than on the tab
     * that made the request: they hide that tab's list and show its empty view with the retry
     * button.
     */
    private static final int NETWORK_NULL = 888888;
    private static final int NETWORK_ERROR = 999999;

    /**
     * 刷新展示数据
     */
    private static final int UPDATA_SCHOOL_JOB_ADD = 154455;
    /**
     * The four UPDATA codes are sent only by mBroadcastReceiver. The ADD codes reload page 1 of
     * their list, and the REMOVE codes drop the row at currentPosition.
     */
    private static final int UPDATA_SCHOOL_JOB_REMOVE = 154456;
    private static final int UPDATA_POSITION_JOB_ADD = 154457;
    private static final int UPDATA_POSITION_JOB_REMOVE = 154458;
    private static final int UPDATA_STRATEGY_COLLECT = 164457;
    /**
     * Sent only when a request returns an empty page while isRefresh is still true. The handler
     * then swaps the list for the empty view with the retry button hidden.
     */
    private static final int REQUEST_DATA_EMPTY = 10009;


    /**
     * 控制器
     */
    private RadioGroup mRadioGroup;
    /**
     * A LinearLayout wrapping the tab bar. initViewPager hides it in every branch, so the radios
     * act mostly as state holders for the checked tab and indicator.
     */
    private LinearLayout mHorizontalScrollView;
    /**
     * radio
     */
    private RadioButton RADIO_PROJECT, RADIO_POSITION;
    /**
     * 上方图标
     */
    private ImageView showImg1, showImg2;
    /**
     * Created in initData on the thread running onCreate. Its messages are therefore handled on
     * the main thread, which is what lets network callbacks touch views only through it.
     */
    private MyHandler mHandler;

    /**
     * vp
     */

    private ViewPager mTabPager;
    /**
     * Pages handed to mPagerAdapter. initViewPager clears and refills it with at most one of
     * positionView or projectView, depending on positionOrProject.
     */
    private ArrayList<View> views = new ArrayList<View>();
    private View projectView, positionView;
    private PullableListView projectListView;
    private PullableListView positionListView;
    private PullToRefreshLayout projectRefreshLayout;
    private PullToRefreshLayout positionRefreshLayout;
    private RecruitingInfoAdapter projectAdapter;
    private PPostionInfoAdapter positionAdapter;
    private ArrayList<SchoolBean> projectList;
    private ArrayList<PostionListBean> positionList;
    private View mPositionFooterView, mProjectFooterView, mPositionSearchProgress, mProjectSearchProgress;
    private TextView mPositionSearchMoreText, mProjectSearchMoreText;
    private View mPositionSearchMoreBtn, mProjectSearchMoreBtn;
    /**
     * Both page counters are 1-based. Load-more and LoadNextEvent increment them before the
     * request goes out. Pull-to-refresh, the retry buttons and the ADD broadcasts reset them to 1
     * along with a new request bean.
     */
    private int positionPage = 1;
    private int projectPage = 1;
    private View positionEmptyView, projectEmptyView;
    private TextView position_error_tip_tv, project_error_tip_tv, titleTV;
    private Button position_error_tip_btn, project_error_tip_btn;
    /**
     * Request bodies reused for each load of a list. JsonUtil.toJson serialises them at request
     * time, so changing page on the same instance is how the next page is asked for.
     */
    private RequestListBean projectListBean;
    private RequestListBean positionListBean;

    /**
     * Ids handed to JobInfoActivity, in list order. Each entry is the item's jobId, or its
     * internId when jobId is empty. During a next-page load from the detail screen it holds only
     * the new page's ids.
     */
    private String[] jids;

    /**
     * Index of the row last clicked or swiped. DELETESUCCESS and the REMOVE broadcasts use it to
     * decide which row to drop, so it must still point at the same row when those messages arrive.
     */
    private int currentPosition;
    /**
     * Together with mfavType, this forms the body of the delete request. The swipe menu sets it to
     * the jobId, internId or projectId of the chosen row.
     */
    private String currentFilterId;
    /**
     * Time of the last accepted position-row click, in milliseconds. It is used to ignore clicks
     * that come within one second of each other.
     */
    private long lastClick;
    // 初始化标识
    private boolean[] init = new boolean[2];
    /**
     * Starts true. Load-more clicks and LoadNextEvent set it to false. RecrJSONInterpret reads it
     * to decide whether an empty page shows the empty view (true) or counts as "no more data"
     * (false).
     */
    private boolean isRefresh = true;
    /**
     * 当前学校项目数据
     */
    private ArrayList<SchoolBean> mRequestDataProject;
    /**
     * Latest page parsed by RecrJSONInterpret. The handler reads it when REQUEST_DATA_SUCCESS
     * arrives, so it is written on the callback's thread and read on the main thread.
     */
    private ArrayList<PostionListBean> mRequestDataPosition;

    /**
     * Set true by cancelProgress of a current-stamp request: isRequestSP for positions and
     * isRequestRecrSS for projects. initData resets both to false.
     */
    private boolean isRequestRecrSS = false;
    private boolean isRequestSP = false;

    /**
     * Extra keys shared with other screens. INTENT_KEY_SCHOOLID carries the project id to the
     * project detail screen.
     */
    public static final String INTENT_KEY_CORPID = "corpId";
    public static final String INTENT_KEY_RECR = "recr";
    public static final String INTENT_KEY_SCHOOLID = "school_id";
    public static final String INTENT_KEY_TAB_INDEX = "tab_index";
    public static final String INTENT_STRATEGY_CONTENT = "strategy_content";
    /**
     * 点击 tab 项目导航到 项目收藏
     */
    public static final int PROJECT_COLLECT_TAB = 1;

    /**
     * 点击 tab 职位导航到 职位收藏
     */
    public static final int POSITION_COLLECT_TAB = 0;
    /**
     * 刷新显示控制变量 记录当前 tab
     */
    private int mCurrentTab;

    /**
     * User type cached at onCreate. onResume compares it with UserTypeHelper through
     * addViewToViewpager, and rebuilds the pages and reloads positions when the two differ.
     */
    private int userType;

    /**
     * Counts passed in by the caller. They only feed the title, and RefreshCollectCountEvent
     * replaces them later.
     */
    private int collectPositionCounts;
    private int collectProjectCounts;

    /**
     * Either "position", "project" or empty. It decides which single page is built, which title
     * format is used, and the startup path in onCreate.
     */
    private String positionOrProject;

    /**
     * Marks the current tab: the indicator image under it is shown and the other hidden, and its
     * radio text gets the pressed colour. A tab value other than 0 or 1 leaves everything
     * unchanged.
     */
    private void initShowImage() {
        if (mCurrentTab == PROJECT_COLLECT_TAB) {
            showImg1.setVisibility(View.INVISIBLE);
            showImg2.setVisibility(View.VISIBLE);
            RADIO_PROJECT.setTextColor(mContext.getResources().getColor(R.color.main_tab_text_press_color));
            RADIO_POSITION.setTextColor(mContext.getResources().getColor(R.color.item_title_color));
        } else if (mCurrentTab == POSITION_COLLECT_TAB) {
            showImg2.setVisibility(View.INVISIBLE);
            showImg1.setVisibility(View.VISIBLE);
            RADIO_PROJECT.setTextColor(mContext.getResources().getColor(R.color.item_title_color));
            RADIO_POSITION.setTextColor(mContext.getResources().getColor(R.color.main_tab_text_press_color));
        }
    }

    /**
     * 40dp in pixels from DensityUtil.dip2px. It is the width of the left-edge strip where a
     * rightward drag is still left for the ViewPager to intercept.
     */
    private int EDGE_SIZE;

    /**
     * 重写父类onCreate 执行代码
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that re-registering an already registered subscriber cannot happen. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.layout_collect, "已感兴趣列表");
        mContext = this;
        EDGE_SIZE = DensityUtil.dip2px(mContext, 40);

        userType = UserTypeHelper.getInstance().getUserType();
        setTopErrorTipShown(false);

        // Order matters here. initIntent must run first because initViewPager reads
        // positionOrProject. initData needs the list views from initView and creates the footers
        // and handler that initListener and every later request use.
        initIntent();
        initView();
        initData();
        initListener();
        // The receiver is registered here and unregistered in onDestroy. It only posts to
        // mHandler, which initData has already created.
        registerReceiver();

        ViewTreeObserver vto = mHorizontalScrollView.getViewTreeObserver();
        // The listener removes itself on its first call, so it runs for a single layout pass only.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                mHorizontalScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LogUtil.i("onGlobalLayout", System.currentTimeMillis() + "  onGlobalLayout");
            }
        });
        initShowImage();
        // The pager is positioned before any request goes out, so the first load's SHOW_DIALOG
        // compares against the final mCurrentTab.
        mTabPager.setCurrentItem(mCurrentTab);
        // With no positionOrProject extra only the position page exists. The project branch falls
        // back to the position tab.
        if (TextUtil.isEmpty(positionOrProject)) {
            if (mCurrentTab == POSITION_COLLECT_TAB) {
                RADIO_POSITION.performClick();
                toRequest();
                // Marking the tab as initialised keeps onPageSelected from issuing a second first
                // load for the same tab.
                init[mCurrentTab] = true;
            } else if (mCurrentTab == PROJECT_COLLECT_TAB) {
                mCurrentTab = POSITION_COLLECT_TAB;
                initShowImage();
                RADIO_POSITION.performClick();
                toRequest();
                init[mCurrentTab] = true;
            }
        } else {
            // With an explicit extra, toRequest loads the list for mCurrentTab as a first load
            // with a dialog.
            toRequest();
        }

    }

    /**
     * 初始化Intent
     */
    private void initIntent() {
        // Defaults to the position tab (0) when the caller gives no tab. The counts default to 0.
        mCurrentTab = getIntent().getIntExtra("currentTab", POSITION_COLLECT_TAB);
        collectPositionCounts = getIntent().getIntExtra("collectPositionCounts", 0);
        collectProjectCounts = getIntent().getIntExtra("collectProjectCounts", 0);

        positionOrProject = getIntent().getStringExtra("positionOrProject");
        // The title is set here only for the two explicit values. The empty case gets its title in
        // initViewPager.
        if ("position".equals(positionOrProject)) {
            setTitle("已感兴趣职位(" + collectPositionCounts + ")");
        } else if ("project".equals(positionOrProject)) {
            setTitle("已感兴趣项目(" + collectProjectCounts + ")");
        }
    }

    private void initData() {
        // New stamp for the generation of requests about to start. Every RecrJSONInterpret copies
        // it, and any callback whose copy no longer matches is ignored, as happens after
        // addViewToViewpager calls initData again.
        mRequestTime = System.currentTimeMillis();
        isRequestSP = false;
        isRequestRecrSS = false;
        // Footer views must exist before the visibility calls and the refresh*FooterView calls
        // below use them.
        initFooterView();
        mPositionSearchProgress.setVisibility(View.GONE);
        mPositionSearchMoreText.setVisibility(View.VISIBLE);
        mProjectSearchProgress.setVisibility(View.GONE);
        mProjectSearchMoreText.setVisibility(View.VISIBLE);
        mHandler = new MyHandler();
        // 初始化项目一览
        projectList = new ArrayList<SchoolBean>();
        projectAdapter = new RecruitingInfoAdapter(mContext, projectList);
        // The footer is attached before setAdapter, which older ListView versions require for
        // footers to appear.
        refreshSchoolFooterView(true);
        projectListView.setAdapter(projectAdapter);
        // 初始化职位一览
        positionList = new ArrayList<PostionListBean>();
        positionAdapter = new PPostionInfoAdapter(mContext, positionList);
        refreshPositionFooterView(true);
        positionListView.setAdapter(positionAdapter);
        // 初始化对象
        initRequestBean();

    }

    /**
     * Copies the current page counters into fresh beans, each with pageSize 30. favType 1 asks for
     * projects and favType 0 for positions.
     */
    private void initRequestBean() {
        projectListBean = new RequestListBean();
        projectListBean.page = projectPage;
        projectListBean.pageSize = 30;
        projectListBean.favType = 1;

        // 初始化对象
        positionListBean = new RequestListBean();
        positionListBean.page = positionPage;
        positionListBean.favType = 0;
        positionListBean.pageSize = 30;
    }

    private void initView() {
        showImg1 = (ImageView) findViewById(R.id.showImg1);
        showImg2 = (ImageView) findViewById(R.id.showImg2);
        titleTV = (TextView) findViewById(R.id.title_textView);
        mHorizontalScrollView = (LinearLayout) findViewById(R.id.horizontalScrollView);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(this);
        RADIO_PROJECT = (RadioButton) findViewById(R.id.recr_same_school);
        RADIO_POSITION = (RadioButton) findViewById(R.id.recr_same_major);

        // Both radios share one layout params object, sized to half the screen. For example, a
        // 1080px wide screen gives each radio 540px.
        params2 = (RadioGroup.LayoutParams) RADIO_PROJECT.getLayoutParams();
        params2.width = Utility.systemWidth / 2;
        RADIO_PROJECT.setLayoutParams(params2);
        RADIO_POSITION.setLayoutParams(params2);
        initViewPager();
    }

    /**
     * Body of the remove request, serialised by JsonUtil.toJson. id is the string id of the row,
     * and favType uses the same 0/1 scheme as the list requests.
     */
    class deletRequest extends BaseBean {
        String id;
        int favType;
    }

    /**
     * Sends the remove request for currentFilterId and mfavType, both set by the swipe menu before
     * the confirm dialog. Code 0 leads to DELETESUCCESS, and anything else leads to
     * REQUEST_DATA_FAIL. Unlike list loads, these callbacks carry no mRequestTime check.
     */
    private void delteContent() {
        deletRequest request = new deletRequest();
        request.id = currentFilterId;
        request.favType = mfavType;
        NetworkManager.getInstance(mContext).asyncGetRequest(
                APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETREMOVEFAV, JsonUtil.toJson(request),
                new JSONInterpret() {
                    private boolean isError = false;

                    @Override
                    public void launchProgress() {
                        mHandler.sendEmptyMessage(SHOW_DIALOG);
                    }

                    @Override
                    public void interpret(String json) {
                        LogUtil.i("json", "json=" + json);
                        ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
                        // A null parse result is treated as code -1, so an unreadable response
                        // takes the failure path.
                        int code = null == response ? -1 : response.getCode();
                        if (code == 0) {
                            mHandler.sendEmptyMessage(DELETESUCCESS);
                        } else {
                            // Sent as an empty message, so arg1 and arg2 are 0. In the handler
                            // neither the arg2==1 nor the arg2==2 branch matches, and only the
                            // system-error toast shows.
                            mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
                        }
                    }

                    @Override
                    public void cancelProgress() {
                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                        // The dialog opened by launchProgress is closed here whatever the outcome.
                        if (!isError) {
                            mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
                        }
                    }

                    @Override
                    public void noNetwork() {
                        // Shows the network-error state on the current tab, which is also the tab
                        // holding the row being deleted.
                        mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
                    }
                });
    }

    /**
     * Each list gets its own inflated copy of the same footer layout, because one view cannot be
     * attached to two lists at once.
     */
    private void initFooterView() {
        mPositionFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
        mPositionSearchMoreBtn = mPositionFooterView.findViewById(R.id.footer);
        mPositionSearchProgress = mPositionFooterView.findViewById(R.id.search_progressBar);
        mPositionSearchMoreText = (TextView) mPositionFooterView.findViewById(R.id.search_more);
        mProjectFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
        mProjectSearchMoreBtn = mProjectFooterView.findViewById(R.id.footer);
        mProjectSearchProgress = mProjectFooterView.findViewById(R.id.search_progressBar);
        mProjectSearchMoreText = (TextView) mProjectFooterView.findViewById(R.id.search_more);
    }

    /**
     * 初始化Viewpager
     */
    private void initViewPager() {
        // Called again by addViewToViewpager, so views is cleared before being refilled, and the
        // pages are re-inflated each time.
        mTabPager = (ViewPager) this.findViewById(R.id.viewpager);
        mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());
        projectView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_project_collect, null);
        positionView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_position_collect, null);
        views.clear();
        // An empty extra builds only the position page and sets the position title. The two
        // explicit values build only their own page. In every branch the tab bar is hidden.
        if (TextUtil.isEmpty(positionOrProject)) {
            views.add(positionView);
            mHorizontalScrollView.setVisibility(View.GONE);
            setTitle("已感兴趣职位(" + collectPositionCounts + ")");
        } else {
            if ("position".equals(positionOrProject)) {
                views.add(positionView);
            } else if ("project".equals(positionOrProject)) {
                views.add(projectView);
            }
            mHorizontalScrollView.setVisibility(View.GONE);
        }
        // getCount reads views.size(), so the adapter is set only after views holds the chosen
        // page.
        mTabPager.setAdapter(mPagerAdapter);
        // 职位收藏List
        positionListView = (PullableListView) positionView.findViewById(R.id.list_view);
        positionRefreshLayout = (PullToRefreshLayout) positionView.findViewById(R.id.refresh_view);
        positionEmptyView = positionView.findViewById(R.id.empty_view);
        position_error_tip_tv = (TextView) positionEmptyView.findViewById(R.id.tvInfo);
        position_error_tip_btn = (Button) positionEmptyView.findViewById(R.id.btnEvent);
        position_error_tip_btn.setText("重新加载");
        // 项目收藏List
        projectListView = (PullableListView) projectView.findViewById(R.id.list_view);
        projectRefreshLayout = (PullToRefreshLayout) projectView.findViewById(R.id.refresh_view);
        projectEmptyView = projectView.findViewById(R.id.empty_view);
        project_error_tip_tv = (TextView) projectEmptyView.findViewById(R.id.tvInfo);
        project_error_tip_btn = (Button) projectEmptyView.findViewById(R.id.btnEvent);
        project_error_tip_btn.setText("重新加载");

        // Dividers are removed and both lists share the same item selector drawable.
        positionListView.setDivider(null);
        projectListView.setDivider(null);
        positionListView.setSelector(R.drawable.bg_list_item_background_selector);
        projectListView.setSelector(R.drawable.bg_list_item_background_selector);

    }

    /**
     * 当userType发生变化时从新设置view
     */
    public void addViewToViewpager() {
        // Rebuilds only when the user type changed since the last check. initData issues a new
        // mRequestTime so callbacks from older requests are dropped, replaces both lists and
        // adapters, and resets the footers. The reload that follows is a refresh (what 1) of
        // positions without a dialog.
        int temp = UserTypeHelper.getInstance().getUserType();
        if (temp != userType) {
            mTabPager.removeAllViews();
            userType = temp;
            initViewPager();
            initData();
            initListener();
            // 当用户类型发生改变时，重新加载数据
            if (positionList.size() > 0) {
                positionList.clear();
            }
            requestRecrData(positionListBean, 1, false, 0);
        }
    }

    /**
     * First load (what 0) with a dialog for whichever tab is current. Any mCurrentTab other than 0
     * or 1 sends nothing.
     */
    private void toRequest() {
        switch (mCurrentTab) {
        case POSITION_COLLECT_TAB:
            requestRecrData(positionListBean, 0, true, 0);
            break;
        case PROJECT_COLLECT_TAB:
            requestRecrData(projectListBean, 0, true, 1);
            break;
        default:
            break;
        }
    }

    /**
     * 读取数据 type 0-职位 1-项目
     */
    private void requestRecrData(RequestListBean request, int what, boolean isShowDialog, int type) {
        // what 0-首次加载 1-刷新数据 2-加载更多
        NetworkManager.getInstance(mContext).asyncGetRequest(
                APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.CMD_LISTFAV, JsonUtil.toJson(request),
                new RecrJSONInterpret(type, what, isShowDialog, request));
    }

    /**
     * Request body for the collection list. It is serialised to JSON, with page, pageSize and
     * favType assigned before each load.
     */
    class RequestListBean extends BaseBean {
        int corpId;
        int page;
        int pageSize;
        int favType;
        long timestamp;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A width of 10 or less means the half-screen width did not stick, for example the params
        // still hold MATCH_PARENT (-1) or WRAP_CONTENT (-2). Both radios are then set back to half
        // the screen width.
        if (params2.width <= 10) {
            params2.width = Utility.systemWidth / 2;
            RADIO_PROJECT.setLayoutParams(params2);
            RADIO_POSITION.setLayoutParams(params2);
        }

        initShowImage();
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        LogUtil.i("page_select", mCurrentCheckedRadioLeft + "  ");
        // The checked radio decides the page: recr_same_major is RADIO_POSITION and maps to page
        // 0, and recr_same_school is RADIO_PROJECT and maps to page 1.
        int checkedId = mRadioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.recr_same_major) {
            TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, mItemXoffset[0], 0,
                    0);

            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(200);
            LogUtil.i("LLLLL", "onCheckedChanged");
            initTabTextSzie();
            RADIO_POSITION.setTextSize(16);
            mTabPager.setCurrentItem(0);
        } else if (checkedId == R.id.recr_same_school) {
            LogUtil.i("ssssssss", "000 " + mCurrentCheckedRadioLeft);
            TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, mItemXoffset[1], 0,
                    0);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(200);
            initTabTextSzie();
            RADIO_PROJECT.setTextSize(16);
            mTabPager.setCurrentItem(1);
        }

        // Called last so that a user type change since onCreate rebuilds the pages after the tab
        // state above has been reapplied.
        addViewToViewpager();
    }

    /**
     * X of the last ACTION_DOWN, in the activity's touch coordinates. It is -1 before the first
     * touch.
     */
    private float downX = -1;

    /**
     * Decides whether the ViewPager may take a horizontal drag. A leftward drag always keeps it
     * from intercepting. A rightward drag is left to it only when the finger went down within
     * EDGE_SIZE of the left edge. For example, with EDGE_SIZE 80px, a rightward drag starting at
     * x=30 may be intercepted, but one starting at x=300 may not.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            float dX = ev.getX() - downX;
            if (dX < 0) {
                mTabPager.requestDisallowInterceptTouchEvent(true);
                break;
            }
            if (dX > 0) {
                if (downX <= EDGE_SIZE) {
                    mTabPager.requestDisallowInterceptTouchEvent(false);
                } else {
                    mTabPager.requestDisallowInterceptTouchEvent(true);
                }
            }

            break;
        default:
            break;
        }

        // The event is always passed on, so child views still receive it. Only the pager's
        // permission to intercept changes.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * MyOnPageChangeListener listener
     */

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int tabIndex) {
            // Any dialog opened for the previous tab is closed before switching.
            closeLoadingDialog();
            switch (tabIndex) {
            case PROJECT_COLLECT_TAB:
                if (projectListBean != null) {
                    if (!RADIO_PROJECT.isChecked()) {
                        // performClick checks the matching radio, which fires onCheckedChanged and
                        // setCurrentItem with the same index. The check on isChecked keeps this
                        // from looping.
                        RADIO_PROJECT.performClick();
                    }
                } else {
                    return;
                }
                break;
            case POSITION_COLLECT_TAB:
                if (positionListBean != null) {
                    if (!RADIO_POSITION.isChecked()) {
                        RADIO_POSITION.performClick();
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
            }
            // mCurrentTab changes only after the radio is synced, and only for tabs 0 and 1 or an
            // unknown index. A null bean returns early and leaves it unchanged.
            mCurrentTab = tabIndex;
            initShowImage();
            // The init flags make each tab's first load with a dialog happen once, however often
            // the page is reselected.
            if (!init[mCurrentTab]) {
                if (mCurrentTab == PROJECT_COLLECT_TAB) {
                    init[mCurrentTab] = true;
                    requestRecrData(projectListBean, 0, true, 1);
                } else if (mCurrentTab == POSITION_COLLECT_TAB) {
                    init[mCurrentTab] = true;
                    requestRecrData(positionListBean, 0, true, 0);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

    }

    /**
     * 初始化pageview
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {

        // Each page's key object is its own view, because instantiateItem returns the view it
        // adds.
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {// 获得size
            return views.size();
        }

        // The size check guards against positions that no longer exist after views was cleared and
        // refilled by initViewPager.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 销毁位于指定位置的页面。
            // position 该视图被销毁的页面在adapter中的位置
            // object 你早先调用instantiateItem(ViewGroup, int)返回的相同对象
            // 销毁页面时将会调用，被用来移除给定位置的页面
            if (position < views.size()) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 为给定页面实例化视图
            /// 根据position创建页面，该方法获得一个页面位置，返回该位置的页面。
            // position 为视图将显示在adapter中的位置
            // 创建时将会被调用，用来为给定位置创建页面，这里把新创建的页面添加到容器中
            container.addView(views.get(position));
            return views.get(position);
        }

    };

    /**
     * Per-tab indicator positions, indexed by tab. getCurrentCheckedRadioLeft and the translate
     * animations read mItemXoffset.
     */
    int[] mItemWidth = new int[2];
    int[] mItemXoffset = new int[2];
    /**
     * Start X for the next indicator translate animation. onCheckedChanged updates it after every
     * check change.
     */
    private float mCurrentCheckedRadioLeft;

    // 跟着滑动设置
    private void initTabTextSzie() {
        // Resets both radios to the same size before the caller sets the selected one.
        RADIO_PROJECT.setTextSize(16);
        RADIO_POSITION.setTextSize(16);
    }

    RadioGroup.LayoutParams params2;

    /**
     * 当CheckChanged时的响应方法
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio to a page: the project radio selects page 1 and the position
        // radio selects page 0. The translate animation is built with zero duration, and the
        // indicator's start X is recorded at the end.
        AnimationSet animationSet = new AnimationSet(true);
        // 按钮宽度未生效时按屏幕宽度平分
        if (params2.width <= 10) {
            params2.width = Utility.systemWidth / 2;
            RADIO_PROJECT.setLayoutParams(params2);
            RADIO_POSITION.setLayoutParams(params2);
        }

        // 设置动画效果
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.i("ssssssss", "444 " + mCurrentCheckedRadioLeft);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        LogUtil.i("onCheckedChanged", "checkedid=" + checkedId);
        LogUtil.i("page_select", mCurrentCheckedRadioLeft + "  ");
        if (checkedId == R.id.recr_same_school) {
            LogUtil.i("ssssssss", "000 " + mCurrentCheckedRadioLeft);
            TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, mItemXoffset[1], 0,
                    0);

            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(0);
            initTabTextSzie();
            RADIO_PROJECT.setTextSize(16);
            mTabPager.setCurrentItem(1);
        } else if (checkedId == R.id.recr_same_major) {
            LogUtil.i("ssssssss", "000 " + mCurrentCheckedRadioLeft);
            TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, mItemXoffset[0], 0,
                    0);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(0);
            initTabTextSzie();
            RADIO_POSITION.setTextSize(16);
            mTabPager.setCurrentItem(0);
        }
        // Recorded after the page switch, so the next animation starts from the radio that is now
        // checked.
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
    }

    // 得到当前指示的button的left
    private float getCurrentCheckedRadioLeft() {
        // Returns the stored offset of the checked radio, or 0 when neither radio is checked.
        if (RADIO_POSITION.isChecked()) {
            return mItemXoffset[0];
        } else if (RADIO_PROJECT.isChecked()) {
            return mItemXoffset[1];
        }
        return 0;
    }

    /**
     * 刷新FooterView
     * 
     * @param isShow 是否显示
     */
    private void refreshSchoolFooterView(boolean isShow) {
        // With isShow true, the footer is removed first so it is never attached twice, and any
        // exception from that removal is saved through CrashUtil before the footer is added. With
        // isShow false it is only removed.
        if (isShow) {
            try {
                projectListView.removeFooterView(mProjectFooterView);
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }
            projectListView.addFooterView(mProjectFooterView);
        }
        if (!isShow) {
            projectListView.removeFooterView(mProjectFooterView);
        }
    }

    /**
     * 刷新FooterView
     * 
     * @param isShow 是否显示
     */
    private void refreshPositionFooterView(boolean isShow) {
        // Same rule for the position list. The footer's presence also tells the LoadNextEvent
        // handler that another page may exist.
        if (isShow) {
            try {
                positionListView.removeFooterView(mPositionFooterView);
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }
            positionListView.addFooterView(mPositionFooterView);
        }
        if (!isShow) {
            positionListView.removeFooterView(mPositionFooterView);
        }
    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // msg.arg1 carries the tab (which) and msg.arg2 carries the request kind (what) for
            // the list-load codes. The network, dialog, delete and broadcast codes act on
            // mCurrentTab or carry nothing.
            switch (msg.what) {
            case REQUEST_DATA_SUCCESS:
                boolean isRrfresh = false;
                // First loads (0) and refreshes (1) replace the list, end the pull-to-refresh and
                // close the dialog. Load-more (2) appends instead.
                switch (msg.arg2) {
                case 0:
                case 1:
                    isRrfresh = true;
                    closeLoadingDialog();
                    if (msg.arg1 == POSITION_COLLECT_TAB) {
                        if (null != positionListView) {
                            positionEmptyView.setVisibility(View.GONE);
                            positionRefreshLayout.setVisibility(View.VISIBLE);
                            positionRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        }
                    } else if (msg.arg1 == PROJECT_COLLECT_TAB) {
                        if (null != projectListView) {
                            projectEmptyView.setVisibility(View.GONE);
                            projectRefreshLayout.setVisibility(View.VISIBLE);
                            projectRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        }
                    }

                    break;
                case 2:
                    isRrfresh = false;
                    break;
                default:
                    break;
                }
                switch (msg.arg1) {
                case POSITION_COLLECT_TAB:

                    mPositionSearchProgress.setVisibility(View.GONE);
                    mPositionSearchMoreText.setVisibility(View.VISIBLE);
                    // Takes the page that interpret stored just before posting this message.
                    handleRecrData(positionList, mRequestDataPosition, positionAdapter, isRrfresh, false);
                    positionEmptyView.setVisibility(View.GONE);
                    positionRefreshLayout.setVisibility(View.VISIBLE);
                    break;
                case PROJECT_COLLECT_TAB:
                    mProjectSearchProgress.setVisibility(View.GONE);
                    mProjectSearchMoreText.setVisibility(View.VISIBLE);
                    handleSchoolData(projectList, mRequestDataProject, projectAdapter, isRrfresh, false);
                    projectEmptyView.setVisibility(View.GONE);
                    projectRefreshLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }
                break;
            case REQUEST_DATA_FAIL:
                // 获取数据失败
                if (msg.arg2 == 1) {
                    closeLoadingDialog();
                } else if (msg.arg2 == 2) {
                    if (msg.arg1 == POSITION_COLLECT_TAB) {
                        mPositionSearchProgress.setVisibility(View.GONE);
                        mPositionSearchMoreText.setVisibility(View.VISIBLE);
                    } else if (msg.arg1 == PROJECT_COLLECT_TAB) {
                        mProjectSearchProgress.setVisibility(View.GONE);
                        mProjectSearchMoreText.setVisibility(View.VISIBLE);
                    }
                }
                ToastFactory.getToast(mContext, mContext.getResources().getString(R.string.system_error)).show();
                break;
            case REQUEST_DATA_EMPTY:
                // 获取数据为空
                closeLoadingDialog();
                // The empty state hides the retry button, since an empty collection is not an
                // error.
                switch (msg.arg1) {
                case POSITION_COLLECT_TAB:
                    positionRefreshLayout.setVisibility(View.INVISIBLE);
                    positionEmptyView.setVisibility(View.VISIBLE);
                    position_error_tip_btn.setVisibility(View.INVISIBLE);
                    position_error_tip_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
                    break;
                case PROJECT_COLLECT_TAB:
                    projectRefreshLayout.setVisibility(View.INVISIBLE);
                    projectEmptyView.setVisibility(View.VISIBLE);
                    project_error_tip_btn.setVisibility(View.INVISIBLE);
                    project_error_tip_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
                    break;
                default:
                    break;
                }
                break;
            case SHOW_DIALOG:
                LogUtil.i("currentTimeMillis", "SHOW_DIALOG  " + System.currentTimeMillis());
                // A load started for a tab that is no longer current only logs, so it does not
                // cover the visible page.
                if (msg.arg1 != mCurrentTab) {
                    LogUtil.i("currentTimeMillis", msg.arg1 + "   " + mCurrentTab + "  -----tab_change  ");
                } else {
                    showLoadingDialog();
                }
                break;
            case DISMISS_DIALOG:
                closeLoadingDialog();
                break;
            case REFRESH_COMPLETE:
                // Ends the pull-to-refresh animation on the tab that made the refresh request.
                switch (msg.arg1) {
                case POSITION_COLLECT_TAB:
                    if (null != positionListView) {
                        positionRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    break;
                case PROJECT_COLLECT_TAB:
                    if (null != projectListView) {
                        projectRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    break;
                default:
                    break;
                }
                break;
            case HIDE_REFRESH_VIEW:
                switch (msg.arg1) {
                case 0:

                    break;

                default:
                    break;
                }
                break;
            case SHOW_REFRESH_VIEW:
                ToastFactory.getToast(mContext, mContext.getResources().getString(R.string.data_null)).show();
                break;
            case DELETESUCCESS:
                ToastFactory.getToast(mContext, mContext.getResources().getString(R.string.collect_delete_succuss))
                        .show();
                // 通知个个页面刷新
                RegetSlideCountsEvent regetSlideCountsEvent = new RegetSlideCountsEvent();
                regetSlideCountsEvent.countsType = 2;
                EventBus.getDefault().post(regetSlideCountsEvent);

                // The row removed is at currentPosition in the current tab's list. That is the
                // index the swipe menu stored before the confirm dialog opened.
                switch (mCurrentTab) {
                case POSITION_COLLECT_TAB:
                    if (!positionList.isEmpty()) {
                        positionList.remove(currentPosition);
                        positionAdapter.notifyDataSetChanged();
                        // When the last row is removed, the list is swapped for the empty view
                        // without a retry button.
                        if (positionList.size() == 0) {
                            positionRefreshLayout.setVisibility(View.INVISIBLE);
                            positionEmptyView.setVisibility(View.VISIBLE);
                            position_error_tip_btn.setVisibility(View.INVISIBLE);
                            position_error_tip_tv
                                    .setText(mContext.getResources().getString(R.string.company_discussion_hint));
                        }
                    }
                    break;
                case PROJECT_COLLECT_TAB:
                    if (!projectList.isEmpty()) {
                        projectList.remove(currentPosition);
                        projectAdapter.notifyDataSetChanged();
                        if (projectList.size() == 0) {
                            projectRefreshLayout.setVisibility(View.INVISIBLE);
                            projectEmptyView.setVisibility(View.VISIBLE);
                            project_error_tip_btn.setVisibility(View.INVISIBLE);
                            project_error_tip_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
                        }
                    }
                    break;
                }
                MeCountChangeEvent event = new MeCountChangeEvent();
                // One row was removed, so the count change is -1.
                event.followJobChangeCnt = -1;
                EventBus.getDefault().post(event);
                break;
            case REFRESH_LIST:
                // Notifies the position adapter at most once, because isRefresh is set false
                // afterwards.
                if (isRefresh) {
                    positionAdapter.notifyDataSetChanged();
                    isRefresh = false;
                }
                break;
            case UPDATA_SCHOOL_JOB_ADD:
                // A project was collected elsewhere, so the project list starts again from page 1
                // as a first load with a dialog.
                projectPage = 1;
                projectListBean = new RequestListBean();
                projectListBean.page = 1;
                projectListBean.pageSize = 30;
                projectListBean.favType = 1;
                requestRecrData(projectListBean, 0, true, 1);
                break;
            case UPDATA_SCHOOL_JOB_REMOVE:
                // A project was uncollected elsewhere, so the row at currentPosition is dropped,
                // and the empty view shows if none are left.
                if (!projectList.isEmpty()) {
                    projectList.remove(currentPosition);
                    projectAdapter.notifyDataSetChanged();
                    if (projectList.size() == 0) {
                        projectRefreshLayout.setVisibility(View.INVISIBLE);
                        projectEmptyView.setVisibility(View.VISIBLE);
                        project_error_tip_btn.setVisibility(View.INVISIBLE);
                        project_error_tip_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
                    }
                }
                break;
            case UPDATA_POSITION_JOB_ADD:
                // The dialog is shown directly here because the refresh request (what 1) is sent
                // with isShowDialog false.
                positionPage = 1;
                positionListBean = new RequestListBean();
                positionListBean.page = 1;
                positionListBean.favType = 0;
                positionListBean.pageSize = 30;
                showLoadingDialog();
                requestRecrData(positionListBean, 1, false, 0);
                break;
            case UPDATA_POSITION_JOB_REMOVE:

                // The bounds check skips a stale index. For example, with 3 rows and
                // currentPosition 3, nothing is removed.
                if (!positionList.isEmpty() && currentPosition < positionList.size()) {
                    positionList.remove(currentPosition);
                    positionAdapter.notifyDataSetChanged();
                    if (positionList.size() == 0) {
                        positionRefreshLayout.setVisibility(View.INVISIBLE);
                        positionEmptyView.setVisibility(View.VISIBLE);
                        position_error_tip_btn.setVisibility(View.INVISIBLE);
                        position_error_tip_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
                    }
                }
                break;
            case NETWORK_NULL: // 网络为空
                closeLoadingDialog();
                // The error state goes to mCurrentTab, whichever tab's request failed.
                switch (mCurrentTab) {
                case POSITION_COLLECT_TAB:
                    if (null != positionListView) {
                        positionRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                    positionRefreshLayout.setVisibility(View.INVISIBLE);
                    positionEmptyView.setVisibility(View.VISIBLE);
                    position_error_tip_tv.setText("糟糕，网络罢工了\n请检查网络设置或稍后重试");
                    position_error_tip_btn.setVisibility(View.VISIBLE);
                    break;
                case PROJECT_COLLECT_TAB:
                    if (null != projectListView) {
                        projectRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                    projectRefreshLayout.setVisibility(View.INVISIBLE);
                    projectEmptyView.setVisibility(View.VISIBLE);
                    project_error_tip_tv.setText("糟糕，网络罢工了\n请检查网络设置或稍后重试");
                    project_error_tip_btn.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }
                ToastFactory.showToast(mContext, getResources().getString(R.string.network_error));
                break;
            case NETWORK_ERROR:
                closeLoadingDialog();
                switch (mCurrentTab) {
                case POSITION_COLLECT_TAB:
                    if (null != positionListView) {
                        positionRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                    positionRefreshLayout.setVisibility(View.INVISIBLE);
                    positionEmptyView.setVisibility(View.VISIBLE);
                    position_error_tip_tv.setText("糟糕，网络罢工了\n请检查网络设置或稍后重试");
                    position_error_tip_btn.setVisibility(View.VISIBLE);
                    break;
                case PROJECT_COLLECT_TAB:
                    if (null != projectListView) {
                        projectRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                    projectRefreshLayout.setVisibility(View.INVISIBLE);
                    projectEmptyView.setVisibility(View.VISIBLE);
                    project_error_tip_tv.setText("糟糕，网络罢工了\n请检查网络设置或稍后重试");
                    project_error_tip_btn.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }
                ToastFactory.showToast(mContext, getResources().getString(R.string.network_error));
                break;
            default:
                break;
            }

        }

        /**
         * 处理返回的职位收藏数据
         * 
         * @param mListData 列表数据
         * @param mRequestData 本次请求返回的数据
         * @param mAdapter 列表适配器
         */
        private void handleRecrData(ArrayList<PostionListBean> mListData, ArrayList<PostionListBean> mRequestData,
                PPostionInfoAdapter mAdapter, boolean isRefresh, boolean isRefreshFooterView) {
            LogUtil.i("handleRecrData", "handleRecrData");
            // For refresh and first load the list is cleared before the new page is appended. For
            // load-more it is kept.
            if (isRefresh) {
                mListData.clear();
            }
            if (mRequestData != null && mRequestData.size() > 0) {
                mListData.addAll(mRequestData);
                // During a next-page load started from JobInfoActivity, jids covers only the new
                // page. For example, 30 rows shown plus a 12-item page gives 12 ids in
                // LoadNextSuccessEvent.
                if (inJobInfoDetail) {
                    jids = new String[mRequestData.size()];
                    for (int i = 0, j = mRequestData.size(); i < j; i++) {
                        if (TextUtil.isEmpty(mRequestData.get(i).getJobId())) {
                            jids[i] = mRequestData.get(i).getInternId();
                        } else {
                            jids[i] = mRequestData.get(i).getJobId();
                        }
                    }
                } else {
                    // Otherwise jids is rebuilt over the whole list, so its indexes match row
                    // positions for the item click.
                    jids = new String[mListData.size()];
                    for (int i = 0, j = mListData.size(); i < j; i++) {
                        if (TextUtil.isEmpty(mListData.get(i).getJobId())) {
                            jids[i] = mListData.get(i).getInternId();
                        } else {
                            jids[i] = mListData.get(i).getJobId();
                        }
                    }
                }
            }

            if (mRequestData != null) {
                // An empty page ends paging. The detail screen gets LoadNextEmptyEvent, or the
                // list shows the "no more data" toast, and the footer is removed.
                if (mRequestData.size() == 0) {
                    if (inJobInfoDetail == true) {
                        inJobInfoDetail = false;
                        LoadNextEmptyEvent loadNextEmptyEvent = new LoadNextEmptyEvent();
                        EventBus.getDefault().post(loadNextEmptyEvent);
                    } else {
                        Toast.makeText(mContext, "没有更多数据了~", Toast.LENGTH_SHORT).show();
                    }
                    refreshPositionFooterView(false);
                } else if (mRequestData.size() > 10) {
                    refreshPositionFooterView(true);
                } else {
                    refreshPositionFooterView(false);
                }
            } else {
                refreshPositionFooterView(false);
            }
            // The adapter is given the same list instance before it is notified.
            mAdapter.setData(mListData);
            mAdapter.notifyDataSetChanged();
            positionListView.setVisibility(View.VISIBLE);
            // A next-page load for the detail screen reports its ids once, and the flag is reset
            // so later loads post nothing.
            if (inJobInfoDetail == true) {
                inJobInfoDetail = false;
                LoadNextSuccessEvent loadNextSuccessEvent = new LoadNextSuccessEvent();
                loadNextSuccessEvent.jids = jids;
                loadNextSuccessEvent.classname = "MyCollectActivity";
                EventBus.getDefault().post(loadNextSuccessEvent);
            }

        }

        /**
         * Same list, footer and toast rules as handleRecrData, without jids or detail-screen
         * events.
         */
        private void handleSchoolData(ArrayList<SchoolBean> mListData, ArrayList<SchoolBean> mRequestData,
                RecruitingInfoAdapter mAdapter, boolean isRefresh, boolean isRefreshFooterView) {
            LogUtil.i("handleRecrData", "handleRecrData");
            if (isRefresh) {
                mListData.clear();
            }
            mListData.addAll(mRequestData);
            if (mListData.size() > 0) {

            }
            if (mRequestData != null) {
                if (mRequestData.size() == 0) {
                    Toast.makeText(mContext, "没有更多数据了~", Toast.LENGTH_SHORT).show();
                    refreshSchoolFooterView(false);
                } else if (mRequestData.size() > 10) {
                    refreshSchoolFooterView(true);
                } else {
                    refreshSchoolFooterView(false);
                }
            } else {
                refreshSchoolFooterView(false);
            }

            mAdapter.setData(mListData);
            mAdapter.notifyDataSetChanged();
            projectListView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Generation stamp compared by every RecrJSONInterpret callback. initData replaces it.
     */
    private long mRequestTime;
    /**
     * favType of the row chosen for deletion: 0 for positions and 1 for projects. The swipe menu
     * sets it before delteContent runs.
     */
    private int mfavType;

    /**
     * Callback for one list request. It remembers the tab, the request kind and the mRequestTime
     * current at creation, and turns each outcome into a handler message for that tab.
     */
    class RecrJSONInterpret<T> implements JSONInterpret {
        private boolean isError = false;
        private int which;
        private int what;
        private boolean isShowDialog;
        private RequestListBean request;
        private long requestTime;

        /***
         * @param which 0-职位 1-项目
         * @param what 0-首次加载 1-刷新数据 2-加载更多
         * @param isShowDialog
         */
        public RecrJSONInterpret(int which, int what, boolean isShowDialog, RequestListBean request) {
            this.which = which;
            this.what = what;
            this.isShowDialog = isShowDialog;
            this.request = request;
            // Snapshot of the generation stamp. If it no longer matches when a callback runs, the
            // result belongs to pages that were since rebuilt.
            requestTime = mRequestTime;
        }

        @Override
        public void interpret(String json) {
            LogUtil.i("json", json);
            // Stale responses are ignored entirely: no message is posted and no field changes.
            if (requestTime == mRequestTime) {
                ArrayList<T> list = null;
                switch (which) {
                case POSITION_COLLECT_TAB:
                    // Positions are parsed by JsonUtil.parsePostionItemList, and projects by a
                    // Gson TypeToken for ArrayList<SchoolBean>. Any other which leaves list null
                    // and reports a failure.
                    list = (ArrayList<T>) JsonUtil.parsePostionItemList(json);
                    break;
                case PROJECT_COLLECT_TAB:
                    Type listType = new TypeToken<ArrayList<SchoolBean>>() {
                    }.getType();
                    list = JsonUtil.fromJsonList(listType, json);
                    break;
                default:
                    break;
                }
                // Three outcomes. A non-empty page is stored in mRequestDataPosition or
                // mRequestDataProject and reported as success. An empty page follows the rule
                // below. A null parse result shows the system-error toast and ends the refresh
                // dialog or the load-more progress.
                if (list != null && list.size() > 0) {
                    switch (which) {
                    case POSITION_COLLECT_TAB:
                        mRequestDataPosition = (ArrayList<PostionListBean>) list;
                        break;
                    case PROJECT_COLLECT_TAB:
                        mRequestDataProject = (ArrayList<SchoolBean>) list;
                        break;
                    default:
                        break;
                    }
                    Message message = mHandler.obtainMessage();// 加快回收利用，提高效率
                    message.what = REQUEST_DATA_SUCCESS;
                    message.arg1 = which;
                    message.arg2 = what;
                    mHandler.sendMessage(message);// 发送消息
                } else if (list != null && list.size() == 0) {
                    // An empty page while isRefresh is true shows the empty view. After a
                    // load-more has set isRefresh false, it is stored and reported as success, so
                    // the handler shows "no more data" and removes the footer.
                    if (isRefresh) {
                        Message message = mHandler.obtainMessage();// 加快回收利用，提高效率
                        message.what = REQUEST_DATA_EMPTY;
                        message.arg1 = which;
                        message.arg2 = what;
                        mHandler.sendMessage(message);// 发送消息
                    } else {
                        switch (which) {
                        case POSITION_COLLECT_TAB:
                            mRequestDataPosition = (ArrayList<PostionListBean>) list;
                            break;
                        case PROJECT_COLLECT_TAB:
                            mRequestDataProject = (ArrayList<SchoolBean>) list;
                            break;
                        default:
                            break;
                        }
                        Message message = mHandler.obtainMessage();// 加快回收利用，提高效率
                        message.what = REQUEST_DATA_SUCCESS;
                        message.arg1 = which;
                        message.arg2 = what;
                        mHandler.sendMessage(message);// 发送消息
                    }
                } else {
                    // obtainMessage(what, arg1, arg2) carries the tab and request kind, so the
                    // handler knows which footer or dialog to reset.
                    mHandler.obtainMessage(REQUEST_DATA_FAIL, which, what).sendToTarget();
                }
            }
        }

        @Override
        public void launchProgress() {
            // Only requests made with isShowDialog ask for the dialog, tagged with their tab.
            if (isShowDialog) {
                Message message = mHandler.obtainMessage();
                message.what = SHOW_DIALOG;
                message.arg1 = which;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void cancelProgress() {
            // Runs only for the current generation.
            if (requestTime == mRequestTime && !isError) {
                LogUtil.i("cancelProgress", "cancelProgress");
                boolean isHideRefresh = false;
                switch (which) {
                case 0:
                    isRequestSP = true;
                    isHideRefresh = true;
                    break;
                case 1:
                    isRequestRecrSS = true;
                    isHideRefresh = true;
                    break;
                default:
                    break;
                }
                if (isHideRefresh) {
                    Message message = mHandler.obtainMessage();
                    message.what = HIDE_REFRESH_VIEW;
                    message.arg1 = which;
                    mHandler.sendMessage(message);
                }

                switch (what) {
                case 0:
                    // A first load closes the dialog only if its tab is still showing. Refresh
                    // finishes the pull animation, and load-more posts SEARCH_MORE_COMPLETE.
                    if (which == mCurrentTab) {
                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                    }
                    break;
                case 1:
                    Message message = mHandler.obtainMessage();
                    message.what = REFRESH_COMPLETE;
                    message.arg1 = which;
                    mHandler.sendMessage(message);
                    break;
                case 2:
                    Message message1 = mHandler.obtainMessage();
                    message1.what = SEARCH_MORE_COMPLETE;
                    message1.arg1 = which;
                    mHandler.sendMessage(message1);
                    break;
                default:
                    break;
                }
            }
        }

        @Override
        public void noNetwork() {
            // Network failures from stale requests are ignored, like stale responses.
            if (requestTime == mRequestTime) {
                mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
            }
        }

        @Override
        public void networkException(NetworkException e) {
            LogUtil.i("networkException", e.toString());
            if (requestTime == mRequestTime) {
                mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
            }
        }
    }

    /**
     * 页面销毁回调 Activity.onDestory()
     */

    @Override
    public void onDestroy() {
        // The EventBus subscription and the broadcast receiver registered in onCreate are both
        // released here. The lists are also handed to Recycler.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Recycler.recycleList(projectList);
        Recycler.recycleList(positionList);
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Listens for four actions sent when a project or position is collected or uncollected on
     * another screen. Each is mapped to an UPDATA handler code.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cytavo.campus.refresh.job_collect");
        intentFilter.addAction("com.cytavo.campus.refresh.position_collect");
        intentFilter.addAction("com.cytavo.campus.refresh.job_non_collect");
        intentFilter.addAction("com.cytavo.campus.refresh.position_non_collect");
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (action != null) {
                if (action.equals("com.cytavo.campus.refresh.job_collect")) {
                    mHandler.sendEmptyMessage(UPDATA_SCHOOL_JOB_ADD);
                } else if (action.equals("com.cytavo.campus.refresh.job_non_collect")) {
                    mHandler.sendEmptyMessage(UPDATA_SCHOOL_JOB_REMOVE);
                } else if (action.equals("com.cytavo.campus.refresh.position_collect")) {
                    mHandler.sendEmptyMessage(UPDATA_POSITION_JOB_ADD);
                } else if (action.equals("com.cytavo.campus.refresh.position_non_collect")) {
                    mHandler.sendEmptyMessage(UPDATA_POSITION_JOB_REMOVE);
                }
            }
        }
    };

    private void initListener() {
        RADIO_PROJECT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the radio of the tab that is already showing scrolls its list back to
                // the top.
                if (mCurrentTab == PROJECT_COLLECT_TAB) {
                    projectListView.setSelection(0);
                }
            }
        });
        RADIO_POSITION.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCurrentTab == POSITION_COLLECT_TAB) {
                    positionListView.setSelection(0);
                }
            }
        });
        mPositionSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The visible progress bar marks a load-more in flight, so repeated footer clicks
                // cannot send a second request for the same page.
                if (mCurrentTab == POSITION_COLLECT_TAB && !(mPositionSearchProgress.getVisibility() == View.VISIBLE)) {
                    mPositionSearchMoreText.setVisibility(View.GONE);
                    mPositionSearchProgress.setVisibility(View.VISIBLE);
                    // The page number is moved forward before the request goes out.
                    positionPage++;
                    positionListBean.page = positionPage;
                    isRefresh = false;
                    requestRecrData(positionListBean, 2, false, 0);
                }
            }
        });
        mProjectSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCurrentTab == PROJECT_COLLECT_TAB && !(mProjectSearchProgress.getVisibility() == View.VISIBLE)) {
                    mProjectSearchMoreText.setVisibility(View.GONE);
                    mProjectSearchProgress.setVisibility(View.VISIBLE);
                    projectPage++;
                    projectListBean.page = projectPage;
                    isRefresh = false;
                    requestRecrData(projectListBean, 2, false, 1);
                }
            }
        });
        positionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks less than a second apart are ignored. For example, a click at 5000ms is
                // accepted and one at 5600ms is dropped.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    currentPosition = position;
                    if (currentPosition < 0 || positionList.isEmpty()) {
                        return;
                    }
                    Intent jobintent = new Intent(mContext, JobInfoActivity.class);
                    // The detail screen gets the ids and the clicked index, and uses request code
                    // 1, which onActivityResult matches.
                    jobintent.putExtra("jids", jids);
                    jobintent.putExtra("clickIndex", position);
                    jobintent.putExtra("classname", "MyCollectActivity");
                    startActivityForResult(jobintent, 1);
                }
            }
        });
        projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                if (currentPosition < 0 || projectList.isEmpty()) {
                    return;
                }
                SchoolBean schoolinfo = projectList.get(position);
                Intent schoolIntent = new Intent();
                // Projects without an H5 url open the project detail screen with their project id.
                // Others open the url in WebViewActivity.
                if (schoolinfo.getH5Url() == null || "".equals(schoolinfo.getH5Url())) {
                    schoolIntent.putExtra(INTENT_KEY_SCHOOLID, schoolinfo.getProjectId());
                    schoolIntent.setClass(mContext, ShoolProDetailUI.class);
                } else {
                    schoolIntent.setClass(mContext, WebViewActivity.class);
                    schoolIntent.putExtra("url", schoolinfo.getH5Url());
                }
                startActivity(schoolIntent);
            }
        });
        positionRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-to-refresh starts over at page 1 with a new bean, as a refresh (what 1)
                // without a dialog.
                positionPage = 1;
                positionListBean = new RequestListBean();
                positionListBean.page = positionPage;
                positionListBean.favType = 0;
                positionListBean.pageSize = 30;
                requestRecrData(positionListBean, 1, false, 0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        positionListView.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                // Each swipe reveals a single delete item with a fixed background, a width of 270
                // and a delete icon, so only menu index 0 is handled.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(270);
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        });
        positionListView.setOnMenuItemClickListener(new PullableListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                case 0:
                    mfavType = 0;
                    if (positionList != null && positionList.size() > 0) {
                        // Items with infoType 1 or 10 are deleted by jobId, and all others by
                        // internId.
                        if (positionList.get(position).getInfoType() == 1
                                || positionList.get(position).getInfoType() == 10) {
                            currentFilterId = positionList.get(position).getJobId();

                        } else {
                            currentFilterId = positionList.get(position).getInternId();

                        }
                        currentPosition = position;
                        CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
                        dialog.setTitle(mContext.getResources().getString(R.string.suredelete));
                        String[] itemStrings = { "删除" };
                        dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the first option with a non-empty id starts the delete. The
                                // dialog is dismissed either way.
                                if (which == 0 && !TextUtil.isEmpty(currentFilterId)) {
                                    delteContent();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.create().show();
                    }
                    break;
                default:
                    break;
                }
                // Returning false lets the list handle the menu click as well.
                return false;
            }
        });

        // set SwipeListener
        positionListView.setOnSwipeListener(new PullableListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
        projectRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                projectPage = 1;
                projectListBean = new RequestListBean();
                projectListBean.page = projectPage;
                projectListBean.pageSize = 30;
                projectListBean.favType = 1;
                requestRecrData(projectListBean, 1, false, 1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        projectListView.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(270);
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        });
        projectListView.setOnMenuItemClickListener(new PullableListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                switch (index) {
                case 0:
                    mfavType = 1;
                    if (projectList != null && projectList.size() > 0) {
                        // The project id is turned into a string for deletRequest.id.
                        currentFilterId = projectList.get(position).getProjectId() + "";
                        currentPosition = position;
                        CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
                        dialog.setTitle(mContext.getResources().getString(R.string.suredelete));
                        String[] itemStrings = { "删除" };
                        dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0 && !TextUtil.isEmpty(currentFilterId)) {
                                    delteContent();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.create().show();
                    }
                    break;
                default:
                    break;
                }
                return false;
            }
        });

        // set SwipeListener
        projectListView.setOnSwipeListener(new PullableListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
        position_error_tip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry starts again from page 1 and runs as a first load (what=0) with a
                // dialog.
                positionPage = 1;
                positionListBean = new RequestListBean();
                positionListBean.page = positionPage;
                positionListBean.favType = 0;
                positionListBean.pageSize = 30;
                requestRecrData(positionListBean, 0, true, 0);
            }
        });
        project_error_tip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project retry also starts again at page 1 as a first load with a dialog.
                projectPage = 1;
                projectListBean = new RequestListBean();
                projectListBean.page = projectPage;
                projectListBean.pageSize = 30;
                projectListBean.favType = 1;
                requestRecrData(projectListBean, 0, true, 1);
            }
        });
    }

    /**
     * Updates the count in the title. The empty and "position" modes show the job count, and
     * "project" shows the project count.
     */
    public void onEventMainThread(RefreshCollectCountEvent event) {
        if (TextUtil.isEmpty(positionOrProject)) {
            setTitle("已感兴趣职位(" + event.followJobCnt + ")");
        } else if ("position".equals(positionOrProject)) {
            setTitle("已感兴趣职位(" + event.followJobCnt + ")");
        } else if ("project".equals(positionOrProject)) {
            setTitle("已感兴趣项目(" + event.followProjectCnt + ")");
        }
    }

    // 加载下一页惰性加载的监听
    private boolean inJobInfoDetail;

    /**
     * Only LoadNextEvents addressed to this screen by classname are handled.
     */
    public void onEventMainThread(LoadNextEvent event) {
        if (event != null && event.classname.equals("MyCollectActivity")) {
            // 列表还有下一页时加载下一页
            if (positionListView.getFooterViewsCount() != 0) {
                inJobInfoDetail = true;
                positionPage++;
                positionListBean.page = positionPage;
                isRefresh = false;
                requestRecrData(positionListBean, 2, false, 0);
            } else {
                LoadNextEmptyEvent loadNextEmptyEvent = new LoadNextEmptyEvent();
                EventBus.getDefault().post(loadNextEmptyEvent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. On return from the detail screen, jids is rebuilt over the
        // full list, because next-page loads may have left it holding one page only.
        if (1 == requestCode && -1 == resultCode) {
            jids = new String[positionList.size()];
            for (int i = 0, j = positionList.size(); i < j; i++) {
                if (TextUtil.isEmpty(positionList.get(i).getJobId())) {
                    jids[i] = positionList.get(i).getInternId();
                } else {
                    jids[i] = positionList.get(i).getJobId();
                }
            }
            if (data != null) {
                final int clickIndex = data.getIntExtra("clickIndex", 0);
                // Returning from row 4 or later scrolls back to that row, while earlier rows reset
                // to the top. Both are posted so they run after the list has been laid out.
                if (clickIndex >= 4) {
                    positionListView.post(new Runnable() {
                        public void run() {
                            positionListView.requestFocusFromTouch();
                            positionListView.setSelection(clickIndex);
                        }
                    });
                } else {
                    positionListView.post(new Runnable() {
                        public void run() {
                            positionListView.requestFocusFromTouch();
                            positionListView.setSelection(0);
                        }
                    });
                }
            }
        }
    }
}
