/*
 * Invite-condition response: data holds candidate and match counts, the condition id, ticket and
 * point balances, and a Condition of display-ready name strings. Each nested class is a non-static
 * inner class. Serializing one therefore also serializes its enclosing response through the
 * implicit outer reference, so the outer class must stay Serializable as well.
 */
package com.cytavo.business.rewardinvite.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

/**
 * 邀约条件
 * 
 *
 */

public class InviteConditionResponseBean extends BaseResponseBean implements Serializable {

	public Data data;

	public class Data implements Serializable {

		/** 可付费的候选人数量 */
		public int candidatesCount;
		/** 邀约范围匹配人数 */
		public int matchCount;
		/** 邀约条件ID */
		public int conditionID;
		/** 付款数据 */
		public PayData payData;
		/** 条件 */
		public Condition condition;

	}

	/** 付款数据 */
	public class PayData implements Serializable {
		/** 攒券余额 */
		public int ticketsOf500;
		/** 攒券余额 */
		public int ticketsOf1000;
		/** 攒券余额 */
		public int ticketsOf1500;
		/** 积分余额 */
		public int points;
		/** 攒券兑换码 */
		public int code;
	}
	/**
	 * Every field is a display name rather than a code, for example sexName and not a sex code.
	 */
	public class Condition implements Serializable{
		/**角色*/
		public String roleName;
		/**工作经验*/
		public String experience;
		/** 性别 */
		public String sexName;
		/**工作城市*/
		public String citiesNames;
		/**行业*/
		public String industriesNames;
		/**职能*/
		public String functionsNames;
		/**学校*/
		public String schoolsNames;
		/**专业*/
		public String majorsNames;
		/**学位*/
		public String degreesNames;
		/** 学校类型 */
		public String schoolTypesNames;
	}
}
