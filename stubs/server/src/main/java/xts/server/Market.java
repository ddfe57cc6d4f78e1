// Stand-in for the trading server: instrument master, price engine (quotes, depth, bars) and market views.
package xts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;

final class Market {
    /** One exchange segment with its trading hours and the order settings it allows. */
    static final class Segment {
        int id;
        String name, exchange;
        LocalTime open, close;
        List<String> products = new ArrayList<>(), orderTypes = new ArrayList<>(), validities = new ArrayList<>();
    }

    final Map<Integer, Segment> segments = new LinkedHashMap<>();
    private final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private final Random random;
    /** Called after every price change; the order engine and the alerts listen here. */
    final List<Consumer<Instrument>> priceListeners = new CopyOnWriteArrayList<>();

    Market(JsonObject seed) {
        random = new Random(Json.lng(seed, "randomSeed", 1));
        for (JsonElement e : Json.array(seed, "segments")) {
            JsonObject o = e.getAsJsonObject();
            Segment s = new Segment();
            s.id = o.get("id").getAsInt();
            s.name = o.get("name").getAsString();
            s.exchange = o.get("exchange").getAsString();
            s.open = LocalTime.parse(o.get("open").getAsString());
            s.close = LocalTime.parse(o.get("close").getAsString());
            Json.array(o, "products").forEach(x -> s.products.add(x.getAsString()));
            Json.array(o, "orderTypes").forEach(x -> s.orderTypes.add(x.getAsString()));
            Json.array(o, "validities").forEach(x -> s.validities.add(x.getAsString()));
            segments.put(s.id, s);
        }
        List<Instrument> derived = new ArrayList<>();
        for (JsonElement e : Json.array(seed, "instruments")) {
            JsonObject o = e.getAsJsonObject();
            Instrument in = new Instrument();
            in.segment = o.get("segment").getAsInt();
            in.id = o.get("id").getAsLong();
            in.name = o.get("name").getAsString();
            in.index = Json.bool(o, "index", false);
            in.series = Json.str(o, "series", in.index ? "SPOT" : "EQ");
            in.type = "Futures".equals(Json.str(o, "type", "")) ? Instrument.FUTURES : Instrument.EQUITY;
            in.company = Json.str(o, "company", in.name);
            in.isin = Json.str(o, "isin", "");
            in.industry = Json.str(o, "industry", "");
            in.lotSize = (int) Json.lng(o, "lotSize", 1);
            in.tickSize = Json.num(o, "tickSize", 0.05);
            in.decimals = (int) Json.lng(o, "decimals", 2);
            in.multiplier = Json.num(o, "multiplier", 1);
            in.close = Json.num(o, "close", 0);
            in.yearHigh = Json.num(o, "yearHigh", 0);
            in.yearLow = Json.num(o, "yearLow", 0);
            if (o.has("underlying")) {
                JsonArray u = o.getAsJsonArray("underlying");
                in.underlyingSegment = u.get(0).getAsInt();
                in.underlyingId = u.get(1).getAsLong();
            }
            if (in.type == Instrument.FUTURES) in.expiry = expiry((int) Json.lng(o, "expiryMonth", 0));
            in.displayName = displayName(in);
            add(in);
            if (in.underlyingId != 0) derived.add(in);
        }
        for (JsonElement e : Json.array(seed, "optionChains")) {
            JsonObject o = e.getAsJsonObject();
            long id = Json.lng(o, "firstId", 1);
            JsonArray u = o.getAsJsonArray("underlying");
            for (JsonElement m : Json.array(o, "expiryMonths")) {
                String expiry = expiry(m.getAsInt());
                for (double k = Json.num(o, "strikeFrom", 0); k <= Json.num(o, "strikeTo", 0); k += Json.num(o, "strikeStep", 1)) {
                    for (int optionType : new int[]{Instrument.CE, Instrument.PE}) {
                        Instrument in = new Instrument();
                        in.segment = o.get("segment").getAsInt();
                        in.id = id++;
                        in.name = o.get("name").getAsString();
                        in.series = Json.str(o, "series", "OPTIDX");
                        in.type = Instrument.OPTIONS;
                        in.lotSize = (int) Json.lng(o, "lotSize", 1);
                        in.expiry = expiry;
                        in.strike = k;
                        in.optionType = optionType;
                        in.underlyingSegment = u.get(0).getAsInt();
                        in.underlyingId = u.get(1).getAsLong();
                        in.displayName = displayName(in);
                        add(in);
                        derived.add(in);
                    }
                }
            }
        }
        for (Instrument in : derived) {
            Instrument under = get(in.underlyingSegment, in.underlyingId);
            in.company = under != null ? under.company : in.name;
            in.isin = "";
            in.close = fairPrice(in, under != null ? under.close : in.close);
        }
        for (Instrument in : instruments.values()) openSession(in);
        for (Instrument in : derived) {
            Instrument under = get(in.underlyingSegment, in.underlyingId);
            if (under != null) in.ltp = in.roundToTick(fairPrice(in, under.ltp));
            in.high = Math.max(in.high, in.ltp);
            in.low = Math.min(in.low, in.ltp);
            if (in.yearHigh == 0) in.yearHigh = in.roundToTick(in.close * 1.6);
            if (in.yearLow == 0) in.yearLow = in.roundToTick(in.close * 0.4);
        }
    }

