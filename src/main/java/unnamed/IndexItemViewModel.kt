package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * One index row of IndicesAdapter: the index's last value (firstLabel), its name (secondLabel),
 * the day's high and low, the change in points (priceValue) and in percent (changePercent), read
 * from its quote when the row is bound.
 */
class IndexItemViewModel(val listener: ItemListener, marketData: MarketData) {

    /** The row holder that shows this item. */
    interface ItemListener

    val firstLabel = ObservableField<String>(lastValue(marketData).toString())

    val secondLabel = ObservableField<String>(marketData.indexName)

    val highLabel = ObservableField<String>(marketData.touchline.high.toString())

    val lowLabel = ObservableField<String>(
        ThemeUtils.formatPrice(marketData.touchline.low.toString(), AppConfig.environment.toDouble())
    )

    val priceValue = ObservableField<Double>(
        if (marketData.touchline.close != 0.0) lastValue(marketData) - marketData.touchline.close else 0.0
    )

    val changePercent = ObservableField<Double>(marketData.touchline.percentChange)

    private fun lastValue(marketData: MarketData): Double =
        if (marketData.touchline.lastTradedPrice != 0.0) marketData.touchline.lastTradedPrice else marketData.indexValue
}
