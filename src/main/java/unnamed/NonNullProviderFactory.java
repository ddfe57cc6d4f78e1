package unnamed;

/**
 * Static provider that rejects a null view-model factory instead of passing it on.
 */
public final class NonNullProviderFactory implements Factory3<ViewModelSupport.ViewModelFactory> {

    public static ViewModelSupport.ViewModelFactory provideChecked(ScannerDetailModule module, ScannerGroupPresenter presenter) {
        ViewModelSupport.ViewModelFactory result = module.provideScannerDetailViewModelFactory(presenter);
        // Throws with this message when the module method returns null, so callers never receive
        // null.
        ProvisionChecks.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
