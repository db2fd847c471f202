package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * One bar of a company's employee analysis: label, share (0..1) and head count.
 */
public class CorpAnalysis implements Serializable {

	private static final long serialVersionUID = 1L;

	public String description;

	public double percent;

	public int count;
}
