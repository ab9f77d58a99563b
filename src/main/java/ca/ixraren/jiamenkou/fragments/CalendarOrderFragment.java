/*
 * Holds a CustomOrderCalendar and an OK text. A tap on OK passes the calendar's current selection
 * to the host activity, which must implement the helper interface or the cast throws.
 */
package ca.ixraren.jiamenkou.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.views.CustomOrderCalendar;

/**
 * 到店日期选择：显示从今天起的日历，确定后把所选日期（yyyy-M-d，未选为""）交给宿主并关闭
 */
public class CalendarOrderFragment extends Fragment implements View.OnClickListener {
	private CustomOrderCalendar mCalendar;
	private TextView tv_ok;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calendar_order, container, false);
		mCalendar = (CustomOrderCalendar) view.findViewById(R.id.calendar);
		tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
		return view;
	}

	/**
	 * Order matters here: the date is delivered to the host before the page goes away.
	 */
	@Override
	public void onClick(View v) {
		((CalendarOrderFragmentHelper) getActivity()).showSelectTime(mCalendar.getDuration());
		// 宿主的返回处理会移除本页
		getActivity().onBackPressed();
	}

	/**
	 * 宿主实现：time 为所选日期，未选时为""
	 */
	public interface CalendarOrderFragmentHelper {
		void showSelectTime(String time);
	}
}
