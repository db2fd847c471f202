/*
 * Serializable record for one application delivery: numeric ids (auid, id, hrUid), a jid string,
 * the HR person's name and avatar, a status enum string with tip text, an update timestamp and
 * sendFlag. Accessors only read or assign, with no checks, so unset strings stay null and unset
 * numbers stay 0.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

public class ApplyFeedBean implements Serializable {
  /**
   * Fields are package-private, so code in this package can read and write them without the
   * accessors.
   */
  long auid;
  String tipContent;
  //投递状态描述
  String feedBackEnum;
  int id;
  long updateDate;
  //用来判断是否显示会员信息
  int sendFlag;

  String jid;
  String hrName;

  public String getHrName() {
    return hrName;
  }

  public void setHrName(String hrName) {
    this.hrName = hrName;
  }

  public String getHrAvatar() {
    return hrAvatar;
  }

  public void setHrAvatar(String hrAvatar) {
    this.hrAvatar = hrAvatar;
  }

  /**
   * Declared below its accessors; where a field sits has no effect on how they work.
   */
  String hrAvatar;

  public String getJid() {
    return jid;
  }

  public void setJid(String jid) {
    this.jid = jid;
  }

  public long getHrUid() {
    return hrUid;
  }

  public void setHrUid(long hrUid) {
    this.hrUid = hrUid;
  }

  //hrUid		user.HrUser.uid	int	HR人员UID
  long hrUid;

  //投递状态枚举值
  public String getFeedBackEnum() {
    return feedBackEnum;
  }

  public void setFeedBackEnum(String feedBackEnum) {
    this.feedBackEnum = feedBackEnum;
  }
  //更新时间戳

  public long getUpdateDate() {
    return updateDate;
  }

  public void setUpdateDate(long updateDate) {
    this.updateDate = updateDate;
  }

  public int getSendFlag() {
    return sendFlag;
  }

  public void setSendFlag(int sendFlag) {
    this.sendFlag = sendFlag;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public long getAuid() {
    return auid;
  }

  public void setAuid(long auid) {
    this.auid = auid;
  }

  public String getTipContent() {
    return tipContent;
  }

  public void setTipContent(String tipContent) {
    this.tipContent = tipContent;
  }


}
