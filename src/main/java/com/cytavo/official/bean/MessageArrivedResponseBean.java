/*
 * Wraps arrived chat messages in data, an inner class needing an enclosing response instance;
 * result has two outcomes, SUCCESS and FAILED.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.official.cache.im.model.MMessage;

import java.util.ArrayList;

public class MessageArrivedResponseBean extends BaseResponseBean {
	public MessageArrivedInternResponseBean data;

	public class MessageArrivedInternResponseBean {
		public ArrayList<MMessage> chatMsgList;
		public int pollGap;
		public int remaining;
	}

	public static enum result {
		SUCCESS, FAILED;
	}
}
