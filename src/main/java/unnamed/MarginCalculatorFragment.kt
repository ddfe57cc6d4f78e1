/*
 * Loads a calculator web page from the configured base URL into a WebView. Before loading, it
 * wires the view model, sets the toolbar title and turns on JavaScript and DOM storage.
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
import com.solnonex.xts.view.spanCalculator.WebChromeClt
import javax.inject.Inject

/**
 * The span / F&O margin calculator: the broker's calculator web page (<base URL>/spanCalculator)
 * in a WebView.
 */
class MarginCalculatorFragment : BaseFragment<FragmentSpanCalBinding, SpanCalculatorViewModel>() {

    lateinit var spanCalculatorViewModel: SpanCalculatorViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutRes(): Int = R.layout.fragment_span_cal

    override fun createViewModel(): SpanCalculatorViewModel {
        spanCalculatorViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(SpanCalculatorViewModel::class.java)
        return spanCalculatorViewModel
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createViewModel fills spanCalculatorViewModel, which the chrome client below needs, so
        // this call must come before that line.
        createViewModel().setView(this)
        ToolbarHelper.setTitle(resources.getString(R.string.span_calculator), activity)
        val webView = view.findViewById<WebView>(R.id.spanCalculatorWebView)
        // WebView starts with both JavaScript and DOM storage off, so the page needs both switched
        // on here.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClt(requireActivity(), spanCalculatorViewModel)
        webView.loadUrl(AppConfig.getBaseUrl() + "/spanCalculator")
    }
}
