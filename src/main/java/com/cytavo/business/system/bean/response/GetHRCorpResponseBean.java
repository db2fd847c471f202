/*
 * Reply shape for the HR company call: an int result plus the company name and address.
 */
package com.cytavo.business.system.bean.response;

import com.cytavo.official.http.NewBaseResponseBean;

public class GetHRCorpResponseBean extends NewBaseResponseBean{
	public int result;
	public String corpName;
	public String corpAddress;
}
