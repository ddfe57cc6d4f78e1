/*
 * Reports whether a network connection is available.
 */
package unnamed

interface ConnectionChecker {

    fun isConnected(): Boolean
}
