/*
 * Builds a full-width bottom popup with three number wheels, for the year (1900 to the current
 * year), the month and the day, all starting on today's date. Each wheel's current item is a
 * zero-based index, so the date is recovered by adding START_YEAR to the year index and 1 to the
 * month and day indexes. Any change on the year or month wheel rebuilds the day wheel, so it never
 * offers a day past the end of the month. The confirm button only forwards the click to the
 * caller's listener.
 */
package ca.ixraren.jiamenkou.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ca.ixraren.jiamenkou.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * A bottom popup with year, month and day wheels, opening on today. The confirm button (R.id.submit)
 * goes to the caller's listener, which reads the date from getAge().
 */
public class SelectBirthday extends PopupWindow {
	private static final int START_YEAR = 1900;
	private Context context;
	private View view;
	private WheelView year, month, day;

	public SelectBirthday(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.select_birthday, null);
		year = (WheelView) view.findViewById(R.id.year);
		month = (WheelView) view.findViewById(R.id.month);
		day = (WheelView) view.findViewById(R.id.day);
		view.findViewById(R.id.submit).setOnClickListener(itemsOnClick);

		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		year.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, curYear));
		// The index is the year's offset from 1900, so index 0 is 1900 and the last index is the
		// current year.
		year.setCurrentItem(curYear - START_YEAR);
		month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
		// Calendar months are already zero-based, so they match the index of the 1..12 wheel
		// directly.
		month.setCurrentItem(calendar.get(Calendar.MONTH));
		// This must run after the year and month wheels are set, because it reads their current
		// items. It also installs the day adapter for the first time.
		updateDays();
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		// The number of days follows the chosen year and month.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		year.addChangingListener(listener);
		month.addChangingListener(listener);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// Setting day 1 avoids a rollover. Setting the 31st into a 30-day month would move the
		// calendar into the next month and give the wrong maximum.
		calendar.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the chosen day if it still exists and clamps it otherwise. For example, day 31
		// followed by a switch to February of a non-leap year gives day 28.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setViewAdapter(new NumericWheelAdapter(context, 1, maxDays));
		day.setCurrentItem(curDay - 1);
	}

	/**
	 * The chosen date as "yyyy-M-d", e.g. "1990-3-7".
	 */
	public String getAge() {
		return (START_YEAR + year.getCurrentItem()) + "-" + (month.getCurrentItem() + 1) + "-"
				+ (day.getCurrentItem() + 1);
	}
}
