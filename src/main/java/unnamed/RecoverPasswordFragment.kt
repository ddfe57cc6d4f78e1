/*
 * Shows the confirmation screen after a forgotten-credential request. On view creation it hides
 * the keyboard, sets the toolbar title and gets its view model from the injected factory,
 * attaching itself as the view. It then hides the activity's Next button and fills in the message
 * text. The forgotType argument decides whether the message stays visible: "pin" and "unblockUser"
 * hide it. The login button pops the entire back stack.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import javax.inject.Inject

class RecoverPasswordFragment() : BaseFragment<RecoverPasswordBinding, RecoverPasswordViewModel>(),
    View.OnClickListener {

    companion object {

    }

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var recoverPasswordViewModel: RecoverPasswordViewModel

    /**
     * Stays "PASSWORD" when the fragment has no arguments bundle.
     */
    private var forgotType: String = "PASSWORD"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any failure is printed, and the remaining setup steps after it are skipped.
        try {
            hideKeyboard()
            ToolbarHelper.setTitle(resources.getString(R.string.titleForgotPassword), activity)
            createViewModel().setView(this)
            val btn = activity?.findViewById<Button?>(R.id.btnNext)
            btn?.visibility = View.GONE
            loadForgotType()
            if (forgotType=="pin"||forgotType=="unblockUser") {
                requireView().findViewById<TextView>(R.id.txtRecoverPwdMsg).visibility   = View.GONE
            }

            // The format runs with an empty argument array, so the resource text is only put
            // through format processing; for example "%%" becomes "%".
            val msg = String.format(
                resources.getString(R.string.forgetPwdRequestSuccessMsg),
                *arrayOf()
            )

            // The text is set even for "pin" and "unblockUser", but the view stays hidden.
            val textView: TextView =
                requireView().findViewById<TextView>(R.id.txtRecoverPwdMsg)
            textView.setText(msg)

            requireView().findViewById<Button>(R.id.btn_Login).setOnClickListener { onClick(requireView().findViewById(R.id.btn_Login)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadForgotType() {
        val bundle = this.arguments
        if (bundle != null) {
            // If a bundle exists without a "forgotType" entry, !! throws; onViewCreated catches it
            // and skips the rest of its setup.
            forgotType = bundle.getString("forgotType")!!
        }
    }

    fun hideKeyboard() {
        val inputManager: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.hideSoftInputFromWindow(
            activity?.currentFocus?.windowToken,
            0
        )
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_Login -> {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
                fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    override fun createViewModel(): RecoverPasswordViewModel {
        // mViewModelFactory must already be injected before onViewCreated calls this.
        recoverPasswordViewModel =
            ViewModelProviders.of(this, mViewModelFactory)[RecoverPasswordViewModel::class.java]
        return recoverPasswordViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        return 79
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recover_password
    }
}
