package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * An experience of the user that others can be invited to appraise.
 */
public class SimpleExperience implements Serializable {

	private static final long serialVersionUID = 1L;

	public int expId;
	public int experienceType;
}
