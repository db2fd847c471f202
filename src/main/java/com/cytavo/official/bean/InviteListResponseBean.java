/*
 * Data holder for one invitation entry: ids, HR display fields, position and company names, accept
 * and state flags, and campus-talk and project ids and names. Every accessor reads or writes one
 * private field directly with no checks, and the class implements Serializable.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

public class InviteListResponseBean extends BaseResponseBean implements
		Serializable {

	/**
	 * Numeric ids start at 0 when never set; jobId, by contrast, is a String and starts null.
	 */
	private int invitationId;
	private int hrUid;
	private int type;
	private String hrAvatar;
	private String hrName;
	private String hrTitle;
	private String corpName;
	private String jobId;
	/**
	 * An int rather than a boolean, so it can hold more than two values; its meanings are not
	 * defined here.
	 */
	private int isAccept;
	private String positionName;
	/**
	 * The boolean getters are isRead, isDeleted, isExpired, isHandled and isVip, and the setters
	 * are setRead, setDeleted, setExpired, setHandled and setIsVip. The setter for isVip keeps the
	 * "is" prefix while the others drop it.
	 */
	private boolean isRead;
	
	/**
	 * deleted, expired and isHandled are independent flags; nothing here keeps them consistent
	 * with one another or with isAccept.
	 */
	private boolean deleted;
	private boolean expired;
	private boolean isHandled;
	
	private boolean isVip;
    private String campusName;//校招名称
    private int campusTalkId; //校招id
    private int projectId;//会议id
    private String projectName;//会议名称

	public String getCampusName() {
		return campusName;
	}

	public int getCampusTalkId() {
		return campusTalkId;
	}

	public String getCorpName() {
		return corpName;
	}

	public String getHrAvatar() {
		return hrAvatar;
	}

	public String getHrName() {
		return hrName;
	}

	public String getHrTitle() {
		return hrTitle;
	}

	public int getHrUid() {
		return hrUid;
	}

	public int getInvitationId() {
		return invitationId;
	}

	public int getIsAccept() {
		return isAccept;
	}
	
	public String getJobId() {
		return jobId;
	}

	public String getPositionName() {
		return positionName;
	}

	public int getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public int getType() {
		return type;
	}
	
	public boolean isDeleted() {
		return deleted;
	}
	
	public boolean isExpired() {
		return expired;
	}
	
	public boolean isHandled() {
		return isHandled;
	}
	
	public boolean isRead() {
		return isRead;
	}
	
	public boolean isVip() {
		return isVip;
	}
	
	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}

	public void setCampusTalkId(int campusTalkId) {
		this.campusTalkId = campusTalkId;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public void setHandled(boolean isHandled) {
		this.isHandled = isHandled;
	}

	public void setHrAvatar(String hrAvatar) {
		this.hrAvatar = hrAvatar;
	}

	public void setHrName(String hrName) {
		this.hrName = hrName;
	}

	public void setHrTitle(String hrTitle) {
		this.hrTitle = hrTitle;
	}

	public void setHrUid(int hrUid) {
		this.hrUid = hrUid;
	}

	public void setInvitationId(int invitationId) {
		this.invitationId = invitationId;
	}

	public void setIsAccept(int isAccept) {
		this.isAccept = isAccept;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setType(int type) {
		this.type = type;
	}

}
