/*
 * Shows the pay-in web page inside a WebView with JavaScript and DOM storage enabled.
 * createViewModel fills payInViewModel from the injected factory, and onViewCreated reads that
 * field afterwards. The page is requested by POST rather than GET, with the loading flag raised
 * just before the request.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.BR
import com.arhamshare.xts.R
import com.solnonex.xts.view.fundTransfer.payin.WebChromeClt
import java.net.URLEncoder
import javax.inject.Inject

/**
 * The pay-in page: the broker's add-funds web page (<base URL>/payIn), opened with the session
 * token; the payment itself happens inside the page.
 */
class PayInFragment : BaseViewModelFragment<FragmentPayinBinding, PayInViewModel>() {

    lateinit var payInViewModel: PayInViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutRes(): Int = R.layout.fragment_payin

    override fun createViewModel(): PayInViewModel {
        payInViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PayInViewModel::class.java)
        return payInViewModel
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call assigns the lateinit payInViewModel; the lines below read it, so moving them
        // above this call would throw an uninitialized-property error.
        createViewModel().setView(this)
        val webView = view.findViewById<WebView>(R.id.payInWebView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Pages of the payment flow stay inside this view.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClt(requireActivity(), payInViewModel)
        payInViewModel.setLoading(true)
        // The body is form-encoded "token=<URL-encoded token>" in UTF-8, so characters such as +
        // or = inside the token stay in the one field.
        webView.postUrl(
            AppConfig.getBaseUrl() + "/payIn",
            ("token=" + URLEncoder.encode(payInViewModel.dataManager.getAccessToken(), "UTF-8")).toByteArray(Charsets.UTF_8)
        )
    }
}
