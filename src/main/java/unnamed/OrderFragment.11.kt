package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import kotlinx.android.synthetic.main.place_order.*
import java.math.BigDecimal
import java.util.Date

// Order entry screen. Handles clicks on the order form's price, quantity, trigger,
// stop-loss and square-off controls and on the product, exchange and navigation buttons,
// updating the form fields and the view model.
class OrderFragment : BaseViewModelFragment<PlaceOrderBinding, PlaceOrderViewModel>(
    R.layout.place_order
) , PlaceOrderNavigator, View.OnClickListener {

    private lateinit var placeOrderViewModel: PlaceOrderViewModel
    private lateinit var productTypeAdapter: ArrayAdapter<String>
    private var validityDate: Date? = null
    /**
     * Zero until an instrument is loaded, and quantity then steps by 1.
     */
    private var lotSize: Int = 0
    private var isModifyOrder: Boolean = false
    var mainHandler: TradeOrderValidator?= null
    private var order: Order? = null
    private var instrument: InstrumentByIdResponse?=null
    private var productCodeIndex: Int = 0
    private var holdings: Int =0
    private var askPrice: Double=0.0
    private var basePrice: Double=0.0
    private var coOrderFlag: Int=0
    private var coLastTradedPrice: Double=0.0
    private var buyAvailablePrice: Double=0.0
    private var triggerPriceText: String = ""

    /**
     * Every price field follows one pattern. A blank value or "." becomes one tick. Decrement
     * snaps to the tick grid and steps down. Increment steps up by one tick, capped below eight
     * integer digits.
     */
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.price_Decrement -> {
                // Price steps need the instrument's tick size. Until an instrument with one is
                // loaded, these buttons do nothing.
                if (instrument != null && instrument?.tickSize != null) {
                    var range2: Double
                    if (!txtPrice.text.toString().equals("", ignoreCase = true)  && txtPrice.text.toString() != ".") {
                        val price = txtPrice.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        // Snaps down to a whole number of ticks before stepping. With tick 0.5 and
                        // price 100.3, the remainder is 0.3, the snapped value is 100.0, and the
                        // result is 99.5. A tick of zero or less steps by 1 instead.
                        val remainder = bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        val tempPrice = price - remainder.toDouble()
                        // MCXFO has no floor. With tick 0.5, a price of 0.5 steps down to 0.0, and
                        // further clicks go negative.
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) ==  "MCXFO") {
                            range2 =
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                        } else {
                            range2 =
                                if (tempPrice != instrument?.tickSize && tempPrice > 0) {
                                    if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                                } else tempPrice
                        }
                        txtPrice.setText(UiUtils.formatPrice(formatPrice(instrument!!.tickSize!!,range2), instrument?.decimalDisplace!!.toDouble()) )
                        // The cursor goes to the end so typing after a click appends to the
                        // stepped value.
                        txtPrice.setSelection(txtPrice.text.toString().length)
                        txtPrice.requestFocus() }
                    else {
                        txtPrice.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.price_Increment -> {
                if(instrument!=null && instrument?.tickSize!=null) {
                    if (txtPrice.text.toString().equals("",ignoreCase = true) || txtPrice.text.toString() ==".") {
                        txtPrice.setText(formatPrice(instrument?.tickSize!!,instrument?.tickSize!!))
                    }else {
                        val price = txtPrice.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        // Snaps down to a tick multiple, then adds one tick. With tick 0.5, 100.3
                        // becomes 100.0 and then 100.5.
                        val tempPrice = price - remainder.toDouble() + if (instrument!!.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        // The click is ignored once the result has eight digits before the decimal
                        // point, e.g. 12345678.5 gives "12345678.5", where the point sits at index
                        // 8. Exactly 10,000,000 is caught by the second test, because its
                        // BigDecimal text is in exponent form ("1.0E+7") and has its point at
                        // index 1.
                        if (BigDecimal.valueOf(tempPrice).toString()
                                .indexOf('.') > 7 || tempPrice.toString() == "1.0E7"
                        ) return
                        txtPrice.setText(UiUtils.formatPrice(formatPrice(instrument?.tickSize!!,tempPrice), instrument?.decimalDisplace!!.toDouble()) )
                        txtPrice.setSelection(txtPrice.text.toString().length)
                        txtPrice.requestFocus()
                    }
                }
            }
            R.id.triggerPrice_Decrement -> {
                var finalTickSize = 1.0
                if (instrument != null && instrument?.tickSize != null) {
                    // Same snap-then-step rule as the limit price, including the MCXFO exception.
                    if (!txtTriggerPrice.text.toString().equals("", ignoreCase = true) && txtTriggerPrice.text.toString() != ".") {
                        val price = txtTriggerPrice.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        val tempPrice = price - remainder.toDouble()
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                            finalTickSize = if (instrument?.tickSize!! > 0) tempPrice-instrument?.tickSize!!  else tempPrice-1
                        }
                        else {
                            finalTickSize = if (tempPrice != instrument?.tickSize && tempPrice > 0) {
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                            } else tempPrice
                        }
                        txtTriggerPrice.setText(formatPrice(instrument?.tickSize!!,finalTickSize))
                        txtTriggerPrice.setSelection(txtTriggerPrice.text.toString().length)
                        txtTriggerPrice.requestFocus()
                    } else {
                        txtTriggerPrice.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.triggerPrice_Increment -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtTriggerPrice.text.toString().equals("", ignoreCase = true) || txtTriggerPrice.text.toString() == ".") {
                        txtTriggerPrice.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    } else {
                        val price = txtTriggerPrice.text.toString().toDouble()
                        // The trigger value is not snapped to the tick grid before stepping up,
                        // unlike the limit price. With tick 0.5, 100.3 becomes 100.8.
                        val low =  price + if (instrument?.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        if (BigDecimal.valueOf(low).toString()
                                .indexOf('.') > 7 || low.toString() == "1.0E7"
                        ) return
                        txtTriggerPrice.setText(formatPrice(instrument!!.tickSize!!,low))
                        txtTriggerPrice.setSelection(txtTriggerPrice.text.toString().length)
                        txtTriggerPrice.requestFocus()
                    }
                }
            }
            R.id.squareOffDecrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtSquareOff.text.toString() != "" && txtSquareOff.text.toString() != "." ) {
                        val price = txtSquareOff.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        var tempPrice = price - remainder.toDouble()
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                            tempPrice = if (instrument?.tickSize!! > 0) tempPrice-instrument?.tickSize!!  else tempPrice-1
                        }
                        else {
                            tempPrice = if (tempPrice != instrument?.tickSize && tempPrice > 0) {
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                            } else tempPrice
                        }
                        txtSquareOff.setText(formatPrice(instrument?.tickSize!!,tempPrice))
                        txtSquareOff.setSelection(txtSquareOff.text.toString().length)
                        txtSquareOff.requestFocus()
                    } else {
                        txtSquareOff.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.squareOffIncrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtSquareOff.text.toString() == "" || txtSquareOff.text.toString() == ".") {
                        txtSquareOff.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    } else {
                        val price = txtSquareOff.text.toString().toDouble()
                        val low =  price + if (instrument?.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        if (BigDecimal.valueOf(low).toString()
                                .indexOf('.') > 7 || low.toString() == "1.0E7"
                        ) return
                        txtSquareOff.setText(formatPrice(instrument!!.tickSize!!,low))
                        txtSquareOff.setSelection(txtSquareOff.text.toString().length)
                        txtSquareOff.requestFocus()
                    }
                }
            }
            R.id.stopLossDecrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtStopLoss.text.toString() != "" && txtStopLoss.text.toString() != "." ) {
                        val price = txtStopLoss.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        var tempPrice = price - remainder.toDouble()
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                            tempPrice = if (instrument?.tickSize!! > 0)
                                tempPrice - instrument?.tickSize!!
                            else
                                tempPrice - 1
                        }
                        else {
                            tempPrice = if (tempPrice != instrument?.tickSize && tempPrice > 0) {
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                            } else tempPrice
                        }
                        txtStopLoss.setText(formatPrice(instrument?.tickSize!!,tempPrice))
                        txtStopLoss.setSelection(txtStopLoss.text.toString().length)
                        txtStopLoss.requestFocus()
                    } else {
                        txtStopLoss.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.stopLossIncrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtStopLoss.text.toString() == "" || txtStopLoss.text.toString() == ".") {
                        txtStopLoss.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    } else {
                        val price = txtStopLoss.text.toString().toDouble()
                        val low =  price + if (instrument?.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        if (BigDecimal.valueOf(low).toString()
                                .indexOf('.') > 7 || low.toString() == "1.0E7"
                        ) return
                        txtStopLoss.setText(formatPrice(instrument!!.tickSize!!,low))
                        txtStopLoss.setSelection(txtStopLoss.text.toString().length)
                        txtStopLoss.requestFocus()
                    }
                }
            }
            R.id.trailingStopLossDecrement -> {
                var finalTickSize = 1.0
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtTrailingStopLoss.text.toString() != "" && txtTrailingStopLoss.text.toString() != "." ) {
                        val price = txtTrailingStopLoss.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        val tempPrice = price - remainder.toDouble()
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                            finalTickSize = if (instrument?.tickSize!! > 0)
                                tempPrice - instrument?.tickSize!!
                            else
                                tempPrice - 1
                        }
                        else if (tempPrice >= 1) {
                            // Below one the value falls back to 1.0; at the tick size or at one it stays as it is
                            finalTickSize = if (tempPrice != instrument?.tickSize && tempPrice > 1) {
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                            } else tempPrice
                        }
                        txtTrailingStopLoss.setText(formatPrice(instrument?.tickSize!!,finalTickSize))
                        txtTrailingStopLoss.setSelection(txtTrailingStopLoss.text.toString().length)
                        txtTrailingStopLoss.requestFocus()
                    } else {
                        txtTrailingStopLoss.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.trailingStopLossIncrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtTrailingStopLoss.text.toString() == "" || txtTrailingStopLoss.text.toString() == ".") {
                        txtTrailingStopLoss.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    } else {
                        val price = txtTrailingStopLoss.text.toString().toDouble()
                        val low =  price + if (instrument?.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        if (BigDecimal.valueOf(low).toString()
                                .indexOf('.') > 7 || low.toString() == "1.0E7"
                        ) return
                        txtTrailingStopLoss.setText(formatPrice(instrument!!.tickSize!!,low))
                        txtTrailingStopLoss.setSelection(txtTrailingStopLoss.text.toString().length)
                        txtTrailingStopLoss.requestFocus()
                    }
                }
            }
            R.id.quantity_Decrement -> {
                var range1 = lotSize
                // A blank quantity starts at one lot. The field must otherwise hold an integer, or
                // toInt throws.
                if (txtQuantity.text.toString().equals("", ignoreCase = true)) {
                    txtQuantity.setText(lotSize.toString())
                } else {
                    range1 = txtQuantity.text.toString().toInt()
                    // A quantity at exactly one lot, or at zero or below, is left unchanged.
                    // Otherwise one lot is taken off and the result rounded down to a lot
                    // multiple. With lot 50, 130 becomes 80 and then 50.
                    if (range1 != lotSize && range1 > 0) {
                        range1 = if (lotSize > 0) range1 - lotSize else range1 - 1
                        // With a zero lot size the remainder is taken as 0, so the field just
                        // drops by 1.
                        val range4 = if (lotSize != 0) range1 % lotSize else lotSize
                        if (range4 == 0) {
                            txtQuantity.setText(range1.toString())
                        } else txtQuantity.setText((range1 - range4).toString())
                        // The lot count label is only refreshed when the lot size is non-zero, as
                        // it divides by it.
                        if (lotSize != 0)
                            lblLotSizeCount.text =
                                getString(R.string.lotCount) + " " + txtQuantity.text.toString()
                                    .toInt() / lotSize
                    }
                }
                txtQuantity.setSelection(txtQuantity.text.toString().length)
                txtQuantity.requestFocus()
            }

            R.id.quantity_Increment -> {
                if (txtQuantity.text.toString().equals("", ignoreCase = true)) {
                    txtQuantity.setText(lotSize.toString())
                } else {
                    // With lot 50, 30 becomes 80, which is not a multiple. 30/50 is 0, so the
                    // field is set to one lot, 50. With a zero lot size the field rises by 1 and
                    // is kept as is.
                    val range3 = txtQuantity.text.toString().toInt()+if (lotSize > 0) lotSize else 1
                    if ((if (lotSize != 0) range3 % lotSize else lotSize) ==0) {
                        txtQuantity.setText(range3.toString())
                    }else{
                        // Only reached with a non-zero lot size, since a zero lot size satisfies
                        // the test above.
                        val range5 = txtQuantity.text.toString().toInt()/lotSize
                        if(range5>0){
                            txtQuantity.setText((range5*lotSize).toString())
                        }else{
                            txtQuantity.setText(((range5+1)*lotSize).toString())
                        }
                    }
                    if (lotSize != 0) lblLotSizeCount.text = getString(R.string.lotCount) + " " + txtQuantity.text.toString().toInt() / lotSize
                }
                txtQuantity.setSelection(txtQuantity.text.toString().length)
                txtQuantity.requestFocus()
            }

            R.id.marketProtection_Decrement -> {
                if (txtMarketProtection.text.toString() == "") {
                    txtMarketProtection.setText("0")
                }
                // A blank field is written as "0" first, so toInt never sees an empty string.
                var range = txtMarketProtection.text.toString().toInt()
                if (range != 0) {
                    txtMarketProtection.setText((range-1).toString())
                }
                txtMarketProtection.setSelection(txtMarketProtection.text.length)
            }


            R.id.marketProtection_Increment -> {
                if (txtMarketProtection.text.toString() == "") {
                    txtMarketProtection.setText("0")
                }
                var range = txtMarketProtection.text.toString().toInt()
                // Steps stop at 0 and at 5, moving one unit per click.
                if (range != 5) {
                    txtMarketProtection.setText((range+1).toString())
                }
                txtMarketProtection.setSelection(txtMarketProtection.text.length)
            }
            R.id.disclosedQty_Decrement -> {
                if (txtDiscQty.text.toString().equals("", ignoreCase = true)) {
                    txtDiscQty.setText(lotSize.toString())
                } else {
                    var range2 = txtDiscQty.text.toString().toInt()
                    // A value at exactly one lot is left unchanged. With lot 50, 130 becomes 80
                    // and then rounds down to 50.
                    if (range2 != lotSize && range2 >= 0) {
                        range2 = if (lotSize >= 0) range2 - lotSize else range2 - 1
                        val i = range2 % lotSize
                        if (i == 0) {
                            txtDiscQty.setText(range2.toString())
                        } else txtDiscQty.setText((range2 - i).toString())
                        txtDiscQty.setSelection(txtDiscQty.text.toString().length)
                        txtDiscQty.requestFocus()
                    }
                }
            }

            R.id.disclosedQty_Increment -> {
                // A blank field or a lone "." is replaced by one lot, because toInt would throw on
                // either.
                if (!txtDiscQty.text.toString().equals("", ignoreCase = true) && txtDiscQty.text.toString() !=".") {
                    var range2 = txtDiscQty.text.toString().toInt() + if (lotSize >= 0) lotSize else 1
                    // With a zero lot size the field is left as it is and keeps neither cursor nor
                    // focus.
                    if (lotSize != 0) {
                        if (range2 % lotSize == 0) {
                            txtDiscQty.setText(range2.toString())
                        } else {
                            range2 = txtDiscQty.text.toString().toInt()/lotSize
                            if(range2>0){
                                txtDiscQty.setText((range2*lotSize).toString())
                            }else{
                                txtDiscQty.setText(((range2+1)*lotSize).toString())
                            }
                        }
                        txtDiscQty.setSelection(txtDiscQty.text.toString().length)
                        txtDiscQty.requestFocus()
                    }
                } else {
                    txtDiscQty.setText(lotSize.toString())
                }
            }
            R.id.iconValidityDate -> {
                var exchangeSegment=placeOrderViewModel.getExchangeSegment().toString()
                // Only MCXFO and NCDEX open the expiry dialog. Clicks in any other segment do
                // nothing.
                when {
                    AppConstants.getSegmentName(exchangeSegment) == "MCXFO" -> {
                        placeOrderViewModel.showExpiryDialog(context!!, validityDate, 0)
                    }
                    AppConstants.getSegmentName(exchangeSegment) == "NCDEX" -> {
                        placeOrderViewModel.showExpiryDialog(context!!, validityDate, 6)
                    }
                }
            }
            R.id.nseRadioBtn, R.id.nseLTPValue -> {
                placeOrderViewModel.setDetailsModel(null)
                // Acts only when the current segment is 11. The BSE branch below acts only when it
                // is 1.
                if (placeOrderViewModel.getExchangeSegment() == 11) {
                    nseRadioBtn.isChecked = true
                    bseRadioBtn.isChecked = false
                    // Segment and instrument id are read before the price and order type are
                    // reset, then written back after. Whatever those setters do, the pair stays as
                    // it was.
                    val selectedExchangeSegment = placeOrderViewModel.getExchangeSegment()
                    val instrumentId = placeOrderViewModel.getInstrumentId()
                    placeOrderViewModel.setPriceType(placeOrderViewModel.getDefaultPriceType())
                    placeOrderViewModel.setOrderType(placeOrderViewModel.getDefaultOrderType())
                    placeOrderViewModel.setExchangeSegment(selectedExchangeSegment)
                    placeOrderViewModel.setInstrumentId(instrumentId)
                    val segment = placeOrderViewModel.getExchangeSegment()

                    // The instrument list and listQuotes are indexed in parallel. The instrument
                    // whose segment matches, at index 0 or 1, is loaded together with the quote at
                    // the same index.
                    if (segment == placeOrderViewModel.getDetailsModel()!!.instrument.get(0).exchangeSegment) {
                        onInstrumentById(placeOrderViewModel.getDetailsModel()!!.instrument.get(0), placeOrderViewModel.getDetailsModel()!!.marketDataQuotes!!.listQuotes.get(0)!!)
                    } else if (segment == placeOrderViewModel.getDetailsModel()!!.instrument.get(1).exchangeSegment) {
                        onInstrumentById(placeOrderViewModel.getDetailsModel()!!.instrument.get(1), placeOrderViewModel.getDetailsModel()!!.marketDataQuotes!!.listQuotes.get(1)!!)
                    }
                }
            }
            R.id.bseRadioBtn, R.id.bseLTPValue -> {
                placeOrderViewModel.setDetailsModel(null)
                if (placeOrderViewModel.getExchangeSegment() == 1) {
                    nseRadioBtn.isChecked = false
                    bseRadioBtn.isChecked = true
                    val selectedExchangeSegment = placeOrderViewModel.getExchangeSegment()
                    val instrumentId = placeOrderViewModel.getInstrumentId()
                    placeOrderViewModel.setPriceType(placeOrderViewModel.getDefaultPriceType())
                    placeOrderViewModel.setOrderType(placeOrderViewModel.getDefaultOrderType())
                    placeOrderViewModel.setExchangeSegment(selectedExchangeSegment)
                    placeOrderViewModel.setInstrumentId(instrumentId)
                    val segment = placeOrderViewModel.getExchangeSegment()

                    if (segment == placeOrderViewModel.getDetailsModel()!!.instrument.get(0).exchangeSegment) {
                        onInstrumentById(placeOrderViewModel.getDetailsModel()!!.instrument.get(0), placeOrderViewModel.getDetailsModel()!!.marketDataQuotes!!.listQuotes.get(0)!!)
                    } else if (segment == placeOrderViewModel.getDetailsModel()!!.instrument.get(1).exchangeSegment) {
                        onInstrumentById(placeOrderViewModel.getDetailsModel()!!.instrument.get(1), placeOrderViewModel.getDetailsModel()!!.marketDataQuotes!!.listQuotes.get(1)!!)
                    }
                }
            }

            R.id.btnBuyPlaceOrder, R.id.buttonBuy, R.id.txtValueBuy -> {
                placeOrderViewModel.setDetailsModel(null)

                // CO orders also need the trigger range and trigger field refreshed whenever the
                // side changes.
                if (spinnerProductCode.selectedItem.toString() == "CO") {
                    coOrderFlag=0
                    if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                        if (activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().length > 0) {
                            updateTriggerPrice(
                                activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().toDouble()
                            )
                        }
                    } else if (buyAvailablePrice > 0) {
                        if (activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().length > 0) {
                            updateTriggerPrice(activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().toDouble())
                        }
                    } else {
                        // With no buy price available, the range is shown as "0.0 - 0.0" and
                        // basePrice feeds the trigger field below as zero.
                        basePrice = 0.0
                        askPrice = 0.0
                        txtTriggerPriceRange.text = "$basePrice - $askPrice"
                    }
                    // A new order takes its trigger from basePrice. A modified order keeps its own
                    // trigger price. The second argument comes from triggerPriceText, or
                    // BundleKeys.environment when that text is empty.
                    if (!isModifyOrder) {
                        txtTriggerPrice.setText(UiUtils.formatPrice(basePrice.toString(),(if(triggerPriceText.isEmpty()) BundleKeys.environment.toDouble() else triggerPriceText.toDouble())))
                    } else {
                        txtTriggerPrice.setText(UiUtils.formatPrice(order!!.triggerPrice.toString(),if (triggerPriceText.isEmpty()) BundleKeys.environment.toDouble() else triggerPriceText.toDouble()))
                    }
                }

                // Only when holdings equals 18: CNC is selected and the spinner stays enabled on
                // buy. On sell the same selection is made, but the spinner is locked.
                if (holdings == 18 && ::productTypeAdapter.isInitialized) {
                    spinnerProductCode.setSelection(
                        productTypeAdapter.getPosition(
                            "CNC"
                        )
                    )
                    spinnerProductCode.isEnabled = true
                }
                selectBuySide()
            }

            R.id.btnSellPlaceOrder, R.id.buttonSell, R.id.txtValueSell -> {
                productCodeIndex = 0

                // productCodeIndex is reset to 0 before this check, so it is reset even when the
                // MTF sell is refused.
                if (spinnerProductCode?.selectedItem.toString() == "MTF") {
                    mainHandler?.showMessage(context!!.resources.getString(R.string.short_selling_is_not_allowed_in_MTF))
                } else {
                    placeOrderViewModel.setDetailsModel(null)

                    // On sell, MCXFO updates the trigger prices for every product code. On buy,
                    // this update runs only for CO.
                    if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                        if (activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().length > 0) {
                            updateTriggerPrices(
                                activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().toDouble()
                            )
                        }
                    } else if (spinnerProductCode.selectedItem.toString() == "CO") {
                        // For CO sells outside MCXFO, the trigger update depends on
                        // coLastTradedPrice, not on buyAvailablePrice.
                        if (coLastTradedPrice > 0) {
                            if (activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().length > 0) {
                                updateTriggerPrices(activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().toDouble())
                            }
                        } else {
                            basePrice = 0.0
                            askPrice = 0.0
                            txtTriggerPriceRange.text = "$basePrice - $askPrice"
                        }
                        if (!isModifyOrder) {
                            txtTriggerPrice.setText(UiUtils.formatPrice(askPrice.toString(),(if (triggerPriceText.isEmpty()) BundleKeys.environment.toDouble() else triggerPriceText.toDouble())))
                        } else {
                            txtTriggerPrice.setText(UiUtils.formatPrice(order!!.triggerPrice.toString(),(if (triggerPriceText.isEmpty()) BundleKeys.environment.toDouble() else triggerPriceText.toDouble())))
                        }
                    }


                    if (holdings == 18 && ::productTypeAdapter.isInitialized) {
                        spinnerProductCode.setSelection(
                            productTypeAdapter.getPosition(
                                "CNC"
                            )
                        )
                        spinnerProductCode.isEnabled = false
                    }
                    selectSellMode()
                }
            }
            R.id.icon_close -> {
                // Back navigation runs first. The toolbar and tabs are then shown again for a
                // modify order and hidden for a new one.
                activity!!.onBackPressed()
                if (isModifyOrder) {
                    activity!!.findViewById<Toolbar>(R.id.toolbar).visibility =
                        View.VISIBLE
                    activity!!.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility =
                        View.VISIBLE

                } else {
                    activity!!.findViewById<Toolbar>(R.id.toolbar).visibility =
                        View.GONE
                    activity!!.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility =
                        View.GONE
                }

            }
            else -> {
                AppLogger.log("else")
            }
        }
    }

}
