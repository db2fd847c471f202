/*
 * Turns broadcasts from a push service into app actions: action 10001 carries a JSON push message
 * and action 10002 carries the device client id. A parsed message goes one of two ways. If the app
 * is in the foreground, postInviteEvent posts an EventBus event. Otherwise showNotification builds
 * a system notification. Either way, ProfileNavigator.handlePush is called next. A changed client
 * id is uploaded by resetAndroidToken, whose failure path loops back through the handler to resend
 * the same request. The fields context and resetTokenRequest are set in onReceive and read later
 * by those methods and the network callback.
 */
package com.cytavo.business.receivers;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import app.stack.ActivityLifecycleMonitor;
import com.cytavo.official.commons.Constants;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.authentication.activity.AuthorizeFailedActivity;
import com.cytavo.business.authentication.activity.AuthorizeWayChooseActivity;
import com.cytavo.business.login.activity.CompleteRecruitInfoActivity;
import com.cytavo.business.point.activity.CouponHomeActivity;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.rewardinvite.activity.InviteDetailActivity;
import com.cytavo.business.rewardinvite.activity.WriteInviteInfoActivity;
import com.cytavo.lib.network.ApiResponse;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.bean.LastPushMessageResponseBean;
import com.cytavo.official.bean.ResetAndroidTokenRequestBean;
import com.cytavo.official.eventbus.NewInviteMsgEvent;
import com.cytavo.official.service.IMService;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class GE_BusinessPushReceiver extends BroadcastReceiver {
    /**
     * Push type codes compared against the bean's getType(). Several names share one value (49, 1
     * and 3), and Java forbids duplicate case labels, so each switch can use only one name per
     * value.
     */
    private static final int TYPE_MAIN_ALT = 11;
    private static final int TYPE_MAIN_INDEX_0 = 14;

    private static final int TYPE_PRIVATE_MESSAGE = 0;// 私信
    private static final int TYPE_INVITE_MESSAGE = 2;
    private static final int TYPE_INVITE_REPLY = 3;
    private static final int TYPE_MAIN_HOME = 4;// 主页
    private static final int TYPE_MAIN_MESSAGE = 6;
    private static final int TYPE_WEB_URL = 7;// 链接
    private static final int TYPE_VIDEO_CALL = 32;// 视频通话
    private static final int TYPE_PRIVATE_CHAT = 33;// 私信聊天窗
    private static final int TYPE_COMPLETE_INFO = 45;// 完善信息
    private static final int TYPE_MAIN_RECRUIT = 49;
    private static final int TYPE_MAIN_RECRUIT_ALT = 49;

    private static final int TYPE_MAIN_TAB = 1;
    private static final int TYPE_CHAT_REPLY = 1;
    private static final int TYPE_INVITE_TAB = 3;
    private static final int TYPE_MAIN_INVITE = 10;// 首页
    private static final int TYPE_COUPON_HOME = 26;
    private static final int TYPE_TODO_CANDIDATES = 27;// 待处理候选人
    private static final int TYPE_WRITE_INVITE = 28;// 填写邀请
    private static final int TYPE_POSITION_RELEASED = 29;// 已发布须知
    private static final int TYPE_POSITION_TO_BE_RELEASED = 46;// 待发布须知
    private static final int TYPE_PRIVILEGE_WEB = 30;//权益页面
    private static final int TYPE_AUTHORIZE_FAILED = 47;// 认证失败
    private static final int TYPE_AUTHORIZE_WAY = 48;// 认证方式选择
    private static final int TYPE_INVITE_DETAIL = 31;// 职位详情
    private static final int TYPE_POSITION_AUDIT_FAILED = 25;// 职位审核未通过
    /**
     * In showNotification these codes reach a case that sets no intent, so such pushes produce no
     * notification.
     */
    private static final int TYPE_RESERVED_17 = 17;
    private static final int TYPE_RESERVED_16 = 16;
    private static final int TYPE_RESERVED_15 = 15;
    private static final int TYPE_RESERVED_13 = 13;
    private static final int TYPE_RESERVED_12 = 12;
    private static final int TYPE_RESERVED_9 = 9;
    private static final int TYPE_RESERVED_8 = 8;

    private static final int TYPE_NONE = -1;

    /**
     * Set on every onReceive and read later by showNotification and by the asynchronous callback
     * in resetAndroidToken.
     */
    private Context context;

    /**
     * Counts retries on this instance. The post-increment check in onSuccess passes for 0, 1 and
     * 2, so at most three resends follow a first failed upload.
     */
    private int retryCount = 0;
    /**
     * Keeps the last built request so the handler can resend the same body on retry.
     */
    private ResetAndroidTokenRequestBean resetTokenRequest;
    /**
     * Message what 0 re-runs resetAndroidToken with the stored request; onSuccess sends it when
     * the server returns a nonzero code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    resetAndroidToken(resetTokenRequest);
                    break;
            }
        };
    };

    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        // Fetched before the bundle check; showNotification uses this field later.
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (bundle == null) {
            return;
        }

        // 10001 is the pass-through message and 10002 the client id. Any other action is ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    try {
                        // Decodes with the platform default charset.
                        String payloadText = new String(payload);
                        Logger.logWarn("PushConsts.GET_MSG_DATA:" + payloadText);
                        LastPushMessageResponseBean bean = JsonUtil.parseLastPushMessage(payloadText);
                        // An unparsable payload stops here, so nothing is tracked, posted or
                        // shown.
                        if (bean == null) {
                            return;
                        }
                        EventTracker.onEvent(this.context,
                                this.context.getResources().getString(R.string.push_reciever));
                        // The foreground branch only posts an in-app event and passes 0 to
                        // handlePush. The background branch shows a system notification and passes
                        // 1. Both helpers rewrite the bean's HTML content first, so handlePush
                        // receives plain text.
                        if (ActivityLifecycleMonitor
                                .register((Application) this.context.getApplicationContext()).isForeground()) {
                            postInviteEvent(bean);
                            ProfileNavigator.handlePush(this.context, bean.getType(), bean.getTag(), 0, this);
                        } else {
                            showNotification(bean);
                            ProfileNavigator.handlePush(this.context, bean.getType(), bean.getTag(), 1, this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashHandler.saveCrashLog(e);
                    }
                }
                break;
            case 10002:
                // 获取ClientID(CID)，有变化时上传
                String cid = bundle.getString("clientid");
                // A null or empty id ends handling without touching the stored id.
                if (TextUtils.isEmpty(cid)) {
                    return;
                }
                // GePush_clientid holds the last client id seen. An unchanged id is not uploaded
                // again.
                if (!cid.equals(Constants.GePush_clientid)) {
                    Logger.logWarn("PushConsts.GET_CLIENTID:" + cid);
                    Constants.GePush_clientid = cid;
                    resetTokenRequest = new ResetAndroidTokenRequestBean();
                    resetTokenRequest.token = Constants.GePush_clientid;
                    resetAndroidToken(resetTokenRequest);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Maps the push type to a target activity and shows it as notification id 1. Types with no
     * mapped intent, or types above 49, end without a notification.
     */
    private void showNotification(LastPushMessageResponseBean msg) {
        if (msg == null) {
            return;
        }
        // Rewrites the content as plain text in place, so the stripped text is also what the
        // notification and the intent extra carry.
        if (msg.getContent() != null) {
            Spanned spanned = Html.fromHtml(msg.getContent());
            if (spanned != null) {
                msg.setContent(spanned.toString());
            }
        }

        Intent intent = null;

        // Drops types above the highest handled code, e.g. 50 returns here. Negative values pass
        // this check, reach the default case and leave the intent null.
        if (msg.getType() > 49) {
            return;
        }

        // Examples: 14 opens MainActivity with mIndex 0, 49 with mIndex 2, and 29, 46 and 25 with
        // mIndex 1 plus a positionTab name. Types 1, 2 and 3 have no case, so they end at the null
        // check below.
        switch (msg.getType()) {
            case TYPE_PRIVATE_MESSAGE:
            case TYPE_PRIVATE_CHAT:
                context.startService(new Intent(context, IMService.class));
                intent = new Intent(context, NewPrivateMessageChatUI.class);
                intent.putExtra("uid", msg.getFromUid());
                break;
            case TYPE_MAIN_ALT:
            case TYPE_MAIN_INVITE:
                intent = new Intent(context, MainActivity.class);
                break;
            case TYPE_RESERVED_8:
            case TYPE_RESERVED_9:
            case TYPE_RESERVED_12:
                break;
            case TYPE_MAIN_HOME:
                intent = new Intent(context, MainActivity.class);
                break;
            case TYPE_RESERVED_13:
            case TYPE_RESERVED_15:
            case TYPE_RESERVED_16:
            case TYPE_RESERVED_17:
                break;
            case TYPE_MAIN_MESSAGE:
                intent = new Intent(context, MainActivity.class);
                break;
            case TYPE_WEB_URL:
                String url = msg.getUrl();
                // A link push without a URL shows nothing.
                if (TextUtils.isEmpty(url)) {
                    return;
                } else {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                }
                break;
            case TYPE_MAIN_INDEX_0:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("mIndex", 0);
                break;
            case TYPE_MAIN_RECRUIT:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("mIndex", 2);
                break;
            case TYPE_AUTHORIZE_FAILED:
                intent = new Intent(context, AuthorizeFailedActivity.class);
                break;
            case TYPE_AUTHORIZE_WAY:
                intent = new Intent(context, AuthorizeWayChooseActivity.class);
                break;
            case TYPE_INVITE_DETAIL:// 职位详情
                int id = msg.getId();
                intent = new Intent(context, InviteDetailActivity.class);
                intent.putExtra("jseq", id);
                break;
            case TYPE_WRITE_INVITE:
                int jobSeq = msg.getId();
                intent = new Intent(context, WriteInviteInfoActivity.class);
                intent.putExtra("jobSeq", jobSeq);
                intent.putExtra("from", "from");
                break;
            case TYPE_COUPON_HOME:
                intent = new Intent(context, CouponHomeActivity.class);
                break;
            case TYPE_VIDEO_CALL:
                context.startService(new Intent(context, IMService.class));
                intent = new Intent(context, NewPrivateMessageChatUI.class);
                intent.putExtra("uid", msg.getFromUid());
                intent.putExtra("video_call", true);
                break;
            case TYPE_PRIVILEGE_WEB:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://m.recruit.example/business/member/privilege");
                intent.putExtra("hasShareBtn", false);
                break;
            case TYPE_POSITION_RELEASED: //已发布须知
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("mIndex", 1);
                intent.putExtra("positionTab", "PositionReleasedFragment");
                break;
            case TYPE_POSITION_TO_BE_RELEASED: //待发布须知
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("mIndex", 1);
                intent.putExtra("positionTab", "PositionToBeReleasedFragment");
                break;
            case TYPE_TODO_CANDIDATES: //待处理候选人
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("mIndex", 0);
                intent.putExtra("candidatePageType", "todo");
                break;
            case TYPE_POSITION_AUDIT_FAILED:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("mIndex", 1);
                intent.putExtra("positionTab", "PositionAuditFailedFragment");
                break;
            case TYPE_COMPLETE_INFO:
                intent = new Intent(context, CompleteRecruitInfoActivity.class);
                intent.putExtra("CompleteInfoEntry",6);
                break;
            default:
                break;
        }

        // Reached with null for reserved, unmapped or negative types.
        if (intent == null) {
            return;
        }

        // CLEAR_TOP finishes any activities above an existing instance of the target, so the
        // tapped screen comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.cytavo.official.from.notification", true);
        // The whole bean travels with the intent so the opened screen can read the push fields.
        intent.putExtra("LastPushMessageResponseBean", msg);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the latest message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.djb_noti_logo)).setSmallIcon(R.drawable.djb_noti_logo)
                .setContentTitle(StringUtils.isEmpty(msg.getTitle()) ?
                        context.getString(R.string.app_name) : msg.getTitle())
                .setContentText(msg.getContent()).setWhen(System.currentTimeMillis()).setNumber(1)
                .setContentIntent(pendingIntent).build();
        // Tapping the notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 使用 cancel 做就消息的 remove
        notificationManager.cancel(1);
        notificationManager.notify(1, notification);
    }

    /**
     * Strips HTML from the content like showNotification. Types 2, 3 and 10 then post a
     * NewInviteMsgEvent so screens already shown can refresh, and other types post nothing.
     */
    private void postInviteEvent(LastPushMessageResponseBean msg) {
        if (msg == null) {
            return;
        }
        if (msg.getContent() != null) {
            Spanned spanned = Html.fromHtml(msg.getContent());
            if (spanned != null) {
                msg.setContent(spanned.toString());
            }
        }
        switch (msg.getType()) {
            case TYPE_INVITE_MESSAGE:
                EventBus.getDefault().post(new NewInviteMsgEvent());
                break;
            case TYPE_MAIN_INVITE:
                EventBus.getDefault().post(new NewInviteMsgEvent());
                break;
            case TYPE_INVITE_REPLY:
                EventBus.getDefault().post(new NewInviteMsgEvent());
                break;
            default:
                break;
        }
    }

    /**
     * Returns without a request when the _t field is empty; otherwise posts the request as raw
     * JSON to RESET_ANDROID_TOKEN. Only onSuccess acts, since the other callbacks are empty and a
     * network error triggers no retry.
     */
    private void resetAndroidToken(ResetAndroidTokenRequestBean resetTokenRequest2) {
        if (TextUtils.isEmpty(resetTokenRequest2._t)) {
            return;
        }
        NetworkManager2.getInstance(context).postRaw(ApiPaths.RESET_ANDROID_TOKEN,
                JsonUtil.toJson(resetTokenRequest2), null,
                new RequestCallback() {

                    @Override
                    public void onNoNet() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse rs = JsonUtil.parseUser(response);
                        Message msg = new Message();
                        // A response that cannot be parsed ends here without a retry.
                        if (rs == null) {
                            return;
                        }
                        if (rs.getCode() == 0) {
                            Logger.logWarn("resetAndroidToken success!");
                        } else {
                            Logger.logWarn("setAndroidToken result:" + response);
                            // 最多重试 3 次
                            if (retryCount++ < 3) {
                                msg.what = 0;
                                msg.obj = response;
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(NetworkException error) {

                    }
                });
    }
}
