/*
 * Dagger module that builds a TwoFaAnsViewModel from the market data service and scheduler
 * provider. It then exposes that instance through a SingleViewModelFactory, so the view model
 * provider returns it.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class TwoFaAnsModule {
    @Provides
    internal fun provideTwoFaAnsViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): TwoFaAnsViewModel {
        return TwoFaAnsViewModel(dataManager, schedulerProvider)
    }

    @Provides
    internal fun provideViewModelFactory(twoFaAnsViewModel: TwoFaAnsViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory<TwoFaAnsViewModel>(
            twoFaAnsViewModel
        )
    }
}
