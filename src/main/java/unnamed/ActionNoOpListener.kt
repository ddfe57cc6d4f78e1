/*
 * Implements DialogHelper.DialogCallback with an onResult that ignores the action and all data.
 */
package unnamed

public class ActionNoOpListener
    : DialogHelper.DialogCallback {
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {

    }
}
