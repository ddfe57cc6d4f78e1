/*
 * ActionListener whose onResult ignores every action and any data passed.
 */
package unnamed

internal class EmptyActionListener : ActionListener {
    override fun onResult(action: DialogAction, vararg data: Any?) {
    }
}
