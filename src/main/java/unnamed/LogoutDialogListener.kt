/*
 * Click listener that calls the presenter's logout, ignoring the dialog and which button fired.
 */
package unnamed

import android.content.DialogInterface

internal class LogoutDialogListener(private val mainViewModel: DashboardPresenter) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        mainViewModel.logout()
    }
}
