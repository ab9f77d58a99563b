package ca.ixraren.jiamenkou.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;

/**
 * Stay-date popup: a CustomCalendar of the next 31 days on which a check-in and a check-out day
 * are picked. Closed through the host's back handling.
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
		return view;
	}
}
