// Stand-in for the trading server: order matching and the books it moves (orders, trades, positions, holdings, funds, GTT, SIP, payments).
package xts.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Trading {
    static final class Order {
        long id;
        String userID;
        Instrument in;
        String side, product, orderType, validity = "DAY";
        long qty, disclosedQty, filledQty;
        double limitPrice, stopPrice, averagePrice;
        boolean amo, triggered;
        String status = "New", rejectReason = "", uniqueId = "", remarks = "", gtdDate = "", complexType = "NORMAL";
        /** For cover and bracket legs: the entry order and the leg ("EntryLeg", "StoplossExitLeg", "ProfitTargetExitLeg"). */
        long parentId;
        int modifications;
        String leg = "";
        double squareOffOffset, stopLossOffset, trailingStopLoss;
        String created, updated;
        final List<JsonObject> history = new ArrayList<>();
    }

    static final class Trade {
        long id;
        Order order;
        long qty;
        double price;
        String time;
    }

    static final class Position {
        Instrument in;
        String product;
        long buyQty, sellQty;
        double buyValue, sellValue;

        long net() {
            return buyQty - sellQty;
        }
    }

    static final class Holding {
        String isin;
        long qty, t1Qty, usedQty, authorisedQty;
        double averagePrice;
    }

    static final class Gtt {
        long id;
        String userID;
        Instrument in;
        String side = "BUY", product, orderType, status = "Active", remarks = "", created, updated;
        long qty;
        double limitPrice, triggerPrice;
        boolean fireAbove;
        long placedOrderId;
        int modifications;
    }

    /** One user's books. */
    static final class Book {
        double openingCash, payIn, payOut, realized, deliveryBuy, deliverySell;
        final List<Order> orders = new ArrayList<>();
        final List<Trade> trades = new ArrayList<>();
        final Map<String, Position> positions = new LinkedHashMap<>();
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final List<Gtt> gtts = new ArrayList<>();
        final Map<Long, JsonObject> sips = new LinkedHashMap<>();
        final List<JsonObject> payments = new ArrayList<>();
        final Map<String, JsonObject> edisRequests = new LinkedHashMap<>();
    }

    private static final Pattern INSTRUMENT_TOKEN = Pattern.compile("^(\\d+)_([A-Za-z]+|\\d+)$");

    final Market market;
    final State state;
    final Events events;
    final Map<String, Book> books = new LinkedHashMap<>();
    private long nextOrderId = 1000001, nextTradeId = 5000001, nextGttId = 7000001, nextSipId = 9001, nextPaymentId = 1;

    Trading(JsonObject seed, Market market, State state, Events events) {
        this.market = market;
        this.state = state;
        this.events = events;
        for (JsonElement e : Json.array(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.openingCash = Json.num(o, "cash", 0);
            for (JsonElement h : Json.array(o, "holdings")) {
                JsonObject ho = h.getAsJsonObject();
                Holding hd = new Holding();
                hd.isin = Json.str(ho, "isin", "");
                hd.qty = Json.lng(ho, "quantity", 0);
                hd.averagePrice = Json.num(ho, "averagePrice", 0);
                b.holdings.put(hd.isin, hd);
            }
            books.put(Json.str(o, "userID", "").toUpperCase(Locale.ENGLISH), b);
        }
        market.priceListeners.add(this::onPrice);
    }

    Book book(String userID) {
        return books.computeIfAbsent(userID.toUpperCase(Locale.ENGLISH), k -> new Book());
    }

    /** Order and trade times as the app parses them ("dd-MM-yyyy HH:mm:ss"). */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"));
    }

    // ---------------------------------------------------------------- request reading

    /**
     * The instrument an order request names: exchangeSegment + exchangeInstrumentID, or any field
     * holding "<instrument id>_<segment name or code>", or a display name with the segment.
     */
    Instrument instrumentOf(Request r) {
        String seg = "";
        long id = r.l("exchangeInstrumentID", "instrumentID", "exchangeInstrumentId");
        for (String key : new String[]{"exchangeSegment", "exchange"}) {
            String candidate = r.s(key);
            if (market.segmentCode(candidate) == 0) continue;
            if (seg.isEmpty()) seg = candidate;
            if (id != 0 && market.get(candidate, id) != null) return market.get(candidate, id);
        }
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            Matcher m = INSTRUMENT_TOKEN.matcher(e.getValue().getAsString().trim());
            if (m.matches()) {
                Instrument in = market.get(m.group(2), Long.parseLong(m.group(1)));
                if (in != null) return in;
            }
        }
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            String v = e.getValue().getAsString().trim();
            for (Instrument in : market.all()) {
                if (!in.index && in.displayName.equalsIgnoreCase(v) && (seg.isEmpty() || market.segmentCode(seg) == in.segment)) return in;
            }
        }
        throw new ApiError(400, "e-orders-0002", "Instrument not found");
    }

    void checkTransactionPassword(State.User u, Request r) {
        if (!r.has("transPass")) return;
        if (!u.transactionPassword.equals(r.s("transPass"))) {
            throw new ApiError(400, "e-request-0004", "Transaction password is wrong");
        }
    }

    private static String side(String s) {
        String v = s.trim().toUpperCase(Locale.ENGLISH);
        if (v.startsWith("B")) return "BUY";
        if (v.startsWith("S")) return "SELL";
        throw new ApiError(400, "e-orders-0003", "Order side should be BUY or SELL");
    }

    private static String orderType(String s) {
        String v = s.trim().replace("-", "").replace("_", "").toUpperCase(Locale.ENGLISH);
        switch (v) {
            case "MARKET": return "Market";
            case "LIMIT": return "Limit";
            case "STOPLIMIT": case "SLL": case "SL": return "StopLimit";
            case "STOPMARKET": case "SLM": return "StopMarket";
            default: throw new ApiError(400, "e-orders-0004", "Invalid order type " + s);
        }
    }

    // ---------------------------------------------------------------- placing

    /** Builds and checks a new order from the request's fields (regular, cover or bracket entry). */
    Order newOrder(State.User u, Instrument in, String side, String product, String type, long qty, double limit, double stop) {
        if (in.index) throw new ApiError(400, "e-orders-0005", "Index is not tradable");
        Market.Segment seg = market.segments.get(in.segment);
        if (!u.segments.contains(in.segment)) throw new ApiError(400, "e-orders-0006", "Segment " + seg.name + " is not activated for your account");
        if (!seg.products.contains(product)) throw new ApiError(400, "e-orders-0007", "Product type " + product + " is not allowed in " + seg.name);
        if (qty <= 0) throw new ApiError(400, "e-orders-0008", "Quantity should be greater than zero");
        if (qty % in.lotSize != 0) throw new ApiError(400, "e-orders-0009", "Quantity should be a multiple of the lot size " + in.lotSize);
        if ((type.equals("Limit") || type.equals("StopLimit")) && limit <= 0) throw new ApiError(400, "e-orders-0010", "Limit price should be greater than zero");
        if ((type.equals("StopLimit") || type.equals("StopMarket")) && stop <= 0) throw new ApiError(400, "e-orders-0011", "Trigger price should be greater than zero");
        Order o = new Order();
        o.id = nextOrderId++;
        o.userID = u.userID;
        o.in = in;
        o.side = side;
        o.product = product;
        o.orderType = type;
        o.qty = qty;
        o.limitPrice = type.equals("Limit") || type.equals("StopLimit") ? in.roundToTick(limit) : 0;
        o.stopPrice = type.equals("StopLimit") || type.equals("StopMarket") ? in.roundToTick(stop) : 0;
        o.created = o.updated = now();
        return o;
    }

    /** Accepts the order into the book: RMS checks, then matching against the current price. */
    Order submit(Order o) {
        Book b = book(o.userID);
        b.orders.add(o);
        mark(o, "PendingNew", "");
        String reject = rmsCheck(o);
        if (reject != null) {
            mark(o, "Rejected", reject);
            return o;
        }
        if (o.amo) {
            mark(o, "AMORequestReceived", "");
            return o;
        }
        mark(o, o.orderType.startsWith("Stop") ? "TriggerPending" : "Open", "");
        match(o);
        if (o.validity.equals("IOC") && isOpen(o)) mark(o, "Cancelled", "IOC order not filled immediately");
        return o;
    }

    private String rmsCheck(Order o) {
        Instrument in = o.in;
        double price = o.limitPrice > 0 ? o.limitPrice : o.stopPrice > 0 ? o.stopPrice : in.ltp;
        if (o.limitPrice > 0 && (o.limitPrice > in.upperCircuit() || o.limitPrice < in.lowerCircuit())) {
            return "Price " + o.limitPrice + " is outside the circuit limits " + in.lowerCircuit() + " - " + in.upperCircuit();
        }
        if (o.product.equals("CNC") && o.side.equals("SELL")) {
            Holding held = in.isin.isEmpty() ? null : book(o.userID).holdings.get(in.isin);
            long free = held == null ? 0 : held.qty + held.t1Qty - pendingSells(o.userID, in, o);
            if (o.qty > free) return "Insufficient holdings: " + free + " available to sell";
            if (needsAuthorisation(o.userID)) {
                Holding h = book(o.userID).holdings.get(in.isin);
                long authorised = h == null ? 0 : h.authorisedQty - h.usedQty - pendingSells(o.userID, in, o);
                if (o.qty > authorised) return "Holdings not authorised for sale: " + Math.max(0, authorised) + " authorised, please authorise (eDIS)";
            }
            return null;
        }
        if (reducesPosition(o)) return null;
        double required = o.qty * price * in.multiplier * marginRate(o);
        double available = available(o.userID, o);
        if (required > available + 1e-6) {
            return String.format(Locale.ENGLISH, "Insufficient funds: required %.2f, available %.2f", required, available);
        }
        return null;
    }

    private boolean reducesPosition(Order o) {
        Position p = book(o.userID).positions.get(positionKey(o.in, o.product));
        if (p == null) return false;
        long net = p.net();
        return o.side.equals("BUY") ? net < 0 && o.qty <= -net : net > 0 && o.qty <= net;
    }

    double marginRate(Order o) {
        return marginRate(o.in, o.product, o.side);
    }

    /**
     * Margin here comes from fixed rates that depend only on instrument type, product, side and
     * segment. For example, an MIS equity buy of 10 at 100 blocks 10 × 100 × 0.2 = 200. Real
     * exchange margins are instead set per contract and change from day to day.
     */
    double marginRate(Instrument in, String product, String side) {
        if (in.type == Instrument.OPTIONS && side.equals("BUY")) return 1.0;
        switch (product) {
            case "CNC": return 1.0;
            case "MIS": return in.type == Instrument.EQUITY ? 0.2 : 0.1;
            case "CO": case "BO": return 0.1;
            default: return in.segment == 3 ? 0.05 : in.segment == 51 || in.segment == 21 ? 0.1 : 0.15;
        }
    }

    /** Moves an order along when the price allows: stop orders trigger, marketable orders fill. */
    private void match(Order o) {
        Instrument in = o.in;
        if (o.status.equals("TriggerPending")) {
            boolean hit = o.side.equals("BUY") ? in.ltp >= o.stopPrice : in.ltp <= o.stopPrice;
            if (!hit) return;
            o.triggered = true;
            mark(o, "Open", "");
        }
        if (!o.status.equals("Open")) return;
        boolean market = o.orderType.equals("Market") || o.orderType.equals("StopMarket");
        if (market) {
            fill(o, in.ltp);
        } else if (o.side.equals("BUY") ? in.ltp <= o.limitPrice : in.ltp >= o.limitPrice) {
            fill(o, o.side.equals("BUY") ? Math.min(in.ltp, o.limitPrice) : Math.max(in.ltp, o.limitPrice));
        }
    }

    private void onPrice(Instrument in) {
        for (Book b : books.values()) {
            for (Order o : new ArrayList<>(b.orders)) {
                if (o.in != in) continue;
                if (o.status.equals("AMORequestReceived") && market.status(market.segments.get(in.segment)).equals("Open")) {
                    mark(o, o.orderType.startsWith("Stop") ? "TriggerPending" : "Open", "");
                }
                if (o.status.equals("Open") || o.status.equals("TriggerPending")) match(o);
            }
            for (Gtt g : new ArrayList<>(b.gtts)) {
                if (g.in == in && g.status.equals("Active") && (g.fireAbove ? in.ltp >= g.triggerPrice : in.ltp <= g.triggerPrice)) fireGtt(g);
            }
        }
        for (Book b : books.values()) {
            for (Position p : b.positions.values()) {
                if (p.in == in && p.net() != 0) events.emit("position", ownerOf(b), positionJson(p));
            }
        }
    }

    private String ownerOf(Book b) {
        for (Map.Entry<String, Book> e : books.entrySet()) if (e.getValue() == b) return e.getKey();
        return "";
    }

    private void mark(Order o, String status, String reason) {
        o.status = status;
        if (reason != null && !reason.isEmpty()) o.rejectReason = reason;
        o.updated = now();
        JsonObject h = orderJson(o);
        h.addProperty("series", o.in.series);
        h.addProperty("exchangeTransactTime", o.updated);
        o.history.add(h);
        events.emit("order", o.userID, orderJson(o));
    }

    static boolean isOpen(Order o) {
        return o.status.equals("Open") || o.status.equals("TriggerPending") || o.status.equals("AMORequestReceived") || o.status.equals("PendingNew");
    }

    /** Fills the whole order at price: a trade, the position, the holding and the funds move. */
    private void fill(Order o, double price) {
        Book b = book(o.userID);
        Trade t = new Trade();
        t.id = nextTradeId++;
        t.order = o;
        // Each trade here carries the whole remaining quantity at a single price, so an order
        // never ends partly filled. On a real exchange, one order can match in several trades at
        // different prices, or stay partly filled while the rest waits in the book.
        t.qty = o.qty - o.filledQty;
        t.price = price;
        t.time = now();
        b.trades.add(t);
        o.filledQty = o.qty;
        o.averagePrice = price;
        market.recordTrade(o.in, t.qty, price);
        double value = t.qty * price * o.in.multiplier;
        if (o.product.equals("CNC")) {
            Holding h = holdingFor(b, o.in);
            if (o.side.equals("BUY")) {
                b.deliveryBuy += value;
                if (h != null) {
                    double cost = h.averagePrice * (h.qty + h.t1Qty) + value;
                    h.t1Qty += t.qty;
                    h.averagePrice = cost / (h.qty + h.t1Qty);
                }
            } else {
                b.deliverySell += value;
                if (h != null) {
                    h.usedQty += t.qty;
                    long fromT1 = Math.min(h.t1Qty, Math.max(0, t.qty - h.qty));
                    h.qty -= t.qty - fromT1;
                    h.t1Qty -= fromT1;
                }
            }
        }
        Position p = b.positions.computeIfAbsent(positionKey(o.in, o.product), k -> {
            Position np = new Position();
            np.in = o.in;
            np.product = o.product;
            return np;
        });
        double realizedBefore = realizedOf(p);
        if (o.side.equals("BUY")) {
            p.buyQty += t.qty;
            p.buyValue += value;
        } else {
            p.sellQty += t.qty;
            p.sellValue += value;
        }
        if (!o.product.equals("CNC")) b.realized += realizedOf(p) - realizedBefore;
        mark(o, "Complete", "");
        events.emit("trade", o.userID, tradeJson(t));
        events.emit("position", o.userID, positionJson(p));
        afterFill(o);
    }

    private static double avg(double value, long qty) {
        return qty <= 0 ? 0 : value / qty;
    }

    /** Cover and bracket legs: a filled entry places its exits; a filled exit cancels its sibling. */
    private void afterFill(Order o) {
        if (o.complexType.equals("CO") && o.leg.equals("EntryLeg")) {
            Order sl = leg(o, "StoplossExitLeg", "StopMarket", 0, o.stopPrice);
            submitLeg(sl);
        } else if (o.complexType.equals("BO") && o.leg.equals("EntryLeg")) {
            double sign = o.side.equals("BUY") ? 1 : -1;
            submitLeg(leg(o, "ProfitTargetExitLeg", "Limit", o.averagePrice + sign * o.squareOffOffset, 0));
            submitLeg(leg(o, "StoplossExitLeg", "StopMarket", 0, o.averagePrice - sign * o.stopLossOffset));
        } else if (!o.leg.isEmpty() && !o.leg.equals("EntryLeg")) {
            for (Order other : book(o.userID).orders) {
                if (other.parentId == o.parentId && other != o && isOpen(other)) mark(other, "Cancelled", "Other leg executed");
            }
        }
    }

    private Order leg(Order entry, String legName, String type, double limit, double stop) {
        Order l = new Order();
        l.id = nextOrderId++;
        l.userID = entry.userID;
        l.in = entry.in;
        l.side = entry.side.equals("BUY") ? "SELL" : "BUY";
        l.product = entry.product;
        l.orderType = type;
        l.qty = entry.qty;
        l.limitPrice = entry.in.roundToTick(limit);
        l.stopPrice = entry.in.roundToTick(stop);
        l.complexType = entry.complexType;
        l.parentId = entry.id;
        l.leg = legName;
        l.uniqueId = entry.uniqueId;
        l.created = l.updated = now();
        return l;
    }

    private void submitLeg(Order l) {
        book(l.userID).orders.add(l);
        mark(l, l.orderType.startsWith("Stop") ? "TriggerPending" : "Open", "");
        match(l);
    }

    // ---------------------------------------------------------------- order requests

    Order place(State.User u, Request r) {
        checkTransactionPassword(u, r);
        Instrument in = instrumentOf(r);
        String type = orderType(r.s("orderType"));
        Order o = newOrder(u, in, side(r.s("orderSide", "action")), r.s("productType", "productCode").toUpperCase(Locale.ENGLISH), type,
                r.l("orderQuantity", "quantity"), r.d("limitPrice", "price"), r.d("stopPrice", "triggerPrice"));
        o.disclosedQty = r.l("disclosedQuantity");
        String validity = r.s("timeInForce", "validity", "expiry").toUpperCase(Locale.ENGLISH);
        o.validity = validity.isEmpty() ? "DAY" : validity;
        o.amo = r.b("isAMO");
        o.uniqueId = r.s("orderUniqueIdentifier");
        o.remarks = r.s("remarks");
        o.gtdDate = o.validity.equals("GTD") ? expiryDate(r.s("gtdDate")) : "";
        return submit(o);
    }

    /** A GTD expiry (ISO as the app sends it) in the app's "dd-MM-yyyy HH:mm:ss"; refused when past. */
    private static String expiryDate(String iso) {
        LocalDateTime t;
        try {
            t = LocalDateTime.parse(iso.length() > 19 ? iso.substring(0, 19) : iso);
        } catch (RuntimeException e) {
            throw new ApiError(400, "e-orders-0015", "Invalid validity date " + iso);
        }
        if (t.isBefore(LocalDateTime.now())) throw new ApiError(400, "e-orders-0016", "Validity date is in the past");
        return t.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"));
    }

    Order coverOrder(State.User u, Request r) {
        checkTransactionPassword(u, r);
        Instrument in = instrumentOf(r);
        String typeText = r.s("orderType");
        Order o = newOrder(u, in, side(r.s("orderSide", "action")), "CO", orderType(typeText.isEmpty() ? "Market" : typeText), r.l("quantity", "orderQuantity"), r.d("limitPrice"), 0);
        o.stopPrice = in.roundToTick(r.d("stopPrice", "triggerPrice"));
        boolean buy = o.side.equals("BUY");
        if (o.stopPrice <= 0 || (buy ? o.stopPrice >= in.ltp : o.stopPrice <= in.ltp)) {
            throw new ApiError(400, "e-coverorder-0001", "Stop loss trigger price should be " + (buy ? "below" : "above") + " the last traded price");
        }
        o.complexType = "CO";
        o.leg = "EntryLeg";
        o.uniqueId = r.s("orderUniqueIdentifier");
        o.remarks = r.s("remarks");
        o.parentId = o.id;
        return submit(o);
    }

    Order bracketOrder(State.User u, Request r) {
        checkTransactionPassword(u, r);
        Instrument in = instrumentOf(r);
        String typeText = r.s("orderType");
        Order o = newOrder(u, in, side(r.s("orderSide", "action")), "BO", orderType(typeText.isEmpty() ? "Limit" : typeText), r.l("quantity", "orderQuantity"), r.d("limitPrice"), r.d("stopPrice"));
        o.squareOffOffset = r.d("squareOff");
        o.stopLossOffset = r.d("stopLoss");
        o.trailingStopLoss = r.d("trailingStopLoss");
        if (o.squareOffOffset <= 0 || o.stopLossOffset <= 0) {
            throw new ApiError(400, "e-bracketorder-0003", "Target and stop loss should be greater than zero");
        }
        o.complexType = "BO";
        o.leg = "EntryLeg";
        o.uniqueId = r.s("orderUniqueIdentifier");
        o.remarks = r.s("remarks");
        o.parentId = o.id;
        return submit(o);
    }

    Order find(String userID, String orderId) {
        long id;
        try {
            id = Long.parseLong(orderId.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "e-orders-0007", "Order not found");
        }
        for (Order o : book(userID).orders) if (o.id == id) return o;
        throw new ApiError(400, "e-orders-0007", "Order not found");
    }

    Order modify(State.User u, Request r) {
        checkTransactionPassword(u, r);
        Order o = find(u.userID, r.s("appOrderID", "orderID"));
        if (!isOpen(o)) throw new ApiError(400, "e-orders-0012", "Order is " + o.status + " and cannot be modified");
        String typeText = r.s("orderType", "modifiedOrderType");
        if (!typeText.isEmpty()) o.orderType = orderType(typeText);
        long qty = r.l("quantity", "orderQuantity", "modifiedOrderQuantity");
        if (qty > 0) {
            if (qty % o.in.lotSize != 0) throw new ApiError(400, "e-orders-0009", "Quantity should be a multiple of the lot size " + o.in.lotSize);
            o.qty = qty;
        }
        if (r.has("disclosedQuantity")) o.disclosedQty = r.l("disclosedQuantity");
        double limit = r.d("limitPrice", "modifiedLimitPrice");
        double stop = r.d("stopPrice", "triggerPrice", "modifiedStopPrice");
        o.limitPrice = o.orderType.equals("Limit") || o.orderType.equals("StopLimit") ? o.in.roundToTick(limit > 0 ? limit : o.limitPrice) : 0;
        o.stopPrice = o.orderType.startsWith("Stop") ? o.in.roundToTick(stop > 0 ? stop : o.stopPrice) : 0;
        String validity = r.s("timeInForce", "validity").toUpperCase(Locale.ENGLISH);
        if (!validity.isEmpty()) o.validity = validity;
        if (r.has("remarks")) o.remarks = r.s("remarks");
        String reject = o.status.equals("AMORequestReceived") ? null : rmsCheckModified(o);
        if (reject != null) throw new ApiError(400, "e-orders-0013", reject);
        o.modifications++;
        String status = o.status.equals("AMORequestReceived") ? o.status : o.orderType.startsWith("Stop") && !o.triggered ? "TriggerPending" : "Open";
        mark(o, status, "");
        match(o);
        return o;
    }

    private String rmsCheckModified(Order o) {
        if (o.limitPrice > 0 && (o.limitPrice > o.in.upperCircuit() || o.limitPrice < o.in.lowerCircuit())) {
            return "Price " + o.limitPrice + " is outside the circuit limits " + o.in.lowerCircuit() + " - " + o.in.upperCircuit();
        }
        return null;
    }

    /** Modifies the open leg of a bracket order: the entry price and quantity, the target price or the stop-loss trigger. */
    Order modifyBracket(State.User u, Request r) {
        Order o = find(u.userID, r.s("appOrderID", "orderID"));
        if (!isOpen(o)) throw new ApiError(400, "e-bracketorder-0005", "Order is " + o.status + " and cannot be modified");
        double limit = r.d("limitPrice", "modifiedLimitPrice");
        double stop = r.d("stopPrice", "modifiedStopPrice");
        if (o.leg.equals("StoplossExitLeg")) {
            if (stop > 0) o.stopPrice = o.in.roundToTick(stop);
        } else {
            if (limit > 0) o.limitPrice = o.in.roundToTick(limit);
            long qty = r.l("quantity");
            if (o.leg.equals("EntryLeg") && qty > 0) o.qty = qty;
        }
        o.modifications++;
        mark(o, o.status, "");
        match(o);
        return o;
    }

    Order cancel(State.User u, String orderId) {
        Order o = find(u.userID, orderId);
        if (!isOpen(o)) throw new ApiError(400, "e-orders-0014", "Order is " + o.status + " and cannot be cancelled");
        mark(o, o.status.equals("AMORequestReceived") ? "CancelledAfterMarketOrder" : "Cancelled", "Cancelled by user");
        return o;
    }

    /** Cancels a bracket order: an open entry is cancelled, a filled one is exited at market. */
    Order cancelBracket(State.User u, String orderId) {
        Order o = find(u.userID, orderId);
        Order entry = o.parentId != 0 && o.parentId != o.id ? find(u.userID, String.valueOf(o.parentId)) : o;
        if (isOpen(entry)) {
            mark(entry, "Cancelled", "Cancelled by user");
            return entry;
        }
        if (!entry.status.equals("Complete")) throw new ApiError(400, "e-cancelbracketorder-0001", "Bracket order is " + entry.status);
        exitLegs(entry);
        return entry;
    }

    /** Exits a cover or bracket order: its pending exit legs are filled at the market price. */
    Order exitCover(State.User u, Request r) {
        checkTransactionPassword(u, r);
        Order o = find(u.userID, r.s("appOrderID", "orderID"));
        Order entry = o.parentId != 0 && o.parentId != o.id ? find(u.userID, String.valueOf(o.parentId)) : o;
        if (isOpen(entry)) {
            mark(entry, "Cancelled", "Cancelled by user");
            return entry;
        }
        exitLegs(entry);
        return entry;
    }

    private void exitLegs(Order entry) {
        boolean exited = false;
        for (Order leg : new ArrayList<>(book(entry.userID).orders)) {
            if (leg.parentId == entry.id && leg != entry && isOpen(leg)) {
                if (!exited) {
                    leg.orderType = "Market";
                    leg.limitPrice = 0;
                    leg.stopPrice = 0;
                    mark(leg, "Open", "");
                    fill(leg, entry.in.ltp);
                    exited = true;
                } else if (isOpen(leg)) {
                    mark(leg, "Cancelled", "Exited by user");
                }
            }
        }
        if (!exited) throw new ApiError(400, "e-coverorder-0002", "Order has no open exit leg");
    }

    // ---------------------------------------------------------------- positions

    static String positionKey(Instrument in, String product) {
        return in.key() + ":" + product;
    }

    Position position(String userID, Instrument in, String product) {
        Position p = book(userID).positions.get(positionKey(in, product));
        if (p == null) throw new ApiError(400, "e-squareoff-0001", "Position not found");
        return p;
    }

    /** Squares off a position with a market order for its open quantity. */
    Order squareOff(State.User u, Position p, long qty) {
        long net = p.net();
        if (net == 0) throw new ApiError(400, "e-squareoff-0016", "No open quantity to square off");
        Order o = newOrder(u, p.in, net > 0 ? "SELL" : "BUY", p.product, "Market", qty > 0 ? Math.min(qty, Math.abs(net)) : Math.abs(net), 0, 0);
        o.remarks = "Square off";
        return submit(o);
    }

    List<Order> squareOffAll(State.User u) {
        List<Order> out = new ArrayList<>();
        for (Position p : new ArrayList<>(book(u.userID).positions.values())) {
            if (p.net() != 0 && !p.product.equals("CNC")) out.add(squareOff(u, p, 0));
        }
        if (out.isEmpty()) throw new ApiError(400, "e-squareoff-0016", "No open positions to square off");
        return out;
    }

    /** Moves quantity of a position from one product to another (e.g. MIS to CNC). */
    void convert(State.User u, Instrument in, String from, String to, long qty) {
        Book b = book(u.userID);
        Position p = position(u.userID, in, from);
        long net = p.net();
        if (qty <= 0 || qty > Math.abs(net)) throw new ApiError(400, "e-conversion-0001", "Quantity to convert exceeds the open position");
        if (!market.segments.get(in.segment).products.contains(to)) throw new ApiError(400, "e-conversion-0002", "Product type " + to + " is not allowed for this instrument");
        double avg = net > 0 ? avg(p.buyValue, p.buyQty) : avg(p.sellValue, p.sellQty);
        long signed = net > 0 ? qty : -qty;
        if (to.equals("CNC") && net > 0) {
            double needed = qty * avg * (1 - marginRate(in, from, "BUY"));
            if (needed > available(u.userID, null) + 1e-6) throw new ApiError(400, "e-conversion-0003", "Insufficient funds to convert to delivery");
            b.deliveryBuy += qty * avg;
            Holding h = holdingFor(b, in);
            if (h != null) {
                double cost = h.averagePrice * (h.qty + h.t1Qty) + qty * avg;
                h.t1Qty += qty;
                h.averagePrice = cost / (h.qty + h.t1Qty);
            }
        }
        shift(p, -signed, avg);
        Position target = b.positions.computeIfAbsent(positionKey(in, to), k -> {
            Position np = new Position();
            np.in = in;
            np.product = to;
            return np;
        });
        shift(target, signed, avg);
        JsonObject payload = Json.obj("exchangeSegment", market.segmentName(in.segment), "exchangeInstrumentID", in.id,
                "oldProductType", from, "newProductType", to, "quantity", qty, "isSuccess", true);
        events.emit("tradeConversion", u.userID, payload);
        events.emit("position", u.userID, positionJson(p));
        events.emit("position", u.userID, positionJson(target));
    }

    private static void shift(Position p, long signedQty, double price) {
        if (signedQty > 0) {
            if (p.sellQty >= signedQty && p.buyQty == 0) {
                p.sellValue -= p.sellValue / p.sellQty * signedQty;
                p.sellQty -= signedQty;
            } else {
                p.buyQty += signedQty;
                p.buyValue += signedQty * price * p.in.multiplier;
            }
        } else if (signedQty < 0) {
            long q = -signedQty;
            if (p.buyQty >= q) {
                p.buyValue -= p.buyQty == 0 ? 0 : p.buyValue / p.buyQty * q;
                p.buyQty -= q;
            } else {
                p.sellQty += q;
                p.sellValue += q * price * p.in.multiplier;
            }
        }
    }

    // ---------------------------------------------------------------- holdings and funds

    private Holding holdingFor(Book b, Instrument in) {
        if (in.type != Instrument.EQUITY || in.isin.isEmpty()) return null;
        return b.holdings.computeIfAbsent(in.isin, k -> {
            Holding h = new Holding();
            h.isin = k;
            return h;
        });
    }

    private long pendingSells(String userID, Instrument in, Order except) {
        long pending = 0;
        for (Order o : book(userID).orders) {
            if (o != except && o.product.equals("CNC") && o.side.equals("SELL") && isOpen(o) && o.in.isin.equals(in.isin)) pending += o.qty - o.filledQty;
        }
        return pending;
    }

    /** Without a power of attorney, delivery sells need today's eDIS authorisation (when the enums enable eDIS). */
    private boolean needsAuthorisation(String userID) {
        State.User u = state.users.get(userID.toUpperCase(Locale.ENGLISH));
        return u != null && !u.poa && Json.bool(state.seed.getAsJsonObject("enums"), "isEDISEnable", false);
    }

    /** The ledger: opening cash, pay-ins and pay-outs, delivery buys and sells, booked profit. */
    double ledger(String userID) {
        Book b = book(userID);
        return b.openingCash + b.payIn - b.payOut - b.deliveryBuy + b.deliverySell + b.realized;
    }

    double marginUsed(String userID) {
        double used = 0;
        for (Position p : book(userID).positions.values()) {
            if (p.product.equals("CNC") || p.net() == 0) continue;
            used += Math.abs(p.net()) * p.in.ltp * p.in.multiplier * marginRate(p.in, p.product, p.net() > 0 ? "BUY" : "SELL");
        }
        return used;
    }

    double blocked(String userID, Order except) {
        double blocked = 0;
        for (Order o : book(userID).orders) {
            if (o == except || !isOpen(o) || o.parentId != 0 && o.parentId != o.id) continue;
            if (o.product.equals("CNC") && o.side.equals("SELL")) continue;
            double price = o.limitPrice > 0 ? o.limitPrice : o.stopPrice > 0 ? o.stopPrice : o.in.ltp;
            blocked += (o.qty - o.filledQty) * price * o.in.multiplier * marginRate(o);
        }
        return blocked;
    }

    double unrealized(String userID) {
        double mtm = 0;
        for (Position p : book(userID).positions.values()) {
            if (p.product.equals("CNC") || p.net() == 0) continue;
            mtm += mtm(p) - realizedOf(p);
        }
        return mtm;
    }

    double available(String userID, Order except) {
        return ledger(userID) - marginUsed(userID) - blocked(userID, except) + Math.min(0, unrealized(userID));
    }

    double mtm(Position p) {
        return p.sellValue - p.buyValue + p.net() * p.in.ltp * p.in.multiplier;
    }

    private double realizedOf(Position p) {
        long closed = Math.min(p.buyQty, p.sellQty);
        if (closed == 0) return 0;
        return (avg(p.sellValue, p.sellQty) - avg(p.buyValue, p.buyQty)) * closed;
    }

    // ---------------------------------------------------------------- GTT

    Gtt placeGtt(State.User u, Request r) {
        Instrument in = instrumentOf(r);
        Gtt g = new Gtt();
        g.id = nextGttId++;
        g.userID = u.userID;
        g.in = in;
        String side = r.s("orderSide", "action", "transactionType");
        g.side = side.isEmpty() ? "BUY" : side(side);
        fillGtt(g, r);
        g.created = g.updated = now();
        book(u.userID).gtts.add(g);
        events.emit("gttOrder", u.userID, gttJson(g));
        return g;
    }

    private void fillGtt(Gtt g, Request r) {
        g.product = r.s("productType", "productCode").toUpperCase(Locale.ENGLISH);
        if (!market.segments.get(g.in.segment).products.contains(g.product)) throw new ApiError(400, "e-gtt-0001", "Product type " + g.product + " is not allowed");
        g.orderType = orderType(r.s("orderType"));
        g.qty = r.l("quantity", "orderQuantity");
        if (g.qty <= 0 || g.qty % g.in.lotSize != 0) throw new ApiError(400, "e-gtt-0002", "Quantity should be a multiple of the lot size " + g.in.lotSize);
        g.limitPrice = g.in.roundToTick(r.d("limitPrice"));
        g.triggerPrice = g.in.roundToTick(r.d("stopPrice", "triggerPrice"));
        if (g.triggerPrice <= 0) throw new ApiError(400, "e-gtt-0003", "Trigger price should be greater than zero");
        double allowed = Json.num(state.seed.getAsJsonObject("enums"), "gttAllowedPercentage", 10);
        if (Math.abs(g.triggerPrice - g.in.ltp) / g.in.ltp * 100 > allowed * 2.5) {
            throw new ApiError(400, "e-gtt-0004", "Trigger price is too far from the last traded price");
        }
        if (g.triggerPrice == g.in.ltp) throw new ApiError(400, "e-gtt-0005", "Trigger price should differ from the last traded price");
        g.fireAbove = g.triggerPrice > g.in.ltp;
        g.remarks = r.s("remarks");
    }

    Gtt gtt(String userID, String id) {
        for (Gtt g : book(userID).gtts) if (String.valueOf(g.id).equals(id.trim())) return g;
        throw new ApiError(400, "e-gtt-0006", "GTT order not found");
    }

    Gtt modifyGtt(State.User u, Request r) {
        Gtt g = gtt(u.userID, r.s("appOrderID", "orderID"));
        if (!g.status.equals("Active")) throw new ApiError(400, "e-gtt-0007", "GTT order is " + g.status);
        fillGtt(g, r);
        g.modifications++;
        g.updated = now();
        events.emit("gttOrder", u.userID, gttJson(g));
        return g;
    }

    Gtt cancelGtt(State.User u, String id) {
        Gtt g = gtt(u.userID, id);
        if (!g.status.equals("Active")) throw new ApiError(400, "e-gtt-0007", "GTT order is " + g.status);
        g.status = "Cancelled";
        g.updated = now();
        events.emit("gttOrder", u.userID, gttJson(g));
        return g;
    }

    /** A triggered GTT places its regular order; a refused one is kept with the reason. */
    private void fireGtt(Gtt g) {
        g.status = "Triggered";
        g.updated = now();
        State.User u = state.users.get(g.userID.toUpperCase(Locale.ENGLISH));
        try {
            Order o = newOrder(u, g.in, g.side, g.product, g.orderType, g.qty, g.limitPrice, 0);
            o.remarks = "GTT " + g.id;
            submit(o);
            g.placedOrderId = o.id;
            if (o.status.equals("Rejected")) g.remarks = o.rejectReason;
        } catch (ApiError e) {
            g.status = "Rejected";
            g.remarks = e.getMessage();
            events.emit("gttError", g.userID, Json.obj("description", e.getMessage(), "appOrderID", g.id));
        }
        events.emit("gttOrder", g.userID, gttJson(g));
    }

    // ---------------------------------------------------------------- SIP

    /** Adds, updates or deletes a SIP instruction, as its requestType says; a due SIP places its order. */
    JsonObject sip(State.User u, Request r) {
        Book b = book(u.userID);
        String kind = r.s("requestType").toLowerCase(Locale.ENGLISH);
        long id = r.l("SIPInstructionID");
        if (kind.contains("delete")) {
            JsonObject s = b.sips.remove(id);
            if (s == null) throw new ApiError(400, "e-sip-0001", "SIP instruction not found");
            return s;
        }
        Instrument in = market.require(r.s("ExchangeSegment", "exchangeSegment"), r.l("ExchangeInstrumentID", "exchangeInstrumentID"));
        if (in.type != Instrument.EQUITY) throw new ApiError(400, "e-sip-0002", "SIP is allowed for equity only");
        if (!u.segments.contains(in.segment)) throw new ApiError(400, "e-orders-0006", "Segment is not activated for your account");
        String sipType = r.s("SIPType");
        double value = r.d("SIPValue", "OrderQuantity");
        if (value <= 0) throw new ApiError(400, "e-sip-0003", "SIP quantity or amount should be greater than zero");
        JsonObject s = id != 0 ? b.sips.get(id) : null;
        if (id != 0 && s == null) throw new ApiError(400, "e-sip-0001", "SIP instruction not found");
        if (s == null) {
            id = nextSipId++;
            s = new JsonObject();
            s.addProperty("CreatedBy", u.userID);
            s.addProperty("CreatedOn", sipDate(LocalDateTime.now()));
            b.sips.put(id, s);
        }
        String frequency = r.s("SIPFrequency").toUpperCase(Locale.ENGLISH);
        LocalDateTime start = parseSipDate(r.s("StartDate"));
        LocalDateTime end = parseSipDate(r.s("EndDate"));
        if (end.isBefore(start)) throw new ApiError(400, "e-sip-0004", "End date should be after the start date");
        String type = r.s("SIPRequestType").toUpperCase(Locale.ENGLISH);
        // SipOrderFragment sends its action as "SIP" (invest: buy) or "SWP" (withdraw: sell).
        s.addProperty("SIPRequestType", type.isEmpty() || type.equals("SIP") ? "BUY" : type.equals("SWP") ? "SELL" : side(type));
        s.addProperty("SIPInstructionID", String.valueOf(id));
        s.addProperty("ExchangeSegment", market.segmentName(in.segment));
        s.addProperty("ExchangeInstrumentID", String.valueOf(in.id));
        s.addProperty("SIPType", sipType);
        s.addProperty("SIPValue", trim(value));
        s.addProperty("SIPFrequency", frequency);
        s.addProperty("StartDate", sipDate(start));
        s.addProperty("EndDate", sipDate(end));
        s.addProperty("DueDate", sipDate(start.isAfter(LocalDateTime.now()) ? start : LocalDateTime.now()));
        s.addProperty("UserID", u.userID);
        s.addProperty("ClientID", u.accountID);
        s.addProperty("ClientName", u.displayName);
        s.addProperty("ParticipantCode", u.accountID);
        s.addProperty("ScripSymbol", in.name);
        s.addProperty("CompanyName", in.company);
        s.addProperty("SIPStatus", "Active");
        s.addProperty("OrderQuantity", "0");
        s.addProperty("OrderAmount", "0");
        s.addProperty("OrderStatus", "");
        s.addProperty("RejCanReason", "");
        s.addProperty("OrderID", "0");
        s.addProperty("ExchangeOrderID", "");
        s.addProperty("LastUpdateDateTime", sipDate(LocalDateTime.now()));
        s.addProperty("NowOrderStatus", "ActivePending");
        s.addProperty("IsVisibleInAdminReport", "false");
        s.addProperty("UpdatedBy", u.userID);
        s.addProperty("UpdatedOn", sipDate(LocalDateTime.now()));
        s.addProperty("TickSize", String.valueOf(in.tickSize));
        s.addProperty("TradingSymbol", in.displayName);
        s.addProperty("ProductType", "CNC");
        runDueSips(u);
        return s;
    }

    /** Places the order of every SIP whose due date has come, then moves its due date on. */
    void runDueSips(State.User u) {
        for (JsonObject s : book(u.userID).sips.values()) {
            LocalDateTime due = parseSipDate(s.get("DueDate").getAsString());
            LocalDateTime end = parseSipDate(s.get("EndDate").getAsString());
            if (!"Active".equals(s.get("SIPStatus").getAsString()) || due.isAfter(LocalDateTime.now())) continue;
            Instrument in = market.get(s.get("ExchangeSegment").getAsString(), Long.parseLong(s.get("ExchangeInstrumentID").getAsString()));
            double value = Double.parseDouble(s.get("SIPValue").getAsString());
            boolean byAmount = s.get("SIPType").getAsString().toLowerCase(Locale.ENGLISH).contains("amount");
            long qty = byAmount ? (long) Math.floor(value / in.ltp) : (long) value;
            if (qty <= 0) {
                s.addProperty("OrderStatus", "Rejected");
                s.addProperty("RejCanReason", "Amount is less than the price of one share");
            } else {
                Order o = newOrder(u, in, s.get("SIPRequestType").getAsString(), "CNC", "Market", qty, 0, 0);
                o.remarks = "SIP " + s.get("SIPInstructionID").getAsString();
                submit(o);
                s.addProperty("OrderID", String.valueOf(o.id));
                s.addProperty("ExchangeOrderID", String.valueOf(o.id + 1100000000L));
                s.addProperty("OrderQuantity", String.valueOf(qty));
                s.addProperty("OrderAmount", trim(Json.round2(qty * o.averagePrice)));
                s.addProperty("OrderStatus", o.status);
                s.addProperty("NowOrderStatus", o.status);
                s.addProperty("RejCanReason", o.rejectReason);
            }
            LocalDateTime next = nextDue(due, s.get("SIPFrequency").getAsString());
            s.addProperty("DueDate", sipDate(next));
            if (next.isAfter(end)) s.addProperty("SIPStatus", "Completed");
            s.addProperty("LastUpdateDateTime", sipDate(LocalDateTime.now()));
        }
    }

    private static LocalDateTime nextDue(LocalDateTime due, String frequency) {
        switch (frequency) {
            case "DAILY": return due.plusDays(1);
            case "WEEKLY": return due.plusWeeks(1);
            case "FORTNIGHTLY": return due.plusWeeks(2);
            default: return due.plusMonths(1);
        }
    }

    private static final DateTimeFormatter SIP_DATE = DateTimeFormatter.ofPattern("MMM dd yyyy hh:mm:ss", Locale.ENGLISH);

    static String sipDate(LocalDateTime t) {
        return t.format(SIP_DATE);
    }

    /** Dates as the app writes them ("MMM dd yyyy hh:mm:ss"), or ISO, or day/month/year. */
    static LocalDateTime parseSipDate(String text) {
        String t = text.trim();
        for (String p : new String[]{"MMM dd yyyy hh:mm:ss", "MMM d yyyy hh:mm:ss", "MMM dd yyyy HH:mm:ss", "MMM d yyyy HH:mm:ss"}) {
            try {
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern(p, Locale.ENGLISH));
            } catch (RuntimeException ignored) {
            }
        }
        try {
            return LocalDateTime.parse(t.length() > 19 ? t.substring(0, 19) : t);
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDate.parse(t, DateTimeFormatter.ofPattern("dd/MM/yyyy")).atStartOfDay();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDate.parse(t, DateTimeFormatter.ofPattern("dd-MM-yyyy")).atStartOfDay();
        } catch (RuntimeException e) {
            throw new ApiError(400, "e-sip-0005", "Invalid date " + text);
        }
    }

    private static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    // ---------------------------------------------------------------- payments

    /** A pay-in or pay-out record as the payment history lists it. */
    JsonObject payment(String userID, String type, double amount, String status, String bank, String account) {
        LocalDateTime t = LocalDateTime.now();
        JsonObject p = Json.obj("transactionTime", t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")), "amount", String.valueOf(Json.round2(amount)),
                "paymentType", type, "status", status, "bankName", bank, "accountNumber", account,
                "transactionID", "TXN" + (100000 + nextPaymentId++));
        book(userID).payments.add(p);
        return p;
    }

    double withdrawable(String userID, double share) {
        return Math.max(0, Json.round2(Math.min(available(userID, null), ledger(userID) - book(userID).deliverySell) * share));
    }

    // ---------------------------------------------------------------- JSON views

    JsonObject orderJson(Order o) {
        Instrument in = o.in;
        boolean open = isOpen(o);
        String price = o.orderType.equals("Market") || o.orderType.equals("StopMarket") ? "MKT" : String.valueOf(o.limitPrice);
        return Json.obj(
                "orderID", String.valueOf(o.id),
                "orderNumber", o.status.equals("Rejected") ? "" : String.valueOf(o.id + 1100000000L),
                "requestID", o.uniqueId,
                "orderReferenceID", o.uniqueId,
                "symbol", in.id + "_" + market.segmentName(in.segment),
                "tradingSymbol", in.name,
                "dTradingSym", in.displayName,
                "exchange", market.segmentName(in.segment),
                "action", o.side,
                "orderType", o.orderType,
                "productType", o.product,
                "quantity", String.valueOf(o.qty),
                "filledQuantity", String.valueOf(o.filledQty),
                "remainingQuantity", String.valueOf(open ? o.qty - o.filledQty : 0),
                "disclosedQuantity", String.valueOf(o.disclosedQty),
                "limitPrice", String.valueOf(o.limitPrice),
                "triggerPrice", String.valueOf(o.stopPrice),
                "displayPrice", price,
                "executionPrice", o.filledQty > 0 ? String.valueOf(Json.round2(o.averagePrice)) : null,
                "expiration", o.validity,
                "orderExpiryDate", o.gtdDate,
                "expiryDate", in.expiry.isEmpty() ? "" : market.expiryText(in),
                "isAMO", o.amo,
                "status", o.status,
                "nowOrderStatus", o.status,
                "rejectReason", o.rejectReason,
                "boLegDetails", o.leg,
                "boEntryOrderId", o.parentId == 0 ? "" : String.valueOf(o.parentId),
                "participantCode", o.userID,
                "modificationCount", String.valueOf(o.modifications),
                "modifiedByUser", o.modifications > 0 ? o.userID : "",
                "receivedTime", o.created,
                "lastUpdateDateTime", o.updated,
                "editable", open,
                "cancelable", open,
                "isSelected", false,
                "orderComplexType", o.complexType,
                "remarks", o.remarks);
    }

    JsonObject gttJson(Gtt g) {
        Instrument in = g.in;
        boolean active = g.status.equals("Active");
        return Json.obj(
                "orderID", String.valueOf(g.id),
                "orderNumber", g.placedOrderId == 0 ? "" : String.valueOf(g.placedOrderId),
                "requestID", String.valueOf(g.id),
                "orderReferenceID", "",
                "symbol", in.id + "_" + market.segmentName(in.segment),
                "tradingSymbol", in.name,
                "dTradingSym", in.displayName,
                "exchange", market.segmentName(in.segment),
                "action", g.side,
                "orderType", g.orderType,
                "productType", g.product,
                "quantity", String.valueOf(g.qty),
                "filledQuantity", "0",
                "remainingQuantity", String.valueOf(active ? g.qty : 0),
                "disclosedQuantity", "0",
                "limitPrice", String.valueOf(g.limitPrice),
                "triggerPrice", String.valueOf(g.triggerPrice),
                "displayPrice", String.valueOf(g.limitPrice),
                "executionPrice", null,
                "expiration", "GTT",
                "orderExpiryDate", "",
                "expiryDate", in.expiry.isEmpty() ? "" : market.expiryText(in),
                "isAMO", false,
                "status", g.status,
                "nowOrderStatus", g.status,
                "rejectReason", g.status.equals("Rejected") ? g.remarks : "",
                "boLegDetails", "",
                "boEntryOrderId", "",
                "participantCode", g.userID,
                "modificationCount", String.valueOf(g.modifications),
                "modifiedByUser", g.modifications > 0 ? g.userID : "",
                "receivedTime", g.created,
                "lastUpdateDateTime", g.updated,
                "editable", active,
                "cancelable", active,
                "isSelected", false,
                "orderCategory", "GTT",
                "remarks", g.remarks);
    }

    JsonObject tradeJson(Trade t) {
        Order o = t.order;
        Instrument in = o.in;
        return Json.obj(
                "tradeID", String.valueOf(t.id),
                "orderID", String.valueOf(o.id),
                "orderNumber", String.valueOf(o.id + 1100000000L),
                "symbol", in.id + "_" + market.segmentName(in.segment),
                "tradingSymbol", in.name,
                "dTradingSym", in.displayName,
                "exchange", market.segmentName(in.segment),
                "action", o.side,
                "orderType", o.orderType,
                "productType", o.product,
                "marketType", "Normal",
                "quantity", String.valueOf(o.qty),
                "filledQuantity", String.valueOf(t.qty),
                "remainingQuantity", "0",
                "executionPrice", String.valueOf(t.price),
                "orderAverageTradedPrice", String.valueOf(Json.round2(o.averagePrice)),
                "expiration", o.validity,
                "status", "Complete",
                "participantCode", o.userID,
                "exchangeTransactTime", t.time,
                "isSelected", false,
                "tradeValue", Json.round2(t.qty * t.price * in.multiplier));
    }

    JsonObject positionJson(Position p) {
        Instrument in = p.in;
        long net = p.net();
        double buyAvg = avg(p.buyValue / in.multiplier, p.buyQty);
        double sellAvg = avg(p.sellValue / in.multiplier, p.sellQty);
        double mtm = mtm(p);
        double realizedValue = realizedOf(p);
        double bep = net == 0 ? 0 : (p.buyValue - p.sellValue) / in.multiplier / net;
        double paid = net * (net > 0 ? buyAvg : sellAvg);
        return Json.obj(
                "assetType", in.type == Instrument.EQUITY ? "Equity" : in.type == Instrument.FUTURES ? "Futures" : "Options",
                "buyAveragePrice", String.valueOf(Json.round2(buyAvg)),
                "companyName", in.company,
                "dTradingSym", in.displayName,
                "description", in.displayName,
                "instrumentID", String.valueOf(in.id),
                "exchange", market.segmentName(in.segment),
                "gainLossPercent", String.valueOf(paid == 0 ? 0 : Json.round2(mtm / Math.abs(paid * in.multiplier) * 100)),
                "gainLossValue", String.valueOf(Json.round2(mtm)),
                "lastPrice", in.ltp,
                "lowerLimit", String.valueOf(in.lowerCircuit()),
                "marketlot", String.valueOf(in.lotSize),
                "multiplier", String.valueOf((long) in.multiplier),
                "openBuyQuantity", String.valueOf(p.buyQty),
                "openSellQuantity", String.valueOf(p.sellQty),
                "price", String.valueOf(in.ltp),
                "productType", p.product,
                "quantity", String.valueOf(net),
                "unrealizedMTM", String.valueOf(Json.round2(mtm - realizedValue)),
                "realizedMTM", String.valueOf(Json.round2(realizedValue)),
                "sellAveragePrice", String.valueOf(Json.round2(sellAvg)),
                "Series", in.series,
                "tickSize", String.valueOf(in.tickSize),
                "total_paid_price", String.valueOf(Json.round2(paid)),
                "tradingSymbol", in.displayName,
                "upperLimit", String.valueOf(in.upperCircuit()),
                "buyAmount", String.valueOf(Json.round2(p.buyValue)),
                "sellAmount", String.valueOf(Json.round2(p.sellValue)),
                "netAmount", String.valueOf(Json.round2(p.sellValue - p.buyValue)),
                "symbol", in.id + "_" + market.segmentName(in.segment),
                "mtm", String.valueOf(Json.round2(mtm)),
                "bep", String.valueOf(Json.round2(bep)),
                "sumOfTradedQuantityAndPriceBuy", String.valueOf(Json.round2(p.buyValue)),
                "sumOfTradedQuantityAndPriceSell", String.valueOf(Json.round2(p.sellValue)),
                "close", in.close,
                "userID", ownerOfPosition(p),
                "QuantityMultiplier", (int) in.multiplier,
                "DecimalDisplace", in.decimals,
                "PriceNumerator", 1,
                "PriceDenominator", 1,
                "statisticsLevel", "ParentLevel",
                "isInterOpPosition", false,
                "childPositions", null,
                "exchangeSegment", in.segment,
                "exchangeInstrumentID", in.id);
    }

    private String ownerOfPosition(Position p) {
        for (Map.Entry<String, Book> e : books.entrySet()) if (e.getValue().positions.containsValue(p)) return e.getKey();
        return "";
    }

    JsonObject holdingJson(String userID, Holding h) {
        Instrument nse = null, bse = null;
        for (Instrument in : market.byIsin(h.isin)) {
            if (in.segment == 1) nse = in;
            if (in.segment == 11) bse = in;
        }
        Instrument main = nse != null ? nse : bse;
        return Json.obj(
                "isinNo", h.isin,
                "symbol", nse == null ? "" : nse.id + "_" + market.segmentName(nse.segment),
                "bseSymbol", bse == null ? "" : bse.id + "_" + market.segmentName(bse.segment),
                "tradingSymbol", main == null ? h.isin : main.name,
                "description", main == null ? "" : main.company,
                "exchangeSegment", main == null ? 0 : main.segment,
                "exchangeInstrumentId", main == null ? 0 : main.id,
                "productCode", "CNC",
                "decimalDisplace", main == null ? 2 : main.decimals,
                "quantity", String.valueOf(h.qty),
                "t1HoldingQty", String.valueOf(h.t1Qty),
                "usedQty", String.valueOf(h.usedQty),
                "collateralQty", "0",
                "buyAvgPrice", Json.round2(h.averagePrice),
                "closePrice", nse == null ? "0" : String.valueOf(nse.close),
                "bseClosePrice", bse == null ? "0" : String.valueOf(bse.close),
                "nseLTP", nse == null ? "0" : String.valueOf(nse.ltp),
                "bseLTP", bse == null ? "0" : String.valueOf(bse.ltp),
                "valuationType", "LTP",
                "hairCut", "20",
                "nseCollateralValuation", nse == null ? "0" : String.valueOf(Json.round2(nse.ltp * h.qty * 0.8)),
                "bseCollateralValuation", bse == null ? "0" : String.valueOf(Json.round2(bse.ltp * h.qty * 0.8)),
                "authorizeQuantity", (int) h.authorisedQty,
                "remainingAuthQty", (int) Math.max(0, h.qty + h.t1Qty - h.authorisedQty),
                "selectedAuthorizeQuantity", 0,
                "isSelected", false);
    }

    JsonObject balanceJson(String userID) {
        double available = available(userID, null);
        double utilized = marginUsed(userID) + blocked(userID, null);
        JsonObject limits = Json.obj(
                "rMSSubLimits", Json.obj(
                        "cashAvailable", String.valueOf(Json.round2(ledger(userID))),
                        "netMarginAvailable", String.valueOf(Json.round2(available)),
                        "marginUtilized", String.valueOf(Json.round2(utilized))),
                "marginAvailable", Json.obj("cashMarginAvailable", String.valueOf(Json.round2(available))));
        return Json.obj("limitHeader", "ALL|ALL|ALL", "limitObject", limits);
    }
}
