/*
 * A small dropdown with two text tabs, both wired to one click listener from the caller, which
 * tells them apart by the clicked view. selectTab gives the chosen tab the highlight color and the
 * other tab the plain color.
 */
package com.cytavo.business.talentsearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtils;

public class SearchMenuPopup extends PopupWindow {

	private View menuView;
	
	private TextView candidateTab;
	
	private TextView talentTab;
	
	/**
	 * 0:候选人  1:人才
	 */
	private int menuMode;
	
	public SearchMenuPopup(Context context, View.OnClickListener clickListener) {
        super(context) ;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.djb_search_menu_dialog, null);
        
        candidateTab = (TextView) menuView.findViewById(R.id.tv_candidate);
        talentTab = (TextView) menuView.findViewById(R.id.tv_talent);
        
        candidateTab.setOnClickListener(clickListener);
        talentTab.setOnClickListener(clickListener);
        
        // 设置View
        this.setContentView(menuView);
        // 设置View的大小
        this.setWidth(DensityUtils.dipToPx(context, 88.0F));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可点击
        this.setFocusable(true);
        // Focusable and outside-touchable together let a tap outside the popup close it. The
        // background set below has zero alpha, so the popup adds no color of its own.
        this.setOutsideTouchable(true);
        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        //设置动画
        this.setAnimationStyle(R.style.AnimationPreview1);
		
	}
	
	/**
	 * 关闭菜单
	 */
	public void dismissMenu() {
		// Checking isShowing first makes the call harmless when the menu is already closed.
		if (this.isShowing()) {
			dismiss();
		}
	}
	
	public void selectTab(int mode) {
		// Any mode other than 0 or 1 leaves both tab colors unchanged.
		switch (mode) {
		case 0:
			candidateTab.setTextColor(Color.parseColor("#0DB6D7"));
			talentTab.setTextColor(Color.parseColor("#FF666666"));
			break;
		case 1:
			candidateTab.setTextColor(Color.parseColor("#FF666666"));
			talentTab.setTextColor(Color.parseColor("#0DB6D7"));
			break;
		}
	}
	
}
