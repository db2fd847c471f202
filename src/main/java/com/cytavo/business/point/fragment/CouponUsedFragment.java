/*
 * Shows the user's used coupons in a pull-to-refresh list with UsedCouponAdapter. The calls in
 * onCreate must keep their order: views, then adapter, then listeners, then the first load,
 * because the load callback writes to allCouponView and adapter. Every load fetches the full
 * coupon index but keeps only usedCount and usedDataList, refilling the shared couponList in
 * place. After each response the list shows a single header, either the count view when used
 * coupons exist or an empty-state message.
 */
package com.cytavo.business.point.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.candidate.fragment.CandidateBaseFragment;
import com.cytavo.business.point.bean.response.TicketIndexResponseBean;
import com.cytavo.business.pointapi.PointApi;
import com.cytavo.business.point.adapter.UsedCouponAdapter;
import com.cytavo.lib.network.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class CouponUsedFragment extends CandidateBaseFragment {

    public static final String TAG = CouponUsedFragment.class.getSimpleName();

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    private UsedCouponAdapter adapter;
    /**
     * The adapter holds this same list, so loads mutate it instead of assigning a new one.
     */
    private List<TicketIndexResponseBean.CouponDetail> couponList = new ArrayList<>();

    private View headerView;
    private View emptyView;

    private TextView emptyHintView;
    private Button exchangeButton;
    private TextView allCouponView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.djb_fragment_coupon_used);

        initViews();
        setupAdapter();
        setupListeners();
        loadCoupons();
    }


    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        listView = (ListView) findContentView(R.id.listview);

        headerView = LayoutInflater.from(context).inflate(R.layout.djb_fragment_coupon_header_view, null);
        allCouponView = (TextView) headerView.findViewById(R.id.tv_all_coupon);
        // The count reads 0 until the first response supplies usedCount.
        allCouponView.setText(String.format(getResources().getString(R.string.all_coupon), 0));
        // Attached before setupAdapter sets the adapter, as platform versions that allow headers
        // only before setAdapter require.
        listView.addHeaderView(headerView);

        emptyView = LayoutInflater.from(context).inflate(R.layout.djb_fragment_coupon_empty_view, null);
        emptyHintView = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        emptyHintView.setText("还没有已使用的特权券");
        exchangeButton = (Button) emptyView.findViewById(R.id.btn_exchange);
        // No exchange is offered on this tab, so the empty view's button is hidden.
        exchangeButton.setVisibility(View.GONE);
    }

    private void loadCoupons() {
        PointApi.getTicketIndex(context, new ResponseHandler<TicketIndexResponseBean>() {
            @Override
            public void onSuccess(TicketIndexResponseBean bean) {
                // Cleared before the data check, so null data leaves an empty list with the
                // previous header still in place.
                couponList.clear();
                if (null != bean.data) {
                    // Takes the count from the server's usedCount, independent of how many entries
                    // usedDataList holds.
                    allCouponView.setText(String.format(getResources().getString(R.string.all_coupon), bean.data.usedCount));

                    List<TicketIndexResponseBean.CouponDetail> listTemp = bean.data.usedDataList;
                    // Both a null and an empty list lead to the empty-state header.
                    if (null != listTemp && !listTemp.isEmpty()) {
                        showHeader();

                        couponList.addAll(bean.data.usedDataList);
                    } else {
                        showEmptyView();
                    }
                }
                // Notifies even when nothing was added, so rows from the last load are dropped.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                showLoading(false);
            }

            @Override
            public void onStart() {
                showLoading(true);
            }
        });
    }

    private void showHeader() {
        // Only one of the two views is attached; removeHeaderView returns false for the other, and
        // exactly one header remains after the add.
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
            listView.removeHeaderView(emptyView);
        }
        listView.addHeaderView(headerView);
    }

    private void setupAdapter() {
        adapter = new UsedCouponAdapter(context, couponList);
        listView.setAdapter(adapter);
    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the whole index fetch; the spinner follows the callback's onStart
                // and onFinish.
                loadCoupons();
            }
        });
    }

    private void showEmptyView() {

        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
            listView.removeHeaderView(emptyView);
        }
        listView.addHeaderView(emptyView);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Logs an analytics event every time this tab becomes visible.
        EventTracker.onEvent(context, getString(R.string.UserCouponUsed));
    }

    private void showLoading(final boolean loading) {
        // Posting queues the spinner change on the layout's UI message queue instead of applying
        // it inside the callback.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(loading);
            }
        });
    }
}
