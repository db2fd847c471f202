package com.cytavo.business.pay;

import java.util.ArrayList;
import java.util.List;

/**
 * What the pay dialog shows and pays: the order, its title, the rights text with its page and the
 * ways to pay.
 */
public class PayData {

	public int goodsId;

	public String orderId;

	public String orderTitle;

	public String payTitle;

	public String rights;

	public String rightsUrl;

	public List<PayType> payTypeList = new ArrayList<PayType>();
}
