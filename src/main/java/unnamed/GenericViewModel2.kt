/*
 * Holds an observable list of untyped items for data binding and a live-data slot for one new
 * item, adding no behavior of its own.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

class GenericViewModel2(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(dataManager, schedulerProvider) {

    var items: ObservableList<Any> = ObservableArrayList<Any>()

    var newItem: MutableLiveData<Any> = MutableLiveData<Any>()

}
