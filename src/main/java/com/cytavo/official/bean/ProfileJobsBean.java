package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A job published by the profile owner.
 */
public class ProfileJobsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String jid;
	public String name;
	public String salary;
	public String experience;
	public List<String> jobCities;
}
