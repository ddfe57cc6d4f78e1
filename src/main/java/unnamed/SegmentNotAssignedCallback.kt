package unnamed

/**
 * Callback for the dialog shown when a segment is not allowed.
 */
class SegmentNotAssignedCallback : DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
        // Nothing to do when the dialog closes
    }
}
