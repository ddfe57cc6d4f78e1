package unnamed

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import kotlinx.android.synthetic.main.fragment_order.*
import unnamed.AlertDialogHelper.ActionListener
import unnamed.AlertDialogHelper.DialogAction

/**
 * Order entry screen whose validateOrder runs every check in a fixed order before an order is
 * submitted. The first failing check returns false, usually after moving focus to the offending
 * field.
 */
class OrderFragment : BaseViewModelFragment<PlaceOrderBinding, PlaceOrderViewModel>(), PlaceOrderView, View.OnClickListener {

    lateinit var placeOrderViewModel: PlaceOrderViewModel

    companion object

    private var mainHandler: TradeOrderValidator? = null
    private var exchangeIndex: Int = 0
    private var productIndex: Int = 0
    private var isBracketOrder: Boolean = false
    private var isFirstLoad: Boolean = false
    private var isEditingTrigger: Boolean = false
    private var isConfirmed: Boolean = false
    private var freezeLimit: Double = 0.0
    private var askPrice: Double = 0.0
    private var coLastTradedPrice: Double = 0.0
    private var buyAvailablePrice: Double = 0.0
    private var transactionType: String? = null
    private var exchange = ""
    private var lowPrice = ""
    private var basePrice: Double = 0.0
    private var lotSize: Int = 0
    private var isModifyOrder = false
    private var order: Order? = null
    private var instrument: InstrumentByIdResponse? = null
    private var isAmoEnabled: Boolean? = false
    private var availableQuantity = -1

