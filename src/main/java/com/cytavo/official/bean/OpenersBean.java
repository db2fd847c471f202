package com.cytavo.official.bean;

import java.util.List;

/**
 * Opener phrases offered at the start of a chat.
 */
public class OpenersBean {

	public List<String> openers;
}
