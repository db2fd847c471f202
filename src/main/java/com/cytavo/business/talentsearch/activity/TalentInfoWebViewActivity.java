/*
 * Shows a talent profile page in a web view, with a bottom bar where a recruiter can mark
 * interest, pay to reveal contact details, or open a chat. onCreate reads flags and ids from the
 * launching Intent, initViews sets visibility and icons from them, and bindClickListeners wires
 * the three actions, each first passing the shared auth check. Favourite toggles and a successful
 * payment post UpdateTalentInfoEvent on EventBus so other screens can sync, and update local state
 * such as hrInterested. Payment starts in payForContact, then uses createPayOrder and
 * confirmPayment, which report results through payDialog.
 */
package com.cytavo.business.talentsearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.authflow.AuthDialogHelper;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.candidate.bean.request.PayRequestBean;
import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.business.talentsearch.TalentSearchApi;
import com.cytavo.business.talentsearch.bean.event.UpdateTalentInfoEvent;
import com.cytavo.business.talentsearch.bean.request.TalentSearchFavRequestBean;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 人才信息webview
 */
public class TalentInfoWebViewActivity extends WebViewActivity {

	/**
	 * Intent extra keys read once in onCreate; a missing boolean extra reads as false and a
	 * missing id as 0.
	 */
	public static final String EXTRA_HAS_BOTTOM_BTNS = "HAS_BOTTOM_BTNS";
	public static final String EXTRA_IS_HR_INTERESTED = "IS_HR_INTERESTED";
	public static final String EXTRA_IS_CANDIDATE_CONTACT_INVISIBLE = "IS_CANDIDATE_CONTACT_INVISABLE";
	public static final String EXTRA_TALENT_CHAT_ID = "TALENT_CHAT_ID";
	public static final String EXTRA_TALENT_UID = "TALENT_UID";

	private View bottomButtonsLayout;
	private RelativeLayout leftLayout, rightLayout;
	private LinearLayout contactLayout, chatLayout;
	private TextView contactText, chatText;
	private ImageView interestedIcon;
	/**
	 * Kept as a field so onDestroy can dismiss it; each showPayPendingDialog call replaces the
	 * previous reference.
	 */
	private CustomSingleButtonDialog pendingDialog;
	/**
	 * Package-visible; the payment callbacks below drive it only through its payFailed,
	 * payWithOrderData and paySuccessAndDismiss methods.
	 */
	DjPayWidgetDialog payDialog;
	private boolean hasBottomButtons;
	private boolean hrInterested;
	private boolean contactInvisible;
	/**
	 * Boxed from getIntExtra, so never null after onCreate; unboxed again when passed to the
	 * int-taking request methods.
	 */
	private Integer talentChatId;
	private Integer talentUid;

