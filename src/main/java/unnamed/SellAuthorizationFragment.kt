/*
 * Lists the holdings passed in the arguments so the user can tick rows and authorise them for
 * selling. onViewCreated fills the shared AuthorizationViewModel with the holdings, a filtered
 * copy, the preselect flag and the search text, then hands the view model to HoldingsAdapter. The
 * select-all checkbox and the authorise button both act on the filtered list. authorize sends the
 * ISIN and chosen quantity of each ticked row to the view model. The answer comes back through
 * onAcknowledgement, which puts AuthWebViewFragment in the container on the back stack, or through
 * onMessage.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.holdings.AcknowledgementResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.holdings.ISINList
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * Sell authorisation (eDIS): the holdings with the quantity still to authorise; the checked rows
 * are acknowledged and the depository's page opens in AuthWebViewFragment. Arguments:
 * "detailsModel" the holdings, "isExit" with "SYMBOL" preselects the holding being sold.
 */
class SellAuthorizationFragment : BaseFragment<FragmentSellAuthorizationBinding, AuthorizationViewModel>(), AcknowledgementListener {

    /** Injected; createViewModel() hands it to BaseFragment.viewModel. */
    @Inject
    lateinit var authorizationViewModel: AuthorizationViewModel

    override fun getBindingVariable(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_sell_authorization

    override fun createViewModel(): AuthorizationViewModel = authorizationViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authorizationViewModel.view = this
        ToolbarHelper.instance.setTitle(getString(R.string.sell_authorization), activity)
        // Missing arguments give an empty list, so authorize finds no records and shows the
        // select-holding message.
        val holdings = arguments?.getParcelableArrayList<HoldingsList>("detailsModel") ?: ArrayList()
        authorizationViewModel.holdings = holdings
        // This is a separate list holding the same HoldingsList objects, so an isSelected change
        // made through either list shows in both.
        authorizationViewModel.filteredHoldings = ArrayList(holdings)
        // isEmpty carries the isExit flag here. It is true only when the argument is present and
        // true.
        authorizationViewModel.isEmpty = arguments?.getBoolean("isExit") == true
        authorizationViewModel.searchQuery = arguments?.getString("SYMBOL") ?: ""
        // A row is ticked only when isExit is true and its tradingSymbol equals SYMBOL. For
        // example, with isExit true and SYMBOL "ABC", only ABC rows are ticked and all others are
        // cleared.
        holdings.forEach { it.isSelected = authorizationViewModel.isEmpty && it.tradingSymbol == authorizationViewModel.searchQuery }
        val adapter = HoldingsAdapter(context, authorizationViewModel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewSellAuthorization)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        view.findViewById<CheckBox>(R.id.sellAuthChecked).setOnClickListener {
            val checked = (it as CheckBox).isChecked
            // Select-all ticks or clears every filtered row, ends the exit preselection and sets
            // hasPending to the opposite of the box.
            authorizationViewModel.filteredHoldings.forEach { holding -> holding.isSelected = checked }
            authorizationViewModel.isEmpty = false
            authorizationViewModel.hasPending = !checked
            adapter.notifyDataSetChanged()
        }
        view.findViewById<Button>(R.id.buttonAuthorize).setOnClickListener { authorize() }
    }

    private fun authorize() {
        val records = ArrayList<ISINList>()
        // A ticked row with selectedAuthorizeQuantity 0 or below adds no record.
        authorizationViewModel.filteredHoldings
            .filter { it.isSelected && it.selectedAuthorizeQuantity > 0 }
            .forEach { records.add(ISINList(it.isinNo, it.selectedAuthorizeQuantity.toString())) }
        if (records.isEmpty()) {
            // The title is null, so onMessage shows this text in the snackbar.
            onMessage(null, getString(R.string.select_holding_to_authorize))
            return
        }
        authorizationViewModel.submitAcknowledgement(records)
    }

    /** Opens the depository's authorisation page with the acknowledgement's values. */
    override fun onAcknowledgement(response: AcknowledgementResponse) {
        val fragment = AuthWebViewFragment()
        val bundle = Bundle()
        bundle.putParcelable("detailsModel", response)
        fragment.arguments = bundle
        (activity as MainActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(AuthWebViewFragment::class.java.name)
            .commit()
    }

    /** The view model passes a message and its code (empty when it has none). */
    override fun onMessage(title: String?, message: String?) {
        // These two codes clear the session and open the error dialog with the title, or an empty
        // string when the title is null.
        if (message == "e-session-0007" || message == "e-rds-0002") {
            authorizationViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(title ?: "")
        } else {
            // Shows the title when present, otherwise the message.
            SnackbarHelper.show(context, view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSellAuthorization), title ?: message)
        }
    }
}
