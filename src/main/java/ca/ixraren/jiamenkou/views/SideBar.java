/*
 * Draws 27 index labels in equal vertical slots and maps the y position of a touch to a slot.
 * mChoose links the two: touch handling sets it and invalidates the view, and drawing paints that
 * slot red. The value -1 means no slot is highlighted.
 */
package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of index letters A-Z and #. Touching or sliding over a letter reports it to the
 * listener once each time the letter under the finger changes.
 */
public class SideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener mListener;
	private int mChoose = -1;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float slot = (float) getHeight() / LETTERS.length;
		// The text size is 80% of the slot height or of the view width, whichever is smaller, so
		// each letter fits both ways.
		mPaint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.rgb(216, 34, 37) : Color.DKGRAY);
			// Each baseline sits a fifth of a slot above the bottom of its slot.
			canvas.drawText(LETTERS[i], getWidth() / 2f, slot * (i + 1) - slot * 0.2f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, a height of 540 gives 20px slots, and y=45 gives index 2, "C". Touches
		// above or below the view are clamped to the first or last letter.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Sliding inside one slot sends nothing; only moving into a new slot notifies the
			// listener.
			if (index != mChoose) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			break;
		// Up, cancel and any other action clear the highlight, so the next down event reports its
		// letter again, even if it is the same letter.
		default:
			mChoose = -1;
			invalidate();
			break;
		}
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
