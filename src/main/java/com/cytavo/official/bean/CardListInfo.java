package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * One identity card of the user.
 */
public class CardListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int cardId;

	public int cardType;

	public String schoolOrCorp;// 学校或公司

	public String majorOrPosition;// 专业或职位
}
