package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class CustomSubscribedResponseBean extends BaseResponseBean {

	private String result;
	private CustomSubscribedItem data;
	
	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return the data
	 */
	public CustomSubscribedItem getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(CustomSubscribedItem data) {
		this.data = data;
	}

	public class CustomSubscribedItem {

		private int isLastPage;
		private int hasCustomFilter;
		private List<SchoolBean> list;
		
		/**
		 * @return the isLastPage
		 */
		public int getIsLastPage() {
			return isLastPage;
		}
		/**
		 * @param isLastPage the isLastPage to set
		 */
		public void setIsLastPage(int isLastPage) {
			this.isLastPage = isLastPage;
		}
		/**
		 * @return the hasCustomFilter
		 */
		public int getHasCustomFilter() {
			return hasCustomFilter;
		}
		/**
		 * @param hasCustomFilter the hasCustomFilter to set
		 */
		public void setHasCustomFilter(int hasCustomFilter) {
			this.hasCustomFilter = hasCustomFilter;
		}
		/**
		 * @return the list
		 */
		public List<SchoolBean> getList() {
			return list;
		}
		/**
		 * @param list the list to set
		 */
		public void setList(List<SchoolBean> list) {
			this.list = list;
		}
		
		
	}
}
