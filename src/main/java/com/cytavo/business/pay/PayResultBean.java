package com.cytavo.business.pay;

/**
 * The paid order: its id and, once the status query answers, its serial number sn.
 */
public class PayResultBean {

	public String orderId;

	public String sn;
}
