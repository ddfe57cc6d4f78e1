/*
 * Shows the user's watchlist groups in a spinner and the chosen group's instruments in a
 * RecyclerView. Most actions branch on whether the user is logged in: logged-in users go through
 * createGroup, selectGroup and loadUserGroups, while guests use local groups addressed by id
 * through addGroup, loadGroupScrips and loadGuestGroups. onViewCreated wires the binding, the view
 * model, the adapter and the symbol observer, then loadData asks for groups. The view model
 * answers through the GroupView callbacks, chiefly showSymbols, which fills the spinner and the
 * allGroups name-to-id map that openAddScrip and the spinner listener read later. A settings popup
 * leads to the edit, create and manage screens, and the create dialog checks the name before
 * handing it to the view model.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity

import javax.inject.Inject
import unnamed.WatchlistDataProvider.Companion.InstrumentGroupData

import kotlinx.android.synthetic.main.fragment_add_script.*

class AddWatchListFragment : BaseFragment<FragmentAddScriptBinding, AddWatchListViewModel>(),
    GroupView, View.OnClickListener, AddWatchListAdapter.AdapterCallback {

    // Used by createViewModel to build the view model, so it must be injected before onViewCreated
    // runs.
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    // Assigned in onViewCreated through createViewModel; nearly every other method reads it, so
    // none of them may run before that point.
    lateinit var addWatchListViewModel: AddWatchListViewModel
    // setupRecyclerViews replaces this injected value with a new adapter built over searchItems,
    // and that new adapter is the one attached to the list.
    @Inject
    lateinit var addWatchListAdapter: AddWatchListAdapter
    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    // Set by the spinner's onItemSelected to the name of the group just chosen.
    var selectedGroupName: String? = null
    // Set only on the guest path of showCreateWatchlistDialog, to the GroupEntity with id 0 that
    // is passed to addGroup.
    var selectedGroup: GroupEntity? = null
    lateinit var fragmentAddScriptBinding: FragmentAddScriptBinding
    // Read from the "isDefault" argument in setupArguments and false when that key is absent;
    // showSymbolsWithSelection copies it into a new group's isSelected flag before inserting it.
    var isDefault: Boolean = false
    // The list handed to the adapter. loadData requests groups only while it is empty, and the
    // edit and manage screens clear it before they open so that returning here reloads the groups.
    var searchItems = arrayListOf<InstrumentGroupData>()
    // Holds the last group list given to showSymbols; the guest create path counts its entries
    // against the group limit.
    var groupEntities = arrayListOf<GroupEntity>()
    // Maps each group name to its groupId and is filled in showSymbols. Guest paths look up the
    // spinner's selected name with !!, so a name absent from this map throws. If two groups share
    // a name, the later id wins. Groups from updateGroupLive all map to 0.
    var allGroups = hashMapOf<String, Long>()
    // Kept so onRefresh can remove the previous global-layout listener before adding a new one,
    // which stops listeners from piling up on the coordinator layout over repeated refreshes.
    private var keypadLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    companion object {
    }

    // Builds the bottom-sheet dialog for naming a new watchlist. The create button trims the name;
    // an empty name only shows a toast and leaves the dialog open. Otherwise a guest's group is
    // saved locally through addGroup with id 0 and kept in selectedGroup, a logged-in user's name
    // goes to createGroup, and the dialog closes.
    fun showCreateWatchlistDialog() {
        val dialog = BottomSheetDialogFactory().createDialog(
            context!!,
            false,
            R.layout.fragment_create_new_watchlist,
            true,
            true
        )
        val vInput = dialog.findViewById<EditText>(R.id.edit_watchlist_name)
        // The filters run in order: upper-casing first, then a 15-character cap, then
        // SymbolInputFilter.
        vInput.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(15),
            SymbolInputFilter
        )
        // Tapping the field shows the clear icon, asks the window to show the keyboard and resize
        // around it, and moves focus into the field.
        dialog.findViewById<EditText>(R.id.edit_watchlist_name)?.setOnClickListener {
            dialog.findViewById<IconTextView>(R.id.icon_close).visibility = View.VISIBLE
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            dialog.findViewById<EditText>(R.id.edit_watchlist_name).requestFocus()
        }
        dialog.findViewById<EditText>(R.id.edit_watchlist_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Empties the field when its whole text is a single space, so a name cannot begin
                // with a space. For example, " " becomes "", while " A" is left as it is. The
                // setText call re-enters this watcher once with "", which does not match.
                if (dialog.findViewById<EditText>(R.id.edit_watchlist_name).text.toString() == " ") {
                    if (dialog.findViewById<EditText>(R.id.edit_watchlist_name).text.toString().length == 1)
                    {
                        dialog.findViewById<EditText>(R.id.edit_watchlist_name).setText("")
                    }
                }
            }
        })

        dialog.findViewById<IconTextView>(R.id.lbl_close_btn).setOnClickListener{
            dialog.dismiss()
        }
        dialog.findViewById<IconTextView>(R.id.icon_close).setOnClickListener{
            // Clears only the text; the clear icon stays visible.
            dialog.findViewById<EditText>(R.id.edit_watchlist_name).text!!.clear()
        }
        dialog.findViewById<Button>(R.id.btnCancelWL).setOnClickListener {
            // Recolours the button with the theme's blueColor attribute before closing.
            dialog.findViewById<Button>(R.id.btnCancelWL).setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.blueColor))
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.btnCreateWL).setOnClickListener {
            dialog.findViewById<Button>(R.id.btnCreateWL).setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.blueColor))
            // Because of the trim, "  ABC " becomes "ABC", and a name made only of spaces counts
            // as empty.
            val watchListName = dialog.findViewById<EditText>(R.id.edit_watchlist_name).text.toString().trim()
            if(watchListName.trim().isEmpty())
            {
                Toast.makeText(context, getString(R.string.text_add_watchlist_name_msg), Toast.LENGTH_SHORT).show()
            }
            else
            {
                // Guests store the group locally through addGroup; logged-in users send only the
                // name to createGroup.
                if(!addWatchListViewModel.isUserLoggedIn()) {
                    selectedGroup =GroupEntity(0,watchListName,false,true,false,false)
                    addWatchListViewModel.addGroup(selectedGroup!!)
                } else
                {
                    addWatchListViewModel.createGroup(watchListName)
                }
                // Reached only after a non-empty name has been handed on.
                dialog.dismiss()

            }
        }
    }
    // Hides the dashboard tab bar and puts the edit screen in the container. Clearing searchItems
    // first means loadData requests groups again when this fragment's view is rebuilt.
    fun openEditWatchlist() {
        searchItems.clear()
        activity!!.findViewById<View>(R.id.tab_layout_dashboard).visibility =
            View.GONE
        replaceFragment(
            R.id.container,
            EditWatchListFragment(),
            EditWatchListFragment::class.java.name,
            true
        )
    }

    // Works the same way as openEditWatchlist but opens the manage screen.
    fun openManageWatchlist() {
        searchItems.clear()
        activity!!.findViewById<View>(R.id.tab_layout_dashboard).visibility =
            View.GONE
        replaceFragment(
            R.id.container,
            ManageWatchListFragment(),
            ManageWatchListFragment::class.java.name,
            true
        )
    }


    // Asks a guest to create an account. Proceed starts LoginActivity with the
    // "selectedLoginFragment" extra set to loginFragment, and Cancel just cancels the dialog. The
    // popup calls this with "login" once a guest has reached the group limit.
    fun showLoginDialog(loginFragment : String)
    {
        val inflater = LayoutInflater.from(context)

        // Inflated with no parent because the view becomes the dialog's custom title.
        val view: View = inflater!!.inflate(R.layout.custom_alert_dailog_title, null)

        (view.findViewById(R.id.customTitle) as TextView).text =
            context!!.resources.getString(R.string.app_name)

        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context!!)
        dialogBuilder.setTitle(R.string.app_name)

        dialogBuilder.setCustomTitle(view)
            .setMessage(resources.getString(R.string.please_create_an_account))
            .setPositiveButton(R.string.Proceed,
                DialogInterface.OnClickListener { di, i ->
                    val login = Intent(context, LoginActivity::class.java)
                    login.putExtra("selectedLoginFragment",loginFragment)
                    startActivity(login)
                })
            .setNegativeButton(R.string.btnCancel,
                DialogInterface.OnClickListener { di, i ->
                    di.cancel()
                })
        val createNewAlert: AlertDialog = dialogBuilder.create()
        createNewAlert.show()
        // Called after show(), when the dialog's buttons exist.
        AlertDialogHelper.adjustButtonTextSize(createNewAlert)
    }

    // Opens AddScripContractFragment for the group selected in the spinner and passes its name as
    // "groupName". Guests also get "groupId", looked up in allGroups by that name. The transaction
    // replaces the container and is added to the back stack, so Back returns to this screen.
    fun openAddScrip() {
        activity!!.findViewById<View>(R.id.tab_layout_dashboard).visibility =
            View.GONE
        val addScripContractFragment = AddScripContractFragment()

        val args = Bundle()
        args.putString("groupName", spinner_index_list.selectedItem.toString())

        // Logged-in users are handled by name only; the id lookup is needed only for local guest
        // groups.
        if(!addWatchListViewModel.isUserLoggedIn())
            args.putLong("groupId",allGroups[spinner_index_list.selectedItem.toString()]!!)
        addScripContractFragment.arguments = args

        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, addScripContractFragment)
        transaction.addToBackStack(null)

        // Commit the transaction
        transaction.commit()
    }

    // Requests groups only while searchItems is empty: loadUserGroups for a logged-in user,
    // loadGuestGroups for a guest. The results come back through showSymbols or updateGroupLive.
    fun loadData() {
        if (searchItems.isEmpty() && addWatchListViewModel.isUserLoggedIn())
            addWatchListViewModel.loadUserGroups()
        else if (searchItems.isEmpty() && !addWatchListViewModel.isUserLoggedIn())
            addWatchListViewModel.loadGuestGroups()
    }

    // Builds a new adapter over searchItems and the view model and registers this fragment as its
    // callback, so that onScripSelected arrives here.
    fun setupRecyclerViews() {
        mLayoutManager.orientation = RecyclerView.VERTICAL
        addWatchListAdapter = AddWatchListAdapter(searchItems, context!!, addWatchListViewModel)
        addWatchListAdapter.setCallback(this)
        fragmentAddScriptBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        fragmentAddScriptBinding.recyclerView.itemAnimator = DefaultItemAnimator()
        fragmentAddScriptBinding.recyclerView.adapter = addWatchListAdapter
    }

    override fun getBindingVariable(): Int {
        return 3
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_add_script
    }

    // The add-scrips button takes logged-in users straight to openAddScrip. Guests must first have
    // at least one group in the spinner, or they see a toast instead. The settings icon opens the
    // popup, and any other view is only logged.
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btn_add_scrips -> {
                if (addWatchListViewModel.isUserLoggedIn()) {
                    openAddScrip()
                }
                else
                {
                    // A guest needs a selected group because openAddScrip reads that group's id
                    // from allGroups.
                    if(spinner_index_list.count == 0)
                        Toast.makeText(context,resources.getString(R.string.create_a_group_to_add_scrip), Toast.LENGTH_SHORT).show()
                    else
                    {
                        openAddScrip()
                    }
                }
            }
            R.id.icon_setting -> {
                showPopup(p0!!)
            }
            else -> {
                AppLogger.instance.log("else")
            }
        }
    }

    // Each new value of symbolList is passed to addInstruments. The observer is tied to the view's
    // lifecycle, so it stops when the view is destroyed. A null value throws at the !!.
    fun observeSymbols() {
        addWatchListViewModel.symbolList.observe(viewLifecycleOwner, Observer {
            addWatchListViewModel.addInstruments(
                it!!
            )
        })
    }

    // Adapter callback. When the list is not empty, each ScripInfo becomes an Instrument built
    // from its exchangeSegment and its lastPrice as text, so two scrips give two instruments for
    // addInstruments. When the list is empty, loading stops, symbolList is emptied, and the
    // current spinner group, with its id from allGroups, is added to the adapter.
    override fun onScripSelected(scripEntity: List<ScripInfo>) {
        if (scripEntity.isNotEmpty()) {
            val instrumentList: MutableList<Instrument> = mutableListOf()
            for (item in scripEntity) {
                instrumentList.add(
                    Instrument(
                        item.exchangeSegment,
                        item.lastPrice.toString()
                    )
                )
            }
            if (instrumentList.size > 0) {
                addWatchListViewModel.addInstruments(
                    instrumentList
                )
            }
        }
        else
        {
            addWatchListViewModel.setLoading(false)
            // Setting this value also fires observeSymbols, which hands the empty list to
            // addInstruments.
            addWatchListViewModel.symbolList.value = arrayListOf()
            // The synthetic spinner reference is null when the fragment's view is not available,
            // so that case skips the group row.
            if(spinner_index_list!=null) {
                val groupEntity = GroupEntity(
                    allGroups[spinner_index_list.selectedItem.toString()]!!,
                    spinner_index_list.selectedItem.toString(),
                    false, true, false, false
                )
                addWatchListAdapter.addItem(groupEntity)
                addWatchListAdapter.notifyDataSetChanged()
            }
        }
    }

    // Builds the same create dialog as showCreateWatchlistDialog and adds a keyboard watcher on
    // the coordinator layout. On the guest path the group is not stored in selectedGroup.
    override fun onRefresh() {
        val dialog = BottomSheetDialogFactory().createDialog(
            context!!,
            false,
            R.layout.fragment_create_new_watchlist,
            true,
            true
        )
        // Removes any listener left by an earlier call before the new one is registered.
        keypadLayoutListener?.let { fragmentAddScriptBinding.coordinatorLayoutAddScrip.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        val keypadListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect().apply {
                fragmentAddScriptBinding.coordinatorLayoutAddScrip.getWindowVisibleDisplayFrame(this)
            }
            val screenHeight = fragmentAddScriptBinding.coordinatorLayoutAddScrip.rootView.height
            // The keypad height is the root view height minus the bottom of the visible frame.
            // More than 15% of the screen counts as the keyboard being open. For example, a 2000
            // px root with a frame bottom of 1200 gives 800, which is over 300, so the name field
            // is cleared 500 ms later.
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight > screenHeight * 0.15) {
                dialog.findViewById<EditText>(R.id.edit_watchlist_name).postDelayed({
                    dialog.findViewById<EditText>(R.id.edit_watchlist_name).setText("")
                }, 500)
            }
        }
        // Kept so the next call can unregister it.
        keypadLayoutListener = keypadListener
        fragmentAddScriptBinding.coordinatorLayoutAddScrip.viewTreeObserver.addOnGlobalLayoutListener(keypadListener)

        val vInput = dialog.findViewById<EditText>(R.id.edit_watchlist_name)
        vInput.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(15),
            SymbolInputFilter
        )
        dialog.findViewById<EditText>(R.id.edit_watchlist_name)?.setOnClickListener {
            dialog.findViewById<IconTextView>(R.id.icon_close).visibility = View.VISIBLE
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            dialog.findViewById<EditText>(R.id.edit_watchlist_name).requestFocus()
        }
        dialog.findViewById<EditText>(R.id.edit_watchlist_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                if (dialog.findViewById<EditText>(R.id.edit_watchlist_name).text.toString() == " ") {
                    if (dialog.findViewById<EditText>(R.id.edit_watchlist_name).text.toString().length == 1)
                    {
                        dialog.findViewById<EditText>(R.id.edit_watchlist_name).setText("")
                    }
                }
            }
        })

        dialog.findViewById<IconTextView>(R.id.lbl_close_btn).setOnClickListener{
            dialog.dismiss()
        }
        dialog.findViewById<IconTextView>(R.id.icon_close).setOnClickListener{
            dialog.findViewById<EditText>(R.id.edit_watchlist_name).text!!.clear()
        }
        dialog.findViewById<Button>(R.id.btnCancelWL).setOnClickListener {
            dialog.findViewById<Button>(R.id.btnCancelWL).setTextColor(
                ThemeUtils.getThemeColor(context!!, R.attr.blueColor))
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.btnCreateWL).setOnClickListener {
            dialog.findViewById<Button>(R.id.btnCreateWL).setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.blueColor))
            val watchListName = dialog.findViewById<EditText>(R.id.edit_watchlist_name).text.toString().trim()
            // The name has already been trimmed, so checking isEmpty is enough here.
            if(watchListName.isEmpty())
            {
                Toast.makeText(context, context!!.getString(R.string.text_add_watchlist_name_msg), Toast.LENGTH_SHORT).show()
            }
            else
            {
                if(!addWatchListViewModel.isUserLoggedIn()) {
                    addWatchListViewModel.addGroup(GroupEntity(0,watchListName,false,true,false,false))
                } else
                {
                    addWatchListViewModel.createGroup(watchListName)
                }
                dialog.dismiss()

            }
        }
    }

    // Gets the view model scoped to this fragment from the injected factory and also stores it in
    // the field, so callers can use either the return value or addWatchListViewModel.
    override fun createViewModel(): AddWatchListViewModel {
        addWatchListViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(AddWatchListViewModel::class.java)
        return addWatchListViewModel
    }

    // Shows a three-row menu. The icons are listed as edit, create and manage, and they pair by
    // position with the fragmentWatchlistMenu strings.
    fun showPopup(view: View) {
        val popupTextList = resources.getStringArray(R.array.fragmentWatchlistMenu)
        val popupIconList = arrayOf(
            getString(R.string.font_edit_icon),
            getString(R.string.font_create_new_icon),
            getString(R.string.font_manage_wl)
        )
        val popupWindow = ListPopupWindow(context!!)
        val popupAdapter = PopupItemAdapter(
            context!!,
            R.layout.row_popup_item,
            popupIconList,
            popupTextList
        )
        popupWindow.setAdapter(popupAdapter)
        popupWindow.anchorView = view.findViewById<IconTextView>(R.id.icon_setting)
        // The width is measured from the rows so the longest entry fits.
        popupWindow.setContentWidth(popupAdapter.measureContentWidth(popupAdapter))
        popupWindow.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            val listview = popupWindow.listView
            // Recolours only the rows currently shown as children: the tapped one gets the
            // selected text and icon colours, and every other row gets the unselected ones.
            for (itemPosition in 0 until listview!!.childCount) {
                if (position == itemPosition) {
                    val itemView = popupWindow.listView!!.getChildAt(itemPosition)

                    itemView.findViewById<TextView>(R.id.popup_text).setTextColor(
                        ThemeUtils.getThemeColor(context!!, R.attr.popupSelectedTextColor)
                    )
                    itemView.findViewById<IconTextView>(R.id.popup_icon).setTextColor(
                        ThemeUtils.getThemeColor(context!!, R.attr.popupIconSelectedTextColor)
                    )
                } else {
                    val itemView = popupWindow.listView!!.getChildAt(itemPosition)
                    itemView.findViewById<TextView>(R.id.popup_text).setTextColor(
                        ThemeUtils.getThemeColor(
                            context!!,
                            R.attr.popupUnselectedTextColor
                        )
                    )
                    itemView.findViewById<IconTextView>(R.id.popup_icon).setTextColor(
                        ThemeUtils.getThemeColor(
                            context!!,
                            R.attr.popupIconUnselectedTextColor
                        )
                    )
                }
            }
            popupWindow.dismiss()
            // The positions follow the icon order: 0 opens edit, 1 creates a watchlist, 2 opens
            // manage.
            when (position) {
                0 -> {
                    openEditWatchlist()
                }
                1 -> {
                    if(addWatchListViewModel.isUserLoggedIn()) {
                        showCreateWatchlistDialog()
                    }
                    else
                    {
                        // Counts the groups from the last showSymbols call; the loop gives the
                        // same number as groupEntities.size.
                        var count = 0
                        if(!groupEntities.isNullOrEmpty()) {
                            for (item in groupEntities) {
                                count++
                            }
                        }
                        // guests may only create a limited number of groups
                        if(ThemeUtils.isIsLessThanThirty(count)) {
                            showCreateWatchlistDialog()
                        }
                        else
                        {
                            // Once ThemeUtils.isIsLessThanThirty rejects the count, the guest is
                            // sent to the account prompt instead of the create dialog.
                            showLoginDialog("login")
                        }

                    }
                }
                2 -> {
                    openManageWatchlist()
                }
            }
        })
        popupWindow.show()
        // Set after show() because the popup's listView exists only once the popup is showing.
        popupWindow.listView!!.background = ContextCompat.getDrawable(context!!, R.drawable.style_popup_window)
    }

    // Shows the message as a snackbar in the fragment's coordinator layout.
    override fun showMessage(message: String) {
        SnackbarHelper.show(context!!, coordinatorLayoutAddScrip, message)
    }

    // The order matters. The binding and the view model are assigned first because
    // setupRecyclerViews, observeSymbols and loadData read them, and the view model gets this
    // fragment as its view so its callbacks land here. The tab bar is shown again because the
    // edit, manage and add-scrip paths hide it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentAddScriptBinding = binding!!
        addWatchListViewModel = createViewModel()
        addWatchListViewModel.view = this
        addWatchListViewModel.observe(this@AddWatchListFragment)
        AppLogger.instance.log("Fragment Add Scrip onViewCreated")
        ToolbarHelper.setTitle(resources.getString(R.string.watchlist), activity)
        activity!!.findViewById<View>(R.id.tab_layout_dashboard).visibility = View.VISIBLE
        setupArguments()
        setupRecyclerViews()
        observeSymbols()
        loadData()
        // Sends taps on the settings icon through onClick, whose icon_setting branch opens the
        // popup.
        icon_setting.setOnClickListener {
            onClick(icon_setting)
        }

    }

    // If any arguments were passed, the toolbar title changes to the add-scrip-contract title,
    // replacing the watchlist title set just before in onViewCreated.
    fun setupArguments() {
        arguments?.apply {
            ToolbarHelper.setTitle(
                resources.getString(R.string.titleAddScripContract),
                activity
            )
            isDefault = getBoolean("isDefault")
        }
    }

    // Shows a toast with the result of a group insert.
    override fun onGroupInserted(inserted: Boolean) {
        if (inserted) {
            Toast.makeText(context, getString(R.string.groupInserted), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, getString(R.string.groupNotInserted), Toast.LENGTH_SHORT).show()
        }
    }

    // Live symbol update. A non-empty instrument list goes to addInstruments, and an empty one is
    // handled like the empty case of onScripSelected.
    override fun updateSymbolLive(symbolLiveResponse: SymbolLiveResponse) {
        if (symbolLiveResponse.instruments.isNotEmpty()) {
            addWatchListViewModel.addInstruments(symbolLiveResponse.instruments)
        }
        else
        {
            addWatchListViewModel.setLoading(false)
            addWatchListViewModel.symbolList.value = arrayListOf()
            if(spinner_index_list!=null) {
                val groupEntity = GroupEntity(
                    allGroups[spinner_index_list.selectedItem.toString()]!!,
                    spinner_index_list.selectedItem.toString(),
                    false, true, false, false
                )
                addWatchListAdapter.addItem(groupEntity)
                addWatchListAdapter.notifyDataSetChanged()
            }

        }
    }

    // Turns each live group into a GroupEntity with id 0 and the last flag set to true, then
    // reuses showSymbols to fill the spinner.
    override fun updateGroupLive(groupLiveResponse: GroupLiveResponse) {
        val groupList = arrayListOf<GroupEntity>()
        for (item in groupLiveResponse.groupList) {
            groupList.add(
                GroupEntity(
                    0,
                    item.groupName,
                    false,
                    true,
                    false,
                    true
                )
            )
        }
        showSymbols(groupList)
    }

    // Replaces groupEntities, fills the spinner with the group names in order and allGroups with
    // name-to-id pairs, sizes the dropdown and installs the selection listener. An empty list
    // instead sets loading to true and empties the symbol list.
    override fun showSymbols(groupEntity: List<GroupEntity>) {
        AppLogger.instance.log("responseAllGroupNameLocalDB groupEntity size = ${groupEntity.size}")
        groupEntities.clear()
        // The cast throws unless the caller passes an ArrayList; updateGroupLive does pass one.
        groupEntities = groupEntity as ArrayList<GroupEntity>

        if(spinner_index_list!=null) {
            if (groupEntity.isNotEmpty()) {
                addWatchListViewModel.setLoading(false)
                val groupSpinnerList = arrayListOf<String>()
                for (i in 0 until groupEntity.size) {
                    groupSpinnerList.add(groupEntity[i].groupName)
                    allGroups[groupEntity[i].groupName] = groupEntity[i].groupId
                }


                val adapter =
                    ArrayAdapter<String>(context!!, android.R.layout.simple_spinner_item, groupSpinnerList)
                spinner_index_list.adapter = adapter
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // The reflection runs whenever the adapter holds names, so both longer and
                // shorter lists set the mPopup height.
                if (spinner_index_list.adapter.count > 0) {
                    try {
                        // Reads the spinner's private mPopup field by reflection. Any failure,
                        // such as the field being missing or the popup not being a
                        // ListPopupWindow, is swallowed and the default dropdown height stays.
                        val popup = Spinner::class.java.getDeclaredField("mPopup")
                        popup.isAccessible = true
                        val popupWindow = popup.get(spinner_index_list) as ListPopupWindow
                        // Six or more names cap the dropdown at the _180sdp dimension, so the list
                        // scrolls; fewer names let the dropdown wrap its content.
                        if (groupSpinnerList.size >= 6) {
                            popupWindow.height = resources.getDimension(R.dimen._180sdp).toInt()
                        } else {
                            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    } catch (e: Exception) {
                        // silently fail...
                    }
                }

                // The first group is selected every time the list is rebuilt.
                spinner_index_list.setSelection(0)
                spinner_index_list.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View?, position: Int, id: Long
                        ) {
                            // Logged-in users select the group by name. Guests look up its id in
                            // allGroups and load that group's scrips.
                            selectedGroupName = parent.getItemAtPosition(position).toString()
                            if (selectedGroupName != null) {
                                if (addWatchListViewModel.isUserLoggedIn())
                                    addWatchListViewModel.selectGroup(parent.getItemAtPosition(position).toString())
                                else
                                {
                                    val groupId = allGroups[parent.getItemAtPosition(position).toString()]!!
                                    addWatchListViewModel.loadGroupScrips(groupId)
                                }
                            }
                        }

                        override fun onNothingSelected(arg0: AdapterView<*>) {
                        }
                    }

            } else {
                // With no groups, loading is set to true, the symbol list is emptied, and the
                // adapter is refreshed.
                addWatchListViewModel.setLoading(true)
                addWatchListViewModel.symbolList.value = arrayListOf()
                addWatchListAdapter.notifyDataSetChanged()
            }
        }
    }

    // A non-empty groupEntity list is reported as a duplicate name. An empty one lets the group be
    // inserted, marked selected only when this screen was opened with isDefault.
    override fun showSymbolsWithSelection(groupEntity: List<GroupEntity>, group: GroupEntity) {
        if (groupEntity.isNotEmpty()) {
            Toast.makeText(context, getString(R.string.groupAlreadyExists), Toast.LENGTH_SHORT)
                .show()
        } else {
            group.isSelected = isDefault
            addWatchListViewModel.insertGroup(group)
        }
    }

    // Called after a group response. For a logged-in user the group name is updated, then the
    // description is shown as a toast. The container gets a fresh AddWatchListFragment, which runs
    // onViewCreated again and reloads the groups.
    override fun showGroup(groupResponse: GroupResponse, description: String, groupName: String) {
        addWatchListViewModel.apply {
            if(isUserLoggedIn())
                updateGroupName(groupName)
        }
        Toast.makeText(context, description, Toast.LENGTH_SHORT).show()
        replaceFragment(
            R.id.container,
            AddWatchListFragment(),
            AddWatchListFragment::class.java.name,
            true
        )
    }
}
