package ca.ixraren.jiamenkou.fragments;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.views.CustomCalendar;

/**
 * Stay-date popup: a CustomCalendar of the next 31 days on which a check-in and a check-out day
 * are picked. Once both are, the range goes to the host and the popup closes through the host's
 * back handling.
 */
public class CalendarFragment extends BaseFragment {

	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mActivity = getActivity();
		final View view = inflater.inflate(R.layout.fragment_calendar, null);
		// A tap released below the popup layout closes the popup
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_layout).getBottom();
				if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() > height) {
					mActivity.onBackPressed();
				}
				return true;
			}
		});
		// Each tap on a day refreshes the grid's adapter
		final CustomCalendar calendar = (CustomCalendar) view.findViewById(R.id.calendar);
		((GridView) calendar.findViewById(R.id.gridview)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				String duration = calendar.getDuration();
				if (duration.length() > 0) {
					((CalendarFragmentHelper) mActivity).showDuration(duration);
					mActivity.onBackPressed();
				}
			}
		});
		return view;
	}

	/**
	 * 宿主实现：duration 为所选入住、离开日，如"18住-20离"
	 */
	public interface CalendarFragmentHelper {
		void showDuration(String duration);
	}
}
