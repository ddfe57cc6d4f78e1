/*
 * Writes messages to logcat under one fixed tag; each level method passes through isLoggable,
 * which admits a message if its level is at or above the instance's minimum or if the platform's
 * per-tag setting enables it.
 */
package unnamed;

import android.util.Log;

/**
 * Logger that writes to logcat when the level is at least its minimum level,
 * or when {@link Log#isLoggable} allows it for the tag.
 */
public class CrashlyticsLogger {
    public final String tag;
    /**
     * Minimum level, INFO at construction; changing it alters what isLoggable admits without
     * touching the platform setting.
     */
    public int level;
    public static final CrashlyticsLogger DEFAULT = new CrashlyticsLogger("FirebaseCrashlytics");

    public CrashlyticsLogger(String tag) {
        this.tag = tag;
        this.level = Log.INFO;
    }

    public static CrashlyticsLogger getDefault() {
        return DEFAULT;
    }

    public void debug(String msg) {
        debug(msg, null);
    }

    public void debug(String msg, Throwable tr) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, msg, tr);
        }
    }

    public void error(String msg) {
        error(msg, null);
    }

    public void error(String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }

    public void info(String msg) {
        info(msg, null);
    }

    public void info(String msg, Throwable tr) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, msg, tr);
        }
    }

    public void warn(String msg) {
        warn(msg, null);
    }

    public void warn(String msg, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, msg, tr);
        }
    }

    public final boolean isLoggable(int logLevel) {
        // Example: with level INFO, a DEBUG call passes only if Log.isLoggable enables DEBUG for
        // the tag, since DEBUG is below INFO.
        return level <= logLevel ||
                Log.isLoggable(tag, logLevel);
    }

}
