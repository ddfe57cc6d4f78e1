/*
 * Shows one row per exchange key from SettingsCache in a vertical list, and each row works through
 * the fragment's view model. The view model comes from the injected factory, which has to be set
 * before createViewModel runs. onViewCreated then attaches this fragment as the view model's view
 * and builds the list after the base setup.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.BR
import com.arhamshare.xts.R
import javax.inject.Inject

/**
 * Default order settings: for each exchange segment the user trades, the product type and order
 * type that order screens start with.
 */
class DefaultSettingFragment : BaseFragment<FragmentDefaultSettingBinding, DefaultSettingViewModel>() {

    /**
     * Set only in createViewModel; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultSettingViewModel: DefaultSettingViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutRes(): Int = R.layout.fragment_default_setting

    override fun createViewModel(): DefaultSettingViewModel {
        defaultSettingViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(DefaultSettingViewModel::class.java)
        return defaultSettingViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders returns the instance it already keeps for this fragment when there is
        // one, so this call also fills defaultSettingViewModel before the adapter reads it.
        createViewModel().setView(this)
        ToolbarHelper.setTitle(resources.getString(R.string.default_settings), activity)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewDefaultSetting)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The keys are copied into a new ArrayList, so the adapter holds its own list.
        recyclerView.adapter =
            DefaultSettingAdapter(context, ArrayList(SettingsCache.getExchangeKeys()), defaultSettingViewModel)
    }
}
