/*
 * Candle-entry data set that adds shadow and decreasing colors.
 */
package unnamed;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleDataSet extends GridStyle<CandleEntry> {

  int getShadowColor();

  int getDecreasingColor();
}
