/*
 * Converts between geographic points and screen pixels, and scales meters to pixels.
 */
package com.dorteren.mapapi.map;

import android.graphics.Point;

public interface Projection {
  public GeoPoint fromPixels(int x, int y);
  public Point toPixels(GeoPoint gp,  Point dst);
  public float metersToEquatorPixels(float meters);
}
