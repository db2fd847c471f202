/*
 * Shows the employer's stopped (offline) job positions and lets them be deleted or republished.
 * Pages come from PositionApi.listJobs into positionList, which the PositionStoppedAdapter renders
 * inside a LoadMoreListView. onCreate registers with EventBus, finds views, builds the adapter,
 * binds listeners and loads page 1; onVisible and pull-to-refresh reload page 1 again. Row actions
 * from the adapter go to deletePosition, or to checkPublishLimit, which either republishes or
 * opens a quota dialog; a successful delete or republish removes the row locally. EventBus events
 * from other screens remove a row by index or force a reload, and an empty list attaches
 * emptyHeaderView as a list header.
 */
package com.cytavo.business.position.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.candidate.fragment.CandidateBaseFragment;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.position.adapter.PositionStoppedAdapter;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.position.bean.event.RefreshReleasedPositionListEvent;
import com.cytavo.business.position.bean.event.RefreshStoppedPositionListEvent;
import com.cytavo.business.position.bean.event.ShowPositionTipsEvent;
import com.cytavo.business.position.bean.request.EditPositionDetailRequestBean;
import com.cytavo.business.position.bean.request.JudgeRequestBean;
import com.cytavo.business.position.bean.request.PositionRequestBean;
import com.cytavo.business.position.bean.response.DeleteOrRepublishPositionResponseBean;
import com.cytavo.business.position.bean.response.JudgeForPublishResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.business.widget.CustomListItemsDialog;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.wheelview.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类名： PositionStoppedFragment
 * @描述： 下线职位列表
 */
public class PositionStoppedFragment extends CandidateBaseFragment {

    /**
     * Sent to the edit screen as INTENT_KEY_FROM, and matched against event.tab in the
     * released-list event handler so that only events carrying this tag remove a row here.
     */
    public static final String FRAGMENT_TAG = "PositionStoppedFragment";

    private LinearLayout contentLayout;
    private LinearLayout networkErrorLayout;
    private RelativeLayout hintLayout;
    private ImageView closeHintView;
    private MarqueeTextView hintText;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private View emptyHeaderView;
    private TextView emptyHintText;
    private Button publishButton;
    private Button searchTalentButton;

    private PositionStoppedAdapter adapter;

    /**
     * The adapter is built over this same list instance, so every change here shows after
     * notifyDataSetChanged. Page 1 clears it and later pages append to it.
     */
    private List<PositionResponseBean.InnerPositionResponseBean.PositionProperty> positionList = new ArrayList<>();
    /**
     * Reused for every list request and created lazily on the first one, which onCreate triggers.
     * It therefore exists by the time the close-hint button sends it to closeTip.
     */
    private PositionRequestBean requestBean;
    /**
     * The 1-based page the next list request will ask for. reloadFirstPage resets it, and it only
     * advances when a response reports hasNext.
     */
    private int pageNumber = 1;

    /**
     * Taken from getParentFragment in initViews and may be null. It is only asked whether its
     * authorize tip is visible before the hint bar is shown.
     */
    private PositionFragment positionFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated first, because initViews looks up every view by id inside
        // it.
        inflateLayout(R.layout.djb_position_stoped);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initAdapter needs listView from initViews, and bindListeners needs the
        // adapter and views. The first load therefore comes last.
        initViews();
        initAdapter();
        bindListeners();

