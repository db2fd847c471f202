package com.cytavo.official.bean;

/**
 * How many jobs, campus projects, career talks and company news can be subscribed.
 */
public class SubscribeCountBean {

	public int jobCount;
	public int campusCount;
	public int careerTalkCount;
	public int famousChanceCount;
}
