/*
 * Hosts the interview invitation flow inside a single fragment container. In onCreate,
 * initFromIntent reads the extras and, based on isVideo, sets the title and shows either the video
 * or the regular invite fragment; both receive every intent extra as arguments. Either path stores
 * the support fragment manager. showSuccessFragment relies on that manager to replace the form
 * with a success page. When the screen is destroyed after a success page was shown, it posts a
 * refresh event for the apply id.
 */
package com.cytavo.business.candidate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.event.CandidateInterviewStatusRefreshEvent;
import com.cytavo.business.candidate.fragment.InterviewInviteFragment;
import com.cytavo.business.candidate.fragment.InterviewInviteSuccessFragment;
import com.cytavo.business.candidate.fragment.VideoInterviewInviteFragment;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import org.greenrobot.eventbus.EventBus;

public class InterviewInviteActivity extends BaseCustomTitleActivity {

    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_JOB_SEQ = "jobseq";
    public static final String EXTRA_APPLY_ID = "applyId";
    public static final String EXTRA_IS_VIDEO = "isVideo";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_FROM = "from";

    /**
     * Non-null only after showSuccessFragment has run, and onDestroy uses that as the sign that an
     * invitation went through.
     */
    InterviewInviteSuccessFragment successFragment;

    /**
     * Assigned only in showInterviewFragment or showVideoInterviewFragment. onCreate always calls
     * one of them, which is what lets showSuccessFragment use this field.
     */
    FragmentManager fragmentManager;

    int from;

    int applyId;

    boolean isVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.djb_activity_video_interview_invite, "视频面试通知");
        initFromIntent();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the refresh whenever a success page was shown, whatever way the screen was closed.
        if (successFragment != null) {
            // 这里直接强制刷新
            EventBus.getDefault().post(new CandidateInterviewStatusRefreshEvent(applyId));
        }
    }

    private void initFromIntent() {
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        applyId = getIntent().getIntExtra(EXTRA_APPLY_ID, 0);
        isVideo = getIntent().getBooleanExtra(EXTRA_IS_VIDEO, false);
        // Either branch sets the title again, so the non-video path replaces the title that
        // setContentView set.
        if (isVideo) {
            setTitle("视频面试通知");
            showVideoInterviewFragment();
        } else {
            setTitle("面试通知");
            showInterviewFragment();
        }

    }

    private void initFragment() {

    }

    public void showSuccessFragment(int type) {
        successFragment = new InterviewInviteSuccessFragment();
        // 创建参数包
        Bundle arguments = new Bundle();
        // The fragment reads the caller's type under the key "data".
        arguments.putInt("data", type);
        successFragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps the invite form for the success page in the same container.
        fragmentTransaction.replace(R.id.fl_fragment_container, successFragment);
        fragmentTransaction.commit();
    }

    public void showInterviewFragment() {
        Fragment fragment = new InterviewInviteFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment gets the whole extras bundle, so it can read the same uid, jobseq, applyId
        // and kind keys declared above.
        fragment.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.fl_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    public void showVideoInterviewFragment() {
        Fragment fragment = new VideoInterviewInviteFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.fl_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
