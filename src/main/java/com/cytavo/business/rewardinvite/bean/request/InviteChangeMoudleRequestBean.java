/*
 * Request parameters that add a template id, a role and a job name to the shared
 * CommonRequestParams.
 */
package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class InviteChangeMoudleRequestBean extends CommonRequestParams {
	/** 模板标识 */
	public int templateId;
	/** 角色 */
	public int role;
	/** 岗位名 */
	public String jname;

}
