/*
 * A web page screen that posts a candidate interview-status refresh event carrying the apply id,
 * taken from the intent, when the user presses back.
 */
package com.cytavo.business.candidate.activity;

import android.os.Bundle;

import com.cytavo.business.candidate.bean.event.CandidateInterviewStatusRefreshEvent;
import com.cytavo.official.ui.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 候选人面试状态刷新web view 壳
 */
public class CandidateInterviewWebViewActivity extends WebViewActivity {

    public static final String EXTRA_APPLY_ID = "APPLY_ID";

    /**
     * Stays 0 when the intent has no APPLY_ID extra, and 0 is then the id sent in the event.
     */
    private int applyId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyId = getIntent().getIntExtra(EXTRA_APPLY_ID, 0);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The event is posted only on the back-press path, after the default handling; closing by
        // a direct finish call posts nothing.
        super.onBackPressed();
        EventBus.getDefault().post(new CandidateInterviewStatusRefreshEvent(applyId));
    }

}
