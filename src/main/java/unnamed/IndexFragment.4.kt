package unnamed

import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import java.math.BigDecimal

/**
 * Order entry screen whose click handler switches the buy or sell side and steps price, trigger
 * price and quantity by tick size and lot size.
 */
class IndexFragment : BaseViewModelFragment<PlaceOrderBindingBase, GttOrderPresenter>(), InstrumentDetailView, View.OnClickListener {

    private var gttOrderViewModel: GttOrderPresenter? = null
    private var lotSize = 0
    private var productTypeAdapter: ArrayAdapter<String?>? = null
    private var isDataLoaded = false
    private var order: Order? = null
    private var instrument: InstrumentByIdResponse? = null
    private var holdings = 0
    private var ltpValue = 0.0
    private var decimalPlaces: String? = ""
    override fun onClick(view: View) {
        // Parse failures and null operands of !! in any branch are printed and dropped here. The
        // rest of that branch is skipped and the fields keep their current text.
        try {
            when (view.getId()) {
                R.id.btnBuyPlaceOrder, R.id.buttonBuy, R.id.txtValueBuy -> {

                    // A CO trigger price is prefilled on the buy side only. It comes from the last
                    // traded price until data is loaded, and from the loaded order after that.
                    if (requireView().findViewById<Spinner>(R.id.spinnerProductCode).selectedItem == "CO"){
                        if (!isDataLoaded){
                            // An empty or null decimalPlaces falls back to AppConfig2.environment
                            // as the precision.
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(ThemeUtils.formatPrice(ltpValue.toString(), if (decimalPlaces.isNullOrEmpty()){AppConfig2.environment} else decimalPlaces!!.toDouble()))

                        }else{
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(order!!.triggerPrice)
                        }
                    }
                    // Both sides force CNC when holdings is 18. The buy side re-enables the
                    // spinner, while the sell side locks it.
                    if (holdings == 18) {
                        if (productTypeAdapter != null) {
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode).setSelection(productTypeAdapter!!.getPosition("CNC"))
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode).setEnabled(true)
                        }
                    }
                    selectBuySide()
                }
                R.id.btnSellPlaceOrder, R.id.buttonSell, R.id.txtValueSell -> {
                    if (holdings == 18) {
                        if (productTypeAdapter != null) {
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode).setSelection(productTypeAdapter!!.getPosition("CNC"))
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode).setEnabled(false)
                        }
                    }
                    selectSellSide()
                }
                R.id.price_Decrement -> {
                    // The price steppers do nothing until an instrument with a tickSize is
                    // present.
                    if(instrument == null || instrument?.tickSize == null){
                        return
                    }
                    else if(requireView().findViewById<EditText>(R.id.txtPrice).text.toString().equals("", true) || requireView().findViewById<EditText>(R.id.txtPrice).text.toString() == "."){
                        // An empty field or a lone "." starts at one tick instead of being parsed.
                        requireView().findViewById<EditText>(R.id.txtPrice).setText(formatPrice(instrument?.tickSize, instrument?.tickSize))
                    }
                    else {
                        // A zero tickSize makes the remainder below throw ArithmeticException. The
                        // catch absorbs it and the field stays unchanged.
                        val priceValue = requireView().findViewById<EditText>(R.id.txtPrice).text.toString().toDouble()
                        // Snap the price down onto the tick grid before stepping
                        var x = priceValue - BigDecimal.valueOf(priceValue).remainder(BigDecimal.valueOf(instrument!!.tickSize!!)).toDouble()
                        if (MarketsCache2.instance.getSegmentName(gttOrderViewModel!!.loading2.toString()) == "MCXFO") {
                            // In MCXFO a tick is always taken off, with no lower bound.
                            x -= if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                        } else {
                            // Outside MCXFO the price stops at one tick: a snapped value equal to
                            // the tick, or not above zero, is kept. With tick 0.05, 10.12 snaps to
                            // 10.10 and then becomes 10.05.
                            if (x != instrument?.tickSize) {
                                if (x > 0) {
                                    x -= if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                                }
                            }
                        }

                        // Only the price field also goes through ThemeUtils.formatPrice with
                        // decimalDisplace. Trigger prices skip that step.
                        requireView().findViewById<EditText>(R.id.txtPrice).setText(ThemeUtils.formatPrice(formatPrice(instrument!!.tickSize!!, x), instrument!!.decimalDisplace!!.toDouble()))
                        requireView().findViewById<EditText>(R.id.txtPrice).setSelection(requireView().findViewById<EditText>(R.id.txtPrice).text.toString().length)
                        requireView().findViewById<EditText>(R.id.txtPrice).requestFocus()
                    }
                }
                R.id.price_Increment -> {
                    if(instrument == null || instrument?.tickSize == null){
                        return
                    }
                    else if(requireView().findViewById<EditText>(R.id.txtPrice).text.toString().equals("", true) || requireView().findViewById<EditText>(R.id.txtPrice).text.toString() == "."){
                        requireView().findViewById<EditText>(R.id.txtPrice).setText(formatPrice(instrument!!.tickSize!!, instrument!!.tickSize!!))
                    }
                    else {
                        val priceValue = requireView().findViewById<EditText>(R.id.txtPrice).text.toString().toDouble()
                        // Snap the price down onto the tick grid before stepping
                        var x = priceValue - BigDecimal.valueOf(priceValue).remainder(BigDecimal.valueOf(instrument!!.tickSize!!)).toDouble()
                        // With tick 0.05, 10.12 snaps to 10.10 and steps to 10.15.
                        x += if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                        val stringCount = BigDecimal.valueOf(x).toString()
                        // Ignore the step once the integer part would exceed seven digits
                        if (stringCount.indexOf('.') > 7 || x.toString() == "1.0E7") {
                            return
                        }

                        requireView().findViewById<EditText>(R.id.txtPrice).setText(ThemeUtils.formatPrice(formatPrice(instrument!!.tickSize!!, x), instrument!!.decimalDisplace!!.toDouble()))
                        requireView().findViewById<EditText>(R.id.txtPrice).setSelection(requireView().findViewById<EditText>(R.id.txtPrice).text.toString().length)
                        requireView().findViewById<EditText>(R.id.txtPrice).requestFocus()
                    }
                }
                R.id.quantity_Decrement -> {
                    // An empty quantity starts at one lot. Any other non-integer text throws in
                    // toInt and is absorbed by the catch.
                    if (requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().equals("", true)) {
                        requireView().findViewById<EditText>(R.id.txtQuantity).setText(lotSize.toString())
                    } else {
                        var y = requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt()
                        if (y != lotSize) {
                            if (y > 0) {
                                // With lot 50, 120 drops to 70 and is then rounded down to 50. A
                                // quantity equal to one lot, or not above zero, is left as it is.
                                y -= if ((lotSize > 0)) lotSize else 1
                                var n = 0
                                // A lotSize of zero leaves n at 0, so no modulo or division by
                                // zero is reached here or in the increment branch.
                                if (lotSize != 0) n = y % lotSize
                                if (n == 0) requireView().findViewById<EditText>(R.id.txtQuantity).setText(y.toString()) else {
                                    y -= n
                                    requireView().findViewById<EditText>(R.id.txtQuantity).setText(y.toString())
                                }
                            }
                        }
                    }
                    // The cursor goes to the end of the new text and focus returns to the field.
                    requireView().findViewById<EditText>(R.id.txtQuantity).setSelection(requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().length)
                    requireView().findViewById<EditText>(R.id.txtQuantity).requestFocus()
                }
                R.id.quantity_Increment -> {
                    if (requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().equals("", true)) {
                        requireView().findViewById<EditText>(R.id.txtQuantity).setText(lotSize.toString())
                    } else {
                        var y = requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt()
                        y += if ((lotSize > 0)) lotSize else 1
                        var n = 0
                        if (lotSize != 0) n = y % lotSize
                        if (n == 0) {
                            requireView().findViewById<EditText>(R.id.txtQuantity).setText(y.toString())
                        } else {
                            // The stepped value is off the lot grid, so the original quantity is
                            // snapped instead. With lot 50, 120 gives 100 and 30 gives 50.
                            var q = requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt() / lotSize
                            if (q > 0) {
                                q *= lotSize
                                requireView().findViewById<EditText>(R.id.txtQuantity).setText(q.toString())
                            } else {
                                q = (q + 1) * lotSize
                                requireView().findViewById<EditText>(R.id.txtQuantity).setText(q.toString())
                            }
                        }
                    }
                    requireView().findViewById<EditText>(R.id.txtQuantity).setSelection(requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().length)
                    requireView().findViewById<EditText>(R.id.txtQuantity).requestFocus()
                }
                R.id.triggerPrice_Decrement -> {
                    if(instrument == null || instrument?.tickSize == null){
                        return
                    }
                    else if(requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().equals("", true) || requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString() == "."){
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(formatPrice(instrument?.tickSize, instrument?.tickSize))
                    } else {
                        val priceValue = requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().toDouble()
                        // Snap the price down onto the tick grid before stepping
                        var x = priceValue - BigDecimal.valueOf(priceValue).remainder(BigDecimal.valueOf(instrument!!.tickSize!!)).toDouble()
                        if (MarketsCache2.instance.getSegmentName(gttOrderViewModel!!.loading2.toString()) == "MCXFO") {
                            x -= if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                        } else {
                            if (x != instrument?.tickSize) {
                                if (x > 0) {
                                    x -= if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                                }
                            }
                        }

                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(formatPrice(instrument!!.tickSize!!, x))
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setSelection(requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().length)
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).requestFocus()
                    }
                }
                R.id.triggerPrice_Increment -> {
                    if(instrument == null || instrument?.tickSize == null){
                        return
                    }
                    else if(requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().equals("", true) || requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString() == "."){
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(formatPrice(instrument?.tickSize, instrument?.tickSize))
                    }
                    else {
                        val priceValue = requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().toDouble()
                        // Unlike the price, the trigger price is stepped from its raw value with
                        // no snapping: 10.12 with tick 0.05 gives 10.17.
                        var x = priceValue + if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                        val stringCount = BigDecimal.valueOf(x).toString()
                        // Ignore the step once the integer part would exceed seven digits
                        if (stringCount.indexOf('.') > 7 || x.toString() == "1.0E7") {
                            return
                        }

                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(formatPrice(instrument!!.tickSize!!, x))
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setSelection(requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().length)
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).requestFocus()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    companion object {
    }
}
