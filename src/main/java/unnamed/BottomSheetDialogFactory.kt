package unnamed

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Builds the app's bottom sheets around one layout and shows them; callers then fill the sheet's
 * views (they never show it themselves).
 */
class BottomSheetDialogFactory {

    /**
     * @param contextIndex layout of the sheet's content
     * @param width true to stretch the sheet across the whole window width
     * @param isOrderPreview true to open the sheet fully expanded and let the keyboard resize it,
     *     for sheets that take typed input
     */
    fun createDialog(
        context: Context,
        isCancelable: Boolean,
        contextIndex: Int,
        width: Boolean,
        isOrderPreview: Boolean
    ): Dialog {
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(contextIndex)
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCancelable)
        if (width) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (isOrderPreview) {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.behavior.skipCollapsed = true
        }
        dialog.show()
        return dialog
    }
}

/**
 * The same factory under the name some dialogs use.
 */
typealias BottomSheetDialogBuilder = BottomSheetDialogFactory
