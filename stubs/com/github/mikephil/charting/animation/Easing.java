// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry serves it), a renderer:
// the easing names the app passes to the chart's animate calls.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear
    }
}
