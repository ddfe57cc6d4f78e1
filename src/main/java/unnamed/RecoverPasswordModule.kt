/*
 * A Dagger module that builds a RecoverPasswordViewModel from the market data service and
 * scheduler provider.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class RecoverPasswordModule {

    /**
     * This method has no scope annotation, so Dagger runs it for every request and each factory
     * gets a new view model instance.
     */
    @Provides
    fun provideRecoverPasswordViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): RecoverPasswordViewModel {
        return RecoverPasswordViewModel(dataManager, schedulerProvider)
    }


    /**
     * Wraps the RecoverPasswordViewModel provided above in a SingleViewModelFactory for ViewModelProvider
     * lookups.
     */
    @Provides
    fun provideViewModelFactory(recoverPasswordViewModel: RecoverPasswordViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory<RecoverPasswordViewModel>(recoverPasswordViewModel)
    }
}
