// Stand-in for the trading server: change events (orders, trades, positions, alerts) for push listeners.
package xts.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every change the server makes to a user's orders, trades, positions or alerts is announced here,
 * with the same JSON the REST replies carry, so a push channel can be attached later.
 */
public final class Events {
    public interface Listener {
        /** kind is "order", "gttOrder", "trade", "position", "alert", "tradeConversion", "gttError" or "logout" (or a published kind). */
        void onEvent(String kind, String userID, JsonObject payload);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    void add(Listener l) {
        listeners.add(l);
    }

    void remove(Listener l) {
        listeners.remove(l);
    }

    void emit(String kind, String userID, JsonObject payload) {
        for (Listener l : listeners) {
            try {
                l.onEvent(kind, userID, payload);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
