/* Stand-in for the map renderer's overlay (see MapView): something drawn on the map, higher zIndex on top. */
package com.baidu.mapapi.map;

public abstract class Overlay {

	int zIndex;
}
