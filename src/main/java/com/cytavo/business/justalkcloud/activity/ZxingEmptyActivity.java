/*
 * Shows the string passed in the launching intent under EXTRA_SCAN_RESULT in the scan_result text
 * view, titled "扫描结果".
 */
package com.cytavo.business.justalkcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.ui.BaseCustomTitleActivity;

/**
 * zxing扫描结果展示页面
 *
 */
public class ZxingEmptyActivity extends BaseCustomTitleActivity {
    private TextView resultView;
    /**
     * Senders must use this exact key, since the lookup matches it literally.
     */
    public static final String EXTRA_SCAN_RESULT = "sanresult";

    public String scanResult;


    /**
     * 获取传过来的参数
     */
    private void loadScanResult() {
        Intent intent = getIntent();
        if (intent != null) {
            scanResult = intent.getStringExtra(EXTRA_SCAN_RESULT);
        }
        resultView = (TextView) findViewById(R.id.scan_result);
        // A null or empty result leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(scanResult)) {
            resultView.setText(scanResult);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_zxing_empty, "扫描结果");

        // mContext is inherited from the base activity and is set before the result is read.
        mContext = this;
        // Must follow setContentView, because it looks up scan_result in that layout.
        loadScanResult();

    }
}
