/*
 * Dagger module that supplies an unscoped GttOrderPresenter built from DataManager and
 * SchedulerProvider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class OrderModifyModule {

    @Provides
    fun provideViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): GttOrderPresenter {
        return GttOrderPresenter(dataManager, schedulerProvider)
    }

}
