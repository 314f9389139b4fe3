/*
 * Formats millisecond durations as clock strings, and formats dates with one of a fixed set of
 * SimpleDateFormat patterns chosen through the enum.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
	public enum DateFormatPattern {
		ALL_TIME {
			public String getValue() {
				return "yyyy-MM-dd HH:mm:ss";
			}
		},
		ONLY_MONTH {
			public String getValue() {
				return "yyyy-MM";
			}
		},
		ONLY_DAY {
			public String getValue() {
				return "yyyy-MM-dd";
			}
		},
		ONLY_HOUR {
			public String getValue() {
				return "yyyy-MM-dd HH";
			}
		},
		ONLY_MINUTE {
			public String getValue() {
				return "yyyy-MM-dd HH:mm";
			}
		},
		ONLY_MONTH_DAY {
			public String getValue() {
				return "MM-dd";
			}
		},
		ONLY_MONTH_SEC {
			public String getValue() {
				return "MM-dd HH:mm";
			}
		},
		ONLY_TIME {
			public String getValue() {
				return "HH:mm:ss";
			}
		},
		ONLY_HOUR_MINUTE {
			public String getValue() {
				return "HH:mm";
			}
		};
		public abstract String getValue();
	}

	/**
	 * Leaves out the hours field when under one hour and never wraps hours at 24. Examples: 65000
	 * ms gives 01:05, 3725000 ms gives 01:02:05, and 90000000 ms gives 25:00:00. A partial second
	 * is truncated, so 1999 ms gives 00:01.
	 */
	public static String formatDuration(long millis) {
		long totalSeconds = millis / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;

		StringBuilder formattedDuration = new StringBuilder();
		if (hours > 0) {
			formattedDuration.append(String.format("%02d", hours)).append(":");
		}
		formattedDuration.append(String.format("%02d", minutes)).append(":");
		formattedDuration.append(String.format("%02d", seconds));

		return formattedDuration.toString();
	}

	public static String formatDate(Date date, DateFormatPattern pattern) {
		// A new SimpleDateFormat on each call means no instance is shared across threads. Output
		// uses the default locale and time zone.
		return new SimpleDateFormat(pattern.getValue(), Locale.getDefault()).format(date);
	}
}
