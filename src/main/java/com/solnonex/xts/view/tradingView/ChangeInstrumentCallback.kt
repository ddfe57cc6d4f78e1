/*
 * Receives and discards the result of the chart's instrument-change script.
 */
package com.solnonex.xts.view.tradingView

import android.webkit.ValueCallback

object ChangeInstrumentCallback: ValueCallback<String> {
    override fun onReceiveValue(s: String) {
    }
}
