/*
 * IndicesManageViewModel holds MarketData in an ObservableList that setMarketData refills in
 * place, and passes error text to the view's onResult.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.marketData.MarketData

class IndicesManageViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<TextCallback>(dataManager, schedulerProvider) {

    val marketDataList: ObservableList<MarketData> = ObservableArrayList()
    val marketDataLiveData = MutableLiveData<List<MarketData>>()



    fun setMarketData(lists: List<MarketData>) {
        marketDataList.clear()
        marketDataList.addAll(lists)
    }

    fun showError(message: String) {
        // view!! throws if this is called with no view attached.
        view!!.onResult(message)
    }
}
