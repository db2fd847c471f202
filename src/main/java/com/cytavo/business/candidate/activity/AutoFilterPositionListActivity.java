/*
 * Shows the jobs an employer can set up auto-filtering for, as a swipe-to-refresh, load-more list
 * above a bar of three filters (whether set, job type, work location). One shared request object
 * carries both the filter choices and the page number: refreshJobList resets it to page 1 and
 * replaces the list, while loadNextJobPage appends the next page and drops replies that a newer
 * full load has overtaken. Choosing any filter writes into that request and triggers a full
 * reload. Tapping a job opens AutoFilterSetActivity for a result. An OK result reloads the list
 * and makes finish() post an AutoFilterCandidateRefreshEvent so other screens refresh too.
 */
package com.cytavo.business.candidate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.adapter.JobListAdapter;
import com.cytavo.business.candidate.bean.entity.FilterConditionType;
import com.cytavo.business.candidate.bean.event.AutoFilterCandidateRefreshEvent;
import com.cytavo.business.candidate.bean.request.AutoFilterJobListRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateFilterConditionRequestBean;
import com.cytavo.business.candidate.bean.response.AutoFilterJobListResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Filter options come from loadFilterConditions and are wired up in applyFilterConditions, and the
 * list comes from the auto-filter job API. Failures on the list show either an empty view or a
 * tappable network-error view in place of the rows.
 */
public class AutoFilterPositionListActivity extends BaseCustomTitleActivity {
    private LinearLayout filterContainer;
    private LinearLayout autoFilterTypeLayout;
    private TextView autoFilterTypeText;
    private LinearLayout jobTypeLayout;
    TextView jobTypeText;
    private LinearLayout cityLayout;
    private TextView cityText;
    private LinearLayout extraLayout;
    private TextView extraText;
    private LinearLayout emptyViewLayout;
    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView emptyMessage;
    private TextView emptyButton;
    private LinearLayout networkErrorLayout;
    private TextView networkErrorTitle;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;

    private JobListAdapter adapter;

    private List<FilterConditionType> autoFilterTypes;

    /**
     * The adapter is built on this same list in initViews, so every change here must be followed
     * by notifyDataSetChanged to reach the screen.
     */
    private ArrayList<AutoFilterJobListResponseBean.JobBean> jobs = new ArrayList<>();

    /**
     * Shared by every list load and every filter pick. page always holds the next page to fetch,
     * so after a refresh that reports more data it is 2.
     */
    AutoFilterJobListRequestBean request = new AutoFilterJobListRequestBean();
    // Bumped by every full load, so load-more replies sent before it are ignored.
    private int listGeneration;

    /**
     * Next page of job-type options to fetch inside the job-type dialog, kept apart from
     * request.page.
     */
    int jobTypePage = 1;

    /**
     * Passed to startActivityForResult in the item click listener, and onActivityResult only
     * reacts to replies carrying this same code.
     */
    private int requestCode = 101;
    /**
     * Starts as cancelled and only ever switches to OK, so once any detail screen has returned OK
     * the refresh event is posted on exit.
     */
    private int resultCode = RESULT_CANCELED;

