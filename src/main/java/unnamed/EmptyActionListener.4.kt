/*
 * Dialog callback that ignores every result and its data.
 */
package unnamed

class EmptyActionListener: DialogHelper.DialogCallback
{
    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?)
    {
        //no op
    }
}
