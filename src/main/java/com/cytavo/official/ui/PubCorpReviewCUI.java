/*
 * Collects a company review (a score from the custom rating bar, a yes/no CEO choice, an anonymity
 * flag and free text), checks it, and posts it as JSON to the review endpoint. onCreate wires the
 * views, loads a stored feedback draft from AppPrefs and reads the company id from the launching
 * intent. submitReview validates the input, fills a PubRe and hands it to NetworkManager2 together
 * with requestCallback. The callback methods only post message codes to the handler, which shows
 * and hides dialogs, toasts and finishes on the thread that built the activity. A failed submit,
 * like the back key, ends in the give-up confirmation dialog.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.cytavo.official.widget.RatingBar;
import com.cytavo.official.widget.ToastFactory;
import app.database.AppPrefs;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表公司点评界面
 */
public class PubCorpReviewCUI extends BaseCustomTitleActivity implements View.OnClickListener, TextWatcher {
    static final String TAG = PubCorpReviewCUI.class.getName();

    private RadioGroup radioGroup = null;

    // this ceo
    private RadioButton ceoYesButton;
    private RadioButton ceoNoButton;
    /**
     * Sent as impressionCeoScore: 1 for the yes button, 0 for no. It starts at 1 and keeps its
     * last value if the group reports any other id.
     */
    private int ceoScore = 1;
    private Button submitButton;

    // 评星栏
    private RatingBar ratingBar;
    // 匿名复选框
    private CheckBox anonymousCheckBox;
    // 公司id
    private long corpId;
    // 评论内容
    private EditText reviewContentEdit;

    /**
     * Codes that requestCallback posts and handleMessage switches on; each what value selects one
     * UI action.
     */
    private static final int MSG_SHOW_LOADING = 1;
    private static final int MSG_HIDE_LOADING = 2;
    private static final int MSG_SUBMIT_SUCCESS = 3;
    private static final int MSG_SUBMIT_FAILED = 4;
    private static final int MSG_NETWORK_ERROR = 5;
    private static final int MSG_NETWORK_NULL = 6;
    /**
     * Handler() binds to the Looper of the thread that constructs it, so messages posted from the
     * network callbacks are handled there and may touch views and dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    // The loading dialog is built on the first show and reused for later submits.
                    // context is this activity, so the cast holds.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog((Activity) context);
                        loadingDialog.setMessage(context.getString(R.string.feedback_commit));
                        loadingDialog.show();
                    } else {
                        loadingDialog.show();
                    }
                    break;

                case MSG_HIDE_LOADING:
                    // A hide that arrives before any show does nothing, because the dialog may
                    // still be null.
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    break;

                case MSG_SUBMIT_SUCCESS:
                    // The keyboard is closed with the edit field's window token before the toast
                    // and finish.
                    inputMethodManager.hideSoftInputFromWindow(reviewContentEdit.getWindowToken(), 0);
                    ToastFactory.getToast(context, getString(R.string.dis_success)).show();
                    finish();
                    break;

                case MSG_SUBMIT_FAILED:
                    inputMethodManager.hideSoftInputFromWindow(reviewContentEdit.getWindowToken(), 0);
                    ToastFactory.getToast(context, getString(R.string.dis_faile)).show();
                    // A server rejection also asks whether to give up, and the activity finishes
                    // only on yes. A network error, by contrast, only toasts.
                    confirmExit();
                    break;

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
    private Gson gson;
    private LoadingDialog loadingDialog;
    private InputMethodManager inputMethodManager;
    private AppPrefs accountStore;
    private String appSerialNumber;

    /**
     * Body of the POST, serialized by JsonUtil.toJson in submitReview.
     */
    class PubRe extends CommonRequestParams {
        String reviewContent;
        int corpId;
        int isAnonymous;
        int isMember;
        int impressionCeoScore;
        int impressionCorpScore;
        String position;

    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here for the handler, dialogs and toasts that run after onCreate returns.
        context = PubCorpReviewCUI.this;

        setContentView(R.layout.dianping, getString(R.string.pub_dianping));

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_ful);
        radioGroup.setOnCheckedChangeListener(radioListener);

        ceoYesButton = (RadioButton) findViewById(R.id.ceo_yes);
        ceoNoButton = (RadioButton) findViewById(R.id.ceo_no);
        anonymousCheckBox = (CheckBox) findViewById(R.id.cb_anonymous);
        // 评星
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        // 提交按钮
        ((LinearLayout) findViewById(R.id.submit_bt)).setOnClickListener(this);

