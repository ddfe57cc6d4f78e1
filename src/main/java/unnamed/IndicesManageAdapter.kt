/*
 * Shows market index entries as checkbox rows and keeps at most four of them checked. While the
 * list is empty, one placeholder row is shown instead. Each row's position is stored in its
 * checkbox tag during bind, and the change listener reads that tag to find the entry to update.
 * The checked state lives in the shared MarketData list, so it survives row recycling. Going over
 * the limit is reported through the view model's showError.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.marketData.MarketData

class IndicesManageAdapter(private val mManageResponseList: ArrayList<MarketData>, private val context: Context, private val indicesManageViewModel: IndicesManageViewModel):
    RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_DATA = 1
    }


    /**
     * The type depends only on whether the list is empty, not on the position. Every row is either
     * a data row or the single placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mManageResponseList != null && mManageResponseList.isNotEmpty()) {
            VIEW_TYPE_DATA
        } else VIEW_TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // the result is not used; it only has to be non-null
        AppPreferences.getInstance(AppPreferences.prefName, context)!!
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val emptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(emptyViewBinding)
            }

            VIEW_TYPE_DATA -> {
                val itemIndicesManageBinding = ItemIndicesManageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                IndexViewHolder(itemIndicesManageBinding)

            }
            else -> {
                val emptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(emptyViewBinding)
            }
        }


    }

    /**
     * bind runs before the listener is replaced. Because of that order, the listener from the
     * row's earlier bind is still attached while bind sets isChecked, and it writes through the
     * new tag. This is why bind sets the tag before the checked state.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position);
        if (holder.itemViewType == VIEW_TYPE_DATA) {
            try {
                holder.itemView.findViewById<CheckBox>(R.id.checkboxQuestion1).setOnCheckedChangeListener { compoundButton, isChecked ->
                    val position = holder.itemView.findViewById<CheckBox>(R.id.checkboxQuestion1).tag as Int
                    mManageResponseList[position].isChecked = isChecked
                    // Example: four entries are checked and the user checks a fifth. The count
                    // becomes 5, so the checkbox and the entry go back to false and the error is
                    // shown. Resetting the checkbox fires this listener again with false, the
                    // count is then 4, and no second error follows.
                    if (Linq.from(mManageResponseList).where(CheckedPredicate).toList().size > 4) {
                        holder.itemView.findViewById<CheckBox>(R.id.checkboxQuestion1).isChecked = !isChecked
                        mManageResponseList[position].isChecked = !isChecked
                        indicesManageViewModel.showError(context.getString(R.string.Please_select_any_four_indices))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When the list is empty this returns 1, so that the placeholder row from getItemViewType can
     * be shown.
     */
    override fun getItemCount(): Int {
        return if (mManageResponseList.isNotEmpty())
            mManageResponseList.size
        else 1
    }

    /**
     * Appends to the existing entries rather than replacing them, then redraws every row.
     */
    fun addItems(list: List<MarketData>) {
        mManageResponseList.addAll(list)
        notifyDataSetChanged()
    }

    fun clearList() {
        // The rows refresh at once to show the placeholder.
        mManageResponseList.clear()
        notifyDataSetChanged()
    }

    /**
     * Placeholder row. It binds a BindingContract that wraps this holder and uses no list data.
     */
    inner class EmptyViewHolder(private val binding: EmptyViewBinding) : BaseViewHolder(binding.root), BindingContract.Bindable {

        override fun bind(pos: Int) {
            binding.viewModel = BindingContract(this)
        }

    }

    inner class IndexViewHolder(private val binding: ItemIndicesManageBinding ) : BaseViewHolder(binding.root), IndexNameHolder.Listener {


        var itemViewModel : IndexNameHolder ?= null


        /**
         * A fresh IndexNameHolder is built on every bind. executePendingBindings applies it at
         * once, before the tags and checked state are set.
         */
        override fun bind(pos: Int) {
            try {
                val data = mManageResponseList[pos];
                itemViewModel = IndexNameHolder(data, this@IndexViewHolder)
                binding.itemViewModel = itemViewModel
                binding.executePendingBindings()
                // The checkbox tag is the position that the change listener in onBindViewHolder
                // later reads back.
                binding.checkboxQuestion1.tag = pos
                binding.txtIndexName.tag = pos
                binding.checkboxQuestion1.isChecked = data.isChecked

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
