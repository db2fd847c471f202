/*
 * Shows the detail page for one application feedback and, when the "isshow" extra is true, loads
 * the interview invitation from the server and lets the user accept or refuse it. onCreate reads
 * the intent extras and binds the views, then either fills the page from the passed ApplyFeedBean
 * or calls getPositionInfo. Network callbacks never touch views themselves; they post message
 * codes to mHandler, whose handleMessage shows toasts, opens or closes the loading dialog and
 * calls refresh. mSimpleJob, set by the fetch callback, is read by refresh, onClick and the refuse
 * dialog, and accept or refuse only start once it is non-null.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.ApplyFeedBean;
import com.cytavo.official.bean.ApplyFeedDetailBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.IgnoreDialog;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请反馈详情页面
 */
public class ApplayBackFeedUI extends BaseCustomTitleActivity implements View.OnClickListener {

	/**
	 * All message codes in this class are handled in one switch in MyHandler, so a new code must
	 * not reuse any existing value.
	 */
	private static final int REQUEST_DATA_SUCCESS = 16001;

	private static final int SHOW_DIALOG = 16003;

	private static final int DISMISS_DIALOG = 16005;

	private static final int NETWORK_NULL = 888888;

	private static final int NETWORK_ERROR = 999999;

	private static final int SHOW_REFRESH_VIEW = 777777;

	private static final int JSON_ERROR = 555555;

	/**
	 * Greeting prefix taken from the locally stored user; it stays empty when no user row exists,
	 * so the letter then begins with a bare comma.
	 */
	String name = "";

	private TextView time_ref;
	private TextView address_ref;
	private TextView books_ref;
	private TextView mob_ref;
	private TextView tite;
	private TextView hrName;
	private TextView invent_status;
	private TextView letter;
	/**
	 * Read from the "hrName" extra and shown as-is in both display paths; it is null when the
	 * extra is absent.
	 */
	String hrNameStr;
	private Context mContext;
	private LinearLayout inventbt;
	private LinearLayout inventLayout;
	String title;
	/**
	 * Invitation id from the "id" extra, defaulting to 0, and sent as PosionRequest.id.
	 */
	int id;
	/**
	 * Chooses between the server fetch and local display in onCreate, and in refresh decides
	 * whether the accept/refuse area is shown at all.
	 */
	private boolean isshow = false;
	private TextView updateDate;
	ImageView hravatar;
	/**
	 * Feedback item passed by the caller; refresh reads its feedback enum to pick the page title.
	 */
	ApplyFeedBean info = null;

	private LinearLayout hasinventLayout, invent_refuse, appLayout;// 是否回应邀请

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private MyHandler mHandler = new MyHandler();
	/**
	 * Stays null until a fetch succeeds, which keeps the accept and refuse clicks inert before
	 * data arrives.
	 */
	private ApplyFeedDetailBean mSimpleJob;

	private static final int MSG_INVENT_SUCCESS = 18;

	private static final int MSG_INVENT_FAILED = 19;

	private static final int MSG_INVENT_REFUSE_SUCCESS = 20;

	private static final int MSG_INVENT_REFUSE_FAILED = 21;
	/**
	 * Set only after a successful refusal, after which onClick stops opening the refuse dialog.
	 */
	private boolean refuse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		setContentView(R.layout.applyback, getString(R.string.pub_apply_title));

		hrNameStr = getIntent().getStringExtra("hrName");

		inventbt = (LinearLayout) findViewById(R.id.inventbt);
		invent_refuse = (LinearLayout) findViewById(R.id.invent_refuse);
		inventLayout = (LinearLayout) findViewById(R.id.inventLayout);
		hasinventLayout = (LinearLayout) findViewById(R.id.hasinventLayout);

		inventbt.setOnClickListener(this);
		invent_refuse.setOnClickListener(this);
		invent_status = (TextView) findViewById(R.id.invent_status);

		time_ref = (TextView) findViewById(R.id.time_ref);
		address_ref = (TextView) findViewById(R.id.address_ref);
		books_ref = (TextView) findViewById(R.id.books_ref);
		mob_ref = (TextView) findViewById(R.id.mob_ref);
		hrName = (TextView) findViewById(R.id.hrName);
		tite = (TextView) findViewById(R.id.tite);
		letter = (TextView) findViewById(R.id.letter);
		updateDate = (TextView) findViewById(R.id.updateDate);
		hravatar = (ImageView) findViewById(R.id.hravatar);
		appLayout = (LinearLayout) findViewById(R.id.appLayout);

