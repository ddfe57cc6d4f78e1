/*
 * Fragment that shows the fragment_share_holding layout with an EmptyViewModel taken from an
 * injected factory. It registers itself as that model's view once its own view exists.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import javax.inject.Inject

@SuppressLint("ValidFragment")
class ShareHoldingFragment(): BaseFragment<ShareHoldingBinding,EmptyViewModel>() {



    /**
     * Must be injected before createViewModel runs, or reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var shareHoldingViewModel: EmptyViewModel


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().view = this
    }

    /**
     * ViewModelProviders returns the instance kept for this fragment, so repeated calls reuse one
     * EmptyViewModel.
     */
    override fun createViewModel(): EmptyViewModel {
        shareHoldingViewModel =
            ViewModelProviders.of(this,mViewModelFactory).get(EmptyViewModel::class.java)
        return shareHoldingViewModel
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getBindingVariable(): Int {
        return 94
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_share_holding
    }

    companion object {}
}
