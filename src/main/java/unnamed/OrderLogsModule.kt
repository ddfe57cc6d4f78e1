package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of LogsFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class OrderLogsModule {

    /**
     * Unscoped, so each injection builds a new OrderLogsViewModel.
     */
    @Provides
    fun provideOrderLogsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): OrderLogsViewModel =
        OrderLogsViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the OrderLogsViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(orderLogsViewModel: OrderLogsViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(orderLogsViewModel)
}
