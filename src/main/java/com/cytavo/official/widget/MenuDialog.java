/*
 * Drop-down menu shown as a PopupWindow, with four item rows that all report to the single click
 * listener passed in. The constructor inflates popwindow_menu, wires the rows, sets an 88 dp width
 * and content height, and makes the popup focusable and closable from outside. setItemColor
 * highlights one of the four item labels by index and gives the rest a common color. setVisible
 * shows or hides the campus recruitment row.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;

public class MenuDialog extends PopupWindow {

    private View mView;
    
    private int Index;

    private LinearLayout position,  campus_recruitment,   company,  contacts;
    
    private TextView zhiweiId,  xiaozhaoId,  gongsiId,  renmaiId;

    /**
     * Every row gets the same itemClickListener, so the listener must tell rows apart by the
     * clicked view, for example by its id.
     */
    public MenuDialog(Context context, View.OnClickListener itemClickListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popwindow_menu, null);
        assert mView != null;

        position = (LinearLayout) mView.findViewById(R.id.position);
        campus_recruitment = (LinearLayout) mView.findViewById(R.id.campus_recruitment);
        company = (LinearLayout) mView.findViewById(R.id.company);
        contacts = (LinearLayout) mView.findViewById(R.id.contacts);
        
        //TextView
        zhiweiId = (TextView) mView.findViewById(R.id.zhiweiId);
        xiaozhaoId = (TextView) mView.findViewById(R.id.xiaozhaoId);
        gongsiId = (TextView) mView.findViewById(R.id.gongsiId);
        renmaiId = (TextView) mView.findViewById(R.id.renmaiId);
        
        // 设置按钮监听
        position.setOnClickListener(itemClickListener);
        campus_recruitment.setOnClickListener(itemClickListener);
        company.setOnClickListener(itemClickListener);
        contacts.setOnClickListener(itemClickListener);

        this.setContentView(mView);

        // The width is converted from 88 dp, while the height follows the inflated content.
        setWidth(DensityUtil.dip2px(context, 88));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Being focusable lets the popup take touches and the back key. Being outside-touchable
        // with a background drawable set lets a tap outside close it.
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview1);

    }

    /**
     * Dismisses only while the popup is showing, so it is harmless to call when the popup is
     * already hidden.
     */
    public void dismissDialog() {
        if (this != null && this.isShowing()) {
            this.dismiss();
        }
    }
    
    /**
     * Index 0 to 3 gives the highlight color to zhiweiId, xiaozhaoId, gongsiId or renmaiId and
     * sets the other three to the common text color. Any other value leaves every color unchanged.
     */
    public void setItemColor(int selected) {
        switch (selected) {
            case 0:
            	zhiweiId.setTextColor(Color.parseColor("#00B4C9"));
            	xiaozhaoId.setTextColor(Color.parseColor("#FF666666"));
            	gongsiId.setTextColor(Color.parseColor("#FF666666"));
            	renmaiId.setTextColor(Color.parseColor("#FF666666"));
                break;
            case 1:
            	xiaozhaoId.setTextColor(Color.parseColor("#00B4C9"));
            	zhiweiId.setTextColor(Color.parseColor("#FF666666"));
            	gongsiId.setTextColor(Color.parseColor("#FF666666"));
            	renmaiId.setTextColor(Color.parseColor("#FF666666"));
                break;
            case 2:
            	gongsiId.setTextColor(Color.parseColor("#00B4C9"));
            	zhiweiId.setTextColor(Color.parseColor("#FF666666"));
            	xiaozhaoId.setTextColor(Color.parseColor("#FF666666"));
            	renmaiId.setTextColor(Color.parseColor("#FF666666"));
                break;
            case 3:
            	renmaiId.setTextColor(Color.parseColor("#00B4C9"));
            	zhiweiId.setTextColor(Color.parseColor("#FF666666"));
            	gongsiId.setTextColor(Color.parseColor("#FF666666"));
            	xiaozhaoId.setTextColor(Color.parseColor("#FF666666"));
                break;
            default:
                break;
        }
    }
    
    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space and the wrap-content popup
     * shrinks.
     */
    public void setVisible(boolean isCollege) {
      if (isCollege) {
    	  campus_recruitment.setVisibility(View.VISIBLE);
      } else {
    	  campus_recruitment.setVisibility(View.GONE);
      }
    }

}
