/*
 * A fragment hosted by CompanyIndexUI that shows one company's open positions as a paged list of
 * 30 items per request. onCreate builds the list, its "more" footer and a single RequestData
 * holding page, pageSize, type and the company id, and every load (first load, pull-down, footer
 * tap) reuses that object with only its page changed. requestDataNew hands each request to
 * NetworkManager with a fresh MyJSONInterpret, which turns the outcome into Message codes and
 * posts them to MyHandler. MyHandler alone touches views and mData, the list the adapter shows.
 * Shared state between the callbacks and the handler is mRequestData, jobCount, sb, isRequest and
 * mRequest.page.
 */
package com.cytavo.official.fragments;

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
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.CorpPositionAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.PositionListBeanNew;
import com.cytavo.official.bean.PostionListBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.GoudaJobInfoUI;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Listens both for taps on the footer (onClick) and for taps on list rows (onItemClick).
 */
public class CorpPositionFragment extends ListViewFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView                  mLastestNewsRecrList;// 最新招聘信息界面的ListView
    private static final int          SEARCH_TYPE_MY_ATTENTION    = 0;

    /**
     * Backing list passed to CorpPositionAdapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<PostionListBean> mData;
    /**
     * Items of the most recently parsed response; null when parsing gave no bean, which the
     * interpreter reports as a failure rather than as an empty result.
     */
    private ArrayList<PostionListBean> mRequestData;
    private RequestListBean           mRequestBean;

    private View                      mFooterView;
    private CorpPositionAdapter              mAdapter;
    private View                      mSearchProgress;
    private TextView                  mSearchMoreText;
    private View                      mSearchMoreBtn;
    private MyHandler                 mHandler                    = new MyHandler();
    private NetworkManager            mNetworkManager;
    private Context mContext;
    private ImageView                 mHandleHasNew;

    private boolean                   isRefresh;
    /**
     * Becomes true once any request's cancelProgress has run without an error; after that, failed
     * requests no longer show the data_null toast.
     */
    private boolean                   isRequest;
    private int                       mPageNo                     = 1;
    private int                       mPageSize                   = 30;

    public static final String        INTENT_KEY_TAB_INDEX        = "tab_index";
    public static final int RECR_SAME_MAJOR_TAB=0;
    public static final int RECR_SAME_SCHOOL_TAB=1;

    public static final int RECR_LATEST_NEWS_TAB=2;

    public static final int           SEMI_SAME_CITY_TAB          = 3;
    public static final int           SEMI_SAME_SCHOOL_TAB        = 4;
    private long    corpId;
    private String                    mUid;
    private Preferences            mPreferences;
    /**
     * Total position count reported by the server, not the size of the current page; MyHandler
     * hides the count text when it is zero or less.
     */
    private int jobCount;

    private TextView jobCountTv; // 在招职位的个数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_corp_position);
        this.mContext = getActivity();
        // The host activity must be CompanyIndexUI, or this cast throws ClassCastException.
        corpId = ((CompanyIndexUI) getActivity()).getCorpId();
        // initViews must run first because initData sets the adapter on, and hides views inside,
        // what initViews found and inflated.
        initViews();
        initData();

    }

    private void initViews() {
        jobCountTv = (TextView) findViewById(R.id.position_count_tv);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.position_pull_listview);
        mLastestNewsRecrList = mPullToRefreshListView.getRefreshableView();
        mLastestNewsRecrList.setDivider(null);
        mLastestNewsRecrList.setDividerHeight(0);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLastestNewsRecrList.setSelector(R.drawable.bg_list_item_background_selector);
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
        emtytext = (LinearLayout) findViewById(R.id.no_data_layout);
        error_tip_tv = (TextView)findViewById(R.id.error_tip_tv);
        error_tip_tv.setText("该公司还没有发布任何职位");
        // The footer holds both the "more" text and a progress bar; onClick swaps between them
        // while a page loads.
        mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
        mSearchMoreBtn.setOnClickListener(this);
        // The footer is added before initData sets the adapter, since older ListView versions only
        // accept footers added before setAdapter.
        mLastestNewsRecrList.addFooterView(mFooterView);
    }

    private void initData() {
        mRequestBean = new RequestListBean();
        mData = new ArrayList<PostionListBean>();
        mAdapter = new CorpPositionAdapter(mContext, mData);
        mLastestNewsRecrList.setAdapter(mAdapter);
        mLastestNewsRecrList.setOnItemClickListener(this);
        mRequest = new RequestData();
        mRequest.page = mPageNo;
        mRequest.pageSize = mPageSize;
        // The type value is sent unchanged with every request; only page changes after this point.
        mRequest.type = 1;
        mRequest.corpId = corpId;

        // The footer starts hidden and appears only after a full page arrives, so there is no
        // "more" button before any data loads.
        refreshFooterView(false);

        mSearchProgress.setVisibility(View.GONE);

        mSearchMoreText.setVisibility(View.VISIBLE);
    }

    /**
     * Passing true removes the footer and adds it again, so it is present exactly once even if
     * already attached; a failed removal is recorded through CrashUtil instead of being thrown.
     * Passing false only removes it.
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
    protected void loadData() {
        // The first load asks for the page currently in mRequest and shows the loading dialog,
        // unlike the pull and footer loads.
        requestDataNew(mRequest, REFRESH, true);

    }

    /**
     * These four codes sit apart from the 17xxx and single-digit codes below, so every case in
     * MyHandler's switch is distinct.
     */
    private static final int HIDE_REFRESH_VIEW = 666666;
    private static final int SHOW_REFRESH_VIEW = 777777;

    private static final int NETWORK_NULL      = 888888;
    private static final int NETWORK_ERROR     = 999999;

    /**
     * One instance per request; what records which kind of load started it (REFRESH,
     * PULL_DOWN_TO_REFRESH or PULL_UP_TO_REFRESH) and decides how completion and errors are
     * reported.
     */
    class MyJSONInterpret implements JSONInterpret {
        private boolean isError    = false;
        private int     what;
        private boolean isShowDialog;

        public MyJSONInterpret(int what, boolean isShowDialog) {
            this.what = what;
            this.isShowDialog = isShowDialog;
        }

        @Override
        public void interpret(String json) {
            LogUtil.i("json", json);
            // Three outcomes follow: no bean gives REQUEST_DATA_FAIL, a bean with an empty list
            // gives REQUEST_DATA_EMPTY, and a non-empty list gives REQUEST_DATA_SUCCESS with the
            // list in obj and the request kind in arg1.
            PositionListBeanNew bean = JsonUtil.parsePositionListNew(json);
            mRequestData = null;
            if(bean !=null){
                mRequestData = bean.getBaseInfoList();
                jobCount = bean.getCount();
                // sb is rebuilt for each parsed response and read later by MyHandler; a count of
                // 12 gives "共有12个在招职位".
                sb = new StringBuilder();
                sb.append("共有").append(jobCount).append("个在招职位");
            }

            if (mRequestData != null && mRequestData.size() > 0) {
                Message message = mHandler.obtainMessage();
                message.what = REQUEST_DATA_SUCCESS;
                message.arg1 = what;
                message.obj = mRequestData;
                mHandler.sendMessage(message);
            } else {
                if (mRequestData != null) {
                    mHandler.sendEmptyMessage(REQUEST_DATA_EMPTY);
                } else {
                    mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
                }
            }
        }

        @Override
        public void launchProgress() {
            if (isShowDialog) {
                mHandler.sendEmptyMessage(SHOW_DIALOG);
            }
        }

        /**
         * Does nothing once handlerError has flagged this instance, so an errored request never
         * also reports a normal completion; otherwise it ends the dialog, the pull indicator or
         * the footer spinner according to the request kind.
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
                    case PULL_DOWN_TO_REFRESH: {
                        Message message = mHandler.obtainMessage();
                        message.what = REFRESH_COMPLETE;
                        mHandler.sendMessage(message);
                    }
                    break;
                    case PULL_UP_TO_REFRESH: {
                        mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
                    }
                    break;
                    default :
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
            handlerError();
            mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
        }

        /**
         * On a first failure with an empty list it shows the data_null toast, then ends whichever
         * progress UI the request kind started.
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
                case PULL_DOWN_TO_REFRESH: {
                    Message message = mHandler.obtainMessage();
                    message.what = REFRESH_COMPLETE;
                    mHandler.sendMessage(message);
                }
                break;
                case PULL_UP_TO_REFRESH: {
                    // Steps mRequest's page back by one, floored at 1: page 3 becomes 2, page
                    // 1 stays 1.
                    int no = mRequest.page;
                    if (no > 1) {
                        mRequest.page = no - 1;
                    } else {
                        mRequest.page = 1;
                    }
                    mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
                }
                break;
            }
        }
    }

    /**
     * Both directions reuse mRequest, so the page number carries over between pull-downs, pull-ups
     * and footer taps.
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down always restarts from the first page; MyHandler then clears mData before
            // adding the result.
            mRequest.page = 1;
            requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            mRequest.page += 1;
            requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
            // The pull indicator is released right away; the footer spinner, not the pull view,
            // tracks this page's progress.
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message releases the pull indicator first, whatever its code.
            if (mPullToRefreshListView != null) {
                mPullToRefreshListView.onRefreshComplete();
            }
            switch (msg.what) {
                case SHOW_DIALOG:
                    showLoadingDialog();
                    break;
                case REQUEST_DATA_SUCCESS: {
                    ArrayList<PostionListBean> requestData = (ArrayList<PostionListBean>) msg.obj;
                    closeLoadingDialog();
                    // jobCount comes from the same response as requestData, so the count text and
                    // the list update together.
                    if(jobCount <=0){
                        jobCountTv.setVisibility(View.GONE);
                        View emptyView = findViewById(R.id.no_data_layout);
                        ((TextView)findViewById(R.id.error_tip_tv)).setText("该公司没有发布任何职位");
                        mLastestNewsRecrList.setEmptyView(emptyView);
                    }else{
                        jobCountTv.setText(sb.toString());

                    }
                    // REFRESH and PULL_DOWN_TO_REFRESH clear mData and then fall through to
                    // PULL_UP_TO_REFRESH's break, which appends without clearing; any other arg1
                    // returns without adding anything.
                    switch (msg.arg1) {
                        case REFRESH:
                        case PULL_DOWN_TO_REFRESH:
                            if (mData != null) {
                                mData.clear();
                            } else {
                                mData = new ArrayList<>();
                            }
                        case PULL_UP_TO_REFRESH:
                            break;
                        default:
                            return;
                    }

                    mData.addAll(requestData);

                    mAdapter.notifyDataSetChanged();

                    // A page of 30 or more matches mPageSize and may have more behind it, so the
                    // footer is kept; a page of 12, for example, removes it.
                    if (requestData.size() >= 30) {
                        refreshFooterView(true);
                    } else {
                        refreshFooterView(false);
                    }
                }
                break;
                case REQUEST_DATA_FAIL: {
                    closeLoadingDialog();
                    if (isAdded()) {
                        ToastFactory.getToast(mContext, getString(R.string.system_error)).show();
                    }
                }
                break;
                case REQUEST_DATA_EMPTY: {
                    closeLoadingDialog();
                    // Only an empty first page shows the empty layout and hides the count; an
                    // empty later page just removes the footer and leaves the loaded rows visible.
                    if (mRequest.page <= 1) {
                        jobCountTv.setVisibility(View.GONE);
                        emtytext.setVisibility(View.VISIBLE);
                    }
                    refreshFooterView(false);
                }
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
                case SHOW_REFRESH_VIEW: {
                    if (isAdded()) {
                        ToastFactory.getToast(mContext, getString(R.string.data_null)).show();
                    }
                }
                break;
                case HIDE_REFRESH_VIEW:
                    break;
                case VISIBLEIOCN_CACHE_FAILED: {
                    mHandleHasNew.setVisibility(View.VISIBLE);
                }
                break;
                case GONEICON_CACHE_FAILED:
                    mHandleHasNew.setVisibility(View.GONE);
                    break;
                case NETWORK_NULL:
                    if (isAdded())
                        ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
                    break;
                case NETWORK_ERROR:
                    if (isAdded())
                        ToastFactory.getToast(mContext, getString(R.string.network_error)).show();
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * Serialized by JsonUtil.toJson as the query for requestDataNew, so the field names are
     * the request parameter names.
     */
    class RequestData extends BaseBean {
        int  page;
        int  pageSize;
        int  type;
        Long corpId;
    }

    private RequestData mRequest;
    private TextView error_tip_tv;
    LinearLayout emtytext;

    /**
     * Rows are opened only when data is loaded; the header count is subtracted because ListView
     * positions include header rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mData != null) {
            if (mData.size() > 0) {
                position -= mLastestNewsRecrList.getHeaderViewsCount();
                if (position >= 0) {
                    PostionListBean info = mData.get(position);
                    if (info != null) {
                        Intent intent = new Intent(mContext, GoudaJobInfoUI.class);
                        // Passes the job id as "jid", or the intern id when the job id is empty.
                        intent.putExtra("jid", TextUtil.isEmpty(info.getJobId()) ? info.getInternId():info.getJobId());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer:
                // A visible progress bar means a page is already loading, so repeated taps are
                // ignored until SEARCH_MORE_COMPLETE hides it again.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    LogUtil.i("footView", "click");
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    if (mData != null) {
                        // The page number advances only when rows are already shown; with an empty
                        // list the spinner is shown but no request is sent.
                        if (mData.size() > 0) {
                            mRequest.page++;
                            requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
                        }
                    }
                }
                break;
            default :
                break;
        }
    }

    /**
     * Holds the count text that the interpreter builds and that the REQUEST_DATA_SUCCESS case
     * shows.
     */
    private StringBuilder sb = new StringBuilder();
    private static final int REFRESH_COMPLETE               = 17005;

    private static final int DISMISS_DIALOG                 = 17004;

    private static final int SEARCH_MORE_COMPLETE           = 17006;

    private static final int GONEICON_CACHE_FAILED          = 5;

    private static final int VISIBLEIOCN_CACHE_FAILED       = 6;

    private static final int REQUEST_DATA_FAIL              = 17003;

    private static final int REQUEST_DATA_SUCCESS           = 17002;
    private static final int REQUEST_DATA_EMPTY             = 171111;

    private static final int SHOW_DIALOG                    = 17001;
    /**
     * These three values are carried as what in MyJSONInterpret and as arg1 on success messages to
     * tell the load kinds apart.
     */
    public static final int REFRESH                         = 0;
    public static final int PULL_DOWN_TO_REFRESH            = 1;
    public static final int PULL_UP_TO_REFRESH              = 2;

    /**
     * 获取公司下的所有职位
     *
     * @param requestBean
     * @param what
     * @param isShowDialog
     */
    private void requestDataNew(RequestData requestBean, int what, boolean isShowDialog) {
        // The RequestData is serialized by JsonUtil.toJson as the request parameters; the
        // interpreter created here carries the load kind and the dialog flag through to the
        // handler messages.
        NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SERVER_MOBILE3 + APIProtocol.GETPOSITIONLISTBYCORPWITHPAGENEW,
                JsonUtil.toJson(requestBean), new MyJSONInterpret(what, isShowDialog));
    }

}
