/*
 * Callbacks for plain or titled messages, an error code and the loading state.
 */
package unnamed

interface MessageView {
    fun showMessage(message: String)
    fun showTitledMessage(title: String, message: String)
    fun setErrorCode(errorCode: Int)
    fun setLoading(loading: Boolean)

}
