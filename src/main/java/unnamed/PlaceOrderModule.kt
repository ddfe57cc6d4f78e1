/*
 * Dagger module that builds a PlaceOrderViewModel from DataManager and SchedulerProvider and wraps
 * it in SingleViewModelFactory, bound as the ViewModelProvider.Factory. Neither provider is
 * scoped, so Dagger builds a fresh view model each time a factory is injected.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class PlaceOrderModule {

    @Provides
    fun providePlaceOrderViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): PlaceOrderViewModel {
        return PlaceOrderViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun providePlaceOrderViewModelFactory(placeOrderViewModel: PlaceOrderViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(placeOrderViewModel)
    }

}
