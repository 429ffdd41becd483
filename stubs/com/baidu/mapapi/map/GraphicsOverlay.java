/* Stand-in for the Baidu map SDK, older API (a renderer): a layer of drawn shapes. */
package com.baidu.mapapi.map;

public class GraphicsOverlay extends Overlay {
}
