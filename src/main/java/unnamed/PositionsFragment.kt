/*
 * Shows the user's trading positions as an expandable list and handles the actions on them:
 * opening details, exiting or adding through the order screen, squaring off one or all positions,
 * and converting a position's product type. The fragment hands itself to
 * positionsViewModel.setView and reacts through callback overrides: onRequest rebuilds the list
 * from a new data provider, onMarketData and onPositions patch rows in place, and the status
 * callbacks show messages and reload. The Day Wise/Net Wise spinner sets the statisticsMode sent
 * with each reload. The square-off, conversion and transaction password dialogs share state
 * through fields such as qtyEditText, selectedQtyType, selectedGroup and squareOffAllFromDialog.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import kotlin.math.absoluteValue
import javax.inject.Inject
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator

/**
 * Implements the group action callbacks for list rows, the click handler for the tab-toggle arrow
 * and the expand/collapse listeners of the expandable item manager. Most work happens inside
 * dialogs built on demand, so several fields hold the dialog and selection currently in use.
 */
@Suppress("MemberVisibilityCanBePrivate")
class PositionsFragment : BaseViewModelFragment<PositionsBinding, PositionsViewModel>(), GroupActionCallback, View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set by createViewModel and used by almost every method. onMarketData checks isInitialized
     * before touching it because ticks can arrive before the view model exists.
     */
    lateinit var positionsViewModel: PositionsViewModel

    /**
     * Replaced each time the list is rebuilt (setUpRecyclerView and resetRecyclerAdapter). onShow
     * and onPositions call notifyDataSetChanged on whichever instance is current.
     */
    lateinit var positionExpandableAdapter: PositionsExpandableAdapter
    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Provider of the current list groups. onRequest stores it and resetRecyclerAdapter hands it
     * to the view model. The Square Off All button reads its groups, and does nothing while it is
     * still null.
     */
    private var expandableProvider: PositionExpandableDataProvider? = null
    /**
     * Recreated by setUpRecyclerView on each rebuild, with the previous instance released first.
     * Group expand and collapse events reach this fragment through it.
     */
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null

    /**
     * Saved instance state captured in onViewCreated. setUpRecyclerView reads the expandable
     * manager's parcel from it under the key in tag.
     */
    private var savedState: Bundle? = null

    /**
     * Created in onViewCreated and dereferenced with !! by the password, square-off and conversion
     * dialogs. Those dialogs can only open after the view has been set up.
     */
    private var lotValidator: TradeValidator? = null
    /**
     * Despite its name, this is true while the list is being dragged (see ScrollListener). While
     * it is set, onMarketData buffers ticks instead of applying them.
     */
    private var squareOffInProgress = false

    @SuppressLint("StaticFieldLeak")
    var qtyEditText: EditText? = null
    /**
     * Item text of the square-off type spinner. "ExactQty" means an absolute quantity and
     * "Percentage" means a percent of the net quantity. Any other value goes through the plain
     * quantity checks in squareOffPosition.
     */
    var selectedQtyType: String? = null
    /**
     * Either "DayWise" or "NetWise", derived from the spinner text before each reload. It stays
     * null until one of those handlers has run.
     */
    var statisticsMode: String? = null
    var squareOffDialog: Dialog? = null
    /**
     * Guards the Square Off All button against a second tap. It is set on tap and cleared when the
     * confirmation or zero-quantity dialog reports a result.
     */
    var squareOffAllRequested = false
    /**
     * Bottom sheet with the details of one position, opened by onGroupInfo. While it is non-null,
     * onMarketData and onPositions refresh its contents for selectedGroup.
     */
    private var bottomDialog: Dialog? = null
    /**
     * Tells the password dialog and the wrong-password retry in onStatus what to resume. True
     * means square off all positions; false means square off selectedGroup.
     */
    private var squareOffAllFromDialog = false
    /**
     * Group whose bottom sheet was last opened. It is the target of live refreshes and of the
     * single-position square-off retry.
     */
    private var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null

    /**
     * Runs whenever the Day Wise/Net Wise spinner reports a selection, including the selection
     * reported after setUpDayNetSpinner installs the adapter on resume. It maps the item text to
     * the mode string, resets the view model and reloads with true as the first argument.
     */
    private val spinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Example: "Day Wise" gives "DayWise". Any other text, including "Net Wise", gives
            // "NetWise".
            statisticsMode = if (requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString() == "Day Wise") {
                "DayWise"
            } else {
                "NetWise"
            }

            positionsViewModel.reset()

            positionsViewModel.loadPositions(true, statisticsMode!!)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

    }

    /**
     * Bundle key under which the expandable item manager's saved state is looked up. The private
     * val shadows Fragment's own tag inside this class.
     */
    private val tag = "RecyclerViewExpandableItemManager"

    /**
     * Single-element array used as a mutable holder for the group expanded by the user. -1 means
     * none. onGroupCollapse does not clear it.
     */
    private val expandedPosition: IntArray = intArrayOf(-1)
    /**
     * Ticks received while the list is dragged. ScrollListener replays them in arrival order when
     * scrolling goes idle, then replaces the list with an empty one.
     */
    private var marketDataBuffer: ArrayList<MarketData> = ArrayList()
    /**
     * A single instance is kept so setUpRecyclerView can remove it before adding it again. This
     * avoids registering it twice.
     */
    private val scrollListener = ScrollListener()

    override fun getBindingVariable(): Int = 75

    override fun getLayoutRes(): Int = R.layout.fragment_position

    override fun createViewModel(): PositionsViewModel {
        // Also caches the view model in positionsViewModel, because the rest of the class reads
        // that field rather than the base class's copy.
        positionsViewModel = ViewModelProviders.of(this, viewModelFactory).get(PositionsViewModel::class.java)
        return positionsViewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the gain and loss tints on the activity's toolbar buy and sell icons. If the
        // activity is gone or is not a MainActivity, the cast or lookup throws and the exception
        // is only printed.
        try {
            DrawableCompat.setTint((activity as MainActivity).findViewById<ImageView>(R.id.buyBtnToolBar).drawable, ContextCompat.getColor(requireContext(), R.color.gain))

            DrawableCompat.setTint((activity as MainActivity).findViewById<ImageView>(R.id.sellBtnToolBar).drawable, ContextCompat.getColor(requireContext(), R.color.loss))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()

        // Zeroes the displayed total MTM and position count before the loads, so stale totals are
        // not shown while new data arrives.
        AppConfig.debug = false

        positionsViewModel.getTotalMtm().set("0.0")
        positionsViewModel.getPositionCount().set("0")

        // The spinner is rebuilt on every resume. Its selection callback then triggers a fresh
        // loadPositions in addition to the three loads below.
        setUpDayNetSpinner()
        positionsViewModel.loadMarketData()
        positionsViewModel.loadPositionDetails()
        positionsViewModel.loadInstrumentList()
    }

    /**
     * Shown when a conversion is requested for a position with product type "BO". The listener is
     * empty, so OK only closes the dialog.
     */
    fun showBoNotAllowedDialog() {
        AlertDialogHelper.showCustomTitleDialog(
            requireContext(),
            0,
            resources.getString(R.string.app_name),
            resources.getString(R.string.can_not_do_position_conversion_for_BO_order_type),
            resources.getString(R.string.btnOk),
            false, object : AlertDialogHelper.ActionListener {
                override fun onResult(action: AlertDialogHelper.DialogAction, vararg extraData: Any?) {
                }
            }
        )
    }

    /**
     * Scrolls so the expanded group and its children fit on screen. The library call receives the
     * child row height and a 16dp margin above and below. Example: with a density of 2.0 the
     * margin is 32 px.
     */
    fun expandGroup(groupPosition: Int) {
        val childItemHeight = requireContext().resources.getDimensionPixelSize(R.dimen.list_item_height)
        val margin = (requireContext().resources.displayMetrics.density * 16).toInt()

        expandableItemManager?.scrollToGroup(groupPosition, childItemHeight, margin, margin)
    }

    /**
     * Prepares a fresh list for a new data set. It builds a new adapter, looks up the
     * RecyclerView, releases the old item manager and creates a new one from any saved parcel,
     * then registers this fragment as the expand and collapse listener. The adapter is only
     * attached later, wrapped, by resetRecyclerAdapter.
     */
    private fun setUpRecyclerView() {

        positionExpandableAdapter = PositionsExpandableAdapter(positionsViewModel, requireContext())
        val manager : LinearLayoutManager = LinearLayoutManager(context)
        // On the first call recyclerView is still null here, so these two calls only reach a
        // RecyclerView already found by an earlier call.
        recyclerView?.setLayoutManager(manager)
        recyclerView?.setAdapter(positionExpandableAdapter)

        recyclerView = view?.findViewById(R.id.recycler_view_position)

        layoutManager = LinearLayoutManager(context)

        /* Restore the expandable item manager state */
        val stateParcelable = savedState?.getParcelable<Parcelable>(tag)

        // Release the previous manager before replacing it so it stops tracking the RecyclerView
        // it was attached to.
        expandableItemManager?.release()
        expandableItemManager = RecyclerViewExpandableItemManager(stateParcelable)

        (this as RecyclerViewExpandableItemManager.OnGroupExpandListener).let { expandableItemManager?.setOnGroupExpandListener(it) }
        (this as RecyclerViewExpandableItemManager.OnGroupCollapseListener).let { expandableItemManager?.setOnGroupCollapseListener(it) }

        // Remove first so repeated rebuilds leave exactly one registration of the shared listener.
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Called from onRequest after expandableProvider is set; the !! below depends on that order.
     * The provider is given to the view model before a new adapter is built from that view model.
     * The adapter is then wrapped by the current item manager, so setUpRecyclerView must run
     * first.
     */
    private fun resetRecyclerAdapter() {
        val swipeLayout = view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)
        swipeLayout?.setRefreshing(false)
        positionsViewModel.expandableDataProvider = expandableProvider!!
        positionExpandableAdapter = PositionsExpandableAdapter(positionsViewModel, requireContext())

        wrappedAdapter = expandableItemManager?.createWrappedAdapter(positionExpandableAdapter)

        if (recyclerView != null) {
            configureRecyclerDecorations()
        }
    }

    /**
     * Installs the layout manager, wrapped adapter and an animator with change animations off. It
     * clears every existing decoration before adding the shadow and divider again, so repeated
     * rebuilds do not stack them. The item manager is attached last, once the wrapped adapter is
     * in place.
     */
    fun configureRecyclerDecorations() {
        val itemAnimator: SimpleItemAnimator = RefactoredDefaultItemAnimator()
        itemAnimator.setSupportsChangeAnimations(false)

        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = wrappedAdapter
        recyclerView?.itemAnimator = itemAnimator
        recyclerView?.setHasFixedSize(false)
        while ((recyclerView?.itemDecorationCount ?: 0) > 0) recyclerView?.removeItemDecorationAt(0)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shadow drawable must be a NinePatchDrawable. A missing or differently typed
            // resource throws here.
            recyclerView?.addItemDecoration(ItemShadowDecorator((ContextCompat.getDrawable(requireContext(), R.drawable.material_shadow_z1) as NinePatchDrawable?)!!))
        }
        recyclerView?.addItemDecoration(SimpleListDividerDecorator(ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_h), true))

        recyclerView?.let { expandableItemManager?.attachRecyclerView(it) }
    }

    /**
     * Toggles the dashboard tab strip. When it is hidden, it is shown and the arrow icon is set to
     * the down glyph; otherwise it is hidden and the icon is set to the up glyph.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.iconDropDownArrowFrameLayout) {
            if (activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility == View.GONE) {
                activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
                val iconDropDownArrow: IconTextView = requireView().findViewById(R.id.iconDropDownArrow)
                iconDropDownArrow.setText(getString(R.string.font_down_bold_arrow))
            } else {
                activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
                val iconDropDownArrow: IconTextView = requireView().findViewById(R.id.iconDropDownArrow)
                iconDropDownArrow.setText(getString(R.string.font_up_bold_arrow))
            }
        }
    }

    /**
     * Opens the position details screen with the row's PositionList under "detailsModel" and a
     * "DayWise" flag taken from the spinner text. The back-stack entry is named after
     * InstrumentDetailsFragment.
     */
    override fun onGroupDetails(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val positionList: PositionList = item.data as PositionList
        val mainActivity = context as MainActivity
        val fragment: Fragment = PositionDetailsFragment()
        val bundle = Bundle()
        bundle.putParcelable("detailsModel", positionList)

        if (requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString() == "Day Wise") {
            bundle.putBoolean("DayWise", true)
        } else {
            bundle.putBoolean("DayWise", false)
        }

        fragment.setArguments(bundle)
        val ft = mainActivity.supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack(InstrumentDetailsFragment::class.java.name)
        ft.commit()
    }

    /**
     * Opens the instrument screen for the row. The exchange name is converted to a numeric segment
     * code via SettingsCache.getSegmentCode.
     */
    override fun onGroupInstrumentInfo(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val positionList: PositionList = item.data as PositionList
        val mainActivity = context as MainActivity
        val fragment: Fragment = InstrumentDetailsFragment()
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", positionList.instrumentID.toLong())
        bundle.putInt("exchangeSegment", SettingsCache.getSegmentCode(positionList.exchange))

        fragment.setArguments(bundle)
        val ft = mainActivity.supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack(InstrumentDetailsFragment::class.java.name)
        ft.commit()
    }

    /**
     * Conversion entry point from the list row. "BO" positions are refused with a dialog. A
     * quantity of exactly "0" only shows a toast. Otherwise any open bottom sheet is closed and
     * the convert dialog opens.
     */
    override fun onGroupAdded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val positionList: PositionList = item.data as PositionList

        if (positionList.productType == "BO") {
            showBoNotAllowedDialog()
        } else {
            if (positionList.quantity != "0") {
                bottomDialog?.dismiss()
                showConvertDialog(item)
            } else {
                ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.net_quantity_is_zero_can_not_convert_position)), requireContext())
            }
        }
    }

    /**
     * Opens the order screen as a SELL for the row's instrument and product type. When open buy
     * quantity is at least open sell quantity, the absolute net quantity is pre-filled. Example:
     * "-1,500" becomes "-1500", then 1500.0, then "1500".
     */
    override fun onGroupChanged(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val positionList: PositionList = item.data as PositionList
        val orderFragment = OrderFragment()
        val bundle = Bundle()

        var quantityPut = false
        if (positionList.openBuyQuantity!!.toInt() >= positionList.openSellQuantity.toInt()) {
            val css = ThemeUtils.removeCommas(positionList.quantity!!).toDouble().absoluteValue.toInt().toString()
            bundle.putString("quantity", css)
            quantityPut = true
        }

        bundle.putString("OrderType", "SELL")
        bundle.putString("ProductType", positionList.productType)
        bundle.putInt("exchangeSegment", item.marketData!!.exchangeSegment)
        bundle.putLong("exchangeInstrumentID", item.marketData!!.exchangeInstrumentID)

        // The zero-quantity toast only fires when the quantity was pre-filled above and the raw
        // text is exactly "0". In every other case the order screen opens.
        if (quantityPut && positionList.quantity == "0") {
            ToastHelper.showToast(resources.getString(R.string.net_quantity_is_zero_can_not_exit_position), requireContext())
        } else {
            orderFragment.setArguments(bundle)
            activity?.let {
                val ft = it.supportFragmentManager.beginTransaction()
                ft.replace(R.id.container, orderFragment)
                ft.addToBackStack(PositionsFragment::class.java.name)
                ft.commit()
            }
        }
    }

    /**
     * Mirror of onGroupChanged for BUY. It pre-fills only when open buy quantity is at most open
     * sell quantity, and leaves the field out when the absolute quantity is "0". It always
     * navigates.
     */
    override fun onGroupEdited(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val positionList: PositionList = item.data as PositionList
        val orderFragment = OrderFragment()
        val bundle = Bundle()

        if (positionList.openBuyQuantity!!.toInt() <= positionList.openSellQuantity.toInt()) {
            val css = ThemeUtils.removeCommas(positionList.quantity!!).toDouble().absoluteValue.toInt().toString()
            if (css != "0") bundle.putString(
                "quantity",
                css
            )
        }

        bundle.putString("OrderType", "BUY")
        bundle.putString("ProductType", positionList.productType)
        bundle.putInt("exchangeSegment", item.marketData!!.exchangeSegment)
        bundle.putLong("exchangeInstrumentID", item.marketData!!.exchangeInstrumentID)
        orderFragment.setArguments(bundle)
        activity?.let {
            val ft = it.supportFragmentManager.beginTransaction()
            ft.replace(R.id.container, orderFragment)
            ft.addToBackStack(PositionsFragment::class.java.name)
            ft.commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before any loading so view-model results can reach this fragment's callbacks.
        positionsViewModel.setView(this)

        // Must be stored before setUpRecyclerView reads it a few lines below.
        savedState = savedInstanceState

        // Everything below sits in one try block. If any step throws, for example because the
        // activity is not a MainActivity or a view lookup with !! fails, the rest is skipped,
        // including the Square Off All wiring, and the exception is only printed.
        try {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE

            activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility =
                View.GONE

            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility =
                View.VISIBLE

            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus)!!.visibility =
                    View.GONE

            (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification)!!.visibility =
                    View.VISIBLE

            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_search)!!.visibility =
                    View.VISIBLE

            ToolbarHelper.setTitle(
                resources.getString(R.string.titlePosition),
                this.activity
            )

            // Marks the view model as loading until a list (onRequest) or an empty result
            // (onRefresh) arrives.
            positionsViewModel.setLoading(true)

            setUpRecyclerView()

            lotValidator = TradeValidator(requireContext())

            setUpSwipeRefresh(view)

            view.findViewById<FrameLayout>(R.id.iconDropDownArrowFrameLayout)
                    .setOnClickListener {
                        this.onClick(view.findViewById<FrameLayout>(R.id.iconDropDownArrowFrameLayout))
                    }

            // Square Off All confirms first. If every position has quantity "0", an informational
            // dialog is shown instead. If the user confirms, the square-off is sent, or the
            // password dialog is shown first when a transaction password is required but none is
            // stored.
            view.findViewById<Button>(R.id.buttonSquareOffAll).setOnClickListener {
                if (!squareOffAllRequested && expandableProvider != null) {
                    squareOffAllRequested = true
                    // true only when every position has zero quantity
                    var allZero = false

                    // With zero groups the loop body never runs and allZero stays false. An empty
                    // list therefore goes to the confirmation dialog rather than the zero-quantity
                    // one.
                    for (i in 0 until expandableProvider!!.groupCount) {
                        val pojo = expandableProvider!!.getGroupItem(i).data as PositionList

                        if (pojo.quantity != "0") {
                            allZero = false
                            break
                        }
                        allZero = true
                    }

                    if (allZero) {
                        AlertDialogHelper.showTwoButtonDialog(requireActivity(),
                                0,
                                getString(R.string.app_name),
                                getString(R.string.Qty_Is_0),
                                getString(R.string.btnOk),
                                getString(R.string.btnCancel),
                                false, object : AlertDialogHelper.ActionListener {
                            override fun onResult(
                                action: AlertDialogHelper.DialogAction,
                                vararg extraData: Any?
                            ) {
                                squareOffAllRequested = false
                            }
                        })
                    } else {
                        AlertDialogHelper.showTwoButtonDialog(requireActivity(),
                                0,
                                getString(R.string.app_name),
                                getString(R.string.do_you_really_want_to_square_off_all),
                                getString(R.string.btnOk),
                                getString(R.string.btnCancel),
                                false, object : AlertDialogHelper.ActionListener {
                            override fun onResult(
                                action: AlertDialogHelper.DialogAction,
                                vararg extraData: Any?
                            ) {
                                try {
                                    when {
                                        action == AlertDialogHelper.DialogAction.OK -> {
                                            squareOffAllRequested = false
                                            // Set before the password check so the password
                                            // dialog, and any retry after a wrong password in
                                            // onStatus, resumes square-off-all rather than a
                                            // single position.
                                            squareOffAllFromDialog = true
                                            if (positionsViewModel.dataManager.getTransactionPassword().isEmpty() && SettingsCache.isTransactionPasswordEnabled()) {
                                                showTransactionPasswordDialog(null)
                                            } else {
                                                // Passes the raw spinner text such as "Day Wise",
                                                // not the mapped statisticsMode string.
                                                positionsViewModel.squareOffAll(false, view.findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString())
                                            }
                                            bottomDialog?.dismiss()
                                        }
                                        action == AlertDialogHelper.DialogAction.CANCEL -> {
                                            squareOffAllRequested = false
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the Day Wise/Net Wise choices. When net-wise is enabled in ThemeUtils, "Net Wise" is
     * inserted at index 0, giving ["Net Wise", "Day Wise"]; otherwise the list is ["Day Wise",
     * "Net Wise"]. A spinner with a new adapter shows position 0, so this order sets the default
     * mode.
     */
    fun setUpDayNetSpinner() {
        val statisticsMode: ArrayList<String> = ArrayList()
        statisticsMode.add("Day Wise")

        if (ThemeUtils.isNetWiseEnabled(requireContext())) {
            statisticsMode.add(0, "Net Wise")
        } else {
            statisticsMode.add("Net Wise")
        }

        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected, statisticsMode)
        // Uses view!!, so calling this before the view exists or after it is destroyed throws.
        view!!.findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).setAdapter(adapter) // Set the custom adapter to the spinner
        view!!.findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).background.setColorFilter(
            ThemeUtils.getThemeColor(
                requireContext(),
                R.attr.spinnerItemSelectedTextColor
            ), PorterDuff.Mode.SRC_ATOP)

        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        view!!.findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet)
                .setOnItemSelectedListener(spinnerListener)
    }

    /**
     * Redraws all rows of the current adapter.
     */
    override fun onShow() {
        positionExpandableAdapter.notifyDataSetChanged()
    }

    /**
     * Stops the pull-to-refresh spinner and tells the user the square-off request was not sent.
     */
    override fun onSquareOffFailed() {
        val swipeLayout: SwipeRefreshLayout? = view?.findViewById(R.id.screenSwipeLayoutPosition)
        swipeLayout?.setRefreshing(false)

        Toast.makeText(requireContext(), resources.getString(R.string.square_off_request_not_send), Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the error text, then reloads positions in the mode the spinner currently shows, with
     * true as the first argument.
     */
    override fun onError(message: String) {

        SnackbarHelper.showSnackbar(requireContext(), requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPosition), message)
        statisticsMode = if (requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString() == "Day Wise") {
            "DayWise"
        } else {
            "NetWise"
        }
        positionsViewModel.loadPositions(true, statisticsMode!!)
    }

    /**
     * Ends any refresh, shows the message when the coordinator layout is present, and resets the
     * view model.
     */
    override fun onMessage(message: String) {
        val swipeLayout = view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)
        if (swipeLayout != null) {
            swipeLayout.isRefreshing = false
        }

        val coordinatorLayout = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPosition)

        if (coordinatorLayout != null) {
            SnackbarHelper.showSnackbar(requireContext(), coordinatorLayout, message)
        }

        positionsViewModel.reset()
    }

    /**
     * Handles server statuses. A wrong transaction password on one of three request statuses
     * clears the stored password and offers to enter it again. Two session statuses clear the
     * session and hand the message to the activity's error dialog. Anything else is shown as a
     * snackbar. The view model is reset in every case.
     */
    override fun onStatus(message: String, status: String) {
        if ((status == "e-request-0004" || status == "e-squareoffAll-0016" || status == "e-squareoff-0016")
            && message.equals(resources.getString(R.string.Transaction_Password_Is_Wrong), ignoreCase = true)) {
            positionsViewModel.dataManager.setTransactionPassword("")
            AlertDialogHelper.showCustomTitleDialog(requireContext(),
                    0,
                    resources.getString(R.string.wentWrong),
                    message,
                    resources.getString(R.string.set),
                    false, object : AlertDialogHelper.ActionListener {
                override fun onResult(
                    action: AlertDialogHelper.DialogAction,
                    vararg extraData: Any?
                ) {
                    // Resumes whichever square-off was interrupted: all positions when the request
                    // came from Square Off All, otherwise the position in selectedGroup.
                    if (squareOffAllFromDialog) {
                        showTransactionPasswordDialog(null)
                    } else {
                        showTransactionPasswordDialog(selectedGroup)
                    }
                }
            })
        } else if (status == "e-session-0007" || status == "e-rds-0002") {
            positionsViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(message)
        } else {
            val coordinatorLayout = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPosition)
            if (coordinatorLayout != null) {
                SnackbarHelper.showSnackbar(requireContext(), coordinatorLayout, message)
            }
        }

        positionsViewModel.reset()
    }

    /**
     * Stops the refresh spinner and reports that the conversion request was not sent.
     */
    override fun onReset() {
        val swipeLayout: SwipeRefreshLayout? = view?.findViewById(R.id.screenSwipeLayoutPosition)
        swipeLayout?.setRefreshing(false)

        Toast.makeText(requireContext(), resources.getString(R.string.position_conversion_request_not_sent), Toast.LENGTH_SHORT).show()
    }

    /**
     * Opens the position bottom sheet and wires its buttons. selectedGroup is set first so live
     * ticks and position updates can find the group shown in the sheet.
     */
    override fun onGroupInfo(positionDataProvider: AbstractExpandableDataProvider.Companion.GroupData) {
        selectedGroup = positionDataProvider // Set the position details
        bottomDialog = PositionDetailsDialog().showPositionDialog(requireContext(), R.layout.bottom_dialog_position, positionDataProvider, positionsViewModel)

        bottomDialog?.findViewById<IconTextView>(R.id.lblClose)?.setOnClickListener {
            bottomDialog?.dismiss()
        }

        // Single-position square-off. "BO" positions are refused. When a password is required but
        // not stored, the password dialog opens for this group. Otherwise the square-off dialog
        // opens, unless the quantity is exactly "0".
        bottomDialog?.findViewById<Button>(R.id.btnSquareOff)?.setOnClickListener {
            val pojo = positionDataProvider.data as PositionList

            if (pojo.productType == "BO") {
                AlertDialogHelper.showCustomTitleDialog(requireContext(),
                        0,
                        resources.getString(R.string.app_name),
                        resources.getString(R.string.BO_order_position_can_be_squareOff_from_order_using_exit_option),
                        resources.getString(R.string.btnOk),
                        false, object : AlertDialogHelper.ActionListener {
                    override fun onResult(action: AlertDialogHelper.DialogAction, vararg extraData: Any?) {
                    }
                })
            } else {
                // Cleared so the password dialog and any wrong-password retry target this single
                // position.
                squareOffAllFromDialog = false
                if (positionsViewModel.dataManager.getTransactionPassword().isEmpty() && SettingsCache.isTransactionPasswordEnabled()) {
                    showTransactionPasswordDialog(positionDataProvider)
                    bottomDialog?.dismiss()
                } else {
                    if (pojo.quantity != "0") {
                        bottomDialog?.dismiss()
                        showSquareOffDialog(positionDataProvider)
                    } else {
                        ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Qty_Is_0)), requireContext())
                    }
                }
            }
        }

        // Convert from the bottom sheet applies the same zero-quantity rule as onGroupAdded, but
        // without the "BO" check.
        bottomDialog?.findViewById<Button>(R.id.btnConvertPosition)?.setOnClickListener {
            val positionList: PositionList = positionDataProvider.data as PositionList
            if (positionList.quantity != "0") {
                bottomDialog?.dismiss()
                showConvertDialog(positionDataProvider)
            } else {
                ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.net_quantity_is_zero_can_not_convert_position)), requireContext())
            }
        }
    }

    /**
     * Asks for the transaction password. On a valid entry it stores the password and continues
     * either with the single-position square-off dialog for positionDataProvider or with
     * square-off-all, depending on squareOffAllFromDialog. A null argument is expected only on the
     * square-off-all path.
     */
    private fun showTransactionPasswordDialog(positionDataProvider: AbstractExpandableDataProvider.Companion.GroupData?) {
        val title: TextView?
        val noIconTitle: TextView?
        val icon: ImageView?
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater?.inflate(R.layout.custom_alert_dailog_title, null)
        title = view?.findViewById(R.id.customTitle)
        noIconTitle = view?.findViewById(R.id.customTitleWithOutIcon)
        icon = view?.findViewById(R.id.icon)

        title?.visibility = View.GONE
        icon?.visibility = View.GONE
        noIconTitle?.visibility = View.VISIBLE

        noIconTitle?.text = requireContext().resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)

        val builder = AlertDialog.Builder(context)
        builder.setCustomTitle(view)

        val inputLayout = LinearLayout(context)
        inputLayout.orientation = LinearLayout.VERTICAL
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(70, 0, 30, 0)
        val input = EditText(context)
        inputLayout.addView(input, lp)
        builder.setView(inputLayout)

        input.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        input.transformationMethod = PasswordTransformation()
        // Caps the typed password at 15 characters.
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))

        // The positive button's click handling is replaced after the dialog is shown
        builder.setPositiveButton(resources.getString(R.string.yes)) { _, _ -> }
        builder.setNegativeButton(resources.getString(R.string.no)) { dialogInterface, _ -> dialogInterface.cancel() }

        val dialog = builder.create()
        // The dialog must be shown before getButton returns the button. Setting the button's own
        // click listener stops AlertDialog from dismissing on click, so the dialog stays open
        // after an empty or invalid entry and closes only through dialog.dismiss below.
        dialog.show()
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setOnClickListener {
            if (input.text.toString().isEmpty()) {
                AlertDialogHelper.showSimpleDialog(requireContext(),
                        requireContext().resources.getString(R.string.app_name),
                        requireContext().resources.getString(R.string.PLAC_ORD_EMPTY_PWD),
                        requireContext().resources.getString(R.string.btnOk))
            } else if (lotValidator!!.getPasswordMessage(input, 6, 12).equals("OK", ignoreCase = true)) {
                positionsViewModel.dataManager.setTransactionPassword(input.text.toString())

                if (!squareOffAllFromDialog) {
                    showSquareOffDialog(positionDataProvider!!)
                } else {
                    positionsViewModel.squareOffAll(false, requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString())
                }
                dialog.dismiss()
            } else {
                ToastHelper.showToast(resources.getString(R.string.invalid_password_try_again), requireContext())
            }
        }

        AlertDialogHelper.adjustButtonTextSize(dialog)
    }

    /**
     * Builds the square-off dialog for one position and stores its quantity field in qtyEditText.
     * The Square Off button runs squareOffPosition, which reads qtyEditText and selectedQtyType,
     * both set here and by the listeners below.
     */
    private fun showSquareOffDialog(positionDataProvider: AbstractExpandableDataProvider.Companion.GroupData) {
        squareOffDialog = Dialog(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
        squareOffDialog?.setContentView(R.layout.dialog_position_squareoff)
        squareOffDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val positionList: PositionList = positionDataProvider.data as PositionList

        val tvToolbarTitle = squareOffDialog?.findViewById<View>(R.id.toolbarTitle) as TextView
        val tvToolbarTitleForDetails = squareOffDialog?.findViewById<View>(R.id.toolbarTitleDetails) as TextView

        tvToolbarTitle.text = positionList.tradingSymbol
        tvToolbarTitleForDetails.text = positionList.tradingSymbol

        val lblCloseSquareOffPosition = squareOffDialog?.findViewById<View>(R.id.lblCloseSquareOffPosition) as TextView
        val btnSquareOff = squareOffDialog?.findViewById<View>(R.id.btnSquareOff) as Button
        qtyEditText = squareOffDialog?.findViewById<View>(R.id.txtQtyToSquareOff) as EditText

        lblCloseSquareOffPosition.setOnClickListener {
            squareOffDialog?.dismiss()
        }

        btnSquareOff.setOnClickListener {
            squareOffPosition(positionDataProvider)
        }

        // Pre-fills the absolute net quantity, e.g. "-75" becomes "75". The text is parsed with
        // toInt, so it must be a whole number once commas are removed.
        qtyEditText?.setText(ThemeUtils.removeCommas(positionList.quantity!!).toInt().absoluteValue.toString())

        val spinSquareOffType = squareOffDialog?.findViewById<View>(R.id.spinnerSquareOffType) as Spinner

        val squareOffTypeAdapter = ArrayAdapter(requireContext(),
            R.layout.spinner_drop_down_item_selected,
            resources.getStringArray(R.array.squareOffType)
        )

        spinSquareOffType.background.setColorFilter(ThemeUtils.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        spinSquareOffType.setAdapter(squareOffTypeAdapter) // Set the custom adapter to the spinner
        squareOffTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // "ExactQty" restores the full quantity and allows whole numbers of up to 9 digits. Any
        // other type clears the field and switches to a number keyboard with decimals allowed.
        spinSquareOffType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                (parent?.getChildAt(0) as TextView).setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.textColorWhite))

                selectedQtyType = parent.getItemAtPosition(position).toString()

                if (selectedQtyType != null && selectedQtyType == "ExactQty") {
                    qtyEditText?.setText(ThemeUtils.removeCommas(positionList.quantity!!).toInt().absoluteValue.toString())
                    qtyEditText?.inputType = InputType.TYPE_CLASS_NUMBER
                    qtyEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
                } else {
                    qtyEditText?.setText("")
                    qtyEditText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // For types other than "ExactQty", keeps the entry a whole number no greater than 100. Any
        // text containing "." is cleared. A value above 100 is cut to its first two characters,
        // e.g. typing a third digit into "15" to get "150" leaves "15", and "1005" becomes "10".
        // The setText calls re-enter this watcher, but the shortened text passes every check, so
        // the recursion stops.
        qtyEditText!!.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override
            fun afterTextChanged(s: Editable?) {
                if (selectedQtyType != null && selectedQtyType != "ExactQty") {
                    if (qtyEditText?.text.toString() != "") {
                        val valueToTest = qtyEditText?.text.toString()

                        if (valueToTest.contains(".")) {
                            qtyEditText?.setText("")
                        } else if (valueToTest == "100.") {
                            qtyEditText?.setText("100")
                            qtyEditText?.setSelection(qtyEditText?.text.toString().length)
                            qtyEditText?.requestFocus()
                        } else if (valueToTest.toDouble() > 100) {
                            val correctedValue = valueToTest.substring(0, 2)
                            qtyEditText?.setText(correctedValue)
                            qtyEditText?.setSelection(qtyEditText?.text.toString().length)
                            qtyEditText?.requestFocus()
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        squareOffDialog?.show()
    }

    /**
     * Validates the dialog entry and sends a single square-off. The when branches are checked in
     * order and the first match wins. In percentage mode the entry is checked for presence,
     * non-zero, a share of at least one market lot, and at most 100. Otherwise the checks are
     * non-empty, non-zero, a valid lot multiple and not above the absolute net quantity.
     */
    private fun squareOffPosition(positionDataProvider: AbstractExpandableDataProvider.Companion.GroupData) {
        val positionList: PositionList = positionDataProvider.data as PositionList

        when {
            selectedQtyType == "Percentage" -> {
                if (qtyEditText!!.text.toString() != "" && qtyEditText!!.text.length > 0) {
                    val percentage = qtyEditText!!.text.toString().toDouble()
                    if (percentage != 0.0) {
                        // Rejects a percentage whose share of the net quantity is below one market
                        // lot. Example: net 200 with lot 50 gives 20% = 40, which is rejected,
                        // while 25% = 50 passes.
                        if (((ThemeUtils.removeCommas(positionList.quantity!!).toInt().absoluteValue * percentage) / 100) < positionList.marketlot.toInt()) {
                            ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Please_enter_valid_percentage)), requireContext())
                            return
                        } else if ((qtyEditText?.text?.toString() ?: "null").toDouble() > 100) {
                            ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Please_enter_Percentage_less_than_equal_to_100)), requireContext())
                            return
                        } else {
                            // Positions without a statisticsLevel are sent as "ParentLevel".
                            val strategyType: String = if (positionList.statisticsLevel.isNullOrEmpty()) {
                                "ParentLevel"
                            } else {
                                positionList.statisticsLevel!!
                            }
                            positionsViewModel.squareOffPosition(false,
                                positionList.exchange,
                                positionList.instrumentID.toLong(),
                                positionList.productType,
                                selectedQtyType!!,
                                percentage,
                                requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString(),
                                strategyType, positionList.isInterOpPosition
                            )
                            squareOffDialog?.dismiss()
                            return
                        }
                    } else {
                        ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Value_should_be_greater_than_0)), requireContext())
                        return
                    }
                } else {
                    ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Please_enter_valid_percentage)), requireContext())
                    return
                }
            }

            (qtyEditText?.text?.toString() ?: "null") == "" || (qtyEditText?.text?.toString() ?: "null").length <= 0 -> {
                ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Please_enter_value)), requireContext())
                return
            }

            (qtyEditText?.text?.toString() ?: "null").toDouble() == 0.0 -> {
                ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Value_should_be_greater_than_0)), requireContext())
                return
            }

            // The lot check runs before the net-quantity check, so an entry that is not a valid
            // lot multiple reports the lot error even when it is also too large.
            !lotValidator!!.validateLotSize(qtyEditText!!, positionList.marketlot, "", "") -> {
                ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.PLAC_ORD_MULTIPLE_LOTSIZE)), requireContext())
                qtyEditText?.requestFocus()
                return
            }

            (qtyEditText?.text?.toString() ?: "null").toDouble() > ThemeUtils.removeCommas(positionList.quantity!!).toInt().absoluteValue -> {
                ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Please_enter_value_less_than_Net_Quantity)), requireContext())
                return
            }

            else -> {
                val strategyType: String = if (positionList.statisticsLevel.isNullOrEmpty()) {
                    "ParentLevel"
                } else {
                    positionList.statisticsLevel!!
                }
                positionsViewModel.squareOffPosition(false,
                    positionList.exchange,
                    positionList.instrumentID.toLong(),
                    positionList.productType,
                    selectedQtyType!!,
                    (qtyEditText?.text?.toString() ?: "null").toDouble(),
                    requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString(),
                    strategyType, positionList.isInterOpPosition
                )
                squareOffDialog?.dismiss()
                return
            }
        }
    }

    /**
     * Builds the conversion dialog for one position. The target product type list holds the types
     * allowed by SettingsCache for the position's exchange. The current type is preselected, so
     * pressing Convert without changing it yields the "select different product type" toast. Any
     * exception while building the dialog is only printed.
     */
    private fun showConvertDialog(positionDataProvider: AbstractExpandableDataProvider.Companion.GroupData) {
        try {
            val positionList: PositionList = positionDataProvider.data as PositionList

            val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
            dialog.setContentView(R.layout.dialog_convert_position)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val tvToolbarTitle = dialog.findViewById<View>(R.id.toolbarTitle) as TextView
            val tvToolbarTitleForDetails = dialog.findViewById<View>(R.id.toolbarTitleDetails) as TextView

            tvToolbarTitle.text = positionList.tradingSymbol
            tvToolbarTitleForDetails.text = positionList.tradingSymbol

            val btnConvert = dialog.findViewById<View>(R.id.btnConvert) as Button
            val spinToType = dialog.findViewById<View>(R.id.spinnerProductType) as Spinner
            val lblCloseConvertOfPosition = dialog.findViewById<View>(R.id.lblCloseConvertOfPosition) as TextView
            val txtQtyToConvert = dialog.findViewById<View>(R.id.txtQtyToConvert) as EditText

            txtQtyToConvert.setText(ThemeUtils.removeCommas(positionList.quantity!!).toInt().absoluteValue.toString())

            lblCloseConvertOfPosition.setOnClickListener {
                dialog.dismiss()
            }

            btnConvert.setOnClickListener {
                // Checks run in order: the target type must differ, the quantity must be non-empty
                // and non-zero, and it must pass the lot validator. Only then is it compared with
                // the absolute net quantity. Example: net "-300" with lot 75 accepts 150 but
                // rejects 375 as above net quantity.
                when {
                    positionList.productType == spinToType.selectedItem.toString() -> ToastHelper.showToast(resources.getString(R.string.please_select_different_Product_type), requireContext())
                    txtQtyToConvert.text.toString() == "" || txtQtyToConvert.text.toString().isEmpty() -> ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Please_enter_value)), requireContext())
                    txtQtyToConvert.text.toString().toDouble() == 0.0 -> ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Value_should_be_greater_than_0)), requireContext())
                    lotValidator!!.validateLotSize(txtQtyToConvert, positionList.marketlot, "", "") -> {
                        when {
                            txtQtyToConvert.text.toString().toDouble() > ThemeUtils.removeCommas(positionList.quantity!!).toInt().absoluteValue -> ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.Please_enter_value_less_than_Net_Quantity)), requireContext())
                            else -> {
                                // The Day Wise spinner choice becomes the request's day-wise flag.
                                val isChecked = requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString() == "Day Wise"

                                val strategyType: String = if (positionList.statisticsLevel.isNullOrEmpty()) {
                                    "ParentLevel"
                                } else {
                                    positionList.statisticsLevel!!
                                }

                                val clientId: String = positionsViewModel.dataManager.getClientId()
                                val userId: String = positionsViewModel.dataManager.getClientId()
                                val exchangeSegment: String = positionList.exchange
                                val exchangeInstrumentId: Long = positionList.instrumentID.toLong()
                                val existingProductType: String = positionList.productType
                                val newProductType: String = spinToType.selectedItem.toString()
                                // The quantity is parsed with toInt. A decimal entry that passed
                                // the earlier checks throws here, inside the click listener rather
                                // than the surrounding try.
                                val quantity: Int = txtQtyToConvert.text.toString().toInt()
                                val isInterOpPosition: Boolean = positionList.isInterOpPosition

                                positionsViewModel.convertPosition(ConvertPositionRequest("1", "MobileAndroid", clientId, userId, exchangeSegment, exchangeInstrumentId, existingProductType, newProductType, quantity, isChecked, strategyType, isInterOpPosition))

                                dialog.dismiss()
                            }
                        }
                    }
                    else -> {
                        ToastHelper.showToast(String.format(requireContext().resources.getString(R.string.PLAC_ORD_MULTIPLE_LOTSIZE)), requireContext())
                        txtQtyToConvert.requestFocus()
                    }
                }
            }

            // Called before the hasRmsProductType checks below, with this position's exchange.
            SettingsCache.loadExchangeSegment(positionList.exchange)

            val adapterToType = ArrayAdapter<String>(requireContext(), R.layout.spinner_drop_down_item_selected)

            if (SettingsCache.hasRmsProductType("NRML")) adapterToType.add("NRML")
            if (SettingsCache.hasRmsProductType("MIS")) adapterToType.add("MIS")
            if (SettingsCache.hasRmsProductType("CNC")) adapterToType.add("CNC")
            // "MTF" is offered only for the two exchanges named here, and only when SettingsCache
            // allows it.
            if (SettingsCache.hasRmsProductType("MTF") && (positionList.exchange == "NSECM" || positionList.exchange == "BSECM")) adapterToType.add("MTF")

            spinToType.background.setColorFilter(ThemeUtils.getThemeColor(requireContext(), R.attr.textColorWhite), PorterDuff.Mode.SRC_ATOP)
            spinToType.adapter = adapterToType
            adapterToType.setDropDownViewResource(R.layout.spinner_drop_down_item)

            spinToType.setSelection(adapterToType.getPosition(positionList.productType))

            spinToType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    (parent?.getChildAt(0) as TextView).setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.textColorWhite))
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Pull-to-refresh reloads positions in the spinner's current mode with false as the first
     * argument, unlike the spinner listener and onError, which pass true.
     */
    fun setUpSwipeRefresh(view: View) {
        SwipeRefreshHelper.instance.setUpRefresh(context,
            view,
            R.id.screenSwipeLayoutPosition,
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPosition),
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    statisticsMode = if (requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString() == "Day Wise") {
                        "DayWise"
                    } else {
                        "NetWise"
                    }
                    positionsViewModel.loadPositions(false, statisticsMode!!)
                }
            })
    }

    /**
     * Applies one live tick to the list on the UI thread. The tick is ignored until the fragment
     * is added, the view model exists, a provider is set and the adapter has at least one group.
     * While the list is dragged, or when the tick is null, it goes to marketDataBuffer instead.
     * When the bottom sheet exists and the tick matches selectedGroup's exchange and instrument,
     * the sheet is refreshed too.
     */
    override fun onMarketData(marketData: MarketData?) {
        try {
            activity?.runOnUiThread(Runnable {
                if (isAdded()) {
                    if (this::positionsViewModel.isInitialized && positionsViewModel.expandableDataProvider != null && positionExpandableAdapter.groupCount > 0) {
                        if (!squareOffInProgress && marketData != null) {
                            positionExpandableAdapter.updateMarketData(marketData)

                            if (bottomDialog != null) {
                                val positionList: PositionList = selectedGroup?.data as PositionList
                                // The tick carries a numeric segment, while positions store the
                                // exchange name. The segment is converted to the name before
                                // comparing, and an unknown code becomes an empty string that
                                // matches nothing.
                                val mdExchange: String = SettingsCache.getSegmentOrEmpty(marketData.exchangeSegment.toString()).orEmpty()
                                val mdExchangeInstrumentId: Long = marketData.exchangeInstrumentID

                                if (mdExchange == positionList.exchange && mdExchangeInstrumentId == positionList.instrumentID.toLong()) {
                                    selectedGroup?.marketData = marketData

                                    PositionDetailsDialog().refreshPositionDetails(bottomDialog!!, selectedGroup, requireContext(), positionsViewModel)
                                }
                            }
                        } else {
                            marketDataBuffer.add(marketData!!)
                        }
                    }
                }
            })
        } catch (ex: Exception) {
            AppLogger.logError(ex.message)
        }
    }

    /**
     * Receives a new data provider and rebuilds the list on the UI thread. The order matters:
     * setUpRecyclerView creates the new item manager, the list and Square Off All button are
     * shown, the provider is stored, and resetRecyclerAdapter then wraps and attaches the adapter.
     * Nothing happens when the fragment is not added.
     */
    override fun onRequest(positionsExpandableDataProvider: PositionExpandableDataProvider?) {
        try {
            if (isAdded()) {
                activity?.runOnUiThread(Runnable {
                    setUpRecyclerView()

                    if (view?.findViewById<RecyclerView>(R.id.recycler_view_position) != null) {
                        view?.findViewById<RecyclerView>(R.id.recycler_view_position)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.noPositionDataFound)?.visibility = View.GONE
                        view?.findViewById<Button>(R.id.buttonSquareOffAll)?.visibility = View.VISIBLE
                    }

                    expandableProvider = positionsExpandableDataProvider

                    resetRecyclerAdapter()
                })
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Empty-result state: it stops refreshing and loading, hides the list and the Square Off All
     * button, and shows the no-data text.
     */
    override fun onRefresh() {
        val swipeLayout: SwipeRefreshLayout? = view?.findViewById(R.id.screenSwipeLayoutPosition)
        swipeLayout?.setRefreshing(false)
        positionsViewModel.setLoading(false)
        view?.findViewById<RecyclerView>(R.id.recycler_view_position)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.noPositionDataFound)?.visibility = View.VISIBLE
        view?.findViewById<Button>(R.id.buttonSquareOffAll)?.visibility = View.GONE
    }

    /**
     * Only user-initiated expansions are tracked. Any previously expanded group is collapsed, the
     * new index is recorded, and the list scrolls to show the group. Example: expanding 3 while 1
     * is open collapses 1 and stores 3.
     */
    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {
        if (fromUser) {
            // Keep only one group expanded at a time
            if (expandedPosition[0] >= 0 && expandedPosition[0] != groupPosition) {
                expandableItemManager?.collapseGroup(expandedPosition[0])
            }

            expandedPosition[0] = groupPosition
            expandGroup(groupPosition)
        }
    }

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {
    }

    /**
     * Pauses live row updates while the user drags the list. Dragging sets squareOffInProgress,
     * and going idle clears it and replays the buffered ticks through onMarketData. Settling
     * states leave the flag unchanged.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    squareOffInProgress = false

                    // Apply the market data buffered while the list was being dragged
                    if (marketDataBuffer.isNotEmpty()) {
                        // The replay goes through onMarketData with the flag already cleared, so
                        // each tick is applied rather than buffered again.
                        val buffers = marketDataBuffer.size

                        for (i in 0 until buffers) {
                            onMarketData(marketDataBuffer[i])
                        }

                        // The list is replaced after the replay, not cleared during it, so the
                        // loop's indices stay valid.
                        marketDataBuffer = ArrayList()
                    }
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    squareOffInProgress = true
                }
            }
        }
    }

    /**
     * Confirms that the square-off request was sent. Closing the dialog reloads positions in the
     * current spinner mode with true as the first argument.
     */
    override fun onSquareOffRequested() {
        AlertDialogHelper.showCustomTitleDialog(requireContext(),
                0,
                resources.getString(R.string.Square_Off),
                resources.getString(R.string.Square_off_request_send_successfully),
                resources.getString(R.string.btnOk),
                false, object : AlertDialogHelper.ActionListener {
            override
            fun onResult(action: AlertDialogHelper.DialogAction, vararg extraData: Any?) {
                statisticsMode = if (requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString() == "Day Wise") {
                    "DayWise"
                } else {
                    "NetWise"
                }
                positionsViewModel.loadPositions(true, statisticsMode!!)
            }
        })
    }

    /**
     * Confirms that the conversion request was sent. Closing the dialog reloads positions with
     * false as the first argument.
     */
    override fun onClear() {
        AlertDialogHelper.showCustomTitleDialog(requireContext(),
                0,
                resources.getString(R.string.app_name),
                resources.getString(R.string.position_conversion_request_sent),
                resources.getString(R.string.btnOk),
                false, object : AlertDialogHelper.ActionListener {
            override
            fun onResult(action: AlertDialogHelper.DialogAction, vararg extraData: Any?) {
                statisticsMode = if (requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerDayNet).selectedItem.toString() == "Day Wise") {
                    "DayWise"
                } else {
                    "NetWise"
                }
                positionsViewModel.loadPositions(false, statisticsMode!!)
            }
        })
    }

    /**
     * Applies an incoming position update. If PositionFilter finds a match in the view model's
     * position list, the matching group, found by exchange, instrument ID and product type, takes
     * the new object. If nothing matches, the whole list is reloaded.
     */
    override fun onPositions(deltas: PositionList) {
        val accepted: PositionList? = Linq.from(positionsViewModel.getPositionLists())
                .filter(PositionFilter(deltas))
                .firstOrNull()
        if (accepted != null) {
            for (i in 0 until positionsViewModel.expandableDataProvider!!.groupCount) {
                val pojo = positionsViewModel.expandableDataProvider!!.getGroupItem(i).data as PositionList

                if (pojo.exchange == deltas.exchange) {
                    if (pojo.exchange == deltas.exchange && pojo.instrumentID == deltas.instrumentID && pojo.productType == deltas.productType) {
                        // The update object has its display and pricing fields (decimal and
                        // multiplier data, last price, close, bep, symbol and both MTM values)
                        // overwritten with the values already shown. Only its other fields, such
                        // as quantities, replace what the row had.
                        deltas.decimalDisplace = pojo.decimalDisplace
                        deltas.quantityMultiplier = pojo.quantityMultiplier
                        deltas.priceNumerator = pojo.priceNumerator
                        deltas.priceDenominator = pojo.priceDenominator
                        deltas.lastPrice = pojo.lastPrice
                        deltas.close = pojo.close
                        deltas.bep = pojo.bep
                        deltas.symbol = pojo.symbol
                        deltas.realizedMTM = pojo.realizedMTM
                        deltas.unrealizedMTM = pojo.unrealizedMTM

                        positionsViewModel.expandableDataProvider!!.getGroupItem(i)
                                .data = deltas
                        positionExpandableAdapter.notifyDataSetChanged()
                        // Stops at the first group matching all three keys, so at most one row is
                        // replaced per update.
                        break
                    }
                }
            }

            // When the bottom sheet exists and shows the same position, selectedGroup gets the
            // same merged object and the sheet is redrawn.
            if (bottomDialog != null) {
                val pojo = selectedGroup!!.data as PositionList

                if (pojo.exchange == deltas.exchange) {
                    if (pojo.exchange == deltas.exchange && pojo.instrumentID == deltas.instrumentID && pojo.productType == deltas.productType) {
                        deltas.decimalDisplace = pojo.decimalDisplace
                        deltas.quantityMultiplier = pojo.quantityMultiplier
                        deltas.priceNumerator = pojo.priceNumerator
                        deltas.priceDenominator = pojo.priceDenominator
                        deltas.lastPrice = pojo.lastPrice
                        deltas.close = pojo.close
                        deltas.bep = pojo.bep
                        deltas.symbol = pojo.symbol
                        deltas.realizedMTM = pojo.realizedMTM
                        deltas.unrealizedMTM = pojo.unrealizedMTM

                        selectedGroup!!.data = deltas

                        PositionDetailsDialog().refreshPositionDetails(bottomDialog!!, selectedGroup, requireContext(), positionsViewModel)
                    }
                }
            }
        } else {
            positionsViewModel.loadPositions(false, statisticsMode!!)
        }
    }

    companion object

}
