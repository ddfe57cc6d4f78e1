// Stand-in for the trading server: one instrument of the master with its live quote values.
package xts.server;

final class Instrument {
    static final int EQUITY = 8, FUTURES = 1, OPTIONS = 2;
    static final int CE = 3, PE = 4;

    int segment;
    long id;
    /** Underlying symbol, e.g. "RELIANCE" or "NIFTY". */
    String name;
    String series = "";
    int type = EQUITY;
    boolean index;
    String displayName;
    String company = "";
    String isin = "";
    String industry = "";
    int lotSize = 1;
    double tickSize = 0.05;
    int decimals = 2;
    double multiplier = 1;
    /** Expiry as an ISO date-time, "" for cash instruments. */
    String expiry = "";
    double strike;
    int optionType;
    int underlyingSegment;
    long underlyingId;

    // quote values
    double close, open, high, low, ltp;
    long lastQty, volume, openInterest, openInterestAtOpen, averageVolume;
    double turnover;
    long lastTradeMillis;
    double yearHigh, yearLow;

    /**
     * Circuit limits here are a fixed 20% band around the close for equity and 10% for everything
     * else, whereas exchanges set the band per instrument.
     */
    double upperCircuit() {
        return roundToTick(close * (type == EQUITY ? 1.2 : 1.1));
    }

    double lowerCircuit() {
        return roundToTick(close * (type == EQUITY ? 0.8 : 0.9));
    }

    double change() {
        return ltp - close;
    }

    double percentChange() {
        return close == 0 ? 0 : (ltp - close) / close * 100.0;
    }

    double averagePrice() {
        return volume == 0 ? ltp : turnover / volume;
    }

    double roundToTick(double price) {
        double ticks = Math.round(price / tickSize);
        double p = ticks * tickSize;
        double scale = Math.pow(10, decimals);
        return Math.round(p * scale) / scale;
    }

    boolean isDerivative() {
        return type == FUTURES || type == OPTIONS;
    }

    String key() {
        return segment + ":" + id;
    }
}
