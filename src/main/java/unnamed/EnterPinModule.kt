package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of EnterPinFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class EnterPinModule {

    /**
     * Unscoped, so each injection builds a new EnterPinViewModel.
     */
    @Provides
    fun provideEnterPinViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): EnterPinViewModel =
        EnterPinViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the EnterPinViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(loginPresenter: EnterPinViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(loginPresenter)
}
