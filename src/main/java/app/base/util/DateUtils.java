/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone, with a new formatter
 * per call.
 */
package app.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static String formatTimestamp(long timestamp){
		Date d = new Date(timestamp);
		SimpleDateFormat format=(SimpleDateFormat) SimpleDateFormat.getInstance();
		format.applyPattern("yyyy-MM-dd HH:mm:ss");
		return format.format(d);
	}
}
