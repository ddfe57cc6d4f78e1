package unnamed

/**
 * The in-process broadcast manager under the name the tip notification service uses.
 */
typealias LocalBroadcaster = androidx.localbroadcastmanager.content.LocalBroadcastManager