    /**
     * Returns true only when no check fails. Some range checks do not reject outright: they open a
     * yes/no dialog and return false at once. Choosing yes sets a flag that skips that same range
     * check and then calls submitOrder, so the order goes ahead only from the dialog callback. The
     * flags are cleared only when no is chosen.
     */
    override fun validateOrder(): Boolean {
        placeOrderViewModel.getAvailableQuantities().let {
            // The two values are unwrapped with !!, so a null in the pair throws here. A value of
            // -1 in either one skips the authorization check below.
            val authorizedQuantity: Int = it.first!!
            val availableQuantity: Int = it.second!!
            if (!placeOrderViewModel.dataManager.isAuthorizationCheckSkipped() && AppConstants.isEdisAvailable && availableQuantity != -1 && authorizedQuantity != -1) {
                if ((spinnerProductCode as Spinner).selectedItem.toString() == "CNC" && transactionType.equals("SELL")) {
                    // The class field availableQuantity starts at -1 and is preferred when it is
                    // positive. Otherwise the view model's value is used. For example, with
                    // quantity 50, qty 30 and authorized 70, 50 + 30 = 80 > 70, so the order is
                    // rejected.
                    val qty = if (this.availableQuantity > 0) this.availableQuantity else availableQuantity
                    if (txtQuantity.text.toString().toInt() + qty> authorizedQuantity) {
                        val message = context!!.resources
                                .getString(R.string.order_quantity_is_greater_than_authorize_quantity)
                        showMessage(message)
                        return false
                    }
                }
            }
        }

        // When an existing Limit order is modified on MCXFO or BSECM, it may not become SL-L.
        // order!! throws if isModifyOrder is set without an order.
        if (this.isModifyOrder && ((AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString()) == "MCXFO" || AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString()) == "BSECM") && this.order!!.orderType == "Limit")) {
            if ((spinnerOrderType as Spinner).selectedItem == "SL-L") {
                val message = context!!.resources
                        .getString(R.string.LIMIT_ORDER_CAN_NOT_BE_MODIFY_INTO_SL_L)

                showMessage(message)
                return false
            }
        }

        // The same rule applies to SL-M.
        if (this.isModifyOrder && ((AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString()) == "MCXFO" || AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString()) == "BSECM") && this.order!!.orderType == "Limit")) {
            if ((spinnerOrderType as Spinner).selectedItem == "SL-M") {
                val message = context!!.resources
                        .getString(R.string.LIMIT_ORDER_CAN_NOT_BE_MODIFY_INTO_SL_M)

                showMessage(message)
                return false
            }
        }

        // On the BSE segments, OCO, SL-L and SL-M orders cannot use IOC validity. The order type
        // name is put in front of the message.
        if (AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString()) == "BSECM" ||
                AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString()) == "BSEFO" || AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString()) == "BSECD") {
            if ((spinnerOrderType as Spinner).selectedItem == "OCO" || (spinnerOrderType as Spinner).selectedItem == "SL-L" ||
                    (spinnerOrderType as Spinner).selectedItem == "SL-M") {
                if ((spinnerValidity as Spinner).selectedItem == ("IOC")) {
                    val message = (spinnerOrderType as Spinner).selectedItem.toString() + " " + context!!.resources
                            .getString(R.string.ORDER_CAN_NOT_BE_PLACED_WITH_IOC_VALIDITY)
                    showMessage(message)
                    return false
                }
            }
        }
        //To check if quantity is not empty
        val isValidAmountNotEmpty = mainHandler?.validateAmountNotEmpty(txtQuantity, "")
        // Each mainHandler result is compared with false, so a null mainHandler gives null and
        // lets the check pass.
        if (isValidAmountNotEmpty == false) {
            txtQuantity.requestFocus()
            return false
        }
        //To validate quantity is positive and non zero
        val isValidQuantity = mainHandler?.validateQuantityPositive(txtQuantity, "")
        if (isValidQuantity == false) {
            txtQuantity.requestFocus()
            return false
        }

        //To check if Disclosed quantity is not empty and is only equal or ahead of quantity
        if (txtDiscQty.isEnabled) {
            // Disclosed quantity is checked only while its field is enabled. It must not be
            // negative or larger than the quantity.
            val isValidDiscQuantity = mainHandler?.validateDisclosedQuantityNonNegative(txtDiscQty, "")
            if (isValidDiscQuantity == false) {
                txtDiscQty.requestFocus()
                return false
            }
            val isValidQty = mainHandler?.validateDisclosedQuantityNotGreater(txtQuantity, txtDiscQty, "")
            if (isValidQty == false) {
                txtDiscQty.requestFocus()
                return false
            }
        }

        //to validate limit price empty and positive
        if (txtPrice.isEnabled) {
            val isValidLimitPrice = mainHandler?.validateLimitPriceEmpty(txtPrice, "NORMAL_TRADE")
            if (isValidLimitPrice == false) {
                txtPrice.requestFocus()
                return false
            }
            // On MCXFO the price only has to be filled in. The positive-price check is skipped.
            if (AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString())!! != "MCXFO") {
                val isValidLimitPricePositive = mainHandler?.validateLimitPriceNotPositive(txtPrice, "NORMAL_TRADE")
                if (isValidLimitPricePositive == false) {
                    txtPrice.requestFocus()
                    return false
                }
            }

            // A lone "." counts as no value. The range check needs both exchange and lowPrice, and
            // it is skipped once the user has confirmed.
            if (exchange.isNotEmpty() && lowPrice.isNotEmpty() && txtPrice.text.toString() != "." && !isConfirmed) {
                val triggerPriceRangeError = mainHandler?.getTriggerRangeMessage(
                        exchange, lowPrice, txtPrice.text.toString(), instrument?.decimalDisplace.toString(), context!!
                )
                if (triggerPriceRangeError != null) {
                    txtPrice.requestFocus()


                    // The dialog does not block, so this call returns false right away. Choosing
                    // yes sets isConfirmed, which skips this price range check from then on, and
                    // calls submitOrder.
                    AlertDialogHelper.showTwoButtonDialog(
                            context!!,
                            0,
                            context!!.getString(R.string.do_you_want_to_continue),
                            triggerPriceRangeError,
                            context!!.getString(R.string.yes),
                            context!!.getString(R.string.no),
                            false,
                            object : ActionListener {
                                override fun onResult(action: DialogAction, vararg data: Any?) {
                                    if (action == DialogAction.OK) {
                                        isConfirmed = true
                                        submitOrder()
                                    } else if (action == DialogAction.CANCEL) {
                                        isConfirmed = false
                                    }
                                }
                            })
                    return false
                }
            }
        }


        //to validate trigger price is valid positive
        if (txtTriggerPrice.isEnabled) {
            val isValidTriggerPrice = mainHandler?.validateTriggerPriceEntered(txtTriggerPrice)
            if (isValidTriggerPrice == false) {
                txtTriggerPrice.requestFocus()
                return false
            }

            if (AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString())!! != "MCXFO") {
                val isValidTriggerPriceNotEmpty = mainHandler?.validateTriggerPriceNotEmpty(txtTriggerPrice)
                if (isValidTriggerPriceNotEmpty == false) {
                    txtTriggerPrice.requestFocus()
                    return false
                }
            }

            // CO orders need market depth. For a SELL, the quantity may not exceed exchangeIndex
            // and coLastTradedPrice must be above zero. For a BUY, the quantity may not exceed
            // productIndex and buyAvailablePrice must be above zero.
            if ((spinnerProductCode as Spinner).selectedItem.toString() == "CO") {
                val orderQty = txtQuantity.text.toString().toInt()
                if (transactionType.equals("SELL")) {
                    if (orderQty > exchangeIndex) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.NO_MARKET_DEPTH_AVAILABLE))
                        return false
                    }
                    if (coLastTradedPrice <= 0) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.NO_MARKET_DEPTH_AVAILABLE))
                        return false
                    }
                } else {
                    if (orderQty > productIndex) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.NO_MARKET_DEPTH_AVAILABLE))
                        return false
                    }
                    if (buyAvailablePrice <= 0) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.NO_MARKET_DEPTH_AVAILABLE))
                        return false
                    }
                }
                if (askPrice.toString().isNotEmpty() && basePrice.toString().isNotEmpty()) {
                    if (txtTriggerPrice.text.toString() != ".") {
                        if (txtTriggerPrice.text.toString().contains(".")) {
                            showMessage(
                                    context!!.resources
                                            .getString(R.string.PLAC_ORD_VALID_TRGPRC))
                            return false
                        }
                        // For a Limit BUY, the trigger must be strictly below the limit, so
                        // trigger 100 with limit 100 is rejected. For a SELL, it must be strictly
                        // above.
                        if ((spinnerOrderType as Spinner).selectedItem == "Limit" && transactionType == "BUY") {
                            if (txtTriggerPrice.text.toString().toDouble() >= txtPrice.text.toString().toDouble()) {
                                showMessage(
                                        context!!.resources
                                                .getString(R.string.trigger_price_cannot_be_greater_than_or_equal_to_limit_price))
                                return false
                            }
                        }
                        if ((spinnerOrderType as Spinner).selectedItem == "Limit" && transactionType == "SELL") {
                            if (txtTriggerPrice.text.toString().toDouble() <= txtPrice.text.toString().toDouble()) {
                                showMessage(
                                        context!!.resources
                                                .getString(R.string.trigger_price_cannot_be_greater_than_or_equal_to_limit_price))
                                return false
                            }
                        }
                        // isFirstLoad is true only after the user accepted a trigger range
                        // warning. While it is set, the range check is skipped.
                        if (!isFirstLoad) {
                            // In the CO path, askPrice and basePrice are the range bounds for the
                            // trigger.
                            val errorMessage = mainHandler?.getTriggerPriceRangeError(
                                    askPrice.toString(),
                                    basePrice.toString(),
                                    txtTriggerPrice.text.toString(),
                                    instrument?.decimalDisplace.toString()
                            )
                            if (errorMessage != null) {
                                txtTriggerPrice.requestFocus()
                                // Choosing yes sets isFirstLoad, which also turns off the non-CO
                                // trigger range check below, because both paths share the one
                                // flag.
                                AlertDialogHelper.showTwoButtonDialog(
                                        context!!,
                                        0,
                                        context!!.getString(R.string.do_you_want_to_continue),
                                        errorMessage,
                                        context!!.getString(R.string.yes),
                                        context!!.getString(R.string.no),
                                        false,
                                        object : ActionListener {
                                            override fun onResult(action: DialogAction, vararg data: Any?) {
                                                if (action == DialogAction.OK) {
                                                    isFirstLoad = true
                                                    submitOrder()
                                                } else if (action == DialogAction.CANCEL) {
                                                    isFirstLoad = false
                                                }
                                            }
                                        })
                                return false
                            }
                        }
                    }
                }
            } else {
                // In the non-CO path, exchange and lowPrice are the range bounds for the trigger,
                // and the same whole-number rule applies.
                if (exchange.isNotEmpty() && lowPrice.isNotEmpty() && txtTriggerPrice.text.toString() != ".") {
                    if (txtTriggerPrice.text.toString().contains(".")) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.PLAC_ORD_VALID_TRGPRC))
                        return false
                    }
                    if (!isFirstLoad) {
                        val error = mainHandler?.getTriggerPriceRangeError(
                                exchange, lowPrice, txtTriggerPrice.text.toString(), instrument?.decimalDisplace.toString())
                        if (error != null) {
                            txtTriggerPrice.requestFocus()
                            AlertDialogHelper.showTwoButtonDialog(
                                    context!!,
                                    0,
                                    context!!.getString(R.string.do_you_want_to_continue),
                                    error,
                                    context!!.getString(R.string.yes),
                                    context!!.getString(R.string.no),
                                    false,
                                    object : ActionListener {
                                        override fun onResult(action: DialogAction, vararg data: Any?) {
                                            if (action == DialogAction.OK) {
                                                isFirstLoad = true
                                                submitOrder()
                                            } else if (action == DialogAction.CANCEL) {
                                                isFirstLoad = false
                                            }
                                        }
                                    })
                            return false
                        }
                    }
                }
            }
        }


        //to validate min disclosed quantity
        if (txtDiscQty.text.toString().isNotEmpty()) {
            val isValidQuantity = mainHandler?.validateMinDisclosedQuantity(txtQuantity, txtDiscQty, "", placeOrderViewModel.getModeOfTrade().toString())
            if (isValidQuantity == false) {
                txtDiscQty.requestFocus()
                return false
            }
        }

        //to validate order quantity as per lot size
        val isValidLotQuantity = mainHandler?.validateLotSize(txtQuantity, this.lotSize.toString(), "", instrument?.instrumentType.toString())
        if (isValidLotQuantity != null && !isValidLotQuantity) {
            txtQuantity.requestFocus()
            return false
        }


        // Price and trigger are checked against the instrument's tick size. instrument!! throws if
        // no instrument has been loaded.
        if (txtPrice.isEnabled || (txtTriggerPrice.isEnabled && txtTriggerPrice.text.toString() != ".")) {
            val arePriceFieldsValid = mainHandler?.validatePriceFields(
                    (spinnerOrderType as Spinner).selectedItem.toString(),
                    txtPrice.text.toString(),
                    txtTriggerPrice.text.toString(),
                    instrument!!.tickSize.toString()
            )
            if (arePriceFieldsValid == false) return false
        }

        // Trigger and limit are compared only when both fields are enabled and the trigger is more
        // than a lone ".".
        if (txtPrice.isEnabled && txtTriggerPrice.isEnabled && txtTriggerPrice.text.toString() != ".") {
            val arePriceFieldsValid = mainHandler?.validateTriggerVsLimit(
                    (spinnerOrderType as Spinner).selectedItem.toString(),
                    transactionType,
                    txtPrice.text.toString(),
                    txtTriggerPrice.text.toString()
            )
            if (arePriceFieldsValid == false) return false
        }



        // With no order type selected, the order is rejected without a message.
        if ((spinnerOrderType as Spinner).selectedItem.toString().isEmpty()) return false

        // The result is stored in isAmoEnabled. False rejects the order and moves focus to
        // disclosed quantity, while null lets it pass.
        isAmoEnabled =
                mainHandler?.validateDisclosedQuantityValidity(
                        (spinnerOrderType as Spinner).selectedItem.toString(),
                        txtDiscQty.text.toString(),
                        (spinnerValidity as Spinner).selectedItem.toString()
                )
        if (isAmoEnabled != null && !isAmoEnabled!!) {
            txtDiscQty.requestFocus()
            return false
        }
        // Freeze quantity is enforced only on NSECM, NSECD, NSEFO and MCXFO, against freezeLimit.
        if (AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString()) == "NSECM" ||
                AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString())!! == "NSECD" ||
                AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString())!! == "NSEFO" ||
                AppConstants.getSegmentName(placeOrderViewModel.getModeOfTrade().toString())!! == "MCXFO") {

            //to validate freeze quantity
            val isValidQuantity = mainHandler?.validateFreezeQuantity(txtQuantity, this.freezeLimit)
            if (isValidQuantity == false) {
                txtQuantity.requestFocus()
                return false
            }
        }

        // The bracket order checks apply only to new orders (order == null), not to modifications.
        if ((spinnerProductCode as Spinner).selectedItem.toString() == "BO" && order == null) {
            try {
                // The last traded price is read from the activity's toolbar text. A value of zero
                // blocks a bracket order.
                if (activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().toDouble() == 0.0) {
                    val message = String.format(context!!.resources
                            .getString(R.string.LTP_is_zero_con_not_place_order), activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text)
                    mainHandler?.showMessage(message)
                    return false
                }
                if (txtSquareOff != null) {
                    // The reference price is the entered price for a Limit order that has a price.
                    // Otherwise it is the opposite side's value: txtValueSell for a BUY and
                    // txtValueBuy for a SELL.
                    val price = if ((txtPrice.text.isNullOrEmpty() || (spinnerOrderType as Spinner).selectedItem.toString() != "Limit")) if (transactionType == "BUY") txtValueSell.text.toString().toDouble() else txtValueBuy.text.toString().toDouble() else txtPrice.text.toString().toDouble()
                    if (!InputValidator.isValid(txtSquareOff?.text.toString())) {
                        showMessage(context!!.resources
                                .getString(R.string.square_off_price_can_not_be_empty))
                        return false
                    }
                    // The square-off must be a whole, non-zero number. "0", "0.0" and "12.5" are
                    // all rejected.
                    if (txtSquareOff?.text.toString().contains(".") || txtSquareOff?.text.toString() == "0" || txtSquareOff?.text.toString() == "0.0") {
                        showMessage(context!!.resources
                                .getString(R.string.enter_a_valid_square_off_price))
                        return false
                    }

                    val isValidInput = mainHandler?.isMultipleOfTickSize(
                            txtSquareOff?.text.toString().toDouble(), instrument!!.tickSize.toString())
                    if (!isValidInput!!) {
                        showMessage(context!!.resources
                                .getString(R.string.square_off_price_should_be_a_multiple_of_tick_size))
                        return false
                    }
                    // A square-off value of 0.0 shows the allowed range with price in both
                    // placeholders. It offers only OK, and the order is not submitted.
                    if (placeOrderViewModel.getSquareOffValue() == 0.0) {
                        var message = context!!.resources
                                .getString(R.string.PLAC_ORD_PROFIT_TARGET_PRICE_SHOULD_BE_IN_RANGE)
                        message = String.format(message, price, price)
                        AlertDialogHelper.showSingleButtonDialog(
                                context!!,
                                0,
                                getString(R.string.app_name),
                                message,
                                getString(R.string.btnOk),
                                false,
                                object : ActionListener {
                                    override fun onResult(action: DialogAction, vararg data: Any?) {
                                    }
                                })
                        return false

                    }
                    // isEditingTrigger is set once the user accepts a square-off range warning.
                    // After that, this check is skipped.
                    if (!isEditingTrigger) {
                        val error = mainHandler?.getSquareOffPriceError(
                                txtSquareOff?.text.toString(), instrument!!.tickSize.toString(),
                                exchange, lowPrice, price, (instrument!!.decimalDisplace!!.toDouble()), placeOrderViewModel.getSquareOffValue(), transactionType!!
                        )
                        if (error != null) {
                            txtSquareOff.requestFocus()
                            AlertDialogHelper.showTwoButtonDialog(
                                    context!!,
                                    0,
                                    context!!.getString(R.string.do_you_want_to_continue),
                                    error,
                                    context!!.getString(R.string.yes),
                                    context!!.getString(R.string.no),
                                    false,
                                    object : ActionListener {
                                        override fun onResult(action: DialogAction, vararg data: Any?) {
                                            if (action == DialogAction.OK) {
                                                isEditingTrigger = true
                                                submitOrder()
                                            } else if (action == DialogAction.CANCEL) {
                                                isEditingTrigger = false
                                            }
                                        }
                                    })
                            return false
                        }
                    }
                }

                if (txtStopLoss != null) {
                    // The reference price is worked out the same way as for square-off.
                    val price = if ((txtPrice.text.isNullOrEmpty() || (spinnerOrderType as Spinner).selectedItem.toString() != "Limit")) if (transactionType == "BUY") txtValueSell.text.toString().toDouble() else txtValueBuy.text.toString().toDouble() else txtPrice.text.toString().toDouble()

                    if (!InputValidator.isValid(txtStopLoss?.text.toString())) {
                        showMessage(context!!.resources
                                .getString(R.string.stop_loss_can_not_be_empty))
                        return false
                    }
                    // The stop-loss follows the same whole, non-zero rule as square-off.
                    if (txtStopLoss?.text.toString().contains(".") || txtStopLoss?.text.toString() == "0" || txtStopLoss?.text.toString() == "0.0") {
                        showMessage(context!!.resources
                                .getString(R.string.enter_a_valid_stop_loss))
                        return false
                    }


                    val isValidInput = mainHandler?.isMultipleOfTickSize(txtStopLoss?.text.toString().toDouble(), instrument!!.tickSize.toString())
                    if (!isValidInput!!) {
                        showMessage(context!!.resources
                                .getString(R.string.stop_loss_should_be_a_multiple_of_tick_size))
                        return false
                    }

                    // isBracketOrder is set once the user accepts a stop-loss range warning. After
                    // that, this check is skipped.
                    if (!isBracketOrder) {
                        val error = mainHandler?.getStopLossPriceError(
                                txtStopLoss?.text.toString(), instrument!!.tickSize.toString(),
                                exchange, lowPrice, price, (instrument!!.decimalDisplace!!.toDouble()), placeOrderViewModel.getStopLossValue(), transactionType!!
                        )
                        if (error != null) {
                            txtStopLoss.requestFocus()
                            AlertDialogHelper.showTwoButtonDialog(
                                    context!!,
                                    0,
                                    context!!.getString(R.string.do_you_want_to_continue),
                                    error,
                                    context!!.getString(R.string.yes),
                                    context!!.getString(R.string.no),
                                    false,
                                    object : ActionListener {
                                        override fun onResult(action: DialogAction, vararg data: Any?) {
                                            if (action == DialogAction.OK) {
                                                isBracketOrder = true
                                                submitOrder()
                                            } else if (action == DialogAction.CANCEL) {
                                                isBracketOrder = false
                                            }
                                        }
                                    })
                            return false
                        }
                    }

                }


                // Trailing stop-loss is validated only while its checkbox is ticked. Only an
                // explicit false result rejects the order.
                if (trailingStopLossCheck.isChecked) {

                    if (txtTrailingStopLoss != null) {
                        if (txtTrailingStopLoss.text.toString() != "0.0" || txtTrailingStopLoss.text.toString() != "0.00" || txtTrailingStopLoss.text.toString() != "0") {
                            val isValidInput = mainHandler?.validateTrailingStopLoss(txtTrailingStopLoss?.text.toString(), instrument!!.tickSize.toString())
                            if (isValidInput != null && !isValidInput) {
                                return false
                            }
                        }
                    }
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
        return true
    }
}
