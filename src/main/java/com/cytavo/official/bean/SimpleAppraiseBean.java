package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * An appraisal of a user's experience: who wrote it (fromUid) for whom (toUid), its text and
 * whether it was seen and handled.
 */
public class SimpleAppraiseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int appraiseId;
	public int fromUid;// 评价人
	public int toUid;// 被评价人
	public String name;
	public String avatar;
	public String relation;
	public String schoolOrCorp;
	public String positionOrMajor;
	public String targetExp;// 被评价的经历
	public String appraiseInfo;// 评价内容
	public String appraiseDateStr;
	public int handleType;// 0 未处理
	public boolean viewed;
}