    private void add(Instrument in) {
        instruments.put(in.key(), in);
    }

    /** Today's open, a first price near it, and some traded volume, all from the seeded random. */
    private void openSession(Instrument in) {
        in.close = in.roundToTick(in.close);
        in.open = in.roundToTick(in.close * (1 + random.nextGaussian() * 0.004));
        in.ltp = in.roundToTick(in.open * (1 + random.nextGaussian() * 0.006));
        in.high = Math.max(in.open, in.ltp);
        in.low = Math.min(in.open, in.ltp);
        in.volume = in.index ? 0 : (long) (in.lotSize * (200 + random.nextInt(5000)));
        in.turnover = in.volume * (in.open + in.ltp) / 2;
        in.lastQty = in.lotSize * (1 + random.nextInt(10));
        in.openInterest = in.isDerivative() ? in.lotSize * (10000L + random.nextInt(90000)) : 0;
        in.openInterestAtOpen = in.openInterest;
        in.averageVolume = in.index ? 0 : (long) in.lotSize * 2600;
        in.lastTradeMillis = System.currentTimeMillis();
    }

    /** Futures carry a small premium over the underlying; options are intrinsic value plus time value. */
    static double fairPrice(Instrument in, double spot) {
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(in.expiry.substring(0, 10))));
        if (in.type == Instrument.FUTURES) return spot * (1 + 0.0002 * days);
        double intrinsic = in.optionType == Instrument.CE ? Math.max(0, spot - in.strike) : Math.max(0, in.strike - spot);
        double time = spot * 0.006 * Math.sqrt(days + 1.0) * Math.exp(-Math.abs(spot - in.strike) / (spot * 0.03));
        return Math.max(in.tickSize, intrinsic + time);
    }

    /** Last Thursday of the month, monthsAhead from now; a passed expiry rolls to the next month. */
    static String expiry(int monthsAhead) {
        LocalDate today = LocalDate.now();
        LocalDate first = lastThursday(today.withDayOfMonth(1));
        int shift = first.isBefore(today) ? 1 : 0;
        LocalDate d = lastThursday(today.withDayOfMonth(1).plusMonths(monthsAhead + shift));
        return d + "T14:30:00";
    }

    private static LocalDate lastThursday(LocalDate monthDay) {
        return monthDay.with(TemporalAdjusters.lastInMonth(DayOfWeek.THURSDAY));
    }

    private static String displayName(Instrument in) {
        if (in.type == Instrument.EQUITY) return in.name;
        String exp = LocalDate.parse(in.expiry.substring(0, 10)).format(DateTimeFormatter.ofPattern("ddMMMyy", Locale.ENGLISH)).toUpperCase(Locale.ENGLISH);
        if (in.type == Instrument.FUTURES) return in.name + " " + exp + " FUT";
        String strike = in.strike == Math.rint(in.strike) ? String.valueOf((long) in.strike) : String.valueOf(in.strike);
        return in.name + " " + exp + " " + strike + " " + (in.optionType == Instrument.CE ? "CE" : "PE");
    }

    // ---------------------------------------------------------------- look-ups

    Instrument get(int segment, long id) {
        return instruments.get(segment + ":" + id);
    }

    /** Segment given as its code ("1") or its name ("NSECM"). */
    Instrument get(String segment, long id) {
        int code = segmentCode(segment);
        return code == 0 ? null : get(code, id);
    }

    Instrument require(String segment, long id) {
        Instrument in = get(segment, id);
        if (in == null) throw new ApiError(400, "e-instrument-0001", "Instrument not found");
        return in;
    }

    int segmentCode(String segment) {
        if (segment == null) return 0;
        String s = segment.trim();
        if (s.matches("\\d+")) return segments.containsKey(Integer.parseInt(s)) ? Integer.parseInt(s) : 0;
        for (Segment seg : segments.values()) if (seg.name.equalsIgnoreCase(s)) return seg.id;
        return 0;
    }

    String segmentName(int code) {
        Segment s = segments.get(code);
        return s == null ? "" : s.name;
    }

    List<Instrument> all() {
        return new ArrayList<>(instruments.values());
    }

    List<Instrument> byIsin(String isin) {
        return instruments.values().stream().filter(i -> i.isin.equalsIgnoreCase(isin) && !isin.isEmpty()).collect(Collectors.toList());
    }

    /** Instruments whose symbol, name or display name contains every word of the text. */
    List<Instrument> search(String text, int limit) {
        String[] words = text.trim().toUpperCase(Locale.ENGLISH).split("\\s+");
        List<Instrument> out = new ArrayList<>();
        if (text.trim().isEmpty()) return out;
        for (Instrument in : instruments.values()) {
            String hay = (in.displayName + " " + in.company + " " + in.series + " " + segmentName(in.segment)).toUpperCase(Locale.ENGLISH);
            boolean all = true;
            for (String w : words) all &= hay.contains(w);
            if (all) out.add(in);
        }
        out.sort(Comparator.comparing((Instrument i) -> !i.name.equalsIgnoreCase(words[0])).thenComparing(i -> i.index).thenComparingInt(i -> i.type == Instrument.EQUITY ? 0 : i.type == Instrument.FUTURES ? 1 : 2)
                .thenComparing(i -> i.expiry).thenComparingDouble(i -> i.strike));
        return out.size() > limit ? out.subList(0, limit) : out;
    }

    // ---------------------------------------------------------------- price engine

    /** Moves every freely traded instrument one step (and the derivatives priced from them). */
    synchronized void tick() {
        for (Instrument in : all()) if (in.underlyingId == 0) step(in);
    }

    /** Moves the given instruments one step; a derivative moves through its underlying. */
    synchronized void step(Iterable<Instrument> list) {
        Map<String, Instrument> roots = new LinkedHashMap<>();
        for (Instrument in : list) {
            Instrument root = in.underlyingId != 0 ? get(in.underlyingSegment, in.underlyingId) : in;
            if (root != null) roots.put(root.key(), root);
        }
        roots.values().forEach(this::step);
    }

    /**
     * Prices move by a Gaussian step drawn from the seeded random rather than by trades from an
     * exchange feed, and each derivative of the instrument then follows fairPrice of the new
     * underlying price with extra noise.
     */
    private void step(Instrument in) {
        double move = random.nextGaussian() * (in.index ? 0.0008 : 0.0015);
        setPrice(in, in.ltp * (1 + move), tradeQty(in));
        for (Instrument d : instruments.values()) {
            if (d.underlyingId == in.id && d.underlyingSegment == in.segment) {
                double fair = fairPrice(d, in.ltp) * (1 + random.nextGaussian() * 0.002);
                setPrice(d, fair, tradeQty(d));
            }
        }
    }

    private long tradeQty(Instrument in) {
        return in.index ? 0 : (long) in.lotSize * (1 + random.nextInt(20));
    }

    /** Sets a new last price (kept inside the day's circuit band) as one market trade of qty. */
    synchronized void setPrice(Instrument in, double price, long qty) {
        double p = in.roundToTick(Math.max(in.lowerCircuit(), Math.min(in.upperCircuit(), price)));
        if (p <= 0) p = in.tickSize;
        in.ltp = p;
        in.high = Math.max(in.high, p);
        in.low = Math.min(in.low, p);
        in.yearHigh = Math.max(in.yearHigh, p);
        in.yearLow = in.yearLow == 0 ? p : Math.min(in.yearLow, p);
        if (qty > 0) {
            in.lastQty = qty;
            in.volume += qty;
            in.turnover += qty * p;
        }
        if (in.isDerivative()) in.openInterest = Math.max(in.lotSize, in.openInterest + (long) in.lotSize * (random.nextInt(21) - 10));
        in.lastTradeMillis = System.currentTimeMillis();
        for (Consumer<Instrument> l : priceListeners) l.accept(in);
    }

    /** A fill of the app's own order adds to the day's traded volume at that price. */
    synchronized void recordTrade(Instrument in, long qty, double price) {
        in.lastQty = qty;
        in.volume += qty;
        in.turnover += qty * price;
        in.lastTradeMillis = System.currentTimeMillis();
    }

    double bid(Instrument in) {
        return in.roundToTick(in.ltp - in.tickSize);
    }

    double ask(Instrument in) {
        return in.roundToTick(in.ltp + in.tickSize);
    }

    // ---------------------------------------------------------------- JSON views

    /**
     * Seconds from the segment's base date to the given time: NSE and NCDEX segments count from
     * 1980-01-01, the others from 1970-01-01 (local midnight), as the app converts them back.
     */
    long exchangeSeconds(int segment, long millis) {
        return (millis - baseMillis(segment)) / 1000;
    }

    /** The inverse of exchangeSeconds: epoch millis of a segment time in seconds. */
    long fromExchangeSeconds(int segment, long seconds) {
        return baseMillis(segment) + seconds * 1000;
    }

    private long baseMillis(int segment) {
        String name = segmentName(segment);
        int year = name.equals("NSEFO") || name.equals("NCDEX") || name.equals("NSECM") || name.equals("NSECD") ? 1980 : 1970;
        return LocalDate.of(year, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The quote of one instrument as the app's MarketData JSON. */
    JsonObject quote(Instrument in, int messageCode) {
        long t = exchangeSeconds(in.segment, in.lastTradeMillis);
        JsonArray bids = new JsonArray(), asks = new JsonArray();
        // The five depth levels are made up from the last price, one tick apart, with sizes
        // derived from the id, the level and the volume, whereas a real feed reports the orders
        // actually resting in the book.
        for (int i = 0; i < 5; i++) {
            long size = in.index ? 0 : (long) in.lotSize * (5 + ((in.id + i * 7 + in.volume) % 40));
            bids.add(Json.obj("Size", size, "Price", in.index ? 0 : in.roundToTick(in.ltp - in.tickSize * (i + 1)), "TotalOrders", in.index ? 0 : 1 + (size / in.lotSize) % 9));
            asks.add(Json.obj("Size", size + in.lotSize, "Price", in.index ? 0 : in.roundToTick(in.ltp + in.tickSize * (i + 1)), "TotalOrders", in.index ? 0 : 1 + ((size + 3) / in.lotSize) % 9));
        }
        long totalBuy = 0, totalSell = 0;
        for (JsonElement b : bids) totalBuy += b.getAsJsonObject().get("Size").getAsLong();
        for (JsonElement a : asks) totalSell += a.getAsJsonObject().get("Size").getAsLong();
        JsonObject touchline = Json.obj(
                "BidInfo", bids.get(0), "AskInfo", asks.get(0),
                "LastTradedPrice", in.ltp, "LastTradedQunatity", in.lastQty,
                "TotalBuyQuantity", totalBuy * 10, "TotalSellQuantity", totalSell * 10,
                "TotalTradedQuantity", in.volume, "AverageTradedPrice", Json.round2(in.averagePrice()),
                "LastTradedTime", t, "LastUpdateTime", exchangeSeconds(in.segment, System.currentTimeMillis()),
                "PercentChange", Json.round2(in.percentChange()),
                "Open", in.open, "High", in.high, "Low", in.low, "Close", in.close);
        return Json.obj(
                "MessageCode", messageCode, "MessageVersion", 4, "ApplicationType", 0, "TokenID", 0,
                "ExchangeSegment", in.segment, "ExchangeInstrumentID", in.id,
                "ExchangeTimeStamp", String.valueOf(t),
                "Bids", bids, "Asks", asks, "Touchline", touchline,
                "BookType", 1, "XMarketType", 1,
                "IndexValue", in.index ? in.ltp : 0.0, "indexName", in.index ? in.name : "",
                "ClosingIndex", in.index ? in.close : 0.0,
                "HighIndexValue", in.index ? in.high : 0.0, "LowIndexValue", in.index ? in.low : 0.0,
                "OpenInterest", (double) in.openInterest, "isChecked", false);
    }

    /** The instrument master record (instruments by id). */
    JsonObject details(Instrument in) {
        JsonObject o = Json.obj(
                "exchangeSegment", in.segment,
                "exchangeInstrumentID", in.id,
                "instrumentType", in.type,
                "name", in.name,
                "displayName", in.displayName,
                "description", in.type == Instrument.EQUITY ? in.company : in.displayName,
                "companyName", in.company,
                "series", in.series,
                "nameWithSeries", in.name + "-" + in.series,
                "instrumentID", in.id,
                "isin", in.isin,
                "industry", in.industry,
                "lotSize", in.lotSize,
                "tickSize", in.tickSize,
                "multiplier", in.multiplier,
                "decimalDisplace", in.decimals,
                "freezeQty", (long) in.lotSize * 1800,
                "contractExpiration", in.expiry.isEmpty() ? "9999-12-31T00:00:00" : in.expiry, // no expiry: the app sorts group expiries, far future last
                "contractExpirationString", in.expiry.isEmpty() ? "" : expiryText(in),
                "strikePrice", in.strike,
                "optionType", in.optionType,
                "underlyingInstrumentId", in.underlyingId,
                "underlyingIndexName", in.underlyingId != 0 ? in.name : "",
                "priceBand", Json.obj("high", in.upperCircuit(), "low", in.lowerCircuit()),
                "upperCircuit", in.upperCircuit(),
                "lowerCircuit", in.lowerCircuit(),
                "bhavcopy", Json.obj("open", in.open, "high", in.high, "low", in.low, "close", in.close),
                "bookClosureEndDate", null,
                "extendedMarketProperties", Json.obj(
                        "deliveryUnits", Json.obj("value", in.type == Instrument.EQUITY ? "Shares" : "Lots"),
                        "priceQuotation", Json.obj("value", in.segment == 51 || in.segment == 21 ? "Per unit" : "Per share"),
                        "issueMaturityDate", Json.obj("value", in.expiry)),
                "faceValue", in.type == Instrument.EQUITY ? 10.0 : 0.0,
                "issuedCapital", in.type == Instrument.EQUITY ? 1.0e9 : 0.0,
                "maxTradeVolume", (long) in.lotSize * 1800,
                "fiftyTwoWeekHigh", in.yearHigh,
                "fiftyTwoWeekLow", in.yearLow,
                "isIndex", in.index,
                "isTradeable", !in.index,
                "isSelected", false);
        return o;
    }

    String expiryText(Instrument in) {
        return LocalDate.parse(in.expiry.substring(0, 10)).format(DateTimeFormatter.ofPattern("ddMMMyyyy", Locale.ENGLISH)).toUpperCase(Locale.ENGLISH);
    }

    /** A search result row. */
    JsonObject searchRow(Instrument in) {
        return details(in);
    }

    /** A scanner row: changes, volume against its average, spread to the underlying, pivot levels. */
    JsonObject scannerRow(Instrument in) {
        double pivot = (in.high + in.low + in.ltp) / 3;
        double range = in.high - in.low;
        Instrument under = in.underlyingId != 0 ? get(in.underlyingSegment, in.underlyingId) : null;
        double spreadNow = under == null ? 0 : in.ltp - under.ltp;
        double spreadOpen = under == null ? 0 : in.close - under.close;
        double volumePct = in.averageVolume == 0 ? 0 : (in.volume * 100.0 / in.averageVolume) - 100;
        return Json.obj(
                "exchangeSegment", in.segment,
                "exchangeInstrumentID", in.id,
                "exchangeTime", java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")),
                "priceChange", Json.round2(in.change()),
                "percentageChange", Json.round2(in.percentChange()),
                "pricePercentageChange", Json.round2(in.percentChange()),
                "percentage", Json.round2(volumePct),
                "volumeChange", Json.round2(volumePct),
                "averageVolume", (double) in.averageVolume,
                "changeInPrice", Json.round2(in.change()),
                "initialSpread", Json.round2(spreadOpen),
                "currentSpread", Json.round2(spreadNow),
                "oiPercentageChange", in.openInterestAtOpen == 0 ? 0.0 : Json.round2((in.openInterest - in.openInterestAtOpen) * 100.0 / in.openInterestAtOpen),
                "pivot", Json.round2(pivot),
                "resistance1", Json.round2(2 * pivot - in.low),
                "resistance2", Json.round2(pivot + range),
                "resistance3", Json.round2(in.high + 2 * (pivot - in.low)),
                "support1", Json.round2(2 * pivot - in.high),
                "support2", Json.round2(pivot - range),
                "support3", Json.round2(in.low - 2 * (in.high - pivot)));
    }

    // ---------------------------------------------------------------- movers, scanners, status

    private List<Instrument> tradables(int segment) {
        return instruments.values().stream()
                .filter(i -> i.segment == segment && !i.index && i.type != Instrument.OPTIONS)
                .collect(Collectors.toList());
    }

    /** Market movers of one segment, computed from the current quotes. */
    List<Instrument> movers(String kind, int segment) {
        List<Instrument> list = tradables(segment);
        switch (kind) {
            case "topgainers":
                return top(list.stream().filter(i -> i.percentChange() > 0), Comparator.comparingDouble(Instrument::percentChange).reversed());
            case "toplosers":
                return top(list.stream().filter(i -> i.percentChange() < 0), Comparator.comparingDouble(Instrument::percentChange));
            case "activebyvalue":
                return top(list.stream(), Comparator.comparingDouble((Instrument i) -> i.turnover).reversed());
            case "activebyvolume":
                return top(list.stream(), Comparator.comparingLong((Instrument i) -> i.volume).reversed());
            case "yearlyhigh":
                return top(list.stream().filter(i -> i.ltp >= i.yearHigh * 0.95), Comparator.comparingDouble((Instrument i) -> i.ltp / i.yearHigh).reversed());
            case "yearlylow":
                return top(list.stream().filter(i -> i.ltp <= i.yearLow * 1.25), Comparator.comparingDouble((Instrument i) -> i.ltp / i.yearLow));
            default:
                return new ArrayList<>();
        }
    }

    private static List<Instrument> top(java.util.stream.Stream<Instrument> s, Comparator<Instrument> order) {
        return s.sorted(order).limit(10).collect(Collectors.toList());
    }

    /** Instruments a scanner picks, by its heading and sub heading, from the current quotes. */
    List<Instrument> scan(int segment, String type, String subType) {
        List<Instrument> list = instruments.values().stream()
                .filter(i -> (segment == 0 || i.segment == segment) && !i.index && i.type != Instrument.OPTIONS)
                .collect(Collectors.toList());
        String sub = subType.toLowerCase(Locale.ENGLISH);
        boolean down = sub.contains("los") || sub.contains("low") || sub.contains("fall") || sub.contains("lower") || sub.contains("support");
        switch (type) {
            case "Volume Shocker":
            case "Spread Change":
            case "High/Low Build Up":
                return top(list.stream(), Comparator.comparingLong((Instrument i) -> i.volume).reversed());
            case "Near 52W High/Low":
                return down ? top(list.stream(), Comparator.comparingDouble(i -> i.ltp / i.yearLow))
                        : top(list.stream(), Comparator.comparingDouble((Instrument i) -> i.ltp / i.yearHigh).reversed());
            case "Circuit Breaker":
            case "Near Circuit Breaker":
                return down ? top(list.stream(), Comparator.comparingDouble(i -> i.ltp / i.lowerCircuit()))
                        : top(list.stream(), Comparator.comparingDouble((Instrument i) -> i.ltp / i.upperCircuit()).reversed());
            case "Open = High/Low":
                return top(list.stream().filter(i -> down ? i.open == i.low : i.open == i.high), Comparator.comparingDouble(Instrument::percentChange));
            case "High/Low Breach":
                return top(list.stream().filter(i -> down ? i.ltp <= i.low : i.ltp >= i.high), Comparator.comparingDouble(Instrument::percentChange));
            default:
                return down ? top(list.stream().filter(i -> i.percentChange() < 0), Comparator.comparingDouble(Instrument::percentChange))
                        : top(list.stream().filter(i -> i.percentChange() >= 0), Comparator.comparingDouble(Instrument::percentChange).reversed());
        }
    }

    /** Open while the segment's session runs on a weekday (local clock), else closed. */
    String status(Segment s) {
        LocalDateTime now = LocalDateTime.now();
        boolean weekday = now.getDayOfWeek() != DayOfWeek.SATURDAY && now.getDayOfWeek() != DayOfWeek.SUNDAY;
        LocalTime t = now.toLocalTime();
        if (!weekday) return "Closed";
        if (t.isBefore(s.open)) return t.isAfter(s.open.minusMinutes(15)) ? "PreOpen" : "Closed";
        return t.isBefore(s.close) ? "Open" : "Closed";
    }

    // ---------------------------------------------------------------- bars

    /** One price bar: start time in epoch millis and its values. */
    static final class Bar {
        long time;
        double open, high, low, close;
        long volume;
    }

    /**
     * Bars of stepSeconds between from and to (epoch millis), at most 500, ending at the current
     * price: a walk back from the last price, repeatable for the same instrument and step.
     */
    List<Bar> bars(Instrument in, long fromMillis, long toMillis, long stepSeconds) {
        long step = Math.max(60, stepSeconds) * 1000;
        long now = System.currentTimeMillis();
        long end = Math.min(toMillis <= 0 ? now : toMillis, now);
        long start = fromMillis <= 0 ? end - step * 375 : fromMillis;
        long first = Math.max(start, end - step * 500);
        first -= first % step;
        List<Bar> out = new ArrayList<>();
        // Bars are not recorded history but a walk generated backwards from the current last price
        // with a random seeded by instrument and step, so the same request gives different bars
        // once the last price has moved.
        Random r = new Random(in.id * 131 + in.segment * 17 + step);
        double price = in.ltp;
        double vol = Math.sqrt(step / 60000.0) * (in.index ? 0.0006 : 0.0012);
        for (long t = end - end % step; t >= first; t -= step) {
            Bar b = new Bar();
            b.time = t;
            b.close = price;
            b.open = in.roundToTick(price * (1 + r.nextGaussian() * vol));
            b.high = in.roundToTick(Math.max(b.open, b.close) * (1 + Math.abs(r.nextGaussian()) * vol / 2));
            b.low = in.roundToTick(Math.min(b.open, b.close) * (1 - Math.abs(r.nextGaussian()) * vol / 2));
            b.volume = in.index ? 0 : (long) in.lotSize * (1 + r.nextInt(500));
            out.add(0, b);
            price = b.open;
        }
        return out;
    }
}
