/*
 * Request parameters for deleting a saved talent search history entry, selected by id.
 */
package com.cytavo.business.talentsearch.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class DeleteTalentSearchHistroyRequestBean extends CommonRequestParams {
	
	public Integer id;

}
