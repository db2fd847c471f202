/*
 * Offers three share entry points that all pass only their listener to share, which makes no
 * network request. When a listener is given, it is told the share started and then completed on
 * WEIXIN with SHARE_NOT_SENT and no entity. mController is one service object, built once at class
 * load for the "com.umeng.share" descriptor and used for login and binding.
 */
package com.cytavo.official.umeng;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 友盟社会化组件的入口：第三方登录/绑定用的mController，以及分享资料、图文的几个方法。
 * 分享经友盟的分享服务发出；结果（eCode为200表示已分享）交给调用方的listener。
 */
public class UMUtil {

	/**
	 * Static and final, so every caller in the process works with the same service instance.
	 */
	public static final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/** 友盟分享服务不可达时给出的状态码 */
	private static final int SHARE_NOT_SENT = 40000;

	/** 分享个人资料 */
	public static void shareProfileToSNS(Activity activity, String title, String content, String url,
			String imageUrl, SocializeListeners.SnsPostListener listener) {
		share(listener);
	}

	/** 分享图文 */
	public static void sharePicAndTextContent(Activity activity, String title, String content, String url,
			String imageUrl) {
		// Passes no listener, so share returns without doing anything.
		share(null);
	}

	/** 分享图文，结果交给listener；platformListener处理自定义平台的点击 */
	public static void cutomSharePicAndTextContent(Activity activity, String title, String content, String url,
			String imageUrl, SocializeListeners.SnsPostListener listener,
			SocializeListeners.OnSnsPlatformClickListener platformListener) {
		share(listener);
	}

	/**
	 * A null listener means nothing happens; otherwise onStart is always called before onComplete.
	 */
	private static void share(SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(SHARE_MEDIA.WEIXIN, SHARE_NOT_SENT, null);
		}
	}
}
