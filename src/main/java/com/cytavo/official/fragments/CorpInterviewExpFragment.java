/*
 * Shows a company's interview-experience entries as a paged pull-to-refresh list and keeps them in
 * step with the detail screen. Loads start from loadData, the pull listener or the list footer,
 * and each goes through requestDataNew, which sends mRequest as JSON. MyJSONInterpret parses the
 * reply, advances mRequest.page and posts codes to mHandler, which makes the resulting view
 * changes. mData is the list the adapter was built with, so it is cleared and refilled in place.
 * isRequest is set once a load finishes without error and gates pull-up paging, and
 * onActivityResult folds comment and praise changes from the detail screen back into mData.
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.InterviewExpListAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.MianjinListBean;
import com.cytavo.official.bean.MianjingResponseBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.MianJinDetailUI;
import com.cytavo.official.ui.PubQuizUI;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CorpInterviewExpFragment extends ListViewFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Applies every UI change requested by the request callbacks. mHandler is created with the
     * no-argument Handler constructor, so these messages run on the Looper of the thread that
     * built the fragment.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NETWORK_NULL:
                    // getString needs the fragment attached to its activity, so the toast is
                    // skipped once it has been detached.
                    if (isAdded())
                        ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
                    break;
                case NETWORK_ERROR:
                    if (isAdded())
                        ToastFactory.getToast(mContext, getString(R.string.network_error)).show();
                    break;
                case HIDE_REFRESH_VIEW:
                    mRefreshView.setVisibility(View.GONE);
                    break;
                case SHOW_REFRESH_VIEW:
                    // Posted by handlerError when nothing has loaded yet. It only shows the
                    // data_null toast and leaves mRefreshView as it is.
                    if (isAdded())
                        ToastFactory.getToast(mContext, getString(R.string.data_null)).show();
                    break;
                case SHOW_DIALOG:
                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                    }
                    break;
                case REQUEST_DATA_SUCCESS:
                    // msg.obj is the non-empty page from interpret and arg1 is its load kind. The
                    // count line uses interviewExpCount and sb, which interpret set before
                    // posting, and is hidden when the server count is zero or less.
                    mRequestData = (ArrayList<MianjinListBean>) msg.obj;
                    if(interviewExpCount<=0) {
                        count_tv.setVisibility(View.GONE);
                    }else{
                        count_tv.setText(sb.toString());
                    }
                    // REFRESH and PULL_DOWN_TO_REFRESH replace the list with the page, while
                    // PULL_UP_TO_REFRESH appends it. Each case then shows the footer text again
                    // and re-adds the footer.
                    switch (msg.arg1) {
                        case REFRESH:
                            // The adapter holds the list created in initData, so it is cleared in
                            // place rather than replaced.
                            if (mData == null) {
                                mData = new ArrayList<MianjinListBean>();
                            } else {
                                mData.clear();
                            }
                            mSearchProgress.setVisibility(View.GONE);
                            mSearchMoreText.setVisibility(View.VISIBLE);
                            if (mRequestData != null)
                                mData.addAll(mRequestData);
                            mAdapter.notifyDataSetChanged();
                            refreshFooterView(true);
                            break;
                        case PULL_UP_TO_REFRESH:
                            mSearchProgress.setVisibility(View.GONE);
                            mSearchMoreText.setVisibility(View.VISIBLE);
                            if (mRequestData != null)
                                mData.addAll(mRequestData);
                            mAdapter.notifyDataSetChanged();
                            refreshFooterView(true);
                            break;
                        case PULL_DOWN_TO_REFRESH:
                            if (mData == null) {
                                mData = new ArrayList<MianjinListBean>();
                            } else {
                                mData.clear();
                            }
                            mSearchProgress.setVisibility(View.GONE);
                            mSearchMoreText.setVisibility(View.VISIBLE);
                            if (mRequestData != null)
                                mData.addAll(mRequestData);
                            mAdapter.notifyDataSetChanged();
                            refreshFooterView(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case REQUEST_DATA_FAIL:
                    // mRequest.page starts at 1 and only grows after a non-empty result, and a
                    // pull-down asks for page 1 without moving it. So page 1 or a pull-down here
                    // means even the first page was empty, and the list is swapped for the
                    // empty view. On a later page it means there is no more data, so the footer is
                    // dropped and a toast shown instead.
                    mRequestData = (ArrayList<MianjinListBean>) msg.obj;
                    if (mRequest.page == 1 || msg.arg1 == PULL_DOWN_TO_REFRESH) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        mLastestNewsRecrList.setVisibility(View.GONE);
                        emtytext.setVisibility(View.VISIBLE);
                    } else {
                        if (mRequestData == null || mRequestData.size() == 0) {
                            Toast.makeText(mContext, "已经没有更多数据了", Toast.LENGTH_SHORT).show();
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            emtytext.setVisibility(View.GONE);
                            refreshFooterView(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case DISMISS_DIALOG:
                    if (mProgressDialog != null) {
                        mProgressDialog.close();
                    }
                    break;
                case REFRESH_COMPLETE:
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case SEARCH_MORE_COMPLETE:
                    mSearchProgress.setVisibility(View.GONE);
                    mSearchMoreText.setVisibility(View.VISIBLE);
                    break;
                case VISIBLEIOCN_CACHE_FAILED:
                    mHandleHasNew.setVisibility(View.VISIBLE);
                    break;
                case GONEICON_CACHE_FAILED:
                    mHandleHasNew.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callback for one request. what is the load kind and chooses which list update and completion
     * messages follow. A new instance is made per request, so isError starts false each time.
     */
    class MyJSONInterpret implements JSONInterpret {

        private int what;

        /**
         * Set only by handlerError. When true, cancelProgress posts nothing, because handlerError
         * has already sent the completion message for this load kind.
         */
        private boolean isError = false;

        private boolean isShowDialog;

        /**
         * 
         * @param what
         *            REFRESH 新建
         * @param isShowDialog
         *            是否显示进度框
         */
        public MyJSONInterpret(int what, boolean isShowDialog) {
            super();
            this.what = what;
            this.isShowDialog = isShowDialog;
        }

        @Override
        public void interpret(String json) {
            LogUtil.i("json", json);
            // A reply that does not parse leaves requestData null and is handled as an error
            // below.
            MianjingResponseBean responseBean = JsonUtil.parseMianjingResponse(json);
            ArrayList<MianjinListBean> requestData = null;

            if (responseBean != null) {
                requestData = responseBean.getBaseInfoList();
                // The count and its text are updated whenever a response parses, even if its list
                // is empty, but the handler shows them only on REQUEST_DATA_SUCCESS.
                interviewExpCount = responseBean.getCount();
                sb = new StringBuilder();
                sb.append("共有").append(interviewExpCount).append("条面试经验");
            }
            // mRequest.page names the next page to ask for. The first REFRESH asks for page 1 and
            // leaves 2; a pull-up then asks for 2 and leaves 3; a pull-down asks for 1 and resets
            // to 2, since only page 1 is now shown.
            if (requestData != null && requestData.size() > 0) {
                if (what == PULL_DOWN_TO_REFRESH) {
                    mRequest.page = 2;
                } else {
                    mRequest.page++;
                }
                Message message = mHandler.obtainMessage();
                message.what = REQUEST_DATA_SUCCESS;
                message.arg1 = what;
                message.obj = requestData;
                mHandler.sendMessage(message);
            } else {
                // A null list goes to handlerError. An empty but present list goes to
                // REQUEST_DATA_FAIL with the load kind in arg1.
                if (requestData == null) {
                    handlerError();
                } else {
                    mHandler.obtainMessage(REQUEST_DATA_FAIL, what, 0, requestData).sendToTarget();
                }
            }
        }

        /**
         * 开启进度条
         */
        @Override
        public void launchProgress() {
            // Only the REFRESH from loadData asks for the dialog; pull loads and footer loads pass
            // false.
            if (isShowDialog) {
                mHandler.sendEmptyMessage(SHOW_DIALOG);
            }
        }

        /**
         * 取消进度条
         */
        @Override
        public void cancelProgress() {
            if (!isError) {
                // isRequest becomes true here and is never set back, which enables pull-up paging.
                // The error view is hidden and the wait indicator for this load kind is ended.
                isRequest = true;
                mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
                switch (what) {
                    case REFRESH: {
                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                        break;
                    }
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
            // Only posts a toast; mRequest.page and isError are left unchanged here.
            mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
        }

        @Override
        public void noNetwork() {
            mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
        }

        /**
         * 统一处理错误
         */
        private void handlerError() {

            isError = true;

            // The data_null toast appears only if no load has yet finished and the list is empty,
            // so a failed later load does not show it.
            if ((!isRequest) && (mData.size() == 0)) {
                mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
            }

            switch (what) {
                case REFRESH: {
                    mHandler.sendEmptyMessage(DISMISS_DIALOG);
                    break;
                }
                case PULL_DOWN_TO_REFRESH:
                    Message message = mHandler.obtainMessage();
                    message.what = REFRESH_COMPLETE;
                    mHandler.sendMessage(message);
                    break;
                case PULL_UP_TO_REFRESH:
                    // Steps mRequestBean's page back by one but not below 1 (3 becomes 2, 1 stays
                    // 1). mRequest.page, which builds the requests, is not touched because it only
                    // advances on success.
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

    class MyOnRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Asks for page 1 so the response replaces the list rather than appending. The paging
            // state moves only when that page arrives.
            int page = mRequest.page;
            mRequest.page = 1;
            requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, false);
            // toJson reads mRequest while the call is being made, so restoring the page afterwards
            // does not alter the request already sent.
            mRequest.page = page;
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // isRequest stays false until some load has finished without error. Before that, a
            // pull-up just ends the refresh animation without sending a request.
            if (isRequest) {
                // page already points to the next page after each successful load
                requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
            } else {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    }

    /**
     * Taken from the host CompanyIndexUI. It is sent with each list request and passed on to
     * PubQuizUI.
     */
    long corpId;

    /**
     * Serialised with JsonUtil.toJson as the parameters of every list request.
     */
    class RequestData extends BaseBean {

        long corpId;
        int page;
        int pageSize;
        int type;
    }

    /**
     * PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH and REFRESH are load kinds carried in
     * MyJSONInterpret.what and in message arg1. They are separate from the Message.what codes
     * below.
     */
    public static final int PULL_DOWN_TO_REFRESH = 1; // 获得最新数据

    public static final int PULL_UP_TO_REFRESH = 2; // 加载更多历史数据

    /**
     * Message.what codes that MyHandler switches on.
     */
    private static final int SHOW_DIALOG = 17001;

    private static final int REQUEST_DATA_SUCCESS = 17002;

    private static final int REQUEST_DATA_FAIL = 17003;

    private static final int DISMISS_DIALOG = 17004;

    private static final int REFRESH_COMPLETE = 17005;

    private static final int SEARCH_MORE_COMPLETE = 17006;

    private static final int GONEICON_CACHE_FAILED = 5;

    private static final int VISIBLEIOCN_CACHE_FAILED = 6;

    private static final int HIDE_REFRESH_VIEW = 666666;

    private static final int SHOW_REFRESH_VIEW = 777777;

    /** 网络为空 */
    private static final int NETWORK_NULL = 888888;

    /** 网络异常 */
    private static final int NETWORK_ERROR = 999999;

    public static final int REFRESH = 0;

    private TextView mRefreshView;

    private MyHandler mHandler = new MyHandler();

    /**
     * The page carried by the latest success or failure message. mData is the accumulated list the
     * adapter shows.
     */
    private ArrayList<MianjinListBean> mRequestData;

    private ArrayList<MianjinListBean> mData;

    private RequestData mRequest;

    private LoadingDialog mProgressDialog;

    private ListView mLastestNewsRecrList;

    /** 数据为空时 */
    LinearLayout emtytext;

    private InterviewExpListAdapter mAdapter;

    /**
     * Only handlerError reads and writes its page number; requests are built from mRequest
     * instead.
     */
    private RequestListBean mRequestBean;

    private int mPageNo = 1; // 默认请求第一页数据

    private int mPageSize = 30;

    private Context mContext;

    /**
     * Load-more footer holding the text and the spinner. initView adds it, initData removes it
     * until the first page arrives, and each successful page re-adds it.
     */
    private View mFooterView;

    private View mSearchProgress;

    private TextView mSearchMoreText;

    private View mSearchMoreBtn;

    private ImageView mHandleHasNew;

    /**
     * Separate footer built by getFooterView that holds the publish button.
     */
    private View footerView;

    private View pub_btn;

    private TextView count_tv;

    /**
     * The total reported by the server, which can differ from mData.size().
     */
    private int interviewExpCount;

    StringBuilder sb = new StringBuilder();

    public static final int RECR_SAME_MAJOR_TAB = 0x00;

    public static final int RECR_SAME_SCHOOL_TAB = 0x01;

    public static final int RECR_LATEST_NEWS_TAB = 0x02;

    public static final int SEMI_SAME_CITY_TAB = 0x03;

    public static final int SEMI_SAME_SCHOOL_TAB = 0x04;

    public static final String INTENT_KEY_TAB_INDEX = "tab_index";

    /**
     * Starts false and is only ever set to true, in cancelProgress.
     */
    private boolean isRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView, which casts mContext to Activity for the dialog and the
        // footer inflation.
        mContext = getActivity();
        setContentView(R.layout.layout_corp_page_home_pra_postion);
        // initView runs first because initData configures the views it finds. initData also
        // requires the host activity to be a CompanyIndexUI.
        initView();
        initData();
    }

    @Override
    protected void loadData() {
        // The only load that shows the progress dialog. It uses whatever page mRequest holds,
        // which is 1 after initData.
        requestDataNew(mRequest, REFRESH, true);
    }

    /**
     * 初始化数据
     * 
     */
    private void initData() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        corpId = ((CompanyIndexUI) getActivity()).getCorpId();
        mRequestBean = new RequestListBean();
        // 初始化item 数据
        mData = new ArrayList<MianjinListBean>();
        mAdapter = new InterviewExpListAdapter(mContext, mData);
        mLastestNewsRecrList.setAdapter(mAdapter);
        mLastestNewsRecrList.setOnItemClickListener(this);

        // 配置请求参数
        mRequest = new RequestData();
        mRequest.page = mPageNo;
        mRequest.pageSize = mPageSize;
        mRequest.type = 8;
        mRequest.corpId = corpId;

        mRefreshView.setVisibility(View.GONE);
        // The footer stays off the list until a successful page calls refreshFooterView(true).
        refreshFooterView(false);
        mSearchProgress.setVisibility(View.GONE);
        mSearchMoreText.setVisibility(View.VISIBLE);
    }

    private void initView() {
        emtytext = (LinearLayout) findViewById(R.id.emtytext);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_company_lv);
        mLastestNewsRecrList = mPullToRefreshListView.getRefreshableView();
        mRefreshView = (TextView) findViewById(R.id.network_error_attention);
        mLastestNewsRecrList.setDivider(null);
        mLastestNewsRecrList.setDividerHeight(0);
        mLastestNewsRecrList.setSelector(R.drawable.bg_list_item_background_selector);
        mRefreshView.setOnClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

        // LoadingDialog is built from mContext as an Activity, so this needs onCreate to have set
        // mContext first.
        mProgressDialog = new LoadingDialog((Activity) mContext);
        mProgressDialog.setCanceledOnTouchOutside(false);

        mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
        mSearchMoreBtn.setOnClickListener(this);
        mLastestNewsRecrList.addFooterView(mFooterView);

        count_tv = (TextView) findViewById(R.id.count_tv);
    }

    /**
     * 
     * @param mRequestBean
     *            请求参数的实体类
     * @param what
     *            int 类型的某一下拉刷新常量
     */
    private void requestDataNew(RequestData mRequestBean, final int what, boolean isShowDialog) {

        // On a REFRESH the error view is made INVISIBLE, keeping its space, while the request
        // runs. HIDE_REFRESH_VIEW later sets it GONE if the load ends without error.
        if (what == REFRESH && mRefreshView.getVisibility() == View.VISIBLE) {
            mRefreshView.setVisibility(View.INVISIBLE);
        }

        // The JSON body is built from the bean at call time. A fresh MyJSONInterpret per call
        // keeps each request's load kind and error flag separate.
        NetworkManager.getInstance(mContext).asyncGetRequest(
                APIProtocol.SERVER_MOBILE3 + APIProtocol.GETPOSITIONLISTBYCORPWITHPAGENEW,
                JsonUtil.toJson(mRequestBean), new MyJSONInterpret(what, isShowDialog));
    }

    /**
     * Removing before adding keeps the footer from being added twice. An exception from the
     * removal is logged via CrashUtil, and the add still happens.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position counts header rows, so they are subtracted to index mData; a negative
        // result means a header was clicked and is ignored.
        position -= mLastestNewsRecrList.getHeaderViewsCount();
        if (mData != null && mData.size() > 0 && position >= 0) {
            MianjinListBean info = mData.get(position);
            if (info != null) {
                Intent intent = new Intent(mContext, MianJinDetailUI.class);
                intent.putExtra("informian", info);
                intent.putExtra("index", position);
                intent.putExtra("isAnonymous", info.getIsAnonymous());
                // Request code 120 is matched in onActivityResult, and the index extra lets the
                // result find this row again.
                startActivityForResult(intent, 120);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btn_pub lives in the footer from getFooterView and opens PubQuizUI for this corpId.
            case R.id.btn_pub:
                Intent intent = new Intent(mContext, PubQuizUI.class);
                intent.putExtra("corpId", corpId);
                startActivity(intent);
                break;
            case R.id.footer:
                // The spinner stays visible from a click until SEARCH_MORE_COMPLETE or a
                // successful page hides it, so repeated clicks start no extra request. A load
                // starts only when the list already has rows.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    LogUtil.i("footView", "click");
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    if (mData != null && mData.size() > 0) {
                        requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View getFooterView() {
        // Inflates a new publish-button footer on each call, with this fragment as its click
        // handler.
        footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_corp_fragment_footer_exp, null);
        pub_btn = (LinearLayout) footerView.findViewById(R.id.btn_pub);
        pub_btn.setOnClickListener(this);
        return footerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {
                // The detail screen returns the row index, the number of comments added there (-1
                // when absent) and the final praise state.
                int index = data.getIntExtra("index", -1);
                int commentCount = data.getIntExtra("commentCount", -1);
                boolean praise = data.getBooleanExtra("praise", false);
                if (index >= 0 && index < mData.size()) {
                    // Only changes are applied: comments are added as a delta, and a praise flip
                    // moves the appreciation count by one. For example, an unpraised row with 10
                    // appreciations that comes back praised ends with 11; a praised row with 10
                    // that comes back unpraised drops to 9.
                    if ((commentCount > 0) || (!(mData.get(index).isPraise() == praise))) {
                        if (commentCount > 0) {
                            mData.get(index).setCommentCount(mData.get(index).getCommentCount() + commentCount);
                        }
                        if ((mData.get(index).isPraise()) && (!(praise))) {
                            mData.get(index).setAppreciationCount(mData.get(index).getAppreciationCount() - 1);
                            mData.get(index).setPraise(praise);
                        }
                        if ((!(mData.get(index).isPraise())) && (praise)) {
                            mData.get(index).setAppreciationCount(mData.get(index).getAppreciationCount() + 1);
                            mData.get(index).setPraise(praise);
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
