package com.cytavo.business.rewardinvite.bean.event;

/**
 * 邀约成功后，
 * 退出有奖邀约流程
 *
 */

public class InviteSuccessFinishEvent {
}
