/*
 * Gives the PraiseListAdapter rows another name; construction goes straight to it and nothing is
 * overridden.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.PraiseItemBean;

import java.util.List;

/**
 * 通知详情里点赞的人: PraiseListAdapter 的行
 */
public class PraiseAdapter extends PraiseListAdapter {

	public PraiseAdapter(Context context, List<PraiseItemBean> data) {
		super(context, data);
	}
}
