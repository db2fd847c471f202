/*
 * Event with no fields; its type alone is the signal sent.
 */
package com.cytavo.business.point.bean.event;

public class RefreshCouponUnusedFragmentEvent {
}
