/*
 * Stand-in for the map renderer: a plain view that draws the map's state simply (no tiles): markers as
 * their icons (a dot once the icon is let go), the own position as a dot in its accuracy circle, and the
 * info window's view above its position. The centre is in the middle; 256 << zoom pixels (dp) span
 * the world, north-south in Mercator. A tap near a marker goes to the map's marker click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private boolean paused;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = getResources().getDisplayMetrics().density;
		setWillNotDraw(false);
		setBackgroundColor(0xFFE6EBE0);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	public void onPause() {
		paused = true;
	}

	public void onDestroy() {
		map.overlays.clear();
		map.infoWindow = null;
		removeAllViews();
	}

	PointF toScreen(LatLng p) {
		double world = 256 * density * Math.pow(2, map.zoom);
		return new PointF((float) (getWidth() / 2.0 + (x(p) - x(map.center)) * world),
				(float) (getHeight() / 2.0 + (y(p) - y(map.center)) * world));
	}

	private static double x(LatLng p) {
		return p.longitude / 360;
	}

	private static double y(LatLng p) {
		double lat = Math.toRadians(Math.max(-85, Math.min(85, p.latitude)));
		return -Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / (2 * Math.PI);
	}

	private List<Marker> markers() {
		List<Marker> list = new ArrayList<Marker>();
		for (Overlay o : map.overlays)
			if (o instanceof Marker)
				list.add((Marker) o);
		Collections.sort(list, new Comparator<Marker>() {
			public int compare(Marker a, Marker b) {
				return a.zIndex - b.zIndex;
			}
		});
		return list;
	}

	private static Drawable icon(Marker m) {
		return m.icon == null ? null : m.icon.drawable;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		InfoWindow w = map.infoWindow;
		if (w != null) {
			PointF p = toScreen(w.position);
			int width = w.view.getMeasuredWidth(), height = w.view.getMeasuredHeight();
			int left = (int) p.x - width / 2, top = (int) p.y + w.yOffset - height;
			w.view.layout(left, top, left + width, top + height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paused)
			return;
		MyLocationData me = map.myLocation;
		if (map.myLocationEnabled && me != null) {
			LatLng at = new LatLng(me.latitude, me.longitude);
			PointF p = toScreen(at);
			float r = p.y - toScreen(new LatLng(me.latitude + me.accuracy / 111320.0, me.longitude)).y;
			paint.setColor(0x302F6FD6);
			canvas.drawCircle(p.x, p.y, r, paint);
			paint.setColor(0xFF2F6FD6);
			canvas.drawCircle(p.x, p.y, 6 * density, paint);
		}
		paint.setColor(0xFFD63A2F);
		for (Marker m : markers()) {
			PointF p = toScreen(m.getPosition());
			Drawable icon = icon(m);
			int w = icon == null ? -1 : icon.getIntrinsicWidth(), h = icon == null ? -1 : icon.getIntrinsicHeight();
			if (icon == null || w <= 0 || h <= 0) {
				canvas.drawCircle(p.x, p.y, 8 * density, paint);
			} else {
				icon.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x + w / 2, (int) p.y);
				icon.draw(canvas);
			}
		}
	}

	/**
	 * Only a tap is handled here: a drag or pinch never moves or zooms this view, unlike the Baidu
	 * map view, which pans and zooms by gesture, and the click listener's result is not read.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			return true;
		if (event.getAction() != MotionEvent.ACTION_UP)
			return false;
		performClick();
		Marker hit = null;
		float best = 24 * density;
		List<Marker> markers = markers();
		for (int i = markers.size() - 1; i >= 0; i--) {
			PointF p = toScreen(markers.get(i).getPosition());
			Drawable icon = icon(markers.get(i));
			if (icon != null && icon.getIntrinsicHeight() > 0)
				p.y -= icon.getIntrinsicHeight() / 2f;
			float d = (float) Math.hypot(p.x - event.getX(), p.y - event.getY());
			if (d < best) {
				best = d;
				hit = markers.get(i);
			}
		}
		if (hit != null && map.markerClickListener != null)
			map.markerClickListener.onMarkerClick(hit);
		return true;
	}
}
