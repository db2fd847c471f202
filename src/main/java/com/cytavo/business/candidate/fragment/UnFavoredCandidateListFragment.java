/*
 * Shows the candidates marked as not interesting and lets the user narrow them with a filter bar
 * (job, degree, experience, city). The filter bar is used only in all-jobs mode. In single-job
 * mode, a count header is shown instead. Full loads and load-more calls share one
 * CandidateListRequestBean, whose page field is advanced by each reply, while listGeneration lets
 * a full reload discard load-more replies already in flight. Methods annotated with @Subscribe
 * handle EventBus events on the main thread to reload the list, recheck one application's status,
 * or drop a removed candidate. Totals are pushed to the parent CandidateFragment's title.
 */
package com.cytavo.business.candidate.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stack.ActivityStack;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.event.CandidateFragmentRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateInterviewStatusRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateRemoveFromListEvent;
import com.cytavo.business.candidate.bean.request.CandidateFilterConditionRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateInterviewStatusRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateListRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateInterviewStatusResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.adapter.CandidateListAdapter;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 候选人-不感兴趣列表
 */
public class UnFavoredCandidateListFragment extends CandidateBaseFragment {
    /**
     * Made visible only by showFilters when the filter data has non-empty degree, job and
     * work-year lists; hidden at once in single-job mode.
     */
    private LinearLayout filterContainer;
    private LinearLayout filterLayout1, filterLayout2, filterLayout3, filterLayout4;
    /**
     * Also written by JobSelectListener, a static nested class that reaches it through its
     * fragment field.
     */
    TextView filterText1;
    private TextView filterText2, filterText3, filterText4;

    private TextView errorTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView listView;
    /**
     * Page counter for the job filter dialog, not for the candidate list. JobFilterClickListener
     * resets it to 2, the first page not yet shown, and loadMoreJobs advances it only when the
     * server reports more jobs.
     */
    int page = 1;

    /**
     * The same list instance is handed to CandidateListAdapter in initViews, so every change here
     * must be followed by notifyDataSetChanged to reach the screen.
     */
    private ArrayList<CandidateInfoBean> candidates = new ArrayList<>();
    private CandidateListAdapter adapter;
    /**
     * Carries the page number and the chosen filters; filters set from the dialogs stay in place
     * across later refreshes and load-more calls.
     */
    CandidateListRequestBean requestBean = new CandidateListRequestBean();
    // Bumped by every full load, so load-more replies sent before it are ignored.
    private int listGeneration;
    /**
     * Null when there is no parent fragment; getParentFragment's result is cast directly, so any
     * other parent type makes initViews throw.
     */
    private CandidateFragment parentFragment;

    /**
     * Copied into the request only when positive; 0 means no job was passed in the arguments.
     */
    private int jobSeq;
    private boolean isFromSingleJob;
    private TextView headerView, emptyMessage;
    /**
     * The server's total, lowered locally by removal events in single-job mode;
     * updateCandidateCount clamps it to zero.
     */
    private int candidateCount;

