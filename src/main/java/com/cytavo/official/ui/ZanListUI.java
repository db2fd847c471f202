/*
 * Shows a paged list of praise items fetched from a notification endpoint, using the creation date
 * of the last loaded item as a cursor for the next page. onCreate builds the views and an empty
 * list shared with ZanAdapter, then fires the first request; pull-down, pull-up and the footer
 * button issue further requests through requestDataNew. Each request gets its own MyJSONInterpret,
 * whose network callbacks only post message codes to MyHandler, and MyHandler changes the list and
 * views. State shared across these steps is the reused mRequest body, the last parsed page in
 * mRequestData and the isRequest flag. Tapping an item opens one of two detail screens, chosen by
 * the item's type.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.ZanAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.bean.SchoolBean;
import com.cytavo.official.bean.ZanItem;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.db.Preferences;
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
 * Acts as its own click listener for the footer button and as its own item listener for taps on
 * list rows.
 */
public class ZanListUI extends BaseCustomTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String INTENT_KEY_TOPICID = "infor";

    /**
     * Message codes for MyHandler: MyJSONInterpret posts them from the network callbacks, and
     * handleMessage switches on them.
     */
    private static final int SHOW_DIALOG = 17001;

    private static final int REQUEST_DATA_SUCCESS = 17002;

    private static final int REQUEST_DATA_FAIL = 17003;

    private static final int DISMISS_DIALOG = 17004;

    /**
     * The last two codes end the pull animation, and the load-more one also resets the footer
     * spinner.
     */
    private static final int REFRESH_COMPLETE = 17005;
    private static final int SEARCH_MORE_COMPLETE = 17006;

    /**
     * Both codes only raise a toast.
     */
    private static final int NETWORK_NULL = 888888;
    private static final int NETWORK_ERROR = 999999;

    private static final int SHOW_REFRESH_VIEW = 777777;
    private static final int HIDE_REFRESH_VIEW = 666666;

    private static final int GONEICON_CACHE_FAILED = 5;
    private static final int VISIBLEIOCN_CACHE_FAILED = 6;

    private static final int SEARCH_TYPE_MY_ATTENTION = 0;

    private Context mContext;
    private ZanAdapter mAdapter;
    private ArrayList<ZanItem> mData;
    private ListView mLastestNewsRecrList;
    private View mFooterView;
    private View mSearchMoreBtn;
    private TextView mSearchMoreText;
    private View mSearchProgress;
    private ImageView mHandleHasNew;
    private NetworkManager mNetworkManager;
    private boolean isTest = false;
    /**
     * Built while the activity is constructed, so it takes that thread's Looper and handleMessage
     * runs on the thread allowed to touch the views.
     */
    private MyHandler mHandler = new MyHandler();
    private TextView mRefreshView;
    private int mPageNo = 1;
    /**
     * Sent as the request page size, and also the count a page must reach before the load-more
     * footer is shown.
     */
    private int mPageSize = 30;
    private String mUid;
    private Preferences mPreferences;
    private RequestListBean mRequestBean;
    /**
     * One request body reused for every load; only its timestamp cursor changes between requests.
     */
    private RequestData mRequest;
    /**
     * Holds the most recently parsed page. interpret writes it and the handler reads it when the
     * success message arrives.
     */
    private ArrayList<ZanItem> mRequestData;

    /**
     * Becomes true once any request finishes without error. Until then pull-up loading is refused,
     * and the no-data toast is allowed.
     */
    private boolean isRequest;

    private boolean isRefresh;

    /**
     * Request kinds, passed to MyJSONInterpret as what and returned to the handler in msg.arg1 to
     * pick how the list is updated.
     */
    public static final int REFRESH = 0;
    public static final int PULL_DOWN_TO_REFRESH = 1;
    public static final int PULL_UP_TO_REFRESH = 2;

    public static final int RECR_SAME_MAJOR_TAB = 0;
    public static final int RECR_SAME_SCHOOL_TAB = 1;
    public static final int RECR_LATEST_NEWS_TAB = 2;
    public static final int SEMI_SAME_CITY_TAB = 3;
    public static final int SEMI_SAME_SCHOOL_TAB = 4;

    public static final String INTENT_KEY_TAB_INDEX = "tab_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_home_pra_postion, getString(R.string.zan_list));
        mContext = this;
        mPreferences = Preferences.getInstance(mContext);

        // Must run before initData, which uses the list view and footer views that initView looks
        // up.
        initView();
        initData();

        // First load: cursor 0, and a loading dialog because the flag is true.
        requestDataNew(mRequest, REFRESH, true);
    }

    /**
     * Serializes the request body to JSON and sends it with an async GET to the praise-list
     * endpoint. A fresh MyJSONInterpret carries the request kind and the dialog flag into the
     * callbacks. Only a REFRESH hides a visible retry view first.
     */
    private void requestDataNew(RequestData requestData, int requestType, boolean isShowDialog) {
        if (requestType == REFRESH) {
            if (mRefreshView.getVisibility() == View.VISIBLE) {
                mRefreshView.setVisibility(View.INVISIBLE);
            }
        }
        NetworkManager.getInstance(mContext).asyncGetRequest(
                APIProtocol.SERVER_MB_NOTIFICATION_SERVICE1
                        + APIProtocol.GETLISTCORPREVIEWQUIZPRAISEATION,
                JsonUtil.toJson(requestData), new MyJSONInterpret(requestType, isShowDialog));
    }

    private void initView() {
        mNetworkManager = NetworkManager.getInstance(mContext);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_company_lv);
        mLastestNewsRecrList = mPullToRefreshListView.getRefreshableView();
        mRefreshView = (TextView) findViewById(R.id.network_error_attention);
        mLastestNewsRecrList.setDivider(null);
        mLastestNewsRecrList.setDividerHeight(0);
        mLastestNewsRecrList.setSelector(R.drawable.bg_list_item_background_selector);
        mRefreshView.setOnClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

        // Inflated with no parent and attached later by refreshFooterView.
        mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);

        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
        mSearchMoreBtn.setOnClickListener(this);

    }

    /**
     * The adapter gets the same list object as mData, so clearing or appending to mData and then
     * calling notifyDataSetChanged is all it takes to update the rows.
     */
    private void initData() {
        mRequestBean = new RequestListBean();
        mData = new ArrayList<ZanItem>();
        mAdapter = new ZanAdapter(mContext, mData);
        mLastestNewsRecrList.setAdapter(mAdapter);
        mLastestNewsRecrList.setOnItemClickListener(this);
        mRequest = new RequestData();
        // Cursor 0 asks for the newest items. Each successful page moves the cursor to the
        // creation date of its last item.
        mRequest.timestamp = 0;
        mRequest.pageSize = mPageSize;

        mRefreshView.setVisibility(View.GONE);
        // The footer stays detached until a page of at least mPageSize items arrives.
        refreshFooterView(false);
        mSearchProgress.setVisibility(View.GONE);
        mSearchMoreText.setVisibility(View.VISIBLE);
    }

    /**
     * Treats a footer count of exactly 1 as "our footer absent" and more than 1 as "present". That
     * way the footer is never added twice or removed when it is not attached.
     */
    private void refreshFooterView(boolean isShow) {
        if (isShow) {
            if (mLastestNewsRecrList.getFooterViewsCount() == 1) {
                mLastestNewsRecrList.addFooterView(mFooterView);
            }
        }
        if (!isShow) {
            if (mLastestNewsRecrList.getFooterViewsCount() > 1) {
                mLastestNewsRecrList.removeFooterView(mFooterView);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Recycler.recycleList(mData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.footer:
                // While the spinner shows, a load is already running, so further clicks are
                // ignored.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    LogUtil.i("footView", "click");
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    // Only asks for more when something is listed, because the cursor comes from
                    // the last loaded item.
                    if (mData != null && mData.size() > 0) {
                        requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
                    }
                }
                break;
        }
    }

    /**
     * One instance per request. what and isError belong to that request alone.
     */
    class MyJSONInterpret implements JSONInterpret {

        private int what;
        private boolean isError = false;

        private boolean isShowDialog;

        public MyJSONInterpret(int what, boolean isShowDialog) {
            this.what = what;
            this.isShowDialog = isShowDialog;
        }

        @Override
        public void interpret(String json) {
            LogUtil.i("json", json);
            mRequestData = JsonUtil.parseZanItemList(json);
            if (mRequestData != null && mRequestData.size() > 0) {
                // Example: if the last of 30 returned items has createDate X, the next request
                // sends timestamp X and continues from there.
                mRequest.timestamp = mRequestData.get(mRequestData.size() - 1).getCreateDate();
                Message message = mHandler.obtainMessage();
                message.what = REQUEST_DATA_SUCCESS;
                message.arg1 = what;
                mHandler.sendMessage(message);
            } else if (what != PULL_UP_TO_REFRESH) {
                mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
            }
        }

        @Override
        public void launchProgress() {
            if (isShowDialog) {
                mHandler.sendEmptyMessage(SHOW_DIALOG);
            }
        }

        /**
         * Skipped entirely when this request already hit an error. Otherwise it records a
         * completed request, hides the retry view and ends the indicator that matches the request
         * kind.
         */
        @Override
        public void cancelProgress() {
            if (!isError) {
                isRequest = true;
                mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);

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
                    default:
                        break;
                }
            }
        }

        @Override
        public void networkException(NetworkException e) {
            handlerError();
            mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
        }

        @Override
        public void noNetwork() {
            mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
        }

        /**
         * Shows the no-data toast only if no request has ever completed and the list is empty.
         * Then it ends the indicator for this request kind.
         */
        private void handlerError() {
            isError = true;
            if (!isRequest && mData.size() == 0) {
                mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
            }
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
                    // Steps the page counter back by one, with 1 as the floor. Example: 3 becomes
                    // 2, and 1 stays 1.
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
                default:
                    break;
            }
        }

    }

    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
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
                // Shows the content view, then updates the list according to the request kind in
                // arg1.
                case REQUEST_DATA_SUCCESS:
                    showContentView();
                    switch (msg.arg1) {
                        // Refresh and pull-down have no break: they clear the list and fall
                        // through into the append code below, which replaces the contents.
                        case REFRESH:
                        case PULL_DOWN_TO_REFRESH:
                            if (mData != null) {
                                mData.clear();
                            } else {
                                mData = new ArrayList();
                            }
                        case PULL_UP_TO_REFRESH:

                            if (mRequestData != null) {
                                mData.addAll(mRequestData);
                            }

                            mAdapter.notifyDataSetChanged();
                            // A page of mPageSize items or more suggests more may follow, so the
                            // footer is attached. Example: 30 of 30 shows it, while 12 removes it.
                            if (mRequestData != null
                                    && (mRequestData == null || mRequestData.size() >= mPageSize)) {
                                refreshFooterView(true);
                            } else {
                                refreshFooterView(false);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case REQUEST_DATA_FAIL:
                    // 清除缓存数据
                    showEmptyView(getString(R.string.empty_notification));
                    // Also clears the list and refreshes the adapter, so the empty message is not
                    // shown with rows from earlier.
                    DataCacheManager.getInstance(getApplicationContext()).clearTableDataCache(
                            SchoolBean.class);
                    if (mData != null) {
                        mData.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                    closeLoadingDialog();
                    break;
                case DISMISS_DIALOG:
                    closeLoadingDialog();
                    break;
                case REFRESH_COMPLETE:
                    // Stops the pull-down animation of the list.
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case SEARCH_MORE_COMPLETE:
                    mPullToRefreshListView.onRefreshComplete();
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                    break;
                // Shows a no-data toast, not a view.
                case SHOW_REFRESH_VIEW:
                    ToastFactory.getToast(mContext, getString(R.string.data_null)).show();
                    break;
                case HIDE_REFRESH_VIEW:
                    mRefreshView.setVisibility(View.GONE);
                    break;
                case NETWORK_NULL:
                    ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
                    break;
                case NETWORK_ERROR:
                    ToastFactory.getToast(mContext, getString(R.string.network_error)).show();
                    break;
                default:
                    break;
            }
        }
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            // Resetting the cursor to 0 fetches the first page again. On success, the
            // REFRESH/PULL_DOWN branch replaces the list.
            mRequest.timestamp = 0;
            requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, false);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Loading more is allowed only after some request has completed without error.
            // Otherwise the pull animation is simply stopped.
            if (isRequest) {
                requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
            } else {
                mPullToRefreshListView.onRefreshComplete();
            }
        }

    }

    /**
     * Request parameters, serialized by JsonUtil.toJson: a timestamp cursor and a page size.
     */
    class RequestData extends BaseBean {
        long timestamp;

        int pageSize;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mData != null && mData.size() > 0) {
            // The row position counts the list's header views, so they are subtracted to index
            // into mData.
            ZanItem info = mData.get(position - mLastestNewsRecrList.getHeaderViewsCount());
            if (info != null) {
                Intent intent = new Intent();

                intent.putExtra("type", info.getType());
                intent.putExtra("id", info.getId());
                // Sent as a String by concatenating with an empty string, while type and id keep
                // their own types.
                intent.putExtra("commentId", "" + info.getRef());
                intent.putExtra("fromZan", true);
                // Type 2 opens NoticeDianPinDetailUI. Every other type opens NoticMianJinDetailUI.
                if (info.getType() == 2) {
                    intent.setClass(mContext, NoticeDianPinDetailUI.class);
                } else {
                    intent.setClass(mContext, NoticMianJinDetailUI.class);
                }
                startActivity(intent);
            }
        }

    }

}
