/* Working replacement for the chart library: only the members this app calls. A y axis: a number of
 * evenly spread value labels, drawn beside the plot or inside it. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

	public enum YAxisLabelPosition {
		OUTSIDE_CHART, INSIDE_CHART
	}

	private int labelCount = 6;
	private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

	public void setLabelCount(int count) {
		labelCount = Math.max(2, count);
	}

	public int getLabelCount() {
		return labelCount;
	}

	public void setPosition(YAxisLabelPosition position) {
		this.position = position;
	}

	public YAxisLabelPosition getLabelPosition() {
		return position;
	}
}
