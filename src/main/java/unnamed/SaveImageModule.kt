package unnamed

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

/**
 * Unscoped, so the factory wraps its own ImagePresenter, separate from any other injected
 * instance.
 */
@Module
class SaveImageModule {

    @Provides
    fun provideSaveImageViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider): ImagePresenter {
        return ImagePresenter(dataManager, schedulerProvider)
    }


    @Provides
    fun provideSaveImageViewModelFactory(saveImageViewModel: ImagePresenter):
            ViewModelProvider.Factory {
        return SingleViewModelFactory(saveImageViewModel)
    }

}
