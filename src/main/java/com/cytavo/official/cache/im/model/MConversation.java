/*
 * Serializable, fully public record of one conversation's summary: its id, the other participant's
 * id, a time, a count and two flag ints.
 */
package com.cytavo.official.cache.im.model;

import java.io.Serializable;

public class MConversation implements Serializable {
	private static final long serialVersionUID = 1L;
	public String conversationId;// 对话id
	public int to;// 对话参与者id
	public long time;// 对话时间
	public int count;
	public int canReply;// 是否允许回复
	public int setTop;// 是否置顶

	public MConversation() {

	}

	/**
	 * Leaves setTop at its default 0.
	 */
	public MConversation(String conversationId, int to, long time, int count,
			int canReply) {
		this.conversationId = conversationId;
		this.to = to;
		this.time = time;
		this.count = count;
		this.canReply = canReply;
	}

}
