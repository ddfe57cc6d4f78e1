/*
 * Fragment that shows the open-account layout with an injected view model and hides the host
 * activity's Next button.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.arhamshare.xts.R
import javax.inject.Inject

class OpenAccountFragment : BaseViewModelFragment<OpenAccountBinding, OpenAccountViewModel>() {
    companion object

    @Inject
    lateinit var openAccountViewModel: OpenAccountViewModel

    // data-binding variable id of the view model
    override fun getBindingVariable(): Int = 61
    override fun getLayoutRes(): Int = R.layout.fragment_open_account

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is the injected instance, so injection must happen before this call.
        createViewModel().attachView(this)

        // activity!! needs the fragment to be attached, and the activity's layout must contain
        // btnNext. The button is hidden while this screen is shown.
        val button = activity!!.findViewById<Button>(R.id.btnNext)
        button.visibility = View.GONE
    }

    override fun createViewModel(): OpenAccountViewModel = openAccountViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
