package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseRequestBean;

public class DiscoverFeedRequestBean extends NewBaseRequestBean {
	public int page;
	public int pageSize;
}
