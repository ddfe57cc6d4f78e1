// Stand-in for the IxveVio charting library's series collection: the series one IxveVioSurface draws.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SeriesCollection extends ArrayList<SeriesCollection.Series> {

    /**
     * One series of points, one per bar: OHLC (candles: open, high, low, close), LINE (e.g. MACD
     * or RSI) or COLUMN (e.g. volume, a histogram). A colour of 0 means the surface's settings
     * choose it.
     */
    public static class Series {
        public enum Type { OHLC, LINE, COLUMN }

        private final Type type;
        private final String name;
        private int color;
        /** Each point: x, then y (LINE, COLUMN) or open, high, low, close (OHLC). */
        private final List<double[]> points = new ArrayList<>();

        public Series(Type type, String name) {
            this.type = type;
            this.name = name;
        }

        public Type getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        /** Adds a point to a LINE or COLUMN series. */
        public void append(double x, double y) {
            if (type == Type.OHLC) throw new IllegalStateException("an OHLC series takes open, high, low and close");
            points.add(new double[]{x, y});
        }

        /** Adds a bar to an OHLC series. */
        public void append(double x, double open, double high, double low, double close) {
            if (type != Type.OHLC) throw new IllegalStateException("only an OHLC series takes open, high, low and close");
            points.add(new double[]{x, open, high, low, close});
        }

        public void clear() {
            points.clear();
        }

        public int size() {
            return points.size();
        }

        /** Point i: x, then y or open, high, low, close. */
        public double[] get(int i) {
            return points.get(i);
        }
    }
}
