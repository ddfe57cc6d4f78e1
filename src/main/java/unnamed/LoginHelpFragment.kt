/*
 * Help screen that retitles the host activity's toolbar, hides its next button, underlines the
 * link labels and opens documents or sites in a viewing activity when they are tapped.
 * onViewCreated registers the fragment as navigator on the injected view model, then wires the
 * links and fills in the app version. Both setup steps read views through requireView, so they
 * only work once the view exists, which holds inside onViewCreated. The disclaimer and two-factor
 * documents are built on AppConfig.baseUrl, so they follow whichever server the app is configured
 * for.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import javax.inject.Inject

class LoginHelpFragment : BaseViewModelFragment<LoginHelpBinding, LoginHelpViewModel>() {

    @Inject
    lateinit var loginHelpViewModel: LoginHelpViewModel


    companion object {

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_login_help
    }

    override fun getBindingVariable(): Int {
        return 43
    }

    /**
     * Returns the injected field; calling this before injection throws
     * UninitializedPropertyAccessException.
     */
    override fun createViewModel(): LoginHelpViewModel {
        return loginHelpViewModel
    }


    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so the navigator is set again after every view
        // recreation.
        createViewModel().setNavigator(this)
        // The toolbar title and next button belong to the host activity, not this fragment's
        // layout, so they are found through activity!!, which throws if the fragment is detached.
        val tv = activity!!.findViewById<TextView>(R.id.toolbar_title)
        tv.text = resources.getString(R.string.Help)
        val btnNext = activity!!.findViewById<Button>(R.id.btnNext)
        btnNext.visibility = View.GONE
        setupLinks()
        setupAppVersion()
    }

    /**
     * Underlines each regulator and document label, then attaches touch listeners that start an
     * ACTION_VIEW intent for a PDF or a site.
     */
    private fun setupLinks() {
        requireView().findViewById<TextView>(R.id.txtSEBI)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)

        requireView().findViewById<TextView>(R.id.txtBSE)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView>(R.id.txtNSE)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView>(R.id.txtRBI)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView>(R.id.txtAMFI)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView>(R.id.txtMCX)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)

        requireView().findViewById<TextView>(R.id.txtDisclaimer)!!.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView>(R.id.txtTwoFA)!!.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)

        // The listener sees every touch event but starts the activity only on ACTION_UP, so one
        // tap opens one document; returning true consumes all events, including down and move.
        requireView().findViewById<TextView>(R.id.txtDisclaimer).setOnTouchListener(View.OnTouchListener { _, event ->

            val intent = Intent(Intent.ACTION_VIEW)
            // The PDF path is appended to AppConfig.baseUrl, so "/DISCLAIMER_DOC.pdf" resolves
            // against whichever server is configured.
            intent.data = Uri.parse(AppConfig.baseUrl + "/DISCLAIMER_DOC.pdf")

            if (event.action == MotionEvent.ACTION_UP) startActivity(intent)
            true
        })

        // Same pattern as the disclaimer, for the two-factor authentication document.
        requireView().findViewById<TextView>(R.id.txtTwoFA)!!.setOnTouchListener(View.OnTouchListener { _, event ->

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(AppConfig.baseUrl + "/TWO_FACTOR_AUTHENTICATION.pdf")
            if (event.action == MotionEvent.ACTION_UP) startActivity(intent)
            true
        })


        // The subtitle opens the platform site with the same ACTION_UP check.
        requireView().findViewById<TextView>(R.id.lblSubTitle)!!.setOnTouchListener(View.OnTouchListener { _, event ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.trading-platform.example")
            if (event.action == MotionEvent.ACTION_UP) startActivity(intent)
            true
        })


        // Compile-time build check: these links are only wired up in the partner build
        if ("clientApp" == "partnerApp") {
            // Unlike the listeners above, these start their activity on any touch event, not just
            // ACTION_UP.
            requireView().findViewById<ConstraintLayout>(R.id.copyrightLayout)
                .setOnTouchListener(View.OnTouchListener { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://www.nseindia.com")
                    startActivity(intent)
                    true
                })

            requireView().findViewById<TextView>(R.id.linkLoginHelp)
                .setOnTouchListener(View.OnTouchListener { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://www.broker-site.example")
                    startActivity(intent)
                    true
                })

            requireView().findViewById<TextView>(R.id.symphonySiteUrl)
                .setOnTouchListener(View.OnTouchListener { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://www.trading-platform.example")
                    startActivity(intent)
                    true
                })
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setupAppVersion() {
        // Only the first space-separated token of the version name is shown: "X.Y build" shows
        // "X.Y", and a name with no space is shown whole.
        val version = DeviceInfo2.getAppVersionName(context!!).split(" ")
        // txtAppVersion shows the localized label plus the version, while xtsAppVersion shows the
        // bare version.
        requireView().findViewById<TextView>(R.id.txtAppVersion).text =
            resources.getString(R.string.version_col) + version[0]
        requireView().findViewById<TextView>(R.id.xtsAppVersion).text = version[0]


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
