/*
 * Response base whose public bCanSwipe flag is true on every new instance; InterestMemberItem
 * inherits it.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class ItemSwipeResponseBean extends BaseResponseBean {
	public boolean bCanSwipe = true;

	public ItemSwipeResponseBean() {
	}
}
