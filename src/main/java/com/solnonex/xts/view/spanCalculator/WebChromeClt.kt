/*
 * Drives the view model's loading flag from the WebView's page-load progress, so the flag is true
 * while a page loads and false once it finishes.
 */
package com.solnonex.xts.view.spanCalculator

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import unnamed.SpanCalculatorViewModel

class WebChromeClt(private val activity: Activity, private val spanCalculatorViewModel: SpanCalculatorViewModel): WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Every progress callback sets loading to true, and only the 100 case clears it. For
        // example, 40 leaves it true, while 100 sets true and then false.
        spanCalculatorViewModel.setLoading(true)
        if (newProgress == 100) {
            spanCalculatorViewModel.setLoading(false)
        }
    }
}
