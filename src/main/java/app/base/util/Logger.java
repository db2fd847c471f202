/*
 * Static logging entry points by level, each with a message-only form and a tag-plus-message form.
 * Every body shown is empty, so calls return without side effects.
 */
package app.base.util;

public class Logger {

	private static final String TAG_BUSINESS = "AppBusiness";
	private static final String TAG_DNS = "dns";
	private static final String TAG_PUSH = "GeTui";

	public static void logInfo(String string) {

	}

	public static void logInfoTagged(String tag, String msg) {

	}

	public static void logWarn(String string) {

	}

	public static void logWarnTagged(String tag, String msg) {

	}

	public static void logError(String string) {

	}

	public static void logErrorTagged(String tag, String msg) {

	}

	public static void logDebugTagged(String tag, String msg) {

	}
}
