package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.BracketOrder
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.PlaceCoverOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class OrderFragment: BaseFragment<PlaceOrderBinding3, PlaceOrderViewModel>(), MarketDataCallback, View.OnClickListener{
    private var symbol: String? = null
    private var lastPrice: Double = 0.0
    private var bidPrice: Double = 0.0
    private var coLastTradedPrice: Double = 0.0
    private var buyAvailablePrice: Double = 0.0
    private var transactionType: String? = null

    private var isAmo: Boolean = false
    private var exchangeIndex: Int = 0
    private var productIndex: Int = 0

    private var isBracketOrder: Boolean = false
    private var isFirstLoad: Boolean = false
    private var isModifyOrder: Boolean = false
    private var isEditingTrigger: Boolean = false
    private var isConfirmed: Boolean = false
    private var confirmDialog: Dialog? = null
    private lateinit var placeOrderViewModel: PlaceOrderViewModel
    private var errorDialog: Dialog? = null
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory


    override fun createViewModel(): PlaceOrderViewModel {
        placeOrderViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(PlaceOrderViewModel::class.java)
        return placeOrderViewModel
    }

        private var order: Order? = null
        private var instrument: InstrumentByIdResponse? = null
        private var marketData: MarketData? = null
        override fun onSaveInstanceState(outState: Bundle) {
            try {
                // view is checked with ?. first, so the requireView() calls that follow cannot
                // throw once the fragment's view is gone. Any other failure is only printed, so
                // super.onSaveInstanceState always runs.
                if (view?.findViewById<Spinner>(ViewIds.spinnerOrderType) != null
                    && requireView().findViewById<EditText>(
                        ViewIds.txtPrice
                    ) != null
                    && requireView().findViewById<EditText>(
                        ViewIds.txtQuantity
                    ) != null
                ) {
                    // The typed price is stored only for "Limit". For other order types the view
                    // model's price is left unchanged, while the quantity below is always stored.
                    if (requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).selectedItem == "Limit") {
                        placeOrderViewModel.setPrice(
                            requireView().findViewById<EditText>(
                                ViewIds.txtPrice
                            ).text.toString()
                        )
                    }

                    placeOrderViewModel.setQuantity(
                        requireView().findViewById<EditText>(
                            ViewIds.txtQuantity
                        ).text.toString()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            super.onSaveInstanceState(outState)
        }

        fun setProductIndex(index: Int) {
            productIndex = index
        }

        fun setExchangeIndex(index: Int) {
            exchangeIndex = index
        }

        /**
         * The message is shown only while the view holds coordinatorLayoutPlaceOrder; otherwise it
         * is dropped without notice.
         */
        fun showMessage(msg: String) {
            if (view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPlaceOrder) != null) {
                SnackbarHelper.showSnackbar(
                    context!!,
                    requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPlaceOrder),
                    msg
                )
            }
        }

        override fun onGroupDetails(detailsModel: DetailsModel) {
            // Only the NSECM and BSECM segments get the NSE/BSE choice; any other segment leaves
            // the layout untouched.
            if (SettingsCache.getSegmentName(
                    placeOrderViewModel.segmentCode.toString()
                )
                == "NSECM" || SettingsCache.getSegmentName(placeOrderViewModel.segmentCode.toString()) == "BSECM"
            ) {
                // The dual exchange panel is shown only for a new order; while an order is being
                // modified the panel is left as it was.
                if (order == null) {
                    requireView().findViewById<ConstraintLayout>(ViewIds.nseBSELayout).visibility =
                        View.VISIBLE
                    // The instrument's own segment decides the layout. Segment 1 ticks NSE and
                    // shows quote 0 as the NSE price and quote 1 as the BSE price; any other
                    // segment swaps both the ticks and the quotes. At least two quotes and a
                    // non-null decimalDisplace are needed, or this throws.
                    if ((detailsModel.instrument[0] as InstrumentByIdResponse).exchangeSegment == 1) {
                        requireView().findViewById<RadioButton>(ViewIds.nseRadioBtn).isChecked = true
                        requireView().findViewById<RadioButton>(ViewIds.bseRadioBtn).isChecked = false
                        requireView().findViewById<TextView>(ViewIds.nseLTPValue).text =
                            ThemeUtils.formatPrice(
                                (detailsModel.marketDataQuotes!!.getListQuotes()
                                    .get(0) as MarketData).touchline.lastTradedPrice.toString(),
                                (detailsModel.instrument[0] as InstrumentByIdResponse).decimalDisplace!!.toDouble()
                            )
                        requireView().findViewById<TextView>(ViewIds.bseLTPValue).text =
                            ThemeUtils.formatPrice(
                                (detailsModel.marketDataQuotes!!.getListQuotes()
                                    .get(1) as MarketData).touchline.lastTradedPrice.toString(),
                                (detailsModel.instrument[0] as InstrumentByIdResponse).decimalDisplace!!.toDouble()
                            )
                    } else {
                        requireView().findViewById<RadioButton>(ViewIds.nseRadioBtn).isChecked = false
                        requireView().findViewById<RadioButton>(ViewIds.bseRadioBtn).isChecked = true
                        requireView().findViewById<TextView>(ViewIds.nseLTPValue).text =
                            ThemeUtils.formatPrice(
                                (detailsModel.marketDataQuotes!!.getListQuotes()
                                    .get(1) as MarketData).touchline.lastTradedPrice.toString(),
                                (detailsModel.instrument[0] as InstrumentByIdResponse).decimalDisplace!!.toDouble()
                            )
                        requireView().findViewById<TextView>(ViewIds.bseLTPValue).text =
                            ThemeUtils.formatPrice(
                                (detailsModel.marketDataQuotes!!.getListQuotes()
                                    .get(0) as MarketData).touchline.lastTradedPrice.toString(),
                                (detailsModel.instrument[0] as InstrumentByIdResponse).decimalDisplace!!.toDouble()
                            )
                    }
                }
            }
        }

    fun buildModifyOrderRequest(): ModifyOrder {
        val token = placeOrderViewModel.dataManager.getAccessToken()
        var validity: String? = orderValidity
        // Every validity sends a gtdDate. Outside the two GTD branches it is the current time in
        // Date's default text form, not passed through formatIsoMillis.
        var gtdDate = Date().toString()
        if (validity == "GTDys") {
            // Sent as GTD, expiring one day from now
            val c = Calendar.getInstance()
            c.time = Date()
            c.add(Calendar.DAY_OF_MONTH, 1)
            gtdDate = DateUtils.instance!!.formatIsoMillis(c.time)
            validity = "GTD"
        } else if (validity == "GTD") {
            val dateGTD = requireView().findViewById<TextView>(ViewIds.txtValidityDate).text.toString()
            val date = DateUtils.instance!!.parseDayMonthYear(dateGTD)
            val c = Calendar.getInstance()
            c.time = date
            c.set(Calendar.HOUR, 23)
            c.set(Calendar.MINUTE, 59)
            c.set(Calendar.SECOND, 59)
            gtdDate = DateUtils.instance!!.formatIsoMillis(c.time)
            validity = "GTD"
        }

        var orderSide =  transactionType
        // A cover order being modified keeps the side of the original order rather than the side
        // currently selected.
        if(symbol == "CO" && isModifyOrder)
            orderSide = order!!.action;

        // toInt throws on an empty or non-numeric quantity, since unlike the other fields there is
        // no "0" fallback. order must also be non-null further down, so this builder works only
        // once an order is loaded.
        val quantity: Int = requireView().findViewById<EditText>(
            ViewIds.txtQuantity
        )
            .getText().toString().toInt()
        // The quantity sent covers the part already filled as well
        val totalQuantity = quantity + order!!.filledQuantity.toInt()
        val clientId = placeOrderViewModel.dataManager.getClientId()
        val userId = placeOrderViewModel.dataManager.getUserId()
        // An empty field is sent as "0". Only a truly empty string counts, so whitespace is passed
        // on as typed.
        val discQty: String =
            if (requireView().findViewById<EditText>(ViewIds.txtDiscQty)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                ViewIds.txtDiscQty
            )
                .getText().toString()
        val orderUniqueID = clientOrderId

        var p_code = requireView().findViewById<Spinner>(ViewIds.spinnerProductCode).getSelectedItem().toString()
        // Cover orders are always sent with DAY validity
        if(p_code == "CO")
            validity = "DAY";
        val filledQty = order?.filledQuantity
        val limitPrice: String =
            if (requireView().findViewById<EditText>(ViewIds.txtPrice)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                ViewIds.txtPrice
            )
                .getText().toString()
        val oId = order!!.orderID

        val productCode = p_code;
        // Stop order labels are mapped to their request names: "SL-L" becomes "StopLimit" and
        // "SL-M" becomes "StopMarket". Any other label is sent exactly as shown.
        val orderType: String = if (requireView().findViewById<Spinner>(ViewIds.spinnerOrderType)
                .getSelectedItem().toString() == "SL-L"
        ) "StopLimit" else if (requireView().findViewById<Spinner>(ViewIds.spinnerOrderType)
                .getSelectedItem().toString() == "SL-M"
        ) "StopMarket" else requireView().findViewById<Spinner>(ViewIds.spinnerOrderType)
            .getSelectedItem().toString()


        // For example, 40 typed with 60 already filled is sent as "100".
        val orderQty = totalQuantity.toString()
        val bracketTar: String? = bracketTargetValue
        val bracketSL: String? = bracketStopLossValue
        val stopPrice: String = if (requireView().findViewById<EditText>(ViewIds.txtTriggerPrice)
                .getText().toString().equals("", ignoreCase = true)
        ) "0" else requireView().findViewById<EditText>(
            ViewIds.txtTriggerPrice
        )
            .getText().toString()
        // Read from the checkbox at build time. This local shadows the isAmo field, which is not
        // used here.
        val isAmo: Boolean = requireView().findViewById<CheckBox>(ViewIds.checkboxAMO).isChecked()
        val accountId = placeOrderViewModel.dataManager.getAccountId()
        var remPro: String? = orderRemark
        // A remark of "NONE" in any letter case, or an empty remark, is sent as an empty string.
        if (remPro.equals("NONE", ignoreCase = true) || remPro!!.isEmpty()) remPro = ""
        return ModifyOrder(
            clientId, userId, orderSide!!, discQty, orderUniqueID, validity, filledQty!!,
            limitPrice, oId, orderType, productCode, orderQty, bracketTar, bracketSL, token,
            stopPrice, isAmo, accountId, remPro, "MobileAndroid", gtdDate
        )
    }

    fun buildBracketOrderRequest() : BracketOrder{
        val token = placeOrderViewModel.dataManager.getAccessToken()
        // Unlike the other optional fields, a blank or whitespace-only trailing stop loss becomes
        // "0.0", not "0".
        val trailingStopLoss: String = if (requireView().findViewById<EditText>(
                ViewIds.txtTrailingStopLoss)
                .getText().toString().isNullOrBlank()) "0.0" else requireView().findViewById<EditText>(
           ViewIds.txtTrailingStopLoss)
                .getText().toString()
        val clientId = placeOrderViewModel.dataManager.getClientId()
        val orderUniqueId = clientOrderId
        val sourceFlag = placeOrderViewModel.productCode.toString()
        // Sent as typed, without adding any filled quantity as the modify request does.
        val quantity: String = requireView().findViewById<EditText>(ViewIds.txtQuantity)
            .getText().toString()
        val disclosedQty: String =
            if (requireView().findViewById<EditText>(ViewIds.txtDiscQty)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                ViewIds.txtDiscQty
            )
                .getText().toString()

        val accountId = placeOrderViewModel.dataManager.getAccountId()
        val userId = placeOrderViewModel.dataManager.getUserId()
        val orderSide =  transactionType!!
        val limitPrice: String =
            if (requireView().findViewById<EditText>(ViewIds.txtPrice)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                ViewIds.txtPrice
            )
                .getText().toString()
        val orderType =
            requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).getSelectedItem()
                .toString()
        // Target and stop loss come straight from their fields with no default, so empty fields
        // are sent empty. The cover request uses bracketTargetValue and bracketStopLossValue
        // instead.
        val orderSquareOffValue = requireView().findViewById<EditText>(ViewIds.txtSquareOff).text.toString()
        val orderStopLossValue = requireView().findViewById<EditText>(ViewIds.txtStopLoss).text.toString()
        var remainingPro: String? = orderRemark
        if (remainingPro.equals("NONE", ignoreCase = true) || remainingPro!!.isEmpty()) remainingPro = ""

        return BracketOrder(
            clientId,
            orderUniqueId,
            sourceFlag,
            quantity,
            disclosedQty,
            "MobileAndroid",
            token,
            accountId,
            userId,
            orderSide,
            limitPrice,
            orderType,
            orderSquareOffValue,
            orderStopLossValue,
            trailingStopLoss,
            false,
            remainingPro!!
        )
    }

    fun buildCoverOrderRequest() : PlaceCoverOrder{
        val token = placeOrderViewModel.dataManager.getAccessToken()
        val clientId = placeOrderViewModel.dataManager.getClientId()
        val userId = placeOrderViewModel.dataManager.getUserId()
        val orderUniqueId = clientOrderId
        val sourceFlag = placeOrderViewModel.productCode.toString()
        val quantity = requireView().findViewById<EditText>(ViewIds.txtQuantity).text.toString()
        val disclosedQty =
            if (requireView().findViewById<EditText>(ViewIds.txtDiscQty)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                ViewIds.txtDiscQty
            )
                .getText().toString()
        val stopPrice: String =
            if (requireView().findViewById<EditText>(ViewIds.txtTriggerPrice)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                ViewIds.txtTriggerPrice
            )
                .getText().toString()
        val orderSide = transactionType!!
        val accountId = placeOrderViewModel.dataManager.getAccountId()

        var remainingPro: String? = orderRemark
        if (remainingPro.equals("NONE", ignoreCase = true) || remainingPro!!.isEmpty()) remainingPro = ""

        // Target and stop loss come from the stored bracket values, not from the square-off and
        // stop loss fields.
        val orderSquareOffValue = bracketTargetValue
        val orderStopLossValue = bracketStopLossValue
        val orderType =
            requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).getSelectedItem().toString()
        val limitPrice = if (requireView().findViewById<EditText>(ViewIds.txtPrice)
                .text.toString().equals("",true)
        )
            "0"
        else
            requireView().findViewById<EditText>(ViewIds.txtPrice).text.toString()

        // The product code is fixed to "CO" here, whatever the product spinner shows.
        return PlaceCoverOrder(
            clientId,
            userId,
            orderUniqueId,
            sourceFlag,
            quantity,
            disclosedQty,
            stopPrice,
            orderSide,
            "MobileAndroid",
            token,
            "CO",
            accountId,
            remainingPro,
            orderSquareOffValue,
            orderStopLossValue,
            orderType,
            limitPrice
        )
    }

    /**
     * These start empty. An empty orderValidity takes neither GTD branch, and an empty remark is
     * sent as "".
     */
    private var orderValidity: String = ""
    private var bracketTargetValue: String = ""
    private var bracketStopLossValue: String = ""
    private var orderRemark: String = ""
    private var clientOrderId: String = ""

    companion object



}
