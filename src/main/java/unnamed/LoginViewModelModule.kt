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
     * Unscoped, so each injection builds a new LoginViewModel.
     */
    @Provides
    fun provideLoginViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): LoginViewModel =
        LoginViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the LoginViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(loginPresenter2: LoginViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(loginPresenter2)
}
