/*
 * Shows a bottom-sheet payment dialog that lets the user pick a pay method, confirm, and then pay
 * through the WeChat SDK or the Alipay SDK, ending with a server check of the order status. The
 * caller builds a PayData with PayDataBuilder, creates the dialog, registers an OnPayListener and
 * calls show(). Tapping the pay button only locks the UI and reports onPayClick; the prepay
 * request starts when the caller then calls payWithOrderData. Results come back through EventBus
 * (WeChat) or mHandler (Alipay), and both lead to queryOrderPaySucceed, which reports to the
 * listener and either plays the success animation or resets the button. A ViewFlipper switches
 * between the detail page and the method list, whose selection lives in the shared
 * PayType.bSelected flags.
 */
package com.cytavo.business.pay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import pay.config.PairHolder;

import com.alipay.sdk.app.PayTask;
import com.cytavo.business.R;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.pay.ali.PayResult;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.DensityUtils;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A ViewFlipper holds the order detail page (child 0) and the pay-method list. The slide-in and
 * slide-out animators move the whole root view, and the real Dialog dismiss is delayed until the
 * slide-out ends.
 */
@SuppressLint("HandlerLeak")
public class DjPayWidgetDialog extends Dialog {

	private LinearLayout llPayType;
	private RelativeLayout rlPay;
	private ImageView ivBack;
	private ImageView ivClose;
	private TextView tvTitleRight;
	private TextView tvTip;
	private TextView tvOrderName;
	private TextView tvPayTypeName;
	private TextView tvPayTypeTips;
	private TextView tvPayTypeWarningTips;
	private TextView tvPayAmount;
	private TextView tvPayProtocol;
	private TextView tvPay;

	private LinearLayout llPayProtocol;
	private LinearLayout llTip;


	private CheckBox cbPayProtocol;

	private DjPayProgress progressPay;

	private ViewFlipper vfPay;
	private LoadingDialog mProgressDialog;

	/**
	 * Soft reference to the host activity; show, dismiss and the Alipay thread check that it is
	 * still present, and show and dismiss also check that it is not finishing, before using it.
	 */
	private SoftReference<Activity> mActivitySR;
	private Activity mContext;

	private View mRootView;
	private View mPayDetailView;
	private ViewGroup mPayTypeSelectView;

	private ObjectAnimator mAnimatorIn;
	private ObjectAnimator mAnimatorOut;

	/**
	 * The pay method currently shown on the detail page; null when no entry in the list is
	 * selected, in which case the pay button does nothing.
	 */
	private PayType mPayType;
	private PayData mPayData;

	/**
	 * Set only by payWithOrderData; mOrderId can later be replaced by the orderId returned from
	 * the prepay call, and both are sent with the status query.
	 */
	private Integer mGoodsId;
	private String mOrderId;

	private IWXAPI api;

	/**
	 * Result object handed to the listener; orderId is filled at prepay time and sn from the
	 * status response.
	 */
	private PayResultBean mPayResult = new PayResultBean();

	private OnPayListener mOnPayListener;

	private ViewGroup mContainerView;

	/**
	 * False after a method whose status blocks payment is shown, so re-checking the protocol box
	 * cannot enable the pay button in that state.
	 */
	private boolean mCanPay = true;

	/**
	 * initView reads payTitle from data without a null check, so data is expected to be non-null.
	 */
	public DjPayWidgetDialog(Activity activity, PayData data) {
		super(activity, R.style.dialog_change_card);
		mContext = activity;
		mPayData = data;
		mActivitySR = new SoftReference<>(mContext);
		// The layout must be set before initView, because every findViewById there depends on it.
		setContentView(R.layout.djb_layout_pay_widget_dialog);
		setCanceledOnTouchOutside(false);
		// Registered here and unregistered in dismiss, so WeChat results reach onEventMainThread
		// only while the dialog is up.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

		// Order matters: views are bound first, then listeners, then the detail page is filled,
		// and the list is built last from the same selection flags.
		setWindowAttributes();
		initView();
		initListener();
		initPayDetailData();
		initPayTypeData();
	}

	/**
	 * Message code that mHandler uses to recognise the Alipay result posted from the background
	 * thread.
	 */
	private static final int SDK_ALI_PAY_FLAG = 1;

