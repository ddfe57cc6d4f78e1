/*
 * Shows MessageList items in a RecyclerView. Each item is wrapped in a BroadcastMessageHolder and
 * bound to a spread-order-book row, and a single empty row is shown when the list is null or
 * empty. getItemCount and getItemViewType agree on this case: with no messages they report one row
 * of the empty type. The caller owns the list, and addMessages and clearMessages change it in
 * place and refresh every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnonex.xts.data.models.message.MessageList

class MessageAdapter(
    private val messages : MutableList<MessageList>?,
    private val context: Context,
    viewModel: SpreadOrderBookViewModel
) :
    RecyclerView.Adapter<BaseViewHolder>(), TextBindingAdapters.BindableAdapter<MessageList>  {

    /**
     * The exchange message screen's binding hands the messages over through clearItems and addItems.
     */
    override fun clearItems() = clearMessages()

    override fun addItems(items: List<MessageList>) = addMessages(items)

    fun addMessages(list: List<MessageList>) {
        // The !! makes this throw when the adapter was built with a null list.
        // notifyDataSetChanged redraws all rows because no changed range is reported.
        messages!!.addAll(list)
        notifyDataSetChanged()
    }

    fun clearMessages() {
        messages!!.clear()
        notifyDataSetChanged()
    }

    companion object MessageAdapterCompanion {
        private val VIEW_TYPE_EMPTY = 0
        private val VIEW_TYPE_NORMAL = 1
    }

    /**
     * The type depends only on whether the list has items, never on the position, so all rows
     * share one type: with three messages every row is normal, and with none the only row is
     * empty.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages != null && messages.isNotEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The returned config is discarded; the !! only makes row creation throw when no config
        // exists for the current config name.
        AppConfig.getConfig(AppConfig.getConfigName(),context)!!
        return when (viewType) {
            VIEW_TYPE_NORMAL -> MessageViewHolder(
                ItemSpreadOrderBookBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            VIEW_TYPE_EMPTY -> EmptyViewHolder(
                EmptyViewBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            else -> EmptyViewHolder(
                EmptyViewBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // Reports 1 when there are no messages, so the empty row at position 0 can appear. For
        // example, 0 messages give 1 row and 4 messages give 4 rows.
        return if (messages != null && messages.size > 0) {
            messages.size
        } else {
            1
        }
    }

    inner class MessageViewHolder(private val binding: ItemSpreadOrderBookBinding) : BaseViewHolder(binding.root) {
        private var itemViewModel: BroadcastMessageHolder? = null

        override fun bind(position: Int) {
            // Only normal holders bind here, and they exist only while the list is non-empty, so
            // position indexes a real message.
            val message = messages!![position]
            itemViewModel = BroadcastMessageHolder(message)
            binding.setViewModel(itemViewModel)
            // Force a re-bind.
            binding.executePendingBindings()
        }


    }

    /**
     * Binds a BindingContract built on this holder to the empty layout, and ignores the position.
     */
    inner class EmptyViewHolder(private val binding: EmptyViewBinding) : BaseViewHolder(binding.root), BindingContract.Bindable{

        override fun bind(position: Int) {
            val contract = BindingContract(this)

        binding.setViewModel(contract)

        }

    }


}
