package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * HR发布的职位实体类
 */
public class Hr_Jobs_Bean implements Serializable {
    /**
	 * 职位id
	 */
	public String jid;
	/**
	 * 职位名称
	 */
	public String name;
	/**
	 * 职位所在城市
	 */
	public String[] jobCities;
	/**
	 * 工作经验
	 */
	public String experience;
	/**
	 * 职位是否全职
	 */
	public boolean isFullTime;
	/**
	 * 职位是否实习
	 */
	public boolean isIntern;
	/**
	 * 是否接受应届生
	 */
	public boolean acceptFreshGraduate;
	/**
	 * 学历
	 */
	public String degree;
	/**
	 * 薪水
	 */
	public String salary;
	/**
	 * 公司名称
	 */
	public String corpName;
	/**
	 * 公司Logo
	 */
	public String corpLogo;
}
