/*
 * A WebViewClient that logs load errors and keeps every link inside the same WebView. HTTP and
 * resource errors are logged after the default handling runs, SSL errors are logged and the load
 * is cancelled, and each link turns on third-party cookies for the view before loading the URL in
 * it.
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

class AppWebViewClient : WebViewClient() {

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)

        AppLogger.instance.logMessage("onReceivedError = $error")

    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, response)
        AppLogger.instance.logMessage("onReceivedHttpError = $response")

    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        AppLogger.instance.logMessage("onReceivedSslError = $e")

        // Cancelling stops the load of any page whose certificate fails; this code never calls
        // proceed.
        handler!!.cancel()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        val manager = CookieManager.getInstance()
        manager.setAcceptThirdPartyCookies(webView, true)
        webView.loadUrl(url)

        // Returning true tells the WebView the URL was handled, so it doesn't load it a second
        // time.
        return true


    }
}
