/*
 * Holds the push settings as booleans, one per notification kind, and any field never set stays
 * false. nightNotDisturb, interviewInvitation and newChance share names with int fields of
 * PushRequestBeen, but here they are booleans, so values must be converted when moving between the
 * two classes.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

public class PushResponseBean extends BaseResponseBean implements Serializable {
	boolean applySet;
	boolean commentSet;
	boolean inviteSet;
	boolean privateSet;
	boolean systemSet;
	/**
	 * These three fields drop the Set suffix the others use, so their accessors are
	 * isNightNotDisturb, isInterviewInvitation and isNewChance.
	 */
	boolean nightNotDisturb;
	boolean interviewInvitation;
	boolean newChance;

	public boolean isApplySet() {
		return applySet;
	}

	public boolean isCommentSet() {
		return commentSet;
	}

	public boolean isInterviewInvitation() {
		return interviewInvitation;
	}

	public boolean isInviteSet() {
		return inviteSet;
	}

	public boolean isNewChance() {
		return newChance;
	}

	public boolean isNightNotDisturb() {
		return nightNotDisturb;
	}

	public boolean isPrivateSet() {
		return privateSet;
	}

	public boolean isSystemSet() {
		return systemSet;
	}

	public void setApplySet(boolean applySet) {
		this.applySet = applySet;
	}

	public void setCommentSet(boolean commentSet) {
		this.commentSet = commentSet;
	}

	public void setInterviewInvitation(boolean interviewInvitation) {
		this.interviewInvitation = interviewInvitation;
	}

	public void setInviteSet(boolean inviteSet) {
		this.inviteSet = inviteSet;
	}

	public void setNewChance(boolean newChance) {
		this.newChance = newChance;
	}

	public void setNightNotDisturb(boolean nightNotDisturb) {
		this.nightNotDisturb = nightNotDisturb;
	}

	public void setPrivateSet(boolean privateSet) {
		this.privateSet = privateSet;
	}

	public void setSystemSet(boolean systemSet) {
		this.systemSet = systemSet;
	}


}
