/*
 * Lists the user's reward-invitation statistics with pull-to-refresh and paged loading, and links
 * to writing a new invite, a help page, search and per-job details. loadFirstPage resets
 * homeRequest.page, replaces statisticList and sets which page comes next; loadNextPage appends to
 * the same list and advances the page. requestGeneration ties the two together: each first-page
 * load increments it, and a next-page response that arrives after a newer first-page load is
 * dropped. Empty results and failures clear the list and show an empty view or a network-error
 * view, and tapping the network-error view starts a fresh first-page load.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.invite.adapter.InviteStatisticAdapter;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.rewardinvite.bean.event.InviteSuccessFinishEvent;
import com.cytavo.business.rewardinvite.bean.request.InviteHomeRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteStatisticResponseBean;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.ui.WebViewActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 悬赏邀约主页面
 */
public class RewardHomePageActivity extends BaseCustomTitleActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout backButton;
    private LinearLayout inviteButton;
    private LinearLayout askButton;
    private LinearLayout searchButton;
    private LoadMoreListView listView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private TextView emptyTitleView;
    private TextView emptyMessageView;
    private LinearLayout networkErrorView;
    private TextView errorTitleView;

    private InviteStatisticAdapter listAdapter;

    private String extraInfo;

    private ArrayList<String> selectedNames = new ArrayList<>();

    /**
     * Shared with listAdapter, which renders it; every change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<InviteStatisticResponseBean.InviteStatistic> statisticList = new ArrayList<>();

    /**
     * Reused for every request; its page field holds the page the next request will ask for.
     */
    private InviteHomeRequestBean homeRequest = new InviteHomeRequestBean();
    /**
     * Counts first-page loads; each next-page callback compares it with the value captured when
     * its request was sent.
     */
    private int requestGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_rewarded_homepage);
        // Assigned before initViews, which hands mContext to the adapter.
        mContext = this;
        EventTracker.trackEvent(mContext, mContext.getResources().getString(R.string.UserInvitationPage));

        initViews();
        bindListeners();
        loadFirstPage();
    }

    private void loadFirstPage() {

        setRefreshing(true);
        // Incremented before the request so that any next-page response still in flight is ignored
        // when it arrives.
        requestGeneration++;
        homeRequest.page = 1;
        InviteRequests.fetchInviteStatistic(mContext, homeRequest,
                new ResponseHandler<InviteStatisticResponseBean>() {

                    @Override
                    public void onSuccess(InviteStatisticResponseBean response) {
                        if (response != null && response.code == 0) {
                            if (response.data != null) {
                                if (response.data.list != null
                                        && response.data.list.size() > 0) {
                                    // showContent runs before the list is filled so the invite
                                    // button comes back and the status views hide.
                                    showContent();
                                    statisticList.clear();
                                    statisticList.addAll(response.data.list);
                                    listAdapter.notifyDataSetChanged();
                                    listView.setSelection(0);
                                } else {
                                    showStatusView(1);
                                }

                                // Worked case: totalPage 3 with nowPage 1 sets page to 2 and
                                // allows loading more; totalPage 1 with nowPage 1 resets page to 1
                                // and stops paging.
                                if (response.data.totalPage > response.data.nowPage) {
                                    homeRequest.page = 2;
                                    listView.setCanLoadMore();
                                } else {
                                    homeRequest.page = 1;
                                    listView.setLoadNoMoreData();
                                }
                            } else {
                                listView.setLoadNoMoreData();
                                showStatusView(1);
                            }
                        } else {
                            // A non-zero code marks the footer as failed and shows the empty view,
                            // not the network-error view.
                            listView.setLoadError();
                            showStatusView(1);
                        }

                    }

                    @Override
                    public void onFailed(String errMsg) {
                        // Failure and no-network both show the network-error view, which also
                        // clears the list.
                        showStatusView(2);
                    }

                    @Override
                    public void onFinish() {
                        setRefreshing(false);
                    }

                    @Override
                    public void onNoNet() {
                        showStatusView(2);
                    }
                });

    }

    private void loadNextPage() {

        // Captured so the callback can tell whether a refresh started after this request was sent.
        final int generation = requestGeneration;
        InviteRequests
                .fetchInviteStatistic(mContext, homeRequest,
                        new ResponseHandler<InviteStatisticResponseBean>() {

                            @Override
                            public void onSuccess(InviteStatisticResponseBean response) {
                                if (generation != requestGeneration) {
                                    return;
                                }
                                if (response != null && response.code == 0) {
                                    if (response.data != null) {
                                        if (response.data.list != null
                                                && response.data.list.size() > 0) {
                                            statisticList.addAll(response.data.list);
                                            listAdapter.notifyDataSetChanged();
                                        }
                                        if (response.data.totalPage > response.data.nowPage) {
                                            // Advanced only after a page that reports more to
                                            // come: with nowPage 2 of 3 the next request asks for
                                            // page 3, while an error keeps page as it is, so the
                                            // next load asks for the same page again.
                                            homeRequest.page++;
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
                            public void onFailed(String errMsg) {
                                listView.setLoadError();
                            }

                            @Override
                            public void onFinish() {
                                // The generation check sits in onSuccess only; this callback and
                                // the failure callbacks act regardless of it.
                                setRefreshing(false);
                            }

                            @Override
                            public void onNoNet() {
                                listView.setLoadError();
                            }
                        });
    }

    /**
     * Empty and error views use INVISIBLE rather than GONE, so they keep their place in the
     * layout.
     */
    private void showContent() {
        inviteButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.btnBack);
        inviteButton = (LinearLayout) findViewById(R.id.invite_reward_btn);
        askButton = (LinearLayout) findViewById(R.id.ll_title_btn_ask);
        searchButton = (LinearLayout) findViewById(R.id.ll_title_btn_search);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        listView = (LoadMoreListView) findViewById(R.id.listview);
        initEmptyViews();
        // The adapter is given statisticList itself, so later clears and additions show after
        // notifyDataSetChanged.
        listAdapter = new InviteStatisticAdapter(mContext, statisticList);
        listView.setAdapter(listAdapter);
    }

    private void initEmptyViews() {
        emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        emptyTitleView = (TextView) findViewById(R.id.tv_empty_title);
        emptyMessageView = (TextView) findViewById(R.id.tv_empty_message);
        networkErrorView = (LinearLayout) findViewById(R.id.ll_network_error);
        errorTitleView = (TextView) findViewById(R.id.tv_error_title);
    }

    private void bindListeners() {
        inviteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        askButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // Tapping the network-error view retries from page 1.
        networkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each handled id opens its screen or goes back; any other id does nothing.
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.invite_reward_btn:
                intent = new Intent(mContext, WriteInviteInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_title_btn_ask:
                intent = new Intent(mContext, WebViewActivity.class);
                // WebViewActivity receives the help page address under the "url" extra.
                intent.putExtra("url", "https://www.recruit.example/html/question/question.html");
                startActivity(intent);
                break;
            case R.id.ll_title_btn_search:
                intent = new Intent(mContext, SearchInviteStatisticsActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes statisticList directly; the detail screen receives the job name and
        // jseq.
        InviteStatisticResponseBean.InviteStatistic data = statisticList.get(position);
        if (data != null) {
            Intent intent = new Intent(mContext, InviteDetailActivity.class);
            intent.putExtra("jobName", data.jobName);
            intent.putExtra("jseq", data.jseq);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InviteSuccessFinishEvent ev) {
        // The event posted from InviteSuccessActivity's back handling reloads this list from page
        // 1.
        loadFirstPage();
    }

    /**
     * statusType 1 shows the empty view and 2 the network-error view; any other value only clears
     * the list and hides the invite button.
     */
    private void showStatusView(int statusType) {
        // 1-无数据 2-网络异常
        inviteButton.setVisibility(View.GONE);
        statisticList.clear();
        listAdapter.notifyDataSetChanged();
        if (statusType == 1) {
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.INVISIBLE);
        } else if (statusType == 2) {
            networkErrorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void setRefreshing(final boolean refreshing) {
        // Posted to the layout's queue so the spinner change runs after the current pass,
        // including the first call made from onCreate.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
