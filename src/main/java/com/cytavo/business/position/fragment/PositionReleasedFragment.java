/*
 * Shows the employer's published job positions in a paged, pull-to-refresh list and lets each one
 * be taken offline or refreshed for payment. Pages from PositionApi.listJobs fill positionList,
 * which the adapter shares, while pageIndex holds the next page to fetch and an inflated empty
 * view is attached as a list header when there is nothing to show. A refresh first asks the server
 * whether the job may be refreshed, then opens a pay dialog, sometimes creates an order, and
 * finally sends the refresh request that updates the item in place. EventBus events, registered in
 * onCreate and unregistered in onDestroy, trigger full reloads, in-place edits of one item, or
 * tips-banner updates.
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
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.candidate.fragment.CandidateBaseFragment;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.position.adapter.PositionReleasedAdapter;
import com.cytavo.business.me.bean.entity.MeData;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.business.position.bean.event.RefreshReleasedPositionListEvent;
import com.cytavo.business.position.bean.event.ShowPositionTipsEvent;
import com.cytavo.business.position.bean.request.JudgeRequestBean;
import com.cytavo.business.position.bean.request.PositionRequestBean;
import com.cytavo.business.position.bean.request.RefreshPositionRequestBean;
import com.cytavo.business.position.bean.request.StopPositionRequestBean;
import com.cytavo.business.position.bean.response.JudgeForRefreshResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean.InnerPositionResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.RefreshPositionResponseBean;
import com.cytavo.business.position.bean.response.StopPositionResponseBean;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已发布
 */
public class PositionReleasedFragment extends CandidateBaseFragment {
    /**
     * Compared with RefreshReleasedPositionListEvent.tab to decide whether an event targets this
     * list's items.
     */
    public static final String TAG = "PositionReleasedFragment";

    private PositionFragment parentFragment;

    private ImageView tipsCloseView;
    private LinearLayout contentLayout;
    private LinearLayout errorLayout;
    private LinearLayout tipsLayout;
    private TextView extensionView;
    private TextView hintView;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;

    private View emptyView;
    private TextView emptyHintView;
    private Button publishButton;
    private Button searchTalentButton;

    private PositionReleasedAdapter adapter;

    /**
     * Passed to the adapter's constructor in initAdapter, so it must be changed in place and
     * followed by notifyDataSetChanged rather than replaced with a new list.
     */
    private List<InnerPositionResponseBean.PositionProperty> positionList = new ArrayList<>();
    private PositionRequestBean requestBean;

    /**
     * Number of the next page to request: reset to 1 by reloadPositions and advanced only when a
     * non-empty page reports hasNext.
     */
    private int pageIndex = 1;

    /**
     * Created anew for each refresh in showRefreshPayDialog; doRefresh and the order callbacks
     * drive this same instance to report success or failure.
     */
    private DjPayWidgetDialog payDialog;
    private CustomSingleButtonDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here, so initViews can look up its views right after.
        inflateLayout(R.layout.djb_position_released);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initAdapter();
        bindListeners();
        // Loads the first page as soon as the views and listeners exist.
        reloadPositions();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissed so the dialogs do not outlive the fragment's window.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshReleasedPositionListEvent event) {

        if (!TAG.equals(event.tab) || event.property == null) {
            reloadPositions();
            return;
        }

