/*
 * DialogHelper.DialogCallback whose onResult ignores the action and any data passed.
 */
package unnamed

public class EmptyActionListenerB : DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
    }
}
