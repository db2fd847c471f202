package com.cytavo.business.candidate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stack.ActivityStack;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.authflow.InviteNewPopManager;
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
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.me.bean.entity.MeData;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.business.widget.banner.BannerView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.SplashGuangGaoResponseBean;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List of candidates whose applications have not been handled yet.
 */
public class UnDisposedCandidateListFragment extends CandidateBaseFragment {
    /**
     * Renders the candidates list in place; it is built in initViews with this fragment's class,
     * the same class the event handlers compare against posterClass.
     */
    private CandidateListAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; it is only changed in place (clear,
     * addAll, remove), so it must never be reassigned or the adapter would keep showing the old
     * list.
     */
    private ArrayList<CandidateInfoBean> candidates = new ArrayList<>();
    /**
     * One mutable request reused by every list, load-more and banner call; it carries pageType,
     * jobSeq, the filter values, kind and the next page. Package-private so the static
     * JobSelectListener can write jobSeq.
     */
    CandidateListRequestBean listRequest = new CandidateListRequestBean();
    // Bumped by every full load, so load-more replies sent before it are ignored.
    private int listGeneration;
    /**
     * Job id from the "jobSeq" argument; copied into listRequest only when it is positive.
     */
    private int jobSeq;

    // views
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView listView;
    /**
     * The empty and error layouts are inflated apart from the fragment layout and placed together
     * in a list header, so they scroll with the list instead of replacing it.
     */
    private LinearLayout emptyLayout;
    private LinearLayout networkErrorLayout;
    private TextView emptyButton;
    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView emptyMessage;
    private TextView errorTitle;

    private LinearLayout filterContainer;
    private LinearLayout jobFilterLayout;
    /**
     * Package-private because the static nested JobSelectListener sets its text and selected
     * state.
     */
    TextView jobFilterText;
    private LinearLayout degreeFilterLayout;
    private TextView degreeFilterText;
    private LinearLayout workYearFilterLayout;
    private TextView workYearFilterText;
    private LinearLayout cityFilterLayout;
    private TextView cityFilterText;

    private LinearLayout tipsLayout;
    private TextView tipsText;
    private TextView tipsKnowMoreText;
    private ImageView tipsCloseButton;
    private BannerView bannerView;
    /**
     * Ads from the last successful banner reply; the banner click listener indexes into it and
     * showEmptyState uses it to decide whether the empty image is shown.
     */
    private ArrayList<SplashGuangGaoResponseBean.GuangGao> adImages;

    /**
     * Read from the "isFromSingleJob" argument; it controls which headers are added, whether a
     * banner exists, which tracking event fires and whether onCreate loads data.
     */
    private boolean singleJobMode;
    private TextView countHeaderText;
    /**
     * Total from the last full load, decremented locally on removal events; updateCandidateCount
     * clamps it to zero.
     */
    private int candidateCount;
    /**
     * True when the last full load reported jobsCount > 0; showEmptyState uses it to choose the
     * "publish a position" state.
     */
    private boolean hasJobs;
    /**
     * Supplies the selected kinds, title updates and requestPreChoose; every use checks it for
     * null.
     */
    private CandidateFragment parentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before bindListeners, because the listeners attach to views and to
        // the adapter that initViews creates.
        super.onCreate(savedInstanceState);
        // Inflate the layout for this fragment
        inflateLayout(R.layout.djb_fragment_candidate_undisposed_list);
        // instantiate views
        initViews();
        // bind listeners
        bindListeners();

