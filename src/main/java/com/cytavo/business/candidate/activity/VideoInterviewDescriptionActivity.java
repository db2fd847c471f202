/*
 * Lets the user edit an interview description and hands the text back to the caller. initViews
 * reads the "data" extra as the baseline, with null becoming empty, and fills the field and
 * counter. setupListeners then wires the title's right-hand text to return the current text under
 * the same "data" key with RESULT_OK. On back, any difference from the baseline opens a dialog
 * that either leaves without a result or runs that same save click.
 */
package com.cytavo.business.candidate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.widget.CustomDialog;

/**
 * 面试说明
 */
public class VideoInterviewDescriptionActivity extends BaseCustomTitleActivity {

    private EditText descInput;
    private TextView countText;
    /**
     * Never null after initViews; it is the baseline that onBackPressed compares against.
     */
    private String originalDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_video_interview_description, "面试说明");

        // Must run before setupListeners, which uses descInput and titleRightText as set up here.
        initViews();
        setupListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        String currentDesc = descInput.getText().toString();
        // The comparison is exact, so text edited and then restored to the baseline counts as
        // unchanged and exits directly.
        if (!currentDesc.equals(originalDesc)) {
            showUnsavedDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupListeners() {
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("data", descInput.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        descInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the character count against a fixed 140, e.g. 12 characters
                // shows "12/140"; the shown code does not itself stop input past 140.
                countText.setText(s.length() + "/140");
            }
        });
    }

    private void initViews() {
        originalDesc = getIntent().getStringExtra("data");
        if (originalDesc == null) {
            originalDesc = "";
        }

        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText("保存");

        descInput = (EditText) findViewById(R.id.et_desc);
        countText = (TextView) findViewById(R.id.tv_count);

        // The text watcher is added only after this method returns, so setText does not update the
        // counter, and the next line sets it explicitly.
        descInput.setText(originalDesc);
        countText.setText(originalDesc.length() + "/140");
        descInput.setSelection(originalDesc.length());
    }

    private void showUnsavedDialog() {
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(R.string.prompt);
            dialog.setMessage("编辑的内容尚未保存，是否保存？");
            dialog.setPositiveButton(R.string.picker_view_btn_drop, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Finishing here without setResult gives the caller RESULT_CANCELED,
                    // discarding the edit.
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton(R.string.picker_view_btn_save, false, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Reuses the save listener, so the returned result is the same as pressing
                    // save.
                    titleRightText.performClick();
                }
            });
            dialog.show();
        } catch (Exception e) {
            // A failure is only logged, so the activity stays open.
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }
}
