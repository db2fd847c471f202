/*
 * Installs itself as the process-wide default uncaught-exception handler and writes crash reports
 * to text files under external storage. Each report holds a timestamp and the full stack trace
 * with its cause chain. regCrashCatchHandler builds an instance and calls init, which keeps the
 * previous default handler before replacing it. When APIProtocol.SERVER_ONLINE is false and a
 * previous handler exists, a crash goes straight to it. Otherwise the report is saved, and on the
 * main thread a delayed shutdown is scheduled. The static saveCrashInfoToFile overloads are also
 * called elsewhere to log caught exceptions without ending the process.
 */
package com.cytavo.official.exception;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashUtil implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashUtil";

    public static final int MAX_UPLOAD_COUNT = 20;

    public static final int MAX_UNUPLOAD_FILE_COUNT = 100;

    private static final String CRASH_REPORTER_EXTENSION = ".txt";

    /**
     * Handler that was the default before init; shutdown hands the crash to it so the platform's
     * usual crash behaviour still runs.
     */
    private Thread.UncaughtExceptionHandler mDefHandler;

    private Context mContext;

    private CrashUtil() {
        super();
    }

    public void init(Context ctx) {
        mContext = ctx;
        // The old default must be read before this object replaces it; reversed, mDefHandler would
        // be this object and delegating would call back into itself.
        mDefHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {

        // With SERVER_ONLINE false and a previous handler present, no crash file is written.
        if (!APIProtocol.SERVER_ONLINE) {
            if (mDefHandler != null) {
                mDefHandler.uncaughtException(thread, ex);
            } else {
                handleException(thread, ex);
            }
        } else {
            handleException(thread, ex);
        }
    }

    /**
     * Returns true in every case, and does nothing for a null throwable; the file is written first
     * so it exists before any shutdown.
     */
    private boolean handleException(Thread thread, Throwable ex) {
        if (ex == null) {
            return true;
        }

        saveCrashInfoToFile(ex);
        String msgStr = ex.getLocalizedMessage();

        // Only on the main thread is a shutdown scheduled; Looper.loop() keeps the main looper
        // running so the posted task can run. On any other thread the crashing thread just ends
        // after the report is written.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showExpInfoAndShutDown(thread, msgStr, ex);
            Looper.loop();
        }

        return true;
    }

    /**
     * Posts a task to the main looper that runs after 100 ms: it passes the exception to the
     * previous handler, or, if there is none, kills the process and exits.
     */
    void showExpInfoAndShutDown(final Thread thread, final String msg,
            final Throwable ex) {
        // 使用Handler来实现延迟关闭功能
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mDefHandler != null) {
                    mDefHandler.uncaughtException(thread, ex);
                } else {
                    android.os.Process.killProcess(android.os.Process
                            .myPid());
                    System.exit(0);
                }
            }
        }, 100);
    }

    /**
     * Report text is an "exceptionTime:" line, then the stack trace of ex, then each cause printed
     * again in turn, then exceptionInfo if it is non-empty. Returns the file name written, or null
     * if creating or writing the file throws.
     */
    public static String saveCrashInfoToFile(Throwable ex, String exceptionInfo,
            String appendFix) {

        StringBuilder info = new StringBuilder();
        info.append("exceptionTime:").append(
                DateUtil.getDateHms(System.currentTimeMillis())).append("\n");
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = writer.toString();
        printWriter.close();
        if (!TextUtils.isEmpty(exceptionInfo)) {
            result = result + "\n" + exceptionInfo;
        }
        info.append(result);
        // If the directory cannot be made, createNewFile below throws and the method returns null.
        File temp_dir = new File(Environment.getExternalStorageDirectory()
                + "/cytavo/crashlog/");
        if (!temp_dir.exists()) {
            temp_dir.mkdirs();
        }
        FileOutputStream fos = null;
        String retFileName = "";
        try {
            long timestamp = System.currentTimeMillis();
            String fileName = "";
            // A null or empty appendFix gives "crash-<millis>.txt"; appendFix "login" gives
            // "crash-login.txt". An existing file of that name is deleted and replaced.
            if (TextUtils.isEmpty(appendFix)) {
                fileName = "crash-" + timestamp + CRASH_REPORTER_EXTENSION;
            } else {
                fileName = "crash-" + appendFix + CRASH_REPORTER_EXTENSION;
            }
            retFileName = fileName;
            File temp_f = new File(Environment.getExternalStorageDirectory()
                    + "/cytavo/crashlog/" + fileName);
            if (temp_f.exists()) {
                temp_f.delete();
            }
            temp_f.createNewFile();
            fos = new FileOutputStream(temp_f);
            // getBytes uses the platform default charset.
            fos.write(info.toString().getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            retFileName = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return retFileName;
    }

    /**
     * Stack trace only; no extra text, timestamp-based file name.
     */
    public static String saveCrashInfoToFile(Throwable ex) {
        return saveCrashInfoToFile(ex, null, null);
    }

    public static String saveCrashInfoToFile(Throwable ex, String exceptionInfo) {
        return saveCrashInfoToFile(ex, exceptionInfo, null);
    }

    /**
     * Each call builds a new instance whose init chains to whatever handler was the default at
     * that moment.
     */
    public static void regCrashCatchHandler(Application c) {
        CrashUtil crashUtil = new CrashUtil();
        crashUtil.init(c);
        if (!APIProtocol.SERVER_ONLINE) {
            return;
        }

    }

    private static void renameAllCrash(File crash_dir) {
        for (File cr : crash_dir.listFiles()) {
            if (cr.getName().startsWith("crash-")) {
                cr.renameTo(new File(cr.getParent() + "/~" + cr.getName()));
            }
        }

    }
}
