// Stand-in for the IxveVio charting library's chart settings: the colours and text size an IxveVioSurface draws with.
package unnamed;

import android.graphics.Color;

public class ChartSettings {
    private int backgroundColor = Color.WHITE;
    private int textColor = Color.DKGRAY;
    private int gridColor = Color.LTGRAY;
    private int lineColor = Color.rgb(0x1E, 0x88, 0xE5);
    private int upColor = Color.rgb(0x2E, 0x7D, 0x32);
    private int downColor = Color.rgb(0xC6, 0x28, 0x28);
    private float textSizeSp = 10f;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    /** The colour of LINE and COLUMN series that have none of their own. */
    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /** Rising candles, and uncoloured columns at or above zero. */
    public int getUpColor() {
        return upColor;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    /** Falling candles, and uncoloured columns below zero. */
    public int getDownColor() {
        return downColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public float getTextSizeSp() {
        return textSizeSp;
    }

    public void setTextSizeSp(float textSizeSp) {
        this.textSizeSp = textSizeSp;
    }
}
