/*
 * Fragment that inflates fragment_technical. Once its view exists, it gets a TechnicalViewModel
 * from the injected factory and sets itself as that model's view. mViewModelFactory must be
 * injected before createViewModel runs, or the lateinit access throws.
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
class TechnicalFragment : BaseFragment<TechnicalContract, TechnicalViewModel>() {

    private lateinit var technicalViewModel: TechnicalViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory


    companion object {}

    override fun getBindingVariable(): Int {
        return 102
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_technical
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createViewModel asks ViewModelProviders for the model scoped to this fragment, so
        // repeated calls return the same instance.
        createViewModel().view = this
    }

    override fun createViewModel(): TechnicalViewModel {
        technicalViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(TechnicalViewModel::class.java)
        return technicalViewModel
    }

}
