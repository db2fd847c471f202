/*
 * Collects an interview address, date, time, interviewer name and phone, plus a contacted switch,
 * and sends an interview invitation for the candidate named in the arguments. The send button
 * validates the input and fills the shared sendMsgRequest, then checkShouldPay asks the server
 * whether payment is needed. If not, sendInterviewMessage sends with no pay type. Otherwise
 * requestPay opens the pay dialog: codes 3 and 4 first go through createOrder, and other codes
 * send at once. All network callbacks report back through the shared payDialog field, and a
 * successful send saves the contact details and hands off to the host activity's success page.
 */
package com.cytavo.business.candidate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.database.AppPrefs;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.candidate.activity.InterviewInviteActivity;
import com.cytavo.business.candidate.bean.request.InterviewSendMsgRequestBean;
import com.cytavo.business.candidate.bean.request.PayRequestBean;
import com.cytavo.business.candidate.bean.request.ShouldPayRequestBean;
import com.cytavo.business.candidate.bean.response.InterviewSendMsgResponseBean;
import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.candidate.bean.response.ShouldPayResponseBean;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.business.position.activity.EditPositionAddrActivity;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.official.widget.CommonPickerDialog;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.SlipButton;
import com.cytavo.official.widget.ToastFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description：[面试邀请页面]
 */
public class InterviewInviteFragment extends NewBaseFragment {

    /**
     * Request code for the address editor; onActivityResult matches it to store the returned city
     * id and address and to show the address.
     */
    public static final int REQUEST_CODE_POSITION_ADDR = 3003;

    // 布局内view
    private LinearLayout addressLayout;
    private TextView addressTitle;
    private TextView address;
    private LinearLayout dateLayout;
    private TextView dateTitle;
    private TextView date;
    private LinearLayout timeLayout;
    private TextView timeTitle;
    private TextView time;
    private LinearLayout interviewerNameLayout;
    private TextView interviewerNameTitle;
    private TextView interviewerName;
    private LinearLayout interviewerPhoneLayout;
    private TextView interviewerPhoneTitle;
    private TextView interviewerPhone;
    private LinearLayout sendLayout;
    private TextView sendButton;
    private SlipButton contactedSwitch;

    // 传递过来的id
    private Integer uid;
    /**
     * Filled from the fragment arguments in initViews. They stay null when there is no argument
     * bundle, and a missing key gives 0 from Bundle.getInt.
     */
    private Integer jobSeq;
    private Integer kind;

    // 上个页面原样返回的数据
    private String resultData;

    /**
     * Set only by the address editor's result. positionCityId starts at the int default 0 and
     * becomes -1 if the result lacks the city extra.
     */
    private String positionAddr;
    private int positionCityId;

    // 支付相关
    private DjPayWidgetDialog payDialog;

    // 提示窗
    private CustomSingleButtonDialog messageDialog;

    // 发送面试通知请求数据
    private InterviewSendMsgRequestBean sendMsgRequest = new InterviewSendMsgRequestBean();

