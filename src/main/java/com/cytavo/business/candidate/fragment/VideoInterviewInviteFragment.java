/*
 * Collects a video interview invitation (description, date, half-hour time slot, interviewer name
 * and phone) and sends it, taking a payment first when the server says one is needed. On creation
 * it reads uid, jobseq and kind from the arguments, prefills the contact fields from AppPrefs and
 * loads a default description template. The send button validates the form, fills the shared
 * sendMsgRequest, then calls checkShouldPay, which leads either straight to sendInterviewMsg or to
 * requestPay. requestPay opens a pay dialog whose callbacks go through createOrder or
 * sendInterviewMsg. The payDialog field lets those later network callbacks report success or
 * failure back to the open dialog.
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
import com.cytavo.business.candidate.activity.VideoInterviewDescriptionActivity;
import com.cytavo.business.candidate.bean.request.GetNoticeInfoRequestBean;
import com.cytavo.business.candidate.bean.request.InterviewSendMsgRequestBean;
import com.cytavo.business.candidate.bean.request.PayRequestBean;
import com.cytavo.business.candidate.bean.request.ShouldPayRequestBean;
import com.cytavo.business.candidate.bean.response.GetNoticeInfoResponseBean;
import com.cytavo.business.candidate.bean.response.InterviewSendMsgResponseBean;
import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.candidate.bean.response.ShouldPayResponseBean;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.official.widget.CommonPickerDialog;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoInterviewInviteFragment extends NewBaseFragment {

	private LinearLayout descLayout;
	private TextView descTitle, descText;
	private LinearLayout dateLayout;
	private TextView dateTitle, dateText;
	private LinearLayout timeLayout;
	private TextView timeTitle, timeText;
	private LinearLayout interviewerNameLayout;
	private TextView interviewerNameTitle;
	private EditText interviewerNameEdit;
	private LinearLayout interviewerPhoneLayout;
	private TextView interviewerPhoneTitle;
	private EditText interviewerPhoneEdit;
	private LinearLayout sendLayout;
	private TextView sendButton;
	/**
	 * Filled in two stages: the send click sets content, day, time, contact, tel and
	 * interviewType, and sendInterviewMsg adds auid, jobSeq, kind and type just before the
	 * request.
	 */
	private InterviewSendMsgRequestBean sendMsgRequest = new InterviewSendMsgRequestBean();
	/**
	 * These stay null when the fragment has no arguments bundle; with a bundle, a missing key
	 * reads as 0.
	 */
	private Integer uid, jobSeq, kind;
	/**
	 * Created in requestPay. Later callbacks check isShowing before driving it, so they do nothing
	 * once the dialog is closed.
	 */
	private DjPayWidgetDialog payDialog;
	private CustomSingleButtonDialog singleButtonDialog;
	/**
	 * Holds either the server template or the text returned by the description editor, and is
	 * passed back to that editor each time it opens.
	 */
	private String descContent;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// Request code 1000 matches the startActivityForResult call in the description click
			// listener. A cancelled result leaves the current text in place.
			if (requestCode == 1000 && data != null) {
				descContent = data.getStringExtra("data");
				descText.setText(descContent);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order matters. The layout must be inflated before initViews can find views, and
		// initViews must run before loadNoticeInfo, because it sets uid and jobSeq from the
		// arguments and binds descText.
		inflateLayout(R.layout.djb_fragment_video_interview_invite);
		initViews();
		initListeners();
		loadNoticeInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Closes a pay dialog that is still showing, so it is not left attached to the activity
		// after the fragment is destroyed.
		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}
		super.onDestroy();
	}

	private void loadNoticeInfo() {

		showLoading();
		GetNoticeInfoRequestBean request = new GetNoticeInfoRequestBean();
		request.auid = uid;
		request.jobSeq = jobSeq;
		CandidateApi.loadNoticeInfo(context, request,
				new ResponseHandler<GetNoticeInfoResponseBean>() {

					@Override
					public void onSuccess(GetNoticeInfoResponseBean t) {
						// Only a response with code 0 and non-null data replaces the description.
						// Other codes are ignored without a message. A null response goes to the
						// empty onFailed, so the description simply stays blank until the user
						// edits it.
						if (t != null) {
							if (t.code == 0) {
								if (t.data != null) {
									descContent = t.data.template;
									descText.setText(descContent);
								}
							}
						} else {
							onFailed(null);
						}
					}

					@Override
					public void onFailed(String error) {

					}

					@Override
					public void onFinish() {
						hideLoading();
					}
				});
	}

	private void initListeners() {
		descLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						VideoInterviewDescriptionActivity.class);
				intent.putExtra("data", descContent);
				startActivityForResult(intent, 1000);
			}
		});
		dateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] availableDay = new String[15];
				Calendar calendar = Calendar.getInstance();
				long dateMillis = calendar.getTimeInMillis();
				if (calendar.get(Calendar.HOUR_OF_DAY) >= 20) {
					// From 20:00 on, today gets no slots (the time picker rejects it), so the
					// 15-day list starts tomorrow.
					dateMillis += 24 * 60 * 60 * 1000;
				}
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
						Locale.CHINA);
				// Builds consecutive days from the start day. For example, at 21:00 on the 10th
				// the list runs from the 11th to the 25th; at 19:00 it runs from the 10th to the
				// 24th.
				for (int i = 0; i < availableDay.length; i++) {
					availableDay[i] = dateFormat.format(new Date(dateMillis
							+ i * 24 * 60 * 60 * 1000));
				}
				CommonPickerDialog datePickerDialog = new CommonPickerDialog(
						context, R.style.PickerViewDialogTheme).setItems(availableDay);
				datePickerDialog
						.setonItemClickListener(new CommonPickerDialog.onItemClickListener() {
							@Override
							public void onItemClick(String item) {
								dateText.setText(item);
								// Clears the time because the valid slots depend on the date:
								// today's list is shorter than any other day's.
								timeText.setText("");
							}
						});
				datePickerDialog.show();
			}
		});
		timeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
						Locale.CHINA);
				String todayStr = dateFormat.format(calendar.getTime());
				String dateStr = dateText.getText().toString();
				if (TextUtils.isEmpty(dateStr)) {
					ToastFactory.showToast(context, "请先选择面试日期");
				} else {
					// Compares the two dates as yyyy-MM-dd strings, matching the format used to
					// build the date list.
					boolean isToday = todayStr.equals(dateStr);
					double time = 8d;
					if (isToday) {
						int h = calendar.get(Calendar.HOUR_OF_DAY);
						int m = calendar.get(Calendar.MINUTE);
						if (h >= 20) {
							ToastFactory.showToast(context, "请选择其他面试日期");
							return;
						}
						// The first slot is at least two hours away, rounded up to a half hour. At
						// 9:10 the first slot is 9 + 2 + 0.5 = 11.5 (11:30); at 9:45 it is 9 + 2 +
						// 1 = 12 (12:00). Before 8:00, and on any other day, slots start at 8:00.
						time = h >= 8 ? (h + 2 + (m < 30 ? 0.5 : 1)) : time;
					}
					List<String> timeList = new ArrayList<>();
					SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",
							Locale.CHINA);
					// Steps in half hours up to and including 22:00, so starting at 8 gives 29
					// entries. Halves are exact in double, so the fractional part is always 0 or
					// 0.5, giving minute 0 or 30. Only the HH:mm text is used, so changing the
					// calendar's time here has no other effect.
					for (double i = time; i <= 22; i = i + 0.5) {
						calendar.set(Calendar.HOUR_OF_DAY,
								(int) Math.floor(i));
						calendar.set(Calendar.MINUTE,
								(int) ((i - Math.floor(i)) * 60));
						timeList.add(timeFormat.format(calendar.getTime()));
					}
					String[] availableTime = timeList.toArray(new String[timeList.size()]);
					CommonPickerDialog timePickerDialog = new CommonPickerDialog(
							context, R.style.PickerViewDialogTheme).setItems(availableTime);
					timePickerDialog
							.setonItemClickListener(new CommonPickerDialog.onItemClickListener() {
								@Override
								public void onItemClick(String item) {
									timeText.setText(item);
								}
							});
					timePickerDialog.show();
				}
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isInputComplete()) {
					String dateStr = dateText.getText().toString();
					String timeStr = timeText.getText().toString();
					SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm", Locale.CHINA);
					try {
						// Checks again at send time, because a slot picked a while ago may now be
						// in the past. If parsing fails, the stack trace is printed and the send
						// continues.
						if (dateTimeFormat.parse(dateStr + " " + timeStr).getTime() < (new Date()).getTime()) {
							ToastFactory.showToast(context, "抱歉,面试时间不得早于当前时间");
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					sendMsgRequest.content = descText.getText().toString();
					sendMsgRequest.day = dateStr;
					sendMsgRequest.time = timeStr;
					sendMsgRequest.contact = interviewerNameEdit.getText().toString();
					sendMsgRequest.tel = interviewerPhoneEdit.getText().toString();
					sendMsgRequest.interviewType = 3;
					// Moves on to the payment check; the message itself is sent only from the
					// callbacks that follow.
					checkShouldPay(uid, kind);
				} else {
					ToastFactory.showToast(context, "抱歉,信息填写不完整");
				}
			}
		});
	}

	private void initViews() {

		Bundle bundle = getArguments();
		if (bundle != null) {
			uid = bundle.getInt("uid");
			jobSeq = bundle.getInt("jobseq");
			kind = bundle.getInt("kind");
		}
		descLayout = (LinearLayout) findContentView(R.id.ll_interview_desc);
		descTitle = (TextView) findContentView(R.id.tv_interview_desc_title);
		descText = (TextView) findContentView(R.id.tv_interview_desc);
		dateLayout = (LinearLayout) findContentView(R.id.ll_interview_date);
		dateTitle = (TextView) findContentView(R.id.tv_interview_date_title);
		dateText = (TextView) findContentView(R.id.tv_interview_date);
		timeLayout = (LinearLayout) findContentView(R.id.ll_interview_time);
		timeTitle = (TextView) findContentView(R.id.tv_interview_time_title);
		timeText = (TextView) findContentView(R.id.tv_interview_time);
		interviewerNameLayout = (LinearLayout) findContentView(R.id.ll_interviewer_name);
		interviewerNameTitle = (TextView) findContentView(R.id.tv_interviewer_name_title);
		interviewerNameEdit = (EditText) findContentView(R.id.et_interviewer_name);
		interviewerPhoneLayout = (LinearLayout) findContentView(R.id.ll_interviewer_phone);
		interviewerPhoneTitle = (TextView) findContentView(R.id.tv_interviewer_phone_title);
		interviewerPhoneEdit = (EditText) findContentView(R.id.et_interviewer_phone);
		sendLayout = (LinearLayout) findContentView(R.id.ll_interview_send);
		sendButton = (TextView) findContentView(R.id.tv_interview_send);

		String name = AppPrefs.getInstance(context).getVideoInterviewName();
		String phone = AppPrefs.getInstance(context).getVideoInterviewPhone();

		interviewerNameEdit.setText(name);
		interviewerPhoneEdit.setText(phone);
	}

	private void showPayConfirmingDialog() {
		// Creates a new dialog on each call and keeps it in a field so the button's listener can
		// dismiss it.
		singleButtonDialog = new CustomSingleButtonDialog(context);
		singleButtonDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
		singleButtonDialog.setSingleButton("知道了", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				singleButtonDialog.dismiss();
			}
		});
		singleButtonDialog.show();
	}

	// 校验信息完整度
	public boolean isInputComplete() {
		// All five fields must be non-empty. A field holding only whitespace still counts as
		// filled.
		if (descText.getText().length() > 0 && dateText.getText().length() > 0
				&& timeText.getText().length() > 0
				&& interviewerNameEdit.getText().length() > 0
				&& interviewerPhoneEdit.getText().length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * needPay is stored as the request's kind. type is the chosen pay code, or null when no
	 * payment was required.
	 */
	private void sendInterviewMsg(Integer needPay, Integer type) {
		showLoading();
		sendMsgRequest.auid = uid;
		sendMsgRequest.jobSeq = jobSeq;
		sendMsgRequest.kind = needPay;
		sendMsgRequest.type = type;
		CandidateApi.sendInterviewMessage(context, sendMsgRequest,
				new ResponseHandler<InterviewSendMsgResponseBean>() {
					@Override
					public void onSuccess(InterviewSendMsgResponseBean t) {
						if (t != null) {
							// Closes the pay dialog as successful for any non-null response,
							// before the response code is checked.
							if (payDialog != null && payDialog.isShowing()) {
								payDialog.paySuccessAndDismiss();
							}
							if (t.code == 0) {
								if (t.data != null) {
									// A missing "from" argument reads as 0, and then no analytics
									// event is recorded.
									int from = getArguments().getInt(
											"from", 0);
									if (from == 1) {
										EventTracker
												.trackEvent(context,
														CytavoApp.getInstance()
																.getString(
																		R.string.Candidate_list_interview_business));
									} else if (from == 2) {
										EventTracker
												.trackEvent(context,
														CytavoApp.getInstance()
																.getString(
																		R.string.Position_candidate_interview_business));
									}
									// Stores the contact details so that initViews prefills them
									// the next time this form opens.
									AppPrefs.getInstance(context).saveVideoInterviewName(
											sendMsgRequest.contact);
									AppPrefs.getInstance(context).saveVideoInterviewPhone(
											sendMsgRequest.tel);
									if (sendMsgRequest.address != null) {
										AppPrefs.getInstance(context).saveInterviewAddress(
												sendMsgRequest.address);
									}
									Activity activity = getActivity();
									// The success screen is shown only when the host is
									// InterviewInviteActivity; under any other host nothing
									// further happens.
									if (activity instanceof InterviewInviteActivity) {
										((InterviewInviteActivity) activity).showSuccessFragment(t.data.usableSmsNumber);
									}
								}
							} else {
								if (t.data != null) {
									ToastFactory.showToast(context, t.data.msg);
								}
							}
						} else {
							onFailed(null);
						}
					}

					@Override
					public void onFailed(String error) {
						// Shows the payment-failure toast even on the path where no payment was
						// involved, and onNoNet is routed here too.
						ToastFactory.showToast(context,
								context.getString(R.string.pay_failed_toast));
						if (payDialog != null && payDialog.isShowing()) {
							payDialog.payFailed();
						}
					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onNoNet() {
						onFailed(null);
					}
				});
	}

	private void checkShouldPay(Integer uid, Integer kind) {
		showLoading();
		ShouldPayRequestBean request = new ShouldPayRequestBean();
		request.uid = uid;
		request.kind = kind;
		CandidateApi.loadShouldPay(context, request,
				new ResponseHandler<ShouldPayResponseBean>() {
					@Override
					public void onSuccess(ShouldPayResponseBean t) {
						// A null response, a non-zero code or missing data all end in onFailed's
						// toast. The method parameters shadow the fields, which is why the calls
						// below qualify them with VideoInterviewInviteFragment.this.
						if (t != null && t.code == 0 && t.data != null) {
							if (t.data.shouldPay) {
								// 请求支付相关的接口
								requestPay(VideoInterviewInviteFragment.this.uid);
							} else {
								sendInterviewMsg(VideoInterviewInviteFragment.this.kind, null);
							}
						} else {
							onFailed(null);
						}
					}

					@Override
					public void onFailed(String error) {
						ToastFactory.showToast(context,
								context.getString(R.string.pay_failed_toast));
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

	private void requestPay(Integer uid) {
		showLoading();
		PayRequestBean request = new PayRequestBean();
		request.uid = uid;
		request.kind = kind;
		CandidateApi.loadPayCount(context, request,
				new ResponseHandler<PayResponseBean>() {
					@Override
					public void onSuccess(PayResponseBean t) {
						if (t != null) {
							Activity activity = null;
							// The pay dialog needs an Activity. If the context is not one, or the
							// activity is finishing, no dialog appears and only the loading
							// indicator is hidden.
							if (context instanceof Activity) {
								activity = (Activity) context;
							}
							if (activity != null && !activity.isFinishing()) {
								PayResponseBean.Data data = t.data;
								PayData payData = new DjPayWidgetDialog.PayDataBuilder(
										context).setPayTitle(data.payTitle)
										.setOrderTitle(data.goodsName)
										.setPayTypeList(data.payTypeList)
										.builder();
								payDialog = new DjPayWidgetDialog(activity,
										payData);
								payDialog
										.setOnPayListener(new DjPayWidgetDialog.OnPayListener() {
											@Override
											public void onPayClick(
													PayType payType) {
												// Pay codes 3 and 4 need a server order first, which
												// createOrder hands to the dialog. Every other code
												// sends the invitation at once, with the pay code as
												// its type.
												switch (payType.payCode) {
													case 3:
													case 4:
														createOrder(VideoInterviewInviteFragment.this.uid, kind);
														break;
													default:
														sendInterviewMsg(kind,
																payType.payCode);
														break;
												}
											}

											@Override
											public void onPayResult(
													PayResultBean payResultBean,
													PayStatus successStatus,
													PayType payType) {
												// On SUCCESS the invitation is sent with the pay
												// code and the pay ad is shown for the payment's sn.
												// INCONFIRM opens the confirming dialog. Any other
												// status is ignored here.
												if (successStatus == PayStatus.SUCCESS) {
													sendInterviewMsg(kind,
															payType.payCode);
													PayGuanggaoManager.getInstance().showPayAd(context, payResultBean.sn);
												} else if (successStatus == PayStatus.INCONFIRM) {
													// 支付结果确认中
													showPayConfirmingDialog();
												}
											}

											@Override
											public void onPrepayError(
													String errMsg) {
											}
										});
								payDialog.show();
							}
						} else {
							onFailed(null);
						}
					}

					@Override
					public void onFailed(String error) {
						ToastFactory.showToast(context,
								context.getString(R.string.pay_failed_toast));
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
	 * Unlike the other requests, this one neither shows nor hides the loading indicator; onFinish
	 * is empty.
	 */
	private void createOrder(int uid, int kind) {
		PayRequestBean request = new PayRequestBean();
		request.uid = uid;
		request.kind = kind;
		CandidateApi.createOrder(context, request,
				new ResponseHandler<CreateOrderResponseBean>() {

					@Override
					public void onSuccess(CreateOrderResponseBean t) {
						if (t != null) {
							if (t.data != null && t.code == 0) {
								// Both codes must be 0: the outer code for the call and the inner
								// data.code for the order. Only then do the orderId and goodsId go
								// to the dialog. A non-zero inner code shows the server's msg and
								// marks the payment as failed. An outer failure or missing data
								// goes to onFailed.
								if (t.data.code == 0) {
									if (payDialog != null
											&& payDialog.isShowing()) {
										payDialog.payWithOrderData(
												t.data.orderId,
												t.data.goodsId);
									}
								} else {
									ToastFactory.showToast(context,
											t.data.msg);
									if (payDialog != null
											&& payDialog.isShowing()) {
										payDialog.payFailed();
									}
								}
							} else {
								onFailed(null);
							}
						} else {
							onFailed(null);
						}
					}

					@Override
					public void onFailed(String error) {
						ToastFactory.showToast(context, "订单创建失败,请稍后再试");
						if (payDialog != null && payDialog.isShowing()) {
							payDialog.payFailed();
						}
					}

					@Override
					public void onNoNet() {
						// Calls the handler's default no-network behaviour first, then marks the
						// dialog's payment as failed. The order-failure toast from onFailed is not
						// shown on this path.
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
}
