/*
 * Shows a scrollable price ladder for one instrument around its last traded price, along with the
 * user's open orders and position for it, and handles cancelling orders, squaring off and ladder
 * quantity settings. The fragment arguments decide how the instrument arrives. bindDetails then
 * fills the header, the depth and the ladder rows through the view model and wires the bottom-bar
 * buttons. Market data, open orders, positions and order results come back through the OrderView
 * callbacks, which update the buy and sell lists held by the view model and redraw the adapter.
 * Actions that need a transaction password are parked as a pending action and replayed once the
 * password dialog accepts one.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.order.OrderStatus
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlinx.android.synthetic.main.fragment_ladder.*

class LadderFragment : BaseViewModelFragment<FragmentBinding, LadderViewModel>(), OrderView,
    View.OnClickListener {

    // Assigned only in createViewModel. Every other member reads it, so createViewModel must run
    // before any of them, which is why onViewCreated calls it first.
    lateinit var ladderViewModel: LadderViewModel

    override fun getBindingVariable(): Int {
        return 42
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_ladder
    }

    // Injected factory that createViewModel passes to ViewModelProviders; being lateinit, it must
    // be set before createViewModel runs.
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    // Built in setupLadderRecycler over the view model's listItemLadders list. showMarketData,
    // observeOpenOrders and the order sheet's dismiss listener call notifyDataSetChanged on it
    // after the rows or order lists change.
    lateinit var ladderAdapter: LadderAdapter

    // Gets the LadderViewModel scoped to this fragment from the injected factory and keeps it in
    // ladderViewModel. Repeated calls for the same fragment return the same view model instance.
    override fun createViewModel(): LadderViewModel {
        ladderViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LadderViewModel::class.java)
        return ladderViewModel
    }

    // Set either from the arguments (source 800) or later by showDetails. Every method that reads
    // instrument[0] requires it to hold at least one instrument.
    private lateinit var detailsModel: DetailsModel

    // Filled only for the 600 argument source, where it and exchangeSegment build the Instrument
    // that is passed to loadData.
    var exchangeInstrumentId = 0L
    // Segment of the shown instrument, passed to every generateLadder call.
    private var exchangeSegment = 0

    // Becomes true once the user types or steps the order quantity, after which
    // bindInstrumentHeader stops overwriting the stored order quantity with the lot size on each
    // tick. Nothing in this class sets it back to false.
    var skipPriceUpdate: Boolean = false

    // Price step read from the instrument in bindInstrumentHeader. bindDetails calls that method
    // before generateLadder, so the ladder is built with the current tick size, and the drag
    // listener reuses the same value.
    var tickSize = 0.0
    // Lot size from the latest bindInstrumentHeader call. The quantity buttons step by it and snap
    // back to it. It stays 0 until the first header bind.
    private var lotSize = 0

    // Adapters for the two spinners in the ladder settings dialog, rebuilt every time
    // setupLadderSettingSpinners runs.
    lateinit var orderTypeAdapter: ArrayAdapter<String>
    lateinit var productTypeAdapter: ArrayAdapter<String>

    // Number of cancel replies still expected. The cancel methods set it, and showOrderResponse
    // counts it down, showing the success message only on the last reply.
    var openOrderCount = 0

    // Layout manager captured in setupLadderRecycler. Scrolling to the LTP row dereferences it
    // with !!, so that setup must have run first.
    var layoutManager: LinearLayoutManager? = null

    var ladderLayout: ConstraintLayout? = null


    // The tooltip currently shown. Each step of the guide chain replaces it, onResume auto-starts
    // the guide only while it is null, and onDestroy dismisses it.
    private var tooltip: Tooltip? = null

    // Checks the typed transaction password in showTransactionPasswordDialog; it is created in
    // onViewCreated.
    private var popupHelper: TradeOrderValidator? = null

    // Header arrays passed with the market data to ThemeUtils.getBidDepth and getAskDepth whenever
    // depth is rebuilt.
    var bidsHeaders = arrayOf("Bids")
    var asksHeaders = arrayOf("Asks")
    // Positions for this instrument from the last showPositions call. squareOffPosition picks from
    // this list by product type.
    var positionList: ArrayList<PositionList> = arrayListOf()
    // Scratch set for spotting duplicate ladder quantities on save. It is cleared after every
    // check, so values from one save attempt never count against the next.
    private var usedQuantities = HashSet<String>()
    // Creating product list
    val productTypes = ArrayList<String>()


    // Resets the position display while data reloads: the cached positions are dropped and the
    // position quantity label shows 0.
    override fun showLoading() {
        if (positionList.isNotEmpty()) {
            positionList.clear()
        }
        valuePositionQTY.text = "0"
    }

    // Hides the ladder and its bottom bar and shows the empty view. bindDetails uses it when
    // either price band limit is zero.
    fun showNoDataView() {
        bottomBar?.visibility = View.GONE
        ladderRecyclerView?.visibility = View.GONE
        noDataFound?.visibility = View.VISIBLE
    }

    // Replaces the cached positions with the new list; showLoading empties them first.
    override fun showPositions(openPosition: List<PositionList>) {
        if (positionList.isNotEmpty()) {
            positionList.clear()
        }
        positionList.addAll(openPosition)

        // Only the first position's quantity is shown, as a whole number; a quantity of "150"
        // shows 150.
        valuePositionQTY.text = positionList[0].quantity!!.toInt().toString()
    }

    // Applies a live quote, but only when its segment and instrument id match the first instrument
    // in detailsModel, so ticks for other instruments are ignored. It refreshes the header, sets
    // the highlighted row to the index where the ladder's price list equals the adapter's current
    // LTP, stores the new LTP, rebuilds bid and ask depth, and redraws every row.
    override fun showMarketData(marketData: MarketData) {
        if (detailsModel.instrument[0].exchangeSegment == marketData.exchangeSegment &&
            detailsModel.instrument[0].exchangeInstrumentID == marketData.exchangeInstrumentID
        ) {
            bindInstrumentHeader(detailsModel.instrument[0], marketData)
            ladderAdapter.setLtpPosition(
                Linq.stream(ladderViewModel.listItemLadders).indexOfFirst { it == ladderAdapter.getLtp() }
            )
            ladderAdapter.setLtp(marketData.touchline.lastTradedPrice)
            ladderViewModel.setBidDepth(
                ThemeUtils.getBidDepth(ObjectCopier(marketData).copy() as MarketData, bidsHeaders)!!
            )
            ladderViewModel.setAskDepth(
                ThemeUtils.getAskDepth(ObjectCopier(marketData).copy() as MarketData, asksHeaders)!!
            )
            ladderAdapter.notifyDataSetChanged()
        }
    }

    // Runs once the ladder rows exist. It requests open orders and positions, finds the LTP row,
    // hands the details to the view model, loads the rows and scrolls the LTP row into view. Only
    // then is loading cleared and live updates and order refresh started, so updates begin after
    // the rows are in place. Any exception is printed and the remaining steps are skipped.
    override fun showLadder() {
        try {
            subscribeInstrument()
            val ltpIndex =
                Linq.stream(ladderViewModel.listItemLadders).indexOfFirst { it == ladderViewModel.getLtp() }
            ladderViewModel.setDetailsModel(detailsModel)
            ladderAdapter.setLtp(ladderViewModel.getLtp())
            ladderAdapter.setLtpPosition(ltpIndex)
            ladderViewModel.loadData(ladderViewModel.listItemLadders)
            // For an LTP of 2000 or more, the view scrolls to the LTP row only when the ladder
            // came from the 600 argument source; below 2000 it always scrolls. For example, an LTP
            // of 2500 with source 800 keeps the current scroll position.
            if (ladderViewModel.getLtp() >= 2000) {
                if (ladderViewModel.getLadderSource() == 600) {
                    scrollToCurrentLadder(layoutManager!!)
                }
            } else {
                scrollToCurrentLadder(layoutManager!!)
            }
            ladderViewModel.setIsLoading(false)
            ladderViewModel.startUpdates()
            ladderViewModel.refreshOrders()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Sets up the screen in a fixed order. The view model comes first, because everything after it
    // reads ladderViewModel. Then come the toolbar state, the loading flag, the password helper,
    // the arguments (which also build the recycler), the scroll listener and the open-order
    // observer. An exception is printed and leaves the later steps undone.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setNavigator(this)
        try {
            // From here the host activity's toolbars switch to the custom ladder toolbar. The
            // dashboard tab layout is hidden and then set visible again a few lines down, and that
            // later assignment is the one that stays.
            UiConfig.setEnabled(true)
            (context as MainActivity).findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.GONE
            (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            (context as MainActivity).findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar).visibility =
                View.GONE
            (context as MainActivity).findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar).visibility =
                View.VISIBLE
            (context as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
            (context as MainActivity).findViewById<ImageView>(R.id.icon_info).visibility = View.VISIBLE
            (context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot).visibility = View.VISIBLE
            (context as MainActivity).findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.VISIBLE
            (context as MainActivity).findViewById<ImageView>(R.id.buyBtnToolBar).visibility = View.GONE
            (context as MainActivity).findViewById<ImageView>(R.id.sellBtnToolBar).visibility = View.GONE
            (context as MainActivity).findViewById<IconTextView>(R.id.icon_search_cus).setOnClickListener {
                // Opens search with navigationScreenName set to 20. The back stack entry is named
                // after the class of the last fragment currently held by the manager.
                val fragment: Fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putInt("navigationScreenName", 20)
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.container, fragment)
                    ?.addToBackStack(
                        activity?.supportFragmentManager?.fragments!![activity?.supportFragmentManager?.fragments!!.size - 1].javaClass.name
                    )
                    ?.commit()
            }
            // Marks the screen as loading before the arguments are read. The 800 branch of
            // initFromArguments or showLadder clears the flag.
            ladderViewModel.setIsLoading(true)
            ladderLayout = ladder_layout as ConstraintLayout
            popupHelper = TradeOrderValidator(requireContext())
            // Builds the adapter and layout manager that showLadder and the LTP scroll use, so it
            // must run before any data arrives.
            initFromArguments()
            setupLadderScroll()
            observeOpenOrders()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Stores the quantity field's current text as the order quantity, wires the info icon to the
    // tooltip guide and the three-dot icon to the settings dialog, and auto-starts the guide 300
    // ms later if it has never been completed.
    override fun onResume() {
        super.onResume()
        try {
            // Keeps the stored order quantity in line with the field's text when the user returns
            // to the screen.
            ladderViewModel.getDataManager().setOrderQuantity(quantityList.text.toString())

            (context as MainActivity).findViewById<ImageView>(R.id.icon_info).setOnClickListener {
                showBuyTooltip()
            }
            Handler().postDelayed({
                // Re-tests isAdded, because the fragment may have left by the time the 300 ms
                // pass. It skips the guide if a tooltip already exists or the guide was marked
                // displayed by the last tooltip's dismissal.
                if (isAdded && tooltip == null && !ladderViewModel.getDataManager().isToolTipDisplayed()) {
                    (context as MainActivity).findViewById<ImageView>(R.id.icon_info).performClick()
                }

            }, 300)

            (context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot).setOnClickListener {
                showLadderSettingsDialog()
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Dismisses any open order sheet and tooltip, then restores the host activity's main toolbar
    // and hides the info and menu icons this screen turned on.
    override fun onDestroy() {
        super.onDestroy()

        if (orderDialog != null) {
            if (orderDialog!!.isShowing) {
                orderDialog!!.dismiss()
            }
        }

        if (tooltip != null) {
            if (tooltip!!.isShowing()) {
                tooltip!!.dismiss()
                tooltip = null
            }
        }
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility =
            View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility =
            View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        (context as MainActivity).findViewById<ImageView>(R.id.icon_info).visibility = View.GONE
        (context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot).visibility = View.GONE
    }

    // Asks the view model for the open orders and positions of the first instrument, and does
    // nothing when the details hold no instrument. Order actions and result dialogs call it to
    // refresh both lists.
    private fun subscribeInstrument() {
        if (!detailsModel.instrument.isNullOrEmpty()) {
            ladderViewModel.requestOpenOrders(
                detailsModel.instrument[0].exchangeInstrumentID, detailsModel
                    .instrument[0].exchangeSegment
            )
            ladderViewModel.requestPositions(
                detailsModel.instrument[0].exchangeInstrumentID, detailsModel
                    .instrument[0].exchangeSegment
            )
        }
    }

    // Cancels every open buy order and then every open sell order. openOrderCount is set to the
    // total first, so showOrderResponse waits for that many replies; 2 buys and 1 sell give 3. If
    // a transaction password is required but none is stored, CANCEL_ALL_ORDER is parked and the
    // password dialog opens. Because forEach is inline, the return leaves the whole method, so
    // nothing is cancelled until the password is entered.
    private fun cancelAllOrders() {
        openOrderCount = ladderViewModel.getBuyOrders().size
        openOrderCount += ladderViewModel.getSellOrders().size
        if (openOrderCount > 0) {
            if (ladderViewModel.getBuyOrders().isNotEmpty()) {
                ladderViewModel.getBuyOrders().forEach {
                    if (ladderViewModel.getDataManager().getTransactionPassword()
                            .isEmpty() && SettingsCache.isTransactionPasswordEnabled()
                    ) {
                        ladderViewModel.setPendingAction("CANCEL_ALL_ORDER")
                        showTransactionPasswordDialog()
                        return
                    } else {
                        ladderViewModel.cancelOrder(it.orderId, it.quantity, "CANCEL_ALL_ORDER", 1)
                    }
                }
            }
            // The same password check repeats here, and it is the first check when there are no
            // buy orders.
            if (ladderViewModel.getSellOrders().isNotEmpty()) {
                ladderViewModel.getSellOrders().forEach {
                    if (ladderViewModel.getDataManager().getTransactionPassword()
                            .isEmpty() && SettingsCache.isTransactionPasswordEnabled()
                    ) {
                        ladderViewModel.setPendingAction("CANCEL_ALL_ORDER")
                        showTransactionPasswordDialog()
                        return
                    } else {
                        ladderViewModel.cancelOrder(it.orderId, it.quantity, "CANCEL_ALL_ORDER", 1)
                    }
                }
            }
        } else {
            // No open order on either side: only an error is shown.
            showError2(resources.getString(R.string.no_order_available_to_cancel))
        }
    }

    // Cancels all open buy orders under the same password rule as cancelAllOrders, parking "BUY"
    // as the pending action. openOrderCount becomes the number of buy orders.
    private fun cancelBuyOrders() {
        openOrderCount = ladderViewModel.getBuyOrders().size

        if (ladderViewModel.getBuyOrders().isNotEmpty()) {
            ladderViewModel.getBuyOrders().forEach {
                if (ladderViewModel.getDataManager().getTransactionPassword()
                        .isEmpty() && SettingsCache.isTransactionPasswordEnabled()
                ) {
                    ladderViewModel.setPendingAction("BUY")
                    showTransactionPasswordDialog()
                    return
                } else {
                    ladderViewModel.cancelOrder(it.orderId, it.quantity, "BUY", 1)
                }
            }
        } else {
            showError2(resources.getString(R.string.no_order_available_to_cancel))
        }
    }

    // Cancels all open sell orders under the same password rule, parking "SELL" as the pending
    // action. openOrderCount becomes the number of sell orders.
    private fun cancelSellOrders() {
        openOrderCount = ladderViewModel.getSellOrders().size

        if (ladderViewModel.getSellOrders().isNotEmpty()) {
            ladderViewModel.getSellOrders().forEach {
                if (ladderViewModel.getDataManager().getTransactionPassword()
                        .isEmpty() && SettingsCache.isTransactionPasswordEnabled()
                ) {
                    ladderViewModel.setPendingAction("SELL")
                    showTransactionPasswordDialog()
                    return
                } else {
                    ladderViewModel.cancelOrder(it.orderId, it.quantity, "SELL", 1)
                }
            }
        } else {
            showError2(resources.getString(R.string.no_order_available_to_cancel))
        }
    }

    // Empties the buy and sell lists held by the view model. observeOpenOrders calls it before
    // rebuilding both lists from each emission.
    private fun clearOrderLists() {
        ladderViewModel.getBuyOrders().clear()
        ladderViewModel.getSellOrders().clear()
    }

    // Reverse of showNoDataView: shows the ladder and bottom bar and hides the empty view.
    fun showLadderViews() {
        bottomBar?.visibility = View.VISIBLE
        ladderRecyclerView?.visibility = View.VISIBLE
        noDataFound?.visibility = View.GONE
    }

    // Reads the fragment arguments and starts loading; LADDERSOURCE defaults to 600 when absent.
    // With 800, the details arrive parcelled under "detailsModel" and are bound at once, so
    // loading ends here. With 600, only the instrument id and segment arrive, and one Instrument
    // built from them goes to loadData. Any other value skips both branches. initLadder runs
    // whenever a bundle exists; with no bundle, only an error is logged.
    fun initFromArguments() {
        val bundle = arguments
        ladderViewModel.setIsLoading(true)

        if (bundle != null) {
            // The adapter must exist before bindDetails or showLadder touch it, so the recycler is
            // set up before either branch runs.
            setupLadderRecycler()

            // The source is also stored in the view model, where showLadder reads it back to
            // decide whether to scroll.
            ladderViewModel.setLadderSource(bundle.getInt("LADDERSOURCE", 600))
            when (bundle.getInt("LADDERSOURCE", 600)) {
                800 -> {
                    detailsModel = bundle.getParcelable<DetailsModel>("detailsModel")!!
                    exchangeSegment = detailsModel.instrument[0].exchangeSegment!!
                    bindDetails(detailsModel)
                    ladderViewModel.setIsLoading(false)
                }

                600 -> {
                    // Cleared first so the list sent to loadData holds only this one instrument.
                    ladderViewModel.getInstruments().clear()
                    exchangeInstrumentId = bundle.getLong("exchangeInstrumentID", 0L)
                    exchangeSegment = bundle.getInt("exchangeSegment", 0)
                    ladderViewModel.getInstruments().add(
                        Instrument(
                            exchangeSegment,
                            exchangeInstrumentId.toString()
                        )
                    )
                    ladderViewModel.loadData(ladderViewModel.getInstruments())
                }
            }
            ladderViewModel.initLadder()
        } else {
            AppLogger.logError("bundle value null")
        }
    }

    // Resets the ladder rows, sets a row count of 200, and asks the view model to extend the
    // ladder whenever the user starts a drag. The upper limit is checked first and the lower limit
    // second. Neither extension runs while the base price is 0.0.
    fun setupLadderScroll() {

        ladderViewModel.listItemLadders.clear()
        ladderViewModel.setRowCount(200)

        ladderRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Extends only when a drag begins, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    try {
                        if (!ladderViewModel.isUpperLimitReached() && ladderViewModel.getBasePrice() != 0.0) {
                            ladderViewModel.generateLadder(exchangeSegment, tickSize)
                        } else if (!ladderViewModel.isLowerLimitReached() && ladderViewModel.getBasePrice() != 0.0) {
                            ladderViewModel.generateLadder(exchangeSegment, tickSize)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    // Creates the adapter over the view model's own listItemLadders list, so rows the view model
    // adds appear after the next notifyDataSetChanged. A row click reported by
    // LongPressGestureListener scrolls back to the LTP row.
    fun setupLadderRecycler() {

        ladderAdapter = LadderAdapter(ladderViewModel.listItemLadders, requireContext(), this, ladderViewModel)
        val recyclerView = ladderRecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.adapter = ladderAdapter

        recyclerView.addOnItemTouchListener(
            LongPressGestureListener(
                requireContext(),
                object : LongPressGestureListener.LongPressCallback {
                    override fun onItemClick(view: View, position: Int) {
                        scrollToCurrentLadder(layoutManager!!)
                    }
                }
            )
        )
    }

    // First step of the guide, showing the buy hint over leftSideLongPressed. Each dismissal hides
    // its marker view and opens the next tooltip, in the order buy, LTP, sell, order quantity,
    // position, ladder settings. Only the last step marks the guide as displayed, so leaving the
    // screen before the end lets onResume auto-start it again.
    private fun showBuyTooltip() {
        leftSideLongPressed?.visibility = View.VISIBLE
        try {
            tooltip = Tooltip.Builder(requireActivity())
                .setTitle(resources.getString(R.string.buy_order))
                .setContentText(resources.getString(R.string.left_long_pressed))
                .setGravity(TooltipGravity.center)
                .setTargetView(leftSideLongPressed)
                .setListener(object : TooltipListener {

                    override fun onDismiss(view: View) {
                        if (tooltip != null) {
                            leftSideLongPressed?.visibility = View.GONE
                            showLtpTooltip()
                        }
                    }
                })
                .setDismissType(TooltipDismissMode.anywhere)
                .build()
            tooltip?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Third step, the sell hint over rightSideLongPressed. It runs from a dismiss callback, and
    // requireActivity would throw once the fragment is detached, hence the isAdded check.
    private fun showSellTooltip() {
        if (isAdded) {
            rightSideLongPressed?.visibility = View.VISIBLE
            tooltip = Tooltip.Builder(requireActivity())
                .setTitle(resources.getString(R.string.sell_order))
                .setContentText(resources.getString(R.string.right_long_pressed))
                .setGravity(TooltipGravity.center)
                .setTargetView(rightSideLongPressed)
                .setListener(object : TooltipListener {
                    override fun onDismiss(view: View) {
                        if (tooltip != null && isAdded) {
                            rightSideLongPressed.visibility = View.GONE
                            showOrderQtyTooltip()
                        }
                    }
                })
                .setDismissType(TooltipDismissMode.anywhere)
                .build()
            tooltip?.show()
        }
    }

    // Second step: it points at middleView to explain LTP, ask and bid, then hands over to the
    // sell tooltip.
    private fun showLtpTooltip() {
        if (isAdded) {
            middleView?.visibility = View.VISIBLE
            tooltip = Tooltip.Builder(requireActivity())
                .setTitle(resources.getString(R.string.ltp))
                .setContentText(resources.getString(R.string.ltp_ask_bid))
                .setGravity(TooltipGravity.center)
                .setTargetView(middleView)
                .setListener(object : TooltipListener {
                    override fun onDismiss(view: View) {
                        if (tooltip != null && isAdded) {
                            middleView.visibility = View.GONE
                            showSellTooltip()
                        }
                    }
                })
                .setDismissType(TooltipDismissMode.anywhere)
                .build()
            tooltip?.show()
        }
    }

    // show setting of ladder
    private fun showLadderSettingTooltip() {
        // Last step of the guide, pointing at the three-dot icon in the activity toolbar. Its
        // dismissal stores that the guide was displayed, which stops onResume from starting it
        // again.
        tooltip = Tooltip.Builder(requireActivity())
            .setTitle(resources.getString(R.string.ladderSetting))
            .setContentText(resources.getString(R.string.to_change_product_type_predefine_qty))
            .setGravity(TooltipGravity.center)
            .setTargetView((context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot))
            .setListener(object : TooltipListener {
                override fun onDismiss(view: View) {
                    ladderViewModel.getDataManager().setToolTipDisplayed(true)
                }
            })
            .setDismissType(TooltipDismissMode.anywhere)
            .build()
        tooltip?.show()
    }

    // Fourth step, pointing at the order quantity area; its dismissal opens the position tooltip.
    private fun showOrderQtyTooltip() {
        tooltip = Tooltip.Builder(requireActivity())
            .setTitle(resources.getString(R.string.orderQty))
            .setContentText(resources.getString(R.string.introduction_order_qty_can_be_change))
            .setGravity(TooltipGravity.center)
            .setTargetView(orderQtyLayout)
            .setListener(object : TooltipListener {
                override fun onDismiss(view: View) {
                    if (tooltip != null && isAdded) {
                        showPositionTooltip()
                    }
                }
            })
            .setDismissType(TooltipDismissMode.anywhere)
            .build()
        tooltip?.show()
    }

    // Fifth step, pointing at the position area; its dismissal opens the ladder settings tooltip.
    private fun showPositionTooltip() {
        tooltip = Tooltip.Builder(requireActivity())
            .setTitle(resources.getString(R.string.position))
            .setContentText(resources.getString(R.string.total_open_order_qty))
            .setGravity(TooltipGravity.center)
            .setTargetView(positionLayout)
            .setListener(object : TooltipListener {
                override fun onDismiss(view: View) {
                    if (tooltip != null && isAdded) {
                        showLadderSettingTooltip()
                    }
                }
            })
            .setDismissType(TooltipDismissMode.anywhere)
            .build()
        tooltip?.show()
    }


    // Builds and shows the ladder settings dialog. It holds the default order quantity, nine saved
    // ladder quantities, a tick picker and the product and order type spinners. Its save button
    // validates the nine quantities before saveLadderSettings stores them and the quantity
    // controls are rebuilt. Exceptions while building are printed, and the dialog is then not
    // shown.
    private fun showLadderSettingsDialog() {
        try {
            // Both are captured by the save click listener; duplicateFound is reset after every
            // check, so each save attempt starts clean.
            var duplicateFound = false
            var index = 0

            // Builds 19 picker labels in steps of 0.05, formatted to two decimals: 0.05, 0.10,
            // 0.15 and onward.
            var i = 0.05f
            val quantitiesTable = Array(4 * 5 - 1) { "" }
            while (i <= 1) {
                quantitiesTable[index] = String.format("%.02f", i)
                i += .05f
                index++
            }

            val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
            dialog.setContentView(R.layout.dialog_ladder_setting)

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)

            dialog.findViewById<TextView>(R.id.txtLadderDialogTitle).text = resources.getString(R.string.ladderSetting)
            // The close icon dismisses without saving anything.
            dialog.findViewById<IconTextView>(R.id.lblCloseLadderDialog).setOnClickListener { dialog.dismiss() }

            // Set default quantity on the basis of script
            if (detailsModel.instrument[0].series.equals("EQ", ignoreCase = true)) {
                if (ladderViewModel.getDataManager().getOrderQuantity() == "0") {
                    dialog.findViewById<EditText>(R.id.quantity).setText(lotSize.toString())
                } else {
                    dialog.findViewById<EditText>(R.id.quantity)
                        .setText(ladderViewModel.getDataManager().getOrderQuantity())
                }
            } else {
                dialog.findViewById<EditText>(R.id.quantity).setText(lotSize.toString())
            }

            // setup saved quantities
            val listType: Type = object : TypeToken<ArrayList<String>>() {}.type
            val gson = Gson()
            val savedQty: ArrayList<String>? =
                gson.fromJson(ladderViewModel.getDataManager().getLadderQuantities(), listType)
            if (savedQty != null) {
                dialog.findViewById<EditText>(R.id.qty1).setText(savedQty[0])
                dialog.findViewById<EditText>(R.id.qty2).setText(savedQty[1])
                dialog.findViewById<EditText>(R.id.qty3).setText(savedQty[2])
                dialog.findViewById<EditText>(R.id.qty4).setText(savedQty[3])
                dialog.findViewById<EditText>(R.id.qty5).setText(savedQty[4])
                dialog.findViewById<EditText>(R.id.qty6).setText(savedQty[5])
                dialog.findViewById<EditText>(R.id.qty7).setText(savedQty[6])
                dialog.findViewById<EditText>(R.id.qty8).setText(savedQty[7])
                dialog.findViewById<EditText>(R.id.qty9).setText(savedQty[8])
            }


            // The picker indexes into quantitiesTable, so its range runs from 0 to the table's
            // last index, and it shows the labels in place of the raw numbers.
            dialog.findViewById<NumberPicker>(R.id.numPickerTickSize).minValue = 0

            dialog.findViewById<NumberPicker>(R.id.numPickerTickSize).maxValue = quantitiesTable.size - 1 // dynamic maxValue

            dialog.findViewById<NumberPicker>(R.id.numPickerTickSize).displayedValues = quantitiesTable

            dialog.findViewById<NumberPicker>(R.id.numPickerTickSize).wrapSelectorWheel = true

            // Spinner element
            setupLadderSettingSpinners(dialog)

            dialog.findViewById<NumberPicker>(R.id.numPickerTickSize)
                .setOnValueChangedListener { _, _, newVal -> quantitiesTable[newVal] }

            // Saving requires at least one product type from setupLadderSettingSpinners. The nine
            // quantities must then be non-empty, not "0" and all different; 10, 20, 10 fails
            // because the set rejects the second 10. On success the settings are stored, the
            // quantity controls reset to the lot size, and the saved order quantity is written
            // back when it is neither empty nor "0".
            dialog.findViewById<Button>(R.id.btnSaveSetting).setOnClickListener {
                if (productTypes.size > 0) {
                    val ladderSettings: ArrayList<String> = arrayListOf()
                    ladderSettings.add(dialog.findViewById<EditText>(R.id.qty1).text.toString())
                    ladderSettings.add(dialog.findViewById<EditText>(R.id.qty2).text.toString())
                    ladderSettings.add(dialog.findViewById<EditText>(R.id.qty3).text.toString())
                    ladderSettings.add(dialog.findViewById<EditText>(R.id.qty4).text.toString())
                    ladderSettings.add(dialog.findViewById<EditText>(R.id.qty5).text.toString())
                    ladderSettings.add(dialog.findViewById<EditText>(R.id.qty6).text.toString())
                    ladderSettings.add(dialog.findViewById<EditText>(R.id.qty7).text.toString())
                    ladderSettings.add(dialog.findViewById<EditText>(R.id.qty8).text.toString())
                    ladderSettings.add(dialog.findViewById<EditText>(R.id.qty9).text.toString())

                    if (ladderSettings.contains("0") || ladderSettings.contains("")) {
                        showError2(resources.getString(R.string.PLAC_ORD_VALID_QTY))
                    } else {

                        ladderSettings.forEach { item ->
                            if (!usedQuantities.add(item)) {
                                // add returns false when the value is already in the set, which
                                // marks a duplicate.
                                duplicateFound = true
                            }
                        }

                        if (!duplicateFound) {
                            usedQuantities.clear()
                            duplicateFound = false
                            saveLadderSettings(dialog, ladderSettings)
                            // setupQuantityControls overwrites the field and the stored quantity
                            // with the lot size, so the saved quantity is read before that call
                            // and written back afterwards.
                            val savedQuantity = ladderViewModel.getDataManager().getOrderQuantity()
                            setupQuantityControls()
                            if (!savedQuantity.isNullOrEmpty() && savedQuantity != "0") {
                                quantityList?.setText(savedQuantity)
                                ladderViewModel.getDataManager().setOrderQuantity(savedQuantity)
                            }
                        } else {
                            usedQuantities.clear()
                            duplicateFound = false
                            showError2("Duplicate Value not allowed")
                        }
                    }
                } else {
                    showError2(resources.getString(R.string.product_type_not_assign))
                }
            }

            // These buttons step the dialog's own quantity field; adjustQuantity takes 1 for
            // increase and 2 for decrease.
            dialog.findViewById<TextView>(R.id.quantity_increment).setOnClickListener {
                adjustQuantity(dialog, 1)
            }

            dialog.findViewById<TextView>(R.id.quantity_decrement).setOnClickListener {
                adjustQuantity(dialog, 2)
            }

            dialog.setCanceledOnTouchOutside(true)
            dialog.show()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Asks for the transaction password, up to 12 characters, in a dialog with a custom title. A
    // result of "OK" from popupHelper's check with 6 and 12 stores the password, replays the
    // parked pending action (BUY, SELL, CANCEL_ALL_ORDER or squareOff) and closes the dialog. The
    // replayed action now finds a stored password and goes ahead.
    @SuppressLint("InflateParams")
    private fun showTransactionPasswordDialog() {
        val alertDialogBuilder = AlertDialog.Builder(context)
        val dialogView = layoutInflater.inflate(R.layout.dialog_transaction_password, null)

        alertDialogBuilder.setView(dialogView)

        val editTransPassword = dialogView.findViewById<EditText>(R.id.inputTransPwd)
        editTransPassword.transformationMethod = PasswordTransformation()
        editTransPassword.filters = arrayOf<InputFilter>(InputFilters, InputFilter.LengthFilter(12))
        // show the password as **** as password typed
        editTransPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // Left empty on purpose: the working handler is attached to the button after show(), which
        // replaces the default dismiss, so the dialog stays open on empty or rejected input.
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.yes)) { _, _ -> }
        alertDialogBuilder.setNegativeButton(resources.getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
        val alertDialog = alertDialogBuilder.create()
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.custom_alert_dailog_title, null)
        val titleText = v.findViewById<TextView>(R.id.customTitle)
        val customTitleWithOutIcon = v.findViewById<TextView>(R.id.customTitleWithOutIcon)
        val icon = v.findViewById<ImageView>(R.id.icon)
        titleText.visibility = View.GONE
        icon.visibility = View.GONE
        customTitleWithOutIcon.visibility = View.VISIBLE
        customTitleWithOutIcon.text = requireContext().resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        alertDialog.setCustomTitle(v)
        alertDialog.show()
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (editTransPassword.text.toString().isEmpty()) {
                Toast.makeText(context, R.string.PLAC_ORD_EMPTY_PWD, Toast.LENGTH_SHORT).show()
            } else {
                if (popupHelper!!.getPasswordMessage(editTransPassword, 6, 12).equals("OK", true)) {
                    ladderViewModel.getDataManager().setTransactionPassword(editTransPassword.text.toString())
                    if (ladderViewModel.getPendingAction().isNotEmpty()) {
                        if (ladderViewModel.getPendingAction().equals("BUY", true)) {
                            cancelBuyOrders()
                        } else if (ladderViewModel.getPendingAction().equals("SELL", true)) {
                            cancelSellOrders()
                        } else if (ladderViewModel.getPendingAction().equals("CANCEL_ALL_ORDER", true)) {
                            cancelAllOrders()
                        } else if (ladderViewModel.getPendingAction().equals("squareOff", true)) {
                            squareOffPosition()
                        }
                    }
                    alertDialog.cancel()
                } else {
                    ToastHelper.showToast(
                        this.resources.getString(R.string.invalid_password_try_again),
                        requireContext()
                    )
                }
            }
        }
    }

    // Runs after a square-off request is sent. It reports success and, once the user closes the
    // message, reloads orders and positions.
    override fun clearData() {
        DialogHelper.showAlertDialog(
            requireContext(), 0,
            resources.getString
                (R.string.app_name),
            resources.getString(R.string.Square_off_request_send_successfully),
            resources.getString(R.string.btnOk),
            false, object : DialogHelper.DialogCallback {
                override fun onResult(action: DialogHelper.DialogResult, vararg data: kotlin.Any?) {
                    subscribeInstrument()
                }
            })
    }

    // Squares off the position whose product type matches the stored product type, taking the
    // first match. No match, or a quantity of "0", shows the no-position error. The request sends
    // the absolute quantity with "ExactQty", so "-75" sends 75, and the statistics level falls
    // back to "ParentLevel" when empty. Without a stored password while one is required, squareOff
    // is parked and the password dialog opens.
    private fun squareOffPosition() {
        if (positionList.size > 0) {
            val productPosition = arrayListOf<PositionList>()
            for (i in positionList.indices) {
                val productType = positionList[i].productType
                if (productType.equals(ladderViewModel.getDataManager().getProductType(), ignoreCase = true)) {
                    productPosition.add(positionList[i])
                }
            }

            // Only the first matching position is checked and closed.
            if (productPosition.isNotEmpty() && productPosition[0].quantity != "0") {
                if (ladderViewModel.getDataManager().getTransactionPassword()
                        .isEmpty() && SettingsCache.isTransactionPasswordEnabled()
                ) {
                    ladderViewModel.setPendingAction("squareOff")
                    showTransactionPasswordDialog()
                } else {
                    ladderViewModel.squareOff(
                        productPosition[0].exchange,
                        detailsModel.instrument[0].exchangeInstrumentID,
                        productPosition[0].productType,
                        "ExactQty",
                        Math.abs(productPosition[0].quantity!!.toInt()),
                        if (productPosition[0].statisticsLevel.isNullOrEmpty()) "ParentLevel"
                        else productPosition[0].statisticsLevel,
                        productPosition[0].isInterOpPosition
                    )
                }
            } else {
                showError2(resources.getString(R.string.no_net_position_available_for_this_symbol))
            }
        } else {
            showError2(resources.getString(R.string.no_net_position_available_for_this_symbol))
        }
    }

    // Observes open orders with the view lifecycle owner, so updates stop when the view is
    // destroyed. Every emission replaces the buy and sell lists: BUY actions (any case) go to buys
    // and every other action goes to sells. The open order count label shows the list size, and
    // the adapter then redraws.
    fun observeOpenOrders() {
        ladderViewModel.getOpenOrders().observe(viewLifecycleOwner, Observer<List<Order>> { it ->
            clearOrderLists()
            valueOpenOrderQTY.text = it?.size.toString()
            for (i in it.indices) {
                if (it[i].action.equals("BUY", true)) {
                    ladderViewModel.getBuyOrders().add(
                        LadderOrderItem(
                            it[i].orderID,
                            it[i].limitPrice.toDouble(),
                            it[i].quantity.toInt(),
                            it[0].symbol
                        )
                    )
                } else {
                    ladderViewModel.getSellOrders().add(
                        LadderOrderItem(
                            it[i].orderID,
                            it[i].limitPrice.toDouble(),
                            it[i].quantity.toInt(),
                            it[0].symbol
                        )
                    )
                }
            }

            ladderAdapter.notifyDataSetChanged()
        })
    }

    // Steps the settings dialog's quantity field. Increase adds the lot size, or 1 when the lot
    // size is 0 or less, so 75 with a lot of 25 gives 100. Decrease does nothing when the value
    // equals the lot size or is 0 or below. Otherwise it subtracts the same step and shows the
    // absolute result, so 30 with a lot of 50 shows 20. An empty field only shows a toast.
    private fun adjustQuantity(dialog: Dialog, action: Int) {
        when (action) {
            //increase
            1 -> {
                when {
                    dialog.findViewById<EditText>(R.id.quantity).text.toString()
                        .equals("", true) -> {
                        Toast.makeText(
                            context,
                            resources.getString(R.string.please_add_value_to_increment),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        val quantity = dialog.findViewById<EditText>(R.id.quantity).text.toString()
                            .toInt() + if (lotSize > 0) lotSize else 1
                        dialog.findViewById<EditText>(R.id.quantity).setText(quantity.toString())
                    }
                }
            }

            //decrease
            2 -> {
                when {
                    dialog.findViewById<EditText>(R.id.quantity).text.toString()
                        .equals("", true) -> {
                        Toast.makeText(
                            context,
                            resources.getString(R.string.please_add_value_to_decrement),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        var quantity = dialog.findViewById<EditText>(R.id.quantity).text.toString()
                            .toInt()
                        if (quantity != lotSize) {
                            if (quantity > 0) {
                                quantity -= if (lotSize > 0) lotSize else 1
                                quantity.toString().toInt().absoluteValue.let { absQuantity ->
                                    dialog.findViewById<EditText>(R.id.quantity)
                                        .setText(absQuantity.toString())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Resets the main quantity field and the stored order quantity to the lot size, then wires the
    // plus and minus buttons and the text watcher. Both buttons step by a lot only from a whole
    // multiple of the lot size; a blank field or any other value snaps to one lot. With a lot of
    // 25, 75 goes to 50 or 100, 30 goes to 25, and 25 stays 25 on decrease.
    private fun setupQuantityControls() {
        //Set default lotsize
        quantityList?.setText(lotSize.toString())

        ladderViewModel.getDataManager().setOrderQuantity(quantityList.text.toString())
        quantityList.setSelection(quantityList.text.length)
        quantity_decrement1.setOnClickListener {
            var quantity = lotSize
            val currentQuantity = quantityList?.text.toString()
            if (currentQuantity.isBlank()) {
                quantity = lotSize
            } else {
                // A remainder of 0 means the field holds a whole number of lots.
                val lots = currentQuantity.toInt() % lotSize
                if (currentQuantity.isNotEmpty() && !currentQuantity.isBlank() && lots <= 0) {
                    if (currentQuantity != lotSize.toString()) {
                        quantity = currentQuantity.toInt() - lotSize
                    }
                } else {
                    quantity = lotSize
                }
            }
            // Marks the quantity as user-set, so bindInstrumentHeader stops resetting it to the
            // lot size on each tick.
            skipPriceUpdate = true
            quantityList?.setText(quantity.toString())
            quantityList.setSelection(quantityList.text.length)
            ladderViewModel.getDataManager().setOrderQuantity(quantity.toString())
        }

        quantityList?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Typed values other than empty or "0" are stored at once; those two are skipped,
                // so the last valid quantity stays stored.
                if (s.toString() != "0" && s.toString().length > 0) {
                    skipPriceUpdate = true
                    ladderViewModel.getDataManager().setOrderQuantity(s.toString())
                }
            }
        })
        quantity_increment1.setOnClickListener {
            val currentQuantity = quantityList?.text.toString()
            val quantity = if (currentQuantity.isBlank()) {
                lotSize
            } else {
                val lots = currentQuantity.toInt() % lotSize
                if (currentQuantity.isNotEmpty() && !currentQuantity.isBlank() && lots <= 0) {
                    currentQuantity.toInt() + lotSize
                } else {
                    lotSize
                }
            }
            skipPriceUpdate = true
            quantityList?.setText(quantity.toString())
            quantityList.setSelection(quantityList.text.length)
            ladderViewModel.getDataManager().setOrderQuantity(quantity.toString())
        }
    }

    // Stores the dialog's choices: the product type (also kept in the shared selectedProductType),
    // the default order quantity shown in valueOrderQTY, and the nine ladder quantities as JSON,
    // then closes the dialog. Positions are re-requested only when the product type changed,
    // because squareOffPosition picks positions by product type.
    private fun saveLadderSettings(dialog: Dialog, qtyValue: ArrayList<String>) {
        val productPreferences = HashMap<String, String>()
        val selectedProduct: String = ladderViewModel.getDataManager().getProductType()
        if (!selectedProduct.equals(dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString(), true)) {
            ladderViewModel.requestPositions(
                detailsModel.instrument[0].exchangeInstrumentID,
                detailsModel.instrument[0].exchangeSegment
            )
        }
        ladderViewModel.getDataManager()
            .setProductType(dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString())
        selectedProductType = dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString()
        ladderViewModel.getDataManager()
            .setOrderQuantity(dialog.findViewById<EditText>(R.id.quantity).text.toString())
        valueOrderQTY.text = ladderViewModel.getDataManager().getOrderQuantity()
        // Stored as the JSON string that showLadderSettingsDialog parses back into the nine
        // fields.
        ladderViewModel.getDataManager().setLadderQuantities(Gson().toJson(qtyValue))
        productPreferences["ProductType"] = dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString()
        productPreferences["OrderType"] = dialog.findViewById<Spinner>(R.id.spinnerOrderType).selectedItem.toString()
        productPreferences["PickTickSize"] = dialog.findViewById<NumberPicker>(R.id.numPickerTickSize).value.toString()
        productPreferences["Quantity"] = dialog.findViewById<EditText>(R.id.quantity).text.toString()
        dialog.dismiss()
    }

    // Shows the result sheet for a placed or modified order. The request takes the given action
    // and quantity, then is copied field by field into an OrderStatus along with fixed values such
    // as "CO" and a new OrderIdentifier. Closing the sheet or tapping view status nulls
    // orderDialog, so showOrder no longer edits it. View status also hides the toolbar icons and
    // opens the order status tabs.
    fun placeOrderSummary(
        qty: String,
        action: String,
        orderId: String,
        placeOrderRequest: PlaceOrder,
        msg: String
    ) {
        quantityList?.clearFocus()
        placeOrderRequest.action = action
        placeOrderRequest.quantity = qty
        val instrument = OrderStatus(
            placeOrderRequest.userID,
            placeOrderRequest.accountID,
            placeOrderRequest.action,
            placeOrderRequest.disclosedQuantity,
            placeOrderRequest.exchange,
            placeOrderRequest.expiry,
            placeOrderRequest.limitPrice,
            placeOrderRequest.orderType,
            placeOrderRequest.productCode,
            placeOrderRequest.quantity,
            placeOrderRequest.symbol,
            placeOrderRequest.tradingSymbol,
            placeOrderRequest.transPass,
            false,
            placeOrderRequest.memberID,
            placeOrderRequest.participationCode,
            placeOrderRequest.source,
            "CO",
            placeOrderRequest.triggerPrice,
            OrderIdentifier.create(),
            "",
            "",
            ""
        )

        orderDialog = OrderPlacedDialogFactory().createOrderPlacedDialog(
            requireContext(),
            R.layout.bottom_dialog_complete_order,
            orderId,
            instrument,
            msg
        )

        orderDialog?.findViewById<ConstraintLayout>(R.id.block_12)?.visibility = View.GONE

        orderDialog?.findViewById<IconTextView>(R.id.orderCompleteDialogClose)?.setOnClickListener {
            orderDialog?.dismiss()
            orderDialog = null
        }
        orderDialog?.setOnDismissListener {
            // Any dismissal, including a touch outside, redraws the ladder.
            ladderAdapter.notifyDataSetChanged()
        }
        orderDialog?.setCanceledOnTouchOutside(true)
        orderDialog?.findViewById<Button>(R.id.viewOrderStatus)?.setOnClickListener {
            orderDialog?.dismiss()
            orderDialog = null

            (context as MainActivity).findViewById<ImageView>(R.id.icon_info).visibility = View.GONE
            (context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot).visibility = View.GONE

            showFragment(
                OrderStatusTabFragment(),
                context,
                null,
                true,
                true,
                OrderStatusTabFragment::class.java.name,
                true
            )
        }
    }

    // Handles cancellation results. With status 1, replies are counted through openOrderCount and
    // only the last shows the success message; with 3 cancels, the first two replies take the
    // count from 3 to 1 and the third shows the dialog. Any other status shows one message with
    // the order id and resets the ladder-order flag. Closing a message clears the buy list, the
    // sell list or, for other actions, both, then reloads orders and positions.
    override fun showOrderResponse(result: OrderResponse, orderAction: String, status: Int) {
        if (status == 1) {
            if (openOrderCount == 1) {
                DialogHelper.showAlertDialog(
                    requireContext(), 0,
                    resources.getString(R.string.app_name),
                    resources.getString(R.string.order_cancel_successfully),
                    resources.getString(R.string.btnOk),
                    false, object : DialogHelper.DialogCallback {
                        override fun onResult(action: DialogHelper.DialogResult, vararg data: kotlin.Any?) {
                            when {
                                orderAction.equals("BUY", true) -> {
                                    ladderViewModel.getBuyOrders().clear()
                                }
                                orderAction.equals("SELL", true) -> {
                                    ladderViewModel.getSellOrders().clear()
                                }
                                else -> {
                                    ladderViewModel.getBuyOrders().clear()
                                    ladderViewModel.getSellOrders().clear()
                                }
                            }
                            subscribeInstrument()
                        }
                    })
            } else {
                openOrderCount--
            }
        } else {
            DialogHelper.showAlertDialog(
                requireContext(), 0,
                resources.getString(R.string.app_name),
                resources.getString(R.string.order_cancel_successfully) + "\n" + resources.getString(R.string.orderId) + ": " + result.orderID,
                resources.getString(R.string.btnOk),
                false, object : DialogHelper.DialogCallback {
                    override fun onResult(action: DialogHelper.DialogResult, vararg data: kotlin.Any?) {
                        ladderViewModel.setOrderFromLadder(false)
                        when {
                            orderAction.equals("BUY", true) -> {
                                ladderViewModel.getBuyOrders().clear()
                            }
                            orderAction.equals("SELL", true) -> {
                                ladderViewModel.getSellOrders().clear()
                            }
                            else -> {
                                ladderViewModel.getBuyOrders().clear()
                                ladderViewModel.getSellOrders().clear()
                            }
                        }
                        subscribeInstrument()
                    }
                })
        }
    }

    // Setting up ProductType and OrderType Spinner
    fun setupLadderSettingSpinners(dialog: Dialog) {
        // Fills both settings spinners. Product types are the RMS list filtered to NRML and MIS
        // only; for NSECM or BSECM with NRML disabled, NRML is dropped and MIS becomes the shared
        // selection. The stored product type is preselected when it is in the list. Order types
        // are filtered to Limit only. Both spinner backgrounds get the theme's selected-text
        // color.
        val exchangeName: String =
            SettingsCache.getSegmentName(detailsModel.instrument[0].exchangeSegment.toString())!!

        SettingsCache.loadExchangeSegment(exchangeName)

        productTypes.clear()
        val productList: ArrayList<String> = SettingsCache.getRmsProductTypes()
        if (SettingsCache.getSegmentName(detailsModel.instrument[0].exchangeSegment.toString())!! == "NSECM" ||
            SettingsCache.getSegmentName(detailsModel.instrument[0].exchangeSegment.toString())!! == "BSECM"
        ) {
            if (SettingsCache.isNrmlDisabled()) {
                productList.remove("NRML")
                selectedProductType = "MIS"
            }
        }


        productList.forEach { item ->
            if (item.equals("NRML", true) || item.equals("MIS", true)) {
                productTypes.add(item)
            }
        }

        productTypeAdapter =
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                productTypes
            )
        productTypeAdapter.let {
            dialog.findViewById<Spinner>(R.id.spinnerProductType).background.setColorFilter(
                ThemeUtils.getThemeColor(
                    requireContext(),
                    R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )
            it.setDropDownViewResource(R.layout.spinner_drop_down_item)
            dialog.findViewById<Spinner>(R.id.spinnerProductType).adapter = it
        }

        //                setting value
        for (i in productTypes.indices) {
            val item = productTypes[i]
            if (item.equals(ladderViewModel.getDataManager().getProductType(), true)) {
                dialog.findViewById<Spinner>(R.id.spinnerProductType).setSelection(i)
                selectedProductType = dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString()
            }
        }

        val orderType = SettingsCache.getRmsOrderTypes().toMutableList()
        val limitOrderType = ArrayList<String>()
        orderType.forEach { item ->
            if (item.equals("Limit", true)) {
                limitOrderType.add(item)
            }
        }
        orderTypeAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, limitOrderType)

        orderTypeAdapter.let {
            dialog.findViewById<Spinner>(R.id.spinnerOrderType).background.setColorFilter(
                ThemeUtils.getThemeColor(
                    requireContext(),
                    R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )
            it.setDropDownViewResource(R.layout.spinner_drop_down_item)
            dialog.findViewById<Spinner>(R.id.spinnerOrderType).adapter = it
        }
    }

    // Applies one order update. Open, OpenPending and TriggerPending count as still working: the
    // entry with the same id in the buy list (BUY action) or the sell list is replaced, and an
    // unknown id is not added. Any other status removes an item equal to the new one from both
    // lists. A rejection of the last placed order while its sheet is open turns the sheet into a
    // rejected message with the reason.
    override fun showOrder(order: Order) {
        val address =
            order.nowOrderStatus == "Open" || order.nowOrderStatus == "OpenPending" || order.nowOrderStatus == "TriggerPending"
        val orderItem = LadderOrderItem(
            order.orderID,
            order.limitPrice.toDouble(),
            order.quantity.toInt(),
            order.symbol
        )

        when {
            address -> {
                when {
                    order.action.equals("BUY", true) -> {
                        for (i in 0 until ladderViewModel.getBuyOrders().size) {
                            if (ladderViewModel.getBuyOrders()[i].orderId == order.orderID) {
                                ladderViewModel.getBuyOrders()[i] = orderItem
                                break
                            }
                        }
                    }
                    else -> {
                        for (i in 0 until ladderViewModel.getSellOrders().size) {
                            if (ladderViewModel.getSellOrders()[i].orderId == order.orderID) {
                                ladderViewModel.getSellOrders()[i] = orderItem
                                break
                            }
                        }
                    }
                }
            }
            else -> {
                // remove compares with equals, so an entry goes only if it equals the item just
                // built.
                ladderViewModel.getBuyOrders().remove(orderItem)
                ladderViewModel.getSellOrders().remove(orderItem)
            }
        }

        val currentOrderId = lastOrderId

        // All four must hold: a sheet is open, a placed order id is recorded, the update is for
        // that id, and its status is Rejected. lastOrderId is then cleared, so this happens once
        // per placed order.
        if (orderDialog != null && currentOrderId != null && currentOrderId == order.orderID && order.status == "Rejected") {
            orderDialog?.findViewById<ConstraintLayout>(R.id.reasonBlock)?.visibility = View.VISIBLE
            orderDialog?.findViewById<TextView>(R.id.reasonValue)?.text = order.rejectReason
            orderDialog?.findViewById<TextView>(R.id.lbl_order_placed_msg)?.text =
                resources.getString(R.string.order_rejected)


            orderDialog?.findViewById<TextView>(R.id.lbl_order_placed_msg)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.loss))

            orderDialog?.findViewById<IconTextView>(R.id.icon_order_placed_successfully)?.text =
                resources.getString(R.string.font_fill_close_button)
            orderDialog?.findViewById<IconTextView>(R.id.icon_order_placed_successfully)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.loss))
            lastOrderId = null
        }
    }

    // Checks isAdded because requireContext throws once the fragment is detached.
    override fun showError(message: String) {
        if (isAdded) {
            DialogHelper.showMessageDialog(
                requireContext(),
                resources.getString(R.string.wentWrong),
                message,
                "OK"
            )
        }
    }

    // Fills the ladder header and the activity toolbar from instrument details and a quote. It
    // stores the tick size, price band, LTP and lot size that generateLadder, the drag listener
    // and the quantity buttons use. Unless the user has set the quantity, the stored order
    // quantity becomes the lot size. The toolbar shows series and segment for equity, expiry,
    // option type and strike for options, only expiry for futures, and series and segment
    // otherwise.
    fun bindInstrumentHeader(response: InstrumentByIdResponse, data: MarketData) {
        val exchangeName = SettingsCache.getSegmentName(response.exchangeSegment.toString())

        // Equity names use nameWithSeries and other types use displayName, each followed by the
        // segment name.
        ladderScripDisplayName.text =
            when (SettingsCache.getInstrumentType(
                (response.instrumentType.toString())
            )) {
                "Equity" -> response.nameWithSeries!! + " " + exchangeName
                else -> response.displayName!! + " " + exchangeName
            }
        tickSize = response.tickSize!!
        ladderViewModel.setPriceBandHigh(response.priceBand!!.high)
        ladderViewModel.setPriceBandLow(response.priceBand!!.low)
        // The LTP goes through ThemeUtils.formatPrice with decimalDisplace and is parsed back to a
        // Double before the view model stores it.
        ladderViewModel.setLtp(
            ThemeUtils.formatPrice(
                data.touchline.lastTradedPrice.toString(),
                response.decimalDisplace!!.toDouble()
            ).toDouble()
        )

        if (!skipPriceUpdate) {
            // assigning quantity by checking security is EQ
            if (detailsModel.instrument[0].series.equals("EQ", ignoreCase = true)) {
                // For EQ, the stored value becomes the lot size in both branches; the label is
                // refreshed only when the stored quantity was "0".
                if (ladderViewModel.getDataManager().getOrderQuantity() == "0") {
                    ladderViewModel.getDataManager().setOrderQuantity(response.lotSize.toString())
                    valueOrderQTY.text = ladderViewModel.getDataManager().getOrderQuantity()
                } else {
                    ladderViewModel.getDataManager().setOrderQuantity(response.lotSize.toString())
                }
            } else {
                ladderViewModel.getDataManager().setOrderQuantity(response.lotSize.toString())
                valueOrderQTY.text = ladderViewModel.getDataManager().getOrderQuantity()
            }
        }
        // The ladder's LTP label is formatted with the tick size, while the toolbar LTP below uses
        // decimalDisplace.
        valueValueLTP.text =
            ThemeUtils.formatPrice(ladderViewModel.getLtp().toString(), tickSize)

        valueInPoint.text =
            ThemeUtils.getDifferenceText(response, data, tickSize)

        lotSize = response.lotSize.toString().toInt()

        val decimalDisplace = response.decimalDisplace!!.toDouble()

        val priceInPercent = ThemeUtils.getPercentChange(response, data)

        // Toolbar views belong to the host activity; each of these calls is skipped when the
        // fragment has no activity.
        this.activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text = response.name
        this.activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text =
            ThemeUtils.formatPrice(data.touchline.lastTradedPrice.toString(), decimalDisplace)

        // Type codes compared with response.instrumentType to choose the toolbar layout below.
        var expSeries = SettingsCache.getInstrumentTypeCode("Equity")
        var expSeries2 = SettingsCache.getInstrumentTypeCode("Options")
        var expSeries3 = SettingsCache.getInstrumentTypeCode("Futures")

        if (response.instrumentType != null && response.instrumentType == expSeries) {
            this.activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility =
                View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text =
                response.series
            this.activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility =
                View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text =
                SettingsCache.getSegmentName(response.exchangeSegment.toString())
            this.activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.GONE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.GONE
        } else if (response.instrumentType != null && response.instrumentType == expSeries2) {
            this.activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility =
                View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text =
                response.contractExpirationString
            this.activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility =
                View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text =
                SettingsCache.getOptionType(response.optionType.toString()).toString()
            this.activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility =
                View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_date)?.text =
                response.strikePrice.toString()
        } else if (response.instrumentType != null && response.instrumentType == expSeries3) {
            this.activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility =
                View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text =
                response.contractExpirationString
            this.activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.GONE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility = View.GONE
            this.activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.GONE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.GONE
        } else {
            this.activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility =
                View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text =
                response.series
            this.activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility =
                View.VISIBLE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text =
                SettingsCache.getSegmentName(response.exchangeSegment.toString())
            this.activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.GONE
            this.activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.GONE
        }

        this.activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.text =
            ThemeUtils.getDifferenceText(response, data, decimalDisplace)
        // The setTextColor that follows replaces this color with one based on the computed percent
        // change.
        this.activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)
            ?.setTextColor(ThemeUtils.getQuoteColor(requireContext(), data.touchline.percentChange))

        this.activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.setTextColor(
            ThemeUtils.getQuoteColor(
                requireContext(),
                priceInPercent.toDouble()
            )
        )

        this.activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.text =
            ThemeUtils.formatPercent(priceInPercent, decimalDisplace)

        this.activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.setTextColor(
            ThemeUtils.getQuoteColor(
                requireContext(),
                priceInPercent.toDouble()
            )
        )
    }

    // The order result sheet currently shown. showOrder edits it on rejection and onDestroy
    // dismisses it; its own close and view-status buttons set it back to null.
    private var orderDialog: Dialog? = null
    // Id of the last placed order, not of modified ones. showOrder uses it to match a rejection to
    // the open sheet and clears it after the match.
    var lastOrderId: String? = null

    // Reloads orders and positions and shows the sheet with the modify message; unlike placeOrder,
    // it leaves lastOrderId unchanged.
    override fun modifyOrder(
        qty: String,
        action: String,
        placeOrderRequest: PlaceOrder,
        orderID: String
    ) {
        subscribeInstrument()
        val msg = resources.getString(R.string.orderSuccessfullyModify)
        placeOrderSummary(qty, action, orderID, placeOrderRequest, msg)
    }


    override fun placeOrder(
        qty: String,
        action: String,
        placeOrderRequest: PlaceOrder,
        orderID: String
    ) {
        // Recorded before the sheet opens, so a rejection arriving later in showOrder can be
        // matched to this order.
        lastOrderId = orderID
        subscribeInstrument()
        val msg = resources.getString(R.string.orderSuccessfullyPlaced)
        placeOrderSummary(qty, action, orderID, placeOrderRequest, msg)
    }

    // Turns server messages into dialogs and does nothing when detached. Codes e-request-0004 and
    // e-squareoff-0016 with the wrong-password text clear the stored password and reopen a
    // password dialog after the user taps Set. Messages containing "Supplied" reload orders and
    // positions and show the text. "Data Not Available" is ignored, and anything else is shown as
    // it is.
    override fun showMessage(message: String, code: String) {
        if (isAdded) {
            ladderViewModel.setOrderFromLadder(false)
            if ((code == "e-request-0004" || code == "e-squareoff-0016") && message.equals(
                    resources.getString(
                        R.string.Transaction_Password_Is_Wrong
                    ), true
                )
            ) {
                subscribeInstrument()
                ladderViewModel.getDataManager().setTransactionPassword("")
                DialogHelper.showAlertDialog(
                    requireContext(), 0,
                    resources.getString(R.string.wentWrong),
                    message,
                    resources.getString(R.string.set),
                    false, object : DialogHelper.DialogCallback {
                        override fun onResult(action: DialogHelper.DialogResult, vararg data: kotlin.Any?) {
                            ladderViewModel.getPendingAction()
                            // The adapter's own password dialog is used when the view model marks
                            // the order as coming from the ladder, and this fragment's dialog
                            // otherwise.
                            if (ladderViewModel.isOrderFromLadder()) {
                                ladderAdapter.showTransactionPasswordDialog()
                            } else {
                                showTransactionPasswordDialog()
                            }
                        }
                    })
            } else if (message.contains("Supplied", true)) {
                subscribeInstrument()
                DialogHelper.showMessageDialog(
                    requireContext(),
                    resources.getString(R.string.wentWrong),
                    message,
                    "OK"
                )
            } else if (message.contains("Data Not Available", true)) {

            } else {
                DialogHelper.showMessageDialog(
                    requireContext(),
                    resources.getString(R.string.wentWrong),
                    message,
                    "OK"
                )
            }
        }
    }

    // Stores and binds newly loaded details on the UI thread, since bindDetails updates views.
    override fun showDetails(d: DetailsModel) {
        try {
            activity?.runOnUiThread {
                detailsModel = d
                bindDetails(d)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Same message dialog as showError but without the isAdded check; used for local validation
    // errors raised from user taps.
    private fun showError2(message: String) {
        DialogHelper.showMessageDialog(
            requireContext(),
            resources.getString(R.string.wentWrong),
            message,
            "OK"
        )
    }

    // Binds the model's first instrument and first quote, then picks the product type: MIS for
    // NSECM or BSECM with NRML disabled, otherwise the shared selectedProductType, or NRML when
    // none was chosen. Rows are built only when both price band limits are non-zero. In that case
    // depth and decimals go to the view model, rows use the tick size just set, and the buttons
    // are wired; otherwise the empty view shows.
    @Suppress("NAME_SHADOWING")
    private fun bindDetails(model: DetailsModel) {
        val response = model.instrument[0]

        // Both !! here require the model to carry quotes with a first entry.
        val quotes = model.marketDataQuotes!!

        val data = quotes.listQuotes[0]!!

        bindInstrumentHeader(response, data)

        if ((SettingsCache.getSegmentName(model.instrument[0].exchangeSegment.toString())!! == "NSECM" ||
                    SettingsCache.getSegmentName(
                        model.instrument[0].exchangeSegment.toString()
                    )!! == "BSECM") && SettingsCache.isNrmlDisabled()
        ) {
            ladderViewModel.getDataManager().setProductType("MIS")
        } else if (selectedProductType == null) {
            ladderViewModel.getDataManager().setProductType("NRML")
        } else {
            ladderViewModel.getDataManager().setProductType(selectedProductType!!)
        }

        if (model.instrument[0].priceBand!!.high != 0.0 && model.instrument[0].priceBand!!.low != 0.0) {
            val data = model.marketDataQuotes!!.listQuotes[0] as MarketData

            ladderViewModel.setDecimalDisplace(model.instrument[0].decimalDisplace!!.toDouble())

            ladderViewModel.setBidDepth(ThemeUtils.getBidDepth(ObjectCopier(data).copy() as MarketData, bidsHeaders)!!)

            ladderViewModel.setAskDepth(ThemeUtils.getAskDepth(ObjectCopier(data).copy() as MarketData, asksHeaders)!!)
            ladderViewModel.generateLadder(exchangeSegment, tickSize)

            // All four buttons route to this fragment's onClick.
            cancelBuy.setOnClickListener(this)
            cancelSell.setOnClickListener(this)
            cancelAll.setOnClickListener(this)
            squareOff.setOnClickListener(this)

            setupQuantityControls()
            showLadderViews()
        } else {
            showNoDataView()
        }
    }

    // Routes the bottom-bar buttons. Cancel buy, cancel sell and square off first ask for
    // confirmation when order confirmation is enabled, running the action only on Yes; cancel all
    // runs at once.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancelBuy -> {
                if (ThemeUtils.isOrderConfirmationEnabled(requireContext())) {
                    val title: TextView
                    val inflater = LayoutInflater.from(context)
                    val v = inflater.inflate(R.layout.custom_alert_dailog_title, null)
                    title = v.findViewById<TextView>(R.id.customTitle) as TextView
                    title.text = requireContext().resources.getString(R.string.app_name)
                    val dialog = AlertDialog.Builder(context)
                        .setCustomTitle(v)
                        .setMessage(requireContext().resources.getString(R.string.do_you_really_want_to_cancel_this_order))
                        .setPositiveButton(
                            resources.getString(R.string.yes),
                            DialogInterface.OnClickListener { _, _ ->
                                cancelBuyOrders()
                            }).setNegativeButton(
                            resources.getString(R.string.no),
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                        )
                        .create()
                    dialog.show()
                    DialogHelper.styleDialogButtons(dialog)
                } else {
                    cancelBuyOrders()
                }
            }

            R.id.cancelSell -> {
                if (ThemeUtils.isOrderConfirmationEnabled(requireContext())) {
                    val inflater = LayoutInflater.from(context)
                    val v = inflater?.inflate(R.layout.custom_alert_dailog_title, null)
                    val title = v?.findViewById<TextView>(R.id.customTitle)
                    title?.text = requireContext().resources.getString(R.string.app_name)
                    val dialog = AlertDialog.Builder(context)
                        .setCustomTitle(v)
                        .setMessage(requireContext().resources.getString(R.string.do_you_really_want_to_cancel_this_order))
                        .setPositiveButton(
                            resources.getString(R.string.yes),
                            DialogInterface.OnClickListener { _, _ ->
                                cancelSellOrders()
                            }).setNegativeButton(
                            resources.getString(R.string.no),
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                        )
                        .create()
                    dialog?.show()
                    dialog?.let { DialogHelper.styleDialogButtons(it) }
                } else {
                    cancelSellOrders()
                }
            }

            R.id.cancelAll -> {
                cancelAllOrders()
            }

            R.id.squareOff -> {
                if (ThemeUtils.isOrderConfirmationEnabled(requireContext())) {
                    val inflater = LayoutInflater.from(context)
                    val v = inflater?.inflate(R.layout.custom_alert_dailog_title, null)
                    val title = v?.findViewById<TextView>(R.id.customTitle)
                    title?.text = requireContext().resources.getString(R.string.app_name)
                    val dialog = AlertDialog.Builder(context)
                        .setCustomTitle(v)
                        .setMessage(requireContext().resources.getString(R.string.do_you_really_want_to_square_off_this_order))
                        .setPositiveButton(
                            resources.getString(R.string.yes),
                            DialogInterface.OnClickListener { _, _ ->
                                squareOffPosition()
                            }).setNegativeButton(
                            resources.getString(R.string.no),
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                        )
                        .create()
                    dialog?.show()
                    dialog?.let { DialogHelper.styleDialogButtons(it) }
                } else {
                    squareOffPosition()
                }
            }
        }
    }

    // Scrolls the LTP row to one third of the screen height from the top; on a 1920 px tall
    // display that is 640 px.
    fun scrollToCurrentLadder(layoutManager: LinearLayoutManager) {
        val marginTop = resources.displayMetrics.heightPixels / 3
        layoutManager.scrollToPositionWithOffset(ladderAdapter.getLtpPosition(), marginTop)
    }

    companion object {
        /**
         * Shared by every instance of this fragment, so a product type chosen in settings carries
         * over to later ladders in the same process. It stays null until the spinners, a save or
         * the NRML-disabled rule set it.
         */
        var selectedProductType: String? = null
    }
}
