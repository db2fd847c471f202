/*
 * Shows one discussion topic with its comment list, lets the user post a comment or a reply, and
 * pages through comments on request. onCreate resolves the topic and company from intent extras,
 * builds the header and list, requests page 1, and registers a receiver for the
 * "strategy_info_Send" broadcast. Network callbacks pass results only through CommentHandler,
 * sharing the fields newComments, totalCount, page and isListLoaded with it, and the handler
 * updates the list and the dialogs. A successful post sends that broadcast, so this screen's own
 * receiver reloads page 1 in mode 1.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.RequestCallbackBase;
import com.cytavo.official.adapters.CommentAdapter;
import com.cytavo.official.bean.CommentInfosBean;
import com.cytavo.official.bean.DisCompanyBean;
import com.cytavo.official.bean.ListCommentsBean;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.util.ViewRecycler;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.database.AppPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题讨论列表页面
 *
 */
public class DissListCommentsUI extends BaseCustomTitleActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher {
    public static final int TAB_HOT = 0;

    public static final int TAB_ALL_TOPICS = 1;

    public static final int TAB_JOINED_TOPICS = 2;
    public static final String EXTRA_TAB_INDEX = "tab_index";

    public static final int TYPE_NONE = 0;

    public static final int TYPE_IMAGE = 1;

    public static final int TYPE_VOICE = 2;

    public static final int TYPE_VIDEO = 3;

    public static final int TYPE_ARTICLE = 4;

    /**
     * Message codes for CommentHandler, posted by the receiver and the two network callbacks.
     */
    private static final int MSG_HIDE_SCROLL_TOP = 5;

    private static final int MSG_SHOW_SCROLL_TOP = 6;

    private static final int MSG_REFRESH_COMMENTS = 7;

    private static final int MSG_COMMENT_FAILED = 8;

    private static final int MSG_COMMENT_SUCCESS = 100;

    private static final int MSG_COMMENT_ERROR = 101;

    /**
     * Value of the "code" field in the comment-add response that counts as success in sendComment.
     */
    private static final int CODE_SUCCESS = 0;

    private static final int MSG_SHOW_LOADING = 17001;

    private static final int MSG_LOAD_SUCCESS = 17002;

    private static final int MSG_SYSTEM_ERROR = 17003;

    private static final int MSG_CLOSE_LOADING = 17004;

    private static final int MSG_RELOAD_FINISHED = 17005;

    private static final int MSG_LOAD_MORE_FINISHED = 17006;

    private static final int MSG_NETWORK_ERROR = 999999;

    private static final int MSG_NO_NETWORK = 888888;

    private static final int MSG_DATA_NULL = 777777;

    private static final int MSG_HIDE_NETWORK_ERROR = 666666;

    /**
     * Intent key for the DisCompanyBean; a second bean comes under the literal key "infor2".
     */
    public static final String EXTRA_INFO = "infor";

    private Context context;

    private AppPrefs userManager;

    private NetworkManager2 httpClient;

    private DisplayImageOptions displayOptions;

    private ImageLoader imageLoader;

    /**
     * Created as the activity is constructed, so with no Looper argument it is bound to the main
     * thread and runs every view update posted by the callbacks there.
     */
    private CommentHandler handler = new CommentHandler();

    private CommentAdapter commentAdapter;

    private ListView listView;

    private RequestListBean pageInfo;

    private ArrayList<CommentInfosBean> comments;

    private EditText inputEdit; // 评论输入框

    /**
     * Holds only the latest page parsed in CommentRequestCallback.onSuccess; the MSG_LOAD_SUCCESS
     * handler then appends it to comments.
     */
    private ArrayList<CommentInfosBean> newComments; // 本次加载的评论

    /**
     * One-based page number; the footer click raises it before load-more, a failed load-more
     * lowers it again, and a refresh resets it to 1.
     */
    private int page = 1;

