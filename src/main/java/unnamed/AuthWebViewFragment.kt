/*
 * Shows a sell-authorization web page inside a WebView. When the view is created, it swaps the
 * main toolbar for a basic one with back navigation and hides the dashboard tabs and status icons.
 * It then reads an AcknowledgementResponse from the "detailsModel" argument and POSTs its fields,
 * plus the access token, as a form body to the base URL's /edis path. The view model's loading
 * flag is raised before the load and cleared when a page finishes. The page closes the screen
 * through the "ok" JavaScript object, and onDestroyView restores the main toolbar.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.holdings.AcknowledgementResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.holding.authorization.authorizationWebView.WebChromeClt
import com.solnonex.xts.view.main.MainActivity

import java.net.URLEncoder

import javax.inject.Inject

class AuthWebViewFragment : BaseFragment<FragmentAuthWebViewBinding, AuthWebViewModel>() {
    /**
     * Assigned by createViewModel, which onViewCreated calls before any other use.
     */
    lateinit var authWebViewViewModel: AuthWebViewModel
    /**
     * Filled only by loadDetailsModel; reading it while unset throws, and the catch in
     * onViewCreated absorbs that.
     */
    lateinit var acknowledgementResponse: AcknowledgementResponse

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    init {
        ArrayList<Any?>()
    }

    override fun getBindingVariable(): Int = 6
    override fun getLayoutRes(): Int = R.layout.fragment_auth_web_view

    public override fun createViewModel(): AuthWebViewModel {
        // ViewModelProviders scoped to this fragment returns the same instance on repeated calls,
        // so calling this again in onViewCreated reassigns the same view model.
        authWebViewViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AuthWebViewModel::class.java)
        return authWebViewViewModel
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Reverses the toolbar swap made in onViewCreated.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setVisibility(View.VISIBLE)
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.setVisibility(View.GONE)
    }

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().view = this
        // Remote inspection of WebView contents is turned on only when the app is built with the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // Any exception here, such as a host that is not MainActivity or missing arguments, is
        // printed and the remaining steps are skipped, so no page is loaded.
        try {
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.setVisibility(View.GONE)
            activity?.findViewById<Toolbar>(R.id.toolbar)?.setVisibility(View.GONE)
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.setVisibility(View.VISIBLE)
            (activity as MainActivity).setSupportActionBar((activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic))
            val supportActionBar = (activity as MainActivity).supportActionBar
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)
                ?.setNavigationIcon(ThemeUtils.getBackIcon(context!!))
            activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.setText(
                getResources().getString(R.string.sell_authorization)
            )
            val imageView = (activity as MainActivity)
                .findViewById<ImageView>(R.id.iconCallingOrange)
            imageView.setVisibility(View.GONE)
            val iconTextView = (activity as MainActivity)
                .findViewById<IconTextView>(R.id.icon_MarketStatus)
            iconTextView.setVisibility(View.GONE)
            activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.setVisibility(
                View.GONE
            )
            // Must run before the form body is built, because the body reads
            // acknowledgementResponse.
            loadDetailsModel()
            // Stays true until onPageFinished fires for a loaded page.
            authWebViewViewModel.setLoading(true)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val webView = requireView().findViewById<WebView>(R.id.authWebView)
            webView.setWebViewClient(HoldingStatusWebViewClient(requireActivity()))
            webView.setWebChromeClient(WebChromeClt(requireActivity(), authWebViewViewModel))
            val settings = webView.settings
            settings.setJavaScriptEnabled(true)
            settings.setLoadsImagesAutomatically(true)
            settings.setDomStorageEnabled(true)
            settings.setUseWideViewPort(true)
            settings.setBuiltInZoomControls(true)
            // Built-in zoom controls are enabled but zoom support is off, so pinch zoom has no
            // effect.
            settings.setSupportZoom(false)
            settings.setJavaScriptCanOpenWindowsAutomatically(true)
            settings.setAllowFileAccess(true)
            // onPageFinished clears the loading flag after every finished page, including any
            // redirect targets.
            webView.setWebViewClient(object : WebViewClient() {
                public override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    authWebViewViewModel.setLoading(false)
                }
            })
            // The page calls ok.performClick() to close the authorization screen
            webView.addJavascriptInterface(object : Any() {
                @JavascriptInterface
                fun performClick() {
                    // JavaScript interface calls arrive on a WebView background thread, so view
                    // changes and back navigation are posted to the UI thread.
                    activity?.runOnUiThread {
                        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
                        // Popping this fragment leads to onDestroyView, which puts the main
                        // toolbar back.
                        activity?.onBackPressed()
                    }
                }
            }, "ok")
            // Only transDtls is URL-encoded; for example "a b&c" becomes "a+b%26c". The other
            // values are appended unencoded.
            val joinToString = StringBuilder()
                .append("EDISUrl=").append(acknowledgementResponse.eDISUrl)
                .append("&TransDtls=").append(
                    URLEncoder.encode(
                        acknowledgementResponse.transDtls,
                        "UTF-8"
                    )
                )
                .append("&DpId=").append(acknowledgementResponse.dpId)
                .append("&ReqId=").append(acknowledgementResponse.reqId)
                .append("&Version=").append(acknowledgementResponse.version)
                .append("&token=").append(authWebViewViewModel.dataManager.getAccessToken())
                .toString()
            // postUrl sends these bytes as a POST body, so the page receives the fields as form
            // parameters rather than in the URL.
            requireView().findViewById<WebView>(R.id.authWebView).postUrl(
                AppConfig.getBaseUrl() + "/edis",
                joinToString.toByteArray(Charsets.UTF_8)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadDetailsModel() {
        // With no arguments, the field stays unset and later reads throw.
        val bundle = getArguments()
        if (bundle != null) {
            // A missing entry fails on !!, and a non-AcknowledgementResponse fails the cast; both
            // are caught in onViewCreated.
            val data = bundle.getParcelable<Parcelable>("detailsModel")!!
            acknowledgementResponse = data as AcknowledgementResponse
        }
    }

    companion object
}
