/*
 * Shows exchange messages for the exchange chosen in a spinner, with pull-to-refresh. A spinner
 * selection or a refresh reads the spinner's current key, turns it into a segment code and asks
 * SpreadOrderBookViewModel to send the request. Lists arriving on messageListLiveData go to
 * setMessageLists and end the refresh indicator. onViewCreated must create and attach the view
 * model and read the binding before the setup calls, because setupRecyclerView uses both. Errors
 * and messages end the refresh indicator and show a snackbar in the coordinator layout.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.message.ExchangeMessage
import com.solnonex.xts.data.models.message.MessageList
import javax.inject.Inject
import androidx.recyclerview.widget.DefaultItemAnimator

class SpreadOrderBookFragment : BaseViewModelFragment<FragmentSpreadOrderBookBinding, SpreadOrderBookViewModel>(),
    SpreadOrderBookView {
    lateinit var spreadOrderBookViewModel: SpreadOrderBookViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    override fun getBindingVariable() = 99
    override fun getLayoutRes(): Int {
        return R.layout.fragment_spread_order_book
    }

    @Inject
    lateinit var mLayoutManager: LinearLayoutManager

    lateinit var spreadOrderBookAdapter: MessageAdapter

    lateinit var mSpreadOrderBookBinding : FragmentSpreadOrderBookBinding
    var messageList = ArrayList<MessageList>()

    /**
     * A pull re-reads the spinner's selected key and fetches with refresh set to true, unlike a
     * selection change, which passes false.
     */
    fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.instance.setUpRefresh(
            context,
            view,
            R.id.swipeSpreadOrderBookLayout,
            this.view?.findViewById<CoordinatorLayout>(R.id.coordinatorSpreadOrderBook),
            object: SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    val exchange =
                        requireView().findViewById<Spinner>(R.id.spinner_exchange).selectedItem.toString()
                    fetchExchangeMessages(exchange, true)
                }
            }
        )
    }

    fun setupExchangeSpinner() {
        // Throws if the fragment is no longer attached to a context.
        val context = this.context!!
        // The spinner offers the exchange keys from AppConstants, in the order that call returns
        // them.
        val exchange =
            ArrayList(
                AppConstants.instance.getExchangeKeys()
            )
        val spinnerArrayAdapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            exchange
        )

        // Specify the layout to use when the list of choices appears
        requireView().findViewById<Spinner>(R.id.spinner_exchange).let {
            it.adapter = spinnerArrayAdapter
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // A spinner reports its initial selection once it is laid out, so this listener also
            // triggers the first fetch for the first key without user input.
            it.onItemSelectedListener = exchangeSelectionListener
        }

    }

    fun setupRecyclerView() {
        mLayoutManager.setOrientation(1)
        // The adapter is built over messageList and the view model, so createViewModel must have
        // run before setupRecyclerView.
        spreadOrderBookAdapter = MessageAdapter(
            messageList,
            context!!,
            spreadOrderBookViewModel
        )
        mSpreadOrderBookBinding.recyclerViewSpreadOrderBook.layoutManager = LinearLayoutManager(activity)
        mSpreadOrderBookBinding.recyclerViewSpreadOrderBook.itemAnimator =
            DefaultItemAnimator()
        mSpreadOrderBookBinding.recyclerViewSpreadOrderBook.adapter = spreadOrderBookAdapter
    }

    fun observeMessages() {
        spreadOrderBookViewModel.messageListLiveData.observe(viewLifecycleOwner, object :
            Observer<List<MessageList>> {
            override fun onChanged(message: List<MessageList>?) {
                // A null list throws here; each non-null list is passed to the view model and
                // stops the refresh spinner.
                spreadOrderBookViewModel.setMessageLists(message!!)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeSpreadOrderBookLayout).isRefreshing = false
            }

        })
    }

    override fun showMessage(message: String) {
        // Each view is looked up through the nullable view first, so a message arriving after the
        // view is gone touches nothing.
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeSpreadOrderBookLayout) != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeSpreadOrderBookLayout).isRefreshing = false
        }
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorSpreadOrderBook) != null) {
            SnackbarHelper.instance.showSnackbar(
                context!!,
                requireView().findViewById<CoordinatorLayout>(R.id.coordinatorSpreadOrderBook),
                message
            )
        }
    }

    override fun createViewModel(): SpreadOrderBookViewModel {
        spreadOrderBookViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(SpreadOrderBookViewModel::class.java)
        return spreadOrderBookViewModel
    }


    override fun showError(message: String, code: String) {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeSpreadOrderBookLayout) != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeSpreadOrderBookLayout).isRefreshing = false
        }
        // The three listed codes and every other code currently end in the same snackbar showing
        // the message.
        when (code) {
            "e-orders-0007", "e-rds-0001", "e-request-0004" ->
                if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorSpreadOrderBook) != null) {
                    SnackbarHelper.instance.showSnackbar(
                        context!!,
                        requireView().findViewById<CoordinatorLayout>(R.id.coordinatorSpreadOrderBook),
                        message
                    )
                }

            else -> if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorSpreadOrderBook) != null) {
                SnackbarHelper.instance.showSnackbar(
                    context!!,
                    requireView().findViewById<CoordinatorLayout>(R.id.coordinatorSpreadOrderBook),
                    message
                )
            }

        }
    }

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createViewModel also assigns spreadOrderBookViewModel, which observeMessages and the
        // adapter read.
        createViewModel().attachView(
            this
        )
        mSpreadOrderBookBinding = requireBinding()

        ToolbarHelper.instance.setTitle(
            resources.getString(R.string.titleMessage),
            activity
        )

        setupSwipeRefresh(view)
        setupExchangeSpinner()
        setupRecyclerView()
        observeMessages()
    }

    /**
     * Built when the fragment is constructed, so it exists before setupExchangeSpinner installs
     * it; it ignores the position argument and re-reads the spinner.
     */
    val exchangeSelectionListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener{
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val exchange =
                requireView().findViewById<Spinner>(R.id.spinner_exchange).selectedItem.toString()
            fetchExchangeMessages(exchange, false)
        }

    }

    fun fetchExchangeMessages(exchange: String, refresh: Boolean) {
        // The spinner key is mapped to its segment code through AppConstants and paired with
        // "MobileAndroid" in the request; refresh is passed through unchanged.
        val exchangeMessage = ExchangeMessage(
            AppConstants.instance.getSegmentCode(exchange),
            "MobileAndroid"
        )
        spreadOrderBookViewModel.sendExchangeMessage(refresh, exchangeMessage)
    }
}