	/**
	 * Requests Alipay prepay data with payType 4, matching payCode 4 in PayDataBuilder. On code 0
	 * it takes the server's orderId and passes content.prepayId as the order string to
	 * startAliPay. A network failure only resets the button, while a rejected response also
	 * notifies the listener and closes the dialog.
	 */
	private void getAliPrepay() {

		if (mPayData == null) {
			return;
		}

        PrepayRequestBean requestData = new PrepayRequestBean();
		requestData.payType = 4;
		requestData.goodsId = mGoodsId;
		requestData.orderId = mOrderId;
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(ApiPaths.PAY_PREPAY, requestData, PrepayResponseBean.class, options, mContext, new ResponseHandler<PrepayResponseBean>() {
            @Override
            public void onFailed(String errorMsg) {
                super.onFailed(errorMsg);
                payFailed();
                ToastFactory.showToast(mContext,"获取订单支付信息失败");
            }

            @Override
            public void onSuccess(PrepayResponseBean data) {
                // All four conditions are needed; for example a response with code 0 but no
                // content still takes the failure branch.
                if (data != null && data.data != null &&
                        data.data.content != null && data.code == 0) {
                    mOrderId = data.data.orderId;
                    mPayResult.orderId = mOrderId;
                    startAliPay(data.data.content.prepayId);
                } else {
                    // The message falls back to empty when the server gives none, and that empty
                    // text is still passed to the listener and the toast.
                    String msg = "";
                    if (data != null && data.data != null && data.data.msg != null) {
                        msg = data.data.msg;
                    }
                    if (mOnPayListener != null) {
                        mOnPayListener.onPrepayError(msg);
                    }
                    ToastFactory.showToast(mContext, msg);
                    payFailedAndDismiss();
                }
            }

            // With no network the dialog stays open and the pay button returns to its ready state
            // so the user can retry.
            @Override
            public void onNoNet() {
                super.onNoNet();
                payFailed();
            }
        });
	}

	/**
	 * The installed WeChat app's reported API level must be at least TIMELINE_SUPPORTED_VERSION
	 * for payment to be attempted.
	 */
	private boolean getWxPaySupport() {
		int wxSdkVersion = api.getWXAppSupportAPI();
		return (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION);
	}

	/**
	 * Same flow as getAliPrepay but with payType 3, and the whole content block is passed to
	 * startWxPay because the WeChat request needs all of its signed fields.
	 */
	private void getWxPrepay() {

		if (mPayData == null) {
			return;
		}

		PrepayRequestBean requestData = new PrepayRequestBean();
		requestData.payType = 3;
		requestData.goodsId = mGoodsId;
		requestData.orderId = mOrderId;

		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(ApiPaths.PAY_PREPAY, requestData, PrepayResponseBean.class, options, mContext, new ResponseHandler<PrepayResponseBean>() {
			@Override
			public void onFailed(String errorMsg) {
				super.onFailed(errorMsg);
				payFailed();
				ToastFactory.showToast(mContext,"获取订单支付信息失败");
			}

			@Override
			public void onSuccess(PrepayResponseBean data) {
				if (data != null && data.data != null &&
						data.data.content != null && data.code == 0) {
					mOrderId = data.data.orderId;
					mPayResult.orderId = mOrderId;
					startWxPay(data.data.content);
				} else {
					String msg = "";
					if (data != null && data.data != null && data.data.msg != null) {
						msg = data.data.msg;
					}
					if (mOnPayListener != null) {
						mOnPayListener.onPrepayError(msg);
					}
					ToastFactory.showToast(mContext, msg);
					payFailedAndDismiss();
				}
			}

			@Override
			public void onNoNet() {
				super.onNoNet();
				payFailed();
			}
		});
	}