        reloadFirstPage();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the bus keeps no reference to this fragment
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshStoppedPositionListEvent event) {
        // A location of 0 or more is an index into positionList, e.g. 2 removes the third row. Any
        // negative value discards local changes and reloads page 1.
        int location = event.location;
        if (location > -1) { // 只清理下线列表
            // Removes by index, so it relies on the index still matching the current list
            // contents.
            positionList.remove(location);
            adapter.notifyDataSetChanged();
            if (positionList.isEmpty()) {
                showEmptyView();
                // No other header is added in this code, so a header count of 0 means
                // emptyHeaderView is not attached. The check also keeps it from being added twice.
                if (listView.getHeaderViewsCount() == 0) {
                    listView.addHeaderView(emptyHeaderView);
                }
            }
        } else {
            reloadFirstPage();
        }
    }

    /**
     * @描述：关闭提示，标记为已读
     * @参数：[]
     * @返回值：void
     */
    private void sendCloseHintRequest() {
        // The result is ignored in every callback. The hint bar is hidden locally by the click
        // handler whatever the server answers.
        PositionApi.closeTip(context, requestBean,
                new ResponseHandler<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean response) {
                        // do nothing
                    }

                    @Override
                    public void onFailed(String failedMsg) {
                        // do nothing
                    }

                    @Override
                    public void onFinish() {
                        // do nothing
                    }
                });
    }

    /**
     * @描述：重新加载第一页数据
     * @参数：[]
     * @返回值：void
     */
    private void reloadFirstPage() {
        // requestPositions reads pageNumber when it is called, so the reset has to happen before
        // it.
        pageNumber = 1;
        requestPositions(true);
    }

    /**
     * @描述：初始化视图变量
     * @参数：[]
     * @返回值：void
     */
    private void initViews() {
        // The cast assumes the parent is a PositionFragment. A missing parent leaves the field
        // null, and the tip check tests for that.
        positionFragment = (PositionFragment) getParentFragment();
        contentLayout = (LinearLayout) findContentView(R.id.ll_content);
        // Starting state: content shown, error page hidden, and the hint bar hidden until a list
        // response asks for tips.
        contentLayout.setVisibility(View.VISIBLE);
        networkErrorLayout = (LinearLayout) findContentView(R.id.ll_network_error);
        networkErrorLayout.setVisibility(View.GONE);
        hintLayout = (RelativeLayout) findContentView(R.id.rl_position_hint);
        hintLayout.setVisibility(View.GONE);
        closeHintView = (ImageView) findContentView(R.id.iv_close_hint);
        hintText = (MarqueeTextView) findContentView(R.id.tv_position_hint);

        refreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        listView = (LoadMoreListView) findContentView(R.id.list_view);
        // Inflated without a parent because it is only ever attached as a list header.
        emptyHeaderView = LayoutInflater.from(context).inflate(R.layout.djb_position_empty, null);
        // The add followed by the remove leaves the header detached at start. The empty state only
        // appears once a handler attaches it.
        listView.addHeaderView(emptyHeaderView);
        listView.removeHeaderView(emptyHeaderView);

        emptyHintText = (TextView) emptyHeaderView.findViewById(R.id.tv_empty_hint);
        // Default empty text; showEmptyView sets the same text again whenever the empty state is
        // shown.
        emptyHintText.setText(R.string.no_stopped_jobs_hint);
        publishButton = (Button) emptyHeaderView.findViewById(R.id.btn_pub);
        searchTalentButton = (Button) emptyHeaderView.findViewById(R.id.btn_search_talent);
    }

    /**
     * @描述：初始化Adapter
     * @参数：[]
     * @返回值：void
     */
    private void initAdapter() {
        // Shares positionList by reference, so the fragment edits the list and the adapter only
        // needs to be notified.
        adapter = new PositionStoppedAdapter(context, positionList);
        listView.setAdapter(adapter);
    }

    /**
     * @描述：绑定监听器
     * @参数：[]
     * @返回值：void
     */
    private void bindListeners() {
        // 删除
        adapter.setDeleteListener(new PositionStoppedAdapter.DeleteListener() {
            @Override
            public void onDelete(PositionResponseBean.InnerPositionResponseBean.PositionProperty positionProperty) {
                // Receives the row's own object; after a successful delete that object is removed
                // from the list by equality, not by position.
                deletePosition(positionProperty);
            }
        });
        // 重新发布
        adapter.setRepublishListener(new PositionStoppedAdapter.RepublishListener() {
            @Override
            public void onRepublish(int location, PositionResponseBean.InnerPositionResponseBean.PositionProperty positionProperty) {
                // Republishing always goes through the quota check first. The index is carried
                // along so the edit dialog can pass it on.
                checkPublishLimit(location, positionProperty);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh discards loaded pages and starts again from page 1.
                reloadFirstPage();
            }
        });


        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads pageNumber without the refresh spinner. Because pageNumber only advances
                // on hasNext, a repeat call after a failure asks for the same page again.
                requestPositions(false);
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PositionPublishChecker.showPublishEntry(getActivity());
            }
        });

        searchTalentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("INTENT_SEARCH_TYPE", 6);
                startActivity(intent);
            }
        });

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新请求接口
                showLoading();
                reloadFirstPage();
            }
        });

        closeHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar hides at once, whatever the request returns. The next list response can
                // show it again if isShowTips is still true.
                sendCloseHintRequest();
                hintLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @描述：显示空页面
     * @参数：[]
     * @返回值：void
     */
    private void showEmptyView() {
        // Only the header's text and buttons change here; the empty state becomes visible when
        // callers attach emptyHeaderView to the list.
        emptyHintText.setText(R.string.no_stopped_jobs_hint);
        publishButton.setVisibility(View.VISIBLE);
        searchTalentButton.setVisibility(View.GONE);
    }

    /**
     * @描述：显示内容页
     * @参数：[]
     * @返回值：void
     */
    private void showContentView() {
        contentLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * @描述：显示网络错误页
     * @参数：[]
     * @返回值：void
     */
    private void showNetworkErrorView() {
        // Swaps the whole content area for the error page. Tapping that page reloads, and a
        // successful response calls showContentView.
        networkErrorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Logs an analytics event each time the tab becomes visible. It then reloads page 1 so
        // changes made on other screens appear.
        EventTracker.onEvent(context, getString(R.string.JobStop));

        reloadFirstPage();
    }

    // 显示重新编辑职位弹出框
    private void showModifyDialog(final int location, final PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
        // Opened when a republish is refused with data.code 4 or 5, so the user can edit the
        // position first.
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle("请修改职位信息后再发布");
        dialog.setPositiveButton("修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the edit screen the position's kind, id, the row object, its index and
                // FRAGMENT_TAG as the origin.
                Intent intent = new Intent(context, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", property.kind);
                intent.putExtra("INTENT_KEY_POSITION_JOB_ID", property.jid);
                intent.putExtra("INTENT_KEY_FROM", FRAGMENT_TAG);
                intent.putExtra("INTENT_KEY_POSITION_ITEM", property);
                intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", location);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @描述：设置刷新状态
     * @参数：[refreshing]
     * @返回值：void
     */
    private void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the view's message queue. A call made during onCreate then
        // takes effect once the view is attached.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * @描述：重新发布职位
     * @参数：[location, property]
     * @返回值：void
     */
    private void republishPosition(final int location, final PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
        // Every outcome clears this indicator: onFinish, onFailed and onNoNet all call
        // hideLoading.
        showLoading();
        EditPositionDetailRequestBean requestBean = new EditPositionDetailRequestBean();
        requestBean.jid = property.jid;
        PositionApi.restartJob(context, requestBean,
                new ResponseHandler<DeleteOrRepublishPositionResponseBean>() {
                    @Override
                    public void onSuccess(DeleteOrRepublishPositionResponseBean result) {
                        String defaultFailMsg = "职位发布失败";
                        String toastMsg = null;
                        if (result != null) {
                            // A top-level code of 0 is treated as success; anything else is read
                            // as a refusal described by result.data.
                            if (result.code == 0) {
                                ToastFactory.showCustomToast(context, "该职位已重新发布");
                                // 统计
                                EventTracker.onEvent(context, getString(R.string.Release_success_business));

                                // Removes by equality rather than by index, so the right row goes
                                // even if the list shifted after the button was tapped.
                                positionList.remove(property);
                                adapter.notifyDataSetChanged();
                                if (positionList.isEmpty()) {
                                    showEmptyView();
                                    if (listView.getHeaderViewsCount() == 0) {
                                        listView.addHeaderView(emptyHeaderView);
                                    }
                                }
                            } else {
                                // Codes 4 and 5 open the edit dialog only when a message is
                                // present; with an empty message they get the generic failure
                                // toast.
                                if (result.data != null && !StringUtils.isEmpty(result.data.msg)) {
                                    if (result.data.code == 4 || result.data.code == 5) {
                                        showModifyDialog(location, property);
                                    } else {
                                        if (!StringUtils.isEmpty(result.data.msg)) {
                                            toastMsg = result.data.msg;
                                        } else {
                                            toastMsg = defaultFailMsg;
                                        }
                                        ToastFactory.showToast(context, toastMsg);
                                    }
                                } else {
                                    ToastFactory.showToast(context, defaultFailMsg);
                                }
                            }
                        } else {
                            ToastFactory.showToast(context, defaultFailMsg);
                        }
                    }

                    @Override
                    public void onFailed(String failedMsg) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onNoNet() {
                        hideLoading();
                    }
                });
    }

    /**
     * @param isRefresh 是否显示刷新状态
     * @描述：请求下线职位列表
     * @参数：[isRefresh]
     * @返回值：void
     */
    private void requestPositions(boolean isRefresh) {
        // Only refreshes show the swipe spinner; load-more relies on the list's own footer state.
        if (isRefresh) {
            setRefreshing(true);
        }
        if (requestBean == null) {
            requestBean = new PositionRequestBean();
        }
        // Captures the page this request asks for, so the callbacks compare against it even if
        // pageNumber changes in the meantime.
        final int requestedPage = pageNumber;
        requestBean.page = requestedPage;
        requestBean.publishType = PositionRequestBean.PUBLISH_TYPE_STOPPED;
        PositionApi.listJobs(context, requestBean,
                new ResponseHandler<PositionResponseBean>() {
                    @Override
                    public void onSuccess(PositionResponseBean response) {

                        hideLoading();
                        // Drops stale later-page replies. For example, page 2 is requested, then a
                        // reload resets pageNumber to 1; the page 2 reply arrives with 2 != 1 and
                        // is ignored. Page 1 replies are never dropped.
                        if (requestedPage > 1 && requestedPage != pageNumber) {
                            return;
                        }
                        if (response != null && response.data != null) {
                            // Ends the footer's loading state before the reply decides whether
                            // more pages can load.
                            listView.setLoadComplete();

                            // The hint shows only when the server asks for it, a parent exists,
                            // and the parent is not already showing its authorize tip.
                            if (positionFragment != null && !positionFragment.isAuthorizeTipVisible()
                                    && response.data.isShowTips) { // 是否显示提示
                                hintLayout.setVisibility(View.VISIBLE);
                            } else {
                                hintLayout.setVisibility(View.GONE);
                            }

                            if (requestedPage == 1) { // 第一页时清空列表
                                positionList.clear();
                            }
                            // An empty page 1 attaches the empty header. An empty later page only
                            // detaches the header if it is still attached, and keeps the rows
                            // loaded so far.
                            if (response.data.lists == null || response.data.lists.isEmpty()) {
                                listView.setLoadNoMoreData();
                                if (requestedPage == 1) {
                                    if (listView.getHeaderViewsCount() == 0) {
                                        showEmptyView();
                                        listView.addHeaderView(emptyHeaderView);
                                    }
                                } else {
                                    if (listView.getHeaderViewsCount() == 1) {
                                        listView.removeHeaderView(emptyHeaderView);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // The only place pageNumber advances, and it counts from
                                // requestedPage. For example, a page 1 reply with hasNext sets
                                // pageNumber to 2.
                                if (response.data.hasNext) {
                                    pageNumber = requestedPage + 1;
                                    listView.setCanLoadMore();
                                } else {
                                    listView.setLoadNoMoreData();
                                }
                                positionList.addAll(response.data.lists);

                                // Once there are rows, the empty header must go, or it would sit
                                // above them.
                                if (listView.getHeaderViewsCount() == 1) {
                                    listView.removeHeaderView(emptyHeaderView);
                                }
                                adapter.notifyDataSetChanged();
                                // Jumps back to the top after a fresh first page that has more
                                // pages behind it.
                                if (response.data.hasNext && requestedPage == 1) {
                                    listView.setSelection(0);
                                }
                            }
                            // Reached only for a non-null reply with data. A null reply or null
                            // data leaves every view as it was.
                            showContentView();
                        }
                    }

                    @Override
                    public void onFailed(String failedMsg) {

                        hideLoading();
                        setRefreshing(false);
                        listView.setLoadError();
                        // A list with no rows shows the empty header rather than the error page.
                        // super.onFailed then runs the handler's default failure handling.
                        if (adapter.getCount() == 0) {
                            showEmptyView();
                            if (listView.getHeaderViewsCount() == 0) {
                                listView.addHeaderView(emptyHeaderView);
                            }
                        }
                        super.onFailed(failedMsg);
                    }

                    @Override
                    public void onFinish() {

                        hideLoading();
                        // onFinish always stops the spinner and hides loading, whichever of
                        // success or failure came before it.
                        setRefreshing(false);
                        hintText.requestFocus();
                    }

                    @Override
                    public void onNoNet() {

                        hideLoading();
                        setRefreshing(false);
                        listView.setLoadError();
                        // The error page replaces the content only when no rows are shown;
                        // otherwise the loaded rows stay and the footer shows the error.
                        if (adapter.getCount() == 0) {
                            showNetworkErrorView();
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshReleasedPositionListEvent event) {
        // A matching tab with a non-null property removes a row, but only when the index is 0 or
        // more; with a negative index nothing happens. Any other event, from a different tab or
        // with a null property, reloads page 1.
        if (FRAGMENT_TAG.equals(event.tab) && event.property != null) {// 只清理下线列表
            int location = event.location;
            if (location > -1) {
                positionList.remove(location);
                adapter.notifyDataSetChanged();
                if (positionList.isEmpty()) {
                    showEmptyView();
                    if (listView.getHeaderViewsCount() == 0) {
                        listView.addHeaderView(emptyHeaderView);
                    }
                }
            }
        } else {
            reloadFirstPage();
        }
    }

    /**
     * @描述：删除职位
     * @参数：[property]
     * @返回值：void
     */
    private void deletePosition(final PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
        showLoading();
        EditPositionDetailRequestBean requestBean = new EditPositionDetailRequestBean();
        requestBean.jid = property.jid;
        PositionApi.deleteJob(context, requestBean,
                new ResponseHandler<DeleteOrRepublishPositionResponseBean>() {
                    @Override
                    public void onSuccess(DeleteOrRepublishPositionResponseBean response) {
                        if (response != null) {
                            if (response.code == 0) {
                                // Code 0 means the server deleted the job, so the row is dropped
                                // locally without reloading the list.
                                ToastFactory.showToast(context, "职位已删除成功");
                                // 通知刷新
                                positionList.remove(property);
                                adapter.notifyDataSetChanged();
                                if (positionList.isEmpty()) {
                                    showEmptyView();
                                    if (listView.getHeaderViewsCount() == 0) {
                                        listView.addHeaderView(emptyHeaderView);
                                    }
                                }

                            } else {
                                // Uses the server's message when one is given, otherwise a generic
                                // failure toast.
                                if (response.data != null && !StringUtils.isEmpty(response.data.msg)) {
                                    ToastFactory.showToast(context, response.data.msg);
                                } else {
                                    ToastFactory.showToast(context, "删除失败");
                                }
                            }
                        } else {
                            ToastFactory.showToast(context, "删除失败");
                        }
                    }

                    @Override
                    public void onFailed(String failedMsg) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onNoNet() {
                        hideLoading();
                    }
                });
    }

    /**
     * @描述：发布上限判断
     * @参数：[location, property]
     * @返回值：void
     */
    private void checkPublishLimit(final int location, final PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
        // The request carries no position details; it asks only about the account's remaining
        // publish quota.
        JudgeRequestBean judgeRequestBean = new JudgeRequestBean();
        PositionApi.judgePublish(context, judgeRequestBean,
                new ResponseHandler<JudgeForPublishResponseBean>() {
                    @Override
                    public void onSuccess(JudgeForPublishResponseBean judgeForPublishResponseBean) {

                        if (judgeForPublishResponseBean != null && judgeForPublishResponseBean.data != null) {
                            // Republishing goes ahead only with a positive remaining count. With
                            // no data nothing happens; a failure shows a toast.
                            if (judgeForPublishResponseBean.data.restCount > 0) {
                                // republishPosition shows its own loading indicator; none is shown
                                // during this check.
                                republishPosition(location, property);
                            } else {
                                // 显示职位发布限制弹出框
                                showPublishLimitDialog(judgeForPublishResponseBean);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String failedMsg) {
                        // A failed check shows a toast; no loading was shown, so none needs
                        // hiding.
                        ToastFactory.showToast(context, "职位发布失败");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * @描述：显示职位发布限制弹出框
     * @参数：[judgeForPublishResponseBean]
     * @返回值：void
     */
    private void showPublishLimitDialog(JudgeForPublishResponseBean judgeForPublishResponseBean) {
        CustomListItemsDialog.Builder builder = new CustomListItemsDialog.Builder(context);
        // getResources needs the fragment to be attached, so titles and items are only set while
        // there is an activity.
        if (getActivity() != null) {
            builder.setTitle(getResources().getString(R.string.pub_position_limited));
        }
        // Without publishData the dialog is neither built nor shown, so a refused republish passes
        // silently.
        if (judgeForPublishResponseBean.data != null && judgeForPublishResponseBean.data.publishData != null) {
            builder.setMessage(judgeForPublishResponseBean.data.publishData.message);
            if (getActivity() != null) {
                // Two items: the server-supplied button title at index 0, then the exchange-points
                // entry at index 1, matching the cases below.
                builder.setItems(new String[]{judgeForPublishResponseBean.data.publishData.buttonTitle,
                                getResources().getString(R.string.exchange_point)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: {
                                        //招聘权益
                                        Intent intent1 = new Intent(context, WebViewActivity.class);
                                        // Opens a fixed web page in WebViewActivity with sharing
                                        // turned off.
                                        intent1.putExtra("url", "http://m.recruit.example/business/member/privilege");
                                        intent1.putExtra("hasShareBtn", false);
                                        context.startActivity(intent1);
                                    }
                                    break;
                                    case 1:
                                        //积分站首页
                                        Intent intent2 = new Intent(context, PointHomeActivity.class);
                                        context.startActivity(intent2);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        });
            }
            // Still shown when detached, in which case it has a message but no title and no items.
            builder.create().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowPositionTipsEvent event) {
        // Another screen can hide the hint bar through this event; the next list response may show
        // it again if isShowTips is still true.
        hintLayout.setVisibility(View.GONE);
    }
}
