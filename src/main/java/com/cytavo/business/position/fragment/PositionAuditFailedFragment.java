/*
 * Shows the positions whose audit failed. It fetches them page by page from PositionApi.listJobs
 * with the audit-failed publish type, and supports pull-to-refresh, load-more, deleting a row and
 * dismissing a server-driven hint. The positions list is shared with the adapter, so every change
 * to it is followed by notifyDataSetChanged. The page counter decides whether a response replaces
 * or extends that list. EventBus events either reload from page 1 or patch one row in place.
 * onCreate must build the views, then the adapter, then the listeners, before the first reload.
 */
package com.cytavo.business.position.fragment;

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
import com.cytavo.business.position.adapter.PositionAuditFailedAdapter;
import com.cytavo.business.position.bean.event.RefreshReleasedPositionListEvent;
import com.cytavo.business.position.bean.event.ShowPositionTipsEvent;
import com.cytavo.business.position.bean.request.EditPositionDetailRequestBean;
import com.cytavo.business.position.bean.request.PositionRequestBean;
import com.cytavo.business.position.bean.response.DeleteOrRepublishPositionResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean.InnerPositionResponseBean.PositionProperty;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.wheelview.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionAuditFailedFragment extends CandidateBaseFragment {

    /**
     * Matched against RefreshReleasedPositionListEvent.tab; only events carrying this tag and a
     * property patch a row instead of reloading.
     */
    public static final String TAG = "PositionAuditFailedFragment";
    private LinearLayout contentLayout;
    private LinearLayout networkErrorLayout;

    //提示信息
    private RelativeLayout hintLayout;
    private MarqueeTextView hintText;
    private ImageView closeHintView;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;

    private View emptyView;
    private TextView emptyHintText;
    private Button publishButton;
    private Button searchTalentButton;

    //数据
    private List<PositionProperty> positions = new ArrayList<PositionProperty>();
    /**
     * Built over the same positions list, so edits to that list appear only after
     * notifyDataSetChanged.
     */
    private PositionAuditFailedAdapter adapter;
    /**
     * Read in loadData to keep this fragment's hint hidden while the parent's authorization tip is
     * visible; a null parent also keeps the hint hidden.
     */
    private PositionFragment parentFragment;
    /**
     * Created lazily by the first loadData, which onCreate triggers, and then reused for later
     * pages and for closeTip.
     */
    private PositionRequestBean requestBean;
    /**
     * The next page to request. It is reset to 1 by reload and advanced only after a non-empty
     * page with hasNext. For example, if page 1 returns rows and hasNext, it becomes 2, and
     * load-more then asks for page 2.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.djb_position_audit_failed);

        // The guard stops a second registration of the same subscriber if onCreate runs again
        // before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters: initAdapter needs listView from initViews, and initListeners needs both
        // the adapter and the views. reload comes last because its callbacks touch all of them.
        initViews();
        initAdapter();
        initListeners();
        reload();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate so events stop reaching this fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshReleasedPositionListEvent event) {
        // An event for another tab, or one without a property, reloads from page 1; only a tagged
        // event carrying a property edits an existing row.
        if (!TAG.equals(event.tab) || event.property == null) {
            reload();
        } else {

            // location is an index into positions, and any negative value means there is no row to
            // patch, so nothing happens. For example, location 2 updates the third row.
            if (event.location > -1) {
                PositionProperty property = positions.get(event.location);
                PositionProperty newPosition = event.property;

                //更新列表项
                property.name = newPosition.name;
                // Fields are copied onto the existing object rather than replacing it, so fields
                // not listed here, such as jid, keep their old values.
                property.postDate = newPosition.postDate;
                property.endDate = newPosition.endDate;
                property.city = newPosition.city;
                property.cityName = newPosition.cityName;
                property.experience = newPosition.experience;
                property.experienceName = newPosition.experienceName;
                property.degree = newPosition.degree;
                property.degreeName = newPosition.degreeName;
                property.salarySetting = newPosition.salarySetting;
                property.salarySettingName = newPosition.salarySettingName;

                property.internshipDays = newPosition.internshipDays;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowPositionTipsEvent event) {
        // The hint is hidden whenever this event arrives, whatever the event contains.
        hintLayout.setVisibility(View.GONE);
    }

    private void dismissTips() {
        // All three callbacks are empty, so the outcome is ignored; the click handler hides the
        // hint locally without waiting.
        PositionApi.closeTip(context, requestBean, new ResponseHandler<BaseResponseBean>() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseResponseBean response) {

            }

            @Override
            public void onFailed(String reason) {

            }
        });
    }

    private void reload() {
        // Resetting to 1 makes the next successful response clear positions before adding rows, so
        // a reload replaces the list rather than appending to it.
        page = 1;
        loadData(true);
    }

    private void initViews() {
        // A null parent yields null here, which loadData checks before asking about the
        // authorization tip.
        parentFragment = (PositionFragment) getParentFragment();

        contentLayout = (LinearLayout) findContentView(R.id.ll_content);
        contentLayout.setVisibility(View.VISIBLE);

        networkErrorLayout = (LinearLayout) findContentView(R.id.ll_network_error);
        networkErrorLayout.setVisibility(View.GONE);

        //提示
        hintLayout = (RelativeLayout) findContentView(R.id.rl_position_hint);
        hintLayout.setVisibility(View.GONE);
        closeHintView = (ImageView) findContentView(R.id.iv_close_hint);
        hintText = (MarqueeTextView) findContentView(R.id.tv_position_hint);

        refreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        listView = (LoadMoreListView) findContentView(R.id.list_view);
        // Inflated once and reused. The header count, 0 or 1, is how loadData and deletePosition
        // tell whether this empty view is currently attached.
        emptyView = LayoutInflater.from(context).inflate(R.layout.djb_position_empty, null);
        listView.addHeaderView(emptyView);
        listView.removeHeaderView(emptyView);
        emptyHintText = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        emptyHintText.setText(R.string.no_audit_failed_jobs_hint);

        publishButton = (Button) emptyView.findViewById(R.id.btn_pub);
        searchTalentButton = (Button) emptyView.findViewById(R.id.btn_search_talent);
    }

    private void initAdapter() {
        adapter = new PositionAuditFailedAdapter(context, positions);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        // Rows report deletions through this callback, which sends the server request for that
        // row.
        adapter.setDeleteListener(new PositionAuditFailedAdapter.OnDeleteListener() {

            @Override
            public void onDelete(PositionProperty position) {
                deletePosition(position);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                reload();
            }
        });

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Uses the current page without resetting it, so the result is appended to the
                // list.
                loadData(false);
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
                // Retrying from the network-error screen shows the loading view, which the request
                // callbacks hide again.
                showLoading();
                reload();
            }
        });

        closeHintView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the close request and hides the hint at once, without waiting for the
                // response.
                dismissTips();
                hintLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Configures only the empty header: publish is shown and search is hidden. It does not switch
     * contentLayout, because the header lives inside the list.
     */
    private void showEmptyState() {
        emptyHintText.setText(R.string.no_audit_failed_jobs_hint);
        publishButton.setVisibility(View.VISIBLE);
        searchTalentButton.setVisibility(View.GONE);
    }

    private void showContentState() {
        contentLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Used only from onNoNet, and only when the adapter has no rows.
     */
    private void showNetworkErrorState() {
        networkErrorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Each time the tab becomes visible, a tracking event is sent and the list is reloaded
        // from page 1. This comes on top of the reload in onCreate.
        EventTracker.track(context, getString(R.string
                .JobNoPass));
        reload();
    }

    private void setRefreshState(final boolean isRefreshed) {
        // Posting to the view queues the change to run after messages already waiting on the UI
        // thread.
        refreshLayout.post(new Runnable() {

            @Override
            public void run() {
                refreshLayout.setRefreshing(isRefreshed);
            }
        });
    }

    /**
     * publishType 4：审核未通过
     */
    private void loadData(final boolean isReloaded) {
        // Only reloads switch the refresh indicator on; every callback path switches it off again.
        if (isReloaded) {
            setRefreshState(true);
        }

        if (requestBean == null) {
            requestBean = new PositionRequestBean();
        }

        requestBean.page = page;
        requestBean.publishType = PositionRequestBean.PUBLISH_TYPE_AUDIT_FAILED;
        // Captured so a response can be compared with the page expected now. For example, a reload
        // sets page to 1 while a page-3 request is in flight; when page 3 arrives, 3 != 1, so it
        // is dropped.
        final int requestedPage = page;

        PositionApi.listJobs(context, requestBean,
                new ResponseHandler<PositionResponseBean>() {
                    @Override
                    public void onNoNet() {
                        hideLoading();
                        setRefreshState(false);
                        listView.setLoadError();
                        // With rows already shown, they stay and only the list's load error is
                        // set; the full network-error screen appears only over an empty list.
                        if (adapter.getCount() == 0) {
                            showNetworkErrorState();
                        }
                    }

                    @Override
                    public void onSuccess(PositionResponseBean response) {
                        hideLoading();

                        // A response for a page other than the one now expected is out of date.
                        if (requestedPage != page) {
                            return;
                        }

                        // A null response or null data leaves the list and hint untouched;
                        // onFinish still clears the refresh indicator.
                        if (response != null && response.data != null) {

                            listView.setLoadComplete();

                            //设置提示
                            if (parentFragment != null
                                    && !parentFragment.isAuthorizeTipVisible()
                                    && response.data.isShowTips) {

                                // Reached only when the parent exists, its authorization tip is
                                // hidden and the server sets isShowTips.
                                hintLayout.setVisibility(View.VISIBLE);
                            } else {
                                hintLayout.setVisibility(View.GONE);
                            }

                            // page is still 1 on the first response after a reload, so old rows
                            // are cleared before new ones are added.
                            if (page == 1) {
                                positions.clear();
                            }

                            List<PositionProperty> todoPositions = response.data.lists;
                            if (todoPositions != null && !todoPositions.isEmpty()) {
                                if (response.data.hasNext) {
                                    // page moves on only when rows arrived and more exist;
                                    // otherwise the next load-more would ask for the same page
                                    // again.
                                    page++;
                                    listView.setCanLoadMore();
                                } else {
                                    listView.setLoadNoMoreData();
                                }

                                positions.addAll(response.data.lists);

                                // A header count of 1 is taken to mean the empty view is attached;
                                // it is removed once real rows exist.
                                if (listView.getHeaderViewsCount() == 1) {
                                    listView.removeHeaderView(emptyView);
                                }

                                adapter.notifyDataSetChanged();

                                // After the increment, page 2 means the first page just loaded and
                                // more follow; a single-page result does not scroll.
                                if (response.data.hasNext && page == 2) {
                                    //加载完第一页回到顶部
                                    listView.setSelection(0);
                                }
                            } else {
                                listView.setLoadNoMoreData();
                                // An empty first page shows the empty header. An empty later page
                                // only removes the header, keeping the rows already listed.
                                if (page == 1) {
                                    if (listView.getHeaderViewsCount() == 0) {
                                        showEmptyState();
                                        listView.addHeaderView(emptyView);
                                    }
                                } else {
                                    if (listView.getHeaderViewsCount() == 1) {
                                        listView.removeHeaderView(emptyView);
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }

                            // Content is shown even for an empty result, because the empty state
                            // is a header inside that content.
                            showContentState();
                        }
                    }

                    @Override
                    public void onFailed(String reason) {
                        hideLoading();
                        setRefreshState(false);

                        listView.setLoadError();

                        // A failed request over an empty list shows the empty header, not the
                        // network-error screen, which onNoNet alone uses.
                        if (adapter.getCount() == 0) {
                            showEmptyState();
                            if (listView.getHeaderViewsCount() == 0) {
                                listView.addHeaderView(emptyView);
                            }
                        }

                        super.onFailed(reason);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        setRefreshState(false);

                        hintText.requestFocus();
                    }
                });
    }

    private void deletePosition(final PositionProperty position) {
        // The row is removed locally after success instead of reloading, so the page counter and
        // the other rows stay as they are.
        showLoading();
        EditPositionDetailRequestBean deleteRequestBean = new EditPositionDetailRequestBean();
        // The server identifies the job only by jid; no other field is sent.
        deleteRequestBean.jid = position.jid;

        PositionApi.deleteJob(context, deleteRequestBean,
                new ResponseHandler<DeleteOrRepublishPositionResponseBean>() {

                    @Override
                    public void onSuccess(
                            DeleteOrRepublishPositionResponseBean response) {
                        if (response != null) {
                            // Code 0 is success. Any other code shows the server's message, or
                            // falls back to a generic failure toast when data or its msg is
                            // missing or empty.
                            if (response.code == 0) {
                                ToastFactory.showToast(context, "职位已删除成功");
                                // List.remove(Object) drops the first element equal to the object
                                // the adapter passed in.
                                positions.remove(position);
                                adapter.notifyDataSetChanged();

                                // Deleting the last row switches to the empty header, adding it
                                // only if it is not already attached.
                                if (positions.isEmpty()) {
                                    showEmptyState();
                                    if (listView.getHeaderViewsCount() == 0) {
                                        listView.addHeaderView(emptyView);
                                    }
                                }
                            } else {
                                if (response.data != null
                                        && !StringUtils.isEmpty(response.data.msg)) {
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
                    public void onFailed(String reason) {
                        hideLoading();
                        ToastFactory.showToast(context, "删除失败");
                    }

                    @Override
                    public void onNoNet() {
                        // With no network, the loading view is hidden and no toast is shown.
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }
}
