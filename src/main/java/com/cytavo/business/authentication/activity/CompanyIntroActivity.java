/*
 * Edits a company introduction of up to 1500 characters and returns the trimmed text as
 * EXTRA_INTRO. initViews loads the original, caps the input and sets the counter. setListeners
 * then adds a watcher that refreshes the counter and the Save state on each change. Back compares
 * the trimmed text with the trimmed original and offers a discard dialog when they differ.
 */
package com.cytavo.business.authentication.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;

/**
 * 公司介绍
 */
public class CompanyIntroActivity extends BaseCustomTitleActivity {

	private EditText introInput; // 公司介绍
	private TextView countTipText; // 计数提示
	private InputMethodManager inputMethodManager;

	private String originalIntro;
	/**
	 * maxLength drives both the input filter and the counter; minLength is used only by
	 * updateSaveButton.
	 */
	private final int maxLength = 1500;
	private final int minLength = 10;

	/**
	 * 结果Intent的key
	 */
	public static final String EXTRA_INTRO = "INTENT_KEY_POSITION_INTRO";

	/**
	 * The Save button stays disabled when the trimmed text equals the trimmed original, or when it is 1 to
	 * 9 characters long. Empty text enables it, so an intro can be cleared. For example, "abc"
	 * disables it and "" enables it when an original exists.
	 */
	private void updateSaveButton() {

		String intro = introInput.getText().toString().trim();
		if (originalIntro != null && intro.equals(originalIntro.trim())) {
			titleRightText.setEnabled(false);
		} else if (intro.length() > 0 && intro.length() < minLength) {
			titleRightText.setEnabled(false);
		} else {
			titleRightText.setEnabled(true);
		}
	}

	private void setListeners() {
		titleRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No length check here; this relies on updateSaveButton having disabled the button
				// for texts of 1 to 9 characters.
				String intro = introInput.getText().toString().trim();

				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(introInput.getApplicationWindowToken(), 0);
				}
				Intent resultIntent = new Intent();
				resultIntent.putExtra(EXTRA_INTRO, intro);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});
		introInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int count = s.length();
				// The length filter keeps the text within maxLength, and the clamp also keeps the
				// counter at most "1500 / 1500".
				if (count > maxLength) {
					count = maxLength;
				}
				countTipText.setText(String.valueOf(count) + " / " + maxLength);

				updateSaveButton();
			}
		});

	}

	private void initViews() {
		inputMethodManager = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		originalIntro = getIntent().getStringExtra(EXTRA_INTRO);
		introInput = (EditText) findViewById(R.id.et_position_intro);
		// setText below also passes through this filter, so an original longer than 1500
		// characters is cut; the clamp below matches that.
		introInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		countTipText = (TextView) findViewById(R.id.tv_count_tip);
		titleRightText.setText("保存");
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setEnabled(false);
		titleRightText.setTextAppearance(mContext, R.style.Textcolor_savebtn_enabled);
		// The watcher is not attached yet, so the counter and button are set by hand here, from
		// the untrimmed original length.
		introInput.setText(originalIntro);
		int count = originalIntro == null ? 0 : originalIntro.length();
		if (originalIntro != null) {
			introInput.setSelection(introInput.getText().length());
		}
		if (count > maxLength) {
			count = maxLength;
		}
		countTipText.setText(String.valueOf(count) + " / " + maxLength);
		// With no original and empty text, Save starts enabled and would return an empty string.
		updateSaveButton();
	}

	/**
	 * "继续编辑" only closes the dialog; "取消" finishes without a result. Exceptions are printed and
	 * saved through CrashHandler.
	 */
	private void showDiscardDialog() {
		try {
			final CustomDialog dialog = new CustomDialog(mContext);
			dialog.setTitle("编辑的内容尚未保存，是否继续编辑？");
			dialog.setPositiveButton("继续编辑", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					CompanyIntroActivity.this.finish();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}

	@Override
	public void onBackPressed() {

		// With no original, any non-blank text prompts. With an original, any trimmed difference
		// prompts, including clearing the text.
		if (originalIntro == null) {
			String intro = introInput.getText().toString().trim();
			if (intro.length() > 0) {
				showDiscardDialog();
			} else {
				super.onBackPressed();
			}
		} else {
			String intro = introInput.getText().toString().trim();
			if ((!(originalIntro.trim()).equals(intro))) {
				showDiscardDialog();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_layout_company_intro, "公司介绍");
		initViews();
		setListeners();
	}
}
