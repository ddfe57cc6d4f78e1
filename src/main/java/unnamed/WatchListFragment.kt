package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.group.GuestGroupResponse
import com.solnonex.xts.data.models.group.GuestGroupSymbolResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartSci.IxveVioActivity
import com.solnonex.xts.view.login.LoginActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The market watch (main tab 1): the scrips of one watchlist group with live prices, as an
 * expandable list, a grid or a heat map. The groups are kept in the local tables; on the first
 * visit they are copied there from the server (the user's groups, or the guest groups). The group
 * is picked in the toolbar's marketSpinner.
 */
class WatchListFragment : BaseFragment<FragmentWatchlistBinding, WatchListViewModel>(), WatchListView,
    WatchListExpandableAdapter.ItemEventListener, View.OnClickListener {

    @Inject
    lateinit var watchListViewModel: WatchListViewModel

    @Inject
    lateinit var expandableAdapter: WatchListExpandableAdapter

    @Inject
    lateinit var gridAdapter: WatchListGridAdapter

    @Inject
    lateinit var heatMapAdapter: WatchlistHeatMapAdapter

    private var recyclerView: RecyclerView? = null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    private var dragDropManager: RecyclerViewDragDropManager? = null
    private var dragDisposable: Disposable? = null

    /** The groups of the spinner, in its order. */
    private val groupList = ArrayList<GroupEntity>()

    /** Name of the group on screen; kept across reloads of the group list. */
    private var selectedGroupName: String? = null

    /** The server copy is made at most once per visit, so an empty server list cannot loop. */
    private var serverSyncStarted = false

    /** Server groups still being copied; the list is reloaded when the last one is saved. */
    private var pendingGroups = 0

    /** True while a drag moves rows; live ticks are not applied then. */
    private var dragging = false

    override fun getBindingVariable(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_watchlist

    override fun createViewModel(): WatchListViewModel = watchListViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        watchListViewModel.view = this
        watchListViewModel.initDisposables()

        recyclerView = view.findViewById(R.id.recyclerViewWatchlist)
        view.findViewById<IconTextView>(R.id.iconAddScripWatchlist).setOnClickListener(this)
        view.findViewById<IconTextView>(R.id.iconWatchlistViewType).setOnClickListener(this)
        view.findViewById<IconTextView>(R.id.iconWatchlistSettings).setOnClickListener(this)

        expandableAdapter.setEventListener(this)
        dragDisposable = watchListViewModel.loadingSubject.subscribe { dragging = it }

        activity?.findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.marketWatch)
        activity?.findViewById<View>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE

        setupList()
        watchListViewModel.fetchLiveMarketData()
        watchListViewModel.reconnectSocket()
        if (watchListViewModel.isUserLoggedIn()) watchListViewModel.fetchHoldings(false)
        loadLocalGroups(true)
    }

    override fun onResume() {
        super.onResume()
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.let {
            it.onItemSelectedListener = null
            it.visibility = View.GONE
        }
        dragDisposable?.dispose()
        watchListViewModel.clearDisposables()
        // A server copy still running went with the disposables: the next view copies again.
        serverSyncStarted = false
        // Leaving the market watch drops its quote subscriptions.
        watchListViewModel.dataManager.unsubscribeInstruments(watchListViewModel.instruments, 1502)
        dragDropManager?.release()
        dragDropManager = null
        expandableItemManager?.release()
        expandableItemManager = null
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }

    /** "0" expandable list (default), "1" grid, "2" heat map. */
    private fun viewType(): String = watchListViewModel.dataManager.getStoredTheme().ifEmpty { "0" }

    /**
     * Puts the adapter of the stored view type on the list. The expandable list gets its item
     * manager and drag manager, as the expandable adapter expects.
     */
    private fun setupList() {
        val list = recyclerView ?: return
        // The expandable adapter reads its rows from the listener from the start.
        if (watchListViewModel.listener == null) watchListViewModel.listener = WatchlistDataProvider(emptyList())
        dragDropManager?.release()
        dragDropManager = null
        expandableItemManager?.release()
        expandableItemManager = null
        list.adapter = null
        when (viewType()) {
            "1" -> {
                list.layoutManager = GridLayoutManager(context, 2)
                list.adapter = gridAdapter
            }
            "2" -> {
                list.layoutManager = GridLayoutManager(context, 3)
                list.adapter = heatMapAdapter
            }
            else -> {
                val itemManager = RecyclerViewExpandableItemManager(null)
                val dragManager = RecyclerViewDragDropManager()
                var wrapped = itemManager.createWrappedAdapter(expandableAdapter)
                wrapped = dragManager.createWrappedAdapter(wrapped)
                list.layoutManager = LinearLayoutManager(context)
                list.adapter = wrapped
                dragManager.attachRecyclerView(list)
                itemManager.attachRecyclerView(list)
                expandableItemManager = itemManager
                expandableAdapter.itemManager = itemManager
                dragDropManager = dragManager
            }
        }
    }

    private fun currentAdapter(): RecyclerView.Adapter<*> = when (viewType()) {
        "1" -> gridAdapter
        "2" -> heatMapAdapter
        else -> expandableAdapter
    }

    private fun loadLocalGroups(showProgress: Boolean) {
        if (watchListViewModel.isUserLoggedIn()) {
            watchListViewModel.fetchGroups(showProgress)
        } else {
            watchListViewModel.fetchPredefinedGroups(showProgress)
        }
    }

    /** Copies the server's groups into the local tables (once per visit). */
    private fun syncFromServer() {
        serverSyncStarted = true
        if (watchListViewModel.isUserLoggedIn()) {
            watchListViewModel.fetchGroupLive(true)
        } else {
            watchListViewModel.fetchGuestGroups(true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iconAddScripWatchlist -> openAddScrip()
            R.id.iconWatchlistViewType -> {
                val next = ((viewType().toIntOrNull() ?: 0) + 1) % 3
                watchListViewModel.dataManager.saveWatchlistViewType(next.toString())
                setupList()
                currentAdapter().notifyDataSetChanged()
            }
            R.id.iconWatchlistSettings -> openFragment(AddWatchListFragment(), null)
        }
    }

    private fun openAddScrip() {
        val group = groupList.firstOrNull { it.groupName == selectedGroupName }
        if (group == null) {
            showSnackbar(R.string.create_a_group_to_add_scrip, null)
            return
        }
        val args = Bundle()
        args.putInt("navigationScreenName", 200)
        args.putString("groupName", group.groupName)
        // The group's nearest expiry: a logged-in add sends the earlier of it and the scrip's.
        args.putString(AppConfig.instance.expiryDateKey, ThemeUtils.getNearestExpiry(watchListViewModel.details?.instrument ?: emptyList()))
        // The local group the added scrip is also stored in (for a user too): the watch reads its rows there.
        args.putLong("groupId", group.groupId)
        activity?.findViewById<View>(R.id.tab_layout_dashboard)?.visibility = View.GONE
        openFragment(AddScripContractFragment(), args)
    }

    private fun openFragment(fragment: androidx.fragment.app.Fragment, args: Bundle?) {
        fragment.arguments = args
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    // ---- groups ----

    override fun showGroups(mList: MutableList<GroupEntity>) {
        onLocalGroups(mList)
    }

    override fun showGuestGroups(mList: MutableList<GroupEntity>) {
        onLocalGroups(mList)
    }

    /**
     * Fills the toolbar spinner with the local groups and shows the selected one (the last one
     * shown, else the default group, else the first). An empty list starts the server copy.
     */
    private fun onLocalGroups(list: List<GroupEntity>) {
        if (list.isEmpty()) {
            if (!serverSyncStarted) {
                syncFromServer()
            } else {
                watchListViewModel.setLoading(false)
                showEmptyState()
            }
            return
        }
        groupList.clear()
        groupList.addAll(list)
        watchListViewModel.groups = ArrayList(list)
        val spinner = activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner) ?: return
        spinner.visibility = View.VISIBLE
        val names = list.map { it.groupName }
        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, names)
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        spinner.onItemSelectedListener = null
        spinner.adapter = adapter
        var index = names.indexOf(selectedGroupName)
        if (index < 0) index = list.indexOfFirst { it.isSelected }
        if (index < 0) index = 0
        spinner.setSelection(index)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // The spinner reports its initial selection too: the group shown is not reloaded.
                if (groupList[position].groupName != selectedGroupName) showGroup(groupList[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        showGroup(list[index])
    }

    /** Loads the scrips of the group; their details and quotes arrive in dismissDialog. */
    private fun showGroup(group: GroupEntity) {
        if (selectedGroupName != group.groupName && watchListViewModel.instruments.isNotEmpty()) {
            watchListViewModel.dataManager.unsubscribeInstruments(ArrayList(watchListViewModel.instruments), 1502)
        }
        selectedGroupName = group.groupName
        watchListViewModel.groupId = group.groupId
        watchListViewModel.group = Group(group.groupName, group.isPredefinedGroup, group.isSelected, group.isEditable)
        watchListViewModel.fetchGroupScripsById(group.groupId)
    }

    override fun onGroupLiveLoaded(result: GroupLiveResponse?) {
        copyServerGroups(result?.groupList)
    }

    override fun onGuestGroupLoaded(result: GuestGroupResponse?) {
        copyServerGroups(result?.groupList)
    }

    private fun copyServerGroups(groups: List<Group>?) {
        if (groups.isNullOrEmpty()) {
            watchListViewModel.setLoading(false)
            showEmptyState()
            return
        }
        pendingGroups = groups.size
        for (group in groups) {
            if (watchListViewModel.isUserLoggedIn()) {
                watchListViewModel.fetchSymbolLive(group)
            } else {
                watchListViewModel.addGuestGroupSymbol(group)
            }
        }
    }

    override fun onSymbolLiveLoaded(exchange: Group, result: SymbolLiveResponse?) {
        // A user's group is stored as predefinedGroup = true, visible = false: the columns the
        // view model's queries read for a logged-in user's groups.
        watchListViewModel.updateGroupInstruments(
            GroupEntity(0, exchange.groupName, true, false, exchange.isEditable, exchange.isDefault),
            ArrayList(result?.instruments ?: emptyList())
        )
    }

    override fun onGuestSymbolsLoaded(exchange: Group, result: GuestGroupSymbolResponse?) {
        // A guest's group is stored as predefinedGroup = false, visible = true (the guest queries).
        watchListViewModel.updateGroupInstruments(
            GroupEntity(0, exchange.groupName, false, true, exchange.isEditable, exchange.isDefault),
            ArrayList(result?.instruments ?: emptyList())
        )
    }

    /** A server group was saved for a logged-in user. */
    override fun hideProgress() {
        onServerGroupSaved()
    }

    /** A server group was saved for a guest. */
    override fun onRefresh() {
        onServerGroupSaved()
    }

    private fun onServerGroupSaved() {
        pendingGroups--
        if (pendingGroups <= 0) loadLocalGroups(false)
    }

    // ---- scrips ----

    override fun showSymbols(groupNames: List<ScripInfo>?, group: GroupEntity) {
        showGroup(group)
    }

    /**
     * The details and quotes of the group's scrips have arrived: the rows are rebuilt from them,
     * in the scrips' order, each with its quote.
     */
    override fun dismissDialog() {
        val details = watchListViewModel.details ?: return
        watchListViewModel.selectedScrips = ArrayList(watchListViewModel.scrips ?: emptyList())
        val provider = WatchlistDataProvider(details.instrument)
        val quotes = details.marketDataQuotes.listQuotes
        for (i in 0 until provider.getGroupCount()) {
            val item = provider.getGroupItem(i)
            item.marketData = quotes?.firstOrNull {
                it?.exchangeSegment == item.instrumentData?.exchangeSegment &&
                        it?.exchangeInstrumentID == item.instrumentData?.exchangeInstrumentID
            }
        }
        watchListViewModel.listener = provider
        view?.findViewById<View>(R.id.txtWatchlistEmpty)?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        currentAdapter().notifyDataSetChanged()
    }

    override fun showEmptyState() {
        watchListViewModel.listener = WatchlistDataProvider(emptyList())
        currentAdapter().notifyDataSetChanged()
        view?.findViewById<View>(R.id.txtWatchlistEmpty)?.visibility = View.VISIBLE
    }

    override fun onMarketDataUpdated(marketData: MarketData?) {
        if (marketData == null || dragging || watchListViewModel.listener == null) return
        when (viewType()) {
            "1" -> gridAdapter.updateMarketData(marketData)
            "2" -> heatMapAdapter.updateMarketData(marketData)
            else -> expandableAdapter.updateMarketData(marketData)
        }
    }

    /** A scrip of a guest group was removed from the local table. */
    override fun updateSelection(selected: Boolean, position: Int) {
        showSnackbar(if (selected) R.string.scripDeleted else R.string.youCantDeleteScrip, null)
        watchListViewModel.fetchGroupScripsById(watchListViewModel.groupId)
    }

    /** A scrip was removed from the user's group on the server. */
    override fun onGroupSymbolLoaded(result: GroupSymbolResponse, exchangeName: String, groupName: String, scripId: Int) {
        showSnackbar(0, exchangeName)
        watchListViewModel.fetchGroupScripsById(watchListViewModel.groupId)
    }

    // ---- row actions ----

    /** Expands or collapses the tapped row, showing its actions. */
    override fun onItemSelected(v: View?, shouldHighlight: Boolean) {
        val list = recyclerView ?: return
        val manager = expandableItemManager ?: return
        val flatPosition = list.getChildAdapterPosition(v ?: return)
        if (flatPosition == RecyclerView.NO_POSITION) return
        val packed = manager.getExpandablePosition(flatPosition)
        val groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(packed)
        if (manager.isGroupExpanded(groupPosition)) {
            manager.collapseGroup(groupPosition)
        } else {
            manager.expandGroup(groupPosition)
        }
    }

    /** Quote: the instrument's details and depth. */
    override fun onGroupEdited(groupInfo: GroupData?) {
        val item = groupInfo?.instrumentData ?: return
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", item.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", item.exchangeSegment!!)
        val fragment = InstrumentDetailFragment()
        fragment.arguments = bundle
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(InstrumentDetailFragment::class.java.name)
        transaction.commit()
    }

    /** Chart, in the library the chart setting picks. */
    override fun onGroupSelected(item: GroupData?) {
        val data = item ?: return
        val intent = when (ThemeUtils.getChartPreference(context!!)) {
            1 -> Intent(context, ChartIQActivity::class.java)
            2 -> Intent(context, IxveVioActivity::class.java)
            else -> Intent(context, ChartDefaultActivity::class.java).apply {
                putExtra("CHARTSOURCE", 200)
                putExtra("exchangeInstrumentID", data.instrumentData?.exchangeInstrumentID)
                putExtra("exchangeSegment", data.instrumentData?.exchangeSegment)
            }
        }
        intent.putExtra("InstrumentByIdResponse", data.instrumentData)
        intent.putExtra("MarketDataQuotesResponse", data.marketData)
        startActivity(intent)
    }

    /** Buy. */
    override fun onGroupRemoved(item: GroupData?) {
        openOrder(item ?: return, "BUY")
    }

    /** Sell. */
    override fun onGroupDeleted(item: GroupData?) {
        openOrder(item ?: return, "SELL")
    }

    /** Price ladder. */
    override fun onGroupExpanded(item: GroupData?) {
        val data = item?.instrumentData ?: return
        val bundle = Bundle()
        bundle.putString("navigationScreenName", LadderFragment::class.java.name)
        bundle.putInt("LADDERSOURCE", 600)
        bundle.putLong("exchangeInstrumentID", data.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", data.exchangeSegment!!)
        if (watchListViewModel.isUserLoggedIn()) {
            val fragment = LadderFragment()
            fragment.arguments = bundle
            openFragment(fragment, bundle)
        } else {
            openLogin(bundle, 20)
        }
    }

    private fun openOrder(item: GroupData, side: String) {
        val data = item.instrumentData ?: return
        val segment = SettingsCache.getSegmentOrEmpty(data.exchangeSegment.toString())!!
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", data.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", data.exchangeSegment!!)
        bundle.putString("OrderType", side)
        bundle.putString("exchangeSegmentString", segment)
        bundle.putString("navigationScreenName", OrderFragment::class.java.name)
        if (!watchListViewModel.isUserLoggedIn()) {
            openLogin(bundle, 10)
        } else if (SettingsCache.isSegmentAllowed(segment) == true) {
            openFragment(OrderFragment(), bundle)
        } else {
            DialogHelper.showCustomTitleDialog(context!!, 0, getString(R.string.wentWrong),
                getString(R.string.this_exchange_segment_not_assign_to_you), getString(R.string.btnOk),
                false, DialogHelper.DialogCallback { _, _ -> })
        }
    }

    /** Screens that need a session go through login, which returns to MainActivity with them. */
    private fun openLogin(bundle: Bundle, requestCode: Int) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(bundle)
        (context as Activity).startActivityForResult(intent, requestCode)
    }

    // ---- messages ----

    override fun showError(message: String) {
        SnackbarHelper.show(context, view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist), message)
    }

    override fun showMessage(heading: String, message: String) {
        showError(if (message.isEmpty()) heading else "$heading\n$message")
    }

    override fun showSnackbar(position: Int, message: String?) {
        val text = if (position != 0) getString(position) else message
        SnackbarHelper.show(context, view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist), text)
    }

}
