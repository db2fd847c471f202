/*
 * Static helpers that query the system ActivityManager about this app's process, its running
 * services and the top activities of tasks, plus one helper that hides the soft keyboard. Each
 * call is independent and keeps no state. The service and task queries look at no more than
 * MAX_TASK_NUM entries.
 */
package com.cytavo.official.widget;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytavo.official.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用来判断Service或Activity是否正在运行
 */
public class ServiceUtil { 
	
	private static final String TAG = "ServiceUtil";
	
	/**
	 * Upper bound passed to getRunningServices and getRunningTasks, so a match beyond the first
	 * 100 entries is not found.
	 */
	private static final int MAX_TASK_NUM = 100;
	
	/**
	 * Returns true only when a process named exactly like the package has foreground importance. A
	 * background process or a null process list gives false.
	 */
	public static boolean appIsRunning(Context context) {
		boolean isAppRunning = false;
		String MY_PKG_NAME = context.getPackageName();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> run = am.getRunningAppProcesses();
		if (run != null) {
			for (ActivityManager.RunningAppProcessInfo ra : run) {
				if (ra.processName.equals(MY_PKG_NAME)
						&& ra.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isAppRunning = true;
					break;
				}
			}
		}
		return isAppRunning;
	}

	/**
	 * serviceRunning(用这个方法来判断服务是否运行)
	 * 
	 * @param context
	 * @param serviceName
	 * @return
	 */
	public static boolean serviceIsRunning(Context context, String serviceName) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myAM
				.getRunningServices(MAX_TASK_NUM);

		// Compares the full class name of each service component, so serviceName must be fully
		// qualified. Only the first match is logged.
		for (int i = 0; i < runningService.size(); i++) {
			// 获得用户当前正在运行的服务列表中是否包含serviceName服务名
			if (runningService.get(i).service.getClassName().toString()
					.equals(serviceName)) {
				isWork = true;
				LogUtil.i(TAG, serviceName + " is running");
				break;
			}
		}

		if (!isWork) {
			LogUtil.i(TAG, serviceName + " not running");
		}

		return isWork;
	}
	
	
	/**
	 * 判断顶部Activity
	 * isTopActivy(判断当前Activity是否正在运行)
	 *
	 * @param context
	 * @param activityName
	 * @return boolean
	 */
	public static boolean activityIsTop(Context context, String activityName) {
		boolean isTopAcvtivy = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(MAX_TASK_NUM);
		// Checks the top activity of every returned task, not just the frontmost one, so true
		// means the named activity tops any listed task.
		for (ActivityManager.RunningTaskInfo info : list) {
			ComponentName component = info.topActivity;
			String clazz = component.getClassName();
			if (clazz.equals(activityName)) {
				isTopAcvtivy = true;
				break;
			}
		}
		return isTopAcvtivy;
	}
	
	
	/**
	 * 隐藏软键盘
	 *
	 * @param context
	 * @param view
	 */
	public static void hideSoftKeyboard(Context context, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view should be attached to a window.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
