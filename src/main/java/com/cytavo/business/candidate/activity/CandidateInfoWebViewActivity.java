/*
 * Shows one candidate's profile in a web page with a row of action buttons under it, whose set
 * depends on the candidate's kind, candidateType and favorite values. onCreate reads the uid, job
 * seq, page url and the opening screen from the intent, fetches the candidate, then refreshButtons
 * builds the row from the result. The interest button goes through checkShouldPay, and then either
 * straight to markInterested or through startPay, PayInfoCallback and PayWidgetListener, which may
 * call createOrder before markInterested. Every successful change edits the shared candidate, sets
 * hasChanged and rebuilds interestEvent, and onBackPressed posts that state through EventBus.
 * Interview status events from EventBus re-fetch the interview status and update the same
 * candidate.
 */
package com.cytavo.business.candidate.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.event.CandidateFragmentRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateInterviewStatusRefreshEvent;
import com.cytavo.business.candidate.bean.event.FromClassBean;
import com.cytavo.business.candidate.bean.event.UpdateCandidateInfoEvent;
import com.cytavo.business.candidate.bean.request.CandidateInfoRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateInterviewStatusRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateMarkRequestBean;
import com.cytavo.business.candidate.bean.request.PayRequestBean;
import com.cytavo.business.candidate.bean.request.ShouldPayRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateFavoredResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateInfoResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateInterviewStatusResponseBean;
import com.cytavo.business.candidate.bean.response.ShouldPayResponseBean;
import com.cytavo.business.candidate.fragment.UnDisposedCandidateSwitchFragment;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.business.talentsearch.fragment.CandidateSearchFragment;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：候选人信息WEB版界面
 */
public class CandidateInfoWebViewActivity extends WebViewActivity {

    /**
     * Intent extra keys. The uid and job seq are read as ints that default to 0 when absent, and
     * FROM_CLASS carries a serialized FromClassBean.
     */
    public static final String EXTRA_CANDIDATE_UID = "CANDIDATE_UID";

    public static final String EXTRA_JOB_SEQ = "CANDIDATE_JOB_SEQ";

    public static final String EXTRA_FROM_CLASS = "FROM_CLASS";

    private View layoutButtons;

    private TextView chatButton;

    private TextView unInterestButton;

    private TextView interestButton;

    private TextView interviewButton;

    private TextView videoInterviewButton;

    /**
     * Used only for the first load in onCreate; later requests take their ids from candidate
     * instead.
     */
    private int candidateUid;

    private int jobSeq;

    /**
     * Null until a load returns code 0. Each click handler and markInterested, markUninterested
     * and loadInterviewStatus return early while it is null.
     */
    private CandidateInfoBean candidate;

    /**
     * Set true by a successful mark or a non -2 interview status, and never reset. onBackPressed
     * posts an event only while it is true.
     */
    private boolean hasChanged;

    /**
     * The screen that opened this one, or null. It is compared by identity with
     * UnDisposedCandidateSwitchFragment and CandidateSearchFragment and copied into each event's
     * posterClass.
     */
    private Class<?> fromClass;

    /**
     * Only the latest successful change survives, because each success replaces this object before
     * it is posted on back press.
     */
    private UpdateCandidateInfoEvent interestEvent;

    /**
     * Package-visible because PayInfoCallback assigns it. Each callback checks that it is non-null
     * and showing before it drives the dialog.
     */
    DjPayWidgetDialog payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        candidateUid = getIntent().getIntExtra(EXTRA_CANDIDATE_UID, 0);
        jobSeq = getIntent().getIntExtra(EXTRA_JOB_SEQ, 0);
        // shareUrl is a field inherited from WebViewActivity. The url extra is stored there, not
        // loaded here.
        shareUrl = getIntent().getStringExtra("url");

        FromClassBean fromClassBean = (FromClassBean) getIntent().getSerializableExtra(EXTRA_FROM_CLASS);
        if (fromClassBean != null) {
            fromClass = fromClassBean.mFromClass;
        }

        // Views must be found before listeners attach to them. The load runs last, and the row
        // stays hidden until its response arrives.
        initViews();
        addListener();

