/*
 * Builds a bottom-sheet dialog that lists the names of the selected groups. Tapping a name closes
 * the dialog and saves a holding for the first group with that name, using the segment and last
 * price given at creation. createAddScripDialog stores the view model in a field that addHolding
 * reads, so addHolding must not run before a dialog has been created.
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

class AddScripDialogHelper {

    private lateinit var holdingViewModel: HoldingViewModel

    fun createAddScripDialog(context: Context,theme: Int,groups:List<GroupEntity>,exchangeSegment: Int,lastPrice:Long,holdingViewModel: HoldingViewModel): Dialog {

        this.holdingViewModel = holdingViewModel

        val bottomSheetDialog = BottomSheetDialogFactory()

        val dialog = bottomSheetDialog.createDialog(context, false, theme, true,false)

        val items = ArrayList<String>()

        groups.forEach{
            if(it.isSelected){
                items.add(it.name)
            }
        }


        // With more than three names, the list height is fixed at _100sdp. With three or fewer,
        // the layout's own height applies.
        if(items.size>3){
            val listAddScripToWatchlist:ListView = dialog!!.findViewById(R.id.listAddScripToWatchlist)
            val layoutParams = listAddScripToWatchlist.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = context.resources.getDimensionPixelOffset(R.dimen._100sdp)
            val list: ListView = dialog.findViewById(R.id.listAddScripToWatchlist)
            list.layoutParams = layoutParams
        }

        // When no group is selected, the list keeps its layout visibility and gets an empty
        // adapter.
        if(items.size>0){
            val listViewSelectGroup:ListView = dialog!!.findViewById(R.id.listAddScripToWatchlist)
            listViewSelectGroup.visibility = View.VISIBLE
        }


        val adapter = ArrayAdapter<String>(context,R.layout.row_add_scrip_to_watchlist,items)
        val listView : ListView? = dialog.findViewById(R.id.listAddScripToWatchlist)
        if(listView != null){
            listView.adapter = adapter
        }

        dialog.findViewById<ListView>(R.id.listAddScripToWatchlist).setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The dialog is dismissed before saving. The name comes from the adapter, so
                // position indexes the filtered names, not groups.
                dialog.dismiss()
                val scripName = adapter.getItem(position)

                if(scripName != null){
                    addHolding(scripName, groups, exchangeSegment, lastPrice,position)
                }
            }

        })


        return dialog


    }

    fun addHolding(scripName: String,groups:List<GroupEntity>,exchangeSegment: Int,lastPrice:Long,position: Int){
        // If several groups share a name, the first in list order is used.
        val scrip = Linq.from(groups).where(ScripNamePredicate(scripName)).first()

        // Only the group's id, the segment and the last price are carried, and the other
        // fields are zero or empty.
        val scripInfo = ScripInfo(0,scrip.groupId,0,exchangeSegment,lastPrice,"",0)

        holdingViewModel.saveHolding(scripInfo,holdingViewModel.dataManager.currentAccountId(), scripName)
    }
}
