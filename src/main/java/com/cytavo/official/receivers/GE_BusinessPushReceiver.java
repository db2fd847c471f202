/*
 * Handles push broadcasts whose extras carry an int "action". One action carries a JSON payload
 * that becomes a LastPushMessageResponseBean; the other carries a client id that is uploaded to
 * the server. If the app is running, a parsed message only triggers in-app EventBus refreshes; if
 * not, it triggers a status-bar notification that opens a screen chosen by the message type. Both
 * paths record the receipt through CommonUtil.statPushReceive. A failed client-id upload is
 * retried through mHandler, which resends the shared request field, with the attempts counted in
 * times.
 */
package com.cytavo.official.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.LastPushMessageResponseBean;
import com.cytavo.official.bean.ResetAndroidTokenRequestBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.commons.Constants;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.eventbus.NewInviteMsgEvent;
import com.cytavo.official.eventbus.RefreshMyReceived;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.official.http.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.service.IMService;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 1.android接收Push消息，处理，展示 2.获取cid，发送cid
 * 
 */
public class GE_BusinessPushReceiver extends BroadcastReceiver
{
	private static final int PRIVATE_MESSAGE = 0;// 私信消息
	private static final int NOTICE_MESSAGE = 1; // 通知消息
	private static final int APPLY_FEED_BACK_MESSAGE = 2;// 申请反馈请求
	private static final int INVITATION_MESSAGE = 3;// 职位有新简历投递
	private static final int JOB_INTENT_MESSAGE = 4;// 求职意向消息
	private static final int CORP_DYNAMIC_INTENT_MESSAGE = 6;// 粉丝推送
	private static final int URL_MESSAGE = 7;// URL跳转
	private static final int NEW_STUDENT_MESSAGE = 8;// 新生入学
	private static final int DISCOVER_MESSAGE = 9;// 发现模块
	private static final int DASHAN_MESSAGE  = 10;//打赏
	private static final int CHANCE_MESSAGE  = 11;//机会
    private static final int FRIENDS_MESSAGE  = 12;//好友
    private static final int VISITORS_MESSAGE  = 13;//访客
    private static final int HR_MESSAGE  = 14;
    private static final int APPLY_ONLINE_FEED_BACK_MESSAGE = 15;
    private static final int JING_LI_MESSAGE = 16;
    private static final int YOU_SHI_MESSAGE = 17;
    /**
     * Types above this value skip both type switches, so they fire no events and show no
     * notification.
     */
    private static final int MAX_DEFAULT_MESSAGE = 17;// 已知push类型的最大值
    private static final int NONE_MESSAGE = -1;

	/**
	 * 状态栏id
	 */
	private static final int NOTIFICATION_ID = 1;

	/**
	 * 重置token失败时最大重试次数
	 */
	private static final int RSTRETRYTIMES = 3;

	NotificationManager mNotificationManager;
	private Context mContext;
	/**
	 * Kept in a field so that mHandler can resend the same request on a retry.
	 */
	private ResetAndroidTokenRequestBean request;

	/**
	 * Counts resends of the token upload and is checked against RSTRETRYTIMES before each one.
	 */
	private int times = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;

