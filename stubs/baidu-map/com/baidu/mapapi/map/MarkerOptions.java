/* Stand-in for the map renderer's marker description (see MapView). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private BitmapDescriptor icon;
	private int zIndex;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	Overlay newOverlay() {
		if (position == null)
			throw new IllegalArgumentException("a marker needs a position");
		// Unlike the Baidu SDK, which throws without an icon, this accepts none.
		return new Marker(position, icon, zIndex);
	}
}
