/*
 * Shows a paged, pull-to-refresh list of candidates requested with page type "filter", optionally
 * limited to one job. A full load through reloadFirstPage resets paging, bumps a generation
 * counter and replaces the rows, switching between the list, an empty view and a network error
 * view. loadNextPage appends later pages when the list view asks for more, and drops any reply
 * that arrives after a newer full load has started. Both loaders share one request bean that
 * carries the page, job and page type. Subscribed events, the settings activity's result and each
 * showing of the fragment trigger reloads, per-candidate status checks that drop rows, and count
 * updates.
 */
package com.cytavo.business.candidate.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.cytavo.business.candidate.activity.AutoFilterPositionListActivity;
import com.cytavo.business.candidate.activity.AutoFilterSetActivity;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.event.AutoFilterCandidateRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateFragmentRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateInterviewStatusRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateRemoveFromListEvent;
import com.cytavo.business.candidate.bean.request.CandidateInterviewStatusRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateListRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateInterviewStatusResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.adapter.CandidateListAdapter;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works in two modes chosen by the "isFromSingleJob" argument. Single-job mode adds a count header
 * and opens the per-job filter settings for a result. Otherwise it opens the position list without
 * waiting for a result.
 */
public class AutoFilterCandidateListFragment extends CandidateBaseFragment {
    
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    /**
     * Passed to the adapter at construction; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CandidateInfoBean> candidates = new ArrayList<CandidateInfoBean>();
    private CandidateListAdapter adapter;
    private View topTipsView;
    /**
     * Inflated in both modes but only attached as a list header in single-job mode, so showing or
     * hiding it matters only there.
     */
    private TextView countHeaderView;
    /**
     * Read from the arguments and 0 when absent; only a positive value is copied into the request.
     */
    private int jobSeq;
    /**
     * Shared by the first-page and next-page loaders; page always holds the number of the next
     * page to fetch.
     */
    private CandidateListRequestBean requestBean = new CandidateListRequestBean();
    // Bumped by every full load, so load-more replies sent before it are ignored.
    private int listGeneration;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView emptyMessage;
    private TextView emptyButton;
    private LinearLayout networkErrorView;
    private TextView errorTitle;
    private CandidateFragment candidateFragment;
    /**
     * Sent with the settings activity launch so onActivityResult can tell that activity's reply
     * apart.
     */
    private int requestCode = 1001;
    /**
     * Set from the server's candidateCnt on each full load, then lowered locally when a row is
     * removed.
     */
    private int candidateCount;
    
