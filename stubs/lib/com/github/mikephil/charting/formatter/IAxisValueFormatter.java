// Stand-in for MPAndroidChart (com.github.mikephil.charting): turns an axis position into its label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    /** Called only with positions inside the data's range on that axis. */
    String getFormattedValue(float value, AxisBase axis);
}
