package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * An employee shown with avatar and name.
 */
public class CorpEmployeeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String avatarUrl;

	public String name;
}
