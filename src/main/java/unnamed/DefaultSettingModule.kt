package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of DefaultSettingFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class DefaultSettingModule {

    /**
     * Unscoped, so each injection builds a new DefaultSettingViewModel.
     */
    @Provides
    fun provideDefaultSettingViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): DefaultSettingViewModel =
        DefaultSettingViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the DefaultSettingViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(defaultSettingViewModel: DefaultSettingViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(defaultSettingViewModel)
}
