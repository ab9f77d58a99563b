package ca.ixraren.jiamenkou.tools;

import java.util.Calendar;

public class DateUtil {

	/**
	 * Number of days in a month. month is 1-12.
	 */
	public static int getMonthDays(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
