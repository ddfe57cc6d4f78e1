/*
 * Puts a view model and a view model factory straight into an AuthWebViewFragment's fields.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Helper class to perform field dependency injection.
 */
public final class FieldInjector {

  /**
   * The value is stored as given, with no checks.
   */
  public static void injectPrimary(AuthWebViewFragment obj, AuthWebViewModel value) {
    obj.authWebViewViewModel = value;
  }

  public static void injectSecondary(AuthWebViewFragment obj, ViewModelProvider.Factory value) {
    obj.mViewModelFactory = value;
  }
}