    /**
     * Results are used only with RESULT_OK, so cancelling the address editor leaves the shown
     * address and stored fields as they were. Code 1000 only stores the "data" extra in
     * resultData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:// 获取上个页面原样返回的数据
                    if (data != null) {
                        resultData = data.getStringExtra("data");
                    }
                    break;
                case REQUEST_CODE_POSITION_ADDR:
                    if (data != null) {
                        positionCityId = data.getIntExtra("INTENT_KEY_POSITION_CITY_ID", -1);
                        positionAddr = data.getStringExtra("INTENT_KEY_POSITION_ADDR");
                        address.setText(positionAddr);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here rather than in onCreateView. initViews must run before
        // setListeners because the listeners are attached to the view fields that initViews
        // assigns.
        inflateLayout(R.layout.djb_fragment_interview_invite);
        initViews();
        setListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Closes a still-open pay dialog so it is not left showing after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 设置点击监听器
     */
    private void setListeners() {
        // 面试地址
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor opens with the current city id and address, and the result returns
                // under REQUEST_CODE_POSITION_ADDR.
                Intent editIntent = new Intent(context, EditPositionAddrActivity.class);
                editIntent.putExtra("INTENT_KEY_POSITION_CITY_ID", positionCityId);
                editIntent.putExtra("INTENT_KEY_POSITION_ADDR", positionAddr);
                editIntent.putExtra("INTENT_KEY_MODIFY_CITY", true);
                startActivityForResult(editIntent, REQUEST_CODE_POSITION_ADDR);
            }
        });
        // 面试日期
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                long todayInMillis = today.getTimeInMillis();
                // From 20:00 on the list starts tomorrow, because slots start two hours out and
                // 22:00 is the last time slot offered for any day.
                if (today.get(Calendar.HOUR_OF_DAY) >= 20) {// 超过20点，从明天开始算
                    // Shifts the whole list by one day. Example: at 21:00 on the 1st, the list
                    // runs from the 2nd to the 16th.
                    todayInMillis = todayInMillis + 24 * 60 * 60 * 1000;
                }
                // 从当天开始15天以内
                String dateItems[] = new String[15];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                for (int i = 0; i < dateItems.length; i++) {
                    // The day offset is int arithmetic; the largest value, 14 days, is
                    // 1,209,600,000 ms, which still fits in an int before it is added to the long.
                    long time = todayInMillis + i * 24 * 60 * 60 * 1000;
                    dateItems[i] = sdf.format(new Date(time));
                }

                CommonPickerDialog dialog = new CommonPickerDialog(context, R.style.PickerViewDialogTheme).setItems(dateItems);
                dialog.setonItemClickListener(new CommonPickerDialog.onItemClickListener() {

                    @Override
                    public void onItemClick(String data) {
                        date.setText(data);
                        // Clears the chosen time because the time slots offered depend on the date
                        // (today limits them), so a time picked for another date may no longer be
                        // valid.
                        time.setText("");
                    }
                });
                dialog.show();

            }
        });
        // 面试时间
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // 选择的面试日期
                String interviewDate = date.getText().toString();
                // Time slots can only be built after a date is chosen, because the first slot
                // depends on whether that date is today.
                if (TextUtils.isEmpty(interviewDate)) {
                    ToastFactory.showToast(context, "请先选择面试日期");
                    return;
                }
                // 面试时间
                int endHour = 22;
                // 默认可选范围：8-22点
                double beginHour = 8;

                // Both strings use the yyyy-MM-dd pattern, so an equal string means the picked
                // date is today.
                String todayStr = sdf.format(today.getTime());
                // Example: at 13:10 the first slot is 15:30, at 13:40 it is 16:00, and at 13:00 it
                // is 15:30. From 20:00 on the start would pass 22, so another date is asked for.
                // Before 8:00 the start stays at 8:00.
                if (todayStr.equals(interviewDate)) {// 是今天，起始时间=当前小时+2，取下一个整半小时
                    int hour = today.get(Calendar.HOUR_OF_DAY);
                    int minutes = today.get(Calendar.MINUTE);
                    // With endHour 22, any hour of 20 or later would push the first slot past
                    // 22:00.
                    if (hour >= endHour - 2) {// 起始时间将超过22点
                        ToastFactory.showToast(context, "请选择其他面试日期");
                        return;
                    }
                    // Only from 8:00 on is the start moved; before that, beginHour stays at 8
                    // because now + 2 hours is still no later than 8:00.
                    if (hour >= 8) {// 8点以前仍从8:00开始
                        hour += 2;
                        double firstSlotHour = hour;
                        firstSlotHour += minutes < 30 ? 0.5 : 1;
                        beginHour = firstSlotHour;
                    }
                }

                ArrayList<String> dayList = new ArrayList<String>();
                SimpleDateFormat stf = new SimpleDateFormat("HH:mm", Locale.CHINA);
                // Builds slots in half-hour steps up to 22:00 inclusive. A step of 0.5 is exact in
                // double, so i reaches 22.0 exactly; a full day from 8 gives 29 entries, 08:00
                // through 22:00.
                for (double i = beginHour; i <= endHour; i += 0.5) {
                    Math.floor(i);
                    // Reuses the today Calendar and changes only hour and minute. A fractional
                    // part of 0.5 becomes minute 30, for example 15.5 becomes 15:30.
                    today.set(Calendar.HOUR_OF_DAY, (int) Math.floor(i));
                    today.set(Calendar.MINUTE, (int) ((i - Math.floor(i)) * 60));
                    dayList.add(stf.format(today.getTime()));
                }

                String[] times = dayList.toArray(new String[dayList.size()]);

                CommonPickerDialog dialog = new CommonPickerDialog(context, R.style.PickerViewDialogTheme).setItems(times);
                dialog.setonItemClickListener(new CommonPickerDialog.onItemClickListener() {

                    @Override
                    public void onItemClick(String data) {
                        time.setText(data);
                    }
                });
                dialog.show();
            }
        });
        // 发送按钮
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot list was built when the picker opened, so the time is checked again
                // here against the clock at send time; a slot can fall into the past while the
                // page stays open.
                if (isInputComplete()) {
                    // 检测选择日期是否有效
                    String day = date.getText().toString();
                    String daytime = time.getText().toString();
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    try {
                        // Joins the picked date and time in the pattern fmt expects, such as
                        // "2020-01-02 15:30", before comparing it with now.
                        long time = fmt.parse(day + " " + daytime).getTime();
                        long nowTime = new Date().getTime();
                        if (time < nowTime) {
                            ToastFactory.showToast(context, "抱歉,面试时间不得早于当前时间");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // 可以发送
                    sendMsgRequest.day = day;
                    sendMsgRequest.time = daytime;
                    sendMsgRequest.contact = interviewerName.getText().toString();
                    sendMsgRequest.address = address.getText().toString();
                    sendMsgRequest.tel = interviewerPhone.getText().toString();
                    // The switch's NowChoose value of 1 maps to interviewType 1, and any other
                    // value maps to 2.
                    sendMsgRequest.interviewType = (contactedSwitch.NowChoose == 1) ? 1 : 2;

                    // 申请发送面试邀请
                    checkShouldPay(uid, kind);
                } else {
                    ToastFactory.showToast(context, "抱歉,信息填写不完整");
                }
            }
        });

    }

    /**
     * 初始化视图等
     */
    private void initViews() {
        // 将作为参数传入的intent数据取出来
        Bundle args = getArguments();
        // Bundle.getInt returns 0 for a missing key, so absent arguments give 0 rather than null.
        if (args != null) {
            uid = args.getInt("uid");
            jobSeq = args.getInt("jobseq");
            kind = args.getInt("kind");
        }
        // 布局内view
        addressLayout = (LinearLayout) findContentView(R.id.ll_interview_address);
        addressTitle = (TextView) findContentView(R.id.tv_interview_address_title);
        address = (TextView) findContentView(R.id.tv_interview_address);
        dateLayout = (LinearLayout) findContentView(R.id.ll_interview_date);
        dateTitle = (TextView) findContentView(R.id.tv_interview_date_title);
        date = (TextView) findContentView(R.id.tv_interview_date);
        timeLayout = (LinearLayout) findContentView(R.id.ll_interview_time);
        timeTitle = (TextView) findContentView(R.id.tv_interview_time_title);
        time = (TextView) findContentView(R.id.tv_interview_time);
        interviewerNameLayout = (LinearLayout) findContentView(R.id.ll_interviewer_name);
        interviewerNameTitle = (TextView) findContentView(R.id.tv_interviewer_name_title);
        // The name and phone fields are EditTexts but are kept as TextViews, since the code only
        // reads and sets their text.
        interviewerName = (EditText) findContentView(R.id.et_interviewer_name);
        interviewerPhoneLayout = (LinearLayout) findContentView(R.id.ll_interviewer_phone);
        interviewerPhoneTitle = (TextView) findContentView(R.id.tv_interviewer_phone_title);
        interviewerPhone = (EditText) findContentView(R.id.et_interviewer_phone);
        sendLayout = (LinearLayout) findContentView(R.id.ll_interview_send);
        sendButton = (TextView) findContentView(R.id.tv_interview_send);
        contactedSwitch = (SlipButton) findContentView(R.id.cb_interviewer_contacted);

        // 获得上次保存的面试信息
        String interviewerNameSave = AppPrefs.getInstance(context).getVideoInterviewName();
        // These values are written back only after a successful send in sendInterviewMessage, so
        // the form opens with the details from the last invite that went through.
        String interviewerPhoneSave = AppPrefs.getInstance(context).getVideoInterviewPhone();
        String interviewAddressSave = AppPrefs.getInstance(context).getInterviewAddress();

        // 设置到界面上
        interviewerName.setText(interviewerNameSave);
        interviewerPhone.setText(interviewerPhoneSave);
        address.setText(interviewAddressSave);
        contactedSwitch.setChecked(true);

    }

    // 显示支付确认中的提示
    private void showPaymentConfirmingDialog() {
        // A new dialog is created on each call and replaces the field, which the button's listener
        // uses to dismiss it.
        messageDialog = new CustomSingleButtonDialog(context);
        messageDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
        messageDialog.setSingleButton("知道了", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }

        });
        messageDialog.show();
    }

    /**
     * 检测是否填写完整
     */
    public boolean isInputComplete() {
        // All five fields must be non-empty. Whitespace counts as input, because only the length
        // is checked.
        return address.getText().length() > 0 && date.getText().length() > 0 && time.getText().length() > 0
                && interviewerName.getText().length() > 0 && interviewerPhone.getText().length() > 0;
    }

    /**
     * 发送面试邀请
     *
     * @param kind 类型
     * @param type 支付方式,若不需支付可传NULL
     */
    private void sendInterviewMessage(Integer kind, final Integer type) {
        // Completes the request started by the send button with the candidate, job and kind. type
        // is the chosen pay code, or null when no payment was needed.
        showLoading();
        sendMsgRequest.auid = uid;
        sendMsgRequest.jobSeq = jobSeq;
        sendMsgRequest.kind = kind;
        sendMsgRequest.type = type;
        CandidateApi.sendInterviewMessage(context, sendMsgRequest, new ResponseHandler<InterviewSendMsgResponseBean>() {

            @Override
            public void onSuccess(InterviewSendMsgResponseBean response) {
                if (response != null) {
                    // 关闭支付弹窗
                    if (payDialog != null && payDialog.isShowing()) {
                        // The pay dialog is closed as successful for any non-null response, before
                        // the response code is checked.
                        payDialog.paySuccessAndDismiss();
                    }

                    if (response.code == 0) {
                        if (response.data != null) {
                            // 统计发送来源
                            int from = getArguments().getInt("from", 0);

                            // An analytics event is recorded only when the "from" argument is 1
                            // (candidate list) or 2 (position candidates); any other value records
                            // nothing.
                            switch (from) {
                                case 1://从候选人列表页进入

                                    EventTracker.onEvent(context, CytavoApp.getInstance().getString(R.string.Candidate_list_interview_business));
                                    break;
                                case 2://从职位候选人页进入
                                    EventTracker.onEvent(context, CytavoApp.getInstance().getString(R.string.Position_candidate_interview_business));
                                    break;
                                default:
                                    break;
                            }

                            // 保存面试联系人信息
                            AppPrefs.getInstance(context).saveVideoInterviewName(sendMsgRequest.contact);
                            // Saves exactly what was sent, so the next invite form is prefilled
                            // with these values.
                            AppPrefs.getInstance(context).saveVideoInterviewPhone(sendMsgRequest.tel);
                            AppPrefs.getInstance(context).saveInterviewAddress(sendMsgRequest.address);

                            // Only an InterviewInviteActivity host is told to show the success
                            // page, with the server's count of usable SMS; any other host gets no
                            // follow-up.
                            if (getActivity() instanceof InterviewInviteActivity) {
                                ((InterviewInviteActivity) getActivity()).showSuccessFragment(
                                        response.data.usableSmsNumber);
                            }
                        }
                    } else {
                        // A non-zero code shows the server's message when data is present; without
                        // data nothing is shown.
                        if (response.data != null) {
                            ToastFactory.showToast(context, response.data.msg);
                        }
                    }
                } else {
                    // A null response is handled like a network failure, which shows the
                    // pay-failed toast and marks a showing pay dialog as failed.
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String errString) {
                ToastFactory.showToast(context, context.getString(R.string.pay_failed_toast));
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            @Override
            public void onNoNet() {
                // With no network, the same toast and pay-dialog failure are shown as for a failed
                // request.
                onFailed(null);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

        });
    }

    /**
     * 检测是否需要支付
     */
    private void checkShouldPay(Integer uid, Integer kind) {
        // The loading indicator is hidden in onFinish, and the next step (requestPay or
        // sendInterviewMessage) shows its own indicator.
        showLoading();
        ShouldPayRequestBean requestBean = new ShouldPayRequestBean();
        requestBean.uid = uid;
        requestBean.kind = kind;
        CandidateApi.loadShouldPay(context, requestBean, new ResponseHandler<ShouldPayResponseBean>() {
            @Override
            public void onSuccess(ShouldPayResponseBean response) {
                // Either the invite is sent with no pay type, or payment info is loaded first. A
                // non-zero code goes to onFailed, which shows a message.
                if (response != null && response.code == 0 && response.data != null) {
                    if (response.data.shouldPay) {// 需要支付
                        // Passes the fragment's uid field, which holds the same value the send
                        // button passed into this method.
                        requestPay(InterviewInviteFragment.this.uid);
                    } else {
                        sendInterviewMessage(InterviewInviteFragment.this.kind, null);
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String errString) {
                ToastFactory.showToast(context, "请求失败,请稍后再试");
            }

            @Override
            public void onNoNet() {
                onFailed(null);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 获取支付信息并显示支付弹窗
     *
     * @param uid 发送面试邀请所对应的用户uid
     */
    private void requestPay(Integer uid) {
        // Loads the pay title, goods name and pay types, and builds the pay dialog from them.
        showLoading();
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.uid = uid;
        payRequestBean.kind = kind;
        CandidateApi.loadPayCount(context, payRequestBean, new ResponseHandler<PayResponseBean>() {
            @Override
            public void onSuccess(PayResponseBean response) {
                if (response != null) {
                    Activity activity = null;
                    // The dialog needs an Activity. If context is not one, or it is finishing, no
                    // dialog is shown, and onFinish still hides the loading indicator.
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                    if (activity != null && !activity.isFinishing()) {
                        PayData payData = new DjPayWidgetDialog.PayDataBuilder(context)
                                .setPayTitle(response.data.payTitle)
                                .setOrderTitle(response.data.goodsName)
                                .setPayTypeList(response.data.payTypeList)
                                .builder();
                        payDialog = new DjPayWidgetDialog(activity, payData);
                        payDialog.setOnPayListener(new DjPayWidgetDialog.OnPayListener() {

                            @Override
                            public void onPrepayError(String errMsg) {
                            }

                            @Override
                            public void onPayClick(PayType selectedPayType) {
                                // Codes 3 and 4 need a server order first; createOrder gives the
                                // order to the dialog, and the outcome comes back through
                                // onPayResult. Any other code sends the invite at once with that
                                // code as the pay type.
                                switch (selectedPayType.payCode) {
                                    case 3:
                                    case 4:
                                        // 需要生成订单
                                        createOrder(InterviewInviteFragment.this.uid, kind);
                                        break;
                                    default:// 其他方式，直接发送
                                        sendInterviewMessage(kind, selectedPayType.payCode);
                                        break;
                                }
                            }

                            @Override
                            public void onPayResult(PayResultBean resultData, PayStatus payState,
                                                    PayType selectedPayType) {
                                // After a confirmed payment, the invite is sent with the used pay
                                // code, and then the pay advert is shown for the payment's sn. An
                                // unconfirmed state only shows the notice not to pay twice.
                                if (payState == PayStatus.SUCCESS) {
                                    // 支付成功
                                    sendInterviewMessage(kind, selectedPayType.payCode);
                                    PayGuanggaoManager.getInstance().showPayAd(context, resultData.sn);
                                } else if (payState == PayStatus.INCONFIRM) {
                                    // 支付状态确认中
                                    showPaymentConfirmingDialog();
                                }
                            }
                        });
                        payDialog.show();
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String errString) {
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 创建订单
     */
    private void createOrder(int puid, int pkind) {
        // Runs while the pay dialog is open, and shows no loading indicator of its own (onFinish
        // does nothing).
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.uid = puid;
        payRequestBean.kind = pkind;
        CandidateApi.createOrder(context, payRequestBean, new ResponseHandler<CreateOrderResponseBean>() {
            @Override
            public void onSuccess(CreateOrderResponseBean response) {
                if (response != null && response.data != null && response.code == 0) {
                    // Both the outer response code and the inner data code must be 0. The dialog
                    // then goes on with the order and goods ids, but only if it is still showing.
                    if (response.data.code == 0) {
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payWithOrderData(response.data.orderId, response.data.goodsId);
                        }
                    } else {
                        // A rejected order shows the server's message and leaves the dialog in its
                        // failed state so the user can try again.
                        ToastFactory.showToast(context, response.data.msg);
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payFailed();
                        }
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String errString) {
                // Also reached for a null response or a non-zero outer code, which are routed here
                // from onSuccess.
                ToastFactory.showToast(context, "订单创建失败,请稍后再试");
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNoNet() {
                // With no network, the pay dialog is marked failed after the base handler runs.
                super.onNoNet();
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }
        });
    }

}
