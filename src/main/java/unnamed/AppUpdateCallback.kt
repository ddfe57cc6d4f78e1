package unnamed

/**
 * Receives the store version AppVersionTask read; an empty string when the lookup failed.
 */
interface AppUpdateCallback {
    fun onMessage(appVersion: String)
}
