package unnamed

import android.app.Dialog
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import kotlinx.android.synthetic.main.fragment_place_order.*
import java.util.Calendar
import java.util.Date

// Order entry screen: holds the order form state, builds the place-order request and runs the submit flow.
class OrderFragment : BaseFragment<PlaceOrderBinding, PlaceOrderViewModel>(), PlaceOrderView, View.OnClickListener {

    private lateinit var placeOrderViewModel: PlaceOrderViewModel

    private var isConfirmed: Boolean = false
    private var confirmDialog: Dialog? = null
    private var errorDialog: Dialog? = null

    private var marketData: MarketData? = null
    private var instrument: InstrumentByIdResponse? = null
    private var order: Order? = null
    private var isModifyOrder = false

    private var exchange = ""
    private var lastPrice: Double = 0.0

    private var lowPrice: String = ""
    private var bracketTargetValue = ""
    private var bracketStopLossValue = ""
    private var triggerPriceText = ""
    private var exchangeIndex = 0
    private var orderValidity = ""
    private var productIndex = 0
    private var stopLossValue = ""
    private var buyAvailablePrice: Double = 0.0
    private var lotSize = 0

    private var orderRemark: String = ""
    private var orderTag = ""
    private var clientCode = ""

    private var bidPrice: Double = 0.0
    private var askPrice: Double = 0.0
    private var basePrice: Double = 0.0
    private var coLastTradedPrice: Double = 0.0
    private var priceValue: Double = 0.0
    private var isBracketOrder = false
    private var coOrderFlag = 0

    var transactionType: String? = null

    private lateinit var orderTypeAdapter: ArrayAdapter<String>
    private lateinit var productTypeAdapter: ArrayAdapter<String>
    private lateinit var validityTypeAdapter: ArrayAdapter<String>
    private var orderTypeList = ArrayList<String>()
    private var participantCodeAdapter: ArrayAdapter<String>? = null

    lateinit var viewModelFactory: zf.b

    private var transactionPass = ""

    private var clientOrderId = ""
    private var defaultQuantity: String? = null
    private var defaultPrice: String? = ""
    private var extraText = ""

    private var productCodeIndex: Int = 0
    private var productCode: String? = null
    private var productCodes = ArrayList<String>()
    private var productCodePosition: Int = -1

    private var isAmo: Boolean = false
    private var isAmoEnabled: Boolean? = false
    private var holdings: Int = 0
    private var isFirstLoad: Boolean = false
    private var isEditingTrigger: Boolean = false

    private var date: Date? = null
    private var orderSettings: OrderSettings? = null


    companion object {
    }



