package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of LoginFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class LoginViewModelModule {

    /**
     * Unscoped, so each injection builds a new LoginPresenter2.
     */
    @Provides
    fun provideLoginPresenter2(dataManager: DataManager, schedulerProvider: SchedulerProvider): LoginPresenter2 =
        LoginPresenter2(dataManager, schedulerProvider)

    /**
     * The factory hands out the LoginPresenter2 provided above.
     */
    @Provides
    fun provideViewModelFactory(loginPresenter2: LoginPresenter2): ViewModelProvider.Factory =
        SingleViewModelFactory(loginPresenter2)
}
