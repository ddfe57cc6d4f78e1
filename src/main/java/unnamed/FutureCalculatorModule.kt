/*
 * Dagger module that builds an unscoped InstrumentDetailsPresenter from DataManager and
 * SchedulerProvider. It then passes that presenter to SingleViewModelFactory to provide the
 * ViewModelProvider.Factory, so each injection gets a new pair.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class FutureCalculatorModule {

    @Provides
    fun provideFutureCalculatorViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): InstrumentDetailsPresenter {
        return InstrumentDetailsPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideFutureCalculatorViewModelFactory(futureCalculatorViewModel: InstrumentDetailsPresenter): ViewModelProvider.Factory {
        return SingleViewModelFactory(futureCalculatorViewModel)
    }

}
