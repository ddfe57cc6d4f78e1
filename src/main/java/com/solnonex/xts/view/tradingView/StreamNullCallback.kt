/*
 * Receives and discards the result of the full touchline stream script.
 */
package com.solnonex.xts.view.tradingView

import android.webkit.ValueCallback

object StreamNullCallback : ValueCallback<String> {
    override fun onReceiveValue(s: String) {
    }
}
