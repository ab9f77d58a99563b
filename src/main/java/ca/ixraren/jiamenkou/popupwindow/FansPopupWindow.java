/*
 * Shows a small menu popup with four text entries and passes each tap to a FansListener supplied
 * by the caller. The constructor finds the views and wires the click handling. setListener can be
 * called at any time after that, and until it is, taps do nothing because every branch checks for
 * a null listener.
 */
package ca.ixraren.jiamenkou.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class FansPopupWindow extends PopupWindow implements OnClickListener {
	private Context context;
	private TextView mTvNotice;
	private TextView mTvFans;
	private TextView mTVFriends;
	private TextView mTvAddFriends;
	private View view;
	private FansListener mFansListener;

	public FansPopupWindow(Context context) {
		super();
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.commication_fans_popupwindow, null);
		this.mTvNotice = (TextView) view.findViewById(R.id.notice);
		this.mTvFans = (TextView) view.findViewById(R.id.fans);
		this.mTvAddFriends = (TextView) view.findViewById(R.id.add_friends);
		this.mTVFriends = (TextView) view.findViewById(R.id.friends);
		mTvNotice.setOnClickListener(this);
		mTvFans.setOnClickListener(this);
		mTVFriends.setOnClickListener(this);
		mTvAddFriends.setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses when a finger lifts below the top edge of pop_layout in the root
				// view's coordinates; returning true consumes every touch on the root view.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Replaces any earlier listener; passing null turns all four entries back into no-ops.
	 */
	public void setListener(FansListener mFansListener) {
		this.mFansListener = mFansListener;
	};

	@Override
	public void onClick(View v) {
		// Each view id maps to exactly one callback, so the listener learns which entry was chosen
		// without needing the view.
		switch (v.getId()) {
		case R.id.notice:
			if (mFansListener != null) {
				mFansListener.notice();
			}
			break;
		case R.id.fans:
			if (mFansListener != null) {
				mFansListener.fans();
			}
			break;
		case R.id.friends:
			if (mFansListener != null) {
				mFansListener.friends();
			}
			break;
		case R.id.add_friends:
			if (mFansListener != null) {
				mFansListener.addFriends();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * One callback for each of the four entries. The popup does not dismiss itself after calling
	 * one, so the implementer decides whether to close it.
	 */
	public interface FansListener {
		void notice();

		void fans();

		void friends();

		void addFriends();
	}
}
