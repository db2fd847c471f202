/*
 * Runs the one-to-one chat screen with a single peer, identified by the "uid" extra. It loads
 * stored messages one page at a time into a shared list that ChatMessageAdapter draws. It sends
 * text, gif, image, voice, link, phone-exchange and friend-request messages. Each outgoing message
 * is written to the local store and appended to that list first; images and voice are then
 * uploaded, and every other type goes to IMService. Server answers and IM updates come back as
 * EventBus events, and NetworkManager2 and recorder callbacks are passed through messageHandler
 * before they touch the UI. initChat needs app and managerDao from onCreate, and runs again when
 * onNewIntent switches to a different peer.
 */
package com.cytavo.official.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.constants.IntentKeys;
import app.database.DatabaseCenter;
import app.database.UserTypeManager;
import image.picker.lib.core.ImagePicker;
import c.g.a.a.voice.AudioRecorder;
import c.g.a.a.voice.VoicePlayer;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.adapters.ChatMessageAdapter;
import com.cytavo.official.adapters.OpenerAdapter;
import com.cytavo.official.bean.ApplyFavRequestBean;
import com.cytavo.official.bean.DeleteFriendRequestBean;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.bean.HandleFriendRequestBean;
import com.cytavo.official.bean.IMFriendSendRequest;
import com.cytavo.official.bean.IMOperateResponseBean;
import com.cytavo.official.bean.IMPhoneRequestBean;
import com.cytavo.official.bean.InterviewInviteResponseBean;
import com.cytavo.official.bean.MySubJobResponseBean;
import com.cytavo.official.bean.NewOpenersRequestBean;
import com.cytavo.official.bean.NewOpenersRequestBean2;
import com.cytavo.official.bean.NewOpenersResponseBean;
import com.cytavo.official.bean.NewOpenersResponseBean2;
import com.cytavo.official.bean.OpenersBean;
import com.cytavo.official.bean.OpenersRequestBean;
import com.cytavo.official.bean.OpenersResponseBean;
import com.cytavo.official.bean.OtherRelationResponselBean;
import com.cytavo.official.bean.PhoneCompleteResponseBean;
import com.cytavo.official.bean.PhoneViewResponseBean;
import com.cytavo.official.bean.ProfileResponseBean;
import com.cytavo.official.bean.QuickreplyRequestBean;
import com.cytavo.official.bean.QuickreplyResponseBean;
import com.cytavo.official.bean.RefuseRequestBean;
import com.cytavo.official.bean.RejectRequestBean;
import com.cytavo.official.bean.RemoveMemberRequestBean;
import com.cytavo.official.bean.ResumeCheckRequestBean;
import com.cytavo.official.bean.ResumeCheckResponseBean;
import com.cytavo.official.bean.SyncUnreadCountMessagesRequestBean;
import com.cytavo.official.bean.ViewRequestBean;
import com.cytavo.official.cache.im.dao.DaoUtils;
import com.cytavo.official.cache.im.dao.MManagerDao;
import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.eventbus.SyncUnreadCountMessagesEvent;
import com.cytavo.official.cache.im.gif.GifCellModel;
import com.cytavo.official.cache.im.gif.GifCellModel4Opener;
import com.cytavo.official.cache.im.http.request.GifSendRequest;
import com.cytavo.official.cache.im.http.request.IMBaseSendRequest;
import com.cytavo.official.cache.im.http.request.LinkSendRequest;
import com.cytavo.official.cache.im.http.request.TextSendRequest;
import com.cytavo.official.cache.im.http.response.FileUploadResponseBean;
import com.cytavo.official.cache.im.manager.ChatManager;
import com.cytavo.official.cache.im.model.MApplyBack1Info;
import com.cytavo.official.cache.im.model.MApplyBack2Info;
import com.cytavo.official.cache.im.model.MAudio;
import com.cytavo.official.cache.im.model.MConversation;
import com.cytavo.official.cache.im.model.MDashanInterestInfo;
import com.cytavo.official.cache.im.model.MFriend;
import com.cytavo.official.cache.im.model.MGif;
import com.cytavo.official.cache.im.model.MImage;
import com.cytavo.official.cache.im.model.MImgTxtLinkInfo;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.model.MProfile;
import com.cytavo.official.cache.im.model.MStatus;
import com.cytavo.official.cache.im.model.MText;
import com.cytavo.official.cache.im.model.OpenersInfo;
import com.cytavo.official.cache.im.util.GsonUtils;
import com.cytavo.official.cache.im.util.IMConstant;
import com.cytavo.official.eventbus.DownloadEvent;
import com.cytavo.official.eventbus.GetProfileDetailEvent;
import com.cytavo.official.eventbus.LoadMessagesEvent;
import com.cytavo.official.eventbus.MessageArrivedEvent;
import com.cytavo.official.eventbus.MessageDeliveredStatusEvent;
import com.cytavo.official.eventbus.OpenersEvent;
import com.cytavo.official.eventbus.ResizeChatLayoutEvent;
import com.cytavo.official.eventbus.ResumeChangedEvent;
import com.cytavo.official.eventbus.UpdateSimpleUserInfo;
import com.cytavo.official.eventbus.UploadErrorEventInChat;
import com.cytavo.official.fragments.GifFragment;
import com.cytavo.official.service.IMService;
import com.cytavo.official.util.AppPreferences;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.AssetUtils;
import com.cytavo.official.util.AsyncTaskRunner;
import com.cytavo.official.util.ImageUtils;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.util.ViewRecycler;
import com.cytavo.official.widget.AddFriendsAlertDialog;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.OperateMoreDialog;
import com.cytavo.official.widget.PullDownView;
import com.cytavo.official.widget.QuickReplyDialog;
import com.cytavo.official.widget.RefuseReasonDialog;
import com.cytavo.official.widget.ResizeLayout;
import com.cytavo.official.widget.RippleProgress;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.JsonObject;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own listener for clicks, touches, list items, adapter callbacks, emoji and
 * gif pickers and permission results, so each of those handlers dispatches on a view id, a message
 * type or a request code.
 */
