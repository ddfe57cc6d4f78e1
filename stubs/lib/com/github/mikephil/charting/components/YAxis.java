// Stand-in for MPAndroidChart (com.github.mikephil.charting): a vertical axis, on the chart's left or right side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
