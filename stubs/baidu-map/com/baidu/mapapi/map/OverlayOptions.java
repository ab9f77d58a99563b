/* Stand-in for the map renderer's overlay description (see MapView): what BaiduMap.addOverlay makes. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay newOverlay();
}