    private fun buildPlaceOrder():PlaceOrder{
        val clientId = placeOrderViewModel.getDataManager().getClientId()
        // transactionType must be set before building, or this throws.
        val buy_sell = transactionType!!

        // A blank disclosed quantity is sent as "0"; price and trigger price below get the same
        // default.
        val disclosedQty : String = if (txtDiscQty.text.toString().equals("",true)) {
            "0"
        } else {
            txtDiscQty.text.toString()
        }
        var clientOrderId = clientOrderId
        val orderType: String

        // A remark of "NONE" in any letter case is sent as an empty remark, the same as no remark.
        val orderRemarks = if (!orderRemark.equals("NONE", true) && orderRemark.isNotEmpty()) {
            orderRemark
        } else {
            ""
        }


        // With market protection set, market orders go out as limit orders at the calculated limit price.
        var sec= placeOrderBlock_9.visibility == View.VISIBLE && txtMarketProtection.text.toString().isNotEmpty() && txtMarketProtection.text.toString().toInt() != 0 && marketData!!.touchline.lastTradedPrice!=0.0

        // The conditions in sec short-circuit left to right, so the market-protection text is
        // parsed and marketData is read only when the block is visible and the text is non-empty.
        // A non-numeric protection value throws, and so does null marketData at that point.
        var price = if (sec){
            calculateLimitPrice().toString()
        }else{
            if (txtPrice.text.toString().equals("",true)){
                "0"
            }else{
                txtPrice.text.toString()
            }

        }
        val triggerPrice = if (txtTriggerPrice.text.toString().equals("",true)){
            "0"
        }else{
            txtTriggerPrice.text.toString()
        }

        when {
            (spinnerOrderType.selectedItem.toString() == "Market"||spinnerOrderType.selectedItem.toString() == "SL-M") -> orderType = if (sec){
                "Limit"
            }else { if (spinnerOrderType.selectedItem.toString()=="SL-M"){"StopMarket"}else{
                "Market"
            }
            }
            // Display names map to request names: SL-L becomes StopLimit, SL-M becomes StopMarket,
            // and Market stays Market. With market protection active, both Market and SL-M become
            // Limit. Any other selection is sent as its own text.
            spinnerOrderType.selectedItem.toString() == "SL-L" -> orderType = "StopLimit"
            else -> orderType = spinnerOrderType.selectedItem.toString()
        }

        val productType = spinnerProductCode.selectedItem.toString()
        val orderQuantity = txtQuantity.text.toString()

        val bracketSL = bracketStopLossValue
        val bracketTarget = bracketTargetValue

        val isAmo = checkboxAMO.isChecked

        val token = placeOrderViewModel.getDataManager().getAccessToken()
        var validity = orderValidity
        val toServer = "MobileAndroid"

        val transactionPassword = placeOrderViewModel.getDataManager().getTransactionPassword()
        // This is the fallback only when no validity date is entered and the validity is neither
        // GTDys nor GTD. Both of those branches replace it.
        var gtdDate =  Date().toString()

        when {
            (txtValidityDate.text.toString().isNotEmpty()) -> {
                gtdDate = DateFormatter.formatIsoMillis(
                    DateFormatter.parseDayMonthYear(
                        txtValidityDate.text.toString()
                    )
                )
            }
        }
        when{
            (orderValidity == "GTDys")->{

                // A blank day count is written back to the field as "0" so the parse below gets a
                // number. The expiry is then the current time.
                if (txtGTDys.text.trim().isEmpty()){
                    txtGTDys.setText("0")
                }

                val calendar = Calendar.getInstance()
                calendar.time = Date()
                // The expiry counts days from now. With 3 entered, it is the current moment plus
                // three calendar days.
                calendar.add(Calendar.DATE, txtGTDys.text.toString().toInt())
                gtdDate = DateFormatter.formatIsoMillis(calendar.time)
                // Both GTDys and GTD go to the server as GTD and differ only in how gtdDate is
                // computed.
                validity = "GTD"
            }
            (orderValidity == "GTD") ->{
                val calendar = Calendar.getInstance()
                calendar.time =  DateFormatter.parseDayMonthYear(txtValidityDate.text.toString())
                // This branch reads the time from the entered date and then sets hour, minute and
                // second explicitly.
                calendar.set(Calendar.HOUR,23)
                calendar.set(Calendar.MINUTE,59)
                calendar.set(Calendar.SECOND,59)
                gtdDate = DateFormatter.formatIsoMillis(calendar.time)
                validity = "GTD"
            }
        }
        val participantCode = placeOrderViewModel.getDataManager().getAccountId()
        return PlaceOrder(clientId,participantCode,buy_sell,disclosedQty,clientOrderId,validity,price,orderType,productType,orderQuantity,
                bracketTarget,bracketSL, transactionPassword, isAmo,token,orderRemarks,toServer,"NORMAL",triggerPrice,gtdDate)
    }



    private fun submitOrder() {
        val valid = validateOrder()
        if (valid) {
            // Both branches currently follow the same flow.
            if (checkboxAMO.isChecked) {
                // The transaction password prompt takes precedence over the confirmation dialog.
                // The order is placed only after both checks pass.
                if (placeOrderViewModel.getDataManager().getTransactionPassword().isEmpty() && SettingsCache.instance.isTransactionPasswordEnabled()) {
                    showTransactionPasswordDialog()
                } else {
                    // Once confirmDialog has been created, later submits skip confirmation and
                    // place the order directly.
                    if (confirmDialog == null && ThemeUtils.isOrderConfirmationEnabled(context!!)) {
                        showConfirmDialog()
                    } else {
                        placeOrder()
                    }
                }
            } else {
                if (placeOrderViewModel.getDataManager().getTransactionPassword().isEmpty() && SettingsCache.instance.isTransactionPasswordEnabled()) {
                    showTransactionPasswordDialog()
                } else {
                    if (confirmDialog == null && ThemeUtils.isOrderConfirmationEnabled(context!!)) {
                        showConfirmDialog()
                    } else {
                        placeOrder()
                    }
                }
            }
        }
    }
    override fun C0() {
        super.C0()
        // This dismisses any error dialog still showing so it does not outlive the screen.
        if (errorDialog != null && errorDialog!!.isShowing)
            errorDialog?.dismiss()

        // These lines restore the main toolbars and hide the basic and custom ones that this
        // screen's flow uses.
        activity?.let { it.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE }

        activity?.let {
            it.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE }

        activity?.let {
            it.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE }
        activity?.let {
            it.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE }
    }
}
