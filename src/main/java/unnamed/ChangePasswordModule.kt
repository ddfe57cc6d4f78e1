package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of ChangePasswordFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class ChangePasswordModule {

    /**
     * Unscoped, so each injection builds a new ChangePasswordViewModel.
     */
    @Provides
    fun provideChangePasswordViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): ChangePasswordViewModel =
        ChangePasswordViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the ChangePasswordViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(changePasswordViewModel: ChangePasswordViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(changePasswordViewModel)
}
