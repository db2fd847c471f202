/*
 * Registers the user for one career talk with a mobile number. onCreate reads the schedule id from
 * the intent and pre-fills the number stored for the local user. Tapping the title's right text
 * validates the number and calls registration. registration sends the request through
 * NetworkManager. Its JSONInterpret callbacks post message codes to MyHandler, which does all the
 * UI work: the loading dialog, toasts, the success broadcast and finishing the screen.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;

/**
 * 宣讲会报名
 */
public class CareerTalkRegistrationUI extends BaseCustomTitleActivity implements View.OnClickListener, TextWatcher {
    /** 校招宣讲会ID **/
    public static final String INTENT_KEY_SCHOOLID = "school_id";
    private EditText mEditText;
    /**
     * Taken from the intent under INTENT_KEY_SCHOOLID, and 0 when the extra is absent.
     */
    private int scheduleId;

    private LoadingDialog mProgressDialog;
    private Context mContext;
    /**
     * A Handler created during construction is bound to the constructing thread's looper, here the
     * main thread. This lets the network callbacks reach the UI only by sending messages.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * Message codes for MyHandler. Only their being distinct matters.
     */
    private static final int SHOW_DIALOG = 19001;
    private static final int REQUEST_DATA_SUCCESS = 19002;
    private static final int REQUEST_DATA_FAIL = 19003;
    private static final int DISMISS_DIALOG = 19004;
    private static final int NETWORK_ERROR = 999999;
    private static final int NETWORK_NULL = 888888;

    DatabaseCenter mCenter;

    /**
     * 注册信息
     */
    public static class SemiRegister {

        private String semiId;

        private String uid;

        private String mobile;

        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSemiId() {
            return semiId;
        }

        public void setSemiId(String semiId) {
            this.semiId = semiId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_career_talk_registration, getString(R.string.career_talk_registration_title));
        this.mContext = this;
        scheduleId = getIntent().getIntExtra(INTENT_KEY_SCHOOLID, 0);
        this.initView();
    }

    private void initView() {

        mEditText = (EditText) findViewById(R.id.career_talk_registration_edit);
        mEditText.addTextChangedListener(this);
        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.setMessage(getString(R.string.dlg_msg_registering));
        mProgressDialog.setCanceledOnTouchOutside(false);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(R.string.over);
        titleRightText.setOnClickListener(this);

        mCenter = new DatabaseCenter(mContext);
        // The stored user's mobile number pre-fills the field when it is not empty.
        String number = mCenter.getUserControl().query().getMobile();
        if (!TextUtil.isEmpty(number)) {
            mEditText.setText(number);
            // Places the cursor after the pre-filled text. For example, an 11-digit number puts
            // the selection at 11. The cast works because an EditText holds Editable text.
            CharSequence text = mEditText.getText();
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        refreshBtn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_right_text:
            // Checks run in order: empty input gets one toast, input rejected by
            // TextUtil.phoneNumt gets another, and only input that passes both is sent.
            if (TextUtil.isEmpty(mEditText.getText().toString())) {
                ToastFactory.getToast(mContext, this.getString(R.string.career_talk_registration_tip3)).show();
            } else if (!TextUtil.phoneNumt(mEditText.getText().toString())) {
                ToastFactory.getToast(mContext, this.getString(R.string.verify_mobile_toast)).show();
            } else {
                registration(mEditText.getText().toString());
            }
            break;
        }
    }

    /**
     * 宣讲会报名
     */
    private void registration(final String mobile) {
        // The request carries the schedule id, a fixed inviteType of 2 and the typed number,
        // serialized to JSON by JsonUtil.toJson.
        RequestData rq = new RequestData();
        rq.scheduleId = scheduleId;
        rq.inviteType = 2;
        rq.mobileNumber = mobile;
        NetworkManager.getInstance(this).asyncGetRequest(APIProtocol.SERVER_MBSERVICE + APIProtocol.GETCAMPUSTALK,
                JsonUtil.toJson(rq), new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                        mHandler.sendEmptyMessage(SHOW_DIALOG);
                    }

                    @Override
                    public void interpret(String json) {
                        LogUtil.i("json", "registration  " + json);
                        ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
                        // Only code 0 counts as success. Any other code takes the failure path.
                        if (response.getCode() == 0) {
                            mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
                        }
                    }

                    @Override
                    public void cancelProgress() {
                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                    }
                });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // A failed registration shows a toast and also closes the screen, the same as success.
            case REQUEST_DATA_FAIL:
                ToastFactory.getToast(mContext, getString(R.string.career_talk_registration_fail)).show();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case REQUEST_DATA_SUCCESS:
                ToastFactory.getToast(mContext, getString(R.string.career_talk_registration_success)).show();
                Intent intent = new Intent();
                // Broadcasts this action so that any registered receiver can refresh after a
                // successful registration.
                intent.setAction("com.cytavo.campus.refresh.notifications.bubbles");
                sendBroadcast(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
                break;
            case DISMISS_DIALOG:
                closeLoadingDialog();
                break;
            case SHOW_DIALOG:
                // Skips the dialog if the activity is already finishing, because the reply can
                // arrive after the user has left.
                if (!isFinishing()) {
                    showLoadingDialog();
                }
                break;
            case NETWORK_ERROR:
                closeLoadingDialog();
                ToastFactory.getToast(mContext, getString(R.string.network_error)).show();
                break;
            case NETWORK_NULL:
                ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
                break;
            }
        }
    }

    void refreshCompleteBtnStatus() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.i("afterTextChanged", s.toString() + " 1");
        refreshBtn();
        // The text is drawn at size 18 while the field is empty and at size 20 once it holds text.
        if (TextUtil.isEmpty(s.toString())) {
            mEditText.setTextSize(18);
        } else {
            mEditText.setTextSize(20);
        }
    }

    private void refreshBtn() {
    }

    class RequestData extends BaseBean {

        int scheduleId;
        int inviteType;
        String mobileNumber;
    }

}
