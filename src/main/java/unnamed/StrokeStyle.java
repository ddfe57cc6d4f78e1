package unnamed;

import android.graphics.DashPathEffect;

/**
 * Mutable style holder. Width and height stay NaN until set, so unset can be told apart from zero.
 */
public class StrokeStyle {

    /** Label text */
    public String label;
    /** Label alignment */
    public ChartStyles.LabelAlignment alignment = ChartStyles.LabelAlignment.DEFAULT;
    /** Width, NaN when not set */
    public float width = Float.NaN;
    /** Height, NaN when not set */
    public float height = Float.NaN;
    /** Optional dash effect */
    public DashPathEffect dashEffect = null;
    /** Color */
    public int color = 0x112233;

    /** Empty constructor */
    public StrokeStyle(){}

    /**
     * Constructor with all parameters
     *
     * @param label     label text
     * @param alignment label alignment
     * @param width     width
     * @param height    height
     * @param dashEffect    dash effect
     * @param color     color
     */
    public StrokeStyle(String label, ChartStyles.LabelAlignment alignment, float width, float height, DashPathEffect dashEffect, int color) {
        // No argument is checked. A null alignment or dashEffect is stored as given and replaces
        // the defaults.
        this.label = label;
        this.alignment = alignment;
        this.width = width;
        this.height = height;
        this.dashEffect = dashEffect;
        this.color = color;
    }
}
