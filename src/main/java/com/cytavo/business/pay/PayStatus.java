package com.cytavo.business.pay;

/**
 * Outcome of a payment as the order status query reports it. INCONFIRM: paid, but the server has
 * not confirmed it yet.
 */
public enum PayStatus {
	SUCCESS, INCONFIRM, FAILED
}
