/*
 * Shows the confirmation screen after an order is placed. When the view is created it builds the
 * view model through the injected factory and hands it this fragment. It then makes the host
 * activity's toolbar and dashboard tabs visible and fills the summary text from the OrderType,
 * quantity and EXCHANGE arguments.
 */
package unnamed

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class CompletedOrderFragment : BaseFragment<CompleteOrderBinding, CompletedOrderViewModel>() {

    /**
     * Assigned only in createViewModel, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var completeOrderViewModel: CompletedOrderViewModel

    /**
     * Must be injected before onViewCreated, because createViewModel reads it there.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory


    companion object {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)
        AppLogger.log("Fragment Completed Order")
        ToolbarHelper.setTitle(resources.getString(R.string.titleOrderConfirmation), activity)
        // activity!! throws if the fragment is no longer attached.
        val toolBar = activity!!.findViewById<Toolbar>(R.id.toolbar)
        toolBar.visibility = View.VISIBLE
        val tabLayoutDashboard = activity!!.findViewById<TabLayout>(R.id.tab_layout_dashboard)
        tabLayoutDashboard.visibility = View.VISIBLE
        showOrderSummary()
    }

    fun showOrderSummary() {
        val bundle = arguments
        // The "BUY" default applies only when the key is absent, and null arguments leave
        // orderType null, so the !! below throws.
        val orderType: String? = bundle?.getString("OrderType", "BUY")
        val quantity: String? = bundle?.getString("quantity")
        val exchange: String? = bundle?.getString("EXCHANGE")
        AppLogger.logMessage("Fragment Complete Order : $orderType")
        // First letter upper case, the rest lower case
        val orderTypeFormatted: String = orderType!![0].toUpperCase() +
                orderType.substring(1).toLowerCase()
        // For example, OrderType "SELL" and quantity "10" give "Sell" and 10. An empty OrderType
        // throws StringIndexOutOfBoundsException, and a non-numeric quantity throws
        // NumberFormatException.
        val orderPlacedMsg = String.format(resources.getString(R.string.orderPlacedQtyExchange),
                orderTypeFormatted, quantity?.toInt(), exchange)

        // The string resource carries HTML markup, which is rendered as styled text.
        val message = Html.fromHtml(orderPlacedMsg)
        val txtMsg = requireView().findViewById<TextView>(R.id.orderBuySellMsg)
        txtMsg.text = message

        // The button opens OrderStatusTabFragment, using its class name as the tag.
        requireView()
                .findViewById<Button>(R.id.btn_order_status)
                .setOnClickListener { showFragment(OrderStatusTabFragment(), context,
                        null, true, true, OrderStatusTabFragment::class.java.name, true) }

    }


    override fun createViewModel(): CompletedOrderViewModel {
        completeOrderViewModel = ViewModelProviders.of(this, mViewModelFactory).get(CompletedOrderViewModel::class.java)
        return completeOrderViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        return 14

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_completed

    }
}