    @Override
    public void finish() {
        super.finish();
        // The event is posted only if a detail screen returned OK at least once, so just opening
        // and closing this screen tells no one to refresh.
        if (resultCode == RESULT_OK) {
            EventBus.getDefault().post(new AutoFilterCandidateRefreshEvent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only when it is RESULT_OK and carries this screen's own request
        // code. Anything else leaves both the list and resultCode as they are.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            this.resultCode = RESULT_OK;
            refreshJobList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_candidate_auto_filter_position_list, "设置自动过滤");
        // Views must be looked up before listeners are bound and before any load, because the
        // response handlers touch listView, adapter and the status views.
        initViews();
        bindListeners();
        refreshJobList();
        loadFilterConditions();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Restarts paging at page 1 and bumps listGeneration, so any load-more still in flight is
     * ignored when it returns. A good reply replaces the rows and scrolls to the top. A bad code,
     * missing data or an empty list shows the empty view, and a failure or no network shows the
     * network-error view. Both status views also clear the rows.
     */
    final void refreshJobList() {
        setRefreshing(true);
        request.page = 1;
        listGeneration++;
        CandidateApi.loadAutoFilterJobList(mContext, request, new ResponseHandler<AutoFilterJobListResponseBean>() {
            @Override
            public void onSuccess(AutoFilterJobListResponseBean response) {
                if (response == null || response.code != 0) {
                    listView.setLoadError();
                    showStatusView(1);
                } else if (response.data == null) {
                    listView.setLoadNoMoreData();
                    showStatusView(1);
                } else {
                    if (response.data.list != null && response.data.list.size() > 0) {
                        hideStatusViews();
                        jobs.clear();
                        jobs.addAll(response.data.list);
                        adapter.notifyDataSetChanged();

                        // Jumps back to the first row because the content was replaced, possibly
                        // under new filters.
                        listView.setSelection(0);
                    } else {
                        showStatusView(1);
                    }

                    // Page 1 has just been loaded, so the next load-more must ask for page 2.
                    // Without more data the page is reset to 1 and load-more is turned off.
                    if (response.data.hasMore) {
                        request.page = 2;
                        listView.setCanLoadMore();
                    } else {
                        request.page = 1;
                        listView.setLoadNoMoreData();
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                showStatusView(2);
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike, so the swipe spinner started above is
                // always stopped.
                setRefreshing(false);
            }

            @Override
            public void onNoNet() {
                showStatusView(2);
            }
        });
    }

    /**
     * Fetches request.page and appends it to the rows. The generation is captured before the call
     * so that a reply arriving after a filter change or pull-to-refresh cannot append rows that
     * belong to the old query. Failures only mark the footer as errored and keep the rows already
     * shown.
     */
    private void loadNextJobPage() {
        final int generation = listGeneration;
        CandidateApi.loadAutoFilterJobList(mContext, request, new ResponseHandler<AutoFilterJobListResponseBean>() {
            @Override
            public void onSuccess(AutoFilterJobListResponseBean response) {
                if (generation != listGeneration) {
                    return;
                }
                if (response == null || response.code != 0) {
                    listView.setLoadError();
                } else if (response.data == null) {
                    listView.setLoadNoMoreData();
                } else {

                    if (response.data.list != null && response.data.list.size() > 0) {
                        // Rows are only appended here, never replaced. An empty page adds nothing,
                        // but hasMore still decides whether paging goes on.
                        jobs.addAll(response.data.list);
                        adapter.notifyDataSetChanged();
                    }

                    if (response.data.hasMore) {
                        // The page only advances after a page is confirmed, so after an error the
                        // next load-more asks for the same page again. For example, page 2 loaded
                        // with more data sets it to 3.
                        ++request.page;
                        listView.setCanLoadMore();
                    } else {
                        listView.setLoadNoMoreData();
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                listView.setLoadError();
            }

            @Override
            public void onFinish() {
                setRefreshing(false);
            }

            @Override
            public void onNoNet() {
                listView.setLoadError();
            }

        });
    }

    /**
     * Asks for page 1 of the filter options used on the settings screen. Only a reply with code 0
     * and data reaches applyFilterConditions; otherwise nothing is changed and the filter bar
     * keeps the visibility set by the layout.
     */
    private void loadFilterConditions() {
        CandidateFilterConditionRequestBean bean = new CandidateFilterConditionRequestBean();
        bean.pageType = "setting";
        bean.page = 1;
        CandidateApi.loadFilterCondition(mContext, bean, new ResponseHandler<CandidateFilterConditionResponseBean>() {
            @Override
            public void onSuccess(CandidateFilterConditionResponseBean response) {
                if (response != null && response.code == 0 && response.data != null) {
                    applyFilterConditions(response.data);
                }
            }
        });
    }

    private void hideStatusViews() {
        // INVISIBLE rather than GONE, so the views keep their place in the layout while hidden.
        emptyViewLayout.setVisibility(View.INVISIBLE);
        networkErrorLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets up the default empty state: happy icon, no title, and the message for when there are no
     * jobs at all. showStatusView later switches the icon and text once filters are in use.
     */
    private void initEmptyView() {
        //空状态View
        emptyViewLayout = (LinearLayout) findViewById(R.id.ll_empty_view);
        emptyImage = (ImageView) findViewById(R.id.iv_empty_image);
        emptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        emptyMessage = (TextView) findViewById(R.id.tv_empty_message);
        //空状态下的按钮
        emptyButton = (TextView) findViewById(R.id.tv_empty_btn_01);

        //无结果文案设置
        emptyImage.setImageResource(R.drawable.icon_empty_happy);
        emptyMessage.setText("暂时没有可设置的职位");
        emptyTitle.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.VISIBLE);

        //网络错误View
        networkErrorLayout = (LinearLayout) findViewById(R.id.ll_network_error);
        //网络错误文本
        networkErrorTitle = (TextView) findViewById(R.id.tv_error_title);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshJobList();
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextJobPage();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the view's own adapter rather than from jobs by index.
                AutoFilterJobListResponseBean.JobBean job = (AutoFilterJobListResponseBean.JobBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, AutoFilterSetActivity.class);
                intent.putExtra("INTENT_KEY_JOB_SEQ", job.jobSeq);
                // Uses this screen's requestCode so that the reply is matched in onActivityResult.
                startActivityForResult(intent, requestCode);
            }
        });
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping the network-error view retries a full load from page 1.
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshJobList();
            }
        });
    }

