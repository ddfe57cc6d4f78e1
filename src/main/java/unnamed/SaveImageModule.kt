package unnamed

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

/**
 * Unscoped, so the factory wraps its own SaveImageViewModel, separate from any other injected
 * instance.
 */
@Module
class SaveImageModule {

    @Provides
    fun provideSaveImageViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider): SaveImageViewModel {
        return SaveImageViewModel(dataManager, schedulerProvider)
    }


    @Provides
    fun provideSaveImageViewModelFactory(saveImageViewModel: SaveImageViewModel):
            ViewModelProvider.Factory {
        return SingleViewModelFactory(saveImageViewModel)
    }

}
