/*
 * Turns a row of six buttons and five labels into a drag-driven step slider: as the finger moves,
 * each button left of the touch point is drawn as selected and each label left of it becomes
 * visible, while the rest revert. Every constructor runs initUI, which inflates custom_seekbar,
 * caches its buttons and labels in fields and adds the inflated tree as a child. onTouchEvent then
 * reads those fields on each event. Down and up events only log and show a toast; only move events
 * change the children.
 */
package ca.ixraren.jiamenkou.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;

/**
 * Suppresses the lint check for overriding onTouchEvent without calling performClick, which
 * onTouchEvent here never calls.
 */
@SuppressLint("ClickableViewAccessibility") 
public class CustomSeekBar extends RelativeLayout {
	/**
	 * Children of the inflated layout, looked up once in initUI; onTouchEvent dereferences every
	 * one of them, so the layout must contain each id looked up.
	 */
	private Button mBtnOne, mBtnTwo, mBtnThree, mBtnFour, mBtnFive, mBtnSix;
	private TextView mTvOne, mTvTwo, mTvThree, mTvFour, mTvFive;
	private Context context;
	private View view;
	/**
	 * Built on the first move event and then reused, so a drag shows this one toast again instead
	 * of creating a new toast for every move event.
	 */
	private Toast mMoveToast;

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	public CustomSeekBar(Context context) {
		super(context);
		initUI(context);
	}
	
	/**
	 * Each call inflates a fresh copy of the layout, rebinds all fields to that copy and adds it
	 * as another child; each constructor calls it exactly once.
	 */
	@SuppressLint("NewApi") 
	public void initUI(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.custom_seekbar,
				null);
		mBtnOne = (Button) view.findViewById(R.id.one_btn);
		mBtnTwo = (Button) view.findViewById(R.id.two_btn);
		mBtnThree = (Button) view.findViewById(R.id.three_btn);
		mBtnFour = (Button) view.findViewById(R.id.four_btn);
		mBtnFive = (Button) view.findViewById(R.id.five_btn);
		mBtnSix = (Button) view.findViewById(R.id.six_btn);
		mTvOne = (TextView) view.findViewById(R.id.one_tv);
		mTvTwo = (TextView) view.findViewById(R.id.two_tv);
		mTvThree = (TextView) view.findViewById(R.id.three_tv);
		mTvFour = (TextView) view.findViewById(R.id.four_tv);
		mTvFive = (TextView) view.findViewById(R.id.five_tv);

		addView(view);
	}

	
	@SuppressLint("NewApi") 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.v("ACTION_DOWN:", "ACTION_DOWN");
			System.out.println("mBtnOne: X=" + mBtnOne.getX() + ", Y=" + mBtnOne.getY());
			System.out.println("Down: X=" + event.getX() + ", Y=" + event.getY());
			Toast.makeText(context,"Down" , 1000).show();
			break;
		case MotionEvent.ACTION_UP:
			Log.v("ACTION_UP:", "ACTION_UP");
			System.out.println("Up: X=" + event.getX() + ", Y=" + event.getY());
			Toast.makeText(context,"Up" , 1000).show();
			break;
		case MotionEvent.ACTION_MOVE: // highlight every step left of the finger
			Log.v("ACTION_MOVE:", "ACTION_MOVE");
			System.out.println("Move: X=" + event.getX() + ", Y=" + event.getY());
			// The touch x is in this view's coordinates and the child's getX() is its left edge in
			// its own parent's coordinates, compared with a strict >. With the finger at 300 and
			// buttons at 20, 150 and 320, buttons one and two get the circle background with white
			// text, and button three onward revert to hotel_room_icon1 with black text. A finger
			// exactly at a child's x counts as not past it.
			if (event.getX() > mBtnOne.getX()) {
				mBtnOne.setBackgroundResource(R.drawable.circle);
				mBtnOne.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				mBtnOne.setBackgroundResource(R.drawable.hotel_room_icon1);
				mBtnOne.setTextColor(context.getResources().getColor(R.color.black));
			}

			// Labels are hidden with INVISIBLE rather than GONE, so they keep their layout space
			// while being toggled.
			if (event.getX() > mTvOne.getX()) {
				mTvOne.setVisibility(View.VISIBLE);
			} else {
				mTvOne.setVisibility(View.INVISIBLE);
			}

			if (event.getX() > mBtnTwo.getX()) {
				mBtnTwo.setBackgroundResource(R.drawable.circle);
				mBtnTwo.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				mBtnTwo.setBackgroundResource(R.drawable.hotel_room_icon1);
				mBtnTwo.setTextColor(context.getResources().getColor(R.color.black));
			}

			if (event.getX() > mTvTwo.getX()) {
				mTvTwo.setVisibility(View.VISIBLE);
			} else {
				mTvTwo.setVisibility(View.INVISIBLE);

			}

			if (event.getX() > mBtnThree.getX()) {
				mBtnThree.setBackgroundResource(R.drawable.circle);
				mBtnThree.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				mBtnThree.setBackgroundResource(R.drawable.hotel_room_icon1);
				mBtnThree.setTextColor(context.getResources().getColor(R.color.black));
			}

			if (event.getX() > mTvThree.getX()) {
				mTvThree.setVisibility(View.VISIBLE);
			} else {
				mTvThree.setVisibility(View.INVISIBLE);
			}

			if (event.getX() > mBtnFour.getX()) {
				mBtnFour.setBackgroundResource(R.drawable.circle);
				mBtnFour.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				mBtnFour.setBackgroundResource(R.drawable.hotel_room_icon1);
				mBtnFour.setTextColor(context.getResources().getColor(R.color.black));
			}

			if (event.getX() > mTvFour.getX()) {
				mTvFour.setVisibility(View.VISIBLE);
			} else {
				mTvFour.setVisibility(View.INVISIBLE);
			}

			if (event.getX() > mBtnFive.getX()) {
				mBtnFive.setBackgroundResource(R.drawable.circle);
				mBtnFive.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				mBtnFive.setBackgroundResource(R.drawable.hotel_room_icon1);
				mBtnFive.setTextColor(context.getResources().getColor(R.color.black));
			}

			if (event.getX() > mTvFive.getX()) {
				mTvFive.setVisibility(View.VISIBLE);
			} else {
				mTvFive.setVisibility(View.INVISIBLE);
			}

			if (event.getX() > mBtnSix.getX()) {
				mBtnSix.setBackgroundResource(R.drawable.circle);
				mBtnSix.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				mBtnSix.setBackgroundResource(R.drawable.hotel_room_icon1);
				mBtnSix.setTextColor(context.getResources().getColor(R.color.black));
			}
			if (mMoveToast == null) {
				mMoveToast = Toast.makeText(context,"Move" , 1000);
			}
			mMoveToast.show();
			break;
		}
		// Returning true for every action, ACTION_DOWN included, claims the gesture, so the later
		// move and up events are delivered to this view.
		return true;
	}

}
