/*
 * Response bean whose nested Data declares no fields of its own.
 */
package com.cytavo.business.talentsearch.bean.response;

import com.cytavo.official.http.NewBaseResponseBean;

public class TalentSearchFavResponseBean extends NewBaseResponseBean {

	public Data data;

	public class Data {

	}
}
