package com.cytavo.official.bean;

/**
 * Interview experience detail; the same fields as a list entry.
 */
public class MianJinDetailBean extends MianjinListBean {
}
