package unnamed

/**
 * Callback for the dialog shown when a Spread instrument is tapped.
 */
class SpreadNotTradableCallback : DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
        // Nothing to do when the dialog closes
    }
}
