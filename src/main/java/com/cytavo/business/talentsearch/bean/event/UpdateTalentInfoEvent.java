/*
 * Groups a uid with an interest flag, phone and email; the boxed isInterested may be null.
 */
package com.cytavo.business.talentsearch.bean.event;

public class UpdateTalentInfoEvent {
	public Boolean isInterested;
	public int uid;
	public String phoneNum;
	public String email;
}