    private boolean isSingleJob;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the filter settings activity launched with this request code returns
        // RESULT_OK, since the filter may have changed.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            reloadFirstPage();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews needs the inflated layout, and bindListeners needs the views
        // and adapter that initViews creates.
        inflateLayout(R.layout.djb_fragment_candidate_auto_filter_list);
        initViews();
        bindListeners();
        requestBean.pageType = "filter";
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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
        // The event carries a poster class, and only events posted for this class reload this
        // list.
        if (event != null && AutoFilterCandidateListFragment.class == event.posterClass) {
            reloadFirstPage();
        }
    }
    
    /**
     * The count header is turned back on only in single-job mode, because only then is it part of
     * the list.
     */
    private void showListView() {
        emptyView.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.INVISIBLE);
        if (isSingleJob) {
            countHeaderView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Fills the shared empty layout with fixed texts and a button that leads to auto-filter setup,
     * and looks up the network error view.
     */
    private void initEmptyViews() {
        emptyView = (LinearLayout) findContentView(R.id.ll_empty_view);
        emptyImage = (ImageView) findContentView(R.id.iv_empty_image);
        emptyTitle = (TextView) findContentView(R.id.tv_empty_title);
        emptyMessage = (TextView) findContentView(R.id.tv_empty_message);
        emptyButton = (TextView) findContentView(R.id.tv_empty_btn_01);
        emptyImage.setImageResource(R.drawable.icon_empty_happy);
        emptyTitle.setText("抱歉，还没有自动过滤的简历");
        emptyMessage.setText("设置自动过滤，系统将自动为您过滤\n不符合职位要求的候选人");
        emptyButton.setText("设置自动过滤");
        emptyButton.setVisibility(View.VISIBLE);
        emptyMessage.setVisibility(View.VISIBLE);
        
        networkErrorView = (LinearLayout) findContentView(R.id.ll_network_error);
        errorTitle = (TextView) findContentView(R.id.tv_error_title);
    }
    
    // state 1 shows the empty view, state 2 the network error view
    private void showStateView(int state) {
        // The rows are cleared first so stale candidates don't remain behind the empty or error
        // view; a state other than 1 or 2 only clears the rows and hides the header.
        candidates.clear();
        adapter.notifyDataSetChanged();
        if (state == 1) {
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.INVISIBLE);
        } else if (state == 2) {
            networkErrorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
        if (isSingleJob) {
            countHeaderView.setVisibility(View.INVISIBLE);
        }
    }
    
    private void loadNextPage() {
        // Captured so the callback can tell whether a full reload started while this page was in
        // flight.
        final int generation = listGeneration;
        CandidateApi.loadCandidateList(context, requestBean, new ResponseHandler<CandidateListResponseBean>() {
            
            @Override
            public void onSuccess(CandidateListResponseBean response) {
                // A reply from an older generation is dropped, so it can't append rows to a list
                // that has since been replaced.
                if (generation != listGeneration) {
                    return;
                }
                if (response != null && response.code == 0) {
                    if (response.data != null) {
                        ArrayList<CandidateInfoBean> list = response.data.list;
                        // An empty page adds nothing but still falls through to the hasMore check
                        // below.
                        if (list != null && list.size() > 0) {
                            candidates.addAll(response.data.list);
                            adapter.notifyDataSetChanged();
                        }
                        if (response.data.hasMore) {
                            // The page advances only when the server reports more; for example,
                            // after a full load sets page 2, a successful page 2 with hasMore sets
                            // page 3.
                            requestBean.page++;
                            listView.setCanLoadMore();
                        } else {
                            listView.setLoadNoMoreData();
                        }
                    } else {
                        listView.setLoadNoMoreData();
                    }
                } else {
                    // A non-zero code leaves the rows as they are and marks the footer as failed,
                    // without showing the network error view.
                    listView.setLoadError();
                }
            }
            
            @Override
            public void onFinish() {
                showRefreshing(false);
            }
            
            @Override
            public void onNoNet() {
                listView.setLoadError();
            }
            
            @Override
            public void onFailed(String message) {
                listView.setLoadError();
            }
        });
    }
    
    private void reloadFirstPage() {
        showRefreshing(true);
        requestBean.page = 1;
        // Invalidates any next-page request still in flight, because its page number belonged to
        // the old list.
        listGeneration++;
        
        CandidateApi.loadCandidateList(context, requestBean, new ResponseHandler<CandidateListResponseBean>() {
            
            @Override
            public void onSuccess(CandidateListResponseBean response) {
                if (response != null && response.code == 0) {
                    if (response.data != null) {
                        // Without any jobs there is nothing to set a filter on, so the setup
                        // button is disabled.
                        if (response.data.jobsCount == 0) {
                            emptyButton.setEnabled(false);
                        } else {
                            emptyButton.setEnabled(true);
                        }
                        // One count feeds both this fragment's header and the parent fragment's
                        // title.
                        candidateCount = response.data.candidateCnt;
                        updateCountText();
                        if (candidateFragment != null) {
                            candidateFragment.autoFilterCount = response.data.candidateCnt;
                            candidateFragment.updateTitle();
                        }
                        ArrayList<CandidateInfoBean> list = response.data.list;
                        if (list != null && list.size() > 0) {
                            topTipsView.setVisibility(View.VISIBLE);
                            showListView();
                            candidates.clear();
                            candidates.addAll(response.data.list);
                            adapter.notifyDataSetChanged();
                            // Scrolls back to the top, since the rows were just replaced from page
                            // 1.
                            listView.setSelection(0);
                        } else {
                            topTipsView.setVisibility(View.GONE);
                            showStateView(1);
                        }
                        
                        if (response.data.hasMore) {
                            // Page 1 is now loaded, so the next load-more asks for page 2.
                            requestBean.page = 2;
                            listView.setCanLoadMore();
                        } else {
                            requestBean.page = 1;
                            listView.setLoadNoMoreData();
                        }
                    } else {
                        listView.setLoadNoMoreData();
                        showStateView(1);
                    }
                } else {
                    // On a non-zero code the parent is asked to requestPreChoose, the button state
                    // is still updated if data came back, and the empty view is shown rather than
                    // the error view.
                    if (candidateFragment != null) {
                        candidateFragment.requestPreChoose();
                    }
                    if (response != null && response.data != null) {
                        if (response.data.jobsCount == 0) {
                            emptyButton.setEnabled(false);
                        } else {
                            emptyButton.setEnabled(true);
                        }
                    }
                    listView.setLoadError();
                    showStateView(1);
                }
            }
            
            @Override
            public void onFinish() {
                showRefreshing(false);
            }
            
            @Override
            public void onNoNet() {
                // Transport failures show the network error view; tapping it calls reloadFirstPage
                // again, as wired in bindListeners.
                showStateView(2);
            }
            
            @Override
            public void onFailed(String message) {
                showStateView(2);
            }
        });
    }
    
    private void bindListeners() {
        // The banner and the empty-view button share the same navigation: only single-job mode
        // waits for a result, and that result triggers a reload in onActivityResult.
        topTipsView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                EventTracker.track(context, context.getString(R.string.CanFilterBanner));
                if (isSingleJob) {
                    Intent intent = new Intent(context, AutoFilterSetActivity.class);
                    intent.putExtra("INTENT_KEY_JOB_SEQ", jobSeq);
                    startActivityForResult(intent, requestCode);
                } else {
                    Intent intent = new Intent(context, AutoFilterPositionListActivity.class);
                    startActivity(intent);
                }
            }
        });
        
        // Maps the adapter's loading state onto the base fragment's loading indicator.
        adapter.setLoadingListener(new CandidateListAdapter.LoadingListener() {
            
            @Override
            public void onLoadingChanged(boolean loading) {
                if (loading) {
                    showLoading();
                } else {
                    hideLoading();
                }
                
            }
        });
        
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });
        
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        
        emptyButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                EventTracker.track(context, context.getString(R.string.CanFilter));
                if (isSingleJob) {
                    Intent intent = new Intent(context, AutoFilterSetActivity.class);
                    intent.putExtra("INTENT_KEY_JOB_SEQ", jobSeq);
                    startActivityForResult(intent, requestCode);
                } else {
                    Intent intent = new Intent(context, AutoFilterPositionListActivity.class);
                    startActivity(intent);
                }
            }
        });
        
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });
    }
    
    private void initViews() {
        
        if (getArguments() != null) {
            isSingleJob = getArguments().getBoolean("isFromSingleJob", false);
            jobSeq = getArguments().getInt("jobSeq", 0);
            if (jobSeq > 0) {
                requestBean.jobSeq = jobSeq;
            }
        }
        
        // Null when the fragment isn't nested, which is why every use of candidateFragment is
        // null-checked.
        candidateFragment = (CandidateFragment) getParentFragment();
        
        refreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        listView = (LoadMoreListView) findContentView(R.id.listview);
        topTipsView = findContentView(R.id.ll_top_tips);
        topTipsView.setVisibility(View.GONE);
        countHeaderView =
                (TextView) LayoutInflater.from(context).inflate(R.layout.djb_layout_header_position_candidate_list,
                        null, false);
        if (isSingleJob) {
            listView.addHeaderView(countHeaderView, null, false);
        }
        initEmptyViews();
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        adapter = new CandidateListAdapter(context, candidates, AutoFilterCandidateListFragment.class);
        adapter.setPositionMode(isSingleJob);
        listView.setAdapter(adapter);
        
        // Starts paging at 1 before the first reload, which sets the same value again.
        requestBean.page = 1;
    }
    
    private void updateCountText() {
        // Clamps negative counts; for example, a count of 1 lowered twice by removal events
        // becomes -1 and is reset to 0.
        if (candidateCount < 0) {
            candidateCount = 0;
        }
        // A count of zero shows an empty header rather than a zero total.
        if (candidateCount > 0) {
            countHeaderView.setText("共" + candidateCount + "份简历");
        } else {
            countHeaderView.setText("");
        }
        
    }
    
    /**
     * Tracks the page view and reloads the first page when the fragment is shown.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isSingleJob) {
            EventTracker.track(context, getString(R.string.SingleFilter));
        } else {
            EventTracker.track(context, getString(R.string.CanFilterPage));
        }
        reloadFirstPage();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AutoFilterCandidateRefreshEvent event) {
        // Unlike the other refresh event, this one reloads no matter who posted it.
        if (event != null) {
            reloadFirstPage();
        }
    }
    
    private void showRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue, so the indicator change runs on the main thread
        // after pending work rather than inside the calling callback.
        refreshLayout.post(new Runnable() {
            
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateInterviewStatusRefreshEvent event) {
        // Only a positive applyId is checked, and only while this fragment is visible to the user.
        if (event != null && event.applyId > 0 && isVisibleToUser) {
            updateInterviewStatus(event.applyId);
        }
    }
    
    /**
     * Fetches the current status of one application and removes the matching row if it no longer
     * belongs in this list. The removal event it posts is handled below to adjust the count and
     * show the empty view.
     */
    private void updateInterviewStatus(final int applyId) {
        showLoading();
        CandidateInterviewStatusRequestBean bean = new CandidateInterviewStatusRequestBean();
        bean.applyId = applyId;
        CandidateApi.loadInterviewStatus(context, bean, new ResponseHandler<CandidateInterviewStatusResponseBean>() {
            
            @Override
            public void onSuccess(CandidateInterviewStatusResponseBean response) {
                if (response != null && response.code == 0 && response.data != null) {
                    for (CandidateInfoBean candidate : candidates) {
                        if (candidate.applyId == applyId) {
                            // a candidate whose status is no longer -2 leaves this list
                            if (response.data.status != -2) {
                                // The loop breaks right after removing, so the for-each never
                                // advances over the modified list.
                                candidates.remove(candidate);
                                EventBus.getDefault().post(
                                        new CandidateRemoveFromListEvent(AutoFilterCandidateListFragment.class,
                                                isSingleJob));
                            }
                            break;
                        }
                    }
                    // Called even when no row matched, which just redraws the same rows.
                    adapter.notifyDataSetChanged();
                }
            }
            
            // Network and server failures leave the rows unchanged; the loading indicator is still
            // hidden in onFinish.
            @Override
            public void onNoNet() {
                
            }
            
            @Override
            public void onFinish() {
                hideLoading();
            }
            
            @Override
            public void onFailed(String message) {
                
            }
        });
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateRemoveFromListEvent event) {
        // Reacts only to removals posted for this class, including the ones posted by
        // updateInterviewStatus.
        if (event != null && AutoFilterCandidateListFragment.class == event.posterClass) {
            // Only single-job mode shows the count header, so only then is the local count
            // decremented; the parent's title count is not touched here.
            if (event.isFromSingleJob) {
                candidateCount--;
                updateCountText();
            }
            // Once the last row is removed, the empty view replaces the list.
            if (candidates.isEmpty()) {
                showStateView(1);
            }
        }
    }
    
}
