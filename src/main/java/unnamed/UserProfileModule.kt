/*
 * A Dagger module that builds a ProfilePresenter from a MarketDataService and a SchedulerProvider.
 * It then exposes that presenter through a SingleViewModelFactory as the
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class UserProfileModule {

    @Provides
    @JvmSuppressWildcards
    fun createUserProfileViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): ProfilePresenter {
        return ProfilePresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun createViewModelFactory(userProfileViewModel: ProfilePresenter): ViewModelProvider.Factory {
        return SingleViewModelFactory(userProfileViewModel)
    }
}
