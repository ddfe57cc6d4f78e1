package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class SpreadModule  {

    @Provides
    fun provideViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ) = QuotesPresenter(dataManager, schedulerProvider)

    /**
     * The factory wraps the same QuotesPresenter instance that is provided above.
     */
    @Provides
    fun provideViewModelFactory(
        spreadViewModel: QuotesPresenter
    ): ViewModelProvider.Factory {
        return ViewModelFactory(spreadViewModel)
    }
}
