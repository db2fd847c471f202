/*
 * Builds a standalone empty-state view from one shared layout, choosing the tip text and button
 * label by a type code and hooking the caller's listener to the button.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytavo.business.R;

/**
 * 列表、卡片页面为空或出错时显示的提示视图。
 */
public class ViewUtil {

    /**
     * 按 type 生成提示视图：一句提示和一个按钮，点按钮回调 listener。
     * -1 网络错误；1、11 没有订阅；2 至 5 没有符合条件的机会；7 至 9 暂时没有可打招呼的人；110、111 没有订阅的校招或宣讲会；其余为通用提示。
     */
    public static View getEmptyView(Context context, int type, View.OnClickListener listener) {
        // Inflating with a null parent drops the root element's layout_ attributes; the caller
        // supplies layout params when adding the view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view_common, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty_tip);
        Button button = (Button) view.findViewById(R.id.btn_empty_action);
        String tip;
        String action;
        // Codes not listed, such as 0, 6 or 10, fall to the default, so type 6 shows "暂时没有内容" with
        // "刷新".
        switch (type) {
            case -1:
                tip = "网络不给力，请检查网络后重试";
                action = "重新加载";
                break;
            case 1:
            case 11:
                tip = "你还没有订阅任何机会";
                action = "去订阅";
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                tip = "没有符合条件的机会，换个条件试试";
                action = "修改条件";
                break;
            case 7:
            case 8:
            case 9:
                tip = "暂时没有可以打招呼的人";
                action = "修改条件";
                break;
            case 110:
            case 111:
                tip = "还没有订阅的校招或宣讲会";
                action = "去订阅";
                break;
            default:
                tip = "暂时没有内容";
                action = "刷新";
                break;
        }
        textView.setText(tip);
        button.setText(action);
        // One listener serves every type, so the caller has to act on the type it passed in.
        button.setOnClickListener(listener);
        return view;
    }
}
