/*
 * Shows a paged, pull-to-refreshable list for the company whose id arrives as the "corpId" extra,
 * and opens a detail screen for a tapped row or a posting screen from the title button. Each load
 * posts the JSON form of RequestData to the list endpoint with a fresh ListResponseCallback. That
 * callback parses the reply into pendingBeanList and sends message codes to MessageHandler, which
 * changes beanList and the views on the main thread. requestData.page is the shared page cursor:
 * it advances after each non-empty page, and pulling down resets it to start_page.
 * hasLoadedFirstPage gates pull-up paging, and a footer row offers a manual "load more".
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
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.adapters.MianJinListAdapter;
import com.cytavo.official.bean.MianjinListBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.ViewRecycler;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Listens for clicks on the footer row and the title's right button, and for taps on list rows.
 */
public class MianJinListUI extends BaseCustomTitleActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Load modes are passed to ListResponseCallback as requestType and echoed back in msg.arg1 so
     * MessageHandler knows whether to replace or append rows.
     */
    public static final int MODE_FIRST_LOAD = 0;

    public static final int MODE_REFRESH = 1;

    public static final int MODE_LOAD_MORE = 2;

    public static final int MODE_DEFAULT = MODE_FIRST_LOAD;

    public static final int STATE_THREE = 3;

    public static final int STATE_FOUR = 4;

    /**
     * These repeat the values of MODE_REFRESH and MODE_LOAD_MORE, so no switch here can tell them
     * apart.
     */
    public static final int MODE_ALT_REFRESH = 1;
    public static final int MODE_ALT_MORE = 2;


    public static final String INFO_EXTRA_KEY = "infor";

    public static final String TAB_INDEX = "tab_index";


    private ImageView scrollTopButton;

    /**
     * Rows behind the adapter; MessageHandler clears and refills this list in place, and
     * onActivityResult indexes into it with the position sent to the detail screen.
     */
    private ArrayList<MianjinListBean> beanList;

    /**
     * Only its page number is read or changed here, stepped back by handleParseFailure after a
     * failed load-more.
     */
    private RequestListBean requestBean;

    /**
     * Last page parsed by onSuccess, later read by MessageHandler to append rows or decide the "no
     * more data" case.
     */
    private ArrayList<MianjinListBean> pendingBeanList;

    /**
     * Footer row: footerClickView starts a manual load, and footerProgress and footerMoreText take
     * turns being visible while a page is fetched.
     */
    private View footerView;
    private View footerClickView;
    private View footerProgress;
    private TextView footerMoreText;

    TextView emptyHintText;

    private ListView listView;

    private static final int DATA_NULL_MSG = 777777;
    private static final int HIDE_ERROR_MSG = 666666;
    private static final int NETWORK_NULL_MSG = 888888;
    private static final int MSG_HIDE_SCROLL_TOP = 5;// 顶部置顶按钮隐藏
    private static final int MSG_SHOW_SCROLL_TOP = 6;// 底顶部置顶按钮显示

    /**
     *显示加载框
     */
    private static final int MSG_SHOW_LOADING = 17001;

    /**
     * 刷新列表
     */
    private static final int MSG_REFRESH_LIST = 17002;

    /**
     * 没有更多数据了
     */
    private static final int MSG_NO_MORE_DATA = 17003;

    /**
     * 取消加载对话框
     */
    private static final int MSG_CLOSE_LOADING = 17004;

    /**
     * 隐藏下拉刷新头部
     */
    private static final int MSG_STOP_PULL_REFRESH = 17005;

    /**
     * 隐藏加载更多尾部
     */
    private static final int MSG_HIDE_MORE_FOOTER = 17006;

    /**
     * 网络异常导致的加载失败
     */
    private static final int MSG_NETWORK_ERROR = 999999;

    private TextView networkErrorText;
    View headView;
    TextView name;
    ProgressBar scorePersent;
    TextView ceoPraise;
    ImageView companyLogo;
    TextView unusedText;
    LinearLayout unusedLayout;
    LinearLayout unusedContainer;
    private MianJinListAdapter listAdapter;

    long corpId;
    /**
     * Set by onFinish once a request ends without a parse failure; until then a pull-up does not
     * fetch.
     */
    private boolean hasLoadedFirstPage;

    private RequestData requestData;


    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity;
     * network callbacks post here instead of touching views directly.
     */
    private MessageHandler messageHandler = new MessageHandler();
    private Context context;
    /**
     * Pages are 1-based: the first request asks for page 1 with 30 rows.
     */
    private int start_page = 1;
    private int pageSize = 30;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // The code 120 matches startActivityForResult in onItemClick. The index is the row's
            // index in beanList, sent as the "index" extra.
            if (requestCode == 120) {
                // The -1 defaults mark a missing extra; the two counts are only applied when the
                // extra is present and non-negative, while praise falls back to false.
                int index = data.getIntExtra("index", -1);
                if (index >= 0 && index < beanList.size()) {
                    beanList.get(index).setPraise(
                            data.getBooleanExtra("praise", false));
                    int commentCount = data.getIntExtra("commentCount", -1);
                    if (commentCount >= 0) {
                        beanList.get(index).setCommentCount(commentCount);
                    }
                    int praiseCount = data.getIntExtra("praiseCount", -1);
                    if (praiseCount >= 0) {
                        beanList.get(index).setAppreciationCount(praiseCount);
                    }
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer:
                // A visible spinner means a load-more is in flight, so a second click is ignored
                // to avoid a duplicate request.
                if (footerProgress.getVisibility() == View.VISIBLE) {
                    return;
                }
                Logger.logWarn("footView", "click");
                footerMoreText.setVisibility(View.GONE);
                footerProgress.setVisibility(View.VISIBLE);
                // Paging only makes sense after a first page exists.
                if (beanList != null && beanList.size() > 0) {
                    loadList(requestData, MODE_LOAD_MORE, false);
                }
                break;
            case R.id.ll_title_btn_right: {
                Intent intent = new Intent(context, PubQuizUI.class);
                intent.putExtra("corpId", corpId);
                startActivity(intent);
            }
            break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_home_pra_postion, getString(R.string.company_list_jy));
        context = this;
        setRightImageBtn(R.drawable.topbar_add_selector);
        titleRightImg.setVisibility(View.VISIBLE);
        llTitleBtnRight.setOnClickListener(this);

        initViews();
        initData();
        // Only this first load passes isLoading true, so only it shows the loading dialog.
        loadList(requestData, MODE_DEFAULT, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewRecycler.clearList(beanList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
        if (beanList == null || beanList.size() <= 0) {
            return;
        }
        // The list position counts header views, so subtracting them turns it into an index into
        // beanList; with one header, position 1 becomes row 0.
        pos -= listView.getHeaderViewsCount();
        if (pos < 0) {
            return;
        }
        MianjinListBean mianjinListBean = beanList.get(pos);
        if (null == mianjinListBean) {
            return;
        }

        // 页面跳转
        Intent intent = new Intent(context, MianJinDetailUI.class);
        intent.putExtra("informian", mianjinListBean);
        // The index comes back unchanged in the result so onActivityResult can patch the same row.
        intent.putExtra("index", pos);

        // Request code 120 is the one onActivityResult checks.
        startActivityForResult(intent, 120);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);


    }

    private void initData() {
        // With no "corpId" extra the id is 0, which is sent as is in every request.
        corpId = getIntent().getLongExtra("corpId", 0);

        requestBean = new RequestListBean();
        beanList = new ArrayList<MianjinListBean>();
        // The adapter is built over beanList before any data arrives, so later loads only change
        // the list and call notifyDataSetChanged.
        listAdapter = new MianJinListAdapter(context, beanList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        requestData = new RequestData();
        requestData.page = start_page;
        requestData.pageSize = pageSize;
        requestData.type = 8;
        requestData.corpId = corpId;

        networkErrorText.setVisibility(View.GONE);

        // The footer is taken off until a page has loaded, then MSG_REFRESH_LIST puts it back.
        setFooterShown(false);
        footerProgress.setVisibility(View.GONE);
        footerMoreText.setVisibility(View.VISIBLE);
    }

    private void initHeaderView() {
        // Inflates the company header, adds it above the rows and keeps its views; adding it
        // shifts row positions, which onItemClick undoes.
        headView = getLayoutInflater().inflate(R.layout.dianpinhead, null);
        listView.addHeaderView(headView);
        name = (TextView) headView.findViewById(R.id.name);
        scorePersent = (ProgressBar) headView.findViewById(R.id.scorePersent);
        ceoPraise = (TextView) headView.findViewById(R.id.ceoPraise);
        companyLogo = (ImageView) headView.findViewById(R.id.companyLogo);
    }

    LinearLayout emptyTextLayout;

    private void initViews() {
        emptyTextLayout = (LinearLayout) findViewById(R.id.emtytext);
        // The inner ListView carries the adapter, header and footer, while the wrapper handles the
        // pull gestures.
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_company_lv);
        listView = mPullToRefreshListView.getRefreshableView();
        networkErrorText = (TextView) findViewById(R.id.network_error_attention);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(R.drawable.bg_list_item_background_selector);
        networkErrorText.setOnClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(new RefreshListener());

        footerView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.item_footer, null);
        footerClickView = footerView.findViewById(R.id.footer);
        footerProgress = footerView.findViewById(R.id.search_progressBar);
        footerMoreText = (TextView) footerView.findViewById(R.id.search_more);
        footerClickView.setOnClickListener(this);

        // The footer is attached here so its views exist; initData then detaches it until rows
        // arrive.
        listView.addFooterView(footerView);
    }


    private void loadList(RequestData requestData, int mode, final boolean isLoading) {
        // A first load clears a visible error text so it doesn't show over the new attempt.
        if (MODE_DEFAULT == mode && networkErrorText.getVisibility() == View.VISIBLE) {
            networkErrorText.setVisibility(View.INVISIBLE);
        }

        // The request body is requestData serialised at call time, so its current page value is
        // the page requested.
        NetworkManager2.getInstance(context).post(ApiPaths.BASE_URL + ApiPaths.MIANJIN_LIST, JsonUtil.toJson(requestData), new ListResponseCallback(mode, isLoading));
    }

    private void setFooterShown(boolean b) {
        if (b) {
            // Removing before adding leaves exactly one footer at the end of the list, even when
            // pages load repeatedly.
            try {
                listView.removeFooterView(footerView);
            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }
            listView.addFooterView(footerView);
        }
        if (!b) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * Serialised as the request body: page is the next page to fetch, pageSize the rows per page,
     * plus type and the company id.
     */
    class RequestData extends CommonRequestParams {
        int pageSize;
        int page;
        int type;

        long corpId;
    }

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    showLoadingDialog();
                    break;
                case MSG_REFRESH_LIST:
                    switch (msg.arg1) {
                        // No break: first load and refresh empty beanList and then fall through to
                        // the load-more branch, which appends pendingBeanList; a refresh therefore
                        // replaces all rows.
                        case MODE_FIRST_LOAD:
                        case MODE_REFRESH:
                            if (beanList != null) {
                                beanList.clear();
                            } else {
                                beanList = new ArrayList<MianjinListBean>();
                            }
                        case MODE_LOAD_MORE:
                            footerProgress.setVisibility(View.GONE);
                            footerMoreText.setVisibility(View.VISIBLE);
                            if (null != pendingBeanList) {
                                beanList.addAll(pendingBeanList);
                            }
                            listAdapter.notifyDataSetChanged();
                            // Each non-empty page re-attaches the footer so further pages can be
                            // requested.
                            setFooterShown(true);
                            break;
                    }
                    break;
                case MSG_NO_MORE_DATA:
                    // page advances only after a non-empty page, so page 1 here means nothing has
                    // loaded; the list is hidden and the empty layout shown.
                    if (1 == requestData.page) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        emptyTextLayout.setVisibility(View.VISIBLE);
                    } else if (null == pendingBeanList || 0 == pendingBeanList.size()) {
                        Toast.makeText(context, "已经没有更多数据了", Toast.LENGTH_SHORT).show();
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                        emptyTextLayout.setVisibility(View.GONE);

                        setFooterShown(false);
                        listAdapter.notifyDataSetChanged();
                    }


                    break;
                case MSG_CLOSE_LOADING:
                    closeLoadingDialog();
                    break;
                case MSG_STOP_PULL_REFRESH:
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case MSG_HIDE_MORE_FOOTER:
                    footerProgress.setVisibility(View.GONE);
                    footerMoreText.setVisibility(View.VISIBLE);
                    break;
                case MSG_SHOW_SCROLL_TOP:
                    scrollTopButton.setVisibility(View.VISIBLE);
                    break;
                case MSG_HIDE_SCROLL_TOP:
                    scrollTopButton.setVisibility(View.GONE);
                    break;
                case DATA_NULL_MSG:
                    ToastFactory.getToast(context, getString(R.string.data_null)).show();
                    break;
                case HIDE_ERROR_MSG:
                    networkErrorText.setVisibility(View.GONE);
                    break;
                case NETWORK_NULL_MSG:
                    ToastFactory.getToast(context, getString(R.string.network_null)).show();
                    break;
                case MSG_NETWORK_ERROR:
                    ToastFactory.getToast(context, getString(R.string.network_error)).show();
                    break;
                default:
                    break;
            }
        }
    }

    class ListResponseCallback implements RequestCallback {

        /**
         * Set by handleParseFailure so onFinish skips its own cleanup, which the failure path has
         * already done for this request.
         */
        private boolean first;

        private int requestType;

        private boolean isLoading;

        public ListResponseCallback(int requestType, boolean isLoading) {
            this.requestType = requestType;
            this.isLoading = isLoading;
        }

        // 解析失败时结束当前请求的界面状态
        private void handleParseFailure() {
            first = true;
            // The "no data" toast shows only if no page has ever loaded and no rows are on screen.
            if (!hasLoadedFirstPage && beanList.size() == 0) {
                messageHandler.sendEmptyMessage(DATA_NULL_MSG);
            }
            switch (requestType) {
                case MODE_FIRST_LOAD:
                    messageHandler.sendEmptyMessage(MSG_CLOSE_LOADING);
                    break;
                case MODE_REFRESH:
                    Message message = messageHandler.obtainMessage();
                    message.what = MSG_STOP_PULL_REFRESH;
                    messageHandler.sendMessage(message);
                    break;
                case MODE_LOAD_MORE:
                    // Steps requestBean's page number back by one but not below 1: 3 becomes 2,
                    // while 1 stays 1.
                    if (requestBean.getPageNo() > 1) {
                        int p = requestBean.getPageNo() - 1;
                        requestBean.setPageNo(p);
                        requestBean.setPageIndex(p);
                    } else {
                        requestBean.setPageNo(1);
                        requestBean.setPageIndex(1);
                    }

                    // A failed load-more ends both the pull-up animation and the footer spinner.
                    messageHandler.sendEmptyMessage(MSG_STOP_PULL_REFRESH);
                    messageHandler.sendEmptyMessage(MSG_HIDE_MORE_FOOTER);
                    break;
            }
        }

        @Override
        public void onNoNet() {
            messageHandler.obtainMessage(NETWORK_NULL_MSG).sendToTarget();
        }

        @Override
        public void onFinish() {
            // The cleanup matches the mode: first load closes the dialog, refresh ends the pull
            // header, load-more ends both the pull and the footer spinner.
            if (!first) {
                hasLoadedFirstPage = true;
                messageHandler.sendEmptyMessage(HIDE_ERROR_MSG);
                switch (requestType) {
                    case MODE_FIRST_LOAD:
                        messageHandler.sendEmptyMessage(MSG_CLOSE_LOADING);
                        break;
                    case MODE_REFRESH:
                        Message message = messageHandler.obtainMessage();
                        message.what = MSG_STOP_PULL_REFRESH;
                        messageHandler.sendMessage(message);
                        break;
                    case MODE_LOAD_MORE:
                        messageHandler.sendEmptyMessage(MSG_STOP_PULL_REFRESH);
                        messageHandler.sendEmptyMessage(MSG_HIDE_MORE_FOOTER);
                        break;
                }
            }

        }

        @Override
        public void onSuccess(String content) {
            Logger.logWarn("json", content);
            // The parser's result picks one of three paths: rows, null for a parse failure, or an
            // empty list for no more data.
            pendingBeanList = JsonUtil.parseMianjinList(content);
            if (pendingBeanList != null && pendingBeanList.size() > 0) {
                // The page is advanced here, before the handler runs, so the next load-more asks
                // for the following page; after loading page 1 the cursor is 2.
                requestData.page++;
                Message message = messageHandler.obtainMessage();
                message.what = MSG_REFRESH_LIST;
                message.arg1 = requestType;
                messageHandler.sendMessage(message);
            } else if (null == pendingBeanList) {
                handleParseFailure();
            } else {
                messageHandler.sendEmptyMessage(MSG_NO_MORE_DATA);
            }
        }

        @Override
        public void onError(NetworkException e) {
            messageHandler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
        }

        @Override
        public void onStart() {
            // The loading dialog is shown only when loadList was called with isLoading true.
            if (isLoading) {
                messageHandler.sendEmptyMessage(MSG_SHOW_LOADING);
            }
        }
    }


    class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // 滑动列表顶部,重新获取新列表

            requestData.page = start_page;
            // Resetting to start_page makes the refresh fetch page 1; its rows replace the list in
            // MSG_REFRESH_LIST.
            loadList(requestData, MODE_REFRESH, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // 滑动列表底部,增量获取下一页
            if (hasLoadedFirstPage) {
                loadList(requestData, MODE_LOAD_MORE, false);
            } else {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    }

}
