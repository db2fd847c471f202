package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * The notice shown on the square page; shown when data.msgCode is 0.
 */
public class SquareNoticeResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {

		public int msgCode;

		public int noticeId;

		public NoticeContent noticeContent;
	}

	public class NoticeContent {

		public String content;

		public int redirectType;

		public String redirectUrl;

		public int redirectFlag;
	}
}
