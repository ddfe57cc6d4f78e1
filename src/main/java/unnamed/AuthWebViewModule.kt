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
     * Unscoped, so each injection builds a new ObjectViewModelThree.
     */
    @Provides
    fun provideObjectViewModelThree(dataManager: DataManager, schedulerProvider: SchedulerProvider): ObjectViewModelThree =
        ObjectViewModelThree(dataManager, schedulerProvider)

    /**
     * The factory hands out the ObjectViewModelThree provided above.
     */
    @Provides
    fun provideViewModelFactory(objectViewModelThree: ObjectViewModelThree): ViewModelProvider.Factory =
        SingleViewModelFactory(objectViewModelThree)
}
