/*
 * Drives a search screen over four result kinds chosen by searchType: companies, jobs, people and
 * campus recruitment. Jobs are split again by positonType, so the internship sub-type goes to its
 * own service through NetworkManager while everything else posts through mHttpExecutor. Typing
 * fills a suggestion list, and an empty box shows history for the current type with hot-word
 * labels; submitting, tapping a suggestion, history row or hot word, or picking a filter writes
 * into the per-type request bean and posts it. Search replies arrive as EventBus events on the
 * main thread, are used only when requestParams.contextClass is this class, and replace or extend
 * the shared result lists according to page, while internship replies come back as mHandler
 * messages. History is stored per type and per current user in DataCacheManager and trimmed to ten
 * rows when loaded.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.SearchHistoryAdapter;
import com.cytavo.official.adapters.Search_CampusAdapter;
import com.cytavo.official.adapters.Search_CompanyAdapter;
import com.cytavo.official.adapters.Search_PersonAdapter;
import com.cytavo.official.adapters.Search_PositionAdapter;
import com.cytavo.official.adapters.Search_PracticeAdapter;
import com.cytavo.official.adapters.Search_SuggestAdapter;
import com.cytavo.official.bean.BaseSearchKeyword;
import com.cytavo.official.bean.CorpSearchKeyword;
import com.cytavo.official.bean.HotSoWordsRequestBean;
import com.cytavo.official.bean.HotSoWordsResponseBean;
import com.cytavo.official.bean.PersonSearchKeyword;
import com.cytavo.official.bean.PositionSearchKeyword;
import com.cytavo.official.bean.SearchCampusResponseBean;
import com.cytavo.official.bean.SearchCompanyResponseBean;
import com.cytavo.official.bean.SearchJobResponseBean;
import com.cytavo.official.bean.SearchPersonsResponseBean;
import com.cytavo.official.bean.SearchPostion2Bean;
import com.cytavo.official.bean.SearchPostion2RequestBean;
import com.cytavo.official.bean.SearchSuggestResponseBean;
import com.cytavo.official.bean.Search_CampusRequestBean;
import com.cytavo.official.bean.Search_CompanyRequestBean;
import com.cytavo.official.bean.Search_PersonRequestBean;
import com.cytavo.official.bean.Search_PositionRequestBean;
import com.cytavo.official.bean.SuggestBean;
import com.cytavo.official.bean.XiaozhaoSearchKeyword;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.cache.DeleteListener3;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.eventbus.CompanyFollowEvent;
import com.cytavo.official.eventbus.JobCollectionEvent;
import com.cytavo.official.eventbus.PersonConnectBean;
import com.cytavo.official.eventbus.ProjectFavEvent;
import com.cytavo.official.eventbus.SearchContentEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.lib.network.RequestCallbackBase;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.http.HandlerInterface;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.LabelsView;
import com.cytavo.official.widget.MenuDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseCustomTitleActivity implements View.OnClickListener,
        DictDialogImpl.DictItemClickListener, AdapterView.OnItemClickListener, DeleteListener3, HandlerInterface {

    /**
     * Hot-word length bound: onEventMainThread(HotSoWordsResponseBean) keeps a word only when its
     * length is at most MAX_WORDS_SIZE - 1, so with 10 a nine-character word is shown and a
     * ten-character one is dropped.
     */
    private static final int MAX_WORDS_SIZE = 10;

    /** 切换搜索类型按钮 */
    private View type_btn;

    /** 类型标题 */
    private TextView type_tx;

    /** 搜索的类型升降图标 */
    private ImageView mArrowImageView;

    /** 职位类形 */
    private TextView postionType;

    /**
     * Label of the second filter area (ll_addressLayout). What it names follows searchType:
     * refreshSearchType titles it as an industry for companies and as a place for the other three
     * types, and onDictItemClick writes the picked dictionary entry's name, or 不限 for id 0, here.
     */
    private TextView addressLayout;

    /**
     * Label of the third filter area. For jobs it shows a salary pick, or a settlement period when
     * positonType is TYPE_JIANZHI; for companies it shows company nature, for people a position
     * category, and for campus an industry.
     */
    private TextView saleryLayout;

    /**
     * Label of the fourth filter area. Companies hide this area, jobs and people open a separate
     * advanced-filter screen from it, and campus search uses it for a major picked in a dialog.
     * The SearchContentEvent and PersonConnectBean subscribers recolour it on every event they
     * receive.
     */
    private TextView workyearsLayout;

    /** 内容输入 */
    private EditText search_content;

    /** 取消按钮 */
    private View cancelLayout;

    /** 职位类型 选择区 */
    private View ll_postionType;

    /** 地点 选择区 */
    private View ll_addressLayout;

    /** 薪资选择区 */
    private View ll_saleryLayout;

    /** 高级筛选选择区 */
    private View ll_workyearsLayout;

    /** 换一个搜索的类型 */
    private View type_layout;

    /** 搜索内容区域 */
    private View search_result_layout;

    /***
     * 职位，人脉，公司，校招的搜索结果
     */
    private ListView mListView;

    /***
     * 热搜词区域
     */
    private View searchHeader;
    /**
     * Hot words shown as clickable labels inside searchHeader, capped at two rows below. The
     * hot-word subscriber rebuilds and styles its children, and the type menu empties it with
     * clearViews when the search type changes.
     */
    private LabelsView mLabelsView;

    /** 清空输入的按钮 */
    private ImageView del_btn;

    // 选择类型菜单
    private MenuDialog menuDialog;

    /**
     * Lists mSuggest through mSuggestAdapter. It is shown while the box has text for every type
     * except people, whose text changes never make it visible.
     */
    private ListView suggest_listview;

    /**
     * Pull-to-refresh wrapper around mListView. Only pulling from the start is enabled, and it
     * reloads page one; further pages come from the footer's more button, which is why
     * onPullUpToRefresh has no body.
     */
    private PullToRefreshListView praListView;

    /** 列表布局，用于“查看更多”功能 */
    private View mFooterView;

    /** 查看更多按钮 */
    private View mSearchMoreBtn;

    /** 进度条 */
    private View mSearchProgress;

    /** 查看更多的提示 */
    private TextView mSearchMoreText;

    // 记录最近搜索内容的长度
    private int searchWordLength = 0;

    // 记录搜索框的关键字
    private String searchWord = "";

    // 默认为职位搜索
    private int searchType = 2;

    /** 空提示语 */
    private TextView emptyTv;

    /** 搜索建议Adapter */
    private Search_SuggestAdapter mSuggestAdapter;

    /**
     * Rows of the history list. most_search_lsitview has searchHeader as header row 0, so list
     * position p maps to mHistory.get(p - 1). reLoadHistoryData refills it for the current
     * searchType.
     */
    private List<BaseSearchKeyword> mHistory = new ArrayList<BaseSearchKeyword>();
    /**
     * Hot words that passed the length filter, in the order they were handed to mLabelsView. Label
     * child i is bound to entry i, and its click listener reads the word back by that index.
     */
    private ArrayList<String> mHotSoWords = new ArrayList<String>();

    /**
     * The single suggestion request, created in initRequestBean and reused: afterTextChanged
     * overwrites its keyword before each suggestWord call.
     */
    private SuggestRq mRq;
    /**
     * Result lists for companies, jobs, people and campus. Each adapter built in initRequestBean
     * wraps one of these lists, so the response subscribers change the list in place (clear on
     * page one, then addAll) and call notifyDataSetChanged instead of creating new adapters.
     */
    private List<SearchCompanyResponseBean.Corp> mCorps = new ArrayList<SearchCompanyResponseBean.Corp>();
    private List<SearchJobResponseBean.Job> mJobs = new ArrayList<SearchJobResponseBean.Job>();
    private List<SearchPersonsResponseBean.Person> mPersons = new ArrayList<SearchPersonsResponseBean.Person>();
    private List<SearchCampusResponseBean.Campus> mCampus = new ArrayList<SearchCampusResponseBean.Campus>();

    /**
     * Suggestion rows in a fixed order: the local search-this-word rows that afterTextChanged adds
     * come first, and server words from the suggestion reply are appended after them. The
     * suggestion click listener relies on this order when it reads a job type from the row
     * position.
     */
    private List<SuggestBean> mSuggest = new ArrayList<SuggestBean>();

    /**
     * Internship results, filled by searchPractice's callback and shown through mPracticeAdapter
     * while positonType is TYPE_SHIXI.
     */
    private List<SearchPostion2Bean> mPractice = new ArrayList<SearchPostion2Bean>();

    /**
     * Built in initRequestBean. onDestroy and notifyAdapters use all of them, so they must exist
     * before any listener that calls notifyAdapters can fire.
     */
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private Search_CompanyAdapter mCompanyAdapter;
    private Search_PositionAdapter mJobAdapter;
    private Search_PersonAdapter mPersonAdapter;
    private Search_CampusAdapter mCampusAdapter;
    private Search_PracticeAdapter mPracticeAdapter;

    /** 搜索历史及热搜词列表 */
    private ListView most_search_lsitview;

    /**
     * Index of the last tapped row in the current result list, already corrected for header rows
     * in onItemClick. The ProjectFavEvent and CompanyFollowEvent subscribers update the row at
     * this index instead of looking a row up by id.
     */
    private int mClickIndex;

    // 搜索公司
    public static final int TYPE_COMPANY = 1;
    // 搜索职位
    public static final int TYPE_POSITION = 2;
    // 搜索人脉
    public static final int TYPE_RENMAI = 3;
    // 搜索校招
    public static final int TYPE_XIAOZHAO = 4;
    // 搜索不限
    private final int TYPE_BUXIAN = 0;
    // 搜索全职
    private final int TYPE_QUANZHI = 1;
    // 搜索实习
    private final int TYPE_SHIXI = 3;
    // 搜索兼职
    private final int TYPE_JIANZHI = 4;
    /**
     * Job sub-type used while searchType is TYPE_POSITION. TYPE_BUXIAN, TYPE_QUANZHI and
     * TYPE_JIANZHI go to the general job search and mJobAdapter, and TYPE_SHIXI goes to
     * searchPractice and mPracticeAdapter. Its values share numbers with the TYPE_COMPANY group
     * (TYPE_QUANZHI and TYPE_COMPANY are both 1), but it is only compared against the job
     * constants.
     */
    private int positonType = 0;

    private Boolean anim = false;

    private Animation animation;
    private Animation reverseAnimation;
    /** 职位搜索 */
    private Search_PositionRequestBean mSearch_PositionRequestBean = new Search_PositionRequestBean();
    /** 公司搜索 */
    private Search_CompanyRequestBean mSearch_CompanyRequestBean = new Search_CompanyRequestBean();
    /** 校招搜索 */
    private Search_CampusRequestBean mSearch_CampusRequestBean = new Search_CampusRequestBean();
    /** 人脉搜索 */
    private Search_PersonRequestBean mSearch_PersonRequestBean = new Search_PersonRequestBean();
    /** 找职位 页面搜索 实体 */
    private SearchContentEvent mPositionSearchContent = new SearchContentEvent();
    /** 找人脉 页面搜索 实体 */
    private PersonConnectBean mPersonSearchContent = new PersonConnectBean();

    /**
     * 实习搜索请求
     */
    private SearchPostion2RequestBean positionRequest = new SearchPostion2RequestBean();
    /**
     * Last internship page parsed in searchPractice. mHandler reads its size after
     * REQUEST_DATA_SUCCESS to decide whether the more footer stays.
     */
    private List<SearchPostion2Bean> positiontempList;

    /**
     * Read once when the activity object is built. userType 0 is the only value for which
     * internship suggestion rows and the internship job type are offered, and userType 1 makes
     * showMenuDlg pass false to the menu's setVisible.
     */
    private int userType = UserTypeHelper.getInstance().getUserType();

    /** 当前页 */
    private int page = 1;

    /** 分页数 */
    private final int PAGE_SIZE = 30;

    /**
     * Number of hot words asked for in each searchHotWords request; the length filter may leave
     * fewer labels on screen.
     */
    private final int SEARCH_HOT_SIZE = 10;

    /**
     * Message codes that searchPractice's callback sends to mHandler. They do not overlap the menu
     * codes 1002 to 1005 that the same handler receives.
     */
    private final int REQUEST_DATA_SUCCESS = 10001;
    private final int REQUEST_DATA_EMPTY = 10002;
    private final int REQUEST_DATA_ERROR = 10003;

    /**
     * View states for updateSearchViewStatus, which picks which of the empty, error and blank
     * overlays is visible.
     */
    private static final int STATUS_NONE = 0;// 内容
    private static final int STATUS_EMPTY = 1;// 空提示
    private static final int STATUS_ERROR = 2;// 网络错误提示
    private static final int STATUS_BLANK = 3;// 空白提示

    /** 空view */
    private View newEmptyView;
    /** 网络错误view */
    private View errorView;
    /** 白屏view */
    private View blankView;

    /**
     * Makes at most one of the three overlay views visible. STATUS_NONE hides all three, each
     * other status shows its own view and hides the rest, and an unknown value leaves the views as
     * they are.
     */
    private void updateSearchViewStatus(int status) {
        switch (status) {
            case STATUS_NONE:
                newEmptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                blankView.setVisibility(View.GONE);
                break;
            case STATUS_EMPTY:
                newEmptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                blankView.setVisibility(View.GONE);
                break;
            case STATUS_ERROR:
                newEmptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                blankView.setVisibility(View.GONE);
                break;
            case STATUS_BLANK:
                newEmptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                blankView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);

        Intent intent = getIntent();
        mContext = this;

        // Views must be looked up first: refreshSearchType below writes the filter labels and
        // search hint, and addListeners attaches listeners to these views.
        initViews();

        initAnimation();

        if (intent != null) {
            // A missing extra falls back to job search. When getIntent() is null, searchType keeps
            // its default of 2 (TYPE_POSITION), and the labels keep their layout values because
            // refreshSearchType is not called.
            searchType = intent.getIntExtra("intent_search_type", TYPE_POSITION);
            refreshSearchType(searchType);
        }
        addListeners();

        // Runs after searchType is settled, because it binds the result list to the adapter for
        // that type and loads that type's history.
        initRequestBean();

        // 初始化热搜词
        searchHotWords();
    }

    @Override
    protected void onDestroy() {
        // The result adapters registered themselves on the EventBus when initRequestBean made
        // them.
        mCompanyAdapter.unregisterEventBus();
        mJobAdapter.unregisterEventBus();
        mCampusAdapter.unregisterEventBus();
        mPersonAdapter.unregisterEventBus();
        mPracticeAdapter.unregisterEventBus();
        super.onDestroy();
    }

    /**
     * Builds a pair of 250 ms linear rotations about the view centre, from 0 to -90 degrees and
     * back. Because of setFillAfter(true), each rotation holds its end angle after it finishes.
     */
    private void initAnimation() {
        animation = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(250);
        reverseAnimation.setFillAfter(true);
    }

    private void initViews() {
        mArrowImageView = (ImageView) findViewById(R.id.mArrowImageView);
        type_layout = findViewById(R.id.type_layout);
        type_btn = findViewById(R.id.type_btn);
        cancelLayout = findViewById(R.id.cancelLayout);
        del_btn = (ImageView) findViewById(R.id.del_btn);

        ll_postionType = findViewById(R.id.ll_postionType);
        ll_addressLayout = findViewById(R.id.ll_addressLayout);
        ll_saleryLayout = findViewById(R.id.ll_saleryLayout);
        ll_workyearsLayout = findViewById(R.id.ll_workyearsLayout);

        type_tx = (TextView) findViewById(R.id.type_tx);
        postionType = (TextView) findViewById(R.id.postionType);
        addressLayout = (TextView) findViewById(R.id.addressLayout);
        saleryLayout = (TextView) findViewById(R.id.saleryLayout);
        workyearsLayout = (TextView) findViewById(R.id.workyearsLayout);
        search_content = (EditText) findViewById(R.id.search_content);
        // Focus goes to the search box as the screen opens, so typed input lands there first.
        search_content.setFocusable(true);
        search_content.setFocusableInTouchMode(true);
        search_content.requestFocus();
        search_content.requestFocusFromTouch();

        search_result_layout = findViewById(R.id.search_result_layout);

        // 推荐热词布局
        searchHeader = LayoutInflater.from(mContext).inflate(R.layout.activity_search_header, null);
        mLabelsView = (LabelsView) searchHeader.findViewById(R.id.labels);
        mLabelsView.setMaxRows(2);

        most_search_lsitview = (ListView) findViewById(R.id.most_search_lsitview);
        // searchHeader becomes row 0 of the history list, which is why the history click listener
        // subtracts one. It is added here, before initRequestBean sets the adapter, because
        // ListView on older Android releases rejects headers added after setAdapter.
        most_search_lsitview.addHeaderView(searchHeader);
        suggest_listview = (ListView) findViewById(R.id.suggest_listview);

        praListView = (PullToRefreshListView) findViewById(R.id.praListView);
        mListView = praListView.getRefreshableView();
        praListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mFooterView = getLayoutInflater().inflate(R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
        // The footer starts hidden and is attached before any adapter is set. The response
        // subscribers show it, and refreshFooterView removes or re-adds it depending on whether
        // another page may exist.
        mFooterView.setVisibility(View.GONE);
        mListView.addFooterView(mFooterView);

        // Each response subscriber puts a type-specific message into emptyTv when page one comes
        // back empty.
        newEmptyView = findViewById(R.id.empty_layout);
        emptyTv = (TextView) newEmptyView.findViewById(R.id.emptyT);

        errorView = findViewById(R.id.error_layout);
        blankView = findViewById(R.id.blank_layout);
        ImageView ivEmptyImage = (ImageView) errorView.findViewById(R.id.ivEmptyImage);
        ivEmptyImage.setImageResource(R.drawable.expression02);
        TextView tvInfo = (TextView) errorView.findViewById(R.id.tvInfo);
        tvInfo.setText(R.string.network_error);
        // The error view's reload button goes through onClick's btnEvent case, which repeats the
        // current type's search with its current request bean and page.
        Button btnEvent = (Button) errorView.findViewById(R.id.btnEvent);
        btnEvent.setText("重新加载");
        btnEvent.setOnClickListener(this);
    }

    private void addListeners() {
        cancelLayout.setOnClickListener(this);
        del_btn.setOnClickListener(this);
        type_btn.setOnClickListener(this);

        ll_postionType.setOnClickListener(this);
        ll_addressLayout.setOnClickListener(this);
        ll_saleryLayout.setOnClickListener(this);
        ll_workyearsLayout.setOnClickListener(this);

        // mListView row taps go to onItemClick; suggestion rows and history rows get their own
        // listeners below.
        mListView.setOnItemClickListener(this);

        suggest_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                hideInputMethod();

                // The bean is read before setText because setText runs afterTextChanged, which
                // clears and rebuilds mSuggest. afterTextChanged also runs refreshSearchType,
                // which replaces every request bean and resets positonType, so the keyword and job
                // type below are written into the fresh beans.
                SuggestBean bean = mSuggest.get(position);
                search_content.setText(bean.suggestContent);
                search_content.setSelection(bean.suggestContent.length());

                // Resets page to 1 and empties every result list. The visibility changes that
                // follow undo the suggestion list that afterTextChanged has just made visible.
                notifyAdapters();
                search_result_layout.setVisibility(View.VISIBLE);
                suggest_listview.setVisibility(View.GONE);
                switch (searchType) {
                    case TYPE_COMPANY:
                        mSearch_CompanyRequestBean.keyword = bean.suggestContent;
                        searchCorp(mSearch_CompanyRequestBean);
                        break;
                    case TYPE_POSITION:
                        mSearch_PositionRequestBean.keyword = bean.suggestContent;
                        // For jobs, the row position doubles as a job-type choice that matches the
                        // local rows built in afterTextChanged. Row 0 is full-time; row 1 is
                        // internship when userType is 0 and part-time otherwise; row 2 is
                        // part-time only when userType is 0. Example: with userType 1 the rows are
                        // full-time, part-time, then server words, so tapping row 2 searches a
                        // server word with positonType left at 不限.
                        switch (position) {
                            case 0:
                                // 全职
                                mPositionSearchContent.jobType = TYPE_QUANZHI;
                                mPositionSearchContent.jobTypeName = "全职";
                                mSearch_PositionRequestBean.jobType = String.valueOf(TYPE_QUANZHI);
                                postionType.setText("全职");
                                // The salary label's name follows the job type: 结算 for part-time
                                // and 薪资 otherwise, matching the dialog that onClick opens for
                                // ll_saleryLayout.
                                saleryLayout.setText("薪资");
                                positonType = TYPE_QUANZHI;
                                postionType.setTextColor(getResources().getColor(R.color.title_bg));
                                break;
                            case 1:
                                if (userType == 0) {
                                    // 实习
                                    mPositionSearchContent.jobType = TYPE_SHIXI;
                                    mPositionSearchContent.jobTypeName = "实习";
                                    mSearch_PositionRequestBean.jobType = String.valueOf(TYPE_SHIXI);
                                    postionType.setText("实习");
                                    saleryLayout.setText("薪资");
                                    positonType = TYPE_SHIXI;
                                    postionType.setTextColor(getResources().getColor(R.color.title_bg));
                                } else {
                                    // 兼职
                                    mPositionSearchContent.jobType = TYPE_JIANZHI;
                                    mPositionSearchContent.jobTypeName = "兼职";
                                    mSearch_PositionRequestBean.jobType = String.valueOf(TYPE_JIANZHI);
                                    postionType.setText("兼职");
                                    saleryLayout.setText("结算");
                                    positonType = TYPE_JIANZHI;
                                    postionType.setTextColor(getResources().getColor(R.color.title_bg));
                                }
                                break;
                            case 2:
                                if (userType == 0) {
                                    // 兼职
                                    mPositionSearchContent.jobType = TYPE_JIANZHI;
                                    mPositionSearchContent.jobTypeName = "兼职";
                                    mSearch_PositionRequestBean.jobType = String.valueOf(TYPE_JIANZHI);
                                    postionType.setText("兼职");
                                    saleryLayout.setText("结算");
                                    positonType = TYPE_JIANZHI;
                                    postionType.setTextColor(getResources().getColor(R.color.title_bg));
                                }
                                break;
                            default:
                                break;
                        }
                        // searchJob routes on the positonType just set. For TYPE_SHIXI it calls
                        // searchPractice, which reads searchWord rather than this bean's keyword.
                        searchJob(mSearch_PositionRequestBean);
                        break;
                    case TYPE_RENMAI:
                        mSearch_PersonRequestBean.keyword = bean.suggestContent;
                        searchPerson(mSearch_PersonRequestBean);
                        break;
                    case TYPE_XIAOZHAO:
                        mSearch_CampusRequestBean.keyword = bean.suggestContent;
                        searchCampus(mSearch_CampusRequestBean);
                        break;
                    default:
                        break;
                }
            }
        });
        most_search_lsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                hideInputMethod();

                // Position 0 is the hot-word header, so taps on it are ignored and history rows
                // start at 1. A blank stored keyword is ignored as well.
                if (position >= 1) {
                    String sg = mHistory.get(position - 1).getKeyword();
                    if (!TextUtil.isEmpty(sg)) {
                        // setText triggers afterTextChanged, which resets every request bean and
                        // filter label and shows the suggestion list. The lines below hide that
                        // list again and give the fresh bean the keyword.
                        search_content.setText(sg);
                        search_content.setSelection(sg.length());

                        most_search_lsitview.setVisibility(View.GONE);
                        suggest_listview.setVisibility(View.GONE);
                        notifyAdapters();
                        search_result_layout.setVisibility(View.VISIBLE);
                        switch (searchType) {
                            case TYPE_COMPANY:
                                mSearch_CompanyRequestBean.keyword = sg;
                                searchCorp(mSearch_CompanyRequestBean);
                                break;
                            case TYPE_POSITION:
                                mSearch_PositionRequestBean.keyword = sg;
                                searchJob(mSearch_PositionRequestBean);
                                break;
                            case TYPE_RENMAI:
                                mSearch_PersonRequestBean.keyword = sg;
                                searchPerson(mSearch_PersonRequestBean);
                                break;
                            case TYPE_XIAOZHAO:
                                mSearch_CampusRequestBean.keyword = sg;
                                searchCampus(mSearch_CampusRequestBean);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        search_content.setOnEditorActionListener(editorActionListener);
        search_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts again from page one with the current type's filters dropped,
                // because refreshSearchType replaces all request beans, filter-state objects and
                // label colours.
                page = 1;
                // 重置当前搜索类型的筛选条件
                refreshSearchType(searchType);

                // Removes every space, not only the ends: typing "java dev" gives searchWord
                // "javadev" and a searchWordLength of 7. The keyboard search path instead trims
                // only the ends of the box text.
                searchWord = s.toString().replace(" ", "");

                searchWordLength = searchWord.length();
                // del_btn是否显示
                if (searchWordLength > 0) {
                    del_btn.setVisibility(View.VISIBLE);
                } else {
                    del_btn.setVisibility(View.GONE);
                }

                // 人脉搜索不显示搜索建议
                if (searchType == TYPE_RENMAI) {
                    if (searchWordLength == 0) {
                        // 搜索词为空时直接显示搜索历史或者热搜词
                        search_result_layout.setVisibility(View.GONE);
                        most_search_lsitview.setVisibility(View.VISIBLE);
                        suggest_listview.setVisibility(View.GONE);
                        // 重新加载历史数据
                        reLoadHistoryData();
                        searchHotWords();
                    }
                } else {
                    // For the other types any edit hides the results. A non-empty keyword shows
                    // suggestions, and an empty one shows history and refreshes the hot words.
                    search_result_layout.setVisibility(View.GONE);
                    /** 是否显示搜索历史 */
                    if (searchWordLength > 0) {
                        most_search_lsitview.setVisibility(View.GONE);
                        suggest_listview.setVisibility(View.VISIBLE);
                    } else {
                        most_search_lsitview.setVisibility(View.VISIBLE);
                        suggest_listview.setVisibility(View.GONE);
                        // 重新加载历史数据
                        reLoadHistoryData();
                        searchHotWords();
                    }

                    // The suggestion request and the adapter get the space-stripped keyword, even
                    // when it is empty.
                    mRq.keyword = searchWord;
                    mSuggestAdapter.setKeyword(searchWord);

                    // Local rows are added before any server suggestion. Companies and campus get
                    // one row each; jobs get full-time, then internship only when userType is 0,
                    // then part-time, which is three rows or two. The suggestion click listener's
                    // mapping from position to job type depends on this order.
                    mSuggest.clear();
                    /** 搜索建议 */
                    switch (searchType) {
                        case TYPE_COMPANY:
                            mSuggest.add(new SuggestBean(searchWord, true, "搜索\"" + searchWord + "\"相关公司"));
                            break;
                        case TYPE_POSITION:
                            mSuggest.add(new SuggestBean(searchWord, true, "搜索\"" + searchWord + "\"相关 全职 职位"));
                            if (userType == 0) {
                                mSuggest.add(new SuggestBean(searchWord, true, "搜索\"" + searchWord + "\"相关 实习 职位"));
                            }
                            mSuggest.add(new SuggestBean(searchWord, true, "搜索\"" + searchWord + "\"相关 兼职 职位"));
                            break;
                        case TYPE_RENMAI:
                            mSuggest.add(new SuggestBean(searchWord, true, "搜索\"" + searchWord));
                            break;
                        case TYPE_XIAOZHAO:
                            mSuggest.add(new SuggestBean(searchWord, true, "搜索\"" + searchWord + "\"相关校招"));
                            break;
                        default:
                            break;
                    }
                    mSuggestAdapter.notifyDataSetChanged();
                    // The reply is appended to mSuggest by
                    // onEventMainThread(SearchSuggestResponseBean), after the local rows.
                    suggestWord(mRq, searchType);
                }
            }
        });
        /** 设置顶部刷新 */
        praListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page one with the current request bean, keeping its keyword
                // and filters. Because page is 1, the reply replaces the list.
                page = 1;
                switch (searchType) {
                    case TYPE_COMPANY:
                        searchCorp(mSearch_CompanyRequestBean);
                        break;
                    case TYPE_POSITION:
                        searchJob(mSearch_PositionRequestBean);
                        break;
                    case TYPE_RENMAI:
                        searchPerson(mSearch_PersonRequestBean);
                        break;
                    case TYPE_XIAOZHAO:
                        searchCampus(mSearch_CampusRequestBean);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        /** 查看更多按钮的事件监听 */
        mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress bar means a page is already loading, so repeated taps are
                // ignored. page is increased before the call so the bean carries the next number:
                // after page one loads, a tap sends page 2 and the reply is appended. The error
                // subscribers hide the bar again.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    page++;
                    switch (searchType) {
                        case TYPE_COMPANY:
                            searchCorp(mSearch_CompanyRequestBean);
                            break;
                        case TYPE_POSITION:
                            searchJob(mSearch_PositionRequestBean);
                            break;
                        case TYPE_RENMAI:
                            searchPerson(mSearch_PersonRequestBean);
                            break;
                        case TYPE_XIAOZHAO:
                            searchCampus(mSearch_CampusRequestBean);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void initRequestBean() {

        // Each adapter wraps the list its subscriber fills, so later list changes appear after
        // notifyDataSetChanged. The history adapter gets this activity as its DeleteListener3, and
        // its delete calls arrive in onDelete.
        mCompanyAdapter = new Search_CompanyAdapter(mContext, mCorps);
        mJobAdapter = new Search_PositionAdapter(mContext, mJobs);
        mCampusAdapter = new Search_CampusAdapter(mContext, mCampus);
        mPersonAdapter = new Search_PersonAdapter(mContext, mPersons);
        mSuggestAdapter = new Search_SuggestAdapter(mContext, mSuggest);
        mSearchHistoryAdapter = new SearchHistoryAdapter(mContext, mHistory, this);
        mPracticeAdapter = new Search_PracticeAdapter(mContext, mPractice);

        // 根据搜索类型设置结果列表的adapter
        switch (searchType) {
            case TYPE_COMPANY:
                mListView.setAdapter(mCompanyAdapter);
                break;
            case TYPE_POSITION:
                mListView.setAdapter(mJobAdapter);
                break;
            case TYPE_RENMAI:
                mListView.setAdapter(mPersonAdapter);
                break;
            case TYPE_XIAOZHAO:
                mListView.setAdapter(mCampusAdapter);
                break;
            // For a searchType outside the four, mListView gets no adapter here.
            default:
                break;
        }

        suggest_listview.setAdapter(mSuggestAdapter);
        most_search_lsitview.setAdapter(mSearchHistoryAdapter);

        mRq = new SuggestRq();

        // Loads history for the starting type. It needs mSearchHistoryAdapter, created above,
        // because reLoadHistoryData notifies it.
        reLoadHistoryData();
    }

    /** 建议搜索 */
    private void suggestWord(SuggestRq rq, int type) {
        // The endpoint depends on the type. For any other type rqMethod stays empty and nothing is
        // sent. All four endpoints reply with SearchSuggestResponseBean.
        String rqMethod = "";
        switch (type) {
            case TYPE_COMPANY:
                rqMethod = APIProtocol.SUGGEST_CORP;
                break;
            case TYPE_POSITION:
                rqMethod = APIProtocol.SUGGEST_JOB;
                break;
            case TYPE_RENMAI:
                rqMethod = APIProtocol.SUGGEST_PERSON;
                break;
            case TYPE_XIAOZHAO:
                rqMethod = APIProtocol.SUGGEST_CAMPUS;
                break;
            default:
                break;
        }
        if (!TextUtil.isEmpty(rqMethod)) {
            mHttpExecutor.post(rqMethod, rq, SearchSuggestResponseBean.class, SearchActivity.this, null);
        }
    }

    /**
     * 热门搜索词
     */
    private void searchHotWords() {
        // Asks for SEARCH_HOT_SIZE hot words of the current searchType;
        // onEventMainThread(HotSoWordsResponseBean) handles the reply.
        HotSoWordsRequestBean requestBean = new HotSoWordsRequestBean(searchType, SEARCH_HOT_SIZE);
        mHttpExecutor.post(APIProtocol.HOT_SO_WORDS, requestBean, HotSoWordsResponseBean.class,
                SearchActivity.this, null);
    }

    /** 按公司搜索 */
    private void searchCorp(Search_CompanyRequestBean requestBean) {
        // Only a non-empty keyword is saved to history. The bean then gets the shared page and
        // PAGE_SIZE, so the same bean serves first loads, refreshes, retries and more taps. The
        // footer stays hidden until the reply decides on it.
        if (!TextUtils.isEmpty(requestBean.keyword)) {
            saveSearchCache(CorpSearchKeyword.class, new CorpSearchKeyword(requestBean.keyword), mContext,
                    requestBean.keyword);
        }
        mFooterView.setVisibility(View.GONE);
        showLoadingDialog();

        requestBean.page = page;
        requestBean.pageSize = PAGE_SIZE;

        mHttpExecutor.post(APIProtocol.SEARCH_CORP, requestBean, SearchCompanyResponseBean.class,
                SearchActivity.this, null);
    }

    /** 按职位搜索 */
    private void searchJob(Search_PositionRequestBean requestBean) {
        // History is saved before routing, so an internship search is also recorded as a
        // PositionSearchKeyword.
        mFooterView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(requestBean.keyword)) {
            saveSearchCache(PositionSearchKeyword.class, new PositionSearchKeyword(requestBean.keyword), mContext,
                    requestBean.keyword);
        }
        int t = positonType;
        requestBean.page = page;
        requestBean.pageSize = PAGE_SIZE;

        // Routes by positonType. The adapter is swapped only on page one, so loading more keeps
        // the current list bound. A positonType outside the four job constants sends nothing.
        switch (t) {
            case TYPE_BUXIAN:
            case TYPE_QUANZHI:
            case TYPE_JIANZHI:
                if (page == 1) {
                    mListView.setAdapter(mJobAdapter);
                }
                showLoadingDialog();
                mHttpExecutor.post(APIProtocol.SEARCH_JOB, requestBean, SearchJobResponseBean.class,
                        SearchActivity.this, null);
                break;
            case TYPE_SHIXI:
                if (page == 1) {
                    mListView.setAdapter(mPracticeAdapter);
                }
                showLoadingDialog();
                // The internship path does not use requestBean; searchPractice sends
                // positionRequest together with searchWord.
                searchPractice();
                break;
            default:
                break;
        }
    }

    /** 按人脉搜索 */
    private void searchPerson(Search_PersonRequestBean requestBean) {
        // Follows the same steps as searchCorp: history for a non-empty keyword, then page and
        // PAGE_SIZE stamped on the bean before posting.
        if (!TextUtils.isEmpty(requestBean.keyword)) {
            saveSearchCache(PersonSearchKeyword.class, new PersonSearchKeyword(requestBean.keyword), mContext,
                    requestBean.keyword);
        }
        mFooterView.setVisibility(View.GONE);
        showLoadingDialog();

        requestBean.page = page;
        requestBean.pageSize = PAGE_SIZE;

        mHttpExecutor.post(APIProtocol.SEARCH_PERSONS, requestBean, SearchPersonsResponseBean.class,
                SearchActivity.this, null);
    }

    /** 按校招搜索 */
    private void searchCampus(Search_CampusRequestBean requestBean) {
        // Campus search follows the same order; onEventMainThread(SearchCampusResponseBean)
        // handles its reply.
        if (!TextUtils.isEmpty(requestBean.keyword)) {
            saveSearchCache(XiaozhaoSearchKeyword.class, new XiaozhaoSearchKeyword(requestBean.keyword), mContext,
                    requestBean.keyword);
        }
        mFooterView.setVisibility(View.GONE);
        showLoadingDialog();

        requestBean.page = page;
        requestBean.pageSize = PAGE_SIZE;

        mHttpExecutor.post(APIProtocol.SEARCH_CAMPUS, requestBean, SearchCampusResponseBean.class,
                SearchActivity.this, null);
    }

    /**
     * BaseActivity's handler serves RequestCallbackBase callbacks; a BaseJSONInterpret built on this
     * screen gets its result through one.
     */
    @Override
    public void setCallBack(final BaseJSONInterpret callBack) {
        setCallBack(new RequestCallbackBase() {
            @Override
            public void onSuccess2(String result) {
                // The raw reply string goes straight to the interpreter's handleSuccess.
                callBack.handleSuccess(result);
            }
        });
    }

    /** 实习搜索 */
    private void searchPractice() {
        // Page, size and keyword are copied in just before sending. The filters come from
        // positionRequest as set by onDictItemClick or the SearchContentEvent subscriber. The body
        // is sent as JSON, and results travel back as mHandler messages rather than EventBus
        // events.
        positionRequest.page = page;
        positionRequest.pageSize = PAGE_SIZE;
        positionRequest.keyword = searchWord;
        NetworkManager.getInstance(mContext).asyncPostRequest(APIProtocol.JOB_FILTER_SERVICE + APIProtocol.SO_INTERN_JOBS,
                JsonUtil.toJson(positionRequest), null, new BaseJSONInterpret(this, false) {
                    @Override
                    public void handleSuccess(String json) {

                        // A non-empty page replaces mPractice on page one and is appended after it
                        // on later pages. positiontempList keeps this page for the footer decision
                        // in mHandler.
                        positiontempList = JsonUtil.parseSearchPostion2List(json);
                        Message message;
                        if (null != positiontempList && !positiontempList.isEmpty()) {
                            if (page == 1) {
                                mPractice.clear();
                            }
                            mPractice.addAll(positiontempList);

                            message = SearchActivity.this.mHandler.obtainMessage();
                            message.what = REQUEST_DATA_SUCCESS;
                            SearchActivity.this.mHandler.sendMessage(message);
                        } else {
                            message = SearchActivity.this.mHandler.obtainMessage();
                            message.what = REQUEST_DATA_EMPTY;
                            SearchActivity.this.mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void noNetwork() {
                        // A missing network is reported as REQUEST_DATA_ERROR before the base
                        // class handles it.
                        Message message = SearchActivity.this.mHandler.obtainMessage();
                        message.what = REQUEST_DATA_ERROR;
                        SearchActivity.this.mHandler.sendMessage(message);
                        super.noNetwork();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HotSoWordsResponseBean event) {
        // Only replies to requests made from this class are used. The list is cleared on each
        // reply, but the labels are only rebuilt when the reply has words.
        if (event != null && event.requestParams.contextClass == getClass()) {
            mHotSoWords.clear();
            if (event.data != null && event.data.hotSoWords != null && !event.data.hotSoWords.isEmpty()) {

                for (String item : event.data.hotSoWords) {
                    // Keeps words of at most MAX_WORDS_SIZE - 1 characters, which with 10 is nine.
                    if (item.length() <= MAX_WORDS_SIZE - 1) {
                        mHotSoWords.add(item);
                    }
                }

                mLabelsView.setArrayListString(mHotSoWords);
                // 设置控件的间距
                mLabelsView.setHorizontalSpace(8);
                mLabelsView.setVerticalSpace(8);
                // 给LabelsView添加item点击事件
                for (int i = 0; i < mHotSoWords.size(); i++) {
                    final int index = i;
                    mLabelsView.getChildAt(i).setBackgroundResource(R.drawable.search_history_shape);
                    mLabelsView.getChildAt(i).setPadding(15, 15, 15, 15);
                    ((TextView) mLabelsView.getChildAt(i)).setTextSize(12);
                    ((TextView) mLabelsView.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF666666));
                    mLabelsView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String sg = mHotSoWords.get(index);
                            if (!TextUtil.isEmpty(sg)) {
                                // Works like a history tap: setText runs afterTextChanged, then
                                // the lists are hidden, the results cleared, and the current type
                                // searched with the word.
                                search_content.setText(sg);
                                search_content.setSelection(sg.length());

                                hideInputMethod();
                                most_search_lsitview.setVisibility(View.GONE);
                                suggest_listview.setVisibility(View.GONE);
                                notifyAdapters();
                                search_result_layout.setVisibility(View.VISIBLE);
                                switch (searchType) {
                                    case TYPE_COMPANY:
                                        mSearch_CompanyRequestBean.keyword = sg;
                                        searchCorp(mSearch_CompanyRequestBean);
                                        break;
                                    case TYPE_POSITION:
                                        mSearch_PositionRequestBean.keyword = sg;
                                        searchJob(mSearch_PositionRequestBean);
                                        break;
                                    case TYPE_RENMAI:
                                        mSearch_PersonRequestBean.keyword = sg;
                                        searchPerson(mSearch_PersonRequestBean);
                                        break;
                                    case TYPE_XIAOZHAO:
                                        mSearch_CampusRequestBean.keyword = sg;
                                        searchCampus(mSearch_CampusRequestBean);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchSuggestResponseBean event) {
        if (event != null && event.requestParams.contextClass == getClass()) {
            // Server words are appended after the local rows added in afterTextChanged. The
            // adapter is notified even when the reply has none.
            if (event.data.keywords != null && !event.data.keywords.isEmpty()) {
                for (String w : event.data.keywords) {
                    mSuggest.add(new SuggestBean(w));
                }
            }
            mSuggestAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchCompanyResponseBean event) {
        if (event != null && event.requestParams.contextClass == getClass()) {

            // Stops the pull-to-refresh spinner for every matching reply, full or empty.
            if (praListView != null) {
                praListView.onRefreshComplete();
            }

            // Page one replaces the list and later pages append to it. When isLastPage is 1 the
            // footer is removed; otherwise refreshFooterView re-adds it so it stays last. In both
            // cases the more text is restored and the progress bar hidden.
            if (event.data.list != null && !event.data.list.isEmpty()) {
                if (page == 1) {
                    mCorps.clear();
                }
                mCorps.addAll(event.data.list);
                updateSearchViewStatus(STATUS_NONE);

                mCompanyAdapter.notifyDataSetChanged();

                if (event.data.isLastPage == 1) {
                    // 没有分页了
                    refreshFooterView(false);
                } else {
                    refreshFooterView(true);
                }

                mFooterView.setVisibility(View.VISIBLE);
                mSearchProgress.setVisibility(View.GONE);
                mSearchMoreText.setVisibility(View.VISIBLE);
            } else {
                // An empty later page changes nothing. An empty first page clears old results and
                // shows the company message.
                if (page == 1) {
                    mCorps.clear();
                    emptyTv.setText("抱歉，没有找到符合条件的公司");
                    updateSearchViewStatus(STATUS_EMPTY);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchJobResponseBean event) {
        // Same flow as the company subscriber, using mJobs and the job message. Internship results
        // do not come through here; they arrive through mHandler.
        if (event != null && event.requestParams.contextClass == getClass()) {
            if (praListView != null) {
                praListView.onRefreshComplete();
            }
            if (event.data.list != null && !event.data.list.isEmpty()) {
                if (page == 1) {
                    mJobs.clear();
                }
                mJobs.addAll(event.data.list);
                updateSearchViewStatus(STATUS_NONE);
                mJobAdapter.notifyDataSetChanged();

                if (event.data.isLastPage == 1) {
                    // 没有分页了
                    refreshFooterView(false);
                } else {
                    refreshFooterView(true);
                }

                mFooterView.setVisibility(View.VISIBLE);
                mSearchProgress.setVisibility(View.GONE);
                mSearchMoreText.setVisibility(View.VISIBLE);
            } else {
                if (page == 1) {
                    mJobs.clear();
                    emptyTv.setText("抱歉，没有找到符合条件的职位");
                    updateSearchViewStatus(STATUS_EMPTY);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchPersonsResponseBean event) {
        // Same flow as the company subscriber, using mPersons and the people message.
        if (event != null && event.requestParams.contextClass == getClass()) {

            if (praListView != null) {
                praListView.onRefreshComplete();
            }

            if (event.data.list != null && !event.data.list.isEmpty()) {
                if (page == 1) {
                    mPersons.clear();
                }
                mPersons.addAll(event.data.list);
                updateSearchViewStatus(STATUS_NONE);

                mPersonAdapter.notifyDataSetChanged();

                if (event.data.isLastPage == 1) {
                    // 没有分页了
                    refreshFooterView(false);
                } else {
                    refreshFooterView(true);
                }

                mFooterView.setVisibility(View.VISIBLE);
                mSearchProgress.setVisibility(View.GONE);
                mSearchMoreText.setVisibility(View.VISIBLE);

            } else {
                if (page == 1) {
                    mPersons.clear();
                    emptyTv.setText("抱歉，没有找到符合条件的人脉");
                    updateSearchViewStatus(STATUS_EMPTY);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchCampusResponseBean event) {
        // Same flow again, using mCampus. mClickIndex later indexes this list when a
        // ProjectFavEvent arrives.
        if (event != null && event.requestParams.contextClass == getClass()) {
            if (praListView != null) {
                praListView.onRefreshComplete();
            }

            if (event.data.list != null && !event.data.list.isEmpty()) {
                if (page == 1) {
                    mCampus.clear();
                }
                mCampus.addAll(event.data.list);
                updateSearchViewStatus(STATUS_NONE);

                mCampusAdapter.notifyDataSetChanged();

                if (event.data.isLastPage == 1) {
                    // 没有分页了
                    refreshFooterView(false);
                } else {
                    refreshFooterView(true);
                }

                mFooterView.setVisibility(View.VISIBLE);
                mSearchProgress.setVisibility(View.GONE);
                mSearchMoreText.setVisibility(View.VISIBLE);

            } else {
                if (page == 1) {
                    mCampus.clear();
                    emptyTv.setText("抱歉，没有找到符合条件的校招");
                    updateSearchViewStatus(STATUS_EMPTY);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JobCollectionEvent event) {
        // Not filtered by contextClass, so every JobCollectionEvent is applied. positonType picks
        // which list is scanned, and every row whose jid matches takes the new isFav, duplicates
        // included.
        if (event != null) {
            switch (positonType) {
                case TYPE_BUXIAN:
                case TYPE_QUANZHI:
                case TYPE_JIANZHI:
                    for (SearchJobResponseBean.Job j : mJobs) {
                        if (j.jid.equals(event.jid)) {
                            j.isFav = event.isFav;
                        }
                    }
                    mJobAdapter.notifyDataSetChanged();
                    break;
                case TYPE_SHIXI:
                    for (SearchPostion2Bean j : mPractice) {
                        if (j.getJid().equals(event.jid)) {
                            j.isFav = event.isFav;
                        }
                    }
                    mPracticeAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectFavEvent event) {
        if (event != null) {
            // Sets isFav to 1 or 0 on the campus row at mClickIndex, the row last tapped in
            // onItemClick.
            if (event.isFav) {
                mCampus.get(mClickIndex).isFav = 1;
            } else {
                mCampus.get(mClickIndex).isFav = 0;
            }
            mCampusAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CompanyFollowEvent event) {
        if (event != null) {
            // Same pattern for companies: the row at mClickIndex takes the event's followed value.
            mCorps.get(mClickIndex).isFollowed = event.followed;
            mCompanyAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchContentEvent event) {
        // The advanced-filter label is recoloured for every event, including one that is then
        // ignored.
        workyearsLayout.setTextColor(getResources().getColor(R.color.cFF00B4C9));
        // Only events with fromPositionfilter 0 are applied; onClick opens PositionMostSearch with
        // from_key 0 and the current mPositionSearchContent. A new position bean holding only
        // searchWord is built, so earlier dictionary picks in that bean give way to the event's
        // values.
        if (event != null && event.fromPositionfilter == 0) {
            mPositionSearchContent = event;
            page = 1;
            mSearch_PositionRequestBean = new Search_PositionRequestBean();
            mSearch_PositionRequestBean.keyword = searchWord;

            // Labels change only when the event carries a name; otherwise they keep their current
            // text.
            if (!TextUtil.isEmpty(event.jobTypeName)) {
                postionType.setText(event.jobTypeName);
                postionType.setTextColor(getResources().getColor(R.color.title_bg));
            }

            if (!TextUtil.isEmpty(event.cityName)) {
                addressLayout.setText(event.cityName);
                addressLayout.setTextColor(getResources().getColor(R.color.title_bg));
            }

            positonType = event.jobType;
            // The salary label's source depends on the sub-type: salaryName for 不限, full-time and
            // internship, and salarySettlingName for part-time.
            switch (positonType) {
                case TYPE_BUXIAN:
                case TYPE_QUANZHI:
                case TYPE_SHIXI:
                    if (!TextUtil.isEmpty(event.salaryName)) {
                        saleryLayout.setText(event.salaryName);
                        saleryLayout.setTextColor(getResources().getColor(R.color.title_bg));
                    }
                    break;
                case TYPE_JIANZHI:
                    if (!TextUtil.isEmpty(event.salarySettlingName)) {
                        saleryLayout.setText(event.salarySettlingName);
                        saleryLayout.setTextColor(getResources().getColor(R.color.title_bg));
                    }
                    break;
                default:
                    break;
            }

            // A field of 0 means not chosen and is left unset; for example, city 0 sends no city.
            // The general job types fill the fresh position bean, while internship writes into
            // positionRequest, which is not rebuilt here and keeps any values that this event
            // leaves at 0.
            switch (positonType) {
                case TYPE_BUXIAN:
                case TYPE_QUANZHI:
                case TYPE_JIANZHI:
                    if (event.salarySettling != 0) {
                        mSearch_PositionRequestBean.salarySettling = String.valueOf(event.salarySettling);
                    }

                    if (event.category != 0) {
                        mSearch_PositionRequestBean.category = String.valueOf(event.category);
                    }

                    if (event.city != 0) {
                        mSearch_PositionRequestBean.city = String.valueOf(event.city);
                    }

                    if (event.corpQuality != 0) {
                        mSearch_PositionRequestBean.corpQuality = String.valueOf(event.corpQuality);
                    }

                    if (event.degree != 0) {
                        mSearch_PositionRequestBean.degree = String.valueOf(event.degree);
                    }

                    if (event.industry != 0) {
                        mSearch_PositionRequestBean.industry = String.valueOf(event.industry);
                    }

                    if (event.jobType != 0) {
                        mSearch_PositionRequestBean.jobType = String.valueOf(event.jobType);
                    }

                    if (event.salary != 0) {
                        mSearch_PositionRequestBean.salary = String.valueOf(event.salary);
                    }

                    if (event.experience != 0) {
                        mSearch_PositionRequestBean.experience = String.valueOf(event.experience);
                    }

                    if (event.partTimeProfession != 0) {
                        mSearch_PositionRequestBean.partTimeProfession = String.valueOf(event.partTimeProfession);
                    }
                    break;
                // Internship uses different names: category goes to positionFunction and
                // corpQuality to quality, while salary, salaryUnit, degree and industry are stored
                // as numbers.
                case TYPE_SHIXI:
                    if (event.city != 0) {
                        positionRequest.city = String.valueOf(event.city);
                    }
                    if (event.salary != 0) {
                        positionRequest.salary = event.salary;
                    }
                    if (event.salaryUnit != 0) {
                        positionRequest.salaryUnit = event.salaryUnit;
                    }
                    if (event.category != 0) {
                        positionRequest.positionFunction = event.category;
                    }
                    if (event.degree != 0) {
                        positionRequest.degree = event.degree;
                    }
                    if (event.industry != 0) {
                        positionRequest.industry = event.industry;
                    }
                    if (event.corpQuality != 0) {
                        positionRequest.quality = event.corpQuality;
                    }
                    break;
                default:
                    break;
            }

            // page was set to 1 above, so the results replace the list.
            searchJob(mSearch_PositionRequestBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonConnectBean event) {
        workyearsLayout.setTextColor(getResources().getColor(R.color.cFF00B4C9));
        // Applies people filters the same way as the job subscriber: no fromPositionfilter test, a
        // fresh people bean holding searchWord, labels set only from non-empty names, and only
        // non-zero ids copied into the bean.
        if (event != null) {
            mPersonSearchContent = event;
            page = 1;
            mSearch_PersonRequestBean = new Search_PersonRequestBean();
            mSearch_PersonRequestBean.keyword = searchWord;

            if (!TextUtil.isEmpty(event.industryName)) {
                postionType.setText(event.industryName);
                postionType.setTextColor(getResources().getColor(R.color.title_bg));
            }

            if (!TextUtil.isEmpty(event.cityName)) {
                addressLayout.setText(event.cityName);
                addressLayout.setTextColor(getResources().getColor(R.color.title_bg));
            }

            if (!TextUtil.isEmpty(event.professionName)) {
                saleryLayout.setText(event.professionName);
                saleryLayout.setTextColor(getResources().getColor(R.color.title_bg));
            }

            if (event.major != 0) {
                mSearch_PersonRequestBean.major = String.valueOf(event.major);
            }

            if (event.city != 0) {
                mSearch_PersonRequestBean.city = String.valueOf(event.city);
            }

            if (event.degree != 0) {
                mSearch_PersonRequestBean.degree = String.valueOf(event.degree);
            }

            if (event.industry != 0) {
                mSearch_PersonRequestBean.industry = String.valueOf(event.industry);
            }

            if (event.profession != 0) {
                mSearch_PersonRequestBean.profession = String.valueOf(event.profession);
            }

            if (event.experience != 0) {
                mSearch_PersonRequestBean.experience = String.valueOf(event.experience);
            }

            searchPerson(mSearch_PersonRequestBean);
        }
    }

    /**
     * 处理异常信息反馈
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestErrorEvent requestStatusEvent) {
        // Types 1 and 2 stop the refresh spinner, close the loading dialog and restore the more
        // text; other types are ignored here. Results and page are left as they are.
        if (requestStatusEvent.requestInfo.contextClass == getClass()) {
            switch (requestStatusEvent.type) {
                case 1:
                case 2:
                    if (praListView != null) {
                        praListView.onRefreshComplete();
                    }

                    // 关闭进度提示
                    closeLoadingDialog();

                    // 如果加载出错，则重新显示底部按钮
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(RequestParamsHolder event) {
        // Unlike RequestErrorEvent, this clears every result list and shows the error view, whose
        // reload button repeats the search.
        if (event.requestInfo.contextClass == getClass()) {
            if (praListView != null) {
                praListView.onRefreshComplete();
            }
            closeLoadingDialog();

            // 关闭进度提示
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);

            // 如果没网，则显示错误界面
            clearData();
            updateSearchViewStatus(STATUS_ERROR);
        }
    }

    // 键盘搜索键事件
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action starts a search. Returning false lets the default
            // handling of the action run as well.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                page = 1;

                notifyAdapters();
                search_result_layout.setVisibility(View.VISIBLE);
                // The box text is trimmed at the ends only, so inner spaces stay, unlike in
                // searchWord.
                String searchKeyWord = search_content.getText().toString().trim();
                search_content.setSelection(searchKeyWord.length());

                // 重置当前搜索类型的筛选条件
                refreshSearchType(searchType);

                // After refreshSearchType resets the labels, each case builds a fresh bean holding
                // only the keyword, which drops all filters. Job search also sets positonType to
                // 0, so the general job service is used.
                switch (searchType) {
                    case TYPE_COMPANY:
                        mSearch_CompanyRequestBean = new Search_CompanyRequestBean();
                        mSearch_CompanyRequestBean.keyword = searchKeyWord;
                        searchCorp(mSearch_CompanyRequestBean);
                        break;
                    case TYPE_POSITION:
                        mPositionSearchContent = new SearchContentEvent();
                        mSearch_PositionRequestBean = new Search_PositionRequestBean();
                        mSearch_PositionRequestBean.keyword = searchKeyWord;
                        positonType = 0;
                        searchJob(mSearch_PositionRequestBean);
                        break;
                    case TYPE_RENMAI:
                        mPersonSearchContent = new PersonConnectBean();
                        mSearch_PersonRequestBean = new Search_PersonRequestBean();
                        mSearch_PersonRequestBean.keyword = searchKeyWord;
                        searchPerson(mSearch_PersonRequestBean);
                        break;
                    case TYPE_XIAOZHAO:
                        mSearch_CampusRequestBean = new Search_CampusRequestBean();
                        mSearch_CampusRequestBean.keyword = searchKeyWord;
                        searchCampus(mSearch_CampusRequestBean);
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        // viewId remembers which filter area opened the dialog; onDictItemClick reads it to know
        // where the pick belongs.
        viewId = v.getId();
        switch (v.getId()) {
            case R.id.type_btn:
                hideInputMethod();
                showMenuDlg();
                break;
            case R.id.del_btn:
                search_content.setText("");
                break;
            case R.id.cancelLayout:
                onBackPressed();
                break;
            // Retries with the current bean and an unchanged page.
            case R.id.btnEvent:
                switch (searchType) {
                    case TYPE_COMPANY:
                        searchCorp(mSearch_CompanyRequestBean);
                        break;
                    case TYPE_POSITION:
                        searchJob(mSearch_PositionRequestBean);
                        break;
                    case TYPE_RENMAI:
                        searchPerson(mSearch_PersonRequestBean);
                        break;
                    case TYPE_XIAOZHAO:
                        searchCampus(mSearch_CampusRequestBean);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // 搜索各项条件
        switch (searchType) {
            // The same four filter areas open different dialogs for each type, and onDictItemClick
            // stores the pick under the same viewId and searchType pair. For companies,
            // ll_postionType opens cities and ll_addressLayout opens industries.
            case TYPE_COMPANY:
                switch (v.getId()) {
                    case R.id.ll_addressLayout:
                        showHYDialog();
                        break;
                    case R.id.ll_postionType:
                        showCityDialog();
                        break;
                    case R.id.ll_saleryLayout:
                        showCompanyType();
                        break;
                }
                break;
            case TYPE_POSITION:
                switch (v.getId()) {
                    case R.id.ll_addressLayout:
                        showCityDialog();
                        break;
                    case R.id.ll_postionType:
                        showJobLeiXing();
                        break;
                    case R.id.ll_saleryLayout:
                        // The salary dialog follows the job sub-type: SALARY for 不限 and full-time,
                        // PRACTICE_MONTH_SALARY for internship, and PARTJIESUAN for part-time.
                        switch (positonType) {
                            case TYPE_BUXIAN:
                            case TYPE_QUANZHI:
                                showSalary();
                                break;
                            case TYPE_SHIXI:
                                showPracticeSalary();
                                break;
                            case TYPE_JIANZHI:
                                showJiesuan();
                                break;
                        }
                        break;
                    case R.id.ll_workyearsLayout:
                        hideInputMethod();
                        // Opens the job advanced-filter screen with the current selections and
                        // from_key 0. The SearchContentEvent subscriber applies events whose
                        // fromPositionfilter is 0.
                        Intent it = new Intent(mContext, PositionMostSearch.class);
                        it.putExtra("get_select_key", mPositionSearchContent);
                        it.putExtra("from_key", 0);
                        startActivity(it);
                        overridePendingTransition(R.anim.activity_slide_up, 0);
                        break;
                }
                break;
            case TYPE_RENMAI:
                switch (v.getId()) {
                    case R.id.ll_addressLayout:
                        showCityDialog();
                        break;
                    case R.id.ll_postionType:
                        showHYDialog();
                        break;
                    case R.id.ll_saleryLayout:
                        showJobType();
                        break;
                    case R.id.ll_workyearsLayout:
                        hideInputMethod();
                        Intent it2 = new Intent(mContext, PersonConMostSearch.class);
                        it2.putExtra("get_select_key", mPersonSearchContent);
                        startActivity(it2);
                        overridePendingTransition(R.anim.activity_slide_up, 0);
                        break;
                }
                break;
            case TYPE_XIAOZHAO:
                switch (v.getId()) {
                    case R.id.ll_addressLayout:
                        showCityDialog();
                        break;
                    case R.id.ll_postionType:
                        showJobType2();
                        break;
                    case R.id.ll_saleryLayout:
                        showHYDialog();
                        break;
                    case R.id.ll_workyearsLayout:
                        showMajorDialog();
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts header rows so that position indexes the data list. The result is also kept in
        // mClickIndex for the favourite and follow subscribers.
        position -= mListView.getHeaderViewsCount();
        mClickIndex = position;
        switch (searchType) {
            case TYPE_COMPANY:
                SearchCompanyResponseBean.Corp corp = mCorps.get(position);
                if (corp != null) {
                    Intent it = new Intent(mContext, CompanyIndexUI.class);
                    it.putExtra("corpId", (long) corp.corpId);
                    startActivity(it);
                }
                break;
            case TYPE_POSITION:
                switch (positonType) {
                    case TYPE_BUXIAN:
                    case TYPE_QUANZHI:
                    case TYPE_JIANZHI:
                        // Every loaded jid is passed in list order, together with the tapped
                        // index.
                        int length = mJobs.size();
                        String[] jids = new String[length];
                        for (int i = 0; i < length; i++) {
                            jids[i] = mJobs.get(i).jid;
                        }
                        Intent it = new Intent(mContext, JobInfoActivity.class);
                        it.putExtra("jids", jids);
                        it.putExtra("clickIndex", position);
                        it.putExtra("classname", "PositionfilterUI");
                        startActivity(it);
                        break;
                    case TYPE_SHIXI:
                        int length2 = mPractice.size();
                        String[] jids2 = new String[length2];
                        for (int i = 0; i < length2; i++) {
                            jids2[i] = mPractice.get(i).getJid();
                        }
                        Intent it2 = new Intent(mContext, JobInfoActivity.class);
                        it2.putExtra("jids", jids2);
                        it2.putExtra("clickIndex", position);
                        it2.putExtra("classname", "PositionfilterUI");
                        startActivity(it2);
                        break;
                }
                break;
            case TYPE_RENMAI:
                SearchPersonsResponseBean.Person person = mPersons.get(position);
                if (person != null) {
                    Intent intent = new Intent();
                    if (!TextUtil.isEmpty(String.valueOf(person.uid))) {
                        Intent it = new Intent();
                        // The current user's own row opens ProfilesActivity; anyone else's opens
                        // OtherPeopleActivity with that uid.
                        if (CytavoApp.getCurrentUserId().equals(String.valueOf(person.uid))) {
                            it.setClass(mContext, ProfilesActivity.class);
                            startActivity(it);
                        } else {
                            it.setClass(mContext, OtherPeopleActivity.class);
                            it.putExtra("other_user_id", String.valueOf(person.uid));
                            startActivity(it);
                        }
                    }
                }
                break;
            case TYPE_XIAOZHAO:
                SearchCampusResponseBean.Campus info = mCampus.get(position);
                Intent it3 = new Intent();
                // A non-empty h5Url opens in WebViewActivity; otherwise the project detail screen
                // gets the project id and the logo.
                if (info.h5Url != null && !"".equals(info.h5Url)) {
                    it3.setClass(mContext, WebViewActivity.class);
                    it3.putExtra("url", info.h5Url);
                } else {
                    it3.putExtra("school_id", info.projectId);
                    it3.putExtra("logourl", info.corpLogo);
                    it3.setClass(mContext, ShoolProDetailUI.class);
                }
                startActivity(it3);
                break;
        }
    }

    /**
     * Stays 0 until the first click, so a dictionary pick before any click is ignored.
     */
    private int viewId;

    /**
     * Stores the picked entry under the filter that viewId names and the current searchType, and
     * shows its name, or 不限 for id 0, in that filter's label. It then reruns the current search
     * from page one.
     */
    @Override
    public void onDictItemClick(DictUnit dictUnit) {
        if (viewId != 0) {
            page = 1;
            switch (viewId) {
                case R.id.ll_addressLayout:
                    if (dictUnit.id == 0) {
                        addressLayout.setText("不限");
                    } else {
                        addressLayout.setText(dictUnit.name);
                    }
                    addressLayout.setTextColor(getResources().getColor(R.color.title_bg));

                    // For companies this area holds the industry, not a place.
                    switch (searchType) {
                        case TYPE_COMPANY:
                            mSearch_CompanyRequestBean.industry = String.valueOf(dictUnit.id);
                            break;
                        case TYPE_POSITION:
                            mPositionSearchContent.city = dictUnit.id;
                            mPositionSearchContent.cityName = dictUnit.name;
                            // The general job types write the city into both beans, so the choice
                            // is kept if the sub-type later becomes internship. Internship writes
                            // only to positionRequest.
                            switch (positonType) {
                                case TYPE_BUXIAN:
                                case TYPE_QUANZHI:
                                case TYPE_JIANZHI:
                                    mSearch_PositionRequestBean.city = String.valueOf(dictUnit.id);
                                    positionRequest.city = String.valueOf(dictUnit.id);
                                    break;
                                case TYPE_SHIXI:
                                    positionRequest.city = String.valueOf(dictUnit.id);
                                    break;
                            }
                            break;
                        case TYPE_RENMAI:
                            mPersonSearchContent.city = dictUnit.id;
                            mPersonSearchContent.cityName = dictUnit.name;
                            mSearch_PersonRequestBean.city = String.valueOf(dictUnit.id);
                            break;
                        case TYPE_XIAOZHAO:
                            mSearch_CampusRequestBean.city = String.valueOf(dictUnit.id);
                            break;
                    }
                    break;
                case R.id.ll_postionType: // 职位类别，每个类型的数据都不一样，所以分开处理
                    if (dictUnit.id == 0) {
                        postionType.setText("不限");
                    } else {
                        postionType.setText(dictUnit.name);
                    }
                    postionType.setTextColor(getResources().getColor(R.color.title_bg));

                    switch (searchType) {
                        case TYPE_COMPANY:
                            // For companies this area holds the city.
                            mSearch_CompanyRequestBean.city = String.valueOf(dictUnit.id);
                            break;
                        case TYPE_POSITION:
                            mPositionSearchContent.jobType = dictUnit.id;
                            mPositionSearchContent.jobTypeName = dictUnit.name;
                            // Dictionary ids from SO_JOB_TYPE are used directly as positonType
                            // values, so id 3 selects the internship path.
                            mSearch_PositionRequestBean.jobType = String.valueOf(dictUnit.id);

                            int old_postionType = positonType;
                            positonType = dictUnit.id;
                            switch (positonType) {
                                // Because this case falls through, choosing 不限 always resets the
                                // salary label. An old type of TYPE_BUXIAN fails the first test but
                                // passes old_postionType != TYPE_QUANZHI. The reset is needed because
                                // each job type opens a different salary dictionary (SALARY,
                                // PRACTICE_MONTH_SALARY or PARTJIESUAN), so a label left from the
                                // old type would not match the new dialog.
                                case TYPE_BUXIAN:
                                    if (old_postionType != TYPE_BUXIAN) {
                                        saleryLayout.setTextColor(getResources().getColor(R.color.search_nav));
                                        saleryLayout.setText("薪资");
                                    }
                                    // 继续按全职检查
                                case TYPE_QUANZHI:
                                    if (old_postionType != TYPE_QUANZHI) {
                                        saleryLayout.setTextColor(getResources().getColor(R.color.search_nav));
                                        saleryLayout.setText("薪资");
                                    }
                                    break;
                                case TYPE_SHIXI:
                                    if (old_postionType != TYPE_SHIXI) {
                                        saleryLayout.setTextColor(getResources().getColor(R.color.search_nav));
                                        saleryLayout.setText("薪资");
                                    }
                                    break;
                                case TYPE_JIANZHI:
                                    if (old_postionType != TYPE_JIANZHI) {
                                        saleryLayout.setTextColor(getResources().getColor(R.color.search_nav));
                                        saleryLayout.setText("结算");
                                    }
                                    break;
                            }
                            break;
                        case TYPE_RENMAI:
                            mPersonSearchContent.industry = dictUnit.id;
                            mPersonSearchContent.industryName = dictUnit.name;
                            mSearch_PersonRequestBean.industry = String.valueOf(dictUnit.id);
                            break;
                        case TYPE_XIAOZHAO:
                            // Campus stores this pick as recruitType.
                            mSearch_CampusRequestBean.recruitType = String.valueOf(dictUnit.id);
                            break;
                    }
                    break;
                case R.id.ll_saleryLayout: // 薪资,每个类型的数据都不一样，所以分开处理
                    if (dictUnit.id == 0) {
                        saleryLayout.setText("不限");
                    } else {
                        saleryLayout.setText(dictUnit.name);
                    }
                    saleryLayout.setTextColor(getResources().getColor(R.color.title_bg));

                    switch (searchType) {
                        case TYPE_COMPANY:
                            mSearch_CompanyRequestBean.quality = String.valueOf(dictUnit.id);
                            break;
                        case TYPE_POSITION:
                            mPositionSearchContent.salary = dictUnit.id;
                            // The salary is stored first for every job sub-type; the switch below
                            // then adds the fields specific to each sub-type.
                            mPositionSearchContent.salaryName = dictUnit.name;

                            mSearch_PositionRequestBean.salary = String.valueOf(dictUnit.id);
                            switch (positonType) {
                                // 不限和全职都用全职处理方式
                                case TYPE_BUXIAN:
                                case TYPE_QUANZHI:
                                    mPositionSearchContent.salary = dictUnit.id;
                                    mPositionSearchContent.salaryName = dictUnit.name;

                                    mSearch_PositionRequestBean.salary = String.valueOf(dictUnit.id);
                                    // 继续按实习处理
                                case TYPE_SHIXI:
                                    // 不限 and full-time fall through to here, so they also fill
                                    // salarySettling and positionRequest. The unit is looked up by
                                    // dictUnit.flag in PRACTICE_SALARY2: 日薪 gives 2, 月薪 gives 4,
                                    // and any other name gives 0, written to both positionRequest
                                    // and the filter state.
                                    mPositionSearchContent.salarySettling = dictUnit.id;
                                    mPositionSearchContent.salarySettlingName = dictUnit.name;
                                    positionRequest.salary = dictUnit.id;
                                    // 根据薪资单位设置日薪或月薪
                                    String unit = DictDataManager.getNameById(mContext,
                                            DictDataManager.DictType.PRACTICE_SALARY2, dictUnit.flag);
                                    if ("日薪".equals(unit)) {
                                        positionRequest.salaryUnit = 2;
                                        mPositionSearchContent.salaryUnit = 2;
                                    } else if ("月薪".equals(unit)) {
                                        positionRequest.salaryUnit = 4;
                                        mPositionSearchContent.salaryUnit = 4;
                                    } else {
                                        positionRequest.salaryUnit = 0;
                                        mPositionSearchContent.salaryUnit = 0;
                                    }
                                    break;
                                case TYPE_JIANZHI:
                                    mPositionSearchContent.salarySettling = dictUnit.id;
                                    mPositionSearchContent.salarySettlingName = dictUnit.name;

                                    // Part-time also keeps the pick as salarySettling.
                                    mSearch_PositionRequestBean.salarySettling = String.valueOf(dictUnit.id);
                                    break;
                            }
                            break;
                        case TYPE_RENMAI:
                            mPersonSearchContent.profession = dictUnit.id;
                            mPersonSearchContent.professionName = dictUnit.name;

                            mSearch_PersonRequestBean.profession = String.valueOf(dictUnit.id);
                            break;
                        case TYPE_XIAOZHAO:
                            mSearch_CampusRequestBean.industry = String.valueOf(dictUnit.id);
                            break;
                    }
                    break;
                case R.id.ll_workyearsLayout:
                    // Only campus stores this pick, as major. For jobs and people this area opens
                    // other screens, and companies hide it.
                    if (dictUnit.id == 0) {
                        workyearsLayout.setText("不限");
                    } else {
                        workyearsLayout.setText(dictUnit.name);
                    }
                    workyearsLayout.setTextColor(getResources().getColor(R.color.title_bg));

                    switch (searchType) {
                        case TYPE_XIAOZHAO:
                            mSearch_CampusRequestBean.major = String.valueOf(dictUnit.id);
                            break;
                    }
                    break;
            }
            // Reruns the current search; page was set to 1 at the top, so the results replace the
            // list.
            switch (searchType) {
                case TYPE_COMPANY:
                    searchCorp(mSearch_CompanyRequestBean);
                    break;
                case TYPE_POSITION:
                    searchJob(mSearch_PositionRequestBean);
                    break;
                case TYPE_RENMAI:
                    searchPerson(mSearch_PersonRequestBean);
                    break;
                case TYPE_XIAOZHAO:
                    searchCampus(mSearch_CampusRequestBean);
                    break;
            }
        }
    }

    /** 切换类型 */
    private void refreshSearchType(int type) {
        // Every request bean is replaced by one holding only searchWord, and the internship
        // request and both filter-state objects start empty, so all filters are dropped. Labels go
        // back to the search_nav colour.
        mSearch_CampusRequestBean = new Search_CampusRequestBean(searchWord);
        mSearch_CompanyRequestBean = new Search_CompanyRequestBean(searchWord);
        mSearch_PersonRequestBean = new Search_PersonRequestBean(searchWord);
        mSearch_PositionRequestBean = new Search_PositionRequestBean(searchWord);

        positionRequest = new SearchPostion2RequestBean();

        mPositionSearchContent = new SearchContentEvent();
        mPersonSearchContent = new PersonConnectBean();

        postionType.setTextColor(getResources().getColor(R.color.search_nav));
        addressLayout.setTextColor(getResources().getColor(R.color.search_nav));
        saleryLayout.setTextColor(getResources().getColor(R.color.search_nav));
        workyearsLayout.setTextColor(getResources().getColor(R.color.search_nav));
        switch (type) {
            case TYPE_COMPANY:
                ll_workyearsLayout.setVisibility(View.GONE);
                break;
            // Job search also resets positonType to 不限 and falls through to show the fourth
            // filter. Companies hide that filter, and values outside the four leave its visibility
            // unchanged.
            case TYPE_POSITION:
                positonType = 0;
            case TYPE_RENMAI:
            case TYPE_XIAOZHAO:
                ll_workyearsLayout.setVisibility(View.VISIBLE);
                break;
        }
        // Writes the type name, the hint and the label texts. Companies leave workyearsLayout's
        // text unchanged because that area is hidden.
        switch (type) {
            case TYPE_COMPANY:
                type_tx.setText("公司");
                search_content.setHint("请输入公司名称");
                postionType.setText("公司所在地");
                addressLayout.setText("所属行业");
                saleryLayout.setText("公司性质");
                break;
            case TYPE_POSITION:
                type_tx.setText("职位");
                search_content.setHint("请输入职位名");
                postionType.setText("职位类型");
                addressLayout.setText("地点");
                saleryLayout.setText("薪资");
                workyearsLayout.setText("高级筛选");
                break;
            case TYPE_RENMAI:
                type_tx.setText("人脉");
                search_content.setHint("请输入姓名、公司名或职位");
                postionType.setText("所属行业");
                addressLayout.setText("城市");
                saleryLayout.setText("职位类别");
                workyearsLayout.setText("高级筛选");
                break;
            case TYPE_XIAOZHAO:
                type_tx.setText("校招");
                search_content.setHint("请输入校招项目");
                postionType.setText("项目类别");
                addressLayout.setText("地点");
                saleryLayout.setText("所属行业");
                workyearsLayout.setText("相关专业");
                break;
        }
    }

    /** 选择城市 */
    private void showCityDialog() {
        // City picker in the two-level dialog, with 不限 added. Every type's city filter uses it.
        showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, DictDataManager.DictType.CITY1, "所在城市", true);
    }

    /** 选择薪资 */
    private void showSalary() {
        showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, DictDataManager.DictType.SALARY, "薪资", true);
    }

    /** 实习薪资 */
    private void showPracticeSalary() {
        // Internship salary list, without a 不限 entry.
        showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, DictDataManager.DictType.PRACTICE_MONTH_SALARY,
                "薪资", false);
    }

    /** 选择结算周期 */
    private void showJiesuan() {
        showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, DictDataManager.DictType.PARTJIESUAN, "结算周期",
                true);
    }

    /** 选择职位分类 */
    private void showJobType() {
        showIDictDlg(IDictDialog.DictDialogType.THIRD_DICT_DIALOG, DictDataManager.DictType.POSITION_FUNCTION,
                "职位类别", true);
    }

    /** 选择项目类别 */
    private void showJobType2() {
        showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, DictDataManager.DictType.JOB_TYPE2, "项目类别",
                true);
    }

    /** 选择职位类型 */
    private void showJobLeiXing() {
        // Unlike showIDictDlg, this removes unit 3, the internship entry, when userType is not 0,
        // and it always adds 不限.
        IDictDialog iDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                mContext, DictDataManager.DictType.SO_JOB_TYPE);
        iDictDialog.setTitle("职位类型");
        if (userType != 0) {
            // 只有学生有实习
            iDictDialog.deleteDictUnit(3);
        }
        iDictDialog.setUnLimit();
        iDictDialog.setonItemClickListener(this);
        iDictDialog.show();
    }

    /** 选择相关专业 */
    private void showMajorDialog() {
        showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, DictDataManager.DictType.ASSETS_STU_MAJOR,
                "相关专业", true);
    }

    /** 选择所在行业 */
    private void showHYDialog() {
        showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, DictDataManager.DictType.INDUSTRY, "所在行业",
                true);
    }

    /** 选择公司性质 */
    private void showCompanyType() {
        // Company nature list, without a 不限 entry.
        showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, DictDataManager.DictType.NATURECOMPANY, "公司类型",
                false);
    }

    /**
     * 展示字典弹出框
     * 
     * @param type
     *            字典框类型 {@link IDictDialog.DictDialogType}
     * @param dictType
     *            字典类型 {@link DictDataManager.DictType}
     * @param title
     *            dialog标题
     * @param isAdd
     *            是否需要"不限"
     */
    private void showIDictDlg(IDictDialog.DictDialogType type, DictDataManager.DictType dictType, String title,
            boolean isAdd) {
        // Every dialog reports to onDictItemClick on this activity, which tells the dialogs apart
        // by viewId.
        IDictDialog idDictDialog = DictDialogFactory.createDictDialog(type, mContext, dictType);
        if (isAdd) {
            idDictDialog.setUnLimit();
        }
        idDictDialog.setTitle(title);
        idDictDialog.setonItemClickListener(this);
        idDictDialog.show();
    }

    /**
     * Handler codes used to close the type menu 100 ms after a pick.
     */
    private final int ZHIWEI_MENU = 1002;
    private final int XIAOZHAO_MENU = 1003;
    private final int GONGSI_MUNU = 1004;
    private final int RENMAI_MENU = 1005;

    private void showMenuDlg() {
        // The menu and its click listener are built once; later calls only show it again. The
        // highlight is set here only at creation, and afterwards by setItemColor in each case.
        // Item indexes are 0 for jobs, 1 for campus, 2 for companies and 3 for people.
        if (menuDialog == null) {
            menuDialog = new MenuDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, getResources().getString(R.string.search_change_clicked));
                    switch (v.getId()) {

                        case R.id.position:
                            // Switching clears the hot-word labels and results, sets the type,
                            // resets the filters and binds that type's adapter. With a keyword it
                            // searches at once after removing the footer; without one it loads the
                            // new type's history. Picking the type already shown skips all of
                            // this.
                            if (searchType != TYPE_POSITION) {

                                // 清除热搜词
                                mLabelsView.clearViews();
                                notifyAdapters();

                                menuDialog.setItemColor(0);
                                searchType = TYPE_POSITION;
                                positonType = 0;
                                refreshSearchType(searchType);
                                type_tx.setText("职位");
                                search_content.setHint("请输入职位名");
                                mListView.setAdapter(mJobAdapter);
                                if (!TextUtil.isEmpty(searchWord)) {
                                    refreshFooterView(false);
                                    searchJob(mSearch_PositionRequestBean);
                                } else {
                                    reLoadHistoryData();
                                }
                            }
                            // Dismissal is posted to mHandler with a 100 ms delay instead of
                            // happening inside the click.
                            mHandler.sendEmptyMessageDelayed(ZHIWEI_MENU, 100);
                            break;
                        case R.id.campus_recruitment:
                            if (searchType != TYPE_XIAOZHAO) {

                                // 清除热搜词
                                mLabelsView.clearViews();
                                notifyAdapters();

                                menuDialog.setItemColor(1);
                                searchType = TYPE_XIAOZHAO;
                                refreshSearchType(searchType);
                                type_tx.setText("校招");
                                search_content.setHint("请输入校招项目");
                                mListView.setAdapter(mCampusAdapter);
                                if (!TextUtil.isEmpty(searchWord)) {
                                    refreshFooterView(false);
                                    searchCampus(mSearch_CampusRequestBean);
                                } else {
                                    reLoadHistoryData();
                                }
                            }
                            mHandler.sendEmptyMessageDelayed(XIAOZHAO_MENU, 100);
                            break;
                        case R.id.company:
                            if (searchType != TYPE_COMPANY) {

                                // 清除热搜词
                                mLabelsView.clearViews();
                                notifyAdapters();

                                menuDialog.setItemColor(2);
                                searchType = TYPE_COMPANY;
                                refreshSearchType(searchType);
                                type_tx.setText("公司");
                                search_content.setHint("请输入公司名称");
                                mListView.setAdapter(mCompanyAdapter);
                                if (!TextUtil.isEmpty(searchWord)) {
                                    refreshFooterView(false);
                                    searchCorp(mSearch_CompanyRequestBean);
                                } else {
                                    reLoadHistoryData();
                                }
                            }
                            mHandler.sendEmptyMessageDelayed(GONGSI_MUNU, 100);
                            break;
                        case R.id.contacts:
                            if (searchType != TYPE_RENMAI) {

                                // 清除热搜词
                                mLabelsView.clearViews();
                                notifyAdapters();

                                menuDialog.setItemColor(3);
                                searchType = TYPE_RENMAI;
                                refreshSearchType(searchType);
                                type_tx.setText("人脉");
                                search_content.setHint("请输入姓名、公司名或职位");
                                mListView.setAdapter(mPersonAdapter);
                                if (!TextUtil.isEmpty(searchWord)) {
                                    refreshFooterView(false);
                                    searchPerson(mSearch_PersonRequestBean);
                                } else {
                                    reLoadHistoryData();
                                }
                            }
                            mHandler.sendEmptyMessageDelayed(RENMAI_MENU, 100);
                            break;
                    }

                    // Runs after every pick. With a keyword the result area is shown; otherwise
                    // the history list is shown and hot words are fetched for the now-current
                    // type.
                    if (!TextUtil.isEmpty(searchWord)) {
                        notifyAdapters();
                        search_result_layout.setVisibility(View.VISIBLE);
                        suggest_listview.setVisibility(View.GONE);
                        most_search_lsitview.setVisibility(View.GONE);
                    } else {
                        search_result_layout.setVisibility(View.GONE);
                        suggest_listview.setVisibility(View.GONE);
                        most_search_lsitview.setVisibility(View.VISIBLE);

                        // 加载热搜词
                        searchHotWords();
                    }
                }
            });
            switch (searchType) {
                case TYPE_COMPANY:
                    menuDialog.setItemColor(2);
                    break;
                case TYPE_POSITION:
                    menuDialog.setItemColor(0);
                    break;
                case TYPE_RENMAI:
                    menuDialog.setItemColor(3);
                    break;
                case TYPE_XIAOZHAO:
                    menuDialog.setItemColor(1);
                    break;
            }
            menuDialog.showAsDropDown(type_layout, 0, 0);
        } else {
            menuDialog.showAsDropDown(type_layout, 0, 0);
        }
        if (userType == 1) {
            menuDialog.setVisible(false);
        } else {
            menuDialog.setVisible(true);
        }
    }

    /***
     * 选中之后刷新的界面
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Menu codes only dismiss the type menu. The data codes come from searchPractice; the
            // handler is created together with the activity, so these messages run on the thread
            // that built it.
            switch (msg.what) {
                case ZHIWEI_MENU:
                    menuDialog.dismissDialog();
                    break;
                case XIAOZHAO_MENU:
                    menuDialog.dismissDialog();
                    break;
                case GONGSI_MUNU:
                    menuDialog.dismissDialog();
                    break;
                case RENMAI_MENU:
                    menuDialog.dismissDialog();
                    break;
                case REQUEST_DATA_SUCCESS:
                    closeLoadingDialog();
                    if (praListView != null) {
                        praListView.onRefreshComplete();
                    }

                    // A full page means more may follow: 30 parsed items (PAGE_SIZE) re-add the
                    // footer, while 12 remove it.
                    if (null != positiontempList && positiontempList.size() >= PAGE_SIZE) {
                        refreshFooterView(true);
                    } else {
                        refreshFooterView(false);
                    }
                    mFooterView.setVisibility(View.VISIBLE);
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                    updateSearchViewStatus(STATUS_NONE);
                    mPracticeAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_DATA_EMPTY:
                    closeLoadingDialog();
                    if (praListView != null) {
                        praListView.onRefreshComplete();
                    }

                    // An empty later page keeps the rows already loaded.
                    if (page == 1) {
                        mPractice.clear();
                        emptyTv.setText("抱歉，没有找到符合条件的职位");
                        updateSearchViewStatus(STATUS_EMPTY);
                    }
                    break;
                case REQUEST_DATA_ERROR:
                    closeLoadingDialog();
                    if (praListView != null) {
                        praListView.onRefreshComplete();
                    }

                    // An error clears all internship rows and shows the error view, whatever the
                    // page.
                    mPractice.clear();
                    updateSearchViewStatus(STATUS_ERROR);
            }
        }
    };

    /**
     * 初始化搜索历史数据
     * 
     * @param clazz
     */
    private <T extends BaseSearchKeyword> List<T> initSearchCache(Class<T> clazz) {
        // Loads this type's keywords for the current user, reverses the stored order and keeps the
        // first ten non-empty ones. Entries past the tenth, and empty ones among the first ten,
        // are deleted from the cache, so a blank uses up a slot: 12 stored with one blank in the
        // first ten leaves 9. A null lookup is returned as null.
        DataCacheManager mCacheManager = DataCacheManager.getInstance(getApplicationContext());
        List<T> mKeywords = (ArrayList<T>) mCacheManager.selectAllForEq(clazz, "uid", CytavoApp.getCurrentUserId());
        if (mKeywords == null) {
            mKeywords = null;
        } else {
            Collections.reverse(mKeywords);
            T keyword;
            ArrayList<T> tempList = new ArrayList<T>();
            for (int i = 0; i < mKeywords.size(); i++) {
                keyword = mKeywords.get(i);
                if (i < 10) {// 保证历史搜索记录不超过十条
                    if (TextUtils.isEmpty(keyword.getKeyword())) {// 保证没有搜索记录为空
                        DataCacheManager.getInstance(SearchActivity.this).delete(keyword, clazz);
                    } else {
                        tempList.add(keyword);
                    }
                } else {
                    DataCacheManager.getInstance(SearchActivity.this).delete(keyword, clazz);
                }
            }
            mKeywords.clear();
            mKeywords.addAll(tempList);
        }
        return mKeywords;
    }

    /**
     * 保存搜索历史数据
     */
    private <T extends BaseSearchKeyword> void saveSearchCache(Class<T> clazz, T keyword, Context context, String word) {
        // The first stored entry equal to word is removed, the new one is appended, and the whole
        // list is written back, so a repeated search moves to the end: a, b, c followed by a
        // search for b stores a, c, b. Breaking right after remove stops the for-each before it
        // reads the changed list. An empty store gets a single insert.
        ArrayList<T> keywords = (ArrayList<T>) DataCacheManager.getInstance(context).selectAllForEq(clazz, "uid",
                CytavoApp.getCurrentUserId());
        if (keywords != null && !keywords.isEmpty()) {
            for (T item : keywords) {
                if (item.getKeyword().equals(word)) {
                    keywords.remove(item);
                    break;
                }
            }
            keywords.add(keyword);
            DataCacheManager.getInstance(context).insert(clazz, keywords, true);
        } else {
            DataCacheManager.getInstance(context).insert(keyword, clazz);
        }

    }

    /***
     * 加载历史搜索数据
     */
    private void reLoadHistoryData() {
        // Refills mHistory from the cache for the current type only; any other type value leaves
        // it empty. The adapter is notified in every case.
        mHistory.clear();
        switch (searchType) {
            case TYPE_COMPANY:
                List<CorpSearchKeyword> csk = initSearchCache(CorpSearchKeyword.class);
                if (csk != null && !csk.isEmpty()) {
                    for (CorpSearchKeyword t : csk) {
                        mHistory.add(t);
                    }
                }
                break;
            case TYPE_POSITION:
                List<PositionSearchKeyword> psk = initSearchCache(PositionSearchKeyword.class);
                if (psk != null && !psk.isEmpty()) {
                    for (PositionSearchKeyword t : psk) {
                        mHistory.add(t);
                    }
                }
                break;
            case TYPE_RENMAI:
                List<PersonSearchKeyword> psk2 = initSearchCache(PersonSearchKeyword.class);
                if (psk2 != null && !psk2.isEmpty()) {
                    for (PersonSearchKeyword t : psk2) {
                        mHistory.add(t);
                    }
                }
                break;
            case TYPE_XIAOZHAO:
                List<XiaozhaoSearchKeyword> xsk = initSearchCache(XiaozhaoSearchKeyword.class);
                if (xsk != null && !xsk.isEmpty()) {
                    for (XiaozhaoSearchKeyword t : xsk) {
                        mHistory.add(t);
                    }
                }
                break;
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新底部内容
     * 
     * @param isShow
     *            是否显示底部“查看更多”
     */
    private void refreshFooterView(boolean isShow) {
        // Showing removes and then re-adds the footer, so there is one footer and it sits after
        // the rows; a failing remove is logged with CrashUtil and the add still happens. Hiding
        // only removes it.
        if (isShow) {
            try {
                mListView.removeFooterView(mFooterView);
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }
            mListView.addFooterView(mFooterView);
        }
        if (isShow == false) {
            mListView.removeFooterView(mFooterView);
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when some view has focus and that view has a window token.
        if (imm != null && (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 删除搜索历史关键字
     */
    @Override
    public void onDelete(BaseSearchKeyword bsk) {
        // Deletes the entry from the store of the current type's keyword class, cast to match,
        // then refreshes the history adapter.
        switch (searchType) {
            case TYPE_COMPANY:
                DataCacheManager.getInstance(SearchActivity.this).delete((CorpSearchKeyword) bsk,
                        CorpSearchKeyword.class);
                break;
            case TYPE_POSITION:
                DataCacheManager.getInstance(SearchActivity.this).delete((PositionSearchKeyword) bsk,
                        PositionSearchKeyword.class);
                break;
            case TYPE_RENMAI:
                DataCacheManager.getInstance(SearchActivity.this).delete((PersonSearchKeyword) bsk,
                        PersonSearchKeyword.class);
                break;
            case TYPE_XIAOZHAO:
                DataCacheManager.getInstance(SearchActivity.this).delete((XiaozhaoSearchKeyword) bsk,
                        XiaozhaoSearchKeyword.class);
                break;
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
    }

    private void notifyAdapters() {
        // Starts the next search from page one with every result list empty, and notifies all five
        // result adapters, not only the one that is bound.
        page = 1;
        clearData();
        mJobAdapter.notifyDataSetChanged();
        mPracticeAdapter.notifyDataSetChanged();
        mPersonAdapter.notifyDataSetChanged();
        mCampusAdapter.notifyDataSetChanged();
        mCompanyAdapter.notifyDataSetChanged();
    }

    private void clearData() {
        // Empties only the five result lists; history and suggestions stay.
        mJobs.clear();
        mPersons.clear();
        mCampus.clear();
        mCorps.clear();
        mPractice.clear();
    }

    /***
     * 建议搜索请求
     */
    public class SuggestRq extends CommonRequestParams {
        /**
         * Keyword sent with a suggestion request. mRq is the single instance and is rewritten on
         * each edit.
         */
        public String keyword;
    }
}
