package com.cytavo.official.bean;

/**
 * One comment of an interview experience; the same fields as CommentInfosBean.
 */
public class DianPinDetailItem extends CommentInfosBean {

	private static final long serialVersionUID = 1L;
}
