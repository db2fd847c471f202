package com.cytavo.official.bean;

/**
 * Data of the reply to an appraisal check: the message shown when it is refused.
 */
public class XingDataBean {

	public String msg;
}
