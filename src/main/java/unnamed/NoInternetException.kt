/*
 * Shared singleton IOException whose message getter always returns the fixed no-connection text.
 */
package unnamed

import java.io.IOException

object NoInternetException : IOException(){
    override val message: String?
        get() = "No Internet Connection"
}
