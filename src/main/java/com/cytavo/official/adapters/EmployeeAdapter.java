/*
 * Adds nothing to EmployeeListAdapter; the constructor passes the context and employee list
 * straight to it.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.EmployeeBean;

import java.util.List;

/**
 * 在职 / 离职员工列表: EmployeeListAdapter 的行
 */
public class EmployeeAdapter extends EmployeeListAdapter {

    public EmployeeAdapter(Context context, List<EmployeeBean> lists) {
        super(context, lists);
    }
}
