package com.cytavo.business.rewardinvite.bean.event;

/**
 * 一句话兑换成功
 *
 */
public class ExchangeSuccessEvent {
}
