/*
 * Reuses the talent list's SearchHistoryAdapter unchanged in this package: the keywords and the
 * delete listener go straight to its constructor, so the rows and deletion behave exactly as they
 * do there.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.BaseSearchKeyword;
import com.cytavo.official.cache.DeleteListener3;

import java.util.List;

/**
 * 搜索历史: 与人才搜索用的是同一个列表
 */
public class SearchHistoryAdapter extends com.cytavo.business.talentlist.adapter.SearchHistoryAdapter {

	public SearchHistoryAdapter(Context context, List<BaseSearchKeyword> keywords, DeleteListener3 deleteListener) {
		super(context, keywords, deleteListener);
	}
}
