/*
 * Loads the user's point total and a list of coupons bought with points, and offers three actions:
 * redeem a code, open the task screen, or tap a row to spend points. loadPointIndex runs on create
 * and on every pull-to-refresh; it refills couponList, which was handed to the adapter at
 * creation, and then calls notifyDataSetChanged. A row tap goes through a confirm dialog to
 * exchangeByPoint, whose success updates the total and shows a success dialog; a code redeem goes
 * through exchangeByCode. Either success sets a flag that onBackPressed turns into RESULT_OK for
 * the calling screen.
 */
package com.cytavo.business.point.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.point.bean.request.ExchangeTicketByCodeRequestBean;
import com.cytavo.business.point.bean.request.ExchangeTicketByPointRequestBean;
import com.cytavo.business.point.bean.response.ExchangeTicketByCodeResponseBean;
import com.cytavo.business.point.bean.response.ExchangeTicketByPointResponseBean;
import com.cytavo.business.point.bean.response.PointIndexResponseBean;
import com.cytavo.business.pointapi.PointApi;
import com.cytavo.business.point.adapter.CouponAdapter;
import com.cytavo.business.rewardinvite.bean.event.ExchangeSuccessEvent;
import com.cytavo.business.widget.CustomContentDialog;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.business.widget.ExchangeSuccessDialog;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分首页
 */
public class PointHomeActivity extends BaseCustomTitleActivity {
	private TextView pointText;
	private LinearLayout exchangeLayout;
	private LinearLayout earnLayout;

	private SwipeRefreshLayout refreshLayout;
	private LoadMoreListView listView;
	private CouponAdapter couponAdapter;
	/**
	 * Only cleared and refilled, never reassigned, because this same object was passed to
	 * CouponAdapter.
	 */
	private List<PointIndexResponseBean.CouponDetail> couponList = new ArrayList<PointIndexResponseBean.CouponDetail>();

