/*
 * Response holding two DiscoverInfo lists, headDiscover and fixDiscover; both stay null until
 * assigned.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class DiscoverInfoResponseBean extends BaseResponseBean {

	public List<DiscoverInfo> headDiscover;
	public List<DiscoverInfo> fixDiscover;
}
