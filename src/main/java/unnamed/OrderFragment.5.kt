package unnamed

import android.view.View
import android.widget.ArrayAdapter
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import kotlinx.android.synthetic.main.fragment_place_order.*

class OrderFragment : BaseFragment<PlaceOrderBinding3, PlaceOrderViewModel>(),
    MarketDataCallback, View.OnClickListener {
    var symbol: String? = null
    var defaultQuantity: String? = null
    lateinit var placeOrderViewModel : PlaceOrderViewModel
    lateinit var orderTypeAdapter : ArrayAdapter<String>
    lateinit var productTypeAdapter : ArrayAdapter<String>
    lateinit var validityTypeAdapter : ArrayAdapter<String>
    var order: Order? = null
    var instrument: InstrumentByIdResponse? = null
    var triggerPriceText = ""
    var availableQuantity = -1
    var remarks = ""
    var stopLossValue = ""
    var disclosedQty = ""
    var defaultPrice = ""


    // Fills the form from the order being modified, or from the preset values for a new order.
    fun populateOrderFields() {
        // Any exception, including a failed !! on order or instrument fields, is only printed, so
        // the form can be left partly filled.
        try {
            if (order != null) {
                var quantity = order?.remainingQuantity?.toInt()
                if (!placeOrderViewModel.dataManager.isDealerMode()) {
                    if (SettingsCache.instance.isEdisEnabled) {
                        // Only outside dealer mode with eDIS enabled: available 100 with 40
                        // remaining becomes 60. A null remaining quantity throws here.
                        availableQuantity -= quantity!!
                    }
                }
                txtQuantity.setText(quantity.toString())
                // A price of "0" counts as absent and leaves the field unchanged.
                if (!order?.displayPrice.isNullOrEmpty() && order?.displayPrice != "0") {
                    txtPrice.setText(
                        ThemeUtils.formatPrice(
                            order!!.displayPrice,
                            instrument!!.decimalDisplace!!.toDouble()
                        )
                    )
                }
                if (!order?.disclosedQuantity.isNullOrEmpty() && order!!.disclosedQuantity != "0") {
                    txtDiscQty.setText(order!!.disclosedQuantity)
                }

                if (!order?.triggerPrice.isNullOrEmpty() && order?.triggerPrice != "0") {
                    txtTriggerPrice.setText(
                        ThemeUtils.formatPrice(
                            order?.triggerPrice.toString(),
                            if (triggerPriceText.isEmpty()) AppConfig.environment else triggerPriceText.toDouble()
                        )
                    )
                }
                if (!order?.orderType.isNullOrEmpty()) {
                    // StopLimit and StopMarket map to the spinner labels "SL-L" and "SL-M". Any
                    // other type must match an adapter entry exactly.
                    if (order?.orderType.equals("StopLimit", true)) {
                        spinnerOrderType.setSelection(
                            orderTypeAdapter.getPosition(
                                "SL-L"
                            )
                        )
                    } else if (order?.orderType.equals("StopMarket", true)) {
                        spinnerOrderType.setSelection(
                            orderTypeAdapter.getPosition(
                                "SL-M"
                            )
                        )
                    } else {
                        spinnerOrderType.setSelection(orderTypeAdapter.getPosition(order!!.orderType))
                    }
                }
                if (!order?.productType.isNullOrEmpty()) {
                    spinnerProductCode.setSelection(
                        productTypeAdapter.getPosition(
                            order!!.productType
                        )
                    )
                }
                if (!order?.expiration.isNullOrEmpty()) {
                    spinnerValidity.setSelection(
                        validityTypeAdapter.getPosition(
                            order!!.expiration
                        )
                    )
                }

                // An AMO order locks the checkbox on and returns early, so the AMO section stays
                // visible. Any other order hides it.
                if (order?.isAMO != null) {
                    if (order?.isAMO!!) {
                        checkboxAMO.isChecked = true
                        checkboxAMO.isEnabled = false
                        return
                    }
                }
                layoutIsAMO.visibility = View.GONE
            } else {
                if (defaultPrice.isNotEmpty()) {
                    // Square-off and stop-loss are filled only when disclosedQty contains "BO" and
                    // both values are non-empty. The price is set regardless.
                    if (disclosedQty.isNotEmpty() && disclosedQty.contains("BO")) {
                        if (remarks.isNotEmpty()) {
                            if (stopLossValue.isNotEmpty()) {
                                txtSquareOff.setText(remarks)
                                txtStopLoss.setText(stopLossValue)
                            }
                        }
                    }

                    txtPrice.setText(defaultPrice)
                }
                if (!symbol.isNullOrEmpty()) {
                    // symbol is looked up among the product type labels.
                    spinnerProductCode.setSelection(productTypeAdapter.getPosition(symbol))
                }
                // The literal string "null" is treated as no quantity.
                if (!defaultQuantity.isNullOrEmpty() && defaultQuantity != "null") {
                    txtQuantity.setText(defaultQuantity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
