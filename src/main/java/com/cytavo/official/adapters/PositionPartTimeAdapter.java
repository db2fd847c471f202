/*
 * Passes the part-time items and the cell width and height straight to PartTimeAdapter, which does
 * all the work; this class adds no behaviour of its own.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.PositionDetailBean;

import java.util.List;

/**
 * 职位详情里的兼职时间格子: PartTimeAdapter 的格子
 */
public class PositionPartTimeAdapter extends PartTimeAdapter {

    public PositionPartTimeAdapter(Context context, List<PositionDetailBean.PartTimeItem> partTimes,
            int width, int height) {
        super(context, partTimes, width, height);
    }
}
