/*
 * Shows the scanner screen as a two-column grid of scanner categories, or a no-data label when
 * there are none. When the view is created, it first obtains the view model and gives it the
 * fragment. It then adjusts the host activity's toolbars and reads the scanner type keys from
 * SettingsCache. Next it builds the category labels from those keys and the available segments,
 * and finally attaches an adapter built on that label list. The view model field, the label list
 * and the adapter are shared between these steps, so the steps must run in that order.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject
import androidx.recyclerview.widget.DefaultItemAnimator

//  fragment for scanner
class ScannerFragment : BaseViewModelFragment<ScannerFragmentBinding, ScannerViewModel>() {
    /**
     * Set by createViewModel and used by setupRecyclerView, so createViewModel must run first or
     * the lateinit read throws.
     */
    private lateinit var scannerViewModel: ScannerViewModel
    /**
     * This list is the one handed to the adapter, so the adapter sees whatever populateFilters
     * left in it, in the same order.
     */
    private var filterLabels: ArrayList<String> = ArrayList()
    private lateinit var scannerAdapter: ScannerAdapter

    /**
     * The injected factory must be in place before createViewModel runs in onViewCreated.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    override fun onStart() {
        super.onStart()
        // The main toolbar is shown and the basic one hidden each time the fragment starts,
        // including on a return from another screen.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creating the view model comes first because setupRecyclerView passes scannerViewModel to
        // the adapter.
        createViewModel().setView(this)
        // The casts to MainActivity throw if the host is another activity, and then everything
        // after the failing line is skipped, including the list setup. The exception is only
        // printed.
        try {
            activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility =
                View.GONE
            (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility =
                View.GONE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility =
                View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility =
                View.GONE
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_search).visibility = View.VISIBLE
            ToolbarHelper.setTitle(resources.getString(R.string.scanner), activity)
            val data = SettingsCache.instance.getScannerTypeKeys()
            // When there are no keys, populateFilters and setupRecyclerView are skipped, so no
            // adapter is attached.
            if (data.isNotEmpty()) {
                showRecyclerView()
                // The labels are filled before the adapter is created, so the adapter's first bind
                // already sees the full list.
                populateFilters(data)
                setupRecyclerView()
            } else showNoData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showRecyclerView() {
        view?.findViewById<TextView>(R.id.noDataFound)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerViewList)?.visibility = View.VISIBLE
    }

    private fun showNoData() {
        view?.findViewById<TextView>(R.id.noDataFound)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.recyclerViewList)?.visibility = View.GONE
    }

    private fun setupRecyclerView() {
        // The !! throws if the fragment is not attached to a context.
        scannerAdapter =
            ScannerAdapter(filterLabels, scannerViewModel, context!!)
        view?.findViewById<RecyclerView>(R.id.recyclerViewList)?.layoutManager =
            GridLayoutManager(context, 2)
        view?.findViewById<RecyclerView>(R.id.recyclerViewList)
            ?.setItemAnimator(DefaultItemAnimator())
        view?.findViewById<RecyclerView>(R.id.recyclerViewList)?.adapter =
            scannerAdapter
    }

    /**
     * The list is cleared first so that repeated calls do not add duplicate labels. Each category
     * is added only when at least one key matches its predicate and at least one of the listed
     * segment codes is present, and the order of the checks here sets the order of the grid cells.
     * For example, with a key "NSETopLosers" and only segment "2", "Top Gainers/Losers" is added.
     * "Open = High/Low" is not added in that case, because it needs segment "1", "51" or "11".
     */
    private fun populateFilters(keys: List<String>) {
        filterLabels.clear()
        // Only whether the matched keys are empty is used, never their content.
        val topGainLosFilter = Linq.from(keys).where(TopGainerLoserFilter).toList()
        if (topGainLosFilter.isNotEmpty()) if (SettingsCache.instance.hasSegment("2") || SettingsCache.instance.hasSegment(
                "3"
            ) || SettingsCache.instance.hasSegment("51") || SettingsCache.instance.hasSegment(
                "1"
            ) || SettingsCache.instance.hasSegment("11")
        ) filterLabels.add("Top Gainers/Losers")
        val circuitBreakerFilter = Linq.from(keys).where(CircuitBreakerFilter).toList()
        if (circuitBreakerFilter.isNotEmpty()) if (SettingsCache.instance.hasSegment("2") || SettingsCache.instance.hasSegment(
                "3"
            ) || SettingsCache.instance.hasSegment("51") || SettingsCache.instance.hasSegment(
                "1"
            ) || SettingsCache.instance.hasSegment("11")
        ) filterLabels.add("Circuit Breaker")
        // This check accepts fewer segments than the first two checks: "2" and "3" are not in its
        // list.
        val iEqualHFilter = Linq.from(keys).where(OpenEqualFilter).toList()
        if (iEqualHFilter.isNotEmpty()) if (SettingsCache.instance.hasSegment("1") || SettingsCache.instance.hasSegment(
                "51"
            ) || SettingsCache.instance.hasSegment("11")
        ) filterLabels.add("Open = High/Low")
        // near circuit breaker shares the circuit breaker keys
        if (circuitBreakerFilter.isNotEmpty()) if (SettingsCache.instance.hasSegment("2") || SettingsCache.instance.hasSegment(
                "3"
            ) || SettingsCache.instance.hasSegment("51") || SettingsCache.instance.hasSegment(
                "1"
            ) || SettingsCache.instance.hasSegment("11")
        ) filterLabels.add("Near Circuit Breaker")
        // From here on the checks use !isEmpty(), which means the same as isNotEmpty() above.
        val intradayRecoveryFall = Linq.from(keys).where(IntradayRecoveryFallFilter).toList()
        if (!intradayRecoveryFall.isEmpty()) if (SettingsCache.instance.hasSegment("2") || SettingsCache.instance.hasSegment(
                "3"
            ) || SettingsCache.instance.hasSegment("51") || SettingsCache.instance.hasSegment(
                "1"
            ) || SettingsCache.instance.hasSegment("11")
        ) filterLabels.add("Intraday Recovery/Fall")
        val riseAndFall = Linq.from(keys).where(RiseAndFallFilter).toList()
        if (!riseAndFall.isEmpty()) if (SettingsCache.instance.hasSegment("2") || SettingsCache.instance.hasSegment(
                "3"
            ) || SettingsCache.instance.hasSegment("51") || SettingsCache.instance.hasSegment(
                "1"
            ) || SettingsCache.instance.hasSegment("11")
        ) filterLabels.add("Rise/Fall")
        val near52WeekFilter = Linq.from(keys).where(Near52WeekFilter).toList()
        if (!near52WeekFilter.isEmpty()) if (SettingsCache.instance.hasSegment("1") || SettingsCache.instance.hasSegment(
                "51"
            ) || SettingsCache.instance.hasSegment("11")
        ) filterLabels.add("Near 52W High/Low")
        val highLowBreachFilter = Linq.from(keys).where(HighLowBreachFilter).toList()
        if (!highLowBreachFilter.isEmpty()) if (SettingsCache.instance.hasSegment("1") || SettingsCache.instance.hasSegment(
                "51"
            ) || SettingsCache.instance.hasSegment("11")
        ) filterLabels.add("High/Low Breach")
        val resistanceSupportBreachFilter =
            Linq.from(keys).where(ResistanceSupportBreachFilter).toList()
        if (!resistanceSupportBreachFilter.isEmpty()) if (SettingsCache.instance.hasSegment(
                "1"
            ) || SettingsCache.instance.hasSegment("51") || SettingsCache.instance.hasSegment(
                "11"
            )
        ) filterLabels.add("Resistance & Support")
        // Volume Shocker and Spread Change accept only segments "1" and "11".
        val volumeShockerFilter = Linq.from(keys).where(VolumeShockerFilter).toList()
        if (!volumeShockerFilter.isEmpty()) if (SettingsCache.instance.hasSegment("1") || SettingsCache.instance.hasSegment(
                "11"
            )
        ) filterLabels.add("Volume Shocker")
        val spreadChangeFilter = Linq.from(keys).where(SpreadChangeFilter).toList()
        if (!spreadChangeFilter.isEmpty()) if (SettingsCache.instance.hasSegment("1") || SettingsCache.instance.hasSegment(
                "11"
            )
        ) filterLabels.add("Spread Change")
        val highLowBuildUpFilter = Linq.from(keys).where(HighLowBuildUpFilter).toList()
        if (!highLowBuildUpFilter.isEmpty()) if (SettingsCache.instance.hasSegment("1") || SettingsCache.instance.hasSegment(
                "51"
            ) || SettingsCache.instance.hasSegment("11")
        ) filterLabels.add("High/Low Build Up")
    }

    /**
     * Each predicate is a case-insensitive substring test on a key, so a key that contains several
     * of these markers can enable several categories.
     */
    companion object {
        private object TopGainerLoserFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                // This one accepts either of two markers, so a key with only "TopLoser" still
                // enables the combined gainers and losers category.
                return `object`.contains("TopGainer", ignoreCase = true) ||
                        `object`.contains("TopLoser", ignoreCase = true)
            }
        }

        /**
         * The circuit breaker predicate also drives the "Near Circuit Breaker" label in
         * populateFilters.
         */
        private object CircuitBreakerFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`.contains("CircuitBreaker", ignoreCase = true)
            }
        }

        private object OpenEqualFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`.contains("OpenEqual", ignoreCase = true)
            }
        }

        private object RiseAndFallFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`.contains("RiseAndFall", ignoreCase = true)
            }
        }

        private object IntradayRecoveryFallFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`.contains("IntradayRecoveryFall", ignoreCase = true)
            }
        }

        private object Near52WeekFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`.contains("Near52Week", ignoreCase = true)
            }
        }

        private object HighLowBreachFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`.contains("HighLowBreach", ignoreCase = true)
            }
        }

        private object ResistanceSupportBreachFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`
                    .contains("ResistanceSupportBreach", ignoreCase = true)
            }
        }

        private object VolumeShockerFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`.contains("VolumeShocker", ignoreCase = true)
            }
        }

        private object SpreadChangeFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`.contains("SpreadChange", ignoreCase = true)
            }
        }

        private object HighLowBuildUpFilter : Predicate<String> {
            override fun apply(`object`: String): Boolean {
                return `object`.contains("HighLowBuildUp", ignoreCase = true)
            }
        }
    }

    override fun getBindingVariable(): Int {
        // generated data-binding id of the view model variable
        return 87
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_scanner
    }

    /**
     * ViewModelProviders.of scoped to this fragment returns the same ScannerViewModel instance for
     * as long as that scope lives. The instance is also stored in scannerViewModel for later use
     * by the adapter.
     */
    override fun createViewModel(): ScannerViewModel {
        scannerViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(ScannerViewModel::class.java)
        return scannerViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
