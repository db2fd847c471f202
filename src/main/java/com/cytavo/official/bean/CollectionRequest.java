/*
 * The same two fields as CollectRequestBean: a String id and an int favType, both set directly.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CollectionRequest extends CommonRequestParams{
public String id;
public int favType;
}
