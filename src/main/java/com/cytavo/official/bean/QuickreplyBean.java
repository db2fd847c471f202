package com.cytavo.official.bean;

import java.util.List;

/**
 * The quick replies offered in the chat.
 */
public class QuickreplyBean {

	public List<String> quickReply;
}
