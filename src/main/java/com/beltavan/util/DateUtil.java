package com.beltavan.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

	/**
	 * This week's Monday and Sunday, formatted with pattern.
	 */
	public static String[] getThisWeek(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Calendar cal = Calendar.getInstance();
		// Days since Monday: Monday (2) gives 0, Sunday (1) gives 6.
		cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		String first = sdf.format(cal.getTime());
		cal.add(Calendar.DAY_OF_MONTH, 6);
		String last = sdf.format(cal.getTime());
		return new String[] { first, last };
	}
}
