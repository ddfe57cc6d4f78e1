/*
 * Dagger module that builds a PayOutViewModel from the data manager and scheduler provider, then
 * wraps that same instance in a ViewModelFactory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class PayOutViewModelModule {

    @Provides
    fun providePayOutViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): PayOutViewModel {
        return PayOutViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun providePayOutViewModelFactory(payOutViewModel: PayOutViewModel): ViewModelProvider.Factory {
        // The factory holds the instance passed in, so providers asked for the view model get it
        // through this factory.
        return ViewModelFactory(payOutViewModel)
    }

}
