package unnamed

import dagger.Module
import dagger.Provides

@Module
class ViewModelModule6 {

    /**
     * Builds a GttOrderPresenter from the same two dependencies PlaceOrderModule uses.
     */
    @Provides
    fun provideViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): GttOrderPresenter {
        return GttOrderPresenter(dataManager, schedulerProvider)
    }

}
