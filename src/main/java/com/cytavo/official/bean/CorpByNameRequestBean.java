/*
 * Query by keyWord with a result cap, limit, that starts at 30 unless the caller changes it.
 */
package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseRequestBean;

public class CorpByNameRequestBean extends NewBaseRequestBean {

	public String keyWord;
	public int limit = 30;

}
