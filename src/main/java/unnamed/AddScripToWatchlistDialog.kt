/*
 * Shows a bottom-sheet dialog that lists the names of the selected groups. When a row is tapped,
 * the dialog closes and the scanner view model is asked to add a scrip entity to the group with
 * that name. showWatchlistDialog stores the view model in a lateinit field that
 * addScripToWatchlist reads later, so it must be called before addScripToWatchlist. A tap only
 * adds anything while the user is logged in.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R

class AddScripToWatchlistDialog {


    lateinit var scannerDetailViewModel: ScannerDetailViewModel

    fun showWatchlistDialog(
        context: Context,
        theme: Int,
        groupEntities: List<GroupEntity>,
        exchangeSegment: Int,
        lastPrice: Long,
        scannerDetailViewModel: ScannerDetailViewModel
    ): Dialog {
        this.scannerDetailViewModel = scannerDetailViewModel
        val d = BottomSheetDialogBuilder().createDialog(context, false, theme, true, false)
        val list = ArrayList<String>()
        for (p in groupEntities) {
            if (p.isSelected)
                list.add(p.groupName)
        }

        // With more than three names, such as five selected groups, the list height is fixed to
        // the _100sdp dimension so the rows scroll inside it; three or fewer names keep the
        // layout's own height.
        if (list.size > 3) {
            val params = d.findViewById<ListView>(R.id.listAddScripToWatchlist)
                .layoutParams as ConstraintLayout.LayoutParams
            params.height = context.resources.getDimensionPixelOffset(R.dimen._100sdp)
            d.findViewById<ListView>(R.id.listAddScripToWatchlist).layoutParams = params
        }

        // With no selected group, the list keeps whatever visibility the layout gives it and the
        // adapter stays empty.
        if (list.size > 0)
            d.findViewById<ListView>(R.id.listAddScripToWatchlist).visibility = View.VISIBLE

        val adapter =
            ArrayAdapter(context, R.layout.row_add_scrip_to_watchlist, list)

        d.findViewById<ListView>(R.id.listAddScripToWatchlist)?.adapter = adapter
        d.findViewById<ListView>(R.id.listAddScripToWatchlist)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The dialog closes before the add runs, and the tapped text, which is a group
                // name, is passed on as scripName.
                d.dismiss()
                adapter.getItem(position)?.let {
                    addScripToWatchlist(
                        it,
                        groupEntities,
                        exchangeSegment,
                        lastPrice,
                        position
                    )
                }
            }

        }
        return d
    }

    fun addScripToWatchlist(
        scripName: String,
        groupEntities: List<GroupEntity>,
        exchangeSegment: Int,
        lastPrice: Long,
        position: Int
    ) {
        // Picks the first group whose groupName equals the tapped text, so with duplicate names
        // the earliest one in groupEntities wins.
        var selectedGroup =
            Linq.of(groupEntities)
                .filter(ScripNamePredicate(scripName)).first()
        val scripEntity =
            ScripEntity(0L,
                selectedGroup.groupId,
                0L,
                exchangeSegment,
                lastPrice,
                "",
                0L)
        if (scannerDetailViewModel.isUserLoggedIn())
            scannerDetailViewModel.addScripToGroup(
                scripEntity,
                scannerDetailViewModel.dataManager.getClientId(),
                scripName
            )
    }

    class ScripNamePredicate(private val scripName: String) : Predicate<GroupEntity> {
        override fun apply(p: GroupEntity?): Boolean {
            return p!!.groupName == scripName
        }
    }
}
