/*
 * Shows the user's coupons in three swipeable pages and adds a title-bar button that opens a
 * dialog for redeeming a code. onCreate builds the pager first, then wires the title button. A
 * non-empty code from the dialog goes to exchangeCoupon. Its response either puts a warning in the
 * still-open dialog or closes it and posts two EventBus events. The dialog is held in a field so
 * the network callback can reach the one shown most recently.
 */
package com.cytavo.business.point.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.point.bean.event.RefreshCouponUnusedFragmentEvent;
import com.cytavo.business.point.bean.request.ExchangeTicketByCodeRequestBean;
import com.cytavo.business.point.bean.response.ExchangeTicketByCodeResponseBean;
import com.cytavo.business.point.fragment.CouponOverdueFragment;
import com.cytavo.business.point.fragment.CouponUnusedFragment;
import com.cytavo.business.point.fragment.CouponUsedFragment;
import com.cytavo.business.pointapi.PointApi;
import com.cytavo.business.position.adapter.PositionPagerAdapter;
import com.cytavo.business.rewardinvite.bean.event.ExchangeSuccessEvent;
import com.cytavo.business.widget.CustomContentDialog;
import com.cytavo.business.widget.tablayout.SlidingTabLayout;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 特权卷列表页
 */
public class CouponHomeActivity extends BaseCustomTitleActivity {
	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;
	private PositionPagerAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private CustomContentDialog exchangeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_activity_coupon_home, "特权券");
		initViews();
		// Runs after initViews, which has already labelled the title button and made it visible.
		addListener();
	}

	private void addListener() {
		titleRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventTracker.onEvent(mContext, getString(R.string.UserCouponExchange));
				showExchangeDialog();

			}
		});
	}

	private void initViews() {
		titleRightText.setText("兑换");
		titleRightText.setVisibility(View.VISIBLE);

		tabLayout = (SlidingTabLayout) this.findViewById(R.id.tab_layout);
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);

		// The list order fixes the page order, and the three tab titles given to setViewPager
		// below are paired with pages by position, so both must change together.
		fragments.add(new CouponUnusedFragment());
		fragments.add(new CouponUsedFragment());
		fragments.add(new CouponOverdueFragment());
		pagerAdapter = new PositionPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		tabLayout.setViewPager(viewPager, new String[] { "未使用", "已使用", "已过期" });

	}

	private void showExchangeDialog() {
		// Each tap builds a new dialog and overwrites the field, so the response handler in
		// exchangeCoupon acts on whatever dialog the field holds when the reply arrives.
		exchangeDialog = new CustomContentDialog(mContext);
		exchangeDialog.setTitle(R.string.exchange_coupon);
		exchangeDialog.setPositiveButton(R.string.ok_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input sends no request; the dialog stays open with a warning.
				if (!StringUtils.isEmpty(exchangeDialog.getContent())) {
					exchangeCoupon(exchangeDialog.getContent());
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

	private void exchangeCoupon(String code) {
		ExchangeTicketByCodeRequestBean requestBean = new ExchangeTicketByCodeRequestBean();
		requestBean.code = code;
		// onStart and onFinish bracket the request with the base class's loading dialog.
		PointApi.exchangeTicketByCode(mContext, requestBean, new ResponseHandler<ExchangeTicketByCodeResponseBean>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(ExchangeTicketByCodeResponseBean bean) {
				if (bean != null) {
					// A code-1 reply with data leaves the dialog open with the server's message so
					// the user can retry. A code-1 reply without data, or any code other than 0
					// and 1, changes nothing besides hiding the loading dialog.
					if (bean.code == 1 && bean.data != null) {
						exchangeDialog.setWarning(bean.data.msg);
					} else if (bean.code == 0) {
						ToastFactory.showToast(mContext, "兑换成功");
						exchangeDialog.dismiss();
						// Both events go to the default bus only after a code-0 reply; which
						// screens react depends on their subscribers.
						EventBus.getDefault().post(new RefreshCouponUnusedFragmentEvent());
						EventBus.getDefault().post(new ExchangeSuccessEvent());
					}
				} else {
					// A null body is the only case shown as an outright failure.
					ToastFactory.showToast(mContext, "兑换失败");
				}
			}

			@Override
			public void onFinish() {
				closeLoadingDialog();
			}
		});
	}
}
