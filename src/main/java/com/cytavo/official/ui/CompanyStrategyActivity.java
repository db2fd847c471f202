/*
 * Shows a paged, pull-to-refresh list of strategy entries, loaded from a general endpoint or, when
 * the launching intent carries a positive company id, from a company-specific one. Requests go out
 * through NetworkManager with a MyJSONInterpret callback. That callback parses the JSON and sends
 * results and progress signals as messages to MyHandler, which updates the views and the shared
 * mData list. onCreate starts the first load, pull-down reloads from timestamp zero, and pull-up
 * or the footer tap pages onward from the timestamp of the last loaded entry. A broadcast receiver
 * writes a favourite flag back into the entry last opened.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.CompanyStrategyAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.StrategyBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the footer and the retry view, and as the item-click listener
 * for the list.
 */
public class CompanyStrategyActivity extends BaseCustomTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    public static final String INTENT_STRATEGY_CONTENT = "strategy_content";
    public static final String INTENT_KEY_TAB_INDEX = "tab_index";
    private Preferences mPreferences;
    private String mUid;
    /**
     * Index into mData of the entry last opened by onItemClick; it stays -1 until then, and the
     * receiver ignores it while it is out of range.
     */
    private int currentClickIndex = -1;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity, and handleMessage runs there.
     */
    private MyHandler mHandler = new MyHandler();


    private static final int HIDE_REFRESH_VIEW = 666666;
    private static final int SHOW_REFRESH_VIEW = 777777;
    private static final int NETWORK_NULL = 888888;
    private static final int NETWORK_ERROR = 999999;

    /**
     * Request modes passed through MyJSONInterpret and back as arg1; they decide whether a
     * successful page replaces mData or is appended to it.
     */
    public static final int REFRESH = 0;
    public static final int PULL_DOWN_TO_REFRESH = 1; //刷新
    public static final int PULL_UP_TO_REFRESH = 2; //加载更多。

    private ListView mLastestNewsRecrList;
    private CompanyStrategyAdapter mAdapter;
    private ArrayList<StrategyBean> mData;
    private NetworkManager mNetworkManager;

    public static final int RECR_SAME_MAJOR_TAB = 0;
    public static final int RECR_SAME_SCHOOL_TAB = 1;
    public static final int RECR_LATEST_NEWS_TAB = 2;
    public static final int SEMI_SAME_CITY_TAB = 3;
    public static final int SEMI_SAME_SCHOOL_TAB = 4;
    private int mPageNo = 1;
    private int mPageSize = 30;
    private int hasMore = 0;

    private static final int SHOW_DIALOG = 0x4269;
    private static final int REQUEST_DATA_SUCCESS = 0x426a;
    private static final int REQUEST_DATA_FAIL = 0x426b;
    private static final int DISMISS_DIALOG = 0x426c;
    private static final int REFRESH_COMPLETE = 0x426d;
    private static final int SEARCH_MORE_COMPLETE = 0x426e;
    private static final int SEARCH_TYPE_MY_ATTENTION = 0;
    /**
     * The page carried by the most recent REQUEST_DATA_SUCCESS message.
     */
    private ArrayList<StrategyBean> mRequestData;

    private static final int GONEICON_CACHE_FAILED = 5;

    private View mFooterView;
    private View mSearchMoreBtn;
    private View mSearchProgress;

    private TextView mSearchMoreText;

    /**
     * One request object reused by every call; its timestamp is the paging cursor, and
     * requestDataNew may overwrite its type and corpId.
     */
    private RequestData mRequest;

    /**
     * Set to true only in cancelProgress for a request that did not go through handlerError;
     * pull-up and footer loads wait for it, so paging starts only after a first good response.
     */
    private boolean isRequest;
    private boolean isRefresh;
    private long corpId;//企业ID
    private ImageView mHandleHasNew;
    private TextView mRefreshView;

    /**
     * Per-request callback that carries the request mode and whether to show the loading dialog;
     * it reaches views only through mHandler.
     */
    class MyJSONInterpret implements JSONInterpret {

        private int what;
        private boolean isError;
        private boolean isShowDialog;

        public MyJSONInterpret(int what, boolean isShowDialog) {
            this.what = what;
            this.isError = false;
            this.isShowDialog = isShowDialog;
        }


        @Override
        public void interpret(String json) {
            LogUtil.i("json", json);
            ArrayList<StrategyBean> requestData = JsonUtil.parseStrategyList(json);
            // A null or empty parse result counts as failure, so an empty page never reaches
            // REQUEST_DATA_SUCCESS.
            if (requestData == null || requestData.size() <= 0) {
                handlerError();
                return;
            }
            Message message = mHandler.obtainMessage();
            message.what = REQUEST_DATA_SUCCESS;
            // The mode travels in arg1 so that the handler knows whether to clear mData before
            // adding the page.
            message.arg1 = what;
            message.obj = requestData;
            mHandler.sendMessage(message);
        }

        @Override
        public void launchProgress() {
            if (isShowDialog)
                mHandler.sendEmptyMessage(SHOW_DIALOG);

        }

        @Override
        public void cancelProgress() {
            // After handlerError sets isError, the completion messages and the isRequest update
            // are skipped, because handlerError has already adjusted the views.
            if (!isError) {
                isRequest = true;
                mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
                // For example, PULL_UP_TO_REFRESH sends SEARCH_MORE_COMPLETE, which hides the
                // footer spinner and shows the "more" text again.
                switch (what) {
                    case REFRESH:
                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                        break;
                    case PULL_DOWN_TO_REFRESH:
                        Message message = mHandler.obtainMessage();
                        message.what = REFRESH_COMPLETE;
                        mHandler.sendMessage(message);
                        break;

                    case PULL_UP_TO_REFRESH:
                        mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
                        break;
                }

            }
        }

        @Override
        public void networkException(NetworkException e) {
            mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
        }

        @Override
        public void noNetwork() {
            mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
        }

        /**
         * With nothing loaded yet, the empty view is shown. With entries already listed they stay,
         * and only the footer is removed, since an empty page means there is nothing more to
         * fetch.
         */
        private void handlerError() {
            isError = true;
            if (mData.size() == 0) {
                mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
            } else {
                // Posted to the handler so the footer and adapter are changed on the handler's
                // thread.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshFooterView(false);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

    }

    private static final int VISIBLEIOCN_CACHE_FAILED = 6;

    /**
     * Listens for the collect-refresh action and sets the favourite flag on the entry at
     * currentClickIndex; the bounds check covers a list that has been reloaded since the entry was
     * opened. The adapter is not notified here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            if (action.equals("com.cytavo.campus.refresh.strategy_collect")) {
                if (mData != null && currentClickIndex >= 0 && currentClickIndex < mData.size()
                        && mData.get(currentClickIndex) != null) {
                    mData.get(currentClickIndex).setFav(intent.getBooleanExtra("isfav", false));
                }
            }
        }
    };


    class MyHandler extends Handler {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            // Each message first ends any running pull-to-refresh animation, so even an error
            // toast stops the spinner.
            if (mPullToRefreshListView != null) {
                mPullToRefreshListView.onRefreshComplete();
            }
            switch (msg.what) {
                case SHOW_REFRESH_VIEW:
                    showEmptyView(getString(R.string.gonglue_empty_view_tip));

                    closeLoadingDialog();
                    break;
                case HIDE_REFRESH_VIEW:
                    mRefreshView.setVisibility(View.GONE);
                    break;
                case GONEICON_CACHE_FAILED:
                    mHandleHasNew.setVisibility(View.GONE);
                    break;
                case VISIBLEIOCN_CACHE_FAILED:
                    mHandleHasNew.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_DATA_FAIL:
                    showEmptyView(getString(R.string.gonglue_empty_view_tip));
                    break;
                case REQUEST_DATA_SUCCESS:
                    // msg.obj is always the list that interpret built for this message type.
                    mRequestData = (ArrayList<StrategyBean>) msg.obj;
                    showContentView();
                    // REFRESH and PULL_DOWN_TO_REFRESH clear mData so the new page replaces the
                    // old one, PULL_UP_TO_REFRESH appends to it, and any other mode returns before
                    // any view is touched.
                    switch (msg.arg1) {
                        case REFRESH:
                        case PULL_DOWN_TO_REFRESH:
                            if (mData != null) {
                                mData.clear();
                            } else
                                mData = new ArrayList<StrategyBean>();
                            break;
                        case PULL_UP_TO_REFRESH:
                            break;
                        default:
                            return;
                    }

                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);

                    if (mRequestData != null)
                        mData.addAll(mRequestData);
                    if (mRequestData != null && mRequestData.size() > 0)
                        mRequest.timestamp = mRequestData.get(mRequestData.size() - 1).getCreateTimeInMain();
                    mAdapter.notifyDataSetChanged();
                    // PULL_UP_TO_REFRESH * 15 is 30, matching the page size. A full page of 30
                    // keeps the footer for loading more, while a page of 12 removes it.
                    if (mRequestData != null && (mRequestData == null || mRequestData.size() >= PULL_UP_TO_REFRESH * 15)) {
                        refreshFooterView(true);
                    } else {
                        refreshFooterView(false);
                    }
                    break;
                case SHOW_DIALOG:
                    showLoadingDialog();
                    break;
                case DISMISS_DIALOG:
                    closeLoadingDialog();
                    break;
                case REFRESH_COMPLETE:
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                case SEARCH_MORE_COMPLETE:
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                    break;

                case NETWORK_ERROR:
                    ToastFactory.getToast(mContext, getString(R.string.network_error)).show();
                    break;
                case NETWORK_NULL:
                    ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overload from the title base activity that takes a layout and a title string.
        setContentView(R.layout.page_home_pra_postion, getString(R.string.index_strategy));
        mContext = this;
        mPreferences = Preferences.getInstance(mContext);
        // A missing extra gives 0, which selects the general strategy endpoint in requestDataNew.
        corpId = getIntent().getLongExtra("corpId", 0);
        initView();
        initData();

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver();
    }

    /**
     * Hides a visible retry view on a full refresh, then sends the request with a fresh callback
     * that carries the mode and dialog flag.
     */
    private void requestDataNew(RequestData mRequestBean, int what, boolean isShowDialog) {
        if (what == REFRESH) {
            if (mRefreshView.getVisibility() == View.VISIBLE)
                mRefreshView.setVisibility(View.INVISIBLE);
        }

        // without a company id the general strategy list is loaded, otherwise the company's own
        if (corpId <= 0) {
            NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SERVER_ATTATION + APIProtocol.ATTATION_STRATEGY,
                    JsonUtil.toJson(mRequestBean), new MyJSONInterpret(what, isShowDialog));
        } else {
            // These values are written onto the shared mRequest, so they stay set for every later
            // request.
            mRequestBean.type = 6;
            mRequestBean.corpId = corpId;
            NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SERVER_MBSERVICE + APIProtocol.GETINTERACTIVEATION,
                    JsonUtil.toJson(mRequestBean), new MyJSONInterpret(what, isShowDialog));
        }

    }

    /**
     * The list view must be found before getRefreshableView is called. The footer is attached here
     * so that refreshFooterView can remove it and add it back later.
     */
    private void initView() {
        mNetworkManager = NetworkManager.getInstance(mContext);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_company_lv);
        mLastestNewsRecrList = mPullToRefreshListView.getRefreshableView();
        mRefreshView = (TextView) findViewById(R.id.network_error_attention);
        mLastestNewsRecrList.setDivider(null);
        mLastestNewsRecrList.setDividerHeight(0);
        mLastestNewsRecrList.setSelector(R.drawable.selector_career_talk_item);

        mRefreshView.setOnClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
        // Inflated without a parent, because the ListView takes it as a footer.
        mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
        mSearchMoreBtn.setOnClickListener(this);
        mLastestNewsRecrList.addFooterView(mFooterView);
    }

    /**
     * The adapter holds this same list instance, so the handler changes mData in place and calls
     * notifyDataSetChanged to redraw the list.
     */
    private void initData() {
        mData = new ArrayList<StrategyBean>();
        mAdapter = new CompanyStrategyAdapter(mContext, mData);
        mLastestNewsRecrList.setAdapter(mAdapter);
        mLastestNewsRecrList.setOnItemClickListener(this);


        mRequest = new RequestData();
        mRequest.timestamp = 0;
        mRequest.pageSize = 30;
        // The same type value that requestDataNew sets for company requests.
        mRequest.type = 6;
        requestDataNew(mRequest, REFRESH, true);
        mRefreshView.setVisibility(View.GONE);

        // The footer stays hidden until a successful page shows whether more entries exist.
        refreshFooterView(false);
        mSearchProgress.setVisibility(View.GONE);
        mSearchMoreText.setVisibility(View.VISIBLE);

    }

    /**
     * Showing removes the footer before adding it, so repeated calls don't stack copies; a failed
     * removal is logged through CrashUtil and does not stop the add.
     */
    private void refreshFooterView(boolean isShow) {
        if (isShow) {
            try {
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
        Recycler.recycleList(mData);
        unregisterReceiver(mBroadcastReceiver);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer:
                // Taps are ignored while the footer spinner is visible, which keeps one load-more
                // request in flight.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    LogUtil.i("footView", "click");
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    // Loads more only after a successful request and when entries are already
                    // listed.
                    if (isRequest && mData.size() > 0) {
                        requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
                    }
                }

                break;

            default:
                break;
        }
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            // Resetting the cursor makes pull-down fetch the first page again, and
            // REQUEST_DATA_SUCCESS then replaces the whole list.
            mRequest.timestamp = 0;
            requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Before any successful response there is no cursor to page from, so the pull-up only
            // ends the animation.
            if (isRequest) {
                requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
            } else {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    }

    /**
     * Serialized to JSON by JsonUtil.toJson as the request parameters.
     */
    class RequestData extends BaseBean {
        /**
         * Paging cursor: 0 asks for the first page, and afterwards it holds the last entry's
         * creation time.
         */
        long timestamp;
        int pageSize;
        int type;
        long corpId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mData != null && mData.size() > 0) {
            // ListView positions include header rows. With one header, position 1 maps to mData
            // index 0.
            position -= mLastestNewsRecrList.getHeaderViewsCount();
            if (position < 0 || position >= mData.size())
                return;
            StrategyBean info = mData.get(position);
            if (info == null)
                return;
            // Remembered so that the favourite broadcast can update this entry when the details
            // screen reports a change.
            currentClickIndex = position;
            Intent intent = new Intent();
            intent.setClass(mContext, StrategyDetailsUI.class);
            intent.putExtra("commentType", 0);
            intent.putExtra("isAnonymous", 0);
            Bundle bundle = new Bundle();
            // The whole StrategyBean is sent as a Serializable under INTENT_STRATEGY_CONTENT.
            bundle.putSerializable(INTENT_STRATEGY_CONTENT, info);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The only action this receiver handles.
        intentFilter.addAction("com.cytavo.campus.refresh.strategy_collect");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }


}
