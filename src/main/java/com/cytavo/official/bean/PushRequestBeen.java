/*
 * Carries push notification settings as int switches, one per notification kind. Each has a plain
 * getter and setter that accept any int without checks. The fields are package-private, so
 * same-package code can also read and write them directly.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * 推送信息采集
 */
public class PushRequestBeen extends BaseBean implements Serializable {
	int tag;// 相聊标签
	int apply;// 职位申请
	int invite;// 自我推荐
	int interviewInvitation;// 新增面试邀请
	int comment;// 简历评论
	int privateMessage;// 私信消息
	int system;// 系统消息
	int newChance;//新机会推送
	int nightNotDisturb;// 夜间是否打扰
	/**
	 * flag is set and read as a whole int through setFlag and getFlag; this class never derives it
	 * from the per-kind fields, so callers must keep them consistent.
	 */
	int flag;
	/** 这次改动的开关（PushNotificationUI 给开关的 tag） */
	int currentflag;

	/**
	 * currentflag has a setter but no getter in this class, so code outside this package cannot
	 * read it back.
	 */
	public void setCurrentflag(int currentflag) {
		this.currentflag = currentflag;
	}

	public int getApply() {
		return apply;
	}

	public int getComment() {
		return comment;
	}

	public int getFlag() {
		return flag;
	}


	public int getInterviewInvitation() {
		return interviewInvitation;
	}

	public int getInvite() {
		return invite;
	}

	public int getNewChance() {
		return newChance;
	}

	public int getNightNotDisturb() {
		return nightNotDisturb;
	}

	public int getPrivateMessage() {
		return privateMessage;
	}

	public int getSystem() {
		return system;
	}

	public int getTag() {
		return tag;
	}

	public void setApply(int apply) {
		this.apply = apply;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	/**
	 * 推送开关标志
	 * @param flag
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * 面试邀请推送设置
	 * @param interviewInvitation
	 */
	public void setInterviewInvitation(int interviewInvitation) {
		this.interviewInvitation = interviewInvitation;
	}

	public void setInvite(int invite) {
		this.invite = invite;
	}

	public void setNewChance(int newChance) {
		this.newChance = newChance;
	}

	public void setNightNotDisturb(int nightNotDisturb) {
		this.nightNotDisturb = nightNotDisturb;
	}

	public void setPrivateMessage(int privateMessage) {
		this.privateMessage = privateMessage;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
