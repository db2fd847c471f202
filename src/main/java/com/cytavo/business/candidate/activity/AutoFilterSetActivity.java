/*
 * Lets a recruiter turn three automatic résumé filters on or off for one job: degree, work
 * experience and city. onCreate reads the job number, hides the content and requests the job's
 * current filter settings; a successful reply fills the texts and the switch states and is kept in
 * jobInfo. jobInfo then serves as the baseline for the unsaved-change check and as the gate for
 * the save button. Saving first shows a confirmation dialog, then sends the three switch values,
 * and the screen closes with RESULT_OK only when the server returns code 0.
 */
package com.cytavo.business.candidate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.candidate.bean.request.AutoFilterJobInfoRequestBean;
import com.cytavo.business.candidate.bean.request.SaveAutoFilterSettingRequestBean;
import com.cytavo.business.candidate.bean.response.AutoFilterJobInfoResponseBean;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.widget.SlipButton;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置过滤条件
 */
public class AutoFilterSetActivity extends BaseCustomTitleActivity {

    /**
     * Read as an int in initViews with a default of 0, so a caller that omits it sends job 0 in
     * both requests.
     */
    public static final String EXTRA_JOB_SEQ = "INTENT_KEY_JOB_SEQ"; // Integer
    private int jobSeq;

    private LinearLayout contentView;

    private TextView positionName;
    private TextView positionDesc;
    private SlipButton degreeSwitch;
    private SlipButton workYearSwitch;
    private SlipButton citySwitch;
    private TextView degreeText;
    private TextView workYearText;
    private TextView cityText;

    /**
     * Null until a load succeeds. While it or its data is null, the save button does nothing and
     * back leaves without asking.
     */
    private AutoFilterJobInfoResponseBean jobInfo;

