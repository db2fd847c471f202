/*
 * Shows one company's reviews. A header at the top carries the company's name, logo, score bar and
 * CEO approval, all read from the launching intent, and a paged list of reviews follows below.
 * Every load sends the same RequestData, mRequest, through NetworkManager. Results come back
 * through a new MyJSONInterpret, which posts message codes to MyHandler, so list and view changes
 * happen in handleMessage. REFRESH and pull-down replace mData, while pull-up and the footer
 * append to it, and page advances only after a non-empty response. onCreate must run initView,
 * initHead and initData in that order before the first request, because each step uses views made
 * by the one before.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.DianPinListAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.DianPingBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.widget.MyImageView;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 工作点评(公司点评列表)
 */
public class DianPingListUI extends BaseCustomTitleActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the activity itself, assigned in onCreate; initView and onItemClick cast it back to
     * Activity.
     */
    private Context mContext;

    /**
     * Message codes for MyHandler; SHOW_DIALOG is posted only when a request was made with isShow
     * true, which only the first load in onCreate does.
     */
    private static final int SHOW_DIALOG = 17001;
    private static final int DISMISS_DIALOG = 17004;
    private static final int REQUEST_DATA_SUCCESS = 17002;
    private static final int REQUEST_DATA_FAIL = 17003;
    private static final int REFRESH_COMPLETE = 17005;
    private static final int SEARCH_MORE_COMPLETE = 17006;
    private static final int SEARCH_TYPE_MY_ATTENTION = 0;
    /**
     * Extra key under which onItemClick passes the clicked DianPingBean to DianPinDetailUI.
     */
    public static final String INTENT_KEY_TOPICID = "infor";
    public static final String INTENT_KEY_TAB_INDEX = "tab_index";

    //刷新
    public static final int REFRESH = 0;
    //下拉
    public static final int PULL_DOWN_TO_REFRESH = 1;
    //上拉
    public static final int PULL_UP_TO_REFRESH = 2;

    public static final int RECR_SAME_MAJOR_TAB = 0;
    public static final int RECR_SAME_SCHOOL_TAB = 1;
    /**
     * 最新资讯
     */
    public static final int RECR_LATEST_NEWS_TAB = 2;
    public static final int SEMI_SAME_CITY_TAB = 3;
    public static final int SEMI_SAME_SCHOOL_TAB = 4;

    /**
     * Single request body reused for every load: onPullDownToRefresh sets page to 1, and interpret
     * increments it after each non-empty result.
     */
    private RequestData mRequest;

    /**
     * Header labels whose counts come from the intent extras scoreCnt and ceoVoteCount, which
     * default to 0.
     */
    private TextView mScoreCntTV, mCeoVoteCntTV;
    private int scoreCnt, ceoVoteCount;
    private String url;
    private int ceorate;
    /**
     * Read from the intent and scaled by 100 into the header progress bar.
     */
    private float mark;
    private int follows;
    private int industries;
    TextView name;
    TextView positionIndustries;
    ProgressBar scorePersent;
    MyImageView companyLogo;
    TextView ceoPraise;
    TextView countShuView;
    /**
     * Company id from the intent, defaulting to 0; it is sent with every list request and passed
     * on to the review-writing screen.
     */
    long corpId;
    // footerview
    private View mFooterView;
    /**
     * Footer parts: the text and the progress view swap places while a "load more" request is in
     * flight.
     */
    private TextView mSearchMoreText;
    private View mSearchProgress;
    private View mSearchMoreBtn;

    private NetworkManager mNetworkManager;

    private static final int NETWORK_ERROR = 999999;
    private static final int NETWORK_NULL = 888888;

    /**
     * HIDE_REFRESH_VIEW is posted after each load that ends without error; SHOW_REFRESH_VIEW shows
     * a data_null toast rather than a view.
     */
    private static final int HIDE_REFRESH_VIEW = 666666;
    private static final int SHOW_REFRESH_VIEW = 777777;
    private static final int GONEICON_CACHE_FAILED = 5;// 隐藏红点
    private static final int VISIBLEIOCN_CACHE_FAILED = 6;// 显示红点

    private String comname;
    private String mUid;
    private Preferences mPreferences;// 存储客户端数据工具类
    private ListView mLastestNewsRecrList;// 点评列表
    private DianPinListAdapter mAdapter;// 数据填充器
    /**
     * Backing list for the adapter; it is changed in place with clear and addAll, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<DianPingBean> mData;// 数据列表对象
    private TextView mRefreshView;// 刷新布局
    /**
     * Latest parsed page, written in interpret and read later in handleMessage; each response
     * overwrites it, including with null or an empty list.
     */
    private ArrayList<DianPingBean> mRequestData;
    /**
     * Its page number is moved back on pull-up errors; the requests themselves are built from
     * mRequest, not from this bean.
     */
    private RequestListBean mRequestBean;
    LinearLayout company_name;
    LinearLayout discuss_layout;
    /**
     * Becomes true once a request completes without error; until then pull-up is refused, and an
     * error with an empty list shows the data_null toast.
     */
    private boolean isRequest;

    private boolean isRefresh;

    View headView;
    private boolean isTest = false;

    private ImageView mHandleHasNew;// 红点图标

    /**
     * Created while the activity is constructed, so its messages are handled on the main thread;
     * this lets network callbacks hand UI work to it.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * Starting page and page size, copied into mRequest by initData.
     */
    private int mPageNo = 1;
    private int mPageSize = 30;

    /**
     * 没有数据、网络不好
     */
    private LinearLayout emptyTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument is the title shown by BaseCustomTitleActivity.
        setContentView(R.layout.page_home_pra_postion,
                getString(R.string.company_dianping_list));
        mContext = DianPingListUI.this;
        mPreferences = Preferences.getInstance(mContext);

        // The right title button opens the review-writing screen through onClick.
        setRightImageBtn(R.drawable.add);
        titleRightImg.setVisibility(View.VISIBLE);
        llTitleBtnRight.setOnClickListener(this);
        // Numeric extras that are absent fall back to 0 and string extras to null; initHead needs
        // these values already read.
        Intent intent = getIntent();
        comname = intent.getStringExtra("corpname");
        url = intent.getStringExtra("url");
        ceorate = intent.getIntExtra("ceorate", 0);
        follows = intent.getIntExtra("follows", 0);
        mark = intent.getFloatExtra("mark", 0);
        industries = intent.getIntExtra("industries", 0);
        corpId = getIntent().getLongExtra("corpId", 0);
        scoreCnt = getIntent().getIntExtra("scoreCnt", 0);
        ceoVoteCount = getIntent().getIntExtra("ceoVoteCount", 0);
        // Order matters: initHead adds its header to the list made in initView, and initData needs
        // mRefreshView and the footer views from initView.
        initView();
        initHead();
        initData();

        // First load, with the blocking dialog; mRequest.page is 1 at this point.
        requestDataNew(mRequest, REFRESH, true);

    }

    /**
     * Builds the list header from the intent values read in onCreate.
     */
    private void initHead() {
        headView = getLayoutInflater().inflate(R.layout.dianpinhead, null);
        // The header is added here, before initData calls setAdapter, which older ListView
        // versions require.
        mLastestNewsRecrList.addHeaderView(headView);
        mScoreCntTV = (TextView) headView.findViewById(R.id.scoreCount);
        mCeoVoteCntTV = (TextView) headView.findViewById(R.id.ceovotecount);
        mScoreCntTV.setText(scoreCnt + "人评分");
        mCeoVoteCntTV.setText(ceoVoteCount + "人投票");
        name = (TextView) headView.findViewById(R.id.name);
        name.setText(comname);
        scorePersent = (ProgressBar) headView
                .findViewById(R.id.scorePersent);
        // Progress is mark times 100, truncated: a mark of 0.756 gives 75.
        scorePersent.setProgress((int) (mark * 100));
        ceoPraise = (TextView) headView.findViewById(R.id.ceoPraise);
        // ceorate is shown as a percentage, so 80 appears as "80%".
        ceoPraise.setText(ceorate + "%");
        companyLogo = (MyImageView) headView.findViewById(R.id.companyLogo);
        companyLogo = (MyImageView) headView.findViewById(R.id.companyLogo);
        companyLogo.setCo(mContext.getResources()
                .getColor(R.color.gray_border));
        companyLogo.setBorderwidth(1);
        ImageLoader loader = ImageLoader.getInstance();
        // bg_no_logo is shown while the image loads and when url is null or empty; images are
        // cached on disk and scaled EXACTLY.
        DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc()
                .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).build();
        loader.displayImage(url, companyLogo, mOptions);

    }

    /**
     * 请求点评列表数据
     *
     * @param operationTemp 请求类型：刷新、下拉或上拉
     */
    private void requestDataNew(RequestData mRequestBean, int operationTemp,
                                boolean isShow) {

        // A REFRESH hides the error view if it is showing; pull operations leave it alone.
        if (operationTemp == REFRESH) {
            if (mRefreshView.getVisibility() == View.VISIBLE) {
                mRefreshView.setVisibility(View.INVISIBLE);
            }
        }
        // The parameter named mRequestBean is a RequestData and hides the field of the same name;
        // every caller passes mRequest. The new MyJSONInterpret carries the operation code and
        // dialog flag, which route every callback.
        NetworkManager.getInstance(mContext).asyncGetRequest(
                APIProtocol.SERVER_MOBILE
                        + APIProtocol.GETPOSITIONLISTBYCORPWITHPAGE,

                JsonUtil.toJson(mRequestBean),
                new MyJSONInterpret(operationTemp,

                        isShow));

    }

    private void initView() {
        emptyTV = (LinearLayout) findViewById(R.id.emtytext);
        mNetworkManager = NetworkManager.getInstance(mContext);
        // 刷新控件初始化
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_company_lv);
        // The inner ListView receives the header, the footer, the adapter and the item clicks.
        mLastestNewsRecrList = mPullToRefreshListView.getRefreshableView();
        mRefreshView = (TextView) findViewById(R.id.network_error_attention);

        // Removes row dividers entirely.
        mLastestNewsRecrList.setDivider(null);
        mLastestNewsRecrList.setDividerHeight(0);
        mLastestNewsRecrList.setSelector(R.drawable.selector_career_talk_item);

        mRefreshView.setOnClickListener(this);
        // OnRefreshListener2 gives separate callbacks for pull-down and pull-up.
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

        // The footer is added at the end of initView, then removed by initData and added again
        // only after a successful load.
        mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView
                .findViewById(R.id.search_more);

        mSearchMoreBtn.setOnClickListener(this);

        mLastestNewsRecrList.addFooterView(mFooterView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // mRequestBean is used only by handlerError on pull-up failures.
        mRequestBean = new RequestListBean();
        mData = new ArrayList<DianPingBean>();

        mAdapter = new DianPinListAdapter(mContext, mData, mLastestNewsRecrList);
        mLastestNewsRecrList.setAdapter(mAdapter);
        mLastestNewsRecrList.setOnItemClickListener(this);

        // Copies the paging values and corpId into the reused request body; type is sent as 5.
        mRequest = new RequestData();
        mRequest.page = mPageNo;
        mRequest.pageSize = mPageSize;
        mRequest.type = 5;
        mRequest.corpId = corpId;
        mRefreshView.setVisibility(View.GONE);
        // Hides the footer until the first successful load, and shows its text rather than its
        // progress view.
        refreshFooterView(false);
        mSearchProgress.setVisibility(View.GONE);
        mSearchMoreText.setVisibility(View.VISIBLE);
    }

    /**
     * Passing true re-attaches the footer, passing false detaches it.
     */
    private void refreshFooterView(boolean isShow) {
        if (isShow) {
            try {
                // Removing before adding keeps the footer from being attached twice; any exception
                // here is written to the crash file, and the add still runs.
                mLastestNewsRecrList.removeFooterView(mFooterView);
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }
            mLastestNewsRecrList.addFooterView(mFooterView);
        }

        if (!isShow) {
            mLastestNewsRecrList.removeFooterView(mFooterView);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the review list to Recycler when the screen is destroyed.
        Recycler.recycleList(mData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.footer:// footerview 加载更多
                // A visible progress view means a load is already running, so repeated taps are
                // ignored.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    LogUtil.i("footView", "click");
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    // A request is sent only when rows already exist to extend; mRequest.page
                    // already holds the next page number.
                    if (mData != null && mData.size() > 0) {
                        requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
                    }
                }
                break;
            case R.id.ll_title_btn_right:// 写点评
                // Opens the review-writing screen for this company.
                Intent intent = new Intent(mContext, PubCorpReviewCUI.class);
                intent.putExtra("corpId", corpId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The list's loading row and the header view added in initHead come first, so data item i
        // sits at list position i + 2. Position 2 maps to mData.get(0).
        position -= mLastestNewsRecrList.getHeaderViewsCount();
        // A negative position means a header row was tapped, and it is ignored.
        if (mData != null && mData.size() > 0 && position >= 0) {

            DianPingBean info = mData.get(position);
            if (info != null) {
                Intent intent = new Intent(mContext, DianPinDetailUI.class);

                // The bean travels as an extra, and the index lets onActivityResult update the
                // same row.
                intent.putExtra(DianPingListUI.INTENT_KEY_TOPICID, info);
                intent.putExtra("index", position);
                // Request code 121 is the one onActivityResult checks for.
                startActivityForResult(intent, 121);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 121) {
            // A missing index defaults to -1 and fails the range check.
            int index = data.getIntExtra("index", -1);
            int commentCount = data.getIntExtra("commentCount", 0);// 评论数改变
            boolean praise = data.getBooleanExtra("praise", false);// 点赞的状态改变
            if (index >= 0 && index < mData.size()) {
                // commentCount is a delta added to the row's count: 3 existing plus 2 returned
                // gives 5. A praise change adjusts the appreciation count by one.
                if (commentCount > 0 || mData.get(index).isPraise() != praise) {
                    if (commentCount > 0) {
                        mData.get(index).setCommentCount(
                                mData.get(index).getCommentCount() + commentCount);
                    }
                    // Going from praised to not praised lowers the count by one, for example from
                    // 10 to 9. Each branch also stores the new state, so the second check cannot
                    // fire after the first.
                    if (mData.get(index).isPraise() == true && praise == false) {
                        mData.get(index).setAppreciationCount(
                                mData.get(index).getAppreciationCount() - 1);
                        mData.get(index).setPraise(praise);
                    }
                    if (mData.get(index).isPraise() == false && praise == true) {
                        mData.get(index).setAppreciationCount(
                                mData.get(index).getAppreciationCount() + 1);
                        mData.get(index).setPraise(praise);
                    }

                }

                // Redraws the rows once the changes have been merged into mData.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * This is serialized with JsonUtil.toJson on every request. Because the same instance is
     * reused, its page field always holds the page the next request asks for.
     */
    class RequestData extends BaseBean {
        /**
         * Page the next request asks for, starting at 1.
         */
        int page;
        int pageSize;
        int type;
        long corpId;
    }

    /**
     * 获取网络数据的回调实现
     */
    class MyJSONInterpret implements JSONInterpret {
        /**
         * Set by handlerError; once true, cancelProgress posts nothing, so an error is not
         * followed by the success UI.
         */
        private boolean isError = false;
        /**
         * Operation code: REFRESH, PULL_DOWN_TO_REFRESH or PULL_UP_TO_REFRESH.
         */
        private int what;
        private boolean isShowDialog;// 是否弹窗

        public MyJSONInterpret(int what, boolean isShowDialog) {
            super();
            this.what = what;
            this.isShowDialog = isShowDialog;
        }

        @Override
        public void interpret(String json) {
            LogUtil.i("json", json);
            // 解释json并保存数据
            mRequestData = JsonUtil.parseDianPingList(json);

            // Only a non-empty page advances the page number: a first load of page 1 leaves page
            // at 2. A null or empty result posts REQUEST_DATA_FAIL instead.
            if (mRequestData != null && mRequestData.size() > 0) {
                mRequest.page++;
                Message msg = mHandler.obtainMessage();
                msg.what = REQUEST_DATA_SUCCESS;
                // arg1 tells the handler whether to replace the list or append to it.
                msg.arg1 = what;
                mHandler.sendMessage(msg);// 执行handler
            } else {
                mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
            }
        }

        /**
         * 启动时的事件，开启进度条
         */
        @Override
        public void launchProgress() {
            if (isShowDialog)
                mHandler.sendEmptyMessage(SHOW_DIALOG);
        }

        /**
         * loading完成退出后的事件
         */
        @Override
        public void cancelProgress() {
            // Unlocks pull-up, hides the error view, then ends the in-progress UI for this
            // operation: it closes the dialog, stops the pull animation or restores the footer
            // text.
            if (!isError) {
                isRequest = true;
                mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);

                switch (what) {
                    case REFRESH:
                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                        break;
                    case PULL_DOWN_TO_REFRESH:
                        Message msg = mHandler.obtainMessage();
                        msg.what = REFRESH_COMPLETE;
                        mHandler.sendMessage(msg);

                        break;

                    case PULL_UP_TO_REFRESH:
                        mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);

                        break;
                }
            }
        }

        /**
         * 网络中断的处理
         */
        @Override
        public void networkException(NetworkException e) {
            // Shows the network_error toast, then runs the shared error handling.
            mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
            handlerError();
        }

        /**
         * 设置网络错误
         */
        @Override
        public void noNetwork() {
            // Shows the network_null toast, then runs the shared error handling.
            mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
            handlerError();
        }

        /**
         * 处理网络错误
         */
        private void handlerError() {
            // Marks this request as failed, so a later cancelProgress does nothing.
            isError = true;
            // The data_null toast appears only before any request has succeeded and while the list
            // is empty.
            if (!isRequest)
                if (mData.size() == 0) {
                    mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
                }
            switch (what) {
                case REFRESH:
                    mHandler.sendEmptyMessage(DISMISS_DIALOG);
                    break;
                case PULL_DOWN_TO_REFRESH:
                    Message msg = mHandler.obtainMessage();
                    msg.what = REFRESH_COMPLETE;
                    mHandler.sendMessage(msg);

                    break;
                case PULL_UP_TO_REFRESH:
                    // Moves mRequestBean's page back by one with a floor of 1: page 3 becomes 2,
                    // and page 1 stays 1.
                    int no = mRequestBean.getPageNo();
                    if (no > 1) {
                        mRequestBean.setPageNo(no - 1);
                        mRequestBean.setPageIndex(no - 1);
                    } else {
                        mRequestBean.setPageNo(1);
                        mRequestBean.setPageIndex(1);
                    }
                    mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
                    break;
            }
        }
    }

    /**
     * Runs every list and view change posted by the network callbacks.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GONEICON_CACHE_FAILED:
                    mHandleHasNew.setVisibility(View.GONE);
                    break;
                case VISIBLEIOCN_CACHE_FAILED:
                    mHandleHasNew.setVisibility(View.VISIBLE);
                    break;
                case SHOW_DIALOG:
                    showLoadingDialog();

                    break;
                case DISMISS_DIALOG:
                    closeLoadingDialog();
                    break;
                case SHOW_REFRESH_VIEW:
                    ToastFactory
                            .getToast(mContext,
                                    getString(R.string.data_null))
                            .show();
                    break;
                case HIDE_REFRESH_VIEW:
                    mRefreshView.setVisibility(View.GONE);
                    break;
                case REFRESH_COMPLETE:
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                // REFRESH and pull-down clear mData and then fall through, with no break, into the
                // pull-up branch that appends the new page.
                case REQUEST_DATA_SUCCESS:
                    switch (msg.arg1) {
                        case REFRESH:// 刷新
                        case PULL_DOWN_TO_REFRESH:// 下拉
                            if (mData != null) {
                                mData.clear();
                            } else {
                                mData = new ArrayList<DianPingBean>();
                            }
                        case PULL_UP_TO_REFRESH:// 上拉加载更多

                            mSearchProgress.setVisibility(View.GONE);
                            mSearchMoreText.setVisibility(View.VISIBLE);

                            if (mRequestData != null) {
                                mData.addAll(mRequestData);
                            }
                            mAdapter.notifyDataSetChanged();

                            // A successful load shows the footer again, even if a "no more data"
                            // result had removed it.
                            refreshFooterView(true);
                            break;
                        default:
                            break;
                    }

                    break;

                case REQUEST_DATA_FAIL:// 请求数据失败
                    try {
                        // A page still at 1 means nothing has loaded since the last reset, so the
                        // list is hidden and the empty layout is shown; otherwise a "no more data"
                        // toast appears and the footer is removed.
                        if (mRequest.page == 1) {// 没有数据时
                            mPullToRefreshListView.setVisibility(View.GONE);
                            emptyTV.setVisibility(View.VISIBLE);
                        } else {
                            if (mRequestData == null
                                    || mRequestData.size() == 0) {
                                // 已有数据，但没有更多
                                Toast.makeText(mContext, "已经没有更多数据了", Toast.LENGTH_SHORT)
                                        .show();
                                mPullToRefreshListView
                                        .setVisibility(View.VISIBLE);
                                emptyTV.setVisibility(View.GONE);
                                refreshFooterView(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while switching views is written to the crash file.
                        CrashUtil.saveCrashInfoToFile(e);

                    }

                    break;
                case NETWORK_ERROR:
                    ToastFactory
                            .getToast(mContext,
                                    getString(R.string.network_error))
                            .show();
                    break;
                case NETWORK_NULL:// 网络为空
                    ToastFactory
                            .getToast(mContext,
                                    getString(R.string.network_null))
                            .show();
                    break;
                // Restores the footer's text after a "load more" request, whether it succeeded or
                // failed.
                case SEARCH_MORE_COMPLETE:
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新控件监听实现
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        /**
         * 下拉刷新
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Resets paging so the first page is fetched again; on success the handler clears the
            // list before adding rows.
            mRequest.page = 1;
            requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, false);
        }

        /*
         * 上拉加载，页码在上次请求成功时已递增
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up is served only after a request has completed without error; otherwise the
            // pull animation is simply stopped.
            if (isRequest) {
                requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);

            } else {
                mPullToRefreshListView.onRefreshComplete();
            }

        }

    }
}