	/**
	 * Wires the close, back, pay-method row, pay button, protocol checkbox and protocol link; the
	 * back icon lives on the method list page.
	 */
	private void initListener() {
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back flips from the method list to the detail page; item clicks and the hardware
				// back key reuse it through performClick.
				vfPay.setOutAnimation(mContext, R.anim.push_right_out);
				vfPay.setInAnimation(mContext, R.anim.push_right_in);
				vfPay.showPrevious();
			}
		});
		llPayType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vfPay.setOutAnimation(mContext, R.anim.push_left_out);
				vfPay.setInAnimation(mContext, R.anim.push_left_in);
				vfPay.showNext();
			}
		});
		rlPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens while no method is selected, so the button shows no progress
				// state.
				if (mPayType == null) {
					return;
				}
				// Locks the pay button, method row and checkbox before the listener runs, so a
				// second tap cannot start another payment.
				setProgressPaying();

				if(mOnPayListener != null){
					mOnPayListener.onPayClick(mPayType);
				}

				// For WeChat the app must be installed and new enough; either failure resets the
				// button and shows a toast. Alipay needs no pre-check here, and for either method
				// the prepay starts only when payWithOrderData is called.
				if (mPayType.payWay.contains("微信")) {// 微信
					if (!api.isWXAppInstalled()) {
						payFailed();
						ToastFactory.showToast(mContext, "请先安装微信");
						return;
					} else if (!getWxPaySupport()) {
						payFailed();
						ToastFactory.showToast(mContext, "您的微信暂不支持微信支付,请升级微信");
						return;
					}
				} else if (mPayType.payWay.contains("支付宝")) {// 支付宝
				}
			}
		});
		cbPayProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The button is enabled only when the selected method allows payment and the
				// protocol box is checked.
				rlPay.setEnabled(mCanPay && isChecked);
			}
		});
		tvPayProtocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", mPayData.rightsUrl);
				intent.putExtra("hasShareBtn", false);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Fills the detail page from the first pay type whose bSelected is true, in list order; the
	 * protocol row is hidden when rightsUrl is empty.
	 */
	private void initPayDetailData() {
		if (mPayData != null) {
			tvOrderName.setText(mPayData.orderTitle);
			llPayProtocol.setVisibility(TextUtils.isEmpty(mPayData.rightsUrl) ? View.GONE : View.VISIBLE);
			tvPayProtocol.setText(mPayData.rights);
			if (mPayData.payTypeList != null && !mPayData.payTypeList.isEmpty()) {
				// If no entry is selected this stays null, and setPayTypeData then clears
				// mPayType.
				PayType payType_temp = null;
				for (int i = 0; i < mPayData.payTypeList.size(); i++) {
					if (mPayData.payTypeList.get(i).bSelected) {
						payType_temp = mPayData.payTypeList.get(i);
						break;
					}
				}
				setPayTypeData(payType_temp);
			}
		}
	}

	/**
	 * Rebuilds the method list from scratch each time, so rows never pile up when a selection
	 * re-runs it.
	 */
	private void initPayTypeData() {
		if (mPayData != null && mPayData.payTypeList != null && !mPayData.payTypeList.isEmpty()) {
			mContainerView.removeAllViews();

			for (int i = 0; i < mPayData.payTypeList.size(); i++) {
				final PayType payType = mPayData.payTypeList.get(i);
				View itemView = View.inflate(mContext, R.layout.djb_item_pay_type_select, null);
				// Makes the tapped type the only selected one, refreshes both pages from the
				// flags, then flips back to the detail page.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int j = 0; j < mPayData.payTypeList.size(); j++) {
							mPayData.payTypeList.get(j).bSelected = false;
						}
						payType.bSelected = true;

						initPayDetailData();
						initPayTypeData();
						ivBack.performClick();
					}
				});
				ImageView ivItemIcon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
				TextView tvItemTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
				TextView tvItemDesc = (TextView) itemView.findViewById(R.id.tv_item_desc);
				ImageView mItemSelect = (ImageView) itemView.findViewById(R.id.iv_item_select);

				// The first matching substring wins, so a name containing both the points and
				// ticket words gets the points icon; a name with none of them keeps the layout's
				// default image.
				if (payType.payWay.contains("点")) {
					ivItemIcon.setImageResource(R.drawable.icon_pay_dianshu);
				} else if (payType.payWay.contains("券")) {
					ivItemIcon.setImageResource(R.drawable.icon_pay_quan);
				} else if (payType.payWay.contains("微信")) {
					ivItemIcon.setImageResource(R.drawable.icon_wxpay);
				} else if (payType.payWay.contains("支付宝")) {
					ivItemIcon.setImageResource(R.drawable.icon_alipay);
				}

				if (payType.bSelected) {
					mItemSelect.setVisibility(View.VISIBLE);
				} else {
					mItemSelect.setVisibility(View.INVISIBLE);
				}
				tvItemTitle.setText(payType.payWay);
				tvItemDesc.setText(payType.payTips);

				mContainerView.addView(itemView);

				// Dividers go only between rows: 1 px high, full width, inset 15 dp from the left.
				if (i < mPayData.payTypeList.size() - 1) {
					View divider = new View(mContext);
					divider.setBackgroundColor(Color.parseColor("#ebebeb"));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
					params.setMargins(DensityUtils.dpToPx(mContext, 15.0F), 0, 0, 0);
					divider.setLayoutParams(params);
					mContainerView.addView(divider);
				}
			}
		}
	}

	/**
	 * The root view starts invisible so the dialog does not flash at its final position before
	 * performShowAnimation slides it in.
	 */
	private void initView() {
		vfPay = (ViewFlipper) findViewById(R.id.vf_pay);
		// The flipper's parent is treated as the root that both animations move.
		mRootView = (View) vfPay.getParent();
		mRootView.setVisibility(View.INVISIBLE);
		mPayDetailView = findViewById(R.id.layout_pay_detail);

		ivClose = (ImageView) findViewById(R.id.iv_close);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);

		llTip = (LinearLayout) findViewById(R.id.ll_tip);
		tvTip = (TextView) findViewById(R.id.tv_tip);

		tvOrderName = (TextView) findViewById(R.id.tv_order_name);

		llPayType = (LinearLayout) findViewById(R.id.ll_pay_type);
		tvPayTypeName = (TextView) findViewById(R.id.tv_pay_type_name);
		tvPayTypeTips = (TextView) findViewById(R.id.tv_pay_type_tips);
		tvPayTypeWarningTips = (TextView) findViewById(R.id.tv_pay_type_warning_tips);

		tvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);

		llPayProtocol = (LinearLayout) findViewById(R.id.ll_pay_protocol);
		cbPayProtocol = (CheckBox) findViewById(R.id.cb_pay_protocol);
		tvPayProtocol = (TextView) findViewById(R.id.tv_pay_protocol);

		rlPay = (RelativeLayout) findViewById(R.id.rl_pay);
		progressPay = (DjPayProgress) findViewById(R.id.progress_pay);
		tvPay = (TextView) findViewById(R.id.tv_pay);

		mPayTypeSelectView = (ViewGroup) findViewById(R.id.layout_pay_type_select);
		mContainerView = (ViewGroup) mPayTypeSelectView.findViewById(R.id.containerview);
		ivBack = (ImageView) mPayTypeSelectView.findViewById(R.id.iv_back);

		// The tip row shows only when payTitle has text.
		if (TextUtils.isEmpty(mPayData.payTitle)) {
			llTip.setVisibility(View.GONE);
		} else {
			llTip.setVisibility(View.VISIBLE);
			tvTip.setText(mPayData.payTitle);
		}
	}

	/**
	 * Resets the button before closing, so the views are consistent if the dialog is shown again.
	 */
	private void payFailedAndDismiss() {
		payFailed();
		dismiss();
	}

	/**
	 * 播放关闭时的动画效果
	 */
	private void performDismissAnimation() {
		// The animator is built only once per showing, so repeated dismiss() calls during the
		// slide-out do nothing. It slides down to 1.2x its height, for example 500 px tall ends
		// 600 px lower, fully off screen. The real dismiss runs in onAnimationEnd.
		if (mAnimatorOut == null) {
			try {
				mAnimatorOut = ObjectAnimator.ofFloat(mRootView, "translationY", 0.0F, mRootView.getMeasuredHeight() * 1.2F);
				mAnimatorOut.setDuration(300).start();
				mAnimatorOut.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						try {
							mRootView.setVisibility(View.INVISIBLE);
							mAnimatorOut = null;
							mAnimatorIn = null;
							DjPayWidgetDialog.super.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 播放显示弹窗的动画效果
	 */
	private void performShowAnimation() {
		// The outer post waits for the first layout pass and the extra 250 ms delay follows it, so
		// getMeasuredHeight is real. The view then slides from one full height below up to 0.
		if (mAnimatorIn == null) {
			try {
				mRootView.post(new Runnable() {
					@Override
					public void run() {
						mRootView.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									mRootView.setVisibility(View.VISIBLE);
									mAnimatorIn = ObjectAnimator.ofFloat(mRootView, "translationY", mRootView.getMeasuredHeight(), 0.0F);
									mAnimatorIn.setDuration(250).start();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 250);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the chosen method's texts and sets the pay button and the right title from payStatus.
	 * Only status 0 enables payment; 2001, 2003, 2006 and 3001 also give the right title a click
	 * action.
	 */
	private void setPayTypeData(PayType payType) {
		mPayType = payType;

		if (mPayType != null) {

			tvPayTypeName.setText(mPayType.payWay);
			tvPayTypeTips.setText(mPayType.payTips);
			tvPayTypeWarningTips.setText(mPayType.payWarningTips);
			tvPayAmount.setText(mPayType.payConfirm);

			tvTitleRight.setClickable(false);
			// The right title is made unclickable first, so only the cases that set a click action
			// below leave it active.
			switch (mPayType.payStatus) {
			// 0.可以购买
			// 1000.无法购买，因为已经拥有了这个服务
			// 2001.无法购买该服务，因为该服务未开通
			// 2002.无法购买该服务，没有勾选已阅读会员使用说明
			// 2003.无法购买该服务，因为已经过期了
			// 2004.无法购买该服务，因为点数不足
			// 2005.无法购买该服务，因为券不足
			// 2006.无法购买,可兑换
			// 3001.无法购买,可兑换
			case 0:// 可以购买
				tvTitleRight.setText("");
				setProgressToPay();
				break;
			case 1000:// 无法购买，因为已经拥有了这个服务
				tvTitleRight.setText("");
				setProgressPayLack();

				break;
			// Status 2002 changes no state, so the button keeps whatever state the previous
			// selection left.
			case 2002:
				break;
			case 2003:// 该服务已过期
				tvTitleRight.setText("我要续费");
				tvTitleRight.setText("");
				setProgressPayLack();
				tvTitleRight.setClickable(true);
				tvTitleRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(mContext, WebViewActivity.class);
						i.putExtra("url", "http://m.jobsite.example/business/member/privilege");
						i.putExtra("hasShareBtn", false);
						mContext.startActivity(i);
						dismiss();
					}
				});
				break;
			case 2001:// 无法购买该服务，因为该服务未开通
				tvTitleRight.setText("开通会员");
				setProgressPayLack();
				tvTitleRight.setClickable(true);
				tvTitleRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						InviteRequests.openMemberByClueType(mContext, mPayType.clueTypeValue);
						Intent i = new Intent(mContext, WebViewActivity.class);
						i.putExtra("url", "http://m.jobsite.example/business/member/privilege");
						i.putExtra("hasShareBtn", false);
						mContext.startActivity(i);
						dismiss();
					}
				});
				break;
			case 2006:// 积分不足，去兑换积分
				tvTitleRight.setText("积分兑换");
				setProgressPayLack();
				tvTitleRight.setClickable(true);
				tvTitleRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mContext.startActivity(new Intent(mContext, PointHomeActivity.class));
						dismiss();
					}
				});
				break;
			case 3001:// 积分不足，去兑换积分
				tvTitleRight.setText("积分兑换");
				setProgressPayLack();
				tvTitleRight.setClickable(true);
				tvTitleRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mContext.startActivity(new Intent(mContext, PointHomeActivity.class));
						dismiss();
					}
				});
				break;
			default: // 点数券等不足暂不支持续费
				tvTitleRight.setText("");
				setProgressPayLack();
				break;
			}
		}

	}

	/**
	 * Shows the method's payButtonName disabled and hides the progress view; mCanPay stays false
	 * until setProgressToPay.
	 */
	private void setProgressPayLack() {
		mCanPay = false;
		if (mPayType != null) {
			tvPay.setText(mPayType.payButtonName);
		}
		progressPay.setVisibility(View.GONE);
		rlPay.setEnabled(false);
		tvPay.setEnabled(false);
	}

	/**
	 * Plays the success animation, locks the pay button and method row, and closes the dialog 500
	 * ms after the animation ends.
	 */
	private void setProgressPaySuccess() {
		tvPay.setText("支付成功");
		progressPay.setVisibility(View.VISIBLE);
		progressPay.setSuccess();
		rlPay.setClickable(false);
		llPayType.setClickable(false);
		progressPay.setAnimListener(new DjPayProgress.AnimListener() {
			@Override
			public void onAnimEnd() {
				progressPay.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				}, 500);
			}
		});
	}

	/**
	 * Progress state while a payment is in flight; payFailed undoes it through setProgressToPay.
	 */
	private void setProgressPaying() {
		tvPay.setText("正在支付...");
		progressPay.setVisibility(View.VISIBLE);
		progressPay.setLoading();
		rlPay.setClickable(false);
		llPayType.setClickable(false);
		cbPayProtocol.setEnabled(false);
	}

	/**
	 * The ready state: it enables and unlocks everything that setProgressPaying and
	 * setProgressPayLack turned off, and it sets mCanPay true.
	 */
	private void setProgressToPay() {
		mCanPay = true;
		tvPay.setText("确认支付");
		progressPay.setVisibility(View.GONE);
		rlPay.setClickable(true);
		rlPay.setEnabled(true);
		llPayType.setClickable(true);
		cbPayProtocol.setEnabled(true);
	}

	private void setWindowAttributes() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
	}

	/**
	 * Exceptions are caught so that closing the loading dialog after the activity has gone does
	 * not crash.
	 */
	protected void closeLoadingDialog() {
		try {
			if (null != mProgressDialog) {
				mProgressDialog.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters from EventBus before the animation starts, so a late WeChat result during the
	 * slide-out is not handled.
	 */
	@Override
	public void dismiss() {
		try {

			if (EventBus.getDefault().isRegistered(this))
				EventBus.getDefault().unregister(this);

			// The slide-out animation runs only when the activity is alive; otherwise the dialog
			// is closed at once without animation.
			if (mActivitySR.get() != null && !(mActivitySR.get().isFinishing())) {
				performDismissAnimation();
			} else {
				super.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the method list page, back returns to the detail page instead of closing the dialog.
	 */
	@Override
	public void onBackPressed() {
		if (vfPay.getDisplayedChild() != 0) {
			ivBack.performClick();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Handles the WeChat result posted through EventBus; code 0 still needs the server check
	 * before success is shown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PairHolder holder) {
		// The toasts below label -2 as a cancel and -1 as an error; any other non-zero code just
		// resets the button.
		int respCode = holder.code;
		switch (respCode) {
		case -2:
			Toast.makeText(mContext, "微信支付已取消", Toast.LENGTH_SHORT).show();
			payFailed();
			break;
		case -1:
			Toast.makeText(mContext, "微信支付发生异常,请重新支付", Toast.LENGTH_SHORT).show();
			payFailed();
			break;
		case 0:
			queryOrderPaySucceed();
			break;
		default:
			payFailed();
			break;
		}
	}

	/**
	 * Public so callers can reset the pay button to its ready state after an outside failure.
	 */
	public void payFailed() {
		setProgressToPay();
	}

	public void paySuccessAndDismiss() {
		setProgressPaySuccess();
	}

	/**
	 * Stores the caller's order and goods ids and starts the prepay for the selected method.
	 * mPayType must be non-null here; methods other than WeChat or Alipay trigger no request.
	 */
	public void payWithOrderData(String orderId, int goodsId) {
		mOrderId = orderId;
		mGoodsId = goodsId;
		mPayResult.orderId = mOrderId;
		if (mPayType.payWay.contains("微信")) {// 微信
			getWxPrepay();
		} else if (mPayType.payWay.contains("支付宝")) {// 支付宝
			getAliPrepay();
		}
	}

	/**
	 * Asks the server for the real order status after the SDK reports success. The loading dialog
	 * opened here is closed in onFinish whatever the outcome.
	 */
	public void queryOrderPaySucceed() {
		showLoadingDialog();
		PayStatusRequestBean requestData = new PayStatusRequestBean();
		requestData.orderId = mOrderId;
		requestData.goodsId = mGoodsId;
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(ApiPaths.PAY_ORDER_STATUS, requestData, PayStatusResponseBean.class, options, mContext, new ResponseHandler<PayStatusResponseBean>() {
			@Override
			public void onFailed(String errorMsg) {
				super.onFailed(errorMsg);
				payFailed();
			}

			@Override
			public void onSuccess(PayStatusResponseBean data) {
				// orderStatus 2 reports SUCCESS and 3 reports INCONFIRM, and both play the success
				// animation; any other status reports FAILED, resets and closes.
				if (data != null && data.data != null && data.code == 0) {
					switch (data.data.orderStatus) {
					case 2:// 支付成功
						if (mOnPayListener != null) {
							mPayResult.sn = data.data.sn;
							mOnPayListener.onPayResult(mPayResult, PayStatus.SUCCESS, mPayType);
						}
						paySuccessAndDismiss();
						break;
					case 3:// 支付异常或点数未到账
						if (mOnPayListener != null) {
							mPayResult.sn = data.data.sn;
							mOnPayListener.onPayResult(mPayResult, PayStatus.INCONFIRM, mPayType);
						}
						paySuccessAndDismiss();
						break;
					// For example orderStatus 1 reports FAILED, closes the dialog and toasts the
					// server message, or a generic failure text when it is empty.
					default:// 支付失败
						if (mOnPayListener != null) {
							mPayResult.sn = data.data.sn;
							mOnPayListener.onPayResult(mPayResult, PayStatus.FAILED, mPayType);
						}
						payFailedAndDismiss();
						if (!TextUtils.isEmpty(data.data.msg)) {
							Toast.makeText(mContext, data.data.msg, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}

				} else {
					// A rejected or empty response is reported as FAILED, and sn is not updated.
					if (mOnPayListener != null) {
						mOnPayListener.onPayResult(mPayResult, PayStatus.FAILED, mPayType);
					}
					payFailedAndDismiss();
					if (data != null && data.data != null && !TextUtils.isEmpty(data.data.msg)) {
						Toast.makeText(mContext, data.data.msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNoNet() {
				super.onNoNet();
				payFailed();
			}

			// Runs after success, failure and no-network, so the loading dialog never stays open.
			@Override
			public void onFinish() {
				super.onFinish();
				closeLoadingDialog();
			}
		});

	}

	/**
	 * Should be set before the user taps pay, because onPayClick is the signal to call
	 * payWithOrderData.
	 */
	public void setOnPayListener(OnPayListener onPayListener) {
		mOnPayListener = onPayListener;
	}

	/**
	 * The dialog is not shown when the activity is gone or finishing, so the show animation runs
	 * only after a real show.
	 */
	@Override
	public void show() {
		try {
			if (mActivitySR.get() != null && !(mActivitySR.get().isFinishing())) {
				super.show();
				performShowAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One LoadingDialog is created lazily and reused; it is skipped when the activity is
	 * finishing.
	 */
	protected void showLoadingDialog() {
		try {
			if (null == mProgressDialog) {
				mProgressDialog = new LoadingDialog(mContext);
				mProgressDialog.setCanceledOnTouchOutside(false);
			}
			if (!mContext.isFinishing()) {
				mProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 支付宝支付
	 */
	public void startAliPay(final String orderInfo) {
		// Ignored when the server gave no order string.
		if (TextUtils.isEmpty(orderInfo)) {
			return;
		}
		// payV2 blocks until the Alipay flow returns, so it runs on a new thread and the result
		// map is posted to mHandler on the thread that built the dialog.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
                if (mActivitySR.get()!=null) {
                    PayTask alipay = new PayTask(mActivitySR.get());
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    // Skipped when the activity reference is cleared, so no result arrives and the
                    // button stays in its paying state.
                    Message msg = new Message();
                    msg.what = SDK_ALI_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		ToastFactory.showToast(mContext,"正在跳转至支付宝支付");
	}

	/**
	 * Created when the dialog is built, so it uses that thread's looper; building the dialog on
	 * the main thread keeps handleMessage there.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_ALI_PAY_FLAG: {

				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				// Status "9000" still goes through queryOrderPaySucceed before success is shown;
				// every other status resets the button.
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 向服务端查询订单的真实支付结果
					queryOrderPaySucceed();
				} else {
					payFailed();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Minimum value from getWXAppSupportAPI that getWxPaySupport accepts.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 570425345;

	/**
	 * 微信支付
	 */
	public void startWxPay(PrepayResponseBean.Content content) {

		if (content == null) {
			return;
		}

		// Copies the server-signed fields one to one into the WeChat request; the outcome arrives
		// later as a PairHolder event.
		PayReq req = new PayReq();
		req.appId = content.appId;
		req.partnerId = content.partnerId;
		req.prepayId = content.prepayId;
		req.nonceStr = content.nonceStr;
		req.timeStamp = content.timeStamp;
		req.packageValue = content.packageValue;
		req.sign = content.sign;
		// sendReq only reports whether the WeChat app could be opened; on false the button stays
		// in its paying state.
		if (api.sendReq(req)) {
			ToastFactory.showToast(mContext, "正在跳转至微信支付");
		} else {
			ToastFactory.showToast(mContext, "微信跳转失败");
		}
	}

	/**
	 * onPayClick fires when the pay button is tapped, onPrepayError when the server rejects the
	 * prepay request, and onPayResult after the status check.
	 */
	public static interface OnPayListener {
		void onPrepayError(String msg);

		void onPayResult(PayResultBean payResultBean, PayStatus payStatus, PayType payType);

		void onPayClick(PayType payType);
	}

	/**
	 * Collects order fields and pay types into a PayData; builder() also picks the default
	 * selected method.
	 */
	public static class PayDataBuilder {

		/**
		 * Passing an existing PayData to the second constructor makes the setters change that
		 * object instead of a fresh one.
		 */
		PayData mPayData = new PayData();
		Context mContext;

		PayType mPointPayType;
		PayType mTicketPayType;
		PayType mWxPayType;
		PayType mAliPayType;

		public PayDataBuilder(Context context) {

			mContext = context;

		}

		public PayDataBuilder(Context context, PayData payData) {

			mContext = context;
			mPayData = payData;

		}

		/**
		 * Applies the default selection each time it is called and returns the same PayData
		 * object.
		 */
		public PayData builder() {

			initDefaultPayType();

			return mPayData;
		}

		public PayDataBuilder setGoodsId(int GoodsId) {
			mPayData.goodsId = GoodsId;
			return this;
		}

		public PayDataBuilder setOrderId(String OrderId) {
			mPayData.orderId = OrderId;
			return this;
		}

		public PayDataBuilder setOrderTitle(String orderTitle) {
			mPayData.orderTitle = orderTitle;
			return this;
		}

		public PayDataBuilder setPayTitle(String payTitle) {
			mPayData.payTitle = payTitle;
			return this;
		}

		public PayDataBuilder setPayTypeList(List<PayType> payTypeList) {
			return setPayTypeList(payTypeList, null);
		}

		/**
		 * Sorts the entries by payCode into four slots. Codes outside 1 to 4 are dropped; repeated
		 * codes are all added to the list, but only the last one of each code is kept in its slot.
		 * WeChat and Alipay are forced unselected, while points and tickets keep their incoming
		 * flag, and clueTypeValue is set only on the points entry.
		 */
		public PayDataBuilder setPayTypeList(List<PayType> payTypeList, String clueTypeValue) {
			if (payTypeList == null) {
				return this;
			}

			PayType payType;
			for (int i = 0; i < payTypeList.size(); i++) {
				payType = payTypeList.get(i);
				switch (payType.payCode) {
				case 1://金币点数
					mPointPayType = payType;
					mPointPayType.clueTypeValue = clueTypeValue;
					mPayData.payTypeList.add(mPointPayType);
					break;
				case 2://金币券
					mTicketPayType = payType;
					mPayData.payTypeList.add(mTicketPayType);
					break;
				case 3://微信支付
					mWxPayType = payType;
					mWxPayType.bSelected = false;
					mPayData.payTypeList.add(mWxPayType);
					break;
				case 4://支付宝支付
					mAliPayType = payType;
					mAliPayType.bSelected = false;
					mPayData.payTypeList.add(mAliPayType);
					break;
				}
			}
			return this;
		}

		/**
		 * Priority is tickets then points, each only when payStatus is 0, then WeChat, then
		 * Alipay. For example points with status 2004 plus WeChat selects WeChat. Flags already
		 * true stay set, and the dialog shows the first selected entry in list order.
		 */
		private void initDefaultPayType() {
			if (mTicketPayType != null && mTicketPayType.payStatus == 0) {
				mTicketPayType.bSelected = true;
			} else if (mPointPayType != null && mPointPayType.payStatus == 0) {
				mPointPayType.bSelected = true;
			} else if (mWxPayType != null) {
				mWxPayType.bSelected = true;
			} else if (mAliPayType != null) {
				mAliPayType.bSelected = true;
			}
		}

	}

}
