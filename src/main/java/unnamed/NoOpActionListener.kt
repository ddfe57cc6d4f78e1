/*
 * Dialog callback that ignores every result and any data passed with it.
 */
package unnamed

class NoOpActionListener : DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
       //no op
    }
}
