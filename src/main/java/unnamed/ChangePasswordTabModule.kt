package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Binding of ChangePasswordTabFragment: the factory its createViewModel() reads, around a
 * DefaultPresenter (built through its @Inject constructor).
 */
@Module
class ChangePasswordTabModule {

    @Provides
    fun provideViewModelFactory(changePasswordTabViewModel: DefaultPresenter): ViewModelProvider.Factory =
        SingleViewModelFactory(changePasswordTabViewModel)
}
