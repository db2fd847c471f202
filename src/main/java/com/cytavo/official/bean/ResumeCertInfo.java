package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * 证书信息 of a resume.
 */
public class ResumeCertInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
