package unnamed

import android.graphics.PorterDuff
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.orderBook.Order
import kotlinx.android.synthetic.main.order_fragment_layout.*

// This file shows part of the order fragment class. This part deals with filling the
// order-type spinner and with refreshing the trigger price fields and their ranges.
// Used here, declared in other parts:
//   fun setupFromArguments()
//   fun updateTriggerPrice(price: Double)
//   fun updateTriggerPrices(price: Double)
class OrderFragment : BaseFragment<FragmentOrderLayoutBinding, PlaceOrderViewModel>(), MarketDataCallback, View.OnClickListener {

    companion object {
    }


    lateinit var placeOrderViewModel: PlaceOrderViewModel

    var basePrice:Double = 0.0
    var askPrice:Double = 0.0
    var buyAvailablePrice:Double = 0.0
    var coLastTradedPrice:Double = 0.0
    var triggerPriceText = ""
    var orderTag = ""
    lateinit var orderTypeAdapter: ArrayAdapter<String>
    private var orderTypes = ArrayList<String>()
    private var isModifyOrder = false
    var order:Order?=null
    var transactionType:String?=null

    // Clear the previous range before the arguments are read again, so a stale base/ask range from
    // an earlier visit is not shown when no new price arrives.
    override fun onResume() {
        super.onResume()
        basePrice = 0.0
        askPrice = 0.0

        setupFromArguments()

    }

    fun populateOrderTypes() {
        // Read the current choice before the adapter is replaced below, because a new adapter
        // resets the spinner selection.
        var selectedValue: String? = null

        if (null != spinnerOrderType) {
            if (null != spinnerOrderType.selectedItem) {
                selectedValue = spinnerOrderType.selectedItem.toString()
            }
        }
        val orderTypesStr = ArrayList<String>()
        // With no order types the spinner keeps its old adapter and selection untouched.
        if (orderTypes.isNotEmpty()) {
            for (i in orderTypes.indices) {
                // Case-insensitive match; "StopLimit" and "StopMarket" are shown as "SL-L" and
                // "SL-M", and any other type keeps its name.
                if (orderTypes[i].equals("StopLimit", true))
                    orderTypesStr.add("SL-L")
                else if (orderTypes[i].equals("StopMarket", true))
                    orderTypesStr.add("SL-M")
                else
                    orderTypesStr.add(orderTypes[i])
            }

            // Sorting happens after renaming, so the SL labels sort by their short names.
            orderTypesStr.sort()
            orderTypeAdapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, orderTypesStr)
            spinnerOrderType.background
                .setColorFilter(ThemeUtils.resolveThemeColor(context!!, com.arhamshare.xts.R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP);
            spinnerOrderType.adapter = orderTypeAdapter
            orderTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            // Selection priority is orderTag, then the previous choice, then the segment default.
            // orderTag must match a shown label, such as "SL-L" rather than "StopLimit".
            if(orderTag.isNotEmpty()){
                val spinnerValue = orderTypeAdapter.getPosition(orderTag)
                spinnerOrderType.setSelection(spinnerValue)
            }else if (null != selectedValue) {
                val spinnerValue = orderTypeAdapter.getPosition(selectedValue)
                spinnerOrderType.setSelection(spinnerValue)
            } else {
                val defaultValue =
                        orderTypeAdapter.getPosition(placeOrderViewModel.getDefaultOrderType(SettingsCache.instance.getSegmentName("${placeOrderViewModel.getExchangeSegment()}"))) // defaults based on segment
                spinnerOrderType.setSelection(defaultValue)
            }
        }
    }

    // BUY uses buyAvailablePrice and shows basePrice. Every other transaction type uses
    // coLastTradedPrice and shows askPrice.
    fun updateTriggerPriceFields() {
        txtTriggerPrice.isEnabled = true
        triggerPrice_Decrement.isEnabled = true
        triggerPrice_Increment.isEnabled = true
        if (transactionType.equals("BUY", ignoreCase = true)) {
            if (SettingsCache.instance.getSegmentName("${placeOrderViewModel.getExchangeSegment()}")  == "MCXFO") {
                if (buyAvailablePrice == 0.0) {

                    askPrice = 0.0
                    basePrice = 0.0
                    txtTriggerPriceRange.setText("$basePrice - $askPrice")
                } else {
                    var ltp = activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text
                    // Empty toolbar text skips the update. Any other text must parse as a Double.
                    if ("${ltp}".length > 0) {
                        updateTriggerPrice("$ltp".toDouble())
                    }
                }
            } else if (buyAvailablePrice > 0) {
                var ltp = activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text
                if ("${ltp}".length > 0) {
                    updateTriggerPrice("$ltp".toDouble())
                }
            } else {
                askPrice = 0.0
                basePrice = 0.0
                txtTriggerPriceRange.setText("$basePrice - $askPrice")
            }

            val priceText = "$basePrice"

            // A non-empty triggerPriceText must parse as a Double. When it is empty,
            // AppConfig.environment is passed instead.
            txtTriggerPrice.setText(ThemeUtils.formatPrice(priceText,if (triggerPriceText.isEmpty())AppConfig.environment else triggerPriceText.toDouble()))
        } else {
            if (SettingsCache.instance.getSegmentName("${placeOrderViewModel.getExchangeSegment()}")  == "MCXFO") {
                if (coLastTradedPrice == 0.0) {

                    askPrice = 0.0
                    basePrice = 0.0
                    txtTriggerPriceRange.setText("$basePrice - $askPrice")
                } else {
                    var ltp = activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text
                    if ("${ltp}".length > 0) {
                        updateTriggerPrices("$ltp".toDouble())
                    }
                }
            } else if (coLastTradedPrice > 0) {
                var ltp = activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text
                if ("${ltp}".length > 0) {
                    updateTriggerPrices("$ltp".toDouble())
                }
            } else {
                askPrice = 0.0
                basePrice = 0.0
                txtTriggerPriceRange.setText("$basePrice - $askPrice")
            }

            val priceText = "$askPrice"

            txtTriggerPrice.setText(ThemeUtils.formatPrice(priceText,if (triggerPriceText.isEmpty())AppConfig.environment else triggerPriceText.toDouble()))
        }


        // When modifying, the order's own trigger price replaces the value set above.
        if (isModifyOrder)
            txtTriggerPrice.setText(ThemeUtils.formatPrice("${order?.triggerPrice}",if (triggerPriceText.isEmpty())AppConfig.environment else triggerPriceText.toDouble()))

        txtPercMax.text = "${placeOrderViewModel.getMaxPercentage()}"
        placeOrderBlock_9.visibility = View.GONE
    }


}
