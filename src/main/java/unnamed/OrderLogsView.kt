/*
 * Callbacks for showing a message, alone or with a title.
 */
package unnamed

interface OrderLogsView {
    fun showMessage(message: String)
    fun showMessageDetail(title: String, message: String)
}
