package com.dorteren.mapapi.poi;

/**
 * The POI that the native core finds under a tapped screen point (Jni_Core.isPointClick).
 */
public class PoiPoint {
}
