/*
 * Request parameters for checking whether the mission with the given number is complete.
 */
package com.cytavo.business.point.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class CheckMissionDoneRequestBean extends CommonRequestParams {
	public int code;// 任务编号
}
