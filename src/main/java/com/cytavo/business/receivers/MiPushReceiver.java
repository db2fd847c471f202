/*
 * Receives Xiaomi push callbacks. A successful "register" command passes the registration id to
 * MiPush.register. Each incoming notification, message or pass-through message holds a wake lock,
 * starts MtcService, and then either refreshes the MtcCli client or logs in the stored profile
 * user. Tapping a notification opens the app's launcher Activity.
 */
package com.cytavo.business.receivers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.justalk.cloud.juspush.MiPush;
import com.justalk.cloud.juspush.MtcService;
import com.justalk.cloud.juspush.MtcWakeLock;
import com.justalk.cloud.lemon.MtcApi;
import com.justalk.cloud.lemon.MtcCli;
import com.justalk.cloud.lemon.MtcProvDb;
import com.justalk.cloud.lemon.MtcUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/***
 * 接收小米推送的相关通知
 */
public class MiPushReceiver extends PushMessageReceiver {

    /**
     * Hold the content and the first non-empty target (topic, alias or user account) of the latest
     * notification or pass-through message.
     */
    private String alias, userAccount, topic;
    private String registrationId, extra, description;
    private String content, payload, category;
    private long lastMessageTime = -1L;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        if ("register".equals(commandMessage.getCommand())) {

            // Only a result code of 0 is handled. The registration id is the first command
            // argument, and a missing or empty id is skipped.
            if (commandMessage.getResultCode() == 0L) {
                List<String> args = commandMessage.getCommandArguments();

                String regId = null;
                if (args != null && args.size() > 0) {
                    regId = args.get(0);
                }
                if (!TextUtils.isEmpty(regId)) {
                    MiPush.register(context, regId);
                }
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(final Context context, MiPushMessage message) {
        Log.w("===MiPushReceiver===", "onNotificationMessageArrived");
        content = message.getContent();
        // Only one target is recorded per message, checked in order topic, alias, then user
        // account; the other target fields keep their earlier values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }

        // 3 * 60 * 1000 = 180000 ms, so the device is kept awake for up to three minutes while the
        // service starts and the client reconnects.
        MtcWakeLock.acquire(context, 3 * 60 * 1000) ;

        context.startService(new Intent(context, MtcService.class));

        // 状态为 2 时刷新，否则用当前账号登录
        if (MtcCli.Mtc_CliGetState() == 2) {
            MtcCli.Mtc_CliRefresh();
        } else {
            // A login is attempted only when a current profile user exists, and the log line is
            // written only when MtcApi.login returns 0.
            final String usr = MtcProvDb.Mtc_ProvDbGetCurProfUser();
            if (!TextUtils.isEmpty(usr)) {
                if (0 == MtcApi.login(usr, null)) {
                    MtcUtil.Mtc_AnyLogInfoStr("Cloud sample2", "recv push and logining");
                }
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        // Opens the launch intent of this app's own package. FLAG_ACTIVITY_NEW_TASK is needed
        // because the start comes from a receiver context.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());

        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launchIntent);
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        Log.w("----MiPushReceiver----", "onReceiveMessage");

        // Follows the same wake, start and refresh-or-login sequence as the other handlers, but
        // records none of the message fields.
        MtcWakeLock.acquire(context, 3 * 60 * 1000);

        context.startService(new Intent(context, MtcService.class));

        // 状态为 2 时刷新，否则用当前账号登录
        if (MtcCli.Mtc_CliGetState() == 2) {
            MtcCli.Mtc_CliRefresh();
        } else {
            final String usr = MtcProvDb.Mtc_ProvDbGetCurProfUser();
            if (!TextUtils.isEmpty(usr)) {
                if (0 == MtcApi.login(usr, null)) {
                    MtcUtil.Mtc_AnyLogInfoStr("Cloud sample2", "recv push and logining");
                }
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.w("MiPushReceiver", "onReceivePassThroughMessage");
        // Records the content and target the same way onNotificationMessageArrived does before
        // waking the client.
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }

        MtcWakeLock.acquire(context, 3 * 60 * 1000);

        context.startService(new Intent(context, MtcService.class));

        // 状态为 2 时刷新，否则用当前账号登录
        if (MtcCli.Mtc_CliGetState() == 2) {
            MtcCli.Mtc_CliRefresh();
        } else {
            final String usr = MtcProvDb.Mtc_ProvDbGetCurProfUser();
            if (!TextUtils.isEmpty(usr)) {
                if (0 == MtcApi.login(usr, null)) {
                    MtcUtil.Mtc_AnyLogInfoStr("Cloud sample2", "recv push and logining");
                }
            }
        }
    }
}
