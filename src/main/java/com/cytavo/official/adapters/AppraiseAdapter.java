/*
 * Adds nothing to MyAppraiseAdapter; the constructor passes the context and list straight to it.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.SimpleAppraiseBean;

import java.util.ArrayList;

/**
 * 我写的评价列表: MyAppraiseAdapter 的行
 */
public class AppraiseAdapter extends MyAppraiseAdapter {

	public AppraiseAdapter(Context context, ArrayList<SimpleAppraiseBean> data) {
		super(context, data);
	}
}
