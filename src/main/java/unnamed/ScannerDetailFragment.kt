/*
 * Shows one page of scanner results. onViewCreated links the view model to this fragment, reads
 * exchange and filter from the arguments and calls loadScanner, which adds the heading and sub
 * heading arguments and the current segment group. The view model answers through showScanner or
 * showError: showScanner switches between the list and the no-data text and builds a new
 * expandable adapter on each load with rows. setFilter stores new values and reloads only while a
 * view exists.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.BR
import com.arhamshare.xts.R
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import javax.inject.Inject

/**
 * One page of the scanner tabs: the instruments found by the heading's scanner for its sub
 * heading (arguments "Scanner Heading", "Scanner Sub Heading", "Scanner Filter", "EXCHANGE"); the
 * tabs change segment, filter and group through setFilter.
 */
class ScannerDetailFragment : BaseFragment<FragmentScannerDetailBinding, ScannerDetailViewModel>() {

    /**
     * Set only in createViewModel; loadScanner and showScanner need it, and both run only after
     * onViewCreated has called createViewModel.
     */
    lateinit var scannerDetailViewModel: ScannerDetailViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private var exchangeCode = 0
    private var scannerFilter = ""
    private var segmentGroup = ""
    /**
     * Kept so the previous manager can be released before a new one is made, and again in
     * onDestroyView.
     */
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutRes(): Int = R.layout.fragment_scanner_detail

    override fun createViewModel(): ScannerDetailViewModel {
        scannerDetailViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(ScannerDetailViewModel::class.java)
        return scannerDetailViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider returns the same instance for this fragment each time; registering the
        // fragment as its view routes showScanner and showError here.
        createViewModel().setView(this)
        // Exchange and filter are re-read from the arguments whenever the view is created;
        // segmentGroup is not among them, so it keeps the last setFilter value or stays empty.
        arguments?.let {
            exchangeCode = it.getInt("EXCHANGE")
            scannerFilter = it.getString("Scanner Filter") ?: ""
        }
        // Only the layout manager is set here; an adapter is attached only once a load has rows.
        view.findViewById<RecyclerView>(R.id.recyclerViewScannerDetail).layoutManager = LinearLayoutManager(context)
        loadScanner()
    }

    /**
     * Loads the page again for the segment, filter and exchange group chosen in the tabs.
     */
    fun setFilter(exchange: Int, filter: String, group: String) {
        exchangeCode = exchange
        scannerFilter = filter
        segmentGroup = group
        // A null view means onViewCreated has not run yet, so the view model may not be created.
        if (view != null) {
            loadScanner()
        }
    }

    private fun loadScanner() {
        // Without arguments no request is made; a missing heading or sub heading is sent as "".
        val args = arguments ?: return
        scannerDetailViewModel.loadScanner(
            exchangeCode,
            args.getString("Scanner Heading") ?: "",
            args.getString("Scanner Sub Heading") ?: "",
            segmentGroup,
            scannerFilter
        )
    }

    fun showScanner(hasRows: Boolean) {
        val root = view ?: return
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerViewScannerDetail)
        root.findViewById<TextView>(R.id.noScannerDataFound).visibility = if (hasRows) View.GONE else View.VISIBLE
        recyclerView.visibility = if (hasRows) View.VISIBLE else View.GONE
        // With no rows the old adapter stays attached but hidden.
        if (!hasRows) return
        // Releases the manager from the previous load before replacing it.
        expandableItemManager?.release()
        val manager = RecyclerViewExpandableItemManager(null)
        expandableItemManager = manager
        recyclerView.adapter = manager.createWrappedAdapter(ScannerDetailAdapter(scannerDetailViewModel, requireContext()).also { it.itemManager = manager })
        manager.attachRecyclerView(recyclerView)
    }

    fun showError(message: String) {
        // On error the list is hidden and the no-data text shown; without the coordinator layout
        // no snackbar appears.
        showScanner(false)
        val layout = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutScannerDetail) ?: return
        SnackbarHelper.showSnackbar(requireContext(), layout, message)
    }

    override fun onDestroyView() {
        // Releases the manager before the view goes away and drops it, so the next view starts
        // without one.
        expandableItemManager?.release()
        expandableItemManager = null
        super.onDestroyView()
    }
}
