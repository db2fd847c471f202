/*
 * Lets the user write a 10–300 character evaluation of another person's study or work experience,
 * pick their relation to that person, and post it to the server. When the boolean extra is true,
 * the screen runs in invitation mode: appraiseInvite first fetches the invitation details into the
 * response* fields. Otherwise the headline, hint and relation come straight from intent extras.
 * The text watcher and the relation picker together keep the submit button enabled only when the
 * text is long enough and the relation label no longer reads "必选". Network callbacks only store
 * fields and post message codes, and mHandler does all of the view updates.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.AppraiseInviteBean;
import com.cytavo.official.bean.AppraiseInviteResponseBean;
import com.cytavo.official.bean.InvitepingjiaResponse;
import com.cytavo.official.bean.PersonEvaluateCompleted;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.EmojiFilter;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;

/**
 * Acts as the click listener for its own views and as a dictionary-item listener for pickers
 * opened through showIDictDlg.
 */
public class PersonEvaluateActivity extends BaseCustomTitleActivity implements
        OnClickListener,DictDialogImpl.DictItemClickListener {
    private TextView texttitle;
    private TextView name;
    private ImageView leftBtn;
    private TextView textViewLength;
    private TextView my_personConnect_text;
    private TextView error_tip_tv;
    /**
     * Selects the branch taken in onDictItemClick; PersonConnect is its only value.
     */
    private FilterType filterType = FilterType.PersonConnect;
    private EditText evaluateConvertEd;
    /**
     * Character limit shared by setTextCount, the over-length trim in afterTextChanged and
     * EmojiFilter.
     */
    private int MAX_LENGTH = 300;
    private int REST_LENGTH = MAX_LENGTH;
    private TextView evaluateCompleteBtn;
    public static final String EXTRA_APPRAISE_ID = "appraiseId";
    public static final String EXTRA_TYPE = "type";
    /**
     * The key's value is "boolean"; a true extra under it switches the screen to invitation mode.
     */
    public static final String FROM_ACTIVITY = "boolean";

    public static final String EXTRA_RESPONSECONTENT = "responseContent";
    public static final String EXTRA_RESPONSEEXPID = "responseexpId";
    public static final String EXTRA_RESPONSETOUID = "responsetoUid";
    public static final String EXTRA_RESPONSEEXTYPE = "responseexpType";
    public static final String EXTRA_RESPONSEGENDER = "responseexpGender";

    private LinearLayout layout_me_relative;
    private LinearLayout tou1;
    private LinearLayout layout_iii;
    private LinearLayout text3;
    private RelativeLayout empty_layout;
    private RelativeLayout realtabcon;
    /**
     * Submission codes are MSG_ID_SUB_SUCCESS, SUB_FAILED, SUB_FAILED2, SHOW_DIALOG and
     * DISMISS_DIALOG, posted from personevaluate. The invitation fetch posts the codes ending in
     * an extra 1 plus MSG_ID_SUB_FAILED3. Every value is distinct, so one switch can tell them
     * apart.
     */
    private final int MSG_ID_SUB_SUCCESS = 2012;

    private final int MSG_ID_SUB_FAILED = 2013;
    private final int MSG_ID_SUB_FAILED2 = 20132;
    private final int MSG_ID_SHOW_DIALOG = 2014;
    private final int MSG_ID_DISMISS_DIALOG = 2015;
    private final int MSG_ID_SUB_SUCCESS1 = 20121;
    private final int MSG_ID_SUB_FAILED1 = 20131;
    private final int MSG_ID_SUB_FAILED3 = 20134;
    private final int MSG_ID_SHOW_DIALOG1 = 20141;
    private final int MSG_ID_DISMISS_DIALOG1 = 20151;

    /**
     * Shared by both requests; the show cases create it lazily and the dismiss cases close it and
     * set it back to null.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Sent as apprsInvitId when fetching the invitation and as invitationId on submit in
     * invitation mode; it is 0 when the extra is absent.
     */
    public int appraiseId = 0;
    public int type = 0;
    private int selectionStart;
    private int selectionEnd;

    private int slength = 0;
    private int uId = 0;
    private int charSequence;
    /**
     * Relation code sent as PersonEvaluateCompleted.relation. It is 0 until set: study experiences
     * fix it to 10, and otherwise it takes the id of the picked dictionary item.
     */
    private int id;//个人关系
    private int responseGender;
    private String responseContent;
    private int responsetoUid;
    /**
     * Starts at -1 so that, before a fetch fills it, it never matches the study check (== 0) in
     * mHandler.
     */
    private int responseexpType = -1;
    private int responseexpId;
    private int evaluategender = 0;
    /**
     * True in invitation mode; chooses where submit takes the experience ids from and how success
     * and failure are shown.
     */
    public boolean from;
    private int evaluatexpType;
    private String evaluatename;
    private String evaluatschool;
    private String evaluatmajor;
    private int evaluatexpId;
    private String evaluatcompany;
    private String evaluatposition;
    /**
     * Set to true only after a successful submission in invitation mode.
     */
    private boolean pingjia = false;
    private boolean temp = false;
    private String evaluatwhichActivity;

    private static final int OTHERS_PROFILE_REQUEST_CODE = 1000;

    public enum FilterType {
        PersonConnect(1);

        FilterType(int value) {
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main looper and runs every view update posted by the network callbacks.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ID_SUB_SUCCESS://评价成功
                    // Invitation mode keeps the screen open behind a dialog that offers to view
                    // the person's profile. Direct mode shows a toast, returns RESULT_OK and
                    // closes.
                    if (from) {
                        showCancelDialog();
                        pingjia = true;
                    } else {
                        Toast toast = Toast.makeText(mContext, "评价成功，对方确认后将展示在他的档案中", Toast.LENGTH_LONG);
                        toast.show();
                        PersonEvaluateActivity.this.setResult(RESULT_OK);
                        finish();

                    }

                    break;
                case MSG_ID_SUB_FAILED:
                    ToastFactory.getToast(mContext, (String) msg.obj).show();
                    break;
                // A server-reported submit failure: invitation mode shows the server message plus
                // "！" in a modal dialog, and direct mode shows it as a toast.
                case MSG_ID_SUB_FAILED2://提交评价失败
                    if (from) {
                        try {
                            CustomDialog dialog = new CustomDialog(mContext);
                            dialog.setTitle(R.string.prompt);
                            dialog.setvisible();
                            dialog.setMessage((String) msg.obj + "！");

                            dialog.setNegativeButton("确定", false, new OnClickListener() {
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

                    } else {
                        ToastFactory.getToast(mContext, (String) msg.obj).show();
                    }

                    break;
                // The fetch failed to reach the server, so the form is hidden and the empty layout
                // shown. Tapping error_tip_tv there retries the fetch via onClick.
                case MSG_ID_SUB_FAILED3: //network error
                    setEmptyView(false);
                    break;
                case MSG_ID_SHOW_DIALOG:
                    String msgStr = (String) msg.obj;
                    if (mLoadingDialog == null) {
                        mLoadingDialog = new LoadingDialog(PersonEvaluateActivity.this);
                    }
                    mLoadingDialog.setMessage(msgStr);
                    mLoadingDialog.show();
                    break;
                case MSG_ID_DISMISS_DIALOG:
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.close();
                        mLoadingDialog = null;
                    }
                    break;
                // Fetch succeeded: shows the form, uses the fetched content as the headline
                // (falling back to the default text), and picks "her" wording for gender 2, "his"
                // otherwise. A study experience (expType 0) locks the relation to "同学" with code
                // 10. Anything else resets the label to the placeholder so the user must pick.
                case MSG_ID_SUB_SUCCESS1: //请求数据成功
                    setEmptyView(true);
                    if (TextUtil.isEmpty(responseContent)) {
                        name.setText("他在....的经历");
                    } else {
                        name.setText(responseContent);
                    }
                    if (responseGender == 2) {
                        evaluateConvertEd.setHint("你可以从下面来评价：她工作中最擅长的方面、她最突出的职场特点，与她合作的整体感觉，10-300字。");
                        texttitle.setText("对她的评价");
                    } else {
                        evaluateConvertEd.setHint("你可以从下面来评价：他工作中最擅长的方面、他最突出的职场特点，与他合作的整体感觉，10-300字。");
                        texttitle.setText("对他的评价");
                    }

                    if (responseexpType == 0) { //学习
                        my_personConnect_text.setClickable(false);
                        my_personConnect_text.setText("同学");
                        id = 10;
                    } else {
                        my_personConnect_text.setText("必选");
                        my_personConnect_text.setClickable(true);
                    }
                    break;
                // The server answered with an error code: the form is still shown and the server
                // message toasted.
                case MSG_ID_SUB_FAILED1: //data error
                    setEmptyView(true);
                    if (TextUtil.isEmpty(responseContent)) {
                        name.setText("他在....的经历");
                    } else {
                        name.setText(responseContent);
                    }
                    if (responseGender == 2) {

                        evaluateConvertEd.setHint("你可以从下面来评价：她工作中最擅长的方面、她最突出的职场特点，与她合作的整体感觉，10-300字。");
                        texttitle.setText("对她的评价");
                    } else {
                        evaluateConvertEd.setHint("你可以从下面来评价：他工作中最擅长的方面、他最突出的职场特点，与他合作的整体感觉，10-300字。");
                        texttitle.setText("对他的评价");
                    }

                    // If every fetched field is at its default, the payload is treated as empty
                    // and a relation must be picked. For example, empty content with toUid, gender
                    // and expId all 0 gives "必选", even when expType is 0 and would otherwise lock
                    // it to "同学".
                    if (TextUtil.isEmpty(responseContent) && responsetoUid == 0 && responseGender == 0 && responseexpId == 0) {
                        my_personConnect_text.setText("必选");
                        my_personConnect_text.setClickable(true);
                    } else {
                        if (responseexpType == 0) { //学习
                            my_personConnect_text.setClickable(false);
                            my_personConnect_text.setText("同学");
                            id = 10;
                        } else {
                            my_personConnect_text.setText("必选");
                            my_personConnect_text.setClickable(true);
                        }
                    }
                    ToastFactory.getToast(mContext, (String) msg.obj).show();
                    break;
                case MSG_ID_SHOW_DIALOG1:
                    String msgStr1 = (String) msg.obj;
                    if (mLoadingDialog == null) {
                        mLoadingDialog = new LoadingDialog(PersonEvaluateActivity.this);
                    }
                    mLoadingDialog.setMessage(msgStr1);
                    mLoadingDialog.show();
                    break;
                case MSG_ID_DISMISS_DIALOG1:
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.close();
                        mLoadingDialog = null;
                    }
                    break;
            }

            // Runs after the switch, so any unlisted code still reaches the base Handler.
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_evaluate);

        // Views must be bound before either branch below writes headline, hint or relation text
        // into them.
        findViewById();
        if (getIntent() != null) {
            appraiseId = getIntent().getIntExtra(EXTRA_APPRAISE_ID, 0);
            type = getIntent().getIntExtra(EXTRA_TYPE, 0);
            from = getIntent().getBooleanExtra(FROM_ACTIVITY, false);
            evaluatexpType = getIntent().getIntExtra("expType", 0);
            evaluatename = getIntent().getStringExtra("name");
            evaluatschool = getIntent().getStringExtra("school");
            evaluatmajor = getIntent().getStringExtra("major");
            evaluatexpId = getIntent().getIntExtra("expId", 0);
            evaluatexpType = getIntent().getIntExtra("expType", 0);
            evaluatcompany = getIntent().getStringExtra("company");
            evaluatposition = getIntent().getStringExtra("position");

            evaluategender = getIntent().getIntExtra("gender", 0);
        }

        // Invitation mode: the rest of the UI is filled in by mHandler once appraiseInvite
        // answers.
        if (from) {
            AppraiseInviteBean bean = new AppraiseInviteBean();
            bean.apprsInvitId = appraiseId;
            appraiseInvite(bean);
        } else {
            // expType 1 is a work experience and the user picks the relation. Any other value is
            // treated as study: the relation label is disabled, set to "同学", and id becomes 10.
            if (evaluatexpType == 1) {
                name.setText(evaluatename + "在“" + evaluatcompany + "任" + evaluatposition + "”的工作经历");
                my_personConnect_text.setClickable(true);

            } else {
                name.setText(evaluatename + "在“" + evaluatschool + "就读" + evaluatmajor + "”的学习经历");
                my_personConnect_text.setClickable(false);
                my_personConnect_text.setEnabled(false);
                my_personConnect_text.setText("同学");
                id = 10;
            }
            // Gender 2 selects the "her" wording; any other value, including the default 0, gets
            // "his".
            if (evaluategender == 2) {
                evaluateConvertEd.setHint("你可以从下面来评价：她工作中最擅长的方面、她最突出的职场特点,与她合作的整体感觉，10-300字。");
                texttitle.setText("对她的评价");
            } else {
                evaluateConvertEd.setHint("你可以从下面来评价：他工作中最擅长的方面、他最突出的职场特点,与他合作的整体感觉，10-300字。");
                texttitle.setText("对他的评价");
            }

        }
        // Listeners are attached last, after the initial texts and states are in place.
        addListener();
        addEditTextListener();

    }

    // 获取某个人评价信息
    private void appraiseInvite(AppraiseInviteBean bean) {//请评价

        // Posts the bean as JSON and interprets the reply in the callback. If the reply cannot be
        // parsed into a bean, no result message is posted.
        NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.USER_APPRAISE_INVITE, JsonUtil.toJson(bean), null, new JSONInterpret() {
            public void interpret(String jsonStr) {
                Log.d("test", jsonStr + "ccccccccccccccc");
                AppraiseInviteResponseBean bean = JsonUtil.parseAppraiseInvite(jsonStr);
                // The data fields are copied before checking code, so the failure case in mHandler
                // can inspect them too.
                if (bean != null) {
                    responseContent = bean.data.content;
                    responseexpId = bean.data.expId;
                    responsetoUid = bean.data.toUid;
                    responseexpType = bean.data.expType;
                    responseGender = bean.data.gender;
                    if (bean.code == 0) {//成功
                        mHandler.obtainMessage(MSG_ID_SUB_SUCCESS1).sendToTarget();
                    } else {
                        try {
                            // Any exception while posting the failure message is written to the
                            // crash file instead of propagating.
                            mHandler.obtainMessage(MSG_ID_SUB_FAILED1, bean.data.msg).sendToTarget();
                        } catch (Exception e) {
                            CrashUtil.saveCrashInfoToFile(e);
                        }
                    }

                }

            }

            @Override
            public void launchProgress() {
                // Shows the loading dialog with the "submitting" text while the fetch runs;
                // cancelProgress posts the matching dismiss.
                mHandler.obtainMessage(MSG_ID_SHOW_DIALOG1, getString(R.string.dlg_msg_submiting)).sendToTarget();
            }

            @Override
            public void cancelProgress() {
                mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG1);
            }

            @Override
            public void networkException(NetworkException e) {

                // Both network exception and no network map to MSG_ID_SUB_FAILED3; that case in
                // the handler only switches to the empty view.
                mHandler.obtainMessage(MSG_ID_SUB_FAILED3, getString(R.string.network_error)).sendToTarget();


            }

            @Override
            public void noNetwork() {
                mHandler.obtainMessage(MSG_ID_SUB_FAILED3, getString(R.string.network_null)).sendToTarget();
            }
        });


    }

    /**
     * Binds all views. The submit button starts in the dimmed half-transparent white used
     * everywhere for "disabled", and the headline starts with the placeholder experience text.
     */
    private void findViewById() {
        texttitle = (TextView) findViewById(R.id.texttitle);
        name = (TextView) findViewById(R.id.name);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        my_personConnect_text = (TextView) findViewById(R.id.my_personConnect_text);
        error_tip_tv = (TextView) findViewById(R.id.error_tip_tv);
        textViewLength = (TextView) findViewById(R.id.textViewLength);
        evaluateConvertEd = (EditText) findViewById(R.id.evaluateConvert);
        evaluateCompleteBtn = (TextView) findViewById(R.id.evaluateComplete);
        layout_me_relative = (LinearLayout) findViewById(R.id.layout_me_relative);
        tou1 = (LinearLayout) findViewById(R.id.tou1);
        layout_iii = (LinearLayout) findViewById(R.id.layout_iii);
        text3 = (LinearLayout) findViewById(R.id.text3);
        realtabcon = (RelativeLayout) findViewById(R.id.realtabcon);
        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);

        evaluateCompleteBtn.setTextColor(Color.parseColor("#80ffffff"));
        name.setText("他在....的经历");
    }

    /**
     * true shows every form section and hides empty_layout; false does the reverse. The xianer
     * view is looked up on every call rather than cached.
     */
    private void setEmptyView(boolean flag) {
        layout_me_relative.setVisibility(flag ? View.VISIBLE : View.GONE);
        tou1.setVisibility(flag ? View.VISIBLE : View.GONE);
        layout_iii.setVisibility(flag ? View.VISIBLE : View.GONE);
        text3.setVisibility(flag ? View.VISIBLE : View.GONE);
        realtabcon.setVisibility(flag ? View.VISIBLE : View.GONE);
        empty_layout.setVisibility(flag ? View.GONE : View.VISIBLE);
        View v= findViewById(R.id.xianer);
        v.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * All five views route to onClick; layout_me_relative has no case there, so its clicks do
     * nothing.
     */
    private void addListener() {
        evaluateCompleteBtn.setOnClickListener(this);
        layout_me_relative.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        error_tip_tv.setOnClickListener(this);
        my_personConnect_text.setOnClickListener(this);
    }

    private void addEditTextListener() {
        evaluateConvertEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the raw length of the new text after each change.
                charSequence = s.length();
                if (REST_LENGTH > 0)
                    REST_LENGTH = MAX_LENGTH - evaluateConvertEd.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs after every edit. It gates the button on the untrimmed length: 9 characters
            // stay disabled, while 10 or more with relation "同学" enable it. Fifty characters with
            // the label still "必选" keep it disabled.
            @Override
            public void afterTextChanged(Editable s) {
                // The cursor is captured before the edits below, because the over-length trim uses
                // it.
                selectionStart = evaluateConvertEd.getSelectionStart();
                selectionEnd = evaluateConvertEd.getSelectionEnd();
                slength = s.length();
                if (slength < 10) {

                    evaluateCompleteBtn.setClickable(false);
                    evaluateCompleteBtn.setEnabled(false);
                    evaluateCompleteBtn.setTextColor(Color.parseColor("#80ffffff"));

                } else if (my_personConnect_text.getText().toString().trim().equals("必选")) {
                    evaluateCompleteBtn.setClickable(false);
                    evaluateCompleteBtn.setEnabled(false);
                    evaluateCompleteBtn.setTextColor(Color.parseColor("#80ffffff"));

                } else {

                    evaluateCompleteBtn.setClickable(true);
                    evaluateCompleteBtn.setEnabled(true);
                    evaluateCompleteBtn.setTextColor(Color.WHITE);

                }
                // Newlines become spaces so the evaluation stays on one line. The replacement
                // keeps the length unchanged and triggers this watcher again, which finds no
                // further newlines.
                for (int i = 0; i < s.toString().length(); i++) {
                    if (s.charAt(i) == '\n') { // 回车
                        s.replace(i, i + 1, " ");
                    }
                }
                // Typing a 301st character at the end with the cursor at 301 deletes the range
                // from 300 to 301, removing the character just typed.
                if (s.length() > 300) {
                    s.delete(selectionStart - 1, selectionEnd);
                }
                // The counter uses the trimmed length: "  hello  " counts as 5, so the counter
                // shows 295.
                final int textCount = s.toString().trim().length();
                setTextCount(textCount);
            }
        });
        // Receives the same edit text, counter view and 300-character limit.
        EmojiFilter.checkEmoji(mContext, evaluateConvertEd, textViewLength, MAX_LENGTH);
    }

    private void setTextCount(int textCount) {

        // Remaining characters shown to the user: MAX_LENGTH minus the trimmed text count.
        int value = MAX_LENGTH - textCount;
        textViewLength.setText(String.valueOf(value));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry button on the empty layout; repeats the invitation fetch with the same
            // appraiseId.
            case R.id.error_tip_tv:
                AppraiseInviteBean bean = new AppraiseInviteBean();
                bean.apprsInvitId = appraiseId;
                appraiseInvite(bean);
                break;
            case R.id.leftBtn:
                finish();
                break;
            case R.id.evaluateComplete:

                // Rechecks on the trimmed text, since the watcher enabled the button using the raw
                // length. Twelve spaces can enable the button, but here they trim to 0, so the
                // else branch disables it again.
                if (evaluateConvertEd.getText().toString().trim().length() >= 10 && !my_personConnect_text.getText().toString().trim().equals("必选")) {
                    if (evaluateConvertEd.getText().toString().trim().length() > 300) {
                        Toast.makeText(mContext, "请输入10-300字", Toast.LENGTH_SHORT).show();
                        evaluateCompleteBtn.setClickable(true);
                        evaluateCompleteBtn.setEnabled(true);
                        evaluateCompleteBtn.setTextColor(Color.WHITE);
                        return;
                    }
                    PersonEvaluateCompleted evaluateCompleted = new PersonEvaluateCompleted();
                    evaluateCompleted.relation = id;
                    // The comment is sent untrimmed; only the length checks use the trimmed text.
                    evaluateCompleted.comment = evaluateConvertEd.getText().toString();
                    // Invitation mode takes the experience from the fetched response and links the
                    // invitation. Direct mode uses the intent extras and sends invitationId 0.
                    if (from) {
                        evaluateCompleted.expId = responseexpId;
                        evaluateCompleted.expType = responseexpType;
                        evaluateCompleted.invitationId = appraiseId;
                    } else {
                        evaluateCompleted.expId = evaluatexpId;
                        evaluateCompleted.expType = evaluatexpType;
                        evaluateCompleted.invitationId = 0;
                    }
                    personevaluate(evaluateCompleted);
                } else {

                    // Text too short or relation not yet picked: puts the button back into its
                    // disabled look.
                    evaluateCompleteBtn.setClickable(false);
                    evaluateCompleteBtn.setEnabled(false);
                    evaluateCompleteBtn.setTextColor(Color.parseColor("#80ffffff"));

                }
                break;
            // The picker gets its own listener, whose logic matches onDictItemClick. filterType is
            // still set so that both paths agree.
            case R.id.my_personConnect_text:
                filterType = FilterType.PersonConnect;
                IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.RELATION);
                idDictDialog.setTitle(getString(R.string.your_connect));
                idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        String name = dictUnit.name;
                        id = dictUnit.id;
                        my_personConnect_text.setText(name);

                        // slength holds the raw length from the last afterTextChanged call, so the
                        // button state follows the text entered so far.
                        if (slength >= 10) {
                            evaluateCompleteBtn.setClickable(true);
                            evaluateCompleteBtn.setEnabled(true);
                            evaluateCompleteBtn.setTextColor(Color.WHITE);
                        } else {
                            evaluateCompleteBtn.setClickable(false);
                            evaluateCompleteBtn.setEnabled(false);
                            evaluateCompleteBtn.setTextColor(Color.parseColor("#80ffffff"));
                        }
                    }
                });
                idDictDialog.show();
                break;

        }
    }


    private void personevaluate(PersonEvaluateCompleted bean) {
        // Posts the finished evaluation as JSON. A reply that cannot be parsed posts no result
        // message, and code 0 counts as success.
        NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.PERSON_INVITE_EVALUATE, JsonUtil.toJson(bean), null, new JSONInterpret() {
            public void interpret(String jsonStr) {
                InvitepingjiaResponse bean = JsonUtil.parseInvitepingjia(jsonStr);
                String msg = bean != null ? bean.data.get("msg") : null;
                String result = bean != null ? bean.result : null;
                if (bean != null) {
                    if (bean.code == 0) {//成功
                        mHandler.obtainMessage(MSG_ID_SUB_SUCCESS).sendToTarget();
                    } else {
                        try {
                            // Forwards the server's "msg" entry to the submit-failure case; an
                            // exception while posting is logged to the crash file.
                            mHandler.obtainMessage(MSG_ID_SUB_FAILED2, bean.data.get("msg")).sendToTarget();
                        } catch (Exception e) {
                            CrashUtil.saveCrashInfoToFile(e);
                        }
                    }

                }

            }

            @Override
            public void launchProgress() {
                mHandler.obtainMessage(MSG_ID_SHOW_DIALOG, getString(R.string.dlg_msg_submiting)).sendToTarget();
            }

            @Override
            public void cancelProgress() {
                mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
            }

            @Override
            public void networkException(NetworkException e) {
                // Both network exception and no network become a plain toast via
                // MSG_ID_SUB_FAILED.
                mHandler.obtainMessage(MSG_ID_SUB_FAILED, getString(R.string.network_error)).sendToTarget();
            }

            @Override
            public void noNetwork() {
                mHandler.obtainMessage(MSG_ID_SUB_FAILED, getString(R.string.network_null)).sendToTarget();
            }
        });
    }

    /**
     * Modal prompt asking the user to submit again; its single button only dismisses it.
     */
    private void showShibaiDialog() {
        try {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(R.string.prompt);
            dialog.setvisible();
            dialog.setMessage("提交失败，请重新提交！");
            dialog.setNegativeButton("确定", false, new OnClickListener() {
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
     * Modal notice that this person was already evaluated; gender 2 selects the "her" wording.
     */
    private void showChongfuDialog() {
        try {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(R.string.prompt);
            dialog.setvisible();
            if (responseGender == 2) {
                dialog.setMessage("您已对她评价，不能重复评价！");
            } else {
                dialog.setMessage("您已对他评价，不能重复评价！");
            }

            dialog.setNegativeButton("确定", false, new OnClickListener() {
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
     * Success prompt in invitation mode. Cancel dismisses it and closes the screen. The other
     * button opens OtherPeopleActivity for responsetoUid (passed as a string) for a result, and
     * onActivityResult then decides whether to close.
     */
    private void showCancelDialog() {
        try {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(R.string.prompt);
            dialog.setMessage("评价成功，对方确认后将展示在他的档案中，是否前往查看他的档案？");
            dialog.setPositiveButton(R.string.picker_view_btn_cancel, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton("前往查看", false, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, OtherPeopleActivity.class);
                    intent.putExtra("other_user_id", String.valueOf(responsetoUid));
                    startActivityForResult(intent, OTHERS_PROFILE_REQUEST_CODE);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    /**
     * Opens a dictionary picker of the given type whose selections reach this activity's
     * onDictItemClick; isAdd additionally calls setUnLimit.
     */
    private void showIDictDlg(IDictDialog.DictDialogType type, DictDataManager.DictType dictType, String title, boolean isAdd) {
        IDictDialog idDictDialog = DictDialogFactory.createDictDialog(type, mContext, dictType);
        idDictDialog.setTitle(title);
        if (isAdd)
            idDictDialog.setUnLimit();
        idDictDialog.setonItemClickListener(this);
        idDictDialog.show();
    }

    /**
     * Stores the picked relation and redoes the button gating, using the same slength >= 10 rule
     * as the text watcher.
     */
    @Override
    public void onDictItemClick(DictUnit dictUnit) {
        switch (filterType) {
            case PersonConnect:
                String name = dictUnit.name;
                id = dictUnit.id;
                my_personConnect_text.setText(name);
                if (slength >= 10) {
                    evaluateCompleteBtn.setClickable(true);
                    evaluateCompleteBtn.setEnabled(true);
                    evaluateCompleteBtn.setTextColor(Color.WHITE);
                } else {
                    evaluateCompleteBtn.setClickable(false);
                    evaluateCompleteBtn.setEnabled(false);
                    evaluateCompleteBtn.setTextColor(Color.parseColor("#80ffffff"));

                }

                break;
        }
    }
    /**
     * Closes this screen when the profile screen returns RESULT_OK; any other result leaves it
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OTHERS_PROFILE_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

}
