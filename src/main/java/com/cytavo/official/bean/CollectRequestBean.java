/*
 * Request fields for a favorite action: an id held as a String and an int favType.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CollectRequestBean extends CommonRequestParams{
	public String id;
	public int favType;
}
