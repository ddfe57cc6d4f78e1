/*
 * Callback that receives results as a ConcurrentHashMap from string keys to lists of strings.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

interface SymbolResultsListener {
    fun showResults(scripValues: ConcurrentHashMap<String, ArrayList<String>>)
}
