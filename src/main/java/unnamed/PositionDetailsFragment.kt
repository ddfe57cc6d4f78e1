/*
 * Lists the child positions of the position passed as the "detailsModel" argument in an expandable
 * list kept live from market data, with a bottom sheet for the tapped row. onViewCreated links the
 * view model to this fragment and hands it the positions. The view model then calls back
 * onPositionsLoaded, onMarketData and onMessage. onPositionsLoaded builds the adapter and
 * expandable manager, a row tap posts showDetails, and each market tick refreshes the list and any
 * open sheet. onDestroyView dismisses the sheet and releases the manager.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.arhamshare.xts.R
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * One position opened from the positions screen ("detailsModel", "DayWise"): its child
 * positions with live MTM and their total; a row opens its details sheet.
 */
class PositionDetailsFragment : BaseFragment<PositionBindingBase, PositionViewModel>() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var positionViewModel: PositionViewModel

    private var adapter: ParentPositionAdapter? = null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    private var detailsDialog: Dialog? = null

    override fun getBindingVariable(): Int = 75

    override fun getLayoutRes(): Int = R.layout.fragment_child_position

    override fun createViewModel(): PositionViewModel {
        // ViewModelProviders returns the instance already held for this fragment when there is
        // one, so repeated calls reassign the same model to the lateinit field.
        positionViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PositionViewModel::class.java)
        return positionViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before loadPositions, because the view model reports its results back through
        // this view reference.
        createViewModel().view = this
        val position = arguments?.getParcelable<PositionList>("detailsModel")
        ToolbarHelper.instance.setTitle(position?.tradingSymbol ?: "", activity)
        val children = position?.childPositions
        // A position with null or empty childPositions is shown as a single row of itself. A null
        // argument gives an empty list, so loadPositions calls onPositionsLoaded at once and the
        // empty text is shown.
        positionViewModel.loadPositions(if (children.isNullOrEmpty()) listOfNotNull(position) else children)
    }

    /** The rows are ready (or there are none). */
    fun onPositionsLoaded() {
        // Returns early once the view is gone.
        val binding = binding ?: return
        val provider = positionViewModel.dataProvider
        // The provider stays null when loadPositions found no position with a known segment, so
        // that case also shows the empty state.
        if (provider == null || provider.getGroupCount() == 0) {
            binding.recyclerViewPosition.visibility = View.GONE
            binding.noPositionDataFound.visibility = View.VISIBLE
            return
        }
        binding.recyclerViewPosition.visibility = View.VISIBLE
        binding.noPositionDataFound.visibility = View.GONE
        val positionAdapter = ParentPositionAdapter(positionViewModel, requireContext())
        // The adapter records the tapped row after telling its listener, so the sheet is opened
        // once that has happened.
        positionAdapter.listener = object : ParentPositionAdapter.OnItemClickListener {
            override fun onItemClick(view: View, selected: Boolean) {
                Handler().post { showDetails() }
            }
        }
        adapter = positionAdapter
        // This method can run again after another load, so the previous manager is released before
        // a new one replaces it.
        expandableItemManager?.release()
        expandableItemManager = RecyclerViewExpandableItemManager(null)
        binding.recyclerViewPosition.layoutManager = LinearLayoutManager(context)
        // The wrapped adapter is set on the list before the manager is attached to it.
        binding.recyclerViewPosition.adapter = expandableItemManager!!.createWrappedAdapter(positionAdapter)
        expandableItemManager!!.attachRecyclerView(binding.recyclerViewPosition)
    }

    private fun showDetails() {
        // With no selected row, nothing is opened.
        val group = adapter?.selectedGroupData ?: return
        // Any earlier sheet is closed first, so detailsDialog only ever tracks the latest one.
        detailsDialog?.dismiss()
        val dialog = PositionDialogBuilder().createPositionDialog(requireContext(), R.layout.bottom_dialog_position, group, positionViewModel)
        // If the layout has no lbl_close view, no close handler is set.
        dialog.findViewById<IconTextView>(R.id.lbl_close)?.setOnClickListener { dialog.dismiss() }
        detailsDialog = dialog
    }

    fun onMarketData(marketData: MarketData) {
        // Ticks that arrive before the adapter exists are dropped.
        val positionAdapter = adapter ?: return
        positionAdapter.updateMarketData(marketData)
        positionAdapter.notifyDataSetChanged()
        val dialog = detailsDialog
        val group = positionAdapter.selectedGroupData
        // The open sheet is redrawn only when the tick's exchange instrument id matches the
        // selected row's.
        if (dialog != null && dialog.isShowing && group?.marketData?.exchangeInstrumentID == marketData.exchangeInstrumentID) {
            PositionDialogBuilder().updatePositionDialog(dialog, group, requireContext(), positionViewModel)
        }
    }

    fun onMessage(message: String, code: String) {
        // These two codes clear the stored session and show a blocking error. Every other code
        // only shows a snackbar.
        if (code == "e-session-0007" || code == "e-rds-0002") {
            positionViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(message)
        } else {
            SnackbarHelper.show(context, binding?.coordinatorLayout, message)
        }
    }

    override fun onDestroyView() {
        // Runs before super so the sheet and the list manager do not outlive the view.
        detailsDialog?.dismiss()
        expandableItemManager?.release()
        expandableItemManager = null
        super.onDestroyView()
    }
}