	private CustomContentDialog exchangeDialog;
	// 积分变化标志位
	private boolean pointsChanged;
	// 特权券（兑换码）兑换标志位
	private boolean couponExchanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_activity_point_home, "积分首页");
		initViews();
		initAdapter();
		bindListeners();
		// This is the first load; the swipe-refresh listener calls the same method later.
		loadPointIndex();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logged on every resume, including the return from MissionHomeActivity, not only on first
		// entry.
		EventTracker.onEvent(mContext, getString(R.string.UserPointPage));
	}

	@Override
	public void onBackPressed() {
		// The flags are never reset, so one successful exchange of either kind during the visit is
		// enough. setResult comes before super because the default back handling finishes the
		// activity.
		if (couponExchanged || pointsChanged) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	private void initViews() {
		pointText = (TextView) findViewById(R.id.tv_my_point);
		exchangeLayout = (LinearLayout) findViewById(R.id.ll_exchange_coupon);
		earnLayout = (LinearLayout) findViewById(R.id.ll_get_point);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.main_theme_color);
		listView = (LoadMoreListView) findViewById(R.id.listview);
	}

	private void initAdapter() {
		couponAdapter = new CouponAdapter(mContext, couponList);
		listView.setAdapter(couponAdapter);
	}

	private void bindListeners() {
		exchangeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(mContext, getString(R.string.UserExchange));
				showExchangeDialog();
			}
		});

		earnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(mContext, getString(R.string.UserEarn));
				Intent intent = new Intent(mContext, MissionHomeActivity.class);
				startActivity(intent);
			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadPointIndex();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position is used directly as an index into couponList.
				showExchangeConfirm(position);
			}

		});
	}

	private void loadPointIndex() {
		PointApi.getPointIndex(mContext, new ResponseHandler<PointIndexResponseBean>() {
			@Override
			public void onStart() {
				setRefreshing(true);
			}

			@Override
			public void onSuccess(PointIndexResponseBean bean) {
				// The list is cleared before any check, so a reply without data or with an empty
				// dataList leaves the list empty.
				couponList.clear();

				if (bean.data != null) {
					// The total is written only when dataList is non-empty; otherwise the previous
					// total text stays on screen.
					if (bean.data.dataList != null && !bean.data.dataList.isEmpty()) {
						// Large totals get a smaller font: 1000000 is shown at 20sp, 999999 at
						// 30sp.
						if (bean.data.recruitPointCount > 999999) {
							pointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						} else {
							pointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
						}
						pointText.setText(String.valueOf(bean.data.recruitPointCount));
						couponList.addAll(bean.data.dataList);
					}
				}

				// Called on every reply so that an emptied list also redraws.
				couponAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				// Stops the spinner started in onStart.
				setRefreshing(false);
			}
		});
	}

	private void showExchangeDialog() {
		exchangeDialog = new CustomContentDialog(mContext);
		exchangeDialog.setTitle(R.string.exchange_coupon);
		exchangeDialog.setPositiveButton(R.string.ok_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isEmpty(exchangeDialog.getContent())) {
					exchangeByCode(exchangeDialog.getContent());
				} else {
					exchangeDialog.setWarning("请输入兑换码");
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

	private void exchangeByPoint(String name) {
		ExchangeTicketByPointRequestBean requestBean = new ExchangeTicketByPointRequestBean();
		// The server is sent the row's name, taken from couponList in showExchangeConfirm.
		requestBean.name = name;
		PointApi.exchangeTicketByPoint(mContext, requestBean, new ResponseHandler<ExchangeTicketByPointResponseBean>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(ExchangeTicketByPointResponseBean bean) {
				if (bean != null) {
					// Success needs both code 0 and data, since the new total and the code for the
					// success dialog come from data. The coupon list is not reloaded here.
					if (bean.code == 0 && bean.data != null) {
						pointsChanged = true;
						// Same font rule as loadPointIndex: above 999999 the total drops to 20sp.
						if (bean.data.totalPoint > 999999) {
							pointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						} else {
							pointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
						}
						pointText.setText(String.valueOf(bean.data.totalPoint));

						// The returned data.code decides in showExchangeSuccess whether the
						// dialog's button opens the coupon screen.
						showExchangeSuccess(bean.data.code);
						EventBus.getDefault().post(new ExchangeSuccessEvent());
					} else if (bean.code == 1 && bean.data != null) {
						ToastFactory.showToast(mContext, bean.data.msg);
					}
				} else {
					ToastFactory.showToast(mContext, "兑换失败");
				}
			}

			@Override
			public void onFinish() {
				closeLoadingDialog();
			}
		});
	}

	private void setRefreshing(final boolean refreshing) {
		// Posted to the view's message queue rather than set at once, so the change runs after the
		// calls already queued on the UI thread; this includes the first load started inside
		// onCreate.
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(refreshing);
			}
		});
	}

	private void exchangeByCode(String code) {
		ExchangeTicketByCodeRequestBean requestBean = new ExchangeTicketByCodeRequestBean();
		requestBean.code = code;
		PointApi.exchangeTicketByCode(mContext, requestBean, new ResponseHandler<ExchangeTicketByCodeResponseBean>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(ExchangeTicketByCodeResponseBean bean) {
				if (bean != null) {
					if (bean.code == 1 && bean.data != null) {
						exchangeDialog.setWarning(bean.data.msg);
					} else if (bean.code == 0) {
						// Only the flag changes: the total and list are not reloaded and no event
						// is posted after a code redeem.
						couponExchanged = true;
						ToastFactory.showToast(mContext, "兑换成功");
						exchangeDialog.dismiss();
					}
				} else {
					ToastFactory.showToast(mContext, "兑换失败");
				}
			}

			@Override
			public void onFinish() {
				closeLoadingDialog();
			}
		});
	}

	private void showExchangeConfirm(final int position) {
		// The code picks the confirm text: 0x1 formats the message with 1, 0x7 with 5, and any
		// other code leaves the dialog with no message set.
		int code = couponList.get(position).code;
		final String name = couponList.get(position).name;
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitle(R.string.exchange_confirm_title);
		if (code == 0x1) {
			dialog.setMessage(String.format(getResources().getString(R.string.exchange_confirm_message), 1));
		} else if (code == 0x7) {
			dialog.setMessage(String.format(getResources().getString(R.string.exchange_confirm_message), 5));
		}
		dialog.setPositiveButton(R.string.ok_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog closes as soon as the request is sent; the outcome appears
				// later as a toast or the success dialog.
				exchangeByPoint(name);
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showExchangeSuccess(final int code) {
		final ExchangeSuccessDialog dialog = new ExchangeSuccessDialog(mContext);

		// Codes 0x1 and 0x7 get no button listener from here. Any other code makes the button open
		// CouponHomeActivity and then close the dialog.
		if (0x1 == code || 0x7 == code) {
			// 什么也不做
		} else {
			dialog.setOnButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CouponHomeActivity.class);
					startActivity(intent);
					dialog.dismiss();
				}
			});
		}

		dialog.show();
	}
}
