/*
 * Response whose data field holds one tag's endorsement count and text, plus a page of endorser
 * entries; isLastPage tells the caller whether to request another page.
 */
package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseResponseBean;

import java.util.ArrayList;

/**
 * 某标签的赞者列表
 */
public class EndorserTagListResponseBean extends NewBaseResponseBean {

	/**
	 * A non-static inner class, so creating one by hand needs an enclosing response instance.
	 */
	public class EndorserBean{
		/**
		 * 赞者id
		 */
		public int uid;
		/**
		 * 赞者姓名
		 */
		public String name;
		/**
		 * 赞者头像
		 */
		public String avatar;
		/**
		 * 赞者学校或者公司
		 */
		public String schoolOrCorp;
		/**
		 * 赞者专业或者职位
		 */
		public String majorOrPosition;
		
	}
	
	public class EndorserTagListBean{
		/**
		 * 点赞数量
		 */
		public int count;
		
		/**
		 * 标签内容
		 */
		public String tag;
		
		public int tagId;
		/**
		 * 是否是最后一页
		 */
		public boolean isLastPage;
		
		/**
		 * 赞者列表
		 */
		public ArrayList<EndorserBean> endorsers;
		
	}
	
	public EndorserTagListBean data;
}
