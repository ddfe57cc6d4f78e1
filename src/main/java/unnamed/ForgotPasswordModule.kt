/*
 * Dagger module that builds a ForgotPasswordViewModel from the data manager and scheduler
 * provider, then wraps it in a SingleViewModelFactory offered as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class ForgotPasswordModule {
    @Provides
    fun provideForgotPasswordViewModel(
        dataManager: DataManager, schedulerProvider: SchedulerProvider
    ): ForgotPasswordViewModel {
        return ForgotPasswordViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(forgotPasswordViewModel: ForgotPasswordViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(forgotPasswordViewModel)
    }

}
