/*
 * Shows one campus-talk schedule, loaded by the id passed in the starting Intent, and lets the
 * user sign up for it or, when opened from an invitation, accept or ignore that invitation.
 * Network callbacks are JSONInterpret implementations that parse the reply and post message codes
 * to the single MyHandler, which does the view work that follows each response. The detail bean
 * mRequestData, fetched at the end of onCreate, is shared state read by the handler and by
 * onClick, so most actions do nothing until it has loaded. A broadcast receiver, registered in
 * onCreate and released in onDestroy, can switch the apply bar to the signed-up look from outside.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.AcceptInviteBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.CampanyIntroduceBean;
import com.cytavo.official.bean.CampusDetailBean;
import com.cytavo.official.bean.RefuseInviteBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.AcceptInviteEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.ToastFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so every view registered in initView routes to the one
 * onClick switch keyed by view id.
 */
public class CampusDetailUI extends BaseCustomTitleActivity implements
		View.OnClickListener {

	/**
	 * Kept so onDestroy can unregister the same instance that registerReceiver added.
	 */
	private SetPageReceiver mReceiver;
	/**
	 * Extra key for the schedule id; the same key is reused when forwarding that id to
	 * CareerTalkRegistrationUI.
	 */
	public static final String INTENT_KEY_SCHOOLID = "school_id";// 学校ID
	public static final String INTENT_KEY_RECR = "recr";// 类型
	public static final String INTENT_KEY_TAB_INDEX = "tab_index";// 类型

	private static final int SEARCH_TYPE_MY_ATTENTION = 0;// 搜索类型：我关注的

	/**
	 * Handler message codes; each must stay distinct from the others because MyHandler switches on
	 * msg.what alone.
	 */
	private static final int NETWORK_ERROR = 999999;
	private static final int NETWORK_NULL = 888888;
	private static final int SEARCH_MORE_COMPLETE = 17006;
	private static final int SHOW_DIALOG = 17001;
	private static final int REQUEST_DATA_SUCCESS = 17002;
	private static final int REQUEST_DATA_FAIL = 17003;
	private static final int DISMISS_DIALOG = 17004;
	private static final int REFRESH_COMPLETE = 17005;
	private static final int REQUEST_DATA_CORP_SUCCESS = 17007;

	private static final int HIDE_REFRESH_VIEW = 666666;
	private static final int SHOW_REFRESH_VIEW = 777777;

	private int mPageNo = 1;
	private int mPageSize = 30;
	public static final int REFRESH = 0;

	public static final int PULL_DOWN_TO_REFRESH = 1;
	public static final int PULL_UP_TO_REFRESH = 2;
	private CampusDetailBean mRequestData;
	private CampanyIntroduceBean mRequestDataCorp;
	private RequestData mRequest;
	private NetworkManager mNetworkManager;
	private ImageView bottombarScheduleIV;
	/**
	 * Always this activity once onCreate has run; used wherever a Context is passed.
	 */
	private Context mContext;
	/**
	 * Becomes true once the talk is signed up for or has started; while true, a tap on the apply
	 * bar does nothing.
	 */
	private boolean state;
	private TextView tv_title;
	private TextView tv_location;
	private TextView tv_time;
	private TextView tv_explain;
	private TextView tv_suprise;
	private TextView tv_project_list;
	private ImageView iv_corp_logo;
	private TextView company_introducea;
	private int scheduleId;
	private ImageView mHandleHasNew;
	/**
	 * Invitation states as carried in the invitation_status extra; onCreate and the
	 * MSG_INVENT_SUCCESS branch map them to the same footer texts.
	 */
	private static final int IGNORE = 2;// 忽略
	private static final int RECEIVED = 1;// 已接受
	private static final int NOTHANDLE = 0;// 未处理
	/**
	 * Message codes: 6 switches the apply bar to the signed-up look (sent after the broadcast or a
	 * successful registration), 5 hides mHandleHasNew.
	 */
	private static final int VISIBLEIOCN_CACHE_FAILED = 6;
	private static final int GONEICON_CACHE_FAILED = 5;// cache 图标图片失败的消息
	private int invitation_status;
	private Boolean invitation_expired;
	private String logurl;
	private TextView tv_bottom_invite;
	LinearLayout btLayout_applay;
	private View rl_bottom_invite;
	private RelativeLayout rl_rootview;
	private boolean isRefresh;
	private boolean isHandle;
	private boolean isRequest;

	private View layout_bottom_invite;
	private View layout_ignore;
	// invitationId 邀请id
	private int invitationId;
	// fromInvite 是否是邀请进来的
	private Boolean fromInvite;

	// clickIndex 点击邀请的位置,用于刷新通知
	private int clickIndex;
	// 0 接受邀请, 1 忽略邀请
	private int operation = 0;

	private int hasMore = 0;
	private String mUid;

	private String companyname;
	private Preferences mPreferences;

	/**
	 * Reports a view event to Umeng analytics each time the screen returns to the foreground,
	 * using the trimmed CHECK_CAMPUS string as the event id.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(
				mContext,
				mContext.getResources().getString(R.string.CHECK_CAMPUS)
						.trim());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campusdetail, getString(R.string.campus_detail));
		mContext = this;
		mPreferences = Preferences.getInstance(mContext);
		// The receiver only posts to mHandler, whose messages run after onCreate returns, so
		// registering before initView touches no unbound view.
		registerReceiver();
		// Views must be bound before the intent block below changes their visibility and text.
		initView();
		if (getIntent() != null) {
			logurl = getIntent().getStringExtra("logourl");
			scheduleId = getIntent().getIntExtra(INTENT_KEY_SCHOOLID, 0);
			fromInvite = getIntent().getBooleanExtra("fromInvite", false);
			invitationId = getIntent().getIntExtra("invitationId", 0);
			invitation_status = getIntent()
					.getIntExtra("invitation_status", 0);
			invitation_expired = getIntent().getBooleanExtra(
					"invitation_expired", false);
			clickIndex = getIntent().getIntExtra("clickIndex", 0);
			isHandle = getIntent().getBooleanExtra("isHandle", true);
			// Must run after scheduleId is read, because it copies that value into the request
			// bean; called earlier it would send id 0.
			initData();
			// Invitation entry swaps the apply bar for the accept/ignore footer; expiry takes
			// precedence over status, e.g. expired with status 1 still shows the expired text.
			if (fromInvite) {
				rl_bottom_invite.setVisibility(View.VISIBLE);
				btLayout_applay.setVisibility(View.GONE);

				if (invitation_expired) {
					layout_ignore.setVisibility(View.GONE);
					tv_bottom_invite.setText("邀请已过期");
					tv_bottom_invite.setTextColor(getResources().getColor(
							R.color.footer_text_gray));
					findViewById(R.id.iv_bottom_invite).setVisibility(View.GONE);
					layout_bottom_invite
							.setBackgroundColor(getResources().getColor(
									R.color.footer_backgroud));
					layout_bottom_invite.setEnabled(false);
				} else {
					// Status 1 and 2 freeze the footer as a grey, disabled label; status 0, like
					// any other value, leaves the accept and ignore buttons active.
					switch (invitation_status) {
					case RECEIVED:

						layout_ignore.setVisibility(View.GONE);
						tv_bottom_invite.setText("已接受邀请");
						tv_bottom_invite.setTextColor(getResources().getColor(
								R.color.footer_text_gray));
						findViewById(R.id.iv_bottom_invite)
								.setVisibility(View.GONE);
						layout_bottom_invite.setBackgroundColor(getResources()
								.getColor(R.color.footer_backgroud));
						layout_bottom_invite.setEnabled(false);
						break;
					case IGNORE:
						layout_ignore.setVisibility(View.GONE);
						tv_bottom_invite.setText("已忽略邀请");
						tv_bottom_invite.setTextColor(getResources().getColor(
								R.color.footer_text_gray));
						findViewById(R.id.iv_bottom_invite)
								.setVisibility(View.GONE);
						layout_bottom_invite.setBackgroundColor(getResources()
								.getColor(R.color.footer_backgroud));
						layout_bottom_invite.setEnabled(false);
						break;
					case NOTHANDLE:

						break;
					}
				}
			}
		}
		// REFRESH with a dialog: the callback's launchProgress shows the loading dialog and its
		// cancelProgress dismisses it.
		requestDataNew(mRequest, REFRESH, true);

	}

	/**
	 * Listens for the bubbles refresh action only; it is registered on mContext, which is this
	 * activity, matching the unregisterReceiver call in onDestroy.
	 */
	private void registerReceiver() {
		mReceiver = new SetPageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.cytavo.campus.refresh.notifications.bubbles");
		mContext.registerReceiver(mReceiver, intentFilter);
	}

	public class SetPageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action before acting, then leaves the view changes to the handler on the
			// main thread.
			if (intent != null) {
				if (intent.getAction().equals(
						"com.cytavo.campus.refresh.notifications.bubbles")) {
					mHandler.sendEmptyMessage(VISIBLEIOCN_CACHE_FAILED);
				}
			}
		}
	}

	/**
	 * Serializes the bean to JSON and sends it as an asynchronous GET to the campus-detail
	 * endpoint; what selects which completion message the callback posts, isShowDialog whether a
	 * loading dialog appears.
	 */
	private void requestDataNew(RequestData mRequestBean, int what,
			boolean isShowDialog) {

		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.CORP_SERVER_MBSERVICE + APIProtocol.GETCAPUSDETAIL,
				JsonUtil.toJson(mRequestBean), new MyJSONInterpret(what,
						isShowDialog));

	}

	/**
	 * Same pattern for the company introduction, keyed by corpId and answered through
	 * MyJSONInterpretCorp.
	 */
	private void requestDataNewCorp(RequestDataCorp mRequestBean, int what,
			boolean isShowDialog) {

		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SERVER_MOBILE3 + APIProtocol.GETCORPINTRODUCTION,
				JsonUtil.toJson(mRequestBean), new MyJSONInterpretCorp(
						what, isShowDialog));

	}

	/**
	 * Binds views and registers this activity as click listener for the search button, apply bar,
	 * both invitation buttons and the project link, the ids that onClick switches on.
	 */
	private void initView() {
		titleRightImg.setBackgroundResource(R.drawable.btn_right_search_selector);
		titleRightImg.setVisibility(View.VISIBLE);
		llTitleBtnRight.setOnClickListener(this);
		rl_rootview = (RelativeLayout) findViewById(R.id.rl_rootview);
		bottombarScheduleIV = (ImageView) findViewById(R.id.bottombar_schedule);
		this.mNetworkManager = NetworkManager.getInstance(mContext);
		btLayout_applay = (LinearLayout) findViewById(R.id.btLayout_applay);
		btLayout_applay.setOnClickListener(this);
		rl_bottom_invite = findViewById(R.id.rl_bottom_invite);
		// 标题
		tv_title = (TextView) findViewById(R.id.tv_title);
		// 地址
		tv_location = (TextView) findViewById(R.id.tv_location);
		// 时间
		tv_time = (TextView) findViewById(R.id.tv_time);
		// 解释
		tv_explain = (TextView) findViewById(R.id.tv_explain);
		// 惊喜
		tv_suprise = (TextView) findViewById(R.id.tv_suprise);
		// 关联项目
		tv_project_list = (TextView) findViewById(R.id.tv_project_list);

		iv_corp_logo = (ImageView) findViewById(R.id.iv_corp_logo);
		company_introducea = (TextView) findViewById(R.id.company_introducea);
		tv_bottom_invite = (TextView) findViewById(R.id.tv_bottom_invite);

		layout_bottom_invite = findViewById(R.id.layout_bottom_invite);
		layout_ignore = findViewById(R.id.layout_ignore);
		layout_ignore.setOnClickListener(this);
		layout_bottom_invite.setOnClickListener(this);
		tv_project_list.setOnClickListener(this);
	}

	/**
	 * Builds the detail request bean reused by requestDataNew; it holds only the schedule id.
	 */
	private void initData() {
		mRequest = new RequestData();
		mRequest.scheduleId = scheduleId;
	}

	class RequestData extends BaseBean {
		int scheduleId;

	}

	class RequestDataCorp extends BaseBean {
		long corpId;

	}

	/**
	 * Fills the page from mRequestData; a null bean leaves the page untouched and code 106 shows
	 * the error empty view instead of the fields.
	 */
	private void refreView() {
		if (mRequestData != null) {
			rl_rootview.setVisibility(View.VISIBLE);
			if (mRequestData.getCode() == 106) {

				showEmptyView(getResources().getString(R.string.detail_error_tip));

			} else {
				tv_title.setText(mRequestData.getTitle());
				// Joins school name and place, each prefixed by a space and skipped when empty;
				// e.g. school "A" and place "B" give " A B", only place "B" gives " B".
				StringBuilder address = new StringBuilder();
				if (!TextUtil.isEmpty(mRequestData.getSchoolName())) {
					address.append(" " + mRequestData.getSchoolName());
				}
				if (!TextUtil.isEmpty(mRequestData.getPlace())) {
					address.append(" " + mRequestData.getPlace());
				}
				tv_location.setText(address.toString());
				tv_time.setText(DateUtil.getFormatTime(
						mRequestData.getBeginTime(), mRequestData.getEndTime()));
				tv_explain
						.setText(TextUtil.filterHtml(mRequestData.getContent()));
				tv_suprise.setText(mRequestData.getTags());
				tv_project_list.setText(mRequestData.getProjectTitle());

				// A signed-up user gets a grey, disabled apply bar and state set to true so
				// onClick ignores taps.
				if (mRequestData.isSignUp()) {
					state = true;
					company_introducea.setText(getResources().getString(
							R.string.campus_suss));
					company_introducea.setTextColor(getResources().getColor(
							R.color.gray));
					bottombarScheduleIV.setVisibility(View.GONE);
					findViewById(R.id.layout_bg).setBackgroundColor(
							getResources()
									.getColor(R.color.footer_backgroud));
					btLayout_applay.setEnabled(false);
				} else {
					company_introducea.setText(getResources().getString(
							R.string.baoming));
				}

				// Runs after the sign-up branch, so once the start time has passed the outoftime2
				// text replaces the signed-up text; the start time is compared directly with
				// System.currentTimeMillis, so it is read as epoch milliseconds.
				long currentTime = System.currentTimeMillis();
				if (currentTime > mRequestData.getBeginTime()) {
					state = true;
					company_introducea.setText(getResources().getString(
							R.string.outoftime2));
					company_introducea.setTextColor(getResources().getColor(
							R.color.gray));
					bottombarScheduleIV.setVisibility(View.GONE);
					findViewById(R.id.layout_bg).setBackgroundColor(
							getResources()
									.getColor(R.color.footer_backgroud));
					btLayout_applay.setEnabled(false);
				}
				// The logo loads asynchronously into iv_corp_logo; with no logo URL the view keeps
				// whatever image it already had.
				if (mRequestData.getCorpLogo() != null) {
					AsyncLoaderImage mAsyncLoaderImage = new AsyncLoaderImage();
					// 公司logo
					mAsyncLoaderImage.getAvatarIconBitmap(mContext,
							mRequestData.getCorpLogo(), iv_corp_logo);
				}
			}
		}
	}

	/**
	 * Marks the invitation as read on the server with type 1 through the app-wide executor; the
	 * reply is mapped to UpdataReadResponseData and its result is not checked here.
	 */
	private void updataNotificationHasRead(int invitationId) {
		ReadRequestData bean = new ReadRequestData();
		bean.type = 1;
		bean.invitationId = invitationId;
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.JOB_INVITATION_SERVICE
				+ APIProtocol.UPDATANOTIFICATIONHASREAD, bean,
				UpdataReadResponseData.class, this, null);
	}

	class ReadRequestData extends NewBaseRequestBean {
		int type;
		int invitationId;
	}

	class UpdataReadResponseData extends NewBaseResponseBean {
		boolean result;

	}

	/**
	 * Unregisters the receiver added in onCreate and closes any loading dialog still open before
	 * the window goes away.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		closeLoadingDialog();
		super.onDestroy();
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is built on the main
	 * thread, so every message posted from network callbacks is handled on the main thread.
	 */
	private MyHandler mHandler = new MyHandler();

	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG:
				showLoadingDialog();
				break;
			case DISMISS_DIALOG:
				closeLoadingDialog();
				break;
			// Renders the detail; only when the caller passed isHandle as false (it defaults to
			// true) does it also report the read and broadcast clickIndex so that list row can
			// update.
			case REQUEST_DATA_CORP_SUCCESS: {
				refreView();
				if (!isHandle) {
					// 标记邀请已读并通知邀请列表
					updataNotificationHasRead(invitationId);
					Intent intent = new Intent(
							InviteActivity.INVITE_READ_CAMPUSTALK_COUNT);
					intent.putExtra("clickIndex", clickIndex);
					sendBroadcast(intent);
				}
				break;
			}
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext, getString(R.string.data_null))
						.show();
				break;

			case REQUEST_DATA_FAIL:
				ToastFactory.getToast(mContext,
						getString(R.string.system_error)).show();
				break;
			// Chains a second request: builds the company request from the detail's corpId, whose
			// answer comes back through MyJSONInterpretCorp.
			case REQUEST_DATA_SUCCESS:
				RequestDataCorp mRequestCorp = new RequestDataCorp();
				mRequestCorp.corpId = mRequestData.getCorpId();
				requestDataNewCorp(mRequestCorp, REFRESH, true);
				break;

			case NETWORK_NULL:
				ToastFactory.getToast(mContext,
						getString(R.string.network_null)).show();
				break;

			case NETWORK_ERROR:
				ToastFactory.getToast(mContext,
						getString(R.string.network_error)).show();
				break;
			case GONEICON_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.GONE);
				break;
			// Shared by the sign-up broadcast and a successful registration(): sets the signed-up
			// text and disables the apply bar, leaving the state field as it was.
			case VISIBLEIOCN_CACHE_FAILED:
				company_introducea.setText(getResources().getString(
						R.string.campus_suss));
				company_introducea.setTextColor(getResources()
						.getColor(R.color.gray));
				bottombarScheduleIV.setVisibility(View.GONE);
				findViewById(R.id.layout_bg).setBackgroundColor(
						getResources().getColor(R.color.footer_backgroud));
				btLayout_applay.setEnabled(false);
				break;
			// operation tells which request succeeded: 0 marks the invitation accepted, posts an
			// AcceptInviteEvent and opens registration; 1 marks it ignored and shows a toast.
			case MSG_INVENT_SUCCESS:
				layout_ignore.setVisibility(View.GONE);
				rl_bottom_invite.setEnabled(false);
				if (operation == 0) {
					// A recreated screen with this status shows the same "accepted" footer that
					// onCreate builds.
					invitation_status = RECEIVED;

					tv_bottom_invite.setText("已接受邀请");
					tv_bottom_invite.setTextColor(getResources().getColor(
							R.color.footer_text_gray));
					findViewById(R.id.iv_bottom_invite).setVisibility(View.GONE);
					layout_bottom_invite.setBackgroundColor(getResources()
							.getColor(R.color.footer_backgroud));
					layout_bottom_invite.setEnabled(false);
					// 发送 更新请求
					AcceptInviteEvent event = new AcceptInviteEvent();
					// The event carries the list position and the new status so subscribers can
					// update that row; type is fixed at 3 here.
					event.position = clickIndex;
					event.type = 3;
					event.invitation_status = invitation_status;
					EventBus.getDefault().post(event);
					Intent intent = new Intent();
					intent.putExtra(INTENT_KEY_SCHOOLID, scheduleId);
					intent.setClass(mContext, CareerTalkRegistrationUI.class);
					startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);

					// return ends handleMessage just as break would, since nothing follows the
					// switch.
					return;
				}
				if (operation == 1) {
					invitation_status = IGNORE;
					tv_bottom_invite.setText("已忽略邀请");
					tv_bottom_invite.setTextColor(getResources().getColor(
							R.color.footer_text_gray));
					findViewById(R.id.iv_bottom_invite).setVisibility(View.GONE);
					layout_bottom_invite.setBackgroundColor(getResources()
							.getColor(R.color.footer_backgroud));
					layout_bottom_invite.setEnabled(false);
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.ignor_apply_success),
							Toast.LENGTH_SHORT).show();
				}

				break;

			// Only a toast is shown; the footer stays active, so the user can try again.
			case MSG_INVENT_FAILED:
				if (operation == 0) {
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.cant_pub_apply),
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (operation == 1) {
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.cant_ignor_apply),
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			}
		}
	}

	/**
	 * Declared after MyHandler but still valid as case labels, because static final ints with
	 * constant initializers are compile-time constants.
	 */
	private static final int MSG_INVENT_SUCCESS = 27;
	private static final int MSG_INVENT_FAILED = 28;

	/**
	 * Callback for the company request: stores the parsed introduction in mRequestDataCorp, then
	 * posts REQUEST_DATA_CORP_SUCCESS with what in arg1 whenever the detail bean mRequestData is
	 * set.
	 */
	class MyJSONInterpretCorp implements JSONInterpret {

		private int what;
		/**
		 * Set by handlerError so that cancelProgress does not send a second dismiss or completion
		 * message.
		 */
		private boolean isError = false;
		private boolean isShowDialog;

		public MyJSONInterpretCorp(int what, boolean isShowDialog) {
			this.what = what;
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);

			mRequestDataCorp = JsonUtil.parseCampanyIntroduce(json);

			if (mRequestData != null) {
				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_CORP_SUCCESS;
				message.arg1 = this.what;
				mHandler.sendMessage(message);
			} else {
				if (mRequestData == null) {
					handlerError();
				} else {
					mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
				}

			}
		}

		@Override
		public void launchProgress() {
			if (isShowDialog) {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}
		}

		@Override
		public void cancelProgress() {
			// For REFRESH this dismisses the loading dialog; the two pull modes post their
			// completion codes instead.
			if (!isError) {
				mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
				switch (what) {
				case REFRESH:
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					break;
				case PULL_DOWN_TO_REFRESH:
					Message message = mHandler.obtainMessage();
					message.what = REFRESH_COMPLETE;
					mHandler.sendMessage(message);
					break;
				case PULL_UP_TO_REFRESH:
					mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void networkException(NetworkException e) {
			// Network failures become toasts through the handler; isError stays false, so
			// cancelProgress, if called afterwards, still closes the dialog.
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
		}

		@Override
		public void noNetwork() {

			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
		}

		/**
		 * Ends the progress for the given mode at once and sets isError first, so the later
		 * cancelProgress skips the same work.
		 */
		private void handlerError() {
			isError = true;
			switch (what) {
			case REFRESH:
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
				break;
			case PULL_DOWN_TO_REFRESH:
				Message message = mHandler.obtainMessage();
				message.what = REFRESH_COMPLETE;
				mHandler.sendMessage(message);
				break;
			case PULL_UP_TO_REFRESH:
				mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Callback for the detail request: parses into the shared mRequestData and, on a non-null
	 * result, posts REQUEST_DATA_CORP_SUCCESS so the handler renders the page; a null parse goes
	 * to handlerError.
	 */
	class MyJSONInterpret implements JSONInterpret {

		private int what;
		private boolean isError = false;
		private boolean isShowDialog;

		public MyJSONInterpret(int what, boolean isShowDialog) {
			this.what = what;
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);

			mRequestData = JsonUtil.parseCampusDetail(json);

			if (mRequestData != null) {
				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_CORP_SUCCESS;
				message.arg1 = this.what;
				mHandler.sendMessage(message);

			} else {
				if (mRequestData == null) {
					handlerError();
				} else {
					mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
				}

			}
		}

		@Override
		public void launchProgress() {
			if (isShowDialog) {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}
		}

		@Override
		public void cancelProgress() {
			if (!isError) {
				// Records that the detail request finished without a parse error.
				isRequest = true;
				mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
				switch (what) {
				case REFRESH:
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					break;
				case PULL_DOWN_TO_REFRESH:
					Message message = mHandler.obtainMessage();
					message.what = REFRESH_COMPLETE;
					mHandler.sendMessage(message);
					break;
				case PULL_UP_TO_REFRESH:
					mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void networkException(NetworkException e) {
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
		}

		@Override
		public void noNetwork() {

			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
		}

		/**
		 * e.g. what = REFRESH (0) dismisses the dialog right away; isError is set first so
		 * cancelProgress later does nothing.
		 */
		private void handlerError() {
			isError = true;
			switch (what) {
			case REFRESH:
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
				break;
			case PULL_DOWN_TO_REFRESH:
				Message message = mHandler.obtainMessage();
				message.what = REFRESH_COMPLETE;
				mHandler.sendMessage(message);
				break;
			case PULL_UP_TO_REFRESH:
				mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btLayout_applay:// 进入报名
			// Sign-up path: skipped while state is true, and again when the label already reads
			// signed-up or outoftime.
			if (!state) {
				MobclickAgent.onEvent(mContext,
						mContext.getResources()
								.getString(R.string.SAVE_CAMPUS).trim());
				if (company_introducea.getText().toString()
						.equals(getResources().getString(R.string.campus_suss))
						|| company_introducea.getText()
								.toString()
								.equals(getResources().getString(
										R.string.outoftime))) {
					return;
				}
				if (mRequestData != null) {
					// Paying users go to the registration form with the schedule id; others are
					// signed up directly by registration().
					if (mRequestData.getIsPayUser()) {
						final Intent it = new Intent();
						it.putExtra(INTENT_KEY_SCHOOLID, scheduleId);
						it.setClass(mContext, CareerTalkRegistrationUI.class);
						startActivity(it);
						((Activity) mContext).overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
					} else {
						registration();
					}
				}
			}
			break;
		// Accept records operation 0 before sending, so the shared result messages know which
		// action finished; nothing is sent until the detail has loaded.
		case R.id.layout_bottom_invite:
			operation = 0;
			if (mRequestData != null) {
				AcceptInviteBean rp = new AcceptInviteBean();
				rp.invitationId = invitationId;
				rp.type = 1;
				acceptInvite(rp);
			}
			break;
		// Ignore first asks for a reason; operation is set only when a reason row is picked.
		case R.id.layout_ignore:
			showReasonDialog();
			break;
		case R.id.tv_project_list:
			if (mRequestData != null) {
				Intent in = new Intent(mContext, ShoolProDetailUI.class);
				in.putExtra("school_id", mRequestData.getProjectId());
				startActivity(in);
			}
			break;
		// Opens the company page in corp mode with the detail's company id, passed as a long.
		case R.id.company_name:// 进入公司详情页
			if (mRequestData != null) {
				Intent mintent = new Intent(mContext, CompanyIndexUI.class);
				mintent.putExtra("from_corp", true);
				mintent.putExtra("corpId", (long) mRequestData.getCorpId());
				startActivity(mintent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		// Logs the search tap to Umeng with a description map, then opens SearchActivity with
		// search type 4.
		case R.id.ll_title_btn_right:
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(getResources().getString(R.string.search_des_clicked),
					"点按项目和宣讲会详情页右上角搜索按钮");
			MobclickAgent.onEvent(mContext,
					getResources().getString(R.string.search_clicked), map);
			Intent it = new Intent();
			it.setClass(mContext, SearchActivity.class);
			it.putExtra("intent_search_type", 4);
			startActivity(it);
			break;

		default:
			break;

		}
	}

	/**
	 * Sends type 1 with the invitation id; the outcome returns as MSG_INVENT_SUCCESS or
	 * MSG_INVENT_FAILED from MyJSONInterpret2.
	 */
	private void acceptInvite(AcceptInviteBean mRequestBean) {

		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.INVITATION_SERVICE_NEW + APIProtocol.ACCEPTINVITATION,
				JsonUtil.toJson(mRequestBean), new MyJSONInterpret2());

	}

	/**
	 * Uses the same callback class as acceptInvite, so the handler tells the two replies apart
	 * only by the operation field.
	 */
	private void refuseInvite(RefuseInviteBean mRequestBean) {

		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.INVITATION_SERVICE_NEW + APIProtocol.REFUSEINVITATION,
				JsonUtil.toJson(mRequestBean), new MyJSONInterpret2());

	}

	/**
	 * Shared result parser for accept and refuse; it shows no progress and its network hooks do
	 * nothing, so a lost connection leaves the footer unchanged with no message.
	 */
	class MyJSONInterpret2 implements JSONInterpret {

		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);
			try {
				JSONObject mJsonObject = new JSONObject(json);
				// A JSON boolean true is read back as the string "true". A missing "result" key
				// throws JSONException, which is logged and reported to the handler as a
				// failure.
				String code = mJsonObject.getString("result");
				// e.g. {"result":true} posts success, while {"result":false} or an empty string
				// posts MSG_INVENT_FAILED.
				if (TextUtil.isEmpty(code) || !code.equals("true")) {
					mHandler.sendEmptyMessage(MSG_INVENT_FAILED);
				} else {
					mHandler.sendEmptyMessage(MSG_INVENT_SUCCESS);
				}
			} catch (JSONException e) {
				CrashUtil.saveCrashInfoToFile(e);
				mHandler.sendEmptyMessage(MSG_INVENT_FAILED);
			}
		}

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

		}
	}

	/**
	 * Signs the user up directly with inviteType 2 and mobileNumber 0; response code 0 switches
	 * the apply bar to the signed-up look, any other code shows the system-error toast.
	 */
	private void registration() {
		ApplyRequestData rq = new ApplyRequestData();
		rq.scheduleId = scheduleId;
		rq.inviteType = 2;
		rq.mobileNumber = 0;

		NetworkManager.getInstance(this).asyncGetRequest(
				APIProtocol.SERVER_MBSERVICE + APIProtocol.GETCAMPUSTALK,
				JsonUtil.toJson(rq), new JSONInterpret() {

					// Shows the loading dialog for the request; cancelProgress below closes it.
					@Override
					public void launchProgress() {
						mHandler.sendEmptyMessage(SHOW_DIALOG);

					}

					@Override
					public void interpret(String json) {

						LogUtil.i("json", "registration  " + json);
						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						if (response.getCode() == 0) {
							mHandler.sendEmptyMessage(VISIBLEIOCN_CACHE_FAILED);
						} else {
							mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
						}

					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(DISMISS_DIALOG);

					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();

					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(NETWORK_NULL).sendToTarget();

					}

				});

	}

	/**
	 * Body of the direct sign-up request built in registration().
	 */
	class ApplyRequestData extends BaseBean {
		int mobileNumber;
		int scheduleId;
		int inviteType;
	}

	/**
	 * Offers five fixed reasons and sends the refusal as soon as one is tapped.
	 */
	private void showReasonDialog() {
		try {
			CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(
					mContext);
			String[] itemStrings = new String[] { "对公司不感兴趣", "对内容不感兴趣",
					"时间不合适", "地点不合适", "其他" };

			builder.setTitle("拒绝理由");
			builder.setItems(itemStrings,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							RefuseInviteBean rb = new RefuseInviteBean();
							rb.reason = 0;
							rb.type = 1;
							rb.invitationId = invitationId;
							// Rows 0 to 3 send reason codes 1 to 4 and row 4 sends 0, e.g. index 2
							// sends 3; each of these rows sets operation to 1 before refuseInvite,
							// and the handler reads it back.
							switch (which) {
							case 0:
								rb.reason = 1;
								operation = 1;
								break;
							case 1:
								rb.reason = 2;
								operation = 1;
								break;
							case 2:
								rb.reason = 3;
								operation = 1;
								break;
							case 3:
								rb.reason = 4;
								operation = 1;
								break;
							case 4:
								rb.reason = 0;
								operation = 1;
								break;
							}
							refuseInvite(rb);
							dialog.dismiss();
						}
					});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

}