	private void initViews() {
		bottomButtonsLayout = (LinearLayout) this.findViewById(R.id.layout_buttons);
		leftLayout = (RelativeLayout) this.findViewById(R.id.rl_left);
		rightLayout = (RelativeLayout) this.findViewById(R.id.rl_right);
		contactLayout = (LinearLayout) this.findViewById(R.id.ll_get_contact);
		chatLayout = (LinearLayout) this.findViewById(R.id.ll_chat_now);
		interestedIcon = (ImageView) this.findViewById(R.id.iv_interested);
		contactText = (TextView) this.findViewById(R.id.tv_get_contact);
		chatText = (TextView) this.findViewById(R.id.tv_chat_now);

		// Without bottom buttons the whole bar is hidden, but its listeners are still bound in
		// onCreate.
		if (hasBottomButtons) {
			bottomButtonsLayout.setVisibility(View.VISIBLE);
		} else {
			bottomButtonsLayout.setVisibility(View.GONE);
		}

		refreshButtons();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Flags must be read before initViews, because initViews and refreshButtons branch on
		// hasBottomButtons, contactInvisible and hrInterested.
		hasBottomButtons = getIntent().getBooleanExtra(EXTRA_HAS_BOTTOM_BTNS, false);
		hrInterested = getIntent().getBooleanExtra(EXTRA_IS_HR_INTERESTED, false);
		contactInvisible = getIntent().getBooleanExtra(EXTRA_IS_CANDIDATE_CONTACT_INVISIBLE, false);
		talentChatId = getIntent().getIntExtra(EXTRA_TALENT_CHAT_ID, 0);
		talentUid = getIntent().getIntExtra(EXTRA_TALENT_UID, 0);

		initViews();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialogs' windows do not outlive the activity.
		if (null != pendingDialog) {
			if (pendingDialog.isShowing()) {
				pendingDialog.dismiss();
			}
		}
		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	protected void setWebContentView() {
		// Supplies the talent-info layout; initViews looks up the button ids in it, so it must
		// contain them or the casts there fail.
		setContentView(R.layout.djb_activity_webview_talent_info, "");
	}

	private void bindClickListeners() {
		interestedIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// handleAuthStatus returning true means the auth dialog took over, so the click
				// does nothing more.
				if (AuthDialogHelper.getInstance().handleAuthStatus((Activity) mContext,
						mContext.getString(R.string.dlg_unauth_from_mark_as_favor))) {
					return;
				}

				// Toggles on the current hrInterested, which the request callbacks update only on
				// success; a failed request leaves the next click trying the same action again.
				if (!hrInterested) {
					markInterested(talentUid);
				} else {
					unmarkInterested(talentUid);
				}
			}
		});

		contactLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (AuthDialogHelper.getInstance().handleAuthStatus((Activity) mContext,
						mContext.getString(R.string.dlg_unauth_from_get_contact))) {
					return;
				}

				payForContact(talentUid);
			}
		});

		chatLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (AuthDialogHelper.getInstance().handleAuthStatus((Activity) mContext,
						mContext.getString(R.string.dlg_unauth_from_chat))) {
					return;
				}

				// Chat is keyed by talentChatId, a separate id from the talentUid used for
				// favourites and payment.
				Intent chatIntent = new Intent(mContext, NewPrivateMessageChatUI.class);
				chatIntent.putExtra("uid", talentChatId);
				startActivity(chatIntent);
			}
		});
	}

	/**
	 * 更新按钮
	 */
	private void refreshButtons() {

		// The contact button shows only while contactInvisible is true, that is, while the contact
		// details are still hidden and can be bought.
		if (contactInvisible) {
			leftLayout.setVisibility(View.VISIBLE);
			contactLayout.setVisibility(View.VISIBLE);
		} else {
			leftLayout.setVisibility(View.GONE);
		}

		if (hrInterested) {
			interestedIcon.setImageResource(R.drawable.icon_like_s_pre);
		} else {
			interestedIcon.setImageResource(R.drawable.icon_like_s_nor);
		}
	}

	/**
	 * 显示支付确认中提示框
	 */
	final void showPayPendingDialog() {
		// Single-button notice telling the user payment status is being confirmed and not to pay
		// again; the button only dismisses it.
		pendingDialog = new CustomSingleButtonDialog(mContext);
		pendingDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
		pendingDialog.setSingleButton("知道了", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pendingDialog.dismiss();
			}
		});
		pendingDialog.show();
	}

	private void unmarkInterested(final int uid) {
		showLoadingDialog();
		TalentSearchFavRequestBean bean = new TalentSearchFavRequestBean();
		bean.uid = uid;
		TalentSearchApi.deleteFavorite(mContext, bean, new ResponseHandler<BaseResponseBean>() {

			@Override
			public void onSuccess(BaseResponseBean response) {
				// Success needs a non-null response with code 0; anything else goes to onFailed,
				// whose body is empty, so icon and state stay unchanged.
				if (null != response && 0 == response.code) {

					UpdateTalentInfoEvent event = new UpdateTalentInfoEvent();
					event.uid = uid;
					event.isInterested = false;
					// Updated before posting so that a subscriber reacting to the event, and the
					// next icon click, see the new state.
					hrInterested = false;
					EventBus.getDefault().post(event);
					interestedIcon.setImageResource(R.drawable.icon_like_s_nor);
				} else {
					onFailed(null);
				}
			}

			@Override
			public void onFailed(String str) {

			}

			@Override
			public void onFinish() {
				// Runs after success or failure, closing the loading dialog opened at the start of
				// the method.
				closeLoadingDialog();
			}
		});
	}

	/**
	 * 支付
	 */
	private void payForContact(final int uid) {
		showLoadingDialog();

		PayRequestBean bean = new PayRequestBean();
		bean.uid = uid;
		// Only the loading dialog and the request are started here; the follow-up steps depend on
		// the supplied callback, which gets both this activity and the uid.
		CandidateApi.loadPayCount(mContext, bean, new PayOrderCallback(this, uid));
	}

	private void markInterested(final int uid) {
		showLoadingDialog();

		TalentSearchFavRequestBean bean = new TalentSearchFavRequestBean();
		bean.uid = uid;
		TalentSearchApi.addFavorite(mContext, bean, new ResponseHandler<BaseResponseBean>() {

			@Override
			public void onSuccess(BaseResponseBean response) {
				if (null != response && 0 == response.code) {

					UpdateTalentInfoEvent event = new UpdateTalentInfoEvent();
					event.uid = uid;
					event.isInterested = true;
					hrInterested = true;
					EventBus.getDefault().post(event);
					interestedIcon.setImageResource(R.drawable.icon_like_s_pre);
				} else {
					onFailed(null);
				}
			}

			@Override
			public void onFailed(String arg0) {

			}

			@Override
			public void onFinish() {
				closeLoadingDialog();
			}
		});
	}

	/**
	 * 生成支付订单号
	 */
	final void createPayOrder(int uid) {
		PayRequestBean bean = new PayRequestBean();
		bean.uid = uid;

		CandidateApi.createOrder(mContext, bean, new ResponseHandler<CreateOrderResponseBean>() {
			@Override
			public void onSuccess(CreateOrderResponseBean bean) {
				// Two status levels: the outer code and a non-null data confirm the call worked,
				// then data.code reports whether the order itself was created. For example, outer
				// 0 with data.code 1 shows data.msg and fails the payment dialog.
				if (bean != null && bean.data != null && 0 == bean.code) {
					if (bean.data.code != 0) {
						ToastFactory.showToast(mContext, bean.data.msg);
						if (payDialog != null && payDialog.isShowing()) {
							payDialog.payFailed();
						}
						return;
					}

					// The order ids are handed over only while payDialog is still on screen; if
					// the user closed it, the order result is dropped.
					if (payDialog != null && payDialog.isShowing()) {
						payDialog.payWithOrderData(bean.data.orderId, bean.data.goodsId);
					}
				} else {
					onFailed(null);
				}
			}

			@Override
			public void onFailed(String str) {
				ToastFactory.showToast(mContext, "订单创建失败,请稍后再试");
				if (payDialog != null && payDialog.isShowing()) {
					payDialog.payFailed();
				}
			}

			@Override
			public void onNoNet() {
				// Keeps the base class's no-network handling, then also marks the dialog's payment
				// as failed.
				super.onNoNet();
				if (payDialog != null && payDialog.isShowing()) {
					payDialog.payFailed();
				}
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * 付费
	 */
	final void confirmPayment(final int uid, final int payType) {
		// payType is sent unchanged in the request's type field.
		showLoadingDialog();

		PayRequestBean bean = new PayRequestBean();
		bean.uid = uid;
		bean.type = payType;
		CandidateApi.payCandidate(mContext, bean, new ResponseHandler<PayResponseBean>() {

			@Override
			public void onSuccess(PayResponseBean response) {
				// Also needs response.data, since the revealed mobile and email are read from it
				// below.
				if (null != response && 0 == response.code && null != response.data) {
					EventTracker.trackEvent(mContext, mContext.getString(R.string.Person_success_business));

					payDialog.paySuccessAndDismiss();

					// 刷新h5页面
					mWebView.reload();

					// Unlike the favourite event, isInterested is not set here; the event carries
					// the purchased mobile and email for subscribers.
					UpdateTalentInfoEvent event = new UpdateTalentInfoEvent();
					event.uid = uid;
					event.phoneNum = response.data.mobile;
					event.email = response.data.email;
					EventBus.getDefault().post(event);

					// 隐藏左按钮
					leftLayout.setVisibility(View.GONE);

				} else {
					onFailed(null);
				}
			}

			@Override
			public void onFailed(String arg0) {
				ToastFactory.showToast(mContext, mContext.getString(R.string.pay_failed_toast));
				payDialog.payFailed();
			}

			@Override
			public void onFinish() {
				closeLoadingDialog();
			}

			@Override
			public void onNoNet() {
				// No network is treated like a failure, so the user sees the failure toast and the
				// dialog resets.
				onFailed(null);
			}
		});
	}
}
