/*
 * Logs a failed holdings request, using the structured error's description when present and
 * otherwise the plain error message.
 */
package unnamed

import io.reactivex.functions.Consumer

object HoldingErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        ErrorParser(error).errorResponse()?.let {
            Logger.logMessage("Error Holding" + it.description)
        } ?: run {
            ErrorParser(error).errorMessage().run { Logger.logMessage("Error Holding $this") }
        }
    }
}
