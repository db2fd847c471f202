/*
 * Response describing the recruiter and their company as a tree of static nested beans reached
 * through data.info; every class is Serializable so the whole response can go through Java
 * serialization.
 */
package com.cytavo.business.me.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的Me页面vip后的Data
 */
public class HrInfoResponseBean extends BaseResponseBean  implements Serializable{

	public Data data;
	public String result;

	/**
	 * Static nesting lets these classes be created without an enclosing response instance, unlike
	 * the inner classes in other responses.
	 */
	public static class Data implements Serializable {
		public InfoBean info;
	}

	public static class InfoBean implements Serializable {
		public UserBean user;
		public CorpBean corp;
		public boolean isComplete;
	}

	public static class UserBean implements Serializable {
		public String name;
		public boolean isActiveMobile;
		public String mobile;
		public boolean isSystemAvatar;
		public int authType;
		public String systemMaleAvatarUrl;
		public String systemFemaleAvatarUrl;
		public String avatar;
		public boolean isActiveEmail;
		public int countOfPostJob;
		public int countOfPostLaterJob;
		public int countOfRejectJob;
		public int countOfStoppedJob;
		public String email;
		public int point;
		public int fee;
		public int businessStatus;
		public int sex;
		public int regType;
		public String position;//职位
		/**
		 * Java serialization also needs the runtime List class here and in industry to be
		 * serializable, or writing the object fails.
		 */
		public List<TicketBean> ticket;
	}

	public static class CorpBean implements Serializable {
		public String cid;
		public String name;
		public int type;
		public int scale;
		public int auditStatus;
		public int quality;
		public String address;
		public String intro;
		public List<Integer> industry;
	}
	public static class TicketBean implements Serializable {
		public int id;
		public int count;
	}
}
