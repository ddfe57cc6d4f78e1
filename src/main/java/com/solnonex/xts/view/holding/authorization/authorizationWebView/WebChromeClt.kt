/*
 * Closes the activity when the page asks to close its window, and keeps the view model's loading
 * flag on until progress reaches 100.
 */
package com.solnonex.xts.view.holding.authorization.authorizationWebView

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import unnamed.AuthWebViewModel

class WebChromeClt(val activity: Activity,
                      val authWebViewViewModel: AuthWebViewModel) : WebChromeClient() {

    @Override
    override fun onCloseWindow(view: WebView?) {
        super.onCloseWindow(view)
        activity?.onBackPressed()
    }

    override fun onProgressChanged(view: WebView, progress: Int) {
        // Set on every update, so a report below 100 after reaching 100 turns loading back on.
        authWebViewViewModel.setLoading(true)

        if (progress == 100) {
             authWebViewViewModel.setLoading(false)
        }
    }
}
