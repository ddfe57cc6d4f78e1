// Stand-in for Firebase Cloud Messaging (firebase-messaging) RemoteMessage: a push message read from the extras of the intent that delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One push message. Built from a Bundle: "from" is the sender, an optional Bundle under
 * "notification" holds "title" and "body", and every other String extra is a data pair.
 */
public class RemoteMessage {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOTIFICATION = "notification";

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(@NonNull Bundle extras) {
        from = extras.getString(EXTRA_FROM);
        Bundle shown = extras.getBundle(EXTRA_NOTIFICATION);
        notification = shown == null ? null
                : new Notification(shown.getString("title"), shown.getString("body"));
        Map<String, String> pairs = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!EXTRA_FROM.equals(key) && value instanceof String) pairs.put(key, (String) value);
        }
        data = Collections.unmodifiableMap(pairs);
    }

    @Nullable
    public String getFrom() {
        return from;
    }

    /** The data pairs; empty, never null, when the message carries none. */
    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    /** The part shown to the user, or null for a data-only message. */
    @Nullable
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }
}