    private LinearLayout emptyView, networkErrorView;
    private ImageView emptyImage;
    private TextView emptyTitle, emptyButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first because initViews and bindListeners look up views in
        // it, and initViews must run before the isFromSingleJob check below because it reads that
        // flag from the arguments.
        inflateLayout(R.layout.djb_fragment_candidate_unfavored_list);
        initViews();
        bindListeners();
        // Set before any list request is sent; the list itself is first loaded from onVisible, not
        // here.
        requestBean.pageType = "uninterest";
        if (!isFromSingleJob) {
            loadFilterConditions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeFragment(this);
        if (adapter != null) {
            adapter.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateFragmentRefreshEvent event) {
        // Events carry the class that should react, so refresh requests meant for other candidate
        // lists are ignored.
        if (event != null && UnFavoredCandidateListFragment.class == event.posterClass) {
            refreshCandidateList();
        }
    }

    /**
     * 查询并刷新候选人简历状态
     */
    private void loadInterviewStatus(final int applyId) {
        showLoading();
        CandidateInterviewStatusRequestBean requestInfo = new CandidateInterviewStatusRequestBean();
        requestInfo.applyId = applyId;
        CandidateApi.loadInterviewStatus(context, requestInfo, new ResponseHandler<CandidateInterviewStatusResponseBean>() {
            public void onSuccess(CandidateInterviewStatusResponseBean responseInfo) {
                // An invalid reply leaves the list untouched; the loading indicator is still
                // hidden in onFinish.
                if (responseInfo == null || responseInfo.code != 0 || responseInfo.data == null) {
                    return;
                }

                for (CandidateInfoBean candidate : candidates) {
                    if (candidate.applyId != applyId) {
                        continue;
                    }

                    // -2 表示仍是不感兴趣状态
                    if (responseInfo.data.status != -2) {
                        candidates.remove(candidate);
                        // Posted with this class as poster, so this fragment's own removal handler
                        // also receives it and updates the count and the empty view.
                        EventBus.getDefault().post(new CandidateRemoveFromListEvent(UnFavoredCandidateListFragment.class, isFromSingleJob));
                    }
                    // Leaving the for-each right after remove is required; continuing to iterate
                    // an ArrayList after removing from it can throw
                    // ConcurrentModificationException.
                    break;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onNoNet() {

            }
        });
    }

    /**
     * 空数据状态显示（单个职位与全部职位视图有区别）
     * type 为 1 时显示空数据，为 2 时显示网络错误
     */
    private void showEmptyState(int type) {
        // Clearing the list first means the empty or error view never sits over stale rows. A type
        // other than 1 or 2 only clears the list.
        candidates.clear();
        adapter.notifyDataSetChanged();

        if (type == 1) {
            if (isFromSingleJob) {
                emptyMessage.setText("暂时没有不感兴趣的候选人");
                emptyImage.setImageResource(R.drawable.icon_empty_happy);
            } else if (hasFilterCondition()) {
                emptyImage.setImageResource(R.drawable.icon_empty_cry);
                emptyMessage.setText("抱歉，暂没有符合条件的候选人");
            } else {
                emptyImage.setImageResource(R.drawable.icon_empty_happy);
                emptyMessage.setText("暂时没有不感兴趣的候选人");
            }
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            networkErrorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
        if (isFromSingleJob) {
            // The count header is hidden for both empty and error states; hideEmptyViews shows it
            // again once rows arrive.
            headerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载筛选栏目的数据
     */
    private void loadFilterConditions() {
        // Always asks for page 1 of the filter data; a failed or invalid reply leaves the filter
        // bar as it was.
        CandidateFilterConditionRequestBean requestInfo = new CandidateFilterConditionRequestBean();
        requestInfo.pageType = "uninterest";
        requestInfo.page = 1;
        CandidateApi.loadFilterCondition(context, requestInfo, new ResponseHandler<CandidateFilterConditionResponseBean>() {
            public void onSuccess(CandidateFilterConditionResponseBean responseInfo) {
                if (responseInfo == null || responseInfo.code != 0 || responseInfo.data == null) {
                    return;
                }
                showFilters(responseInfo.data);
            }
        });
    }

    /**
     * 刷新候选人列表数据
     */
    final void refreshCandidateList() {
        // Full reload: resets to page 1 and bumps listGeneration before sending, so any load-more
        // reply already in flight is discarded when it arrives.
        setRefreshing(true);

        requestBean.page = 1;
        listGeneration++;
        CandidateApi.loadCandidateList(context, requestBean, new ResponseHandler<CandidateListResponseBean>() {
            public void onSuccess(CandidateListResponseBean responseInfo) {
                if (responseInfo == null || responseInfo.code != 0) {
                    // On an error code, the parent is asked to run requestPreChoose, and the list
                    // is shown as empty with the load-more footer in error state.
                    if (parentFragment != null) {
                        parentFragment.requestPreChoose();
                    }
                    listView.setLoadError();
                    showEmptyState(1);
                    return;
                }

                if (responseInfo.data == null) {
                    listView.setLoadNoMoreData();
                    showEmptyState(1);
                    return;
                }

                // The count is pushed to the header and the parent title before the list is
                // checked, so a zero total is shown even when the list is empty.
                candidateCount = responseInfo.data.candidateCnt;
                updateCandidateCount();

                if (parentFragment != null) {
                    parentFragment.unFavoredCount = responseInfo.data.candidateCnt;
                    parentFragment.updateTitle();
                }

                if (responseInfo.data.list != null && responseInfo.data.list.size() > 0) {
                    hideEmptyViews();
                    candidates.clear();
                    candidates.addAll(responseInfo.data.list);
                    adapter.notifyDataSetChanged();
                    // Jumps back to the top because the rows were replaced, not appended.
                    listView.setSelection(0);
                } else {
                    showEmptyState(1);
                }
                // Example: page 1 returns hasMore true, so page becomes 2 and the next load-more
                // asks for page 2. Without more pages, page stays at 1.
                if (responseInfo.data.hasMore) {
                    requestBean.page = 2;
                    listView.setCanLoadMore();
                } else {
                    requestBean.page = 1;
                    listView.setLoadNoMoreData();
                }
            }

            @Override
            public void onFailed(String message) {
                // Failures and a missing network show the error view; tapping it calls
                // refreshCandidateList again.
                showEmptyState(2);
            }

            @Override
            public void onFinish() {
                setRefreshing(false);
            }

            @Override
            public void onNoNet() {
                showEmptyState(2);
            }
        });
    }

    /**
     * 加载更多候选人数据
     */
    private void loadMoreCandidates() {
        // The generation is captured before sending and compared on reply, so a page requested
        // before a filter change or pull-to-refresh is not appended to the new list.
        final int generation = listGeneration;
        // Sends whatever page the previous reply left in requestBean, with the current filters.
        CandidateApi.loadCandidateList(context, requestBean, new ResponseHandler<CandidateListResponseBean>() {
            @Override
            public void onSuccess(CandidateListResponseBean responseInfo) {
                if (generation != listGeneration) {
                    return;
                }
                if (responseInfo == null || responseInfo.code != 0) {
                    listView.setLoadError();
                    return;
                }

                if (responseInfo.data == null) {
                    listView.setLoadNoMoreData();
                    return;
                }

                // An empty page appends nothing, but its hasMore flag is still honoured below.
                if (responseInfo.data.list != null && responseInfo.data.list.size() > 0) {
                    candidates.addAll(responseInfo.data.list);
                    adapter.notifyDataSetChanged();
                }
                // Example: page 2 returns hasMore true, so page becomes 3 for the next scroll to
                // the bottom.
                if (responseInfo.data.hasMore) {
                    requestBean.page++;
                    listView.setCanLoadMore();
                } else {
                    listView.setLoadNoMoreData();
                }
            }

            @Override
            public void onFinish() {
                // Also clears the pull-to-refresh spinner, which may be showing if a refresh
                // overlapped this request.
                setRefreshing(false);
            }

            @Override
            public void onFailed(String message) {
                listView.setLoadError();
            }

            @Override
            public void onNoNet() {
                listView.setLoadError();
            }
        });
    }

    /**
     * Counterpart of showEmptyState, run only when a full load brings rows.
     */
    private void hideEmptyViews() {
        emptyView.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.INVISIBLE);
        if (isFromSingleJob) {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after the layout is inflated. It sets the default neutral empty message, which
     * showEmptyState later adjusts per mode and filter state.
     */
    private void initEmptyViews() {
        emptyView = (LinearLayout) findContentView(R.id.ll_empty_view);
        emptyImage = (ImageView) findContentView(R.id.iv_empty_image);
        emptyTitle = (TextView) findContentView(R.id.tv_empty_title);
        emptyMessage = (TextView) findContentView(R.id.tv_empty_message);
        emptyButton = (TextView) findContentView(R.id.tv_empty_btn_01);

        // 默认的空数据显示
        emptyImage.setImageResource(R.drawable.icon_empty_happy);
        emptyMessage.setText("暂时没有不感兴趣的候选人");
        emptyTitle.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.VISIBLE);

        networkErrorView = (LinearLayout) findContentView(R.id.ll_network_error);
        errorTitle = (TextView) findContentView(R.id.tv_error_title);
    }

    /**
     * Needs initViews to have run, because it uses the adapter, the refresh layout, the list and
     * the empty and error views created there.
     */
    private void bindListeners() {
        // The adapter reports its own long-running actions, and they are mapped onto the
        // fragment's loading indicator.
        adapter.setLoadingListener(new CandidateListAdapter.LoadingListener() {
            @Override
            public void onLoadingChanged(boolean showLoading) {
                if (showLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In all-jobs mode, a pull also refetches the filter data when the bar is not
                // visible, for example after an earlier incomplete reply hid it.
                if (!isFromSingleJob && filterContainer.getVisibility() != View.VISIBLE) {
                    loadFilterConditions();
                }
                refreshCandidateList();
            }
        });

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCandidates();
            }
        });

        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The network error view doubles as a retry button.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCandidateList();
            }
        });
    }

    private void initViews() {
        // 获取bundle中传过来的数据
        if (getArguments() != null) {
            // Arguments are read before anything that depends on isFromSingleJob, including the
            // header and the filter bar below.
            isFromSingleJob = getArguments().getBoolean("isFromSingleJob", false);
            jobSeq = getArguments().getInt("jobSeq", 0);
            if (jobSeq > 0) {
                requestBean.jobSeq = jobSeq;
            }
        }

        // Null when the fragment has no parent; every use of parentFragment checks for that.
        parentFragment = (CandidateFragment) getParentFragment();

        // 筛选布局
        filterContainer = (LinearLayout) findContentView(R.id.ll_filter_container);
        filterLayout1 = (LinearLayout) findContentView(R.id.layout_01);
        filterText1 = (TextView) findContentView(R.id.tv_01);
        filterLayout2 = (LinearLayout) findContentView(R.id.layout_02);
        filterText2 = (TextView) findContentView(R.id.tv_02);
        filterLayout3 = (LinearLayout) findContentView(R.id.layout_03);
        filterText3 = (TextView) findContentView(R.id.tv_03);
        filterLayout4 = (LinearLayout) findContentView(R.id.layout_04);
        filterText4 = (TextView) findContentView(R.id.tv_04);

        // Inflated with no parent so it can be added as a list header; it is only attached in
        // single-job mode.
        headerView = (TextView) LayoutInflater.from(context).inflate(R.layout.djb_layout_header_position_candidate_list, null, false);

        swipeRefreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        listView = (LoadMoreListView) findContentView(R.id.listview);

        if (isFromSingleJob) {
            filterContainer.setVisibility(View.GONE);
            // Added as a non-selectable header before setAdapter below, an order older ListView
            // versions require.
            listView.addHeaderView(headerView, null, false);
        }

        // 初始化空数据界面
        initEmptyViews();

        // 设置下拉刷新动画颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);

        // 初始化候选人列表
        adapter = new CandidateListAdapter(context, candidates, UnFavoredCandidateListFragment.class);
        // Position mode follows the single-job flag, so the adapter knows which view mode it
        // serves.
        adapter.setPositionMode(isFromSingleJob);
        listView.setAdapter(adapter);
        requestBean.page = 1;
    }

    /**
     * 是否选择了筛选条件
     */
    private boolean hasFilterCondition() {
        // Any non-null filter counts. Example: picking a dialog entry whose idStr is empty stores
        // 0, and 0 is non-null, so this still returns true.
        return requestBean.jobSeq != null || requestBean.degree != null
                || requestBean.experience != null || requestBean.livecity != null;
    }

    /**
     * 更新共有多少个候选人
     */
    private void updateCandidateCount() {
        // Guards against removal events pushing the count below zero. Example: 5 gives the text
        // "共5份简历", while 0 or less clears the header text.
        if (candidateCount < 0) {
            candidateCount = 0;
        }
        if (candidateCount > 0) {
            headerView.setText("共" + candidateCount + "份简历");
        } else {
            headerView.setText("");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (isFromSingleJob) {
            // The tracked event differs between the single-job and all-jobs views.
            EventTracker.onEvent(context, getString(R.string.SingleNoInterest));
        } else {
            EventTracker.onEvent(context, getString(R.string.CanNoInterest));
        }

        // The list is reloaded on every call to onVisible, so switching back to this tab always
        // shows fresh data.
        refreshCandidateList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateInterviewStatusRefreshEvent event) {
        if (event == null) {
            return;
        }
        int applyId = event.applyId;
        // Only positive application ids are rechecked, and only while this fragment is visible to
        // the user; hidden lists reload in onVisible instead.
        if (applyId > 0) {
            if (isVisibleToUser) {
                loadInterviewStatus(applyId);
            }
        }
    }

    /**
     * 显示筛选条件
     */
    private void showFilters(final CandidateFilterConditionResponseBean.Data filters) {
        // Degree, job and work-year options must all be non-empty, or the whole bar is hidden; the
        // city filter does not depend on this data.
        if (filters == null || filters.degree == null || filters.degree.isEmpty() || filters.job == null || filters.job.isEmpty()
                || filters.workYear == null || filters.workYear.isEmpty()) {
            filterContainer.setVisibility(View.GONE);
            return;
        }
        filterContainer.setVisibility(View.VISIBLE);

        filterText1.setText("应聘职位");
        filterText2.setText("学历");
        filterText3.setText("工作经验");
        filterText4.setText("现居地");

        // Uses a separate listener class because the job list pages further through loadMoreJobs,
        // unlike the fixed degree and experience lists.
        filterLayout1.setOnClickListener(new JobFilterClickListener(this, filters));

        filterLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen entry is delivered through setItemLongClickListener's callback, and
                // refresh then shows the dialog contents.
                IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, context,
                        filters.degree);
                dialog.setTitle("学历");
                dialog.setItemLongClickListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onSelected(DictUnit unit) {
                        filterText2.setText(unit.name);
                        filterText2.setSelected(true);
                        // An empty idStr is stored as 0. Any other value goes through
                        // Integer.parseInt, which throws NumberFormatException for non-numeric
                        // text.
                        requestBean.degree =
                                StringUtils.isEmpty(unit.idStr) ? 0 : Integer.parseInt(unit.idStr);
                        refreshCandidateList();
                    }
                });
                dialog.refresh();
            }
        });

        filterLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, context,
                        filters.workYear);
                dialog.setTitle("工作经验");
                dialog.setItemLongClickListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onSelected(DictUnit unit) {
                        filterText3.setText(unit.name);
                        filterText3.setSelected(true);
                        requestBean.experience =
                                StringUtils.isEmpty(unit.idStr) ? 0 : Integer.parseInt(unit.idStr);
                        refreshCandidateList();
                    }
                });
                dialog.refresh();
            }
        });

        filterLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDictDialog dialog =
                        DictDialogFactory.create(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, context, DictDataManager.DictType.CITY1);
                dialog.show();
                dialog.setTitle("现居地");
                dialog.setItemLongClickListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onSelected(DictUnit unit) {
                        filterText4.setText(unit.name);
                        filterText4.setSelected(true);
                        // Unlike the other filters, the unit's numeric id is used directly instead
                        // of parsing idStr.
                        requestBean.livecity = unit.id;
                        refreshCandidateList();
                    }
                });
                dialog.refresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateRemoveFromListEvent event) {
        // Only removals posted for this class are handled, such as the one from
        // loadInterviewStatus.
        if (event == null || UnFavoredCandidateListFragment.class != event.posterClass) {
            return;
        }

        // Only single-job removals adjust the header count. Example: 3 becomes 2, and the header
        // reads "共2份简历".
        if (event.isFromSingleJob) {
            candidateCount--;
            updateCandidateCount();
        }

        // 删除最后一个数据时，显示空数据
        if (candidates.isEmpty()) {
            showEmptyState(1);
        }
    }

    /**
     * 设置刷新状态
     */
    private void setRefreshing(final boolean refreshing) {
        // View.post queues the change on the UI thread's message queue, so the calls from onCreate
        // and the network callbacks take effect in the order they were made.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 加载更多的职位
     */
    final void loadMoreJobs(final IDictDialog dialog, final LoadMoreListView listView) {
        // Uses the shared page counter, which JobFilterClickListener sets to 2 when the dialog
        // opens.
        CandidateFilterConditionRequestBean requestInfo = new CandidateFilterConditionRequestBean();
        requestInfo.pageType = "uninterest";
        requestInfo.page = page;
        CandidateApi.loadFilterCondition(context, requestInfo, new ResponseHandler<CandidateFilterConditionResponseBean>() {
            @Override
            public void onSuccess(CandidateFilterConditionResponseBean response) {
                // The footer's loading state is cleared first; the branches below then set it to
                // no-more, can-load-more or error.
                listView.setLoadComplete();

                // A failed reply or an empty job list both end paging for this dialog.
                if (response == null || response.code != 0 || response.data == null
                        || response.data.job == null || response.data.job.isEmpty()) {
                    listView.setLoadNoMoreData();
                    return;
                }

                dialog.setData(response.data.job);
                // Example: the dialog opens with page 2, and that reply says hasMore, so page
                // becomes 3 for the next scroll.
                if (response.data.hasMore) {
                    page++;
                    listView.setCanLoadMore();
                } else {
                    listView.setLoadNoMoreData();
                }
            }

            @Override
            public void onFailed(String message) {
                // The base handler runs first, then the dialog's footer is switched to its error
                // state.
                super.onFailed(message);
                listView.setLoadError();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                listView.setLoadError();
            }
        });
    }

    /**
     * Holds the fragment and the first page of filter data so the job dialog and its two callbacks
     * can reach the request bean, the filter label and the paging method.
     */
    static class JobFilterClickListener implements View.OnClickListener {

        final UnFavoredCandidateListFragment fragment;
        final CandidateFilterConditionResponseBean.Data filters;

        JobFilterClickListener(UnFavoredCandidateListFragment fragment, CandidateFilterConditionResponseBean.Data filters) {
            this.fragment = fragment;
            this.filters = filters;
        }

        @Override
        public void onClick(View v) {
            // The shared page counter is reset each time the dialog opens, so paging starts over for
            // every new dialog. Page 1 is already in filters.job, so the next page to load is 2.
            fragment.page = 2;
            IDictDialog dialog =
                    DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LOAD_MORE_LIST_SINGLE_DICT_DIALOG, fragment.context,
                            filters.job);
            dialog.setTitle("应聘职位");
            // Both callbacks keep a reference back to this listener to reach the fragment and the
            // filter data.
            dialog.setItemLongClickListener(new JobSelectListener(this));
            dialog.setSelectListener(new JobLoadMoreListener(this));
            dialog.refresh();
        }

    }

    /**
     * Applies a chosen job as a filter: it updates the label, stores the parsed id (0 for an empty
     * idStr) and reloads the list.
     */
    static class JobSelectListener implements DictDialogCallbacks.DictUnitSelectListener {

        final JobFilterClickListener filterClickListener;

        JobSelectListener(JobFilterClickListener filterClickListener) {
            this.filterClickListener = filterClickListener;
        }

        @Override
        public void onSelected(DictUnit unit) {
            filterClickListener.fragment.filterText1.setText(unit.name);
            filterClickListener.fragment.filterText1.setSelected(true);
            filterClickListener.fragment.requestBean.jobSeq =
                    StringUtils.isEmpty(unit.idStr) ? 0 : Integer.parseInt(unit.idStr);
            filterClickListener.fragment.refreshCandidateList();
        }
    }

    /**
     * Decides whether the job dialog may page. It checks the hasMore flag from the first filter
     * reply; later pages are gated by loadMoreJobs, which marks the footer as finished when a
     * reply reports no more.
     */
    static class JobLoadMoreListener implements DictDialogCallbacks.DictLoadMoreListener {

        final JobFilterClickListener filterClickListener;

        JobLoadMoreListener(JobFilterClickListener filterClickListener) {
            this.filterClickListener = filterClickListener;
        }

        @Override
        public void onLoadMore(IDictDialog dialog, LoadMoreListView listView) {
            if (filterClickListener.filters.hasMore) {
                filterClickListener.fragment.loadMoreJobs(dialog, listView);
            } else {
                // When the first reply already said there were no more jobs, no request is sent
                // and the footer simply stops offering more.
                listView.setLoadNoMoreData();
            }
        }

    }
}
