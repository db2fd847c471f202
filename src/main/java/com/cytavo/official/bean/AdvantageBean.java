package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The advantages picked for the user hostId, passed to the rating screen.
 */
public class AdvantageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int hostId;

	public List<AdvantageAppraiseBean> list;
}
