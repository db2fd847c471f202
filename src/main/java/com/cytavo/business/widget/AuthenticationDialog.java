/*
 * A dialog that shows a picture from pic, loaded by Universal Image Loader. Tapping the picture
 * dismisses the invite warning, opens url in WebViewActivity with a share button, and closes the
 * dialog; the close icon only closes it. showAfterCompleted starts loading the picture and shows
 * the dialog only once loading completes. mCallShow is true from that call until the load fails or
 * is cancelled. show and dismiss log exceptions through CrashHandler, and show does nothing when
 * the owning Activity is finishing.
 */
package com.cytavo.business.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.business.authflow.InviteNewPopManager;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.ui.WebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AuthenticationDialog extends Dialog {
	/**
	 * Set true by showAfterCompleted and set false only when the image load fails or is cancelled;
	 * dismiss does not reset it.
	 */
	public boolean mCallShow;
	private ImageView iv_content;
	private ImageView iv_close;
	private String url;
	private String pic;

	public AuthenticationDialog(Context context) {
		// With the empty pic and url from this constructor, the picture and the link are empty
		// strings.
		this(context, R.style.CustomDialogTransparent, "", "");
	}

	public AuthenticationDialog(Context context, String pic, String url) {
		this(context, R.style.CustomDialogTransparent, pic, url);
	}

	public AuthenticationDialog(Context context, int theme, String pic, String url) {
		super(context, theme);
		setContentView(R.layout.dialog_app_authentication);
		// The back key may cancel the dialog.
		setCancelable(true);
		this.pic = pic;
		this.url = url;
		initViews(context);
	}

	private void initViews(final Context context) {
		iv_content = (ImageView) findViewById(R.id.backgroudimage);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The invite warning is dismissed first, then the web page opens with the share
				// button, then this dialog closes.
				InviteNewPopManager.getInstance().dismissInviteNewWarning(context);
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("hasShareBtn", true);
				context.startActivity(intent);
				AuthenticationDialog.this.dismiss();
			}
		});

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AuthenticationDialog.this.dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		try {
			// Exceptions during dismiss are logged, not thrown.
			super.dismiss();
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}
	}

	public boolean isCallShow() {
		return mCallShow;
	}

	public void setIsCallShow(boolean callShow) {
		mCallShow = callShow;
	}

	@Override
	public void show() {
		// A finishing Activity gets no dialog. Otherwise show runs inside try, and failures are
		// logged.
		Context base = ((ContextWrapper) getContext()).getBaseContext();
		// Same rule as the other dialogs: when the caller's context is a finishing Activity,
		// nothing is shown.
		if (base instanceof Activity && ((Activity) base).isFinishing()) {
			return;
		}
		try {
			super.show();
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}
	}

	/**
	 * 图片加载完成后显示对话框
	 */
	public void showAfterCompleted() {
		// Set before loading starts, so the flag reads true while the image is still loading.
		mCallShow = true;
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The image is cached in memory and on disk and scaled with ImageScaleType.EXACTLY.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		imageLoader.displayImage(pic, iv_content, options, new ImageLoadingListener() {
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				mCallShow = false;
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// The dialog appears only after the bitmap is set. If the Activity is finishing by
				// then, show returns early and mCallShow stays true.
				AuthenticationDialog.this.show();
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				mCallShow = false;
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
		});
	}
}
