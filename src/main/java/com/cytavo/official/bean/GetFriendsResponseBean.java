/*
 * Response holding the friend list as Friend entries and an unhandled-request count.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.ArrayList;

public class GetFriendsResponseBean extends BaseResponseBean {
	public int unHandleCnt;
	public ArrayList<Friend> friendsList;
}
