package unnamed

import androidx.lifecycle.ViewModelProvider

class ShareHoldingModule {

    fun provideShareHoldingViewModel(dataManager: DataManager,
                                     schedulerProvider: SchedulerProvider): EmptyViewModel {
        return EmptyViewModel(dataManager, schedulerProvider)
    }

    /**
     * The factory hands out the given instance, so the screen shares this one view model.
     */
    fun provideShareHoldingViewModelFactory(shareHoldingViewModel: EmptyViewModel): ViewModelProvider.Factory {
        return ViewModelFactory<EmptyViewModel>(shareHoldingViewModel)
    }
}
