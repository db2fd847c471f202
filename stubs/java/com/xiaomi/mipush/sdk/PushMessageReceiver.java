/*
 * Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver of the Xiaomi push SDK, which no
 * registry serves. The push service is not rebuilt; a broadcast that carries a message hands it
 * to the matching callback, as the SDK's base class does: "message_type" 2 with a MiPushMessage
 * in "key_message" (a pass-through message, a notification clicked or one arrived), 3 with a
 * MiPushCommandMessage in "key_command" (a command's answer). Other broadcasts are ignored.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("message_type", 1);
        if (type == 2 && intent.getSerializableExtra("key_message") instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
            if (!message.isArrivedMessage()) {
                onReceiveMessage(context, message);
            }
            if (message.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, message);
            } else if (message.isNotified()) {
                onNotificationMessageClicked(context, message);
            } else {
                onNotificationMessageArrived(context, message);
            }
        } else if (type == 3 && intent.getSerializableExtra("key_command") instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) intent.getSerializableExtra("key_command"));
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
