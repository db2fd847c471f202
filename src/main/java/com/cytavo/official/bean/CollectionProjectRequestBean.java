/*
 * Request fields for a favorite action: a String id and an int favType, matching
 * CollectRequestBean field for field.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CollectionProjectRequestBean extends CommonRequestParams{
	public String id;
	public int favType;
}
