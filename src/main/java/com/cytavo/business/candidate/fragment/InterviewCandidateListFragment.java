/*
 * Shows the interview-stage candidate list and loads it page by page through CandidateApi.
 * listRequest holds the shared query: the job and status filters change it before each reload.
 * onVisible, the swipe refresh, a tap on the network-error layout and a matching
 * CandidateFragmentRefreshEvent all call loadCandidateList, which restarts at page one. The list's
 * load-more callback calls loadMoreCandidates for the next page, and a generation counter makes a
 * full load invalidate any load-more reply still in flight. The empty or network-error layout
 * replaces the rows when a load returns nothing or fails. A video interview click asks for camera,
 * audio and storage permissions before starting the call.
 */
package com.cytavo.business.candidate.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stack.ActivityStack;

import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.entity.FilterConditionType;
import com.cytavo.business.candidate.bean.event.CandidateFragmentRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateRemoveFromListEvent;
import com.cytavo.business.candidate.bean.request.CandidateFilterConditionRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateListRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.adapter.CandidateListAdapter;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 面试页列表界面
 */
public class InterviewCandidateListFragment extends CandidateBaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Inflated in initViews but attached as a list header only in single-job mode. updateCountText
     * still writes to it in every mode.
     */
    private TextView               headerCountText;
    private SwipeRefreshLayout     swipeRefreshLayout;
    private LoadMoreListView       listView;
    private LinearLayout           emptyLayout;
    private ImageView              emptyImage;
    private TextView               emptyTitle;
    private TextView               emptyMessage;
    private TextView               emptyButton;
    private LinearLayout           networkErrorLayout;
    private TextView               networkErrorTitle;

    /**
     * Backing list handed to listAdapter's constructor. It must be changed in place, followed by
     * notifyDataSetChanged, never reassigned. A full load replaces its contents, a load-more
     * appends to it, and showEmptyOrError clears it.
     */
    private ArrayList<CandidateInfoBean> candidateList   = new ArrayList<>();
    private CandidateListAdapter         listAdapter;
    /**
     * Package-private because the static nested JobSelectListener sets its text through the
     * fragment reference.
     */
    TextView                             jobFilterText;
    private TextView                     statusFilterText;
    /** 第三个筛选条件 */
    private TextView                     thirdFilterText;
    /** 第四个筛选条件 */
    private TextView                     fourthFilterText;
    /**
     * Taken from getParentFragment in initViews. Every use checks for null. A full load pushes the
     * candidate count and title refresh into it, and a failed load calls requestPreChoose on it.
     */
    private CandidateFragment            candidateFragment;
    /**
     * Shared query for both loading paths. onCreate sets pageType once, loadCandidateList and
     * loadMoreCandidates manage page, and the filter listeners set jobSeq and interviewType. It is
     * package-private so JobSelectListener can write jobSeq.
     */
    CandidateListRequestBean             listRequest = new CandidateListRequestBean();
    // Bumped by every full load, so load-more replies sent before it are ignored.
    private int listGeneration;
    /**
     * Read from the "isFromSingleJob" argument. When true it hides the filter bar, adds the count
     * header, skips the filter request, picks the plain empty message and changes the tracked
     * event.
     */
    private boolean                      fromSingleJob;
    /**
     * Copied into listRequest.jobSeq only when positive, so the default 0 leaves the request
     * without a job restriction.
     */
    private int                          jobSeq;
    /**
     * Total reported by the last full load. The removal event decrements it, and updateCountText
     * clamps it back to 0 if it goes negative.
     */
    private int                          candidateCount;
    /** 该界面比较特殊，顶部的筛选条件会因为查看单个职位而消失 */
    private LinearLayout                 filterContainer;
    private LinearLayout                 jobFilterLayout;
    private LinearLayout                 statusFilterLayout;
    private LinearLayout                 thirdFilterLayout;
    private LinearLayout                 fourthFilterLayout;

    /**
     * Page number for the job filter dialog's load-more requests; reset to 2 each time that dialog
     * is opened, since it already shows page one, and advanced only when the server reports more.
     */
    int                                  filterPage  = 1;
    /**
     * Built on the first tap of the status filter and reused for later dialogs.
     */
    private List<FilterConditionType>    statusTypes;

    /**
     * Stored by the video interview listener before videoPerTask runs. EasyPermissions calls that
     * method again with no arguments after a grant, so it must read the URL and title from these
     * fields.
     */
    private String                       videoUrl;
    private String                       videoTitle;
    /** 面试视频通话所需的权限 */
    private static final String[]        VIDEO_PERMISSIONS = { Manifest.permission.CAMERA,
                                                               Manifest.permission.RECORD_AUDIO,
                                                               Manifest.permission.READ_EXTERNAL_STORAGE,
                                                               Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private static final int             PERMISSION_REQUEST_CODE = 124;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews has to run before setListeners, because the listeners attach to listAdapter
        // and to views that initViews creates.
        inflateLayout(R.layout.djb_fragment_candidate_interview_list);
        initViews();
        setListeners();
        listRequest.pageType = "interview";
        if (!fromSingleJob) {
            // 如果不是来自单个职位
            loadFilterConditions();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeFragment(this);
        if (listAdapter != null) {
            listAdapter.release();
        }
    }

    /**
     * Reacts only when posterClass is exactly this class, so refresh events meant for other
     * candidate lists are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateFragmentRefreshEvent event) {
        if (event != null) {
            Class fragmentClz = event.posterClass;
            if (InterviewCandidateListFragment.class == fragmentClz) {
                loadCandidateList();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call onPermissionsGranted or onPermissionsDenied
        // and rerun the annotated videoPerTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 检查面试视频通话所需的权限，已授权则发起视频面试
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    public void videoPerTask() {
        // With all four permissions granted, the call starts at once. Otherwise a request is made,
        // and the annotation runs this method again after a full grant, which then takes this
        // first branch.
        if (EasyPermissions.hasPermissions(context, VIDEO_PERMISSIONS)) {
            VideoInterviewCallManager.startVideoInterview(videoUrl, videoTitle, context);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state_ask),
                               PERMISSION_REQUEST_CODE, VIDEO_PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // The settings dialog appears only for a permanent denial. An ordinary denial does
        // nothing, and the user can tap the interview button again to be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle(R.string.rationale_title);
            builder.setRationale(R.string.rationale_permission_ask_again);
            builder.build().show();
        }
    }

    /**
     * Left empty because the call starts from the annotated videoPerTask, not from here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

    }

    /**
     * type 1 shows the empty layout and type 2 the network-error layout. Any other value only
     * clears the rows. The list is cleared first so stale rows never stay behind the overlay.
     */
    private void showEmptyOrError(int type) {
        candidateList.clear();
        listAdapter.notifyDataSetChanged();

        // Example: not single-job with interviewType set gives the crying icon and the
        // no-matching-candidates message. With neither filter set, it gives the happy icon and the
        // no-notices message.
        if (type == 1) {
            if (fromSingleJob) {
                emptyImage.setImageResource(R.drawable.icon_empty_happy);
                emptyMessage.setText("暂时没有发出面试通知");
            } else {
                // 不是来自单个职位
                if (hasListFilter()) {
                    // 有过滤条件的时候
                    emptyImage.setImageResource(R.drawable.icon_empty_cry);
                    emptyMessage.setText("抱歉，暂没有符合条件的候选人");
                } else {
                    emptyImage.setImageResource(R.drawable.icon_empty_happy);
                    emptyMessage.setText("暂时没有发出面试通知");
                }
            }
            emptyLayout.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }

        // In single-job mode the count header is hidden on every empty or error state.
        // hideEmptyViews shows it again when rows arrive.
        if (fromSingleJob) {
            headerCountText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always requests page one of the filter options. Only a reply with code 0 and non-null data
     * reaches showFilterOptions. A failure leaves the filter bar as it was, and the swipe refresh
     * tries again while the bar is not visible.
     */
    private void loadFilterConditions() {
        CandidateFilterConditionRequestBean requestBean = new CandidateFilterConditionRequestBean();
        requestBean.pageType = "interview";
        requestBean.page = 1;
        CandidateApi.loadFilterCondition(context, requestBean,
                new ResponseHandler<CandidateFilterConditionResponseBean>() {
                    @Override
                    public void onSuccess(CandidateFilterConditionResponseBean responseBean) {
                        if (responseBean != null && responseBean.code == 0) {
                            CandidateFilterConditionResponseBean.Data data = responseBean.data;
                            if (data != null) {
                                showFilterOptions(data);
                            }
                        }
                    }
                });
    }

    /**
     * Full reload: it shows the spinner, resets to page one and bumps listGeneration, which makes
     * any pending loadMoreCandidates reply discard itself.
     */
    final void loadCandidateList() {
        setRefreshing(true);
        listRequest.page = 1;
        listGeneration++;
        CandidateApi.loadCandidateList(context, listRequest,
                new ResponseHandler<CandidateListResponseBean>() {
                    @Override
                    public void onSuccess(CandidateListResponseBean responseBean) {
                        if (responseBean != null && responseBean.code == 0) {
                            CandidateListResponseBean.Data data = responseBean.data;
                            if (data != null) {
                                // The count goes both to the header and to the parent's
                                // interviewCount, so the tab title matches the list.
                                candidateCount = data.candidateCnt;
                                updateCountText();
                                if (candidateFragment != null) {
                                    candidateFragment.interviewCount = responseBean.data.candidateCnt;
                                    candidateFragment.updateTitle();
                                }
                                ArrayList<CandidateInfoBean> list = responseBean.data.list;
                                if (list != null && list.size() > 0) {
                                    hideEmptyViews();
                                    candidateList.clear();
                                    candidateList.addAll(responseBean.data.list);
                                    listAdapter.notifyDataSetChanged();
                                    // A full load replaces the rows and scrolls back to the top,
                                    // so a reload never leaves the user deep in stale pages.
                                    listView.setSelection(0);
                                } else {
                                    showEmptyOrError(1);
                                }
                                // Example: page one reports hasMore, so page becomes 2 and the
                                // next load-more asks for page 2. Without more data, page stays at
                                // 1 and the footer stops offering more.
                                if (responseBean.data.hasMore) {
                                    listRequest.page = 2;
                                    listView.setCanLoadMore();
                                } else {
                                    listRequest.page = 1;
                                    listView.setLoadNoMoreData();
                                }
                            } else {
                                listView.setLoadNoMoreData();
                                showEmptyOrError(1);
                            }
                        } else {
                            // A non-zero response code is shown as the empty state, not as a
                            // network error. The parent is asked to run requestPreChoose, and the
                            // footer shows a load error.
                            if (candidateFragment != null) {
                                candidateFragment.requestPreChoose();
                            }
                            listView.setLoadError();
                            showEmptyOrError(1);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // Transport failure and no network both show the network-error layout, and
                        // tapping it calls this method again.
                        showEmptyOrError(2);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after every outcome, so the spinner turned on at the start is
                        // always turned off.
                        setRefreshing(false);
                    }

                    @Override
                    public void onNoNet() {
                        showEmptyOrError(2);
                    }

                });
    }

    /**
     * Sends listRequest with the page that the last successful load left in it. Captures
     * listGeneration first so the reply can tell whether a full reload started in the meantime.
     */
    private void loadMoreCandidates() {
        final int generation = listGeneration;
        CandidateApi.loadCandidateList(context, listRequest,
                new ResponseHandler<CandidateListResponseBean>() {

                    @Override
                    public void onSuccess(CandidateListResponseBean responseBean) {
                        // A reply that is older than the latest full load is dropped before it
                        // touches the rows, the page number or the footer state.
                        if (generation != listGeneration) {
                            return;
                        }
                        if (responseBean != null && responseBean.code == 0) {
                            CandidateListResponseBean.Data data = responseBean.data;
                            if (data != null) {
                                ArrayList<CandidateInfoBean> list = data.list;
                                if (list != null && list.size() > 0) {
                                    // New rows are appended after the existing ones. An empty page
                                    // adds nothing, but hasMore is still honoured below.
                                    candidateList.addAll(responseBean.data.list);
                                    listAdapter.notifyDataSetChanged();
                                }
                                if (responseBean.data.hasMore) {
                                    // The page advances only when the server reports more.
                                    // Example: page 2 returned with hasMore means the next call
                                    // asks for page 3.
                                    listRequest.page += 1;
                                    listView.setCanLoadMore();
                                } else {
                                    listView.setLoadNoMoreData();
                                }
                            } else {
                                // A code 0 reply with no data ends paging. A non-zero code, a
                                // failure or no network shows a load error instead, with the page
                                // unchanged, so a retry asks for the same page.
                                listView.setLoadNoMoreData();
                            }
                        } else {
                            listView.setLoadError();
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
     * Undoes showEmptyOrError and restores the single-job count header that it hid.
     */
    private void hideEmptyViews() {
        emptyLayout.setVisibility(View.INVISIBLE);
        networkErrorLayout.setVisibility(View.INVISIBLE);
        if (fromSingleJob) {
            headerCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the default empty state: the happy icon and the no-notices message, with the title
     * hidden.
     */
    private void initEmptyViews() {
        emptyLayout = (LinearLayout) findContentView(R.id.ll_empty_view);
        emptyImage = (ImageView) findContentView(R.id.iv_empty_image);
        emptyTitle = (TextView) findContentView(R.id.tv_empty_title);
        emptyMessage = (TextView) findContentView(R.id.tv_empty_message);
        emptyButton = (TextView) findContentView(R.id.tv_empty_btn_01);
        emptyImage.setImageResource(R.drawable.icon_empty_happy);
        emptyMessage.setText("暂时没有发出面试通知");
        emptyTitle.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.VISIBLE);

        networkErrorLayout = (LinearLayout) findContentView(R.id.ll_network_error);
        networkErrorTitle = (TextView) findContentView(R.id.tv_error_title);
    }

    private void setListeners() {
        // Adapter actions report their loading state here, and the fragment turns it into its own
        // loading indicator.
        listAdapter.setLoadingListener(new CandidateListAdapter.LoadingListener() {
            @Override
            public void onLoadingChanged(boolean isShow) {
                if (isShow) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });

        // 面试邀请视频通话监听
        listAdapter.setVideoInterviewListener(new CandidateListAdapter.VideoInterviewListener() {
            @Override
            public void onVideoInterviewClick(String url, String title) {
                // The URL and title are stored in fields, not passed along, because videoPerTask
                // must also work when EasyPermissions calls it after a grant.
                videoUrl = url;
                videoTitle = title;
                videoPerTask();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Outside single-job mode, a hidden filter bar means the filter options never
                // loaded or had no jobs, so a refresh asks for them again before reloading the
                // list.
                if (!fromSingleJob) {
                    // 不是来自单个职位详情的请求
                    if (filterContainer.getVisibility() != View.VISIBLE) {
                        // 如果上次加载过筛选条件失败，再次尝试加载
                        loadFilterConditions();
                    }
                }
                loadCandidateList();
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
                // does nothing
            }
        });
        // The network-error layout works as a retry button and runs a full reload.
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCandidateList();
            }
        });
    }

    private void initViews() {
        // Arguments are read before any view setup, because fromSingleJob decides whether the
        // filter bar is hidden and the header is added.
        if (getArguments() != null) {
            fromSingleJob = getArguments().getBoolean("isFromSingleJob", false);
            jobSeq = getArguments().getInt("jobSeq", 0);
            if (jobSeq > 0) {
                listRequest.jobSeq = jobSeq;
            }
        }
        // The parent is cast straight to CandidateFragment. It is null when the fragment has no
        // parent, and each later use checks for that.
        candidateFragment = (CandidateFragment) getParentFragment();
        filterContainer = (LinearLayout) findContentView(R.id.ll_filter_container);
        jobFilterLayout = (LinearLayout) findContentView(R.id.layout_01);
        jobFilterText = (TextView) findContentView(R.id.tv_01);
        statusFilterLayout = (LinearLayout) findContentView(R.id.layout_02);
        statusFilterText = (TextView) findContentView(R.id.tv_02);
        View divider02 = findContentView(R.id.divider_02);
        thirdFilterLayout = (LinearLayout) findContentView(R.id.layout_03);
        thirdFilterText = (TextView) findContentView(R.id.tv_03);
        View divider03 = findContentView(R.id.divider_03);
        fourthFilterLayout = (LinearLayout) findContentView(R.id.layout_04);
        fourthFilterText = (TextView) findContentView(R.id.tv_04);

        // 当前只需要2个筛选项，隐藏其余的
        divider02.setVisibility(View.GONE);
        thirdFilterLayout.setVisibility(View.GONE);
        divider03.setVisibility(View.GONE);
        fourthFilterLayout.setVisibility(View.GONE);

        // The count header is inflated with no parent. addHeaderView's false argument makes it
        // unselectable, so taps on it are not treated as item selections.
        headerCountText = (TextView) LayoutInflater.from(context).inflate(R.layout.djb_layout_header_position_candidate_list, null, false);
        swipeRefreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        listView = (LoadMoreListView) findContentView(R.id.listview);
        if (fromSingleJob) {
            filterContainer.setVisibility(View.GONE);
            listView.addHeaderView(headerCountText, null, false);
        }
        initEmptyViews();
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
        // The adapter receives this fragment's class, the same value both event handlers compare
        // posterClass against.
        listAdapter = new CandidateListAdapter(context, candidateList, InterviewCandidateListFragment.class);
        listAdapter.setPositionMode(fromSingleJob);
        listView.setAdapter(listAdapter);

        listRequest.page = 1;
    }

    private boolean hasListFilter() {
        // Any non-null value counts, so choosing an option whose idStr is "-10" sets interviewType
        // to -10 and still makes this true. An empty idStr becomes 0, which also counts.
        return listRequest.jobSeq != null || listRequest.interviewType != null;
    }

    /**
     * Example: a count of 3 shows "共3份简历", while 0 or a negative count (first clamped to 0) shows
     * an empty string.
     */
    private void updateCountText() {
        if (candidateCount < 0) {
            candidateCount = 0;
        }
        if (candidateCount > 0) {
            headerCountText.setText("共" + candidateCount + "份简历");
        } else {
            headerCountText.setText("");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (fromSingleJob) {
            EventTracker.onEvent(context, getString(R.string.SingleView));
        } else {
            EventTracker.onEvent(context, getString(R.string.CanInterview));
        }

        loadCandidateList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateRemoveFromListEvent event) {
        if (event != null) {
            Class fragmentClz = event.posterClass;
            if (InterviewCandidateListFragment.class == fragmentClz) {
                if (event.isFromSingleJob) {
                    candidateCount--;
                    updateCountText();
                }

                // 列表已空时显示空页面
                if (candidateList.isEmpty()) {
                    showEmptyOrError(1);
                }
            }
        }
    }

    /**
     * The filter bar is shown only when the reply has at least one job. Otherwise the bar is
     * hidden, and the swipe refresh then tries loading the options again.
     */
    private void showFilterOptions(CandidateFilterConditionResponseBean.Data data) {
        List<FilterConditionType> filterJobs;
        if (data != null) {
            filterJobs = data.job;
            if (filterJobs != null && !filterJobs.isEmpty()) {
                filterContainer.setVisibility(View.VISIBLE);
                jobFilterText.setText("应聘职位");
                statusFilterText.setText("面试状态");
                jobFilterLayout.setOnClickListener(new JobFilterClickListener(this, data));
                statusFilterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (statusTypes == null) {
                            statusTypes = new ArrayList<FilterConditionType>();
                            statusTypes.add(new FilterConditionType("不限", "-10"));
                            statusTypes.add(new FilterConditionType("等待确认", "0"));
                            statusTypes.add(new FilterConditionType("确认面试", "1"));
                            statusTypes.add(new FilterConditionType("放弃面试", "-1"));
                        }
                        IDictDialog dictDialog = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG,
                                                                                       context, statusTypes);
                        dictDialog.setTitle("面试状态");
                        dictDialog.setItemClickListener(new DictDialogCallbacks.DictUnitSelectListener() {

                            @Override
                            public void onUnitSelected(DictUnit unit) {
                                statusFilterText.setText(unit.name);
                                statusFilterText.setSelected(true);
                                // An empty idStr maps to 0. Otherwise the id text is parsed as an
                                // integer, and the list reloads at once with the new status.
                                listRequest.interviewType = (StringUtils.isEmpty(unit.idStr) ? 0 : Integer.parseInt(unit.idStr));
                                loadCandidateList();
                            }
                        });
                        dictDialog.refresh();
                    }
                });
                return;
            }
        }
        filterContainer.setVisibility(View.GONE);
    }

    /**
     * The change is posted to the layout's message queue instead of applied directly. It runs on
     * the UI thread after work already queued, so a true followed by a false is applied in that
     * order.
     */
    private void setRefreshing(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Asks for the job options page held in filterPage and passes a non-empty result to the dialog
     * through setData. The page number advances only when the server reports more, so a failure or
     * an empty page repeats or ends paging without skipping a page. Example: the dialog opens with
     * filterPage 2, this request asks for page 2, and a hasMore reply moves it to 3.
     */
    void loadMoreFilterOptions(final IDictDialog dictDialog, final LoadMoreListView view) {
        CandidateFilterConditionRequestBean requestBean = new CandidateFilterConditionRequestBean();
        requestBean.pageType = "interview";
        requestBean.page = filterPage;
        CandidateApi.loadFilterCondition(context, requestBean,
                new ResponseHandler<CandidateFilterConditionResponseBean>() {

                    @Override
                    public void onSuccess(CandidateFilterConditionResponseBean responseBean) {
                        // The footer's loading state is cleared first on every successful reply,
                        // before the final footer state is set.
                        view.setLoadComplete();
                        if (responseBean != null && responseBean.code == 0) {
                            CandidateFilterConditionResponseBean.Data data = responseBean.data;
                            if (data != null) {
                                List<FilterConditionType> jobs = data.job;
                                if (jobs != null && !jobs.isEmpty()) {
                                    dictDialog.setData(responseBean.data.job);
                                    if (responseBean.data.hasMore) {
                                        ++filterPage;
                                        view.setCanLoadMore();
                                    } else {
                                        view.setLoadNoMoreData();
                                    }
                                } else {
                                    view.setLoadNoMoreData();
                                }
                                return;
                            }
                        }
                        // A non-zero code or null data ends paging instead of showing a retryable
                        // error.
                        view.setLoadNoMoreData();
                    }

                    @Override
                    public void onFailed(String message) {
                        super.onFailed(message);
                        // Only transport failure and no network show a load error, which leaves
                        // filterPage unchanged so a retry asks for the same page.
                        view.setLoadError();
                    }

                    @Override
                    public void onNoNet() {
                        super.onNoNet();
                        view.setLoadError();
                    }
                });
    }

    /**
     * Static listener that opens the job dialog. It holds the fragment and the first filter
     * response, and the dialog starts with data.job from that response. It reaches filterPage,
     * context and the filter fields through the fragment reference, which is why those members are
     * not private.
     */
    static class JobFilterClickListener implements View.OnClickListener {

        final InterviewCandidateListFragment fragment;
        final CandidateFilterConditionResponseBean.Data data;

        JobFilterClickListener(InterviewCandidateListFragment fragment,
                               CandidateFilterConditionResponseBean.Data data) {
            this.fragment = fragment;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Reset so load-more paging starts over for every newly opened dialog; page one is
            // already shown from data, so the first load-more asks for page two.
            fragment.filterPage = 2;
            IDictDialog dictDialog = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LOAD_MORE_LIST_SINGLE_DICT_DIALOG,
                                                                          fragment.context, data.job);
            dictDialog.setTitle("应聘职位");
            // 当点击条目的时候
            dictDialog.setItemClickListener(new JobSelectListener(this));
            // 加载更多
            dictDialog.setSelectListener(new LoadMoreJobListener(this));
            dictDialog.refresh();
        }
    }

    /**
     * Applies a job chosen in the dialog: it sets the label and jobSeq, then does a full reload.
     * An empty idStr becomes 0, which still counts as a filter in hasListFilter.
     */
    static class JobSelectListener implements DictDialogCallbacks.DictUnitSelectListener {

        final JobFilterClickListener clickListener;

        JobSelectListener(JobFilterClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onUnitSelected(DictUnit unit) {
            clickListener.fragment.jobFilterText.setText(unit.name);
            clickListener.fragment.jobFilterText.setSelected(true);
            clickListener.fragment.listRequest.jobSeq = (StringUtils.isEmpty(unit.idStr) ? 0
                                                                                            : Integer.parseInt(unit.idStr));
            clickListener.fragment.loadCandidateList();
        }
    }
}
