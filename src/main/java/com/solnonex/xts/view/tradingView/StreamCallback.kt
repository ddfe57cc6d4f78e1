/*
 * Receives and discards the result of the single-price stream script.
 */
package com.solnonex.xts.view.tradingView

import android.webkit.ValueCallback

object StreamCallback : ValueCallback<String> {
    override fun onReceiveValue(s: String) {
    }
}
