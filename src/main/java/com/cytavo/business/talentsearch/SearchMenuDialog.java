/*
 * Popup menu offering two text choices, candidate and talent, both wired to one click listener
 * supplied by the caller, who tells them apart by the clicked view. setItemColor highlights the
 * chosen entry.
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
import com.cytavo.official.util.DensityUtil;

public class SearchMenuDialog extends PopupWindow {

	private View mView;
	private TextView tvCandidate;
	private TextView tvTalent;
	private int Index;

	/**
	 * Width is fixed at 88dp converted to pixels by DensityUtil, and height wraps the content.
	 * Being focusable and outside-touchable with a background set lets a tap outside the popup
	 * close it; the fully transparent ColorDrawable supplies that background without drawing
	 * anything visible.
	 */
	public SearchMenuDialog(Context context,
			View.OnClickListener onClickListener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.djb_search_menu_dialog, null);
		assert mView != null;
		tvCandidate = (TextView) mView
				.findViewById(R.id.tv_candidate);
		tvTalent = (TextView) mView
				.findViewById(R.id.tv_talent);
		tvCandidate.setOnClickListener(onClickListener);
		tvTalent.setOnClickListener(onClickListener);
		

		setContentView(mView);
		setWidth(DensityUtil.dip2px(context, 88.0f));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPreview1);
	}
	
	/**
	 * Dismisses only while the popup is showing, so calling this on a hidden popup does nothing.
	 */
	public void dismissDialog(){
		if(this!=null&&this.isShowing()){
			this.dismiss();
		}
	}	
	
	/**
	 * 设置高亮显示选中项
	 * @param index
	 */
	public void setItemColor(int index){
		// Index 0 highlights the candidate entry and 1 the talent entry, greying the other one;
		// any other value leaves both colours unchanged.
		switch(index){
		case 0:
			tvCandidate.setTextColor(Color.parseColor("#00B4C9"));
			tvTalent.setTextColor(Color.parseColor("#FF666666"));
			break;
		case 1:
			tvCandidate.setTextColor(Color.parseColor("#FF666666"));
			tvTalent.setTextColor(Color.parseColor("#00B4C9"));
			break;
		}
	}
}
