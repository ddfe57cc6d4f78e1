/*
 * Dagger module that builds a TwoFactorPresenter from the data manager and scheduler provider, and
 * wraps that same presenter in a ViewModelFactory for lifecycle lookup.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ChangeTwoFaAnsModule {

    @Provides
    fun createChangeTwoFaAnsViewModel(
            dataManager: DataManager,
            schedulerProvider: SchedulerProvider
    ): TwoFactorPresenter {
        return TwoFactorPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun createChangeTwoFaAnsFactory(changeTwoFaAnsViewModel: TwoFactorPresenter): androidx.lifecycle.ViewModelProvider.Factory = ViewModelFactory(changeTwoFaAnsViewModel)

}
