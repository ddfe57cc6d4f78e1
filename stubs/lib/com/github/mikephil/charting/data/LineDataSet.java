// Stand-in for MPAndroidChart (com.github.mikephil.charting): the entries of one line with its label, line colour and value-text colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** Holds the list it is given (not a copy), so the chart draws what the list holds when it draws. */
public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(0x1E, 0x88, 0xE5);
    private int valueTextColor = Color.BLACK;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
