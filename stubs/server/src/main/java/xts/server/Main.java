// Stand-in for the trading server: starts it on a localhost port (the README's start command and the tests use this class).
package xts.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The running server: {@code Main.start(port)} (0 = any free port) for tests, {@code main} for a
 * shell. The app's base URL is {@link #baseUrl()} plus "/".
 */
public final class Main {
    private final HttpServer http;
    private final Object lock = new Object();
    private final Market market;
    private final State state;
    private final Trading trading;
    private final Events events = new Events();
    private final Push push;
    private ScheduledExecutorService ticker;

    private Main(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = Main.class.getResourceAsStream("/xts/server/seed.json")) {
            if (in == null) throw new IOException("seed.json is missing from the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        market = new Market(seed);
        state = new State(seed, market, events);
        trading = new Trading(seed, market, state, events);
        JsonObject socketEvent = seed.getAsJsonObject("enums").getAsJsonObject("socketEvent");
        push = new Push(lock, market, state, events, socketEvent);
        socketEvent.addProperty("port", String.valueOf(push.port()));
        WebPages pages = new WebPages(lock, market, state, trading);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new Api(lock, seed, market, state, trading, pages));
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "xts-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a fresh server (state from the seed) on 127.0.0.1:port; 0 picks a free port. */
    public static Main start(int port) throws IOException {
        return new Main(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:40123" (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The Socket.IO push port (announced to the app as socketEvent "port" in common/Enums). */
    public int pushPort() {
        return push.port();
    }

    /** Moves every price one step, filling the orders and firing the alerts the new prices reach. */
    public void tick() {
        synchronized (lock) {
            market.tick();
        }
    }

    /** Sets the last price of one instrument (segment code or name), as a market trade would. */
    public void setPrice(String segment, long instrumentId, double price) {
        synchronized (lock) {
            market.setPrice(market.require(segment, instrumentId), price, 0);
        }
    }

    /** Ticks every periodMillis in the background until stop(). */
    public synchronized void startTicking(long periodMillis) {
        if (ticker != null) return;
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "xts-server-ticker");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(this::tick, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    /** Listens to order, trade, position, alert and conversion changes (the push channel listens here too). */
    public void addListener(Events.Listener listener) {
        events.add(listener);
    }

    /**
     * Pushes an event to one user's push clients (userID null: to every client), e.g. kind "news"
     * (NewsListItem JSON), "message" (MessageList) or "adminNotification" (AdminNotification).
     */
    public void publish(String kind, String userID, JsonObject payload) {
        synchronized (lock) {
            events.emit(kind, userID, payload);
        }
    }

    /** Drops every push connection, as a network failure would; clients may connect again at once. */
    public void dropPushClients() {
        push.drop();
    }

    public synchronized void stop() {
        if (ticker != null) ticker.shutdownNow();
        http.stop(0);
        push.stop();
    }

    /** Arguments: port (0 = any free port), optional tick period in milliseconds (default 1000, 0 = no ticks). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        long period = args.length > 1 ? Long.parseLong(args[1]) : 1000;
        Main server = start(port);
        if (period > 0) server.startTicking(period);
        System.out.println(server.baseUrl() + "/");
    }
}
