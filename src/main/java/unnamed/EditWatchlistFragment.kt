/*
 * Drives a watchlist editing screen. It lists the user's groups in a spinner, loads the chosen
 * group's scrips through EditWatchListViewModel, and shows them in an expandable, draggable
 * RecyclerView. Setup runs in this order: onViewCreated builds the view model and managers, wires
 * the buttons and toolbar, then asks for groups. The view model then calls back through
 * showGroupItems, showSymbolItems and showDetails. groupName and the name-to-id map allGroups are
 * shared by the spinner, the save button and the add button. setupViews must run before
 * setupExpandableAdapter, because the adapter is wrapped by the managers that setupViews creates.
 */
package unnamed

import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arhamshare.xts.R
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_create_new_watchlist.*
import kotlinx.android.synthetic.main.fragment_edit_watchlist.*
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager

/** The watchlist editor under the name AddWatchListFragment opens it by. */
typealias EditWatchListFragment = EditWatchlistFragment

/**
 * Acts as the view for EditWatchListViewModel, which calls the overridden show/hide methods below.
 * It also routes its own button clicks through onClick.
 */
class EditWatchlistFragment : BaseFragment<ActivityBindingBase,EditWatchListViewModel>(), GuestView,View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener
{
    // data binding variable id
    override fun getBindingVariable(): Int {
        return 18
    }
    // Assigned only in createViewModel, which onViewCreated calls before any other method reads
    // it.
    lateinit var groupViewModel: EditWatchListViewModel

    override fun createViewModel(): EditWatchListViewModel {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so a repeated call
        // returns the same instance while the fragment lives.
        groupViewModel = ViewModelProviders.of(this, viewModelFactory).get(EditWatchListViewModel::class.java)
        return groupViewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_edit_watchlist
    }


    // Must be injected before onViewCreated runs, because createViewModel reads it there.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {

