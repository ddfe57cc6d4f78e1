/*
 * Formats prices, percentages, volumes, dates and colours for the trading screens, and works out
 * profit and loss for holdings, positions and quotes. Most helpers read row data out of
 * AbstractExpandableDataProvider group items, cast the item's data to HoldingsList, PositionList,
 * TradeList or Order, and send the number through formatPrice so every screen gets the same
 * decimal handling. Segment names, base dates, product types and exchange lists come from the
 * shared SettingsCache singleton. User switches come from the default SharedPreferences. The rest
 * turns market-data and OHLC payloads into maps, JSON or chart rows.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.arhamshare.xts.R
import com.google.gson.Gson
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.instruments.OHLCData
import com.solnonex.xts.data.models.instruments.OHLCDataTradingView
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.instruments.TickOHLCResponse
import com.solnonex.xts.data.models.marketData.AskInfo
import com.solnonex.xts.data.models.marketData.BidInfo
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.tradeBook.TradeList
import com.solnonex.xts.view.main.MainActivity
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeMap
import java.util.regex.Pattern
import kotlin.math.min
import org.json.JSONObject

object ThemeUtils {

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: ThemeUtils
        get() = this
    /**
     * Sentinel texts "null", "", "0" and "NaN" short-circuit to "0.00". Any other text that does
     * not parse is caught and also yields "0.00", so this variant never throws on bad input.
     */
    fun formatPriceTwoDecimals(priceStr: String): String {
        try {
            return if (priceStr == "null" || priceStr == "" || priceStr == "0" || priceStr == "NaN") {
                "0.00"
            } else
                priceStr.toDouble().format(2)
        } catch (e: Exception) {
            e.printStackTrace()
            return "0.00"
        }
    }

    /**
     * Strips thousands commas, then rounds to the instrument's decimal count, so "1,234.5" with
     * decimalDisplace 2.0 gives "1234.50". Blank and "null" text give "0.00". Other non-numeric
     * text is not caught, and NumberFormatException reaches the caller.
     */
    @JvmStatic
    fun formatPrice(price: String, decimalDisplace: Double): String {
        if (price == "null" || price == "" || price.isBlank()|| price.isEmpty()) {
            return "0.00"
        } else {
            val priceValue = removeCommas(price).toDouble()
            // decimalDisplace arrives as a Double. It goes through its text form and is truncated,
            // so 2.0 becomes 2 decimal places.
            val decimal = decimalDisplace.toString().parseDoubleToInt()

            return priceValue.format(decimal)
        }
    }

    /**
     * Same sentinel rules as the two-decimal variant, but "NaN" is not a sentinel here and parse
     * errors are not caught.
     */
    fun formatPriceFourDecimals(priceStr: String): String {
        if (priceStr == "null" || priceStr == "" || priceStr == "0") {
            return "0.0000"
        } else
            return priceStr.toDouble().format(4)

    }

    /**
     * Appends a percent sign to the rounded value: "12.345" with decimalDisplace 2.0 gives
     * "12.35%"; "NaN", "null" and empty give "0.00%".
     */
    @JvmStatic
    fun formatPercentSuffix(price: String, decimalDisplace: Double): String {
        if (price == "null" || price == "" || price == "NaN") {
            return "0.00%"
        } else {
            val priceValue = price.toDouble()
            val decimal = decimalDisplace.toString().parseDoubleToInt()

            return "${priceValue.format(decimal)}%"
        }
    }

    /**
     * Same as formatPercentSuffix but wraps the result in parentheses, for example "(12.35%)".
     * getHoldingsPercentChange relies on the "NaN" case when it divides zero by zero.
     */
    @JvmStatic
    fun formatPercent(price: String, decimalDisplace: Double): String {
        if (price == "null" || price == "" || price == "NaN") {
            return "(0.00%)"
        } else {
            val priceValue = price.toDouble()
            val decimal = decimalDisplace.toString().parseDoubleToInt()

            return "(${priceValue.format(decimal)}%)"
        }
    }

    /**
     * Shortens a count with a metric suffix and keeps at most one decimal. 1234 gives "1.2k",
     * 15000 gives "15k", 1000 gives "1k", and 999 stays "999".
     */
    fun formatVolume(v: Long): String {
        // Long.MIN_VALUE has no positive counterpart, so it is nudged up by one before the sign is
        // split off below.
        if (v == Long.MIN_VALUE) return formatVolume(Long.MIN_VALUE + 1)
        if (v < 0) return "-" + formatVolume(-v)
        if (v < 1000) return java.lang.Long.toString(v) //deal with easy case

        // Maps each power of a thousand to its suffix. floorEntry picks the largest power not
        // above v, so 2,500,000 selects 1,000,000 and "M".
        val map = TreeMap<Long, String>()
        map[1000L] = "k"
        map[1000000L] = "M"
        map[1000000000L] = "G"
        map[1000000000000L] = "T"
        map[1000000000000000L] = "P"
        map[1000000000000000000L] = "E"
        val e = map.floorEntry(v)
        val divideBy = e.key
        val suffix = e.value

        // Dividing by a tenth of the unit keeps one extra digit. For 1234 the divisor is 100,
        // giving 12, which stands for 1.2.
        val truncated = v / (divideBy / 10) //the number part of the output times 10
        // A decimal is shown only while the shortened value is below 10 and its tenths digit is
        // non-zero. So 12 becomes "1.2k", while 150 becomes "15k" and 10 becomes "1k".
        val hasDecimal = truncated < 100 && (truncated / 10.toDouble()) != (truncated / 10).toDouble()
        return if (hasDecimal)
            (truncated / 10.toDouble()).toString() + suffix
        else
            (truncated / 10).toString() + suffix
    }

    /**
     * Shortened total traded quantity of a watch row. marketData must be present, or the !!
     * throws.
     */
    @JvmStatic
    fun getFormattedVolume(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        return formatVolume(item.marketData!!.touchline.totalTradedQuantity)
    }

    /**
     * Parses the text as a Double and truncates toward zero, so "2.0" gives 2 and "2.9" also gives
     * 2.
     */
    fun String.parseDoubleToInt(): Int {
        return toDouble().toInt()
    }

    /**
     * Percent change of the last traded price against the bhavcopy close, falling back to the
     * touchline close. It returns 0 when the last price is zero or neither close is usable.
     * response must be non-null even when the last price is zero, because its decimalDisplace is
     * read at the end.
     */
    @JvmStatic
    fun getPercentChange(response: InstrumentByIdResponse?, marketData: MarketData): String {

        var percentChange = 0.0

        if (marketData.touchline.lastTradedPrice != 0.0) {
            // This divides by the close, as getPercentChangeText does.
            // With LTP 110 and close 100 this gives 10.00, the same as getPercentChangeText.
            percentChange = if (response!!.bhavcopy!!.close != 0.0 && !response.bhavcopy!!.close.isNaN()) {
                (marketData.touchline.lastTradedPrice
                        - response.bhavcopy!!.close) / response.bhavcopy!!.close * 100
            } else if (marketData.touchline.lastTradedPrice != 0.0 && marketData.touchline.close != 0.0) {
                (marketData.touchline.lastTradedPrice - marketData.touchline.close
                        ) / marketData.touchline.close * 100
            } else
                0.0
        }
        return formatPrice(percentChange.toString(), response!!.decimalDisplace!!.toDouble())

    }

    /**
     * return the instrument , based on their segment and series
     * return null if value is not found
     *
     * @param exchangeSegment segment of the instrument
     * @param series  series of the instrument
     * @param searchInstrumentResponse list of relevant instruments
     * @return Search instrument response
     */
    fun findInstrument(
        exchangeSegment: Int,
        exchangeInstrumentId: Int,
        series: String, name: String, searchInstrumentResponse: List<SearchInstrumentResponse>
    ): SearchInstrumentResponse? {
        // Stays null when the segment code is not positive, when nothing matches, or when the
        // search throws.
        var item: SearchInstrumentResponse? = null

        try {
            if (exchangeSegment > 0) {
                // Takes the first entry accepted by InstrumentSeriesFilter built from id, segment,
                // series and name; firstOrDefault(null) yields null when none match.
                item = Linq.stream(searchInstrumentResponse)
                    .where(InstrumentSeriesFilter(exchangeInstrumentId, exchangeSegment, series, name))
                    .firstOrDefault(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return item
    }

    /**
     * Translates a series between the two cash segments: series "A" on NSECM maps to "EQ", and
     * "EQ" on BSECM maps to "A". Every other pair gives an empty string, so callers can treat
     * empty as "no counterpart".
     */
    fun getMappedSeries(series: String, segment: Int): String {

        if (SettingsCache.instance.getSegmentName(segment.toString()) == "NSECM"
            && series == "A"
        ) {
            return "EQ"
        } else if (SettingsCache.instance.getSegmentName(segment.toString()) == "BSECM"
            && series == "EQ"
        ) {
            return "A"
        }
        return ""
    }

    /**
     * Finds the segment code of the same market type on the other exchange, for example BSEFO to
     * NSEFO, by looking names up in SettingsCache. An unknown code, or one whose name is not in
     * the list, gives 0.
     */
    fun getOppositeSegment(segment: Int): Int {
        val segmentName = SettingsCache.instance.getSegmentName(segment.toString())

        if (segmentName != null) {
            when (segmentName) {
                "BSECD" -> return SettingsCache.instance.getSegmentCode("NSECD")
                "BSECM" -> return SettingsCache.instance.getSegmentCode("NSECM")
                "BSEFO" -> return SettingsCache.instance.getSegmentCode("NSEFO")
                "NSECD" -> return SettingsCache.instance.getSegmentCode("BSECD")
                "NSECM" -> return SettingsCache.instance.getSegmentCode("BSECM")
                "NSEFO" -> return SettingsCache.instance.getSegmentCode("BSEFO")
            }
        }
        return 0
    }

    /**
     * Zero counts as non-negative, so a flat value gets the positive colour.
     */
    @JvmStatic
    fun getColorForValue(value: Double): Int {

        val positiveColor = "#089641"
        val negativeColor = "#f33c29"

        return if (value >= 0) {
            Color.parseColor(positiveColor)
        } else {
            Color.parseColor(negativeColor)
        }

    }

    /**
     * String.format without a Locale uses the device default locale, so the decimal separator
     * follows the device settings.
     */
    private fun Double.format(digits: Int): String {
        return String.format("%." + digits + "f", this)
    }

    /**
     * Day profit for a holding row: qty times (lastTradedPrice minus a reference price). For
     * example, qty 10, last price 105 and buy average 100 give 50, shown as "50.00" with two
     * decimals.
     */
    @JvmStatic
    fun getHoldingsDayPnl(
        item: AbstractExpandableDataProvider.Companion.GroupData,
        qty: Int,
        lastTradedPrice: Double
    ): String {

        try {


            // A row whose data is not a HoldingsList throws ClassCastException here. The catch
            // below turns it into "0.00".
            val holdingsObject = item.data as HoldingsList
            val closePrice = (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)
            // The reference price is picked in order. First the buy average when non-zero. Then
            // the close price for segment code 1, or the BSE close price for segment code 11. Then
            // the close-price text when the touchline close is zero, and otherwise the touchline
            // close.
            val initialPrice = when {
                holdingsObject.buyAvgPrice != 0.0 -> holdingsObject.buyAvgPrice
                !holdingsObject.closePrice.isNullOrEmpty()
                        && holdingsObject.exchangeSegment == 1
                        && (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0) != 0.0 -> (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)

                !holdingsObject.bseClosePrice.isNullOrEmpty()
                        && holdingsObject.exchangeSegment == 11
                        && holdingsObject.bseClosePrice.toDouble() != 0.0 -> holdingsObject.bseClosePrice.toDouble()

                // When marketData or its touchline is null, this condition is false and the else
                // branch's !! throws, so the method falls through to "0.00".
                item.marketData?.touchline != null
                        && item.marketData?.touchline!!.close == 0.0 -> (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)

                else -> item.marketData?.touchline!!.close
            }

            // A zero last price returns the unformatted "0.0", which differs from the "0.00" that
            // the exception path returns.
            if (lastTradedPrice == 0.0) {
                return "0.0"
            }

            val dayPnl = qty * (lastTradedPrice - initialPrice)
            return formatPrice(dayPnl.toString(), holdingsObject.decimalDisplace.toDouble())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return formatPrice("0.0", 2.0)

    }

    /**
     * Overall profit for a holding row, using the same reference-price order as getHoldingsDayPnl.
     * The current price comes from getHoldingsLastPrice, so a zero live price falls back to the
     * stored close prices.
     */
    @JvmStatic
    fun getHoldingsOverallPnl(
        item: AbstractExpandableDataProvider.Companion.GroupData,
        qty: Int
    ): String {

        try {
            val holdingsObject = item.data as HoldingsList
            val closePrice = (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)
            val initialPrice = when {
                holdingsObject.buyAvgPrice != 0.0 -> holdingsObject.buyAvgPrice
                !holdingsObject.closePrice.isNullOrEmpty()
                        && holdingsObject.exchangeSegment == 1
                        && (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0) != 0.0 -> (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)

                !holdingsObject.bseClosePrice.isNullOrEmpty()
                        && holdingsObject.exchangeSegment == 11
                        && holdingsObject.bseClosePrice.toDouble() != 0.0 -> holdingsObject.bseClosePrice.toDouble()

                item.marketData?.touchline != null
                        && item.marketData?.touchline!!.close == 0.0 -> (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)

                else -> item.marketData?.touchline!!.close
            }

            // getHoldingsLastPrice returns formatted text, which is parsed back to a Double here;
            // the value is already rounded to the holding's decimals.
            val lastTradedPrice = getHoldingsLastPrice(item).toDouble()
            if (lastTradedPrice == 0.0) {
                return "0.0"
            }

            val pnl = qty * (lastTradedPrice - initialPrice)
            return formatPrice(pnl.toString(), holdingsObject.decimalDisplace.toDouble())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return formatPrice("0.0", 2.0)
    }

    /**
     * True for any status value below 30.
     */
    fun isIsLessThanThirty(rmsStatus: Int): Boolean {
        return 30 > rmsStatus

    }

    /**
     * Scales an amount to crore, lakh, thousand or hundred units by integer division. For example,
     * 25,000,000 divides to 2.5 and gets the "Crs" suffix. The decimal count comes from
     * AppConfig.environment. Amounts below 100, including all negative ones, return "0.0".
     */
    fun formatIndianAmount(input: Long): String {

        if (input / 10000000 > 0) {
            return formatPrice((input.toDouble() / 10000000).toString(), AppConfig.environment.toDouble()) + "Crs"
        } else if (input / 100000 > 0) {
            return formatPrice((input.toDouble() / 100000).toString(), AppConfig.environment.toDouble()) + "Lacs"
        } else if (input / 1000 > 0) {
            return formatPrice((input.toDouble() / 1000).toString(), AppConfig.environment.toDouble()) + "Thousands"
        } else if (input / 100 > 0) {
            return formatPrice((input.toDouble() / 100).toString(), AppConfig.environment.toDouble()) + "Hundreds"
        }
        return "0.0"
    }

    /**
     * A logged-in session checks the exchange keys, and a guest session checks the guest segment
     * names. Both lists come from SettingsCache.
     */
    fun isExchangeInList(exchange: String, loadKeys: Boolean): Boolean {
        return if(loadKeys){
            return SettingsCache.instance.getExchangeKeys().contains(exchange)
        }else
            SettingsCache.instance.getGuestSegmentNames().contains(exchange)
    }


    /**
     * Groups the integer part in threes with DecimalFormat and keeps the fractional text exactly
     * as given. So "1234567.5" gives "1,234,567.5" with the default locale's grouping separator.
     */
    fun formatIndianNumber(inputNum: String): String {
        var formattedNum = inputNum
        var decimalStr = ""

        if (formattedNum.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size == 2) {
            decimalStr = "." + formattedNum.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

            formattedNum = formattedNum.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }

        val formatter = DecimalFormat("###,###")
        val samplePrice = formattedNum.toDouble()
        return formatter.format(samplePrice) + decimalStr
    }

    @SuppressLint("SimpleDateFormat")
    fun daysBetween(expiryDate: String): Int {
        val sdf = SimpleDateFormat("ddMMMyyyy")
        val startDate = sdf.parse(expiryDate)
        // Formatting and re-parsing the current time drops the time of day, so both calendars sit
        // at midnight before the subtraction.
        val endDate = sdf.parse(sdf.format(System.currentTimeMillis()))
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        startCalendar.time = startDate
        endCalendar.time = endDate
        endCalendar.add(Calendar.DAY_OF_MONTH, -1)

        var diffTime = endCalendar.timeInMillis - startCalendar.timeInMillis
        // Integer division by the milliseconds in a day truncates toward zero, so any partial day
        // is dropped.
        val diffDays = diffTime / (1000 * 60 * 60 * 24)


        return diffDays.toInt()
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun daysBetweenDates(headerExpiryDate: String, listExpiryDate: String): Int {
        val sdf = SimpleDateFormat("ddMMMyyyy")
        val startDate = sdf.parse(headerExpiryDate)
        val endDate = sdf.parse(listExpiryDate)

        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        startCalendar.time = startDate
        endCalendar.time = endDate

        val diffTime = endCalendar.timeInMillis - startCalendar.timeInMillis
        return (diffTime / (1000 * 60 * 60 * 24)).toInt()
    }

    /**
     * True only for values below 1, that is zero or negative.
     */
    fun isLessThanOne(decimal: Int): Boolean {
        return 1 > decimal

    }

    /**
     * Strictly greater, so a count equal to the limit gives false.
     */
    fun isGreater(count: Int, maxLimit: Int): Boolean {
        return count > maxLimit

    }
    /**
     * Builds the secondary text of a watch row from its instrument type. Options give expiry,
     * option type and strike. Futures give expiry only. Equity and any other type give series and
     * segment name. The type codes come from SettingsCache, and if two codes were equal the first
     * matching branch would win.
     */
    fun getInstrumentDescription(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val equityStr: Int = SettingsCache.instance.getInstrumentTypeCode("Equity")
        val optionsStr: Int = SettingsCache.instance.getInstrumentTypeCode("Options")
        val futuresStr: Int = SettingsCache.instance.getInstrumentTypeCode("Futures")
        return when (item.instrumentData?.instrumentType) {

            equityStr -> {
                // Concatenating a null value yields the text "null", so a row without
                // instrumentData produces "null " plus the segment text rather than throwing.
                item.instrumentData?.series + " " +
                        SettingsCache.getSegmentOrEmpty(item.instrumentData?.exchangeSegment.toString())
            }
            optionsStr -> {
                item.instrumentData?.contractExpirationString + " " +
                        SettingsCache.instance.getOptionType(item.instrumentData?.optionType.toString()) + " " +
                        item.instrumentData?.strikePrice.toString()
            }
            futuresStr -> {
                // A futures row must have an expiration string, or the !! throws.
                item.instrumentData?.contractExpirationString!!
            }
            else -> {
                item.instrumentData?.series + " " +
                        SettingsCache.getSegmentOrEmpty(item.instrumentData?.exchangeSegment.toString())
            }
        }

    }




    /**
     * Unrealised profit of an open position, priced at the last traded price or, when that is
     * zero, at the position's close. Any missing field returns 0.0, and any parse failure is
     * caught and returns 0.0.
     */
    fun getHoldingsPnl(
        position: PositionList,
        lastTradedPrice: Double?
    ): Double {
        try {
            if (position.quantity.isNullOrEmpty()
                || position.sumOfTradedQuantityAndPriceBuy == null
                || position.sumOfTradedQuantityAndPriceSell == null
                || position.openBuyQuantity == null
                || lastTradedPrice == null
                || position.multiplier == null) {
                return 0.0
            }
            // A positive net quantity is treated as a long position and anything else as short.
            // The two branches differ only in which average price they use and the sign of the
            // price difference.
            if (position.quantity.toInt() > 0) {

                val price = if (lastTradedPrice != 0.0) {
                    lastTradedPrice
                } else {
                    position.close
                }

                if (price == 0.0) {
                    return 0.0
                }

                val buyValue = removeCommas(position.sumOfTradedQuantityAndPriceBuy)
                    .toDouble()
                // Average buy price is total buy value over open buy quantity. For example, 5000
                // over 50 gives 100. With a price of 102, quantity 50 and a combined multiplier of
                // 1, the result is 100.
                val buyPrice = buyValue / position.openBuyQuantity.toInt()
                return Math.abs(position.quantity.toDouble()) * (price - buyPrice)*
                        (position.multiplier!!.toInt() *
                                position.priceNumerator / position.priceDenominator)
            } else {
                val price = if (lastTradedPrice != 0.0) {
                    lastTradedPrice
                } else {
                    position.close
                }

                if (price == 0.0) {
                    return 0.0
                }

                val sellValue = removeCommas(position.sumOfTradedQuantityAndPriceSell)
                    .toDouble()
                // Zero sell value over zero sell quantity gives NaN, which is replaced by 0.0
                // below. A non-zero value over zero quantity gives Infinity, which is not
                // replaced.
                var sellPrice = sellValue / position.openSellQuantity.toInt()
                if (sellPrice.isNaN()) {
                    sellPrice = 0.0
                }
                val sellQuantity = position.quantity.toDouble()
                return Math.abs(sellQuantity) * (sellPrice - price)*
                        (position.multiplier!!.toInt() *
                                position.priceNumerator / position.priceDenominator)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            return 0.0
        }
    }


    /**
     * Booked profit on the matched part of a position: min(open buy qty, open sell qty) times
     * (average sell minus average buy) times the multiplier. For example, 100 bought for 1000 and
     * 60 sold for 720 give 60 × (12 − 10) = 120.
     */
    fun getRealizedPnl(
        position: PositionList
    ): Double {
        try {
            // check for null value
            if (position.sumOfTradedQuantityAndPriceBuy == null
                || position.sumOfTradedQuantityAndPriceSell == null
                || position.openBuyQuantity.isNullOrEmpty()
                || position.multiplier == null) {
                return 0.0
            }

            // check for zero value
            if (position.openSellQuantity.equals("0", true)) {
                return 0.0
            }

            val sumOfTradedQuantityAndPriceSell = removeCommas(position.sumOfTradedQuantityAndPriceSell)
            val sumOfTradedQuantityAndPriceBuy = removeCommas(position.sumOfTradedQuantityAndPriceBuy)
            val quantity = min(position.openBuyQuantity.toInt(), position.openSellQuantity.toInt())
            val avgSell: Double =
                sumOfTradedQuantityAndPriceSell.toDouble() / position.openSellQuantity.toInt()
            val avgBuy: Double =
                sumOfTradedQuantityAndPriceBuy.toDouble() / position.openBuyQuantity.toInt()
            var buyPrice = avgBuy
            if (buyPrice.isNaN()) {
                buyPrice = 0.0
            }
            val sellPrice = if (avgSell.isNaN()) 0.0 else avgSell

            return quantity * (sellPrice - buyPrice) *
                    (position.multiplier!!.toInt() *
                            position.priceNumerator / position.priceDenominator)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return 0.0
        }
    }

    /**
     * Loads the segment into SettingsCache before querying, so the hasRmsProductType checks below
     * answer for that segment; reversing the order would query whatever segment was loaded before.
     * The result keeps the fixed order NRML, MIS, CNC. An unknown segment code throws at the !!.
     */
    fun getProductTypes(segment: Int): ArrayList<String> {
        SettingsCache.instance.loadExchangeSegment(SettingsCache.instance.getSegmentName(segment.toString())!!)
        val productList: ArrayList<String> = ArrayList()
        if (SettingsCache.instance.hasRmsProductType("NRML")) {
            productList.add("NRML")
        }
        if (SettingsCache.instance.hasRmsProductType("MIS")) {
            productList.add("MIS")
        }
        if (SettingsCache.instance.hasRmsProductType("CNC")) {
            productList.add("CNC")
        }
        return productList
    }

    /**
     * Sums the mtm of every position row, skipping rows with no live price and a zero close. The
     * decimal count comes from the first row, so the provider must hold at least one group, and
     * each row's data must be a PositionList.
     */
    fun getPositionsTotalPnl(dataProvider: AbstractExpandableDataProvider): String {
        var positionsTotalPnl = 0.0
        for (i in 0 until dataProvider.groupCount) {
            val position = dataProvider.getGroupItem(i).data as PositionList
            if ((dataProvider.getGroupItem(i).marketData?.touchline?.lastTradedPrice == 0.0
                        || dataProvider.getGroupItem(i).marketData?.touchline?.lastTradedPrice == null)
                && position.close == 0.0
            ) {
                continue
            } else {
                // mtm is stored as text that may contain thousands commas, so the commas are
                // stripped before parsing.
                positionsTotalPnl += removeCommas(position.mtm).toDouble()
            }
        }

        return formatPrice(positionsTotalPnl.toString(), (dataProvider.getGroupItem(0).data
                as PositionList).decimalDisplace.toDouble())
    }

    /**
     * Colours the row by the sign of its mtm; zero gets the positive colour.
     */
    @JvmStatic
    fun getPositionMtmColor(data: AbstractExpandableDataProvider.Companion.GroupData?): Int {
        val position = data!!.data as PositionList
        return getColorForValue(removeCommas(position.mtm).toDouble())
    }

    /**
     * Shows the stored mtm, except that a row with neither a non-zero last traded price nor a
     * non-zero close shows the unformatted "0.0".
     */
    @JvmStatic
    fun getPositionMtm(data: AbstractExpandableDataProvider.Companion.GroupData?): String? {
        val position = data!!.data as PositionList
        var closingPrice: Double? = 0.0
        if (data.marketData != null) {
            if (data.marketData?.touchline != null)
                closingPrice = data.marketData?.touchline?.lastTradedPrice
        }
        if ((closingPrice == 0.0 || closingPrice == null) && position.close == 0.0) {
            return "0.0"
        } else {
            return formatPrice(removeCommas(position.mtm), position.decimalDisplace.toDouble())
        }

    }

    /**
     * With no market data the price stays null, and its text "null" makes formatPrice return
     * "0.00".
     */
    @JvmStatic
    fun getPositionLtp(data: AbstractExpandableDataProvider.Companion.GroupData?): String? {
        val position = data!!.data as PositionList
        var closingPrice: Double? = null
        if (data.marketData != null) {
            if (data.marketData?.touchline != null)
                closingPrice = data.marketData?.touchline?.lastTradedPrice
        }
        return formatPrice(closingPrice.toString(), position.decimalDisplace.toDouble())
    }

    /**
     * Average price is the absolute net amount per unit, after scaling the quantity by multiplier
     * × numerator / denominator. For example, net amount −10000, quantity 100 and multiplier 1
     * give "100.00". A zero or empty quantity shows 0.
     */
    @JvmStatic
    fun getPositionAveragePrice(data: AbstractExpandableDataProvider.Companion.GroupData?): String {
        val position = data!!.data as PositionList

        var positionPrice = 0.0
        if (!position.quantity.isNullOrEmpty() && position.quantity.toInt() != 0) {
            val multiplier = position.multiplier!!.toInt() * position.priceNumerator / position.priceDenominator
            positionPrice = Math.abs(
                removeCommas(position.netAmount).toDouble() /
                        (position.quantity.toDouble() * multiplier)
            )
        }
        return formatPrice(positionPrice.toString(), position.decimalDisplace.toDouble())
    }

    /**
     * Removes every comma, so "1,23,456.78" becomes "123456.78"; text without commas is returned
     * as is.
     */
    fun removeCommas(price: String): String {
        if (price.contains(",")) {
            return price.replace(",".toRegex(), "")
        }
        return price
    }

    /**
     * Series text of a position row; the row data must be a PositionList.
     */
    @JvmStatic
    fun getPositionSeries(data: AbstractExpandableDataProvider.Companion.GroupData?): String? {
        val position = data!!.data as PositionList
        return position.series
    }

    /**
     * Looks up the segment name from the row's market data. Without market data the text "null" is
     * looked up. Inter-operable positions show the exchange-neutral group name "Cash",
     * "Derivative" or "Currency" instead of an exchange-specific name. A name that is not found
     * makes the final !! throw.
     */
    @JvmStatic
    fun getPositionSegment(data: AbstractExpandableDataProvider.Companion.GroupData?): String {
        val position = data!!.data as PositionList

        val currentExchangeSegmentString = data.marketData?.exchangeSegment?.toString() ?: "null"
        var exchangeSegment = SettingsCache.getSegmentOrNull(currentExchangeSegmentString)

        if (position.isInterOpPosition) {
            exchangeSegment = when (exchangeSegment) {
                "NSECM", "BSECM" -> {
                    "Cash"
                }

                "NSEFO", "BSEFO" -> {
                    "Derivative"

                }

                "NSECD", "BSECD" -> {
                    "Currency"
                }

                else -> exchangeSegment
            }
        }

        return exchangeSegment!!
    }

    /**
     * Product type text of a position row; the row data must be a PositionList.
     */
    @JvmStatic
    fun getPositionProductType(data: AbstractExpandableDataProvider.Companion.GroupData?): String? {
        val position = data!!.data as PositionList

        return position.productType
    }

    /**
     * Quantity text of a position row; a null quantity throws at the !!.
     */
    @JvmStatic
    fun getPositionQuantity(data: AbstractExpandableDataProvider.Companion.GroupData?): String {
        val position = data!!.data as PositionList
        return position.quantity!!
    }

    /**
     * Non-numeric text throws NumberFormatException here; getProfitAndLossColor is the variant
     * that tolerates bad input.
     */
    @JvmStatic
    fun getPriceColor(price: String): Int {
        val priceValue = price.toDouble()
        return if (priceValue >= 0) {
            Color.parseColor("#089641")
        } else {
            Color.parseColor("#f33c29")
        }
    }

    /**
     * Non-negative values use the theme's buy colour, so they follow the active theme. Negative
     * values use a fixed colour.
     */
    @JvmStatic
    fun getQuoteColor(context: Context, buyOrder: Double): Int {
        return if (buyOrder >= 0) {
            getThemeColor(context, R.attr.quotePercentAndBuyIconTextColor)
        } else {
            Color.parseColor("#f33c29")
        }
    }

    /** The profit-and-loss colour of an amount text; null counts as zero. */
    @JvmStatic
    fun getAmountColor(amount: String?): Int = getProfitAndLossColor(amount ?: "")

    /**
     * Blank text counts as zero and gets the positive colour, and text that fails to parse also
     * falls back to the zero colour.
     */
    @JvmStatic
    fun getProfitAndLossColor(profitAndLoss: String): Int {

        return try {
            if (!profitAndLoss.isBlank()) {
                getColorForValue(profitAndLoss.toDouble())
            } else {
                getColorForValue(0.0)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            getColorForValue(0.0)
        }
    }

    /**
     * Change color of back icon based on toolbar text color
     *
     * @param context Context of the activity
     */
    @SuppressLint("PrivateResource")
    fun getBackIcon(context: Context): Drawable? {
        // Uses the AppCompat back-arrow resource. The !! assumes it resolves.
        val upArrow = ContextCompat.getDrawable(context,
            R.drawable.abc_ic_ab_back_material)!!
        val wrapDrawable = DrawableCompat.wrap(upArrow)
        if (wrapDrawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource.
            upArrow.mutate()
            // The tint follows the toolbar text colour attribute of the current theme.
            DrawableCompat.setTint(wrapDrawable, getThemeColor(context, R.attr.textColorToolbar))
        }

        return wrapDrawable
    }

    /**
     * Resolves a theme attribute and returns its data field, following references. The boolean
     * result of resolveAttribute is not checked.
     */
    @JvmStatic
    fun getThemeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    /**
     * The chart preference is stored as text and parsed to Int, so a stored value that is not a
     * number throws NumberFormatException.
     */
    fun getChartPreference(context: Context): Int {

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val keyName = context.getString(R.string.chart_preference_key)
        val defaultValue = context.getString(R.string.chart_preference_default_value)
        val clientID = sharedPreferences.getString(keyName, defaultValue)
        return Integer.valueOf(clientID!!)
    }

    /**
     * Adds the exchange timestamp (seconds) to the segment's base date and formats it as dd/MM/yyyy
     *
     * @param exchangeTimeStamp seconds since the segment's base date
     * @param segment exchange segment code
     * @return formatted date
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDate(exchangeTimeStamp: String, segment: Int): String {
        // Logs the raw timestamp before converting it.
        AppLogger.instance.log("exchangeTimeStamp $exchangeTimeStamp")
        val date1: Date = addSecondsToDate(exchangeTimeStamp, segment)

        return SimpleDateFormat("dd/MM/yyyy").format(date1)
    }

    /**
     * Converts exchange seconds to a date, passes it through DateUtils text and back into a Date,
     * then formats it in 12-hour "hh.mm a" form with an AM/PM marker.
     */
    @JvmStatic
    fun formatTime(exchangeTimeStamp: String, segment: Int): String {
        val date1: Date = addSecondsToDate(exchangeTimeStamp, segment)
        val dateString: String = DateUtils.formatSlashDateTime(date1)
        val date2 = Date(dateString)

        return SimpleDateFormat("hh.mm a").format(date2)
    }

    /**
     * Adds the given seconds to the segment's base date (1-1-1980 or 1-1-1970)
     *
     * @param lastTradedTime seconds as a string, optionally quoted
     * @param segment exchange segment code
     * @return corresponding date Object
     */
    fun addSecondsToDate(lastTradedTime: String, segment: Int): Date {

        val date = getSegmentBaseDate(segment)
        val tomorrow = Calendar.getInstance()

        tomorrow.set(Calendar.SECOND, 0)

        tomorrow.time = date
        try {
            // Quotes are stripped so that a JSON-quoted number such as "\"3600\"" still parses;
            // here that would add one hour.
            tomorrow.add(Calendar.SECOND, lastTradedTime.replace("\"", "").toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return tomorrow.time
    }

    // NSE and NCDEX segments count from 1-1-1980, all others from 1-1-1970
    fun getSegmentBaseDate(segment: Int): Date {

        val sgt = SettingsCache.instance.getSegmentName(segment.toString())
        val tomorrow = Calendar.getInstance()

        tomorrow.set(when (sgt) {
            "NSEFO", "NCDEX", "NSECM", "NSECD" -> {1980}
            else -> {1970}
        }, 0, 1, 0 ,0 ,0)

        return tomorrow.time
    }

    /**
     * Same calculation as getPercentChange: the bhavcopy close is preferred over the touchline
     * close, and a zero last price gives 0. For example, last price 95 and close 100 give "-5.00"
     * with two decimals.
     */
    @JvmStatic
    fun getPercentChangeText(response: InstrumentByIdResponse?, marketData: MarketData): String {

        var percentChange = 0.0

        if (marketData.touchline.lastTradedPrice != 0.0) {
            percentChange = if (response!!.bhavcopy!!.close != 0.0 && !response.bhavcopy!!.close.isNaN()) {
                (marketData.touchline.lastTradedPrice
                        - response.bhavcopy!!.close) / response.bhavcopy!!.close * 100
            } else if (marketData.touchline.lastTradedPrice != 0.0 && marketData.touchline.close != 0.0) {
                (marketData.touchline.lastTradedPrice - marketData.touchline.close
                        ) / marketData.touchline.close * 100
            } else
                0.0
        }

        return formatPrice(percentChange.toString(), response!!.decimalDisplace!!.toDouble())

    }

    /**
     * Absolute change of the last price against the bhavcopy close, or the touchline close when
     * the bhavcopy close is zero or NaN. A trailing space is appended. If the last price is zero
     * the close stays 0, so the change is 0. If both closes are zero the change equals the last
     * price.
     */
    fun getDifferenceText(instrumentByIdResponse: InstrumentByIdResponse, marketData: MarketData, decimalPlace: Double): String {
        var closingPrice = 0.0
        val lastTradedPrice = marketData.touchline.lastTradedPrice
        if (lastTradedPrice != 0.0) {
            val bhavcopy = instrumentByIdResponse.bhavcopy!!
            if (bhavcopy.close != 0.0 && !bhavcopy.close.isNaN()) {
                closingPrice = bhavcopy.close
            } else if (marketData.touchline.close != 0.0)
                closingPrice = marketData.touchline.close
        }

        return "${formatPrice((lastTradedPrice - closingPrice).toString(), decimalPlace)} "
    }

    /**
     * Like getDifferenceText but with no check on the last price. Last price 0 against a close of
     * 100 gives "-100.00 ". marketData, instrumentData and bhavcopy must all be present.
     */
    @JvmStatic
    fun getChangeText(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val lastTradedPrice = item.marketData!!.touchline.lastTradedPrice
        val bhavcopyClose = item.instrumentData!!.bhavcopy!!.close
        var closingPrice = 0.0
        if (bhavcopyClose != 0.0 && !item.instrumentData!!.bhavcopy!!.close.isNaN()) {
            closingPrice = item.instrumentData!!.bhavcopy!!.close
        } else if (item.marketData!!.touchline.close != 0.0) {
            closingPrice = item.marketData!!.touchline.close
        }
        return "${formatPrice((lastTradedPrice - closingPrice).toString(), item.instrumentData!!.decimalDisplace!!.toDouble())} "
    }

    /**
     * Reverses the usual preference: the touchline close is used when non-zero and not NaN, and
     * only then the bhavcopy close. There is no trailing space.
     */
    @JvmStatic
    fun getChangeValue(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val lastTradedPrice: Double
        val closePrice = if(item.marketData!!.touchline.close != 0.0 && !(item.marketData!!.touchline.close).isNaN()){
            lastTradedPrice = item.marketData!!.touchline.lastTradedPrice
            item.marketData!!.touchline.close
        }else{
            lastTradedPrice = item.marketData!!.touchline.lastTradedPrice
            item.instrumentData!!.bhavcopy!!.close
        }
        return formatPrice((lastTradedPrice - closePrice).toString(), item.instrumentData!!.decimalDisplace!!.toDouble())
    }

    /**
     * Percent change for a watch row, with the same preference order and zero rules as
     * getPercentChangeText.
     */
    @JvmStatic
    fun getChangePercent(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        var percentChange = 0.0
        if (item.marketData!!.touchline.lastTradedPrice != 0.0) {
            percentChange =
                if (item.instrumentData!!.bhavcopy!!.close != 0.0 && !(item.instrumentData!!.bhavcopy!!.close).isNaN()) {
                    ((item.marketData!!.touchline.lastTradedPrice - item.instrumentData!!.bhavcopy!!.close) / item.instrumentData!!.bhavcopy!!.close) * 100
                } else if (item.marketData!!.touchline.lastTradedPrice != 0.0 && item.marketData!!.touchline.close != 0.0) {
                    ((item.marketData!!.touchline.lastTradedPrice - item.marketData!!.touchline.close) / item.marketData!!.touchline.close) * 100
                } else {
                    0.0
                }
        }
        return formatPrice(percentChange.toString(), item.instrumentData?.decimalDisplace!!.toDouble())
    }

    /**
     * Wraps the percent change in parentheses with a percent sign, for example "(10.00%)".
     */
    @JvmStatic
    fun getChangePercentInParens(response: InstrumentByIdResponse?, marketData: MarketData): String {
        return "(${getPercentChangeText(response, marketData)}%)"
    }

    /**
     * getDifferenceText using the instrument's own decimal count; the result keeps its trailing
     * space.
     */
    @JvmStatic
    fun getChangeWithSuffix(instrumentByIdResponse: InstrumentByIdResponse, marketData: MarketData): String {
        return getDifferenceText(instrumentByIdResponse, marketData, instrumentByIdResponse.decimalDisplace!!.toDouble())
    }

    @JvmStatic
    fun getHoldingsLastPrice(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val holdingsObject = item.data as HoldingsList

        var lastTradedPrice = item.marketData!!.touchline.lastTradedPrice
        if (lastTradedPrice == 0.0) {
            lastTradedPrice = if (SettingsCache.instance.isBseOnlyMarket() &&
                holdingsObject.bseClosePrice.toDouble() != 0.0) {
                holdingsObject.bseClosePrice.toDouble()
            } else if ((holdingsObject.closePrice.toDoubleOrNull() ?: 0.0) != 0.0) {
                (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)
            } else {
                item.marketData!!.touchline.close
            }
        }

        return formatPrice(lastTradedPrice.toString(), holdingsObject.decimalDisplace.toDouble())
    }

    /**
     * A missing market data object gives the text "null", which formatPrice turns into "0.00".
     */
    @JvmStatic
    fun getHoldingsLastPriceText(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        return formatPrice(item.marketData?.touchline?.lastTradedPrice.toString(),
            item.instrumentData?.decimalDisplace!!.toDouble())
    }

    /**
     * Returns the holding's trading symbol. A row whose data is not a HoldingsList is caught and
     * gives an empty string.
     */
    @JvmStatic
    fun getHoldingsSymbol(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        return try {
            val holdingsObject = item.data as HoldingsList
            holdingsObject.tradingSymbol
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Invested value of a holding: qty times the same reference price chosen in getHoldingsDayPnl.
     * For example, qty 10 at a buy average of 250 gives "2500.00".
     */
    @JvmStatic
    fun getHoldingsValue(item: AbstractExpandableDataProvider.Companion.GroupData, qty: Int): String {
        val holdingsObject = item.data as HoldingsList

        val closePrice = (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)

        val initialPrice: Double
        initialPrice = if(holdingsObject.buyAvgPrice != 0.0){
            holdingsObject.buyAvgPrice
        }else if (!holdingsObject.closePrice.isNullOrEmpty()
            && holdingsObject.exchangeSegment == 1
            && (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0) != 0.0) {
            (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)
        } else if (!holdingsObject.bseClosePrice.isNullOrEmpty()
            && holdingsObject.exchangeSegment == 11
            && holdingsObject.bseClosePrice.toDouble() != 0.0) {
            holdingsObject.bseClosePrice.toDouble()
        } else if (item.marketData?.touchline != null
            && item.marketData?.touchline!!.close == 0.0 ) {
            (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)
        }else {
            item.marketData?.touchline!!.close
        }

        val holdingsValue = qty * initialPrice

        return formatPrice("$holdingsValue", holdingsObject.decimalDisplace.toDouble())
    }

    /**
     * Percent change of the current holding price against the reference price. The lastTradedPrice
     * argument only gates the calculation: zero or less returns "(0.00%)". For example, current
     * 110 against a buy average of 100 gives "(10.00%)".
     */
    @JvmStatic
    fun getHoldingsPercentChange(
        item: AbstractExpandableDataProvider.Companion.GroupData,
        lastTradedPrice: Int
    ): String {

        val holdingsObject = item.data as HoldingsList
        val closePrice = (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)
        var percentChange = 0.0

        if (lastTradedPrice > 0) {
            // The starting point is the parsed close price. Unlike the P&L methods, there is no
            // touchline fallback here.
            var initialPrice = closePrice
            if (holdingsObject.buyAvgPrice != 0.0) {
                initialPrice = holdingsObject.buyAvgPrice
            } else if ((holdingsObject.closePrice.toDoubleOrNull() ?: 0.0) != 0.0
                && holdingsObject.exchangeSegment == 1
            ) {
                initialPrice = (holdingsObject.closePrice.toDoubleOrNull() ?: 0.0)
            } else if (holdingsObject.bseClosePrice.toDouble() != 0.0
                && holdingsObject.exchangeSegment == 11
            ) {
                initialPrice = holdingsObject.bseClosePrice.toDouble()
            }

            // A zero reference price with a non-zero current price gives ±Infinity, which is reset
            // to 0 below. Zero over zero gives NaN, and formatPercent prints that as "(0.00%)".
            percentChange =
                (getHoldingsLastPrice(item).toDouble() - initialPrice) * 100 / initialPrice
            if (percentChange == Double.NEGATIVE_INFINITY || percentChange == Double.POSITIVE_INFINITY) {
                percentChange = 0.0
            }
        }

        return formatPercent(percentChange.toString(), holdingsObject.decimalDisplace.toDouble())
    }

    /**
     * Used-quantity text of a holding row; the row data must be a HoldingsList.
     */
    @JvmStatic
    fun getUsedQuantity(item: AbstractExpandableDataProvider.Companion.GroupData): String? {
        val holdingsObject = item.data as HoldingsList
        return holdingsObject.usedQty
    }

    /**
     * Returns the pair (quantity, T1 quantity) for a holding. Each value comes from the holding
     * itself when non-zero. Otherwise it comes from the first list entry accepted by the matching
     * filter. Either value stays 0 when nothing matches.
     */
    fun getHoldingQuantities(holdingData: HoldingsList, holdingList : ArrayList<HoldingsList>) : Pair<Int, Int>{
        var quantity = 0
        var t1Quantity = 0

        if ((holdingData.quantity.toInt() != 0)) {
            if (holdingData.quantity.toInt() != 0) {
                quantity = holdingData.quantity.toInt()
            } else {
                val item = Linq.stream(holdingList)
                    .where(HoldingsQuantityFilter(holdingData)).firstOrNull()

                if (item != null) {
                    quantity = item.quantity.toInt()
                }
            }

            // With a non-zero quantity, the T1 quantity is always taken from the first entry
            // accepted by HoldingsT1Filter rather than from the holding itself.
            val item = Linq.stream(holdingList)
                .where(HoldingsT1Filter(holdingData)).firstOrNull()

            if (item != null) {
                t1Quantity = item.t1HoldingQty.toInt()
            }
        } else {
            // With a zero quantity, the holding's own T1 quantity is preferred, and the quantity
            // is then looked up with HoldingsQuantityFilter2.
            if (holdingData.t1HoldingQty.toInt() != 0) {
                t1Quantity = holdingData.t1HoldingQty.toInt()
            } else {
                val item1 = Linq.stream(holdingList)
                    .where(HoldingsT1Filter2(holdingData)).firstOrNull()

                if (item1 != null) {
                    t1Quantity = item1.t1HoldingQty.toInt()
                }
            }

            val item = Linq.stream(holdingList)
                .where(HoldingsQuantityFilter2(holdingData)).firstOrNull()

            if (item != null) {
                quantity = item.quantity.toInt()
            }
        }


        return Pair(quantity, t1Quantity)
    }


    /**
     * Average traded price of a watch row, rounded to the instrument's decimals.
     */
    @JvmStatic
    fun getAverageTradedPriceText(data: AbstractExpandableDataProvider.Companion.GroupData?): String {
        val value = data!!.marketData!!.touchline.averageTradedPrice
        return formatPrice(value.toString(), data.instrumentData!!.decimalDisplace!!.toDouble())
    }


    /**
     * Raw total traded quantity as text, without the suffix shortening done by getFormattedVolume.
     */
    @JvmStatic
    fun getTotalTradedQuantity2(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        return  item.marketData!!.touchline.totalTradedQuantity.toString()
    }


    /**
     * Average traded price of a trade row, using the instrument's decimal count.
     */
    @JvmStatic
    fun getTradeAveragePrice(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val holdingsObject = item.data as TradeList
        return formatPrice(holdingsObject.orderAverageTradedPrice, item.instrumentData!!.decimalDisplace!!.toDouble())
    }

    /**
     * Filled quantity text of a trade row; the row data must be a TradeList.
     */
    @JvmStatic
    fun getFilledQuantity2(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val holdingsObject = item.data as TradeList
        return holdingsObject.filledQuantity
    }

    /**
     * Exchange transaction time text of a trade row, returned without formatting.
     */
    @JvmStatic
    fun getExchangeTransactTime2(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val holdingsObject = item.data as TradeList
        return holdingsObject.exchangeTransactTime
    }

    /**
     * Buy or sell action text of a trade row.
     */
    @JvmStatic
    fun getTradeAction(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val holdingsObject = item.data as TradeList
        return holdingsObject.action
    }

    /**
     * Last update time text of an order row, returned without formatting.
     */
    @JvmStatic
    fun getLastUpdateDateTime2(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val holdingsObject = item.data as Order
        return holdingsObject.lastUpdateDateTime
    }

    /**
     * Buy or sell action text of an order row.
     */
    @JvmStatic
    fun getOrderAction(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val holdingsObject = item.data as Order
        return holdingsObject.action
    }

    /**
     * Shortens the two long after-market status names for display, matching case-insensitively;
     * every other status is returned unchanged.
     */
    @JvmStatic
    fun getOrderStatus(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val holdingsObject = item.data as Order
        return when {
            holdingsObject.nowOrderStatus.equals("ModifyAfterMarketOrderReqReceived", true) -> "ModifyAMOReqRec"
            holdingsObject.nowOrderStatus.equals("CancelledAfterMarketOrder", true) -> "CancelledAMO"
            else -> holdingsObject.nowOrderStatus
        }
    }

    /**
     * Chooses the price shown for an order, checked in order. A complete order shows its execution
     * price. A trigger-pending order shows its trigger price. A rejected order shows its trigger
     * price when that is not "0". Otherwise the limit price is shown. The status checks here are
     * case-sensitive.
     */
    @JvmStatic
    fun getOrderPrice(item: AbstractExpandableDataProvider.Companion.GroupData): String {
        val holdingsObject = item.data as Order

        when {
            holdingsObject.nowOrderStatus == "Complete" -> {
                return formatPrice(holdingsObject.executionPrice!!, item.instrumentData!!.decimalDisplace!!.toDouble())
            }

            holdingsObject.nowOrderStatus == "TriggerPending" -> {
                return formatPrice(holdingsObject.triggerPrice, item.instrumentData!!.decimalDisplace!!.toDouble())
            }

            (holdingsObject.nowOrderStatus == "Rejected" || holdingsObject.nowOrderStatus == "ReplaceReject")
                    && holdingsObject.triggerPrice != "0" -> {
                return formatPrice(holdingsObject.triggerPrice, item.instrumentData!!.decimalDisplace!!.toDouble())
            }

            // A zero limit price on a currency segment shows four decimals; on any other segment
            // it shows two.
            holdingsObject.limitPrice == "0" && (
                    SettingsCache.instance.getSegmentName(holdingsObject.exchange) == "NSECD"
                            || SettingsCache.instance.getSegmentName(holdingsObject.exchange) == "BSECD") -> {
                return "0.0000"
            }

            holdingsObject.limitPrice == "0" -> {
                return "0.00"
            }

            else -> {
                return formatPrice(holdingsObject.limitPrice, item.instrumentData!!.decimalDisplace!!.toDouble())
            }
        }
    }

    @JvmStatic
    fun getOrderQuantity(item: AbstractExpandableDataProvider.Companion.GroupData): String? {
        val holdingsObject = item.data as Order
        return holdingsObject.quantity
    }

    /**
     * A term that starts with a digit must either open the source or appear as a whole word. So
     * "18000" matches "NIFTY 18000 CE", while "1800" does not, because the next character is a
     * digit. Other terms are upper-cased and must appear in the source as is, so a lower-case
     * source never matches them. An empty term throws at substring.
     */
    fun matchesSearchTerm(source: String, subItem: String): Boolean {
        val firstLetter = subItem.substring(0, 1).uppercase(Locale.getDefault())
        return if (firstLetter.toIntOrNull() != null) {
            if (source.startsWith(subItem)) {
                // The anchored pattern repeats the startsWith check already made, and the source
                // is logged first.
                val pattern = Pattern.compile("^" + Pattern.quote(subItem))
                val matcher = pattern.matcher(source)
                AppLogger.instance.logMessage(source)
                matcher.find()
            } else {
                // Pattern.quote makes dots or other symbols in the term match literally between
                // the word boundaries.
                val pattern = Pattern.compile("\\b" + Pattern.quote(subItem) + "\\b")
                val matcher = pattern.matcher(source)
                matcher.find()
            }
        } else source.contains(subItem.uppercase(Locale.getDefault()))
    }

    /**
     * Collapses runs of spaces to one, so "a   b" becomes "a b". Only the space character counts;
     * tabs and other whitespace are kept.
     */
    fun collapseSpaces(value: String): String {
        var newStr = ""
        var prevChar = ""
        for (i in 0 until value.length) {
            val currentChar = value[i]
            if (prevChar == " " && currentChar == ' ') {
                continue
            }
            newStr += currentChar
            prevChar = currentChar.toString()
        }
        return newStr
    }

    /**
     * Seconds from the segment's base date to the given date, the reverse of addSecondsToDate.
     */
    fun secondsSince(segment: Int,date: Date): Long {
        return (date.time - getSegmentBaseDate(segment).time) / 1000
    }

    /**
     * Keeps the part before the first "T" of an ISO date-time. Null, empty or T-less input gives
     * the far-future sentinel, so such values sort last.
     */
    fun getDatePart(iResponse: String?): String {
        return if (iResponse != null && iResponse.isNotEmpty() && iResponse.contains("T")) {
            val indexOf = iResponse.indexOf("T")
            iResponse.substring(0, indexOf)
        } else {
            "9999-12-31"
        }
    }

    /**
     * Collects distinct contract expirations, sorts them with DateStringComparator and returns the
     * date part of the first. An empty list gives the same far-future sentinel as getDatePart.
     */
    @SuppressLint("SimpleDateFormat")
    fun getNearestExpiry(list: List<InstrumentByIdResponse>): String {
        val expirations = Linq.stream(list).map(ContractExpirationMapper).distinct().toList()
        if (!expirations.isNullOrEmpty()) {
            val expiryStream = Linq.stream(expirations)
            return getDatePart(expiryStream.sortedWith(DateStringComparator()).first().toString())
        }
        return "9999-12-31"
    }

    /**
     * Shows a non-cancelable dialog with the "went wrong" title and an OK button whose listener
     * does nothing.
     */
    fun showErrorDialog(message: String, context: Context) {
        DialogHelper.showCustomTitleDialog(
            context,
            0,
            context.resources.getString(R.string.wentWrong),
            message,
            "OK",
            false,
            EmptyActionListener()
        )
    }

    /**
     * Hands the reset to PreferenceResetter.
     */
    fun resetPreferences(context: Context) {
        PreferenceResetter.reset(context)
    }

    /**
     * The context must be a MainActivity, or the cast throws. The fragment receives a "Future
     * Calculator" flag and a navigation screen id. It replaces the container content, and the
     * back-stack entry is named after the class of the last fragment in the manager's list, so
     * that list must not be empty.
     */
    @JvmStatic
    fun openFutureCalculator(context: Context) {
        val activity = context as MainActivity
        val bundle = Bundle()
        bundle.putBoolean("Future Calculator",true)
        bundle.putInt("navigationScreenName", 40)
        val fragment: Fragment = AddScripContractFragment()
        fragment.arguments = bundle
        val fr = activity.supportFragmentManager.beginTransaction()
        fr.replace(R.id.container, fragment)
        val fragmentList: List<Fragment> = activity.supportFragmentManager.fragments
        fr.addToBackStack(fragmentList[fragmentList.size - 1].javaClass.name)
        fr.commit()
    }

    /**
     * Returns the type itself when it is selected, otherwise an empty string.
     */
    fun filterIfContained(
        selectedFilterList: ArrayList<String>,
        notificationType: String
    ): String {
        return if (selectedFilterList.contains(notificationType)) notificationType else ""
    }

    /**
     * The notification and feature switches below all read a boolean from the default preferences.
     * Each is on unless the user turned it off; biometric confirmation is the exception and
     * defaults to off.
     */
    fun isOrderNotificationEnabled(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val keyName = context.getString(R.string.orderNotificationPreferenceKey)
        return sharedPreferences.getBoolean(keyName, true)
    }

    fun isTradeNotificationEnabled(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val keyName = context.getString(R.string.tradeNotificationPreferenceKey)
        return sharedPreferences.getBoolean(keyName, true)
    }

    fun isNewsNotificationEnabled(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val keyName = context.getString(R.string.newsNotificationPreferenceKey)
        return sharedPreferences.getBoolean(keyName, true)
    }

    fun isMarketDataStreamingEnabled(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val keyName = context.getString(R.string.marketDataStreamingPreferenceKey)
        return sharedPreferences.getBoolean(keyName, true)
    }

    fun isNetWiseEnabled(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val keyName = context.getString(R.string.netWisePreferenceKey)
        return sharedPreferences.getBoolean(keyName, true)
    }

    fun isOrderConfirmationEnabled(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val keyName = context.getString(R.string.orderConfirmationPreferenceKey)
        return sharedPreferences.getBoolean(keyName, true)
    }

    /**
     * A null context counts as disabled.
     */
    fun isBiometricConfirmationEnabled(context: Context?): Boolean {
        return if (context != null) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val keyName = context.getString(R.string.BiometricConfirmationKey)
            sharedPreferences.getBoolean(keyName, false)
        } else {
            false
        }
    }

    fun isNotificationSoundEnabled(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val keyName = context.getString(R.string.notificationSoundPreferenceKey)
        return sharedPreferences.getBoolean(keyName, true)
    }

    /**
     * Builds a price-to-size map of the ask side. LinkedHashMap keeps the levels in feed order. A
     * repeated price overwrites the size but keeps its first position. The map stays empty unless
     * the type list contains "Asks", and exceptions are swallowed.
     */
    fun getAskDepth(data: MarketData?, type: Array<String>): HashMap<Double, Int> {
        val map = LinkedHashMap<Double, Int>()
        if (data != null) {
            try {
                if (type.contains("Asks")) {
                    for (info: AskInfo in data.asks) {
                        map[info.price] = info.size
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return map
    }

    /**
     * Bid-side counterpart of getAskDepth, filled only when the type list contains "Bids".
     */
    fun getBidDepth(data: MarketData?, type: Array<String>): HashMap<Double, Int> {
        val map = LinkedHashMap<Double, Int>()
        if (data != null) {
            try {
                if (type.contains("Bids")) {
                    for (info: BidInfo in data.bids) {
                        map[info.price] = info.size
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return map
    }

    // Reads a value from the "Touchline" object of a market data JSON response
    fun getTouchlineValue(jsonResponse: String, parameter: String): Double {
        // The text "null" and any missing key or non-numeric value leave the result at 0.0.
        var value = 0.0
        try {
            if (jsonResponse != "null") {
                val response = JSONObject(jsonResponse)
                val jsonObject = JSONObject(response.get("Touchline").toString())
                value = jsonObject.getString(parameter).toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * Parses comma-separated candles into TradingView rows and returns them as a JSON array. The
     * payload must contain at least one comma, so a single candle with no comma gives "[]". For
     * example, "60|10|12|9|11|500" yields time 60000 ms with open 10 and volume 500.
     */
    fun getTradingViewOHLCJson(tickOHLCResponse: TickOHLCResponse): String {
        val ohlcData = ArrayList<OHLCDataTradingView>()
        if (tickOHLCResponse.dataReponse.contains(",")) {
            val candles = tickOHLCResponse.dataReponse.split(",")
            if (candles.isNotEmpty()) {
                for (candle in candles) {
                    // fields: time|open|high|low|close|volume, missing or empty ones become "0"
                    val fields = candle.split("|")
                    val time = if (fields.isNotEmpty() && fields[0].isNotEmpty()) fields[0] else "0"
                    val open = if (fields.size >= 2 && fields[1].isNotEmpty()) fields[1] else "0"
                    val high = if (fields.size >= 3 && fields[2].isNotEmpty()) fields[2] else "0"
                    val low = if (fields.size >= 4 && fields[3].isNotEmpty()) fields[3] else "0"
                    val close = if (fields.size >= 5 && fields[4].isNotEmpty()) fields[4] else "0"
                    val volume = if (fields.size >= 6 && fields[5].isNotEmpty()) fields[5] else "0"
                    // Candles without a time are dropped. A non-numeric field still throws out of
                    // the method.
                    if (time != "0") {
                        ohlcData.add(
                            OHLCDataTradingView(
                                time.toLong() * 1000, open.toDouble(), high.toDouble(),
                                low.toDouble(), close.toDouble(), volume.toLong()
                            )
                        )
                    }
                }
            }
        }
        return Gson().toJson(ohlcData)
    }

    /**
     * Builds an OHLCResponse whose rows keep the raw time text and a single-quoted, JSON-like
     * candle string with an ISO date. Unlike the TradingView variant, empty fields are not
     * replaced, so an empty time throws at toLong. The segment code must resolve to a name.
     */
    fun getOHLCResponse(tickOHLCResponse: TickOHLCResponse): OHLCResponse {
        val list = ArrayList<OHLCData>()
        if (tickOHLCResponse.dataReponse.contains(",")) {
            val candles = tickOHLCResponse.dataReponse.split(",")
            if (candles.isNotEmpty()) {
                for (candle in candles) {
                    val fields = candle.split("|")
                    val hasFields = fields.isNotEmpty()
                    val time = if (hasFields) fields[0] else "0"
                    val open = if (hasFields && fields.size >= 2) fields[1] else "0"
                    val high = if (hasFields && fields.size >= 3) fields[2] else "0"
                    val low = if (hasFields && fields.size >= 4) fields[3] else "0"
                    val close = if (hasFields && fields.size >= 5) fields[4] else "0"
                    val volume = if (hasFields && fields.size >= 6) fields[5] else "0"
                    // Times arrive in seconds and are converted to milliseconds for Date.
                    val millis = time.toLong() * 1000
                    val candleJson = "{'DateTimeDT':'" + DateUtils.formatIsoDateTime(Date(millis)) + "', 'Open':'" + open +
                            "', 'High':'" + high + "', 'Low':'" + low + "','Close':'" + close +
                            "','Volume':'" + volume + "'}"
                    list.add(OHLCData(time, candleJson))
                }
            }
        }
        val segment = SettingsCache.instance.getSegmentName(tickOHLCResponse.exchangeSegment)!!
        return OHLCResponse(segment, tickOHLCResponse.exchangeInstrumentID, list)
    }

    /**
     * Formats with the default locale and time zone; an invalid pattern throws
     * IllegalArgumentException.
     */
    fun formatMillis(millis: Long, dateFormat: String): String {
        val format = SimpleDateFormat(dateFormat)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return format.format(calendar.time)
    }

    /**
     * Serialises the whole MarketData object with a new Gson instance.
     */
    fun getMarketDataJson(marketData: MarketData): String {
        return Gson().toJson(marketData)
    }

    // Shade of green for positive values and red for negative ones, white for zero
    @JvmStatic
    fun getHeatMapColor(value: Double, minValue: Double, maxValue: Double): String {
        val scaled = 240 * value
        val positiveShade = (scaled / maxValue).toInt()
        val negativeShade = (scaled / minValue).toInt()
        return if (value == 0.0) {
            "#FFFFFF"
        } else if (value > 0) {
            val redBlue = 240 - positiveShade
            String.format(
                "#%02x%02x%02x",
                redBlue, 255 - (positiveShade * 0.4166666666666667).toInt(), redBlue
            )
        } else {
            val greenBlue = 240 - negativeShade
            String.format(
                "#%02x%02x%02x",
                255 - (negativeShade * 0.10416666666666667).toInt(), greenBlue, greenBlue
            )
        }
    }


}
