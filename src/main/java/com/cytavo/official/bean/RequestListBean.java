package com.cytavo.official.bean;

/**
 * Paging state of a list screen: the page loaded last (pageNo, also kept as pageIndex), the page
 * size and whose list it is.
 */
public class RequestListBean {

	private int pageNo = 1;

	private int pageIndex = 1;

	private int pageSize;

	private String uid;

	private int searchType;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
}
