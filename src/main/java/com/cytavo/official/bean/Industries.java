package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * An industry item of a picker.
 */
public class Industries implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
}
