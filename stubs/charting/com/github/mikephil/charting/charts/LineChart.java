/* Working replacement for the chart library's line chart: only the members this app calls. A View
 * that draws the data it is given: each set as a straight or cubic line (filled below, with circles
 * and values if asked), the x labels under the plot and the left (and right) y axis labels, grown in
 * by animateXY. It takes no touch input, so the touch, drag, scale, pinch and highlight switches
 * have nothing to turn on or off. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DecimalFormat format = new DecimalFormat("#.##");
	private final float dp;
	private LineData data;
	/**
	 * Empty by default, so no description is drawn until one is set, whereas MPAndroidChart shows
	 * a default "Description" text.
	 */
	private String description = "";
	private boolean drawGridBackground = true;
	private float phaseX = 1f, phaseY = 1f;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = context.getResources().getDisplayMetrics().density;
	}

	public void setDescription(String description) {
		this.description = description != null ? description : "";
	}

	public void setHighlightEnabled(boolean enabled) {
	}

	public void setTouchEnabled(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
		invalidate();
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setData(LineData data) {
		this.data = data;
		invalidate();
	}

	public void clear() {
		setData(null);
	}

	public LineData getData() {
		return data;
	}

	/** Grows the lines in from the left over durationX ms and up from the bottom over durationY ms. */
	public void animateXY(int durationX, int durationY) {
		ValueAnimator x = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
		x.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				phaseX = (Float) a.getAnimatedValue();
				invalidate();
			}
		});
		ValueAnimator y = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
		y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				phaseY = (Float) a.getAnimatedValue();
				invalidate();
			}
		});
		x.start();
		y.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(10 * dp);
		float textHeight = paint.getFontSpacing();
		float left = getPaddingLeft() + 6 * dp, right = getWidth() - getPaddingRight() - 6 * dp;
		float top = getPaddingTop() + textHeight, bottom = getHeight() - getPaddingBottom() - 4 * dp;
		List<String> xVals = data != null ? data.getXVals() : null;
		if (data == null || xVals.isEmpty()) {
			paint.setColor(Color.GRAY);
			paint.setTextAlign(Paint.Align.CENTER);
			// The no-data text is fixed here; MPAndroidChart draws its own default text, which
			// setNoDataText can change.
			canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		if (legend.isEnabled()) bottom -= textHeight + 4 * dp;
		if (!description.isEmpty()) bottom -= textHeight;
		if (xAxis.isEnabled()) bottom -= textHeight + 2 * dp;

		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (LineDataSet set : data.getDataSets()) {
			for (Entry e : set.getEntries()) {
				min = Math.min(min, e.getVal());
				max = Math.max(max, e.getVal());
			}
		}
		if (min > max) {
			min = 0;
			max = 1;
		}
		min = Math.min(min, 0);
		if (max - min < 1e-6f) max = min + 1;

		// Outside y labels take room beside the plot.
		String[] yLabels = new String[axisLeft.getLabelCount()];
		float labelWidth = 0;
		for (int i = 0; i < yLabels.length; i++) {
			yLabels[i] = format.format(min + (max - min) * i / (yLabels.length - 1));
			labelWidth = Math.max(labelWidth, paint.measureText(yLabels[i]));
		}
		if (outside(axisLeft)) left += labelWidth + 4 * dp;
		if (outside(axisRight)) right -= labelWidth + 4 * dp;

		if (drawGridBackground) {
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(left, top, right, bottom, paint);
		}
		int count = xVals.size();
		float step = count > 1 ? (right - left) / (count - 1) : 0;
		float x0 = count > 1 ? left : (left + right) / 2;

		// Axes, grid lines and labels.
		paint.setStrokeWidth(dp);
		// The right labels also take the left axis's typeface; the right axis's own setTypeface is
		// never read, while the library gives each axis its own.
		paint.setTypeface(axisLeft.getTypeface());
		for (int i = 0; i < yLabels.length; i++) {
			float y = bottom - (bottom - top) * i / (yLabels.length - 1);
			paint.setColor(Color.LTGRAY);
			// Only the left axis's grid switch is read: the right axis never draws grid lines
			// here, while MPAndroidChart draws them for each enabled axis whose grid lines are on.
			if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, paint);
			paint.setColor(Color.DKGRAY);
			if (axisLeft.isEnabled()) {
				boolean in = !outside(axisLeft);
				paint.setTextAlign(in ? Paint.Align.LEFT : Paint.Align.RIGHT);
				canvas.drawText(yLabels[i], in ? left + 2 * dp : left - 4 * dp, y - (in ? 2 * dp : -textHeight / 3), paint);
			}
			// The right labels repeat the left axis's values and always sit outside the plot,
			// whatever the right axis's label position; the library draws them inside when set so.
			if (axisRight.isEnabled()) {
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(yLabels[i], right + 4 * dp, y + textHeight / 3, paint);
			}
		}
		paint.setColor(Color.DKGRAY);
		if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, top, left, bottom, paint);
		if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(right, top, right, bottom, paint);
		if (xAxis.isEnabled()) {
			if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, paint);
			paint.setTypeface(xAxis.getTypeface());
			paint.setTextAlign(Paint.Align.CENTER);
			float widest = 0;
			for (String s : xVals) widest = Math.max(widest, paint.measureText(s));
			int every = step > 0 ? Math.max(1, (int) Math.ceil((widest + 4 * dp) / step)) : 1;
			for (int i = 0; i < count; i += every) {
				float x = x0 + i * step;
				paint.setColor(Color.LTGRAY);
				if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, top, x, bottom, paint);
				paint.setColor(Color.DKGRAY);
				canvas.drawText(xVals.get(i), x, bottom + textHeight, paint);
			}
		}

		for (LineDataSet set : data.getDataSets()) {
			drawSet(canvas, set, x0, step, count, top, bottom, min, max);
		}

		paint.setTypeface(null);
		paint.setTextSize(10 * dp);
		paint.setColor(Color.DKGRAY);
		float textBottom = getHeight() - getPaddingBottom() - 4 * dp;
		if (!description.isEmpty()) {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - getPaddingRight() - 6 * dp, textBottom, paint);
			textBottom -= textHeight;
		}
		if (legend.isEnabled()) {
			paint.setTypeface(legend.getTypeface());
			paint.setTextAlign(Paint.Align.LEFT);
			float x = getPaddingLeft() + 6 * dp;
			for (LineDataSet set : data.getDataSets()) {
				paint.setColor(set.getColor());
				canvas.drawRect(x, textBottom - 8 * dp, x + 8 * dp, textBottom, paint);
				paint.setColor(Color.DKGRAY);
				String label = set.getLabel() != null ? set.getLabel() : "";
				canvas.drawText(label, x + 12 * dp, textBottom, paint);
				x += 20 * dp + paint.measureText(label);
			}
		}
	}

	private boolean outside(YAxis axis) {
		return axis.isEnabled() && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
	}

	private void drawSet(Canvas canvas, LineDataSet set, float x0, float step, int count, float top, float bottom,
			float min, float max) {
		// The points up to phaseX of the width, raised by phaseY.
		List<Entry> entries = set.getEntries();
		float lastIndex = (count - 1) * phaseX;
		int n = 0;
		float[] xs = new float[entries.size()], ys = new float[entries.size()], vals = new float[entries.size()];
		for (Entry e : entries) {
			if (e.getXIndex() < 0 || e.getXIndex() >= count || e.getXIndex() > lastIndex) continue;
			xs[n] = x0 + e.getXIndex() * step;
			ys[n] = bottom - (e.getVal() - min) / (max - min) * (bottom - top) * phaseY;
			vals[n++] = e.getVal();
		}
		if (n == 0) return;
		Path line = new Path();
		line.moveTo(xs[0], ys[0]);
		float k = set.getCubicIntensity();
		for (int i = 1; i < n; i++) {
			if (set.isDrawCubicEnabled()) {
				// Control points follow the slope through the neighbouring points.
				int pp = Math.max(i - 2, 0), nx = Math.min(i + 1, n - 1);
				line.cubicTo(xs[i - 1] + (xs[i] - xs[pp]) * k, ys[i - 1] + (ys[i] - ys[pp]) * k,
						xs[i] - (xs[nx] - xs[i - 1]) * k, ys[i] - (ys[nx] - ys[i - 1]) * k, xs[i], ys[i]);
			} else {
				line.lineTo(xs[i], ys[i]);
			}
		}
		if (set.isDrawFilledEnabled()) {
			Path fill = new Path(line);
			fill.lineTo(xs[n - 1], bottom);
			fill.lineTo(xs[0], bottom);
			fill.close();
			paint.setStyle(Paint.Style.FILL);
			// The fill takes the colour exactly as given; MPAndroidChart's line sets lay it at a
			// fill alpha of 85 by default, so here an opaque fill colour hides the grid lines
			// beneath it.
			paint.setColor(set.getFillColor());
			canvas.drawPath(fill, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(set.getLineWidth() * dp);
		paint.setColor(set.getColor());
		canvas.drawPath(line, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(dp);
		if (set.isDrawCirclesEnabled()) {
			paint.setColor(set.getCircleColor());
			for (int i = 0; i < n; i++) canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * dp, paint);
		}
		if (set.isDrawValuesEnabled()) {
			paint.setColor(set.getValueTextColor());
			paint.setTextSize(set.getValueTextSize() * dp);
			paint.setTypeface(set.getValueTypeface());
			paint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < n; i++) {
				canvas.drawText(format.format(vals[i]), xs[i], ys[i] - set.getCircleSize() * dp - 2 * dp, paint);
			}
		}
	}
}
