/*
 * Public-field event carrying one job's ids and name, with its city codes and city names.
 */
package com.cytavo.business.rewardinvite.bean.event;

public class SearchInviteEvent{
	public String jid;
	public int jseq;
	public String citiesNames;
	public String jname;
	public String cities;
	
}
