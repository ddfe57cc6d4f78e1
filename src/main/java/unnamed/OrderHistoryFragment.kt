/*
 * Shows the order history for one instrument and one order. When the view is created it reads the
 * instrument, the market data and the order id from the arguments, asks the view model to fetch
 * the history, then sets up the list and starts observing the view model's live data. Each list
 * the live data emits is handed back to the view model. onOrderHistory opens a bottom dialog for
 * one entry, and onOrderUpdate either clears the session and shows an error dialog or shows a
 * snackbar, depending on the error code.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.OrderHistory
import com.solnonex.xts.data.models.order.OrderHistoryQuery
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class OrderHistoryFragment : BaseFragment<RecyclerScreenBinding, OrderHistoryViewModel>(),OrderHistoryCallback {

    @Inject
    internal lateinit var orderHistoryViewModel: OrderHistoryViewModel
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    internal lateinit var layoutManager: LinearLayoutManager
    internal lateinit var orderHistoryAdapter: OrderHistoryAdapter
    private lateinit var orderHistoryBinding: RecyclerScreenBinding

    /**
     * Passed to the adapter as its list; this class never adds to it.
     */
    private var orderHistories = ArrayList<OrderHistory>()

    var marketData: MarketData? = null
    /**
     * Empty until readArguments copies the ORDERID argument into it.
     */
    var orderId = ""

    // data binding variable id
    override fun getBindingVariable(): Int = 68

    override fun getLayoutRes(): Int = R.layout.fragment_order_history

    override fun createViewModel(): OrderHistoryViewModel {
        // Replaces the injected field with the instance ViewModelProviders keeps for this
        // fragment, which the injected factory creates on the first call.
        orderHistoryViewModel =
                ViewModelProviders.of(this, viewModelFactory).get(OrderHistoryViewModel::class.java)
        return orderHistoryViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calling createViewModel again returns the same stored instance, so the view model field
        // is set before readArguments writes its instrument.
        createViewModel().view = this
        orderHistoryBinding = requireBinding()
        var title=resources.getString(R.string.titleOrderHistory)
        ToolbarHelper.setTitle(title,activity)
        // Requires a MainActivity host, and hides that activity's notification layout on this
        // screen.
        val layoutNotifications = (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification)
        layoutNotifications.visibility = View.GONE

        // Must run before the fetch below, which reads instrument with !! and throws if the
        // arguments did not supply it.
        readArguments()
        // The query takes the segment and the instrument ID as strings, the order id, and a fixed
        // client tag.
        orderHistoryViewModel.fetchOrderHistory(false,OrderHistoryQuery(orderHistoryViewModel.instrument!!.exchangeSegment.toString(), orderHistoryViewModel.instrument!!.exchangeInstrumentID.toString(), orderId, "MobileAndroid"))
        setupRecyclerView()
        observeOrderHistories()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onError(message: String) {
        // Shows the message only when the coordinator layout is in the current view; otherwise the
        // error is dropped.
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOrderHistory) != null) {
            SnackbarHelper.showSnackbar(context!!, view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOrderHistory), message)
        }
    }

    override fun onOrderHistory(history: OrderHistory) {

        var cob = OrderDialogHelper()
        // The helper builds the dialog from this entry and the view model's instrument; here only
        // its close label gets a listener.
        val dialog = cob.createOrderDialog(context!!,R.layout.bottom_dialog_order_history,history,orderHistoryViewModel.instrument )

        dialog.findViewById<IconTextView>(R.id.lbl_close).setOnClickListener(DismissDialogListener(dialog))

    }

    override fun onOrderUpdate(message: String, code: String) {
        // Session codes clear the stored session before the error dialog appears; the other two
        // branches show the same snackbar.
        when (code) {
            "e-session-0007", "e-rds-0002" -> {
                orderHistoryViewModel.getDataManager().clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            "e-orders-0007", "e-rds-0001", "e-request-0004" -> if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOrderHistory) != null) {
                SnackbarHelper.showSnackbar(context!!, view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOrderHistory), message)
            }
            else -> if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOrderHistory) != null) {
                SnackbarHelper.showSnackbar(context!!, view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOrderHistory), message)
            }
        }
    }

    private fun readArguments() {
        if (arguments != null) {
            // Reads fixed argument keys, and a missing ORDERID throws at the !! below.
            orderHistoryViewModel.instrument = arguments!!.getParcelable<InstrumentByIdResponse>("InstrumentByIdResponse")
            marketData = arguments!!.getParcelable("MarketDataQuotesResponse")
            orderId = arguments!!.getString("ORDERID")!!
        } else {
            // Only logs the missing bundle; no field is set.
            AppLogger.logMessage("bundle value null")
        }
    }

    private fun setupRecyclerView() {
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter shares orderHistories and the view model, and it needs an attached context.
        orderHistoryAdapter = OrderHistoryAdapter(this.orderHistories,this.context!!, orderHistoryViewModel)
        orderHistoryBinding.recyclerViewHistory.layoutManager = LinearLayoutManager(activity)
        orderHistoryBinding.recyclerViewHistory.itemAnimator = DefaultItemAnimator()
        orderHistoryBinding.recyclerViewHistory.adapter = orderHistoryAdapter
    }

    private fun observeOrderHistories() {
        val histories = orderHistoryViewModel.orderHistoryLiveData
        // The observer is tied to the fragment view's lifecycle, so it is removed when the view
        // is destroyed.
        histories.observe(viewLifecycleOwner, object : Observer<List<OrderHistory>> {
            override fun onChanged(orderHistory: List<OrderHistory>?) {
                // Each emitted list goes back to the view model's setOrderHistories; the adapter
                // is not touched here.
                orderHistoryViewModel.setOrderHistories(orderHistory!!)
            }
        })
    }
}
