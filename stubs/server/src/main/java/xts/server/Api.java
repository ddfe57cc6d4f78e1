// Stand-in for the trading server: HTTP routing of the REST endpoints the app calls, each reply in the BaseResponse envelope.
package xts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api implements HttpHandler {
    interface Handler {
        Object handle(Request r);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> messages = new HashMap<>();
    /** Success codes the app checks for; other replies get s-<path>-0001. */
    private final Map<String, String> codes = new HashMap<>();
    private final Object lock;
    private final JsonObject seed;
    private final Market market;
    private final State state;
    private final Trading trading;
    private final WebPages pages;

    Api(Object lock, JsonObject seed, Market market, State state, Trading trading, WebPages pages) {
        this.lock = lock;
        this.seed = seed;
        this.market = market;
        this.state = state;
        this.trading = trading;
        this.pages = pages;
        authRoutes();
        commonRoutes();
        groupRoutes();
        marketRoutes();
        orderRoutes();
        portfolioRoutes();
        otherRoutes();
    }

    private void on(String method, String path, String message, Handler h) {
        routes.put(method + " " + path, h);
        messages.put(method + " " + path, message);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Request r;
            try {
                r = new Request(ex);
            } catch (ApiError e) {
                send(ex, e.status, error(e.code, e.getMessage()));
                return;
            }
            String key = r.method + " " + r.path;
            if (!routes.containsKey(key) && r.path.startsWith("marketdata/")) key = r.method + " " + r.path.substring("marketdata/".length());
            Handler h = routes.get(key);
            if (h == null) {
                if (pages.handle(ex, r)) return;
                send(ex, 404, error("e-request-0404", "No such endpoint: " + r.method + " /" + r.path));
                return;
            }
            Object result;
            try {
                synchronized (lock) {
                    result = h.handle(r);
                }
            } catch (ApiError e) {
                send(ex, e.status, error(e.code, e.getMessage()));
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, error("e-server-0001", "Something went wrong, please try again"));
                return;
            }
            String code = r.code != null ? r.code : codes.getOrDefault(key, "s-" + r.path.replace('/', '-').toLowerCase(Locale.ENGLISH) + "-0001");
            JsonObject body = Json.obj("type", "success", "code", code,
                    "description", messages.get(key), "result", result);
            send(ex, 200, body);
        } finally {
            ex.close();
        }
    }

    /**
     * An empty list, in the form the app's screens read as "nothing to show": a description with
     * "Data Not Available" under e-rds-0001 (e-rds-0002 clears the session there). Market movers
     * keep e-rds-0002, which MarketMoverFragment reads as its empty state.
     */
    private static ApiError noData() {
        return new ApiError(400, "e-rds-0001", "Data Not Available");
    }

    private static JsonObject error(String code, String description) {
        return Json.obj("type", "error", "code", code, "description", description, "result", new JsonObject());
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        // -Dxts.server.log=true prints each call: what the app asked and what it got
        if (Boolean.getBoolean("xts.server.log")) System.err.println("server: " + ex.getRequestMethod() + " "
                + ex.getRequestURI() + " -> " + status + (status == 200 ? "" : " " + body.get("description")));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private State.User user(Request r) {
        return state.user(state.session(r, false));
    }

    // ---------------------------------------------------------------- auth

    private void authRoutes() {
        on("POST", "auth/guest", "Guest session created", r -> {
            State.Session s = state.guestSession();
            return Json.obj("token", s.token, "userID", s.userID);
        });
        on("POST", "auth/validateuser", "User validated", r -> {
            State.User u = state.findUser(r.s("userID"));
            if (u.blocked) throw new ApiError(403, "e-login-0006", "Your account is blocked, please unblock it to login");
            int index = u.imageIndex >= 0 ? u.imageIndex : 0;
            return Json.obj("image", state.images.get(index % state.images.size()), "imageIndex", index);
        });
        on("POST", "auth/validatepassword", "Password validated", r ->
                state.validatePassword(state.findUser(r.s("userID")), r.s("password")));
        on("POST", "auth/validateanswer", "Login successful", r -> {
            State.User u = state.findUser(r.s("userID"));
            state.validateAnswers(u, answers(r.element("answers")));
            return state.login(u);
        });
        on("POST", "auth/loginwithpin", "Login successful", r -> {
            state.session(r, true);
            State.User u = state.findUser(r.s("userID"));
            state.checkPassword(u, r.s("password"));
            state.checkPin(u, r.s("pin"));
            return state.login(u);
        });
        on("POST", "auth/validatefingerprint", "Login successful", r -> {
            state.session(r, true);
            State.User u = state.findUser(r.s("userID"));
            state.checkPassword(u, r.s("password"));
            if (u.pin == null || u.pin.isEmpty()) throw new ApiError(400, "e-login-00003", "PIN is not set, please set your PIN");
            u.failedLogins = 0;
            return state.login(u);
        });
        on("POST", "auth/setpin", "PIN set successfully", r -> {
            state.session(r, true);
            State.User u = state.findUser(r.s("userID"));
            state.checkPassword(u, r.s("password"));
            u.failedLogins = 0;
            u.pin = checkedPin(r.s("pin"));
            return state.login(u);
        });
        on("POST", "auth/changePin", "PIN changed successfully", r -> {
            State.Session s = state.session(r, false);
            State.User u = state.user(s);
            if (!u.pin.isEmpty() && !u.pin.equals(r.s("oldPin"))) throw new ApiError(400, "e-login-0009", "Old PIN is wrong");
            u.pin = checkedPin(r.s("newPin"));
            JsonObject session = state.login(u);
            state.endSession(session.get("token").getAsString());
            session.addProperty("token", s.token);
            return session;
        });
        codes.put("POST auth/changepassword", "s-login-0006");
        on("POST", "auth/changepassword", "Password changed successfully", r -> {
            State.User u = user(r);
            if (!u.password.equals(r.s("oldPassword"))) throw new ApiError(400, "e-changepassword-0001", "Old password is wrong");
            String newPassword = r.s("newPassword");
            if (!newPassword.isEmpty()) {
                if (!newPassword.equals(r.s("confirmPassword"))) throw new ApiError(400, "e-changepassword-0002", "New password and confirm password do not match");
                if (newPassword.equals(u.password)) throw new ApiError(400, "e-changepassword-0003", "New password should differ from the old password");
                if (newPassword.length() < 6) throw new ApiError(400, "e-changepassword-0004", "Password should have at least 6 characters");
            }
            String newTrans = r.s("newTransactionPassword");
            if (r.b("isTransactionPasswordEnabled") && !newTrans.isEmpty()) {
                if (!u.transactionPassword.equals(r.s("oldTransactionPassword"))) throw new ApiError(400, "e-changepassword-0005", "Old transaction password is wrong");
                if (!newTrans.equals(r.s("confirmTransactionPassword"))) throw new ApiError(400, "e-changepassword-0006", "New transaction password and confirm password do not match");
                u.transactionPassword = newTrans;
            }
            if (!newPassword.isEmpty()) u.password = newPassword;
            u.passwordReset = false;
            return Json.obj("userID", u.userID);
        });
        for (String path : new String[]{"auth/forgotpassword", "auth/forgotpin", "auth/unblockuser"}) {
            on("POST", path, "Request processed", r -> {
                State.User u = state.findUser(r.s("userID"));
                String message = state.recover(path, u, r.s("dateOfBirth"), r.s("pan"), r.s("type"));
                return Json.obj("userID", u.userID, "message", message);
            });
        }
        on("GET", "auth/allquestions", "Questions", r -> {
            List<JsonObject> qs = new ArrayList<>();
            for (int i = 0; i < state.questions.size(); i++) qs.add(Json.obj("questionId", i + 1, "questionText", state.questions.get(i)));
            return Json.obj("qAList", qs);
        });
        on("GET", "auth/allimages", "Images", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < state.images.size(); i++) list.add(Json.obj("image", state.images.get(i), "imageIndex", i));
            return Json.obj("imageList", list);
        });
        on("POST", "auth/saveanswers", "Answers saved", r -> {
            State.User u = state.findUser(r.s("userID"));
            if (u.pendingQuestions == null) throw new ApiError(400, "e-login-0007", "Please validate your password first");
            Map<Integer, String> given = answers(r.element("qaList"));
            if (given.size() < 2) throw new ApiError(400, "e-login-0010", "Please answer at least two questions");
            for (Map.Entry<Integer, String> e : given.entrySet()) {
                if (e.getKey() < 1 || e.getKey() > state.questions.size()) throw new ApiError(400, "e-login-0011", "Unknown question " + e.getKey());
                if (e.getValue().trim().isEmpty()) throw new ApiError(400, "e-login-0012", "Answers should not be empty");
            }
            u.answers.clear();
            given.forEach((k, v) -> u.answers.put(k, v.trim()));
            return Json.obj("userID", u.userID);
        });
        on("POST", "auth/saveimage", "Image saved", r -> {
            State.User u = state.findUser(r.s("clientID", "userID"));
            if (u.pendingQuestions == null) throw new ApiError(400, "e-login-0007", "Please validate your password first");
            int index = r.i("imageSetId", "imageIndex");
            if (index < 0 || index >= state.images.size()) throw new ApiError(400, "e-login-0013", "Unknown image");
            u.imageIndex = index;
            return Json.obj("imageSet", true);
        });
        on("GET", "auth/user2faquestions", "Questions", r -> {
            State.User u = user(r);
            List<JsonObject> qa = new ArrayList<>();
            for (int q : u.answers.keySet()) qa.add(Json.obj("QIndex", q, "question", state.questions.get(q - 1)));
            return Json.obj("qaList", qa);
        });
        on("PUT", "auth/user2faanswers", "Answers saved", r -> {
            State.User u = user(r);
            Map<Integer, String> given = answers(r.element("answers"));
            if (given.isEmpty()) throw new ApiError(400, "e-login-0010", "Please answer the questions");
            for (Map.Entry<Integer, String> e : given.entrySet()) {
                if (e.getValue().trim().isEmpty()) throw new ApiError(400, "e-login-0012", "Answers should not be empty");
                if (e.getKey() < 1 || e.getKey() > state.questions.size()) throw new ApiError(400, "e-login-0011", "Unknown question " + e.getKey());
            }
            given.forEach((k, v) -> u.answers.put(k, v.trim()));
            return Json.obj("userID", u.userID);
        });
        on("DELETE", "auth/session", "Logged out", r -> {
            State.Session s = state.session(r, true);
            state.endSession(s.token);
            state.events.emit("logout", s.userID, Json.obj("userID", s.userID));
            return null;
        });
    }

    private static String checkedPin(String pin) {
        if (!pin.matches("\\d{4,6}")) throw new ApiError(400, "e-login-0014", "PIN should have 4 to 6 digits");
        return pin;
    }

    /** Question index to answer, from a list of {QIndex|qIndex, answer}. */
    private static Map<Integer, String> answers(JsonElement list) {
        Map<Integer, String> m = new LinkedHashMap<>();
        if (list == null || !list.isJsonArray()) return m;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement q = Request.find(o, "QIndex");
            if (q == null) q = Request.find(o, "questionId");
            JsonElement a = Request.find(o, "answer");
            if (q != null && a != null && !a.isJsonNull()) m.put(q.getAsInt(), a.getAsString());
        }
        return m;
    }

    // ---------------------------------------------------------------- common

    private void commonRoutes() {
        on("GET", "common/Enums", "Enums", r -> {
            State.Session s = state.session(r, true);
            return Json.obj("enums", enums(s));
        });
        on("GET", "common/menus", "Menus", r -> {
            List<JsonObject> menus = new ArrayList<>();
            JsonObject urls = seed.getAsJsonObject("menuUrls");
            for (JsonElement e : Json.array(seed, "menus")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject out = Json.obj("title", Json.str(m, "title", ""), "icon", Json.str(m, "icon", ""), "description", "");
                if (m.has("submenu")) {
                    List<JsonObject> children = new ArrayList<>();
                    for (JsonElement c : m.getAsJsonArray("submenu")) {
                        String title = c.getAsString();
                        String icon = urls.has(title) ? r.baseUrl + urls.get(title).getAsString() : "";
                        children.add(Json.obj("title", title, "description", title, "icon", icon, "submenu", null));
                    }
                    out.add("submenu", Json.arr(children));
                } else {
                    out.add("submenu", null);
                }
                menus.add(out);
            }
            return Json.obj("menus", menus);
        });
        on("GET", "common/backoffice", "Back office", r -> {
            State.Session s = state.session(r, false);
            return Json.obj("backOfficeURL", r.baseUrl + "/backoffice", "isSingalSignOn", true);
        });
        on("GET", "common/holiday", "Holidays", r -> {
            List<JsonObject> list = new ArrayList<>();
            int year = LocalDate.now().getYear();
            for (JsonElement e : Json.array(seed, "holidays")) {
                JsonObject h = e.getAsJsonObject();
                String date = year + "-" + Json.str(h, "date", "01-01");
                list.add(Json.obj("title", Json.str(h, "title", ""), "startDate", date + "T00:00:00", "endDate", date + "T23:59:59",
                        "exchange", Json.str(h, "exchange", ""), "description", Json.str(h, "title", "")));
            }
            return Json.obj("holidayList", list);
        });
        on("GET", "users/profile", "Profile", r -> {
            // the app asks for the profile at every start, the guest's too
            State.Session session = state.session(r, true);
            if (session.guest) return Json.obj("userProfileData", Json.obj("userID", session.userID,
                    "clientID", session.userID, "clientName", "Guest", "clientExchangeDetailsList", new ArrayList<>(),
                    "source", "MobileAndroid"));
            State.User u = state.user(session);
            List<JsonObject> exchanges = new ArrayList<>();
            for (int seg : u.segments) {
                exchanges.add(Json.obj("exchangeSegNumber", seg, "exchangeSegment", market.segmentName(seg),
                        "exchangeMemberID", "M" + (10000 + seg), "sebiRegistrationID", "INZ0000" + (10000 + seg), "enabled", true));
            }
            return Json.obj("userProfileData", Json.obj(
                    "userID", u.userID, "clientID", u.accountID, "clientName", u.displayName, "memberID", u.memberID,
                    "emailId", u.email, "mobileNo", u.mobile, "pan", u.pan, "dateOfBirth", u.dateOfBirth,
                    "address", u.address, "boid", u.boid, "bankDetails", u.banks, "lastLoginTime", u.lastLoginTime,
                    "clientExchangeDetailsList", exchanges, "source", "MobileAndroid"));
        });
        on("POST", "dashboard/notification/tokenUpdate", "Token updated", r -> {
            State.Session session = state.session(r, true);
            // guests register their device too (the app sends them as "GUEST")
            if (!session.guest) state.user(session).notificationToken = r.json();
            return null;
        });
    }

    /** The enums the app caches: the seed's settings plus the segment maps built from the master. */
    private JsonObject enums(State.Session s) {
        JsonObject e = seed.getAsJsonObject("enums").deepCopy();
        JsonObject segs = new JsonObject();
        segs.addProperty("0", "None");
        JsonArray exchangeInfo = new JsonArray();
        List<Integer> allowed = s.guest ? null : state.user(s).segments;
        for (Market.Segment seg : market.segments.values()) {
            segs.addProperty(String.valueOf(seg.id), seg.name);
            segs.addProperty(seg.name, String.valueOf(seg.id));
            if (allowed != null && !allowed.contains(seg.id)) continue;
            JsonObject rms = new JsonObject();
            rms.add("rmsProductType", codeMap(seg.products, "rmsProductType"));
            rms.add("rmsOrderType", codeMap(seg.orderTypes, "rmsOrderType"));
            JsonObject validity = new JsonObject();
            String[] all = {"DAY", "IOC", "EOS", "GTC", "COL", "GTD"};
            for (int i = 0; i < all.length; i++) validity.addProperty(all[i], seg.validities.contains(all[i]) ? String.valueOf(i + 1) : "None");
            rms.add("rmsValidity", validity);
            JsonObject entry = new JsonObject();
            entry.add(seg.name, rms);
            exchangeInfo.add(entry);
        }
        e.add("exchangeSegment", segs);
        e.add("exchangeInfo", exchangeInfo);
        JsonObject validities = new JsonObject();
        for (JsonElement info : exchangeInfo) {
            for (Map.Entry<String, JsonElement> en : info.getAsJsonObject().entrySet()) {
                validities.add(en.getKey(), en.getValue().getAsJsonObject().get("rmsValidity"));
            }
        }
        e.add("rmsValidity", validities);
        JsonArray guest = new JsonArray();
        Json.array(seed, "guestSegments").forEach(guest::add);
        e.add("guestExchangeSegments", guest);
        // The names of the back-office URL's parameters (DashboardPresenter.fetchBackOfficeUrl adds
        // the values); the back-office page reads the session from "token".
        if (!s.guest) e.add("backOfficeReqParameter", Json.obj("userID", "userID", "token", "token", "type", "source"));
        else e.add("backOfficeReqParameter", null);
        return e;
    }

    private JsonObject codeMap(List<String> names, String enumName) {
        JsonObject all = seed.getAsJsonObject("enums").getAsJsonObject(enumName);
        JsonObject m = new JsonObject();
        for (Map.Entry<String, JsonElement> en : all.entrySet()) {
            m.addProperty(en.getKey(), names.contains(en.getValue().getAsString()) ? en.getValue().getAsString() : "None");
        }
        return m;
    }

    // ---------------------------------------------------------------- watchlists

    private void groupRoutes() {
        // the guest groups are public: the app asks for them with the token "guest"
        on("GET", "group/guest", "Groups", r -> {
            return Json.obj("groupList", state.groupList(state.guestGroups));
        });
        on("GET", "group/symbols/guest", "Symbols", r -> {
            State.Group g = state.guestGroups.get(r.s("groupName"));
            if (g == null) throw new ApiError(400, "e-group-0002", "Group not found");
            return Json.obj("instruments", state.symbols(g));
        });
        on("GET", "group/groupslive", "Groups", r -> Json.obj("groupList", state.groupList(user(r).groups)));
        on("GET", "group/symbolslive", "Symbols", r -> {
            State.Session s = state.session(r, false);
            return Json.obj("instruments", state.symbols(state.group(s, r.s("groupName"))));
        });
        on("POST", "group", "Group created", r -> {
            State.User u = user(r);
            String name = r.s("groupName").trim();
            if (name.isEmpty()) throw new ApiError(400, "e-group-0003", "Group name should not be empty");
            for (String existing : u.groups.keySet()) {
                if (existing.equalsIgnoreCase(name)) throw new ApiError(400, "e-group-0001", "Group name already exists");
            }
            if (u.groups.size() >= 10) throw new ApiError(400, "e-group-0004", "You can create at most 10 groups");
            State.Group g = new State.Group();
            g.name = name;
            g.predefined = r.i("isPredefinedGroup") == 1;
            g.isDefault = u.groups.isEmpty();
            u.groups.put(name, g);
            return Json.obj("groupName", name);
        });
        on("DELETE", "group", "Group deleted", r -> {
            State.User u = user(r);
            State.Group g = u.groups.remove(r.s("groupName"));
            if (g == null) throw new ApiError(400, "e-group-0002", "Group not found");
            if (g.isDefault && !u.groups.isEmpty()) u.groups.values().iterator().next().isDefault = true;
            return Json.obj("groupName", g.name);
        });
        on("POST", "group/symbol", "Symbol added", r -> {
            State.Session s = state.session(r, false);
            State.Group g = state.group(s, r.s("groupName"));
            Instrument in = market.require(r.s("exchangeSegment"), r.l("exchangeInstrumentID"));
            for (String[] sym : g.symbols) {
                if (sym[0].equals(String.valueOf(in.segment)) && sym[1].equals(String.valueOf(in.id))) throw new ApiError(400, "e-group-0005", "Symbol already exists in the group");
            }
            if (g.symbols.size() >= 50) throw new ApiError(400, "e-group-0006", "A group can hold at most 50 symbols");
            g.symbols.add(new String[]{String.valueOf(in.segment), String.valueOf(in.id), r.s("symbolExpiry"), r.s("leastExpiry")});
            return Json.obj("groupName", g.name);
        });
        on("DELETE", "group/symbol", "Symbol deleted", r -> {
            State.Session s = state.session(r, false);
            State.Group g = state.group(s, r.s("groupName"));
            int seg = market.segmentCode(r.s("exchangeSegment"));
            String id = String.valueOf(r.l("exchangeInstrumentID"));
            boolean removed = g.symbols.removeIf(sym -> sym[0].equals(String.valueOf(seg)) && sym[1].equals(id));
            if (!removed) throw new ApiError(400, "e-group-0007", "Symbol is not in the group");
            return Json.obj("groupName", g.name);
        });
        on("POST", "group/setdefault", "Default group set", r -> {
            State.Session s = state.session(r, false);
            State.Group g = state.group(s, r.s("groupName"));
            for (State.Group other : state.groupsOf(s).values()) other.isDefault = other == g;
            return Json.obj("groupName", g.name);
        });
        on("GET", "group/indexlist", "Index list", r -> {
            JsonObject lists = seed.getAsJsonObject("indexLists");
            String seg = String.valueOf(r.i("exchangeSegment"));
            return Json.obj("indexList", lists.has(seg) ? lists.get(seg) : new JsonArray());
        });
    }

    // ---------------------------------------------------------------- market data

    private List<Instrument> instruments(JsonElement list) {
        List<Instrument> out = new ArrayList<>();
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement seg = Request.find(o, "exchangeSegment");
            JsonElement id = Request.find(o, "exchangeInstrumentID");
            if (seg == null || id == null) continue;
            Instrument in = market.get(seg.getAsString(), (long) id.getAsDouble());
            if (in != null) out.add(in);
        }
        return out;
    }

    private JsonObject quotes(Request r, boolean move) {
        state.session(r, true);
        List<Instrument> list = instruments(r.element("instruments"));
        if (move) market.step(list);
        int code = r.i("xtsMessageCode");
        JsonArray quotes = new JsonArray();
        List<JsonObject> ids = new ArrayList<>();
        for (Instrument in : list) {
            quotes.add(Json.GSON.toJson(market.quote(in, code == 0 ? 1501 : code)));
            ids.add(Json.obj("exchangeSegment", in.segment, "exchangeInstrumentID", String.valueOf(in.id)));
        }
        return Json.obj("mdp", code == 0 ? 1501 : code, "quotesList", ids, "listQuotes", quotes);
    }

    private void marketRoutes() {
        on("POST", "search/instrumentsbyid", "Instruments", r -> {
            state.session(r, true);
            List<JsonObject> out = new ArrayList<>();
            for (Instrument in : instruments(r.element("instruments"))) out.add(market.details(in));
            return out;
        });
        on("GET", "search/instruments", "Instruments", r -> {
            state.session(r, true);
            List<JsonObject> out = new ArrayList<>();
            for (Instrument in : market.search(r.s("searchString"), 60)) out.add(market.searchRow(in));
            return out;
        });
        on("POST", "search/instrumentsbyisin", "Instruments", r -> {
            state.session(r, true);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement isin : Json.array(r.json(), "isinList")) {
                for (Instrument in : market.byIsin(isin.getAsString())) out.add(market.searchRow(in));
            }
            return out;
        });
        on("POST", "instruments/quotes", "Quotes", r -> quotes(r, true));
        on("POST", "instruments/subscription", "Subscribed", r -> {
            State.Session s = state.session(r, true);
            JsonObject q = quotes(r, false);
            for (Instrument in : instruments(r.element("instruments"))) s.subscriptions.add(in.key() + ":" + r.i("xtsMessageCode"));
            return q;
        });
        on("PUT", "instruments/subscription", "Unsubscribed", r -> {
            State.Session s = state.session(r, true);
            List<JsonObject> ids = new ArrayList<>();
            for (Instrument in : instruments(r.element("instruments"))) {
                s.subscriptions.remove(in.key() + ":" + r.i("xtsMessageCode"));
                ids.add(Json.obj("exchangeSegment", in.segment, "exchangeInstrumentID", String.valueOf(in.id)));
            }
            return Json.obj("mdp", r.i("xtsMessageCode"), "quotesList", ids);
        });
        on("GET", "instruments/ohlc", "OHLC", this::ohlc);
        on("POST", "instruments/copercentage", "Cover order range", r -> {
            state.session(r, false);
            Instrument in = market.require(r.s("exchangeSegment"), r.l("exchangeInstrumentID"));
            JsonObject pct = seed.getAsJsonObject("coPercentage");
            double p = pct.has(String.valueOf(in.segment)) ? pct.get(String.valueOf(in.segment)).getAsDouble() : 3.0;
            return Json.obj("percentage", p, "lowerPrice", in.roundToTick(in.ltp * (1 - p / 100)), "upperPrice", in.roundToTick(in.ltp * (1 + p / 100)));
        });
        for (String kind : new String[]{"topgainers", "toplosers", "activebyvalue", "activebyvolume", "yearlyhigh", "yearlylow"}) {
            on("GET", "marketmover/" + kind, "Market movers", r -> {
                List<JsonObject> out = new ArrayList<>();
                for (Instrument in : market.movers(kind, market.segmentCode(r.s("exchangeSegment")))) {
                    out.add(Json.obj("exchangeSegment", in.segment, "exchangeInstrumentID", String.valueOf(in.id)));
                }
                if (out.isEmpty()) throw new ApiError(400, "e-rds-0002", "No data available");
                return Json.obj("instruments", out);
            });
        }
        on("GET", "status/exchange", "Exchange status", r -> {
            state.session(r, true);
            List<JsonObject> out = new ArrayList<>();
            for (Market.Segment s : market.segments.values()) {
                out.add(Json.obj("exchangeSegment", s.name, "exchangeMarketType", "Normal", "exchangeTradingSession", market.status(s)));
            }
            return Json.obj("asOnDate", System.currentTimeMillis(), "marketStatus", out);
        });
        on("GET", "marketdata/scanner", "Scanner", r -> {
            int seg = market.segmentCode(r.s("exchangeSegment"));
            List<JsonObject> out = new ArrayList<>();
            for (Instrument in : market.scan(seg, r.s("scannerType"), r.s("scannerSubType"))) {
                out.add(market.scannerRow(in));
            }
            if (out.isEmpty()) throw noData();
            return Json.obj("scannerInstruments", out);
        });
        on("POST", "marketdata/scanner/scannerGroup", "Scanner group saved", r -> {
            State.User u = user(r);
            String seg = r.s("exchangeSegment");
            if (!u.scannerGroups.contains(seg)) u.scannerGroups.add(seg);
            return Json.GSON.toJson(u.scannerGroups);
        });
        on("GET", "news", "News", r -> {
            if (r.has("newsSource")) return Json.obj("newsList", news(r.s("newsCategory"), 50, "DESC", ""));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : news(r.s("newsCategory"), r.i("recordCountsToReturn") > 0 ? r.i("recordCountsToReturn") : 20, r.s("orderBy"), r.s("range"))) {
                items.add(Json.obj("time", n.get("time").getAsString(), "data",
                        Json.GSON.toJson(Json.obj("title", n.get("title").getAsString(), "publishDate", n.get("publishDate").getAsString(),
                                "caption", n.get("caption").getAsString(), "description", n.get("description").getAsString())), "isExpand", false));
            }
            return Json.obj("streamValues", items);
        });
        on("POST", "messages/exchange", "Exchange messages", r -> {
            state.session(r, true);
            JsonObject all = seed.getAsJsonObject("exchangeMessages");
            String seg = String.valueOf(market.segmentCode(r.s("exchangeSegment")));
            List<JsonObject> out = new ArrayList<>();
            long seq = 1;
            if (all.has(seg)) {
                for (JsonElement m : all.getAsJsonArray(seg)) {
                    out.add(Json.obj("messageCode", 6511, "messageVersion", 1, "applicationType", 0, "tokenID", 0,
                            "exchangeSegment", Integer.parseInt(seg), "sequenceId", seq++,
                            "exchangeTimeStamp", market.exchangeSeconds(Integer.parseInt(seg), System.currentTimeMillis()), "broadcastMessage", m.getAsString()));
                }
            }
            if (out.isEmpty()) throw noData();
            return Json.obj("messageList", out);
        });
    }

    /**
     * News of one category (name or code; empty for all), newest first; with a cursor time, only
     * the items older (DESC) or newer (ASC) than it.
     */
    private List<JsonObject> news(String category, int limit, String orderBy, String cursor) {
        JsonObject cats = seed.getAsJsonObject("enums").getAsJsonObject("NewsCategory");
        DateTimeFormatter streamTime = DateTimeFormatter.ofPattern("MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
        // The news rows and their sorting read the publish date as dd/MM/yyyy HH:mm:ss.
        DateTimeFormatter publishTime = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        LocalDateTime after = null;
        try {
            if (!cursor.trim().isEmpty()) after = LocalDateTime.parse(cursor.trim(), streamTime);
        } catch (RuntimeException ignored) {
        }
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = Json.array(seed, "news");
        LocalDateTime t = LocalDateTime.now().withSecond(0).withNano(0);
        for (int i = 0; i < all.size(); i++) {
            JsonObject n = all.get(i).getAsJsonObject();
            String cat = Json.str(n, "category", "");
            int code = cats.has(cat) ? cats.get(cat).getAsInt() : 0;
            if (!category.isEmpty() && !category.equalsIgnoreCase(cat) && !category.equals(String.valueOf(code)) && !category.equalsIgnoreCase("all")) continue;
            LocalDateTime when = t.minusMinutes(37L * i);
            if (after != null && ("ASC".equalsIgnoreCase(orderBy) ? !when.isAfter(after) : !when.isBefore(after))) continue;
            out.add(Json.obj("title", Json.str(n, "title", ""), "description", Json.str(n, "description", ""), "caption", cat, "link", "",
                    "imageLink", "", "publishDate", when.format(publishTime), "newsCategory", code,
                    "isSelected", false, "time", when.format(streamTime)));
        }
        return out.size() > limit ? out.subList(0, limit) : out;
    }

    /** OHLC bars, in either query form the app sends (fromDate/toDate seconds, or startTime/endTime text). */
    private Object ohlc(Request r) {
        state.session(r, true);
        Instrument in = market.require(r.s("exchangeSegment"), r.l("exchangeInstrumentID"));
        boolean tick = r.has("startTime") || r.has("compressionValue");
        List<Market.Bar> bars;
        if (tick) {
            long from = parseOhlcTime(r.s("startTime"));
            long to = parseOhlcTime(r.s("endTime"));
            String c = r.s("compressionValue").trim();
            long step = c.equalsIgnoreCase("D") || c.equalsIgnoreCase("1D") ? 86400 : c.matches("\\d+") ? Long.parseLong(c) : 60;
            bars = market.bars(in, from, to, step);
        } else {
            long from = r.l("fromDate");
            long to = r.l("toDate");
            bars = market.bars(in, from <= 0 ? 0 : market.fromExchangeSeconds(in.segment, from), to <= 0 ? 0 : market.fromExchangeSeconds(in.segment, to), 60);
        }
        if (bars.isEmpty()) throw new ApiError(400, "e-ohlc-0001", "No data available for the selected period");
        if (tick) {
            StringBuilder sb = new StringBuilder();
            for (Market.Bar b : bars) {
                if (sb.length() > 0) sb.append(',');
                sb.append(b.time / 1000).append('|').append(b.open).append('|').append(b.high).append('|').append(b.low)
                        .append('|').append(b.close).append('|').append(b.volume).append('|').append(in.openInterest);
            }
            sb.append(',');
            return Json.obj("exchangeSegment", String.valueOf(in.segment), "exchangeInstrumentID", String.valueOf(in.id), "dataReponse", sb.toString());
        }
        List<JsonObject> list = new ArrayList<>();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        for (Market.Bar b : bars) {
            String when = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(b.time), java.time.ZoneId.systemDefault()).format(f);
            JsonObject value = Json.obj("DateTimeDT", when, "Open", b.open, "High", b.high, "Low", b.low, "Close", b.close, "Volume", b.volume);
            list.add(Json.obj("time", String.valueOf(b.time / 1000), "value", Json.GSON.toJson(value)));
        }
        return Json.obj("exchangeSegment", market.segmentName(in.segment), "exchangeInstrumentID", String.valueOf(in.id), "ohlc", list);
    }

    /** "MMM dd yyyy HHmmss" as the app formats it, or epoch seconds; 0 when empty. */
    private static long parseOhlcTime(String text) {
        String t = text.trim();
        if (t.isEmpty()) return 0;
        if (t.matches("\\d+")) return Long.parseLong(t) * 1000;
        try {
            return LocalDateTime.parse(t, DateTimeFormatter.ofPattern("MMM dd yyyy HHmmss", Locale.ENGLISH))
                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new ApiError(400, "e-ohlc-0002", "Invalid time " + text);
        }
    }

    // ---------------------------------------------------------------- orders

    private static JsonObject orderId(long id) {
        return Json.obj("orderID", String.valueOf(id), "appOrderID", String.valueOf(id));
    }

    private void orderRoutes() {
        on("POST", "order", "Order placed", r -> orderId(trading.place(user(r), r).id));
        on("PUT", "order", "Order modified", r -> orderId(trading.modify(user(r), r).id));
        on("DELETE", "order", "Order cancelled", r -> {
            State.User u = user(r);
            trading.checkTransactionPassword(u, r);
            return orderId(trading.cancel(u, r.s("orderID", "appOrderID")).id);
        });
        on("POST", "order/cover", "Cover order placed", r -> orderId(trading.coverOrder(user(r), r).id));
        on("PUT", "order/cover", "Cover order exited", r -> orderId(trading.exitCover(user(r), r).id));
        on("POST", "order/bracket", "Bracket order placed", r -> orderId(trading.bracketOrder(user(r), r).id));
        on("PUT", "order/bracket", "Bracket order modified", r -> orderId(trading.modifyBracket(user(r), r).id));
        on("DELETE", "order/bracket", "Bracket order cancelled", r -> {
            State.User u = user(r);
            trading.checkTransactionPassword(u, r);
            return orderId(trading.cancelBracket(u, r.s("orderID", "appOrderID")).id);
        });
        on("POST", "order/gttplaceorder", "GTT order placed", r -> orderId(trading.placeGtt(user(r), r).id));
        on("PUT", "order/gttmodifyorder", "GTT order modified", r -> orderId(trading.modifyGtt(user(r), r).id));
        on("DELETE", "order/gttcancelorder", "GTT order cancelled", r -> orderId(trading.cancelGtt(user(r), r.s("AppOrderID", "orderID")).id));
        on("GET", "orderbook/gttorderbook", "GTT order book", r -> {
            State.User u = user(r);
            List<JsonObject> out = new ArrayList<>();
            for (Trading.Gtt g : trading.book(u.userID).gtts) out.add(0, trading.gttJson(g));
            return Json.obj("orderList", out);
        });
        on("GET", "orderbook/getorderbook", "Order book", r -> {
            State.User u = user(r);
            List<JsonObject> out = new ArrayList<>();
            for (Trading.Order o : trading.book(u.userID).orders) out.add(0, trading.orderJson(o));
            return Json.obj("orderList", out);
        });
        on("GET", "order/gethistory", "Order history", r -> {
            State.User u = user(r);
            Trading.Order o = trading.find(u.userID, r.s("orderID"));
            return Json.obj("orderHistory", o.history);
        });
        on("POST", "order/orderlogs", "Order logs", r -> {
            State.User u = user(r);
            List<String> out = new ArrayList<>();
            for (Trading.Order o : trading.book(u.userID).orders) {
                for (JsonObject h : o.history) {
                    out.add(0, h.get("lastUpdateDateTime").getAsString() + " | " + o.id + " | " + o.side + " " + o.qty + " " + o.in.displayName + " "
                            + market.segmentName(o.in.segment) + " " + o.product + " " + o.orderType + " @ " + h.get("displayPrice").getAsString()
                            + " | " + h.get("nowOrderStatus").getAsString()
                            + (h.get("rejectReason").getAsString().isEmpty() ? "" : " | " + h.get("rejectReason").getAsString()));
                }
            }
            return Json.obj("orderLogsList", out);
        });
        on("POST", "order/tradelogs", "Trade logs", r -> {
            State.User u = user(r);
            List<String> out = new ArrayList<>();
            for (Trading.Trade t : trading.book(u.userID).trades) {
                out.add(0, t.time + " | " + t.id + " | " + t.order.id + " | " + t.order.side + " " + t.qty + " " + t.order.in.displayName + " "
                        + market.segmentName(t.order.in.segment) + " " + t.order.product + " @ " + t.price);
            }
            return Json.obj("tradeLogsList", out);
        });
        on("GET", "tradebook/gettradebook", "Trade book", r -> Json.obj("tradeList", trades(user(r))));
        on("GET", "order/sip", "SIP orders", r -> {
            State.User u = user(r);
            trading.runDueSips(u);
            return Json.obj("SIPInstructionInfos", new ArrayList<>(trading.book(u.userID).sips.values()));
        });
        // The app reads s-sipOrders-0010 as "SIP deleted" and s-sipOrders-0002 as "SIP placed/modified" (both paths carry either).
        on("POST", "order/sip", "SIP instruction saved", r -> {
            State.User u = user(r);
            r.code = r.s("requestType").toLowerCase(Locale.ENGLISH).contains("delete") ? "s-sipOrders-0010" : "s-sipOrders-0002";
            return trading.sip(u, r);
        });
        on("POST", "order/sip/delete", "SIP instruction saved", r -> {
            State.User u = user(r);
            r.code = r.s("requestType").toLowerCase(Locale.ENGLISH).contains("delete") ? "s-sipOrders-0010" : "s-sipOrders-0002";
            return trading.sip(u, r);
        });
    }

    private List<JsonObject> trades(State.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Trading.Trade t : trading.book(u.userID).trades) out.add(0, trading.tradeJson(t));
        return out;
    }

    // ---------------------------------------------------------------- positions, holdings, funds

    private void portfolioRoutes() {
        on("GET", "position/getposition", "Positions", r -> {
            State.User u = user(r);
            List<JsonObject> out = new ArrayList<>();
            for (Trading.Position p : trading.book(u.userID).positions.values()) out.add(trading.positionJson(p));
            if (out.isEmpty()) throw noData();
            return Json.obj("positionList", out);
        });
        on("PUT", "position/squareoff", "Square off order placed", r -> {
            State.User u = user(r);
            trading.checkTransactionPassword(u, r);
            Instrument in = market.get(r.s("exchangeSegment", "exchange"), r.l("exchangeInstrumentID"));
            long qty = r.l("squareoffQuantity", "quantity");
            if (in == null) {
                // The app's body (SquareOffPosition as PositionsFragment fills it): exchange = segment name,
                // exchangeSegment = instrument id, exchangeInstrumentID = quantity (or percentage, squareOffMode).
                in = market.require(r.s("exchange"), r.l("exchangeSegment"));
                Trading.Position p = trading.position(u.userID, in, r.s("productType").toUpperCase(Locale.ENGLISH));
                double value = Double.parseDouble(r.s("exchangeInstrumentID").isEmpty() ? "0" : r.s("exchangeInstrumentID"));
                qty = r.s("squareOffMode").equalsIgnoreCase("Percentage") ? (long) (Math.abs(p.net()) * value / 100) : (long) value;
            }
            Trading.Order o = trading.squareOff(u, trading.position(u.userID, in, r.s("productType").toUpperCase(Locale.ENGLISH)), qty);
            return Json.obj("isOperationSuccess", !o.status.equals("Rejected"), "appOrderID", String.valueOf(o.id));
        });
        on("PUT", "position/squareoffall", "Square off orders placed", r -> {
            State.User u = user(r);
            trading.checkTransactionPassword(u, r);
            List<String> ids = new ArrayList<>();
            for (Trading.Order o : trading.squareOffAll(u)) ids.add(String.valueOf(o.id));
            return Json.obj("isOperationSuccess", true, "appOrderIDs", ids);
        });
        // PositionsViewModel.convertPosition counts only this code as converted.
        codes.put("POST position/conversion", "s-positionsConversion-0001");
        on("POST", "position/conversion", "Position converted", r -> {
            State.User u = user(r);
            Instrument in = market.require(r.s("exchangeSegment"), r.l("exchangeInstrumentID"));
            trading.convert(u, in, r.s("oldProductType").toUpperCase(Locale.ENGLISH), r.s("newProductType").toUpperCase(Locale.ENGLISH), r.l("quantity", "targetQty"));
            return Json.obj("isSuccess", true);
        });
        on("GET", "holdings/getholdings", "Holdings", r -> {
            State.User u = user(r);
            List<JsonObject> out = new ArrayList<>();
            for (Trading.Holding h : trading.book(u.userID).holdings.values()) {
                if (h.qty + h.t1Qty > 0) out.add(trading.holdingJson(u.userID, h));
            }
            if (out.isEmpty()) throw noData();
            return Json.obj("holdingsList", out);
        });
        on("POST", "holdings/acknowledgement", "Acknowledgement created", r -> {
            State.User u = user(r);
            Trading.Book b = trading.book(u.userID);
            JsonArray records = new JsonArray();
            for (JsonElement e : Json.array(r.json(), "recordDtls")) {
                JsonObject rec = e.getAsJsonObject();
                String isin = Json.str(rec, "isin", "");
                Trading.Holding h = b.holdings.get(isin);
                long qty = (long) Double.parseDouble(Json.str(rec, "quantity", "0"));
                if (h == null || qty <= 0 || qty > h.qty + h.t1Qty) throw new ApiError(400, "e-edis-0001", "Quantity to authorise exceeds the holding of " + isin);
                records.add(Json.obj("isin", isin, "quantity", qty));
            }
            if (records.size() == 0) throw new ApiError(400, "e-edis-0002", "Select holdings to authorise");
            String reqId = "REQ" + System.nanoTime();
            b.edisRequests.put(reqId, Json.obj("records", records, "status", "Pending", "userID", u.userID));
            String trans = Json.GSON.toJson(Json.obj("ReqId", reqId, "boid", u.boid, "records", records));
            // The app reads this result through toString(), so it goes out as JSON text.
            return Json.GSON.toJson(Json.obj("eDISUrl", r.baseUrl + "/edis", "transDtls", trans, "dpId", u.boid == null ? "" : u.boid.substring(0, 8),
                    "reqId", reqId, "version", "1.0"));
        });
        on("GET", "balances/getbalance", "Balance", r -> {
            State.User u = user(r);
            return Json.obj("balanceList", List.of(trading.balanceJson(u.userID)));
        });
    }

    // ---------------------------------------------------------------- payments, alerts, referrals, subscriptions

    private void otherRoutes() {
        on("POST", "payment/clientdetails", "Client details", r -> {
            State.User u = user(r);
            double share = Json.num(seed, "withdrawalLimitShare", 0.9);
            List<JsonObject> limits = new ArrayList<>();
            List<String> segments = new ArrayList<>();
            for (int seg : u.segments) {
                segments.add(market.segmentName(seg));
                limits.add(Json.obj("segment", market.segmentName(seg), "withdrawalLimit", trading.withdrawable(u.userID, share)));
            }
            return Json.obj("clientName", u.displayName, "clientBankInfoList", u.banks, "paymentSegments", segments, "withdrawalLimitPerTemplate", limits,
                    "paymentGatewayTypes", List.of("NETBANKING", "UPI"));
        });
        on("POST", "payment/payout", "Payout request placed", r -> {
            State.User u = user(r);
            double amount = r.d("amount");
            double limit = trading.withdrawable(u.userID, Json.num(seed, "withdrawalLimitShare", 0.9));
            if (amount <= 0) throw new ApiError(400, "e-payout-0001", "Amount should be greater than zero");
            if (amount > limit) throw new ApiError(400, "e-payout-0002", "Amount exceeds the withdrawable limit of " + limit);
            String account = r.s("accountNumber");
            boolean known = false;
            if (u.banks != null) for (JsonElement b : u.banks.getAsJsonArray()) known |= Json.str(b.getAsJsonObject(), "accountNumber", "").equals(account);
            if (!known) throw new ApiError(400, "e-payout-0003", "Bank account is not registered");
            trading.book(u.userID).payOut += amount;
            JsonObject p = trading.payment(u.userID, "Payout", amount, "Success", r.s("bankName"), account);
            return Json.obj("status", "Success", "transactionID", p.get("transactionID"), "amount", amount);
        });
        on("POST", "payment/history", "Payment history", r -> {
            State.User u = user(r);
            String type = r.s("paymentType");
            LocalDate from = dateOrNull(r.s("fromDate")), to = dateOrNull(r.s("toDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : trading.book(u.userID).payments) {
                LocalDate d = LocalDate.parse(p.get("transactionTime").getAsString().substring(0, 10));
                if (!type.isEmpty() && !type.equalsIgnoreCase("all") && !p.get("paymentType").getAsString().equalsIgnoreCase(type)) continue;
                if (from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
                out.add(0, p);
            }
            if (out.isEmpty()) throw noData();
            return Json.obj("fundHistory", out);
        });
        on("GET", "alert", "Alerts", r -> {
            State.User u = user(r);
            String type = r.s("marketAlertType");
            List<JsonObject> out = new ArrayList<>();
            for (State.Alert a : state.alerts.values()) {
                if (a.userID.equals(u.userID) && (type.isEmpty() || type.equalsIgnoreCase(a.alertType))) out.add(state.alertJson(a));
            }
            if (out.isEmpty()) throw noData();
            return Json.obj("alertList", out);
        });
        Handler saveAlert = r -> {
            State.User u = user(r);
            long id = r.l("id", "ID");
            State.Alert a;
            if (id > 0) {
                a = state.alerts.get(id);
                if (a == null || !a.userID.equals(u.userID)) throw new ApiError(400, "e-alert-0001", "Alert not found");
                a.updatedOn = State.now();
                a.triggered = false;
                a.triggeredPrice = 0;
            } else {
                a = state.newAlert(u.userID);
            }
            Instrument in = market.require(r.s("exchangeSegment"), r.l("exchangeInstrumentID"));
            double price = r.d("alertPrice");
            if (price <= 0 && !r.s("marketAlertPriceType").equalsIgnoreCase("PercentChange")) {
                if (id <= 0) state.alerts.remove(a.id);
                throw new ApiError(400, "e-alert-0003", "Alert price should be greater than zero");
            }
            a.alertType = r.s("marketAlertType").isEmpty() ? "Security" : r.s("marketAlertType");
            a.segment = in.segment;
            a.instrumentId = in.id;
            a.priceType = state.enumCode("MarketAlertPriceType", r.s("marketAlertPriceType").isEmpty() ? "LTP" : r.s("marketAlertPriceType"));
            a.whenPrice = state.enumCode("MarketAlertWhenPrice", r.s("marketAlertWhenPrice"));
            a.price = price;
            a.triggerType = r.i("marketAlertTriggerType");
            a.expiryDate = r.s("expiryDate");
            a.email = r.s("email");
            a.mobile = r.s("mobileNumber");
            a.remarks = r.s("remarks");
            state.checkAlerts(in);
            return Json.obj("id", a.id);
        };
        on("POST", "alert", "Alert saved", saveAlert);
        on("PUT", "alert", "Alert saved", saveAlert);
        on("DELETE", "alert", "Alert deleted", r -> {
            State.User u = user(r);
            State.Alert a = state.alerts.get(r.l("ID", "id"));
            if (a == null || !a.userID.equals(u.userID)) throw new ApiError(400, "e-alert-0001", "Alert not found");
            state.alerts.remove(a.id);
            return Json.obj("id", a.id);
        });
        // AlertsPresenter.removeAlert hands a reply with a result to the list, which reloads on this code.
        codes.put("DELETE alert", "s-alert-0003");
        on("GET", "referandearn", "Referrals", r -> {
            State.User u = user(r);
            if (u.referrals.isEmpty()) throw noData();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ref : u.referrals) {
                out.add(Json.obj("referalName", ref.get("name").getAsString(), "mobileNumber", ref.get("mobileNo").getAsString(), "referalStatus", ref.get("status").getAsInt()));
            }
            return Json.obj("referAndEarnList", out);
        });
        on("POST", "referandearn", "Referral submitted", r -> {
            State.User u = user(r);
            String mobile = r.s("mobileNo").trim();
            if (r.s("name").trim().isEmpty() || !mobile.matches("\\+?\\d{10,13}")) throw new ApiError(400, "e-refer-0001", "Please enter a valid name and mobile number");
            for (JsonObject ref : u.referrals) {
                if (ref.get("mobileNo").getAsString().equals(mobile)) throw new ApiError(400, "e-refer-0002", "This mobile number is already referred");
            }
            for (State.User other : state.users.values()) {
                if (other.mobile.equals(mobile)) throw new ApiError(400, "e-refer-0003", "This person already has an account");
            }
            u.referrals.add(Json.obj("name", r.s("name").trim(), "mobileNo", mobile, "emailID", r.s("emailID"), "status", 0, "createdOn", State.now()));
            return null;
        });
        on("GET", "brokersubscription", "Broker subscriptions", r -> {
            State.User u = user(r);
            JsonArray plans = seed.getAsJsonArray("brokerSubscriptions").deepCopy();
            for (JsonElement p : plans) {
                boolean mine = false;
                for (JsonObject s : u.brokerSubscriptions) mine |= s.get("topicName").getAsString().equals(Json.str(p.getAsJsonObject(), "topicName", ""));
                p.getAsJsonObject().addProperty("isSubscribed", mine);
            }
            return Json.obj("brokerSubscription", plans);
        });
        on("POST", "brokersubscription", "Subscription request placed", r -> {
            State.User u = user(r);
            String topic = r.s("topicName");
            boolean known = false;
            for (JsonElement p : seed.getAsJsonArray("brokerSubscriptions")) known |= Json.str(p.getAsJsonObject(), "topicName", "").equals(topic);
            if (!known) throw new ApiError(400, "e-subscription-0001", "Unknown plan " + topic);
            u.brokerSubscriptions.removeIf(s -> s.get("topicName").getAsString().equals(topic));
            u.brokerSubscriptions.add(Json.obj("topicName", topic, "title", r.s("title"), "price", r.s("price"), "date", State.now()));
            return null;
        });
    }

    private static LocalDate dateOrNull(String text) {
        String t = text.trim();
        if (t.isEmpty()) return null;
        for (String p : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "dd MMM yyyy", "MMM dd yyyy"}) {
            try {
                return LocalDate.parse(t.length() > 10 && p.startsWith("yyyy") ? t.substring(0, 10) : t, DateTimeFormatter.ofPattern(p, Locale.ENGLISH));
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }
}
