/*
 * Serializable holder for a list of university dictionary entries (DictUnit).
 */
package com.cytavo.business.rewardinvite.bean.response;

import com.cytavo.official.dictdialog.DictUnit;

import java.io.Serializable;
import java.util.List;

public class SchoolData implements Serializable {
	public List<DictUnit> universitylist;
}
