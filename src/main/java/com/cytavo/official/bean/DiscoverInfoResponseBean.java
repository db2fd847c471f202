package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseResponseBean;

import java.util.List;

public class DiscoverInfoResponseBean extends NewBaseResponseBean {

	public List<DiscoverInfo> headDiscover;
	public List<DiscoverInfo> fixDiscover;
}
