package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

/**
 * One cell of the sector performance grid: the sector index's name and its change in percent.
 */
class SectorItemViewModel(marketData: MarketData) {

    val name: String = marketData.indexName

    val percentChange: String =
        ThemeUtils.formatPrice(marketData.touchline.percentChange.toString(), AppConfig.environment.toDouble()) + "%"
}
