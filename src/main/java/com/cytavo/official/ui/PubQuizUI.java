/*
 * Collects an interview report (position, city, interview date, number of rounds, an outcome
 * choice, an anonymity flag and a description), validates it and posts it as JSON to the quiz
 * endpoint. onCreate wires the views, reads the stored user's name from the local database and
 * takes the company id from the intent. The city, rounds and date text views are filled only
 * through their picker dialogs. Those dialogs' listeners also store the values that submitQuiz
 * reads later: city, startYear, startMonth and startDay. The network callbacks only post codes to
 * the handler, which shows dialogs and toasts, and finishes the activity after a successful
 * submit.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.bean.City;
import com.cytavo.official.bean.User;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.util.DateDayPickerDialogListener;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CommonPickerDialog;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.DatePickerDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import app.database.AppPrefs;
import app.database.DatabaseCenter;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表面经界面
 */
public class PubQuizUI extends BaseCustomTitleActivity implements View.OnClickListener, TextWatcher, CommonPickerDialog.onItemClickListener {
    static final String TAG = PubQuizUI.class.getName();

    /**
     * Sent as chanceType: 0 for no_say, 1 for say_yes_no and 2 for say_yes_yes. It starts at 0, so
     * an untouched group sends 0.
     */
    private int chanceType = 0;

    private RadioButton yesRadioButton;
    private RadioButton noRadioButton;
    private Button submitButton;
    // 匿名复选框
    private CheckBox anonymousCheckBox;
    // 公司id
    private long corpId;
    // 职位
    private EditText positionEdit;
    // 轮数
    private TextView roundsView;
    // 面试时间
    private TextView startTimeView;
    // 城市
    private TextView cityView;
    // 评论内容
    private EditText reviewContentEdit;

    private static final int MSG_SHOW_LOADING = 1;
    private static final int MSG_HIDE_LOADING = 2;
    private static final int MSG_SUBMIT_SUCCESS = 3;
    private static final int MSG_SUBMIT_FAILED = 4;
    private static final int MSG_NETWORK_ERROR = 5;
    private static final int MSG_NETWORK_NULL = 6;
    /**
     * Handler() binds to the Looper of the constructing thread, so codes posted from
     * requestCallback are handled there and may safely touch dialogs and views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    // Built once on the first show and reused afterwards. The cast holds because
                    // context is this activity.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog((Activity) context);
                        loadingDialog.setMessage(context.getString(R.string.feedback_commit));
                        loadingDialog.show();
                    } else {
                        loadingDialog.show();
                    }
                    break;

                case MSG_HIDE_LOADING:
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    break;

                case MSG_SUBMIT_SUCCESS:
                    inputMethodManager.hideSoftInputFromWindow(reviewContentEdit.getWindowToken(), 0);
                    ToastFactory.getToast(context, getString(R.string.dis_success)).show();
                    finish();
                    break;
                // A rejected submit only toasts here, leaving the form open for editing rather
                // than asking to give up.
                case MSG_SUBMIT_FAILED:
                    inputMethodManager.hideSoftInputFromWindow(reviewContentEdit.getWindowToken(), 0);
                    ToastFactory.getToast(context, getString(R.string.dis_faile)).show();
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
    /**
     * Stays null when the database holds no user, and is then put into the request as is.
     */
    String userName = null;
    DatabaseCenter userSession = null;

    /**
     * Body of the POST, serialized by JsonUtil.toJson in submitQuiz.
     */
    class PubRe extends CommonRequestParams {

        int cityId;
        long corpId;
        String userName;
        String positionName;
        long startDate;
        int days;
        int chanceType;
        int anonymous;
        String progress;
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = PubQuizUI.this;

        setContentView(R.layout.pubmianjin, getString(R.string.pub_mians));

        // 填写面试职位
        positionEdit = (EditText) findViewById(R.id.posionV);
        // 面试轮数
        roundsView = (TextView) findViewById(R.id.tv_time);
        startTimeView = (TextView) findViewById(R.id.time);

        cityView = (TextView) findViewById(R.id.tv_city);

        startTimeView.setOnClickListener(this);

        roundsView.setOnClickListener(this);

        cityView.setOnClickListener(this);

        ((RadioGroup) findViewById(R.id.radioGroup_ful)).setOnCheckedChangeListener(radioListener);

