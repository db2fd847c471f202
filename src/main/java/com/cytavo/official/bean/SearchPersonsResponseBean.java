/*
 * Paged person-search reply whose Data holds Person entries and an int isLastPage; Data and Person
 * are inner classes tied to an enclosing instance.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class SearchPersonsResponseBean extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public Data data;
	public String result;
	
	public class Data implements Serializable {
		
		public int isLastPage;
		public List<Person> list;
	}

	public class Person implements Serializable {
		
		public String avatar;
		
		/**
		 * 共同好友数量 
		 */
		public int friendsCount;
		
		/**
		 * friendsNameList and friendsCount are set independently, so the count need not equal the
		 * list size.
		 */
		public List<String> friendsNameList;
		
		public int isFollowed;
		
		public int isFriend;
		/**
		 * 专业/职位名称
		 */
		public String majorOrPosition;
		
		/**
		 * 姓名
		 */
		public String name;
		
		/**
		 * 学校/公司名称
		 */
		public String schoolOrCorp;
		
		/**
		 * 用户标识 
		 */
		public String uid;
		
	}

}