		mImageLoader = ImageLoader.getInstance();

		// Uses the no-logo drawable both while loading and for an empty avatar URI, caches on disk
		// and scales exactly to the view.
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo).showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).build();

		id = getIntent().getIntExtra("id", 0);
		title = getIntent().getStringExtra("title");
		isshow = getIntent().getBooleanExtra("isshow", false);
		info = (ApplyFeedBean) getIntent().getSerializableExtra("info");

		// The stored user is queried once here for refreshFromInfo; refresh repeats the query into
		// its own local variable.
		DatabaseCenter db = new DatabaseCenter(mContext);
		User u = db.getUserControl().query();
		if (u != null) {
			name = u.getUserName();
		}
		// Both branches fill the same views, so the page is populated either from the server or
		// from the intent data, never from both.
		if (isshow) {
			getPositionInfo();
		} else {
			refreshFromInfo();
		}

	}

	/**
	 * Does nothing when no "info" extra was passed; the greeting line is only written when a title
	 * exists, otherwise the letter view keeps its layout text.
	 */
	private void refreshFromInfo() {
		if (info != null) {
			hrName.setText(hrNameStr);
			if (!TextUtil.isEmpty(title)) {
				letter.setText(name + "," + mContext.getResources().getString(R.string.nihao) + " \n" + title);
			}
			mImageLoader.displayImage(info.getHrAvatar(), hravatar, mOptions);

			updateDate.setText(DateUtil.getFormatTime(info.getUpdateDate()));
		}
	}

	/**
	 * Each test asks whether the fixed enum text contains backStr, not the reverse, so order
	 * matters: "PASSED" matches the PASSED branch before "UNPASSED" is tried, while backStr
	 * "UNPASSED" fails the PASSED test and matches the next one. Any value matching no branch
	 * yields an empty title.
	 */
	String getStringTitle(String backStr) {
		return //已读未通过
			"MISMATCH".contains(backStr) ? mContext.getResources().getString(R.string.resumenotpass) :
			//可发起面试
			"INTERVIEW_NOTICE".contains(backStr) ? mContext.getResources().getString(R.string.interview3) :
			//可发起面试
			"INTERVIEW_INVITED".contains(backStr) ? mContext.getResources().getString(R.string.interview4) :
			//下线 : 很抱歉，HR已停止招聘这个职位
			"JOB_STOP".contains(backStr) ? mContext.getResources().getString(R.string.positionend) :
			//跳转
			"GO_NETAPPLY".contains(backStr) ? mContext.getResources().getString(R.string.checkonline) :
			//人才库
			"FAVORITE".contains(backStr) ? mContext.getResources().getString(R.string.markedinterest) :
			//已读
			"READED".contains(backStr) ? mContext.getResources().getString(R.string.resumeviewd) : 
			//简历通过(不推荐面试)
			"PASSED".contains(backStr) ? mContext.getResources().getString(R.string.resumepass) : 
			//未通过
			"UNPASSED".contains(backStr) ? mContext.getResources().getString(R.string.notmatch) : 
			//未处理
			"UNHANDLE".contains(backStr) ? mContext.getResources().getString(R.string.nofeedback) : 
			//未处理ing
			"UNHANDLED_REMINDED".contains(backStr) ? mContext.getResources().getString(R.string.nofeedbackbutremind) : 
			//面试邀请过期 : 很遗憾，面试邀请已过期
			"INTERVIEW_EXPIRED".contains(backStr) ? mContext.getResources().getString(R.string.interviewtimeout) : 
			//接受面试邀请 : 您已接受面试邀请
			"INTERVIEW_ACCEPT".contains(backStr) ? mContext.getResources().getString(R.string.hasinterviewd) : 
			//拒绝面试邀请 : 您已拒绝面试邀请
			"INTERVIEW_REFUSE".contains(backStr) ? mContext.getResources().getString(R.string.haveinterviewd) : 
			"INTERVIEW_REFUSE".contains(backStr) ? mContext.getResources().getString(R.string.undelivered) : 
				"";
	}

	/**
	 * Sends the invitation id as JSON to the job-detail service; the result lands in mSimpleJob
	 * and reaches the screen only through REQUEST_DATA_SUCCESS.
	 */
	private void getPositionInfo() {
		PosionRequest request = new PosionRequest();
		request.id = id;
		NetworkManager.getInstance(this).asyncGetRequest(APIProtocol.JOB_DETAIL_SERVICE + APIProtocol.GETINTERVIEWATION, JsonUtil.toJson(request), new JSONInterpret() {

			@Override
			public void launchProgress() {
				// cancelProgress below is empty because the dialog is closed by DISMISS_DIALOG or
				// REQUEST_DATA_SUCCESS instead.
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}

			@Override
			public void cancelProgress() {
			}

			@Override
			public void noNetwork() {
				// The specific network toast is queued before handlerError's two messages, so the
				// handler processes it first, then closes the dialog, then shows the data-empty
				// toast.
				mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
				handlerError();
			}

			@Override
			public void networkException(NetworkException e) {
				mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
				handlerError();
			}

			@Override
			public void interpret(String json) {
				LogUtil.i("json", "json=" + json);
				mSimpleJob = JsonUtil.parseApplyFeedDetail(json);
				// A failed parse and a server code of -1 are both treated as failure.
				if (mSimpleJob == null || mSimpleJob.getCode() == -1) {
					// No obj is attached, so the JSON_ERROR case finds no tip and shows nothing;
					// the visible feedback comes from handlerError's data-empty toast.
					Message message = mHandler.obtainMessage();
					message.what = JSON_ERROR;
					mHandler.sendMessage(message);
					handlerError();
				} else {

					mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
				}
			}

			private void handlerError() {
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
				mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
			}

		});
	}

	/**
	 * Builds an IgnoreDialog of type 3 whose listener turns the chosen inviteletter_type into a
	 * refusal reason; choice 9 sends nothing.
	 */
	private void ignoreDailog() {
		IgnoreDialog dialog = new IgnoreDialog(this,3);
		dialog.setOnIgnoreListener(new IgnoreDialog.OnIgnoreListener() {
			@Override
			public void onIgnore(int type, int ignore_type, String ignore_id, String showName, int inviteletter_type) {
				if(inviteletter_type!=9){
					RequetPareRefuse ref = new RequetPareRefuse();
					// mSimpleJob is non-null here because onClick only opens this dialog after
					// checking it.
					ref.jid = mSimpleJob.getJid();
					ref.reason = inviteletter_type;
					requestDataRefuse(ref);
				}
			}
		});
	}

	/**
	 * Accept request body, serialized to JSON by JsonUtil.toJson with only the job id.
	 */
	class RequetPare extends BaseBean {
		String jid;
	}

	/**
	 * Refuse request body; reason carries the dialog's inviteletter_type unchanged.
	 */
	class RequetPareRefuse extends BaseBean {
		String jid;
		int reason;
	}

	/**
	 * Accept is allowed again after a success, while refuse is blocked once the refuse flag is
	 * set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inventbt:
			if (mSimpleJob != null) {
				RequetPare rp = new RequetPare();
				rp.jid = mSimpleJob.getJid();
				requestDataNew(rp);
			}
			break;
		case R.id.invent_refuse:
			if (mSimpleJob != null && !refuse) {
				ignoreDailog();
			}
			break;
		}
	}

	/**
	 * Sends the refusal to the interview service; MyJSONInterpretRef turns the reply into a refuse
	 * success or failure message.
	 */
	private void requestDataRefuse(RequetPareRefuse mRequestBean) {
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.JOB_INVIEW_SERVICE + APIProtocol.GETREFUCEINTERVIEWATION, JsonUtil.toJson(mRequestBean),
				new MyJSONInterpretRef());
	}

	/**
	 * Sends the acceptance to the interview service; MyJSONInterpret turns the reply into
	 * MSG_INVENT_SUCCESS or MSG_INVENT_FAILED.
	 */
	private void requestDataNew(RequetPare mRequestBean) {
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.JOB_INVIEW_SERVICE + APIProtocol.GETACCEPTINTERVIEWATION, JsonUtil.toJson(mRequestBean), new MyJSONInterpret());
	}

	/**
	 * Handles the accept reply without any progress dialog; network errors, bad JSON and non-zero
	 * codes all end as MSG_INVENT_FAILED.
	 */
	class MyJSONInterpret implements JSONInterpret {

		@Override
		public void launchProgress() {

		}

		@Override
		public void cancelProgress() {

		}

		@Override
		public void networkException(NetworkException e) {
			handlerError();
		}

		@Override
		public void noNetwork() {
			handlerError();
		}

		private void handlerError() {
			mHandler.sendEmptyMessage(MSG_INVENT_FAILED);
		}

		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);
			try {
				JSONObject dataObject = new JSONObject(json);
				// getString throws when "code" is absent, which lands in the catch, and it
				// converts a numeric 0 to "0", so both "0" and 0 count as success.
				String code = dataObject.getString("code");
				if (TextUtil.isEmpty(code) || !code.equals("0")) {
					mHandler.sendEmptyMessage(MSG_INVENT_FAILED);
				} else {
					mHandler.sendEmptyMessage(MSG_INVENT_SUCCESS);
				}
			} catch (JSONException e) {
				// The parse error is written to the crash file before the failure toast is
				// requested.
				CrashUtil.saveCrashInfoToFile(e);
				handlerError();
			}

		}

	}

	/**
	 * Same reply handling as MyJSONInterpret but for refusal, posting the refuse success and
	 * failure codes instead.
	 */
	class MyJSONInterpretRef implements JSONInterpret {

		@Override
		public void launchProgress() {

		}

		@Override
		public void cancelProgress() {

		}

		@Override
		public void networkException(NetworkException e) {
			handlerError();
		}

		@Override
		public void noNetwork() {
			handlerError();
		}

		private void handlerError() {
			mHandler.sendEmptyMessage(MSG_INVENT_REFUSE_FAILED);
		}

		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);
			try {
				JSONObject dataObject = new JSONObject(json);
				String code = dataObject.getString("code");
				if (TextUtil.isEmpty(code) || !code.equals("0")) {
					mHandler.sendEmptyMessage(MSG_INVENT_REFUSE_FAILED);
				} else {
					mHandler.sendEmptyMessage(MSG_INVENT_REFUSE_SUCCESS);
				}
			} catch (JSONException e) {
				CrashUtil.saveCrashInfoToFile(e);
				handlerError();
			}

		}

	}

	/**
	 * Created during field initialization, so it runs messages on the thread that built the
	 * activity; every view change from a network reply goes through here.
	 */
	class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_DATA_SUCCESS:
				closeLoadingDialog();
				refresh();
				break;
			case SHOW_DIALOG:
				showLoadingDialog();
				break;
			case DISMISS_DIALOG:
				closeLoadingDialog();
				break;
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext, getString(R.string.data_null)).show();
				break;
			case JSON_ERROR:
				// Shows a toast only when the sender attached a non-empty String as obj.
				String tip = (String) msg.obj;
				if (!TextUtil.isEmpty(tip)) {
					ToastFactory.getToast(mContext, tip).show();
				}
				break;
			case NETWORK_ERROR:
				ToastFactory.getToast(mContext, getString(R.string.network_error)).show();
				break;
			case NETWORK_NULL:
				ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
				break;
			case MSG_INVENT_SUCCESS:
				// The accepted notice uses the current time rather than a server date, since the
				// server reply carries only a code.
				hasinventLayout.setVisibility(View.VISIBLE);
				inventLayout.setVisibility(View.GONE);
				invent_status.setText("您"+mContext.getResources().getString(R.string.yiyu)+TimeTools.getDateYearOther(System.currentTimeMillis())+mContext.getResources().getString(R.string.accept)+"了面试邀请");
				ToastFactory.getToast(mContext, getString(R.string.pub_apply_success)).show();
				break;
			case MSG_INVENT_FAILED:
				ToastFactory.getToast(mContext, getString(R.string.pub_apply_failed)).show();
				break;
			case MSG_INVENT_REFUSE_SUCCESS:
				// Setting the flag before updating views blocks a second refusal from onClick.
				refuse = true;
				hasinventLayout.setVisibility(View.VISIBLE);
				inventLayout.setVisibility(View.GONE);
				invent_status.setText("您"+mContext.getResources().getString(R.string.yiyu)+TimeTools.getDateYearOther(System.currentTimeMillis())+mContext.getResources().getString(R.string.refuse)+"了面试邀请");
				Toast.makeText(mContext, getResources().getString(R.string.pub_invent_refuse_success), Toast.LENGTH_SHORT).show();
				break;
			case MSG_INVENT_REFUSE_FAILED:
				Toast.makeText(mContext, getResources().getString(R.string.pub_invent_refuse_failed), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	}

	/**
	 * Requires info to be present because the title comes from its feedback enum, even though the
	 * body comes from mSimpleJob.
	 */
	public void refresh() {
		titleCenterText.setText(getStringTitle(info.getFeedBackEnum()));
		if (mSimpleJob != null) {
			DatabaseCenter db = new DatabaseCenter(mContext);
			User u = db.getUserControl().query();
			String name = "";
			if (u != null) {
				name = u.getUserName();
			}
			hrName.setText(hrNameStr);
			if (!TextUtil.isEmpty(mSimpleJob.getContent())) {
				// Server content takes priority; without it the intent title fills the letter,
				// separated by a blank line.
				letter.setText(name + "," + mContext.getResources().getString(R.string.nihao) + " \n\n" + mSimpleJob.getContent());
			} else {
				letter.setText(name + "," + mContext.getResources().getString(R.string.nihao) + " \n\n" + title);
			}
			mImageLoader.displayImage(mSimpleJob.getSavatar(), hravatar, mOptions);

			updateDate.setText(DateUtil.getFormatTime(mSimpleJob.getCreateDate()));

			// A non-positive interview time shows the no-date text; the address falls back to the
			// same text when empty.
			if (mSimpleJob.getInterTime() > 0) {
				time_ref.setText(TimeTools.getDateYearString(mSimpleJob.getInterTime()));
			} else {
				time_ref.setText(getResources().getString(R.string.recr_detail_no_date));
			}
			if (!TextUtil.isEmpty(mSimpleJob.getAddress())) {
				address_ref.setText(mSimpleJob.getAddress());
			} else {
				address_ref.setText(getResources().getString(R.string.recr_detail_no_date));
			}
			// Empty contact or phone values leave the layout's default text in place.
			if (!TextUtil.isEmpty(mSimpleJob.getContact())) {
				books_ref.setText(mSimpleJob.getContact());
			}
			if (!TextUtil.isEmpty(mSimpleJob.getTel())) {
				mob_ref.setText(mSimpleJob.getTel());
			}

			// Status 1 shows the accepted state and -1 the refused state; any other status shows
			// the buttons unless the invitation has expired.
			if (isshow) {
				appLayout.setVisibility(View.VISIBLE);
				if (mSimpleJob.getStatus() == 1) {
					inventLayout.setVisibility(View.GONE);
					// When the title resolved to the interview3 text, the INTERVIEW_NOTICE case,
					// both the buttons and the status line stay hidden.
					if(getStringTitle(info.getFeedBackEnum()).equals(mContext.getString(R.string.interview3))){
						hasinventLayout.setVisibility(View.GONE);
					}else{
						hasinventLayout.setVisibility(View.VISIBLE);
						// A positive update date is formatted into the status sentence; otherwise
						// a fixed text stands in.
						if(mSimpleJob.getUpdateDate()>0){
							invent_status.setText("您"+mContext.getResources().getString(R.string.yiyu)+TimeTools.getDateYearOther(mSimpleJob.getUpdateDate())+mContext.getResources().getString(R.string.accept)+"了面试邀请");
						}else{
							invent_status.setText(getResources().getString(R.string.has_invent_yes));
						}
					}
				} else if (mSimpleJob.getStatus() == -1) {
					hasinventLayout.setVisibility(View.VISIBLE);
					inventLayout.setVisibility(View.GONE);
					if(mSimpleJob.getUpdateDate()>0){
						invent_status.setText("您"+mContext.getResources().getString(R.string.yiyu)+TimeTools.getDateYearOther(mSimpleJob.getUpdateDate())+mContext.getResources().getString(R.string.refuse)+"了面试邀请");
					}else{
						invent_status.setText(mContext.getResources().getString(R.string.refused));
					}
				} else {
					if (mSimpleJob.isExpired()) {
						invent_status.setText(mContext.getResources().getString(R.string.outoftime));
						inventLayout.setVisibility(View.GONE);
						hasinventLayout.setVisibility(View.VISIBLE);
					} else {
						hasinventLayout.setVisibility(View.GONE);
						inventLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Without isshow no invitation controls or status are shown.
				appLayout.setVisibility(View.GONE);
				hasinventLayout.setVisibility(View.GONE);
				inventLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The id is widened from the int extra to long for the JSON request body.
	 */
	class PosionRequest extends BaseBean {
		long id;
	}
}