    @Override
    public void onBackPressed() {
        // Asks before leaving only when some switch differs from the state loaded from the server.
        if (hasUnsavedChanges()) {
            showLeaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_auto_filter_set, "设置过滤条件");

        // initViews must run before loadJobInfo, because it sets jobSeq, which the request uses.
        initViews();
        setupTitleRightButton();

        loadJobInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void loadJobInfo() {
        showLoadingDialog();

        AutoFilterJobInfoRequestBean requestBean = new AutoFilterJobInfoRequestBean();
        requestBean.jobSeq = jobSeq;

        CandidateApi.loadAutoFilterJobInfo(mContext, requestBean, new ResponseHandler<AutoFilterJobInfoResponseBean>() {

            @Override
            public void onSuccess(AutoFilterJobInfoResponseBean responseBean) {
                // Shown on every success callback, even when code is nonzero or data is null; the
                // fields then keep their layout defaults.
                contentView.setVisibility(View.VISIBLE);

                jobInfo = responseBean;
                if (jobInfo != null && jobInfo.code == 0 && jobInfo.data != null) {
                    positionName.setText(jobInfo.data.jobName);

                    // Types 1, 3 and 4 each get their own trailing badge drawable; any other value
                    // clears the right-hand drawable so no badge shows.
                    int jobType = jobInfo.data.jobType;
                    if (jobType == 1) {
                        positionName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_full_time, 0);
                    } else if (jobType == 3) {
                        positionName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_internship, 0);
                    } else if (jobType == 4) {
                        positionName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_part_time, 0);
                    } else {
                        positionName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    // The line joins salary, city and experience with " | ", for example "8k |
                    // Shanghai | 3 years".
                    List<String> list = new ArrayList<String>();
                    list.add(jobInfo.data.salary);
                    list.add(jobInfo.data.city);
                    list.add(jobInfo.data.workExperience);
                    positionDesc.setText(TextUtils.join(" | ", list));

                    degreeText.setText(jobInfo.data.degree);
                    workYearText.setText(jobInfo.data.workExperience);
                    cityText.setText(jobInfo.data.city);

                    degreeSwitch.setChecked(jobInfo.data.degreeIsCheck);
                    workYearSwitch.setChecked(jobInfo.data.workExperienceIsCheck);
                    citySwitch.setChecked(jobInfo.data.cityIsCheck);

                    // INVISIBLE keeps the row's space. A hidden switch still holds the checked
                    // state set above, and that value is still sent on save.
                    if (jobInfo.data.degreeIsHidden) {
                        degreeSwitch.setVisibility(View.INVISIBLE);
                    }
                    if (jobInfo.data.workExperienceIsHidden) {
                        workYearSwitch.setVisibility(View.INVISIBLE);
                    }
                    if (jobInfo.data.cityIsHidden) {
                        citySwitch.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // On failure, jobInfo stays null and the content stays invisible, so the screen
                // offers nothing to save.
                ToastFactory.showToast(mContext, getString(R.string.system_error));
            }

            @Override
            public void onNoNet() {
                ToastFactory.showToast(mContext, "网络不可用，请检查网络设置");
            }

            @Override
            public void onFinish() {
                // Runs after every outcome and closes the loading dialog opened at the start of
                // the load.
                closeLoadingDialog();
            }
        });
    }

    private void setupTitleRightButton() {
        titleRightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks before a successful load are ignored. A setting value of 2 blocks the
                // save with the once-a-day toast; any other value goes to the confirmation dialog,
                // which does the actual save.
                if (jobInfo != null && jobInfo.data != null) {
                    if (jobInfo.data.setting == 2) {
                        ToastFactory.showToast(mContext, "每个职位一天只能设置一次");
                    } else {
                        showSettingSuccessDialog();
                    }
                }
            }
        });
    }

    private void initViews() {
        jobSeq = getIntent().getIntExtra(EXTRA_JOB_SEQ, 0);

        contentView = (LinearLayout) findViewById(R.id.ll_content_view);
        positionName = (TextView) findViewById(R.id.tv_position_name);
        positionDesc = (TextView) findViewById(R.id.tv_position_desc);
        degreeText = (TextView) findViewById(R.id.tv_degree);
        workYearText = (TextView) findViewById(R.id.tv_work_year);
        cityText = (TextView) findViewById(R.id.tv_city);
        degreeSwitch = (SlipButton) findViewById(R.id.slb_degree);
        workYearSwitch = (SlipButton) findViewById(R.id.slb_work_year);
        citySwitch = (SlipButton) findViewById(R.id.slb_city);

        titleRightText.setText("保存");
        titleRightText.setVisibility(View.VISIBLE);

        // Hidden until loadJobInfo gets a success callback, so half-filled fields are never shown.
        contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * A switch counts as changed when NowChoose is 1 but the loaded flag is false, or when
     * NowChoose is 0 but the flag is true. For example, degreeIsCheck true and NowChoose 0 returns
     * true. Any other NowChoose value counts as unchanged.
     */
    private boolean hasUnsavedChanges() {
        if (jobInfo != null && jobInfo.data != null) {
            if ((degreeSwitch.NowChoose == 1 && !jobInfo.data.degreeIsCheck)
                    || (degreeSwitch.NowChoose == 0 && jobInfo.data.degreeIsCheck)) {
                return true;
            }

            if ((workYearSwitch.NowChoose == 1 && !jobInfo.data.workExperienceIsCheck)
                    || (workYearSwitch.NowChoose == 0 && jobInfo.data.workExperienceIsCheck)) {
                return true;
            }

            if ((citySwitch.NowChoose == 1 && !jobInfo.data.cityIsCheck)
                    || (citySwitch.NowChoose == 0 && jobInfo.data.cityIsCheck)) {
                return true;
            }
        }
        return false;
    }

    private void saveSetting() {
        showLoadingDialog();

        SaveAutoFilterSettingRequestBean requestBean = new SaveAutoFilterSettingRequestBean();
        requestBean.jobSeq = jobSeq;
        // The raw NowChoose ints are sent as the three check values, not the booleans from
        // jobInfo.
        requestBean.degreeIsCheck = degreeSwitch.NowChoose;
        requestBean.cityIsCheck = citySwitch.NowChoose;
        requestBean.workExperienceIsCheck = workYearSwitch.NowChoose;

        CandidateApi.saveAutoFilterSetting(mContext, requestBean, new ResponseHandler<BaseResponseBean>() {

            @Override
            public void onSuccess(BaseResponseBean responseBean) {
                // Only code 0 closes the screen, with RESULT_OK. A nonzero code leaves it open and
                // shows no message.
                if (responseBean != null && responseBean.code == 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(String s) {
                ToastFactory.showToast(mContext, getString(R.string.system_error));
            }

            @Override
            public void onNoNet() {
                ToastFactory.showToast(mContext, "网络不可用，请检查网络设置");
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * "Leave" finishes without saving, and "Cancel" only closes the dialog. Any exception while
     * building or showing it is printed and written to the crash log instead of being thrown.
     */
    private void showLeaveDialog() {
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle("提示");
            dialog.setMessage("您的更改尚未保存，是否离开？");
            dialog.setPositiveButton("离开", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * Shown before any request goes out; saveSetting runs only from its positive button.
     * Exceptions are logged as in showLeaveDialog.
     */
    private void showSettingSuccessDialog() {
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle("设置成功");
            dialog.setMessage("系统将自动把新收到的不符合条件的简历自动过滤到该列表");
            dialog.setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    saveSetting();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }
}
