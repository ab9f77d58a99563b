/* Working replacement for the wheel picker library: only the members this app calls. A vertical
 * picker showing the current item with two neighbours on each side; dragging turns it one item per
 * row height, a tap on a neighbour steps to it. Listeners hear every change of the current item. */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class WheelView extends LinearLayout {
	private static final int ROWS = 5;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint linePaint = new Paint();
	private NumericWheelAdapter adapter;
	private int current;
	private float lastY;
	private boolean moved;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		linePaint.setColor(0xFFB0B0B0);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	/** Shows the adapter's items; the current index is kept (callers bring it into range). */
	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		showItems();
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Moves at once; animated changes are not drawn as a turn. */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index == current) {
			return;
		}
		int old = current;
		current = index;
		showItems();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) {
			l.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private void showItems() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = current - ROWS / 2; i <= current + ROWS / 2; i++) {
			TextView item = adapter.getItem(i);
			if (i != current) {
				item.setAlpha(0.4f);
			}
			addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() == ROWS) {
			float top = getChildAt(ROWS / 2).getTop(), bottom = getChildAt(ROWS / 2).getBottom();
			canvas.drawLine(0, top, getWidth(), top, linePaint);
			canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (adapter == null) {
			return false;
		}
		float row = Math.max(1, getHeight() / (float) ROWS);
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = e.getY();
			moved = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int steps = (int) ((lastY - e.getY()) / row);
			if (steps != 0) {
				moved = true;
				lastY -= steps * row;
				setCurrentItem(current + steps);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				int tapped = Math.max(0, Math.min(ROWS - 1, (int) (e.getY() / row)));
				setCurrentItem(current + tapped - ROWS / 2);
			}
			break;
		}
		return true;
	}
}
