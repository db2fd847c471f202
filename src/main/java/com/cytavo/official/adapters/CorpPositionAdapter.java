/*
 * Adds nothing to PPostionInfoAdapter; the constructor passes the context and position list
 * straight to it.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.PostionListBean;

import java.util.ArrayList;

/**
 * 公司在招职位列表: PPostionInfoAdapter 的行
 */
public class CorpPositionAdapter extends PPostionInfoAdapter {

    public CorpPositionAdapter(Context context, ArrayList<PostionListBean> data) {
        super(context, data);
    }
}