public class NewPrivateMessageChatUI extends BaseCustomTitleActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener,
		ChatMessageAdapter.ChatEventListener, ChatMessageAdapter.ResendListener,
		ChatMessageAdapter.ActionListener,
		EmojiconGridFragment.OnEmojiconClickedListener, GifFragment.OnGifClickedListener,
		EasyPermissions.PermissionCallbacks {

	/**
	 * Number of stored messages requested per history page in loadHistoryMessages.
	 */
	private final int pageSize = 10;
	// 聊天内容显示的list
	private List<MMessage> messages = Collections
			.synchronizedList(new ArrayList<MMessage>());
	private ChatMessageAdapter chatAdapter;
	private ListView chatList;
	private ResizeLayout rootLayout;
	private PullDownView pullDownView;
	/**
	 * Count of stored messages for this peer that are not yet in the list. loadHistoryMessages
	 * lowers it by one page per call, and the scroll listener turns pull-down refresh off once it
	 * reaches 0.
	 */
	private int totalMessageCount;
	private EmojiconEditText inputEditText;
	private Button sendButton, speakButton;
	private TextView titleText, titleSummary, recordTimeText;
	/**
	 * Created on the first tap of the voice button, with 8000 passed to its constructor and
	 * messageHandler attached; stays null if construction throws.
	 */
	private AudioRecorder audioRecorder;
	/**
	 * Set by the countdown (handler code 12) and cleared on each new press. It changes what the
	 * ripple shows and whether recordTimeText is visible while the finger moves.
	 */
	private boolean recordTimedOut;

	private ImageButton voiceButton, plusButton, faceToggleButton;
	private ImageButton emojiTab, gifTab1, gifTab2, gifTab3, gifTab4, gifTab5,
			gifTab6, gifTab7, gifTab8, emojiBackspaceButton;
	private View inputLayout, addChooseLayout, faceLayout;
	private GridView addGridView;
	private RelativeLayout voiceLayout;
	/**
	 * Only selects the icon of the face toggle button; see setInputMode.
	 */
	private int inputMode;
	private int voiceMode; // 0 text , 1 voice
	private static final int MODE_TEXT = 0, MODE_VOICE = 1;
	private TextView recordHintText;
	/**
	 * Peer uid from the "uid" extra, 0 when the extra is missing. It forms the conversation id
	 * "<currentUid>_<otherUid>" and is the key for the DAO queries and most requests.
	 */
	private int otherUid;
	/**
	 * Peer profile loaded from MProfileDao. It is null until it is cached or fetched, so code that
	 * reads it checks for null first.
	 */
	private MProfile profile;

	private CytavoApp app;
	private MManagerDao managerDao;
	public static final String CARD_KEY = "card_key";
	public static final String JOB_KEY = "job_key";
	public static final int CARD_KEY_CODE = 107;
	public static final int JOB_KEY_CODE = 108;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_AUDIO = 2;
	private static final int REQUEST_TIMEOUT_MS = 5000;
	/**
	 * False when a press is rejected: a second press within 300 ms of the last release, or no SD
	 * card. While false, MOVE and UP leave the recorder alone.
	 */
	private boolean voiceEnabled = true;
	private static final int MAX_RECORD_SECONDS = 25;
	/**
	 * Passed to audioRecorder.stop on release. updateRecordTouch clears it when the finger leaves
	 * the send zone, and it is set back to true after each release.
	 */
	private boolean recordSend = true;
	private File recordFile;

	private RippleProgress rippleProgress;
	/**
	 * Entries of the plus panel grid. Their order fixes the click positions handled in
	 * setupAddMenu.
	 */
	private List<ChatMenuItem> addMenuItems = new ArrayList<ChatMenuItem>();
	/**
	 * Read from the "video_call" extra. The profile handler resumes a video call only when this is
	 * set.
	 */
	private boolean videoCallRequested;

	AppPreferences tipManager;
	private ImageView videoTipImage;
	private TextView videoTipText;

	/**
	 * Kept up to date by the scroll listener: true while the last row is on screen.
	 */
	public boolean atBottom = false;

	/**
	 * Stored in RequestOptions.filePath of a profile request, so the ProfileResponseBean handler
	 * can tell that the request was made for a pending video call.
	 */
	public static final String VIDEO_TAG = "tag_video";

	/**
	 * Id of the newest message loaded at init (0 if none). It is sent with the unread-count sync
	 * request and again in the event posted from onDestroy.
	 */
	private int lastMsgId;

	private ImageView rightButton;
	private LinearLayout gifLinearLayout;
	private String[] openerTexts;

	/**
	 * Hides the footer input bar and the right title area when the profile's getIsOperAccount is
	 * not 0. The summary line is also hidden for the system chat. Callers run this only once a
	 * profile is available, because profile is dereferenced directly.
	 */
	private void setAppearSate() {
		findViewById(R.id.layout_footer).setVisibility(
				profile.getIsOperAccount() == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.layout_right).setVisibility(
				profile.getIsOperAccount() == 0 ? View.VISIBLE : View.GONE);
		if (!(profile.getIsOperAccount() == 0) || isSystemChat) {
			findViewById(R.id.title_summary).setVisibility(View.GONE);
		} else {
			findViewById(R.id.title_summary).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds a resume link card for the current user. The logo comes from AppState.currentUser,
	 * the body from the locally stored user name, and the schema is the deep-link prefix plus the
	 * resume command and the user's uid. The request's ownerUid comes from Integer.parseInt of the
	 * current uid, which throws if that id is not numeric.
	 */
	private void shareResumeLink() {
		MImgTxtLinkInfo ml = new MImgTxtLinkInfo();
		ml.subType = IMConstant.CONTENT_TYPE_LINK_RESUME;
		ml.title = "职业档案";

		if (AppState.currentUser != null)
			ml.logo = AppState.currentUser.getAvatar();
		DatabaseCenter dbcUty = new DatabaseCenter(mContext);
		// When the local user record is missing, the body is left unset and the card goes out
		// without it.
		if (dbcUty.getUserDao().getUser() != null) {
			ml.body = dbcUty.getUserDao().getUser().getUserName() + "\n" + "个人职业档案";
		}
		ml.schema = IntentKeys.DEEP_LINK_PREFIX + IntentKeys.COMMAND_RESUME
				+ "?uid=" + CytavoApp.getCurrentUserId();

		LinkSendRequest request = new LinkSendRequest();
		request.subType = IMConstant.CONTENT_TYPE_LINK_RESUME;
		request.ownerUid = Integer.parseInt(CytavoApp.getCurrentUserId());

		sendLinkMessage(ml, request);
	}

	/**
	 * The tip image is a one-time hint: when the preference says to show it, it is marked as shown
	 * before it is made visible. The text tip only reads its flag here; the plus button clears
	 * that flag.
	 */
	private void refreshVideoTipState() {
		if (tipManager.isShowVideoTipImage()) {
			tipManager.setVideoTipImageShown();
			videoTipImage.setVisibility(View.VISIBLE);
		} else {
			videoTipImage.setVisibility(View.GONE);
		}
		if (tipManager.isShowVideoTipText()) {
			videoTipText.setVisibility(View.VISIBLE);
		} else {
			videoTipText.setVisibility(View.GONE);
		}
	}

	/**
	 * The title is the peer's name. The summary joins two profile fields with " | " only when both
	 * are non-empty; otherwise it concatenates them with no separator. User type 1 puts
	 * school-or-corp first, and any other type puts major-or-position first. Example: type 1 with
	 * corp "Acme" and position "" gives "Acme"; type 2 with both set gives "Engineer | Acme".
	 */
	private void refreshProfileHeader() {
		if (profile != null) {
			titleText.setText(profile.getName());
			// Turns null fields into "" first, since StringBuilder.append of a null String writes
			// the text "null".
			fillProfileDefaults();
			StringBuilder summaryBuilder = new StringBuilder();
			if (profile.getUserType() == 1) {
				if (StringUtils.isEmpty(profile.getSchoolOrCorp())
						|| StringUtils.isEmpty(profile.getMajorOrPosition())) {
					summaryBuilder.append(profile.getSchoolOrCorp());
					summaryBuilder.append(profile.getMajorOrPosition());
				} else {
					summaryBuilder.append(profile.getSchoolOrCorp());
					summaryBuilder.append(" | ");
					summaryBuilder.append(profile.getMajorOrPosition());
				}
			} else {
				if (StringUtils.isEmpty(profile.getSchoolOrCorp())
						|| StringUtils.isEmpty(profile.getMajorOrPosition())) {
					summaryBuilder.append(profile.getMajorOrPosition());
					summaryBuilder.append(profile.getSchoolOrCorp());
				} else {
					summaryBuilder.append(profile.getMajorOrPosition());
					summaryBuilder.append(" | ");
					summaryBuilder.append(profile.getSchoolOrCorp());
				}
			}
			titleSummary.setText(summaryBuilder.toString());
		}
	}

	/**
	 * Covers only the text tip. Callers use it wherever the plus button becomes visible again, so
	 * the tip follows that button.
	 */
	private void updateVideoTipVisibility() {
		if (tipManager.isShowVideoTipText()) {
			videoTipText.setVisibility(View.VISIBLE);
		} else {
			videoTipText.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks without cropping. The chosen path goes to sendImageFile, which checks the extension
	 * and writes scaled copies. The pick result arrives through ImagePicker.handleResult in
	 * onActivityResult.
	 */
	private void openImagePicker() {
		ImagePicker.from(this).setCrop(false).build().pick(new ImagePicker.PickListener() {
			@Override
			public void onImagePicked(Uri uri, String filePath) {
				sendImageFile(filePath);
			}
		});
	}

	private String[] operateMenuItems;

	/**
	 * operateMenuItems must already be filled by the MSG_RELATION_LOADED case. When
	 * relationResponse.data.isTalk is true, index 1 is the friend action and index 2 the block
	 * toggle; otherwise index 1 is the block toggle and there is no index 2. Exceptions are logged
	 * with CrashHandler and the dialog is not shown.
	 */
	private void showMoreOperateDialog() {
		try {

			OperateMoreDialog.Builder builder = new OperateMoreDialog.Builder(
					mContext);
			builder.setItems(operateMenuItems,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								EventTracker.onEvent(
										NewPrivateMessageChatUI.this,
										"More_ViewProfile");
								Intent intent = new Intent(mContext,
										ProfileWebViewActivity.class);
								intent.putExtra(
										"url",
										"http://m.recruit.example/profile/" + otherUid
												+ "?from=business");
								intent.putExtra("hasShareBtn", false);
								mContext.startActivity(intent);
								dialog.dismiss();
								break;
							case 1:
								if (relationResponse.data.isTalk) {
									// Picks the friend action by comparing against the label text
									// that messageHandler writes, so the literals here and there
									// must stay identical. The "waiting for confirmation" label
									// matches neither branch, and the dialog just closes.
									if (operateMenuItems[1].equals("加为好友")) {
										EventTracker.onEvent(
												NewPrivateMessageChatUI.this,
												"More_AddFriend");
										// The dialog gets this activity as its click listener. Its
										// send button arrives in onClick as tv_send, which checks
										// the postscript and calls sendFriendRequest.
										addFriendDialog = new AddFriendsAlertDialog(
												mContext,
												R.style.CustomListAlertDialog,
												relationResponse.data.isNeedPostScript,
												NewPrivateMessageChatUI.this);

										addFriendDialog.show();

									} else if (operateMenuItems[1]
											.equals("解除好友关系")) {
										EventTracker.onEvent(
												NewPrivateMessageChatUI.this,
												"More_RemoveFriend");
										deleteFriend(otherUid);
									}
								} else {
									// For a peer outside the conversation list, index 1 is the
									// block toggle. isBlocked true makes toggleBlockUser take the
									// unblock path.
									toggleBlockUser(isBlocked);
								}
								dialog.dismiss();
								break;

							case 2:
								toggleBlockUser(isBlocked);
								dialog.dismiss();
								break;

							default:
								break;
							}
						}
					});

			builder.setTitle("更多操作");
			builder.create().show();

		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}
	}

	private String[] quickReplies;

	/**
	 * With no cached replies, it shows a failure toast and requests them again rather than opening
	 * an empty dialog; the QuickreplyResponseBean handler fills quickReplies. Picking an entry
	 * sends it at once as a text message.
	 */
	private void showQuickReplyDialog() {
		if (quickReplies == null || quickReplies.length == 0) {
			ToastFactory.showToast(mContext,
					getString(R.string.chat_quickreply_failed));
			requestQuickReplies(otherUid);
			return;
		}
		QuickReplyDialog.Builder builder = new QuickReplyDialog.Builder(
				mContext);
		builder.setItems(quickReplies, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				EventTracker.onEvent(NewPrivateMessageChatUI.this,
						"AutoReplySend");
				sendTextMessage(quickReplies[which]);
			}
		});
		builder.setTitle("请选择快捷回复");
		builder.create().show();
	}

	/**
	 * Shown only when RESUME_CHECK answers isComplete 0. Item 0 sends the link card. Item 1 opens
	 * a preview page with the share button turned off.
	 */
	private void showShareResumeDialog() {
		try {

			CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(
					mContext);
			String[] items = { "立即分享", "预览职业档案" };
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						shareResumeLink();
						dialog.dismiss();
						break;
					case 1:
						Intent intent = new Intent(mContext,
								WebViewActivity.class);
						intent.putExtra("url",
								"http://m.recruit.example/resume/index");
						intent.putExtra("hasShareBtn", false);
						mContext.startActivity(intent);
						dialog.dismiss();
						break;

					default:
						break;
					}
				}
			});
			builder.setTitle("分享您的职业档案到当前会话？");
			builder.create().show();

		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}
	}

	/**
	 * Set when the add-friend dialog opens. The tv_send branch of onClick reads the reason text
	 * from it.
	 */
	private AddFriendsAlertDialog addFriendDialog;
	/**
	 * Used as a handler message code, not as a limit. Its case repositions the list after a
	 * history page is prepended, with msg.obj holding the count loaded.
	 */
	private static final int MSG_FRIEND_LIST_LIMIT = 20;

	/**
	 * Rows do nothing on click here; message actions arrive through the ChatMessageAdapter
	 * listener callbacks.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

	}

	private static final int REQUEST_CAMERA = 123;
	private static final int REQUEST_VIDEO = 124;
	private static final int REQUEST_RECORD = 125;

	private static final String[] cameraPermissions = {
			Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private static final String[] videoPermissions = {
			Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private static final String[] recordPermissions = {
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * Entry point for sending an image. If any camera or storage permission is missing it asks for
	 * them, and after the grant EasyPermissions calls this method again, which then opens the
	 * picker.
	 */
	@AfterPermissionGranted(REQUEST_CAMERA)
	public void cameraAndStorageTask() {
		if (!EasyPermissions.hasPermissions(this, cameraPermissions)) {
			EasyPermissions.requestPermissions(
					this,
					getString(R.string.rationale_common),
					REQUEST_CAMERA, cameraPermissions);
		} else {
			openImagePicker();
		}
	}

	/**
	 * Only requests permissions. After a grant nothing starts recording; the next press on the
	 * speak button passes the check in onTouch.
	 */
	@AfterPermissionGranted(REQUEST_RECORD)
	public void recordTask() {
		if (!EasyPermissions.hasPermissions(this, recordPermissions)) {
			EasyPermissions.requestPermissions(
					this,
					getString(R.string.rationale_record),
					REQUEST_RECORD, recordPermissions);
		}
	}

	/**
	 * Starts the video interview once camera, audio, phone-state and storage permissions are held,
	 * logging in to the call manager first when it is not logged in. Otherwise it requests the
	 * permissions and is called again by EasyPermissions after the grant.
	 */
	@AfterPermissionGranted(REQUEST_VIDEO)
	public void videoPerTask() {
		if (EasyPermissions.hasPermissions(this, videoPermissions)) {
			if (!VideoInterviewCallManager.isLoggedIn()) {
				VideoInterviewCallManager.initJusCall(mContext);
			}
			startVideoInterview();
		} else {
			EasyPermissions.requestPermissions(
					this,
					getString(R.string.rationale_phone_state_ask), REQUEST_VIDEO,
					videoPermissions);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A request code and result code of 1000 together post ResumeChangedEvent. Card and job
		// pickers return their choice under CARD_KEY and JOB_KEY, and only with RESULT_OK.
		if (requestCode == 1000 && resultCode == 1000) {
			// 完善简历成功的回调，发出完善简历事件消息
			EventBus.getDefault().post(new ResumeChangedEvent());
		} else if (resultCode == RESULT_OK) {
			if (requestCode == CARD_KEY_CODE) {
				handleCardResult(data);
			} else if (requestCode == JOB_KEY_CODE) {
				handleJobResult(data);
			}
		}

		// Runs for every result, so the image picker can match its own request code.
		ImagePicker.from(this).handleResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// When fromNotification is set, MainActivity is started with "mIndex" 3 before this screen
		// finishes.
		if (fromNotification) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("mIndex", 3);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The relation is fetched first. The menu dialog opens from messageHandler once
		// MSG_RELATION_LOADED arrives, and that case also closes the loading dialog.
		case R.id.right_iv:
			EventTracker.onEvent(NewPrivateMessageChatUI.this, "MoreClick");
			hideSoftKeyboard();
			showLoadingDialog();
			requestRelation(otherUid);
			break;

		// tv_send is the send button of the add-friend dialog. postScript is stored before
		// validation because the MSG_FRIEND_REQUEST_SENT case later sends it as the IM friend
		// apply. When the peer needs a postscript, fewer than 5 characters keeps the dialog open
		// with a toast.
		case R.id.tv_send:
			if (addFriendDialog != null) {
				String reasonStr = addFriendDialog.getReasonText();
				postScript = reasonStr;
				if (relationResponse.data.isNeedPostScript
						&& reasonStr.length() < 5) {
					Toast.makeText(mContext, "附言长度应在5-50字", Toast.LENGTH_SHORT).show();
					return;
				}
				addFriendDialog.dismiss();
				sendFriendRequest(reasonStr);
			}
			break;

		case R.id.btn_voice:
			// If the recorder constructor throws, a toast is shown and the input mode does not
			// change.
			if (audioRecorder == null) {
				try {
					audioRecorder = new AudioRecorder(8000);
					audioRecorder.setHandler(messageHandler);
				} catch (Exception e) {
					ToastFactory.showToast(getApplicationContext(), "录音初始化错误");
					return;
				}
			}

			EventTracker.onEvent(NewPrivateMessageChatUI.this,
					"Plus_VoiceClick");
			if (voiceMode == MODE_TEXT) { // 切换到语音输入模式
				voiceMode = MODE_VOICE;
				speakButton.setVisibility(View.VISIBLE);
				inputLayout.setVisibility(View.GONE);
				sendButton.setVisibility(View.GONE);
				plusButton.setVisibility(View.VISIBLE);
				updateVideoTipVisibility();
				voiceButton.setBackgroundResource(R.drawable.keyboard_chat_selector);
				switchInputPanel(MODE_VOICE);
			} else {
				// Back in text mode, the send button or the plus button is shown depending on
				// whether the field already holds text. This is the same rule the TextWatcher
				// applies.
				voiceMode = MODE_TEXT;
				inputLayout.setVisibility(View.VISIBLE);
				if (TextUtils
						.isEmpty(inputEditText.getText().toString())) {
					sendButton.setVisibility(View.GONE);
					plusButton.setVisibility(View.VISIBLE);
					updateVideoTipVisibility();
				} else {
					sendButton.setVisibility(View.VISIBLE);
					plusButton.setVisibility(View.GONE);
					videoTipText.setVisibility(View.GONE);
				}
				inputEditText.requestFocus();
				switchInputPanel(MODE_TEXT);
				speakButton.setVisibility(View.GONE);
				voiceButton.setBackgroundResource(R.drawable.voice_chat_selector);

			}
			break;

		case R.id.et_sendmessage:
			switchInputPanel(MODE_TEXT);
			break;

		case R.id.btn_face:
			EventTracker.onEvent(NewPrivateMessageChatUI.this, "Plus_ExpressionClick");

			// Closing the face panel returns to text mode. Opening it hides the keyboard now and
			// shows the panel 100 ms later on messageHandler, always on gif tab 1.
			if (faceLayout.getVisibility() == View.VISIBLE) {
				switchInputPanel(MODE_TEXT);
			} else {
				messageHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						inputEditText.setVisibility(View.VISIBLE);
						speakButton.setVisibility(View.GONE);
						switchInputPanel(R.id.ll_facechoose);
						switchGifTab(R.id.tab_gif1);
					}
				}, 100);
				hideSoftKeyboard(); // 隐藏键盘
			}
			break;
		case R.id.btn_add:
			EventTracker.onEvent(NewPrivateMessageChatUI.this, "PlusClick");
			// Any tap on plus marks the video text tip as shown and hides it.
			tipManager.setVideoTipTextShown();
			videoTipText.setVisibility(View.GONE);
			if (addChooseLayout.getVisibility() == View.VISIBLE) {
				switchInputPanel(MODE_TEXT);
			} else {
				switchInputPanel(R.id.ll_addchoose);
			}

			break;
		case R.id.btn_send:
			// sendTextMessage rejects blank text and clears the field only after a send.
			sendTextMessage(inputEditText.getText().toString());
			break;
		case R.id.emojis_backspace:
			EmojiconsFragment.backspace(inputEditText);
			break;

		// All nine tab ids go to switchGifTab with the pressed id.
		case R.id.tab_gif1:
		case R.id.tab_gif2:
		case R.id.tab_gif3:
		case R.id.tab_gif4:
		case R.id.tab_gif5:
		case R.id.tab_gif6:
		case R.id.tab_gif7:
		case R.id.tab_gif8:
		case R.id.tab_emojicon:
			switchGifTab(v.getId());
			break;
		}

	}

	/**
	 * The answer is handled by the PhoneCompleteResponseBean handler, which reads
	 * pendingPhoneMessage, so that field must be set before this call, as onAgree does.
	 */
	private void requestPhoneComplete() {
		CommonRequestParams params = new CommonRequestParams();
		mHttpExecutor.post(ApiPaths.PHONE_COMPLETE, params, PhoneCompleteResponseBean.class, this, null);
	}

	/**
	 * Asks the server about a phone exchange with the peer. The PhoneViewResponseBean handler
	 * decides whether to send the exchange message or show the bind-phone dialog.
	 */
	private void requestPhoneView() {
		ViewRequestBean params = new ViewRequestBean();
		params.fromUid = otherUid;
		mHttpExecutor.post(ApiPaths.PHONE_VIEW, params, PhoneViewResponseBean.class, this, null);
	}

	private void requestResumeCheck() {
		ResumeCheckRequestBean params = new ResumeCheckRequestBean();
		// uid stays 0 when the current user id does not parse; the parse error is logged.
		int uid = 0;
		try {
			uid = Integer.parseInt(CytavoApp.getCurrentUserId());
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}
		params.uid = uid;
		mHttpExecutor.post(ApiPaths.RESUME_CHECK, params, ResumeCheckResponseBean.class, this, null);
	}

	/**
	 * Sends a phone-exchange message whose content is a fresh MStatus, with a plain
	 * IMBaseSendRequest, through IMService.
	 */
	private void sendPhoneStatusMessage() {
		IMBaseSendRequest request = new IMBaseSendRequest();
		sendMessage2(IMConstant.CONTENT_TYPE_PHONE_EXCHANGE, new MStatus().toJsonObject(),
				request);
	}

	/**
	 * Per-user folders on external storage: the storage root, the app folder, the current uid,
	 * then gif/, image/ or voice/. initChat creates all three.
	 */
	public static String getGifDir() {
		return Environment.getExternalStorageDirectory().getPath()
				+ "/cytavo/" + CytavoApp.getCurrentUserId() + "/gif/";
	}

	public static String getImageDir() {
		return Environment.getExternalStorageDirectory().getPath()
				+ "/cytavo/" + CytavoApp.getCurrentUserId() + "/image/";
	}

	public static String getVoiceDir() {
		return Environment.getExternalStorageDirectory().getPath()
				+ "/cytavo/" + CytavoApp.getCurrentUserId() + "/voice/";
	}

	private void addPlaceholderMessage() {
		// Adds a local opener placeholder row that is never written to the store, with status 2
		// and read status set. sendMessage2 removes the first such row whenever anything is sent.
		MMessage openerMsg = new MMessage();
		openerMsg.conversationId = CytavoApp.getCurrentUserId() + "_" + otherUid;
		openerMsg.msgType = IMConstant.CONTENT_TYPE_OPENERS_NEW;
		openerMsg.fromUid = StringUtils.toInt(CytavoApp.getCurrentUserId());
		openerMsg.toUid = otherUid;

		openerMsg.status = 2;
		openerMsg.readStatus = IMConstant.MESSAGE_READ_TYPE_YES;

		openerMsg.showTime = MMessage.compareTime(otherUid,
				openerMsg.createDate);
		messages.add(openerMsg);

		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * 0 shows the keyboard icon, used while the face panel is open; 1 shows the emotion icon. Any
	 * other value changes only the stored mode.
	 */
	private void setInputMode(int mode) {
		switch (mode) {
		case 0:
			faceToggleButton.setBackgroundResource(R.drawable.btn_keyboard);
			break;
		case 1:
			faceToggleButton.setBackgroundResource(R.drawable.bottombar_emotion);
			break;
		}
		inputMode = mode;
	}

	/**
	 * Takes either a panel layout id or MODE_TEXT / MODE_VOICE. The add panel opens with the
	 * keyboard hidden and scrolls to the last row 100 ms later. The face panel opens with the text
	 * field and leaves the keyboard alone. MODE_TEXT closes both panels and forces the keyboard
	 * up; MODE_VOICE closes both and hides it.
	 */
	private void switchInputPanel(int mode) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (mode) {
		case R.id.ll_addchoose:
			setInputMode(MODE_VOICE);
			addChooseLayout.setVisibility(View.VISIBLE);
			addChooseLayout.requestFocus();
			faceLayout.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
			// 滑动到最底部
			chatList.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Guards against setSelection(-1) on an empty list.
					if (chatAdapter.getCount() > 0) {
						chatList.setSelection(chatAdapter.getCount() - 1);
					}
				}
			}, 100);
			break;
		case R.id.ll_facechoose:
			setInputMode(MODE_TEXT);
			addChooseLayout.setVisibility(View.GONE);
			faceLayout.setVisibility(View.VISIBLE);
			speakButton.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			voiceButton.setBackgroundResource(R.drawable.voice_chat_selector);
			break;
		case MODE_TEXT:
			setInputMode(MODE_VOICE);
			addChooseLayout.setVisibility(View.GONE);
			faceLayout.setVisibility(View.GONE);
			imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
			break;
		case MODE_VOICE:
			setInputMode(MODE_VOICE);
			addChooseLayout.setVisibility(View.GONE);
			faceLayout.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Receives handler code 9 progress. The ripple's max is MAX_RECORD_SECONDS, set in
	 * initInputViews.
	 */
	private void setRecordProgress(int progress) {
		rippleProgress.setProgress(progress);
	}

	@SuppressWarnings("deprecation")
	private void initChat() {
		if (getIntent() != null) {
			otherUid = getIntent().getIntExtra("uid", 0);
			// Chatting with oneself shows a toast and finishes.
			if (String.valueOf(otherUid).equals(
					CytavoApp.getCurrentUserId())) {
				Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
			// A negative uid stops initialisation entirely.
			if (otherUid < 0) {
				Toast.makeText(mContext, "对方UID异常", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// Uids above 100000000 only get a toast here; initInputViews disables their input
			// controls.
			if (otherUid > 100000000) {
				Toast.makeText(mContext, "抱歉，对方已关闭了私信功能",
						Toast.LENGTH_SHORT).show();
			}
			jobId = getIntent().getStringExtra("jobId");
		}

		// Guarded because onNewIntent runs initChat again on an activity that is already
		// registered.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		// isSystemChat must be set before initInputViews, since setupAddMenu and setAppearSate
		// read it.
		isSystemChat = otherUid == SYSTEM_UID;

		totalMessageCount = MMessageDao.getInstance()
				.queryTotalCount(otherUid);

		// Profile from the local DAO, or null when it was never cached; in that case it is fetched
		// at the end of this method.
		profile = managerDao.getDaoSession().getMProfileDao()
				.load((long) otherUid);
		loadHistoryMessages();
		String conversationId = CytavoApp.getCurrentUserId()
				+ "_" + otherUid;
		syncUnreadCount(conversationId);
		initTitleViews();
		initInputViews();
		initRecordHint();
		refreshProfileHeader();

		// Registers the peer with ChatManager. onDestroy removes it, and so does onNewIntent when
		// the peer changes.
		ChatManager.getChatManager().addChat(otherUid);

		requestQuickReplies(otherUid);
		refreshVideoTipState();

		if (getIntent() != null) {
			videoCallRequested = getIntent().getBooleanExtra("video_call",
					false);
			// Asks before calling. With a profile in hand, videoPerTask runs at once. Without one,
			// the profile is requested with VIDEO_TAG, and the ProfileResponseBean handler calls
			// videoPerTask when the answer arrives.
			if (videoCallRequested) {
				final CustomDialog dialog = new CustomDialog(mContext);
				dialog.setMessage("您将向对方发起视频面试");
				dialog.setPositiveButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", false, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (profile != null) {
							videoPerTask();
						} else {
							RequestOptions op = new RequestOptions();
							op.filePath = VIDEO_TAG;
							app.requestProfile(otherUid, op);
						}
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}

		// 创建相关文件夹
		AssetUtils.createDir(getVoiceDir());
		AssetUtils.createDir(getImageDir());
		AssetUtils.createDir(getGifDir());

		// setAppearSate dereferences profile, so it runs now only when one is cached. Otherwise
		// the profile is fetched silently, and the UpdateSimpleUserInfo handler runs setAppearSate
		// once a matching profile arrives.
		if (null == profile) {
			app.requestProfileSilently(otherUid);
		} else {
			setAppearSate();
		}

	}

	/**
	 * Replaces null school-or-corp and major-or-position with "". This mutates the shared profile
	 * object.
	 */
	private void fillProfileDefaults() {
		if (profile.getSchoolOrCorp() == null) {
			profile.setSchoolOrCorp("");
		}
		if (profile.getMajorOrPosition() == null) {
			profile.setMajorOrPosition("");
		}
	}

	/**
	 * Press-to-talk gesture. DOWN stops any playback, rejects a press within 300 ms of the
	 * previous release, needs an SD card, and records to the voice folder under the current millis
	 * with ".mp3". MOVE tracks the cancel zone. UP stops the recorder, sending only if recordSend
	 * is still true. Example: release at t, press at t+200 ms gives a rejected press.
	 */
	private void handleVoiceTouch(View v, MotionEvent event) {

		int action = event.getAction();
		switch (action) {

		case MotionEvent.ACTION_DOWN:

			VoicePlayer.getInstance(getApplicationContext()).stop();
			if (lastVoiceTapTime > 0
					&& System.currentTimeMillis() - lastVoiceTapTime < 300) {
				voiceEnabled = false;
				break;
			}

			if (!AssetUtils.hasSdCard()) {
				Toast.makeText(this, "请插入sd卡", Toast.LENGTH_LONG).show();
				voiceEnabled = false;
			} else {
				recordTimedOut = false;
				recordTimeText.setVisibility(View.GONE);
				rippleProgress.setTouchDown(true, recordTimedOut);
				speakButton.setText("松开结束");
				speakButton
						.setBackgroundResource(R.drawable.chat_voice_down_btn);
				recordHintText.setText("手指上滑,取消发送");

				voiceLayout.setVisibility(View.VISIBLE);
				voiceEnabled = true;
				if (audioRecorder != null) {
					audioRecorder
							.start(getVoiceDir() + System.currentTimeMillis()
									+ ".mp3");
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (voiceEnabled) {
				this.updateRecordTouch(event);
			}

			break;

		case MotionEvent.ACTION_UP:
			speakButton.setText("按住说话");
			speakButton.setBackgroundResource(R.drawable.bottombar_voice_btn);

			if (voiceEnabled) {
				voiceLayout.setVisibility(View.GONE);
				if (audioRecorder != null) {
					// stop(true) sends the recording and stop(false) drops it. recordSend is reset
					// afterwards so the next gesture starts in the send state.
					audioRecorder.stop(recordSend);
				}
				recordSend = true;
			}
			recordTimeText.setVisibility(View.GONE);
			// Saved even when the press was rejected, so rapid repeated taps keep getting
			// rejected.
			lastVoiceTapTime = System.currentTimeMillis();
			break;

		default:

			break;
		}

	}

	private long lastVoiceTapTime = 0;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MessageArrivedEvent event) {

		if (event == null)
			return;

		if (otherUid == event.msg.fromUid
				|| otherUid == event.msg.toUid) {

			if (event.msg.msgType != IMConstant.CONTENT_TYPE_AUDIO) {
				event.msg.readStatus = IMConstant.MESSAGE_READ_TYPE_YES;
				markMessageRead(event.msg);
			}

			messages.add(event.msg);

			chatAdapter.notifyDataSetChanged(); // 刷新聊天列表
			chatList.setSelection(chatList.getCount() - 1);

		}
	}

	/**
	 * Runs the DAO update on AsyncTaskRunner so the main thread does not wait on the database.
	 */
	private void markMessageRead(final MMessage message) {
		AsyncTaskRunner.execute(new Runnable() {

			@Override
			public void run() {
				MMessageDao.getInstance().update(message, otherUid);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DownloadEvent event) {

		if (event.message.msgType == IMConstant.CONTENT_TYPE_AUDIO) {

			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i).sqliteId == event.message.sqliteId) {
					MAudio audio = new MAudio();
					audio.duration = event.message.getContent(MAudio.class).duration;
					audio.url = event.message.getContent(MAudio.class).url;
					messages.get(i).content = audio.toJsonObject();
					messages.get(i).newContent();
					break;
				}
			}
			chatAdapter.notifyDataSetChanged();
		} else if (event.message.msgType == IMConstant.CONTENT_TYPE_IMAGE) {

			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i).sqliteId == event.message.sqliteId) {
					messages.get(i).content = event.message.content;
					messages.get(i).newContent();
					break;
				}
			}

		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MessageDeliveredStatusEvent event) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).sqliteId == event.msg.sqliteId) {
				messages.get(i).status = event.status;
				if (messages.get(i).status == IMConstant.MSG_STATUS_SEND_COMPLETE) {
					messages.get(i).arrivedTime = event.msg.arrivedTime;
				}
				break;
			}
		}
		chatAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProfileResponseBean response) {
		if (response == null) {
			return;
		}
		MProfile data = response.data;
		if (data != null && otherUid == data.getUid()) {
			profile = data;
			chatAdapter.setProfile(data);
			refreshProfileHeader();
			RequestInfo requestParams = response.requestParams;
			if (requestParams != null) {
				RequestOptions op = requestParams.config;
				if (videoCallRequested && op != null && VIDEO_TAG.equals(op.filePath)) {
					videoPerTask();
				}
			}
		}
	}

	/**
	 * One transaction shows one of nine fragments and hides the other eight, all found by id in
	 * the layout. The chosen tab gets background color -789517 and the others lose theirs. The
	 * backspace button shows only on the emoji tab. An unknown id commits an empty transaction.
	 */
	private void switchGifTab(int tabId) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (tabId) {
		case R.id.tab_emojicon:
			transaction.hide(fragmentManager.findFragmentById(R.id.gif1_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif2_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif3_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif4_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif5_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif6_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif7_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif8_fragment));
			transaction.show(fragmentManager.findFragmentById(R.id.emojicons_fragment));
			gifTab1.setBackgroundDrawable(null);
			gifTab2.setBackgroundDrawable(null);
			gifTab3.setBackgroundDrawable(null);
			gifTab4.setBackgroundDrawable(null);
			gifTab5.setBackgroundDrawable(null);
			gifTab6.setBackgroundDrawable(null);
			gifTab7.setBackgroundDrawable(null);
			gifTab8.setBackgroundDrawable(null);
			emojiTab.setBackgroundColor(-789517);
			emojiBackspaceButton.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_gif1:
			transaction.show(fragmentManager.findFragmentById(R.id.gif1_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif2_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif3_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif4_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif5_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif6_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif7_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif8_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.emojicons_fragment));
			gifTab1.setBackgroundColor(-789517);
			gifTab2.setBackgroundDrawable(null);
			gifTab3.setBackgroundDrawable(null);
			gifTab4.setBackgroundDrawable(null);
			gifTab5.setBackgroundDrawable(null);
			gifTab6.setBackgroundDrawable(null);
			gifTab7.setBackgroundDrawable(null);
			gifTab8.setBackgroundDrawable(null);
			emojiTab.setBackgroundDrawable(null);
			emojiBackspaceButton.setVisibility(View.GONE);
			break;
		case R.id.tab_gif2:
			transaction.hide(fragmentManager.findFragmentById(R.id.gif1_fragment));
			transaction.show(fragmentManager.findFragmentById(R.id.gif2_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif3_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif4_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif5_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif6_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif7_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif8_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.emojicons_fragment));
			gifTab1.setBackgroundDrawable(null);
			gifTab2.setBackgroundColor(-789517);
			gifTab3.setBackgroundDrawable(null);
			gifTab4.setBackgroundDrawable(null);
			gifTab5.setBackgroundDrawable(null);
			gifTab6.setBackgroundDrawable(null);
			gifTab7.setBackgroundDrawable(null);
			gifTab8.setBackgroundDrawable(null);
			emojiTab.setBackgroundDrawable(null);
			emojiBackspaceButton.setVisibility(View.GONE);
			break;
		case R.id.tab_gif3:
			transaction.hide(fragmentManager.findFragmentById(R.id.gif1_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif2_fragment));
			transaction.show(fragmentManager.findFragmentById(R.id.gif3_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif4_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif5_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif6_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif7_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif8_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.emojicons_fragment));
			gifTab1.setBackgroundDrawable(null);
			gifTab2.setBackgroundDrawable(null);
			gifTab3.setBackgroundColor(-789517);
			gifTab4.setBackgroundDrawable(null);
			gifTab5.setBackgroundDrawable(null);
			gifTab6.setBackgroundDrawable(null);
			gifTab7.setBackgroundDrawable(null);
			gifTab8.setBackgroundDrawable(null);
			emojiTab.setBackgroundDrawable(null);
			emojiBackspaceButton.setVisibility(View.GONE);
			break;
		case R.id.tab_gif4:
			transaction.hide(fragmentManager.findFragmentById(R.id.gif1_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif2_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif3_fragment));
			transaction.show(fragmentManager.findFragmentById(R.id.gif4_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif5_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif6_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif7_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif8_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.emojicons_fragment));
			gifTab1.setBackgroundDrawable(null);
			gifTab2.setBackgroundDrawable(null);
			gifTab3.setBackgroundDrawable(null);
			gifTab4.setBackgroundColor(-789517);
			gifTab5.setBackgroundDrawable(null);
			gifTab6.setBackgroundDrawable(null);
			gifTab7.setBackgroundDrawable(null);
			gifTab8.setBackgroundDrawable(null);
			emojiTab.setBackgroundDrawable(null);
			emojiBackspaceButton.setVisibility(View.GONE);
			break;
		case R.id.tab_gif5:
			transaction.hide(fragmentManager.findFragmentById(R.id.gif1_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif2_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif3_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif4_fragment));
			transaction.show(fragmentManager.findFragmentById(R.id.gif5_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif6_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif7_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif8_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.emojicons_fragment));
			gifTab1.setBackgroundDrawable(null);
			gifTab2.setBackgroundDrawable(null);
			gifTab3.setBackgroundDrawable(null);
			gifTab4.setBackgroundDrawable(null);
			gifTab5.setBackgroundColor(-789517);
			gifTab6.setBackgroundDrawable(null);
			gifTab7.setBackgroundDrawable(null);
			gifTab8.setBackgroundDrawable(null);
			emojiTab.setBackgroundDrawable(null);
			emojiBackspaceButton.setVisibility(View.GONE);
			break;
		case R.id.tab_gif6:
			transaction.hide(fragmentManager.findFragmentById(R.id.gif1_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif2_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif3_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif4_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif5_fragment));
			transaction.show(fragmentManager.findFragmentById(R.id.gif6_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif7_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif8_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.emojicons_fragment));
			gifTab1.setBackgroundDrawable(null);
			gifTab2.setBackgroundDrawable(null);
			gifTab3.setBackgroundDrawable(null);
			gifTab4.setBackgroundDrawable(null);
			gifTab5.setBackgroundDrawable(null);
			gifTab6.setBackgroundColor(-789517);
			gifTab7.setBackgroundDrawable(null);
			gifTab8.setBackgroundDrawable(null);
			emojiTab.setBackgroundDrawable(null);
			emojiBackspaceButton.setVisibility(View.GONE);
			break;
		case R.id.tab_gif7:
			transaction.hide(fragmentManager.findFragmentById(R.id.gif1_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif2_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif3_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif4_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif5_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif6_fragment));
			transaction.show(fragmentManager.findFragmentById(R.id.gif7_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif8_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.emojicons_fragment));
			gifTab1.setBackgroundDrawable(null);
			gifTab2.setBackgroundDrawable(null);
			gifTab3.setBackgroundDrawable(null);
			gifTab4.setBackgroundDrawable(null);
			gifTab5.setBackgroundDrawable(null);
			gifTab6.setBackgroundDrawable(null);
			gifTab7.setBackgroundColor(-789517);
			gifTab8.setBackgroundDrawable(null);
			emojiTab.setBackgroundDrawable(null);
			emojiBackspaceButton.setVisibility(View.GONE);
			break;
		case R.id.tab_gif8:
			transaction.hide(fragmentManager.findFragmentById(R.id.gif1_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif2_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif3_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif4_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif5_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif6_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.gif7_fragment));
			transaction.show(fragmentManager.findFragmentById(R.id.gif8_fragment));
			transaction.hide(fragmentManager.findFragmentById(R.id.emojicons_fragment));
			gifTab1.setBackgroundDrawable(null);
			gifTab2.setBackgroundDrawable(null);
			gifTab3.setBackgroundDrawable(null);
			gifTab4.setBackgroundDrawable(null);
			gifTab5.setBackgroundDrawable(null);
			gifTab6.setBackgroundDrawable(null);
			gifTab7.setBackgroundDrawable(null);
			gifTab8.setBackgroundColor(-789517);
			emojiTab.setBackgroundDrawable(null);
			emojiBackspaceButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		transaction.commit();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UploadErrorEventInChat event) {

		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).sqliteId == event.message.sqliteId) {
				messages.get(i).status = IMConstant.MSG_STATUS_SEND_FAIL;
				break;
			}
		}

		chatAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoadMessagesEvent event) {

		messageHandler.obtainMessage(MSG_FRIEND_LIST_LIMIT,
				loadHistoryMessages()).sendToTarget();

		return;
	}

	/**
	 * 加载历史消息，10条一次
	 * 
	 * @return 返回拉出的消息数量
	 */
	private int loadHistoryMessages() {
		// Pages backwards; totalMessageCount is the start index of the last page loaded. With 23
		// stored, the first call queries (13, 10), the second (3, 10), and the third sees 3 − 10 <
		// 0 and queries (0, 3). A fourth call returns 0 without querying.
		int startIdx = totalMessageCount;
		if (startIdx <= 0) {
			return 0;
		}
		int number = pageSize;
		if ((startIdx - pageSize) < 0) {
			number = startIdx;
			startIdx = 0;
		} else {
			startIdx -= pageSize;
		}
		// Written before the query, so after the first page the scroll listener sees 0 and stops
		// allowing refresh.
		totalMessageCount = startIdx;
		List<MMessage> list = MMessageDao.getInstance()
				.query(startIdx, number, otherUid);

		// Prepended at index 0 so the older page sits above what is already shown.
		messages.addAll(0, list);

		return number;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResizeChatLayoutEvent event) {
		if (!messages.isEmpty())
			chatList.setSelection(messages.size() - 1);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OpenersEvent event) {
		inputEditText.setText(event.content);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResumeCheckResponseBean response) {
		if (response == null) {
			return;
		}
		RequestInfo requestParams = response.requestParams;
		if (requestParams.contextClass == NewPrivateMessageChatUI.class
				&& response.code == 0 && response.data != null
				&& requestParams.url.equals(ApiPaths.RESUME_CHECK)) {
			int isComplete = response.data.isComplete;
			switch (isComplete) {
			case 0:
				showShareResumeDialog();
				break;

			case 1:
				showCompleteProfileDialog();
				break;

			default:
				break;
			}
		}

	}

	protected void showCompleteProfileDialog() {
		final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
				mContext);
		dialog.setMessage(getString(R.string.wanshan));
		dialog.setSingleButton(R.string.wanshan_now, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(mContext,
						ProfileWebViewActivity.class);
				intent.putExtra(
						"url",
						"http://m.recruit.example/resume/edit/guide?type=1");
				intent.putExtra("hasShareBtn", false);
				mContext.startActivity(intent);
			}
		});
		dialog.show();
	}

	/**
	 * Opens ChangePhoneActivity with "change_or_bind_phone" true after the dialog is dismissed.
	 */
	protected void showBindPhoneDialog() {
		final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
				mContext);
		dialog.setMessage(getString(R.string.bind_phone));
		dialog.setSingleButton(R.string.wanshan_now, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				Intent intent = new Intent();
				intent.setClass(mContext,
						ChangePhoneActivity.class);
				intent.putExtra("change_or_bind_phone", true);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	/**
	 * Posts ADD_FRIEND through NetworkManager2 and maps the result code to a toast through
	 * messageHandler. Code 0 goes to MSG_FRIEND_REQUEST_SENT, which also sends the IM friend apply
	 * with postScript. Codes not listed post nothing.
	 */
	private void sendFriendRequest(String reqInfo) {
		CytavoApp.getCurrentUserId();
		OtherPersonBean params = new OtherPersonBean();
		params.desUid = otherUid;
		params.postScript = reqInfo;

		NetworkManager2.getInstance(mContext).post(ApiPaths.ADD_FRIEND,
				JsonUtil.toJson(params), new RequestCallback() {

					@Override
					public void onStart() {}

					@Override
					public void onSuccess(String content) {

						int resultCode = JsonUtil
								.parseNetworkResult(mContext, content).code;
						switch (resultCode) {
						case 10:
							messageHandler.obtainMessage(MSG_ADD_FRIEND_RESULT,
									"已结为好友").sendToTarget();
							break;

						case 0:
							messageHandler.obtainMessage(
									MSG_FRIEND_REQUEST_SENT, "请求发送成功，等待对方确认")
									.sendToTarget();
							break;

						case -40:
							messageHandler
									.obtainMessage(MSG_ADD_FRIEND_RESULT,
											"对方设置了附言后，附言为必填项，且字数为4-50")
									.sendToTarget();
							break;

						case -30:
							messageHandler.obtainMessage(MSG_ADD_FRIEND_RESULT,
									"由于对方权限设置，暂无法添加")
									.sendToTarget();
							break;

						case -20:
							messageHandler.obtainMessage(MSG_ADD_FRIEND_RESULT,
									"提示你发出的邀请已达上限，请耐心等待").sendToTarget();
							break;

						case -10:
							messageHandler.obtainMessage(MSG_ADD_FRIEND_RESULT,
									"添加失败，好友总数达到上限")
									.sendToTarget();
							break;

						case -1:
							messageHandler.obtainMessage(MSG_ADD_FRIEND_RESULT,
									"添加失败").sendToTarget();
							break;

						}

					}

					@Override
					public void onNoNet() {
						messageHandler.obtainMessage(MSG_ADD_FRIEND_RESULT,
								getString(R.string.network_null))
								.sendToTarget();

					}

					@Override
					public void onError(NetworkException error) {
						messageHandler.obtainMessage(MSG_ADD_FRIEND_RESULT,
								getString(R.string.network_error))
								.sendToTarget();

					}

					@Override
					public void onFinish() {
						messageHandler.obtainMessage(MSG_LOADING,
								getString(R.string.dlg_msg_loading))
								.sendToTarget();
					}
				});

	}

	/**
	 * 发送好友申请消息
	 * 
	 * @param reqInfo
	 */
	private void sendFriendApply(String reqInfo) {
		// reqInfo goes both into the send request and into the stored MFriend content, and the
		// message is sent through IMService.
		IMFriendSendRequest request = new IMFriendSendRequest();
		request.reqInfo = reqInfo;
		MFriend friend = new MFriend();
		friend.reqInfo = reqInfo;
		sendMessage2(IMConstant.CONTENT_TYPE_FRIEND_ADD, friend.toJsonObject(), request);
	}

	/**
	 * Checks the text after the last dot, ignoring case, against gif, jpeg, png and jpg. Example:
	 * "a.PNG" passes, "photo" has no dot and fails, and "dir.v2/file" fails because its suffix is
	 * ".v2/file".
	 */
	private boolean isImageFile(String filePath) {
		boolean result = false;
		int index = filePath.lastIndexOf(".");
		if (index == -1) {
			return result;
		}
		try {
			String suffix = filePath.substring(index);
			if (suffix.equalsIgnoreCase(".gif")
					|| suffix.equalsIgnoreCase(".jpeg")
					|| suffix.equalsIgnoreCase(".png")
					|| suffix.equalsIgnoreCase(".jpg")) {
				result = true;
			}
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			result = false;
		}

		return result;
	}

	/**
	 * An empty path is ignored and a non-image extension gets a toast. Both output files are named
	 * from the current millis and always end in .jpg, whatever the source format.
	 */
	private void sendImageFile(String sourceFileName) {

		if (TextUtils.isEmpty(sourceFileName)) {
			return;
		}

		if (!isImageFile(sourceFileName)) {
			ToastFactory.showToast(getApplicationContext(), "不支持的文件格式");
			return; // 不符合图片格式
		}

		String random = String.valueOf(System.currentTimeMillis());
		String imageName = getImageDir() + random + ".jpg";
		String smallImageName = getImageDir() + random + "_thumb.jpg";
		// Only the written files are used, so each returned bitmap is recycled at once.
		Bitmap bmp = ImageUtils.zoomImgDown(sourceFileName, imageName,
				1024, 1024, 80);

		if (bmp != null) {
			bmp.recycle();
		}
		// The thumbnail is made from the scaled copy, not the source, with arguments 256, 256,
		// 100.
		bmp = ImageUtils.zoomImgDown(imageName, smallImageName,
				256, 256, 100);

		if (bmp != null) {
			bmp.recycle();
		}

		// url and tinyUrl are local paths. sendMessage2 uploads the file at url.
		MImage image = new MImage();
		image.url = imageName;
		image.tinyUrl = smallImageName;

		sendImageMessage(image);

	}

	/**
	 * Ignores a missing intent or a missing Friend under CARD_KEY.
	 */
	private void handleCardResult(Intent data) {
		if (data != null) {
			Friend mFriend = (Friend) data.getSerializableExtra(CARD_KEY);
			if (mFriend != null) {
				sendCardMessage(mFriend);
			}

		}
	}

	private void handleJobResult(Intent data) {
		if (data != null) {
			MySubJobResponseBean.Job job = (MySubJobResponseBean.Job) data
					.getSerializableExtra(JOB_KEY);
			if (job != null) {
				sendJobMessage(job);
			}
		}
	}

	/**
	 * Asks for confirmation first, then sends a card that deep-links to the chosen contact's
	 * profile with ownerUid set to that contact.
	 */
	protected void sendCardMessage(final Friend mFriend) {
		final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
				mContext);
		dialog.setMessage(Html.fromHtml(String.format(
				getString(R.string.dialog_card_message), mFriend.name)));
		dialog.setSingleButton(R.string.ok_btn, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MImgTxtLinkInfo ml = new MImgTxtLinkInfo();
				ml.subType = IMConstant.CONTENT_TYPE_LINK_CARD;
				ml.logo = mFriend.avatar;
				ml.title = "职业档案";

				ml.uid = mFriend.uid;
				// The body is the name, a newline, corp or else school, " | ", then position or
				// else major. Example: name "N", corp "", school "S", position "", major "M" gives
				// "N\nS | M". With all four fields empty the second line is just " | ".
				StringBuilder content = new StringBuilder(mFriend.name);

				content.append("\n");

				if (!StringUtils.isEmpty(mFriend.corpName)) {
					content.append(mFriend.corpName);
				} else if (!StringUtils.isEmpty(mFriend.schoolName)) {
					content.append(mFriend.schoolName);
				}
				content.append(" | ");
				if (!StringUtils.isEmpty(mFriend.positionName)) {
					content.append(mFriend.positionName);
				} else if (!StringUtils.isEmpty(mFriend.majorName)) {
					content.append(mFriend.majorName);
				}
				ml.body = content.toString();
				LinkSendRequest request = new LinkSendRequest();
				request.subType = IMConstant.CONTENT_TYPE_LINK_CARD;
				request.ownerUid = mFriend.uid;
				ml.schema = IntentKeys.DEEP_LINK_PREFIX
						+ IntentKeys.COMMAND_PROFILE + "?uid=" + mFriend.uid;
				sendLinkMessage(ml, request);
			}
		});
		dialog.show();
	}

	/**
	 * Asks for confirmation, then sends a job card whose request carries the jid and whose schema
	 * opens the job detail.
	 */
	protected void sendJobMessage(final MySubJobResponseBean.Job job) {
		final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
				mContext);
		dialog.setMessage(getString(R.string.dialog_job_message));
		dialog.setSingleButton(R.string.ok_btn, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MImgTxtLinkInfo ml = new MImgTxtLinkInfo();
				ml.subType = IMConstant.CONTENT_TYPE_LINK_JOB;
				ml.logo = job.corpLogo;
				ml.title = "职位";
				ml.jid = job.jid;
				StringBuffer sb = new StringBuffer();
				List<String> cityList = job.jobCities;
				sb.append(job.name);
				sb.append("\n");
				sb.append(job.salary);
				// Cities are joined with commas and added after " | ", and experience is added
				// likewise when present. Example: name "Dev", salary "10k", cities [A, B],
				// experience "3y" gives "Dev\n10k | A,B | 3y".
				if (cityList != null && cityList.size() > 0) {
					StringBuffer cityLinkedStr = new StringBuffer();
					for (int i = 0; i < cityList.size(); i++) {
						if (cityList.size() - 1 == i) {
							cityLinkedStr.append(cityList.get(i));
						} else {
							cityLinkedStr.append(cityList.get(i));
							cityLinkedStr.append(",");
						}
					}
					sb.append(" | ");
					sb.append(cityLinkedStr.toString().trim());
				}
				if (!StringUtils.isEmpty(job.experience)) {
					// 有经验要求就添加进描述中。
					sb.append(" | ");
					sb.append(job.experience.trim());
				} else {
					sb.append("");
				}
				ml.body = sb.toString();
				LinkSendRequest request = new LinkSendRequest();
				request.subType = IMConstant.CONTENT_TYPE_LINK_JOB;
				request.jid = job.jid;
				ml.schema = IntentKeys.DEEP_LINK_PREFIX
						+ IntentKeys.COMMAND_JOB_DETAIL + "?jid=" + job.jid;
				sendLinkMessage(ml, request);
			}
		});
		dialog.show();
	}

	private void sendLinkMessage(MImgTxtLinkInfo ml, LinkSendRequest request) {
		sendMessage2(IMConstant.CONTENT_TYPE_LINK, ml.toJsonObject(),
				request);
	}

	/**
	 * Hands the message and its request to IMService as extras under a fixed action string.
	 */
	private void startSendService(MMessage sendMessage,
								 IMBaseSendRequest request) {
		Logger.logInfo("sendMessage  class = " + NewPrivateMessageChatUI.class.getName());
		Intent intent = new Intent(this, IMService.class);
		intent.setAction("COM.PHOTO_ME.MOBILE.ANDROID.IM.SEND");
		intent.putExtra("message", sendMessage);

		intent.putExtra("request", request);
		startService(intent);
	}

	/**
	 * Builds the outgoing message with status MSG_STATUS_START_SEND and read status set, stores
	 * it, shows it and then dispatches it.
	 */
	private void sendMessage2(int msgType, JsonObject obj,
			IMBaseSendRequest request) {

		Logger.logInfo("sendMessage(int contentType, JsonObject obj, IMBaseSendRequest request)");

		final MMessage sendMessage = new MMessage();
		sendMessage.conversationId = CytavoApp.getCurrentUserId() + "_"
				+ otherUid;
		sendMessage.msgType = msgType;
		sendMessage.fromUid = StringUtils.toInt(CytavoApp.getCurrentUserId());
		sendMessage.toUid = otherUid;
		sendMessage.content = obj;
		sendMessage.status = IMConstant.MSG_STATUS_START_SEND;
		sendMessage.readStatus = IMConstant.MESSAGE_READ_TYPE_YES;
		sendMessage.showTime = MMessage.compareTime(otherUid,
				sendMessage.createDate);
		// Stored before being shown; delivery, upload-error and download events later find the row
		// by its sqliteId.
		managerDao.insertOrReplace(sendMessage);
		// 移除开场白占位消息
		if (!messages.isEmpty()) {
			// Removes only the first placeholder, and breaks right after the removal so the
			// iterator is not advanced over the changed list.
			Iterator<MMessage> iterator = messages.iterator();
			while (iterator.hasNext()) {
				MMessage item = iterator.next();
				if (item.msgType == IMConstant.CONTENT_TYPE_OPENERS_NEW) {
					messages.remove(item);
					break;
				}
			}
		}

		messages.add(sendMessage);

		chatAdapter.notifyDataSetChanged(); // 刷新聊天列表

		// Scrolls to the newest row 100 ms later, after the adapter refresh has been queued.
		chatList.postDelayed(new Runnable() {

			@Override
			public void run() {
				chatList.setSelection(chatAdapter.getCount() - 1);
			}
		}, 100);

		// Images and voice bypass IMService here. The file is uploaded with the message as
		// op.tempData and op.errorCode marking its kind for the receiving app object. These
		// branches never read request, which is why sendSimpleMessage can pass null.
		if (msgType == IMConstant.CONTENT_TYPE_IMAGE) {
			// 发送图片：先上传文件
			Map<String, String> params = new HashMap<String, String>();
			// The form fields are a fixed file name and the user token under "_t". The file part
			// is the local path from the content. The app object receives the upload response.
			params.put("fileName", "image.jpg");
			params.put("_t", CytavoApp.userToken);
			Map<String, File> files = new HashMap<String, File>();
			files.put("file", new File(sendMessage
					.getContent(MImage.class).url));

			RequestOptions op = new RequestOptions();
			op.errorCode = TYPE_IMAGE;
			op.tempData = sendMessage;
			op.showProgress = false;
			mHttpExecutor.upload(ApiPaths.UPLOAD_IMAGE, files,
					params, FileUploadResponseBean.class, app, op);
			return;
		}
		if (msgType == IMConstant.CONTENT_TYPE_AUDIO) {
			// 发送语音：先上传文件
			Map<String, String> params = new HashMap<String, String>();
			params.put("fileName", "sound.mp3");
			params.put("_t", CytavoApp.userToken);
			Map<String, File> files = new HashMap<String, File>();
			files.put("file", new File(sendMessage
					.getContent(MAudio.class).url));

			RequestOptions op = new RequestOptions();
			op.errorCode = TYPE_AUDIO;
			op.tempData = sendMessage;
			op.showProgress = false;
			mHttpExecutor.upload(ApiPaths.UPLOAD_VOICE, files,
					params, FileUploadResponseBean.class, app, op);
			return;
		}
		startSendService(sendMessage, request);
	}

	private void sendSimpleMessage(int msgType, JsonObject obj) {
		sendMessage2(msgType, obj, null);
	}

	private void sendTextMessage(String content) {
		// Blank or whitespace-only text gets a toast and is not sent. The field is cleared after a
		// send even when the text came from a quick reply or an opener.
		if (TextUtils.isEmpty(content.trim())) {
			Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		TextSendRequest request = new TextSendRequest();
		request.text = content;
		sendMessage2(IMConstant.CONTENT_TYPE_TEXT,
				new MText(content).toJsonObject(), request);
		inputEditText.setText("");

	}

	private void sendImageMessage(MImage image) {
		sendSimpleMessage(IMConstant.CONTENT_TYPE_IMAGE, image.toJsonObject());

	}

	private void sendAudioMessage(MAudio audio) {
		sendSimpleMessage(IMConstant.CONTENT_TYPE_AUDIO, audio.toJsonObject());
	}

	/**
	 * Runs without a progress dialog. The QuickreplyResponseBean handler stores the result for
	 * showQuickReplyDialog.
	 */
	private void requestQuickReplies(int uid) {
		RequestOptions op = new RequestOptions();
		op.showProgress = false;
		QuickreplyRequestBean param = new QuickreplyRequestBean();
		param.uid = uid;
		mHttpExecutor.post(ApiPaths.QUICK_REPLY, param, QuickreplyResponseBean.class, this, op);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GetProfileDetailEvent event) {
		requestRelation(otherUid);
	}

	/**
	 * The system chat gets a single picture item and hides the summary, more and voice buttons.
	 * Other chats get the full list from buildAddMenuItems. The grid click positions below follow
	 * that list's order, so both must change together.
	 */
	private void setupAddMenu(boolean isSysteMsg) {
		ArrayList<HashMap<String, Object>> lstItems = new ArrayList<HashMap<String, Object>>();

		if (isSysteMsg) {
			titleSummary.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.GONE);
			addMenuItems.clear();
			addMenuItems.add(new ChatMenuItem(R.drawable.icon_photo_l_chat, "图片"));

		} else {
			titleSummary.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.VISIBLE);
			buildAddMenuItems();

		}

		for (ChatMenuItem item : addMenuItems) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", item.iconRes);
			map.put("ItemText", item.label);
			lstItems.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstItems,
				R.layout.add_griditem, new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });

		addGridView.setAdapter(saImageItems);

		if (isSysteMsg) {
			addGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int which, long arg3) {
					switch (which) {
					case 0:
						EventTracker.onEvent(NewPrivateMessageChatUI.this,
								"Plus_PictureClick");
						cameraAndStorageTask();
						addChooseLayout.setVisibility(View.GONE);
						break;

					default:
						break;

					}
				}
			});
		} else {
			addGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int which, long arg3) {

					// Positions 0 to 6 match buildAddMenuItems: exchange phone, quick reply,
					// picture, card, resume, video, then job, which exists only for HR users.
					switch (which) {
					case 0:
						EventTracker.onEvent(NewPrivateMessageChatUI.this,
								"Plus_ExchangeClick");
						requestPhoneView();
						break;
					case 1:
						// 快捷回复
						EventTracker.onEvent(NewPrivateMessageChatUI.this,
								"AutoReplyClick");
						showQuickReplyDialog();
						break;

					case 2:
						// 图片
						EventTracker.onEvent(NewPrivateMessageChatUI.this,
								"Plus_PictureClick");
						cameraAndStorageTask();
						addChooseLayout.setVisibility(View.GONE);
						break;
					case 3:
						// 名片
						EventTracker.onEvent(NewPrivateMessageChatUI.this,
								"Plus_IdClick");
						Intent it = new Intent(mContext,
								MyContactsSelectActivity.class);
						startActivityForResult(it, CARD_KEY_CODE);
						addChooseLayout.setVisibility(View.GONE);
						break;
					case 4:
						// 职业档案
						EventTracker.onEvent(NewPrivateMessageChatUI.this,
								"Plus_ResumeClick");
						requestResumeCheck();
						break;
					case 5:
						// 视频面试
						videoPerTask();
						EventTracker.onEvent(mContext,
								mContext.getResources().getString(R.string.VideoClick_B));
						break;

					case 6:
						EventTracker.onEvent(
								NewPrivateMessageChatUI.this,
								"Plus_JobClick");
						Intent it_job = new Intent(mContext,
								SelectJobActivity.class);
						startActivityForResult(it_job, JOB_KEY_CODE);
						addChooseLayout.setVisibility(View.GONE);
						break;

					default:
						break;

					}
				}
			});
		}

	}

	/**
	 * True only when otherUid equals SYSTEM_UID; set in initChat.
	 */
	private boolean isSystemChat = false;

	public static final int SYSTEM_UID = 34639424;

	/**
	 * Dialog where one gif or text opener is selected at a time. Confirming sends the selected gif
	 * through onGifClicked or the selected text through sendTextMessage.
	 */
	private void showOpenersDialog(final NewOpenersResponseBean2 data) {
		// fillRandomOpener pre-selects one entry at random. The dialog is skipped when the
		// response is empty.
		boolean success = this.fillRandomOpener(data);
		if (!success)
			return;

		EventTracker.onEvent(NewPrivateMessageChatUI.this, "Mes_open");

		// Works on copies of the lists, but the model objects are shared, so the isSelected flags
		// change on the response's own items.
		final List<GifCellModel4Opener> gifs = new ArrayList<GifCellModel4Opener>();
		if (data.data.pictures != null)
			gifs.addAll(data.data.pictures);

		final List<NewOpenersResponseBean2.OpenerContent> textOpeners = new ArrayList<NewOpenersResponseBean2.OpenerContent>();
		if (data.data.contents != null)
			textOpeners.addAll(data.data.contents);

		final OpenerAdapter adapter = new OpenerAdapter(
				mContext, textOpeners);
		View header = LayoutInflater.from(mContext).inflate(
				R.layout.gif_header_introduce, null);

		try {
			final CustomResDialog dialog = new CustomResDialog(
					mContext, R.layout.gif_listview_dlg);
			dialog.setCanceledOnTouchOutside(false);
			((LinearLayout) dialog.findViewById(R.id.img_del))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (dialog.isShowing()) {
								EventTracker.onEvent(
										NewPrivateMessageChatUI.this,
										"Mes_cancel");
								dialog.dismiss();
							}

						}
					});

			final ListView introduceListView = (ListView) dialog
					.findViewById(R.id.introduce_youtself_lsitview);
			final LinearLayout choiceLayout = (LinearLayout) dialog
					.findViewById(R.id.choice_linearlayoutBtn);
			final LinearLayout gifLayout = (LinearLayout) header
					.findViewById(R.id.layout_gif);
			choiceLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EventTracker.onEvent(NewPrivateMessageChatUI.this,
							"Mes_confirm");
					// Gifs are checked before texts, so a selected gif wins. When nothing is
					// selected, confirming does nothing and the dialog stays open.
					if (gifs != null && !gifs.isEmpty()) {
						for (GifCellModel4Opener model : gifs) {
							if (model.isSelected == 1) {
								dialog.dismiss();
								onGifClicked(model);
								return;
							}
						}
					}

					if (textOpeners != null && !textOpeners.isEmpty()) {
						for (NewOpenersResponseBean2.OpenerContent content : textOpeners) {
							if (content.isSelected == 1) {
								dialog.dismiss();
								sendTextMessage(content.content);
								return;
							}
						}
					}

				}
			});
			// 加载表情包
			for (final GifCellModel4Opener model : gifs) {
				if (null == model)
					continue;

				View itemView = LayoutInflater.from(mContext).inflate(
						R.layout.gif_header_item, null);
				if (model.isSelected == 1) {
					itemView.setBackgroundResource(R.color.graydialog);
				}
				itemView.setTag(model);
				ImageView gifIcon = (ImageView) itemView
						.findViewById(R.id.gif_icon);
				TextView gifDesc = (TextView) itemView
						.findViewById(R.id.gif_desc);
				// Looks up a drawable named after model.name with every "gif" replaced by "png".
				// An id of 0 means no such drawable, and the icon is left empty.
				int res = getResources().getIdentifier(
						model.name.replace("gif", "png"), "drawable",
						getPackageName());

				if (0 != res) {
					gifIcon.setImageResource(res);
				}
				gifDesc.setText(model.desc);
				LinearLayout.LayoutParams itemViewLP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				itemViewLP.weight = 1;
				itemView.setLayoutParams(itemViewLP);
				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Clears every gif's flag, selects the tapped one, repaints the gif
						// backgrounds, then clears all text selections so only one opener is
						// selected at a time.
						GifCellModel4Opener curGifOpener = (GifCellModel4Opener) v
								.getTag();
						// 锁定选中的opener
						if (gifs != null && !gifs.isEmpty()) {
							for (int i = 0; i < gifs.size(); i++) {
								GifCellModel4Opener cur = (GifCellModel4Opener) gifLayout
										.getChildAt(i).getTag();
								// The tracked event number is the 1-based index of the tapped gif.
								if (cur == curGifOpener) {
									EventTracker.onEvent(
											NewPrivateMessageChatUI.this,
											"Mes_text" + (i + 1));
								}
								cur.isSelected = 0;
							}
						}
						curGifOpener.isSelected = 1;

						// 改变表情包颜色
						if (gifs != null && !gifs.isEmpty()) {

							for (int i = 0; i < gifs.size(); i++) {
								View curView = gifLayout.getChildAt(i);
								GifCellModel4Opener cur = (GifCellModel4Opener) curView
										.getTag();

								curView.setBackgroundResource(cur.isSelected == 1 ? R.color.graydialog
										: R.color.white);
							}
						}

						// 取消所有选中的文本内容
						if (textOpeners != null && !textOpeners.isEmpty()) {

							for (int i = 0; i < textOpeners.size(); i++) {
								NewOpenersResponseBean2.OpenerContent item = textOpeners.get(i);
								item.isSelected = 0;
							}
						}

						// 改变文本颜色
						adapter.notifyDataSetChanged();

					}
				});
				gifLayout.addView(itemView);
			}

			introduceListView.addHeaderView(header);
			introduceListView.setAdapter(adapter);
			introduceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A text row tap clears every gif selection and background first.
					if (gifs != null && !gifs.isEmpty()) {
						for (int i = 0; i < gifs.size(); i++) {
							gifLayout.getChildAt(i).setBackgroundResource(
									R.color.white);
							GifCellModel4Opener curGifOpener = gifs
									.get(i);
							curGifOpener.isSelected = 0;
						}
					}

					// Position 0 is the header view added with addHeaderView, so text row n is
					// textOpeners.get(n − 1). Example: position 2 selects textOpeners.get(1) and
					// logs "Mes_text2".
					if (position >= 1) {
						for (int i = 0; i < textOpeners.size(); i++) {
							NewOpenersResponseBean2.OpenerContent item = textOpeners
									.get(i);
							item.isSelected = 0;
						}
						EventTracker.onEvent(NewPrivateMessageChatUI.this,
								"Mes_text" + (position));
						NewOpenersResponseBean2.OpenerContent item = textOpeners.get(position - 1);
						item.isSelected = 1;
					}
					adapter.notifyDataSetChanged();
				}
			});

			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses RequestManager with an inline handler. The dialog opens only for code 0 with isNeed 0.
	 */
	public void requestPrologueGif() {
		RequestOptions op = new RequestOptions();
		op.showProgress = false;
		NewOpenersRequestBean2 param = new NewOpenersRequestBean2();
		param.uid = otherUid;
		RequestManager.getInstance().post(
				ApiPaths.NEW_OPENERS_GIF, param,
				NewOpenersResponseBean2.class, op,
				mContext,
				new ResponseHandler<NewOpenersResponseBean2>() {

					@Override
					public void onSuccess(NewOpenersResponseBean2 response) {
						if (response != null && response.data != null
								&& response.code == 0) {

							if (response.data.isNeed == 0) {
								showOpenersDialog(response);

							}
						}
					}

				});

	}

	/**
	 * The answer goes to the NewOpenersResponseBean handler, which may add the placeholder row.
	 */
	private void requestNewOpeners() {
		RequestOptions op = new RequestOptions();
		op.showProgress = false;
		NewOpenersRequestBean param = new NewOpenersRequestBean();
		param.uid = otherUid;
		mHttpExecutor.post(ApiPaths.NEW_OPENERS, param, NewOpenersResponseBean.class, this, op);
	}

	/**
	 * The answer goes to the OpenersResponseBean handler, which adds an opener row built from the
	 * returned texts.
	 */
	private void requestOpenerTexts(String jid) {
		RequestOptions op = new RequestOptions();
		op.showProgress = false;
		OpenersRequestBean param = new OpenersRequestBean();
		param.jid = jid;
		param.uid = otherUid;
		mHttpExecutor.post(ApiPaths.OPENERS, param, OpenersResponseBean.class, this, op);
	}

	/**
	 * Picks one index over gifs and texts together. Example: 3 gifs and 4 texts give a total of 7;
	 * idx 5 is not below 3, so textContents.get(2) is selected. It returns false on a null
	 * response or when both lists are empty.
	 */
	private boolean fillRandomOpener(NewOpenersResponseBean2 data) {
		if (null == data || null == data.data) {
			return false;
		}

		List<GifCellModel4Opener> giftContents = data.data.pictures;
		List<NewOpenersResponseBean2.OpenerContent> textContents = data.data.contents;

		int gifLength = giftContents != null ? giftContents.size() : 0;
		int textLength = textContents != null ? textContents.size() : 0;

		int totalLength = gifLength + textLength;

		if (totalLength == 0) {
			return false;
		}

		Random random = new Random();
		int idx = random.nextInt(totalLength);

		if (idx < gifLength) {
			GifCellModel4Opener gifModel = giftContents.get(idx);
			gifModel.isSelected = 1;
		} else {
			NewOpenersResponseBean2.OpenerContent textContent = textContents.get(idx - gifLength);
			textContent.isSelected = 1;
		}

		return true;

	}

	/**
	 * Buttons one to four send reasons 0 to 3.
	 */
	private void showRefuseDialog(final MMessage message) {

		RefuseReasonDialog refuseDialog = new RefuseReasonDialog(this,
				R.style.RefuseReasonDialog);
		refuseDialog.showDialog(new RefuseReasonDialog.RefuseReasonDialogClickListener() {
			@Override
			public void onClickButtonThree() {
				sendInterviewReply(message, 2);
			}

			@Override
			public void onClickButtonTwo() {
				sendInterviewReply(message, 1);
			}

			@Override
			public void onClickButtonOne() {
				sendInterviewReply(message, 0);
			}

			@Override
			public void onClickButtonFour() {
				sendInterviewReply(message, 3);
			}

			@Override
			public void onClickButtonFive() {
			}
		});

	}

	/**
	 * reason is the index of the pressed button in RefuseReasonDialog, 0 to 3; the fifth button
	 * sends nothing. The message rides as op.tempData so the InterviewInviteResponseBean handler
	 * can update its stored status.
	 */
	private void sendInterviewReply(MMessage message, int reason) {
		// A missing content returns before the loading dialog appears. The job id sent is the
		// content's objectId.
		MApplyBack1Info content = message
				.getContent(MApplyBack1Info.class);
		if (content == null)
			return;

		RequestOptions op = new RequestOptions();
		op.showProgress = true;
		op.tempData = message;

		RefuseRequestBean bean = new RefuseRequestBean();
		bean.jid = content.objectId;
		bean.reason = reason;
		bean.msgId = message.id;
		showLoadingDialog();

		mHttpExecutor.post(ApiPaths.HOST_JOBS
				+ ApiPaths.REFUSE_INTERVIEW_INVITE, bean,
				InterviewInviteResponseBean.class, this, op);

	}

	/**
	 * Dispatches on msgType. Every request carries the message as op.tempData so the matching
	 * response handler can change that message's content status and persist it. Type 41 goes
	 * through the refuse-reason dialog first.
	 */
	@Override
	public void onIgnore(final MMessage msg, final int position, final View v) {
		int msgType = msg.msgType;
		// Ignoring a phone exchange sends the sender's uid and the message id. On success the
		// BaseResponseBean handler marks the content CONTENT_TYPE_STATUS_REFUSE.
		if (msgType == IMConstant.CONTENT_TYPE_PHONE_EXCHANGE) {
			RequestOptions op = new RequestOptions();
			op.showProgress = true;
			op.tempData = msg;
			IMPhoneRequestBean params = new IMPhoneRequestBean();
			params.fromUid = msg.fromUid;
			params.id = msg.id;
			showLoadingDialog();
			mHttpExecutor.post(ApiPaths.IGNORE_PHONE, params, BaseResponseBean.class, this, op);

		} else if (msgType == IMConstant.CONTENT_TYPE_FRIEND_ADD) {
			// The friend notice id comes from the message's MFriend content; the BaseResponseBean
			// handler records the refusal.
			RequestOptions op = new RequestOptions();
			op.showProgress = true;
			op.tempData = msg;
			HandleFriendRequestBean params = new HandleFriendRequestBean();
			params.desUid = msg.fromUid;
			params.noticeId = msg
					.getContent(MFriend.class).noticeId;
			showLoadingDialog();
			mHttpExecutor.post(ApiPaths.IGNORE_FRIEND, params, BaseResponseBean.class, this, op);
		} else if (msgType == IMConstant.CONTENT_TYPE_APPLY_BACK2) {

			// Success sets status 8 on the MApplyBack2Info content in the IMOperateResponseBean
			// handler.
			RequestOptions op = new RequestOptions();
			op.showProgress = true;
			op.tempData = msg;
			MApplyBack2Info content = msg
					.getContent(MApplyBack2Info.class);
			if (content == null)
				return;

			ApplyFavRequestBean params = new ApplyFavRequestBean();
			params.objectId = content.objectId;
			params.id = msg.id;
			showLoadingDialog();
			mHttpExecutor.post(ApiPaths.IGNORE_APPLY_FAV, params,
					IMOperateResponseBean.class, this, op);
		} else if (msgType == IMConstant.CONTENT_TYPE_APPLY_BACK3) {

			showRefuseDialog(msg);

		} else if (msgType == IMConstant.CONTENT_TYPE_DASHAN_INTEREST) {

			// Success sets status 3 on the MDashanInterestInfo content in the
			// IMOperateResponseBean handler.
			RequestOptions op = new RequestOptions();
			op.showProgress = true;
			op.tempData = msg;
			RemoveMemberRequestBean params = new RemoveMemberRequestBean();
			params.setUid(msg.fromUid);
			params.msgId = msg.id;
			showLoadingDialog();
			mHttpExecutor.post(ApiPaths.IGNORE_INTEREST, params,
					IMOperateResponseBean.class, this, op);
		}

	}

	@Override
	public void onAgree(final MMessage msg, final int position, final View v) {

		int msgType = msg.msgType;

		if (msgType == IMConstant.CONTENT_TYPE_PHONE_EXCHANGE) {
			// Kept in a field because the completeness check answers through EventBus, which has
			// no other link back to this message.
			pendingPhoneMessage = msg;
			requestPhoneComplete();

		} else if (msgType == IMConstant.CONTENT_TYPE_FRIEND_ADD) {
			RequestOptions op = new RequestOptions();
			op.showProgress = true;
			op.tempData = msg;
			HandleFriendRequestBean params = new HandleFriendRequestBean();
			params.desUid = msg.fromUid;
			params.noticeId = msg
					.getContent(MFriend.class).noticeId;
			showLoadingDialog();
			mHttpExecutor.post(ApiPaths.AGREE_FRIEND, params, BaseResponseBean.class, this, op);
		} else if (msgType == IMConstant.CONTENT_TYPE_APPLY_BACK2) {

			// Success sets status 5 on the MApplyBack2Info content.
			RequestOptions op = new RequestOptions();
			op.showProgress = true;
			op.tempData = msg;
			MApplyBack2Info content = msg
					.getContent(MApplyBack2Info.class);
			if (content == null)
				return;

			ApplyFavRequestBean params = new ApplyFavRequestBean();
			params.objectId = content.objectId;
			params.id = msg.id;
			showLoadingDialog();

			mHttpExecutor.post(ApiPaths.AGREE_APPLY_FAV, params,
					IMOperateResponseBean.class, this, op);
		} else if (msgType == IMConstant.CONTENT_TYPE_APPLY_BACK3) {

			// Replies to an interview invite; success sets status 12 on the MApplyBack1Info
			// content in the InterviewInviteResponseBean handler.
			RequestOptions op = new RequestOptions();
			op.showProgress = true;
			op.tempData = msg;

			MApplyBack1Info content = msg
					.getContent(MApplyBack1Info.class);
			if (content == null)
				return;

			RejectRequestBean params = new RejectRequestBean();
			params.jid = content.objectId;
			params.msgId = msg.id;
			showLoadingDialog();

			mHttpExecutor.post(ApiPaths.HOST_JOBS
					+ ApiPaths.REPLY_INTERVIEW_INVITE, params,
					InterviewInviteResponseBean.class, this, op);
		} else if (msgType == IMConstant.CONTENT_TYPE_DASHAN_INTEREST) {

			// Success sets status 1 on the MDashanInterestInfo content.
			RequestOptions op = new RequestOptions();
			op.showProgress = true;
			op.tempData = msg;
			RemoveMemberRequestBean params = new RemoveMemberRequestBean();
			params.setUid(msg.fromUid);
			params.msgId = msg.id;
			showLoadingDialog();
			mHttpExecutor.post(ApiPaths.AGREE_INTEREST, params,
					IMOperateResponseBean.class, this, op);
		}

	}

	/**
	 * Reads the newest center-link message for this peer. It returns "" when there is none or the
	 * link is not a job detail, and null when the link content is missing. Otherwise it parses the
	 * query. Example: "...?jid=42&x=1" splits into "jid=42" and "x=1" and returns "42"; parts
	 * without "=" are skipped.
	 */
	private String getLastLinkJobId() {

		MMessage lastLinkMessage = MMessageDao.getInstance()
				.queryLastestMessageCenterLink(otherUid);

		if (lastLinkMessage == null)
			return "";

		if (lastLinkMessage.msgType == IMConstant.CONTENT_TYPE_CENTER_LINK) {
			MImgTxtLinkInfo link = lastLinkMessage
					.getContent(MImgTxtLinkInfo.class);

			if (link == null) {
				return null;
			}

			String url = link.schema;
			Uri parsedUri = Uri.parse(url);

			if (parsedUri != null && url.startsWith(IntentKeys.DEEP_LINK_PREFIX)) {
				String path = parsedUri.getPath();
				String command = path.substring(9);

				if (IntentKeys.COMMAND_JOB_DETAIL.equals(command)) {
					String params[] = url.substring(url.lastIndexOf("?") + 1,
							url.length()).split("&");
					Map<String, String> paramsMap = new HashMap<String, String>();

					for (String param : params) {
						String kvParam[] = param.split("=");

						if (kvParam.length >= 2) {
							paramsMap.put(kvParam[0], kvParam[1]);
						}
					}

					return paramsMap.get("jid");
				}
			}

		}

		return "";

	}

	/**
	 * The send zone spans the button's width and runs from 50 px above its top to 1000 px below
	 * its bottom. Inside it, the recording stays set to send; outside it, recordSend is cleared so
	 * release cancels. The countdown text is shown only inside the zone after the time-out.
	 */
	public void updateRecordTouch(MotionEvent event) {
		int[] location = new int[2];

		speakButton.getLocationOnScreen(location);
		int screenWidth = speakButton.getWidth();
		int screenHeight = speakButton.getHeight();
		float xPos = event.getRawX();
		float yPos = event.getRawY();
		if (xPos > location[0]
				&& xPos < (location[0] + screenWidth)
				&& yPos > (location[1] - 50)
				&& yPos < (location[1] + screenHeight + 1000)) {

			rippleProgress.setTouchDown(true, recordTimedOut);
			recordHintText.setText("手指上滑,取消发送");
			recordSend = true;

			if (recordTimedOut)
				recordTimeText.setVisibility(View.VISIBLE);
		} else {

			recordTimeText.setVisibility(View.GONE);
			rippleProgress.setTouchDown(false, recordTimedOut);
			recordHintText.setText("松开手指,取消发送");
			recordSend = false;
		}
	}

	// 录音倒计时
	private void updateRecordCountdown(long currentTime) {
		// Counts down from 60. Example: currentTime 52000 ms shows "8", and 60000 ms or more shows
		// "!". The white inner icon is set the first time the countdown appears.
		recordTimedOut = true;
		if (recordTimeText.getVisibility() == View.GONE) {
			recordTimeText.setVisibility(View.VISIBLE);
			rippleProgress.setInnerImage(R.drawable.icon_talk_white);
		}

		int remain = 60 - (int) (currentTime / 1000L);

		if (remain <= 0)
			recordTimeText.setText("!");
		else
			recordTimeText.setText("" + remain);
	}

	/**
	 * Handler code 11: hides the recording overlay and warns that the clip was too short.
	 */
	private void showRecordTooShort() {
		voiceLayout.setVisibility(View.GONE);
		Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Finds the input bar views and wires them to this activity. rightButton must already exist
	 * from initTitleViews.
	 */
	private void initInputViews() {

		inputLayout = findViewById(R.id.rl_input);
		inputEditText = (EmojiconEditText) findViewById(R.id.et_sendmessage);
		voiceButton = (ImageButton) findViewById(R.id.btn_voice);
		faceToggleButton = (ImageButton) findViewById(R.id.btn_face);
		faceLayout = findViewById(R.id.ll_facechoose);
		plusButton = (ImageButton) findViewById(R.id.btn_add);
		addChooseLayout = findViewById(R.id.ll_addchoose);

		speakButton = (Button) findViewById(R.id.btn_speek);
		sendButton = (Button) findViewById(R.id.btn_send);
		addGridView = (GridView) findViewById(R.id.gv_addchoose);
		voiceLayout = (RelativeLayout) findViewById(R.id.voice_layout);
		rippleProgress = (RippleProgress) findViewById(R.id.rippleProgress);
		// Ties the ripple's max to MAX_RECORD_SECONDS, the scale used by the code 9 progress
		// updates.
		rippleProgress.setMax(MAX_RECORD_SECONDS);
		recordTimeText = (TextView) findViewById(R.id.record_time);

		emojiTab = (ImageButton) findViewById(R.id.tab_emojicon);

		gifTab1 = (ImageButton) findViewById(R.id.tab_gif1);
		gifTab2 = (ImageButton) findViewById(R.id.tab_gif2);
		gifTab3 = (ImageButton) findViewById(R.id.tab_gif3);
		gifTab4 = (ImageButton) findViewById(R.id.tab_gif4);
		gifTab5 = (ImageButton) findViewById(R.id.tab_gif5);
		gifTab6 = (ImageButton) findViewById(R.id.tab_gif6);
		gifTab7 = (ImageButton) findViewById(R.id.tab_gif7);
		gifTab8 = (ImageButton) findViewById(R.id.tab_gif8);

		emojiBackspaceButton = (ImageButton) findViewById(R.id.emojis_backspace);

		voiceButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		inputEditText.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		// 改为通过touch的方式进行判定
		speakButton.setOnTouchListener(this);
		speakButton.setOnClickListener(this);

		faceToggleButton.setOnClickListener(this);

		// Uids above 100000000 get every input disabled and the more button hidden.
		if (otherUid > 100000000) {
			voiceButton.setEnabled(false);
			plusButton.setEnabled(false);
			inputEditText.setEnabled(false);
			faceToggleButton.setEnabled(false);
			rightButton.setVisibility(View.INVISIBLE);
		}

		emojiTab.setOnClickListener(this);

		gifTab1.setOnClickListener(this);
		gifTab2.setOnClickListener(this);
		gifTab3.setOnClickListener(this);
		gifTab4.setOnClickListener(this);
		gifTab5.setOnClickListener(this);
		gifTab6.setOnClickListener(this);
		gifTab7.setOnClickListener(this);
		gifTab8.setOnClickListener(this);

		emojiBackspaceButton.setOnClickListener(this);

		// Focusing the text field closes the plus panel.
		inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					addChooseLayout.setVisibility(View.GONE);
				}
			}
		});

		// Blank text shows the plus button and the video tip rule; any text shows the send button
		// and hides the tip.
		inputEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ("".equals(s.toString().trim())) {
					sendButton.setVisibility(View.GONE);
					plusButton.setVisibility(View.VISIBLE);
					updateVideoTipVisibility();
				} else {
					sendButton.setVisibility(View.VISIBLE);
					inputEditText.requestFocus();
					plusButton.setVisibility(View.GONE);
					videoTipText.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The keyboard's send action sends the field. Returning false leaves the editor's default
		// handling in place.
		inputEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEND) {
							sendTextMessage(inputEditText.getText()
									.toString());
						}
						return false;
					}
				});

		// Reads isSystemChat, so initChat must set it first.
		setupAddMenu(isSystemChat);
	}

	private void initRecordHint() {
		recordHintText = (TextView) findViewById(R.id.record_hint1);
	}

	/**
	 * Creates the title bar, chat list, adapter and scroll handling.
	 */
	private void initTitleViews() {
		videoTipText = (TextView) findViewById(R.id.video_tip);
		tipManager = AppPreferences.getInstance(mContext);
		videoTipImage = (ImageView) findViewById(R.id.tip_text_vedio);
		titleText = (TextView) findViewById(R.id.title_textView);
		rightButton = (ImageView) findViewById(R.id.right_iv);
		rightButton.setBackgroundResource(R.drawable.icon_more_b_profle);
		rightButton.setOnClickListener(this);
		titleSummary = (TextView) findViewById(R.id.title_summary);
		View btnBack = findViewById(R.id.btnBack);
		videoTipImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				videoTipImage.setVisibility(View.GONE);

			}
		});

		// Hides the keyboard, then goes back 20 ms later through onBackPressed so the notification
		// case still applies.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				hideSoftKeyboard();

				paramView.postDelayed(new Runnable() {
					@Override
					public void run() {

						onBackPressed();
					}
				}, 20L);
			}
		});

		rootLayout = (ResizeLayout) findViewById(R.id.layout_chat_root);
		// When the root layout gets shorter, the list scrolls to the last row 100 ms later.
		rootLayout.setResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				if (h < oldh) {
					chatList.postDelayed(new Runnable() {
						@Override
						public void run() {
							chatList.setSelection(chatAdapter.getCount() - 1);
						}
					}, 100);
				}
			}
		});

		pullDownView = (PullDownView) findViewById(R.id.chat_pull_down_view);

		chatList = (ListView) findViewById(R.id.chat_list);
		chatList.setDividerHeight(0);

		pullDownView.setTopViewInitialize(true);
		// A pull-down loads the next older page and posts its count to messageHandler.
		pullDownView.setOnRefreshAdapterDataListener(new PullDownView.OnRefreshAdapterDataListener() {

			@Override
			public void refreshData() {
				int number = loadHistoryMessages();
				messageHandler.obtainMessage(MSG_FRIEND_LIST_LIMIT, number)
						.sendToTarget();
			}
		});

		chatList.setOnTouchListener(this);
		chatList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The last row is visible when the first visible index plus the visible count
				// equals the total.
				if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
					atBottom = true;
				} else {
					atBottom = false;
				}
				if (null != pullDownView) {
					// Refresh stays allowed while older rows remain in the store.
					if (totalMessageCount != 0) {
						pullDownView.setAllowRefersh(true);
					} else {
						pullDownView.setAllowRefersh(false);
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When idle, the view at the first visible position is checked; if its top is 0,
				// or the list is empty, and no load is running, the top scroll starts.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					View item = chatList.getChildAt(chatList
							.getFirstVisiblePosition());
					if (((item != null && (item.getTop() == 0)) || (messages
							.isEmpty() && item == null))
							&& !pullDownView.isLoadingData()) {
						pullDownView.startTopScroll();
					}
				}
			}
		});

		// The adapter wraps the messages list itself, so every change to that list must be
		// followed by notifyDataSetChanged.
		chatAdapter = new ChatMessageAdapter(this, messages, profile);

		chatAdapter.setListener((ChatMessageAdapter.ChatEventListener) this);
		chatAdapter.setResendListener((ChatMessageAdapter.ResendListener) this);
		chatAdapter.setActionListener((ChatMessageAdapter.ActionListener) this);
		chatList.setAdapter(chatAdapter);

		if (!messages.isEmpty()) {
			chatList.setSelection(messages.size() - 1);
		}

		chatList.setOnItemClickListener(NewPrivateMessageChatUI.this);

	}

	/**
	 * 同步未读消息数
	 * 
	 * */
	protected void syncUnreadCount(String conversationId) {
		// lastMsgId becomes the id of the newest loaded message. When the local conversation shows
		// unread messages, the local count is cleared first and the server is told the last id;
		// the response needs no handling here.
		MConversation conversation = managerDao
				.getConversationById(conversationId);
		if (!messages.isEmpty()) {
			lastMsgId = messages.get(messages.size() - 1).id;
		}

		if (conversation != null) {

			if (conversation.count > 0) {

				// 首先将显示层的未读消息数进行清除
				managerDao.cleanUnreadCountById(conversationId);

				SyncUnreadCountMessagesRequestBean request = new SyncUnreadCountMessagesRequestBean();
				request.uid = otherUid;
				request.msgId = lastMsgId;

				RequestOptions op = new RequestOptions();
				op.showProgress = false;
				RequestManager.getInstance().post(
						ApiPaths.SYNC_UNREAD_COUNT, request,
						BaseResponseBean.class, op,
						NewPrivateMessageChatUI.this,
						new ResponseHandler<BaseResponseBean>() {

							@Override
							public void onSuccess(BaseResponseBean response) {
								super.onSuccess(response);
							}

							@Override
							public void onFailed(String errorMsg) {
								super.onFailed(errorMsg);
							}
						});

			}
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InterviewInviteResponseBean response) {
		if (response != null) {
			if (response.requestParams.contextClass != NewPrivateMessageChatUI.class)
				return;

			if ((ApiPaths.HOST_JOBS + ApiPaths.REPLY_INTERVIEW_INVITE)
					.equals(response.requestParams.url)) {
				InterviewInviteResponseBean.Data data = response.info;
				if (data == null) {
					return;
				}
				if (data.code != 0) {
					Toast.makeText(mContext, data.msg, Toast.LENGTH_SHORT)
							.show();
				} else {

					MMessage msg = (MMessage) response.requestParams.config.tempData;
					if (msg != null) {
						MApplyBack1Info content = msg
								.getContent(MApplyBack1Info.class);
						content.status = 12;
						chatAdapter.notifyDataSetChanged();
						String newContent = GsonUtils.toJson(content);
						updateMessageContentAsync(msg.sqliteId, newContent,
								msg.fromUid);
					}
				}

			} else if ((ApiPaths.HOST_JOBS + ApiPaths.REFUSE_INTERVIEW_INVITE)
					.equals(response.requestParams.url)) {
				InterviewInviteResponseBean.Data data = response.info;
				if (data == null) {
					return;
				}
				if (data.code != 0) {
					Toast.makeText(mContext, data.msg, Toast.LENGTH_SHORT)
							.show();
				} else {

					MMessage msg = (MMessage) response.requestParams.config.tempData;
					if (msg != null) {
						MApplyBack1Info content = msg
								.getContent(MApplyBack1Info.class);
						content.status = 13;
						chatAdapter.notifyDataSetChanged();
						String newContent = GsonUtils.toJson(content);
						updateMessageContentAsync(msg.sqliteId, newContent,
								msg.fromUid);
					}
				}
			}

		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(QuickreplyResponseBean response) {
		if (response != null) {
			// Responses are broadcast on EventBus; contextClass and url pick out the ones this
			// screen requested.
			if (response.requestParams.contextClass != NewPrivateMessageChatUI.class)
				return;

			if (ApiPaths.QUICK_REPLY.equals(response.requestParams.url)) {

				if (response.code == 0) {
					if (response.data == null)
						return;
					// An empty reply list keeps any replies already cached.
					List<String> replyList = response.data.quickReply;
					if (replyList != null && !replyList.isEmpty()) {
						this.quickReplies = replyList
								.toArray(new String[replyList.size()]);
					}

				}

			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OpenersResponseBean response) {
		OpenersBean rData = null;
		OpenersInfo content = null;
		MMessage openerMessage = null;
		if (response != null) {
			if (response.requestParams.contextClass != NewPrivateMessageChatUI.class)
				return;

			if (ApiPaths.OPENERS.equals(response.requestParams.url)) {

				if (response.code == 0) {
					rData = response.data;
					if (rData == null)
						return;
					List<String> openers = rData.openers;
					if (openers != null && !openers.isEmpty()) {
						openerTexts = openers.toArray(new String[openers
								.size()]);
						content = new OpenersInfo();
						for (int i = 0; i < openerTexts.length; i++) {
							content.openers.add(openerTexts[i]);
						}

						openerMessage = new MMessage();

						openerMessage.conversationId = CytavoApp.getCurrentUserId() + "_"
								+ otherUid;
						openerMessage.msgType = IMConstant.CONTENT_TYPE_OPENERS;
						openerMessage.fromUid = StringUtils.toInt(CytavoApp
								.getCurrentUserId());
						openerMessage.toUid = otherUid;
						openerMessage.content = content.toJsonObject();
						openerMessage.status = 2;
						openerMessage.readStatus = IMConstant.MESSAGE_READ_TYPE_YES;

						openerMessage.showTime = MMessage.compareTime(
								otherUid, openerMessage.createDate);

						this.messages.add(openerMessage);
						chatAdapter.notifyDataSetChanged();
					}

				}

			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NewOpenersResponseBean response) {
		NewOpenersResponseBean.NewOpenersInternalResponseBean rData = null;
		if (response != null) {
			if (response.requestParams.contextClass != NewPrivateMessageChatUI.class)
				return;

			if (ApiPaths.NEW_OPENERS
					.equals(response.requestParams.url)) {

				if (response.code == 0) {
					rData = response.data;
					if (rData == null)
						return;

					if (rData.isNeed == 0) {
						// 添加到list中作为消息显示
						EventTracker.onEvent(this, "Prologue");
						addPlaceholderMessage();

					}

				}

			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PhoneViewResponseBean response) {
		if (response != null) {
			if (response.requestParams.contextClass != NewPrivateMessageChatUI.class)
				return;

			if (response.code == 0 && response.data != null
					&& response.requestParams.url.equals(ApiPaths.PHONE_VIEW)) {
				PhoneViewResponseBean.Result rData = response.data;
				// hasExchange 1 sends the phone-exchange message when isComplete is 0, and
				// otherwise shows the bind-phone dialog. 0 does nothing, and any other value shows
				// a failure toast.
				switch (rData.hasExchange) {
				case 0:

					break;
				case 1:
					// 发送手机
					if (rData.isComplete == 0) {
						sendPhoneStatusMessage();
					} else {
						showBindPhoneDialog();
					}
					break;

				default:
					ToastFactory.showToast(mContext, "交换手机号失败！");
					break;
				}

			}
		}
	}

	/**
	 * 判断用户是否完善了信息，如果未完善信息将提示用户去完善，否则同意交换手机号
	 * 
	 * @param response
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PhoneCompleteResponseBean response) {

		// On isComplete 0 it sends AGREE_PHONE for pendingPhoneMessage with that message as
		// tempData; any other completeness value shows the bind-phone dialog.
		if (response != null) {
			if (response.requestParams.contextClass != NewPrivateMessageChatUI.class)
				return;

			if (response.code != 0) {
				ToastFactory.showToast(mContext, "交换手机号失败！");
			} else if (response.data.isComplete == 0) {
				// 发送同意交换手机号
				RequestOptions op = new RequestOptions();
				op.showProgress = true;
				op.tempData = pendingPhoneMessage;

				IMPhoneRequestBean params = new IMPhoneRequestBean();
				params.fromUid = pendingPhoneMessage.fromUid;
				params.id = pendingPhoneMessage.id;
				showLoadingDialog();
				mHttpExecutor.post(ApiPaths.AGREE_PHONE,
						params, BaseResponseBean.class, this, op);
			} else {
				// 弹出完善资料的提示
				showBindPhoneDialog();
			}
		}
	}

	/**
	 * Request body for GET_RELATION, serialized with JsonUtil.toJson.
	 */
	class GetRelation extends CommonRequestParams {
		public int uid;
	}

	/**
	 * Request body for the add-friend and block calls. hostId is never set here and keeps 0.
	 */
	class OtherPersonBean extends CommonRequestParams {
		public int desUid;
		public int hostId;
		public String postScript;
	}

	/**
	 * The callback stores the parsed answer in relationResponse and updates isBlocked before it
	 * posts to messageHandler, so the MSG_RELATION_LOADED case reads both fields.
	 */
	private void requestRelation(int otherUid) {
		GetRelation relationBean = new GetRelation();
		relationBean.uid = otherUid;

		NetworkManager2.getInstance(mContext).post(ApiPaths.GET_RELATION,
				JsonUtil.toJson(relationBean), new RequestCallback() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String content) {
						relationResponse = JsonUtil.parseOtherRelation(
								mContext, content);
						if (relationResponse.getCode() == 0) {
							// 1 and 3 mean blocked, 0 and 2 mean not blocked, and any other value
							// keeps the previous isBlocked.
							switch (relationResponse.data.isInBlack) {
							case 0:
								isBlocked = false;
								break;
							case 1:
								isBlocked = true;
								break;
							case 2:
								isBlocked = false;
								break;
							case 3:
								isBlocked = true;
								break;
							default:
								break;
							}

							messageHandler.obtainMessage(MSG_RELATION_LOADED,
									relationResponse).sendToTarget();

						} else {
							messageHandler.obtainMessage(
									MSG_ERROR_TOAST,
									JsonUtil.parseNetworkResponse(
											content).getMsg())
									.sendToTarget();
						}

					}

					@Override
					public void onNoNet() {
						messageHandler
								.obtainMessage(MSG_ERROR_TOAST,
										getString(R.string.network_null))
								.sendToTarget();
					}

					@Override
					public void onError(NetworkException exception) {
						messageHandler
								.obtainMessage(MSG_ERROR_TOAST,
										getString(R.string.network_error))
								.sendToTarget();

					}

					@Override
					public void onFinish() {
						messageHandler.obtainMessage(MSG_LOADING,
								getString(R.string.dlg_msg_loading))
								.sendToTarget();
					}

				});

	}

	/**
	 * A touch on the chat list closes the keyboard and both panels. Returning false lets the list
	 * still scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		switch (id) {
		case R.id.chat_list:
			hideSoftKeyboard();
			if (addChooseLayout.getVisibility() == View.VISIBLE) {
				addChooseLayout.setVisibility(View.GONE);
			}
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			}
			// Restores the emotion icon on the face toggle.
			setInputMode(MODE_VOICE);
			break;

		case R.id.btn_speek:
			if (EasyPermissions.hasPermissions(this, recordPermissions)) {
				handleVoiceTouch(v, event);
			} else {
				recordTask();
			}

			// Returning true consumes the gesture, so MOVE and UP keep arriving at this listener
			// after DOWN.
			return true;

		default:
			break;

		}

		return false;
	}

	/**
	 * Message codes for messageHandler: 2004, then 2010 to 2015.
	 */
	private final int MSG_LOADING = 2004;
	private final int MSG_RELATION_LOADED = MSG_LOADING + 6;
	private final int MSG_ERROR_TOAST = MSG_LOADING + 7;
	private final int MSG_ADD_FRIEND_RESULT = MSG_LOADING + 8;
	private final int MSG_FRIEND_REQUEST_SENT = MSG_LOADING + 9;
	private final int MSG_BLOCK_RESULT = MSG_LOADING + 10;
	private final int MSG_BLOCK_ERROR = MSG_LOADING + 11;
	private OtherRelationResponselBean relationResponse;

	/**
	 * Holds the block or unblock path chosen by the last toggleBlockUser call.
	 */
	private String blockUrl = "";
	/**
	 * Starts as true and is overwritten by each relation fetch before the menu is shown.
	 */
	private boolean isBlocked = true;
	/**
	 * Postscript typed in the add-friend dialog; MSG_FRIEND_REQUEST_SENT sends it as the IM friend
	 * apply.
	 */
	private String postScript = "";
	private String jobId;
	/**
	 * Built during activity construction, so it is bound to the main looper. Network callbacks and
	 * the recorder post here, and the work then runs on the main thread.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String error;
			switch (msg.what) {
			// Codes 9 to 12 carry recorder updates: progress as Integer, a finished MAudio to
			// send, a too-short warning, and elapsed time as Long for the countdown.
			case 12:
				updateRecordCountdown((Long) msg.obj);
				break;
			case 11:
				showRecordTooShort();
				break;
			case 9:
				setRecordProgress((Integer) msg.obj);
				break;
			case 10:
				if (voiceLayout.getVisibility() == View.VISIBLE) {
					voiceLayout.setVisibility(View.GONE);
				}
				MAudio audio = (MAudio) msg.obj;
				sendAudioMessage(audio);
				break;

			case MSG_FRIEND_LIST_LIMIT: { // 拉历史消息后定位列表

				// The count arrives boxed from loadHistoryMessages.
				if (msg.obj == null) {
					break;
				}

				int loadedMessages = (Integer) msg.obj;

				// Setting selection to the loaded count keeps the previously first row in place
				// below the top view. Example: after 10 rows are prepended, row 10 is the old top
				// row.
				if (loadedMessages > 0) {
					chatAdapter.notifyDataSetChanged(); // 刷新数据
					chatList.setSelectionFromTop(loadedMessages,
							pullDownView.getTopViewHeight());
				} else {
					chatList.setSelectionFromTop(0,
							pullDownView.getTopViewHeight());
				}

				break;
			}

			case MSG_BLOCK_RESULT:
				ToastFactory.getToast(mContext, msg.obj.toString()).show();
				break;

			case MSG_BLOCK_ERROR:
				if (msg.obj != null) {
					ToastFactory.getToast(mContext, msg.obj.toString()).show();
				}
				break;

			case MSG_RELATION_LOADED:
				closeLoadingDialog();

				if (relationResponse.data.isTalk) { // 当对方是会话用户

					operateMenuItems = new String[] {
							"查看职业档案",
							"加为好友",
							"屏蔽"
									+ (profile == null ? "" : profile.getName()) };
					if (isBlocked) {
						operateMenuItems[2] = "取消屏蔽"
								+ (profile != null ? profile.getName() : "");
					} else {
						operateMenuItems[2] = "屏蔽"
								+ (profile != null ? profile.getName() : "");
					}
					if (relationResponse == null)
						break;
					// relationStatus 1 shows the waiting label and 3 the remove-friend label. -1,
					// 0 and 2 show add friend, and other values keep the add-friend label set
					// above.
					switch (relationResponse.data.relationStatus) {
					case -1:
						operateMenuItems[1] = "加为好友";

						break;

					case 0:
						operateMenuItems[1] = "加为好友";

						break;
					case 1:
						operateMenuItems[1] = "等待对方确认";

						break;
					case 2:
						operateMenuItems[1] = "加为好友";

						break;
					case 3:
						operateMenuItems[1] = "解除好友关系";
						break;
					default:
						break;
					}

				} else { // 当前与非会话用户
					operateMenuItems = new String[] {
							"查看职业档案",
							"屏蔽"
									+ (profile == null ? "" : profile.getName()) };
					if (isBlocked) {
						operateMenuItems[1] = "取消屏蔽"
								+ (profile != null ? profile.getName() : "");
					} else {
						operateMenuItems[1] = "屏蔽"
								+ (profile != null ? profile.getName() : "");

					}
				}

				showMoreOperateDialog();
				break;

			// Falls through on purpose: after sending the IM apply, it also shows the request-sent
			// toast.
			case MSG_FRIEND_REQUEST_SENT:
				sendFriendApply(postScript);
				// 继续提示请求结果
			case MSG_ADD_FRIEND_RESULT:
				String tips = (String) msg.obj;
				if (StringUtils.isEmpty(tips)) {
					tips = "添加好友失败";
				}
				ToastFactory.getToast(mContext, tips).show();
				break;

			case MSG_ERROR_TOAST:
				error = (String) msg.obj;
				Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
				closeLoadingDialog();
				break;
			case MSG_LOADING:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// app and managerDao are set before initChat, which uses both.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_private_message_chat_new);
		this.setSwipeBackEnable(false);
		app = (CytavoApp) getApplication();

		managerDao = DaoUtils.getManagerDao(getApplicationContext());
		initChat();
	}

	/**
	 * The order gives positions 0 to 6 for the grid click switch in setupAddMenu. The job entry is
	 * added last and only for HR users.
	 */
	protected void buildAddMenuItems() {

		addMenuItems.clear();
		addMenuItems.add(new ChatMenuItem(R.drawable.icon_exphone_l_chat,
				"交换手机"));
		addMenuItems
				.add(new ChatMenuItem(R.drawable.icon_reply_l_chat, "快捷回复"));
		addMenuItems.add(new ChatMenuItem(R.drawable.icon_photo_l_chat, "图片"));
		addMenuItems.add(new ChatMenuItem(R.drawable.icon_card_l_chat, "名片"));
		addMenuItems.add(new ChatMenuItem(R.drawable.icon_resume_l_chat, "职业档案"));
		addMenuItems.add(new ChatMenuItem(R.drawable.icon_videocall_02, "视频面试"));

		if (UserTypeManager.getInstance().isHr()) {
			addMenuItems.add(new ChatMenuItem(R.drawable.icon_jobs_l_chat,
					"职位"));
		}
	}

	@Override
	public void onVoiceClick(MMessage msg, ImageView view) {
		int uid;
		try {
			uid = Integer.parseInt(CytavoApp.getCurrentUserId());
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			uid = 0;
		}
		VoicePlayer.getInstance(getApplicationContext())
				.togglePlayback(msg.getContent(MAudio.class).url, view, msg.toUid == uid);
	}

	@Override
	public void onResend(MMessage msg, int position) {
		// Removes the failed row from the list and the store, then resends it as a new message
		// with a new request. Link resends rebuild the subtype-specific fields: owner uid for
		// resume and card, jid for job.
		messages.remove(position);
		MMessageDao.getInstance()
				.deleteById(msg.sqliteId, msg.toUid);
		chatAdapter.notifyDataSetChanged(); // 刷新聊天列表

		MText text;

		int contentType = msg.msgType;
		switch (contentType) {
		case IMConstant.CONTENT_TYPE_TEXT:
			text = new MText();
			text.text = msg.getContent(MText.class).text;
			TextSendRequest textRequest = new TextSendRequest();
			textRequest.text = text.text;
			sendMessage2(IMConstant.CONTENT_TYPE_TEXT, text.toJsonObject(),
					textRequest);

			break;

		case IMConstant.CONTENT_TYPE_IMAGE:

			sendImageMessage(msg.getContent(MImage.class));

			break;
		case IMConstant.CONTENT_TYPE_AUDIO:

			sendAudioMessage(msg.getContent(MAudio.class));
			break;

		case IMConstant.CONTENT_TYPE_LINK:

			MImgTxtLinkInfo md = msg.getContent(MImgTxtLinkInfo.class);
			LinkSendRequest request = new LinkSendRequest();
			request.subType = md.subType;
			switch (request.subType) {
			case IMConstant.CONTENT_TYPE_LINK_RESUME:
				request.ownerUid = Integer.parseInt(CytavoApp
						.getCurrentUserId());
				break;
			case IMConstant.CONTENT_TYPE_LINK_CARD:
				request.ownerUid = md.uid;
				break;
			case IMConstant.CONTENT_TYPE_LINK_JOB:
				request.jid = md.jid;
				break;
			default:
				break;

			}

			sendLinkMessage(md, request);
			break;

		case IMConstant.CONTENT_TYPE_PHONE_EXCHANGE:
			sendPhoneStatusMessage();
			break;

		case IMConstant.CONTENT_TYPE_FRIEND_ADD:
			sendFriendApply(msg.getContent(MFriend.class).reqInfo);

			break;

		case IMConstant.CONTENT_TYPE_GIF:

			MGif gifModel = msg.getContent(MGif.class);
			GifSendRequest geRequest = new GifSendRequest();
			geRequest.text = gifModel.name;

			sendMessage2(IMConstant.CONTENT_TYPE_GIF,
					gifModel.toJsonObject(), geRequest);
			break;

		default:
			break;
		}
	}

	@Override
	public void onMessageClick(MMessage msg) {

	}

	// 等待同意交换手机号的消息
	private MMessage pendingPhoneMessage;

	/**
	 * Writes the new JSON content of one stored message on AsyncTaskRunner.
	 */
	private void updateMessageContentAsync(final long sqliteId, final String newContent, final int fromUid) {
		// 更新消息对应的数据库项目（content字段）
		AsyncTaskRunner.execute(new Runnable() {

			@Override
			public void run() {
				MMessageDao.getInstance().updateContent(
						sqliteId, newContent, fromUid);
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IMOperateResponseBean response) {
		if (response != null) {
			if (response.requestParams.contextClass != NewPrivateMessageChatUI.class)
				return;
			if (ApiPaths.IGNORE_APPLY_FAV
					.equals(response.requestParams.url)) {
				if (response.code != 0) {

					if (response.data != null)
						Toast.makeText(mContext, response.data.msg,
								Toast.LENGTH_SHORT).show();

				} else {

					MMessage msg = (MMessage) response.requestParams.config.tempData;
					if (msg != null) {
						MApplyBack2Info content = msg
								.getContent(MApplyBack2Info.class);
						content.status = 8;
						chatAdapter.notifyDataSetChanged();
						String newContent = GsonUtils.toJson(content);
						updateMessageContentAsync(msg.sqliteId, newContent,
								msg.fromUid);
					}
				}

			} else if (ApiPaths.AGREE_APPLY_FAV
					.equals(response.requestParams.url)) {
				if (response.code != 0) {
					if (response.data != null)
						Toast.makeText(mContext, response.data.msg,
								Toast.LENGTH_SHORT).show();

				} else {
					MMessage msg = (MMessage) response.requestParams.config.tempData;
					if (msg != null) {
						MApplyBack2Info content = msg
								.getContent(MApplyBack2Info.class);
						content.status = 5;
						chatAdapter.notifyDataSetChanged();
						String newContent = GsonUtils.toJson(content);
						updateMessageContentAsync(msg.sqliteId, newContent,
								msg.fromUid);
					}
				}

			} else if (ApiPaths.IGNORE_INTEREST
					.equals(response.requestParams.url)) {
				if (response.code != 0) {
					if (response.data != null)
						Toast.makeText(mContext, response.data.msg,
								Toast.LENGTH_SHORT).show();

				} else {
					MMessage msg = (MMessage) response.requestParams.config.tempData;
					if (msg != null) {
						MDashanInterestInfo content = msg
								.getContent(MDashanInterestInfo.class);
						content.status = 3;
						chatAdapter.notifyDataSetChanged();
						String newContent = GsonUtils.toJson(content);
						updateMessageContentAsync(msg.sqliteId, newContent,
								msg.fromUid);
					}
				}

			} else if (ApiPaths.AGREE_INTEREST
					.equals(response.requestParams.url)) {
				if (response.code != 0) {
					if (response.data != null)
						Toast.makeText(mContext, response.data.msg,
								Toast.LENGTH_SHORT).show();

				} else {

					MMessage msg = (MMessage) response.requestParams.config.tempData;
					if (msg != null) {
						MDashanInterestInfo content = msg
								.getContent(MDashanInterestInfo.class);
						content.status = 1;
						chatAdapter.notifyDataSetChanged();
						String newContent = GsonUtils.toJson(content);
						updateMessageContentAsync(msg.sqliteId, newContent,
								msg.fromUid);
					}
				}

			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes an open plus panel and is consumed; otherwise the normal
		// back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (addChooseLayout.getVisibility() == View.VISIBLE) {
				addChooseLayout.setVisibility(View.GONE);
				return true;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The sync event is posted before unregistering, with the same lastMsgId used at init.
		SyncUnreadCountMessagesEvent event = new SyncUnreadCountMessagesEvent();
		event.uid = otherUid;
		event.originMaxMsgId = this.lastMsgId;
		EventBus.getDefault().post(event);

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		// Then recording is stopped without sending, playback is released, and the peer is removed
		// from ChatManager.
		ViewRecycler.clearList(this.messages);
		if (audioRecorder != null) {
			audioRecorder.stop(false);
		}

		VoicePlayer.getInstance(getApplicationContext()).release();

		ChatManager.getChatManager().removeChat(otherUid);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		int newUid = getIntent().getIntExtra("uid", 0);

		if (newUid < 0) {
			Toast.makeText(mContext, "对方UID异常", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Only a new non-zero uid restarts the screen: the old peer is removed, the list and
		// profile are cleared, and initChat runs again. The same uid or 0 keeps the current chat.
		if (newUid != 0 && newUid != otherUid) {

			ChatManager.getChatManager().removeChat(otherUid);

			profile = null;

			// 重新加载数据
			messages.clear();
			chatAdapter.notifyDataSetChanged();

			initChat();

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// Forwards the result to EasyPermissions, which calls the granted and denied callbacks and
		// the annotated task methods.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * blocked true calls the unblock path and false calls the block path. The result toast comes
	 * through messageHandler.
	 */
	private void toggleBlockUser(final boolean blocked) {
		OtherPersonBean params = new OtherPersonBean();
		params.desUid = otherUid;
		if (blocked) {
			EventTracker.onEvent(this, "More_RemoveBlock");
			blockUrl = ApiPaths.UNBLOCK_USER;
		} else {
			EventTracker.onEvent(this, "More_Block");
			blockUrl = ApiPaths.BLOCK_USER;
		}
		NetworkManager2.getInstance(mContext).post(blockUrl,
				JsonUtil.toJson(params), new RequestCallback() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String content) {

						if (JsonUtil.parseNetworkResult(mContext, content).code == 0) {
							if (blocked) {
								messageHandler.obtainMessage(MSG_BLOCK_RESULT,
										"取消屏蔽成功").sendToTarget();
							} else {
								messageHandler.obtainMessage(MSG_BLOCK_RESULT,
										"屏蔽成功").sendToTarget();
							}

						} else {
							messageHandler.obtainMessage(MSG_BLOCK_ERROR,
									JsonUtil.parseNetworkResponse(content)
											.getMsg()).sendToTarget();
						}

					}

					@Override
					public void onNoNet() {
						messageHandler
								.obtainMessage(MSG_BLOCK_ERROR,
										getString(R.string.network_null))
								.sendToTarget();

					}

					@Override
					public void onError(NetworkException exception) {
						messageHandler
								.obtainMessage(MSG_BLOCK_ERROR,
										getString(R.string.network_error))
								.sendToTarget();

					}

					@Override
					public void onFinish() {
						messageHandler.obtainMessage(MSG_LOADING,
								getString(R.string.dlg_msg_loading))
								.sendToTarget();

					}
				});

	}

	/**
	 * The BaseResponseBean handler shows success or failure for DELETE_FRIEND.
	 */
	private void deleteFriend(int uid) {
		showLoadingDialog();
		DeleteFriendRequestBean bean = new DeleteFriendRequestBean();
		bean.desUid = uid;
		mHttpExecutor.post(ApiPaths.DELETE_FRIEND, bean, BaseResponseBean.class, this, null);

	}

	/**
	 * Each guard returns early, so url and contextClass are non-null below. The url then picks
	 * which message status to set, and the new content is persisted as JSON through
	 * updateMessageContentAsync.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BaseResponseBean response) {
		if (response == null) {
			return;
		}

		RequestInfo requestParams = response.requestParams;
		if (requestParams == null) {
			return;
		}

		String reqUrl = requestParams.url;
		if (reqUrl == null) {
			return;
		}

		Class context = requestParams.contextClass;
		if (NewPrivateMessageChatUI.class != context) {
			return;
		}

		// Agree and ignore for phone exchanges set CONTENT_TYPE_STATUS_ACCEPT or _REFUSE on the
		// MStatus content; the friend branches do the same on MFriend.
		if (ApiPaths.AGREE_PHONE
				.equals(reqUrl)) {
			if (response.code != 0) {
				Toast.makeText(mContext, R.string.agree_phone_failed,
						Toast.LENGTH_SHORT).show();
			} else {
				MMessage msg = (MMessage) response.requestParams.config.tempData;
				if (msg != null) {
					MStatus content = msg.getContent(MStatus.class);
					content.status = IMConstant.CONTENT_TYPE_STATUS_ACCEPT;
					chatAdapter.notifyDataSetChanged();
					String newContent = GsonUtils.toJson(content);
					updateMessageContentAsync(msg.sqliteId, newContent,
							msg.fromUid);
				}
			}
			
		} else if (ApiPaths.IGNORE_PHONE
				.equals(response.requestParams.url)) {
			if (response.code != 0) {
				Toast.makeText(mContext, R.string.ignore_phone_failed,
						Toast.LENGTH_SHORT).show();
			} else {
				MMessage msg = (MMessage) response.requestParams.config.tempData;
				if (msg != null) {
					MStatus content = msg.getContent(MStatus.class);
					content.status = IMConstant.CONTENT_TYPE_STATUS_REFUSE;
					chatAdapter.notifyDataSetChanged();
					String newContent = GsonUtils.toJson(content);
					updateMessageContentAsync(msg.sqliteId, newContent,
							msg.fromUid);
				}
			}
		} else if (ApiPaths.DELETE_FRIEND.equals(response.requestParams.url)) {

			if (response.code != 0) {
				ToastFactory.showToast(mContext, "解除好友关系失败！");
			} else {
				ToastFactory.showToast(mContext, "解除好友关系成功！");
			}

		}
		else if (ApiPaths.AGREE_FRIEND.equals(response.requestParams.url)) {

			if (response.code != 0) {
				Toast.makeText(mContext, R.string.operate_phone_failed,
						Toast.LENGTH_SHORT).show();
			} else {
				MMessage msg = (MMessage) response.requestParams.config.tempData;
				if (msg != null) {

					MFriend content = msg
							.getContent(MFriend.class);
					content.status = IMConstant.CONTENT_TYPE_STATUS_ACCEPT;
					chatAdapter.notifyDataSetChanged();
					String newContent = GsonUtils.toJson(content);
					updateMessageContentAsync(msg.sqliteId, newContent,
							msg.fromUid);
				}
			}

		} else if (ApiPaths.IGNORE_FRIEND.equals(response.requestParams.url)) {

			if (response.code != 0) {
				Toast.makeText(mContext, R.string.operate_phone_failed,
						Toast.LENGTH_SHORT).show();
			} else {
				MMessage msg = (MMessage) response.requestParams.config.tempData;
				if (msg != null) {
					MFriend content = msg
							.getContent(MFriend.class);
					content.status = IMConstant.CONTENT_TYPE_STATUS_REFUSE;
					chatAdapter.notifyDataSetChanged();
					String newContent = GsonUtils.toJson(content);
					updateMessageContentAsync(msg.sqliteId, newContent,
							msg.fromUid);
				}
			}
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent event) {
		if (event.requestInfo.contextClass != NewPrivateMessageChatUI.class)
			return;

		switch (event.type) {

		case 2:
			closeLoadingDialog();
			if (ApiPaths.AGREE_PHONE
					.equals(event.requestInfo.url)) {

				ToastFactory.showToast(mContext,
						getString(R.string.agree_phone_failed));

			} else if (ApiPaths.IGNORE_PHONE
					.equals(event.requestInfo.url)) {

				ToastFactory.showToast(mContext,
						getString(R.string.ignore_phone_failed));
			} else if (event.requestInfo.url
					.equals(ApiPaths.EXCHANGE_PHONE)) {

				ToastFactory.showToast(mContext, "交换手机号失败！");
			}
			break;
		case 1:
			closeLoadingDialog();
			break;
		default:
			break;

		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder params) {
		if (params.requestInfo.contextClass != NewPrivateMessageChatUI.class) {
			return;
		}

		closeLoadingDialog();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UpdateSimpleUserInfo response) {
		if (response == null)
			return;

		MProfile mProfile = response.mProfile;
		if (mProfile == null)
			return;

		int uid = mProfile.getUid();
		if (uid != 0) {
			if (uid == otherUid) {
				profile = mProfile;
				setAppearSate();
			}
		}

	}

	@Override
	protected void onResume() {
		EventTracker.onEvent(NewPrivateMessageChatUI.this,
				"ChatViewInterview");
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		hideSoftKeyboard();

	}

	/**
	 * Returns early when nothing has focus or the focused view has no window token.
	 */
	protected void hideSoftKeyboard() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}

		if (getCurrentFocus() == null) {
			return;
		}

		if (getCurrentFocus().getWindowToken() == null) {
			return;
		}

		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

	}

	@Override
	public void onGifClicked(GifCellModel model) {
		if (model == null)
			return;

		if (!TextUtils.isEmpty(model.name)) {

			GifSendRequest geRequest = new GifSendRequest();
			geRequest.text = model.name;
			MGif md = new MGif();
			md.name = model.name;
			md.fromLocal = 1;
			md.desc = model.desc;

			sendMessage2(IMConstant.CONTENT_TYPE_GIF,
					md.toJsonObject(), geRequest);

		}
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(this.inputEditText, emojicon);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

	}

	/**
	 * When any permission was denied with "don't ask again", this offers the app settings screen,
	 * since the system will not ask again.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
			builder.setTitle(R.string.rationale_title);
			builder.setRationale(R.string.rationale_permission_ask_again);
			builder.build().show();
		}

	}

	/**
	 * The peer's name is "" when no profile is loaded.
	 */
	public void startVideoInterview() {
		String otherName = profile == null ? "" : profile.getName();
		VideoInterviewCallManager
				.startVideoInterview(String.valueOf(otherUid), otherName,
						mContext);
	}

	/**
	 * Icon resource and label of one plus-panel entry, mapped to ItemImage and ItemText in
	 * setupAddMenu.
	 */
	private class ChatMenuItem {
		public ChatMenuItem(int iconRes, String label) {
			this.iconRes = iconRes;
			this.label = label;
		}

		public int iconRes;
		public String label;
	}
}
