/*
 * Publishes the device's connectivity as a LiveData<Boolean> while it has active observers. On
 * activation it reads the current state, then listens for changes in one of three ways. API 24+
 * uses the default-network callback, 21 to 23 uses a cellular-or-Wi-Fi NetworkRequest callback,
 * and lower levels use the CONNECTIVITY_ACTION broadcast. onInactive removes the matching
 * listener. networkCallback is created in init only on API 21+, the same levels whose branches use
 * it.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import androidx.lifecycle.LiveData

class NetworkLiveData(private val context: Context) : LiveData<Boolean>() {

    private var intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    private var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private lateinit var networkCallback: ConnectivityCallback


    // For API level < 21
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateConnectionState()
        }
    }

    /**
     * Checks the active network and publishes whether it is connected.
     * */
    private fun updateConnectionState() {
        val networkInfo = connectivityManager.activeNetworkInfo
        // True when an active network exists and is connected or connecting. It uses setValue, so
        // it runs on the main thread from onActive or the receiver.
        value = networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    override fun onActive() {
        super.onActive()
        updateConnectionState()
        if (Build.VERSION.SDK_INT >= 24) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else if (Build.VERSION.SDK_INT >= 21) {
            val builder = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

            connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        } else {
            context.registerReceiver(networkReceiver, intentFilter)
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (Build.VERSION.SDK_INT >= 21) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } else {
            context.unregisterReceiver(networkReceiver)
        }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = ConnectivityCallback(this)
        }
    }

    internal class ConnectivityCallback(val liveData: NetworkLiveData) :
        ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            updateValue(liveData, true)
        }

        override fun onLost(network: Network) {
            // Posts false for any lost network without rechecking the active network.
            updateValue(liveData, false)
        }

    }

    companion object {
        /**
         * postValue is used because network callbacks arrive off the main thread; if several posts
         * happen before the main thread runs, only the last is delivered.
         */
        private fun updateValue(liveData: NetworkLiveData, connected: Boolean) {
            liveData.postValue(connected)
        }
    }
}
