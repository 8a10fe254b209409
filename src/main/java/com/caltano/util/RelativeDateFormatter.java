/*
 * Formats a timestamp relative to now. Another year gets the full date-time pattern, older days of
 * this year get month-day-time, and today or yesterday get time only with a today or yesterday
 * label in front.
 */
package com.caltano.util;

import android.content.Context;
import android.text.format.Time;

import com.caltano.AppSettings;
import com.caltano.R;

import java.text.SimpleDateFormat;

public final class RelativeDateFormatter {

	public static String formatRelativeDate(Context context, long dateMillis) {
		Time selectedDate = new Time();
		selectedDate.set(dateMillis);

		Time today = new Time();
		today.setToNow();

		AppSettings settings = AppSettings.getInstance();
		String format = null;

		if (selectedDate.year != today.year) {
			format = settings.getDateFormatYMDHMS();
		} else if (selectedDate.yearDay != today.yearDay
				&& selectedDate.yearDay != today.yearDay - 1) {
			format = settings.getDateFormatMDHMS();
		} else {
			format = settings.getDateFormatHMS();
		}

		String prettyDate = new SimpleDateFormat(format).format(Long
				.valueOf(dateMillis));

		// A five-character result with a leading zero, such as 09:05, drops the zero to give 9:05.
		if (prettyDate != null && prettyDate.length() == 5 && prettyDate.substring(0, 1).equals("0")) {
			prettyDate = prettyDate.substring(1);
		}

		if (selectedDate.year == today.year
				&& selectedDate.yearDay == today.yearDay) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(context.getString(R.string.post_date_today))
					.append(" ").append(prettyDate);

			prettyDate = buffer.toString();
		} else if (selectedDate.year == today.year
				&& today.yearDay - selectedDate.yearDay == 1) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(context.getString(R.string.post_date_yesterday))
					.append(" ").append(prettyDate);

			prettyDate = buffer.toString();

		}

		return prettyDate;
	}

	
}
