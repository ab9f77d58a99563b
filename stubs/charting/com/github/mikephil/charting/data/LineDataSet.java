/* Working replacement for the chart library: only the members this app calls. One line's entries and
 * how it is drawn. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
	private final List<Entry> entries;
	private final String label;
	private boolean drawCubic, drawCircles = true, drawFilled, drawValues = true;
	private float cubicIntensity = 0.2f, lineWidth = 1f, circleSize = 4f, valueTextSize = 9f;
	private int color = Color.rgb(140, 234, 255), fillColor = Color.rgb(140, 234, 255), circleColor = color;
	private int valueTextColor = Color.BLACK;
	private Typeface valueTypeface;

	public LineDataSet(List<Entry> entries, String label) {
		this.entries = entries != null ? entries : new ArrayList<Entry>();
		this.label = label;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public String getLabel() {
		return label;
	}

	public void setDrawCubic(boolean enabled) {
		drawCubic = enabled;
	}

	public boolean isDrawCubicEnabled() {
		return drawCubic;
	}

	/** How far the cubic line bends between points, 0.05 to 1. */
	public void setCubicIntensity(float intensity) {
		cubicIntensity = Math.max(0.05f, Math.min(intensity, 1f));
	}

	public float getCubicIntensity() {
		return cubicIntensity;
	}

	public void setDrawCircles(boolean enabled) {
		drawCircles = enabled;
	}

	public boolean isDrawCirclesEnabled() {
		return drawCircles;
	}

	public void setDrawFilled(boolean enabled) {
		drawFilled = enabled;
	}

	public boolean isDrawFilledEnabled() {
		return drawFilled;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	/** Line width in dp. */
	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	/** Circle radius in dp. */
	public void setCircleSize(float size) {
		circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	/** The colour of a highlighted point: this chart takes no touch, so none is ever highlighted. */
	public void setHighLightColor(int color) {
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	void setValueTextSize(float size) {
		valueTextSize = size;
	}

	/** Value text size in dp. */
	public float getValueTextSize() {
		return valueTextSize;
	}

	void setValueTypeface(Typeface typeface) {
		valueTypeface = typeface;
	}

	public Typeface getValueTypeface() {
		return valueTypeface;
	}
}
