package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import unnamed.WatchlistDataProvider.Companion.InstrumentGroupData

/**
 * Rows of the watchlist screen: one header row per instrument of the selected group, or, when the
 * group is empty, a single row with the group's name and an "Add Scrips" button.
 */
class AddWatchListAdapter(
    private val items: ArrayList<InstrumentGroupData>,
    private val context: Context,
    private val viewModel: AddWatchListViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Receives the clicks of the "Add Scrips" button (id btn_add_scrips). */
    interface AdapterCallback : View.OnClickListener

    private var callback: AdapterCallback? = null

    /** The empty group shown instead of instrument rows; null while there are rows. */
    private var emptyGroup: GroupEntity? = null

    init {
        viewModel.rowsListener = { setItems(it) }
    }

    fun setCallback(callback: AdapterCallback) {
        this.callback = callback
    }

    /** Shows the group as empty, with the add button. */
    fun addItem(group: GroupEntity) {
        items.clear()
        emptyGroup = group
        notifyDataSetChanged()
    }

    fun setItems(list: List<InstrumentGroupData>) {
        emptyGroup = null
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (emptyGroup != null) EMPTY else ITEM

    override fun getItemCount(): Int = if (emptyGroup != null) 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == EMPTY) {
            EmptyHolder(inflater.inflate(R.layout.row_add_watchlist_empty, parent, false))
        } else {
            ItemHolder(DataBindingUtil.inflate(inflater, R.layout.row_add_watchlist, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyHolder -> holder.bind(emptyGroup!!)
            is ItemHolder -> holder.bind(items[position])
        }
    }

    inner class ItemHolder(private val binding: ItemInstrumentHeaderBinding) :
        RecyclerView.ViewHolder(binding.root), InstrumentHeaderViewModel.InstrumentListener {

        fun bind(item: InstrumentGroupData) {
            binding.setViewModel(InstrumentHeaderViewModel(item, this))
            binding.executePendingBindings()
        }
    }

    inner class EmptyHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.txtEmptyGroupName)
        private val addButton: Button = view.findViewById(R.id.btn_add_scrips)

        fun bind(group: GroupEntity) {
            name.text = context.getString(R.string.add_scrips_to_group, group.groupName)
            addButton.setOnClickListener { callback?.onClick(it) }
        }
    }

    companion object {
        private const val EMPTY = 0
        private const val ITEM = 1
    }
}
