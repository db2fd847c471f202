/*
 * Response holder whose data field holds one MProfile, null until assigned.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.official.cache.im.model.MProfile;

public class ProfileResponseBean extends BaseResponseBean {

	public MProfile data;

}
