package unnamed

/**
 * Callbacks of the index alert page: the server's reply to a create or modify (description and
 * code), or an error message.
 */
interface IndexAlertNavigator {
    fun onResult(message: String, code: String)
    fun onError(message: String)
}