		Bundle bundle = intent.getExtras();
		mNotificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (bundle == null) {
			return;
		}
		switch (bundle.getInt("action"))
		{

		// Payload action: the bytes are decoded with the platform default charset and parsed as
		// JSON, and the message is dropped if parsing yields null. Any exception on this path is
		// written to a file by CrashUtil instead of leaving onReceive.
		case 10001:
			//获得消息数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				try {
					String data = new String(payload);
					LogUtil.pushi("PushConsts.GET_MSG_DATA:" + data);
					LastPushMessageResponseBean rs = JsonUtil.getLastPushMessageResponseBean(data);
					if (rs == null) {
						return;
					}
					MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.push_reciever));
					
					//判断应用是否在运行
					boolean isAppRunning = CommonUtil.appIsRunning(mContext);
					// The fourth argument to statPushReceive records which path was taken: 0 when
					// only in-app events are posted, 1 when a notification is shown.
					if(isAppRunning)//应用处于打开状态
					{
						noStatusBarNotifications(rs);
						//统计收到push
						CommonUtil.statPushReceive(mContext, rs.getType(),rs.getTag(), 0, this);
						
					}else{//应用处于关闭状体
						//在状态栏显示通知
						showStatusBarNotifications(rs);
						//统计收到push
						CommonUtil.statPushReceive(mContext, rs.getType(),rs.getTag(), 1, this);
					}
				} catch (Exception e) {
					CrashUtil.saveCrashInfoToFile(e);
				}
			}
			break;

		case 10002:
			//获得ClientId
			String cid = bundle.getString("clientid");
			// Only a non-empty id that differs from the one held in Constants.GePush_clientid is
			// stored and uploaded, so a repeated delivery of the same id sends nothing.
			if (cid != null && !cid.equals("") && !cid.equals(Constants.GePush_clientid)) {
				LogUtil.pushi("PushConsts.GET_CLIENTID:" + cid);
				Constants.GePush_clientid = cid;
				request = new ResetAndroidTokenRequestBean();
				request.token = Constants.GePush_clientid;
				setAndroidTokenRequest(request);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Converts HTML content to plain text, then posts NewInviteMsgEvent for
	 * APPLY_FEED_BACK_MESSAGE, INVITATION_MESSAGE and DASHAN_MESSAGE; every other type posts
	 * nothing.
	 */
	private void noStatusBarNotifications(LastPushMessageResponseBean r) {
		if (r == null) {
			return;
		}
		if (r.getContent() != null) {
			Spanned spannedText = Html.fromHtml(r.getContent());
			if (spannedText != null) {
				r.setContent(spannedText.toString());
			}
		}
		//根据type 通知界面更新
        if(r.getType()<=MAX_DEFAULT_MESSAGE) {
            switch (r.getType()) {
            case INVITATION_MESSAGE:
                EventBus.getDefault().post(new NewInviteMsgEvent());
                break;
            case DASHAN_MESSAGE:
                EventBus.getDefault().post(new NewInviteMsgEvent());
                break;
            case APPLY_FEED_BACK_MESSAGE:
                EventBus.getDefault().post(new NewInviteMsgEvent());
                break;
            }
        }
	}

	/**
	 * 显示通知
	 * @param r
	 */
	private void showStatusBarNotifications(LastPushMessageResponseBean r) {
		if (r == null) {
			return;
		}
		if (r.getContent() != null) {
			Spanned spannedText = Html.fromHtml(r.getContent());
			if (spannedText != null) {
				r.setContent(spannedText.toString());
			}
		}

		Intent intent = null;

		// Each case picks the screen the notification opens, mostly through an implicit action
		// string. Types left with a null intent show no notification: 4, 6, 8, 10, 11, URL
		// messages with an empty url, and any type not listed.
		if(r.getType()<=MAX_DEFAULT_MESSAGE) {
			Preferences.getInstance(mContext);
			switch (r.getType()) {
			case PRIVATE_MESSAGE:
				// A private message also starts IMService, before any notification is posted.
				mContext.startService(new Intent(mContext, IMService.class));
				intent = new Intent(mContext, MainActivity.class);
				break;
			case NOTICE_MESSAGE:
				intent = new Intent("com.cytavo.official.ui.NotificationActivity");
				break;
			case APPLY_FEED_BACK_MESSAGE:
				// When getShowOnline is true, the student feedback list opens on index 1;
				// otherwise ApplyBackListActivity opens.
				if (UserTypeHelper.getInstance().getShowOnline()) {// 高校版

					intent = new Intent(
							"com.cytavo.official.ui.ApplyBackListStudentActivity");
					intent.putExtra("index",1);

				} else {
					intent = new Intent("com.cytavo.official.ui.ApplyBackListActivity");
				}
				break;
			case INVITATION_MESSAGE:
				intent = new Intent("com.cytavo.official.ui.InviteActivityNew");

				intent.putExtra("inviteType",r.getT());
				break;
			case JOB_INTENT_MESSAGE:
				break;
			case CORP_DYNAMIC_INTENT_MESSAGE:
				break;
			case URL_MESSAGE:

				String url = r.getUrl();
				if (!TextUtils.isEmpty(url)) {
					intent = new Intent("com.cytavo.official.ui.WebViewActivity");
					intent.putExtra("url", url);
				}
				break;
			case NEW_STUDENT_MESSAGE:
				break;
			case DISCOVER_MESSAGE:
				intent = new Intent("com.cytavo.official.ui.DiscoverUI");
				break;
			case DASHAN_MESSAGE:
				break;
			case CHANCE_MESSAGE:
				break;
			case FRIENDS_MESSAGE:
				intent = new Intent("com.cytavo.official.ui.MyContactsNewActivity");
				break;
			case VISITORS_MESSAGE:
				intent = new Intent("com.cytavo.official.ui.MyVisitorActivity");
				break;
			case HR_MESSAGE:{
				intent = new Intent("com.cytavo.official.ui.WebViewActivity");
				intent.putExtra("url", "http://m.recruit.example/recruit/candidate/unread");
				intent.putExtra("hasShareBtn", false);
			}
			break;
			case APPLY_ONLINE_FEED_BACK_MESSAGE: {
				intent = new Intent("com.cytavo.official.ui.ApplyBackListStudentActivity");
				intent.putExtra("index",0);
			}
				break;
			case JING_LI_MESSAGE: {
				intent = new Intent("com.cytavo.official.ui.MyAppraiseActivity");
				intent.putExtra("index",0);
				// Posts RefreshMyReceived even though this path runs only when appIsRunning
				// reported false.
				EventBus.getDefault().post(new RefreshMyReceived());
			}
				break;
            case YOU_SHI_MESSAGE: {
                intent = new Intent("com.cytavo.official.ui.AdvantagesEvaluateListActivity");
            }
            break;
			default:
				break;
			}
		}
		if (intent != null) {
			// NEW_TASK lets the activity start from a PendingIntent outside any activity, and
			// CLEAR_TOP reuses an existing instance of the target instead of stacking another. The
			// whole bean is attached so the opened screen can read the message.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addCategory("android.intent.category.DEFAULT");
			intent.putExtra("com.cytavo.official.from.notification", true);
			intent.putExtra("LastPushMessageResponseBean", r);
			// Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent has
			// its extras replaced by this message's.
			PendingIntent pIntent = PendingIntent.getActivity(mContext, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new Notification(R.drawable.noti_logo,
					r.getContent(), System.currentTimeMillis());
			String title = mContext.getString(R.string.app_name);
			// The push title is used when it is present; otherwise the app name is shown.
			if(!TextUtil.isEmpty(r.getTitle())) {
				title = r.getTitle();
			}
			notification.setLatestEventInfo(mContext, title,
					r.getContent(), pIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;

			// Cancelling and then notifying with the single NOTIFICATION_ID keeps only the latest
			// push in the status bar.
			mNotificationManager.cancel(NOTIFICATION_ID);
			mNotificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	private void setAndroidTokenRequest(ResetAndroidTokenRequestBean request)
	{
		// Returns without sending anything when the request's _t field is empty.
		if (TextUtils.isEmpty(request._t)) { return; }

		NetworkManager.getInstance(mContext).asyncPostRequest(
				APIProtocol.CMD_RESET_ANDROID_TOKEN,
				JsonUtil.Object2Json(request), null, new JSONInterpret()
				{

					@Override
					public void interpret(String json) {
						ResponseBean responseBean = JsonUtil.getUser(json);
						Message msg = new Message();
						if (responseBean != null)
						{
							// Code 0 ends the exchange. A non-zero code posts a resend while
							// times, incremented at each check, is below RSTRETRYTIMES: resends go
							// out at times 0, 1 and 2, so at most three follow the first failure.
							// A null bean or a network error causes no retry.
							if (responseBean.getCode() == 0) {
								LogUtil.pushi("resetAndroidToken success!");
								return;
							} else {
								LogUtil.pushi("setAndroidToken result:"+json);
								if (times++ < RSTRETRYTIMES) {
									msg.what = 0;
									msg.obj = json;
									mHandler.sendMessage(msg);
								}
							}
						}
					}

					@Override
					public void networkException(NetworkException e) {
					}

					@Override
					public void noNetwork() {
					}

					@Override
					public void launchProgress() {
					}

					@Override
					public void cancelProgress() {
					}
				});
	}

	/**
	 * The Handler is bound to the looper of the thread that constructs the receiver. Message 0
	 * reruns setAndroidTokenRequest with the stored request, which passes again through the same
	 * retry check.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what) {
			case 0:
				setAndroidTokenRequest(request);
				break;
			}
		};
	};
}
