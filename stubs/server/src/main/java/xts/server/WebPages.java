// Stand-in for the trading server: the plain web pages the app opens in WebViews or the browser (charts, pay-in, eDIS, span calculator, PDFs, back office).
package xts.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class WebPages {
    private final Object lock;
    private final Market market;
    private final State state;
    private final Trading trading;

    WebPages(Object lock, Market market, State state, Trading trading) {
        this.lock = lock;
        this.market = market;
        this.state = state;
        this.trading = trading;
    }

    /** Serves the page at the request's path; false when there is none. */
    boolean handle(HttpExchange ex, Request r) throws IOException {
        String p = r.path;
        switch (p) {
            case "charts/chartiq":
            case "charts/chartiq/index.html":
            case "chartiq":
                html(ex, 200, chartPage("Chart", "setChartInterval", "#101418", "#e0e0e0"));
                return true;
            case "charts/tradingview/index.html":
                html(ex, 200, chartPage("Chart", "setChartResolution", "#ffffff", "#202020"));
                return true;
            case "charts/tradingview/index_black.html":
                html(ex, 200, chartPage("Chart", "setChartResolution", "#101418", "#e0e0e0"));
                return true;
            case "charts/history":
                synchronized (lock) {
                    json(ex, history(r));
                }
                return true;
            case "payIn":
            case "payin":
                synchronized (lock) {
                    html(ex, 200, payIn(r));
                }
                return true;
            case "edis":
                synchronized (lock) {
                    html(ex, 200, edis(r));
                }
                return true;
            case "edis/authorise":
                synchronized (lock) {
                    authorise(ex, r);
                }
                return true;
            case "holdings/holdingstatus":
                html(ex, 200, page("Authorisation status", "<p id='status'>" + esc(r.s("status").isEmpty() ? "Done" : r.s("status")) + "</p>"
                        + "<p>" + esc(r.s("message")) + "</p><p>Request " + esc(r.s("ReqId")) + "</p>"
                        + "<button id='ok' onclick=\"if(window.ok&&ok.performClick){ok.performClick()}else{history.back()}\">OK</button>"));
                return true;
            case "spanCalculator":
                synchronized (lock) {
                    html(ex, 200, spanCalculator(r));
                }
                return true;
            case "backoffice":
                synchronized (lock) {
                    html(ex, 200, backOffice(r));
                }
                return true;
            case "account/open":
                html(ex, 200, page("Open an account", "<p>Fill in the account opening form at any branch or contact support.</p>"));
                return true;
            case "account/ekyc":
                html(ex, 200, page("e-KYC", "<p>Keep your PAN and Aadhaar ready to complete e-KYC.</p>"));
                return true;
            case "DISCLAIMER_DOC.pdf":
                pdf(ex, "Disclaimer", "Investments in securities markets are subject to market risks.", "Read all related documents carefully before investing.");
                return true;
            case "DISCLAIMER/DISCLAIMER.pdf":
            case "DISCLAIMER/DISCLAIMER_MAPLE.pdf":
                pdf(ex, "Disclaimer", "Prices and quotes shown are for information only.", "Past performance is not a guide to future returns.");
                return true;
            case "TWO_FACTOR_AUTHENTICATION.pdf":
                pdf(ex, "Two factor authentication", "Login needs your password and the answers to two of your security questions.",
                        "Later logins on this device may use your PIN or fingerprint.");
                return true;
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- charts

    /**
     * A candle chart of one instrument. The app dispatches "ChangeInstrument" and "StreamData"
     * events on #broadcast; the page loads bars from /charts/history and tells the app the chosen
     * interval through the tradingViewMessage bridge when it offers the named method.
     */
    private static String chartPage(String title, String intervalMethod, String bg, String fg) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'>"
                + "<title>" + title + "</title><style>body{margin:0;background:" + bg + ";color:" + fg + ";font-family:sans-serif}"
                + "#bar{padding:6px;display:flex;gap:8px;align-items:center}#chart{width:100%;height:80vh;display:block}</style></head><body>"
                + "<div id='broadcast'></div><div id='bar'><span id='title'>Waiting for instrument</span>"
                + "<select id='interval'><option>1</option><option>5</option><option>15</option><option>60</option><option>D</option></select>"
                + "<span id='last'></span></div><canvas id='chart'></canvas><script>\n"
                + "var inst=null,bars=[],interval='1';\n"
                + "function bridge(name,arg){try{if(window.tradingViewMessage&&typeof tradingViewMessage[name]==='function'){tradingViewMessage[name](arg);}}catch(e){}}\n"
                + "function step(){return interval==='D'?86400000:parseInt(interval,10)*60000;}\n"
                + "function load(){if(!inst)return;var x=new XMLHttpRequest();x.open('GET','/charts/history?exchangeSegment='+encodeURIComponent(inst.ExchangeSegment)"
                + "+'&exchangeInstrumentID='+encodeURIComponent(inst.ExchangeInstrumentID)+'&resolution='+interval);"
                + "x.onload=function(){try{bars=JSON.parse(x.responseText).bars||[];}catch(e){bars=[];}draw();};x.send();}\n"
                + "function draw(){var c=document.getElementById('chart'),w=c.width=c.clientWidth,h=c.height=c.clientHeight,g=c.getContext('2d');"
                + "g.clearRect(0,0,w,h);if(!bars.length)return;var hi=-1e18,lo=1e18;bars.forEach(function(b){hi=Math.max(hi,b.high);lo=Math.min(lo,b.low);});"
                + "if(hi===lo){hi+=1;lo-=1;}var bw=Math.max(2,w/bars.length),y=function(v){return h-(v-lo)/(hi-lo)*(h-10)-5;};"
                + "bars.forEach(function(b,i){var x=i*bw;g.strokeStyle=g.fillStyle=b.close>=b.open?'#26a69a':'#ef5350';"
                + "g.beginPath();g.moveTo(x+bw/2,y(b.high));g.lineTo(x+bw/2,y(b.low));g.stroke();"
                + "g.fillRect(x+1,Math.min(y(b.open),y(b.close)),Math.max(1,bw-2),Math.max(1,Math.abs(y(b.open)-y(b.close))));});"
                + "document.getElementById('last').textContent=bars[bars.length-1].close;}\n"
                + "var bc=document.getElementById('broadcast');\n"
                + "bc.addEventListener('ChangeInstrument',function(e){inst=e.detail.data;document.getElementById('title').textContent=inst.TradeSymbol+' '+inst.ExchangeSegment;load();});\n"
                + "bc.addEventListener('StreamData',function(e){var d=e.detail.data,t=Number(d.Time),c=Number(d.Close),s=step(),start=t-t%s,last=bars[bars.length-1];"
                + "if(last&&last.time===start){last.high=Math.max(last.high,c);last.low=Math.min(last.low,c);last.close=c;last.volume=Number(d.Volume);}"
                + "else{bars.push({time:start,open:c,high:c,low:c,close:c,volume:Number(d.Volume)});}draw();});\n"
                + "document.getElementById('interval').addEventListener('change',function(){interval=this.value;bridge('" + intervalMethod + "',interval);load();});\n"
                + "window.addEventListener('resize',draw);bridge('" + intervalMethod + "',interval);\n"
                + "</script></body></html>";
    }

    /** Bars for the chart page, by resolution in minutes or "D". */
    private JsonObject history(Request r) {
        Instrument in = market.get(r.s("exchangeSegment"), r.l("exchangeInstrumentID"));
        List<JsonObject> out = new ArrayList<>();
        if (in != null) {
            String res = r.s("resolution");
            long step = res.equalsIgnoreCase("D") ? 86400 : Math.max(1, r.l("resolution")) * 60;
            for (Market.Bar b : market.bars(in, 0, 0, step)) {
                out.add(Json.obj("time", b.time, "open", b.open, "high", b.high, "low", b.low, "close", b.close, "volume", b.volume));
            }
        }
        return Json.obj("bars", out);
    }

    // ---------------------------------------------------------------- pay-in

    private State.Session sessionFrom(Request r) {
        String token = r.s("token", "tok", "accessToken");
        if (token.isEmpty()) token = r.token;
        return state.sessions.get(token);
    }

    /** The pay-in form; a posted amount is credited to the session's user and logged as a payment. */
    private String payIn(Request r) {
        State.Session s = sessionFrom(r);
        if (s == null || s.guest) return page("Add funds", "<p id='status'>Please login to add funds.</p>");
        State.User u = state.user(s);
        String amountText = r.s("amount");
        if (r.method.equals("POST") && !amountText.isEmpty()) {
            double amount;
            try {
                amount = Double.parseDouble(amountText);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0 || amount > 1_000_000) {
                return payInForm(s, u, "Enter an amount between 1 and 1000000.");
            }
            String bank = "";
            if (u.banks != null && u.banks.getAsJsonArray().size() > 0) bank = Json.str(u.banks.getAsJsonArray().get(0).getAsJsonObject(), "bankName", "");
            trading.book(u.userID).payIn += amount;
            JsonObject p = trading.payment(u.userID, "Payin", amount, "Success", bank, "");
            return page("Add funds", "<p id='status'>Payment successful</p><p>" + String.format(Locale.ENGLISH, "%.2f", amount)
                    + " added to your account. Reference " + esc(p.get("transactionID").getAsString()) + ".</p>");
        }
        return payInForm(s, u, "");
    }

    private String payInForm(State.Session s, State.User u, String error) {
        return page("Add funds", "<p>Client " + esc(u.accountID) + ", available " + String.format(Locale.ENGLISH, "%.2f", trading.available(u.userID, null)) + "</p>"
                + (error.isEmpty() ? "" : "<p id='error'>" + esc(error) + "</p>")
                + "<form method='post' action='/payIn'><input type='hidden' name='token' value='" + esc(s.token) + "'>"
                + "<input id='amount' name='amount' type='number' min='1' step='0.01' placeholder='Amount'> <button id='pay' type='submit'>Pay</button></form>");
    }

    // ---------------------------------------------------------------- eDIS

    /** The depository form: the holdings to authorise and a TPIN box, posted to /edis/authorise. */
    private String edis(Request r) {
        String reqId = r.s("ReqId");
        State.Session s = sessionFrom(r);
        JsonObject req = s == null || s.guest ? null : trading.book(s.userID).edisRequests.get(reqId);
        if (req == null) return page("Authorise holdings", "<p id='status'>Unknown or expired request.</p>");
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : req.getAsJsonArray("records")) {
            JsonObject rec = e.getAsJsonObject();
            rows.append("<tr><td>").append(esc(isinName(rec.get("isin").getAsString()))).append("</td><td>").append(rec.get("quantity").getAsLong()).append("</td></tr>");
        }
        return page("Authorise holdings", "<table><tr><th>Security</th><th>Quantity</th></tr>" + rows + "</table>"
                + "<form method='post' action='/edis/authorise'><input type='hidden' name='ReqId' value='" + esc(reqId) + "'>"
                + "<input type='hidden' name='token' value='" + esc(s.token) + "'>"
                + "<input id='tpin' name='tpin' type='password' inputmode='numeric' maxlength='6' placeholder='6 digit TPIN'> "
                + "<button id='authorise' type='submit'>Authorise</button></form>");
    }

    private String isinName(String isin) {
        for (Instrument in : market.byIsin(isin)) return in.name + " (" + isin + ")";
        return isin;
    }

    private void authorise(HttpExchange ex, Request r) throws IOException {
        State.Session s = sessionFrom(r);
        String reqId = r.s("ReqId");
        JsonObject req = s == null || s.guest ? null : trading.book(s.userID).edisRequests.get(reqId);
        String status, message;
        if (req == null) {
            status = "Failed";
            message = "Unknown or expired request";
        } else if (!r.s("tpin").matches("\\d{6}")) {
            status = "Failed";
            message = "TPIN should have 6 digits";
        } else {
            for (JsonElement e : req.getAsJsonArray("records")) {
                JsonObject rec = e.getAsJsonObject();
                Trading.Holding h = trading.book(s.userID).holdings.get(rec.get("isin").getAsString());
                if (h != null) h.authorisedQty = Math.min(h.qty + h.t1Qty, h.authorisedQty + rec.get("quantity").getAsLong());
            }
            req.addProperty("status", "Success");
            status = "Success";
            message = "Holdings authorised for sale today";
        }
        ex.getResponseHeaders().set("Location", "/holdings/holdingstatus?ReqId=" + enc(reqId) + "&status=" + enc(status) + "&message=" + enc(message));
        ex.sendResponseHeaders(302, -1);
    }

    // ---------------------------------------------------------------- back office

    private String backOffice(Request r) {
        State.Session s = sessionFrom(r);
        if (s == null || s.guest) return page("Back office", "<p id='status'>Please login from the app to open the back office.</p>");
        State.User u = state.user(s);
        StringBuilder sb = new StringBuilder();
        sb.append("<p>").append(esc(u.displayName)).append(" (").append(esc(u.accountID)).append(")</p>");
        sb.append(String.format(Locale.ENGLISH, "<p>Ledger %.2f, available %.2f</p>", trading.ledger(u.userID), trading.available(u.userID, null)));
        sb.append("<table><tr><th>ISIN</th><th>Quantity</th></tr>");
        for (Trading.Holding h : trading.book(u.userID).holdings.values()) {
            sb.append("<tr><td>").append(esc(isinName(h.isin))).append("</td><td>").append(h.qty + h.t1Qty).append("</td></tr>");
        }
        sb.append("</table><table><tr><th>Payment</th><th>Amount</th><th>Date</th></tr>");
        for (JsonObject p : trading.book(u.userID).payments) {
            sb.append("<tr><td>").append(esc(p.get("paymentType").getAsString())).append("</td><td>").append(esc(p.get("amount").getAsString()))
                    .append("</td><td>").append(esc(p.get("transactionTime").getAsString())).append("</td></tr>");
        }
        return page("Back office", sb.append("</table>").toString());
    }

    // ---------------------------------------------------------------- span calculator

    /**
     * The span / F&O margin calculator (MarginCalculatorFragment): a futures or options contract,
     * lots and side give the SPAN margin (the NRML rate of the contract value, the whole premium
     * for bought options) and the exposure margin (3 % of the value of futures and sold options).
     */
    private String spanCalculator(Request r) {
        StringBuilder options = new StringBuilder();
        String picked = r.s("contract");
        for (Instrument in : market.all()) {
            if (in.type != Instrument.FUTURES && in.type != Instrument.OPTIONS) continue;
            String key = in.segment + "_" + in.id;
            options.append("<option value='").append(key).append("'").append(key.equals(picked) ? " selected" : "").append(">")
                    .append(esc(in.displayName)).append("</option>");
        }
        String side = r.s("side").isEmpty() ? "BUY" : r.s("side");
        String form = "<form method='get' action='/spanCalculator'><p><select id='contract' name='contract'>" + options + "</select></p>"
                + "<p><input id='lots' name='lots' type='number' min='1' value='" + esc(r.s("lots").isEmpty() ? "1" : r.s("lots")) + "'> lots "
                + "<select id='side' name='side'><option" + ("BUY".equals(side) ? " selected" : "") + ">BUY</option><option"
                + ("SELL".equals(side) ? " selected" : "") + ">SELL</option></select></p><button id='calculate' type='submit'>Calculate</button></form>";
        if (picked.isEmpty()) return page("Span calculator", form);
        String[] parts = picked.split("_");
        Instrument in = parts.length == 2 ? market.get(Integer.parseInt(parts[0]), Long.parseLong(parts[1])) : null;
        long lots;
        try {
            lots = Long.parseLong(r.s("lots"));
        } catch (NumberFormatException e) {
            lots = 0;
        }
        if (in == null || lots <= 0) return page("Span calculator", form + "<p id='error'>Pick a contract and at least one lot.</p>");
        double value = lots * in.lotSize * in.ltp * in.multiplier;
        double span = value * trading.marginRate(in, "NRML", side);
        double exposure = in.type == Instrument.OPTIONS && side.equals("BUY") ? 0 : value * 0.03;
        return page("Span calculator", form + "<table><tr><th>Contract value</th><td id='value'>" + String.format(Locale.ENGLISH, "%.2f", value)
                + "</td></tr><tr><th>SPAN margin</th><td id='span'>" + String.format(Locale.ENGLISH, "%.2f", span)
                + "</td></tr><tr><th>Exposure margin</th><td id='exposure'>" + String.format(Locale.ENGLISH, "%.2f", exposure)
                + "</td></tr><tr><th>Total margin</th><td id='total'>" + String.format(Locale.ENGLISH, "%.2f", span + exposure) + "</td></tr></table>");
    }

    // ---------------------------------------------------------------- output

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'><title>"
                + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px}td,th{padding:4px 8px;text-align:left}</style></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static void html(HttpExchange ex, int status, String html) throws IOException {
        send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A one-page PDF with a title and text lines (Helvetica), with a correct cross-reference table. */
    private static void pdf(HttpExchange ex, String title, String... lines) throws IOException {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 56 780 Td (").append(pdfEsc(title)).append(") Tj /F1 11 Tf");
        for (String line : lines) text.append(" 0 -28 Td (").append(pdfEsc(line)).append(") Tj");
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.size();
            out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) tail.append(String.format(Locale.ENGLISH, "%010d 00000 n \n", off));
        tail.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.write(tail.toString().getBytes(StandardCharsets.ISO_8859_1));
        send(ex, 200, "application/pdf", out.toByteArray());
    }

    private static String pdfEsc(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }
}
