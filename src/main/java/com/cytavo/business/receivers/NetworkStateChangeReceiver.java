/*
 * Reacts to connectivity changes. With no active network it posts an InterviewRecord event and
 * stops. Otherwise it initializes the GeTui push SDK for a user with a valid id and, on Wi-Fi
 * only, uploads crash logs from external storage. uploadCrashLogs first deletes files whose name
 * starts with "~", then uploads at most 20 "crash-" files and deletes those past the 101st.
 * isNetworkConnected and isServiceRunning are standalone helpers.
 */
package com.cytavo.business.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.h.c.InterviewRecord;
import com.cytavo.lib.network.HttpErrorReporter;
import com.cytavo.lib.network.RequestInfo2;
import com.cytavo.official.service.GeTuiPushService;
import com.cytavo.official.util.AssetUtils;
import com.cytavo.official.util.Logger;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network reports CONNECTED; it returns false when none does
        // or when the array is null.
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = mgr.getAllNetworkInfo();
        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param context
     * @Description 上传crash log
     */
    public synchronized void uploadCrashLogs(Context context) {
        String crashlog = Environment.getExternalStorageDirectory() + "/exampleapp/crashlog/";
        File crashlogFile = new File(crashlog);
        if (!crashlogFile.exists()) {
            return;
        }
        File[] crashFiles = crashlogFile.listFiles();
        if (crashFiles == null) {
            return;
        }
        /** delete files whose name starts with "~" */
        for (File file : crashFiles) {
            try {
                // Splitting at dots keeps the name before the first dot, so "~crash-3.log" is
                // checked as "~crash-3".
                if (file.getName().split("\\.")[0].startsWith("~")) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
        // Listing again leaves out the files just deleted.
        crashFiles = crashlogFile.listFiles();
        if (crashFiles == null) {
            return;
        }
        /** upload the first 20 crash files, delete those after the 100th */
        int crashCount = 0;
        for (File file : crashFiles) {
            try {
                if (file.getName().split("\\.")[0].startsWith("crash-")) {
                    if (crashCount < 20) {
                        uploadCrashLog(file, file.getPath(), context);
                    } else if (crashCount > 100) {
                        file.delete();
                    }
                    crashCount++;
                }
            } catch (Exception e) {
                continue;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        // With no active network, push setup and crash upload are skipped entirely.
        if (manager.getActiveNetworkInfo() == null) {
            EventBus.getDefault().post(new InterviewRecord());
            return;
        }
        // The push SDK is initialized on every broadcast that has an active network, provided the
        // user id is valid.
        if (CytavoApp.hasValidUserId()) {
            PushManager.getInstance().initialize(context.getApplicationContext(),
                    GeTuiPushService.class);// 初始化个推
            Logger.logWarn("PushManager.getInstance().initialize!");
        }

        // Crash logs are uploaded only over Wi-Fi.
        NetworkInfo netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            uploadCrashLogs(context);
        }
    }

    private void uploadCrashLog(File file, String path, Context context) {
        RequestInfo2 ri = new RequestInfo2();
        ri.setTimestamp();
        ri.setNetworkType(context);
        // The whole file content is read into appName, and nothing is reported when the read gives
        // an empty result.
        ri.appName = AssetUtils.readFile(path);
        if (!TextUtils.isEmpty(ri.appName)) {
            HttpErrorReporter.getInstance(context).reportErrorFile(ri, path);
        }
    }

    /**
     * Checks at most 100 running services, as limited by getRunningServices(100), and returns true
     * when any of them has the given class name.
     */
    private boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(100);
        if (serviceList == null || serviceList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            android.app.ActivityManager.RunningServiceInfo info = serviceList.get(i);
            ComponentName serviceName = info.service;

            if (serviceName.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        for (android.app.ActivityManager.RunningServiceInfo si : serviceList) {
            if (si == null || !si.service.getClassName().equals(className)) {
                continue;
            }
            return true;
        }

        return isRunning;
    }
}
