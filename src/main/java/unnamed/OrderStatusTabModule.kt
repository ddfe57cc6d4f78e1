package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of OrderStatusTabFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class OrderStatusTabModule {

    /**
     * Unscoped, so each injection builds a new OrderStatusTabViewModel.
     */
    @Provides
    fun provideOrderStatusTabViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): OrderStatusTabViewModel =
        OrderStatusTabViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the OrderStatusTabViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(orderStatusTabViewModel: OrderStatusTabViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(orderStatusTabViewModel)
}
