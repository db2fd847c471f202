/*
 * Adds nothing to DianPingDetailAdapter; the constructor passes the context and comment list
 * straight to it.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.CommentInfosBean;

import java.util.ArrayList;

/**
 * 讨论的评论列表: DianPingDetailAdapter 的行
 */
public class CommentAdapter extends DianPingDetailAdapter {

    public CommentAdapter(Context context, ArrayList<CommentInfosBean> data) {
        super(context, data);
    }
}
