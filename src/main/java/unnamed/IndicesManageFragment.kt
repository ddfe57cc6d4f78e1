/*
 * Lets the user pick market indices, restores earlier picks, and saves only when exactly four are
 * checked. onViewCreated first obtains the view model, then marks list entries as checked from the
 * saved JSON selection or from a fixed default set. It then swaps the main toolbar for the basic
 * one with a back icon, binds the adapter, and starts observing market data. The adapter receives
 * marketDataList itself, and Save counts isChecked on that list's entries. Saving writes the
 * checked entries as JSON through the data manager and replaces the container with
 * MarketTabFragment.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class IndicesManageFragment : BaseViewModelFragment<FragmentManageIndicesBinding, IndicesManageViewModel>(), TextCallback, View.OnClickListener {
    /**
     * Assigned only in createViewModel, so every use must come after that call.
     */
    private lateinit var indicesManageViewModel: IndicesManageViewModel
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var indicesManageAdapter: IndicesManageAdapter
    lateinit var mManageIndicesBinding: FragmentManageIndicesBinding
    /**
     * Stays empty unless the arguments carry INDEX_DATA, which replaces this list.
     */
    var marketDataList: ArrayList<MarketData> = ArrayList()

    companion object {}

    /**
     * Hides the basic toolbar that setupToolbarAndIndices made visible; the cast assumes the host
     * is MainActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        val toolbar: Toolbar = (activity as MainActivity).findViewById(R.id.toolbarBasic)
        toolbar.visibility = View.GONE
    }

    override fun onViewCreated(v: View, bundle: Bundle?) {
        super.onViewCreated(v, bundle)
        // Must run first, because the setup steps below read indicesManageViewModel.
        createViewModel().view = this
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        mManageIndicesBinding = binding!!
        setupToolbarAndIndices()
        setupRecyclerView()
        observeIndices()

    }

    /**
     * Every entry passed here is checked, so later restores match them by indexName with isChecked
     * true. The new fragment reuses this fragment's tag.
     */
    private fun saveIndicesAndNavigate(manageObservableList: ArrayList<MarketData>) {
        indicesManageViewModel.dataManager.setSelectedIndices(Gson().toJson(manageObservableList))
        activity!!.supportFragmentManager.beginTransaction()
            .replace(R.id.container, MarketTabFragment(), tag).commit()
    }

    /**
     * Every Save validation message is shown as a toast here; it needs an attached context.
     */
    override fun onResult(message: String) {
        ToastHelper.showToast(message, context!!)
    }

    private fun setupToolbarAndIndices() {
        if (arguments != null) {
            marketDataList =
                arguments!!.getParcelableArrayList("INDEX_DATA")!!

            val data = indicesManageViewModel.dataManager.getSelectedIndices()
            if (data.isNotEmpty()) {
                val checkedMarketDataList: Array<MarketData> =
                    Gson().fromJson(data, Array<MarketData>::class.java)
                // Restore matches by indexName and only uses saved entries that are checked. The
                // break stops after the first match, so only the first entry with a duplicate name
                // is checked. For example, saved [NIFTY IT checked] against [NIFTY 50, NIFTY IT]
                // checks index 1.
                checkedMarketDataList.forEach { checkedMarketData ->
                    for (i in marketDataList.indices) {
                        if (checkedMarketData.indexName == marketDataList[i].indexName && checkedMarketData.isChecked) {
                            marketDataList[i].isChecked = true
                            break
                        }
                    }
                }
            } else {
                // Nothing saved yet: preselect the default indices
                marketDataList.forEach { marketData ->

                    for (i in marketDataList.indices) {
                        // There are four default names, which meets the Save rule when all four
                        // are present in the list.
                        if (marketDataList[i].indexName == "INDIA VIX" || marketDataList[i].indexName == "NIFTY BANK" || marketDataList[i].indexName == "NIFTY IT" || marketDataList[i].indexName == "NIFTY 500"
                                ) {
                            marketDataList[i].isChecked = true
                        }
                    }
                }
            }
        }
        // Each creation of this view keeps the dashboard tab layout gone.
        if (activity!!.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility == View.GONE) {
            activity!!.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.GONE
        } else {
            activity!!.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.GONE
        }
        (activity as MainActivity).findViewById<Toolbar>(R.id.toolbar).setVisibility(View.GONE)
        (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic)
            .setVisibility(View.VISIBLE)
        (activity as MainActivity).setSupportActionBar(
            (activity as MainActivity).findViewById(
                R.id.toolbarBasic
            )
        )
        (activity as MainActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).navigationIcon =
            UiUtils.getBackIcon(context!!)
        (activity as MainActivity).findViewById<TextView>(R.id.toolbar_title_basic).text =
            resources.getString(R.string.manage_Indices)

    }

    fun getIndicesManageViewModel(): IndicesManageViewModel {
        return indicesManageViewModel
    }
    private fun setupRecyclerView() {
        // Routes the Save button to onClick on this fragment.
        val btnSave: Button = requireView().findViewById(R.id.btn_Indices_Save)
        btnSave.setOnClickListener(this)
        mLayoutManager.orientation =  LinearLayoutManager.VERTICAL
        // The adapter holds the same list that onClick filters.
        indicesManageAdapter = IndicesManageAdapter(
            marketDataList,
            context!!,
            indicesManageViewModel
        )
        (mManageIndicesBinding.recyclerViewListIndices)?.layoutManager = LinearLayoutManager((activity))
        (mManageIndicesBinding.recyclerViewListIndices)?.itemAnimator = DefaultItemAnimator()
        (mManageIndicesBinding.recyclerViewListIndices)?.adapter = indicesManageAdapter
    }

    private fun observeIndices() {
        // The observer is tied to this fragment's lifecycle and passes each emitted list back to
        // the view model; a null emission throws at list!!.
        indicesManageViewModel.marketDataLiveData.observe(this, Observer<List<MarketData>?> { list ->
            getIndicesManageViewModel().setMarketData(list!!)
        })
    }

    /**
     * Used by the Save filter; a null entry throws.
     */
    private object CheckedPredicate: Predicate<MarketData> {
        override fun apply(marketdata: MarketData?): Boolean {
            return marketdata!!.isChecked
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_Indices_Save -> {
                val checkedList =
                    Linq.from(marketDataList)
                        .filter(CheckedPredicate)
                        .toList()
                // The count must be exactly four. For example, 0 gives the select message, 3 gives
                // the minimum message, 5 gives the maximum message, and 4 saves and navigates.
                if (checkedList.size > 0) {
                    if (checkedList.size > 4) {
                        val message =
                            getString(R.string.Please_select_maximum_4_indices)
                        onResult(message)
                    }else if (checkedList.size < 4) {
                        val message =
                            getString(R.string.Please_select_minimum_4_indices)
                        onResult(message)
                    } else {
                        saveIndicesAndNavigate(
                            checkedList
                        )
                    }
                } else {
                    val message = getString(R.string.Please_select_indices)
                    onResult(message)
                }
            }
            else -> {
                AppLogger.instance.log("else")
            }
        }
    }
    /**
     * ViewModelProviders keeps the view model in this fragment's store, so the factory is only
     * asked when none is stored yet.
     */
    override fun createViewModel(): IndicesManageViewModel {
        indicesManageViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(IndicesManageViewModel::class.java)
        return indicesManageViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Data binding variable id of the view model
    override fun getBindingVariable(): Int {
        return 49
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_indices_manage
    }

}
