/* Working replacement for the chart library: only the members this app calls. The x axis: the
 * chart's labels, drawn under the plot. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

	public enum XAxisPosition {
		BOTTOM
	}

	/** The labels are always drawn at the bottom, the one position there is. */
	public void setPosition(XAxisPosition position) {
	}
}
