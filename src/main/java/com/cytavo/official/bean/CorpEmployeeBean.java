package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Current or former employees of a company.
 */
public class CorpEmployeeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<CorpEmployeeInfo> employeeList;
}
