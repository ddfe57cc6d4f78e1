/*
 * Dagger module that builds a GuestLoginPresenter from the injected MarketDataService and
 * SchedulerProvider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class RepositoryProvider {

    /**
     * With no scope annotation, Dagger creates a new presenter for each injection.
     */
    @Provides
    fun provideRepository(
        dataManager: MarketDataService,
        schedulerProvider : SchedulerProvider
    ): GuestLoginPresenter {
      return  GuestLoginPresenter(dataManager,schedulerProvider)
    }
}