        // load data if not in single job mode
        listRequest.pageType = "todo";
        // pageType is set before any request is sent. Single-job mode skips the initial load here
        // and relies on the refreshList in onVisible.
        if (!singleJobMode) {
            loadFilterConditions();
            refreshList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates entirely; the views were already built in onCreate.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown: the fragment is unregistered from the activity stack, the adapter is released,
        // the banner's rotation timer is stopped, and removeCallbacksAndMessages(null) drops every
        // pending callback and message on messageHandler.
        ActivityStack.getInstance().removeFragment(this);

        if (adapter != null) {
            adapter.release();
        }

        // release resources used by ad banners
        if (bannerView != null) {
            bannerView.destroyTimer();
        }
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fragment is now visible to user, update UI and data here
     */
    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible it logs a mode-specific event and runs a full
        // refresh, which resets paging to page 1 and makes older load-more replies stale.
        super.onVisible();
        // tracking
        if (singleJobMode) {
            EventTracker.onEvent(context, getString(R.string.SingleToDo));
        } else {
            EventTracker.onEvent(context, getString(R.string.CanToDoListUser));
        }

        // Once the close button clears the static sFirstLaunch flag, the tips strip stays hidden
        // for the rest of the process.
        if (!MainActivity.sFirstLaunch) { // hide tipsLayout
            tipsLayout.setVisibility(View.GONE);
        }

        refreshList();
    }

    /**
     * Public entry point that runs the same full refresh as a swipe.
     */
    public void reload() {
        refreshList();
    }

