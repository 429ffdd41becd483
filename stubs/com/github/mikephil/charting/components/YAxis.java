// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry serves it), a renderer:
// a y axis (the chart has a left and a right one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
