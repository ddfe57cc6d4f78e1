package unnamed

import android.os.Environment

/**
 * Logging hooks; the methods currently do nothing.
 */
object AppLogger {

    // Reads the external storage state once when the logger is first used
    init {
        // The returned state is discarded.
        Environment.getExternalStorageState()
    }

    /**
     * All three methods are empty, so calls produce no output.
     */
    fun log(msg: String?) {

    }

    fun logException(message: String?, error: Throwable) {

    }

    fun logMessageLog(msg: String) {

    }

    val instance: AppLogger
        get() = this

    fun logMessage(msg: String?) = log(msg)

    fun logDebug(msg: String?) = log(msg)

    fun debug(msg: String?) = log(msg)

    fun logError(msg: String?) = log(msg)

    fun error(msg: String?) = log(msg)

    fun logFlag(flag: Boolean) = log(flag.toString())
}
