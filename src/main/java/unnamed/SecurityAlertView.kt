package unnamed

/**
 * Callbacks of the security alert page: the server's message after a saved alert, or an error
 * with its code ("0" when the server sent none).
 */
interface SecurityAlertView {
    fun onAlertSaved(message: String)
    fun showError(message: String, code: String)
}
