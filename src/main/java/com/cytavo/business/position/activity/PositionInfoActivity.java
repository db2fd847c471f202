/*
 * Shows one job position in detail and lets the user manage it: stop, republish, edit or delete
 * it, chat with its HR contact, and open the company and HR pages. onCreate looks up the views,
 * binds the click handlers and then reads the launching Intent. That Intent picks the visible
 * button set from the source page, and fills the views at once when a GoudaJobResponseBean is
 * passed. Otherwise the detail is fetched from the server by jid, parsed into positionDetail and
 * drawn by uiHandler. The NetworkManager2 callbacks do not touch views; they post message codes to
 * uiHandler, which shows or closes the loading dialog, shows toasts and fills the layout. Stop,
 * republish and delete post list-refresh events on EventBus, and several paths hand an "operation"
 * extra back to the caller through setResult before finishing.
 */
package com.cytavo.business.position.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.position.bean.event.FinishPositionInfoEvent;
import com.cytavo.business.position.bean.event.RefreshReleasedPositionListEvent;
import com.cytavo.business.position.bean.event.RefreshStoppedPositionListEvent;
import com.cytavo.business.position.bean.request.EditPositionDetailRequestBean;
import com.cytavo.business.position.bean.request.JudgeRequestBean;
import com.cytavo.business.position.bean.request.StopPositionRequestBean;
import com.cytavo.business.position.bean.response.DeleteOrRepublishPositionResponseBean;
import com.cytavo.business.position.bean.response.JudgeForPublishResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.StopPositionResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.business.widget.CustomListItemsDialog;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ApiResponse;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.official.adapters.PartTimeAdapter;
import com.cytavo.official.adapters.GoudaPartTimeAdapter;
import com.cytavo.official.bean.ApplyPositionRequestBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.GoudaPartTimeItemBean;
import com.cytavo.official.bean.IgnoreRequestBean;
import com.cytavo.official.bean.PoiBean;
import com.cytavo.official.bean.PositionDetailBean;
import com.cytavo.official.eventbus.RegetSlideCountsEvent;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.HrJobsActivity;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.ActivityUtils;
import com.cytavo.official.util.AppPreferences;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout2;
import com.cytavo.official.widget.pullableview.PullableScrollView;
import com.cytavo.official.widget.tagview.Tag;
import com.cytavo.official.widget.tagview.TagListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two data sources for one layout: goudaJob, passed in the Intent and drawn at once, and
 * positionDetail, fetched from the job-detail endpoint and drawn in uiHandler. Most click handlers
 * choose between them by whether sourceActivity equals "GoudaChanceUI". So that path needs
 * goudaJob to be set, and every other path needs positionDetail to be loaded before the tap.
 */
public class PositionInfoActivity extends BaseCustomTitleActivity {

	public static final String TAG = "PositionInfoActivity";

	public static final String INTENT_KEY_JID = "jid";

	public static final String INTENT_KEY_POSITION_ITEM = "position_item";

	/**
	 * Intent key for the row's index in the caller's list. readIntentExtras reads it with a
	 * default of -1, and the value is passed on to the edit screen and to the stopped-list refresh
	 * event after a delete.
	 */
	public static final String INTENT_KEY_POSITION_ITEM_LOCATION = "INTENT_KEY_POSITION_ITEM_LOCATION";

	// 查询职位详情失败
	private static final int MSG_QUERY_FAILED = -9;

	/**
	 * Posted when the detail parsed but the activity's jid field is null; the handler then only
	 * closes the loading dialog and fills nothing.
	 */
	private static final int MSG_DETAIL_WITHOUT_JID = -10;

	/* Intent回传参数 */
	public static final String INTENT_KEY_UID = "uid";

	public static final String INTENT_KEY_AVATAR = "avatar";

	public static final String INTENT_KEY_TITLE = "title";

	/* Handler message 标识 */
	private static final int MSG_CLOSE_LOADING = 1000;

	/**
	 * These codes, together with -9, -10, -100 and 100, share the single what space of uiHandler,
	 * so each value must stay distinct for the switch to route correctly.
	 */
	private static final int MSG_SHOW_LOADING = 1001;

	/**
	 * Carries the server's non-zero apply code in arg1 and, for code 100, the apply URL in obj;
	 * the handler reacts only to codes 1, 100, -100 and -200.
	 */
	private static final int MSG_APPLY_RESULT = 1002;

	private static final int MSG_APPLY_SUCCESS = 1003;

	private static final int MSG_NO_NET = 1004;

	private static final int MSG_COLLECT_SUCCESS = 1005;

	private static final int MSG_COLLECT_FAILED = 1006;

	/**
	 * Equals the server code -100 that the collect request returns for a job already marked;
	 * markInterested forwards that code as this message.
	 */
	private static final int MSG_COLLECT_REPEAT = -100;

	private static final int MSG_DETAIL_LOADED = 1007;

	/**
	 * Matches collect response code 100, which markInterested treats as the other side also being
	 * interested; the handler then shows the mutual-interest overlay with both avatars.
	 */
	private static final int MSG_MUTUAL_INTEREST = 100;

	private static final int MSG_CANCEL_COLLECT_SUCCESS = 1008;

	private static final int MSG_CANCEL_COLLECT_FAILED = 1009;

	private static final int MSG_ACCEPT_SUCCESS = 1010;

	private static final int MSG_ACCEPT_FAILED = 1011;

	private static final int MSG_REFUSE_SUCCESS = 1012;

	private static final int MSG_REFUSE_FAILED = 1013;

	/**
	 * Sent when the detail request gets no network or an error, so the job info block is made
	 * invisible instead of showing empty fields.
	 */
	private final static int MSG_HIDE_JOB_INFO = 1014;

	private final static int MSG_NETWORK_ERROR = 1015;

	/**
	 * Read from the Intent; when true, a RegetSlideCountsEvent is posted after the server detail
	 * has been drawn.
	 */
	private boolean regetSlideCount = false;

	/**
	 * Set only from the Intent's "bean" extra. When non-null, its fields are drawn directly, and
	 * it also picks the analytics label in several click handlers.
	 */
	GoudaJobResponseBean goudaJob = null;

	/**
	 * Index sent back in the "com.read.job" broadcast after the invitation read request returns.
	 */
	private int clickIndex = 0;

	private DisplayImageOptions imageOptions;

	private ImageLoader imageLoader;

	// 是否显示分享按钮
	private boolean hasShareBtn = false;

	// 邀请信状态 (默认0)
	private int invitationStatus = 0;

	/**
	 * Favourite flag, copied from goudaJob or from positionDetail, whichever gets drawn.
	 */
	private boolean isFav;

	/**
	 * Job id from the Intent. A non-empty value makes onCreate fetch the detail with the loading
	 * dialog; if it is null when the response arrives, the success path skips drawing.
	 */
	private String jid;

	/**
	 * Stays -1 when the Intent carries no location.
	 */
	private int itemLocation = -1;

	/* 数据源 */
	private PositionDetailBean positionDetail;

	/* 邀请信ID 默认0 */
	private int invitationId;

	/* 邀请信是否已过期 默认false */
	private boolean invitationExpired;

	private ImageView ivLeft, ivShare, ivLogo, ivChapter, ivWorkExperience, ivChat, ivHrHead,
            ivCorpLogo, ivRedPacket;

	private TextView tvPosition, tvCompany, tvCompanyVip, tvPartTimeTitle, tvSalary,
            tvWorkExperience,
			tvWorkplace, tvJobCity, tvCorpJobCount, tvCorpJobCountLabel, tvHeadCount,
			tvPositionDetail, tvHrName, tvHrPosition, tvHrCompany, tvHrCompanyVip,
			tvHrResumeRate, tvCorpName, tvCorpNameVip, tvCorpScale, tvCorpQuality, tvCorpUrl,
			tvCorpCommentCount;

	private TagListView tagView;

	private LinearLayout llLeft, llRight, llCompanyDetail, layoutHrInfo;

	private GridView gridPartTime;

	private ProgressBar progressCorpScore;

	private View layoutJobCity, lineTagList;

	/**
	 * Yellow authorization banner, re-rendered through AuthorizeStatus.handleYellowBanner on every
	 * AuthStatusEvent.
	 */
	public View layoutHrAuthorizeTip;

	private TextView tvHrAuthorizeTip;

	private FrameLayout flMask, layoutGoudaJobInfo;

	private ImageView ivOperation;

	private PullableScrollView scrollView;

	/* 入场动画 */
	private Animation slideAnimation;

	private CircleImageView ivInterestedLeft, ivInterestedRight;

	private LinearLayout llInterestedEachOther, llChatNow, llGoudaNext;

	/**
	 * Stored user id, read once in onCreate and passed to loadPositionDetail as its uid argument.
	 */
	private String myUid;

	/**
	 * Pulling up past the end closes the activity rather than loading more; see its listener in
	 * bindListeners.
	 */
	private PullToRefreshLayout2 refreshLayout;

	/* 是否上拉加载 */
	private boolean loadMoreRequested;

	/* 职位按钮所在容器 */
	private RelativeLayout rlReleasedButtons, rlStoppedButtons, rlAuditFailedButtons;

	/* ”编辑“按钮 */
	private LinearLayout llEditPosition;

	/* ”重新发布“或”编辑“按钮 */
	private LinearLayout llRepublishOrEdit;

	// 重新发布与编辑图标
	private ImageView ivRepublishOrEdit;

	// 重新发布与编辑文字
	private TextView tvRepublishOrEdit;

	/* ”停止“按钮 */
	private LinearLayout llStopPosition;

	/* ”删除“按钮 */
	private LinearLayout llDeletePosition;

	private LinearLayout llAuditFailedDelete;

	private LinearLayout llAuditFailedEdit;

	/**
	 * Name of the list fragment that opened this screen. readIntentExtras maps it to one of the
	 * three button containers, and it is forwarded to the edit screen.
	 */
	private String fromPage;

	/**
	 * The list row passed in as "position_item". readIntentExtras dereferences it for the share
	 * area and the republish label, so the Intent must carry it.
	 */
	private PositionResponseBean.InnerPositionResponseBean.PositionProperty positionItem;

	/**
	 * Value of the "whichActivity" extra. Only "GoudaChanceUI" is compared, and that value makes
	 * the click handlers read ids from goudaJob.
	 */
	private String sourceActivity;

	AppPreferences locationHelper;

	/**
	 * The Intent last read by readIntentExtras, reused as the result Intent; it gains an
	 * "operation" extra before setResult.
	 */
	Intent intent;

	private boolean isInvitationExpiredView;

