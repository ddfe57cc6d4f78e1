/*
 * Dialog callback that ignores every result and any data passed to it.
 */
package unnamed

class EmptyActionListener : DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {}
}
