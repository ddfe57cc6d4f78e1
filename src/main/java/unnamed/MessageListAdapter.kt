/*
 * A RecyclerView adapter that shows one row per message or, when the list is null or empty, a
 * single placeholder row. getItemCount and getItemViewType are kept consistent: with messages
 * present, every position is a data row; without them, there is one empty row. Each data row wraps
 * its message in a new MessageViewModel and binds it through data binding. The placeholder row
 * binds a BindingContract that uses the holder itself as its listener. The adapter shares the list
 * passed to its constructor, so changes through addMessages and clearMessages are visible to the
 * caller as well.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.message.MessageList

class MessageListAdapter(private val messages: MutableList<MessageList>?, private val context: Context, viewModel: BroadcastMessageViewModel): RecyclerView.Adapter<BaseOptionHolder>() {

    fun addMessages(list: List<MessageList>){
        // Requires a non-null list; if the adapter was built with null, this throws. A full
        // refresh is triggered rather than a range insert.
        messages!!.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The adapter is notified after clearing, so the placeholder row replaces the old rows.
     */
    fun clearMessages() {
        messages!!.clear()
        notifyDataSetChanged()
    }

    /**
     * The type depends on the whole list, not on the position. For example, with 3 messages all
     * positions are 1 (data), and with 0 messages the single position is 0 (empty).
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages != null && messages!!.isNotEmpty()) {
            VIEW_TYPE_DATA
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseOptionHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOptionHolder {
        ResourceHelper.getTypeface(ResourceHelper.getIconTypefaceName(), context)
        return when (viewType) {
            VIEW_TYPE_DATA -> {
                MessageViewHolder(ItemExchangeMessageBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            }
            VIEW_TYPE_EMPTY -> {
                return EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            }
            else -> {
                return EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 0 messages or a null list give 1 row (the placeholder), and 5 messages give
        // 5 rows.
        return if (messages != null && messages!!.size > 0) messages!!.size else 1
    }

    inner class MessageViewHolder(private val mBinding: ItemExchangeMessageBinding) : BaseOptionHolder(mBinding.root) {

        var messageViewModel: MessageViewModel? = null

        override fun bind(position: Int) {
            try {
                // Only data rows are created when the list is non-empty, so the position indexes
                // directly into the messages. Any failure is printed and the row keeps whatever it
                // was bound to before.
                val notice = messages!![position]
                val viewModel = MessageViewModel(notice)
                messageViewModel = viewModel
                mBinding.setViewModel(viewModel)
                // This forces the binding to apply now, so a recycled row does not briefly show
                // the previous message.
                mBinding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class EmptyViewHolder(private val mBinding: EmptyViewBinding) :
        BaseOptionHolder(mBinding.root), BindingContract.Listener {
        override fun bind(position: Int) {
            try {
                val emptyItemViewModel = BindingContract(this)
                mBinding.setViewModel(emptyItemViewModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    companion object {
        /**
         * These values must match the two branches in getItemViewType and onCreateViewHolder. Any
         * other value falls back to the placeholder holder.
         */
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_DATA = 1
    }

}
