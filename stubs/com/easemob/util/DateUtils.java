/* Stand-in for the Easemob chat SDK, which no registry serves: only what the app calls. */
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	public static String getTimestampString(Date date) {
		// Always the full date and minute here, whereas Easemob's version shortens the text for
		// recent days.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
