// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry serves it), a renderer:
// what a line data set offers to readers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();
}
