/*
 * Wraps one MarketData record as observable strings for data binding; only the index name and the
 * touchline percent change are exposed. A null record fails the non-null assertion.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.marketData.MarketData

class MarketIndexItem(data: MarketData?) {

    val indexName: ObservableField<String>

    val percentChange: ObservableField<String>

    init {
        indexName = ObservableField<String>(data!!.indexName)
        // These values are built but not kept.
        ObservableField<String>(data.indexValue.toString())
        ObservableField<String>(data.closingIndex.toString())
        percentChange = ObservableField<String>(data.touchline.percentChange.toString())
        ObservableField<Double>(data.closingIndex)
    }

}
