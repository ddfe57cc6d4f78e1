package unnamed;

/**
 * Helper class to perform field dependency injection.
 */
public final class FieldInjector {

  /**
   * Plain assignment with no null check; overwrites any earlier value.
   */
  public static void injectPrimary(AuthWebViewFragment obj, ObjectViewModelThree value) {
    obj.authWebViewModel = value;
  }

  public static void injectSecondary(AuthWebViewFragment obj, zf.b value) {
    obj.viewModelFactory = value;
  }
}
