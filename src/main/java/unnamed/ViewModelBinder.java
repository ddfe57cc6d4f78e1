package unnamed;

/**
 * Assigns the given objects straight to the fragment's fields, without any checks.
 */
public final class ViewModelBinder {

    public static void setNavigationHandler(AltLoginFragment fragment, SetPinViewModel viewModel) {
        fragment.viewModel = viewModel;
    }

    public static void setOutputBinder(AltLoginFragment fragment, zf.b factory) {
        fragment.viewModelFactory = factory;
    }
}
