/*
 * Static injection helpers that write a presenter or a ViewModelProvider.Factory straight into a
 * ChangePasswordTabFragment's fields.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class ListenerBinders {
  public static void setPrimaryListener(ChangePasswordTabFragment fragment,
      DefaultPresenter presenter) {
    fragment.changePasswordTabViewModel = presenter;
  }

  public static void setSecondaryListener(ChangePasswordTabFragment fragment,
      ViewModelProvider.Factory viewModelProviderFactory) {
    fragment.mViewModelFactory = viewModelProviderFactory;
  }
}
