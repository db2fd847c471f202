/*
 * Shows the user's unused coupons in a pull-to-refresh nested list and lets them redeem a code for
 * a new coupon. onCreate registers with EventBus, then builds the views, adapter and listeners
 * before the first load, because the load callback uses allCouponView and adapter. Loads fetch the
 * whole coupon index, keep only the unused count and list, refill couponList in place and swap the
 * single header between a count view and an empty view. Tapping a coupon fetches its expiry dates
 * into that coupon's validity. A successful redemption closes the dialog, reloads the list and
 * posts ExchangeSuccessEvent for other subscribers.
 */
package com.cytavo.business.point.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.candidate.fragment.CandidateBaseFragment;
import com.cytavo.business.point.bean.event.RefreshCouponUnusedFragmentEvent;
import com.cytavo.business.point.bean.request.ExchangeTicketByCodeRequestBean;
import com.cytavo.business.point.bean.request.TicketListRequestBean;
import com.cytavo.business.point.bean.response.ExchangeTicketByCodeResponseBean;
import com.cytavo.business.point.bean.response.TicketIndexResponseBean;
import com.cytavo.business.point.bean.response.TicketListResponseBean;
import com.cytavo.business.pointapi.PointApi;
import com.cytavo.business.rewardinvite.bean.event.ExchangeSuccessEvent;
import com.cytavo.business.widget.CustomContentDialog;
import com.cytavo.business.widget.NestListView.adapter.ParentAdapter;
import com.cytavo.business.widget.NestListView.view.ParentListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponUnusedFragment extends CandidateBaseFragment {

	public static final String TAG = CouponUnusedFragment.class
			.getSimpleName();

	private SwipeRefreshLayout refreshLayout;
	private ParentListView listView;

	private ParentAdapter adapter;
	/**
	 * Shared by reference with ParentAdapter, so it is only cleared and refilled, never replaced.
	 */
	private List<TicketIndexResponseBean.CouponDetail> couponList = new ArrayList<>();


	private View headerView;
	private View emptyView;

	private TextView emptyHintView;
	private Button exchangeButton;
	private TextView allCouponView;

	/**
	 * Kept as a field because the positive-button handler and the exchange callback both write to
	 * whichever dialog was opened last.
	 */
	private CustomContentDialog exchangeDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout(R.layout.djb_fragment_coupon_unused);
		// The check keeps a second onCreate on the same instance from registering twice, which
		// EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		initViews();
		setupAdapter();
		setupListeners();
		loadCoupons();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate, so refresh events stop reaching this fragment
		// once it is destroyed.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	/**
	 * Reloads on RefreshCouponUnusedFragmentEvent. Main-thread delivery keeps the view updates in
	 * loadCoupons on the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(
			RefreshCouponUnusedFragmentEvent event) {
		loadCoupons();
	}


	private void initViews() {
		refreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.main_theme_color);
		listView = (ParentListView) findContentView(R.id.listview);

		headerView = LayoutInflater.from(context).inflate(R.layout.djb_fragment_coupon_header_view, null);
		allCouponView = (TextView) headerView.findViewById(R.id.tv_all_coupon);
		// Starts at 0 until the first response supplies unuseCount.
		allCouponView.setText(String.format(getResources().getString(R.string.all_coupon), 0));
		// Added before setupAdapter sets the adapter, which platform versions that allow headers
		// only before setAdapter require.
		listView.addHeaderView(headerView);

		emptyView = LayoutInflater.from(context).inflate(R.layout.djb_fragment_coupon_empty_view, null);
		emptyHintView = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
		emptyHintView.setText("暂时还没有特权券");
		// Unlike the other coupon tabs, this button stays visible and opens the redemption dialog
		// from the empty state.
		exchangeButton = (Button) emptyView.findViewById(R.id.btn_exchange);
	}

	private void loadCoupons() {
		PointApi.getTicketIndex(context,
				new ResponseHandler<TicketIndexResponseBean>() {
					@Override
					public void onSuccess(TicketIndexResponseBean bean) {
						// Cleared first, so a response with null data leaves an empty list under
						// the header that was already shown.
						couponList.clear();
						if (null != bean.data) {
							// Shows the server's unuseCount, not the number of entries received.
							allCouponView.setText(String.format(getResources().getString(R.string.all_coupon), bean.data.unuseCount));

							List<TicketIndexResponseBean.CouponDetail> listTemp = bean.data.unuseDataList;
							// A null list and an empty list both switch to the empty view, where
							// the exchange button is.
							if (null != listTemp && !listTemp.isEmpty()) {
								showHeader();

								couponList.addAll(bean.data.unuseDataList);
							} else {
								showEmptyView();
							}
						}
						// Notifies even when nothing was added, so stale rows from the previous
						// load go away.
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
		// Only one of the two views is attached at a time; removing both and adding one keeps
		// exactly one header.
		if (listView.getHeaderViewsCount() > 0) {
			listView.removeHeaderView(headerView);
			listView.removeHeaderView(emptyView);
		}
		listView.addHeaderView(headerView);
	}

	private void setupAdapter() {
		adapter = new ParentAdapter(context, couponList);
		// The adapter is given the list view as well as the data before it is attached.
		adapter.setParentListView(listView);
		listView.setAdapter(adapter);
	}

	private void setupListeners() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadCoupons();
			}
		});
		adapter.setOnParentItemClickListener(new ParentAdapter.OnParentItemClickListener() {
			@Override
			public void onParentItemClick(int position) {
				// The position indexes couponList directly, and the coupon's name is what the
				// ticket list request is filtered by.
				loadValidity(position, couponList.get(position).name);
			}
		});
		// exchangeButton lives in the empty view, so it can only be tapped while the list has no
		// unused coupons.
		exchangeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExchangeDialog();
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
		// Logs an analytics event each time this tab becomes visible.
		EventTracker.onEvent(context,getString(R.string.UserCouponUse));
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

	/*
    * 向后台请求 优惠券的有效期
    * */
	private void loadValidity(final int position, String name) {
		// Captures the object itself, so the dates go into this coupon even if the list is
		// reloaded before the response arrives.
		final TicketIndexResponseBean.CouponDetail coupon = couponList.get(position);
		TicketListRequestBean requestBean = new TicketListRequestBean();
		requestBean.name = name;
		PointApi.getTicketList(context, requestBean, new ResponseHandler<TicketListResponseBean>() {
			@Override
			public void onSuccess(TicketListResponseBean response) {
				// An empty or missing list leaves any earlier validity untouched and skips the
				// redraw.
				if (response.data != null && response.data.dataList != null && !response.data.dataList.isEmpty()) {
					// A new list each time, so tapping again replaces the dates instead of
					// appending to them; for two entries ending on different days, validity holds
					// those two endDate strings in response order.
					coupon.validity = new ArrayList<>();
					for (int i = 0; i < response.data.dataList.size(); i++) {
						coupon.validity.add(response.data.dataList.get(i).endDate);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/***
	 * Shows a dialog for exchanging a coupon by code
	 */
	private void showExchangeDialog() {
		// Builds a new dialog on every tap, and the field then points at it.
		exchangeDialog = new CustomContentDialog(context);
		exchangeDialog.setTitle(R.string.exchange_coupon);
		exchangeDialog.setPositiveButton(R.string.ok_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank entry only shows a warning and keeps the dialog open; no request is
				// sent.
				if (StringUtils.isEmpty(exchangeDialog.getContent())) {
					exchangeDialog.setWarning("请输入兑换码");
				} else {
					// The dialog stays open while the request runs, so a code error can be shown
					// inside it.
					exchangeByCode(exchangeDialog.getContent());
				}
			}
		});
		exchangeDialog.setNegativeButton(R.string.non_exchange, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exchangeDialog.dismiss();
			}
		});
		exchangeDialog.show();
	}

	private void exchangeByCode(String code) {
		ExchangeTicketByCodeRequestBean requestBean = new ExchangeTicketByCodeRequestBean();
		requestBean.code = code;
		PointApi.exchangeTicketByCode(context, requestBean, new ResponseHandler<ExchangeTicketByCodeResponseBean>() {
			@Override
			public void onSuccess(ExchangeTicketByCodeResponseBean bean) {
				if (bean != null) {
					// Code 1 with data means the server rejected the code: its message is shown in
					// the dialog, which stays open for another try.
					if (bean.code == 1 && bean.data != null) {
						exchangeDialog.setWarning(bean.data.msg);// 提示兑换码有问题
					} else if (bean.code == 0) {
						ToastFactory.showToast(context, "兑换成功");
						exchangeDialog.dismiss();
						// Reloads so the new coupon appears here, and the event tells other
						// subscribers that a redemption succeeded.
						loadCoupons();
						EventBus.getDefault().post(new ExchangeSuccessEvent());// broadcast this action
					}
				} else {
					ToastFactory.showToast(context, "兑换失败");
				}
			}
			@Override
			public void onStart() {
				// A blocking loading dialog is used here instead of the pull-to-refresh spinner.
				showLoadingDialog();
			}
			@Override
			public void onFinish() {
				closeLoadingDialog();
			}
		});
	}
}
