/*
 * Logs an RxJava error: the parsed error response's description when ErrorParser yields one,
 * otherwise ErrorParser's plain error message; nothing is rethrown.
 */
package unnamed

import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val errorResponse = ErrorParser(it).errorResponse
        if (errorResponse != null) {
            AppLogger.instance.logMessage("Error" + errorResponse.description)
        } else {
            AppLogger.instance.logMessage("Error" + ErrorParser(it).errorMessage)

        }
    }
}