    /****************************************************************/
    //***************** Events and EventBus Related ****************//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateFragmentRefreshEvent event) {
        if (event != null) {
            // A null posterClass acts as a broadcast to every list; otherwise only events aimed at
            // this class cause a reload.
            if (event.posterClass == null || UnDisposedCandidateListFragment.class == event.posterClass) {
                refreshList();
            }
        }
    }

    // re-checks the interview status of the application and drops the candidate once it is disposed
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateInterviewStatusRefreshEvent event) {
        // Only acts while visible and for a positive applyId; the candidate is removed only after
        // the server reply confirms it has been handled.
        if (event != null && event.applyId > 0 && isVisibleToUser) {
            removeCandidateIfDisposed(event.applyId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateRemoveFromListEvent event) {
        // Posted by removeCandidateIfDisposed with this class. The header count drops only when
        // the poster was in single-job mode; a count that drops below zero is clamped back to zero
        // by updateCandidateCount.
        if (event != null && UnDisposedCandidateListFragment.class == event.posterClass) {
            if (event.isFromSingleJob) { // from single job, update the count header
                --candidateCount;
                updateCandidateCount();
            }

            // show empty page if there is no more data
            if (candidates.isEmpty()) {
                // Type 1 is the empty state and type 2 is the error state in showEmptyState.
                showEmptyState(1);
            }
        }
    }

    /*******************************************************************/
    private void initViews() {
        // determine mode
        if (getArguments() != null) {
            singleJobMode = getArguments().getBoolean("isFromSingleJob", false);
            jobSeq = getArguments().getInt("jobSeq", 0);
            // A jobSeq of 0 or an absent one leaves listRequest.jobSeq unassigned, so
            // hasActiveFilters does not count it.
            if (jobSeq > 0) {
                listRequest.jobSeq = jobSeq;
            }
        }

        parentFragment = (CandidateFragment) getParentFragment();

        filterContainer = (LinearLayout) findContentView(R.id.ll_filter_container);

        jobFilterLayout = (LinearLayout) findContentView(R.id.layout_01);
        jobFilterText = (TextView) findContentView(R.id.tv_01);
        degreeFilterLayout = (LinearLayout) findContentView(R.id.layout_02);
        degreeFilterText = (TextView) findContentView(R.id.tv_02);
        workYearFilterLayout = (LinearLayout) findContentView(R.id.layout_03);
        workYearFilterText = (TextView) findContentView(R.id.tv_03);
        cityFilterLayout = (LinearLayout) findContentView(R.id.layout_04);
        cityFilterText = (TextView) findContentView(R.id.tv_04);

        tipsLayout = (LinearLayout) findContentView(R.id.ll_top_tips);
        tipsText = (TextView) findContentView(R.id.tv_tips_info);
        tipsKnowMoreText = (TextView) findContentView(R.id.tv_tips_know_more);
        tipsCloseButton = (ImageView) findContentView(R.id.iv_tips_close);

        // Inflated without a parent and attached as a header only in single-job mode, but
        // updateCandidateCount writes to it in both modes.
        countHeaderText = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.djb_layout_header_position_candidate_list, null, false);

        swipeRefreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        listView = (LoadMoreListView) findContentView(R.id.listview);
        // empty layouts
        emptyLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.djb_layout_empty_common, null, false);
        networkErrorLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.djb_layout_empty_network_error, null, false);

        // In single-job mode the count header goes first; in full mode a banner wrapped in a
        // LinearLayout goes first and stays hidden until ads arrive. Either way initEmptyViews
        // adds the empty/error header after it.
        if (singleJobMode) {
            filterContainer.setVisibility(View.GONE);
            listView.addHeaderView(countHeaderText, null, false);
        } else { // not single job mode
            emptyLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);
            // ad banner
            bannerView = new BannerView(context);
            LinearLayout adLinearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            adLinearLayout.addView(bannerView, params);
            bannerView.setVisibility(View.GONE);
            listView.addHeaderView(adLinearLayout, null, false);
        }

        emptyLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        // Every header is added before setAdapter below, because older ListView versions reject
        // headers added after an adapter is set.
        initEmptyViews();

        // instantiate and config refresh layout
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);

        // bind the adapter to listview
        adapter = new CandidateListAdapter(context, candidates,
                UnDisposedCandidateListFragment.class);
        // position mode for single job lists
        adapter.setPositionMode(singleJobMode);
        listView.setAdapter(adapter);

        // Paging starts at page 1; loadCandidateList resets it again on every full load.
        listRequest.page = 1;
    }

    private void initEmptyViews() {
        // Both state layouts share one wrapper header, so switching between empty and error only
        // toggles the visibility of their children.
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(emptyLayout, params);
        layout.addView(networkErrorLayout, params);
        listView.addHeaderView(layout, null, false);

        // empty
        emptyImage = (ImageView) emptyLayout.findViewById(R.id.iv_empty_image);
        emptyTitle = (TextView) emptyLayout.findViewById(R.id.tv_empty_title);
        emptyMessage = (TextView) emptyLayout.findViewById(R.id.tv_empty_message);
        emptyButton = (TextView) emptyLayout.findViewById(R.id.tv_empty_btn_01);

        // These defaults are overwritten by showEmptyState, which also decides whether the publish
        // button is visible.
        emptyImage.setImageResource(R.drawable.icon_empty_happy);
        emptyMessage.setText("暂时没有待处理的候选人");
        emptyTitle.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.VISIBLE);
        emptyButton.setText("发布职位");

        // network error
        errorTitle = (TextView) networkErrorLayout.findViewById(R.id.tv_error_title);
    }

    /**
     * Bind listeners for views and initiate event tracking
     */
    private void bindListeners() {
        // Logs the event and reads the first cached MeData; for a non-VIP member it calls
        // openMemberByClueType with "extendTime". The privilege page opens in every case,
        // including when the cache holds nothing.
        tipsKnowMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent(context, getString(R.string.CanKnowPayed));
                List meDataList = DataCacheManager.getInstance(context).selectAll(
                        MeData.class);
                if (meDataList != null && !meDataList.isEmpty()) {
                    MeData meData = (MeData) meDataList.get(0);
                    if (meData != null && !meData.vip) { // not a VIP member
                        InviteRequests.openMemberByClueType(context, "extendTime");
                    }
                }

                // open webview activity to show member info
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://m.recruiting.example/business/member/privilege");
                intent.putExtra("hasShareBtn", false);
                startActivity(intent);
            }
        });

        tipsCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the static flag also stops loadCandidateList from showing the tips
                // strip again on later loads.
                tipsLayout.setVisibility(View.GONE);
                MainActivity.sFirstLaunch = false;
            }
        });

        // Maps the adapter's loading state onto this fragment's loading indicator.
        adapter.setLoadingListener(new CandidateListAdapter.LoadingListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                if (isLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });

        // refresh data when swiped
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!singleJobMode) {
                    // showFilters hides the bar whenever degree, job or workYear is missing, so a
                    // hidden bar means the filters never loaded fully; they are requested again on
                    // swipe.
                    if (filterContainer.getVisibility() != View.VISIBLE) {
                        // filter data has not loaded before
                        loadFilterConditions();
                    }
                }
                refreshList();
            }
        });

        // load more when reaching the bottom of listview
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page stored in listRequest.page, which the previous full load or
                // load-more set.
                loadMoreCandidates();
            }
        });

        // This button is visible only in the "no jobs published" empty state.
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // entry for publishing a position
                PositionPublishChecker.showPublishEntry(getActivity());
            }
        });

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error layout retries with a full refresh.
                refreshList();
            }
        });
    }

    /**
     * Requests the interview status of the application and removes the candidate once it is disposed.
     */
    private void removeCandidateIfDisposed(final int applyId) {
        // The loading indicator is hidden in onFinish; the failure and no-network callbacks do
        // nothing else.
        showLoading();
        CandidateInterviewStatusRequestBean bean = new CandidateInterviewStatusRequestBean();
        bean.applyId = applyId;
        CandidateApi.loadInterviewStatus(context, bean,
                new ResponseHandler<CandidateInterviewStatusResponseBean>() {
            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onNoNet() {
            }

            @Override
            public void onSuccess(CandidateInterviewStatusResponseBean bean) {
                // The first candidate with a matching applyId is handled. Example: a reply status
                // of -2 keeps the candidate, and any other status removes it. The break right
                // after remove stops the for-each loop before its iterator advances over the
                // changed list, which avoids a ConcurrentModificationException.
                if (bean != null && bean.code == 0 && bean.data != null) {
                    for (CandidateInfoBean candidate : candidates) {
                        if (candidate.applyId == applyId) {
                            // disposed (bean.data.status != -2)
                            if (bean.data.status != -2) {
                                candidates.remove(candidate);
                                // Carries this class and mode, so the CandidateRemoveFromListEvent
                                // handler updates the count header and shows the empty state when
                                // the list becomes empty.
                                EventBus.getDefault().post(
                                        new CandidateRemoveFromListEvent(UnDisposedCandidateListFragment.class,
                                                singleJobMode));
                            }
                            break;
                        }
                    }
                    // The adapter is notified even when no candidate matched.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    final void refreshList() {
        // The spinner is cleared in the onFinish of the list or load-more request. With a banner
        // (full mode) the banner request runs first and the list request is chained from its
        // onFinish, so the two requests run one after the other. Without one, the list loads at
        // once.
        setRefreshing(true);
        if (bannerView == null) {
            loadCandidateList();
        } else {
            loadAdBanner();
        }
    }

    /**
     * Undoes showEmptyState: it hides both state layouts and makes the count header visible again
     * in single-job mode.
     */
    private void hideListViews() {
        emptyLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        if (singleJobMode) {
            countHeaderText.setVisibility(View.VISIBLE);
        }
    }

    private void loadFilterConditions() {
        CandidateFilterConditionRequestBean requestBean = new CandidateFilterConditionRequestBean();
        requestBean.pageType = "todo";
        requestBean.page = 1;
        CandidateApi.loadFilterCondition(context, requestBean,
                new ResponseHandler<CandidateFilterConditionResponseBean>() {

                    @Override
                    public void onSuccess(CandidateFilterConditionResponseBean response) {
                        if (response != null && response.code == 0 && response.data != null) {
                            showFilters(response.data);
                        }
                    }
                });
    }

    private void showFilters(final CandidateFilterConditionResponseBean.Data data) {
        // Each of degree, job and workYear must be non-empty; otherwise the whole bar is hidden.
        // The city options come from DictDataManager instead of this reply.
        if (data == null || data.degree == null || data.degree.isEmpty()
                || data.job == null || data.job.isEmpty()
                || data.workYear == null || data.workYear.isEmpty()) {
            filterContainer.setVisibility(View.GONE);
            return;
        }

        // Labels are reset to their default captions each time filters are shown.
        filterContainer.setVisibility(View.VISIBLE);
        jobFilterText.setText("应聘职位");
        degreeFilterText.setText("学历");
        workYearFilterText.setText("工作经验");
        cityFilterText.setText("现居地");

        // The job filter uses a static nested listener because its dialog pages through more
        // options and shares the page counter.
        jobFilterLayout.setOnClickListener(new JobFilterClickListener(this, data));

        degreeFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection updates the label, marks it selected and stores the parsed idStr in
                // listRequest.degree (for example "3" gives 3 and an empty idStr gives 0). It then
                // runs a full refresh, so paging restarts at page 1.
                @SuppressWarnings("unchecked")
                IDictDialog dialog = DictDialogFactory.create(
                        IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, context, data.degree);
                dialog.setTitle("学历");
                dialog.setOnDictUnitSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onDictUnitSelected(DictUnit dict) {
                        degreeFilterText.setText(dict.name);
                        degreeFilterText.setSelected(true);
                        listRequest.degree = StringUtils.isEmpty(dict.idStr) ? 0
                                : Integer.parseInt(dict.idStr);
                        refreshList();
                    }
                });
                dialog.refresh();
            }
        });

        // Same flow as the degree filter, writing listRequest.experience instead.
        workYearFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressWarnings("unchecked")
                IDictDialog dialog = DictDialogFactory.create(
                        IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, context, data.workYear);
                dialog.setTitle("工作经验");
                dialog.setOnDictUnitSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onDictUnitSelected(DictUnit dict) {
                        workYearFilterText.setText(dict.name);
                        workYearFilterText.setSelected(true);
                        listRequest.experience = StringUtils.isEmpty(dict.idStr) ? 0
                                : Integer.parseInt(dict.idStr);
                        refreshList();
                    }
                });
                dialog.refresh();
            }
        });

        cityFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city dialog is a two-level dialog over CITY1; it is shown before its title
                // and listener are set, and it stores dict.id directly instead of parsing idStr.
                IDictDialog dialog = DictDialogFactory.create(
                        IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, context, DictDataManager.DictType.CITY1);
                dialog.show();
                dialog.setTitle("现居地");
                dialog.setOnDictUnitSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onDictUnitSelected(DictUnit dict) {
                        cityFilterText.setText(dict.name);
                        cityFilterText.setSelected(true);
                        listRequest.livecity = dict.id;
                        refreshList();
                    }
                });
                dialog.refresh();
            }
        });
    }

    private void loadAdBanner() {
        // Single-job mode never creates a banner, so this returns without chaining the list load;
        // refreshList does not call it in that case.
        if (bannerView == null) {
            return;
        }
        // The shared listRequest is sent as the ad request. On failure the error state is shown,
        // but onFinish still loads the list.
        CandidateApi.loadSplashAd(context, listRequest, new ResponseHandler<SplashGuangGaoResponseBean>() {
            @Override
            public void onFailed(String message) {
                showEmptyState(2);
            }

            @Override
            public void onNoNet() {
                showEmptyState(2);
            }

            @Override
            public void onSuccess(SplashGuangGaoResponseBean response) {
                if (response != null && response.code == 0 && response.data != null) {
                    SplashGuangGaoResponseBean.Data data = response.data;
                    adImages = data.content;
                    if (adImages != null && !adImages.isEmpty()) {
                        // Visibility depends on the error layout at the moment this reply arrives,
                        // before the list request that follows; a still-visible error from an
                        // earlier failure keeps the banner hidden.
                        if (networkErrorLayout.getVisibility() == View.VISIBLE) { // don't show banner if network error
                            bannerView.setVisibility(View.GONE);
                        } else {
                            bannerView.setVisibility(View.VISIBLE);
                        }
                        // prepare ad images
                        ArrayList<String> imageUrls = new ArrayList<>();
                        // URLs are collected in the same order as adImages, so the index given to
                        // the click listener maps back to the matching ad.
                        for (SplashGuangGaoResponseBean.GuangGao image : adImages) {
                            imageUrls.add(image.picUrl);
                        }
                        bannerView.setmImageUrls(imageUrls);
                        // set banner click listener
                        bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                            @Override
                            public void onBannerClick(View view, int index) {
                                try {
                                    // Any exception here, such as an index outside adImages or a
                                    // failed startActivity, is only printed, so a bad ad cannot
                                    // crash the list.
                                    SplashGuangGaoResponseBean.GuangGao adImage = adImages.get(index);
                                    // jump to page
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("url", adImage.schema);
                                    startActivity(intent);
                                    // Only the ad with this id also dismisses the invite warning.
                                    if (adImage.id == 19318) { // this ad also dismisses the invite warning
                                        InviteNewPopManager
                                                .getInstance()
                                                .dismissInviteNewWarning(context);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // start timer to switch between ads
                        bannerView.startTimer();
                    } else { // no ad
                        bannerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                // load candidate list
                loadCandidateList();
            }
        });
    }

    private void loadCandidateList() {
        // The page resets to 1 and the generation is bumped before sending, so any load-more reply
        // requested earlier fails the generation check in loadMoreCandidates and is dropped. The
        // kind is re-read from the parent on every load.
        listRequest.page = 1;
        listGeneration++;
        if (parentFragment != null) {
            listRequest.kind = parentFragment.getSelectedTypes();
        }
        CandidateApi.loadCandidateList(context, listRequest,
                new ResponseHandler<CandidateListResponseBean>() {

                    @Override
                    public void onFailed(String message) {
                        showEmptyState(2);
                    }

                    @Override
                    public void onNoNet() {
                        showEmptyState(2);
                    }

                    @Override
                    public void onSuccess(CandidateListResponseBean response) {
                        if (response != null && response.code == 0) {
                            if (response.data != null) {
                                // updateCandidateCount clamps the count and writes the header
                                // text.
                                candidateCount = response.data.candidateCnt;
                                updateCandidateCount();

                                // The tips strip shows only while sFirstLaunch is still true and
                                // the server sent a non-empty remindText.
                                if (MainActivity.sFirstLaunch) {
                                    if (TextUtils.isEmpty(response.data.remindText)) {
                                        tipsLayout.setVisibility(View.GONE);
                                    } else {
                                        tipsText.setText(response.data.remindText);
                                        tipsLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tipsLayout.setVisibility(View.GONE);
                                }

                                if (parentFragment != null) {
                                    parentFragment.updateTitle();
                                }
                                // Stored for showEmptyState, which offers the publish button when
                                // there are no jobs.
                                if (response.data.jobsCount > 0) {
                                    hasJobs = true;
                                } else {
                                    hasJobs = false;
                                }
                                // A non-empty page replaces the whole list and scrolls back to the
                                // top; an empty page goes to the empty state, which also clears
                                // the list.
                                if (response.data.list != null && response.data.list.size() > 0) { // data is fine
                                    hideListViews();
                                    candidates.clear();
                                    candidates.addAll(response.data.list);
                                    adapter.notifyDataSetChanged();
                                    listView.setSelection(0);
                                } else {
                                    showEmptyState(1);
                                }
                                // Example: a first page with hasMore set makes the next load-more
                                // ask for page 2, and each later reply with hasMore adds one more
                                // (3, 4, ...). Without hasMore the page goes back to 1 and
                                // load-more is turned off.
                                if (response.data.hasMore) {
                                    listRequest.page = 2;
                                    listView.setCanLoadMore();
                                } else {
                                    listRequest.page = 1;
                                    listView.setLoadNoMoreData();
                                }
                            } else {
                                // A successful reply with no data counts as empty, not as an
                                // error.
                                listView.setLoadNoMoreData();
                                showEmptyState(1);
                            }
                        } else {
                            // A null reply or a non-zero code asks the parent to requestPreChoose,
                            // flags the load-more footer as failed and shows the empty state (type
                            // 1), not the network error state.
                            if (parentFragment != null) {
                                parentFragment.requestPreChoose();
                            }
                            listView.setLoadError();
                            showEmptyState(1);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops the spinner that refreshList started.
                        setRefreshing(false);
                    }
                });
    }

    private void showEmptyState(int type) {
        // Every call clears the list first, so only the headers remain whatever the type.
        candidates.clear();
        adapter.notifyDataSetChanged();
        // Message priority is single-job, then active filters, then no jobs, then the default.
        // Example: full mode with no filter set and jobsCount 0 shows the happy icon, the publish
        // message and the publish button.
        if (type == 1) { // empty state
            emptyButton.setVisibility(View.GONE);
            if (singleJobMode) {
                emptyImage.setImageResource(R.drawable.icon_empty_happy);
                emptyMessage.setText("暂时没有待处理的候选人");
            } else if (hasActiveFilters()) {
                emptyImage.setImageResource(R.drawable.icon_empty_cry);
                emptyMessage.setText("抱歉，暂没有符合条件的候选人");
            } else if (!hasJobs) {
                emptyImage.setImageResource(R.drawable.icon_empty_happy);
                emptyButton.setVisibility(View.VISIBLE);
                emptyMessage.setText("发布职位后可获得大量候选人");
            } else {
                emptyImage.setImageResource(R.drawable.icon_empty_happy);
                emptyMessage.setText("暂时没有待处理的候选人");
            }
            // hide network error, and show it if error occurs
            networkErrorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // show image if no ad is available
            if (adImages == null || adImages.isEmpty()) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
        } else if (type == 2) { // error state
            // The error state also hides the banner, which exists only in full mode.
            networkErrorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if (bannerView != null) { // banner only exists outside single job mode
                bannerView.setVisibility(View.GONE);
            }
        }
        // hide the count header in single job mode
        if (singleJobMode) {
            // INVISIBLE keeps the header's height, unlike GONE; hideListViews makes it visible
            // again after a successful load.
            countHeaderText.setVisibility(View.INVISIBLE);
        }
    }

    private void loadMoreCandidates() {
        // Captures the generation of the full load this page belongs to; the failure callbacks
        // below do not check it.
        final int generation = listGeneration;
        if (parentFragment != null) {
            listRequest.kind = parentFragment.getSelectedTypes();
        }
        CandidateApi.loadCandidateList(context, listRequest,
                new ResponseHandler<CandidateListResponseBean>() {

                    @Override
                    public void onFailed(String message) {
                        listView.setLoadError();
                    }

                    @Override
                    public void onNoNet() {
                        listView.setLoadError();
                    }

                    @Override
                    public void onSuccess(CandidateListResponseBean response) {
                        // Example: generation 5 is captured, then a filter change runs
                        // loadCandidateList and bumps it to 6. When the old page-2 reply arrives,
                        // 5 != 6, so it is dropped instead of being appended to the newly filtered
                        // list.
                        if (generation != listGeneration) {
                            return;
                        }
                        if (response != null && response.code == 0) {
                            if (response.data != null) {
                                if (response.data.list != null && response.data.list.size() > 0) {
                                    candidates.addAll(response.data.list);
                                    adapter.notifyDataSetChanged();
                                }
                                // The page advances only when more data exists, so a failed
                                // request retries the same page.
                                if (response.data.hasMore) {
                                    listRequest.page++;
                                    listView.setCanLoadMore();
                                } else {
                                    listView.setLoadNoMoreData();
                                }
                            } else {
                                listView.setLoadNoMoreData();
                            }
                        } else {
                            listView.setLoadError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Also stops a swipe spinner if one is still showing.
                        setRefreshing(false);
                    }
                });
    }

    private boolean hasActiveFilters() {
        // A field counts as active once it has been assigned, whatever its value; this includes a
        // jobSeq copied from the arguments and a 0 stored for an empty idStr.
        return listRequest.jobSeq != null || listRequest.degree != null ||
                listRequest.experience != null || listRequest.livecity != null;
    }

    private void updateCandidateCount() {
        // Local decrements can push the count below zero; it is clamped first. Example: 12 shows
        // the count text with 12, and 0 or -1 shows an empty header.
        if (candidateCount < 0) {
            candidateCount = 0;
        }
        if (candidateCount > 0) { // count is fine
            countHeaderText.setText("共" + candidateCount + "份简历");
        } else {
            countHeaderText.setText("");
        }
    }

    private void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the view's message queue, so it runs on the main thread
        // after work already queued there, including when refreshList is called from onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /********************************************************************************/
    /***************************** jobFilter loadMore ***********************************/
    /********************************************************************************/
    int page = 1;

    /**
     * A static nested listener that holds the fragment and the filter reply explicitly. It opens a
     * load-more dialog over data.job and wires a select listener and a load-more listener, both of
     * which reach the fragment through this object.
     */
    static class JobFilterClickListener implements View.OnClickListener {
        final UnDisposedCandidateListFragment fragment;
        final CandidateFilterConditionResponseBean.Data data;

        JobFilterClickListener(UnDisposedCandidateListFragment fragment, CandidateFilterConditionResponseBean.Data data) {
            this.fragment = fragment;
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            // The dialog starts from the first page already held in data.job, so the counter
            // restarts at 1 and the first load-more asks for page 2.
            fragment.page = 1;
            @SuppressWarnings("unchecked")
            IDictDialog dialog = DictDialogFactory
                    .create(IDictDialog.DictDialogType.DYNAMIC_LOAD_MORE_LIST_SINGLE_DICT_DIALOG, fragment.context,
                            data.job);
            dialog.setTitle("应聘职位");
            dialog.setOnDictUnitSelectListener(new JobSelectListener(this));
            dialog.setOnLoadMoreListener(new JobLoadMoreListener(this));
            dialog.refresh();
        }

        /**
         * Works like the degree filter but writes listRequest.jobSeq, replacing any jobSeq taken
         * from the arguments.
         */
        static class JobSelectListener implements DictDialogCallbacks.DictUnitSelectListener {
            final JobFilterClickListener clickListener;

            JobSelectListener(JobFilterClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onDictUnitSelected(DictUnit dict) {
                clickListener.fragment.jobFilterText.setText(dict.name);
                clickListener.fragment.jobFilterText.setSelected(true);
                clickListener.fragment.listRequest.jobSeq =
                        StringUtils.isEmpty(dict.idStr) ? 0 : Integer.parseInt(dict.idStr);
                clickListener.fragment.refreshList();
            }
        }

        static class JobLoadMoreListener implements DictDialogCallbacks.DictLoadMoreListener {
            final JobFilterClickListener clickListener;

            JobLoadMoreListener(JobFilterClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onLoadMore(final IDictDialog dialog, final LoadMoreListView listView) {
                // data.hasMore is the flag from the filter reply captured when showFilters ran;
                // later pages report their end through the list view state that loadMoreJobFilter
                // sets.
                if (clickListener.data.hasMore) {
                    clickListener.fragment.loadMoreJobFilter(dialog, listView);
                } else {
                    listView.setLoadNoMoreData();
                }
            }
        }
    }

    final void loadMoreJobFilter(final IDictDialog dialog, final LoadMoreListView listView) {
        CandidateFilterConditionRequestBean requestBean = new CandidateFilterConditionRequestBean();
        requestBean.pageType = "todo";
        // Example: with page 1 this asks for page 2; a successful reply with hasMore sets page to
        // 2, so the next call asks for page 3. On failure the page is unchanged and a retry asks
        // for the same page.
        requestBean.page = page + 1;
        CandidateApi.loadFilterCondition(context, requestBean,
                new ResponseHandler<CandidateFilterConditionResponseBean>() {
                    @Override
                    public void onFailed(String message) {
                        super.onFailed(message);
                        listView.setLoadError();
                    }

                    @Override
                    public void onNoNet() {
                        super.onNoNet();
                        listView.setLoadError();
                    }

                    @Override
                    public void onSuccess(CandidateFilterConditionResponseBean response) {
                        // The footer's loading state is cleared before the reply is checked, then
                        // set to can-load-more, no-more-data or error.
                        listView.setLoadComplete();
                        if (response != null && response.code == 0) {
                            if (response.data != null) {
                                if (response.data.job != null && !response.data.job.isEmpty()) {
                                    // The new page of job options is handed to the dialog through
                                    // setData.
                                    dialog.setData(response.data.job);
                                    if (response.data.hasMore) {
                                        page++;
                                        listView.setCanLoadMore();
                                    } else {
                                        listView.setLoadNoMoreData();
                                    }
                                } else {
                                    listView.setLoadNoMoreData();
                                }
                            } else {
                                listView.setLoadNoMoreData();
                            }
                        } else {
                            // A null reply or a non-zero code ends paging as "no more data" rather
                            // than flagging an error.
                            listView.setLoadNoMoreData();
                        }
                    }
                });
    }
}
