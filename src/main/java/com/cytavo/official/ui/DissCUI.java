/*
 * Shows a feedback form with a title, a content field and an anonymous checkbox, and sends the
 * entry to the server. onCreate restores a stored content draft from Preferences and reads the
 * corporation id from the launching intent. submit validates the input, serializes a ReqFeedback
 * and starts an async request with this activity as the JSONInterpret callback. Every callback
 * (progress, result, network errors) only posts a message code, and mHandler does the dialog,
 * toast and finish work for each code. Pressing back asks for confirmation before the screen
 * closes.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class DissCUI extends BaseCustomTitleActivity implements
        View.OnClickListener, JSONInterpret, TextWatcher {
    /**
     * 显示请求进度对话框
     */
    private static final int REQUEST_DLG_SHOW = 1;

    /**
     * 关闭请求进度对话框
     */
    private static final int REQUEST_DLG_DISMISS = 2;


    /**
     * 意见反馈提交 成功
     */
    private static final int COMMIT_SUC = 3;
    /**
     * 意见反馈提交 失败
     */
    private static final int COMMIT_FAILED = 4;
    /**
     * 网络异常
     */
    private static final int NETWORK_ERROR = 5;
    /**
     * 无网络
     */
    private static final int NETWORK_NULL = 6;

    /**
     * Always this activity; it is cast back to Activity when the loading dialog is built.
     */
    private Context mContext;

    private EditText mtitleEditText;
    private EditText mContentEditText;

    private String mAppSerialNumber;
    private Preferences mPreferences;
    private LoadingDialog mProgressDialog;
    private InputMethodManager mImm;
    private Gson mGson;
    /**
     * Taken from the "corpId" intent extra, or 0 when the extra is absent, and narrowed to int
     * when the request is built.
     */
    private long corpId;
    /**
     * Checked means anonymous and is sent as "0"; unchecked is sent as "1".
     */
    private CheckBox cb_anonymous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.discussback, getString(R.string.dis_back));

        cb_anonymous = (CheckBox) findViewById(R.id.cb_anonymous);

        Button mSubmitButton = (Button) findViewById(R.id.submit_bt);
        mSubmitButton.setOnClickListener(this);

        mtitleEditText = (EditText) this.findViewById(R.id.layout_feedback_title);
        mContentEditText = (EditText) this
                .findViewById(R.id.layout_feedback_content);
        // The TextWatcher methods below have empty bodies, so typing in the content field triggers
        // no extra work.
        mContentEditText.addTextChangedListener(this);

        mImm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);

        mGson = new Gson();

        mAppSerialNumber = getString(R.string.app_serial_number);
        String s;
        // A stored draft equal to the app serial number string counts as no draft: the stored
        // value is cleared and the field starts empty.
        mPreferences = Preferences.getInstance(this);
        s = mPreferences.getFeedback();
        if (mAppSerialNumber.equals(s)) {
            s = "";
            mPreferences.setFeedback(s);
        }
        // Any other stored value, including an empty one, is put back into the content field.
        mContentEditText.setText(s);

        corpId = getIntent().getLongExtra("corpId", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_bt:// 提交到服务器
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    /**
     * Choosing yes dismisses the dialog and finishes the activity; choosing no only dismisses it.
     * If building or showing the dialog throws, the error is logged and saved, and the activity
     * stays open.
     */
    private void onBackAction() {
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(R.string.prompt);
            dialog.setMessage(R.string.gaveup);
            dialog.setPositiveButton(R.string.yes,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            finish();
                        }
                    });

            dialog.setNegativeButton(R.string.no, false,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }

    }

    /**
     * 提交数据到服务器进行处理
     */
    private void submit() {
        // validate
        String title = mtitleEditText.getText().toString();
        // 验证：非空验证
        if (TextUtil.isEmpty(title)) {
            // 标题不能为空
            ToastFactory.getToast(mContext,
                    getString(R.string.dis_title)).show();
        } else {
            // The content is checked only after the title passes. For example, 9 characters are
            // rejected, while 10 and 500 pass. 501 is rejected. Empty content is also rejected.
            String feedbackInfo = mContentEditText.getText().toString();
            if (feedbackInfo.length() >= 10 && feedbackInfo.length() <= 500) {

                ReqFeedback feedback = new ReqFeedback();
                // The long id read from the intent is narrowed to match the int field.
                feedback.corpId = (int) corpId;
                feedback.title = title;
                feedback.content = feedbackInfo;
                // The value is the reverse of the checkbox state: checked gives "0" (anonymous)
                // and unchecked gives "1" (named).
                feedback.anonymous = cb_anonymous.isChecked() ? "0" : "1";
                // The category and tag are fixed at "0" for every feedback sent from this screen.
                feedback.categoryID = "0";
                feedback.tagId = "0";
                // The URL joins two protocol constants, and the body is the JSON form of the
                // request. Passing this makes the activity receive the progress, result and error
                // callbacks below.
                NetworkManager
                        .getInstance(mContext)
                        .asyncGetRequest(
                                APIProtocol.SERVER_MBSERVICE3
                                        + APIProtocol.GETPUBTOPIC,
                                JsonUtil.toJson(feedback), this);
            } else {
                ToastFactory.getToast(mContext, getString(R.string.dis_content_length)).show();
            }
        }
    }

    /**
     * 意见反馈提交的发送请求
     */
    class ReqFeedback extends BaseBean {
        int corpId;
        String title;
        /**
         * 内容
         */
        String content;
        /**
         * 是否匿名 0匿名 1 实名
         */
        String anonymous;
        /**
         * 讨论组分类
         */
        String categoryID;
        /**
         * 分类标签
         */
        String tagId;

    }

    /**
     * Only a "code" of "0" counts as success, and any other value is a failure. If "code" is
     * missing or the JSON is malformed, the exception is saved and the failure is reported.
     */
    @Override
    public void interpret(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            String code = jo.getString("code");
            // The isEmpty test runs before the equals check. For example, {"code":"0"} leads to
            // COMMIT_SUC, while {"code":"2"} or {"code":""} leads to COMMIT_FAILED.
            if (!TextUtil.isEmpty(code) && code.equals("0")) {
                mHandler.sendEmptyMessage(COMMIT_SUC);
            } else {
                mHandler.sendEmptyMessage(COMMIT_FAILED);
            }
        } catch (JSONException e) {
            CrashUtil.saveCrashInfoToFile(e);
            mHandler.sendEmptyMessage(COMMIT_FAILED);
        }
    }

    @Override
    public void launchProgress() {
        // Only posts REQUEST_DLG_SHOW; the dialog itself is created or shown in handleMessage.
        mHandler.sendEmptyMessage(REQUEST_DLG_SHOW);
    }

    @Override
    public void cancelProgress() {
        mHandler.sendEmptyMessage(REQUEST_DLG_DISMISS);

    }

    @Override
    public void networkException(NetworkException e) {
        // Only a toast follows; the activity stays open so the user can resubmit.
        mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();

    }

    @Override
    public void noNetwork() {
        // Like a network error, this leaves the form and its text in place.
        mHandler.obtainMessage(NETWORK_NULL).sendToTarget();

    }

    /**
     * All UI reactions to the network callbacks go through this handler, one message code per
     * case.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REQUEST_DLG_DISMISS:
                    // The null and isShowing checks let a dismiss arrive before any show, or
                    // arrive twice, without effect.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    break;
                case REQUEST_DLG_SHOW:
                    // The dialog is created once, on the first show request, and reused by later
                    // submissions.
                    if (mProgressDialog == null) {

                        mProgressDialog = new LoadingDialog(
                                (Activity) mContext);
                        mProgressDialog
                                .setMessage(mContext.getString(R.string.feedback_commit));
                        mProgressDialog.show();
                    } else {
                        mProgressDialog.show();
                    }
                    break;

                case COMMIT_SUC:
                    // The soft keyboard is hidden before finish so it does not stay up after the
                    // screen closes.
                    mImm.hideSoftInputFromWindow(
                            mContentEditText.getWindowToken(), 0);
                    ToastFactory.getToast(mContext,
                            getString(R.string.dis_success)).show();
                    finish();
                    break;
                // A failed result also closes the screen after its toast. Unlike the network
                // cases, it does not leave the form open for another try.
                case COMMIT_FAILED:
                    mImm.hideSoftInputFromWindow(
                            mContentEditText.getWindowToken(), 0);
                    ToastFactory.getToast(mContext,
                            getString(R.string.dis_faile)).show();
                    finish();
                    break;
                case NETWORK_NULL:
                    ToastFactory.getToast(mContext,
                            getString(R.string.network_null)).show();
                    break;
                case NETWORK_ERROR:
                    ToastFactory.getToast(mContext,
                            getString(R.string.network_error)).show();
                    break;
            }

            // Called for every message code, including codes this switch does not handle.
            super.handleMessage(msg);
        }
    };

    /**
     * An empty callback that only satisfies the TextWatcher interface registered on the content
     * field.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
