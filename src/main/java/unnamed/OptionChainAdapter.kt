/*
 * Shows option-chain strike rows in a RecyclerView, each row with a CE side and a PE side, or a
 * single placeholder row when the list is empty. Rows arrive through clearItems and addItems.
 * updateMarketData and updateOpenInterest write formatted LTP, percent change and open interest
 * into the matching row, then schedule a delayed full refresh. Binding colours rows near the view
 * model's threshold and wires each side's click area to a quantity dialog whose plus and minus
 * buttons go through adjustCount. Saving a positive lot-size multiple marks that side checked, and
 * a new selection is refused once four sides are already checked.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.ui.textView.IconTextView

/**
 * The adapter keeps the caller's ArrayList and mutates it in place, so clear, addAll and the
 * per-row field writes are seen by anyone else holding that list.
 */
class OptionChainAdapter(
    private val context: Context,
    private val optionChainList: ArrayList<OptionChain>,
    private val optionChainViewModel: OptionChainViewModel
) :
    RecyclerView.Adapter<BaseViewHolder>(), TextBindingAdapters.BindableAdapter<OptionChain> {

    /** The option chain's binding hands the view model's rows over through clearItems and addItems. */
    override fun clearItems() = clearOptionChains()

    /**
     * Appends without clearing first; callers must call clearItems beforehand to replace the rows
     * rather than add to them.
     */
    override fun addItems(items: List<OptionChain>) = addOptionChains(items)

    /**
     * View types returned by getItemViewType: one for real rows and one for the single placeholder
     * shown when the list is empty.
     */
    companion object {
        private const val TYPE_OPTION_CHAIN = 1
        private const val TYPE_EMPTY = 0
    }

    /**
     * Private and never reassigned in this class, so it stays 0, and cases 1 and 2 of adjustCount
     * step by exactly one.
     */
    private var offset: Int = 0

    /**
     * quantity and lotSize are shared by all rows. Each bind overwrites both with the lot size of
     * the row being bound, and the dialogs read them later, when they are clicked.
     */
    private var quantity: Int = 0
    private var lotSize: Int = 0
    /**
     * Recomputed each time a CE or PE dialog opens. It counts checked sides, not rows, so one row
     * with both sides checked counts 2.
     */
    var selectedCount: Int = 0
    /**
     * Rebuilt from the filters when a side is opened or unchecked. It is a public var, so outside
     * code may read it between rebuilds.
     */
    var selectedOptions: ArrayList<OptionChain> = ArrayList()

    /**
     * Clears without notifying RecyclerView; the view updates only when addOptionChains later
     * calls notifyDataSetChanged.
     */
    fun clearOptionChains() {
        optionChainList.clear()
    }

    /**
     * For each market-data item, the loop scans the rows until the first row whose CE segment and
     * instrument ID match, or failing that whose PE pair matches. It stores openInterest as a
     * string on that side and stops scanning for that item. Items that match no row change
     * nothing.
     */
    fun updateOpenInterest(openInterestList: List<MarketData>) {
        for (i in openInterestList.indices) {
            for (j in optionChainList.indices) {
                // The CE pair is tried before the PE pair on the same row, so a row matching on
                // both sides only gets oiOfCE updated.
                if (optionChainList[j].exchangeSegmentCE == openInterestList[i].exchangeSegment && optionChainList[j].exchangeInstrumentIDCE.toLong() == openInterestList[i].exchangeInstrumentID) {
                    optionChainList[j].oiOfCE = openInterestList[i].openInterest.toString()
                    // Every match schedules its own delayed refresh, so a batch of five matching
                    // items queues five full refreshes.
                    notifyDelayed()
                    break
                } else {
                    if (optionChainList[j].exchangeSegmentPE == openInterestList[i].exchangeSegment && optionChainList[j].exchangeInstrumentIDPE.toLong() == openInterestList[i].exchangeInstrumentID) {
                        optionChainList[j].oiOfPE = openInterestList[i].openInterest.toString()
                        notifyDelayed()
                        break
                    }
                }
            }
        }
    }

    /**
     * Posts notifyDataSetChanged to the main looper 500 ms later, so the refresh runs on the main
     * thread whichever thread called. The row fields are already changed when this is posted.
     */
    private fun notifyDelayed() {
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                notifyDataSetChanged()
            }
        }, 500)
    }

    /**
     * The view type does not depend on position: a non-empty list makes every position a chain
     * row, and an empty list gives the placeholder type for the single position getItemCount
     * reports.
     */
    override fun getItemViewType(position: Int): Int {
        return if (optionChainList.isNotEmpty())
            TYPE_OPTION_CHAIN
        else
            TYPE_EMPTY
    }

    fun addOptionChains(optionChains: List<OptionChain>) {
        optionChainList.addAll(optionChains)
        notifyDataSetChanged()
    }

    /**
     * Any unknown view type falls back to the placeholder layout instead of throwing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_OPTION_CHAIN -> {
                val binding = ItemOptionsChainBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OptionChainHolder(binding)

            }
            TYPE_EMPTY -> {
                val binding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyHolder(binding)

            }
            else -> {
                val binding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyHolder(binding)
            }
        }
    }

    /**
     * Reports 1 for an empty list so the placeholder row is still shown.
     */
    override fun getItemCount(): Int {
        return if (optionChainList.size > 0)
            optionChainList.size
        else
            1
    }

    /**
     * bind runs before refresh, so refresh sees the holder after the data and listeners have been
     * set.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    /**
     * Binds one strike row and installs the CE and PE click handlers. Each handler captures
     * position from this bind and keeps indexing optionChainList with it for as long as its dialog
     * stays open.
     */
    inner class OptionChainHolder(private val binding: ItemOptionsChainBinding) :
        BaseViewHolder(binding.root) {

        /**
         * Strikes at indices 1 and 2 give the strike spacing. With fewer than three rows the
         * margin is zero, so only an exact LTP match is highlighted.
         */
        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            // These are declared outside the try so they are definitely assigned after it. The try
            // only returns early if the lookup throws, for example when position is past the end
            // of the list, and then the holder keeps its previous content.
            val interval: Double
            val threshold: Double
            val optionChain: OptionChain
            try {
                optionChain = optionChainList[position]
                interval = optionChainList.getOrNull(1)?.strikePrice?.toDouble() ?: 0.0
                threshold = optionChainList.getOrNull(2)?.strikePrice?.toDouble() ?: interval

            } catch (ex: Exception) {
                ex.printStackTrace()
                return
            }
            // The margin is half the strike spacing. For example, strikes 17900, 17950 and 18000
            // at indices 0 to 2 give interval 17950, threshold 18000 and margin 25.
            val margin = (threshold - interval) / 2.0f
            try {
                binding.chain = optionChain
                binding.executePendingBindings()

                // A row is highlighted when its strike equals the view model's lastTradedPrice, or
                // lies strictly within margin of the view model's threshold. With threshold 18010
                // and margin 25, a strike of 18000 qualifies (17985 < 18000 < 18035) but 18050
                // does not.
                if (optionChainViewModel.lastTradedPrice == optionChain.strikePrice.toDouble() || (optionChainViewModel.threshold - margin < optionChain.strikePrice.toDouble() && optionChain.strikePrice.toDouble() < optionChainViewModel.threshold + margin)) {
                    binding.rowLayout.setBackgroundColor(
                        ThemeUtils.getThemeColor(
                            context,
                            R.attr.OCCardBgDark
                        )
                    )
                } else {
                    // Rows that are not highlighted alternate colours: odd positions use the blue
                    // attribute and even positions the light one.
                    if (position % 2 == 1) {
                        binding.rowLayout.setBackgroundColor(
                            ThemeUtils.getThemeColor(
                                context,
                                R.attr.OCCardBgBlue
                            )
                        )
                    } else {
                        binding.rowLayout.setBackgroundColor(
                            ThemeUtils.getThemeColor(
                                context,
                                R.attr.OCCardBgLight
                            )
                        )

                    }

                }

                // The quantity label is shown only when a positive quantity is saved and the side
                // is checked; otherwise it is removed from layout, not just hidden.
                if (optionChain.qtyValueCE > 0 && optionChain.isCheckedCE) {
                    binding.qtyOfCE.visibility = View.VISIBLE
                    binding.qtyOfCE.text = optionChain.qtyValueCE.toString()
                } else {
                    binding.qtyOfCE.visibility = View.GONE
                }

                if (optionChain.qtyValuePE > 0 && optionChain.isCheckedPE) {
                    binding.qtyOfPE.visibility = View.VISIBLE
                    binding.qtyOfPE.text = optionChain.qtyValuePE.toString()
                } else {
                    binding.qtyOfPE.visibility = View.GONE
                }

                // Both fields are set to the row's lotSize, so every dialog opens pre-filled with
                // one lot. Another row bound after this one replaces these values before the click
                // happens.
                quantity = optionChainList[position].lotSize
                lotSize = optionChainList[position].lotSize

                    // Tapping the CE area opens the quantity dialog when the CE checkbox is clear,
                    // and clears the CE selection when it is set.
                    binding.ceClickArea.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (!binding.checkboxCE.isChecked) {
                                var lastEnteredQty = 0
                                // A new dialog is built on every tap; none of its state outlives
                                // it except what the save, close and toggle handlers write into
                                // the row.
                                val dialog: Dialog = Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                dialog.setContentView(R.layout.dialog_option_chain)
                                // The dialog is pre-filled with one lot, and the cursor is moved
                                // to the end so typing appends to it.
                                dialog.findViewById<EditText>(R.id.countOptionChain).setText(quantity.toString())
                                dialog.findViewById<EditText>(R.id.countOptionChain).setSelection(
                                        dialog.findViewById<EditText>(R.id.countOptionChain).text.length
                                    )
                                // Only touches outside the dialog are ignored; the back key can
                                // still cancel it, which leaves the row's CE state as it was.
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.findViewById<IconTextView>(R.id.iconMinusOptionChain)
                                    .setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            // quantity is 0 only after the minus button met a text
                                            // of "0", so steps of one happen only in that state
                                            // with lotSize 1. Otherwise the buttons step by whole
                                            // lots.
                                            if (quantity == 0 && lotSize == 1) {
                                                adjustCount(dialog, 2)
                                            } else {
                                                adjustCount(dialog, 4)
                                            }
                                        }
                                    })
                                dialog.findViewById<IconTextView>(R.id.iconPlusOptionChain)
                                    .setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            if (quantity == 0 && lotSize == 1) {
                                                adjustCount(dialog, 1)
                                            } else {
                                                adjustCount(dialog, 3)
                                            }
                                        }
                                    })

                                // Close undoes any CE selection on this row, both in the row data
                                // and on screen, and then dismisses.
                                dialog.findViewById<IconTextView>(R.id.lblCloseOptionChain)
                                    .setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            binding.qtyOfCE.visibility = View.GONE
                                            optionChainList[position].qtyValueCE = 0
                                            optionChainList[position].isCheckedCE = false
                                            binding.checkboxCE.isChecked = false
                                            dialog.dismiss()
                                        }
                                    })

                                // The toggle only records the buy/sell choice on the row; nothing
                                // is placed until a buy, sell or quote button is pressed.
                                dialog.findViewById<ToggleButton>(R.id.btnToggle)
                                    .setOnCheckedChangeListener(object :
                                        CompoundButton.OnCheckedChangeListener {
                                        override fun onCheckedChanged(
                                            toggleButton: CompoundButton,
                                            isChecked: Boolean
                                        ) {
                                            optionChainList[position].isOrderBuyActionCE = isChecked
                                        }
                                    })
                                // Saving accepts only a positive multiple of lotSize. For example,
                                // with lotSize 25, an entry of 75 is saved and checked, 60 shows
                                // the lot-size error, unchecks CE and keeps the dialog open, and 0
                                // unchecks CE and closes the dialog.
                                dialog.findViewById<Button>(R.id.btnSaveOptionChain)
                                    .setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            if (dialog.findViewById<EditText>(R.id.countOptionChain).text.toString().isBlank()) {
                                                dialog.findViewById<TextView>(R.id.errorTextOCDialog).text = "Please enter quantity"
                                                dialog.findViewById<TextView>(R.id.errorTextOCDialog).visibility = View.VISIBLE
                                            } else {
                                                // Non-blank text is parsed with toInt; text that is
                                                // not an integer throws inside this click handler,
                                                // outside the bind try block.
                                                lastEnteredQty = dialog.findViewById<EditText>(R.id.countOptionChain).text.toString().toInt()
                                                if (lastEnteredQty > 0) {
                                                    if (lastEnteredQty % lotSize == 0) {
                                                        binding.qtyOfCE.visibility = View.VISIBLE
                                                        binding.qtyOfCE.text =
                                                            lastEnteredQty.toString()
                                                        optionChainList[position].qtyValueCE =
                                                            lastEnteredQty
                                                        optionChainList[position].isCheckedCE =
                                                            true
                                                        binding.checkboxCE.isChecked = true
                                                        dialog.dismiss()

                                                    } else {
                                                        dialog.findViewById<TextView>(R.id.errorTextOCDialog).text = "Please select quantity in lot size"
                                                        dialog.findViewById<TextView>(R.id.errorTextOCDialog).visibility = View.VISIBLE

                                                        binding.qtyOfCE.visibility = View.GONE
                                                        optionChainList[position].qtyValueCE = 0
                                                        optionChainList[position].isCheckedCE =
                                                            false
                                                        binding.checkboxCE.isChecked = false
                                                    }
                                                } else{
                                                    dialog.dismiss()
                                                    binding.qtyOfCE.visibility = View.GONE
                                                    optionChainList[position].qtyValueCE = 0
                                                    optionChainList[position].isCheckedCE =
                                                        false
                                                    binding.checkboxCE.isChecked = false
                                                }
                                            }
                                        }
                                    })
                                // The dialog is shown before the buy, sell and quote handlers and
                                // the selection limit check run; if the limit is hit below, it is
                                // dismissed again immediately.
                                dialog.show()
                                // The order action comes from the row's toggle state, not from
                                // which button was pressed. This handler differs from sellButton
                                // only in calling confirmOrderAction instead of
                                // dispatchOrderAction.
                                dialog.findViewById<TextView>(R.id.buyButton).setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            val cePEExchangeSegment =
                                                optionChainList[position].exchangeSegmentCE
                                            val cePEExchangeInstrumentID =
                                                optionChainList[position].exchangeInstrumentIDCE.toLong()
                                            val orderAction =
                                                if (optionChainList[position].isOrderBuyActionCE)
                                                    "BUY"
                                                else
                                                    "SELL"
                                            dialog.dismiss()
                                            optionChainViewModel.confirmOrderAction(
                                                cePEExchangeSegment,
                                                cePEExchangeInstrumentID,
                                                orderAction
                                            )

                                        }
                                    })
                                // This handler uses the same CE segment, instrument ID and
                                // toggle-based action as buyButton, but passes them to
                                // dispatchOrderAction.
                                dialog.findViewById<TextView>(R.id.sellButton)
                                    .setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            val cePEExchangeSegment =
                                                optionChainList[position].exchangeSegmentCE
                                            val cePEExchangeInstrumentID =
                                                optionChainList[position].exchangeInstrumentIDCE.toLong()
                                            val orderAction =
                                                if (optionChainList[position].isOrderBuyActionCE)
                                                    "BUY"
                                                else
                                                    "SELL"
                                            dialog.dismiss()
                                            optionChainViewModel.dispatchOrderAction(
                                                cePEExchangeSegment,
                                                cePEExchangeInstrumentID,
                                                orderAction
                                            )

                                        }
                                    })
                                // Passes only the CE segment and instrument ID to notifyUpdate,
                                // with no order action.
                                dialog.findViewById<TextView>(R.id.quoteButton)
                                    .setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            val cePEExchangeSegment =
                                                optionChainList[position].exchangeSegmentCE
                                            val cePEExchangeInstrumentID =
                                                optionChainList[position].exchangeInstrumentIDCE.toLong()
                                            dialog.dismiss()
                                            optionChainViewModel.notifyUpdate(
                                                cePEExchangeSegment,
                                                cePEExchangeInstrumentID
                                            )
                                        }

                                    })
                                // Counting happens while this CE side is still unchecked, so the
                                // count covers the other selections only. With 3 sides checked the
                                // dialog stays open and a fourth can be saved; with 4 it is
                                // dismissed at once and the message is shown.
                                selectedOptions = Linq.from(optionChainList)
                                    .where(CheckedCeOrPeFilterAlt)
                                    .toList()
                                selectedCount = 0
                                for (optionChainItem in selectedOptions) {
                                    if (optionChainItem.isCheckedCE) {
                                        ++selectedCount
                                    }
                                    if (optionChainItem.isCheckedPE) {
                                        ++selectedCount
                                    }
                                }
                                if (selectedCount >= 4) {
                                    dialog.dismiss()
                                    binding.checkboxCE.isChecked = false
                                    optionChainList[position].isCheckedCE = false
                                    optionChainViewModel.showMessage(context.getString(R.string.Please_select_any_four_options))

                                }

                            } else {
                                // This inner check repeats the outer else condition, so clearing
                                // always happens here: the label, quantity and checkbox are reset.
                                // selectedCount is not recomputed until the next dialog opens.
                                if (binding.checkboxCE.isChecked) {
                                    binding.qtyOfCE.text = ""
                                    binding.qtyOfCE.visibility = View.GONE
                                    optionChainList[position].qtyValueCE = 0
                                    binding.checkboxCE.isChecked = false
                                    optionChainList[position].isCheckedCE = false
                                    selectedOptions = Linq.from(optionChainList)
                                        .where(CheckedCeOrPeFilter)
                                        .toList()
                                }
                            }
                        }
                    })

                // Mirrors the CE handler using the PE fields. The PE dialog sets its buy, sell and
                // quote listeners before showing itself and does not move the cursor to the end of
                // the pre-filled text.
                binding.peClickArea.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (!binding.checkboxPE.isChecked) {
                            var lastEnteredQty = 0
                            val dialog: Dialog = Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            dialog.setContentView(R.layout.dialog_option_chain)
                            // The dialog is pre-filled with the shared quantity, which is one lot
                            // of the most recently bound row.
                            dialog.findViewById<EditText>(R.id.countOptionChain).setText(quantity.toString())
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.findViewById<IconTextView>(R.id.iconMinusOptionChain)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        if (quantity == 0 && lotSize == 1) {
                                            adjustCount(dialog, 2)
                                        } else {
                                            adjustCount(dialog, 4)
                                        }
                                    }
                                })
                            dialog.findViewById<IconTextView>(R.id.iconPlusOptionChain)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        if (quantity == 0 && lotSize == 1) {
                                            adjustCount(dialog, 1)
                                        } else {
                                            adjustCount(dialog, 3)
                                        }

                                    }
                                })
                            dialog.findViewById<IconTextView>(R.id.lblCloseOptionChain)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        binding.qtyOfPE.visibility = View.GONE
                                        optionChainList[position].qtyValuePE = 0
                                        optionChainList[position].isCheckedPE = false
                                        binding.checkboxPE.isChecked = false
                                        dialog.dismiss()
                                    }
                                })
                            // The toggle records isOrderBuyActionPE, which the buy and sell
                            // handlers below read when building the action string.
                            dialog.findViewById<ToggleButton>(R.id.btnToggle)
                                .setOnCheckedChangeListener(object :
                                    CompoundButton.OnCheckedChangeListener {
                                    override fun onCheckedChanged(
                                        toggleButton: CompoundButton,
                                        isChecked: Boolean
                                    ) {
                                        optionChainList[position].isOrderBuyActionPE = isChecked
                                    }
                                })
                            // As on the CE side, the action follows the toggle rather than the
                            // button. This handler calls confirmOrderAction with the PE segment
                            // and instrument ID.
                            dialog.findViewById<TextView>(R.id.buyButton)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        val cePEExchangeSegment =
                                            optionChainList[position].exchangeSegmentPE
                                        val cePEExchangeInstrumentID =
                                            optionChainList[position].exchangeInstrumentIDPE.toLong()
                                        val orderAction =
                                            if (optionChainList[position].isOrderBuyActionPE)
                                                "BUY"
                                            else
                                                "SELL"
                                        dialog.dismiss()
                                        optionChainViewModel.confirmOrderAction(
                                            cePEExchangeSegment,
                                            cePEExchangeInstrumentID,
                                            orderAction
                                        )
                                    }
                                })
                            // Same inputs as the PE buy handler, but the call goes to
                            // dispatchOrderAction.
                            dialog.findViewById<TextView>(R.id.sellButton)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        val cePEExchangeSegment =
                                            optionChainList[position].exchangeSegmentPE
                                        val cePEExchangeInstrumentID =
                                            optionChainList[position].exchangeInstrumentIDPE.toLong()
                                        val orderAction =
                                            if (optionChainList[position].isOrderBuyActionPE)
                                                "BUY"
                                            else
                                                "SELL"
                                        dialog.dismiss()
                                        optionChainViewModel.dispatchOrderAction(
                                            cePEExchangeSegment,
                                            cePEExchangeInstrumentID,
                                            orderAction
                                        )
                                    }
                                })
                            // Asks notifyUpdate for the PE instrument with no order action.
                            dialog.findViewById<TextView>(R.id.quoteButton)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        val cePEExchangeSegment =
                                            optionChainList[position].exchangeSegmentPE
                                        val cePEExchangeInstrumentID =
                                            optionChainList[position].exchangeInstrumentIDPE.toLong()
                                        dialog.dismiss()
                                        optionChainViewModel.notifyUpdate(
                                            cePEExchangeSegment,
                                            cePEExchangeInstrumentID
                                        )
                                    }

                                })
                            // Saving PE requires a positive multiple of lotSize, as CE does. A
                            // non-multiple shows an error and keeps the dialog open.
                            dialog.findViewById<Button>(R.id.btnSaveOptionChain)
                                .setOnClickListener(object : View.OnClickListener {
                                    // A blank entry shows the quantity error from a string
                                    // resource and leaves the dialog open with the row unchanged.
                                    override fun onClick(view: View) {
                                        if (dialog.findViewById<EditText>(R.id.countOptionChain).text.toString().isBlank()) {
                                            dialog.findViewById<TextView>(R.id.errorTextOCDialog).text =
                                                context.getResources()
                                                    .getString(R.string.please_enter_quantity)
                                            dialog.findViewById<TextView>(R.id.errorTextOCDialog).visibility =
                                                View.VISIBLE
                                        } else {
                                            lastEnteredQty =
                                                dialog.findViewById<EditText>(R.id.countOptionChain).text.toString()
                                                    .toInt()
                                            // One combined check covers both conditions. Any
                                            // failure first clears the PE state; only a positive
                                            // non-multiple then returns early with the error, so a
                                            // zero or negative entry reaches dismiss.
                                            if (lastEnteredQty > 0 && lastEnteredQty % lotSize == 0) {
                                                binding.qtyOfPE.visibility = View.VISIBLE
                                                binding.qtyOfPE.text = lastEnteredQty.toString()
                                                optionChainList[position].qtyValuePE =
                                                    lastEnteredQty
                                                optionChainList[position].isCheckedPE = true
                                                binding.checkboxPE.isChecked = true
                                            } else {
                                                binding.qtyOfPE.visibility = View.GONE
                                                optionChainList[position].qtyValuePE = 0
                                                optionChainList[position].isCheckedPE = false
                                                binding.checkboxPE.isChecked = false
                                                if (lastEnteredQty > 0) {
                                                    dialog.findViewById<TextView>(R.id.errorTextOCDialog).text = "Please select quantity in lot size"
                                                    dialog.findViewById<TextView>(R.id.errorTextOCDialog).visibility = View.VISIBLE
                                                    return
                                                }
                                            }
                                            // This is reached after a valid save or a non-positive
                                            // entry; in both cases the dialog closes.
                                            dialog.dismiss()
                                        }
                                    }
                                })
                            dialog.show()
                            // The limit check runs before any PE save, so it sees only sides that
                            // are already checked. Four or more checked sides block a new
                            // selection and dismiss the dialog just shown.
                            selectedOptions = Linq.from(optionChainList)
                                .where(CheckedPeOrCeFilterAlt)
                                .toList()
                            selectedCount = 0
                            for (optionChainItem in selectedOptions) {
                                if (optionChainItem.isCheckedCE) selectedCount++
                                if (optionChainItem.isCheckedPE) selectedCount++
                            }
                            if (selectedCount >= 4) {
                                dialog.dismiss()
                                binding.checkboxPE.isChecked = false
                                optionChainList[position].isCheckedPE = false
                                optionChainViewModel.showMessage(context.getString(R.string.Please_select_any_four_options))
                            }
                        } else {
                            // This repeats the outer else condition, so unchecking always clears
                            // the PE label, quantity and flags and rebuilds selectedOptions, but
                            // leaves selectedCount as it was.
                            if (binding.checkboxPE.isChecked) {
                                binding.qtyOfPE.text = ""
                                binding.qtyOfPE.visibility = View.GONE
                                optionChainList[position].qtyValuePE = 0
                                binding.checkboxPE.isChecked = false
                                optionChainList[position].isCheckedPE = false
                                selectedOptions = Linq.from(optionChainList)
                                    .where(CheckedPeOrCeFilter)
                                    .toList()
                            }
                        }
                    }
                })
            } catch (ex: Exception) {
                // This catch covers only the binding and listener setup; the click handlers run
                // later and are outside it.
                ex.printStackTrace()
                return
            }

        }
    }

    /**
     * The placeholder holder has no data to set, so bind only flushes pending bindings on the
     * empty layout.
     */
    inner class EmptyHolder(val binding: EmptyViewBinding) : BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            binding.executePendingBindings()
        }
    }

    /**
     * Unlike updateOpenInterest, this visits every row, so each row whose CE or PE pair matches
     * the tick is updated and schedules its own delayed refresh.
     */
    fun updateMarketData(marketData: MarketData) {
        val exchangeSegment = marketData.exchangeSegment

        val exchangeInstrumentID = marketData.exchangeInstrumentID
        for (index in optionChainList.indices) {
            // The price and percent are re-read from the tick on every iteration; they are the
            // same on each pass.
            var lastTradedPrice = marketData.touchline.lastTradedPrice

            var percentChange = marketData.touchline.percentChange

            // An LTP of exactly 2e7 or -2e7 is shown as 0, and its percent change as 0 too.
            if (lastTradedPrice == 2e7 || lastTradedPrice == -2e7) {
                lastTradedPrice = 0.0

                percentChange = 0.0
            }
            // CE is checked first; the PE pair of a row is tried only when its CE pair does not
            // match.
            if (optionChainList[index].exchangeSegmentCE == exchangeSegment && optionChainList[index].exchangeInstrumentIDCE.toLong() == exchangeInstrumentID) {
                // Both values are formatted with the view model's decimalPoints, passed as a
                // Double.
                optionChainList[index].ltpOfCE =
                    ThemeUtils.formatPrice(lastTradedPrice.toString(), optionChainViewModel.decimalPoints.toDouble())

                optionChainList[index].percentageChangeOfCE =
                    ThemeUtils.formatPrice(percentChange.toString(), optionChainViewModel.decimalPoints.toDouble())

                notifyDelayed()
            } else {
                if (optionChainList[index].exchangeSegmentPE == exchangeSegment && optionChainList[index].exchangeInstrumentIDPE.toLong() == exchangeInstrumentID) {
                    optionChainList[index].ltpOfPE =
                        ThemeUtils.formatPrice(lastTradedPrice.toString(), optionChainViewModel.decimalPoints.toDouble())

                    optionChainList[index].percentageChangeOfPE =
                        ThemeUtils.formatPrice(percentChange.toString(), optionChainViewModel.decimalPoints.toDouble())

                    notifyDelayed()
                }
            }
        }
    }

    // 1: add offset (or 1), 2: subtract offset (or 1), 3: step up by lot size, 4: step down by lot size
    private fun adjustCount(dialog: Dialog, each: Int) {
        // Each branch first turns an empty field into one lot. Otherwise it reads the text with
        // toInt, so non-numeric text throws here.
        when (each) {
            // Plus in single-step mode adds 1, because offset is 0; for example, 3 becomes 4.
            1 -> {
                if (dialog.findViewById<EditText>(R.id.countOptionChain).text.toString().equals("", true))
                    dialog.findViewById<EditText>(R.id.countOptionChain).setText(lotSize.toString())
                else {
                    val value = dialog.findViewById<EditText>(R.id.countOptionChain).text.toString()
                        .toInt()

                    var output: Int
                    if (offset > 0)
                        output = value + offset
                    else
                        output = value + 1
                    dialog.findViewById<EditText>(R.id.countOptionChain).setText(output.toString())
                    dialog.findViewById<EditText>(R.id.countOptionChain).setSelection(
                        dialog.findViewById<EditText>(R.id.countOptionChain).text.length
                    )
                }
            }
            // Minus in single-step mode changes only positive values. Because offset is 0, the
            // offset guard only skips the value 0, and abs has no effect on the non-negative
            // result; for example, 1 becomes 0 and 0 stays 0.
            2 -> {
                if (dialog.findViewById<EditText>(R.id.countOptionChain).text.toString().equals("", true))
                    dialog.findViewById<EditText>(R.id.countOptionChain).setText(lotSize.toString())
                else {
                    var value = dialog.findViewById<EditText>(R.id.countOptionChain).text.toString()
                        .toInt()
                    if (value != offset && value != 0 && value > 0) {
                        if (offset > 0) {
                            value -= offset
                        } else {
                            value--
                        }
                        value = Math.abs(value.toString().toInt())

                        dialog.findViewById<EditText>(R.id.countOptionChain).setText(value.toString())
                    }
                }
                dialog.findViewById<EditText>(R.id.countOptionChain).setSelection(
                    dialog.findViewById<EditText>(R.id.countOptionChain).text.length
                )
            }
            // Adds one lot and then rounds down to a multiple of lotSize. For example, with
            // lotSize 50, 70 becomes 120 and is rounded to 100, and 10 becomes 60 and is rounded
            // to 50. A result below one lot, reachable only from negative text, becomes one lot.
            3 -> {
                if (dialog.findViewById<EditText>(R.id.countOptionChain).text.toString().equals("", true))
                    dialog.findViewById<EditText>(R.id.countOptionChain).setText(lotSize.toString())
                else {
                    var value = dialog.findViewById<EditText>(
                        R.id.countOptionChain
                    ).text.toString().toInt()
                    if (lotSize > 0) {
                        value = (value + lotSize)
                    } else {
                        value++
                    }

                    if (value % lotSize == 0) {
                        dialog.findViewById<EditText>(R.id.countOptionChain).setText(value.toString())
                    } else {
                        val lots = value / lotSize
                        if (lots > 0)
                            dialog.findViewById<EditText>(R.id.countOptionChain).setText((lots * lotSize).toString())
                        else
                            dialog.findViewById<EditText>(R.id.countOptionChain).setText(((lots + 1) * lotSize).toString())
                    }
                    dialog.findViewById<EditText>(R.id.countOptionChain).setSelection(
                        dialog.findViewById<EditText>(R.id.countOptionChain).text.length
                    )
                }
            }
            // An exact "0" is left in the field and sets the shared quantity to 0, which makes
            // both dialogs use single steps afterwards.
            4 -> {
                if (dialog.findViewById<EditText>(R.id.countOptionChain).text.toString() == "")
                    dialog.findViewById<EditText>(R.id.countOptionChain).setText(lotSize.toString())
                else if (dialog.findViewById<EditText>(R.id.countOptionChain).text.toString() == "0")
                    quantity = 0
                else if (!dialog.findViewById<EditText>(R.id.countOptionChain).text.toString().equals("", true)) {
                    // Subtracts one lot and rounds down to a multiple. For example, with lotSize
                    // 50, 120 becomes 70 and then 50.
                    var value = dialog.findViewById<EditText>(R.id.countOptionChain).text.toString()
                        .toInt()
                    if (lotSize > 0) {
                        value -= lotSize
                    } else {
                        value--
                    }
                    // Stepping down below one lot resets to one lot, so minus never goes below lotSize.
                    // For example, 50 with lotSize 50 stays 50.
                    if (value < lotSize) value = lotSize
                    val check = value % lotSize
                    if (check == 0)
                        dialog.findViewById<EditText>(R.id.countOptionChain).setText(value.toString())
                    else
                        dialog.findViewById<EditText>(R.id.countOptionChain).setText((value - check).toString())
                }
                dialog.findViewById<EditText>(R.id.countOptionChain).setSelection(
                    dialog.findViewById<EditText>(R.id.countOptionChain).text.length
                )
            }
        }
    }

}
