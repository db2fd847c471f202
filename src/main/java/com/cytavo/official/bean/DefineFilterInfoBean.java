package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * The filter an index entry was found by.
 */
public class DefineFilterInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