        reviewContentEdit = (EditText) findViewById(R.id.layout_feedback_content);
        reviewContentEdit.addTextChangedListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        gson = new Gson();

        appSerialNumber = getString(R.string.app_serial_number);
        accountStore = AppPrefs.getInstance(this);
        String content = accountStore.getFeedback();
        // A stored draft equal to the app_serial_number resource counts as empty. It is cleared in
        // AppPrefs as well as on screen, so it is not shown again on the next open.
        if (appSerialNumber.equals(content)) {
            content = "";
            accountStore.saveFeedback("");
        }

        reviewContentEdit.setText(content);

        Intent intent = getIntent();
        // Without a corpId extra the id defaults to 0 and is still submitted.
        corpId = intent.getLongExtra("corpId", 0);
    }

    /**
     * Yes dismisses the dialog and finishes; no only dismisses it. An exception while building or
     * showing the dialog is printed and saved to the crash log, and the activity stays open.
     */
    private void confirmExit() {
        try {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(R.string.prompt);
            dialog.setMessage(R.string.gaveup);
            dialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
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
     * CEO监听器
     */
    private RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            // Reads the group's checked id rather than arg1. A cleared group yields -1, falls to
            // default and leaves ceoScore unchanged.
            switch (arg0.getCheckedRadioButtonId()) {
                case R.id.ceo_yes:
                    ceoScore = 1;
                    break;
                case R.id.ceo_no:
                    ceoScore = 0;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 提交
     */
    private void submitReview() {
        int ratingScore = ratingBar.getRating();
        // A rating of 0 counts as no score chosen, so submission stops with a prompt.
        if (ratingScore == 0) {
            ToastFactory.getToast(context, "请给公司打一个分数吧").show();
            return;
        }

        String content = reviewContentEdit.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastFactory.getToast(context, getString(R.string.dis_content)).show();
            return;
        }
        try {
            // Length is measured in GBK bytes, where an ASCII character takes one byte and a
            // Chinese character two. For example, 10 Chinese characters give 20 bytes and are
            // refused, while 11 give 22 and pass. If GBK is unsupported, the check is skipped and
            // the review is still sent.
            if (!StringUtils.isEmpty(content) && content.getBytes("gbk").length <= 20) {
                ToastFactory.getToast(context, getString(R.string.content_min)).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
        PubRe re = new PubRe();
        // The long id from the intent is narrowed to int by this cast.
        re.corpId = (int) corpId;
        re.isMember = 7;
        re.impressionCorpScore = ratingScore;
        re.impressionCeoScore = ceoScore;
        // A checked box sends 0 and an unchecked one sends 1.
        re.isAnonymous = anonymousCheckBox.isChecked() ? 0 : 1;
        re.reviewContent = content;
        re.position = "";
        // 发送到服务器的json
        NetworkManager2.getInstance(context).post(ApiPaths.REVIEW_BASE + ApiPaths.PUB_CORP_REVIEW_PATH, JsonUtil.toJson(re), requestCallback);
    }

    // The lib calls onFinish before the request and onStart once it is answered.
    private final RequestCallback requestCallback = new RequestCallback() {
    @Override
    public void onFinish() {

        // Paired with onStart below, which posts the matching hide code.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    @Override
    public void onNoNet() {
        handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
    }

    @Override
    public void onSuccess(String responseInfo) {
        String resultCode = "";
        try {
            // org.json getString throws when "code" is absent or the body is not JSON. A failed
            // submit is reported then.
            JSONObject jsonObject = new JSONObject(responseInfo);
            resultCode = jsonObject.getString("code");

            // Only the string "0" counts as success. Any other code shows the failure toast
            // followed by the give-up dialog.
            if (!StringUtils.isEmpty(resultCode) && resultCode.equals("0")) {
                handler.sendEmptyMessage(MSG_SUBMIT_SUCCESS);
            } else {
                handler.sendEmptyMessage(MSG_SUBMIT_FAILED);
            }

        } catch (JSONException e) {
            CrashHandler.saveCrashLog(e);
            handler.sendEmptyMessage(MSG_SUBMIT_FAILED);
        }
    }

    @Override
    public void onStart() {
        handler.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    @Override
    public void onError(NetworkException exception) {
        // Network errors only toast, and the filled form stays on screen for another try.
        handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
    }
    };

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it goes through the same confirmation as a failed submit.
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        // Only the submit layout is registered with this listener in onCreate.
        switch (v.getId()) {
            case R.id.submit_bt:
                submitReview();
                break;
            default:
                break;
        }

    }
}