    /**
     * Copied into requestData.pagesize once, in initListView.
     */
    private int pageSize = 30;

    /**
     * Built in initListView and reused for every list request; requestComments rewrites its
     * topicId each call, and callers set its page first.
     */
    private RequestData requestData;

    /**
     * Taken from topicBean, else from the "corpId" extra with a default of -1, so it can stay -1;
     * passed to CompanyIndexUI when the company name is tapped.
     */
    public long corpId = 0;

    private String companyName;

    /**
     * Total comment count from the last good response, shown in countView.
     */
    private int totalCount;

    /**
     * Set when a comment row is tapped and cleared after a good post; when it is non-null the next
     * send goes out as a reply with its comment id.
     */
    private CommentInfosBean replyTarget;// 回复的评论

    /**
     * Set in CommentRequestCallback.onFinish; load-more from the footer waits for it, and
     * handleLoadError shows the empty-data toast only while it is still false.
     */
    private boolean isListLoaded;// 列表是否已经加载过

    private View footerView; // footer

    /**
     * The tappable footer area whose click runs load-more; its id R.id.footer is what onClick
     * switches on.
     */
    private View footerClickView; // foot click

    private View footerProgress; // 加载更多

    private TextView footerMoreText;// 加载更多

    int defaultTab = 1;
    
