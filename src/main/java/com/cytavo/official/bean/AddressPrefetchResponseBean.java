/*
 * Response whose data lists, for each domain, its ip entries, plus a curIp string.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class AddressPrefetchResponseBean extends BaseResponseBean {
	public static enum result {
		SUCCESS, FAILED
	}

	public AddressPrefetchInternResponseBean data;

	/**
	 * These inner classes are non-static, so each instance needs an enclosing response.
	 */
	public class AddressPrefetchInternResponseBean {
		public List<DNSInternResponseBean> dns;
		public String curIp;
	}

	public class DNSInternResponseBean {
		public String domain;
		public List<AddressesInternResponseBean> ips;
	}
}
