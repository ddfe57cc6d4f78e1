package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of AuthWebViewFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class AuthWebViewModule {

    /**
     * Unscoped, so each injection builds a new AuthWebViewModel.
     */
    @Provides
    fun provideAuthWebViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): AuthWebViewModel =
        AuthWebViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the AuthWebViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(objectViewModelThree: AuthWebViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(objectViewModelThree)
}
