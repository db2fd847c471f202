package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Application 的状态
 */
public class AppStatusRequestBean extends CommonRequestParams {
	/** Application 启动 */
	public static final int TYPE_APP_START = 0;
	/** Application 复原，即处于后台的Task到了前台 */
	public static final int TYPE_FOREGROUND = 1;
	/** Application 切换到后台 */
	public static final int TYPE_BACKGROUND = 2;
	/** Application 进程被杀,如用户强制关闭 */
	public static final int TYPE_KILL_PROCESS = 3;
	/** 登出 */
	public static final int TYPE_LOGOUT = 4;

	// application状态
	public int type;
}
