/*
 * A bottom-anchored dialog that inflates a container layout holding title, left, right and count
 * text views, and appends a caller-supplied content view to it when shown. show(height) attaches
 * mContentView, sets the container as the dialog content, sizes the window through windowDeploy
 * and only then calls Dialog.show. dismiss does not close at once; it defers the real dismiss by
 * 300 ms on a Handler created with the dialog.
 */
package com.cytavo.official.dictdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;

/**
 * 字典弹出框内部封装
 * 
 */
public class BaseDictDialogInternal extends Dialog {
	public LinearLayout	   containerViewGroup;
	public TextView		   count_tv;
	public TextView		   left_tv;
	public Context		   mContext;
	public View			   mContentView;
	public TextView		   right_tv;
	public TextView		   titleView;
	Window				   window	= null;

	@Override
	public void dismiss() {
		// The real Dialog.dismiss runs 300 ms later, so calling dismiss twice within that time
		// posts two dismiss runs.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				BaseDictDialogInternal.super.dismiss();
			}
		}, 300);
	}

	/**
	 * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
	 * dialog.
	 */
	private Handler	mHandler	= new Handler();

	/**
	 * @param context
	 */
	public BaseDictDialogInternal(Context context) {
		super(context, R.style.dialog_change_card);
		this.mContext = context;
		containerViewGroup = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_dictdialog_container, null);
		// The header views are looked up once here; setTitle guards titleView against null.
		titleView = (TextView) containerViewGroup.findViewById(R.id.dictdialog_title_tv);
		left_tv = (TextView) containerViewGroup.findViewById(R.id.dictdialog_left_tv);
		right_tv = (TextView) containerViewGroup.findViewById(R.id.dictdialog_right_tv);
		count_tv = (TextView) containerViewGroup.findViewById(R.id.dictdialog_count_tv);
	}

	/**
	 * 布置参数
	 */
	public void windowDeploy(int height) {
		window = BaseDictDialogInternal.this.getWindow();
		window.setWindowAnimations(R.style.RegDialogAnimation); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = 0; // 设置x、y初始值

		// The height is capped at two thirds of the screen: with screenHeight 1920 the cap is
		// 1280, so a requested 500 becomes 510 and a requested 2000 becomes 1280.
		wl.height = Math.min(CytavoApp.screenHeight * 2 / 3, height + 10);
		wl.width = android.view.WindowManager.LayoutParams.FILL_PARENT; // 设置自身的长宽
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);
	}

	public void show(int height) {
		if (mContentView != null) {
			// The content view is added after the children already in the inflated container.
			containerViewGroup.addView(mContentView);
		}
		setContentView(containerViewGroup);
		setCanceledOnTouchOutside(true);

		// The window attributes are set before super.show so the size, gravity and animation apply
		// when the dialog first appears.
		windowDeploy(height);
		super.show();
	}

	@Override
	public void setTitle(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
}
