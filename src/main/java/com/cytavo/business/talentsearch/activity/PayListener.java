/*
 * Routes the pay dialog's callbacks back to the talent page through the PayOrderCallback that
 * created it, using its activity and uid. A pay click with payCode 3 or 4 first asks the server
 * for an order; any other code goes straight to confirmPayment. A SUCCESS result confirms and then
 * shows an ad, while INCONFIRM shows the pending dialog.
 */
package com.cytavo.business.talentsearch.activity;

import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.official.service.PayGuanggaoManager;

/**
 * 支付监听器
 */

class PayListener implements DjPayWidgetDialog.OnPayListener {

	final PayOrderCallback owner;

	PayListener(PayOrderCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onPayClick(PayType payType) {
		// For these two codes the dialog cannot pay yet; createPayOrder fetches an order id and
		// hands it back through payWithOrderData.
		if (payType.payCode == 3 || payType.payCode == 4) {
			// 创建订单号
			owner.owner.createPayOrder(owner.uid);
		} else {
			owner.owner.confirmPayment(owner.uid, payType.payCode);
		}
	}

	@Override
	public void onPayResult(PayResultBean bean, PayStatus status, PayType payType) {
		if (status == PayStatus.SUCCESS) {
			// Even after SUCCESS the server is asked to confirm, so the contact is only revealed
			// once payCandidate succeeds.
			owner.owner.confirmPayment(owner.uid, payType.payCode);

			PayGuanggaoManager.getInstance().showPayAd(owner.owner, bean.sn);
		} else if (status == PayStatus.INCONFIRM) {
			// 显示弹框
			owner.owner.showPayPendingDialog();
		}
	}

	/**
	 * 预支付过程中出现错误
	 */
	@Override
	public void onPrepayError(String errMsg) {
	}
}
