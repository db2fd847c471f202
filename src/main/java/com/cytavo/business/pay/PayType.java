package com.cytavo.business.pay;

/**
 * One way to pay offered by the server. payCode: 1 points, 2 coupon, 3 WeChat, 4 Alipay;
 * payStatus 0 means this way can pay now.
 */
public class PayType {

	public int payCode;

	/** 支付方式名称 */
	public String payWay;

	public String payTips;

	public String payWarningTips;

	public String payConfirm;

	public String payButtonName;

	public int payStatus;

	/** 开通会员的线索类型, set on the points type only */
	public String clueTypeValue;

	/** chosen in the dialog */
	public boolean bSelected;
}
