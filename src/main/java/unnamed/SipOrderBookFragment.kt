/*
 * Lists SIP order instructions with pull-to-refresh and lets the user cancel one through a bottom
 * dialog. On view creation it makes itself the view model's view, wires the refresh and the list,
 * observes sipInstructionList and starts a fetch. Each observed list is handed back to the view
 * model through replaceOrderDetails. The placingOrder flag and confirmDialog are shared between
 * the dialog's confirm tap and the message and error callbacks, which reset them.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.order.SIPOrderDetail
import com.solnonex.xts.ui.textView.IconTextView
import kotlinx.android.synthetic.main.fragment_sip_order_book.*
import java.util.Date
import javax.inject.Inject
import androidx.recyclerview.widget.DefaultItemAnimator

class SipOrderBookFragment : BaseFragment<FragmentSipOrderBookBinding, SipOrderViewModel>(),
    SipOrderBookView {

    /**
     * This factory is used by createViewModel to obtain the fragment-scoped view model.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var sipOrderBookViewModel: SipOrderViewModel
    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var sipOrderBookAdapter: SipOrderBookAdapter
    private var confirmDialog: Dialog? = null
    /**
     * Set to true when a delete is sent, and back to false by showMessage, showError or the two
     * success codes in showErrorDialog.
     */
    private var placingOrder = false


    /**
     * The adapter is given this same list instance.
     */
    private var sipOrders: ArrayList<SIPOrderDetail> = ArrayList()

    override fun getBindingVariable(): Int = 95

    override fun getLayoutRes(): Int = R.layout.fragment_sip_order_book


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createViewModel assigns the lateinit sipOrderBookViewModel. It must run before the setup
        // calls below read it, and setting view routes callbacks here.
        createViewModel().view = this

        val binding = requireBinding()
        ToolbarHelper.setTitle(resources.getString(R.string.titleSipOrderBook), activity)

        setupSwipeRefresh(view)
        setupRecyclerView()
        observeSipOrders()
        // The first load passes true, while pull-to-refresh passes false.
        sipOrderBookViewModel.fetchSipOrders(true)
    }


    /**
     * ViewModelProviders returns the same instance for this fragment on repeated calls, so calling
     * this again does not create a new model.
     */
    override fun createViewModel(): SipOrderViewModel {
        sipOrderBookViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(SipOrderViewModel::class.java)
        return sipOrderBookViewModel
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * The null checks are needed because these synthetic views are null when the fragment has no
     * view.
     */
    override fun showMessage(message: String) {
        placingOrder = false

        if (swipeSipOrderBookLayout != null) {
            swipeSipOrderBookLayout.isRefreshing = false
        }

        if (coordinatorSipOrderBook != null) {
            SnackbarHelper.showSnackbar(context!!, coordinatorSipOrderBook, message)
        }

    }


    override fun showError(message: String, code: String) {
        placingOrder = false

        if (swipeSipOrderBookLayout != null) {
            swipeSipOrderBookLayout.isRefreshing = false
        }

        // Every branch, including else, shows the message in the same snackbar when the
        // coordinator exists.
        when (code) {
            "e-rds-0001" -> {
                if (coordinatorSipOrderBook != null) {
                    SnackbarHelper.showSnackbar(context!!, coordinatorSipOrderBook, message)
                }
            }

            "e-orders-0007" -> {
                if (coordinatorSipOrderBook != null) {
                    SnackbarHelper.showSnackbar(context!!, coordinatorSipOrderBook, message)
                }
            }

            "e-request-0004" -> {
                if (coordinatorSipOrderBook != null) {
                    SnackbarHelper.showSnackbar(context!!, coordinatorSipOrderBook, message)
                }
            }

            else -> {
                if (coordinatorSipOrderBook != null) {
                    SnackbarHelper.showSnackbar(context!!, coordinatorSipOrderBook, message)
                }
            }
        }
    }

    override fun showErrorDialog(message: String, code: String) {
        // Only these two codes act here: they close the dialog, unlock confirm and refetch. Other
        // codes do nothing in this method.
        if (code == "s-sipOrders-0010" || code == "s-sipOrders-0002") {
            placingOrder = false
            confirmDialog?.dismiss()
            confirmDialog = null
            sipOrderBookViewModel.fetchSipOrders(true)
            SnackbarHelper.showSnackbar(context!!, coordinatorSipOrderBook, message)
        }
    }


    override fun showSipOrderDialog(sipOrderDetail: SIPOrderDetail) {

        val sipOrderDialogFactory = SipOrderDialogFactory()
        confirmDialog = sipOrderDialogFactory.createDialog(
            context!!,
            R.layout.bottom_dialog_sip_order_book,
            sipOrderDetail,
            sipOrderBookViewModel
        )

        // The !! requires the dialog layout to contain the close view, otherwise this throws.
        confirmDialog?.findViewById<IconTextView>(R.id.sipOrderConfirmDlg_close)!!.setOnClickListener {
            confirmDialog?.dismiss()
            confirmDialog = null
        }
        confirmDialog?.setCanceledOnTouchOutside(true)
        confirmDialog?.findViewById<Button>(R.id.btnConfirmSipOrder)!!.setOnClickListener {


            // Guards against sending the delete request twice
            if (!placingOrder) {
                placingOrder = true

                // Builds a request with action "delete" that copies the instruction's identifiers,
                // values and dates, with fixed literals for the remaining fields.
                val request = PlaceSIPOrderRequest(
                    sipOrderBookViewModel.dataManager.clientId,
                    sipOrderBookViewModel.dataManager.userId,
                    sipOrderBookViewModel.dataManager.accountId,
                    "MobileAndroid",
                    "delete",
                    sipOrderDetail.sipRequestType,
                    sipOrderDetail.sipInstructionID,
                    sipOrderDetail.exchangeSegment,
                    sipOrderDetail.exchangeInstrumentID,
                    sipOrderDetail.sipType,
                    sipOrderDetail.sipValue,
                    sipOrderDetail.sipFrequency,
                    sipOrderDetail.startDate,
                    sipOrderDetail.endDate,
                    sipOrderDetail.endDate,
                    sipOrderBookViewModel.dataManager.brokerId,
                    sipOrderBookViewModel.dataManager.brokerId,
                    "0",
                    "0",
                    sipOrderDetail.participantCode,
                    "InActive",
                    "FILLED",
                    "",
                    "0",
                    "",
                    "Jan 1 0001 00:00:00",
                    "Open",
                    "false",
                    sipOrderBookViewModel.dataManager.brokerId,
                    DateUtils.formatMonthDayDateTime(Date()),
                    "",
                    "Jan 1 0001 00:00:00"
                )
                sipOrderBookViewModel.placeSipOrder(request)
                // The dialog is dismissed but not set to null here; placingOrder stays true until
                // a callback resets it.
                confirmDialog?.dismiss()


            }


        }
    }


    private fun setupRecyclerView() {
        mLayoutManager.orientation = RecyclerView.VERTICAL
        // The adapter receives the view model so that its rows can call back into it.
        sipOrderBookAdapter = SipOrderBookAdapter(
            this.sipOrders,
            context!!,
            sipOrderBookViewModel
        )
        recyclerViewSIPOrder.layoutManager =
            LinearLayoutManager(activity)
        recyclerViewSIPOrder.itemAnimator = DefaultItemAnimator()
        recyclerViewSIPOrder.adapter = sipOrderBookAdapter
    }


    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.instance.setUpRefresh(
            context, view,
            R.id.swipeSipOrderBookLayout,
            coordinatorSipOrderBook,
            SwipeRefreshLayout.OnRefreshListener {
                // A manual refresh refetches with false; updateSipOrders stops the spinner when
                // data arrives.
                sipOrderBookViewModel.fetchSipOrders(false)
            }
        )
    }

    private fun observeSipOrders() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
        // orders!! requires a non-null list.
        sipOrderBookViewModel.sipInstructionList.observe(viewLifecycleOwner, Observer<List<SIPOrderDetail>> { orders ->
            updateSipOrders(orders!!)
        })
    }


    private fun updateSipOrders(orders: List<SIPOrderDetail>) {
        sipOrderBookViewModel.replaceOrderDetails(orders)
        swipeSipOrderBookLayout.isRefreshing = false
    }


    companion object
}