    /**
     * Reloads page 1 when the "strategy_info_Send" broadcast arrives; sendComment's success path
     * sends it.
     */
    private BroadcastReceiver sendReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared first, so a null action would throw here; the filter in
            // registerSendReceiver only lets this one action through.
            if (intent.getAction().equals("strategy_info_Send")) {
                handler.sendEmptyMessage(MSG_REFRESH_COMMENTS);
            }
        }
    };

    private boolean unusedFlag;

    private String unusedText;

    private View headerView; // header

    ImageView authorAvatarView, logoView;

    private ImageView scrollTopView;

    TextView countView, authorNameView, createTimeView, contentView,
            titleView, hintView;

    private TextView companyView;

    LinearLayout companyLayout;

    private LinearLayout queryAllTopicsLayout;

    /**
     * Company id from whichever bean filled the header, sent to DissListByTopicIdUI by the "all
     * discussions" row.
     */
    long headerCorpId = 0;

    private TextView networkErrorView; // 网络错误警告

    private Button sendButton; // 提交Button

    private int retryCount = 0;

    private DisCompanyBean companyBean;

    /**
     * Topic whose comments are listed and posted to; set in onCreate by companyBean, then
     * topicBean, then the "commentId" extra, each later source replacing the earlier one.
     */
    private int topicId;

    ListTopicsBean topicBean;

    @Override
    protected void onDestroy() {
        super.onDestroy(); //清空数据

        // Pairs with registerSendReceiver in onCreate; both use context, which is this activity.
        context.unregisterReceiver(sendReceiver);

        ViewRecycler.clearList(comments);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs one analytics event each time the screen comes to the front, named by the trimmed
        // CHECK_DISCUSSION string.
        EventTracker.onEvent(context, context.getResources().getString(R.string.CHECK_DISCUSSION).trim());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disslistcomments, getString(R.string.topic_detail));
        context = DissListCommentsUI.this;
        userManager = AppPrefs.getInstance(context);
        // Either bean may be missing; the null checks below and in initHeaderView and onClick let
        // the screen run with one, both or neither.
        companyBean = (DisCompanyBean) getIntent().getSerializableExtra(EXTRA_INFO);
        topicBean = (ListTopicsBean) getIntent().getSerializableExtra("infor2");

        if (companyBean != null) {
            topicId = companyBean.getTopicId();
        }

        if (topicBean != null) {
            topicId = topicBean.getTopicId();
            corpId = topicBean.getCorpId();
            companyName = topicBean.getCompanyName();
        }

        // Only falls back to the extra when topicBean gave no company id.
        if (corpId == 0) {
            corpId = getIntent().getLongExtra("corpId", -1);
        }

        if (StringUtils.isEmpty(companyName)) {
            companyName = getIntent().getStringExtra("company");
        }

        // A parsable "commentId" extra replaces the topic id from the beans; a parse failure is
        // logged and the earlier topicId is kept.
        String commentId = getIntent().getStringExtra("commentId");
        if (!StringUtils.isEmpty(commentId)) {
            try {
                topicId = StringUtils.parseInt(commentId);
            } catch (NumberFormatException e) {
                CrashHandler.saveCrashLog(e);
            }
        }
        imageLoader = ImageLoader.getInstance();

        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // Order matters: initViews assigns listView and the footer views, initHeaderView adds the
        // header to listView, and initListView then sets the adapter and builds requestData, which
        // requestComments needs.
        initViews();
        initHeaderView();
        initListView();

        // Mode 0 is the first load, with the progress dialog.
        requestComments(requestData, 0, true);

        registerSendReceiver();
    }

    /**
     * One handler serves the avatar, the footer, the send button, the company name and the
     * title-bar right button, told apart by view id.
     */
    @Override
    public void onClick(View v) {

        String uID = "";
        switch (v.getId()) {
            case R.id.authorAvatar:

                // companyBean takes precedence over topicBean; an isAnonymous value of 0 opens no
                // profile.
                if (companyBean != null) {
                    uID = Long.toString((companyBean.getAuthorId()));

                    if (companyBean.getIsAnonymous() == 0){
                        return;
                    }
                }
                else if (topicBean != null) {
                    uID = Long.toString((topicBean.getAuthorId()));

                    if (topicBean.getIsAnonymous() == 0) {
                        return;
                    }
                }
                ProfileNavigator.openProfile(context, uID);
                break;

            case R.id.footer:// 加载更多

                // A visible progress bar means a load-more is already running, so a second tap
                // sends no duplicate request.
                if (footerProgress.getVisibility() == View.VISIBLE) {
                    return;
                }
                Logger.logWarn("footView", "click");
                footerMoreText.setVisibility(View.GONE);
                footerProgress.setVisibility(View.VISIBLE);
                // Load-more runs only after some list request has finished and at least one
                // comment is shown; otherwise the progress bar stays on until a handler message
                // hides it.
                if (isListLoaded && comments.size() > 0) {
                    // The page is raised before the request; handleLoadError lowers it again if
                    // this load-more fails.
                    requestData.page = ++page;
                    requestComments(requestData, 2, true);
                }
                break;

            case R.id.send_btn:// 发送评论
                // Whitespace-only input counts as empty and sends nothing.
                String input = inputEdit.getText().toString().trim();
                if (StringUtils.isEmpty(input)) {
                    return;
                }

                DissRequestBean requestBean = new DissRequestBean();

                // The request is built only for a non-negative topicId; anonymous is always 1
                // here, and repliedId 0 marks a top-level comment.
                if (topicId >= 0) {
                    requestBean.topicId = topicId;
                    requestBean.content = input;

                    requestBean.anonymous = 1;

                    if (replyTarget == null) {
                        requestBean.repliedId = 0;
                        sendComment(requestBean, 0);
                    } else { // 回复评论
                        requestBean.repliedId = replyTarget.getCommentId();
                        sendComment(requestBean, 1);
                    }
                }
                break;

            case R.id.tv_company:
                Intent intent = new Intent(context, CompanyIndexUI.class);
                intent.putExtra("corpId", corpId);
                startActivity(intent);
                break;

            case R.id.ll_title_btn_right:

                // Resets topicId from the beans, replacing a value taken from the "commentId"
                // extra, and falls through to default with no break.
                if (companyBean != null) {
                    topicId = companyBean.getTopicId();
                }
                if (topicBean != null) {
                    topicId = topicBean.getTopicId();
                }

            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The send button is enabled only while the input holds any text, whitespace included; onClick
     * still trims and drops blank input.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        sendButton.setEnabled(!TextUtils.isEmpty(s));
    }

    /**
     * The adapter is bound to the comments list itself, so the handler's clear and addAll followed
     * by notifyDataSetChanged refresh the rows in place.
     */
    private void initListView() {
        pageInfo = new RequestListBean();
        comments = new ArrayList<CommentInfosBean>();
        commentAdapter = new CommentAdapter(context, comments);

        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener(this);

        requestData = new RequestData();
        requestData.page = page;
        requestData.pagesize = pageSize;
        requestData.topicId = topicId;

        // The footer starts detached; MSG_LOAD_SUCCESS attaches it when a full page comes back.
        networkErrorView.setVisibility(View.GONE);
        setFooterVisible(false);
        footerProgress.setVisibility(View.GONE);
        footerMoreText.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the header from companyBean, or from topicBean when companyBean is null, then adds it
     * as the list's only header, which makes list position 0 the header in onItemClick.
     */
    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.disitemhead, null);

        queryAllTopicsLayout = (LinearLayout) headerView.findViewById(R.id.queryAllTopcis);
        countView = (TextView) headerView.findViewById(R.id.countShu);

        companyView = (TextView) headerView.findViewById(R.id.tv_company);
        authorNameView = (TextView) headerView.findViewById(R.id.authorName);
        titleView = (TextView) headerView.findViewById(butterknife.R.id.title);
        contentView = (TextView) headerView.findViewById(R.id.contents);
        createTimeView = (TextView) headerView.findViewById(R.id.createTime);
        authorAvatarView = (ImageView) headerView.findViewById(R.id.authorAvatar);
        logoView = (ImageView) headerView.findViewById(R.id.logoUrl);
        hintView = (TextView) headerView.findViewById(R.id.textval);

        hintView.setText(getResources().getString(R.string.check_all_dis));

        companyLayout = (LinearLayout) headerView.findViewById(R.id.dislayout);
        companyLayout.setVisibility(View.GONE);

        authorAvatarView.setOnClickListener(this);
        companyView.setOnClickListener(this);

        if (companyBean != null) {
            headerCorpId = companyBean.getCorpId();
            // An isAnonymous value of 1 shows the author's name and avatar; any other value shows
            // the R.string.niming text and the default avatar.
            if (companyBean.getIsAnonymous() == 1) {
                authorNameView.setText(companyBean.getAuthorName());
                imageLoader.displayImage(companyBean.getAuthorAvatar(), authorAvatarView,
                        displayOptions);
            } else {
                authorNameView.setText(getResources().getString(R.string.niming));
                authorAvatarView.setBackgroundResource(R.drawable.icon_avatar_default);
            }

            companyView.setText(companyBean.getCompanyName());
            titleView.setText(companyBean.getTitle());
            contentView.setText(StringUtils.formatText(companyBean.getContents()));
            createTimeView.setText("发布于"
                    + DateUtils.formatRelativeDate(companyBean.getCreateTimeInMain()));
            imageLoader.displayImage(companyBean.getLogoUrl(), logoView, displayOptions);
        } else if (topicBean != null) {
            headerCorpId = topicBean.getCorpId();

            if (topicBean.getIsAnonymous() == 1) {
                authorNameView.setText(topicBean.getAuthorName());
                imageLoader.displayImage(topicBean.getAuthorAvatar(), authorAvatarView,
                        displayOptions);
            } else {
                authorNameView.setText(getResources().getString(R.string.niming));
                authorAvatarView.setBackgroundResource(R.drawable.icon_avatar_default);
            }

            companyView.setText(topicBean.getCompanyName());
            titleView.setText(topicBean.getTitle());
            contentView.setText(StringUtils.formatText(topicBean.getContents()));
            createTimeView.setText("发布于"
                    + DateUtils.formatRelativeDate(topicBean.getCreateTimeInMain()));
            imageLoader.displayImage(topicBean.getLogoUrl(), logoView, displayOptions);
        }

        // A company name from topicBean or the "company" extra replaces the one the beans put in
        // the header.
        if (!StringUtils.isEmpty(companyName)) {

            companyView.setText(companyName);

        }

        queryAllTopicsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("corpId", headerCorpId);

                intent.setClass(context, DissListByTopicIdUI.class);
                startActivity(intent);
            }
        });

        // Runs before initListView calls setAdapter; ListView on older platform versions accepts
        // header views only before an adapter is set.
        listView.addHeaderView(headerView);

    }

    /**
     * Binds the title bar, list, error view, input box and send button, and inflates the footer
     * once; setFooterVisible later adds and removes this same footer instance.
     */
    private void initViews() {

        setRightImageBtn(R.drawable.topbar_share_selector);
        titleRightImg.setVisibility(View.VISIBLE);
        llTitleBtnRight.setOnClickListener(this);

        httpClient = NetworkManager2.getInstance(context);// 网路请求
        listView = (ListView) findViewById(R.id.listComments);
        networkErrorView = (TextView) findViewById(R.id.network_error_attention);
        listView.setDivider(null);// 去分割线
        listView.setDividerHeight(0);
        listView.setSelector(R.drawable.selector_career_talk_item);
        networkErrorView.setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
        footerView = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.item_footer, null);
        footerClickView = footerView.findViewById(R.id.footer);
        footerProgress = footerView.findViewById(R.id.search_progressBar);
        footerMoreText = (TextView) footerView.findViewById(R.id.search_more);
        footerClickView.setOnClickListener(this);

        // Lets onTextChanged enable or disable the send button on each edit.
        inputEdit.addTextChangedListener(this);

        findViewById(R.id.zanLayout).setVisibility(View.GONE);
    }

    /**
     * 注册广播接收者
     */
    private void registerSendReceiver() {
        // Only the "strategy_info_Send" action reaches sendReceiver; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("strategy_info_Send");
        context.registerReceiver(sendReceiver, intentFilter);
    }

    /**
     * 显示软键盘
     */

    private void showSoftKeyboard() {
        // Flag 0 requests the keyboard with no extra options; onItemClick calls this after putting
        // the reply prefix in the box.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputEdit, 0);
    }

    /**
     * 请求评论列表
     *
     * @param data 请求数据
     * @param mode 加载模式
     */
    private void requestComments(RequestData data, int mode, boolean showProgress) {

        // Modes are 0 for the first load, 1 for reloading page 1 and 2 for load-more; only mode 0
        // hides a visible network-error view first.
        if (mode == 0) {// 首次加载
            if (networkErrorView.getVisibility() == View.VISIBLE) {
                networkErrorView.setVisibility(View.INVISIBLE);
            }
        }

        // Keeps the request in step with topicId, which the title-bar button can change after
        // requestData was built.
        data.topicId = topicId;

        // The callback keeps the mode, so results and errors are handled differently for first
        // load, reload and load-more.
        NetworkManager2.getInstance(context).post(ApiPaths.BASE_URL + ApiPaths.DISCUSSION_COMMENT_LIST,
                JsonUtil.toJson(data), new CommentRequestCallback(mode, showProgress));
    }

    /**
     * 评论请求回调
     *
     */
    class CommentRequestCallback implements RequestCallback {

        /**
         * Set by handleLoadError so that onFinish skips the normal completion steps for a failed
         * request.
         */
        private boolean finished = false;

        private int loadMode; // 加载模式

        private boolean showProgress; // 显示进度条

        public CommentRequestCallback(int mode, boolean showProgress) {
            loadMode = mode;
            this.showProgress = showProgress;
        }

        /**
         * Hands the parsed page to the handler through the shared newComments and totalCount
         * fields and sends the load mode as arg1.
         */
        @Override
        public void onSuccess(String response) {
            Logger.logWarn("json", response);

            ListCommentsBean commentBean = JsonUtil.parseListComments(response);
            if (commentBean != null) {
                newComments = (ArrayList<CommentInfosBean>) commentBean.getCommentInfos();

                totalCount = commentBean.getCount();

                Message msg = handler.obtainMessage();
                msg.what = MSG_LOAD_SUCCESS;
                msg.arg1 = loadMode;
                handler.sendMessage(msg);
            } else {
                // An unparsable response is treated as a load error when no page has been parsed
                // yet; once a page exists it shows the system-error toast and keeps the list as it
                // is.
                if (newComments == null) {
                    handleLoadError();
                } else {
                    retryCount = 0;
                    handler.sendEmptyMessage(MSG_SYSTEM_ERROR);
                }
            }
        }

        /**
         * Runs the per-mode error steps, then closes the dialog and shows the network-error toast.
         */
        @Override
        public void onError(NetworkException error) {
            handleLoadError();
            handler.sendEmptyMessage(MSG_CLOSE_LOADING);
            handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
        }

        /**
         * The loading dialog appears only for requests made with showProgress true, which every
         * caller in this class passes.
         */
        @Override
        public void onStart() {
            if (showProgress) {
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
            }
        }

        @Override
        public void onNoNet() {
            handler.obtainMessage(MSG_NO_NETWORK).sendToTarget();
        }

        /**
         * On a normal finish it marks the list loaded, hides the network-error view, and closes
         * the dialog or the footer progress for the mode.
         */
        @Override
        public void onFinish() {
            if (!finished) {
                isListLoaded = true;
                handler.sendEmptyMessage(MSG_HIDE_NETWORK_ERROR);
                switch (loadMode) {
                    case 0:// 首次加载
                        handler.sendEmptyMessage(MSG_CLOSE_LOADING);
                        break;
                    case 1:// 重新加载
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_RELOAD_FINISHED;
                        handler.sendMessage(msg);
                        break;
                    case 2:// 加载更多
                        handler.sendEmptyMessage(MSG_LOAD_MORE_FINISHED);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 处理加载错误
         */
        private void handleLoadError() {
            // Undoes the UI state of the failed mode: closes the dialog for mode 0, rolls back the
            // page and resets the footer for mode 2, and posts MSG_RELOAD_FINISHED for mode 1.
            finished = true;
            if (!isListLoaded && comments.size() == 0) {
                handler.sendEmptyMessage(MSG_DATA_NULL);
            }
            switch (loadMode) {
                case 0:// 首次加载
                    handler.sendEmptyMessage(MSG_CLOSE_LOADING);
                    break;
                case 2: // 加载更多

                    // Rolls page back one page after a failed load-more but never goes below
                    // page 1. For example, 3 becomes 2, and 1 stays 1.
                    int currentPage = page;
                    if (currentPage > 1) {
                        page = currentPage - 1;
                    } else {
                        page = 1;
                    }
                    handler.sendEmptyMessage(MSG_LOAD_MORE_FINISHED);
                    break;
                case 1:// 重新加载
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_RELOAD_FINISHED;
                    handler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置Footer是否可见
     *
     * @param visible 可见
     */
    private void setFooterVisible(boolean visible) { //加载更多
        // Both checks go by the footer count, so repeated calls with the same value add or remove
        // the footer only once.
        if (visible && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }

        if (!visible && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 处理返回消息的Handler
     */
    class CommentHandler extends Handler {
        /**
         * Every UI change for loading, posting and errors comes through here on the main thread,
         * in the order the callbacks posted them.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_HIDE_SCROLL_TOP:
                    scrollTopView.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_SCROLL_TOP:// 显示回置顶按钮
                    scrollTopView.setVisibility(View.VISIBLE);
                    break;
                // Reached from sendReceiver; resets to page 1 and reloads in mode 1, which
                // replaces the whole list.
                case MSG_REFRESH_COMMENTS: // 重新加载第一页
                    page = 1;
                    requestData.page = page;
                    requestComments(requestData, 1,
                            true);
                    break;
                case MSG_COMMENT_FAILED:// 评论失败

                    closeLoadingDialog();
                    ToastFactory.getToast(context, getString(R.string.dis_faile)).show();

                    break;
                // Clears the input and the reply target, then sends the broadcast that makes
                // sendReceiver reload the list.
                case MSG_COMMENT_SUCCESS:// 评论成功

                    closeLoadingDialog();
                    inputEdit.setText("");
                    replyTarget = null;
                    ToastFactory.getToast(context,
                            getString(R.string.strategy_pinglun_repl)).show();

                    Intent intent = new Intent();
                    intent.setAction("strategy_info_Send");
                    sendBroadcast(intent);

                    break;
                case MSG_COMMENT_ERROR:// 评论失败

                    closeLoadingDialog();
                    ToastFactory.getToast(context, getString(R.string.dis_faile)).show();

                    break;

                case MSG_SHOW_LOADING:

                    showLoadingDialog();

                    break;
                case MSG_LOAD_SUCCESS:

                    closeLoadingDialog();

                    // Modes 0 and 1 clear the list and then fall through into case 2, so all three
                    // modes append newComments.
                    switch (msg.arg1) {
                        case 0:
                        case 1:
                            // 首次加载和重新加载时先清空列表
                            if (comments != null) {
                                comments.clear();
                            } else {
                                comments = new ArrayList<CommentInfosBean>();
                            }
                        case 2:

                            if (newComments != null) {

                                comments.addAll(newComments);
                            }

                            countView.setText(String.valueOf(totalCount));

                            commentAdapter.notifyDataSetChanged();

                            // The footer is shown only when the page held at least 30 comments: 30
                            // comments leave it visible for another page, 12 remove it, and a null
                            // page removes it too.
                            if (newComments != null
                                    && (newComments == null || newComments.size() >= 30)) {
                                setFooterVisible(true);
                            } else {
                                setFooterVisible(false);
                            }

                            break;
                        default:
                            break;
                    }

                    break;

                // Posted by onSuccess when a response cannot be parsed after a page has already
                // been loaded.
                case MSG_SYSTEM_ERROR:

                    ToastFactory.getToast(context, getString(R.string.system_error)).show();

                    break;
                case MSG_CLOSE_LOADING:
                    closeLoadingDialog();
                    break;

                case MSG_RELOAD_FINISHED:

                    break;
                case MSG_NETWORK_ERROR:// 其它错误

                    ToastFactory.getToast(context, getString(R.string.network_error)).show();

                    break;

                case MSG_NO_NETWORK:// 网络不正常

                    ToastFactory.getToast(context, getString(R.string.network_null)).show();

                    break;

                case MSG_DATA_NULL:// 数据null

                    ToastFactory.getToast(context, getString(R.string.data_null)).show();

                    break;

                case MSG_HIDE_NETWORK_ERROR:

                    networkErrorView.setVisibility(View.GONE);

                    break;

                // Turns the footer back to its "more" text after a load-more succeeds or fails, so
                // it can be tapped again.
                case MSG_LOAD_MORE_FINISHED:// 加载完毕

                    footerProgress.setVisibility(View.GONE);
                    footerMoreText.setVisibility(View.VISIBLE);

                    break;

                default:
                    break;
            }
        }

    }

    /**
     * 列表请求的数据
     */
    class RequestData extends CommonRequestParams {
        /**
         * Request body for the comment list; requestComments serializes this object with
         * JsonUtil.toJson.
         */
        int topicId;

        int page;

        int pagesize;
    }

    /**
     * Treats a tapped comment as the reply target and prefills the input with a reply prefix and
     * the author's display name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the header view added in initHeaderView.
        if (position == 0) {
            return;
        }
        String anonymous = "";
        // Positions past the comments are ignored; with 5 comments the footer sits at position 6,
        // and 5 >= 6 is false.
        if (comments != null && comments.size() > 0 && comments.size() >= position) {
            // One header comes before the rows, so list position p maps to comments index p - 1.
            CommentInfosBean commentBean = comments.get(position - 1);
            if (commentBean == null ) {
                return;
            }
            if (commentBean.getCommentId() > 0) {

                // An anonymous value of 1 shows the user name; any other value shows the
                // R.string.niming text.
                if (commentBean.getAnonymous() == 1) {
                    anonymous = commentBean.getUserName();

                } else {
                    anonymous = getResources().getString(R.string.niming);
                }

                if (!StringUtils.isEmpty(anonymous)) {
                    String replyText = context.getResources().getString(
                            R.string.discussion_detail_reply)
                            + anonymous + ":";
                    inputEdit.setText(replyText);
                    inputEdit.setSelection(replyText.length());
                }
                // Only comments with a positive id become the target, and its id is used as
                // repliedId on the next send.
                replyTarget = commentBean;
                showSoftKeyboard();
            }
        }
    }

    /**
     * 发表评论的请求参数
     */
    class DissRequestBean extends CommonRequestParams {
        // 话题id
        int topicId;

        // 内容
        String content;

        // 是否匿名
        int anonymous;

        // 回复的评论id，不回复评论时为0
        int repliedId;

    }

    /**
     * Posts the comment and reports progress and results through the handler; only status 100 is
     * handled directly on the UI thread with runOnUiThread.
     */
    private void sendComment(DissRequestBean requestBean, final int type) {

        NetworkManager2.getInstance(context).post(ApiPaths.BASE_URL + ApiPaths.DISCUSSION_COMMENT_ADD,
                JsonUtil.toJson(requestBean),
                new RequestCallbackBase() {
                    // Marks the request running and opens the loading dialog.
                    @Override
                    public void onStart() {

                        setRunning(true);

                        handler.sendEmptyMessage(MSG_SHOW_LOADING);

                    }

                    // onError and onNoNet each show their own toast, then onAfterRequest closes
                    // the dialog and shows the data-null toast.
                    @Override
                    public void onError(NetworkException error) {

                        handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
                        onAfterRequest();
                    }

                    @Override
                    public void onNoNet() {
                        handler.obtainMessage(MSG_NO_NETWORK).sendToTarget();
                        onAfterRequest();
                    }

                    // Reads the integer "code" field; a missing field or a body that is not JSON
                    // throws JSONException, which is logged and shows the failure toast.
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            int status = obj.getInt("code");

                            // Code 0 posts success, 100 closes the dialog and shows the blacklist
                            // toast, and any other code shows the failure toast.
                            if (status == CODE_SUCCESS) {

                                handler.sendEmptyMessage(MSG_COMMENT_SUCCESS);
                            } else if (status == 100) {
                                // 黑名单
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLoadingDialog();
                                        ToastFactory.showToast(
                                                context,
                                                context.getResources().getString(
                                                        R.string.comment_in_blacklist));
                                    }
                                });
                            } else {
                                handler.sendEmptyMessage(MSG_COMMENT_ERROR);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(MSG_COMMENT_ERROR);
                            CrashHandler.saveCrashLog(e);
                        }
                    }

                    // Closes the dialog only when onAfterRequest has not set finished.
                    @Override
                    public void onFinish() {
                        setRunning(false);
                        if (!finished) {
                            handler.sendEmptyMessage(MSG_CLOSE_LOADING);
                        }
                    }

                    // Setting finished makes a later onFinish skip its own MSG_CLOSE_LOADING.
                    @Override
                    public void onAfterRequest() {
                        setRunning(false);
                        finished = true;
                        handler.sendEmptyMessage(MSG_CLOSE_LOADING);
                        handler.sendEmptyMessage(MSG_DATA_NULL);
                    }

                    @Override
                    public void onSuccess2(String response) {

                    }
                });
    }
}
