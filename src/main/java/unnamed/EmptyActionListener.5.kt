/*
 * Dialog callback that accepts any result and data and does nothing.
 */
package unnamed

class EmptyActionListener: DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
        // Results are ignored.
    }
}