        // 提交按钮
        ((LinearLayout) findViewById(R.id.submit_bt)).setOnClickListener(this);

        reviewContentEdit = (EditText) findViewById(R.id.mian_content);
        reviewContentEdit.addTextChangedListener(this);

        anonymousCheckBox = (CheckBox) findViewById(R.id.cb_anonymous);

        userSession = new DatabaseCenter(context);
        // The user is read once in onCreate; a later login is not seen until the activity is
        // recreated.
        User user = userSession.getUserDao().getUser();

        if (user != null) {
            userName = user.getUserName();
        }

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        // The id defaults to 0 when the extra is missing and, unlike the review screen, is sent as
        // a long.
        corpId = intent.getLongExtra("corpId", 0);
    }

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
     * 监听类
     */
    private RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            // Uses the group's checked id, not arg1. An unknown or cleared id leaves chanceType
            // unchanged.
            switch (arg0.getCheckedRadioButtonId()) {
                case R.id.say_yes_no:
                    chanceType = 1;
                    break;
                case R.id.no_say:
                    chanceType = 0;
                    break;
                case R.id.say_yes_yes:
                    chanceType = 2;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提交
     */
    private void submitQuiz() {
        String positon = positionEdit.getText().toString();
        // Position length is counted in characters, 2 to 20 inclusive. A 1-character or
        // 21-character entry is refused, and a 2-character one passes.
        if (positon.length() > 20 || positon.length() < 2) {
            ToastFactory.getToast(context, getString(R.string.choise_mian_position)).show();
            return;
        }

        // The city text and the city object are set together in the dictionary dialog's select
        // listener, so non-empty text means city holds a selection.
        String city1 = cityView.getText().toString();
        if (StringUtils.isEmpty(city1)) {
            ToastFactory.getToast(context, "请选择面试城市!").show();
            return;
        }

        String startTime = startTimeView.getText().toString();
        if (StringUtils.isEmpty(startTime)) {
            ToastFactory.getToast(context, "请选择面试时间!").show();
            return;
        }

        // startYear, startMonth and startDay are set only in the picker's OK callback, at the same
        // moment as the time text checked above. Any date later than the current time is refused.
        if (DateUtils.getDateMillis(startYear, startMonth, startDay) > System.currentTimeMillis()) {
            ToastFactory.getToast(context, "请选择正确的面试时间!").show();
            return;
        }

        // The rounds text comes only from the picker's "1" to "9" items, and it is parsed into
        // days below.
        String round = roundsView.getText().toString();
        if (StringUtils.isEmpty(round) && (!isNumeric(round))) {
            ToastFactory.getToast(context, getString(R.string.choise_mian)).show();
            return;
        }

        String content = reviewContentEdit.getText().toString();
        // The description must be 10 to 500 characters inclusive. For example, 9 characters are
        // refused, 10 and 500 pass, and 501 is refused.
        if (TextUtils.isEmpty(content) || content.length() < 10 || content.length() > 500) {
            ToastFactory.getToast(context, getString(R.string.choise_mian_miaoshu)).show();
            return;
        }

        PubRe re = new PubRe();

        // The id from the last city dictionary selection.
        re.cityId = city.getId();
        re.corpId = corpId;
        re.userName = userName;
        re.positionName = positon;
        // The same millis value that was checked against the current time above.
        re.startDate = DateUtils.getDateMillis(startYear, startMonth, startDay);
        re.days = StringUtils.parseInt(round);
        re.chanceType = chanceType;
        // A checked box sends 0 and an unchecked one sends 1.
        re.anonymous = anonymousCheckBox.isChecked() ? 0 : 1;
        re.progress = content;

        // 发送到服务器的json
        NetworkManager2.getInstance(context).post(ApiPaths.QUIZ_BASE + ApiPaths.PUB_QUIZ_PATH, JsonUtil.toJson(re), requestCallback);
    }

    // The lib calls onFinish before the request and onStart once it is answered.
    private final RequestCallback requestCallback = new RequestCallback() {
    @Override
    public void onFinish() {
        // Paired with onStart, which posts the matching hide code.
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
            JSONObject jsonObject = new JSONObject(responseInfo);
            resultCode = jsonObject.getString("code");

            // Only the exact string "0" counts as success. A missing "code" throws JSONException,
            // and then a failed submit is reported.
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
        // Network errors only toast, and the entered values stay in place.
        handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
    }
    };

    @Override
    public void onBackPressed() {
        // Back always goes through the give-up confirmation instead of closing at once.
        confirmExit();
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

    @Override
    public void onClick(View v) {
        // Handles the four views registered in onCreate: the submit layout, the city text, the
        // rounds text and the interview time text.
        switch (v.getId()) {
            case R.id.submit_bt:
                submitQuiz();
                break;
            case R.id.tv_city:
                showCityDialog();
                break;
            case R.id.tv_time:
                showRoundDialog();
                break;

            case R.id.time:
                showDatePicker(true);
                break;
            default:
                break;
        }
    }

    /**
     * Starts as an empty City. showCityDialog fills it, and submitQuiz reads its id.
     */
    private City city = new City();

    private void showCityDialog() {
        // A new dictionary dialog is created on every click. Its listener writes the unit's id and
        // name into city and shows the name in cityView.
        IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, context, DictDataManager.DictType.CITY1);
        dialog.setTitle(context.getString(R.string.dialog_choise_city));
        dialog.setOnDictUnitSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
            @Override
            public void onDictUnitSelected(DictUnit dictUnit) {
                city.setId(dictUnit.id);
                city.setName(dictUnit.name);
                cityView.setText(dictUnit.name);
            }
        });
        dialog.refresh();
    }

    private CommonPickerDialog roundPickerDialog;

    private void showRoundDialog() {
        // Built only on the first click, then reused, so later opens keep the same items and
        // listener.
        if (roundPickerDialog == null) {
            roundPickerDialog = new CommonPickerDialog(context, R.style.PickerViewDialogTheme);
            roundPickerDialog.setTitle("选择轮数").setItems(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" });
            roundPickerDialog.setonItemClickListener(this);
        }
        roundPickerDialog.show();

    }

    @Override
    public void onItemClick(String rounds) {
        roundsView.setText(rounds);
    }

    /**
     * 是否是数字
     */
    public static boolean isNumeric(String str) {
        // Requires one or more ASCII digits. For example, "12" matches, while "", "-1" and "1.5"
        // do not.
        return str.matches("[0-9]+");
    }

    private DatePickerDialog datePickerDialog;

    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * These stay -1 until the dialog is first built. After that they hold the position passed to
     * show(), so the picker reopens where it was left.
     */
    private int pickerYear = -1;
    private int pickerMonth = -1;
    private int pickerDay = -1;

    /**
     * Builds the date dialog once, capturing the year, month and day labels for the OK listener,
     * then shows it at the stored picker position. The isStartTime argument does not affect the
     * result.
     */
    private void showDatePicker(Boolean isStartTime) {
        final String userYear = getString(R.string.reg_time_to_school_year);
        final String userMonth = getString(R.string.reg_time_to_school_month);
        final String userDay = getString(R.string.reg_time_to_school_day);
        if (datePickerDialog == null) {
            // 时间选择
            datePickerDialog = new DatePickerDialog(context, R.style.PickerViewDialogTheme);
            datePickerDialog.setTitle(context.getResources().getString(R.string.content_postion_time));
            // 是否显示今天
            datePickerDialog.setIsNowshow(true, false);
            // showDialog registers the OK listener and returns a default date array, which is read
            // right after for the first show's position.
            int[] date = datePickerDialog.showDialog(new DateDayPickerDialogListener() {
                @Override
                public void onClickDayOk(int n1, int n2, int n3, int n4, int n5, int n6) {

                    // The visible text joins each number with its resource label: year, year
                    // label, month, month label, day, day label.
                    startTimeView.setText(n1 + userYear + n2 + userMonth + n3 + userDay);
                    // n4 to n6 are kept only to reopen the picker; n1 to n3 become the submitted
                    // start date.
                    pickerYear = n4;
                    pickerMonth = n5;
                    pickerDay = n6;
                    startYear = n1;
                    startMonth = n2;
                    startDay = n3;
                }
            });

            // 首次打开时使用选择框给出的默认日期
            pickerYear = date[0];
            pickerMonth = date[1];
            pickerDay = date[2];
        }
        // startYear, startMonth and startDay change only in the OK callback, so closing the dialog
        // without OK keeps the previous choice.
        datePickerDialog.show(pickerYear, pickerMonth, pickerDay);
    }
}