        loadCandidateInfo(candidateUid, jobSeq);
    }

    @Override
    protected void setWebContentView() {
        // Supplies the layout that adds the button row under the web view.
        setContentView(R.layout.djb_activity_webview_candidate_info, "");
    }


    private void initViews() {
        layoutButtons = (LinearLayout) findViewById(R.id.layout_buttons);
        chatButton = (TextView) findViewById(R.id.tv_chat);
        unInterestButton = (TextView) findViewById(R.id.tv_un_interest);
        interestButton = (TextView) findViewById(R.id.tv_interest);
        interviewButton = (TextView) findViewById(R.id.tv_interview);
        videoInterviewButton = (TextView) findViewById(R.id.tv_video_interview);

        // Stays hidden until refreshButtons finds a loaded candidate, so a failed first load shows
        // no actions.
        layoutButtons.setVisibility(View.GONE);
    }

    private void addListener() {
        interestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No tracking event here. A null candidate is caught inside checkShouldPay, and
                // payment may be required before the mark is sent.
                checkShouldPay(candidate);
            }
        });

        unInterestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(mContext, mContext.getString(R.string.CanDtailNoInterest));
                markUninterested(candidate);
            }
        });

        interviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(mContext, mContext.getString(R.string.CanDtailInterview));
                showInterviewDialog();
            }
        });

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (candidate == null) {
                    return;
                }
                EventTracker.track(mContext, mContext.getString(R.string.CanDtailChat));
                Intent intent = new Intent(mContext, NewPrivateMessageChatUI.class);
                intent.putExtra("uid", candidate.auid);
                startActivity(intent);
            }
        });

        videoInterviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (candidate == null) {
                    return;
                }
                // The video call takes the candidate's auid as a string plus the display name.
                VideoInterviewCallManager.startVideoInterview(String.valueOf(candidate.auid), candidate.userName, mContext);
            }
        });
    }

    private void loadCandidateInfo(int uid, int jobSeq) {
        showLoadingDialog();

        CandidateInfoRequestBean requestBean = new CandidateInfoRequestBean();
        requestBean.uid = uid;
        requestBean.jobSeq = jobSeq;

        // The loading dialog opened above is closed in onFinish. Failure and no-net add no
        // handling of their own.
        CandidateApi.loadCandidateInfo(mContext, requestBean, new ResponseHandler<CandidateInfoResponseBean>() {
            @Override
            public void onSuccess(CandidateInfoResponseBean response) {
                if (response != null && response.code == 0) {
                    candidate = response.data;
                }
                // Runs even when the code is nonzero. The candidate then keeps its previous value
                // (null on first load) and the row is hidden.
                refreshButtons();
            }

            @Override
            public void onFailed(String error) {

            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onNoNet() {
            }
        });
    }

    /**
     * Single place where the row is rebuilt from candidate. It runs after the load and after every
     * local edit of candidate made by the mark and interview-status callbacks.
     */
    private void refreshButtons() {
        if (null == candidate) {
            layoutButtons.setVisibility(View.GONE);
            return;
        }

        layoutButtons.setVisibility(View.VISIBLE);

        chatButton.setVisibility(View.GONE);
        unInterestButton.setVisibility(View.GONE);
        interestButton.setVisibility(View.GONE);
        interviewButton.setVisibility(View.GONE);
        videoInterviewButton.setVisibility(View.GONE);

        updateButtonsByKind(candidate);
    }

    /**
     * Chooses buttons by kind. Kind 0 or 2 with type "interview" shows chat plus either the video
     * button or a disabled interview button; with any other type it shows chat, both interest
     * buttons and an enabled interview button. Kind 3 shows only the interest pair, and only when
     * not "interview". Kind 4 repeats the 0/2 layout without chat. Any other kind leaves the row
     * visible but empty. Example: kind 4, type "uninterest", favorite 2 gives an enabled interview
     * button, a disabled uninterest button and an enabled interest button.
     */
    private void updateButtonsByKind(CandidateInfoBean candidate) {
        chatButton.setVisibility(View.GONE);
        unInterestButton.setVisibility(View.GONE);
        interestButton.setVisibility(View.GONE);
        interviewButton.setVisibility(View.GONE);
        videoInterviewButton.setVisibility(View.GONE);
        switch (candidate.kind) {
            case 0:
            case 2:
                if (TextUtils.equals(candidate.candidateType, "interview")) {
                    chatButton.setVisibility(View.VISIBLE);
                    if (candidate.isVideoInterview) {
                        videoInterviewButton.setVisibility(View.VISIBLE);
                    } else {
                        interviewButton.setVisibility(View.VISIBLE);
                        // Enabled state and text persist on the view across refreshes. This is why
                        // the non-interview branches below re-enable the button and restore its
                        // text.
                        interviewButton.setEnabled(false);
                        interviewButton.setText("已邀请面试");
                    }
                } else {
                    chatButton.setVisibility(View.VISIBLE);
                    unInterestButton.setVisibility(View.VISIBLE);
                    interestButton.setVisibility(View.VISIBLE);
                    interviewButton.setVisibility(View.VISIBLE);
                    // Undoes a disabled state left by an earlier refresh in which the candidate
                    // was of type "interview".
                    interviewButton.setEnabled(true);
                    interviewButton.setText("邀请面试");
                    updateFavoriteButtons(candidate);
                }
                break;

            case 3:

                if (!TextUtils.equals(candidate.candidateType, "interview")) {
                    unInterestButton.setVisibility(View.VISIBLE);
                    interestButton.setVisibility(View.VISIBLE);
                    updateFavoriteButtons(candidate);
                }
                break;

            case 4:

                if (TextUtils.equals(candidate.candidateType, "interview")) {
                    if (candidate.isVideoInterview) {
                        videoInterviewButton.setVisibility(View.VISIBLE);
                    } else {
                        interviewButton.setVisibility(View.VISIBLE);
                        interviewButton.setEnabled(false);
                        interviewButton.setText("已邀请面试");
                    }
                } else {
                    unInterestButton.setVisibility(View.VISIBLE);
                    interestButton.setVisibility(View.VISIBLE);
                    interviewButton.setVisibility(View.VISIBLE);
                    interviewButton.setEnabled(true);
                    interviewButton.setText("邀请面试");
                    updateFavoriteButtons(candidate);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Favorite 0 means neither mark, 1 interested and 2 uninterested. The button for the current
     * mark is disabled and relabelled, so the same mark cannot be sent twice. Any other value
     * leaves both buttons as they were.
     */
    private void updateFavoriteButtons(CandidateInfoBean candidate) {
        switch (candidate.favorite) {
            case 0:
                unInterestButton.setText("不感兴趣");
                interestButton.setText("感兴趣");
                unInterestButton.setEnabled(true);
                interestButton.setEnabled(true);
                break;
            case 1:
                unInterestButton.setText("不感兴趣");
                interestButton.setText("已感兴趣");
                unInterestButton.setEnabled(true);
                interestButton.setEnabled(false);
                break;
            case 2:
                unInterestButton.setText("已不感兴趣");
                interestButton.setText("感兴趣");
                unInterestButton.setEnabled(false);
                interestButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Posting happens after super.onBackPressed and only after a change. A screen opened from
        // UnDisposedCandidateSwitchFragment gets a plain refresh event for that class; any other
        // opener gets the last detailed interestEvent, if one was built.
        if (hasChanged) {
            if (UnDisposedCandidateSwitchFragment.class == fromClass) {
                EventBus.getDefault().post(new CandidateFragmentRefreshEvent(fromClass));
            } else if (interestEvent != null) {
                EventBus.getDefault().post(interestEvent);
            }
        }
    }

    /**
     * Called by PayWidgetListener when a payment result is still unconfirmed. The dialog is kept
     * in a field so onDestroy can dismiss it.
     */
    final void showPayConfirmingDialog() {
        confirmingDialog = new CustomSingleButtonDialog(mContext);
        confirmingDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
        confirmingDialog.setSingleButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmingDialog.dismiss();
            }
        });
        confirmingDialog.show();
    }
    private CustomSingleButtonDialog confirmingDialog;

    /**
     * type is null when checkShouldPay finds no payment is needed, and otherwise the chosen pay
     * code. On success it closes the pay dialog as paid, records isInterested 1 with any contact
     * data the server returned, sets favorite to 1, rebuilds the buttons and reloads the page.
     * Failures show a pay-failed toast and put a showing pay dialog into its failed state.
     */
    void markInterested(final CandidateInfoBean info, Integer type) {
        if (info == null) {
            return;
        }
        showLoadingDialog();

        CandidateMarkRequestBean requestBean = new CandidateMarkRequestBean();
        requestBean.encryptedId = info.encryptedId;
        requestBean.kind = info.kind;
        requestBean.type = type;
        CandidateApi.favoriteCandidate(mContext, requestBean,
                new ResponseHandler<CandidateFavoredResponseBean>() {
                    @Override
                    public void onSuccess(CandidateFavoredResponseBean response) {
                        if (response == null || response.code != 0) {
                            // Routes server errors through onFailed, so the pay dialog is told the
                            // payment failed rather than being left waiting.
                            onFailed(null);
                            return;
                        }
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.paySuccessAndDismiss();
                        }
                        hasChanged = true;
                        interestEvent = new UpdateCandidateInfoEvent();
                        interestEvent.posterClass = fromClass;
                        interestEvent.encryptedId = info.encryptedId;
                        interestEvent.isInterested = 1;
                        if (response.data != null) {
                            interestEvent.phoneNum = response.data.mobile;
                            interestEvent.email = response.data.email;
                        }
                        // Edits the local copy instead of re-fetching; refreshButtons then
                        // disables the interest button through updateFavoriteButtons.
                        info.favorite = 1;
                        refreshButtons();
                        mWebView.reload();
                    }

                    @Override
                    public void onFailed(String error) {
                        ToastFactory.showToast(mContext, mContext.getString(R.string.pay_failed_toast));

                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payFailed();
                        }
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }

                    @Override
                    public void onNoNet() {
                        // No network is handled as a failure, so the user gets the same toast and
                        // dialog state.
                        onFailed(null);
                    }
                });
    }

    /**
     * Counterpart of markInterested without payment. On success it records isInterested 2, sets
     * favorite to 2, rebuilds the buttons and reloads the page. An error code reaches onFailed,
     * which shows nothing.
     */
    private void markUninterested(final CandidateInfoBean info) {
        if (info == null) {
            return;
        }
        showLoadingDialog();

        final CandidateMarkRequestBean requestBean = new CandidateMarkRequestBean();
        requestBean.encryptedId = info.encryptedId;
        CandidateApi.unfavoriteCandidate(mContext, requestBean, new ResponseHandler<CandidateFavoredResponseBean>() {
            @Override
            public void onSuccess(CandidateFavoredResponseBean response) {
                if (response == null || response.code != 0) {
                    onFailed(null);
                    return;
                }
                hasChanged = true;

                interestEvent = new UpdateCandidateInfoEvent();
                interestEvent.posterClass = fromClass;
                interestEvent.encryptedId = info.encryptedId;
                interestEvent.isInterested = 2;
                if (response.data != null) {
                    interestEvent.phoneNum = response.data.mobile;
                    interestEvent.email = response.data.email;
                }
                // Only for candidates opened from the search screen is the type changed locally.
                // Any other opener keeps the server's type until the next load.
                if (CandidateSearchFragment.class == fromClass) {
                    info.candidateType = "uninterest";
                }
                info.favorite = 2;
                refreshButtons();

                mWebView.reload();
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * Offers two entries: index 0 opens InterviewInviteActivity for a normal interview, and index
     * 1 opens it with isVideo true. All other extras are the same. An exception while building or
     * showing the dialog is logged and saved through CrashHandler, so it does not reach the
     * caller.
     */
    private void showInterviewDialog() {
        try {
            CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(mContext);
            builder.setTitle("面试通知");
            builder.setItems(new String[]{"面试通知", "视频面试通知"}, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null == candidate) {
                        return;
                    }
                    // No invitation screen is opened for a candidate without a phone; only a toast
                    // is shown.
                    if (!candidate.hasPhone) {
                        ToastFactory.showToast(mContext, mContext.getResources().getString(R.string.no_phone_no_interview));
                    } else {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(mContext, InterviewInviteActivity.class);
                                intent.putExtra("uid", candidate.auid);
                                intent.putExtra("jobseq", candidate.jobSeq);
                                intent.putExtra("applyId", candidate.applyId);
                                intent.putExtra("isVideo", false);
                                intent.putExtra("kind", candidate.kind);
                                mContext.startActivity(intent);
                                break;

                            case 1:
                                intent = new Intent(mContext, InterviewInviteActivity.class);
                                intent.putExtra("uid", candidate.auid);
                                intent.putExtra("jobseq", candidate.jobSeq);
                                intent.putExtra("applyId", candidate.applyId);
                                intent.putExtra("isVideo", true);
                                intent.putExtra("kind", candidate.kind);
                                mContext.startActivity(intent);
                                break;

                            default:
                                break;
                        }
                    }
                }
            });

            CustomListAlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses dialogs that are still showing so none stay attached to the destroyed window.
        if (confirmingDialog != null && confirmingDialog.isShowing()) {
            confirmingDialog.dismiss();
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread, so the views can be touched directly. Null events and
     * non-positive applyIds are dropped before any request is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateInterviewStatusRefreshEvent event) {
        if (null == event) {
            return;
        }
        if (event.applyId <= 0) {
            return;
        }
        loadInterviewStatus(event.applyId);
    }

    /**
     * Shows a loading dialog that PayInfoCallback closes in its onFinish. That callback also
     * builds and shows the pay dialog.
     */
    private void startPay(CandidateInfoBean data) {
        showLoadingDialog();
        PayRequestBean requestBean = new PayRequestBean();
        requestBean.uid = data.auid;
        requestBean.kind = data.kind;
        CandidateApi.loadPayCount(mContext, requestBean, new PayInfoCallback(this, data));
    }

    /**
     * The server decides whether this mark costs money. If shouldPay is true the payment flow
     * starts; otherwise the mark is sent at once with a null pay type. An error code or missing
     * data reaches onFailed, which shows nothing.
     */
    private void checkShouldPay(final CandidateInfoBean info) {
        if (info == null) {
            return;
        }
        showLoadingDialog();
        final ShouldPayRequestBean requestBean = new ShouldPayRequestBean();
        requestBean.uid = info.auid;
        requestBean.kind = info.kind;
        CandidateApi.loadShouldPay(mContext, requestBean, new ResponseHandler<ShouldPayResponseBean>() {
            @Override
            public void onSuccess(ShouldPayResponseBean response) {
                if (response == null || response.data == null || response.code != 0) {
                    onFailed(null);
                    return;
                }
                if (response.data.shouldPay) {
                    startPay(info);
                } else {
                    markInterested(info, null);
                }
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * Called by PayWidgetListener for pay codes 3 and 4, without a loading dialog. The server
     * order is passed to the pay dialog, and its outcome returns later through onPayResult.
     */
    void createOrder(int auid, int kind) {
        PayRequestBean requestBean = new PayRequestBean();
        requestBean.uid = auid;
        requestBean.kind = kind;
        CandidateApi.createOrder(mContext, requestBean, new ResponseHandler<CreateOrderResponseBean>() {
            @Override
            public void onSuccess(CreateOrderResponseBean response) {
                if (response == null || response.data == null || response.code != 0) {
                    onFailed(null);
                    return;
                }
                // The order result has two levels: the outer code is the request status, and
                // data.code is the order status. A nonzero inner code shows the server's msg and
                // fails the dialog.
                if (response.data.code != 0) {
                    ToastFactory.showToast(mContext, response.data.msg);
                    if (payDialog != null && payDialog.isShowing()) {
                        payDialog.payFailed();
                    }
                    return;
                }
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payWithOrderData(response.data.orderId, response.data.goodsId);
                }
            }

            @Override
            public void onFailed(String error) {
                ToastFactory.showToast(mContext, "订单创建失败,请稍后再试");
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNoNet() {
                // Runs the base no-network handling, then releases the pay dialog so it does not
                // stay in progress.
                super.onNoNet();
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }
        });
    }

    /**
     * Requires a loaded candidate. A response for an applyId other than the candidate's own is
     * ignored, so events about other applications leave this screen alone.
     */
    private void loadInterviewStatus(final int applyId) {
        if (null == candidate) {
            return;
        }
        showLoadingDialog();

        CandidateInterviewStatusRequestBean requestBean = new CandidateInterviewStatusRequestBean();
        requestBean.applyId = applyId;

        CandidateApi.loadInterviewStatus(mContext, requestBean, new ResponseHandler<CandidateInterviewStatusResponseBean>() {
            @Override
            public void onSuccess(CandidateInterviewStatusResponseBean response) {
                if (response != null && response.code == 0 && response.data != null) {
                    if (candidate.applyId != applyId) {
                        return;
                    }

                    CandidateInterviewStatusResponseBean.Data data = response.data;
                    // The video flag is copied for every matching response, but the buttons are
                    // rebuilt only in the branch below. With status -2, the flag changes without a
                    // visible update.
                    candidate.isVideoInterview = data.isVideoInterview;
                    if (data.status != -2) {
                        hasChanged = true;

                        // Switches the candidate to the "interview" layout in updateButtonsByKind.
                        // The event built here leaves isInterested unset.
                        candidate.candidateType = "interview";
                        interestEvent = new UpdateCandidateInfoEvent();
                        interestEvent.posterClass = fromClass;
                        interestEvent.encryptedId = candidate.encryptedId;
                        if (response.data != null) {
                            interestEvent.phoneNum = response.data.mobile;
                            interestEvent.email = response.data.email;
                        }
                        refreshButtons();

                        mWebView.reload();
                    }

                }
            }

            @Override
            public void onFailed(String error) {

            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onNoNet() {
            }
        });
    }
}
