/* Working replacement for the chart library: only the members this app calls. The x labels and the
 * data sets drawn over them; value text settings apply to every set. */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class LineData {
	private final List<String> xVals;
	private final ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

	public LineData(List<String> xVals, LineDataSet dataSet) {
		this.xVals = xVals != null ? xVals : new ArrayList<String>();
		dataSets.add(dataSet);
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<LineDataSet> getDataSets() {
		return dataSets;
	}

	public void setValueTypeface(Typeface typeface) {
		for (LineDataSet set : dataSets) set.setValueTypeface(typeface);
	}

	public void setValueTextSize(float size) {
		for (LineDataSet set : dataSets) set.setValueTextSize(size);
	}

	public void setDrawValues(boolean enabled) {
		for (LineDataSet set : dataSets) set.setDrawValues(enabled);
	}
}
