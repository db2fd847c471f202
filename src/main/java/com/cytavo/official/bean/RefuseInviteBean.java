package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Unset ints are 0, and by type's comment, 0 means interested.
 */
public class RefuseInviteBean extends CommonRequestParams {
	/**
	 * 请求邀请信id
	 */
	public int invitationId;

	/**
	 * 不感兴趣 type=1 type=0感兴趣，为空 拒绝理由 1: 工作年限不符合 2:学历不符合 3:该职位已 经下线或招满 4:无法提供该职位需求 的人才 5:用户需要推荐其他用户
	 */
	public int reason;

	/**
	 * 1:不感兴趣 0:感兴趣
	 */
	public int type;

}
