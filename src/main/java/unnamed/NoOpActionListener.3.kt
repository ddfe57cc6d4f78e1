/*
 * Dialog callback that accepts any result and data and does nothing.
 */
package unnamed

class NoOpActionListener : DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
    }
}
