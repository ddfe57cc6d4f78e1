/*
 * Reports whether the device has an active network that is connected or connecting, as read from
 * the system ConnectivityManager.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

class NetworkChecker(context: Context) : ConnectionChecker {
    /**
     * Only the application context is kept, so the checker does not hold on to an Activity.
     */
    private val applicationContext: Context = context.applicationContext
    override fun isConnected(): Boolean {
            val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            // Returns true while a connection is still being set up, not only once it is
            // established.
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }


}

/**
 * The name some screens use for the same checker.
 */
typealias ConnectivityChecker = NetworkChecker
