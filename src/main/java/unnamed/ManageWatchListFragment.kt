/*
 * Shows the watchlist groups in a RecyclerView and passes every user action to
 * ManageWatchListViewModel, which answers through the ManageWatchListView methods implemented
 * here. onViewCreated registers the fragment as the view model's view, sets the edit-mode label
 * and starts loadGroups. After that, showGroups refills the adapter on each emission, and the
 * remaining callbacks carry out the view model's other requests. onDestroyView clears the
 * subscriptions so no emission reaches a destroyed view.
 */
package unnamed

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.ui.textView.IconTextView
import javax.inject.Inject

/**
 * Manage watchlists, opened from the watchlist screen's menu: the groups with their scrip counts.
 * A tap makes a group the default one; "Edit" switches to edit mode, where a tap opens the group
 * in the watchlist editor. Each row can be renamed or deleted; with no groups, one can be created.
 */
class ManageWatchListFragment : BaseFragment<FragmentManageWatchlistBinding, ManageWatchListViewModel>(),
    ManageWatchListView {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var manageViewModel: ManageWatchListViewModel
    private lateinit var adapter: ManageWatchlistAdapter
    /**
     * Passed to the adapter; removeRow deletes from it, and openCreateGroup counts it for the
     * guest limit.
     */
    private val items = ArrayList<WatchlistItem>()

    override fun getBindingVariable(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_manage_watchlist

    override fun createViewModel(): ManageWatchListViewModel {
        manageViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ManageWatchListViewModel::class.java)
        return manageViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before loadGroups so that the first emission finds a view to show.
        manageViewModel.view = this
        ToolbarHelper.setTitle(getString(R.string.manage_watchlists), activity)
        adapter = ManageWatchlistAdapter(items, context!!, manageViewModel)
        val list = view.findViewById<RecyclerView>(R.id.recyclerManageWatchlist)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val editMode = view.findViewById<TextView>(R.id.txtManageEditMode)
        // Edit mode lives in the view model, which outlives a recreated view, so the label starts
        // from the kept state and not always from the edit label.
        showEditMode(editMode, manageViewModel.isEditMode())
        // toggleEditMode returns the new state; for example, false becomes true and the label
        // switches to the done text.
        editMode.setOnClickListener { showEditMode(editMode, manageViewModel.toggleEditMode()) }
        manageViewModel.loadGroups()
    }

    private fun showEditMode(label: TextView, editMode: Boolean) {
        label.text = getString(if (editMode) R.string.manage_wl_done else R.string.manage_wl_edit)
    }

    override fun onDestroyView() {
        // Using clear rather than dispose leaves the CompositeDisposable usable when the view is
        // created again and loadGroups adds to it.
        manageViewModel.compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun showGroups(items: List<WatchlistItem>) {
        adapter.clearItems()
        adapter.addItems(items)
    }

    override fun removeRow(position: Int) {
        // Out-of-range positions such as -1 are ignored instead of throwing.
        if (position in items.indices) {
            items.removeAt(position)
            adapter.notifyDataSetChanged()
        }
    }

    /** Opens the group in the watchlist editor. */
    override fun openEditor(groupName: String) {
        val args = Bundle()
        args.putString("groupName", groupName)
        val editor = EditWatchlistFragment()
        editor.arguments = args
        replaceFragment(R.id.container, editor, EditWatchlistFragment::class.java.name, true)
    }

    /** The create dialog of the watchlist screen; a guest may keep only a few groups. */
    override fun openCreateGroup() {
        // Only a guest is limited: a guest whose group count fails ThemeUtils.isIsLessThanThirty
        // gets a toast and no dialog, while a logged-in user skips the check.
        if (!manageViewModel.isUserLoggedIn() && !ThemeUtils.isIsLessThanThirty(items.size)) {
            Toast.makeText(context, getString(R.string.please_create_an_account), Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = BottomSheetDialogFactory().createDialog(context!!, false, R.layout.fragment_create_new_watchlist, true, true)
        val name = dialog.findViewById<EditText>(R.id.edit_watchlist_name)
        // Typed text becomes upper case, is capped at 15 characters and also passes
        // SymbolInputFilter; for example, typing "tech" keeps "TECH".
        name.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(15), SymbolInputFilter)
        name.addTextChangedListener(WatchlistNameWatcher(dialog))
        dialog.findViewById<IconTextView>(R.id.lbl_close_btn).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<IconTextView>(R.id.icon_close).setOnClickListener { name.text.clear() }
        dialog.findViewById<Button>(R.id.btnCancelWL).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnCreateWL).setOnClickListener {
            val groupName = name.text.toString().trim()
            // The name is trimmed first, so input made only of spaces counts as empty and the
            // dialog stays open.
            if (groupName.isEmpty()) {
                Toast.makeText(context, getString(R.string.text_add_watchlist_name_msg), Toast.LENGTH_SHORT).show()
            } else {
                // The dialog closes without waiting for the result; a name already taken is
                // reported later through showStatus.
                manageViewModel.createGroup(groupName)
                dialog.dismiss()
            }
        }
    }

    override fun onDefaultGroupChanged(groupName: String) {
        Toast.makeText(context, getString(R.string.default_watchlist_set, groupName), Toast.LENGTH_SHORT).show()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showStatus(messageRes: Int) {
        Toast.makeText(context, getString(messageRes), Toast.LENGTH_SHORT).show()
    }
}
