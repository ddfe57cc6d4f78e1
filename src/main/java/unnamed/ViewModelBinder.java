/*
 * Static helpers that give an AltLoginFragment its view model through its setter, or its view
 * model factory written straight to the field.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelBinder {

    public static void setNavigationHandler(AltLoginFragment fragment, SetPinViewModel viewModel) {
        fragment.setViewModel(viewModel);
    }

    public static void setOutputBinder(AltLoginFragment fragment, ViewModelProvider.Factory factory) {
        fragment.mViewModelFactory = factory;
    }
}
