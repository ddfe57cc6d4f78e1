/*
 * Holds a MarketData and exposes its index name as an ObservableField for data binding.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.marketData.MarketData

class IndexNameHolder(mManage: MarketData, mListener: Listener) {

    val marketData : MarketData = mManage
    val indexName: ObservableField<String>

    interface Listener {
    }

    init {
        // The name is copied once, so a later change on the MarketData shows up only if indexName
        // is set again.
        indexName = ObservableField(mManage.indexName)
    }
}
