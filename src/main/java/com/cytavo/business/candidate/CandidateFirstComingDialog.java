/*
 * A themed dialog with a fixed layout, whose guide button gets its listener from the caller. show
 * and dismiss save exceptions to the crash log instead of throwing, and show skips an Activity
 * that is finishing, found by unwrapping the context.
 */
package com.cytavo.business.candidate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Button;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

public class CandidateFirstComingDialog extends Dialog {
	private Button guideButton;

	public CandidateFirstComingDialog(Context context) {
		this(context, R.style.CustomListAlertDialog);
	}

	public CandidateFirstComingDialog(Context context, int theme) {
		super(context, theme);
		// The layout must be set before bindViews, or findViewById finds no button and
		// setGuideClickListener fails.
		setContentView(R.layout.djb_dialog_candidate_first_comming);
		setCanceledOnTouchOutside(true);
		bindViews();
	}

	private void bindViews() {
		guideButton = (Button) findViewById(R.id.btn_guide);
	}

	public void setGuideClickListener(View.OnClickListener listener) {
		guideButton.setOnClickListener(listener);
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}

	}

	@Override
	public void show() {
		// A finishing Activity gets no dialog. Otherwise show runs inside try, and failures are
		// saved.
		Activity activity = findActivity(getContext());
		if (activity != null && activity.isFinishing()) {
			return;
		}
		try {
			super.show();
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}
	}

	/**
	 * Unwraps ContextWrapper layers until one of them is an Activity, as with a theme wrapper
	 * around an Activity. It returns null for a context with no Activity underneath, and show then
	 * goes ahead.
	 */
	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

}
