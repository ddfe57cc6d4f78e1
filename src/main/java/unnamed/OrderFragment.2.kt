package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import java.text.SimpleDateFormat
import java.util.Date

class OrderFragment : BaseViewModelFragment<PlaceOrderBinding, PlaceOrderViewModel>(),
    PlaceOrderView, View.OnClickListener {

    lateinit var placeOrderViewModel: PlaceOrderViewModel
    var instrument: InstrumentByIdResponse? = null
    var transactionType: String? = null
    var exchange: String = ""
    var lowPrice: String = ""
    var triggerPriceText: String = ""
    var lotSize: Int = 0
    var freezeLimit: Double = 0.0
    var clientOrderId: String = ""
    var bracketStopLossValue: String = ""
    var scripDisplayName: String = ""
    var isModifyOrder: Boolean = false
    var coLastTradedPrice: Double = 0.0
    var defaultQuantity: String? = null

    @SuppressLint("SetTextI18n")
    fun populateInstrumentDetails() {
        // Any exception below, such as a null instrument field hit by !!, a non-numeric quantity,
        // or a zero lotSize in the division, is caught here. The steps after it are skipped, and
        // fields already assigned keep their new values.
        try {

            // Unit labels are shown only for the NCDEX and MCXFO segments, and only when the
            // matching property is present. Otherwise the labels are left unchanged.
            if (SettingsCache.getSegmentName(placeOrderViewModel.exchangeSegmentId().toString()) != null) {
                if ((SettingsCache.getSegmentName(placeOrderViewModel.exchangeSegmentId().toString()) == "NCDEX") ||
                    (SettingsCache.getSegmentName(placeOrderViewModel.exchangeSegmentId().toString()) == "MCXFO")
                ) {
                    if (instrument?.extendedMarketProperties?.deliveryUnits != null) {
                        (findCachedViewById(ViewIds.lblQuantityUnit) as TextView).visibility =
                            View.VISIBLE
                        (findCachedViewById(ViewIds.lblQuantityUnit) as TextView).text =
                            "(${instrument?.extendedMarketProperties?.deliveryUnits?.value})"
                    }
                    if (instrument?.extendedMarketProperties?.priceQuotation != null) {
                        (findCachedViewById(ViewIds.lblPriceUnit) as TextView).visibility =
                            View.VISIBLE
                        (findCachedViewById(ViewIds.lblPriceUnit) as TextView).text =
                            "(${instrument?.extendedMarketProperties?.priceQuotation?.value})"
                    }
                }
            }
            //priceBand.low, high , etc
            exchange = instrument?.priceBand?.high.toString()
            // If priceBand or its value is null, toString() stores the literal text "null" rather
            // than an empty string.
            lowPrice = instrument?.priceBand?.low.toString()

            //decimalDisplace
            triggerPriceText = instrument?.decimalDisplace!!.toString()

            //lotSize
            lotSize = instrument?.lotSize!!

            //freezeQunatity
            freezeLimit = instrument?.freezeQty!!

            if ((findCachedViewById(ViewIds.layoutLotSize) as ConstraintLayout?) != null) {
                // Lot-size details are filled only when that layout exists and is visible.
                if ((findCachedViewById(ViewIds.layoutLotSize) as ConstraintLayout).visibility == View.VISIBLE) {
                    (findCachedViewById(ViewIds.txtLotSize) as TextView).text = lotSize.toString()
                    (findCachedViewById(ViewIds.lblLotSizeCount) as TextView).visibility =
                        View.VISIBLE
                    // An empty quantity is filled with lotSize before toInt(), so the lot count
                    // never parses an empty string. The count uses integer division: quantity 175
                    // with lot size 50 shows 3.
                    if ((findCachedViewById(ViewIds.txtQuantity) as EditText).text.toString()
                            .isEmpty()
                    ) {
                        (findCachedViewById(ViewIds.txtQuantity) as EditText)
                            .setText(lotSize.toString())
                    }
                    (findCachedViewById(ViewIds.lblLotSizeCount) as TextView).text =
                        "${getString(R.string.lotCount)} ${
                            (findCachedViewById(ViewIds.txtQuantity) as EditText).text.toString()
                                .toInt() / lotSize
                        }"
                }
            }
            // Only new orders get a default quantity. An empty or zero quantity becomes
            // defaultQuantity when that is non-empty, otherwise lotSize. Modify orders keep the
            // quantity already in the field.
            if (!isModifyOrder) {
                if ((findCachedViewById(ViewIds.txtQuantity) as EditText).text.toString()
                        .isEmpty() || (findCachedViewById(ViewIds.txtQuantity) as EditText).text.toString()
                        .toInt() == 0
                ) {
                    if (!defaultQuantity.isNullOrEmpty()) {
                        (findCachedViewById(ViewIds.txtQuantity) as EditText)
                            .setText(defaultQuantity)
                    } else {
                        (findCachedViewById(ViewIds.txtQuantity) as EditText)
                            .setText(lotSize.toString())
                    }
                }
            }

            (findCachedViewById(ViewIds.txtQuantity) as EditText).setSelection(
                (findCachedViewById(
                    ViewIds.txtQuantity
                ) as EditText).text.toString().length
            )

            clientOrderId = SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())!!
            // The format is "<exchangeInstrumentID>_<segment>". For example, id 2885 in segment X
            // gives "2885_X".
            bracketStopLossValue = "${instrument?.exchangeInstrumentID}_${
                SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())!!
            }"
            // Equity instruments use nameWithSeries and all others use displayName. The toolbar
            // below follows the same rule and appends the segment.
            scripDisplayName =
                if (SettingsCache.getInstrumentType(instrument?.instrumentType.toString()) == "Equity") instrument?.nameWithSeries!! else instrument?.displayName!!
            if (SettingsCache.getInstrumentType(instrument?.instrumentType.toString()) == "Equity") {
                (findCachedViewById(ViewIds.toolbarScripDisplayName) as TextView).text =
                    "${instrument?.nameWithSeries} ${
                        SettingsCache.getSegmentOrEmpty(
                            instrument?.exchangeSegment.toString()
                        )
                    }"
            } else {
                (findCachedViewById(ViewIds.toolbarScripDisplayName) as TextView).text =
                    "${instrument?.displayName} ${
                        SettingsCache.getSegmentOrEmpty(
                            instrument?.exchangeSegment.toString()
                        )
                    }"
            }
        } catch (e: Exception) {
            // The failure is only logged, so the screen can be left partly populated.
            e.printStackTrace()
        }
    }



    fun selectSellMode() {
        (findCachedViewById(ViewIds.btnBuyPlaceOrder) as ConstraintLayout).setBackgroundResource(R.drawable.rounded_rect_green_border)
        (findCachedViewById(ViewIds.btnSellPlaceOrder) as ConstraintLayout).setBackgroundResource(R.drawable.rounded_rect_light_red_filled)
        (findCachedViewById(ViewIds.txtValueSell) as TextView).setTextColor(
            ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor)
        )
        (findCachedViewById(ViewIds.buttonSell) as TextView).setTextColor(
            ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor)
        )
        (findCachedViewById(ViewIds.iconSell) as IconTextView).setTextColor(
            ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor)
        )
        (findCachedViewById(ViewIds.txtValueBuy) as TextView).setTextColor(
            ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeTextColor)
        )
        (findCachedViewById(ViewIds.buttonBuy) as TextView).setTextColor(
            ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeTextColor)
        )
        (findCachedViewById(ViewIds.iconBuy) as IconTextView).setTextColor(
            ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeTextColor)
        )
        transactionType = "SELL"

        // The price is replaced only while the field is editable. It becomes coLastTradedPrice
        // formatted to decimalDisplace places. A null decimalDisplace throws here, because this
        // method has no catch.
        if ((findCachedViewById(ViewIds.txtPrice) as EditText).isEnabled) {
            if (instrument != null) {
                (findCachedViewById(ViewIds.txtPrice) as EditText).setText(
                    ThemeUtils.formatPrice(coLastTradedPrice.toString(), instrument?.decimalDisplace!!.toDouble())
                )
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun getFormattedDateTime(): CharSequence {
        // This uses a 12-hour clock with a dot between hours and minutes. Month and AM/PM text
        // come from the default locale.
        val dateTimeFormat = SimpleDateFormat("dd MMM yyyy, hh.mm a")
        dateTimeFormat.isLenient = false
        return dateTimeFormat.format(Date())
    }

}
