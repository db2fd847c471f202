/*
 * Response describing how the current user relates to another user. It carries the relation
 * status, a blacklist flag, whether the two have already talked and whether a note must be left.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class OtherRelationResponselBean extends ApiResponse implements
		Serializable {

	public ItemData data;

	public class ItemData implements Serializable {

		/**
		 * relationStatus=2:自己（uid与usi相同）
		 * relationStatus=1:未关注(uid与usi不同，且usi没关注过uid)
		 * relationStatus=0:已关注(usi已关注uid)
		 * relationStatus=-1:隐身（uid隐身）
		 */
		public int relationStatus;

		public int isInBlack;// 1 黑名单

		/** 是否可以和Ta交谈:是否已经和对方交谈过(isTalk==true) **/
		public boolean isTalk;
		
		/** 是否需要给Ta留言 **/
		public boolean isNeedPostScript;

	}

}
