/*
 * Single-method callback that receives one message string.
 */
package unnamed

interface MessageListener3 {
    fun onMessage(message: String)
}