	/**
	 * Picks the exit animation after the base finish: the pull-up close when the user pulled up to
	 * leave, otherwise a slide down. Calling overridePendingTransition right after finish applies
	 * it to this exit.
	 */
	@Override
	public void finish() {
		super.finish();
		if (loadMoreRequested) {
			overridePendingTransition(0, R.anim.anim_pull_up_to_close);
		} else {
			overridePendingTransition(0, R.anim.activity_slide_down);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_layout_position_info);
		// Read before any request is built; loadPositionDetail receives it as its uid argument.
		myUid = CytavoApp.getInstance().getStoredUserId();
		// hasShareBtn must be set before readIntentExtras runs, since that method uses it to show
		// or hide the share area.
		hasShareBtn = getIntent().getBooleanExtra("hasShareBtn", false);
		// Views are looked up first because bindListeners and readIntentExtras dereference them.
		initViews();
		initAnimation();
		bindListeners();
		// Sets jid, goudaJob and the button layout; the jid check just below depends on this
		// having run.
		readIntentExtras();
		// A non-empty jid loads the detail with the loading dialog. Otherwise, if the network is
		// available, goudaJob's jid is requested with no dialog.
		if (!StringUtils.isEmpty(jid)) {
			loadPositionDetail(myUid, jid, true);
		} else if (ProfileNavigator.isNetworkAvailable(mContext)) {
			loadPositionDetail(myUid, goudaJob.getJid(), false);
		}

		// Forwards to AuthorizeStatus once per creation, after the first detail request has
		// started.
		checkPreChooseType();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BaseResponseBean event) {
		// Only the ignore-job response that this activity sent, with code 0, counts; every other
		// BaseResponseBean event is skipped. On a match the caller gets RESULT_OK with operation
		// "IGNORE", and the screen closes.
		if (event != null) {
			RequestInfo meta = event.requestParams;
			if (meta.contextClass == PositionInfoActivity.class
					&& meta.url.equals(ApiPaths.BASE_URL_JOB_ACTION + ApiPaths.IGNORE_JOB)
					&& event.code == 0) {
				Toast.makeText(mContext, "忽略成功", Toast.LENGTH_SHORT).show();
				intent.putExtra("operation", "IGNORE");
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		bindListeners();
		readIntentExtras();
	}

	@Override
	protected void onResume() {
		// Scrolls back to the top each time the screen returns to the foreground.
		scrollView.smoothScrollTo(0, 0);
		super.onResume();
	}

	private void republish(String jid) {
		// Closing this dialog is left to the onNoNet, onFailed and onFinish callbacks; onSuccess
		// does not close it.
		showLoadingDialog();
		EditPositionDetailRequestBean requestBean = new EditPositionDetailRequestBean();
		requestBean.jid = jid;
		PositionApi.restartJob(mContext, requestBean,
				new ResponseHandler<DeleteOrRepublishPositionResponseBean>() {
					@Override
					public void onSuccess(
							DeleteOrRepublishPositionResponseBean response) {
						if (response != null) {
							// Code 0 tells both position lists to refresh and leaves only the
							// released button set visible, matching the job's new state.
							if (response.code == 0) {
								ToastFactory.showCustomToast(mContext,
										"该职位已重新发布");
								EventTracker.onEvent(mContext, getString(R.string.Release_success_business));
								EventBus.getDefault().post(
										new RefreshReleasedPositionListEvent());
								EventBus.getDefault().post(
										new RefreshStoppedPositionListEvent());
								rlReleasedButtons.setVisibility(View.VISIBLE);
								rlStoppedButtons.setVisibility(View.GONE);
								rlAuditFailedButtons.setVisibility(View.GONE);
							} else {
								if (response.data == null
										|| StringUtils.isEmpty(response.data.msg)) {
									ToastFactory.showToast(mContext, "删除失败");
								} else {
									// Data codes 4 and 5 open the dialog that sends the user to
									// edit the job before publishing; other codes show the server
									// message.
									int code = response.data.code;
									if (code == 4 || code == 5) {
										showEditBeforeRepublishDialog(
												itemLocation, positionItem);
									} else {
										String msg;
										if (StringUtils
												.isEmpty(response.data.msg)) {
											msg = "职位发布失败";
										} else {
											msg = response.data.msg;
										}
										ToastFactory.showToast(mContext, msg);
									}
								}
							}
						} else {
							ToastFactory.showToast(mContext, "删除失败");
						}
					}

					@Override
					public void onNoNet() {
						closeLoadingDialog();
					}

					@Override
					public void onFailed(String errorMessage) {
						closeLoadingDialog();
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}
				});
	}

	private void stopPosition(String jid) {
		showLoadingDialog();
		StopPositionRequestBean requestBean = new StopPositionRequestBean();
		requestBean.jid = jid;
		PositionApi.stopJob(mContext, requestBean,
				new ResponseHandler<StopPositionResponseBean>() {
					@Override
					public void onSuccess(StopPositionResponseBean response) {
						// On code 0 both lists refresh and the stopped button set is shown. Its
						// second button is relabelled by isReject: republish for a job that was
						// not rejected, edit for a rejected one, each with a matching icon and
						// background.
						if (response.code == 0) {
							ToastFactory.showCustomToast(mContext, "职位已下线");
							EventBus.getDefault().post(
									new RefreshReleasedPositionListEvent());
							EventBus.getDefault().post(
									new RefreshStoppedPositionListEvent());

							// 未被驳回
							if (!positionItem.isReject) {
								tvRepublishOrEdit.setText("重新发布");
								ivRepublishOrEdit
										.setBackgroundResource(R.drawable.icon_chongxinfabu);
								llRepublishOrEdit
										.setBackgroundResource(R.drawable.djb_position_info_republish_button_selector);
							}
							// 被驳回
							else {
								tvRepublishOrEdit.setText("编辑");
								ivRepublishOrEdit
										.setBackgroundResource(R.drawable.icon_bianji);
								llRepublishOrEdit
										.setBackgroundResource(R.drawable.djb_position_info_edit_button_selector);
							}
							rlReleasedButtons.setVisibility(View.GONE);
							rlStoppedButtons.setVisibility(View.VISIBLE);
							rlAuditFailedButtons.setVisibility(View.GONE);
						} else {
							ToastFactory.showToast(mContext, "失败");
						}
					}

					@Override
					public void onFailed(String errorMessage) {
						// Closes the dialog, then leaves the default failure handling to the base
						// ResponseHandler.
						closeLoadingDialog();
						super.onFailed(errorMessage);
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}
				});
	}

	private void bindListeners() {
		// bindListeners runs from onCreate and again from onNewIntent; setOnClickListener replaces
		// the earlier listener, so no handler fires twice.
		llLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ivChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The analytics label depends on whether goudaJob is set, while the HR uid below
				// depends on sourceActivity. The two agree when a GoudaChanceUI launch carries the
				// bean.
				HashMap<String, String> eventMap = new HashMap<String, String>();
				if (goudaJob != null) {
					eventMap.put(getResources().getString(R.string.Card_hr_message),
							"从勾搭机会switch页面进入到职位详情再点击hr聊天");
				} else {
					eventMap.put(getResources().getString(R.string.Card_hr_message),
							"从职位列表进入到职位详情再点击hr聊天");
				}
				EventTracker.onEvent(mContext, getResources().getString(R.string.Card_hr_message), eventMap);
				Intent it = new Intent(PositionInfoActivity.this,
						NewPrivateMessageChatUI.class);
				if ("GoudaChanceUI".equals(sourceActivity)) {
					it.putExtra("uid", goudaJob.getHrUid());
					// Compares the HR uid, as a string, with the stored user id; a match stops
					// here with a toast, so users cannot open a chat with themselves.
					if (String.valueOf(goudaJob.getHrUid()).equals(
							CytavoApp.getInstance().getStoredUserId())) {
						Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				} else {
					it.putExtra("uid", positionDetail.hrUid);
					if (String.valueOf(positionDetail.hrUid).equals(
							CytavoApp.getInstance().getStoredUserId())) {
						Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
				startActivity(it);

			}
		});

		ivLogo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Unauthorized accounts get a toast and no navigation.
						if (!AuthorizeStatus.hasAuthorized()) {
							ToastFactory.showToast(mContext, "认证通过后进入公司主页");
							return;
						}
						Intent it = new Intent(PositionInfoActivity.this,
								CompanyIndexUI.class);
						// Here the branch is chosen by goudaJob rather than sourceActivity. A
						// corpId of 0 opens nothing. The bean's id goes through Long.parseLong, so
						// CompanyIndexUI always receives a long extra.
						if (goudaJob != null) {
							if (goudaJob.getCorpId() != 0) {
								it.putExtra(
										"corpId",
										Long.parseLong(""
												+ goudaJob.getCorpId()));
								startActivity(it);
							}
						} else {
							if (positionDetail.corpId != 0) {
								it.putExtra("corpId", positionDetail.corpId);
								startActivity(it);
							}
						}

					}
				});

		llCompanyDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if (!AuthorizeStatus.hasAuthorized()) {
                    ToastFactory.showToast(mContext, "认证通过后进入公司主页");
                    return;
                }
				HashMap<String, String> eventMap = new HashMap<String, String>();
				if (goudaJob != null) {
					eventMap.put(getResources().getString(R.string.Card_company),
							"从勾搭机会switch页面进入到职位详情再点击公司信息");
				} else {
					eventMap.put(getResources().getString(R.string.Card_company),
							"从职位列表进入到职位详情再点击公司信息");
				}
				EventTracker.onEvent(mContext, getResources().getString(
                        R.string.Card_company), eventMap);
				Intent it = new Intent(PositionInfoActivity.this,
						CompanyIndexUI.class);
				// The id source follows sourceActivity. The company block itself is made visible
				// only after corp card data has been drawn.
				if ("GoudaChanceUI".equals(sourceActivity)) {
					it.putExtra("corpId", Long.parseLong("" + goudaJob.getCorpId()));
				} else {
					it.putExtra("corpId", positionDetail.corpId);
				}
				startActivity(it);
			}
		});

		tvCorpJobCountLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Without authorization the tap does nothing, and initViews also greys this text
                // for such accounts. Otherwise the HR's job list opens for the uid chosen by
                // sourceActivity.
                if (!AuthorizeStatus.hasAuthorized()) {
                    return;
                }
				Intent it = new Intent(mContext, HrJobsActivity.class);
				if ("GoudaChanceUI".equals(sourceActivity)) {
					it.putExtra("uid", goudaJob.getHrUid());
				} else {
					it.putExtra("uid", positionDetail.hrUid);
				}
				startActivity(it);
			}
		});

		/* 在招职位 */
		tvCorpJobCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Same behaviour as the label handler above, so tapping either the label or the
                // number opens the HR's job list.
                if (!AuthorizeStatus.hasAuthorized()) {
                    return;
                }
				Intent it = new Intent(mContext, HrJobsActivity.class);
				if ("GoudaChanceUI".equals(sourceActivity)) {
					it.putExtra("uid", goudaJob.getHrUid());
				} else {
					it.putExtra("uid", positionDetail.hrUid);
				}
				startActivity(it);
			}
		});

		ivHrHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if (!AuthorizeStatus.hasAuthorized()) {
                    return;
                }
				// Opens the HR profile through ProfileNavigator, using the uid chosen by
				// sourceActivity as elsewhere.
				int uid = 0;
				if ("GoudaChanceUI".equals(sourceActivity)) {
					uid = goudaJob.getHrUid();
				} else {
					uid = positionDetail.hrUid;
				}
				ProfileNavigator.openProfile(mContext, uid);
			}
		});

		llChatNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the mutual-interest overlay first. Whether or not a chat opens, the screen
				// then returns operation "COLLECT" with RESULT_OK and closes.
				llInterestedEachOther.setVisibility(View.GONE);
				HashMap<String, String> eventMap = new HashMap<String, String>();
				if (goudaJob != null) {
					eventMap.put(getResources().getString(R.string.Card_like_message),
							"从勾搭机会switch页面进入到职位详情再点击对方也对你感兴趣的立即聊天");
				} else {
					eventMap.put(getResources().getString(R.string.Card_like_message),
							"从职位列表进入到职位详情再点击对方也对你感兴趣的立即聊天");
				}
				EventTracker.onEvent(mContext, getResources().getString(R.string.Card_like_message), eventMap);
				Intent it = new Intent(PositionInfoActivity.this,
						NewPrivateMessageChatUI.class);
				if ("GoudaChanceUI".equals(sourceActivity)) {
					if (String.valueOf(goudaJob.getHrUid()).equals(
							CytavoApp.getInstance().getStoredUserId())) {
						Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT)
								.show();
					} else {
						it.putExtra("uid", goudaJob.getHrUid());
						startActivity(it);
					}
				} else {
					if (String.valueOf(positionDetail.hrUid).equals(
							CytavoApp.getInstance().getStoredUserId())) {
						Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT)
								.show();
					} else {
						it.putExtra("uid", positionDetail.hrUid);
						startActivity(it);
					}
				}
				intent.putExtra("operation", "COLLECT");
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		llGoudaNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses the overlay and reports the same COLLECT result without opening a
				// chat.
				llInterestedEachOther.setVisibility(View.GONE);
				intent.putExtra("operation", "COLLECT");
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		refreshLayout
				.setOnRefreshListener(new PullToRefreshLayout2.OnRefreshListener() {

					// Pull-down refresh does nothing on this screen.
					@Override
					public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
					}

					@Override
					public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
						// The flag makes finish() use the pull-up close animation; afterwards
						// loadmoreFinish(0) reports the load-more gesture as finished to the
						// layout.
						loadMoreRequested = true;
						finish();
						refreshLayout.loadmoreFinish(0);
					}
				});

		llEditPosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing without the list row. The editor gets the kind, jid, source page
				// and row location, plus "save" button text and the refresh option. The limit
				// extra is the inverse of canRefresh, so a row that cannot refresh is sent as
				// limited.
				if (positionItem != null) {
					Intent intent = new Intent(mContext,
							PubPositionActivity.class);
					intent.putExtra("INTENT_KEY_POSITION_KIND",
							positionItem.kind);
					intent.putExtra("INTENT_KEY_POSITION_JOB_ID",
							positionItem.jid);
					intent.putExtra("INTENT_KEY_FROM", fromPage);
					intent.putExtra("INTENT_KEY_POSITION_ITEM", positionItem);
					intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION",
							itemLocation);
					intent.putExtra("INTENT_KEY_BTN_TEXT", "save");
					intent.putExtra("INTENT_KEY_SHOW_REFRESH", true);
					intent.putExtra("INTENT_KEY_REFRESH_LIMIT",
							!positionItem.canRefresh);
					startActivity(intent);
				}
			}
		});

		llStopPosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation; only the positive button calls stopPosition, with the jid
				// field read from the Intent.
				final CustomDialog dialog = new CustomDialog(mContext);
				dialog.setTitle(R.string.position_stop_title);
				dialog.setPositiveButton("停止", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						stopPosition(jid);
					}
				});
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		llRepublishOrEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rows not rejected check the publish quota before republishing. Rejected rows go
				// straight to the editor with the same extras as the audit-failed edit button.
				if (positionItem != null) {
					// 未被驳回：检查发布限额后重新发布
					if (!positionItem.isReject) {
						checkPublishLimit(positionItem);
					}
					// 被驳回：进入编辑
					else {
						Intent intent = new Intent(mContext,
								PubPositionActivity.class);
						intent.putExtra("INTENT_KEY_POSITION_KIND",
								positionItem.kind);
						intent.putExtra("INTENT_KEY_POSITION_JOB_ID",
								positionItem.jid);
						intent.putExtra("INTENT_KEY_FROM", fromPage);
						intent.putExtra("INTENT_KEY_POSITION_ITEM", positionItem);
						intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION",
								itemLocation);
						startActivity(intent);
					}
				}
			}
		});

		llDeletePosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirms before deleting positionItem's jid; the audit-failed container's delete
				// button below runs the same dialog.
				final CustomDialog dialog = new CustomDialog(mContext);
				dialog.setTitle(R.string.position_delete_title);
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						deletePosition(positionItem.jid);
					}
				});
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}

		});

		llAuditFailedDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final CustomDialog dialog = new CustomDialog(mContext);
				dialog.setTitle(R.string.position_delete_title);
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						deletePosition(positionItem.jid);
					}
				});
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}

		});

		llAuditFailedEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the editor for the row without the save text and refresh extras that the
				// released-state edit button adds.
				Intent intent = new Intent(mContext, PubPositionActivity.class);
				intent.putExtra("INTENT_KEY_POSITION_KIND", positionItem.kind);
				intent.putExtra("INTENT_KEY_POSITION_JOB_ID", positionItem.jid);
				intent.putExtra("INTENT_KEY_FROM", fromPage);
				intent.putExtra("INTENT_KEY_POSITION_ITEM", positionItem);
				intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION",
						itemLocation);
				startActivity(intent);
			}
		});

	}
	private void showAlreadyAppliedDialog() {
		try {
			// Skipped while the activity is finishing, because showing a dialog on a closing
			// window can throw. Any other exception goes to the crash log instead of propagating.
			if (isFinishing()) {
				return;
			}
			final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
					mContext);
			dialog.setMessage("你已经申请过该职位，不能重复申请");
			dialog.setTitle("重复投递");
			dialog.setSingleButton("确定", new View.OnClickListener() {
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

	private void sendIgnoreRequest() {
		// Posts an ignore request for goudaJob's id and info type with this activity as context,
		// so goudaJob must be set. The reply is matched by the BaseResponseBean subscriber through
		// that context class and the ignore URL.
		IgnoreRequestBean iBean = new IgnoreRequestBean();
		iBean.id = goudaJob.getJid();
		iBean.infoType = goudaJob.getInfoType();
		mHttpExecutor.post(ApiPaths.BASE_URL_JOB_ACTION
				+ ApiPaths.IGNORE_JOB, iBean, BaseResponseBean.class, this, null);

	}

	private void initAnimation() {
		// Loaded once from onCreate into slideAnimation.
		slideAnimation = AnimationUtils
				.loadAnimation(mContext, R.anim.slide_up_and_down);
	}

	private void readIntentExtras() {
		// Rebinds the field to the current Intent, which onNewIntent updates through setIntent
		// before calling here.
		intent = getIntent();
		sourceActivity = intent.getStringExtra("whichActivity");
		jid = intent.getStringExtra("jid");
		invitationId = intent.getIntExtra("invitationId", 0);
		invitationExpired = intent.getBooleanExtra("invitation_expired", false);
		invitationStatus = intent.getIntExtra("invitation_status", 0);
		clickIndex = intent.getIntExtra("clickIndex", 0);
		regetSlideCount = intent.getBooleanExtra("regetSlideCount", false);

		// A GoudaJobResponseBean under "bean" means the job is drawn from it below; without one,
		// the screen relies on the server detail.
		goudaJob = (GoudaJobResponseBean) intent
				.getSerializableExtra("bean");
		fromPage = intent.getStringExtra("from");
		positionItem = (PositionResponseBean.InnerPositionResponseBean.PositionProperty) intent
				.getSerializableExtra("position_item");
		itemLocation = intent.getIntExtra(INTENT_KEY_POSITION_ITEM_LOCATION, -1);

		// The share area shows only when the caller asked for it, the row's status is 0 or 1, and
		// the row is not from the to-be-released list. INVISIBLE keeps its space in the title bar.
		if (hasShareBtn) {
			if ((positionItem.status == 0 || positionItem.status == 1)
					&& !"PositionToBeReleasedFragment".equals(fromPage)) {
				llRight.setVisibility(View.VISIBLE);
			} else {
				llRight.setVisibility(View.INVISIBLE);
			}
		} else {
			llRight.setVisibility(View.INVISIBLE);
		}

		// 未被驳回时显示”重新发布“，否则显示”编辑“
		if (!positionItem.isReject) {
			tvRepublishOrEdit.setText("重新发布");
			ivRepublishOrEdit.setBackgroundResource(R.drawable.icon_chongxinfabu);
			llRepublishOrEdit.setBackgroundResource(R.drawable.djb_position_info_republish_button_selector);
		} else {
			tvRepublishOrEdit.setText("编辑");
			ivRepublishOrEdit.setBackgroundResource(R.drawable.icon_bianji);
			llRepublishOrEdit.setBackgroundResource(R.drawable.djb_position_info_edit_button_selector);
		}

		// 根据来源页面显示对应的按钮容器
		if ("PositionReleasedFragment".equals(fromPage)) {
			// Each known source page shows exactly one container; an unknown or null page leaves
			// all three as the layout defines them.
			rlReleasedButtons.setVisibility(View.VISIBLE);
			rlStoppedButtons.setVisibility(View.GONE);
			rlAuditFailedButtons.setVisibility(View.GONE);
		} else if ("PositionStoppedFragment".equals(fromPage)) {
			rlReleasedButtons.setVisibility(View.GONE);
			rlStoppedButtons.setVisibility(View.VISIBLE);
			rlAuditFailedButtons.setVisibility(View.GONE);
		} else if ("PositionToBeReleasedFragment".equals(fromPage)) {
			rlReleasedButtons.setVisibility(View.GONE);
			rlStoppedButtons.setVisibility(View.GONE);
			rlAuditFailedButtons.setVisibility(View.VISIBLE);
			// For the to-be-released list, an unauthorized account also gets the img_chapter stamp
			// on the card.
			if (!AuthorizeStatus.hasAuthorized()) {
				ivChapter.setImageResource(R.drawable.img_chapter);
			}
		} else if ("PositionAuditFailedFragment".equals(fromPage)) {
			rlReleasedButtons.setVisibility(View.GONE);
			rlStoppedButtons.setVisibility(View.GONE);
			rlAuditFailedButtons.setVisibility(View.VISIBLE);
		}
		// Draws every field from the bean now; the else branch only posts the invitation read
		// request.
		if (goudaJob != null) {
			isFav = goudaJob.isFav();
			imageLoader
					.displayImage(goudaJob.getLogoUrl(), ivLogo, imageOptions);
			tvPosition.setText(goudaJob.getName());
			tvCompany.setText(goudaJob.getCompanyName());
			// For B2C corp cards the name goes into the VIP-style text and the plain one is
			// hidden; otherwise the plain name stays.
			if (goudaJob.getCorpCard() != null
					&& goudaJob.getCorpCard().isB2C()) {
				tvCompanyVip.setText(goudaJob.getCompanyName());
				tvCompanyVip.setVisibility(View.VISIBLE);
				tvCompany.setVisibility(View.GONE);
			}

			// A positive realSalary takes precedence. At 1000 or more it is formatted, with
			// formatSalary for infoType 10 and formatFullTimeSalary for other types. Below 1000
			// the raw number is shown, so 800 becomes "800" followed by the unit name.
			if (goudaJob.getRealSalary() > 0) {
				if (goudaJob.getRealSalary() >= 1000) {
					if (goudaJob.getInfoType() == 10) {
						if (goudaJob.getRealSalary() == 0) {
							tvSalary.setText("面议");
						} else {
							tvSalary.setText(StringUtils.formatSalary(goudaJob
									.getRealSalary())
									+ goudaJob.getSalaryUnitName());
						}
					} else {
						if (goudaJob.getRealSalary() == 0) {
							tvSalary.setText("面议");
						} else {
							tvSalary.setText(StringUtils.formatFullTimeSalary(goudaJob
									.getRealSalary())
									+ goudaJob.getSalaryUnitName());
						}
					}
				} else {
					if (goudaJob.getRealSalary() == 0) {
						tvSalary.setText("面议");
					} else {
						tvSalary.setText(String.valueOf(goudaJob.getRealSalary())
								+ goudaJob.getSalaryUnitName());
					}
				}
			} else {
				// Without realSalary the min/max range is used, and a salaryMin of 1 shows 面议
				// (negotiable). A max above 1 gives a range; a max of 1 or less gives an
				// open-ended minimum.
				if (goudaJob.getSalaryMin() != 1) {
					if (goudaJob.getSalaryMax() > 1) {
						// An empty unit name falls back to a fixed 元/月 suffix. In the range case
						// both info types use formatSalary, and a zero min or max shows 面议. Equal
						// ends show one value; min 3000 and max 5000 show both values joined by a
						// dash, then the unit.
						if (!TextUtils.isEmpty(goudaJob.getSalaryUnitName())) {
							if (goudaJob.getInfoType() == 10) {
								if (goudaJob.getSalaryMin() != 0
										&& goudaJob.getSalaryMax() != 0) {
									if (goudaJob.getSalaryMin() == goudaJob
											.getSalaryMax()) {
										tvSalary.setText(StringUtils.formatSalary(goudaJob
												.getSalaryMin())
												+ goudaJob.getSalaryUnitName());
									} else {
										tvSalary.setText(StringUtils.formatSalary(goudaJob
												.getSalaryMin())
												+ "-"
												+ StringUtils.formatSalary(goudaJob
														.getSalaryMax())
												+ goudaJob.getSalaryUnitName());
									}
								} else {
									tvSalary.setText("面议");
								}

							} else {
								if (goudaJob.getSalaryMin() != 0
										&& goudaJob.getSalaryMax() != 0) {
									if (goudaJob.getSalaryMin() == goudaJob
											.getSalaryMax()) {
										tvSalary.setText(StringUtils.formatSalary(goudaJob
												.getSalaryMin())
												+ goudaJob.getSalaryUnitName());
									} else {
										tvSalary.setText(StringUtils.formatSalary(goudaJob
												.getSalaryMin())
												+ "-"
												+ StringUtils.formatSalary(goudaJob
														.getSalaryMax())
												+ goudaJob.getSalaryUnitName());
									}
								} else {
									tvSalary.setText("面议");
								}

							}
						} else {
							if (goudaJob.getInfoType() == 10) {
								if (goudaJob.getSalaryMin() != 0
										&& goudaJob.getSalaryMax() != 0) {
									if (goudaJob.getSalaryMin() == goudaJob
											.getSalaryMax()) {
										tvSalary.setText(StringUtils.formatSalary(goudaJob
												.getSalaryMin()) + "元/月");
									} else {
										tvSalary.setText(StringUtils.formatSalary(goudaJob
												.getSalaryMin())
												+ "-"
												+ StringUtils.formatSalary(goudaJob
														.getSalaryMax()) + "元/月");
									}
								} else {
									tvSalary.setText("面议");
								}
							} else {
								if (goudaJob.getSalaryMin() != 0
										&& goudaJob.getSalaryMax() != 0) {
									if (goudaJob.getSalaryMin() == goudaJob
											.getSalaryMax()) {
										tvSalary.setText(StringUtils.formatSalary(goudaJob
												.getSalaryMin()) + "元/月");
									} else {
										tvSalary.setText(StringUtils.formatSalary(goudaJob
												.getSalaryMin())
												+ "-"
												+ StringUtils.formatSalary(goudaJob
														.getSalaryMax()) + "元/月");
									}
								} else {
									tvSalary.setText("面议");
								}
							}
						}
					} else {
						// Open-ended case: infoType 10 shows formatSalary(min) and the unit. Other
						// types show formatFullTimeSalary(min) with a plus sign before the unit. A
						// zero min shows 面议.
						if (!TextUtils.isEmpty(goudaJob.getSalaryUnitName())) {
							if (goudaJob.getInfoType() == 10) {
								if (goudaJob.getSalaryMin() == 0) {
									tvSalary.setText("面议");
								} else {
									tvSalary.setText(StringUtils.formatSalary(goudaJob
											.getSalaryMin())
											+ goudaJob.getSalaryUnitName());
								}
							} else {
								if (goudaJob.getSalaryMin() == 0) {
									tvSalary.setText("面议");
								} else {
									tvSalary.setText(StringUtils.formatFullTimeSalary(goudaJob
											.getSalaryMin())
											+ "+"
											+ goudaJob.getSalaryUnitName());
								}
							}
						} else {
							if (goudaJob.getInfoType() == 10) {
								if (goudaJob.getSalaryMin() == 0) {
									tvSalary.setText("面议");
								} else {
									tvSalary.setText(StringUtils.formatSalary(goudaJob
											.getSalaryMin()) + "元/月");
								}
							} else {
								if (goudaJob.getSalaryMin() == 0) {
									tvSalary.setText("面议");
								} else {
									tvSalary.setText(StringUtils.formatFullTimeSalary(goudaJob
											.getSalaryMin()) + "+元/月");
								}
							}
						}
					}
				} else {
					tvSalary.setText("面议");
				}
			}


			// The experience row depends on infoType. Type 1 shows minimum years, where 0 and 9999
			// both mean no limit; type 2 shows internship days, with a dash for 0; type 10 shows
			// the salary settling name. Other types leave the row as the layout set it.
			if (goudaJob.getInfoType() == 1) {
				ivWorkExperience.setImageResource(R.drawable.icon_workexp_switch);
				if (goudaJob.getWorkedYearMin() == 0
						|| goudaJob.getWorkedYearMin() == 9999) {
					tvWorkExperience.setText("工作经验不限");
				} else {
					tvWorkExperience.setText(goudaJob.getWorkedYearMin() + "年工作经验");
				}
			} else if (goudaJob.getInfoType() == 2) {
				ivWorkExperience.setImageResource(R.drawable.icon_time_switch);
				if (goudaJob.getInternshipDays() == 0) {
					tvWorkExperience.setText("—");
				} else {
					tvWorkExperience.setText(goudaJob.getInternshipDays() + "天");
				}
			} else if (goudaJob.getInfoType() == 10) {
				ivWorkExperience.setImageResource(R.drawable.icon_wallet_switch);
				tvWorkExperience.setText(goudaJob.getSalarySettlingName());
			}
			// A null or blank city name shows a dash.
			if (goudaJob.getCityName() == null
					|| "".equals(goudaJob.getCityName().trim())) {
				tvWorkplace.setText("—");
			} else {
				tvWorkplace.setText(goudaJob.getCityName());
			}

			// 获取关键词
			String[] keyWordStrings;
			// Keywords arrive as one comma-separated string, and each piece becomes a checked tag
			// whose id is its index, so "A,B" gives ids 0 and 1. A null string yields no tags,
			// which hides the tag view and its divider.
			if (goudaJob.getKeywords() == null) {
				keyWordStrings = new String[0];
			} else {
				keyWordStrings = goudaJob.getKeywords().split(",");
			}

			List<Tag> keywordTags = new ArrayList<Tag>();
			for (int i = 0; i < keyWordStrings.length; i++) {
				Tag tag = new Tag();
				tag.setId(i);
				tag.setChecked(true);
				tag.setTitle(keyWordStrings[i]);
				keywordTags.add(tag);
			}
			tagView.setTags(keywordTags);
			if (keywordTags.size() == 0) {
				tagView.setVisibility(View.GONE);
				lineTagList.setVisibility(View.GONE);
			}

			// Location line: both a city and a POI name give "city，name"; only one of them shows
			// that one; neither hides the row. A null POI is handled like one without a name.
			PoiBean poiBean = JsonUtil
					.parsePoi(mContext, goudaJob.getPoi());
			layoutJobCity.setVisibility(View.VISIBLE);
			if(poiBean!=null){
				if (goudaJob.getCityName() == null
						|| "".equals(goudaJob.getCityName().trim())) {
					if(poiBean.getName()==null||"".equals(poiBean.getName().trim())){
						layoutJobCity.setVisibility(View.GONE);
					}else{
						tvJobCity.setText(poiBean.getName());
					}
				}else{
					if(poiBean.getName()==null||"".equals(poiBean.getName().trim())){
						tvJobCity.setText(goudaJob.getCityName());
					}else{
						tvJobCity.setText(goudaJob.getCityName() + "，"+poiBean.getName());
					}
				}
			}else{
				if (goudaJob.getCityName() == null
						|| "".equals(goudaJob.getCityName().trim())) {
					layoutJobCity.setVisibility(View.GONE);
				}else{
					tvJobCity.setText(goudaJob.getCityName());
				}
			}

			// A headcount of 0 shows 若干人 (an unspecified number).
			if (goudaJob.getHeadCount() == 0) {
				tvHeadCount.setText("若干人");
			} else {
				tvHeadCount.setText(goudaJob.getHeadCount() + "人");
			}

			tvPositionDetail.setText(goudaJob.getIntro());
			// An empty intro hides the text view instead of leaving a blank block.
			if(StringUtils.isEmpty(goudaJob.getIntro())){
				tvPositionDetail.setVisibility(View.GONE);
			}
			// Only infoType 10 gets the schedule grid. Its size is 8 cells of 40dp across and 4
			// cells of 22dp down, plus 9 and 5 density-scaled pixels. At density 2, if dip2px
			// gives 80 and 44, that is 658 by 186 pixels.
			if (goudaJob.getInfoType() == 10) {
				tvPartTimeTitle.setVisibility(View.VISIBLE);
				gridPartTime.setVisibility(View.VISIBLE);

				ViewGroup.LayoutParams gridPartTimeLayoutParams = gridPartTime.getLayoutParams();
				int itemWidth = com.cytavo.official.util.ActivityUtils.dip2px(mContext, 40);
				int itemHeight = ActivityUtils.dip2px(mContext, 22);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                float density = metrics.density;
                gridPartTimeLayoutParams.width = itemWidth * 8
						+ (int) (9 * density);
				gridPartTimeLayoutParams.height = itemHeight * 4
						+ (int) (5 * density);
				// The bean's partTime string is parsed into cells for GoudaPartTimeAdapter, which
				// gets the same cell size used in the grid math.
				List<GoudaPartTimeItemBean> partTimes = JsonUtil
						.parseGoudaPartTimeList(mContext,
								goudaJob.getPartTime());
				GoudaPartTimeAdapter adapter = new GoudaPartTimeAdapter(
						this, partTimes, itemWidth, itemHeight);
				gridPartTime.setAdapter(adapter);
			} else {
				tvPartTimeTitle.setVisibility(View.GONE);
				gridPartTime.setVisibility(View.GONE);
			}

			imageLoader.displayImage(goudaJob.getHrAvatar(),
					ivHrHead, imageOptions);
			tvHrName.setText(goudaJob.getHrName());
			tvHrCompany.setText(goudaJob.getCompanyName());
			tvHrCompanyVip.setText(goudaJob.getCompanyName());
			// The VIP or plain company name under the HR follows the corp card's B2C flag; with no
			// corp card, both keep their current visibility.
			if (goudaJob.getCorpCard() != null) {
				if (goudaJob.getCorpCard().isB2C()) {
					tvHrCompanyVip.setVisibility(View.VISIBLE);
					tvHrCompany.setVisibility(View.GONE);
				} else {
					tvHrCompanyVip.setVisibility(View.GONE);
					tvHrCompany.setVisibility(View.VISIBLE);
				}
			}
			tvHrPosition.setText(goudaJob.getHrPosition());
			tvCorpJobCount.setText(goudaJob.getHrPostingCount() + "");

			tvHrResumeRate.setText(goudaJob.getHrResumeHandle() + "%");
            // The HR block is hidden only when all six values are empty; the two counts are turned
            // into strings before the check.
            if (StringUtils.isEmpty(goudaJob.getHrAvatar())
                    && StringUtils.isEmpty(goudaJob.getHrName())
                    && StringUtils.isEmpty(goudaJob.getCompanyName())
                    && StringUtils.isEmpty(goudaJob.getHrPosition())
                    && StringUtils.isEmpty(goudaJob.getHrPostingCount() + "")
                    && StringUtils.isEmpty(goudaJob.getHrResumeHandle() + "")) {
                layoutHrInfo.setVisibility(View.GONE);
            } else {
				layoutHrInfo.setVisibility(View.VISIBLE);
            }

			// With no corp card, the company block keeps its layout visibility. The score bar is
			// scorePersent times 100 cut to an int, so 0.857 gives 85.
			if (goudaJob.getCorpCard() != null) {
				imageLoader.displayImage(goudaJob.getCorpCard()
								.getCorpAvater(),
						ivCorpLogo, imageOptions);
				if (goudaJob.getCorpCard().isB2C()) {
					tvCorpNameVip.setText(goudaJob.getCorpCard()
							.getCorpName());
					tvCorpNameVip.setVisibility(View.VISIBLE);
					tvCorpName.setVisibility(View.GONE);
				} else {
					tvCorpName.setText(goudaJob.getCorpCard()
							.getCorpName());
					tvCorpName.setVisibility(View.VISIBLE);
					tvCorpNameVip.setVisibility(View.GONE);
				}
				tvCorpScale.setText(""
						+ goudaJob.getCorpCard().getCorpScaleName());
				tvCorpQuality.setText(goudaJob.getCorpCard().getCorpQuality());
				tvCorpUrl.setText(goudaJob.getCorpCard().getCorpURL());
				progressCorpScore.setProgress((int) (goudaJob
						.getCorpCard().getScorePersent() * 100.0));
				tvCorpCommentCount.setText(goudaJob.getCorpCard()
						.getCompanyCommentCount() + "条");

				llCompanyDetail.setVisibility(View.VISIBLE);
			}

			// The job info block is revealed last, once every field has been set.
			layoutGoudaJobInfo.setVisibility(View.VISIBLE);

		} else {
			// Without a bean, this posts only the invitation read request; the detail comes from
			// the request started in onCreate.
			loadPositionDetailById(invitationId);
		}
	}

	private void refreshInterestedAvatars() {
		// Puts the HR avatar on the right, from goudaJob if present or else from positionDetail,
		// and the current user's avatar on the left. It then shows the overlay whose buttons are
		// bound in bindListeners.
		ImageLoader loader = ImageLoader.getInstance();
		if (goudaJob != null) {
			loader.displayImage(goudaJob.getHrAvatar(), ivInterestedRight, imageOptions);
		} else if (positionDetail != null) {
			loader.displayImage(positionDetail.hrAvatar, ivInterestedRight, imageOptions);
		}
		loader.displayImage(AppState.currentUser.getAvatar(), ivInterestedLeft, imageOptions);
		llInterestedEachOther.setVisibility(View.VISIBLE);
	}

	private void showRefuseReasonDialog() {
		try {
			CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(
					mContext);
			final String[] refuseReason = { "薪资不满意", "工作地点不符", "职位类别不符" };
			builder.setTitle("拒绝理由");
			builder.setItems(refuseReason, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					final RefuseBean b = new RefuseBean();
					b.reason = 0;
					b.type = 2;
					b.invitationId = invitationId;
					// Maps the list position to the server's reason code: salary 0→3, location
					// 1→2, category 2→4. The request is sent as invitation type 2 for the current
					// invitationId.
					switch (which) {
						case 0:
							b.reason = 3;
							break;
						case 1:
							b.reason = 2;
							break;
						case 2:
							b.reason = 4;
							break;
						case 3:
							b.reason = 6;
							break;
					}
					refuseInvitation(b);
					dialog.dismiss();
				}
			});

			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}

	}

	private void showIncompleteResumeDialog() {
		try {
			if (isFinishing()) {
				return;
			}
			final CustomResDialog dialog = new CustomResDialog(mContext,
					R.layout.dlg_portfolio_incomplete);
			TextView tvFavor = (TextView) dialog.findViewById(R.id.tv_favor);
			View viewLineFavor = dialog.findViewById(R.id.view_line_favor);
			TextView tvPerfect = (TextView) dialog.findViewById(R.id.tv_perfect);
			TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
			// When isInvitationExpiredView is set, the mark-interested choice and its divider are
			// hidden, leaving only complete-resume and cancel.
			if (isInvitationExpiredView) {
				tvFavor.setVisibility(View.GONE);
				viewLineFavor.setVisibility(View.GONE);
			}
			tvFavor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Marks goudaJob's job for GoudaChanceUI launches, and the jid from the Intent
					// otherwise.
					if ("GoudaChanceUI".equals(sourceActivity)) {
						markInterested(goudaJob.getJid());
					} else {
						markInterested(jid);
					}
				}
			});

			tvPerfect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> eventMap = new HashMap<String, String>();
					if (goudaJob != null) {
						eventMap.put(getResources().getString(R.string.Card_cvcomplete),
								"从勾搭机会switch页面进入到职位详情再点击完善简历");
					} else {
						eventMap.put(getResources().getString(R.string.Card_cvcomplete),
								"从职位列表进入到职位详情再点击完善简历");
					}
					EventTracker.onEvent(mContext, getResources()
                            .getString(R.string.Card_cvcomplete), eventMap);
					dialog.dismiss();
					// Opens the resume page in WebViewActivity with sharing turned off.
					Intent it = new Intent(mContext, WebViewActivity.class);
					it.putExtra("url", "http://m.recruit.example/resume/index");
					it.putExtra("hasShareBtn", false);
					startActivity(it);

				}
			});

			tvCancel.setOnClickListener(new View.OnClickListener() {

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

	public void checkPreChooseType() {
		// Forwards to AuthorizeStatus.requestPreChooseType with this activity's context.
		AuthorizeStatus.requestPreChooseType(mContext);
	}

	private void markInterested(String jid) {
		HashMap<String, String> eventMap = new HashMap<String, String>();
		if (goudaJob != null) {
			eventMap.put(getResources().getString(R.string.Card_like),
					"从勾搭机会switch页面进入到职位详情再点击感兴趣");
		} else {
			eventMap.put(getResources().getString(R.string.Card_like),
					"从职位列表进入到职位详情再点击感兴趣");
		}
		EventTracker.onEvent(mContext,
                getResources().getString(R.string.Card_like), eventMap);
		// The job id is the collect target, and favType is sent as 0.
		CollectionRequest collectionRequest = new CollectionRequest();
		collectionRequest.id = jid;
		collectionRequest.favType = 0;
		NetworkManager2.getInstance(mContext)
				.post(ApiPaths.BASE_URL_JOB_ACTION
						+ ApiPaths.COLLECT_JOB,
						JsonUtil.toJson(collectionRequest),
						new RequestCallback() {

							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String response) {
								Logger.logWarn("json", "json=" + response);

								ApiResponse responseBean = JsonUtil.parseNetworkResponse(response);
								// A reply that cannot be parsed is dropped without any message.
								if (responseBean == null) {
									return;
								}

								// Reply codes map to handler messages: 0 collected, 100 mutual
								// interest (shows the avatar overlay), -100 already collected, and
								// anything else failed.
								if (responseBean.getCode() == 0) { // 收藏成功
									Message msg = uiHandler.obtainMessage();
									msg.what = MSG_COLLECT_SUCCESS;
									uiHandler.sendMessage(msg);
								} else if (responseBean.getCode() == 100) { // 对方也感兴趣
									Message msg = uiHandler.obtainMessage();
									msg.what = MSG_MUTUAL_INTEREST;
									uiHandler.sendMessage(msg);
								} else if (responseBean.getCode() == -100) {
									Message msg = uiHandler.obtainMessage();
									msg.what = MSG_COLLECT_REPEAT;
									uiHandler.sendMessage(msg);
								} else { // 收藏失败
									Message msg = uiHandler.obtainMessage();
									msg.what = MSG_COLLECT_FAILED;
									uiHandler.sendMessage(msg);
								}
							}

							@Override
							public void onNoNet() {
								uiHandler.obtainMessage(MSG_NO_NET)
										.sendToTarget();
							}

							// Errors show the same no-network toast as a missing connection.
							@Override
							public void onError(NetworkException error) {
								uiHandler.obtainMessage(MSG_NO_NET)
										.sendToTarget();
							}

							@Override
							public void onFinish() {

							}

						});
	}

    private void deletePosition(String jid) {
		showLoadingDialog();
		EditPositionDetailRequestBean requestBean = new EditPositionDetailRequestBean();
		requestBean.jid = jid;
		PositionApi.deleteJob(mContext, requestBean,
				new ResponseHandler<DeleteOrRepublishPositionResponseBean>() {
					@Override
					public void onSuccess(DeleteOrRepublishPositionResponseBean response) {
						if (response != null) {
							// On code 0 the stopped-list refresh event carries the row location,
							// the released list refreshes too, and this screen closes.
							if (response.code == 0) {
								ToastFactory.showToast(mContext, "职位已删除成功");

								RefreshStoppedPositionListEvent refreshStoppedPositionListEvent = new RefreshStoppedPositionListEvent();
								refreshStoppedPositionListEvent.location = itemLocation;
								EventBus.getDefault()
										.post(refreshStoppedPositionListEvent);

								EventBus.getDefault().post(
										new RefreshReleasedPositionListEvent());
								finish();
							} else {
								// A failure shows the server message when there is one, or else a
								// generic delete-failed toast.
								if (response.data == null || StringUtils.isEmpty(response.data.msg)) {
									ToastFactory.showToast(mContext, "删除失败");
								} else {
									ToastFactory.showToast(mContext,
											response.data.msg);
								}
							}
						} else {
							ToastFactory.showToast(mContext, "删除失败");
						}
					}

					@Override
					public void onNoNet() {
						closeLoadingDialog();
					}

					@Override
					public void onFailed(String errorMessage) {
						closeLoadingDialog();
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}
				});
	}

	private void cancelInterested(String jid) {
		CollectionRequest collectionRequest = new CollectionRequest();
		collectionRequest.id = jid;
		collectionRequest.favType = 0;
		NetworkManager2.getInstance(this)
				.post(ApiPaths.BASE_URL_JOB_ACTION
						+ ApiPaths.CANCEL_COLLECT_JOB,
						JsonUtil.toJson(collectionRequest),
						new RequestCallback() {

							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String response) {
								ApiResponse responseBean = JsonUtil.parseNetworkResponse(response);
								// Code 0 sends the cancel-success message; any other code shows
								// the cancel-failed toast through the handler.
								if (responseBean.getCode() == 0) { // 取消收藏成功
									uiHandler.sendEmptyMessage(MSG_CANCEL_COLLECT_SUCCESS);
								} else { // 取消收藏失败
									Message msg = uiHandler.obtainMessage();
									msg.what = MSG_CANCEL_COLLECT_FAILED;
									uiHandler.sendMessage(msg);
								}
							}

							@Override
							public void onNoNet() {
								uiHandler.obtainMessage(MSG_NO_NET)
										.sendToTarget();
							}

							@Override
							public void onError(NetworkException error) {
								uiHandler.obtainMessage(MSG_NO_NET)
										.sendToTarget();
							}

							private boolean loaded = false;

							@Override
							public void onFinish() {
							}
						});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AuthorizeStatus.AuthStatusEvent event) {
		// Re-renders the authorization banner whenever the auth status changes.
		AuthorizeStatus.handleYellowBanner(layoutHrAuthorizeTip, tvHrAuthorizeTip);
	}

	private void applyPosition(final String jid, boolean isInvitation) {
		ApplyPositionRequestBean requestBean = new ApplyPositionRequestBean();
		requestBean.jid = jid;
		requestBean.isInvitation = isInvitation;
		NetworkManager2
				.getInstance(mContext)
				.post(ApiPaths.BASE_URL_APPLY
								+ ApiPaths.APPLY_JOB,
						JsonUtil.toJson(requestBean), new RequestCallback() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(String response) {
								Logger.logWarn("json", "json=" + response);

								ApiResponse responseBean = JsonUtil
										.parseNetworkResponse(response);
								// A reply that cannot be parsed is ignored.
								if (responseBean == null) {
									return;
								}

								// Code 0 logs the apply event, labelled by whether goudaJob is
								// set, then sends MSG_APPLY_SUCCESS. Any other code goes to the
								// handler in arg1, with the apply URL in obj only for code 100.
								if (responseBean.getCode() == 0) {
									HashMap<String, String> eventMap = new HashMap<String, String>();
									if (goudaJob != null) {
										eventMap.put(getResources().getString(
												R.string.Card_cv),
												"从勾搭机会switch页面进入到职位详情再点击投递");
									} else {
										eventMap.put(getResources().getString(
												R.string.Card_cv),
												"从职位列表进入到职位详情再点击投递");
									}

                                    EventTracker.onEvent(mContext,
                                            getResources().getString(R.string.Card_cv), eventMap);

									uiHandler.sendEmptyMessage(MSG_APPLY_SUCCESS);
								} else {
									Message msg = new Message();
									msg.what = MSG_APPLY_RESULT;
									msg.arg1 = responseBean.getCode();
									if (responseBean.getCode() == 100) {
										msg.obj = responseBean.getApplyUrl();
									}
									uiHandler.sendMessage(msg);
								}
							}

							@Override
							public void onNoNet() {
								uiHandler.obtainMessage(MSG_NO_NET)
										.sendToTarget();
							}

							@Override
							public void onError(NetworkException error) {
								uiHandler.obtainMessage(MSG_NO_NET)
										.sendToTarget();
							}

							@Override
							public void onFinish() {
							}
						});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UpdataReadResponseData event) {
		// Only replies to requests made from this class are handled. For the invitation read URL,
		// a "com.read.job" broadcast carries clickIndex.
		Class requestcontextClass = event.requestParams.contextClass;
		if (PositionInfoActivity.class != requestcontextClass) {
			return;
		}
		RequestInfo meta = event.requestParams;
		if (meta.url.equals(ApiPaths.BASE_URL_INVITATION_READ
                + ApiPaths.READ_INVITATION)) {
			Intent intent = new Intent();
			intent.setAction("com.read.job");
			intent.putExtra("clickIndex", clickIndex);
			sendBroadcast(intent);
		}
	}

	/**
	 * The loading flag only controls the dialog. Whether the views get filled depends on the
	 * activity's jid field, not the jid argument; without it, only the loading dialog is closed.
	 * No network or an error hides the job info block and closes the loading dialog.
	 */
	private void loadPositionDetail(String uid, String jid, final boolean loading) {
		// The invitation id is sent as a string, "0" when the Intent had none.
		PosionRequest positionRequest = new PosionRequest();
		positionRequest.jid = jid;
		positionRequest.invitationId = String.valueOf(invitationId);
		NetworkManager2.getInstance(this)
				.post(ApiPaths.BASE_URL_JOB_DETAIL
						+ ApiPaths.JOB_DETAIL,
						JsonUtil.toJson(positionRequest),
						new RequestCallback() {

							@Override
							public void onStart() {
								// The request from onCreate for a bean launch passes false and
								// shows no dialog.
								if (loading) {
									uiHandler.sendEmptyMessage(MSG_SHOW_LOADING);
								}
							}

							@Override
							public void onSuccess(String response) {
								// The parsed bean replaces positionDetail before any message is
								// sent, so the handler reads the new data; the response is trimmed
								// before parsing.
								positionDetail = JsonUtil.parsePositionDetail(mContext,
										response.trim());
								if (positionDetail != null) {
									// 从职位列表过来
									if (PositionInfoActivity.this.jid != null) {
										uiHandler.sendEmptyMessage(MSG_DETAIL_LOADED);
									} else {
										uiHandler.sendEmptyMessage(MSG_DETAIL_WITHOUT_JID);
									}
								} else {
									// A parse failure only closes the loading dialog.
									Message msg = uiHandler.obtainMessage();
									msg.what = MSG_QUERY_FAILED;
									uiHandler.sendMessage(msg);
								}
							}

							@Override
							public void onNoNet() {
								uiHandler.obtainMessage(MSG_NO_NET)
										.sendToTarget();
								finishRequest();
							}

							// Errors send MSG_NETWORK_ERROR and no network sends MSG_NO_NET; both
							// show the same toast before hiding the info and closing the dialog.
							@Override
							public void onError(NetworkException error) {
								uiHandler.obtainMessage(MSG_NETWORK_ERROR)
										.sendToTarget();
								finishRequest();
							}

							private boolean loaded = false;

							// Posts the hide before the close, and both run on the handler's
							// thread in that order.
							private void finishRequest() {
								uiHandler.sendEmptyMessage(MSG_HIDE_JOB_INFO);
								uiHandler.sendEmptyMessage(MSG_CLOSE_LOADING);
							}

							@Override
							public void onFinish() {
							}
						});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FinishPositionInfoEvent finishPositionInfoEvent) {
		// Any FinishPositionInfoEvent on the bus closes this screen.
		finish();
	}

	/**
	 * Success needs the response's "result" field to be the string "true". Malformed JSON is
	 * logged and reported as a failure; the loading dialog is closed in onFinish either way.
	 */
	private void acceptInvitation(AcceptBean b) {
		NetworkManager2
				.getInstance(mContext)
				.post(ApiPaths.BASE_URL_INVITATION
								+ ApiPaths.ACCEPT_INVITATION,
						JsonUtil.toJson(b), new RequestCallback() {

							@Override
							public void onStart() {
								// Opens the dialog that onFinish closes.
								uiHandler.sendEmptyMessage(MSG_SHOW_LOADING);
							}

							@Override
							public void onSuccess(String response) {
								Logger.logWarn("json", response);
								try {
									JSONObject jsonResult = new JSONObject(
											response);
									String result = jsonResult
											.getString("result");
									if (!StringUtils.isEmpty(result)
											&& result.equals("true")) {
										uiHandler.sendEmptyMessage(MSG_ACCEPT_SUCCESS);
									} else {
										uiHandler.sendEmptyMessage(MSG_ACCEPT_FAILED);
									}
								} catch (JSONException e) {
									CrashHandler.saveCrashLog(e);
									uiHandler.sendEmptyMessage(MSG_ACCEPT_FAILED);
								}

							}

							@Override
							public void onNoNet() {
								// finishRequest has an empty body, so on these failures only
								// onFinish acts, by closing the dialog.
								finishRequest();
							}

							@Override
							public void onError(NetworkException error) {
								finishRequest();
							}

							private void finishRequest() {

							}

							@Override
							public void onFinish() {
								uiHandler.sendEmptyMessage(MSG_CLOSE_LOADING);
							}
						});
	}

	private void refuseInvitation(RefuseBean b) {
		NetworkManager2
				.getInstance(mContext)
				.post(ApiPaths.BASE_URL_INVITATION
								+ ApiPaths.REFUSE_INVITATION,
						JsonUtil.toJson(b), new RequestCallback() {

							@Override
							public void onStart() {
								uiHandler.sendEmptyMessage(MSG_SHOW_LOADING);
							}

							@Override
							public void onSuccess(String response) {
								// Same rule as acceptInvitation: success only when "result" is the
								// string "true"; malformed JSON is logged and shown as a refuse
								// failure.
								Logger.logWarn("json", response);
								try {
									JSONObject jsonResult = new JSONObject(
											response);
									String result = jsonResult
											.getString("result");
									if (!StringUtils.isEmpty(result)
											&& result.equals("true")) {
										uiHandler.sendEmptyMessage(MSG_REFUSE_SUCCESS);
									} else {
										uiHandler.sendEmptyMessage(MSG_REFUSE_FAILED);
									}
								} catch (JSONException e) {
									CrashHandler.saveCrashLog(e);
									uiHandler.sendEmptyMessage(MSG_REFUSE_FAILED);
								}

							}

							@Override
							public void onNoNet() {
								finishRequest();
							}

							@Override
							public void onError(NetworkException error) {
								finishRequest();
							}

							private void finishRequest() {

							}

							@Override
							public void onFinish() {
								// Closes the dialog opened in onStart.
								uiHandler.sendEmptyMessage(MSG_CLOSE_LOADING);
							}
						});
	}

	/**
	 * Created while the activity is being constructed, so handleMessage runs on that thread
	 * whatever thread the network callbacks use. Each case maps one message code to a UI action.
	 */
	Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_CLOSE_LOADING:
					closeLoadingDialog();
					break;
				case MSG_SHOW_LOADING:
					showLoadingDialog();
					break;
				case MSG_APPLY_RESULT: // 投递
					// Apply codes: 1 shows the already-applied dialog, 100 opens msg.obj as a URI
					// with ACTION_VIEW, and -100 and -200 show the incomplete-resume dialog. Other
					// codes do nothing.
					switch (msg.arg1) {
						case 1: // 重复申请
							showAlreadyAppliedDialog();
							break;
						case 100:
							Uri uri = Uri.parse(msg.obj.toString());
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
							break;
						case -100:
						case -200:
							showIncompleteResumeDialog();
							break;
					}
					break;
				case MSG_NO_NET:
					Toast.makeText(mContext,
							getString(R.string.network_null), Toast.LENGTH_SHORT)
							.show();
					break;
				case MSG_QUERY_FAILED:
					closeLoadingDialog();
					break;
				case MSG_DETAIL_WITHOUT_JID:
					closeLoadingDialog();
					break;
				case MSG_MUTUAL_INTEREST:
					refreshInterestedAvatars();
					break;
				case MSG_DETAIL_LOADED:
					closeLoadingDialog();
					// isBonus 1 shows the red packet image; any other value hides it.
					if (positionDetail.isBonus == 1) {
						ivRedPacket.setVisibility(View.VISIBLE);
					} else {
						ivRedPacket.setVisibility(View.GONE);
					}
					isFav = positionDetail.isFav;
					imageLoader.displayImage(positionDetail.corpLog, ivLogo,
							imageOptions);
					tvPosition.setText(positionDetail.jobName);
					tvCompany.setText(positionDetail.corpName);
					if (positionDetail.corpCard != null
							&& positionDetail.corpCard.isB2C) {
						tvCompanyVip.setText(positionDetail.corpName);
						tvCompanyVip.setVisibility(View.VISIBLE);
						tvCompany.setVisibility(View.GONE);
					}
					// On this path the salary arrives as ready-made text from the server, unlike
					// the bean path.
					tvSalary.setText(positionDetail.jobSalary);

					// The experience row follows the job flags in the order full time, intern,
					// part time, and the first true one wins. Years 0 and 9999 mean no limit; 0
					// internship days and a blank settling name show a dash.
					if (positionDetail.isFullTime) {
						ivWorkExperience
								.setImageResource(R.drawable.icon_workexp_switch);
						if (positionDetail.workedYearMin == 0
								|| positionDetail.workedYearMin == 9999) {
							tvWorkExperience.setText("工作经验不限");
						} else {
							if (StringUtils.isEmpty(positionDetail.workedYearMin + ""))
								tvWorkExperience.setText("—");
							else
								tvWorkExperience.setText(positionDetail.workedYearMin
										+ "年工作经验");
						}
					} else if (positionDetail.isIntern) {
						ivWorkExperience
								.setImageResource(R.drawable.icon_time_switch);
						if (StringUtils
								.isEmpty(positionDetail.internshipDays
										+ "")
								|| positionDetail.internshipDays == 0)
							tvWorkExperience.setText("—");
						else
							tvWorkExperience.setText(positionDetail.internshipDays
									+ "天");
					} else if (positionDetail.isPartTime) {
						ivWorkExperience
								.setImageResource(R.drawable.icon_wallet_switch);
						if (positionDetail.salarySettlingName != null
								&& !"".equals(positionDetail.salarySettlingName
								.trim()))
							tvWorkExperience
									.setText(positionDetail.salarySettlingName);
						else
							tvWorkExperience.setText("—");
					}
					if (positionDetail.corpCityName != null
							&& !"".equals(positionDetail.corpCityName.trim()))
						tvWorkplace.setText(positionDetail.corpCityName);
					else
						tvWorkplace.setText("—");

					List<Tag> keywordTags = new ArrayList<Tag>();
					// Keywords come as a list here. A null or empty list sets no new tags, and the
					// view and its divider are then hidden.
					if (positionDetail.keywords != null
							&& positionDetail.keywords.size() > 0) {
						String[] keyWordStrings = positionDetail.keywords
								.toArray(new String[positionDetail.keywords
										.size()]);

						if (keyWordStrings == null) {
							keyWordStrings = new String[0];
						}

						for (int i = 0; i < keyWordStrings.length; i++) {
							Tag tag = new Tag();
							tag.setId(i);
							tag.setChecked(true);
							tag.setTitle(keyWordStrings[i]);
							keywordTags.add(tag);
						}
						tagView.setTags(keywordTags);
					}
					if (keywordTags.size() == 0) {
						tagView.setVisibility(View.GONE);
						lineTagList.setVisibility(View.GONE);
					}

					// Builds the location from city and address joined by "  ,  ", so city A and
					// address B give "A  ,  B". With neither, crawled jobs show 不限 (no limit) and
					// all others hide the line.
					StringBuilder strbuilder = new StringBuilder("");
					if (!TextUtils.isEmpty(positionDetail.corpCityName)) {
						strbuilder.append(positionDetail.corpCityName);
					}
					if (!TextUtils.isEmpty(positionDetail.corpAddress)) {
						if (strbuilder.toString().length() > 0) {
							strbuilder.append("  ,  ");
						}
						strbuilder.append(positionDetail.corpAddress);
					}
					tvJobCity.setVisibility(View.VISIBLE);

					if (strbuilder.toString().length() == 0) {
						if (positionDetail.isCrawlJob) {
							tvJobCity.setText("不限");
						} else {
							tvJobCity.setVisibility(View.GONE);
						}
					} else {
						tvJobCity.setText(strbuilder.toString());
					}


					if (positionDetail.recruitNum == 0) {
						tvHeadCount.setText("若干人");
					} else {
						tvHeadCount.setText(positionDetail.recruitNum + "人");
					}

					tvPositionDetail.setText(positionDetail.jobIntro);
					if(StringUtils.isEmpty(positionDetail.jobIntro)){
						tvPositionDetail.setVisibility(View.GONE);
					}
					// The schedule grid needs both the part-time flag and schedule data; its
					// sizing is the same as on the bean path.
					if (positionDetail.isPartTime
							&& positionDetail.partTimeTimes != null) {
						tvPartTimeTitle.setVisibility(View.VISIBLE);
						gridPartTime.setVisibility(View.VISIBLE);

						ViewGroup.LayoutParams gridPartTimeLayoutParams = gridPartTime.getLayoutParams();
						int itemWidth = com.cytavo.official.util.ActivityUtils
								.dip2px(mContext, 40);
						int itemHeight = ActivityUtils
								.dip2px(mContext, 22);
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        float density = metrics.density;
                        gridPartTimeLayoutParams.width = itemWidth * 8
								+ (int) (9 * density);
						gridPartTimeLayoutParams.height = itemHeight * 4
								+ (int) (5 * density);
						PartTimeAdapter adapter = new PartTimeAdapter(
								PositionInfoActivity.this,
								positionDetail.partTimeTimes.partTimes,
								itemWidth, itemHeight);
						gridPartTime.setAdapter(adapter);
					} else {
						tvPartTimeTitle.setVisibility(View.GONE);
						gridPartTime.setVisibility(View.GONE);
					}

					// The HR block is filled only when an hrCard exists. The avatar and name come
					// from the detail itself; the company and position come from the card.
					if (positionDetail.hrCard != null) {
						imageLoader.displayImage(positionDetail.hrAvatar,
								ivHrHead, imageOptions);
						tvHrName.setText(positionDetail.hrName);
						tvHrCompany
								.setText(positionDetail.hrCard.corpName);
						tvHrCompanyVip
								.setText(positionDetail.hrCard.corpName);
						if (positionDetail.corpCard != null) {
							if (positionDetail.corpCard.isB2C) {
								tvHrCompanyVip.setVisibility(View.VISIBLE);
								tvHrCompany.setVisibility(View.GONE);
							} else {
								tvHrCompanyVip.setVisibility(View.GONE);
								tvHrCompany.setVisibility(View.VISIBLE);
							}
						}
						tvHrPosition.setText(positionDetail.hrCard.position);
						tvCorpJobCount.setText(positionDetail.hrJobCnt + "");
						tvHrResumeRate.setText(positionDetail.hrResumeHandle
								+ "%");

						layoutHrInfo.setVisibility(View.VISIBLE);

					}

					// Same company block as on the bean path; the score bar takes scorePersent
					// times 100, truncated.
					if (positionDetail.corpCard != null) {
						imageLoader.displayImage(positionDetail.corpCard
										.corpAvater,
								ivCorpLogo, imageOptions);
						if (positionDetail.corpCard.isB2C) {
							tvCorpNameVip
									.setText(positionDetail.corpCard.corpName);
							tvCorpNameVip.setVisibility(View.VISIBLE);
							tvCorpName.setVisibility(View.GONE);
						} else {
							tvCorpName
									.setText(positionDetail.corpCard.corpName);
							tvCorpName.setVisibility(View.VISIBLE);
							tvCorpNameVip.setVisibility(View.GONE);
						}
						tvCorpScale
								.setText(positionDetail.corpCard.corpScaleName);
						tvCorpQuality
								.setText(positionDetail.corpCard.corpQuality);
						tvCorpUrl.setText(positionDetail.corpCard.corpURL);
						progressCorpScore.setProgress((int) (positionDetail.corpCard.scorePersent * 100.0));
						tvCorpCommentCount
								.setText(positionDetail.corpCard.companyCommentCount
										+ "条");
						llCompanyDetail.setVisibility(View.VISIBLE);
					}

					layoutGoudaJobInfo.setVisibility(View.VISIBLE);
					// After drawing, a RegetSlideCountsEvent is posted to subscribers when the
					// Intent asked for it.
					if (regetSlideCount) {
						RegetSlideCountsEvent e = new RegetSlideCountsEvent();
						EventBus.getDefault().post(e);
					}

					break;
				case MSG_CANCEL_COLLECT_FAILED:
					Toast.makeText(mContext,
							getString(R.string.cancle_coll_failed),
							Toast.LENGTH_SHORT).show();
					break;
				case MSG_COLLECT_FAILED:
					Toast.makeText(mContext, getString(R.string.coll_failed),
							Toast.LENGTH_SHORT).show();
					break;
				case MSG_COLLECT_REPEAT:
					Toast.makeText(mContext, getString(R.string.coll_repeat),
							Toast.LENGTH_SHORT).show();
					break;
				case MSG_ACCEPT_FAILED:
					Toast.makeText(mContext,
							getString(R.string.pub_apply_failed),
							Toast.LENGTH_SHORT).show();
					break;
				case MSG_REFUSE_FAILED:
					Toast.makeText(mContext,
							getString(R.string.ignor_apply_failed),
							Toast.LENGTH_SHORT).show();
					break;
				// INVISIBLE hides the block but keeps its space in the scroll content.
				case MSG_HIDE_JOB_INFO:
					layoutGoudaJobInfo.setVisibility(View.INVISIBLE);
					break;
				case MSG_NETWORK_ERROR:
					Toast.makeText(mContext,
							getString(R.string.network_null),
							Toast.LENGTH_SHORT).show();
			}
		}

	};

	/**
	 * Body of the job-detail request, turned into JSON by JsonUtil.toJson together with whatever
	 * CommonRequestParams defines.
	 */
	private class PosionRequest extends CommonRequestParams {
		String jid;
		String invitationId;
	}

	/**
	 * Body for collect and cancel-collect; id holds the job id, and favType is set to 0 by both
	 * callers here.
	 */
	private class CollectionRequest extends CommonRequestParams {
		String id;
		int favType;
	}

	/**
	 * Reply type of the invitation read request; its subscriber uses only the request info, not
	 * result.
	 */
	class UpdataReadResponseData extends BaseResponseBean {
		boolean result;
	}

	/**
	 * Body of the read request; the sender sets type to 2 and fills in the invitation id.
	 */
	class ReadRequestData extends CommonRequestParams {
		int type;
		int invitationId;
	}

	// 拒绝邀请信
	class RefuseBean extends CommonRequestParams {
		/* 邀请信类型, 默认为2 */
		int type = 2;
		/* 邀请信ID */
		int invitationId;
		/* 拒绝理由 */
		int reason = 3;
	}

	// 接受邀请信
	class AcceptBean extends CommonRequestParams {
		/* 邀请信类型, 默认为2 */
		int type = 2;
		/* 邀请信ID */
		int invitationId;
	}

	// 标记邀请信已读
	private void loadPositionDetailById(int invitationId) {
		// Posts the invitation mark-read request with type 2 and no detail request. The reply is
		// matched by the UpdataReadResponseData subscriber through this class and the read URL.
		ReadRequestData data = new ReadRequestData();
		data.type = 2;
		data.invitationId = invitationId;
		mHttpExecutor.post(ApiPaths.BASE_URL_INVITATION_READ
				+ ApiPaths.READ_INVITATION, data, UpdataReadResponseData.class, this, null);
	}

	/**
	 * A restCount above 0 means publishes remain, and republish goes ahead. 0 or less opens the
	 * limit dialog. A failed check, or a reply without data, shows a toast.
	 */
	private void checkPublishLimit(PositionResponseBean.InnerPositionResponseBean.PositionProperty item) {
		JudgeRequestBean requestBean = new JudgeRequestBean();
		// The quota check is keyed by the row's jobSeq. When it passes, republish uses the jid of
		// the positionItem field.
		requestBean.jobSeq = item.jobSeq;
		PositionApi.judgePublish(mContext, requestBean,
				new ResponseHandler<JudgeForPublishResponseBean>() {
					@Override
					public void onSuccess(JudgeForPublishResponseBean response) {
						if (response == null || response.data == null) {
							onFailed(null);
							return;
						}
						if (response.data.restCount > 0) {
							republish(positionItem.jid);
						} else {
							showPublishLimitDialog(response);
						}
					}

					@Override
					public void onFailed(String errorMessage) {
						ToastFactory.showToast(mContext, "职位发布失败");
					}

					@Override
					public void onFinish() {
					}

				});
	}

	private void showPublishLimitDialog(JudgeForPublishResponseBean response) {
		CustomListItemsDialog.Builder builder = new CustomListItemsDialog.Builder(
				mContext);
		builder.setTitle(getResources().getString(R.string.pub_position_limited));
		// Without publishData the dialog shows only its title. With it, the first item uses the
		// server's button title and opens a fixed page in WebViewActivity, and the second item
		// opens PointHomeActivity.
		if (response.data != null && response.data.publishData != null) {
			builder.setMessage(response.data.publishData.message);
			builder.setItems(
					new String[]{
							response.data.publishData.buttonTitle,
							getResources().getString(
									R.string.exchange_point)},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							switch (which) {
								case 0:
									Intent intent = new Intent(
											mContext,
											WebViewActivity.class);
									intent.putExtra("url",
											"http://m.recruit.example/business/member/privilege");
									intent.putExtra(
											"hasShareBtn",
											false);
									mContext.startActivity(intent);
									break;
								case 1:
									Intent intent2 = new Intent(
											mContext,
											PointHomeActivity.class);
									mContext.startActivity(intent2);
									break;
								default:
									break;
							}
							dialog.dismiss();
						}
					});
		}
		builder.create().show();
	}

	private void showEditBeforeRepublishDialog(final int itemLocation, final PositionResponseBean.InnerPositionResponseBean.PositionProperty item) {
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitle("请修改职位信息后再发布");
		dialog.setPositiveButton("修改", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The editor is told the row comes from the stopped list, whatever fromPage was,
				// and it also gets the row location.
				Intent intent = new Intent(mContext,
						PubPositionActivity.class);
				intent.putExtra("INTENT_KEY_POSITION_KIND", item.kind);
				intent.putExtra("INTENT_KEY_POSITION_JOB_ID", item.jid);
				intent.putExtra("INTENT_KEY_FROM",
						"PositionStoppedFragment");
				intent.putExtra("INTENT_KEY_POSITION_ITEM", item);
				intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION",
						itemLocation);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void initViews() {
		// The banner's text view is looked up inside the banner layout, not the whole window.
		layoutHrAuthorizeTip = findViewById(R.id.layout_hr_authorize_tip);
		tvHrAuthorizeTip = (TextView) layoutHrAuthorizeTip.findViewById(R.id.tv_hr_authorize_tip);
		ivRedPacket = (ImageView) findViewById(R.id.gif_red_packet);
		layoutGoudaJobInfo = (FrameLayout) findViewById(R.id.layout_gouda_job_info);

		/* ”编辑“按钮 */
		llEditPosition = (LinearLayout) findViewById(R.id.ll_edit_position);
		/* 停止职位 */
		llStopPosition = (LinearLayout) findViewById(R.id.ll_stop_position);
		/* ”重新发布“或”编辑“按钮 */
		llRepublishOrEdit = (LinearLayout) findViewById(R.id.ll_republish_or_edit_position);
		/* 删除职位 */
		llDeletePosition = (LinearLayout) findViewById(R.id.ll_delete_position);
		/* 重新发布或编辑文字 */
		tvRepublishOrEdit = (TextView) findViewById(R.id.tv_republish_or_edit_position);
		/* 重新发布或编辑图标 */
		ivRepublishOrEdit = (ImageView) findViewById(R.id.iv_republish_or_edit_position);
		/* 审核不通过职位中的”删除“ */
		llAuditFailedDelete = (LinearLayout) findViewById(R.id.ll_audit_failed_delete_position);
		/* 审核不通过职位中的”编辑“ */
		llAuditFailedEdit = (LinearLayout) findViewById(R.id.ll_audit_failed_edit_position);

		llLeft = (LinearLayout) findViewById(R.id.ll_Left);
		llRight = (LinearLayout) findViewById(R.id.ll_Right);

		ivShare = (ImageView) findViewById(R.id.btnRight);
		// The right title button gets the share icon.
		ivShare.setImageResource(R.drawable.icon_fenxiang);

		ivLogo = (ImageView) findViewById(R.id.iv_logo);
		ivChapter = (ImageView) findViewById(R.id.iv_chapter);
		tvPosition = (TextView) findViewById(R.id.tv_position);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvCompanyVip = (TextView) findViewById(R.id.tv_company_vip);
		tvSalary = (TextView) findViewById(R.id.tv_salary);
		ivWorkExperience = (ImageView) findViewById(R.id.iv_workExperience);
		tvWorkExperience = (TextView) findViewById(R.id.tv_workExperience);
		tvWorkplace = (TextView) findViewById(R.id.tv_workplace);
		tagView = (TagListView) findViewById(R.id.tagview);
		lineTagList = findViewById(R.id.line_tagList);
		tvJobCity = (TextView) findViewById(R.id.tvJobCityPoi);
		layoutJobCity = findViewById(R.id.jobCityLayout);
		tvHeadCount = (TextView) findViewById(R.id.tvJobHeadCount);
		tvPositionDetail = (TextView) findViewById(R.id.tv_positionDetail);
		tvPartTimeTitle = (TextView) findViewById(R.id.tv_partTime);
		gridPartTime = (GridView) findViewById(R.id.gv_partTime);
		ivChat = (ImageView) findViewById(R.id.iv_chat);
		llCompanyDetail = (LinearLayout) findViewById(R.id.ll_company_detail);
		flMask = (FrameLayout) findViewById(R.id.fl_mask);
		ivOperation = (ImageView) findViewById(R.id.iv_operation);
		layoutHrInfo = (LinearLayout) findViewById(R.id.hr_info_layout);
		ivHrHead = (ImageView) findViewById(R.id.iv_hr_head);
		tvHrName = (TextView) findViewById(R.id.tv_hr_name);
		tvHrCompany = (TextView) findViewById(R.id.tv_hr_company);
		tvHrCompanyVip = (TextView) findViewById(R.id.tv_hr_company_vip);
		tvHrPosition = (TextView) findViewById(R.id.tv_hr_position);
		tvCorpJobCountLabel = (TextView) findViewById(R.id.tv_label_corp_jobcount);
		tvCorpJobCount = (TextView) findViewById(R.id.tv_corp_jobcount);

		tvHrResumeRate = (TextView) findViewById(R.id.tv_hr_resumeprocessrate);
		ivCorpLogo = (ImageView) findViewById(R.id.iv_corp_logo);
		tvCorpName = (TextView) findViewById(R.id.tv_corp_name);
		tvCorpNameVip = (TextView) findViewById(R.id.tv_corp_name_vip);
		tvCorpScale = (TextView) findViewById(R.id.tv_corp_scale);
		tvCorpQuality = (TextView) findViewById(R.id.tv_corp_quality);
		tvCorpUrl = (TextView) findViewById(R.id.tv_corp_url);
		progressCorpScore = (ProgressBar) findViewById(R.id.corp_dianping_progress);
		tvCorpCommentCount = (TextView) findViewById(R.id.tv_corp_comment_count);

		/* 职位按钮所在容器 */
		rlReleasedButtons = (RelativeLayout) findViewById(R.id.rl_position_detail_released_buttons);
		rlStoppedButtons = (RelativeLayout) findViewById(R.id.rl_position_detail_stopped_buttons);
		rlAuditFailedButtons = (RelativeLayout) findViewById(R.id.rl_position_detail_audit_failed_buttons);

		imageLoader = ImageLoader.getInstance();
		// Shared options for every image on this screen: bg_no_logo while loading or for an empty
		// URI, caching in memory and on disk, and exact scaling.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true)

				.imageScaleType(ImageScaleType.EXACTLY).build();
		locationHelper = AppPreferences.getInstance(mContext);

		llInterestedEachOther = (LinearLayout) findViewById(R.id.ll_interested_in_each_other);
		ivInterestedLeft = (CircleImageView) findViewById(R.id.ivInterestedLeft);
		ivInterestedRight = (CircleImageView) findViewById(R.id.ivInterestedRight);
		llChatNow = (LinearLayout) findViewById(R.id.ll_chat_now);
		llGoudaNext = (LinearLayout) findViewById(R.id.ll_gouda_next);

		refreshLayout = (PullToRefreshLayout2) findViewById(R.id.refresh_view);
		scrollView = (PullableScrollView) findViewById(R.id.scroll_view);
		// Unauthorized accounts see the job count in the plain content colour, and tapping the
		// count does nothing for them.
		if (!AuthorizeStatus.hasAuthorized()) {
			tvCorpJobCount.setTextColor(getResources().getColor(
					R.color.text_content));
		}
	}

}
