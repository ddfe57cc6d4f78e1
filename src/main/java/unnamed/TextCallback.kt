/*
 * Callback that delivers one piece of text as a result.
 */
package unnamed

interface TextCallback {
    fun onResult(text: String)
}
