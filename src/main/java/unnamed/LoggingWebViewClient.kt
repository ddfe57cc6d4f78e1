/*
 * Keeps every link click inside the same WebView, logs resource and HTTP load errors, and cancels
 * any load that hits an SSL error instead of proceeding.
 */
package unnamed

import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class LoggingWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // Third-party cookies are enabled on the WebView before each load it takes over. Returning
        // true stops the WebView from loading the URL itself, because loadUrl has already started
        // the load.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.loadUrl(url)
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        AppLogger.logMessage("onReceivedError = $error")
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        AppLogger.logMessage("onReceivedHttpError = $errorResponse")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        AppLogger.logMessage("onReceivedSslError = $error")
        // cancel stops loading the page that hit the SSL error. The !! throws if no handler is
        // given.
        handler!!.cancel()
    }
}
