package unnamed

import dagger.Module
import dagger.Provides

@Module
class AlertTabModule {
    /**
     * The alert tab reuses the generic BaseDataPresenter, not a presenter type of its own.
     */
    @Provides
    fun provideAlertTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): BaseDataPresenter {
        return BaseDataPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(alertTabViewModel: BaseDataPresenter): androidx.lifecycle.ViewModelProvider.Factory {
        return SingleViewModelFactory<BaseDataPresenter>(alertTabViewModel)
    }
}
