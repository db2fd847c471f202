/*
 * Public-field event holding a file name, an info string and an integer time.
 */
package com.cytavo.business.rewardinvite.bean.event;

public class ChangInviteEvent {
	public String fileName;
	public String info;
	public int time;
}
