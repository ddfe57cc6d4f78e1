/*
 * Adapter over the price list passed in: each bind reads the bid and ask depth maps and the buy
 * and sell order lists from LadderViewModel, so a change shows only after a notify, which the view
 * model triggers through the ladderListener set in init. A long press runs requestOrder, which
 * checks the stored quantity, optionally asks for confirmation, then calls submitOrder. That
 * either calls placeOrder on the view model or, when a transaction password is required and none
 * is stored, parks the order in pendingOrder until showTransactionPasswordDialog accepts a
 * password.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R

/**
 * Rows of the price ladder, highest price first: the user's open buy orders and the bid quantity
 * at the price on the left, the price in the middle (the last traded price's row is marked), the
 * ask quantity and the open sell orders on the right. A long press on the left half places a buy
 * limit order at the row's price, on the right half a sell order.
 */
class LadderAdapter(
    private val prices: ArrayList<Double>,
    private val context: Context,
    private val fragment: LadderFragment,
    private val viewModel: LadderViewModel
) : RecyclerView.Adapter<LadderAdapter.LadderHolder>() {

    /**
     * Compared with == against each row's price to mark the last traded row, so it must carry the
     * same rounding as the ladder's prices or no row is marked.
     */
    private var ltp = 0.0
    /**
     * setLtpPosition ignores negative values, so a -1 keeps the previous position.
     */
    private var ltpPosition = 0

    /** The order waiting for the transaction password (action and price). */
    private var pendingOrder: Pair<String, Double>? = null

    init {
        // Replaces any listener already on the view model; a full notify is used because rows can
        // be inserted above the first one as well as below the last.
        viewModel.ladderListener = { notifyDataSetChanged() }
    }

    fun getLtp(): Double = ltp
    fun setLtp(ltp: Double) {
        this.ltp = ltp
    }

    fun getLtpPosition(): Int = ltpPosition
    fun setLtpPosition(position: Int) {
        if (position >= 0) ltpPosition = position
    }

    override fun getItemCount(): Int = prices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LadderHolder =
        LadderHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_ladder, parent, false))

    override fun onBindViewHolder(holder: LadderHolder, position: Int) {
        val price = prices[position]
        holder.price.text = ThemeUtils.formatPrice(price.toString(), decimals())
        holder.price.setTypeface(null, if (price == ltp) Typeface.BOLD else Typeface.NORMAL)
        // Colour 0 is transparent, which clears the highlight on a recycled holder that last
        // showed the traded row.
        holder.price.setBackgroundColor(if (price == ltp) ThemeUtils.getThemeColor(context, R.attr.blueColor) else 0)
        // The depth maps are keyed by the exact Double price, so a row whose price has no key
        // shows an empty cell.
        holder.bidQty.text = viewModel.getBidDepth()[price]?.toString() ?: ""
        holder.askQty.text = viewModel.getAskDepth()[price]?.toString() ?: ""
        holder.buyOrders.text = quantityAt(viewModel.getBuyOrders(), price)
        holder.sellOrders.text = quantityAt(viewModel.getSellOrders(), price)
        // The listeners are set again on every bind so a recycled holder always orders at its
        // current row's price.
        holder.left.setOnLongClickListener {
            requestOrder("BUY", price)
            true
        }
        holder.right.setOnLongClickListener {
            requestOrder("SELL", price)
            true
        }
    }

    private fun decimals(): Double = viewModel.getDecimalDisplace()

    private fun quantityAt(orders: List<LadderOrderItem>, price: Double): String {
        // Sums the quantities of orders whose limit price equals the row's price exactly: buy
        // orders of 50 and 25 at 101.5 give "75" on that row, and a sum of 0 shows nothing.
        val quantity = orders.filter { it.limitPrice == price }.sumOf { it.quantity }
        return if (quantity > 0) quantity.toString() else ""
    }

    /** Asks for confirmation when order confirmation is on, and for the password when none is stored. */
    private fun requestOrder(action: String, price: Double) {
        val quantity = viewModel.getDataManager().getOrderQuantity()
        // The quantity is the stored string; a blank one or exactly "0" stops the order with a
        // toast.
        if (quantity.isBlank() || quantity == "0") {
            Toast.makeText(context, R.string.PLAC_ORD_VALID_QTY, Toast.LENGTH_SHORT).show()
            return
        }
        // With confirmation on, the dialog reads for example "BUY 10 @ " followed by the formatted
        // price, and only Yes goes on to submitOrder.
        if (ThemeUtils.isOrderConfirmationEnabled(context)) {
            AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage("$action $quantity @ ${ThemeUtils.formatPrice(price.toString(), decimals())}")
                .setPositiveButton(R.string.yes) { _, _ -> submitOrder(action, price) }
                .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            submitOrder(action, price)
        }
    }

    private fun submitOrder(action: String, price: Double) {
        // The password prompt appears only when no password is stored and the setting asks for
        // one; otherwise placeOrder uses whatever password is stored.
        if (viewModel.getDataManager().getTransactionPassword().isEmpty() && SettingsCache.isTransactionPasswordEnabled()) {
            // Only one order can wait; a second long press before a password is given replaces the
            // first.
            pendingOrder = Pair(action, price)
            showTransactionPasswordDialog()
        } else {
            viewModel.placeOrder(action, price)
        }
    }

    /** Asks for the transaction password, stores it and sends the waiting ladder order again. */
    fun showTransactionPasswordDialog() {
        // With the fragment detached no dialog is shown, and pendingOrder stays set.
        if (!fragment.isAdded) return
        val input = EditText(context)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // InputFilters is applied first, then a hard limit of 12 characters.
        input.filters = arrayOf<InputFilter>(InputFilters, InputFilter.LengthFilter(12))
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.ENTER_TRANSACTION_PASSWORD)
            .setView(input)
            .setPositiveButton(R.string.yes, null)
            .setNegativeButton(R.string.no) { d, _ -> d.dismiss() }
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val password = input.text.toString()
            when {
                password.isEmpty() -> Toast.makeText(context, R.string.PLAC_ORD_EMPTY_PWD, Toast.LENGTH_SHORT).show()
                // Any answer from getPasswordMessage other than "OK", in any letter case, rejects
                // the input.
                !TradeOrderValidator(context).getPasswordMessage(input, 6, 12).equals("OK", true) ->
                    Toast.makeText(context, R.string.invalid_password_try_again, Toast.LENGTH_SHORT).show()
                else -> {
                    viewModel.getDataManager().setTransactionPassword(password)
                    dialog.dismiss()
                    // The waiting order is sent once with the newly stored password and then
                    // cleared; No only closes the dialog, leaving the order parked for a later
                    // password entry or the next request.
                    pendingOrder?.let { viewModel.placeOrder(it.first, it.second) }
                    pendingOrder = null
                }
            }
        }
    }

    /**
     * Looks each view up once, when the holder is created, so binding a row does no view search.
     */
    class LadderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val left: View = view.findViewById(R.id.ladderLeft)
        val right: View = view.findViewById(R.id.ladderRight)
        val buyOrders: TextView = view.findViewById(R.id.ladderBuyOrders)
        val bidQty: TextView = view.findViewById(R.id.ladderBidQty)
        val price: TextView = view.findViewById(R.id.ladderPrice)
        val askQty: TextView = view.findViewById(R.id.ladderAskQty)
        val sellOrders: TextView = view.findViewById(R.id.ladderSellOrders)
    }
}
