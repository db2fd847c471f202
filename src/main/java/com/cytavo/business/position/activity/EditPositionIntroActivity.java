/*
 * Edits a job description passed in through EXTRA_INTRO and returns the trimmed text under the
 * same key. The count label shows the length capped at 5000. Save is enabled for any non-blank
 * text, but the click handler rejects anything shorter than two characters after trimming and
 * shows a toast instead. Back press compares the trimmed text with the original and asks before
 * discarding changes.
 */
package com.cytavo.business.position.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.widget.ToastFactory;

public class EditPositionIntroActivity extends BaseCustomTitleActivity {

    /**
     * The same key carries the starting text in and the edited text back out.
     */
    public static final String EXTRA_INTRO = "INTENT_KEY_POSITION_INTRO";

    private EditText introEdit;
    private TextView countText;

    // 原始的职位描述文本，用于返回键时判断内容是否修改
    private String originalIntro;

    private void updateSaveButton() {
        if (introEdit.getText().toString().trim().length() > 0) {
            titleRightText.setEnabled(true);
        } else {
            titleRightText.setEnabled(false);
        }
    }

    private void setListeners() {
        titleRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String intro = introEdit.getText().toString().trim();
                // Example: " a " trims to "a", which has length 1, so Save is enabled yet the
                // click shows the limit toast and the screen stays open.
                if (intro.length() < 2) {
                    ToastFactory.showToast(mContext, getString(R.string.position_intro_info_limit));
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra(EXTRA_INTRO, intro);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        introEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Only the displayed count is clamped: text of 5200 characters shows "5000 /
                // 5000".
                int maxCount = 5000;
                if (length > maxCount) {
                    length = maxCount;
                }
                countText.setText(length + " / " + maxCount);
                updateSaveButton();
            }
        });
    }

    private void initViews() {
        // This is null when the caller sends no extra, and onBackPressed treats null as no
        // original text.
        originalIntro = getIntent().getStringExtra(EXTRA_INTRO);

        introEdit = (EditText) findViewById(R.id.et_position_intro);
        countText = (TextView) findViewById(R.id.tv_count_tip);

        titleRightText.setText("保存");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setEnabled(false);
        titleRightText.setTextAppearance(mContext, R.style.Textcolor_savebtn_enabled);

        // The text is set before setListeners attaches the watcher, so the starting count is
        // computed here with the same 5000 cap.
        introEdit.setText(originalIntro);
        int originCount = originalIntro != null ? originalIntro.length() : 0;
        if (originCount > 5000) {
            originCount = 5000;
        }
        countText.setText(originCount + " / 5000");

        updateSaveButton();
    }

    /**
     * 丢弃编辑内容对话框
     */
    private void showDiscardDialog() {
        try {
            // "继续编辑" only dismisses; "取消" dismisses and finishes with no result set. Any exception
            // is logged and the screen stays open.
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle("编辑的内容尚未保存，是否继续编辑？");
            dialog.setPositiveButton("继续编辑", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setNegativeButton("取消", new OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    finish();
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
        // With no original text, leaving is silent only when the field is blank after trimming.
        if (originalIntro == null) {
            if (introEdit.getText().toString().trim().length() > 0) {
                showDiscardDialog();
            } else {
                super.onBackPressed();
            }
            return;
        }

        // Both sides are trimmed, so changes made only in leading or trailing whitespace do not
        // prompt.
        if (originalIntro.trim().equals(introEdit.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            showDiscardDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.djb_activity_edit_position_intro, "职位描述");

        // initViews must run first because the listeners use the views and the Save button it sets
        // up.
        initViews();
        setListeners();
    }
}
