package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * Sector performance: the sector indices of an exchange as a heat-map grid, coloured by their
 * percent change. Embedded in the market overview it shows the six best and six worst; opened on
 * its own (DETAIL_SECTOR_PERFORMANCE) it shows all, best first. The rows follow the live quotes.
 * Arguments: exchangeSegment, INDICES_MARKET_DATA (the exchange's index quotes),
 * DETAIL_SECTOR_PERFORMANCE.
 */
class SectorPerformanceFragment : BaseFragment<FragmentSectorBinding, SectorViewModel>(), SectorView {

    @Inject
    lateinit var sectorViewModel: SectorViewModel

    @Inject
    lateinit var marketDataAdapter: MarketDataAdapter

    private var exchangeSegment = 1
    private var isDetail = false
    private var items = ArrayList<MarketData>()

    override fun getBindingVariable(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_sector

    override fun createViewModel(): SectorViewModel = sectorViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sectorViewModel.view = this
        arguments?.let {
            exchangeSegment = it.getInt("exchangeSegment", 1)
            isDetail = it.getBoolean("DETAIL_SECTOR_PERFORMANCE")
            items = it.getParcelableArrayList<MarketData>("INDICES_MARKET_DATA") ?: ArrayList()
        }
        val list = view.findViewById<RecyclerView>(R.id.recyclerViewSector)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = marketDataAdapter
        sectorViewModel.getMarketDataLiveData().observe(viewLifecycleOwner, { filtered -> showQuotes(filtered) })
        if (isDetail) {
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
            activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text = getString(R.string.sector_performance)
        }
        sectorViewModel.fetchMarketData()
        if (items.isEmpty() && isDetail) {
            sectorViewModel.fetchIndexQuotes(true, exchangeSegment)
        } else {
            updateData(isDetail, exchangeSegment, items)
        }
    }

    override fun onDestroyView() {
        sectorViewModel.resubscribeInstruments()
        if (isDetail) activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        super.onDestroyView()
    }

    /**
     * New quotes of the exchange's indices (the market overview calls this on each reload):
     * they are subscribed and shown.
     */
    fun updateData(isAllFetch: Boolean, exchangeSegment: Int, marketData: ArrayList<MarketData>) {
        this.exchangeSegment = exchangeSegment
        this.isDetail = isAllFetch
        items = marketData
        sectorViewModel.setMarketDataItems(items)
        sectorViewModel.subscribeInstruments(items)
        sectorViewModel.updateFilteredList(isAllFetch)
        showQuotes(sectorViewModel.getFilteredMarketData())
    }

    private fun showQuotes(quotes: List<MarketData>) {
        if (view == null) return
        marketDataAdapter.clearQuotes()
        marketDataAdapter.addQuotes(ArrayList(quotes))
        view?.findViewById<View>(R.id.txtSectorNoData)?.visibility = if (quotes.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onMarketData(marketData: MarketData?) {
        if (marketData != null && items.isNotEmpty()) sectorViewModel.updateMarketData(marketData, isDetail)
    }

    override fun onMessage(message: String?) {
        SnackbarHelper.show(context, view, message)
    }

    /** A server error: "no data" empties the grid; others are shown. */
    override fun onResult(key: String?, value: String?) {
        if (value == "e-rds-0002") {
            showQuotes(emptyList())
        } else if (value == "e-session-0007") {
            (activity as? MainActivity)?.showErrorDialog(key ?: "")
        } else {
            onMessage(key)
        }
    }

    /** The exchange's index quotes, loaded for the full screen. */
    override fun onMarketDataList(success: Boolean, type: Int, marketDataList: ArrayList<MarketData?>?) {
        updateData(success, type, ArrayList(marketDataList?.filterNotNull() ?: emptyList()))
    }
}
