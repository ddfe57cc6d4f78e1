/*
 * Shows the managed watchlist groups in a RecyclerView and lets each row be selected, renamed or
 * deleted through ManageWatchlistViewModel. When the list is null or empty, the adapter reports a
 * single row of the EMPTY type, whose add button calls onAddClicked; otherwise every row is an
 * ITEM. onBindViewHolder first lets the holder fill its data-binding view model, then wires the
 * row's click, edit, clear, save, cancel and delete controls, each looking the item up by the
 * bound position. Renaming is inline: the edit icon unlocks the title field and shows the save,
 * cancel, divider and close controls, and save or cancel locks it and hides them again.
 */
package unnamed

import android.content.Context
import android.text.InputFilter
import android.text.Selection
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.ui.textView.IconTextView

/**
 * items may be null. getItemCount and getItemViewType treat null as empty, but clearItems,
 * addItems and the click handlers use !! on it.
 */
class ManageWatchlistAdapter(
    private val items: MutableList<WatchlistItem>?,
    private val context: Context,
    private val viewModel: ManageWatchlistViewModel
) :
    RecyclerView.Adapter<BaseOptionHolder>() {

    interface Listener {}

    fun clearItems() {
        // Empties the list without notifying the adapter, unlike addItems.
        items!!.clear()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so the list is either all ITEM rows or the one EMPTY
        // row.
        return if (items != null && !items.isEmpty()) {
            ITEM
        } else EMPTY

    }

    fun addItems(blogList: List<WatchlistItem>) {
        // Throws if the adapter was built with a null list. A full refresh follows because the
        // appended range is not reported on its own.
        items!!.addAll(blogList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOptionHolder {
        // Types other than EMPTY and ITEM fall back to the empty-row layout.
        return when (viewType) {

            EMPTY -> EmptyViewHolder(
                ItemManageEmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            ITEM -> ItemViewHolder(
                ItemManageViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> EmptyViewHolder(
                ItemManageEmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )


        }
    }

    override fun onBindViewHolder(holder: BaseOptionHolder, position: Int) {
        // The holder binds its data before the listeners below are attached, so each bind replaces
        // the listeners left by the previous item on a recycled view.
        holder.bind(position)
        // Any exception while wiring is printed and dropped, which leaves the listeners after the
        // failing step unset for this bind.
        try {
            when (holder.itemViewType) {
                ITEM -> {
                    holder.itemView.setOnClickListener {
                        // The whole-row click skips position 0 and any position past the current
                        // end of the list. In edit mode it edits the item; otherwise it selects
                        // it.
                        if (position != 0 && items != null && items.size > position)
                            if (viewModel.isEditMode()) {
                                viewModel.onItemEdit(items[position])
                            } else {
                                viewModel.onItemClick(items[position])
                            }
                    }
                    // The default-selection area makes the same edit-or-select choice but, unlike
                    // the row click, also accepts position 0. ItemViewHolder disables this area
                    // for the default group.
                    holder.itemView.findViewById<ConstraintLayout>(R.id.defaultSelectedLayout)
                        .setOnClickListener {

                            if (items != null && items.size > position)
                                if (viewModel.isEditMode()) {
                                    viewModel.onItemEdit(items[position])
                                } else {
                                    viewModel.onItemClick(items[position])
                                }
                        }

                    holder.itemView.findViewById<IconTextView>(R.id.icon_edit_manage_wl)
                        .setOnClickListener {
                            holder.itemView.findViewById<IconTextView>(R.id.icon_edit_manage_wl)
                                .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                            val editText = holder.itemView.findViewById<EditText>(R.id.scripTitle)

                            // Replaces any earlier filters on the field: input is upper-cased,
                            // capped at 15 characters, then passed through SymbolInputFilter.
                            editText.filters = arrayOf(
                                InputFilter.AllCaps(), InputFilter.LengthFilter(15), SymbolInputFilter
                            )
                            editText.isEnabled = true
                            editText.requestFocus()
                            // Puts the cursor after the last character, for example at 5 for a
                            // five-letter name, so typing appends to the name.
                            Selection.setSelection(editText.text, editText.length())
                            val imm: InputMethodManager =
                                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            // SHOW_IMPLICIT asks for the keyboard without forcing it; the field
                            // already has focus from the line above.
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                            setEditButtonsVisibility(holder, View.VISIBLE)
                        }
                    holder.itemView.findViewById<IconTextView>(R.id.icon_close)
                        .setOnClickListener(ClearTextClickListener(holder))

                    holder.itemView.findViewById<TextView>(R.id.btnSaveEditScripName).setOnClickListener {
                        val editText = holder.itemView.findViewById<EditText>(R.id.scripTitle)
                        // A blank name, including one that is only whitespace, is rejected with a
                        // toast, and the field stays editable.
                        if (editText.text!!.isBlank()) {
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.enter_group_name),
                                Toast.LENGTH_SHORT
                            ).show()

                        } else {
                            notifyDataSetChanged()
                            // The rename uses the stored name as the key and the field's current
                            // text as the new name.
                            viewModel.renameItem(items!![position].name!!,
                                holder.itemView.findViewById<EditText>(R.id.scripTitle).text.toString())
                            holder.itemView.findViewById<EditText>(R.id.scripTitle).isEnabled = false
                            holder.itemView.findViewById<IconTextView>(R.id.icon_edit_manage_wl)
                                .setTextColor(ThemeUtils.getThemeColor(
                                    context,
                                    R.attr.textColorIconSort)
                                )

                            setEditButtonsVisibility(holder, View.GONE)
                        }
                    }

                    // Deletes the row's item: in edit mode through removeItem with the position,
                    // otherwise through removeSymbol by name.
                    holder.itemView.findViewById<IconTextView>(R.id.icon_delete_manage_wl)
                        .setOnClickListener {
                            notifyDataSetChanged()
                            if (viewModel.isEditMode())
                                viewModel.removeItem(items!![position].name!!, position)
                            else
                                viewModel.removeSymbol(items!![position].name!!)
                        }

                    holder.itemView.findViewById<TextView>(R.id.btnCancelEditScripName)
                        .setOnClickListener {
                            val editText = holder.itemView.findViewById<EditText>(R.id.scripTitle)
                            // The stored name is restored whenever the field differs from it, so
                            // edited, unsaved text is discarded. The edit filters go first, so the
                            // name is shown as stored (the edit icon sets them again).
                            editText.filters = arrayOf<InputFilter>()
                            if (editText.text.toString() != items!![position].name)
                                holder.itemView.findViewById<EditText>(R.id.scripTitle)
                                    .setText(items!![position].name)
                            holder.itemView.findViewById<EditText>(R.id.scripTitle).isEnabled = false
                            setEditButtonsVisibility(holder, View.GONE)
                            holder.itemView.findViewById<IconTextView>(R.id.icon_edit_manage_wl)
                                .setTextColor(ThemeUtils.getThemeColor(context,
                                    R.attr.textColorIconSort))
                        }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // An empty or null list still counts as one row, so the empty view is shown.
        return if (items != null && items.size > 0)
            items.size
        else
            1
    }

    /**
     * Save, cancel, the divider and the clear icon always show or hide together.
     */
    private fun setEditButtonsVisibility(holder: BaseOptionHolder, visibility: Int) {
        holder.itemView.findViewById<TextView>(R.id.btnSaveEditScripName).visibility =
            visibility
        holder.itemView.findViewById<TextView>(R.id.btnCancelEditScripName).visibility =
            visibility
        holder.itemView.findViewById<View>(R.id.div).visibility =
            visibility

        holder.itemView.findViewById<IconTextView>(R.id.icon_close).visibility = visibility

    }

    // The listener is accepted but not kept.
    fun setListener(listener: Listener) {
    }

    inner class EmptyViewHolder(private val binding: ItemManageEmptyViewBinding) :
        BaseOptionHolder(binding.root),
        EmptyItemViewModel.Listener {

        override fun bind(position: Int) {
            // A fresh EmptyItemViewModel is made on every bind, with this holder as its listener.
            val emptyItemViewModel = EmptyItemViewModel(this)
            binding.viewModel = emptyItemViewModel
            binding.addButton.setOnClickListener {
                viewModel.onAddClicked()
            }
        }
    }

    inner class ItemViewHolder(private val binding: ItemManageViewBinding) :
        BaseOptionHolder(binding.root), ItemViewModel2.Listener {


        private var itemViewModel: ItemViewModel2? = null

        /**
         * Builds a new ItemViewModel2 for the item at position and runs the pending bindings at
         * once, so the views are filled before the adapter attaches its listeners.
         */
        override fun bind(position: Int) {
            val blog = items!![position]
            val itemViewModel2 = ItemViewModel2(blog, this)
            this.itemViewModel = itemViewModel2
            binding.viewModel = itemViewModel2
            binding.executePendingBindings()
            // The default group shows the tick, hides delete and the dividers, and disables its
            // selection area; other groups get the reverse. Both branches set every one of these
            // because a recycled view may keep the other group's state.
            if (blog.isDefaultGroup) {
                binding.root.findViewById<IconTextView>(R.id.icon_tick)
                    .text = context.resources.getString(R.string.font_tick)
                binding.root.findViewById<IconTextView>(R.id.icon_delete_manage_wl).visibility =
                    View.GONE
                binding.root.findViewById<ConstraintLayout>(R.id.defaultSelectedLayout).isEnabled = false
                binding.root.findViewById<IconTextView>(R.id.icon_tick)
                    .setBackgroundResource(R.drawable.default_table_active)
                binding.root.findViewById<View>(R.id.div_left).visibility = View.GONE
                binding.root.findViewById<View>(R.id.div_right).visibility = View.GONE

            } else {
                binding.root.findViewById<IconTextView>(R.id.icon_tick).text = ""
                binding.root.findViewById<ConstraintLayout>(R.id.defaultSelectedLayout).isEnabled = true
                binding.root.findViewById<IconTextView>(R.id.icon_delete_manage_wl).visibility =
                    View.VISIBLE
                binding.root.findViewById<IconTextView>(R.id.icon_tick)
                    .setBackgroundResource(R.drawable.default_table)
                binding.root.findViewById<View>(R.id.div_left).visibility = View.VISIBLE
                binding.root.findViewById<View>(R.id.div_right).visibility = View.VISIBLE
            }


        }


    }

    /**
     * Clears the title field of the holder it was made for, leaving the edit filters and the
     * buttons as they are.
     */
    class ClearTextClickListener internal constructor(private val holder: BaseOptionHolder) :
        View.OnClickListener {
        override fun onClick(view: View) {

            holder.itemView.findViewById<EditText>(R.id.scripTitle).setText("")
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val EMPTY = 0
        private const val ITEM = 1
    }
}
