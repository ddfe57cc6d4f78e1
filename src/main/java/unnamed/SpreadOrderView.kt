/*
 * Callbacks a spread order screen implements so its presenter can show details, market data,
 * messages and error dialogs.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData

interface SpreadOrderView {

    fun showDetails(data: DetailsModel)

    fun showMarketData(data: MarketData)

    fun showMessage(message: String)

    fun showErrorDialog(title: String?, description: String?)

}