    private void initViews() {
        filterContainer = (LinearLayout) findViewById(R.id.ll_filter_container);
        autoFilterTypeLayout = (LinearLayout) findViewById(R.id.layout_01);
        autoFilterTypeText = (TextView) findViewById(R.id.tv_01);
        jobTypeLayout = (LinearLayout) findViewById(R.id.layout_02);
        jobTypeText = (TextView) findViewById(R.id.tv_02);
        cityLayout = (LinearLayout) findViewById(R.id.layout_03);
        cityText = (TextView) findViewById(R.id.tv_03);
        View divider = findViewById(R.id.divider_03);
        extraLayout = (LinearLayout) findViewById(R.id.layout_04);
        extraText = (TextView) findViewById(R.id.tv_04);
        // Only three filters are used here, so the fourth slot and the divider before it are
        // hidden.
        divider.setVisibility(View.GONE);
        extraLayout.setVisibility(View.GONE);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        listView = (LoadMoreListView) findViewById(R.id.listview);

        initEmptyView();
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        adapter = new JobListAdapter(mContext, jobs);
        listView.setAdapter(adapter);

        request.page = 1;
    }


    /**
     * True once any filter has been picked. Nothing shown here sets these fields back to null, so
     * after the first pick the empty view keeps the no-matching-jobs wording, even if the pick was
     * the unrestricted option.
     */
    private boolean hasFilterCondition() {
        return request.jobSeq != null
                || request.autoFilterType != null
                || request.liveCity != null;
    }


