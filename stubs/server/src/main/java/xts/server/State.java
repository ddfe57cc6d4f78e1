// Stand-in for the trading server: users, sessions and login flow, watchlists, alerts and other per-user records.
package xts.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class State {
    static final int MAX_FAILED_LOGINS = 3;

    static final class User {
        String memberID, userID, accountID, displayName;
        String password, transactionPassword, pin;
        int imageIndex;
        /** Question index (1-based, as in the question list) to answer. */
        final Map<Integer, String> answers = new TreeMap<>();
        String dateOfBirth, pan, email, mobile, boid, address;
        JsonElement banks;
        final List<Integer> segments = new ArrayList<>();
        boolean blocked, passwordReset, poa;
        int failedLogins;
        String lastLoginTime = "";
        /** Questions asked after the password was accepted, waiting for their answers. */
        List<Integer> pendingQuestions;
        final Map<String, Group> groups = new LinkedHashMap<>();
        final List<JsonObject> referrals = new ArrayList<>();
        final List<JsonObject> brokerSubscriptions = new ArrayList<>();
        final List<String> scannerGroups = new ArrayList<>();
        JsonObject notificationToken;
    }

    static final class Group {
        String name;
        boolean predefined, isDefault;
        /** Entries: segment, instrument id, symbol expiry, least expiry. */
        final List<String[]> symbols = new ArrayList<>();
    }

    static final class Session {
        String token, userID;
        boolean guest;
        final Set<String> subscriptions = new LinkedHashSet<>();
    }

    static final class Alert {
        long id;
        String userID, alertType, expiryDate = "", email = "", mobile = "", remarks = "", createdOn, updatedOn;
        int segment, priceType, whenPrice, triggerType;
        long instrumentId;
        double price, triggeredPrice;
        boolean triggered;
    }

    final JsonObject seed;
    final Market market;
    final Events events;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Set<String> endedTokens = new HashSet<>();
    final Map<String, Group> guestGroups = new LinkedHashMap<>();
    final List<String> questions = new ArrayList<>();
    final List<String> images = new ArrayList<>();
    final Map<Long, Alert> alerts = new LinkedHashMap<>();
    private long nextAlertId = 1;
    private int guestCount;
    private int resetCount;
    private final SecureRandom random = new SecureRandom();

    State(JsonObject seed, Market market, Events events) {
        this.seed = seed;
        this.market = market;
        this.events = events;
        Json.array(seed, "questions").forEach(q -> questions.add(q.getAsString()));
        for (JsonElement c : Json.array(seed, "securityImages")) images.add(image(Integer.parseInt(c.getAsString().substring(1), 16)));
        for (JsonElement e : Json.array(seed, "guestGroups")) {
            Group g = group(e.getAsJsonObject());
            guestGroups.put(g.name, g);
        }
        for (JsonElement e : Json.array(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.memberID = Json.str(o, "memberID", "");
            u.userID = Json.str(o, "userID", "");
            u.accountID = Json.str(o, "accountID", u.userID);
            u.displayName = Json.str(o, "displayName", u.userID);
            u.password = Json.str(o, "password", "");
            u.transactionPassword = Json.str(o, "transactionPassword", "");
            u.pin = Json.str(o, "pin", "");
            u.imageIndex = (int) Json.lng(o, "imageIndex", -1);
            o.getAsJsonObject("answers").entrySet().forEach(a -> u.answers.put(Integer.parseInt(a.getKey()), a.getValue().getAsString()));
            u.dateOfBirth = Json.str(o, "dateOfBirth", "");
            u.pan = Json.str(o, "pan", "");
            u.email = Json.str(o, "email", "");
            u.mobile = Json.str(o, "mobile", "");
            u.boid = Json.str(o, "boid", null);
            u.address = Json.str(o, "address", "");
            u.banks = o.get("bank");
            u.poa = Json.bool(o, "poa", false);
            Json.array(o, "segments").forEach(s -> u.segments.add(s.getAsInt()));
            for (JsonElement ge : Json.array(o, "groups")) {
                Group g = group(ge.getAsJsonObject());
                u.groups.put(g.name, g);
            }
            users.put(u.userID.toUpperCase(Locale.ENGLISH), u);
        }
        market.priceListeners.add(this::checkAlerts);
    }

    private Group group(JsonObject o) {
        Group g = new Group();
        g.name = Json.str(o, "groupName", "");
        g.isDefault = Json.bool(o, "isDefault", false);
        g.predefined = true;
        for (JsonElement i : Json.array(o, "instruments")) {
            int seg = i.getAsJsonArray().get(0).getAsInt();
            long id = i.getAsJsonArray().get(1).getAsLong();
            Instrument in = market.get(seg, id);
            String exp = in == null ? "" : in.expiry;
            g.symbols.add(new String[]{String.valueOf(seg), String.valueOf(id), exp, exp});
        }
        return g;
    }

    /** A plain one-colour disc (64x64 RGBA PNG) in Base64, the security image placeholder. */
    static String image(int rgb) {
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                double dx = x - 31.5, dy = y - 31.5;
                boolean inside = dx * dx + dy * dy <= 28 * 28;
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
                raw.write(inside ? 0xff : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", header.array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    // ---------------------------------------------------------------- sessions

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    Session newSession(String userID, boolean guest) {
        Session s = new Session();
        s.token = newToken();
        s.userID = userID;
        s.guest = guest;
        sessions.put(s.token, s);
        return s;
    }

    Session guestSession() {
        guestCount++;
        return newSession(String.format(Locale.ENGLISH, "GUEST%05d", guestCount), true);
    }

    /** The session the request's authorization header names; guests pass only when allowed. */
    Session session(Request r, boolean guestAllowed) {
        Session s = sessions.get(r.token);
        if (s == null) {
            if (endedTokens.contains(r.token)) throw new ApiError(401, "e-session-0007", "Session expired, please login again");
            throw new ApiError(401, "e-token-0001", "Invalid token");
        }
        if (s.guest && !guestAllowed) throw new ApiError(403, "e-session-0003", "Please login to continue");
        return s;
    }

    User user(Session s) {
        User u = users.get(s.userID.toUpperCase(Locale.ENGLISH));
        if (u == null) throw new ApiError(403, "e-session-0003", "Please login to continue");
        return u;
    }

    void endSession(String token) {
        Session s = sessions.remove(token);
        if (s != null) endedTokens.add(token);
    }

    // ---------------------------------------------------------------- login flow

    User findUser(String userID) {
        User u = users.get(userID.trim().toUpperCase(Locale.ENGLISH));
        if (u == null) throw new ApiError(404, "e-login-0001", "Invalid credentials");
        return u;
    }

    private void checkNotBlocked(User u) {
        if (u.blocked) throw new ApiError(403, "e-login-0006", "Your account is blocked, please unblock it to login");
    }

    /** Counts a wrong secret; the third one in a row blocks the user. */
    private ApiError refuse(User u, String code, String message) {
        u.failedLogins++;
        if (u.failedLogins >= MAX_FAILED_LOGINS) {
            u.blocked = true;
            return new ApiError(403, "e-login-0006", "Your account is blocked after " + MAX_FAILED_LOGINS + " wrong attempts, please unblock it to login");
        }
        return new ApiError(400, code, message);
    }

    void checkPassword(User u, String password) {
        checkNotBlocked(u);
        if (!u.password.equals(password)) throw refuse(u, "e-request-0001", "Invalid credentials");
    }

    /**
     * Password step: a user with a PIN goes on to the PIN (authenticationType 1, LoginViewModel
     * hands the password to the PIN screen); otherwise two of the user's questions are asked
     * (type 2), after which the PIN is set; a first-time user is sent to set image and questions.
     */
    JsonObject validatePassword(User u, String password) {
        checkPassword(u, password);
        u.failedLogins = 0;
        // First-login steps, by the codes LoginFragment.showErrorCode routes on: 00002 image and
        // questions, 00004 image only, 00001 questions only.
        // The password was accepted: the questions, image and PIN may now be saved.
        boolean noAnswers = u.answers.size() < 2, noImage = u.imageIndex < 0;
        if (noAnswers || noImage) {
            u.pendingQuestions = new ArrayList<>();
            if (noImage) throw new ApiError(400, noAnswers ? "e-login-00002" : "e-login-00004", "Please choose your security image");
            throw new ApiError(400, "e-login-00001", "Please set your security questions and answers");
        }
        if (u.pin != null && !u.pin.isEmpty()) return Json.obj("authenticationType", 1, "qaList", new ArrayList<JsonObject>());
        List<Integer> keys = new ArrayList<>(u.answers.keySet());
        int start = (int) ((System.currentTimeMillis() / 1000) % keys.size());
        u.pendingQuestions = List.of(keys.get(start), keys.get((start + 1) % keys.size()));
        List<JsonObject> qa = new ArrayList<>();
        for (int q : u.pendingQuestions) qa.add(Json.obj("QIndex", q, "question", questions.get(q - 1)));
        return Json.obj("authenticationType", 2, "qaList", qa);
    }

    /** Answer step: the questions asked after the password, answered case-insensitively. */
    void validateAnswers(User u, Map<Integer, String> given) {
        checkNotBlocked(u);
        if (u.pendingQuestions == null || u.pendingQuestions.isEmpty()) throw new ApiError(400, "e-login-0007", "Please validate your password first");
        for (int q : u.pendingQuestions) {
            String a = given.get(q);
            if (a == null || !a.trim().equalsIgnoreCase(u.answers.get(q))) throw refuse(u, "e-login-0006", "Invalid answers for 2FA.");
        }
        u.pendingQuestions = null;
        u.failedLogins = 0;
    }

    void checkPin(User u, String pin) {
        checkNotBlocked(u);
        if (u.pin == null || u.pin.isEmpty()) throw new ApiError(400, "e-login-00003", "PIN is not set, please set your PIN");
        if (!u.pin.equals(pin)) throw refuse(u, "e-login-0005", "Invalid PIN");
        u.failedLogins = 0;
    }

    /** A logged-in session, the body the PIN, fingerprint, answer and set-PIN logins return. */
    JsonObject login(User u) {
        Session s = newSession(u.userID, false);
        // MainActivity shows it through DateUtils.slashToDashDateTime (dd/MM/yyyy HH:mm:ss).
        u.lastLoginTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        List<JsonObject> codes = new ArrayList<>();
        for (int seg : u.segments) codes.add(Json.obj("participantCode", u.accountID, "exchangeSegment", market.segmentName(seg)));
        return Json.obj(
                "token", s.token,
                "userID", u.userID,
                "accountID", u.accountID,
                "memberID", u.memberID,
                "displayName", u.displayName,
                "isTransactionPasswordReset", false,
                "isPasswordReset", u.passwordReset,
                "maxScripPerSession", 200,
                "participantCode", codes,
                "lastLoginTime", u.lastLoginTime,
                "isPOAEnabled", u.poa,
                "boid", u.boid,
                "showPasswordExpiryMessage", false,
                "passwordExpiryRemainingDays", "90");
    }

    /** Forgot password, forgot PIN and unblock all prove the user by date of birth and PAN. */
    String recover(String path, User u, String dateOfBirth, String pan, String type) {
        if (!u.pan.equalsIgnoreCase(pan.trim()) || !sameDate(u.dateOfBirth, dateOfBirth)) {
            throw new ApiError(400, "e-login-0008", "Date of birth or PAN does not match our records");
        }
        switch (path) {
            case "auth/unblockuser":
                u.blocked = false;
                u.failedLogins = 0;
                return "Your account is unblocked, please login";
            case "auth/forgotpin":
                if ("TwoFA".equalsIgnoreCase(type)) {
                    u.answers.clear();
                    return "Your security answers are reset, please set them at your next login";
                }
                u.pin = "";
                u.blocked = false;
                u.failedLogins = 0;
                return "Your PIN is reset, please login with your password and set a new PIN";
            default:
                resetCount++;
                u.password = String.format(Locale.ENGLISH, "Tmp@%04d", 1000 + (resetCount * 7919) % 9000);
                u.passwordReset = true;
                u.blocked = false;
                u.failedLogins = 0;
                return "Your password is reset. Your temporary password is " + u.password;
        }
    }

    /** Dates compared by their digits in day-month-year order, so 15/08/1990 equals 15-08-1990. */
    private static boolean sameDate(String a, String b) {
        b = monthNumber(b);
        return a.replaceAll("\\D", "").equals(b.replaceAll("\\D", ""))
                || a.replaceAll("\\D", "").equals(flipIso(b));
    }

    /** The app sends dd-MMM-yyyy ("15-Aug-1990"): the month name becomes its two digits. */
    private static String monthNumber(String d) {
        String[] months = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
        String lower = d.toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < months.length; i++) {
            if (lower.contains(months[i])) return lower.replace(months[i], String.format(Locale.ENGLISH, "%02d", i + 1));
        }
        return d;
    }

    private static String flipIso(String d) {
        String digits = d.replaceAll("\\D", "");
        if (d.matches("\\d{4}\\D\\d{2}\\D\\d{2}.*")) return digits.substring(6, 8) + digits.substring(4, 6) + digits.substring(0, 4);
        return digits;
    }

    // ---------------------------------------------------------------- watchlists

    Map<String, Group> groupsOf(Session s) {
        return s.guest ? guestGroups : user(s).groups;
    }

    Group group(Session s, String name) {
        Group g = groupsOf(s).get(name);
        if (g == null) throw new ApiError(400, "e-group-0002", "Group not found");
        return g;
    }

    List<JsonObject> groupList(Map<String, Group> groups) {
        List<JsonObject> out = new ArrayList<>();
        for (Group g : groups.values()) out.add(Json.obj("groupName", g.name, "isPredefinedGroup", g.predefined, "isDefault", g.isDefault, "isEditable", !g.predefined));
        return out;
    }

    List<JsonObject> symbols(Group g) {
        List<JsonObject> out = new ArrayList<>();
        for (String[] s : g.symbols) out.add(Json.obj("exchangeSegment", Integer.parseInt(s[0]), "exchangeInstrumentID", s[1]));
        return out;
    }

    // ---------------------------------------------------------------- alerts

    Alert newAlert(String userID) {
        Alert a = new Alert();
        a.id = nextAlertId++;
        a.userID = userID;
        a.createdOn = now();
        alerts.put(a.id, a);
        return a;
    }

    JsonObject alertJson(Alert a) {
        return Json.obj(
                "description", alertDescription(a),
                "exchangeSegment", a.segment,
                "exchangeInstrumentID", String.valueOf(a.instrumentId),
                "marketAlertPriceType", a.priceType,
                "marketAlertWhenPrice", a.whenPrice,
                "alertPrice", a.price,
                "triggeredPrice", a.triggeredPrice,
                "iD", a.id,
                "userID", a.userID,
                "expiryDate", a.expiryDate,
                "source", 1,
                "marketAlertActionType", a.triggered ? 2 : 1,
                // AlertTabFragment and AlertListAdapter take 3 for a security alert, any other for an
                // index; both alert screens send "Security" as the type, so the instrument tells.
                "marketAlertType", isIndex(a) ? 2 : 3,
                "marketAlertTriggerType", a.triggerType,
                "email", a.email,
                "mobileNumber", a.mobile,
                "remarks", a.remarks,
                "createdOn", a.createdOn,
                "updatedOn", a.updatedOn == null ? a.createdOn : a.updatedOn,
                "createdBy", a.userID,
                "lastUpdatedBy", a.userID);
    }

    private boolean isIndex(Alert a) {
        Instrument in = market.get(a.segment, a.instrumentId);
        return in != null && in.index;
    }

    private String alertDescription(Alert a) {
        Instrument in = market.get(a.segment, a.instrumentId);
        String name = in == null ? String.valueOf(a.instrumentId) : in.displayName;
        return name + " " + enumName("MarketAlertPriceType", a.priceType) + " " + enumName("MarketAlertWhenPrice", a.whenPrice) + " " + a.price;
    }

    /** The name the seed's enum map gives a code, e.g. 1 gives "LTP". */
    String enumName(String map, int code) {
        JsonObject m = seed.getAsJsonObject("enums").getAsJsonObject(map);
        JsonElement e = m == null ? null : m.get(String.valueOf(code));
        return e == null ? String.valueOf(code) : e.getAsString();
    }

    /** The code the seed's enum map gives a name (or a code given as digits). */
    int enumCode(String map, String nameOrCode) {
        String v = nameOrCode.trim();
        if (v.matches("\\d+")) return Integer.parseInt(v);
        JsonObject m = seed.getAsJsonObject("enums").getAsJsonObject(map);
        if (m != null) {
            for (Map.Entry<String, JsonElement> e : m.entrySet()) {
                if (e.getKey().matches("\\d+") && e.getValue().getAsString().equalsIgnoreCase(v)) return Integer.parseInt(e.getKey());
            }
        }
        throw new ApiError(400, "e-alert-0002", "Unknown value " + nameOrCode);
    }

    /** An alert fires once its price (LTP, bid, ask or % change) reaches the level it watches. */
    void checkAlerts(Instrument in) {
        for (Alert a : alerts.values()) {
            if (a.triggered || a.segment != in.segment || a.instrumentId != in.id) continue;
            double value;
            switch (a.priceType) {
                case 2: value = market.bid(in); break;
                case 3: value = market.ask(in); break;
                case 4: value = in.percentChange(); break;
                default: value = in.ltp;
            }
            boolean hit = a.whenPrice == 2 ? value <= a.price : value >= a.price;
            if (hit) {
                a.triggered = true;
                a.triggeredPrice = Json.round2(value);
                a.updatedOn = now();
                events.emit("alert", a.userID, Json.obj(
                        "displayName", in.displayName,
                        "exchangeSegment", market.segmentName(in.segment),
                        "alertPrice", a.price,
                        "remarks", a.remarks,
                        "alert", alertJson(a)));
            }
        }
    }
}
