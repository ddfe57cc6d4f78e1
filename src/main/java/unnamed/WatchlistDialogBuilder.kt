package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.arhamshare.xts.R

/**
 * The scrip search's bottom sheet of the user's watchlists: tapping one adds the instrument to
 * that watchlist through the search's view model. The sheet is shown by the dialog factory.
 */
class WatchlistDialogBuilder {

    fun create(
        context: Context,
        layout: Int,
        groups: List<GroupEntity>,
        exchangeSegment: Int,
        exchangeInstrumentId: Long,
        viewModel: AddScriptOrContractViewModel
    ): Dialog {
        val dialog = BottomSheetDialogFactory().createDialog(context, false, layout, true, false)
        val names = groups.map { it.groupName }
        val list = dialog.findViewById<ListView>(R.id.listAddScripToWatchlist)
        if (names.isNotEmpty()) list.visibility = View.VISIBLE
        val adapter = ArrayAdapter(context, R.layout.row_add_scrip_to_watchlist, names)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            dialog.dismiss()
            val group = groups[position]
            // The scrip row of the local table: group id, segment and instrument id.
            val scrip = ScripInfo(0L, group.groupId, 0L, exchangeSegment, exchangeInstrumentId, "", 0L)
            viewModel.addScripToNamedGroup(scrip, viewModel.dataManager.getUserId(), group.groupName)
        }
        return dialog
    }
}
