/*
 * Collects a feedback title and body, checks them, and posts them as JSON to the feedback endpoint
 * together with the company id passed in the launching intent. submitFeedback builds a ReqFeedback
 * and hands it to NetworkManager2 along with requestCallback. The callback methods only post
 * message codes to messageHandler, and the handler does all of the dialog, toast, keyboard and
 * finish work. An accepted submission and a rejected one both close the screen, while network
 * problems leave it open. A back press goes through a confirmation dialog before the screen
 * finishes.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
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
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.AppPrefs;

/**
 * 用户反馈UI
 */
public class DiscussUI extends BaseCustomTitleActivity implements
        View.OnClickListener, TextWatcher {

    static final String TAG = DiscussUI.class.getName();

    private EditText titleEdit, contentEdit;

    private InputMethodManager inputMethodManager;

    private Button submitButton;

    // ----------------------
    private static final int MSG_SHOW_LOADING = 1;

    private static final int MSG_HIDE_LOADING = 2;

    private static final int MSG_SUBMIT_SUCCESS = 3;

    private static final int MSG_SUBMIT_FAILURE = 4;

    private static final int MSG_NETWORK_ERROR = 5;

    private static final int MSG_NETWORK_NULL = 6;

    /**
     * Set to the activity itself in onCreate; the handler casts it to Activity when it builds the
     * loading dialog, so it must be assigned before any request is posted.
     */
    private Context context;

    /**
     * Created on the first MSG_SHOW_LOADING and kept, so a second submission shows the same dialog
     * instead of building another one.
     */
    private LoadingDialog loadingDialog;

    private Gson gson;

    private String appSerialNumber;

    private AppPrefs userStore;

    /**
     * Read from the "corpId" intent extra, and 0 when that extra is absent.
     */
    private long corpId;
    // 匿名
    private CheckBox anonymousBox;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog((Activity) context);
                        loadingDialog
                                .setMessage(context
                                        .getString(R.string.feedback_commit));
                        loadingDialog.show();
                    } else {
                        loadingDialog.show();
                    }

                    break;
                case MSG_HIDE_LOADING:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                // Success and failure share one exit: hide the keyboard from contentEdit's window,
                // show a toast, then finish the activity; only the toast text differs.
                case MSG_SUBMIT_SUCCESS:
                    inputMethodManager.hideSoftInputFromWindow(
                            contentEdit.getWindowToken(), 0);
                    ToastFactory.getToast(
                            context,
                            getString(R.string.dis_success)).show();
                    DiscussUI.this.finish();
                    break;
                case MSG_SUBMIT_FAILURE:
                    inputMethodManager.hideSoftInputFromWindow(
                            contentEdit.getWindowToken(), 0);
                    ToastFactory.getToast(
                            context,
                            getString(R.string.dis_faile)).show();
                    DiscussUI.this.finish();
                    break;
                // Unlike the two outcome cases, network problems only show a toast and keep the
                // activity and the typed text open.
                case MSG_NETWORK_ERROR:
                    ToastFactory.getToast(context, getString(R.string.network_error)).show();
                    break;
                case MSG_NETWORK_NULL:
                    ToastFactory.getToast(context, getString(R.string.network_null)).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 显示是否放弃反馈
     */
    private void showGiveUpDialog() {
        // Any exception while building or showing the dialog is printed and saved through
        // CrashHandler, so a back press then does nothing instead of crashing.
        try {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(R.string.prompt);
            dialog.setMessage(R.string.gaveup);
            // Only the positive button finishes the activity; the negative one just dismisses the
            // dialog and leaves the form as it was.
            dialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    DiscussUI.this.finish();
                }
            });
            dialog.setNegativeButton(R.string.no, false, new View.OnClickListener() {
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
     * 提交用户的反馈到服务器
     */
    private void submitFeedback() {
        // 获取标题内容
        String title = titleEdit.getText().toString();
        // An empty title stops submission with a toast before the body is checked.
        if (StringUtils.isEmpty(title)) {
            ToastFactory.getToast(context, getString(R.string.dis_title)).show();
            return;
        }
        // 获取反馈内容
        String feedbackContent = contentEdit.getText().toString();
        // The body must be 10 to 500 characters inclusive: 9 is rejected, 10 and 500 pass, 501 is
        // rejected.
        if (feedbackContent.length() < 10 || feedbackContent.length() > 500) {
            ToastFactory.getToast(context,
                    getString(R.string.dis_content_length)).show();
            return;
        }
        ReqFeedback params = new ReqFeedback();

        params.corpId = (int) corpId;
        params.title = title;
        params.content = feedbackContent;

        // A checked box sends "0" and an unchecked one sends "1"; categoryID and tagId are always
        // sent as "0".
        params.anonymous = anonymousBox.isChecked() ? "0" : "1";
        params.categoryID = "0";
        params.tagId = "0";
        // Runs asynchronously, and the result comes back only through requestCallback, so nothing
        // after this call can rely on the outcome.
        NetworkManager2.getInstance(context).post(
                ApiPaths.FEEDBACK_BASE_URL + ApiPaths.FEEDBACK_PATH,
                JsonUtil.toJson(params), requestCallback);
    }

    /**
     * Request body for the feedback post, serialized by JsonUtil.toJson together with the fields
     * inherited from CommonRequestParams.
     */
    class ReqFeedback extends CommonRequestParams {
        int corpId;

        // 标题
        String title;

        // 内容
        String content;
        // 是否实名
        String anonymous;
        // 0
        String categoryID;
        // 0
        String tagId;

    }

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

    /**
     * Replaces the default back behaviour without calling super, so leaving this way requires
     * confirming the dialog.
     */
    @Override
    public void onBackPressed() {
        showGiveUpDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_bt:
                submitFeedback();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.discussback,
                getString(R.string.dis_back));
        anonymousBox = (CheckBox) findViewById(R.id.cb_anonymous);
        findViewById(R.id.submit_bt).setOnClickListener(this);

        titleEdit = (EditText) findViewById(R.id.layout_feedback_title);
        contentEdit = (EditText) findViewById(R.id.layout_feedback_content);
        contentEdit.addTextChangedListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        gson = new Gson();

        appSerialNumber = getString(R.string.app_serial_number);
        userStore = AppPrefs.getInstance(this);
        // Prefills the body from the stored feedback value; when that value equals the
        // app_serial_number string, it is replaced by an empty string both in prefs and in the
        // field.
        String createDate = userStore.getFeedback();
        if (appSerialNumber.equals(createDate)) {
            createDate = "";
            userStore.saveFeedback(createDate);
        }
        contentEdit.setText(createDate);

        corpId = getIntent().getLongExtra("corpId", 0);

    }

    // The lib calls onFinish before the request and onStart once it is answered.
    private final RequestCallback requestCallback = new RequestCallback() {
    @Override
    public void onFinish() {
        // Shows the loading dialog through the handler; the MSG_HIDE_LOADING sent from onStart is
        // what takes it down again.
        messageHandler.sendEmptyMessage(MSG_SHOW_LOADING);

    }

    @Override
    public void onNoNet() {
        messageHandler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();

    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // getString throws JSONException when "code" is missing or the body is not a JSON
            // object; that path only saves a crash log and posts no message, so the screen stays
            // open with no toast.
            String code = o.getString("code");
            // Only the exact string "0" counts as success; any other code, for example "1", goes
            // to MSG_SUBMIT_FAILURE.
            if (!StringUtils.isEmpty(code) && code.equals("0")) {
                messageHandler.sendEmptyMessage(MSG_SUBMIT_SUCCESS);
            } else {
                messageHandler.sendEmptyMessage(MSG_SUBMIT_FAILURE);
            }

        } catch (JSONException e) {

            CrashHandler.saveCrashLog(e);

        }

    }

    @Override
    public void onStart() {
        messageHandler.sendEmptyMessage(MSG_HIDE_LOADING);

    }

    @Override
    public void onError(NetworkException e) {
        // The exception itself is dropped; the user sees only the generic network_error toast.
        messageHandler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();

    }
    };


}
