/*
 * Shows a company's review list under a header with the company's name, logo, score and CEO
 * approval, which come from two POST requests started in onCreate. One shared RequestData drives
 * the review request, and its timestamp acts as a cursor: it starts at 0, each non-empty page
 * moves it to the last item's creation time, and pull-down sets it back to 0. A new
 * DianPingCallback per request turns each outcome into messages for DianPingHandler, which makes
 * every view and list change. The parsed page reaches the handler through the newDianPings field,
 * and the load mode (0 first load, 1 pull-down, 2 load more) decides whether it replaces or
 * extends dianPings.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.RequestCallbackBase;
import com.cytavo.official.adapters.DianPinListAdapter;
import com.cytavo.official.bean.CompanyIndexBean;
import com.cytavo.official.bean.DianPingBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.util.ViewRecycler;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 专门用来展示点评详情就是历史点评
 */
public class NoticDianPingListUI extends BaseCustomTitleActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Message codes for DianPingHandler; each is a distinct msg.what value, and the numbers only
     * tell the cases apart.
     */
    private static final int MSG_NETWORK_ERROR = 999999;
    private static final int MSG_NO_NETWORK = 888888;
    // 提示没有数据
    private static final int MSG_NO_DATA = 777777;
    // 隐藏访问错误视图
    private static final int MSG_HIDE_ERROR_VIEW = 666666;
    private static final int MSG_COMPANY_DETAIL = 888;
    /**
     * Intent extra key under which the tapped DianPingBean is passed to DianPinDetailUI.
     */
    public static final String EXTRA_DIANPING = "infor";
    public static final int TAB_ALL = 0;
    public static final int TAB_MINE = 1;
    public static final int TAB_PARTNER = 2;
    public static final String EXTRA_TAB_INDEX = "tab_index";
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_TIME = 1;
    public static final int SORT_SCORE = 2;
    public static final int SORT_HOT = 3;
    public static final int SORT_NEARBY = 4;
    private static final int MSG_HIDE_BACK_TO_TOP = 5;
    private static final int MSG_SHOW_BACK_TO_TOP = 6;
    private static final int MSG_SHOW_LOADING = 17001;
    private static final int MSG_APPEND_LIST = 17002;
    private static final int MSG_SHOW_EMPTY = 17003;
    private static final int MSG_CLOSE_LOADING = 17004;
    private static final int MSG_STOP_REFRESH = 17005;
    private static final int MSG_SHOW_MORE = 17006;

    /**
     * Created during activity construction, so it binds to the main thread's Looper and every
     * message it handles runs on the UI thread, whatever thread the network callbacks use.
     */
    private DianPingHandler handler = new DianPingHandler();
    private ListView listView;
    /**
     * Backing list shared with the adapter; modes 0 and 1 clear and refill it in place, so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<DianPingBean> dianPings;
    /**
     * Last parsed page, written by DianPingCallback.onSuccess and read later by the
     * MSG_APPEND_LIST case of the handler.
     */
    private ArrayList<DianPingBean> newDianPings;
    private DianPinListAdapter adapter;
    private RequestListBean requestBean;
    private RequestData requestData;
    /**
     * Set to true by DianPingCallback.onStart when the callback has not handled an empty result;
     * onPullUpToRefresh loads the next page only while this is true and otherwise just ends the
     * refresh animation.
     */
    private boolean loadFailed;
    private View footerView;
    private View footerClickView;
    private View footerProgress;
    private TextView moreText;
    private TextView networkErrorView;
    private ImageView backToTopView;
    private TextView scoreCountView;
    TextView nameView;
    TextView ceoPraiseView;
    TextView extraPraiseView;
    private TextView ceoVoteCountView;
    LinearLayout emptyView;
    /**
     * Page size sent with every review request, and also the threshold for the load-more footer: a
     * page with at least this many items keeps the footer, and a shorter one removes it.
     */
    private int pageSize = 30;
    private Context context;
    /**
     * Company id from the "corpId" intent extra, 0 when absent; both requests use it, and it is
     * passed on to the write-review screen.
     */
    long corpId;
    private CompanyIndexBean companyDetail;
    LinearLayout headerContainer;
    LinearLayout footerContainer;
    ProgressBar scoreProgressBar;
    ImageView companyLogoView;
    /**
     * 列表头部视图
     */
    View headerView;

    @Override
    public void onClick(View v) {
        // Footer taps are ignored while its progress bar shows, so this button starts no second
        // load-more until the first resets the footer. A tap swaps the "more" text for the spinner
        // and asks for the next page only when some reviews are already listed.
        switch (v.getId()) {
            case R.id.footer:
                if (footerProgress.getVisibility() == View.VISIBLE) {
                    return;
                }
                Logger.logWarn("footView", "click");
                moreText.setVisibility(View.GONE);
                footerProgress.setVisibility(View.VISIBLE);
                if (dianPings != null && dianPings.size() > 0) {
                    loadDianPings(requestData, 2, false);
                }
                break;
            // The right title button opens PubCorpReviewCUI for the same company.
            case R.id.ll_title_btn_right:
                // 写点评
                Intent dianpinIntent = new Intent(context, PubCorpReviewCUI.class);
                dianpinIntent.putExtra("corpId", corpId);
                startActivity(dianpinIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_home_pra_postion, getString(R.string.company_list));
        // context must be set before initListView, which casts it to Activity to inflate the
        // footer.
        context = this;
        setRightImageBtn(R.drawable.topbar_write_selector);
        titleRightImg.setVisibility(View.VISIBLE);
        llTitleBtnRight.setOnClickListener(this);
        corpId = getIntent().getLongExtra("corpId", 0);
        // Order matters: initListView finds listView and the footer views, initHeaderView adds a
        // header to that listView, and initData needs both to attach the adapter and reset the
        // footer before the first requests go out.
        initListView();
        initHeaderView();
        initData();
        loadCompanyDetail(false);
        // First load in mode 0 with the loading dialog; the timestamp is still 0 from initData.
        loadDianPings(requestData, 0, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewRecycler.clearList(dianPings);
    }

    @Override
    public void onItemClick(final AdapterView<?> listView, final View view, final int position,
            final long id) {
        if (dianPings == null || dianPings.size() <= 0) {
            return;
        }
        // Two rows come before the data in adapter positions, so position 2 maps to dianPings
        // index 0 and positions 0 and 1 are ignored.
        int dataPosition = position - 2;
        if (dataPosition < 0) {
            return;
        }
        DianPingBean dianPingBean = dianPings.get(dataPosition);
        if (dianPingBean == null) {
            return;
        }
        Intent intent = new Intent(context, DianPinDetailUI.class);
        // The bean travels as an intent extra, so it has to be Serializable or Parcelable for
        // putExtra to accept it.
        intent.putExtra(EXTRA_DIANPING, dianPingBean);
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void initData() {
        requestBean = new RequestListBean();
        dianPings = new ArrayList<DianPingBean>();
        // The adapter gets the dianPings instance itself, which is why the handler changes that
        // list in place and then calls notifyDataSetChanged.
        adapter = new DianPinListAdapter(context, dianPings, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        requestData = new RequestData();
        // Timestamp 0 asks for the first page; the pull-down listener resets it to the same value.
        requestData.timestamp = 0;
        requestData.pageSize = pageSize;
        requestData.type = 5;
        requestData.corpId = corpId;
        networkErrorView.setVisibility(View.GONE);
        // The footer starts detached, and MSG_APPEND_LIST attaches it once a full page arrives.
        setFooterVisible(false);
        footerProgress.setVisibility(View.GONE);
        moreText.setVisibility(View.VISIBLE);
    }

    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.dianpinhead, null);
        // Added as a list header, so the company summary scrolls with the reviews; it also shifts
        // the item positions that onItemClick maps.
        listView.addHeaderView(headerView);
        nameView = (TextView) headerView.findViewById(R.id.name);
        scoreProgressBar = (ProgressBar) headerView.findViewById(R.id.scorePersent);
        ceoPraiseView = (TextView) headerView.findViewById(R.id.ceoPraise);
        companyLogoView = (ImageView) headerView.findViewById(R.id.companyLogo);
        scoreCountView = (TextView) headerView.findViewById(R.id.scoreCount);
        ceoVoteCountView = (TextView) headerView.findViewById(R.id.ceovotecount);
    }

    private void initListView() {
        // 加载listview
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_company_lv);
        listView = mPullToRefreshListView.getRefreshableView();
        networkErrorView = (TextView) findViewById(R.id.network_error_attention);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(R.drawable.selector_career_talk_item);
        networkErrorView.setOnClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(new RefreshListener());
        // footerView is only inflated here, not attached; setFooterVisible decides when it joins
        // the list.
        footerView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_footer, null);
        footerClickView = footerView.findViewById(R.id.footer);
        footerProgress = footerView.findViewById(R.id.search_progressBar);
        moreText = (TextView) footerView.findViewById(R.id.search_more);
        footerClickView.setOnClickListener(this);
        emptyView = (LinearLayout) findViewById(R.id.emtytext);
    }

    /**
     * 显示或隐藏加载更多视图
     * 
     * @param visible
     */
    private void setFooterVisible(boolean visible) {
        // A footer count of 1 is taken as the list without footerView, so the add runs only then.
        // For example, count 1 adds the footer and makes 2, a later hide at count 2 removes it,
        // and repeated calls with the same value change nothing.
        if (visible && listView.getFooterViewsCount() == 1) {
            listView.addFooterView(footerView);
        }
        if (!visible && listView.getFooterViewsCount() > 1) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 加载公司信息
     */
    private void loadCompanyDetail(boolean showLoadingDialog) {
        GetDetail request = new GetDetail();
        request.corpId = corpId;
        // Posts GetDetail as JSON to the company index path; on success the response is parsed
        // into companyDetail and MSG_COMPANY_DETAIL asks the handler to fill the header views.
        NetworkManager2.getInstance(this).post(ApiPaths.COMPANY_BASE_URL + ApiPaths.COMPANY_INDEX_PATH,
                JsonUtil.toJson(request),
                new RequestCallbackBase(this, showLoadingDialog) {

            @Override
            public void onSuccess2(String response) {
                handler.sendEmptyMessage(MSG_COMPANY_DETAIL);
                companyDetail = JsonUtil.parseCompanyIndex(response);
            }
        });
    }

    /**
     * 加载点评列表
     * 
     * @param requestData
     * @param what 0 首次加载，1 下拉刷新，2 加载更多
     */
    private void loadDianPings(RequestData requestData, int what, boolean showLoadingDialog) {
        // Only the first load clears a visible network error view; refreshes and load-more leave
        // that to the callback's MSG_HIDE_ERROR_VIEW.
        if (what == 0) {
            if (networkErrorView.getVisibility() == View.VISIBLE) {
                networkErrorView.setVisibility(View.INVISIBLE);
            }
        }
        // Every call reuses the same RequestData instance, so the timestamp moved by the previous
        // response selects the next page.
        NetworkManager2
                .getInstance(context)
                .post(ApiPaths.REVIEW_BASE_URL + ApiPaths.REVIEW_LIST_PATH, JsonUtil.toJson(requestData),
                        new DianPingCallback(what, showLoadingDialog));
    }

    class DianPingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The header fields stay unchanged while companyDetail is null.
                case MSG_COMPANY_DETAIL:
                    if (companyDetail != null) {
                        // CEO approval arrives as a fraction and is shown as a whole percent; for
                        // example, 0.88 becomes 88.0 and then "88%".
                        float ceoPraisePersent = StringUtils
                                .round(companyDetail.getCeoPraise() * 100, 0);
                        ceoPraiseView.setText((int) ceoPraisePersent + "%");
                        nameView.setText(companyDetail.getName());
                        // Progress is the score fraction times 100, truncated to int, so 0.75
                        // becomes 75.
                        scoreProgressBar.setProgress((int) (companyDetail.getScorePersent() * 100));
                        scoreCountView.setText(companyDetail.getScoreCnt() + "人评分");
                        ceoVoteCountView.setText(companyDetail.getCeoVoteCount() + "人投票");

                        // 设置公司logo
                        ImageLoader finalBitmap = ImageLoader.getInstance();
                        // bg_no_logo shows while loading and for an empty URI; the logo is cached
                        // in memory and on disk and scaled EXACTLY.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.drawable.bg_no_logo)
                                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory().cacheOnDisc()
                                .imageScaleType(ImageScaleType.EXACTLY).build();
                        finalBitmap.displayImage(companyDetail.getLogo11Large(), companyLogoView,
                                options);
                    }
                    break;
                case MSG_APPEND_LIST:
                    // arg1 carries the load mode: 0 and 1 replace the list, 2 appends to it, and
                    // any other value drops the message without touching the list.
                    switch (msg.arg1) {
                        case 0:
                        case 1:
                            if (dianPings != null) {
                                dianPings.clear();
                            } else {
                                dianPings = new ArrayList<DianPingBean>();
                            }
                            break;
                        case 2:
                            // 加载更多时追加到现有列表
                            break;
                        default:
                            return;
                    }
                    // A null page leaves the list as it was, but the adapter is still refreshed
                    // and the footer removed.
                    if (newDianPings != null) {
                        dianPings.addAll(newDianPings);
                    }
                    adapter.notifyDataSetChanged();
                    // The footer stays only after a full page: 30 items with pageSize 30 keep it,
                    // while 12 items or an empty load-more page remove it and end paging.
                    if (newDianPings != null
                            && (newDianPings == null || newDianPings.size() >= pageSize)) {
                        setFooterVisible(true);
                    } else {
                        setFooterVisible(false);
                    }
                    break;
                case MSG_STOP_REFRESH:
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case MSG_NETWORK_ERROR:
                    ToastFactory.getToast(context, getString(R.string.network_error)).show();
                    break;
                case MSG_NO_NETWORK:
                    ToastFactory.getToast(context, getString(R.string.network_null)).show();
                    break;
                case MSG_NO_DATA:
                    ToastFactory.getToast(context, getString(R.string.data_null)).show();
                    break;
                case MSG_HIDE_ERROR_VIEW:
                    networkErrorView.setVisibility(View.GONE);
                    break;
                // Hides the whole pull-to-refresh list, header included, and shows emptyView in
                // its place.
                case MSG_SHOW_EMPTY:
                    mPullToRefreshListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                case MSG_CLOSE_LOADING:
                    closeLoadingDialog();
                    break;
                case MSG_SHOW_LOADING:
                    showLoadingDialog();
                    break;
                case MSG_SHOW_MORE:
                    footerProgress.setVisibility(View.GONE);
                    moreText.setVisibility(View.VISIBLE);
                    break;
                case MSG_HIDE_BACK_TO_TOP:
                    backToTopView.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_BACK_TO_TOP:
                    backToTopView.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }

    }

    /** 下拉刷新接口 */
    class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        // 上拉：加载下一页
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            // The next page is requested only when loadFailed is set; otherwise the pull-up just
            // ends its refresh animation.
            if (loadFailed) {
                loadDianPings(requestData, 2, false);
            } else {
                mPullToRefreshListView.onRefreshComplete();
            }
        }

        // 下拉：从头重新加载
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // 重置时间戳为0
            requestData.timestamp = 0;
            // Mode 1 replaces the list with the first page, and the callback's onStart stops the
            // pull animation.
            loadDianPings(requestData, 1, false);
        }

    }

    /**
     * Request body serialized by JsonUtil.toJson; timestamp is the paging cursor, and initData
     * sets type once.
     */
    class RequestData extends CommonRequestParams {
        int pageSize;
        long timestamp;
        int type;
        long corpId;
    }

    /**
     * One instance per request, so handled and loadMode belong to that request alone; the callback
     * only posts messages and leaves all view work to DianPingHandler.
     */
    class DianPingCallback implements RequestCallback {

        /**
         * Set by handleEmptyResult, so onStart skips its own mode-specific cleanup for a request
         * whose empty result was already handled.
         */
        private boolean handled = false;
        private int loadMode;
        private boolean showLoading;

        public DianPingCallback(int loadMode, boolean showLoading) {
            this.loadMode = loadMode;
            this.showLoading = showLoading;
        }

        @Override
        public void onSuccess(String response) {
            Logger.logWarn("json", response);
            // A null result from parseDianPingList goes to handleEmptyResult, while an empty list
            // falls to the mode-based branches below.
            newDianPings = JsonUtil.parseDianPingList(response);

            if (newDianPings != null && newDianPings.size() > 0) {
                // The cursor moves to the last item's creation time, so the next load-more asks
                // for reviews after that point; pull-down resets it to 0.
                requestData.timestamp = newDianPings.get(newDianPings.size() - 1).getCreateTimeInMain();
                Message msg = handler.obtainMessage();
                msg.what = MSG_APPEND_LIST;
                msg.arg1 = loadMode;
                handler.sendMessage(msg);
            } else if (newDianPings == null) {
                handleEmptyResult();
            } else if (loadMode == 2) {
                // In load-more mode an empty list ends paging: the footer is hidden, the items
                // already shown stay, and the timestamp is left where it was.
                Message msg = handler.obtainMessage();
                msg.what = MSG_APPEND_LIST;
                msg.arg1 = loadMode;
                handler.sendMessage(msg);
            } else {
                // Otherwise an empty list hides the whole pull-to-refresh list in favour of
                // emptyView and leaves the timestamp where it was.
                handler.sendEmptyMessage(MSG_SHOW_EMPTY);
            }
        }

        @Override
        public void onNoNet() {
            handler.obtainMessage(MSG_NO_NETWORK).sendToTarget();
        }

        @Override
        public void onError(NetworkException exception) {
            handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
        }

        @Override
        public void onStart() {
            // When not already handled, this marks loadFailed, hides the error view and ends the
            // mode's UI state: it closes the dialog for 0, stops the pull animation for 1 and
            // restores the footer text for 2.
            if (!handled) {
                loadFailed = true;
                // 隐藏网络错误视图
                handler.sendEmptyMessage(MSG_HIDE_ERROR_VIEW);
                switch (loadMode) {
                    case 0:
                        handler.sendEmptyMessage(MSG_CLOSE_LOADING);
                        break;
                    case 1:
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_STOP_REFRESH;
                        handler.sendMessage(msg);
                        break;
                    case 2:
                        handler.sendEmptyMessage(MSG_SHOW_MORE);
                        break;
                }
            }
        }

        @Override
        public void onFinish() {
            // Posts MSG_SHOW_LOADING when the request was started with showLoading.
            if (showLoading) {
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
            }
        }

        private void handleEmptyResult() {
            handled = true;
            // The "no data" toast shows only when loadFailed is false and nothing is listed yet.
            if (!loadFailed && dianPings.size() == 0) {
                // 没有数据时提示
                handler.sendEmptyMessage(MSG_NO_DATA);
            }
            switch (loadMode) {
                case 0:
                    handler.sendEmptyMessage(MSG_CLOSE_LOADING);
                    break;
                case 1:
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_STOP_REFRESH;
                    handler.sendMessage(msg);
                    break;
                case 2:
                    // Load-more steps requestBean's page number back by one with 1 as the floor,
                    // so 3 becomes 2 and 1 stays 1, and then restores the footer text.
                    int pageNo = requestBean.getPageNo();
                    if (pageNo > 1) {
                        requestBean.setPageNo(--pageNo);
                        requestBean.setPageIndex(pageNo);
                    } else {
                        requestBean.setPageNo(1);
                        requestBean.setPageIndex(1);
                    }
                    handler.sendEmptyMessage(MSG_SHOW_MORE);
                    break;
            }
        }
    }

    /**
     * Body of the company index request, carrying only the company id.
     */
    class GetDetail extends CommonRequestParams {
        long corpId;
    }
}
