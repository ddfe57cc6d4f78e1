package unnamed

/**
 * Callback for the dialog shown when a SPOT instrument is tapped.
 */
class SpotNotTradableCallback : DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
        // Nothing to do when the dialog closes
    }
}
