/*
 * Adds nothing to RecruitingInfoAdapter; the constructor passes the context and school list
 * straight to it.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.SchoolBean;

import java.util.ArrayList;

/**
 * 订阅的校招项目列表: RecruitingInfoAdapter 的行
 */
public class CustomSubscribedAdapter extends RecruitingInfoAdapter {

    public CustomSubscribedAdapter(Context context, ArrayList<SchoolBean> data) {
        super(context, data);
    }
}
