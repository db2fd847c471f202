package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class ApplyFavRequestBean extends CommonRequestParams{
	public int id;
	public String objectId;
}
