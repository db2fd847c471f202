/*
 * Bound clients get no interface because onBind returns null, so the service can only be started.
 */
package com.cytavo.official.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务，PushManager.initialize 以它启动推送。
 */
public class GeTuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
