// Stand-in for Firebase Instance ID (firebase-iid): a random token made once per install and kept, answered through an already completed Play services task.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The token is a random UUID kept in the app's shared preferences, so it stays the same until
 * the app's data is cleared. Outside an app process it is kept for the life of the process.
 */
public class FirebaseInstanceId {
    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    @NonNull
    public Task<InstanceIdResult> getInstanceId() {
        try {
            return Tasks.forResult(new InstanceIdResult(token()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private synchronized String token() {
        if (token != null) return token;
        Context context = currentApplication();
        if (context == null) return token = UUID.randomUUID().toString();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /** The running application: getInstance() takes no Context. */
    @Nullable
    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    public static final class InstanceIdResult {
        private final String token;

        InstanceIdResult(String token) {
            this.token = token;
        }

        @NonNull
        public String getToken() {
            return token;
        }
    }
}
