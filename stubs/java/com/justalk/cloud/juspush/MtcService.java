/*
 * Stand-in for com.justalk.cloud.juspush.MtcService of the JusTalk Cloud SDK, which no
 * registry serves. The call service is not rebuilt: started, it stops at once.
 */
package com.justalk.cloud.juspush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MtcService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
