/*
 * Dialog callback whose result handler leaves everything unchanged.
 */
package unnamed

class SilentActionListener : DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
        // Do nothing
    }
}
