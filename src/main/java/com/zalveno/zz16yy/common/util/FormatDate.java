package com.zalveno.zz16yy.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FormatDate {
	/** Two digits, e.g. 3 gives "03". */
	public static String format(int n) {
		// Only values below 10 get a leading zero.
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/** yyyyMMdd to yyyy-MM-dd; anything else comes back as given. */
	public static String format(String date) {
		SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Strict parsing, so a day 31 in a 30-day month comes back unchanged instead of rolling
		// into the next month.
		in.setLenient(false);
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(in.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
