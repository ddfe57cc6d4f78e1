// Stand-in for the trading server: the Socket.IO push channel (netty-socketio) for ticks and order, trade, position and alert events.
package xts.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Socket.IO server on its own loopback port, announced to the app as {@code port} in the enums'
 * socketEvent map (whose other entries name the events). A client connects with the query
 * {@code token=<session token>}; it then gets, under the socketEvent names: "marketData" (the
 * MarketData JSON of a quote) for every price change of an instrument its session subscribed
 * through instruments/subscription, "openInterest" ("t:SEG_ID,o:VALUE") for message code 1510,
 * "instrumentProperty" ({exchangeSegment, exchangeInstrumentID, instrumentData: {highPrice,
 * lowPrice}}) for 1105, and its user's "order", "gttOrder", "trade", "position",
 * "tradeConversion", "gttError", "alert" and "logout" events, plus anything published (news,
 * message, adminNotification; no user = every client). Payloads are JSON text.
 */
final class Push {
    /** What a connected client is: its session token and user. */
    private static final class Client {
        final String token, userID;

        Client(String token, String userID) {
            this.token = token;
            this.userID = userID;
        }
    }

    private final Object lock;
    private final Market market;
    private final State state;
    private final JsonObject eventNames;
    private final int port;
    private final Map<UUID, Client> clients = new ConcurrentHashMap<>();
    private final Map<UUID, SocketIOClient> sockets = new ConcurrentHashMap<>();
    private SocketIOServer server;

    Push(Object lock, Market market, State state, Events events, JsonObject eventNames) throws IOException {
        this.lock = lock;
        this.market = market;
        this.state = state;
        this.eventNames = eventNames;
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        market.priceListeners.add(this::onPrice);
        events.add(this::onEvent);
        start();
    }

    int port() {
        return port;
    }

    private synchronized void start() {
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        config.setAuthorizationListener(data -> {
            String token = data.getSingleUrlParam("token");
            synchronized (lock) {
                return token != null && state.sessions.containsKey(token);
            }
        });
        SocketIOServer s = new SocketIOServer(config);
        s.addConnectListener(client -> {
            String token = client.getHandshakeData().getSingleUrlParam("token");
            String userID;
            synchronized (lock) {
                State.Session session = state.sessions.get(token);
                if (session == null) {
                    client.disconnect();
                    return;
                }
                userID = session.userID;
            }
            clients.put(client.getSessionId(), new Client(token, userID));
            sockets.put(client.getSessionId(), client);
            client.sendEvent(name("joined"), userID);
        });
        s.addDisconnectListener(client -> {
            clients.remove(client.getSessionId());
            sockets.remove(client.getSessionId());
        });
        s.start();
        server = s;
    }

    /** Closes every client's connection (as a network drop would) and listens again on the same port. */
    synchronized void drop() {
        server.stop();
        clients.clear();
        sockets.clear();
        start();
    }

    synchronized void stop() {
        server.stop();
    }

    private String name(String key) {
        JsonElement e = eventNames.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : key;
    }

    /** Runs under the server lock after every price change. */
    private void onPrice(Instrument in) {
        String prefix = in.key() + ":";
        for (Map.Entry<UUID, Client> e : clients.entrySet()) {
            State.Session session = state.sessions.get(e.getValue().token);
            SocketIOClient socket = sockets.get(e.getKey());
            if (session == null || socket == null) continue;
            for (String subscription : session.subscriptions) {
                if (!subscription.startsWith(prefix)) continue;
                int code = Integer.parseInt(subscription.substring(prefix.length()));
                if (code == 1510) {
                    socket.sendEvent(name("openInterest"), "t:" + in.segment + "_" + in.id + ",o:" + in.openInterest);
                } else if (code == 1105) {
                    JsonObject data = Json.obj("highPrice", in.upperCircuit(), "lowPrice", in.lowerCircuit());
                    socket.sendEvent(name("instrumentProperty"), Json.obj("exchangeSegment", in.segment,
                            "exchangeInstrumentID", String.valueOf(in.id), "instrumentData", data).toString());
                } else {
                    socket.sendEvent(name("marketData"), market.quote(in, code).toString());
                }
            }
        }
    }

    /** Sends a user's change (or, with no user, a broadcast) to the clients it concerns, in the app's shapes. */
    private void onEvent(String kind, String userID, JsonObject payload) {
        JsonObject p = payload.deepCopy();
        switch (kind) {
            case "tradeConversion":
                p.addProperty("success", Json.bool(p, "isSuccess", true));
                p.addProperty("errorMessage", "Converted " + Json.str(p, "quantity", "") + " of " + Json.str(p, "exchangeSegment", "")
                        + " " + Json.str(p, "exchangeInstrumentID", "") + " from " + Json.str(p, "oldProductType", "")
                        + " to " + Json.str(p, "newProductType", ""));
                break;
            case "gttError":
                p.addProperty("errorString", Json.str(p, "description", ""));
                break;
            case "alert":
                if (p.has("alert")) p.add("id", p.getAsJsonObject("alert").get("iD"));
                break;
            default:
                break;
        }
        String text = p.toString();
        for (Map.Entry<UUID, Client> e : clients.entrySet()) {
            if (userID != null && !userID.equalsIgnoreCase(e.getValue().userID)) continue;
            if (kind.equals("logout") && state.sessions.containsKey(e.getValue().token)) continue;
            SocketIOClient socket = sockets.get(e.getKey());
            if (socket != null) socket.sendEvent(name(kind), text);
        }
    }
}
