package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides

/**
 * Bindings of NotificationFragment: its view model, the factory its createViewModel() reads and
 * the list's layout manager.
 */
@Module
class NotificationModule {

    /**
     * Unscoped, so each injection builds a new NotificationViewModel.
     */
    @Provides
    fun provideNotificationViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): NotificationViewModel =
        NotificationViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the NotificationViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(notificationViewModel: NotificationViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(notificationViewModel)

    /**
     * Built from the fragment's activity, which is null until the fragment is attached.
     */
    @Provides
    fun provideLayoutManager(fragment: NotificationFragment): LinearLayoutManager =
        LinearLayoutManager(fragment.activity)
}
