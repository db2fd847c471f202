/*
 * One page of current employees, with the total count and a hasMore flag that is false when unset.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class CurEmployeeResponseBean extends BaseResponseBean {
	
	public List<EmployeeBean> curEmployeeList; // 在职员工列表
	
	public int curEmployeeCount; // 总人数
	
	public boolean hasMore; // 是否有更多
}
