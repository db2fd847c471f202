/*
 * Adds nothing to HrJobsAdapter; the constructor passes the context and job list straight to it.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.Hr_Jobs_Bean;

import java.util.List;

/**
 * HR 发布的职位列表: HrJobsAdapter 的行
 */
public class HrJobsAdapter2 extends HrJobsAdapter {

	public HrJobsAdapter2(Context context, List<Hr_Jobs_Bean> jobs) {
		super(context, jobs);
	}
}
