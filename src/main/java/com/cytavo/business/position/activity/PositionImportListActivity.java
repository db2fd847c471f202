/*
 * Shows the jobs imported from one external recruitment platform (intent extra platform 1 or 2)
 * for one import task, and lets the user publish the complete ones. onCreate reads the intent,
 * builds the list with a header holding the company-name input and empty view, then loads page 1,
 * which ImportJobListCallback requests again every 5000 ms while the server reports the import as
 * running. Saving a typed company name yields a new task id and restarts that load. JobListAdapter
 * shares the activity's jobs list and keeps the selected job ids, which the publish button joins
 * into one comma-separated request.
 */
package com.cytavo.business.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.adapter.FilterableListAdapter;
import com.cytavo.business.position.bean.entity.SimpleJobInfoBean;
import com.cytavo.business.position.bean.event.PositionPubSuccessEvent;
import com.cytavo.business.position.bean.request.CorpSuggestRequestBean;
import com.cytavo.business.position.bean.request.ImportJobListRequestBean;
import com.cytavo.business.position.bean.request.PublishJobsRequestBean;
import com.cytavo.business.position.bean.request.SaveCorpConfigRequestBean;
import com.cytavo.business.position.bean.response.CorpSuggestResponseBean;
import com.cytavo.business.position.bean.response.ImportJobListResponseBean;
import com.cytavo.business.position.bean.response.PublishJobsResponseBean;
import com.cytavo.business.position.bean.response.SaveCorpConfigResponseBean;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list state (jobs, jobAdapter, nextPage, listView) is shared by this activity, its paging
 * callbacks and the static ImportJobListCallback, which reaches it through a stored activity
 * reference; all of them change it in place.
 */
public class PositionImportListActivity extends BaseCustomTitleActivity{

    Button publishButton;
    SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout emptyView;
    private TextView emptyText;
    LoadMoreListView listView;
    private ImageView clearButton;

    private CustomAutoCompleteTextView autoCompleteInput;
    /**
     * Starts on the suggestions list and serves as both the input's adapter and its item-click
     * listener; setItems later swaps in the names from each suggestion reply.
     */
    FilterableListAdapter<String> suggestAdapter;
    private LinearLayout importLayout;

    private View clearDivider;
    /**
     * Names from the latest suggestion reply, or an empty array when the reply carried none.
     */
    private String[] corpNames;
    List<String> suggestions = new ArrayList<String>();

    /**
     * The same list instance is handed to JobListAdapter, so clear and addAll here change what the
     * adapter shows once notifyDataSetChanged runs.
     */
    ArrayList<SimpleJobInfoBean> jobs = new ArrayList<SimpleJobInfoBean>();
    JobListAdapter jobAdapter;
    private View headerView;
    private Button importButton;
    private ImageView backButton;
    TextView titleText;
    /**
     * Import task whose jobs are listed; it starts from the intent (0 if absent) and is replaced
     * by the id returned when a company name is saved.
     */
    private int taskId;
    /**
     * Page the next load-more request asks for; set to 2 after a page-1 reply that has more, then
     * raised by one after each load-more reply that has more, e.g. 2, then 3, then 4.
     */
    int nextPage = 1;

    private int platform;    // 目标导入平台. 1: 前程无忧  2: 智联招聘
    private int days;//已经导入的天数，大于0时禁用导入输入框和导入按钮
    /**
     * Company name from the intent; it prefills the input and is the only thing that lets
     * updateInputState show the clear button.
     */
    private String corpName;
    /**
     * True after a suggestion is picked, so a later suggestion reply does not reopen the dropdown;
     * every text change sets it back to false.
     */
    private boolean suppressSuggestions = false;
    /**
     * Callback of the most recent page-1 load; older callbacks compare themselves with it and drop
     * their replies, which also ends their polling.
     */
    private ImportJobListCallback currentImportCallback;


