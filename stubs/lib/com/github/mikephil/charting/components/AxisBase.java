// Stand-in for MPAndroidChart (com.github.mikephil.charting): what the x and y axes share (shown or not, label colour, label step, label formatter).
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private boolean enabled = true;
    private int textColor = Color.DKGRAY;
    private float granularity;
    private IAxisValueFormatter valueFormatter;

    public boolean isEnabled() {
        return enabled;
    }

    /** A disabled axis draws neither its labels nor its grid lines. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getGranularity() {
        return granularity;
    }

    /** The smallest step between two labels; labels then fall on multiples of it. 0: no limit. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** The formatter set, or null: labels are then the plain numbers. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
