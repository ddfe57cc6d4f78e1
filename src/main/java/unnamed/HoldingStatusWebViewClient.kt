/*
 * Handles navigation and errors for a WebView showing holding status: each error kind is logged,
 * SSL errors cancel the load, and this client decides every URL navigation itself. A URL starting
 * with the holding status address under AppConfig.baseUrl ends the screen through the activity's
 * back action, and any other URL loads into the same WebView.
 */
package unnamed

import android.app.Activity
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class HoldingStatusWebViewClient internal constructor(val activity: Activity) : WebViewClient() {
    override fun onReceivedError(
        view: WebView, request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)

        AppLogger.logMessage("onReceivedError = $error")
    }


    override fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)

        AppLogger.logMessage("onReceivedHttpError = $errorResponse")
    }


    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        AppLogger.logMessage("onReceivedSslError = $error")
        // Every SSL error cancels the load, so such pages are never shown; the !! throws if no
        // handler is passed.
        handler!!.cancel()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are enabled on this WebView again on each navigation, before the URL
        // is checked.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        val switchServer = "${AppConfig.baseUrl}/holdings/holdingstatus"
        // the holding status page closes the screen instead of being loaded
        if(url.startsWith(switchServer)){
            // Matches only URLs that begin with the holding status address.
            activity.onBackPressed()
        } else {
            webView.loadUrl(url)
        }
        // Returning true for every URL means the WebView never loads a navigation on its own.
        return true
    }
}
