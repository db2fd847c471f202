/*
 * Takes feedback text and posts it as JSON to the feedback endpoint through NetworkManager, with
 * this activity as the JSONInterpret callback. The callbacks for progress, the response and
 * network trouble only post message codes to mHandler, which does all the UI work: the loading
 * dialog, toasts and finishing. Unsent text is kept as a draft in Preferences. It is saved when
 * leaving by back or after a failed submit, cleared on success, and loaded back into the editor on
 * start.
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
import android.widget.EditText;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.Gson;

/**
 * 意见反馈
 */
public class FeedbackUI extends BaseCustomTitleActivity implements View.OnClickListener,
        JSONInterpret,TextWatcher {
    static final String TAG = FeedbackUI.class.getName();

    /**
     * Set to this in onCreate; the handler uses it for toasts and the dialog.
     */
    private Context mContext;
    /** 当期用户 */
    private User mUser;

    /** 意见 */
    private EditText mContentEditText;

    /** 提交 */
    private Button mSubmitButton;

    private Gson mGson;

    /**
     * 网络请求对话框
     */
    private LoadingDialog mProgressDialog;

    private InputMethodManager mImm;

    private Preferences mPreferences;

    /** 发送失败 */
    private final static int COMMIT_FAILED = 4;

    /** 发送成功 */
    private final static int COMMIT_SUC = 3;

    /** 网络异常 */
    private static final int NETWORK_ERROR = 5;

    /** 无网络 */
    private static final int NETWORK_NULL = 6;

    /** 网络请求启动 */
    private static final int REQUEST_DLG_SHOW = 1;

    /** 网络请求结束 */
    private static final int REQUEST_DLG_DISMISS = 2;

    /**
     * A string resource compared with the stored draft; when they match, the draft is reset to
     * empty.
     */
    private String mAppSerialNumber;

    /**
     * Built during field setup, so it runs on the thread that creates the activity, the main
     * thread, and its message cases may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success hides the keyboard, clears the saved draft by storing null and closes
                // the screen.
                case COMMIT_SUC: {
                    mImm.hideSoftInputFromWindow( mContentEditText.getWindowToken(), 0);
                    Toast.makeText(mContext, R.string.feedback_msg_success, Toast.LENGTH_SHORT)
                            .show();
                    mPreferences.setFeedback(null);
                    finish();
                    break;
                }
                // Failure goes through onBackAction, which saves the current text as the draft, so
                // it reappears next time.
                case COMMIT_FAILED: {
                    mImm.hideSoftInputFromWindow( mContentEditText.getWindowToken(), 0);
                    Toast.makeText(mContext, R.string.feedback_msg_failed, Toast.LENGTH_SHORT)
                            .show();
                    onBackAction();
                    break;
                }
                case REQUEST_DLG_SHOW: {
                    if (mProgressDialog == null) {
                        // The dialog is created once, on the first request, and reused after that.
                        mProgressDialog = new LoadingDialog((Activity) mContext);
                    }
                    mProgressDialog.setMessage(mContext.getString(R.string.feedback_commit));
                    mProgressDialog.show();
                    break;
                }
                case REQUEST_DLG_DISMISS: {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    break;
                }
                case NETWORK_ERROR: {
                    ToastFactory.getToast(mContext,
                            getString(R.string.network_error)).show();
                    break;
                }
                case NETWORK_NULL: {
                    ToastFactory.getToast(mContext,
                            getString(R.string.network_null)).show();
                    break;
                }
                default: {
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.layout_feedback, getString(R.string.more_advice_feedback));
        // The title bar's save button acts as submit: its container's clicks reach onClick, which
        // calls submit.
        title_btn_save.setBackgroundResource(R.drawable.topbar_share_selector);
        ll_title_btn_save.setOnClickListener(this);

        mContentEditText = (EditText) findViewById(R.id.layout_feedback_content);
        mContentEditText.addTextChangedListener(this);

        DatabaseCenter databaseCenter = new DatabaseCenter(mContext);
        mUser = databaseCenter.getUserControl().query();
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mGson = new Gson();
        mAppSerialNumber =  getString(R.string.app_serial_number);
        mPreferences = Preferences.getInstance(this);

        // Restores any saved draft into the editor.
        String ret =  mPreferences.getFeedback();
        if(mAppSerialNumber.equals(ret)){
            ret = "";
            mPreferences.setFeedback(ret);
        }
        mContentEditText.setText(ret);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_btn_save:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back saves the current text as a draft before finishing.
        onBackAction();
    }

    /** 退出 */
    private void onBackAction(){
        mPreferences.setFeedback(mContentEditText.getText().toString());
        finish();
    }
    /** 提交反馈 */
    private void submit() {
        // Whitespace-only input counts as empty and sends nothing; the trimmed text is what gets
        // sent.
        String content = mContentEditText.getText().toString().trim();
        if (content.length() == 0) {
            ToastFactory.getToast(mContext, getString(R.string.feedback_content_null)).show();
            return;
        }
        FeedbackRequest request = new FeedbackRequest();
        request.content = content;
        // The URL is the base plus the path; the body is the Gson JSON of FeedbackRequest, which
        // holds content plus whatever BaseBean serializes.
        NetworkManager.getInstance(mContext).asyncPostRequest(
                ApiPaths.FEEDBACK_BASE_URL + ApiPaths.FEEDBACK_PATH, mGson.toJson(request), null, this);
    }

    @Override
    public void interpret(String response) {
        ResponseBean bean = mGson.fromJson(response, ResponseBean.class);
        // Only a parsed reply with code 0 counts as success; a null parse result or any other code
        // posts COMMIT_FAILED.
        mHandler.sendEmptyMessage(bean != null && bean.getCode() == 0 ? COMMIT_SUC : COMMIT_FAILED);
    }

    /** 反馈内容 */
    class FeedbackRequest extends BaseBean {
        String content;
    }

    @Override
    public void launchProgress() {
        mHandler.sendEmptyMessage(REQUEST_DLG_SHOW);
    }

    @Override
    public void cancelProgress() {
        mHandler.sendEmptyMessage(REQUEST_DLG_DISMISS);
    }

    @Override
    public void networkException(NetworkException exception) {
        // A network exception only shows a toast; the draft is not saved and the screen stays
        // open.
        mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
    }

    @Override
    public void noNetwork() {
        mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
    }

    /**
     * The TextWatcher callbacks are empty, so edits trigger nothing beyond the editor itself.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