    /**
     * @param whichLayout 1:emptyViewLayout 2:networkErrorLayout
     */
    private void showStatusView(int whichLayout) {
        jobs.clear();
        adapter.notifyDataSetChanged();

        // With filters set the empty view uses the sad icon and a no-match message; with none it
        // uses the happy icon and the no-jobs message.
        if (whichLayout == 1) {

            //没职位
            if (hasFilterCondition()) {
                emptyImage.setImageResource(R.drawable.icon_empty_cry);
                emptyMessage.setText("抱歉，暂没有符合条件的职位");
            } else {
                emptyImage.setImageResource(R.drawable.icon_empty_happy);
                emptyMessage.setText("暂时没有可设置的职位");
            }

            emptyViewLayout.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.INVISIBLE);
        } else if (whichLayout == 2) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            emptyViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The filter bar is shown only if degree, job and work-year options are all present and
     * non-empty, although only the job list is used below. Each filter opens a single-choice
     * dialog. A selection writes its value into request and reloads the list from page 1.
     */
    private void applyFilterConditions(final CandidateFilterConditionResponseBean.Data data) {
        if (data == null || data.degree == null || data.degree.isEmpty()
                || data.job == null || data.job.isEmpty()
                || data.workYear == null || data.workYear.isEmpty()
                ) {
            filterContainer.setVisibility(View.GONE);
            return;
        }
        filterContainer.setVisibility(View.VISIBLE);

        autoFilterTypeText.setText("是否设置");
        jobTypeText.setText("职位类型");
        cityText.setText("工作地点");

        autoFilterTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three options are built on the first tap and reused after that. Their ids
                // are 1, 2 and 3.
                if (autoFilterTypes == null) {
                    autoFilterTypes = new ArrayList<>();
                    autoFilterTypes.add(new FilterConditionType("不限", "1"));
                    autoFilterTypes.add(new FilterConditionType("已设置", "2"));
                    autoFilterTypes.add(new FilterConditionType("未设置", "3"));
                }
                IDictDialog dlg = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, mContext, autoFilterTypes);
                dlg.setTitle("是否设置");
                dlg.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onSelected(DictUnit dict) {
                        autoFilterTypeText.setText(dict.name);
                        autoFilterTypeText.setSelected(true);
                        // An empty id gives 0. Any other id goes through Integer.parseInt, which
                        // throws NumberFormatException on non-numeric text.
                        request.autoFilterType = StringUtils.isEmpty(dict.idStr) ? 0 : Integer.parseInt(dict.idStr);
                        refreshJobList();
                    }
                });
                dlg.refresh();
            }
        });

        jobTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each opening of the dialog restarts job-type paging; page 1 is already in
                // data.job, so the first load-more fetches page 2.
                jobTypePage = 2;
                // The dialog is seeded with the job types from the first response, that is page 1.
                IDictDialog dlg = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LOAD_MORE_LIST_SINGLE_DICT_DIALOG, mContext, data.job);
                dlg.setTitle("职位类型");
                dlg.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onSelected(DictUnit dict) {
                        jobTypeText.setText(dict.name);
                        jobTypeText.setSelected(true);
                        request.jobSeq = StringUtils.isEmpty(dict.idStr) ? 0 : Integer.parseInt(dict.idStr);
                        refreshJobList();
                    }
                });
                dlg.setLoadMoreListener(new DictDialogCallbacks.DictLoadMoreListener() {
                    @Override
                    public void onLoadMore(IDictDialog me, LoadMoreListView ldv) {
                        // data.hasMore comes from the first response only, so it decides whether
                        // the first load-more is tried. After that loadJobTypePage drives the
                        // footer from each page it fetches.
                        if (data.hasMore) {
                            loadJobTypePage(me, ldv);
                        } else {
                            ldv.setLoadNoMoreData();
                        }
                    }
                });
                dlg.refresh();
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the two-level city dictionary instead of server options, and stores the
                // picked unit's numeric id rather than its id string.
                IDictDialog dlg = DictDialogFactory.create(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.CITY1);
                dlg.show();
                dlg.setTitle("工作地点");
                dlg.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onSelected(DictUnit dict) {
                        cityText.setText(dict.name);
                        cityText.setSelected(true);
                        request.liveCity = dict.id;
                        refreshJobList();
                    }
                });
                dlg.refresh();
            }
        });
    }

    private void setRefreshing(final boolean refreshing) {
        // Posting the change to refreshLayout's queue applies it on the UI thread. It also works
        // when called during onCreate, before the layout has been measured.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Fetches job-type page jobTypePage for the open dialog and hands the options to
     * dialog.setData. Example: opening the dialog sets jobTypePage to 2, so the first load-more
     * fetches page 2; if that page has more data the counter becomes 3. Empty or bad replies end
     * paging. Failures mark the footer as errored and keep the page number, so a retry asks for
     * the same page.
     */
    final void loadJobTypePage(final IDictDialog dialog, final LoadMoreListView loadMoreView) {
        CandidateFilterConditionRequestBean bean = new CandidateFilterConditionRequestBean();
        bean.pageType = "setting";
        bean.page = jobTypePage;
        CandidateApi.loadFilterCondition(mContext, bean, new ResponseHandler<CandidateFilterConditionResponseBean>() {
            @Override
            public void onSuccess(CandidateFilterConditionResponseBean response) {
                // Ends the footer's loading state before any branch runs, so each outcome below
                // only sets the final state.
                loadMoreView.setLoadComplete();
                if (response != null && response.code == 0 && response.data != null) {
                    if (response.data.job == null || response.data.job.isEmpty()) {
                        loadMoreView.setLoadNoMoreData();
                    } else {
                        dialog.setData(response.data.job);
                        if (response.data.hasMore) {
                            ++jobTypePage;
                            loadMoreView.setCanLoadMore();
                        } else {
                            loadMoreView.setLoadNoMoreData();
                        }
                    }
                } else {
                    loadMoreView.setLoadNoMoreData();
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                loadMoreView.setLoadError();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                loadMoreView.setLoadError();
            }
        });
    }

}
