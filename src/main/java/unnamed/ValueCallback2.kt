/*
 * Callback that receives either a typed result message or an error message.
 */
package unnamed

interface ValueCallback2 {
    fun onResult(type: String, message: String)
    fun onError(message: String)

}
