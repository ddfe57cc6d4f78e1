/*
 * Dialog callback whose result handler ignores the action and all data.
 */
package com.solnonex.xts.view.main

import unnamed.DialogHelper

class NoOpActionListener : DialogHelper.DialogCallback {

    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
        // no operation
    }
}