    /**
     * Intent keys read in initViews; a missing int extra gives 0, and a platform other than 1 or 2
     * leaves the title and hint unchanged.
     */
    public static final String EXTRA_TASK_ID = "INTENT_KEY_TASKID";
    public static final String EXTRA_PLATFORM = "INTENT_KEY_PLATFORM";
    public static final String EXTRA_DAYS = "INTENT_KEY_DAYS";
    public static final String EXTRA_CORP_NAME = "INTENT_KEY_CORPNAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_import_list);
        // initViews must come first: the listeners attach to the views it finds, and the first
        // load uses the platform and taskId it reads from the intent.
        initViews();
        initListeners();
        loadImportJobs(platform, taskId);
    }

    // 接收职位编辑发布成功的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionPubSuccessEvent event) {
        // The published job leaves the selection before the count is redrawn; the page-1 reload
        // then replaces the list, and the adapter's notifyDataSetChanged drops any ids no longer
        // listed.
        jobAdapter.getSelectedPositions().delete(event.id);
        updatePublishButton();
        loadImportJobs(platform, taskId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initListeners() {
        // 返回按钮事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts a new page-1 load, which makes any polling callback
                // stale.
                loadImportJobs(platform, taskId);
            }
        });

        // 加载更多
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page stored in nextPage; the reply decides whether more pages
                // follow.
                loadMoreImportJobs(platform, taskId, nextPage);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row positions include the header view; with a header the ListView wraps the
                // adapter, so getItem here skips it and returns the job for the tapped row.
                SimpleJobInfoBean job = (SimpleJobInfoBean) adapterView.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", job.kind);
                intent.putExtra("INTENT_KEY_POSITION_IMPORT_ID", job.id);
                startActivity(intent);    //打开编辑界面

            }
        });

        // The adapter calls this after every checkbox click, including refused clicks on
        // incomplete jobs, so the button label is recounted each time.
        jobAdapter.setCheckListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePublishButton();
            }
        });

        // 发布按钮事件
        publishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Keys are job ids, not row positions, and SparseBooleanArray keeps them in
                // ascending order: selecting ids 40 and 12 builds "12,40," and the trailing comma
                // is cut to give "12,40". An empty selection sends nothing.
                SparseBooleanArray positions = jobAdapter.getSelectedPositions();
                if (positions.size() == 0) {
                    return;
                }
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < positions.size(); i++) {
                    int jobId = positions.keyAt(i);
                    buf.append(jobId);
                    buf.append(",");
                }
                String ids = buf.toString();
                if (ids.endsWith(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                publishJobs(ids);
            }
        });


        // 导入框清除按钮
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing runs the text watcher, which hides the clear button and, through
                // updateInputState, disables the import button.
                autoCompleteInput.setText("");
            }
        });

        // 导入按钮事件
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing whitespace is trimmed and a blank entry is ignored; the
                // name is saved with the current platform as its type.
                String text = autoCompleteInput.getText().toString();
                if (text == null || text.trim().length() <= 0) {
                    return;
                }
                saveCorpConfig(platform, text.trim());
            }
        });

        // Taps on dropdown items are also handled by the suggestion adapter.
        autoCompleteInput.setOnItemClickListener(suggestAdapter);

        suggestAdapter.setOnSelectionListener(new FilterableListAdapter.OnSelectionListener() {
            @Override
            public void onItemSelected() {
                // Records that a suggestion was chosen, so the next suggestion reply updates the
                // list without opening the dropdown.
                suppressSuggestions = true;
            }
        });
        autoCompleteInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the input's own handling.
                return false;
            }
        });

        autoCompleteInput.addTextChangedListener(new TextWatcher() {
            // Text of the field captured in the latest beforeTextChanged; a suggestion request is
            // skipped when the text after the edit equals it.
            String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = String.valueOf(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit lets the next suggestion reply open the dropdown again.
                suppressSuggestions = false;
                int idx=s.length();
                // Strips every space, walking from the end so a removal never shifts a character
                // that is still to be checked. Editing the Editable here calls this watcher again;
                // that nested pass strips the spaces left, and the walk stops once idx is past
                // the end.
                for (;idx>0 && idx<=s.length();--idx) {
                    String sub = s.subSequence(idx - 1, idx).toString();
                    if (sub.equals(" ")) {
                        s.replace(idx - 1, idx, "");
                    }
                }
                String newText = s.toString();
                // Empty text sends no suggestion request and hides the clear button; non-empty
                // text shows the clear button only while the input is enabled.
                if (newText.length() > 0) {
                    if (!newText.equals(previousText)) {
                        loadCorpSuggestions(newText, platform);    //加载建议
                    }
                    if (autoCompleteInput.isEnabled()) {
                        clearButton.setVisibility(View.VISIBLE);
                        clearDivider.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.INVISIBLE);
                        clearDivider.setVisibility(clearButton.getVisibility());
                    }
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                    clearDivider.setVisibility(clearButton.getVisibility());
                }
                // Recomputes whether the input and import button are enabled, from days and the
                // new text.
                updateInputState();
            }
        });
    }

    private void initViews() {
        taskId = getIntent().getIntExtra(EXTRA_TASK_ID, 0);
        platform = getIntent().getIntExtra(EXTRA_PLATFORM, 0);
        days = getIntent().getIntExtra(EXTRA_DAYS, 0);
        corpName = getIntent().getStringExtra(EXTRA_CORP_NAME);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
        listView = (LoadMoreListView) findViewById(R.id.listview);
        publishButton = (Button) findViewById(R.id.btn_pub);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);

        // The header holds the input row and the empty view, so the empty message appears under
        // the input inside the list instead of replacing it.
        headerView = (View) (View.inflate(mContext, R.layout.djb_layout_position_import_list_header, null));
        emptyView = (RelativeLayout) headerView.findViewById(R.id.rl_empty_view);
        emptyText = (TextView) headerView.findViewById(R.id.tv_empty_view);
        clearDivider = headerView.findViewById(R.id.v_clear_divider);
        clearButton = (ImageView) headerView.findViewById(R.id.iv_clear);
        importLayout = (LinearLayout) headerView.findViewById(R.id.ll_import);
        importButton = (Button) headerView.findViewById(R.id.btn_position_import);
        autoCompleteInput = (CustomAutoCompleteTextView) headerView.findViewById(R.id.auto_complete_tv);
        suggestAdapter = new FilterableListAdapter<String>(mContext, android.R.layout.simple_dropdown_item_1line, suggestions);
        autoCompleteInput.setAdapter(suggestAdapter);
        // A threshold of 1 lets a single typed character start filtering the dropdown.
        autoCompleteInput.setThreshold(1);
        // The header is not selectable, so taps on it never reach the item click listener; it is
        // added before setAdapter, as older platform versions require.
        listView.addHeaderView(headerView, null, false);

        jobAdapter = new JobListAdapter(jobs);
        listView.setAdapter(jobAdapter);
        // Stays disabled until updatePublishButton counts at least one selection.
        publishButton.setEnabled(false);

        if (platform == 1) {
            titleText.setText("前程无忧");
            autoCompleteInput.setHint("请输入在前程无忧开通的招聘服务公司");
        } else if (platform == 2) {
            titleText.setText("智联招聘");
            autoCompleteInput.setHint("请输入在智联招聘开通的招聘服务公司");
        }
        // 如果当前编辑框已经有内容，就显示清除按钮
        if (!StringUtils.isEmpty(corpName)) {
            // The text watcher is not attached yet, so this prefill sends no suggestion request
            // and does not show the clear button; updateInputState below shows it, and the cursor
            // is moved to the end of the name.
            autoCompleteInput.setText(corpName);
            autoCompleteInput.setSelection(corpName.length());
        }
        updateInputState();
    }

    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The label carries the count, e.g. 3 selected ids give "发布(3)"; with none selected the button
     * is disabled.
     */
    final void updatePublishButton() {
        int selected = jobAdapter.getSelectedPositions().size();
        if (selected > 0) {
            publishButton.setEnabled(true);
            publishButton.setText("发布(" + selected + ")");
        } else {
            publishButton.setText("发布 ");
            publishButton.setEnabled(false);
        }
    }

    /**
     * Posting to the layout's queue applies the change on the UI thread after pending work, so it
     * can also be called before the view is first laid out.
     */
    final void setRefreshing(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Any positive days value locks the input and import button. Otherwise the import button
     * follows whether the field has text, and the clear button is shown only when an initial
     * company name came in the intent and the field still has text; later edits are handled by
     * the text watcher.
     */
    private void updateInputState() {
        if (days > 0) {
            autoCompleteInput.setEnabled(false);
            importButton.setEnabled(false);
            importLayout.setEnabled(false);
            clearButton.setVisibility(View.INVISIBLE);
            clearDivider.setVisibility(clearButton.getVisibility());
        } else {
            autoCompleteInput.setEnabled(true);
            if (autoCompleteInput.getText().toString().length() == 0) {
                importButton.setEnabled(false);
            } else {
                importButton.setEnabled(true);
            }
            importLayout.setEnabled(true);
            // 如果当前编辑框已经有内容，就显示清除按钮
            if (!StringUtils.isEmpty(corpName) && autoCompleteInput.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
                clearDivider.setVisibility(clearButton.getVisibility());
            }
        }
    }

    /**
     * The loading dialog is closed in onFinish. A reply whose taskId is positive locks the input,
     * switches to the new task and reloads page 1; a reply without one shows a toast, and a null
     * reply, failure or lack of network changes nothing else.
     */
    private void saveCorpConfig(int type, final String corpName) {
        showLoadingDialog();    //显示加载中的提示框
        SaveCorpConfigRequestBean request = new SaveCorpConfigRequestBean();
        request.type = type;
        request.corpName = corpName;
        PositionApi.saveCorpConfig(mContext, request, new ResponseHandler<SaveCorpConfigResponseBean>() {
            @Override
            public void onSuccess(SaveCorpConfigResponseBean response) {
                if (response != null) {
                    if (response.data != null && response.data.taskId > 0) {
                        // Any positive days makes updateInputState disable the input and the
                        // import button.
                        days = 30;
                        updateInputState();
                        taskId = response.data.taskId;
                        loadImportJobs(platform, taskId);
                    } else {
                        ToastFactory.showToast(mContext, "没有找到有效的公司名称，请重新输入");
                    }
                }
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();    //关闭加载中的提示框
            }

            @Override
            public void onFailed(String err) {

            }

            @Override
            public void onNoNet() {
            }
        });
    }

    /**
     * ids is the comma-separated id list, and the toast count is its number of elements, e.g.
     * "12,40" gives 2. On code 0 the selection is cleared and a PositionPubSuccessEvent is posted,
     * the event type onEventMainThread answers by reloading page 1.
     */
    private void publishJobs(final String ids) {
        showLoadingDialog();
        PublishJobsRequestBean request = new PublishJobsRequestBean();
        request.ids = ids;
        PositionApi.publishJobs(mContext, request, new ResponseHandler<PublishJobsResponseBean>() {
            @Override
            public void onSuccess(PublishJobsResponseBean response) {
                if (response != null && response.code == 0) {
                    // 清空所有的选择
                    jobAdapter.clearSelection();
                    ToastFactory.showToast(mContext, "成功发布" + ids.split(",").length + "个职位");
                    EventBus.getDefault().post(new PositionPubSuccessEvent());
                } else {
                    ToastFactory.showToast(mContext, "发布失败" + ids.split(",").length + "个职位");
                }
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onFailed(String err) {

            }

            @Override
            public void onNoNet() {
            }
        });
    }

    /**
     * Only a reply with code 0 changes the suggestions; failures and lack of network leave the
     * dropdown as it was.
     */
    private void loadCorpSuggestions(final String text, int platform) {
        CorpSuggestRequestBean request = new CorpSuggestRequestBean();
        request.keyword  = text;
        request.type = platform;
        PositionApi.suggestCorp(mContext, request, new ResponseHandler<CorpSuggestResponseBean>() {
            @Override
            public void onSuccess(CorpSuggestResponseBean response) {
                if (response != null && response.code == 0) {
                    if(response.data != null && response.data.corpNames != null && !response.data.corpNames.isEmpty()){
                        // Joining with "\r\n" and splitting again keeps the names in order:
                        // ["A","B"] gives "A\r\nB\r\n", then {"A","B"}, because split drops
                        // trailing empty strings.
                        StringBuffer names = new StringBuffer();
                        for(String name : response.data.corpNames){
                            names.append(name).append("\r\n");
                        }
                        corpNames = names.toString().split("\r\n");
                    }else{
                        corpNames = new String[0];
                    }
                    if (corpNames == null || corpNames.length == 0) {
                        // A reply with no names empties the dropdown's items without opening it.
                        suggestions.clear();
                        suggestAdapter.setItems(suggestions);
                        suggestAdapter.notifyDataSetChanged();
                    } else {
                        suggestAdapter.setItems(Arrays.asList(corpNames));
                        suggestAdapter.notifyDataSetChanged();

                        // The dropdown is opened only when it is not already showing and no
                        // suggestion was just picked.
                        if (!suppressSuggestions
                                && !autoCompleteInput.isPopupShowing()) {
                            autoCompleteInput.showDropDown();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String err) {

            }

            @Override
            public void onNoNet() {
            }
        });
    }

    /**
     * Each page-1 load creates a new callback and makes it current, so replies and scheduled
     * retries that belong to earlier loads are dropped. The refresh indicator is turned on here
     * and turned off by the callback.
     */
    private void loadImportJobs(final int platformType, final int taskId) {
        setRefreshing(true);
        ImportJobListRequestBean request = new ImportJobListRequestBean();
        request.platformType = platformType;
        request.taskId = taskId;
        request.page = 1;
        ImportJobListCallback callback = new ImportJobListCallback(this, platformType, taskId);
        currentImportCallback = callback;
        PositionApi.getImportJobList(mContext, request, callback);
    }

    /**
     * Appends the requested page to jobs; nextPage moves only when the reply says more pages
     * follow, so a failed page is asked for again with the same number.
     */
    private void loadMoreImportJobs(final int platformType, final int taskId, int nextPage) {
        ImportJobListRequestBean request = new ImportJobListRequestBean();
        request.platformType = platformType;
        request.taskId = taskId;
        request.page = nextPage;
        PositionApi.getImportJobList(mContext, request, new ResponseHandler<ImportJobListResponseBean>() {
            @Override
            public void onSuccess(ImportJobListResponseBean response) {

                if (response != null && response.code==0 ) {
                    if(response.data!=null){
                        // An empty page adds nothing and skips setLoadComplete; hasNext still
                        // decides the footer state.
                        if(response.data.jobs!=null && response.data.jobs.size()>0) {
                            PositionImportListActivity.this.jobs.addAll(response.data.jobs);
                            PositionImportListActivity.this.jobAdapter.notifyDataSetChanged();
                            PositionImportListActivity.this.listView.setLoadComplete();
                        }
                        if(response.data.hasNext){
                            PositionImportListActivity.this.nextPage += 1;
                            PositionImportListActivity.this.listView.setCanLoadMore();
                        }else{
                            PositionImportListActivity.this.listView.setLoadNoMoreData();
                        }
                    }else{
                        PositionImportListActivity.this.listView.setLoadNoMoreData();
                    }
                }else {
                    // A null reply, non-zero code, failure or lack of network marks the footer as
                    // an error and leaves nextPage unchanged.
                    PositionImportListActivity.this.listView.setLoadError();
                }
            }

            @Override
            public void onFailed(String err) {
                PositionImportListActivity.this.listView.setLoadError();
            }

            @Override
            public void onNoNet() {
                PositionImportListActivity.this.listView.setLoadError();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Handles the page-1 load. While the server reports importStatus 0 it polls again every 5000
     * ms and leaves the refresh indicator running; it is stopped once status 1 arrives or the
     * request fails or brings no list. Only the latest load's callback acts on its reply and
     * polls on.
     */
    static class ImportJobListCallback  extends ResponseHandler<ImportJobListResponseBean> {
        final PositionImportListActivity activity;
        final int platformType;
        final int taskId;

        ImportJobListCallback(PositionImportListActivity activity, int platformType, int taskId) {
            this.activity = activity;
            this.platformType = platformType;
            this.taskId = taskId;
        }

        @Override
        public void onSuccess(ImportJobListResponseBean response) {
            // Replies to a load that a newer one has replaced are dropped, so they neither change
            // the list nor schedule another poll.
            if (activity.currentImportCallback != this) {
                return;
            }
            // A null reply or a non-zero code empties the list, shows the empty view and ends the
            // refresh.
            if(response == null || response.code != 0){
                activity.jobs.clear();
                activity.jobAdapter.notifyDataSetChanged();;
                activity.showEmptyView();
                activity.setRefreshing(false);
                return;
            }
            if(response.data != null){
                int importStatus = response.data.importStatus;
                // Status values other than 0 and 1 change nothing and schedule no retry, and the
                // indicator stays as it was.
                if(importStatus == 0){//正在导入
                    Handler handler = new Handler();
                    handler.postDelayed(new RetryLoadRunnable(this), 5000);
                } else if(importStatus == 1) {//导入完毕
                    // Page 1 replaces the whole list, and the publish button shows only when jobs
                    // arrived.
                    activity.jobs.clear();
                    if (response.data.jobs != null && response.data.jobs.size() > 0) {
                        activity.jobs.addAll(response.data.jobs);
                        activity.publishButton.setVisibility(View.VISIBLE);
                        activity.hideEmptyView();
                    } else {
                        activity.publishButton.setVisibility(View.GONE);
                        activity.showEmptyView();
                    }
                    // The redraw drops selections whose ids are not in the new list, so the count
                    // redrawn next matches what is listed.
                    activity.jobAdapter.notifyDataSetChanged();;
                    activity.updatePublishButton();
                    // The title gets the platform's total in parentheses, e.g. "(12)", or 0 when
                    // platformTotal is missing.
                    if(platformType == 1){
                        activity.titleText.setText("前程无忧("+(response.data.platformTotal != null ? response.data.platformTotal.JOB51 : 0)+")");
                    }else if(platformType == 2){
                        activity.titleText.setText("智联招聘("+(response.data.platformTotal != null ? response.data.platformTotal.ZHAO_PIN : 0)+")");
                    }
                    if(response.data.hasNext){
                        // Page 1 is already loaded, so load-more starts at page 2.
                        activity.nextPage = 2;
                        activity.listView.setCanLoadMore();
                    }else{
                        activity.listView.setLoadNoMoreData();
                    }
                    activity.setRefreshing(false);
                }
            }else{
                activity.jobs.clear();
                activity.jobAdapter.notifyDataSetChanged();;
                activity.showEmptyView();
                activity.setRefreshing(false);
            }
        }

        @Override
        public void onFinish() {

        }

        /**
         * Failure ends the refresh indicator without the current-callback check and schedules no
         * retry, so polling stops here.
         */
        @Override
        public void onFailed(String err) {
            activity.setRefreshing(false);
        }

        @Override
        public void onNoNet() {
            activity.setRefreshing(false);
        }

        /**
         * Holds the callback whose polling it continues; that callback in turn holds the activity.
         */
        static class RetryLoadRunnable implements Runnable {
            final ImportJobListCallback callback;

            RetryLoadRunnable(ImportJobListCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // Skipped once the activity is finishing, so polling stops when the screen closes,
                // and once a newer load has started its own polling.
                if (!callback.activity.isFinishing() && callback.activity.currentImportCallback == callback) {
                    callback.activity.loadImportJobs(callback.platformType, callback.taskId);// 再次提交请求
                }
            }
        }
    }

    /**
     * Selection is kept per job id in selectedItems rather than per row, so it survives reloads
     * and paging for as long as the id is still listed.
     */
    class JobListAdapter extends BaseAdapter {

        ArrayList<SimpleJobInfoBean> jobs;
        View.OnClickListener checkListener;
        private SparseBooleanArray selectedItems = new SparseBooleanArray();

        public JobListAdapter(ArrayList<SimpleJobInfoBean> jobs) {
            this.jobs = jobs;
        }
        public SparseBooleanArray getSelectedPositions() {
            return selectedItems;
        }
        @Override
        public int getCount() {
            return jobs.size();
        }

        @Override
        public Object getItem(int i) {
            return jobs.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids come from the job object's hashCode.
            return jobs.get(i).hashCode();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_position_import_list, null);
                holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
                holder.positionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_positon);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_position_name);
                holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.tv_position_info);
                holder.salaryText = (TextView) convertView.findViewById(R.id.tv_position_salary);
                holder.cityText = (TextView) convertView.findViewById(R.id.tv_position_city);
                holder.degreeText = (TextView) convertView.findViewById(R.id.tv_position_degree);
                holder.missingTipText = (TextView) convertView.findViewById(R.id.tv_position_miss_tip);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners are set again on every bind because a recycled row still carries the
            // listener of the job it showed before.
            final SimpleJobInfoBean job = jobs.get(i);
            final int id = job.id;
            // Only complete jobs can be selected: checking adds the id, unchecking removes it, and
            // then the activity's listener recounts.
            if(job.complete){
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = ((CheckBox)v).isChecked();
                        if(checked){
                            selectedItems.put(id, checked);
                        }else{
                            selectedItems.delete(id);
                        }
                        if (checkListener != null) {
                            checkListener.onClick(v);
                        }
                    }
                });
            }else{
                // For an incomplete job the click is undone at once, a toast asks for the missing
                // details, and the listener still runs, so the recount sees no change.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CheckBox)v).setChecked(false);
                        ToastFactory.showToast(mContext, "抱歉，信息不完善，请先补充");
                        if (checkListener != null) {
                            checkListener.onClick(v);
                        }
                    }
                });
            }
            // setChecked does not fire the click listener, so restoring the drawn state here never
            // changes the selection.
            holder.checkBox.setChecked(isChecked(id));

            holder.nameText.setText(job.name);
            // The kind picks the badge drawn to the right of the name and which field the third
            // text shows: experience, degree or part-time settlement.
            if(job.kind == PubPositionActivity.KIND_FULLTIME) {
                holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.bg_full_time),null);
                holder.degreeText.setText(job.experience);
            }else if(job.kind == PubPositionActivity.KIND_INTERNSHIP){
                holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.bg_internship),null);
                holder.degreeText.setText(job.degreeName);
            }else if(job.kind == PubPositionActivity.KIND_PARTTIME){
                holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.bg_part_time),null);
                holder.degreeText.setText(job.partTimeSalarySettlingName);
            }
            holder.salaryText.setText("" + job.salary);
            holder.cityText.setText("" + job.city);
            // The missing-info hint shows exactly for the jobs that cannot be selected.
            holder.missingTipText.setVisibility(job.complete?View.GONE:View.VISIBLE);
            return convertView;
        }

        /**
         * Before redrawing, drops selected ids no longer in jobs, e.g. selected {5, 9} with listed
         * ids 5 and 7 leaves {5}. A new array replaces the old one, so a reference taken earlier
         * from getSelectedPositions does not see later changes.
         */
        @Override
        public void notifyDataSetChanged() {
            SparseBooleanArray selected = new SparseBooleanArray();
            Iterator<SimpleJobInfoBean> it = jobs.iterator();
            while(it.hasNext()){
                SimpleJobInfoBean job = it.next();
                if(selectedItems.get(job.id)){
                    selected.put(job.id, true);
                }
            }
            selectedItems = selected;
            super.notifyDataSetChanged();
        }

        public void setCheckListener(View.OnClickListener checkListener) {
            this.checkListener = checkListener;
        }

        /**
         * Takes a job id, not a row index; an id that was never selected gives false.
         */
        public boolean isChecked(int i) {
            return selectedItems.get(i);
        }

        private class ViewHolder {
            public RelativeLayout leftLayout;
            public CheckBox checkBox;
            public RelativeLayout positionLayout;
            public TextView nameText;
            public LinearLayout infoLayout;
            public TextView salaryText;
            public TextView cityText;
            public TextView degreeText;
            public TextView missingTipText;
            public View divider;
        }

        /**
         * Empties the ids without redrawing; the checkboxes change at the next getView.
         */
        public void clearSelection() {
            selectedItems.clear();
        }
    }

}
