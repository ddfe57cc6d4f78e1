/*
 * Dagger module that builds a SetPinViewModel from DataManager and SchedulerProvider and provides
 * the ViewModelProvider.Factory as a SingleViewModelFactory made around that instance.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class LoginScreenModule {

    @Provides
    fun provideLoginScreenViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): SetPinViewModel {
        return SetPinViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideLoginScreenViewModelFactory(loginScreenViewModel: SetPinViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(loginScreenViewModel)
    }
}
