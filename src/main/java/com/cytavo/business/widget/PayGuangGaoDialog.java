/*
 * A dialog with a transparent theme that shows an image loaded from picUrl and a close button.
 * When nextDialog is true, dismissing it posts a ShowDialogEvent on the default EventBus so a
 * subscriber can show a follow-up dialog. Exceptions thrown by show and dismiss are caught and
 * saved through CrashHandler.saveCrashLog instead of propagating.
 */
package com.cytavo.business.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.eventbus.ShowDialogEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.greenrobot.eventbus.EventBus;

public class PayGuangGaoDialog extends Dialog {
	private ImageView image;
	private ImageView iv_close;
	private Context context;
	private String picUrl;

	/**
	 * Must be set before the dialog is dismissed; it is read only inside dismiss.
	 */
	public boolean nextDialog;

	public PayGuangGaoDialog(Context context) {
		// The empty picUrl is passed to the image loader as is.
		this(context, R.style.CustomDialogTransparent, "");
	}

	public PayGuangGaoDialog(Context context, String picUrl) {
		this(context, R.style.CustomDialogTransparent, picUrl);
	}

	public PayGuangGaoDialog(Context context, int theme, String picUrl) {
		super(context, theme);
		// The content view must be set before initViews, which looks up its child views.
		setContentView(R.layout.dialog_app_payguanggao);
		this.context = context;
		this.setCancelable(true);
		this.picUrl = picUrl;
		initViews();
	}

	private void initViews() {
		image = (ImageView) findViewById(R.id.iv_encode);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		ImageLoader mImageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
		// Loads asynchronously, so the dialog can appear before the image arrives.
		mImageLoader.displayImage(picUrl, image, options);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
			// Posted only after super.dismiss returns without throwing. A back-key cancel also
			// ends up here, because Dialog.cancel calls dismiss.
			if (nextDialog) {
				ShowDialogEvent event = new ShowDialogEvent();
				EventBus.getDefault().post(event);
			}
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}
	}

	@Override
	public void show() {
		// A finishing Activity gets no dialog. Otherwise show runs inside try, and failures are
		// logged.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		try {
			super.show();
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}
	}
}
