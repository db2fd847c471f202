/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): one recruiter (HR) account
 * as the server keeps it.
 */
package com.cytavo.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Account {

	public int uid;
	public String phone;
	public String email;
	public String password;
	public String name;
	/** 1 male, 2 female, 0 not given. */
	public int sex;
	public String avatar;
	public boolean systemAvatar = true;
	public String position;
	/** Contact numbers given on the recruiter form; login names are phone and email. */
	public String contactMobile;
	public String contactEmail;
	public long createDate;
	/** Set by log-off: the account can no longer log in. */
	public boolean disabled;
	public int failedLogins;
	public int points;

	// 公司
	public String cid;
	public String corpName;
	public Integer corpScale;
	public Integer corpQuality;
	public String corpIndustry;
	public String corpAddress;
	public String corpCity;
	public String corpIntro;
	public int corpMemberId;

	/** Push switches, all on except night mode. */
	public final Map<String, Boolean> push = new LinkedHashMap<String, Boolean>();

	public Account() {
		for (String key : new String[] { "applySet", "inviteSet", "newChance", "commentSet",
				"privateSet", "interviewInvitation", "tagSet", "systemSet" }) {
			push.put(key, true);
		}
		push.put("nightNotDisturb", false);
	}

	public String account() {
		return phone != null ? phone : email;
	}

	public boolean hrInfoComplete() {
		return notEmpty(name) && notEmpty(position) && notEmpty(mobile()) && notEmpty(mail())
				&& notEmpty(avatar);
	}

	public String mobile() {
		return contactMobile != null ? contactMobile : phone;
	}

	public String mail() {
		return contactEmail != null ? contactEmail : email;
	}

	public boolean corpComplete() {
		return notEmpty(corpName) && notEmpty(corpAddress) && corpScale != null
				&& notEmpty(corpIndustry);
	}

	static boolean notEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}
}
