/*
 * Holds a list of strings and shows one per row, putting each string in the item layout's
 * txtIndexName view. Callers replace its contents by calling clearItems and then addItems, and
 * each of those calls redraws the whole list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R

/**
 * Rows of the order / trade log, one log line each; the logs binding hands it the view model's
 * log items.
 */
class LogsAdapter : RecyclerView.Adapter<LogsAdapter.LogViewHolder>(), TextBindingAdapters.BindableAdapter<String> {

    private val items = ArrayList<String>()

    override fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun addItems(items: List<String>) {
        // This appends rather than replaces, so a second batch added without a clearItems first
        // shows up below the first.
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder =
        LogViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_logs, parent, false))

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        holder.binding.txtIndexName.text = items[position]
    }

    override fun getItemCount(): Int = items.size

    class LogViewHolder(val binding: CardItemBindingBase) : RecyclerView.ViewHolder(binding.root)
}
