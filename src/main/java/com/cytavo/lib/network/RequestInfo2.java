/*
 * Holds client details, with helpers that fill the timestamp and network-type fields.
 */
package com.cytavo.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestInfo2 {
	public String appName;
	public String timestamp;
	public String networkType;
	public String osVersion;
	public String appVersion;
	public String deviceId;
	public String userAgent;

	public void setTimestamp() {
		Date now = new Date();
		SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
		// Replaces the locale's default pattern, so the text is year-first with 24-hour time in
		// the default time zone.
		formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
		timestamp = formatter.format(now);
	}

	public void setNetworkType(Context context) {
		// Stays empty when there is no active network, or when it is neither Wi-Fi nor mobile.
		String type = "";
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		if (activeNetwork != null) {
			int kind = activeNetwork.getType();
			if (kind == ConnectivityManager.TYPE_WIFI) {
				type = "wifi";
			} else if (kind == ConnectivityManager.TYPE_MOBILE) {
				// For mobile data the lowercased extra info is used; if that is null or empty, the
				// fixed label mobileNetWork is used instead.
				type = activeNetwork.getExtraInfo();
				if (type != null && !"".equals(type)) {
					type = type.toLowerCase(Locale.getDefault());
				} else {
					type = "mobileNetWork";
				}
			}
		}
		networkType = type;
	}
}
