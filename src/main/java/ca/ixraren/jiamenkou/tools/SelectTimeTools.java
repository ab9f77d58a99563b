package ca.ixraren.jiamenkou.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelectTimeTools {

	/**
	 * Turns a server time ("2015-11-11T11:11:00") into "今天 11:11", "昨天 11:11" or
	 * "2015-11-11 11:11": a day part and a time part split by one space.
	 */
	public static String formatMsgTime(String updateTime) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(updateTime);
		} catch (ParseException e) {
			return updateTime.replace('T', ' ');
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar today = Calendar.getInstance();
		String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		if (sameDay(then, today)) {
			return "今天 " + time;
		}
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (sameDay(then, today)) {
			return "昨天 " + time;
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date) + " " + time;
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
