/* Stand-in for the Baidu map SDK (a renderer): a place label tapped on the map; the stand-in has no labels to tap. */
package com.baidu.mapapi.map;

public final class MapPoi {
}
