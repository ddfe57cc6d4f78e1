/*
 * Reports either an error message or a message paired with an event code.
 */
package unnamed

public interface MessageCallback {
    fun onError(message: String)
    fun onMessage(message: String, eventCode: String)
}
