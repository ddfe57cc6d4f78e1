/*
 * Hosts the fragment_events layout and binds it to an EventsViewModel obtained from the injected
 * factory. Once the view exists, the fragment attaches itself to that view model as its view.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import javax.inject.Inject

class EventsFragment : BaseViewModelFragment<EventsBinding, EventsViewModel>() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var eventsViewModel: EventsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calls createViewModel again; with the same fragment and factory, ViewModelProviders
        // returns the fragment-scoped instance, which then receives this fragment as its view.
        this.createViewModel().view = this
    }

    override fun createViewModel(): EventsViewModel {
        eventsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(EventsViewModel::class.java)
        return eventsViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }

    // Data-binding variable id for the view model
    override fun getBindingVariable(): Int {
        return 21
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_events
    }

}
