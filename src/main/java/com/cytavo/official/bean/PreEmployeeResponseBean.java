/*
 * Response holding a list of EmployeeBean entries, a count and hasMore; the list stays null until
 * assigned.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class PreEmployeeResponseBean extends BaseResponseBean {

	public List<EmployeeBean> preEmployeeList;
	public int preEmployeeCount;
	public boolean hasMore;

}
