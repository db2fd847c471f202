/*
 * Response carrying one GuanggaoDataBean record with its display window, repeat rule and local
 * show state.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

public class GuanggaoResponseBean extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public GuanggaoDataBean data;

	/**
	 * Static nested and Serializable, so the record can be created and serialized on its own
	 * without an enclosing response.
	 */
	public static class GuanggaoDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;// 广告ID
		public String picUrl;// 广告图片URL
		public String redirectUrl;// 广告重定向URL
		public long startDate;// 广告开始显示时间
		public long endDate;// 广告结束显示时间
		public long userId;// 用户ID
		public long lastTime;// 上次弹出广告的时间
		public boolean isRepeat;// 是否一直弹出
		public boolean bClicked;// 广告是否点击
		public boolean bDownload;// 广告是否下载完成
		public boolean bShowed;// 是否显示成功
		public int nShowCount = 0;// 显示次数
	}
	

}
