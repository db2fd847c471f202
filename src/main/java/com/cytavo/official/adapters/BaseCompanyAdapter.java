package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.util.TextUtil;

import java.util.Arrays;

/**
 * 公司列表适配器的基类
 */
public abstract class BaseCompanyAdapter extends CytavoBaseAdapter {

    public BaseCompanyAdapter(Context context) {
        super(context);
    }

    /**
     * 行业、城市、性质, 用 " | " 连接, 跳过空项。例如 "互联网", null, "民营" 得到 "互联网 | 民营"。
     */
    public String getShowString(String industry, String city, String quality) {
        return TextUtil.listStringToString(Arrays.asList(industry, city, quality), " | ");
    }
}
