/* Working replacement for the wheel picker library: only the members this app calls. The items are
 * the whole numbers from minValue to maxValue, each shown in a TextView set up by
 * configureTextView. */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class NumericWheelAdapter {
	private final Context context;
	private final int minValue, maxValue;
	private int textColor = 0xFF585858;
	private int textSize = 24;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getItemsCount() {
		return Math.max(0, maxValue - minValue + 1);
	}

	public CharSequence getItemText(int index) {
		return index >= 0 && index < getItemsCount() ? Integer.toString(minValue + index) : null;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setGravity(Gravity.CENTER);
		view.setLines(1);
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
	}

	/** The row for an index; outside the range it is an empty row of the same height. */
	public TextView getItem(int index) {
		TextView view = new TextView(context);
		configureTextView(view);
		CharSequence text = index >= 0 && index < getItemsCount() ? getItemText(index) : null;
		view.setText(text == null ? "" : text);
		return view;
	}
}