        /**
         * Lives in the companion, so every instance of this fragment shares one map; setupButtons
         * and setupViews both clear it.
         */
        private val selectedPositions = LinkedHashMap<Int, Int>()
    }
    private lateinit var expandableAdapter: EditWatchListAdapter
    private var recyclerView: RecyclerView? = null
    private var wrappedAdapter: RecyclerView.Adapter<*>?=null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    private var swipeManager: RecyclerViewDragDropManager? = null
    private var dragManager: RecyclerViewTouchActionGuardManager? = null
    private var groupData: WatchlistDataProvider? = null
    // Maps group name to group id and is filled by showGroupItems. The save, add-scrips and
    // spinner handlers look up groupName here with !!, so the current name must have been added.
    private val allGroups = java.util.HashMap<String, Long>()
    lateinit var binding4: ActivityBindingBase
    private lateinit var font : Typeface

    // Bundle key from which setupViews restores the expandable item manager's state.
    private val saveStateKey = "RecyclerViewExpandableItemManager"
    // Starts as the "groupName" argument read in setupButtons and is replaced each time the
    // spinner selection changes.
    private var groupName: String? = null
    private var savedState: Bundle? = null

    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {

    }

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {

    }

    override fun onResume() {
        super.onResume()
        // Repeats the toolbar swap that setupToolbar does, each time the fragment resumes.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
    }
    private var scripList = arrayListOf<ScripInfo>()
    override fun hideDetails() {
         // Acts only when an adapter is attached and reports zero items; with no adapter nothing
         // changes. The new button label makes onClick open the scrip picker instead of the create
         // dialog.
         if(recyclerView?.adapter!= null && recyclerView?.adapter!!.itemCount ==0) {
             recycler_view?.visibility = View.GONE
             btn_save?.visibility = View.GONE
             btn_add_group?.text = resources.getString(R.string.btn_add_scrips)
             card_view_position?.visibility = View.VISIBLE
         }
    }


    // Keeps the provider so setupExpandableAdapter can hand it to the view model. It rebuilds the
    // managers without saved state before wrapping a fresh adapter; recyclerView!! requires
    // setupViews to have run already.
    override fun showDetails(data: WatchlistDataProvider) {
        this.groupData = data
        this.recyclerView!!.visibility = View.VISIBLE
        setupViews(null)
        setupExpandableAdapter()

    }

    override fun setPosition(position: Int) {
        // Removes the group from the adapter only; the save button is shown so the change can be
        // persisted later.
        expandableAdapter.removeGroup(position)
        expandableAdapter.notifyDataSetChanged()
        btn_save?.visibility= View.VISIBLE
    }

    override fun showStatusCode(statusCode: Int, message: String?) {

        // A non-empty message wins; otherwise statusCode is read as a string resource id, and only
        // the saved-successfully id hides the save button.
        if (!message.isNullOrEmpty())
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        else {
            if (statusCode == R.string.changes_saved_successfully) {
                btn_save?.visibility = View.GONE
            }
            Toast.makeText(context, resources.getString(statusCode), Toast.LENGTH_SHORT).show()
        }
    }

    override fun showStatusMessage(message: String) {
        // btn_save is used without a null check, so this must only be called while the view
        // exists.
        btn_save.visibility = View.GONE

        SnackbarHelper.show(context!!, coordinatorLayoutEditWatchlist, message)
    }

    override fun onDestroyView() {
        // Releases the managers, detaches the animator and adapter, then releases the wrapper
        // chain, all before super, so nothing keeps references into the destroyed view.
        if (swipeManager != null) {
            swipeManager?.release()
            swipeManager = null
        }

        if (dragManager != null) {
            dragManager?.release()
            dragManager = null
        }


        if (recyclerView != null) {
            recyclerView?.itemAnimator = null
            recyclerView?.adapter = null
            recyclerView = null
        }


        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter)
            wrappedAdapter = null
        }
        super.onDestroyView()
    }

    fun showCreateWatchlistDialog() {
        // Builds a bottom sheet for naming a new group. A layout listener on this fragment's root
        // watches for the soft keyboard while the sheet is open.
        val dialog = BottomSheetDialogFactory().createDialog(context!!, false, R.layout.fragment_create_new_watchlist, true, true)
        val layoutListener = object: ViewTreeObserver.OnGlobalLayoutListener  {

            override fun onGlobalLayout() {
                val r = Rect()
                binding4.coordinatorLayoutEditWatchlist.getWindowVisibleDisplayFrame(r)
                // heightDiff is the part of the root hidden below the visible frame; e.g. root
                // 2000 px with visible bottom 1200 gives 800, above 2000 * 0.15 = 300, so the
                // keyboard counts as showing.
                val heightDiff = binding4.coordinatorLayoutEditWatchlist.rootView.height  - r.bottom
                // soft keyboard is showing
                if (heightDiff > binding4.coordinatorLayoutEditWatchlist.rootView.height * 0.15) {
                    // Half a second after the keyboard appears, an empty name field is set to ""
                    // again, which fires its text watchers.
                    dialog.edit_watchlist_name.postDelayed(object : Runnable {
                        override fun run() {
                            val dialogV = dialog.edit_watchlist_name
                            if (dialogV.text.toString().isEmpty()) {
                                dialog.edit_watchlist_name.setText("")
                            }
                        }

                    }, 500L)
                }
            }

        }
        // The listener goes on the fragment's tree, not the dialog's, so it is removed on dismiss
        // to keep it from outliving the sheet.
        binding4.coordinatorLayoutEditWatchlist.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        dialog.setOnDismissListener {
            binding4.coordinatorLayoutEditWatchlist.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }


        dialog.lbl_close_btn?.typeface = font
        dialog.icon_close?.typeface = font
        // Filters run in array order: the text is upper-cased, cut to 15 characters, then passed
        // to SymbolInputFilter.
        val editWatchlistNameFilter = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(15), SymbolInputFilter)
        dialog.edit_watchlist_name.filters = editWatchlistNameFilter
        dialog.edit_watchlist_name?.setOnClickListener{
            dialog.icon_close.visibility= View.VISIBLE
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            dialog.edit_watchlist_name.requestFocus()
        }

        dialog.edit_watchlist_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val dialogV = dialog.edit_watchlist_name
                // When the whole text is a single space, it is cleared, so a name cannot begin
                // with a lone space.
                if (dialogV.text.toString().equals(" ")) {
                    if (dialog.edit_watchlist_name.text.toString().length == 1) {
                        dialog.edit_watchlist_name.setText("")
                    }
                }
            }
        })

        dialog.lbl_close_btn.setOnClickListener {

            dialog.dismiss()
        }

        dialog.icon_close.setOnClickListener {

            // The close icon clears the typed name but leaves the sheet open.
            dialog.edit_watchlist_name.text!!.clear()
        }

        dialog.btnCancelWL.setOnClickListener {
            dialog.btnCancelWL.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.blueColor))

            dialog.dismiss()
        }

        dialog.btnCreateWL.setOnClickListener {
            dialog.btnCreateWL.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.blueColor))
            val name = dialog.edit_watchlist_name.text.toString()
            // A name made only of whitespace is rejected with a message and the sheet stays open;
            // an accepted name is passed on untrimmed.
            if (name.trim().isEmpty()) {
                showStatusCode(R.string.text_add_watchlist_name_msg,null)
            } else {
                // Logged-in users create the group through the view model directly. Guests get a
                // GroupEntity with id 0 that goes to validateGroupName first.
                if (groupViewModel.isUserLoggedIn()) {
                    this.groupViewModel.createGroup(dialog.edit_watchlist_name.text.toString())

                } else {
                    val grp = GroupEntity(0L, dialog.edit_watchlist_name.text.toString(), false, true, false, false)
                    groupViewModel.validateGroupName(grp)
                }
                dialog.dismiss()
            }
        }

    }

    fun setupButtons() {
        // Reads the group to edit from the fragment arguments and sends both button clicks to
        // onClick, which dispatches by view id.
        selectedPositions.clear()
        groupName = arguments?.getString("groupName")
        binding4.btnSave.isEnabled = true
        binding4.btnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@EditWatchlistFragment.onClick(binding4.btnSave)
            }
        })
        binding4.btnAddGroup.isEnabled = true
        binding4.btnAddGroup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@EditWatchlistFragment.onClick(binding4.btnAddGroup)
            }
        })
    }

    fun setupExpandableAdapter() {
        if (groupData != null) {
            // A null groupData leaves the view model's existing provider in place.
            this.groupViewModel.dataProvider = groupData
        }

        this.expandableAdapter = EditWatchListAdapter(this.expandableItemManager,true, context!!,groupViewModel)
        this.expandableAdapter.notifyDataSetChanged()

        // The expandable manager wraps the adapter first, then the drag-drop manager wraps that
        // result. The !! requires expandableItemManager to exist, i.e. setupViews ran earlier.
        this.wrappedAdapter = this.expandableItemManager?.createWrappedAdapter(this.expandableAdapter)
        this.wrappedAdapter = this.swipeManager?.createWrappedAdapter(this.wrappedAdapter!!)

        setupRecyclerView()
    }

    fun isAtLeastLollipop(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }


    // Returns true when the save button is visible (unsaved changes) and a Yes/No dialog is shown;
    // false lets the caller go on. Yes triggers the save click. No hides save and calls
    // onBackPressed; since save is now hidden, a second call returns false and back proceeds.
    fun showSaveConfirmation(): Boolean {

        return if (btn_save.visibility == View.VISIBLE) {
            DialogHelper.showTwoButtonDialog(context!!, 0, this@EditWatchlistFragment.resources.getString(R.string.app_name), this@EditWatchlistFragment.resources.getString(R.string.do_you_want_to_save_the_group), this@EditWatchlistFragment.resources.getString(R.string.yes),
                    this@EditWatchlistFragment.resources.getString(R.string.no), false, object : DialogHelper.DialogCallback {
                override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                    if (action == DialogHelper.DialogResult.OK) {
                        btn_save.performClick()
                        btn_save.visibility= View.GONE
                    } else if (action == DialogHelper.DialogResult.CANCEL) {
                        btn_save.visibility = View.GONE
                        activity!!.onBackPressed()
                    }
                }
            })
            true
        }else{
            false
        }
    }

    fun setupRecyclerView() {
        val animator = RefactoredDefaultItemAnimator()
        // Change animations are off, so item updates redraw in place without a cross-fade.
        animator.setSupportsChangeAnimations(false)

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = wrappedAdapter
        recyclerView?.itemAnimator = animator
        recyclerView?.setHasFixedSize(false)


        // Removes every existing decoration first, because showDetails can rebuild the list more
        // than once and dividers would otherwise stack.
        while ((recyclerView?.itemDecorationCount ?: 0) > 0) recyclerView?.removeItemDecorationAt(0)
        // The shadow decorator is added only below Lollipop.
        if (!isAtLeastLollipop()) {
            recyclerView?.addItemDecoration(ItemShadowDecorator((ContextCompat.getDrawable(context!!, R.drawable.material_shadow_z1) as NinePatchDrawable?)!!))
        }

        recyclerView?.addItemDecoration(SimpleListDividerDecorator(ContextCompat.getDrawable(context!!, R.drawable.list_divider_h), true))
        // Both managers attach after the wrapped adapter is set on the view.
        dragManager?.attachRecyclerView(recyclerView!!)
        swipeManager?.attachRecyclerView(recyclerView!!)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist and know this view before setupViews builds an adapter around
        // it.
        createViewModel()
        this.groupViewModel.setView(this)
        // Any exception from these steps is printed and not rethrown, so the steps after the
        // failing one are skipped.
        try {
            this.savedState = savedInstanceState
            this.binding4 = binding!!
            setupViews(savedInstanceState)
            setupButtons()
            setupToolbar()
            // Logged-in users load groups with loadGroups, guests with fetchGroups; both answer
            // through showGroupItems.
            if (groupViewModel.isUserLoggedIn())
                groupViewModel.loadGroups()
            else
                groupViewModel.fetchGroups()

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun setupToolbar() {
        // Loads the icon font into the lateinit font field. showCreateWatchlistDialog reads it as
        // well, so this must run before that dialog opens.
        val path = ResourceHelper.getIconTypefaceName()

        font = ResourceHelper.getTypeface(path, context!!)
        icon_add_script_delele.typeface = font
        icon_plus.typeface = font
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE


        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE


        (activity as MainActivity).setSupportActionBar((activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic))
        (activity as MainActivity).supportActionBar
                ?.setDisplayHomeAsUpEnabled(true)
        // Gives the basic toolbar a themed back arrow; the main toolbar was hidden just above.
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)
                ?.navigationIcon = ThemeUtils.getBackIcon(context!!)
        activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text= resources.getString(R.string.titleEditWatchlist)


    }
    override fun onClick(v: View?) {
        // Both buttons reach here through setupButtons; any other id is only logged.
        when (v?.id) {
            R.id.btn_save -> {

                if (groupViewModel.isUserLoggedIn())
                    // The logged-in save needs groupName and its id from allGroups, both asserted
                    // non-null. The guest save passes the scrips last shown by showSymbolItems.
                    this.groupViewModel.addScripsToNamedGroup(groupName!!, allGroups[groupName!!]!!)
                else {
                    this.groupViewModel.removeScripsFromGroup(scripList)
                }
            }

            R.id.btn_add_group -> {
                // The label decides the action: when it reads the add-scrips text, the scrip
                // picker opens; otherwise the create-watchlist sheet does.
                if(btn_add_group.text.toString() == resources.getString(R.string.btn_add_scrips)){
                    openGroupScrips(groupName!!, allGroups[groupName!!]!!)
                }else {
                    showCreateWatchlistDialog()
                }
            }
            else -> AppLogger.log("else")
        }
    }

    // Opens AddScripContractFragment for the given group and puts this screen on the back stack,
    // so Back returns here. context must be a MainActivity.
    fun openGroupScrips(groupName: String, groupId: Long) {
        val addScripFragment = AddScripContractFragment()
        val args = Bundle()
        args.putString("groupName", groupName)
        args.putLong("groupId", groupId)
        addScripFragment.arguments = args
        val fragmentTransaction = (context as MainActivity).supportFragmentManager
                .beginTransaction()
        fragmentTransaction.replace(R.id.container, addScripFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    fun setupGroupSpinner(list: ArrayList<String>) {
        // The selected-item layout is set here, and the drop-down rows use a separate layout.
        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, list)

        binding4.spinnerIndexList.adapter = adapter
        binding4.spinnerIndexList.background.setColorFilter(ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // Preselects the current group by name; ArrayAdapter.getPosition returns -1 when the name
        // is not in the list.
        if (!groupName.isNullOrEmpty()) {
            val spinnerPosition = adapter.getPosition(groupName)
            binding4.spinnerIndexList.setSelection(spinnerPosition)
        }

        binding4.spinnerIndexList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Each selection hides the list until new scrips arrive, then loads scrips by the
            // group's id. The !! requires the name to be in allGroups.
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

                groupName = parent?.getItemAtPosition(position).toString()
                if (groupName != null) {
                    recyclerView?.visibility = View.GONE
                    val grpId: Long? = allGroups[parent?.getItemAtPosition(position).toString()]
                    this@EditWatchlistFragment.groupViewModel.loadScripsForGroup(grpId!!)
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {

            }


        }
    }

    override fun showSymbolItems(scripEntity: List<ScripInfo>) {
        // A non-empty list shows the list and header and starts an instrument lookup; an empty one
        // shows the placeholder card and the add-scrips label.
        if (!scripEntity.isNullOrEmpty()) {

            recycler_view?.visibility = View.VISIBLE

            card_view_position?.visibility = View.GONE
            header?.visibility = View.VISIBLE
            val exchangeList: ArrayList<Instrument> = arrayListOf()
            // The cast needs the view model to pass an ArrayList; the list is kept for the guest
            // save path.
            scripList = scripEntity as ArrayList<ScripInfo>
            for (scrip: ScripInfo in scripList) {
                // One Instrument per scrip, built from its exchange segment and its last price as
                // text.
                exchangeList.add(Instrument(scrip.exchangeSegment, scrip.lastPrice.toString()))
            }
            if (exchangeList.size > 0) {

                // Keeps the first Instrument for each exchangeInstrumentID; e.g. IDs 22, 22, 35
                // send two instruments, 22 and 35, to fetchInstrumentsById.
                val unique = HashSet<Any?>()
                val finallist = ArrayList<Instrument>()
                for (k in exchangeList) {
                    if (k.exchangeInstrumentID.let { unique.add(it) }) {
                        finallist.add(k)
                    }
                }
                this.groupViewModel.fetchInstrumentsById(finallist)
            }

        } else {
            recycler_view?.visibility = View.GONE
            btn_save?.visibility= View.GONE
            btn_add_group?.text= resources.getString(R.string.btn_add_scrips)
            card_view_position?.visibility = View.VISIBLE
        }

    }

    // Builds the spinner names and fills allGroups from the groups the view model returns.
    override fun showGroupItems(groupEntity: List<GroupEntity>?) {
        val arrayListOfGroups = ArrayList<String>()
        if (!groupEntity.isNullOrEmpty()) {
            for (i in (groupEntity.indices)) {
                // A logged-in user's groups are kept with visible = false (the market watch's rows).
                if (groupEntity[i].isVisible || groupViewModel.isUserLoggedIn()) {
                    // Each name is inserted at index 0, so the spinner shows the groups in
                    // reverse: A, B, C become C, B, A. A repeated name keeps the later group's id
                    // in allGroups.
                    arrayListOfGroups.add(0, groupEntity[i].name)
                    allGroups.put(groupEntity[i].name, groupEntity[i].groupId)
                }
            }
        }
        // With at least one group the spinner is populated, and its first selection loads scrips;
        // otherwise the placeholder card is shown.
        if (arrayListOfGroups.size > 0) {

            recycler_view?.visibility = View.VISIBLE
            card_view_position?.visibility = View.GONE
            header?.visibility = View.VISIBLE
            setupGroupSpinner(arrayListOfGroups)

        } else {
            recycler_view?.visibility = View.GONE
            btn_save?.visibility= View.GONE
            header?.visibility = View.GONE
            card_view_position?.visibility = View.VISIBLE
        }
    }

    // Resets the list plumbing. It releases the old managers, attaches a plain adapter directly,
    // and releases the previous wrapper chain. It then creates a new expandable manager, a touch
    // guard (held in dragManager) and a drag-drop manager (held in swipeManager) for
    // setupExpandableAdapter to use.
    fun setupViews(savedInstanceState: Bundle?) {
        selectedPositions.clear()
        swipeManager?.release()
        dragManager?.release()
        this.expandableAdapter = EditWatchListAdapter(this.expandableItemManager,true, context!!,groupViewModel)


        recyclerView = binding4.recyclerView
        this.recyclerView?.layoutManager = LinearLayoutManager(context)

        this.recyclerView?.adapter = this.expandableAdapter
        wrappedAdapter?.let { WrapperAdapterUtils.releaseAll(it) }

        if (savedInstanceState != null)
            // Restores expanded and collapsed state from the parcelable saved under saveStateKey
            // when a bundle is given.
            expandableItemManager = RecyclerViewExpandableItemManager(savedInstanceState.getParcelable(saveStateKey))
        else
            expandableItemManager = RecyclerViewExpandableItemManager(null)

        val js = RecyclerViewTouchActionGuardManager()

        dragManager = js

        // While an item animation runs, the guard intercepts vertical scrolling.
        dragManager?.setInterceptVerticalScrollingWhileAnimationRunning(true)
        dragManager?.setEnabled(true)

        swipeManager = RecyclerViewDragDropManager()
        // The drag-drop manager draws this nine-patch shadow under the item being dragged.
        swipeManager?.setDraggingItemShadowDrawable(ContextCompat.getDrawable(context!!, R.drawable.material_shadow_z3) as NinePatchDrawable?)

    }
}
