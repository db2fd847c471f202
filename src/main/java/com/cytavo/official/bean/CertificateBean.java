/*
 * Holds one certificate name; getName reads the public name field, which can also be set directly.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * A certificate label.
 */
public class CertificateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;

	public String getName() {
		return name;
	}
}
