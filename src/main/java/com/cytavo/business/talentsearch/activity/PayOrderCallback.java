/*
 * Handles the pay-count response for one talent. On a reply that is non-null, has code 0 and
 * carries data, it builds the pay dialog from the goods name and pay type list and stores it in
 * the activity's payDialog field. It then attaches a PayListener and shows the dialog. The loading
 * dialog opened by payForContact is closed in onFinish.
 */
package com.cytavo.business.talentsearch.activity;

import android.app.Activity;

import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.lib.network.ResponseHandler;

/**
 * 创建订单网络请求回调
 */

class PayOrderCallback extends ResponseHandler<PayResponseBean> {

	final TalentInfoWebViewActivity owner;
	final int uid;

	PayOrderCallback(TalentInfoWebViewActivity owner, int uid) {
		this.owner = owner;
		this.uid = uid;
	}

	@Override
	public void onSuccess(final PayResponseBean bean) {
		if (bean != null && bean.code == 0 && bean.data != null) {
			final Activity activity = owner;
			// The dialog is built only while the activity is still alive, since showing a dialog
			// on a finishing activity fails.
			if (activity != null && !activity.isFinishing()) {
				PayData payData = new DjPayWidgetDialog.PayDataBuilder(owner)
						.setOrderTitle(bean.data.goodsName).setPayTypeList(bean.data.payTypeList).builder();
				owner.payDialog = new DjPayWidgetDialog(activity, payData);
				// Passing this callback gives the listener both the activity and the uid it needs
				// for later calls.
				owner.payDialog.setOnPayListener(new PayListener(this));
				owner.payDialog.show();
			}
		} else {
			// A null body, a nonzero code or missing data all take the failure path.
			onFailed(null);
		}
	}

	@Override
	public void onFinish() {
		owner.closeLoadingDialog();
	}
}
