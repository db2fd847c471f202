/*
 * Shows a two-button prompt as a separate AlertDialog built from the stored context, with its
 * window content replaced by the add-cert layout. Each button calls the optional listener, then
 * dismisses that AlertDialog. showDialog never shows this instance's own Dialog window.
 */
package com.cytavo.official.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cytavo.business.R;

public class AddCertDialog extends Dialog {
	private Context context;
	private AlertDialog ad;
	private Button mBtnOne;
	private Button mBtnTwo;
	private CommonDialogOnClickListener mCommonOnClickListener;

	public AddCertDialog(Context context) {
		super(context);
		this.context = context;
	}

	public AddCertDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Uses the context stored by the constructor. The listener may be null, and each
	 * button still dismisses.
	 */
	public void showDialog(CommonDialogOnClickListener clickListener) {
		this.mCommonOnClickListener = clickListener;
		// A new AlertDialog is built on each call, so ad and both button fields always refer to
		// the most recent one.
		ad = new AlertDialog.Builder(context).create();
		// The dialog is shown before setContentView so its window exists and the layout set next
		// replaces the builder's default content.
		ad.show();
		ad.setCanceledOnTouchOutside(true);
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_add_cert);
		mBtnOne = (Button) window.findViewById(R.id.btn_one);
		mBtnTwo = (Button) window.findViewById(R.id.btn_two);
		mBtnOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so the listener sees the dialog still open.
				if (mCommonOnClickListener != null) {
					mCommonOnClickListener.onClickButtonOne();
				}
				ad.dismiss();		
			}
		});
		mBtnTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCommonOnClickListener != null) {
					mCommonOnClickListener.onClickButtonTwo();
				}
				ad.dismiss();						
			}
		});
		ad.show();
	}

	/**
	 * Callbacks for the two buttons; each tap calls exactly one of them, then the dialog closes.
	 */
	public interface CommonDialogOnClickListener {
		/**
		 * 第一个按钮
		 */
		void onClickButtonOne();

		/**
		 * 第二个按钮
		 */
		void onClickButtonTwo();
	}
}
