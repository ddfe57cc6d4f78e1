/*
 * Mirrors WebView page-load progress onto the pay-in loading flag.
 */
package com.solnonex.xts.view.fundTransfer.payin

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView

import unnamed.PayInViewModel

class WebChromeClt(private val activity: Activity, val payInViewModel: PayInViewModel) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, progress: Int) {
        payInViewModel.setLoading(true)
        // Below 100 loading stays on; at 100 it flips true then false.
        if (progress == 100){
            payInViewModel.setLoading(false)
        }
    }
}
