/*
 * Shows two task pages in a swipeable pager and adds a title-bar button that opens a code-redeem
 * dialog. onCreate builds the pager, then wires the title button. A non-empty code from the dialog
 * goes to exchangeCoupon. A code-0 reply closes the dialog and posts an ExchangeSuccessEvent,
 * while a code-1 reply with data keeps it open and shows the server message. The dialog is held in
 * a field so the network callback can reach the one shown last.
 */
package com.cytavo.business.point.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.business.point.bean.request.ExchangeTicketByCodeRequestBean;
import com.cytavo.business.point.bean.response.ExchangeTicketByCodeResponseBean;
import com.cytavo.business.point.fragment.MissionDailyFragment;
import com.cytavo.business.point.fragment.MissionRookieFragment;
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
 * 做任务赚积分列表页
 */
public class MissionHomeActivity extends BaseCustomTitleActivity {
	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;
	private PositionPagerAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private CustomContentDialog exchangeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_activity_mission_home, "做任务赚积分");
		initViews();
		addListener();
	}

	private void addListener() {
		titleRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No analytics event is sent on this tap.
				showExchangeDialog();

			}
		});
	}

	private void initViews() {

		titleRightText.setText("兑换");
		titleRightText.setVisibility(View.VISIBLE);

		tabLayout = (SlidingTabLayout) this.findViewById(R.id.tab_layout);
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);

		// Page order here must match the order of the two titles passed to setViewPager, since
		// they are paired by position.
		fragments.add(new MissionDailyFragment());
		fragments.add(new MissionRookieFragment());
		pagerAdapter = new PositionPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		tabLayout.setViewPager(viewPager, new String[] { "日常任务", "新手任务" });

	}

	private void showExchangeDialog() {
		// A fresh dialog replaces the field on each tap; the response handler reads the field when
		// the reply arrives.
		exchangeDialog = new CustomContentDialog(mContext);
		exchangeDialog.setTitle(R.string.exchange_coupon);
		exchangeDialog.setPositiveButton(R.string.ok_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input is rejected locally with a warning and no request is sent.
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
		// The base class's loading dialog is shown in onStart and hidden in onFinish around the
		// request.
		PointApi.exchangeTicketByCode(mContext, requestBean, new ResponseHandler<ExchangeTicketByCodeResponseBean>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(ExchangeTicketByCodeResponseBean bean) {
				if (bean != null) {
					// Only code 0 counts as success, and only code 1 with data shows a message.
					// Other codes, or code 1 without data, leave the dialog as it is.
					if (bean.code == 1 && bean.data != null) {
						exchangeDialog.setWarning(bean.data.msg);
					} else if (bean.code == 0) {
						ToastFactory.showToast(mContext, "兑换成功");
						exchangeDialog.dismiss();
						// Only ExchangeSuccessEvent is posted here; no coupon-list refresh event
						// is sent.
						EventBus.getDefault().post(new ExchangeSuccessEvent());
					}
				} else {
					// The toast appears only when the response body is null.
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
