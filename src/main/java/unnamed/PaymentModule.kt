/*
 * Dagger module providing a PaymentViewModel built from the data service and scheduler provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class PaymentModule {

    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): PaymentViewModel {
        return PaymentViewModel(dataManager, schedulerProvider)
    }
}
