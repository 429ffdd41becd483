// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry serves it), a renderer:
// what every chart component (axis, legend, description) keeps: whether it is on and its text size.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
