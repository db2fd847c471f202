/*
 * Global uncaught-exception handler that writes each crash's stack trace to a text file on
 * external storage and then ends the process after a short delay. install creates an instance and
 * registers it, keeping the default handler that was set before. Outside the production API it
 * passes a crash straight to that earlier handler when one exists; in production it always logs
 * first. Other classes also call the static saveCrashLog methods directly to record exceptions
 * they have caught.
 */
package com.cytavo.lib.network;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import app.base.util.AppEnv;
import app.base.util.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashUtil";
	public static final int MAX_CRASH_LOGS = 20;
	public static final int CRASH_ALERT_LIMIT = 100;

	private static final String FILE_SUFFIX = ".txt";
	private Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (AppEnv.isProductionApi()) {
			handleException(thread, ex);
		} else {
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
				return;
			}
			handleException(thread, ex);
		}
	}

	public void init(Context context) {
		this.context = context;
		// Read before this instance is registered, so after a single install defaultHandler never
		// points back at this object; each later install puts a new handler in front of the
		// previous one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	private boolean handleException(final Thread thread, final Throwable ex) {
		if (ex == null) {
			return true;
		}
		saveCrashLog(ex);
		final String localizedMessage = ex.getLocalizedMessage();
		// Only the main thread schedules an exit. Looper.loop() keeps the crashed main thread
		// handling messages so that the delayed runnable can run; on any other thread the method
		// returns and only that thread ends.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// 正常流程当前用户会收到崩溃，以默认方式退出
			exitAfterDelay(thread, localizedMessage, ex);
			Looper.loop();
		}

		return true;
	}

	private void exitAfterDelay(final Thread thread, final String localizedMessage,final Throwable ex) {
		// 这儿延迟，让log日志来得及写完
		Handler handler = new Handler(Looper.getMainLooper());
		// After 100 ms, the crash goes to the saved default handler, or the process is killed when
		// there was none.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, ex);
				} else {
					Process.killProcess(Process.myPid());
					System.exit(0);
				}
			}
		}, 100);
	}

	/**
	 * 将应用程序发送的异常写到日志
	 *
	 * @param throwable
	 *            异常堆栈对象
	 * @param msg
	 *            异常信息
	 * @param tag
	 *            日志文件名标记，为空时使用当前时间
	 * @return 返回日志文件的文件名，失败时返回null
	 */
	public static String writeCrashLog(Throwable throwable, String msg, String tag) {
		// A null throwable throws NullPointerException at printStackTrace; handleException checks
		// for null before it calls here.
		StringBuilder sb = new StringBuilder();
		sb.append("exceptionTime:").append(DateUtils.formatTimestamp(System.currentTimeMillis())).append("\n");
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		// After the main trace, each cause's own trace is appended in turn.
		Throwable cause = throwable.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String content = writer.toString();
		printWriter.close();

		if (!TextUtils.isEmpty(msg))
			content = content + "\n" + msg;

		sb.append(content);

		File fDir = new File(Environment.getExternalStorageDirectory()
				+ "/exampleapp/crashlog/");

		if (!fDir.exists()) {
			fDir.mkdirs();
		}
		String fileName = null;
		FileOutputStream outStream = null;
		try {
			long ct = System.currentTimeMillis();
			// With a tag the name is fixed, so a later log with the same tag replaces the earlier
			// file; without one, the current millis give a name such as crash-12345.txt.
			if (TextUtils.isEmpty(tag)) {
				fileName = "crash-" + ct + FILE_SUFFIX;
			} else {
				fileName = "crash-" + tag + FILE_SUFFIX;
			}
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/exampleapp/crashlog/" + fileName);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			outStream = new FileOutputStream(file);
			outStream.write(sb.toString().getBytes());
			outStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			fileName = null;
		}  finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileName;
	}

	public static String saveCrashLog(Throwable throwable) {
		return writeCrashLog(throwable, null, null);
	}

	public static String saveCrashLogWithTag(Throwable throwable, String msg) {
		return writeCrashLog(throwable, msg, null);
	}

	public static void install(Application app) {
		CrashHandler handler = new CrashHandler();
		handler.init(app);
	}

}
