// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry serves it), a renderer:
// turns an axis value into its label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
