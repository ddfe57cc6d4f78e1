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
     * Unscoped, so each injection builds a new LoginPresenter.
     */
    @Provides
    fun provideLoginPresenter(dataManager: DataManager, schedulerProvider: SchedulerProvider): LoginPresenter =
        LoginPresenter(dataManager, schedulerProvider)

    /**
     * The factory hands out the LoginPresenter provided above.
     */
    @Provides
    fun provideViewModelFactory(loginPresenter: LoginPresenter): ViewModelProvider.Factory =
        SingleViewModelFactory(loginPresenter)
}
