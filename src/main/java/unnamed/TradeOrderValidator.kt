package unnamed

import android.content.Context
import android.widget.EditText
import com.arhamshare.xts.R
import java.math.BigDecimal
import java.util.regex.Pattern

/**
 * Field rules of the order, SIP, spread and password forms. Each validateX returns true when the
 * input passes; on failure it shows the reason (showMessage) and returns false. The getXError and
 * getXMessage methods return the reason instead of showing it (null, or "OK" for passwords, when
 * the input passes). Numbers are read with commas removed; a field holding only "." is empty.
 */
class TradeOrderValidator(private val context: Context) {

    /**
     * Shows a rule's message to the user.
     */
    fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            CustomToast.showToast(message, context)
        }
    }

    private fun fail(messageId: Int, vararg args: Any): Boolean {
        showMessage(if (args.isEmpty()) context.getString(messageId) else context.getString(messageId, *args))
        return false
    }

    /**
     * Quantity (type "" or "QTY") or amount (type "AMT") must be filled in.
     */
    fun validateAmountNotEmpty(editText: EditText, type: String): Boolean {
        if (textOf(editText).isEmpty()) {
            return fail(if (type == "AMT") R.string.please_enter_an_amount else R.string.please_enter_quantity)
        }
        return true
    }

    /**
     * Quantity (or amount, type "AMT") must be a number above zero.
     */
    fun validateQuantityPositive(editText: EditText, type: String): Boolean {
        val value = numberOf(textOf(editText))
        if (value == null || value.signum() <= 0) {
            return fail(if (type == "AMT") R.string.please_enter_valid_amount else R.string.PLAC_ORD_VALID_QTY)
        }
        return true
    }

    /**
     * Disclosed quantity must not be negative; left blank it is sent as 0.
     */
    fun validateDisclosedQuantityNonNegative(editText: EditText, type: String): Boolean {
        if (textOf(editText).isEmpty()) return true
        val value = numberOf(textOf(editText))
        if (value == null || value.signum() < 0) {
            return fail(R.string.validation_disclosed_qty_invalid)
        }
        return true
    }

    /**
     * Disclosed quantity must not exceed the order quantity.
     */
    fun validateDisclosedQuantityNotGreater(quantity: EditText, disclosedQuantity: EditText, type: String): Boolean {
        val qty = numberOf(textOf(quantity)) ?: return true
        val disclosed = numberOf(textOf(disclosedQuantity)) ?: return true
        if (disclosed > qty) {
            return fail(R.string.validation_disclosed_qty_greater)
        }
        return true
    }

    /**
     * A disclosed quantity above zero must be at least 10% of the order quantity (exchange rule).
     */
    fun validateMinDisclosedQuantity(quantity: EditText, disclosedQuantity: EditText, type: String, segment: String): Boolean {
        val qty = numberOf(textOf(quantity)) ?: return true
        val disclosed = numberOf(textOf(disclosedQuantity)) ?: return true
        if (disclosed.signum() > 0 && disclosed.multiply(BigDecimal.TEN) < qty) {
            return fail(R.string.validation_disclosed_qty_min)
        }
        return true
    }

    /**
     * A disclosed quantity cannot be given with IOC validity.
     */
    fun validateDisclosedQuantityValidity(orderType: String, disclosedQuantity: String, validity: String): Boolean {
        val disclosed = numberOf(disclosedQuantity.trim())
        if (validity == "IOC" && disclosed != null && disclosed.signum() > 0) {
            return fail(R.string.validation_disclosed_qty_ioc)
        }
        return true
    }

    /**
     * The limit price must be filled in.
     */
    fun validateLimitPriceEmpty(editText: EditText, tradeType: String): Boolean {
        if (textOf(editText).isEmpty()) {
            return fail(R.string.validation_enter_price)
        }
        return true
    }

    /**
     * The limit price must be a number above zero.
     */
    fun validateLimitPriceNotPositive(editText: EditText, tradeType: String): Boolean {
        val value = numberOf(textOf(editText))
        if (value == null || value.signum() <= 0) {
            return fail(R.string.validation_price_positive)
        }
        return true
    }

    /**
     * The trigger price must be filled in.
     */
    fun validateTriggerPriceEntered(editText: EditText): Boolean {
        if (textOf(editText).isEmpty()) {
            return fail(R.string.validation_enter_trigger_price)
        }
        return true
    }

    /**
     * The trigger price must be a number above zero.
     */
    fun validateTriggerPriceNotEmpty(editText: EditText): Boolean {
        val value = numberOf(textOf(editText))
        if (value == null || value.signum() <= 0) {
            return fail(R.string.PLAC_ORD_VALID_TRGPRC)
        }
        return true
    }

    /**
     * The quantity must be a whole multiple of the lot size. A lot size that is empty or not above
     * zero sets no rule.
     */
    fun validateLotSize(quantity: EditText, lotSize: String, type: String, instrumentType: String): Boolean {
        val lot = numberOf(lotSize.trim()) ?: return true
        if (lot.signum() <= 0) return true
        val qty = numberOf(textOf(quantity)) ?: return true
        if (!isMultipleOf(qty, lot)) {
            return fail(R.string.PLAC_ORD_MULTIPLE_LOTSIZE)
        }
        return true
    }

    /**
     * The quantity must not exceed the freeze quantity (0 sets no limit).
     */
    fun validateFreezeQuantity(quantity: EditText, freezeQuantity: Double): Boolean {
        val qty = numberOf(textOf(quantity)) ?: return true
        if (freezeQuantity > 0 && qty > BigDecimal.valueOf(freezeQuantity)) {
            return fail(R.string.validation_freeze_qty, formatNumber(BigDecimal.valueOf(freezeQuantity)))
        }
        return true
    }

    /**
     * Price and trigger must be multiples of the tick size (the fourth argument). For the SIP
     * amount and the spread (NDM) limit price the fourth argument is instead the number of decimal
     * places allowed.
     */
    fun validatePriceFields(orderType: String, price: String, triggerPrice: String, tickSize: String): Boolean {
        if (orderType == "SIP" || orderType == "NDM_LIMIT") {
            val places = numberOf(tickSize.trim())?.toInt() ?: return true
            val value = numberOf(price.trim()) ?: return true
            if (value.stripTrailingZeros().scale() > places) {
                return fail(R.string.validation_decimal_places, places)
            }
            return true
        }
        val tick = numberOf(tickSize.trim()) ?: return true
        if (tick.signum() <= 0) return true
        val limit = numberOf(price.trim())
        if (limit != null && !isMultipleOf(limit, tick)) {
            return fail(R.string.validation_price_tick_size, formatNumber(tick))
        }
        val trigger = numberOf(triggerPrice.trim())
        if (trigger != null && !isMultipleOf(trigger, tick)) {
            return fail(R.string.validation_trigger_tick_size, formatNumber(tick))
        }
        return true
    }

    /**
     * For stop-loss limit orders ("SL-L"/"SL"): a BUY trigger may not be above the limit price and
     * a SELL trigger may not be below it.
     */
    fun validateTriggerVsLimit(orderType: String, transactionType: String?, price: String, triggerPrice: String): Boolean {
        if (orderType != "SL-L" && orderType != "SL") return true
        val limit = numberOf(price.trim()) ?: return true
        val trigger = numberOf(triggerPrice.trim()) ?: return true
        if (transactionType == "BUY" && trigger > limit) {
            return fail(R.string.validation_trigger_above_limit)
        }
        if (transactionType == "SELL" && trigger < limit) {
            return fail(R.string.validation_trigger_below_limit)
        }
        return true
    }

    /**
     * True (the order is refused) when the limit price lies beyond the upper price band (the first
     * argument); the trigger and last price are compared the same way.
     */
    fun validateMarketProtection(upperBand: String, price: Double, triggerPrice: Double, lastTradedPrice: Double): Boolean {
        val high = numberOf(upperBand.trim())?.toDouble() ?: return false
        if (high <= 0) return false
        if (price > high || triggerPrice > high || lastTradedPrice > high) {
            showMessage(context.getString(R.string.validation_market_protection, formatNumber(BigDecimal.valueOf(high))))
            return true
        }
        return false
    }

    /**
     * The text may not be longer than the field's maximum (10 digits).
     */
    fun validateMaxLength(editText: EditText, text: String): Boolean {
        if (text.length > MAX_QUANTITY_LENGTH) {
            return fail(R.string.validation_max_length, MAX_QUANTITY_LENGTH)
        }
        return true
    }

    /**
     * The trailing stop-loss must be filled in and be a positive multiple of the tick size.
     */
    fun validateTrailingStopLoss(trailingStopLoss: String, tickSize: String): Boolean {
        val value = numberOf(trailingStopLoss.trim())
        if (value == null || value.signum() <= 0) {
            return fail(R.string.validation_trailing_stop_loss)
        }
        if (!isMultipleOfTickSize(value.toDouble(), tickSize)) {
            return fail(R.string.validation_trailing_stop_loss_tick_size)
        }
        return true
    }

    fun isMultipleOfTickSize(value: Double, tickSize: String): Boolean {
        val tick = numberOf(tickSize.trim()) ?: return true
        if (tick.signum() <= 0) return true
        return isMultipleOf(BigDecimal.valueOf(value), tick)
    }

    /**
     * The reason why price lies outside the band low..high, or null when it is inside (or a bound
     * is missing). Bounds are shown with decimalPlaces decimals.
     */
    fun getTriggerRangeMessage(high: String, low: String, price: String, decimalPlaces: String, context: Context): String? =
        rangeError(R.string.validation_price_out_of_range, high, low, price, decimalPlaces, context)

    fun getTriggerPriceRangeError(high: String, low: String, triggerPrice: String, decimalPlaces: String): String? =
        rangeError(R.string.validation_trigger_out_of_range, high, low, triggerPrice, decimalPlaces, context)

    /**
     * Target (square-off) of a bracket order, in points from price: the target price (price plus
     * the points for a BUY, minus for a SELL) must stay inside the band low..high and within
     * percent % of price. Returns the reason, or null when it fits.
     */
    fun getSquareOffPriceError(
        squareOff: String, tickSize: String, high: String, low: String, price: String,
        decimalPlaces: Double, percent: Double, transactionType: String
    ): String? = bracketLegError(
        R.string.PLAC_ORD_PROFIT_TARGET_PRICE_SHOULD_BE_IN_RANGE, squareOff, high, low, price,
        decimalPlaces, percent, transactionType == "BUY"
    )

    /**
     * Stop-loss of a bracket order, in points from price: the stop price (price minus the points
     * for a BUY, plus for a SELL) must stay inside the band and within percent % of price.
     */
    fun getStopLossPriceError(
        stopLoss: String, tickSize: String, high: String, low: String, price: String,
        decimalPlaces: Double, percent: Double, transactionType: String
    ): String? = bracketLegError(
        R.string.validation_stop_loss_range, stopLoss, high, low, price,
        decimalPlaces, percent, transactionType != "BUY"
    )

    /**
     * "OK" when the password field holds minLength..maxLength characters, otherwise the reason.
     */
    fun getPasswordMessage(editText: EditText, minLength: Int, maxLength: Int): String {
        val password = editText.text.toString()
        return when {
            password.isEmpty() -> context.getString(R.string.PLAC_ORD_EMPTY_PWD)
            password.length < minLength || password.length > maxLength ->
                context.getString(R.string.Set_Pass_Please_Enter_6To12_Characters)
            else -> PASSWORD_OK
        }
    }

    /**
     * True when password does not follow the password rule: 6 to 12 characters with a digit, a
     * lower-case and an upper-case letter, one of @*#$%^&+=/\ and no whitespace.
     */
    /**
     * True when the field holds no number or zero (the calculators' "value cannot be zero").
     */
    fun isQuantityInvalid(editText: EditText): Boolean {
        val value = numberOf(textOf(editText))
        return value == null || value.signum() == 0
    }

    /**
     * True for a percentage above 100.
     */
    fun isAboveHundred(value: Double): Boolean = value > 100

    fun isPasswordInvalid(password: String): Boolean = !PASSWORD_PATTERN.matcher(password).matches()

    private fun rangeError(
        messageId: Int, high: String, low: String, value: String, decimalPlaces: String, context: Context
    ): String? {
        val upper = numberOf(high.trim()) ?: return null
        val lower = numberOf(low.trim()) ?: return null
        val entered = numberOf(value.trim()) ?: return null
        if (upper.signum() <= 0) return null
        if (entered < lower || entered > upper) {
            val places = numberOf(decimalPlaces.trim())?.toDouble() ?: 2.0
            return context.getString(
                messageId,
                ThemeUtils.formatPrice(lower.toPlainString(), places),
                ThemeUtils.formatPrice(upper.toPlainString(), places)
            )
        }
        return null
    }

    private fun bracketLegError(
        messageId: Int, points: String, high: String, low: String, price: String,
        decimalPlaces: Double, percent: Double, above: Boolean
    ): String? {
        val base = numberOf(price.trim()) ?: return null
        val distance = numberOf(points.trim()) ?: return null
        val limitDistance = base.multiply(BigDecimal.valueOf(percent)).divide(BigDecimal(100))
        var minPrice = if (above) base else base.subtract(limitDistance)
        var maxPrice = if (above) base.add(limitDistance) else base
        numberOf(low.trim())?.let { if (it.signum() > 0 && it > minPrice) minPrice = it }
        numberOf(high.trim())?.let { if (it.signum() > 0 && it < maxPrice) maxPrice = it }
        val legPrice = if (above) base.add(distance) else base.subtract(distance)
        if (legPrice < minPrice || legPrice > maxPrice) {
            return context.getString(
                messageId,
                ThemeUtils.formatPrice(minPrice.toPlainString(), decimalPlaces),
                ThemeUtils.formatPrice(maxPrice.toPlainString(), decimalPlaces)
            )
        }
        return null
    }

    companion object {
        const val PASSWORD_OK = "OK"
        private const val MAX_QUANTITY_LENGTH = 10
        private val PASSWORD_PATTERN: Pattern =
            Pattern.compile("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@*#$%^&+=/\\\\])(?=\\S+$).{6,12}$")

        private fun textOf(editText: EditText): String {
            val text = editText.text.toString().trim()
            return if (text == ".") "" else text
        }

        /**
         * The number in text (commas ignored), or null when text is not a number.
         */
        fun numberOf(text: String): BigDecimal? = try {
            if (text.isEmpty() || text == ".") null else BigDecimal(text.replace(",", ""))
        } catch (e: NumberFormatException) {
            null
        }

        fun isMultipleOf(value: BigDecimal, step: BigDecimal): Boolean =
            value.remainder(step).signum() == 0

        private fun formatNumber(value: BigDecimal): String = value.stripTrailingZeros().toPlainString()
    }
}

/**
 * The same rules under the name some order screens use.
 */
typealias TradeValidator = TradeOrderValidator
