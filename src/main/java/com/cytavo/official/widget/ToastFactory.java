/*
 * Builds and shows short toasts, throttled so that after one is shown, further show calls within
 * SHORT_DELAY milliseconds build a toast but don't display it. isShow is the shared gate: showing
 * a toast clears it and posts a delayed message whose handler sets it again. showCustomToast
 * centers the toast and adds an icon above the text. getToast only builds and returns a toast.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;

public class ToastFactory {
	private static final String TAG = "ToastFactory";

	private static Context mContext = null;

	private static Toast mToast = null;

	private static final int SHORT_DELAY = 2000;

	private static boolean isShow = true;

	/**
	 * The no-argument Handler binds to the looper of the thread that loads the class, and the
	 * reset message runs there.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			isShow = true;
			super.handleMessage(msg);
		}
	};

	public static Toast getToast(Context context, String hint) {
		// Falls back to the application instance when the context is null. The toast is not shown
		// here.
		mToast = Toast.makeText(context == null ? CytavoApp.getInstance() : context, hint, Toast.LENGTH_SHORT);
		return mToast;
	}

	public static void showToast(Context context, String hint) {
		// A null context returns before anything is built.
		if (context == null) {
			return;
		}
		mToast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
		if (isShow) {
			mToast.show();
			isShow = false;
			mHandler.sendEmptyMessageDelayed(1, SHORT_DELAY);
		}
	}
	
	/**
	 * 在屏幕中央显示带对勾图标的Toast
	 * 
	 * @param context
	 * @param hint
	 */
	public static void showCustomToast(Context context, String hint) {
		if (context == null) {
			return;
		}
		mToast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

		// Relies on the default toast view being a LinearLayout. The icon goes in at index 0,
		// above the text. A text toast that the system draws itself has no view: no icon then.
		LinearLayout toastView = (LinearLayout) mToast.getView();

		ImageView image = new ImageView(context);

		image.setImageResource(R.drawable.icon_lvduigou);
		// Bottom padding of 6 dp separates the icon from the text below it.
		image.setPadding(0, 0, 0, DensityUtil.dip2px(context, 6));
		if (toastView != null) {
			toastView.addView(image, 0);
		}

		if (isShow) {
			mToast.show();
			isShow = false;
			mHandler.sendEmptyMessageDelayed(1, SHORT_DELAY);
		}
	}
}
