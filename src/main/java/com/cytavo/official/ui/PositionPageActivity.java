/*
 * Shows a pull-to-refresh list of job and internship entries. Cached entries are displayed first,
 * then a fresh copy is fetched from the server. Each request serialises a RequestData cursor to
 * JSON and hands a new MyJSONInterpret to the network manager. That callback parses and
 * deduplicates the reply, replaces the cache and posts message codes to MyHandler, which updates
 * mData and the adapter on the thread that built the activity. Paging is driven by a timestamp
 * cursor that each successful reply moves to its last item. A pull-down, or a "guanzhu" broadcast,
 * resets the cursor to 0 and replaces the list.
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
import com.cytavo.official.adapters.PPostionInfoAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.PostionListBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 职位信息页
 * 
 */


public class PositionPageActivity extends BaseCustomTitleActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    // 数据列表Tab
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Inner ListView of the pull-to-refresh widget; the adapter, divider settings, item clicks and
     * footer all go on this view rather than on the wrapper.
     */
    private ListView mLastestNewsRecrList;

    // 点击刷新提示
    private TextView mRefreshView;

    // 最新变动提示
    private ImageView mHandleHasNew;

    /**
     * "Load more" footer, inflated once in initView and attached or detached by refreshFooterView
     * depending on whether the last reply looked like a full page.
     */
    private View mFooterView;

    private View mSearchMoreBtn;

    private View mSearchProgress;

    private TextView mSearchMoreText;

    /**
     * Created with the activity, so its messages run on the thread that built the activity; this
     * is how network callbacks reach the views.
     */
    private MyHandler mHandler = new MyHandler();

    private Context mContext;

    private NetworkManager mNetworkManager;

    /**
     * REFRESH, PULL_DOWN_TO_REFRESH and PULL_UP_TO_REFRESH are request kinds. They are passed into
     * MyJSONInterpret and come back as arg1 of REQUEST_DATA_SUCCESS to decide whether mData is
     * replaced or appended to.
     */
    public static final int REFRESH = 0;

    public static final int PULL_DOWN_TO_REFRESH = 1;

    public static final int PULL_UP_TO_REFRESH = 2;

    private static final int GONEICON_CACHE_FAILED = 5;

    private static final int VISIBLEIOCN_CACHE_FAILED = 6;

    private static final int COMMIT_SUC = 7;

    private static final int REQUEST_DATA_FAIL2 = 100;

    /**
     * The codes from here to HIDE_REFRESH_VIEW are Message.what values handled by MyHandler; they
     * only need to be distinct from each other and from the codes above.
     */
    private static final int SHOW_DIALOG = 17001;

    private static final int REQUEST_DATA_SUCCESS = 17002;

    private static final int REQUEST_DATA_FAIL = 17003;

    private static final int DISMISS_DIALOG = 17004;

    private static final int REFRESH_COMPLETE = 17005;

    private static final int SEARCH_MORE_COMPLETE = 17006;

    private static final int NETWORK_ERROR = 999999;

    private static final int NETWORK_NULL = 888888;

    private static final int SHOW_REFRESH_VIEW = 777777;

    private static final int HIDE_REFRESH_VIEW = 666666;

    private String mUid;

    private Preferences mPreferences;

    private ArrayList<PostionListBean> mData;

    private ArrayList<PostionListBean> mRequestData;

    private int mPageNo = 1;

    private int mPageSize = 30;

    // 服务器返回的列表数据的数量
    private int listCountFromServer = 0;

    public static final int RECR_SAME_MAJOR_TAB = 0;

    public static final int RECR_SAME_SCHOOL_TAB = 1;

    public static final int RECR_LATEST_NEWS_TAB = 2;

    public static final int SEMI_SAME_CITY_TAB = 3;

    public static final int SEMI_SAME_SCHOOL_TAB = 4;

    /**
     * Set by cancelProgress once any request finishes without error; after that, a later network
     * error no longer shows the "no data" toast.
     */
    private boolean isRequest;

    private boolean isRefresh;

    private PPostionInfoAdapter mAdapter;

    private static final int SEARCH_TYPE_MY_ATTENTION = 0;

    public static final String INTENT_KEY_RECR = "recr";

    public static final String INTENT_KEY_TAB_INDEX = "tab_index";

    public static final String INTENT_KEY_CORPID = "corpId";

    /**
     * A "guanzhu" broadcast triggers COMMIT_SUC, which reloads the list from the first page.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals("guanzhu")) {
                    mHandler.sendEmptyMessage(COMMIT_SUC);
                }
            }
        }
    };

    private RequestListBean mRequestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_home_pra_postion, getString(R.string.companydtao_list));
        
        mContext = this;
        mPreferences = Preferences.getInstance(mContext);
        // Registered before the first request; onDestroy unregisters this same receiver, so the
        // two must stay paired.
        registerReceiver();
        initView();
        initData();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("guanzhu");
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private int hasMore = 0;
    
    
    /**
     * Starts an asynchronous request with the given cursor serialised to JSON. The parameter
     * shadows the mRequestBean field, so only the passed RequestData is sent. "what" selects how
     * the reply is merged, and isShowDialog lets the callback open the loading dialog.
     */
    private void requestDataNew(RequestData mRequestBean,
            int what, boolean isShowDialog) {
        // 去掉刷新显示
                if (what == 0 && mRefreshView.getVisibility() == View.VISIBLE) {
                    mRefreshView.setVisibility(View.INVISIBLE);
                }
                NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SERVER_CORP_ATTATION + APIProtocol.CMD_JOBFEEDS ,
                        JsonUtil.toJson(mRequestBean),
                        new MyJSONInterpret(what, isShowDialog));
    }

    /**
     * 初始化
     */
    private void initView() {
        mNetworkManager = NetworkManager.getInstance(mContext);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_company_lv);
        // Only pull-down is enabled on the widget, so further pages are requested through the
        // footer button in onClick.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        mLastestNewsRecrList = mPullToRefreshListView.getRefreshableView();
        mRefreshView = (TextView) findViewById(R.id.network_error_attention);
        mLastestNewsRecrList.setDivider(null);
        mLastestNewsRecrList.setDividerHeight(0);
        mRefreshView.setOnClickListener(this);

        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

        // Inflated without a parent so it can be added to and removed from the list view freely.
        mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
        mSearchMoreBtn.setOnClickListener(this);
    }

    private void initData() {
        mRequestBean = new RequestListBean();
        mData = new ArrayList<PostionListBean>();
        mAdapter = new PPostionInfoAdapter(mContext,
                mData);
        mLastestNewsRecrList.setAdapter(mAdapter);
        mLastestNewsRecrList.setOnItemClickListener(this);
        
        // The first request starts from timestamp 0 with 30 entries per page. That 30 matches the
        // threshold in REQUEST_DATA_SUCCESS that decides whether the footer is shown.
        mRequest = new RequestData();
        mRequest.timestamp = 0;
        mRequest.pageSize = 30;
        mRequest.type = 1;
        
        // When cached entries exist they are shown at once and the reload runs behind the pull
        // indicator with no dialog. An empty or missing cache falls back to a blocking loading
        // dialog.
        ArrayList<PostionListBean> cacheList = (ArrayList) DataCacheManager.getInstance(getApplicationContext()).selectAll(PostionListBean.class);
        if (cacheList != null && !cacheList.isEmpty()) {
            mData.clear();
            mData.addAll(cacheList);
            mAdapter.notifyDataSetChanged();
            // 显示下拉刷新
            mPullToRefreshListView.setRefreshing();
            requestDataNew(mRequest, REFRESH, false);
        } else {
            // 显示加载中
            requestDataNew(mRequest, REFRESH, true);
        }

        // These reset the initial UI state. The request above is asynchronous, so its reply can
        // only arrive after these lines have run.
        mRefreshView.setVisibility(View.GONE);
        refreshFooterView(false);
        mSearchProgress.setVisibility(View.GONE);
        mSearchMoreText.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches the footer only when the list reports exactly one footer view, and removes it only
     * when there is more than one. Repeated calls with the same argument therefore neither add it
     * twice nor remove anything else.
     */
    private void refreshFooterView(boolean isShow) {
        if (isShow && mLastestNewsRecrList.getFooterViewsCount() == 1) {
            mLastestNewsRecrList.addFooterView(mFooterView);
        }

        if (!isShow && mLastestNewsRecrList.getFooterViewsCount() > 1) {
            mLastestNewsRecrList.removeFooterView(mFooterView);
        }
    }
    
    /**
     * Returns a new list keeping the first occurrence of each entry. Types 1 and 10 are compared
     * by jobId and type 2 by internId, always within the same infoType. Example: [A(1,j5),
     * B(2,i7), C(1,j5)] gives [A, B]. A is seeded, then matches itself and is not re-added; B
     * finds no type-2 twin; C matches A. Entries of any other type are dropped unless they are the
     * first. Null or empty input yields an empty list.
     */
    private ArrayList<PostionListBean> removeDuplicate(
            ArrayList<PostionListBean> duplicateList) {
        ArrayList<PostionListBean> removedList = new ArrayList<PostionListBean>();

        boolean isJobSame = false;
        boolean isInternSame = false;
        if (duplicateList != null && duplicateList.size() > 0) {
            // Seeds the result with the first element; the loop then meets that element again and
            // treats it as a duplicate of itself.
            removedList.add(duplicateList.get(0));
            for (PostionListBean bean : duplicateList) {
                int infoType = bean.getInfoType();
                 for (PostionListBean removedBean : removedList) {
                     int removedInfoType = removedBean.getInfoType();
                     // Only entries of the same infoType are compared, so a type-1 and a type-10
                     // entry with the same jobId are both kept.
                     if (removedInfoType != infoType) {
                         continue;
                     }
                     // getJobId and getInternId must be non-null for the matching types, because
                     // equals is called on them directly.
                     if ((infoType == 1 || infoType == 10) && bean.getJobId().equals(removedBean.getJobId())) {
                         isJobSame = true;
                         break;
                     }
                     
                     if (infoType == 2 && bean.getInternId().equals(removedBean.getInternId())) {
                         isInternSame = true;
                         break;
                     }
                 }
                 
                 // The flags are reset after each entry so that one match does not suppress the
                 // next entry.
                 if (infoType == 1 || infoType == 10) {
                     if (!isJobSame) {
                         removedList.add(bean);
                     }
                     isJobSame = false;
                 }
                 
                 if (infoType ==2) {
                     if (!isInternSame) {
                         removedList.add(bean);
                     }
                     isInternSame = false;
                 }
            }
        }
        
        return removedList;
    }
    
    
    /**
     * Applies network results to the views and data. Every message first ends any running
     * pull-to-refresh animation.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null) {
                mPullToRefreshListView.onRefreshComplete();
            }
            switch (msg.what) {
                case GONEICON_CACHE_FAILED:
                    mHandleHasNew.setVisibility(View.GONE);
                    break;
                case VISIBLEIOCN_CACHE_FAILED:
                    mHandleHasNew.setVisibility(View.VISIBLE);
                    break;
                case COMMIT_SUC:
                    // Resets the cursor so the reload fetches the newest page and, as a pull-down,
                    // replaces the current list.
                    mRequest.timestamp = 0;
                    requestDataNew(mRequest, PULL_DOWN_TO_REFRESH,
                            false);
                    break;
                case SHOW_DIALOG:
                    showLoadingDialog();
                    break;
                case REQUEST_DATA_SUCCESS:
                    ArrayList<PostionListBean> serverList = (ArrayList<PostionListBean>) msg.obj;
                    // The raw count before deduplication decides whether the footer appears. A
                    // full page of 30 with duplicates still offers "load more".
                    listCountFromServer = serverList.size();
                    mRequestData = removeDuplicate(serverList);
                    // Moves the paging cursor to the last raw entry's create time. interpret only
                    // posts this message when the deduplicated list is non-empty, so serverList
                    // has at least one element here.
                    mRequest.timestamp = serverList.get(serverList.size() - 1).getCreateTimeInMain();
                    showContentView();
                    closeLoadingDialog();
                    // REFRESH and pull-down start the list over, and pull-up keeps the existing
                    // entries. Any other arg1 returns before the adapter is notified, although the
                    // cursor has already moved.
                    switch (msg.arg1) {
                        case REFRESH:
                            if (mData != null) {
                                mData.clear();
                            } else {
                                mData = new ArrayList<PostionListBean>();
                            }
                            break;
                        case PULL_DOWN_TO_REFRESH:
                            if (mData != null) {
                                mData.clear();
                            } else {
                                mData = new ArrayList<PostionListBean>();
                            }
                            
                            break;
                        case PULL_UP_TO_REFRESH:
                            break;

                        default:
                            return;
                    }
                    
                    // The new page is appended and the whole list deduplicated again, so entries
                    // repeated across pages appear once, at their earlier position.
                    if (mRequestData != null) {
                        mData.addAll(mRequestData);
                        ArrayList<PostionListBean> list = removeDuplicate(mData);
                        mData.clear();
                        mData.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                    
                    // The footer is shown only when a deduplicated page exists and the server
                    // returned at least 30 raw entries. A shorter page is taken as the end and
                    // hides it.
                    if (mRequestData != null && (mRequestData == null || listCountFromServer >= 30)) {
                        refreshFooterView(true);
                    } else {
                        refreshFooterView(false);
                    }
                    break;
                case REQUEST_DATA_FAIL:
                    // 显示空页面
                    showEmptyView(getString(R.string.empty_index));
                    // The empty-state path, reached only when nothing was already displayed. It
                    // also clears the cache, so the next launch starts with the loading dialog.
                    DataCacheManager.getInstance(getApplicationContext())
                            .clearTableDataCache(PostionListBean.class);
                    if (mData != null) {
                        mData.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                    closeLoadingDialog();
                    break;
                // A reply with no usable entries while the list already has data just hides the
                // footer and keeps what is shown.
                case REQUEST_DATA_FAIL2:
                    closeLoadingDialog();
                    refreshFooterView(false);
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
                    ToastFactory.getToast(mContext,
                            getString(R.string.network_null)).show();
                    break;
                case SHOW_REFRESH_VIEW:
                    ToastFactory.getToast(mContext, getString(R.string.data_null)).show();
                    break;
                case HIDE_REFRESH_VIEW:
                    mRefreshView.setVisibility(View.GONE);
                    break;
                
                default:
                    break;
            }
        }

    }

    /**
     * 处理网络返回数据
     * 
     */
    class MyJSONInterpret implements JSONInterpret {

        /**
         * One of REFRESH, PULL_DOWN_TO_REFRESH or PULL_UP_TO_REFRESH. It chooses which progress
         * indicator to close and is echoed back as arg1.
         */
        private int what;

        private boolean isShowDialog;

        /**
         * Each request gets its own instance, so this flag covers only one request. Once an error
         * is recorded, cancelProgress on this instance does nothing.
         */
        private boolean isError = false;

        public MyJSONInterpret(int what, boolean isShowDialog) {
            this.what = what;
            this.isShowDialog = isShowDialog;
        }

        /**
         * Parses the reply and deduplicates it. The cache is replaced only when the page contains
         * usable entries, so the cache holds just the most recently received page.
         */
        public void interpret(String json) {
            LogUtil.i("json", json);
            ArrayList<PostionListBean> list = JsonUtil
                    .parsePostionBeanList(json);
            ArrayList<PostionListBean> requestData = removeDuplicate(list);
            if (requestData != null && requestData.size() > 0) {
                DataCacheManager
                .getInstance(getApplicationContext()).clearTableDataCache(
                        PostionListBean.class);
        DataCacheManager.getInstance(getApplicationContext()).insert(
                PostionListBean.class, requestData, true);
                Message message = mHandler.obtainMessage();
                message.what = REQUEST_DATA_SUCCESS;
                message.arg1 = what;
                // The undeduplicated list is sent on purpose: the handler needs its raw size and
                // last element, and it deduplicates the list itself.
                message.obj = list;
                mHandler.sendMessage(message);
            } else  {
                // With nothing displayed, an empty reply leads to the empty view. With entries
                // already shown, it leads to REQUEST_DATA_FAIL2, which keeps them and only hides
                // the footer.
                if (mData != null && mData.size() <= 0) {
                    hasMore = 0;
                    mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
                } else {
                    mHandler.sendEmptyMessage(REQUEST_DATA_FAIL2);
                }

            }

        }

        public void networkException(NetworkException e) {
            mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
            handlerError();
        }

        public void noNetwork() {
            mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
            handlerError();
        }

        public void launchProgress() {
            if (isShowDialog) {
                mHandler.sendEmptyMessage(SHOW_DIALOG);
            }
        }

        /**
         * Closes the indicator that matches the request kind: the dialog for REFRESH, the pull
         * animation for pull-down, and the footer spinner for pull-up.
         */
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

        /**
         * Marks this request as failed and closes its indicator directly. The "no data" toast
         * appears only if no request has completed yet and the list is empty.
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
                    // Steps the page number in mRequestBean back by one, never below 1, after a
                    // failed "load more".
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

    /**
     * Pull-down always restarts from timestamp 0. Pull-up reuses the cursor left by the last
     * successful reply.
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            mRequest.timestamp = 0;
            requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
            // The indicator is closed right after the request starts, since progress for this path
            // is shown by the footer spinner.
            mPullToRefreshListView.onRefreshComplete();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration done in onCreate; leaving it registered would keep delivering
        // broadcasts to a destroyed activity.
        unregisterReceiver(mBroadcastReceiver);
        Recycler.recycleList(mData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer:
                // A visible spinner means a "load more" request is already running, so further
                // taps are ignored. Without entries on screen, no request is sent.
                if (mSearchProgress.getVisibility() == View.VISIBLE) {
                } else {
                    LogUtil.i("footView", "click");
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    // 请求更多职位
                    if (mData != null && mData.size() > 0) {
                        requestDataNew(mRequest,
                                PULL_UP_TO_REFRESH, false);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        if (mData!= null&&mData.size()>0) {
            // Adapter positions are offset by one for the header row the pull-to-refresh list view
            // places before the data.
            PostionListBean info = mData.get(position-1);
            if (info != null) {
                Intent intent = new Intent(mContext, GoudaJobInfoUI.class);
                // Job entries open by jobId; entries whose jobId is empty fall back to internId.
                intent.putExtra("jid", TextUtil.isEmpty(info.getJobId()) ? info.getInternId() : info.getJobId());
                startActivity(intent);
            }
        }
    }

    /**
     * Request body sent to the job feed. timestamp is the paging cursor, where 0 means start from
     * the newest entries, and pageSize is the number of entries wanted.
     */
    class RequestData extends BaseBean {
        long timestamp;
        int pageSize;
        int type;
    }
    
    /**
     * The one cursor shared by all requests. initData creates it, and its timestamp is advanced by
     * successful replies and reset by pull-down and by COMMIT_SUC.
     */
    private RequestData mRequest;
}
