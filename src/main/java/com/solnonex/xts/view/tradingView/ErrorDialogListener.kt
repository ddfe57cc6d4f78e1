/*
 * Dialog callback for the segment error dialog that ignores every result.
 */
package com.solnonex.xts.view.tradingView

import unnamed.DialogHelper

class ErrorDialogListener : DialogHelper.DialogCallback {

    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {

    }
}
