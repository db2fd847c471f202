/*
 * Request parameters naming the visiting user, the visited user and an id.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class ViewRequestBean extends CommonRequestParams {
	public int fromUid;// 访问用户ID
	public String objectId;// 被访问用户ID
	public int id;

}
