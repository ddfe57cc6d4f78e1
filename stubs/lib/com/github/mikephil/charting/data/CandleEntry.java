// Stand-in for MPAndroidChart (com.github.mikephil.charting): one candle, its x, high, low, open and close; its y is the close.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public final float high;
    public final float low;
    public final float open;
    public final float close;

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, close);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }
}
