package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class TechnicalViewModelModule {
    @Provides
    fun provideTechnicalViewModel(dataManager: MarketDataService,
                                  schedulerProvider: SchedulerProvider): SimpleObjectPresenter {
        return SimpleObjectPresenter(dataManager,schedulerProvider)
    }
    @Provides
    fun provideTechnicalViewModelFactory(technicalViewModel: SimpleObjectPresenter):
            ViewModelProvider.Factory {
        // The factory is built around the single SimpleObjectPresenter provided above.
        return SingleViewModelFactory(technicalViewModel)
    }
}
