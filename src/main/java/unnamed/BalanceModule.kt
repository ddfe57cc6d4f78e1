/*
 * Dagger module that builds a BalanceViewModel from the data manager and scheduler provider, then
 * wraps that instance in SingleViewModelFactory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class BalanceModule {

    @Provides
    fun provideBalanceViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): BalanceViewModel =
        BalanceViewModel(dataManager, schedulerProvider)


    @Provides
    fun provideViewModelFactory(balanceViewModel: BalanceViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(balanceViewModel)

}
