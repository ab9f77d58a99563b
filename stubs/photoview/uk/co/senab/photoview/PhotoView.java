/* Working replacement for the PhotoView library: only the members this app calls. An ImageView that
 * fits its picture to the view; two fingers or a double tap zoom it (up to 4x), and a zoomed picture
 * pans with one finger and keeps the touch from the parent pager. */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	private final Matrix zoom = new Matrix();
	private final Matrix shown = new Matrix();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaler;
	private final GestureDetector gestures;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float factor = Math.max(1f / zoomLevel(), Math.min(d.getScaleFactor(), MAX_ZOOM / zoomLevel()));
				zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
				showZoom();
				return true;
			}
		});
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (zoomLevel() > 1.01f) {
					zoom.reset();
				} else {
					zoom.postScale(2f, 2f, e.getX(), e.getY());
				}
				showZoom();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (zoomLevel() <= 1.01f) {
					return false;
				}
				zoom.postTranslate(-dx, -dy);
				showZoom();
				return true;
			}
		});
	}

	private float zoomLevel() {
		zoom.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (gestures != null) {
			zoom.reset();
			showZoom();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		showZoom();
	}

	/** Fits the picture to the view, applies the zoom and keeps the picture over the view. */
	private void showZoom() {
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		shown.setRectToRect(rect, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		shown.postConcat(zoom);
		shown.mapRect(rect);
		float dx = rect.width() <= w ? (w - rect.width()) / 2 - rect.left
				: rect.left > 0 ? -rect.left : rect.right < w ? w - rect.right : 0;
		float dy = rect.height() <= h ? (h - rect.height()) / 2 - rect.top
				: rect.top > 0 ? -rect.top : rect.bottom < h ? h - rect.bottom : 0;
		zoom.postTranslate(dx, dy);
		shown.postTranslate(dx, dy);
		setImageMatrix(shown);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		scaler.onTouchEvent(e);
		gestures.onTouchEvent(e);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(zoomLevel() > 1.01f || e.getPointerCount() > 1);
		}
		super.onTouchEvent(e);
		return true;
	}
}
