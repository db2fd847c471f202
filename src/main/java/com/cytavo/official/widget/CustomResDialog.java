/*
 * Dialog whose content is a caller-given layout resource, styled CustomListAlertDialog unless a
 * theme is passed, and closed by touching outside it. show() is skipped while the base Activity is
 * finishing, and any exception from show() or dismiss() is printed and saved through CrashUtil
 * instead of thrown.
 */
package com.cytavo.official.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.cytavo.business.R;
import com.cytavo.official.exception.CrashUtil;

/**
 * 带资源ID自定义dialog
 * 
 */
public class CustomResDialog extends Dialog {

	
	public CustomResDialog(Context context,int resId) {
		this(context, R.style.CustomListAlertDialog,resId);
	}
	
	public CustomResDialog(Context context,int theme,int resId) {
		super(context, theme);
		setContentView(resId);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void show() {
		try {
			// Assumes the dialog context is a ContextWrapper; a failed cast ends in the catch
			// below.
			Context base = ((ContextWrapper) getContext()).getBaseContext();
			if(base instanceof Activity){
				Activity activity = (Activity) base;
				if (!(activity.isFinishing())) {
					super.show();
				}
			}else{
				super.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}
	/**
	 * 调用此方法时候一定要捕获异常
	 */
	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}
}
