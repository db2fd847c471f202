/*
 * Request parameters that name one talent by uid, as a boxed Integer.
 */
package com.cytavo.business.talentsearch.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class TalentSearchFavRequestBean extends CommonRequestParams {
	
	public Integer uid;

}
