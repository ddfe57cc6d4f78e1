/*
 * A Dagger module that creates a PayInViewModel from the injected data manager and scheduler
 * provider. It wraps that model in a ViewModelFactory, which it provides as the
 * ViewModelProvider.Factory binding.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class PayInModule {

    @Provides
    fun providePayInViewModel(dataManager: DataManager,
                              schedulerProvider: SchedulerProvider): PayInViewModel {
        return PayInViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun providePayInViewModelFactory(payInViewModel: PayInViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(payInViewModel)
    }
}
