package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * One picked advantage: its position in the advantage grid (from 1) and its text.
 */
public class AdvantageAppraiseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int position;

	public String content;
}
