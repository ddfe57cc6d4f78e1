package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class RecoverPasswordModule {

    @Provides
    fun provideRecoverPasswordViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): EmptyViewModel2 {
        return EmptyViewModel2(dataManager, schedulerProvider)
    }


    /**
     * Wraps the EmptyViewModel2 provided above in a SingleViewModelFactory for ViewModelProvider
     * lookups.
     */
    @Provides
    fun provideViewModelFactory(recoverPasswordViewModel: EmptyViewModel2): ViewModelProvider.Factory {
        return SingleViewModelFactory<EmptyViewModel2>(recoverPasswordViewModel)
    }
}
