/*
 * Response listing InviteFriend entries plus a count of requests still unhandled.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.ArrayList;

public class GetFriendInviteFriendsResponseBean extends BaseResponseBean {
	public int unHandleCnt;
	public ArrayList<InviteFriend> friendsList;
}
