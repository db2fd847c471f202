/*
 * Shows the invitation conditions passed in through the intent, asks the server how many
 * candidates match them, and lets the user buy a 500, 1000 or 1500 invitation package. onCreate
 * reads the condition bean, fills the fields it already knows, then loadCondition posts the bean
 * and switches between the pay, empty and network-error panels, preselecting the largest tier the
 * candidate count allows. Paying runs startPay, then showPayDialog; the dialog's pay click fills
 * invitePayRequest from selectedTier and the loaded conditionID, then either creates an order
 * first (pay codes 3 and 4) or goes straight to confirmPayment, which opens the success screen.
 * selectedTier, conditionResponse and payDialog are shared between the click handler, the load
 * callback and every payment step, and EventBus handlers reload the data or close the screen.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.business.position.bean.response.JudgeForRefreshResponseBean;
import com.cytavo.business.rewardinvite.bean.event.ExchangeSuccessEvent;
import com.cytavo.business.rewardinvite.bean.event.InviteSuccessFinishEvent;
import com.cytavo.business.rewardinvite.bean.request.InvitePayRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InviteSaveConditionRequestBean;
import com.cytavo.business.rewardinvite.bean.request.PayRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteConditionResponseBean;
import com.cytavo.business.rewardinvite.bean.response.InvitePayResponseBean;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPackageActivity extends BaseCustomTitleActivity
		implements OnClickListener {
	private ImageView emptyImageView;
	private TextView emptyTitleView;
	private TextView emptyMessageView;
	private TextView emptyButtonView;

	private RadioButton tickets500Radio;
	private RadioButton tickets1000Radio;
	private RadioButton tickets1500Radio;

	/**
	 * Text colors and backgrounds of the 1000 and 1500 buttons, captured in initViews before
	 * anything greys them out, so that loadCondition can restore them when a later result allows
	 * those tiers again.
	 */
	private ColorStateList tier1000TextColors;
	private ColorStateList tier1500TextColors;
	private Drawable tier1000Background;
	private Drawable tier1500Background;

	private TextView inviteObjectView;
	private TextView jobNameView;
	private TextView cityView;
	private TextView sexView;
	private TextView jobCategoryView;
	private TextView graduateYearView;
	private TextView workYearView;
	private TextView schoolTypeView;
	private TextView professionView;
	private TextView degreeView;
	private TextView schoolNameView;
	private TextView industryView;
	private TextView matchCountView;
	private TextView candidatesCountView;

	private LinearLayout arrowLayout;

	private LinearLayout emptyViewLayout;
	private LinearLayout networkErrorLayout;
	private LinearLayout questionLayout;
	private LinearLayout payLayout;

	private TextView errorTitleView;

	private Button invitePayButton;

	private LinearLayout infoDetailLayout;
	private ImageView arrowDown;

	/**
	 * Latest successful condition reply. It starts as an empty bean so that onPayClick and
	 * confirmPayment can read its data, which stays null until a load succeeds, without first
	 * checking the bean itself.
	 */
	private InviteConditionResponseBean conditionResponse = new InviteConditionResponseBean();

	/**
	 * Replaced in onCreate by the intent's "inviteinfo" extra. initViews reads its fields
	 * directly, so that extra must be present.
	 */
	private InviteSaveConditionRequestBean saveConditionRequest = new InviteSaveConditionRequestBean();
	/**
	 * Chosen package: -1 means none yet, and 1, 2 and 3 map to 500, 1000 and 1500 invitations in
	 * startPay and onPayClick. It is set both by radio clicks and by the preselection in
	 * loadCondition.
	 */
	private int selectedTier = -1;

	/**
	 * Reused across pay attempts. Each onPayClick overwrites its pay type and count, but it
	 * overwrites the condition id only when loaded data exists.
	 */
	private InvitePayRequestBean invitePayRequest = new InvitePayRequestBean();

	private DjPayWidgetDialog payDialog;

	private CustomSingleButtonDialog singleButtonDialog;

	private RelativeLayout relativeLayout;

	private TextView placeholderView;

	private int extraCount;

	@Override
	public void onClick(View v) {
		// One handler for the views registered in setListeners, told apart by layout id.
		switch (v.getId()) {
		// Both the empty-state button and the title's edit action post the current condition bean
		// on EventBus before closing, so subscribers receive the conditions this screen was opened
		// with.
		case R.id.tv_empty_btn_01:
			EventBus.getDefault().post(saveConditionRequest);
			finish();
			break;
		case R.id.toh5:
			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("url", "https://www.jobsite.example/html/question/question.html");
			startActivity(intent);
			break;
		case R.id.title_right_text:
			EventBus.getDefault().post(saveConditionRequest);
			finish();
			break;
		// Radio clicks only record the tier. Tiers that loadCondition has greyed out are made
		// neither enabled nor clickable, so they do not reach here.
		case R.id.ticketsOf500:
			selectedTier = 1;
			break;
		case R.id.ticketsOf1000:
			selectedTier = 2;
			break;
		case R.id.ticketsOf1500:
			selectedTier = 3;
			break;
		case R.id.invitePay:
			// Stays -1 only until loadCondition or a radio click picks a tier. After that,
			// startPay always has a count to send.
			if (selectedTier == -1) {
				ToastFactory.showToast(mContext, "请选择邀约人数");
			} else {
				startPay();
			}

			break;
		case R.id.arrow_down:
			// Toggles the detail block and swaps the arrow icon so it matches the new state.
			if (infoDetailLayout.getVisibility() == View.VISIBLE) {
				infoDetailLayout.setVisibility(View.GONE);
				arrowDown.setImageResource(R.drawable.allpage_icon_arrow_gray_down);
			} else {
				infoDetailLayout.setVisibility(View.VISIBLE);
				arrowDown.setImageResource(R.drawable.icon_arrow_top);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The condition bean must be read before initViews reads its fields,
		// and the views must exist before setListeners and loadCondition touch them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_package, "选择套餐");
		EventTracker.onEvent(
				mContext,
				mContext.getResources().getString(R.string.UserInvitationPackage));

		saveConditionRequest = (InviteSaveConditionRequestBean) getIntent()
				.getSerializableExtra("inviteinfo");

		initViews();

		setListeners();

		loadCondition();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialogs still showing before the window goes away, so they do not leak
		// that window.
		if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
			singleButtonDialog.dismiss();
		}
		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Runs on the main thread because loadCondition updates views and shows the loading dialog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ExchangeSuccessEvent event) {
		// 刷新
		loadCondition();
	}

	/**
	 * Sends the saved conditions to the server and rebuilds the screen from the reply. It runs on
	 * create, on a retry tap on the network-error panel, and on ExchangeSuccessEvent.
	 */
	private void loadCondition() {

		showLoadingDialog();

		InviteRequests.saveInviteCondition(mContext, saveConditionRequest,
				new ResponseHandler<InviteConditionResponseBean>() {
					@Override
					public void onSuccess(
							InviteConditionResponseBean responseBean) {
						// A reply with a nonzero code is routed to onFailed, so it shows the same
						// network-error panel as a failed request.
						if (responseBean != null
								&& responseBean.code == 0
								&& responseBean.code == 0) {
							conditionResponse = responseBean;

							if (responseBean.data != null) {
								// Zero candidates shows the empty panel instead of the pay panel.
								// The tier logic below still runs, so a count of 0 selects tier 1.
								if (responseBean.data.candidatesCount == 0) {
									payLayout.setVisibility(View.GONE);
									emptyViewLayout.setVisibility(View.VISIBLE);
									networkErrorLayout.setVisibility(View.GONE);
								} else {
									emptyViewLayout.setVisibility(View.GONE);
									payLayout.setVisibility(View.VISIBLE);
									networkErrorLayout
											.setVisibility(View.GONE);
								}
								candidatesCountView
										.setText(responseBean.data.candidatesCount
												+ "");
								matchCountView
										.setText("共找到符合条件人数"
												+ responseBean.data.matchCount);

								// Every tier is re-enabled and given back its captured colors and
								// background first, because an earlier load may have greyed some
								// out. The branches below then disable only what the new count
								// cannot reach.
								tickets500Radio.setClickable(true);
								tickets1000Radio.setEnabled(true);
								tickets500Radio.setEnabled(true);
								tickets1500Radio.setEnabled(true);

								tickets1000Radio.setClickable(true);
								tickets1500Radio.setClickable(true);
								tickets1000Radio.setTextColor(tier1000TextColors);
								tickets1500Radio.setTextColor(tier1500TextColors);
								tickets1000Radio.setBackgroundDrawable(tier1000Background);
								tickets1500Radio.setBackgroundDrawable(tier1500Background);


								int candidatesCount = responseBean.data.candidatesCount;

								// Examples: 320 candidates checks tier 1 (500) and greys out 1000
								// and 1500. 800 checks tier 2 (1000) and greys out only 1500.
								// Exactly 1000 is still tier 2. 1200 checks tier 3 (1500) and
								// greys out nothing. The 500 button is never disabled.
								if (candidatesCount < 500) {
									selectedTier = 1;
									tickets500Radio.setChecked(true);
									tickets1000Radio.setTextColor(getResources().getColor(R.color.gray));
									tickets1500Radio.setTextColor(getResources().getColor(R.color.gray));
									tickets1000Radio.setClickable(false);

									tickets1000Radio.setBackgroundResource(R.drawable.uninvitebg);
									tickets1500Radio.setBackgroundResource(R.drawable.uninvitebg);
									tickets1000Radio.setEnabled(false);
									tickets1500Radio.setEnabled(false);
									tickets1500Radio.setClickable(false);

								} else if (candidatesCount >= 500
										&& candidatesCount <= 1000) {
									tickets1000Radio.setChecked(true);
									selectedTier = 2;
									tickets1500Radio.setTextColor(getResources().getColor(R.color.gray));
									tickets1500Radio.setEnabled(false);
									tickets1500Radio.setClickable(false);

									tickets1500Radio.setBackgroundResource(R.drawable.uninvitebg);

								} else if (responseBean.data.candidatesCount > 1000) {
									tickets1500Radio.setChecked(true);
									selectedTier = 3;

								}

							} else {
								// With no data the empty panel is shown, the network-error panel
								// is left as it was, and selectedTier keeps its previous value.
								payLayout.setVisibility(View.GONE);
								emptyViewLayout.setVisibility(View.VISIBLE);
							}

							// Each condition line shows its label followed by the server's list of
							// names, or the "unlimited" text when that list is null or empty.
							if (responseBean != null && responseBean.data != null
									&& responseBean.data.condition != null) {
								if (!TextUtils.isEmpty(responseBean.data.condition.citiesNames)) {
									cityView.setText("所在城市：" + responseBean.data.condition.citiesNames);
								} else {
									cityView.setText("所在城市：不限");
								}
								if (!TextUtils.isEmpty(responseBean.data.condition.sexName)) {
									sexView.setText("性别要求："
											+ responseBean.data.condition.sexName);
								} else {
									sexView.setText("性别要求：不限");
								}
								if (!TextUtils.isEmpty(responseBean.data.condition.degreesNames)) {
									degreeView.setText("学历要求："
											+ responseBean.data.condition.degreesNames);
								} else {
									degreeView.setText("学历要求：不限");
								}
								if (!TextUtils.isEmpty(responseBean.data.condition.experience)) {
									workYearView.setText("工作经验："
											+ responseBean.data.condition.experience);
								} else {
									workYearView.setText("工作经验：不限");
								}
								if (!TextUtils.isEmpty(responseBean.data.condition.functionsNames)) {
									jobCategoryView.setText("职位类别："
											+ responseBean.data.condition.functionsNames);
								} else {
									jobCategoryView.setText("职位类别：不限");
								}

								if (!TextUtils.isEmpty(responseBean.data.condition.industriesNames)) {
									industryView.setText("所属行业："
											+ responseBean.data.condition.industriesNames);
								} else {
									industryView.setText("所属行业：不限");
								}
								if (!TextUtils.isEmpty(responseBean.data.condition.schoolTypesNames)) {
									schoolTypeView.setText("院校类型："
											+ responseBean.data.condition.schoolTypesNames);
								} else {
									schoolTypeView.setText("院校类型：不限");
								}
								if (!TextUtils.isEmpty(responseBean.data.condition.majorsNames)) {
									professionView.setText("专业要求："
											+ responseBean.data.condition.majorsNames);
								} else {
									professionView.setText("专业要求：不限");
								}
								if (!TextUtils.isEmpty(responseBean.data.condition.schoolsNames)) {
									schoolNameView.setText("毕业院校："
											+ responseBean.data.condition.schoolsNames);
								} else {
									schoolNameView.setText("毕业院校：不限");
								}
							}
						} else {
							// Calls this handler's own onFailed, so a bad reply and a failed
							// request both end in showNetworkError.
							onFailed(null);
						}
					}

					@Override
					public void onFailed(String errorMessage) {
						showNetworkError();
					}

					@Override
					public void onFinish() {
						// Closes the loading dialog that loadCondition opened before sending the
						// request.
						closeLoadingDialog();
					}

					@Override
					public void onNoNet() {
						showNetworkError();
					}

				});
	}

	/**
	 * Shown when the pay widget reports INCONFIRM. A new dialog is built on each call, and the
	 * field keeps only the latest one so that onDestroy can dismiss it.
	 */
	private void showSingleDialog() {
		singleButtonDialog = new CustomSingleButtonDialog(
				mContext);
		singleButtonDialog
				.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
		singleButtonDialog.setSingleButton("知道了", new OnClickListener() {
			@Override
			public void onClick(View v) {
				singleButtonDialog.dismiss();
			}
		});

		singleButtonDialog.show();
	}

	/**
	 * Asks the server, with the invite count for the selected tier, for the goods name and pay
	 * types, then opens the pay dialog with them. onClick calls this only once a tier is set, so
	 * one of the three branches below applies.
	 */
	private void startPay() {
		showLoadingDialog();
		PayRequestBean requestBean = new PayRequestBean();
		if (selectedTier == 1) {
			requestBean.inviteCount = 500;
		} else if (selectedTier == 2) {
			requestBean.inviteCount = 1000;
		} else if (selectedTier == 3) {
			requestBean.inviteCount = 1500;
		}
		InviteRequests.tryToPay(mContext, requestBean,
				new ResponseHandler<JudgeForRefreshResponseBean>() {

					@Override
					public void onSuccess(JudgeForRefreshResponseBean bean) {
						// A null reply or missing data opens nothing. Failure and no-network are
						// silent here apart from closing the loading dialog in onFinish.
						if (bean != null && bean.data != null) {
							showPayDialog(bean.data);
						}
					}

					@Override
					public void onNoNet() {
					}

					@Override
					public void onFailed(String errorMessage) {
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}

				});
	}

	/**
	 * Routes every tappable view to onClick, except the network-error panel, which retries
	 * loadCondition. This must run after initViews, which assigns these fields.
	 */
	public void setListeners() {
		networkErrorLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadCondition();
			}
		});
		arrowLayout.setOnClickListener(this);
		emptyButtonView.setOnClickListener(this);
		questionLayout.setOnClickListener(this);

		tickets500Radio.setOnClickListener(this);
		tickets1000Radio.setOnClickListener(this);
		tickets1500Radio.setOnClickListener(this);
		titleRightText.setOnClickListener(this);

		arrowDown.setOnClickListener(this);

		invitePayButton.setOnClickListener(this);

	}

	/**
	 * Finds the views, fixes the empty panel's text and the title button, and captures the tier
	 * styles. It then fills the fields known from the intent's condition bean, with role deciding
	 * which of those fields are shown.
	 */
	public void initViews() {
		arrowLayout = (LinearLayout) findViewById(R.id.arrow_linearlayout);

		emptyViewLayout = (LinearLayout) findViewById(R.id.ll_empty_view);
		emptyImageView = (ImageView) findViewById(R.id.iv_empty_image);
		emptyTitleView = (TextView) findViewById(R.id.tv_empty_title);
		emptyMessageView = (TextView) findViewById(R.id.tv_empty_message);
		emptyButtonView = (TextView) findViewById(R.id.tv_empty_btn_01);
		emptyImageView.setImageResource(R.drawable.icon_empty_happy);
		emptyMessageView.setText("抱歉，未找到满足条件的邀约人选");
		emptyTitleView.setVisibility(View.GONE);
		emptyMessageView.setVisibility(View.VISIBLE);
		emptyButtonView.setVisibility(View.VISIBLE);
		emptyButtonView.setText("返回修改邀约条件");

		networkErrorLayout = (LinearLayout) findViewById(R.id.ll_network_error);
		errorTitleView = (TextView) findViewById(R.id.tv_error_title);

		questionLayout = (LinearLayout) findViewById(R.id.toh5);
		payLayout = (LinearLayout) findViewById(R.id.payLinearLayout);

		matchCountView = (TextView) findViewById(R.id.matchCount);
		candidatesCountView = (TextView) findViewById(R.id.candidatesCount);

		tickets500Radio = (RadioButton) findViewById(R.id.ticketsOf500);
		tickets1000Radio = (RadioButton) findViewById(R.id.ticketsOf1000);
		tickets1500Radio = (RadioButton) findViewById(R.id.ticketsOf1500);
		// Read here, before loadCondition can grey them, so these are the layout's own styles.
		tier1000TextColors = tickets1000Radio.getTextColors();
		tier1500TextColors = tickets1500Radio.getTextColors();
		tier1000Background = tickets1000Radio.getBackground();
		tier1500Background = tickets1500Radio.getBackground();

		inviteObjectView = (TextView) findViewById(R.id.inviteObject);
		jobNameView = (TextView) findViewById(R.id.job_name);
		cityView = (TextView) findViewById(R.id.city);
		sexView = (TextView) findViewById(R.id.sex);
		jobCategoryView = (TextView) findViewById(R.id.jobcategory);
		graduateYearView = (TextView) findViewById(R.id.graduateYear);
		workYearView = (TextView) findViewById(R.id.workYear);
		schoolTypeView = (TextView) findViewById(R.id.schoolType);
		professionView = (TextView) findViewById(R.id.profession);
		degreeView = (TextView) findViewById(R.id.xueli);
		schoolNameView = (TextView) findViewById(R.id.school_name);
		industryView = (TextView) findViewById(R.id.industry);

		invitePayButton = (Button) findViewById(R.id.invitePay);
		infoDetailLayout = (LinearLayout) findViewById(R.id.info_detail);

		arrowDown = (ImageView) findViewById(R.id.arrow_down);

		titleRightText.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(
				R.drawable.icon_edit_package);
		// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
		// used as its bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		titleRightText.setCompoundDrawablePadding(5);
		titleRightText.setCompoundDrawables(drawable, null, null, null);
		titleRightText.setText("修改邀约");
		titleRightText.setTextSize(14);

		jobNameView.setText(saveConditionRequest.jname);

		// A null value and "0" both show the graduation year as unlimited.
		if (saveConditionRequest.graduateYears == null || saveConditionRequest.graduateYears.equals("0")) {
			graduateYearView.setText("毕业年份：不限");
		} else {
			graduateYearView.setText("毕业年份：" + saveConditionRequest.graduateYears);
		}

		// Role 1 shows experience, job category and industry and hides the school fields. Any
		// other role shows school, major, school type and graduation year instead.
		if (saveConditionRequest.role == 1) {
			inviteObjectView.setText("邀约对象：白领");
			workYearView.setVisibility(View.VISIBLE);
			jobCategoryView.setVisibility(View.VISIBLE);
			industryView.setVisibility(View.VISIBLE);
			schoolNameView.setVisibility(View.GONE);
			professionView.setVisibility(View.GONE);
			schoolTypeView.setVisibility(View.GONE);

			graduateYearView.setVisibility(View.GONE);
		} else {
			inviteObjectView.setText("邀约对象：学生");
			workYearView.setVisibility(View.GONE);
			jobCategoryView.setVisibility(View.GONE);
			industryView.setVisibility(View.GONE);
			schoolNameView.setVisibility(View.VISIBLE);
			professionView.setVisibility(View.VISIBLE);
			schoolTypeView.setVisibility(View.VISIBLE);

			graduateYearView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Leaves only the retry panel visible; tapping it reloads the conditions.
	 */
	public void showNetworkError() {
		emptyViewLayout.setVisibility(View.GONE);
		payLayout.setVisibility(View.GONE);

		networkErrorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes this screen when InviteSuccessFinishEvent is posted.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InviteSuccessFinishEvent event) {
		finish();
	}

	/**
	 * Builds the pay widget from the server's goods name and pay types and wires its callbacks.
	 * The field keeps the dialog so that createOrder, confirmPayment and onDestroy can reach it.
	 */
	private void showPayDialog(JudgeForRefreshResponseBean.Data data) {
		PayData payData = new DjPayWidgetDialog.PayDataBuilder(mContext)
				.setOrderTitle(data.goodsName)
				.setPayTypeList(data.payTypeList, "rewardInvite").builder();

		payDialog = new DjPayWidgetDialog(this, payData);
		payDialog.setOnPayListener(new DjPayWidgetDialog.OnPayListener() {

			@Override
			public void onPrepayError(String message) {
			}

			@Override
			public void onPayClick(PayType payType) {
				// conditionID comes from the last successful load. If that load had no data, the
				// value left in the reused bean from an earlier attempt stays.
				if (conditionResponse.data != null) {
					invitePayRequest.conditionID = conditionResponse.data.conditionID;
				}
				invitePayRequest.payType = payType.payCode;
				if (selectedTier == 1) {
					invitePayRequest.inviteCount = 500;
				} else if (selectedTier == 2) {
					invitePayRequest.inviteCount = 1000;
				} else if (selectedTier == 3) {
					invitePayRequest.inviteCount = 1500;
				}

				// pay codes 3 and 4 need an order to be created first
				if (payType.payCode == 3
						|| payType.payCode == 4) {
					createOrder(invitePayRequest);
				} else {
					// Other pay codes skip order creation and confirm with the server at once,
					// passing null as the order number.
					confirmPayment(invitePayRequest, null);
				}
			}

			@Override
			public void onPayResult(PayResultBean payResult, PayStatus payStatus,
									PayType payType) {
				// On success the payment is confirmed with the server, and its sn is forwarded to
				// the success screen. INCONFIRM only shows the notice, and any other status does
				// nothing here.
				if (payStatus == PayStatus.SUCCESS) {
					confirmPayment(invitePayRequest, payResult.sn);
				} else if (payStatus == PayStatus.INCONFIRM) {
					showSingleDialog();
				}
			}


		});
		payDialog.show();
	}

	/**
	 * Creates the order for pay codes 3 and 4 and hands orderId and goodsId back to the pay
	 * dialog, which carries on the payment and later reports through onPayResult. A bad outer
	 * reply goes to onFailed with a generic toast, while a nonzero inner data.code shows the
	 * server's own message.
	 */
	private void createOrder(InvitePayRequestBean bean) {
		InviteRequests.createInviteOrder(
				mContext,
				bean,
				new ResponseHandler<CreateOrderResponseBean>() {

					@Override
				public void onSuccess(CreateOrderResponseBean response) {
					if (response != null && response.data != null
							&& response.code == 0) {
						if (response.data.code != 0) {
							ToastFactory.showToast(mContext,
									response.data.msg);
							// The dialog is marked failed only if it is still showing, because the
							// user may have closed it while the request was running.
							if (payDialog != null && payDialog.isShowing()) {
								payDialog.payFailed();
							}
						} else {
							if (payDialog != null && payDialog.isShowing()) {
								payDialog.payWithOrderData(response.data.orderId,
										response.data.goodsId);
							}
						}
					} else {
						onFailed(null);
					}
				}

					@Override
					public void onFailed(String errorMessage) {
						ToastFactory.showToast(mContext,
								"订单创建失败,请稍后再试");
						if (payDialog != null && payDialog.isShowing()) {
							payDialog.payFailed();
						}
					}

					@Override
					public void onNoNet() {
						// Keeps the base handler's no-network handling, then marks the dialog
						// failed.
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
	 * Reports the paid invitation to the server using the request built in onPayClick. orderId is
	 * not sent; it is only passed on as "sn" to the success screen and is null on the direct path.
	 * payDialog is always set here, because only its callbacks lead to this method.
	 */
	private void confirmPayment(InvitePayRequestBean bean, String orderId) {
		showLoadingDialog();
		InviteRequests.payInvite(mContext, bean,
				new ResponseHandler<InvitePayResponseBean>() {

					@Override
					public void onSuccess(
							InvitePayResponseBean responseBean) {
						if (responseBean != null && responseBean.code == 0) {
							// On success the pay dialog is closed and InviteSuccessActivity opens
							// with the condition id, bonus, jid and sn.
							payDialog.paySuccessAndDismiss();

							Intent intent = new Intent();
							// When no condition data was loaded, both inviteid and bonusAmount are
							// left out of the intent.
							if (conditionResponse.data != null) {
								intent.putExtra("inviteid",
										conditionResponse.data.conditionID);
								intent.putExtra("bonusAmount",
										responseBean.data.bonus);
							}
							intent.putExtra("jid", saveConditionRequest.jid);
							intent.putExtra("sn", orderId);
							intent.setClass(mContext, InviteSuccessActivity.class);
							startActivity(intent);
						} else {
							onFailed(null);
						}
					}

					@Override
					public void onFailed(String errorMessage) {
						// A failed or rejected confirmation only marks the dialog failed, so the
						// user stays on this screen and can try again.
						payDialog.payFailed();
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}

					@Override
					public void onNoNet() {
						super.onNoNet();
						payDialog.payFailed();
					}
				});
	}
}
