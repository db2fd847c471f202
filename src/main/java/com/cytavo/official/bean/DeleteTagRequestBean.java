/*
 * Carries only the tag string, which is null unless set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class DeleteTagRequestBean extends CommonRequestParams{
	public String tag;
}
