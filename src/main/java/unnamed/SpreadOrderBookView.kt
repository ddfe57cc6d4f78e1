package unnamed

/**
 * Callbacks of the exchange message screen: a plain message, or an error with its server code.
 */
interface SpreadOrderBookView {
    fun showMessage(message: String)
    fun showError(message: String, code: String)
}
