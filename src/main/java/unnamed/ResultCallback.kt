/*
 * Callback that receives a single result typed as Any.
 */
package unnamed

interface ResultCallback<T> {

    fun onResult(result: Any)
}
