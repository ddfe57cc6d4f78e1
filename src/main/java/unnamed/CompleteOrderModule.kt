package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Dagger module providing the complete order view model and its factory.
 */
@Module
class CompleteOrderModule {

    /**
     * Returns the shared CompletedOrderViewModel type, built from the data service and schedulers.
     */
    @Provides
    fun provideCompleteOrderViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider): CompletedOrderViewModel {
        return CompletedOrderViewModel(dataManager, schedulerProvider)
    }

    /**
     * The factory wraps the view model provided above.
     */
    @Provides
    internal fun provideViewModelFactory(completeOrderViewModel: CompletedOrderViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory<CompletedOrderViewModel>(completeOrderViewModel)
    }
}
