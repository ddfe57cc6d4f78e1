/*
 * Dagger factory that supplies a ViewModelProvider.Factory from ScannerDetailModule, taking a
 * presenter from its Provider on each get() call.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NonNullProviderFactory implements Factory<ViewModelProvider.Factory> {
    public final ScannerDetailModule module;
    public final Provider<ScannerGroupPresenter> presenterProvider;

    public NonNullProviderFactory(ScannerDetailModule module, Provider<ScannerGroupPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        return provideChecked(module, presenterProvider.get());
    }

    public static ViewModelProvider.Factory provideChecked(ScannerDetailModule module, ScannerGroupPresenter presenter) {
        ViewModelProvider.Factory result = module.provideScannerDetailViewModelFactory(presenter);
        // A null result from the module method fails here with a NullPointerException carrying
        // this message, instead of being injected.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
