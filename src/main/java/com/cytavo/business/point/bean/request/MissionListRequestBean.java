/*
 * Request parameters for the mission list, where type picks daily missions (1) or rookie missions
 * (2), matching the two constants.
 */
package com.cytavo.business.point.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class MissionListRequestBean extends CommonRequestParams {
	public static final int MISSION_TYPE_DAILY = 1;
	public static final int MISSION_TYPE_ROOKIE = 2;

	public int type;// 值为1是日常任务，值为2是新手任务
}