        if (event.location > -1) {
            InnerPositionResponseBean.PositionProperty oldProperty = positionList.get(event.location);
            InnerPositionResponseBean.PositionProperty newProperty = event.property;

            oldProperty.name = newProperty.name;
            oldProperty.postDate = newProperty.postDate;
            oldProperty.endDate = newProperty.endDate;
            oldProperty.city = newProperty.city;
            oldProperty.cityName = newProperty.cityName;
            oldProperty.experience = newProperty.experience;
            oldProperty.experienceName = newProperty.experienceName;
            oldProperty.degree = newProperty.degree;
            oldProperty.degreeName = newProperty.degreeName;
            oldProperty.salarySetting = newProperty.salarySetting;
            oldProperty.salarySettingName = newProperty.salarySettingName;
            oldProperty.internshipDays = newProperty.internshipDays;

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // The tips banner appears only for authorized accounts; re-evaluating it on resume also
        // restores a banner the user closed earlier.
        super.onResume();
        tipsLayout.setVisibility(AuthorizeStatus.hasAuthorized() ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        parentFragment = (PositionFragment) getParentFragment();
        contentLayout = (LinearLayout) findContentView(R.id.ll_content);
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout = (LinearLayout) findContentView(R.id.ll_network_error);
        errorLayout.setVisibility(View.GONE);

        extensionView = (TextView) findContentView(R.id.tv_position_extension);
        hintView = (TextView) findContentView(R.id.tv_position_hint);
        // Fills the hint with zero counts until the first response supplies the published and
        // remaining numbers.
        hintView.setText(String.format(getResources().getString(R.string.position_released_hint), 0, 0));

        tipsLayout = (LinearLayout) findContentView(R.id.ll_top_tips);
        tipsCloseView = (ImageView) findContentView(R.id.iv_tips_close);

        refreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);

        listView = (LoadMoreListView) findContentView(R.id.list_view);
        // Inflated without a parent because it is attached to and detached from the list as a
        // header, depending on whether any positions exist.
        emptyView = LayoutInflater.from(context).inflate(R.layout.djb_position_empty, null);

        listView.addHeaderView(emptyView);
        listView.removeHeaderView(emptyView);

        emptyHintView = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        emptyHintView.setText(R.string.no_released_jobs_hint);
        publishButton = (Button) emptyView.findViewById(R.id.btn_pub);
        searchTalentButton = (Button) emptyView.findViewById(R.id.btn_search_talent);
    }

    private void initAdapter() {
        adapter = new PositionReleasedAdapter(context, positionList);
        listView.setAdapter(adapter);
    }

    /**
     * Wires the UI to the data flows: row buttons go to stopPosition and checkRefresh, a pull
     * reloads page 1, and scrolling to the end loads pageIndex without resetting it.
     */
    private void bindListeners() {

        adapter.setStopListener(new PositionReleasedAdapter.OnStopListener() {
            @Override
            public void onStop(InnerPositionResponseBean.PositionProperty property) {
                stopPosition(property);
            }
        });

        adapter.setRefreshListener(new PositionReleasedAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(InnerPositionResponseBean.PositionProperty property) {
                checkRefresh(property);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPositions();
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPositions(false);
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PositionPublishChecker.showPublishEntry(getActivity());
            }
        });

        searchTalentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // The search type value is passed unchanged to SearchActivity.
                intent.putExtra("INTENT_SEARCH_TYPE", 6);
                startActivity(intent);
            }
        });

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                reloadPositions();
            }
        });

        tipsCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsLayout.setVisibility(View.GONE);
            }
        });

        extensionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(context, getString(R.string.JobKnowPayed));
                // Reads the cached profile and picks a membership clue type from its vip flag; the
                // privilege page opens whether or not a cached profile was found.
                List<MeData> temp = DataCacheManager.getInstance(context).selectAll(MeData.class);
                if (temp != null && !temp.isEmpty()) {
                    MeData data = temp.get(0);
                    if (data != null) {
                        if (!data.vip) {
                            InviteRequests.openMemberByClueType(context, "moreJob2Pay");
                        } else {
                            InviteRequests.openMemberByClueType(context, "moreJob");
                        }
                    }
                }

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://m.recruit.example/business/member/privilege");
                intent.putExtra("hasShareBtn", false);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Only sets the text and buttons inside the empty view; callers attach it as a header
     * themselves when it is not attached already.
     */
    private void showEmptyView() {
        emptyHintView.setText(R.string.no_released_jobs_hint);
        publishButton.setVisibility(View.VISIBLE);
        searchTalentButton.setVisibility(View.GONE);
    }

    /**
     * Shown when a payment result is still unconfirmed, telling the user not to pay again.
     */
    private void showPayConfirmDialog() {
        confirmDialog = new CustomSingleButtonDialog(context);
        confirmDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
        confirmDialog.setSingleButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
    }

    private void showContentView() {
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Every time the fragment becomes visible it logs an analytics event and reloads from page 1.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        EventTracker.onEvent(context, CytavoApp.getInstance().getString(R.string.JobPublished));
        reloadPositions();
    }

    /**
     * Starting over at page 1 makes the next successful response clear positionList before adding
     * rows.
     */
    private void reloadPositions() {
        pageIndex = 1;
        loadPositions(true);
    }


    /**
     * Posted to the layout's queue, so the spinner change runs after any pending layout of the
     * SwipeRefreshLayout instead of immediately.
     */
    private void setRefreshingState(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }


    /**
     * 职位下线
     */
    private void stopPosition(final InnerPositionResponseBean.PositionProperty property) {
        // Shows the loading view, then asks the server to take the job offline by its jid.
        showLoading();
        StopPositionRequestBean request = new StopPositionRequestBean();
        request.jid = property.jid;
        PositionApi.stopJob(context, request, new ResponseHandler<StopPositionResponseBean>() {
            @Override
            public void onSuccess(StopPositionResponseBean data) {
                if (data.code == 0) {
                    ToastFactory.showCustomToast(context, "职位已下线");
                    // On success the item passed by the adapter is dropped locally instead of
                    // reloading, and the empty view is attached if it was the last row.
                    positionList.remove(property);
                    adapter.notifyDataSetChanged();
                    if (positionList.isEmpty()) {
                        showEmptyView();
                        if (listView.getHeaderViewsCount() == 0) {
                            listView.addHeaderView(emptyView);
                        }
                    }
                } else {
                    ToastFactory.showToast(context, "失败");
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // The loading view is hidden here and again in onFinish.
                hideLoading();
                super.onFailed(errMsg);
            }

            @Override
            public void onFinish() {
                hideLoading();

            }
        });
    }

    /**
     * Fetches the page in pageIndex; isRefresh only controls the pull spinner, and the page number
     * itself decides whether old rows are cleared.
     */
    private void loadPositions(boolean isRefresh) {
        if (isRefresh) {
            setRefreshingState(true);
        }
        // The request bean is reused across calls, so page and publish type are set again on each
        // call.
        if (requestBean == null) {
            requestBean = new PositionRequestBean();
        }
        requestBean.page = pageIndex;
        // Captured so the callback can tell whether a reload or another page load has moved
        // pageIndex in the meantime; for example, page 1 with hasNext sets pageIndex to 2,
        // load-more sends page 2, a pull then resets pageIndex to 1, and the late page-2 reply is
        // dropped because 2 differs from 1.
        final int requestedPage = pageIndex;
        requestBean.publishType = PositionRequestBean.PUBLISH_TYPE_RELEASED;

        PositionApi.listJobs(context, requestBean, new ResponseHandler<PositionResponseBean>() {
            @Override
            public void onSuccess(PositionResponseBean data) {
                // A null activity means the fragment is detached, so no views are updated.
                if (getActivity() == null) {
                    return;
                }
                // A response for a page other than the one now expected is out of date.
                if (requestedPage != pageIndex) {
                    return;
                }
                if (data != null && data.data != null) {
                    listView.setLoadComplete();

                    hintView.setText(String.format(getResources().getString(R.string.position_released_hint),
                            data.data.publishNumber, data.data.restCount));
                    tipsLayout.setVisibility(AuthorizeStatus.hasAuthorized()? View.VISIBLE: View.GONE);


                    // The captured page equals pageIndex at this point, so a page-1 reply replaces
                    // the list and later pages append.
                    if (pageIndex == 1) {
                        positionList.clear();
                    }

                    List<InnerPositionResponseBean.PositionProperty> list = data.data.lists;
                    if (list != null && !list.isEmpty()) {
                        // pageIndex advances only when there is a next page; on the last page it
                        // stays put and the footer switches to no-more-data.
                        if (data.data.hasNext) {
                            pageIndex++;
                            listView.setCanLoadMore();
                        } else {
                            listView.setLoadNoMoreData();
                        }

                        positionList.addAll(data.data.lists);
                        // A header count of one is taken to mean the empty view is attached, so it
                        // is detached once rows exist.
                        if (listView.getHeaderViewsCount() == 1) {
                            listView.removeHeaderView(emptyView);
                        }

                        adapter.notifyDataSetChanged();
                        // pageIndex becomes 2 only right after page 1 with more pages, so the list
                        // returns to the top only after a first-page load.
                        if (data.data.hasNext && pageIndex == 2) {
                            listView.setSelection(0);
                        }
                    } else {
                        listView.setLoadNoMoreData();
                        // An empty first page shows the empty view as a header; an empty later
                        // page just detaches any header left over.
                        if (pageIndex == 1) {
                            if (listView.getHeaderViewsCount() == 0) {
                                showEmptyView();
                                listView.addHeaderView(emptyView);
                            }
                        } else if (listView.getHeaderViewsCount() == 1) {
                            listView.removeHeaderView(emptyView);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    showContentView();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // 加载下一页失败的状态
                listView.setLoadError();
                // When a load fails and the list is empty, the empty view is shown rather than the
                // network error layout.
                if (adapter.getCount() == 0) {
                    showEmptyView();
                    if (listView.getHeaderViewsCount() == 0) {
                        listView.addHeaderView(emptyView);
                    }
                }
                super.onFailed(errMsg);
            }

            @Override
            public void onFinish() {
                hideLoading();
                // Runs after every outcome, so the spinner and loading view are cleared even when
                // the reply was ignored as out of date.
                setRefreshingState(false);
                hintView.requestFocus();
            }

            @Override
            public void onNoNet() {
                // 加载下一页失败的状态
                listView.setLoadError();
                // Without a network and with no rows, the full error layout replaces the content;
                // tapping it reloads from page 1.
                if (adapter.getCount() == 0) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Asks the server whether the job may be refreshed; the pay dialog opens only if refreshing is
     * allowed and pay data came back, and a refused refresh shows the daily-limit toast.
     */
    private void checkRefresh(final InnerPositionResponseBean.PositionProperty property) {
        JudgeRequestBean request = new JudgeRequestBean();
        request.jobSeq = property.jobSeq;

        PositionApi.judgeRefresh(context, request, new ResponseHandler<JudgeForRefreshResponseBean>() {
            @Override
            public void onSuccess(JudgeForRefreshResponseBean data) {
                if (data == null || data.data == null) return;
                JudgeForRefreshResponseBean.Data refreshData = data.data;
                if (refreshData.canRefresh) {
                    if (refreshData.payData != null) {
                        showRefreshPayDialog(property, refreshData);
                    }
                } else {
                    ToastFactory.showToast(context, "职位刷新在当天已达到上限");
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onStart() {
                // The loading view is shown in onStart and hidden in onFinish.
                showLoading();
            }

            // A failed eligibility check shows a toast; onFinish still hides the loading view.
            @Override
            public void onFailed(String errMsg) {
                ToastFactory.showToast(context, "刷新失败");
            }
        });
    }

    /**
     * Sends the refresh itself, with the chosen pay code as refreshType; it runs only from the pay
     * dialog's callbacks, so payDialog is already set when any result arrives.
     */
    private void doRefresh(final InnerPositionResponseBean.PositionProperty property, int refreshType) {
        showLoading();
        RefreshPositionRequestBean request = new RefreshPositionRequestBean();
        request.jobSeq = property.jobSeq;
        request.refreshType = refreshType;

        PositionApi.refreshJob(context, request, new ResponseHandler<RefreshPositionResponseBean>() {
            @Override
            public void onSuccess(RefreshPositionResponseBean data) {
                // The outer code is the response status and the inner code is the refresh result.
                // A non-zero outer code or no data fails the payment like an error.
                if (data.code == 0 && data.data != null) {
                    if (data.data.code == 0) {
                        payDialog.paySuccessAndDismiss();
                        // The row takes its new refresh state and time from the server, so the
                        // adapter can update the button and date without a reload.
                        property.canRefresh = data.data.canRefresh;
                        property.refreshDate = data.data.refreshTime;
                        adapter.notifyDataSetChanged();
                    } else {// refresh failed
                        onFailed(data.data.msg);
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // Every failure path, including the inner-code failure, the missing data and no
                // network, ends here, so the dialog always learns the payment failed.
                payDialog.payFailed();
                // An empty message is replaced with the default refresh-failed text before the
                // toast.
                if (StringUtils.isEmpty(errMsg)) {
                    errMsg = "刷新失败";
                }
                ToastFactory.showToast(context, errMsg);
            }

            @Override
            public void onNoNet() {
                // No network is treated as a failure with no message, so the default text is
                // shown.
                onFailed(null);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowPositionTipsEvent event) {
        // Lets other screens re-evaluate the tips banner without reloading the list.
        tipsLayout.setVisibility(AuthorizeStatus.hasAuthorized() ? View.VISIBLE : View.GONE);
    }

    private void showRefreshPayDialog(final InnerPositionResponseBean.PositionProperty property, JudgeForRefreshResponseBean.Data data) {
        // The order title comes from the goods name, and the pay type list is tagged with the
        // refresh-job clue type.
        PayData payData = new DjPayWidgetDialog.PayDataBuilder(context)
                .setOrderTitle(data.goodsName)
                .setPayTypeList(data.payTypeList, "refreshJob")
                .builder();

        // Each call replaces payDialog, so later callbacks act on the dialog opened most recently.
        payDialog = new DjPayWidgetDialog(getActivity(), payData);
        payDialog.setOnPayListener(new DjPayWidgetDialog.OnPayListener() {
            @Override
            public void onPayClick(PayType payType) {
                // Any pay code other than 3 or 4 skips order creation and goes straight to
                // doRefresh, with the code as the refresh type.
                int payCode = payType.payCode;
                // pay codes 3 and 4 need an order created first
                if (payCode == 3 ||
                        payCode == 4) {
                    createPayOrder(property.jobSeq);
                } else {
                    doRefresh(property, payCode);
                }
            }

            @Override
            public void onPrepayError(String errMsg) {

            }

            @Override
            public void onPayResult(PayResultBean payResult, PayStatus status, PayType payType) {
                // A successful payment triggers the refresh with the same pay code and shows the
                // payment advertisement for its serial number; an unconfirmed status only shows
                // the warning dialog, and any other status does nothing.
                if (status == PayStatus.SUCCESS) {
                    doRefresh(property, payType.payCode);
                    PayGuanggaoManager.getInstance().showPayAd(context, payResult.sn);
                } else if (status == PayStatus.INCONFIRM) {
                    showPayConfirmDialog();
                }
            }
        });
        payDialog.show();
    }

    /**
     * Creates a server order for refreshing the job, then hands the order and goods ids back to
     * the open pay dialog to continue payment.
     */
    private void createPayOrder(int jobSeq) {
        JudgeRequestBean request = new JudgeRequestBean();
        request.jobSeq = jobSeq;
        PositionApi.createRefreshOrder(context, request, new ResponseHandler<CreateOrderResponseBean>() {
            @Override
            public void onSuccess(CreateOrderResponseBean data) {
                // Both the outer response code and the inner order code must be zero; an outer
                // failure goes through onFailed, while an inner failure shows the server's
                // message.
                if (data != null && data.data != null && data.code == 0) {
                    if (data.data.code == 0) {
                        // The dialog is only driven while it is still showing, so a dialog the
                        // user already closed is left alone.
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payWithOrderData(data.data.orderId, data.data.goodsId);
                        }
                    } else {
                        ToastFactory.showToast(context, data.data.msg);
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payFailed();
                        }
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                ToastFactory.showToast(context, "订单创建失败,请稍后再试");
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            // Empty because this request never shows the loading view, so there is nothing to
            // hide.
            @Override
            public void onFinish() {

            }

            @Override
            public void onNoNet() {
                // The default no-network handling runs first; then the dialog is told the payment
                // failed so it does not wait for an order that will never come.
                super.onNoNet();
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }
        });
    }
}
