/*
 * Fixed build settings as static constants: a debug flag, the selectable server targets with
 * DEBUG_ONLINE_SERVER chosen, numbered app id and secret groups, and a null proxy address.
 */
package com.cytavo.business.protocol;

public class AppConfig {

	/**
	 * A static final boolean is a compile-time constant, so classes reading it inline the value
	 * and must be rebuilt when it changes.
	 */
	public static final boolean debugMode = false;

	public static enum ServerType {
		DEBUG_DEV_SERVER,
		DEBUG_PREV_SERVER,
		DEBUG_TEST_SERVER49,
		DEBUG_TEST_SERVER50,
		DEBUG_TEST_SERVER51,
		DEBUG_ONLINE_SERVER,

	};

	public static final String appIdFirst = "YOUR_APP_ID_FIRST";
	public static final String appKeyFirst = "YOUR_APP_KEY_FIRST";
	public static final String appSecretFirst = "YOUR_APP_SECRET_FIRST";

	public static final String appIdSecond = "YOUR_APP_ID_SECOND";
	public static final String appSecretSecond = "YOUR_APP_SECRET_SECOND";
	public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
	public static final String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";

	public static final String appIdThird = "YOUR_APP_ID_THIRD";
	public static final String appSecretThird = "YOUR_APP_SECRET_THIRD";

	public static final ServerType serverType = ServerType.DEBUG_ONLINE_SERVER;

	public static final String proxyAddress = null;

}
