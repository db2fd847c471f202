package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * One picked advantage: its position in the advantage grid (from 1) and its text.
 */
public class AdvantageAppraiseBean implements Serializable, Comparable<AdvantageAppraiseBean> {

	private static final long serialVersionUID = 1L;

	public int position;

	public String content;

	/** Sorted by position in the grid. */
	@Override
	public int compareTo(AdvantageAppraiseBean another) {
		return position - another.position;
	}
}
