/*
 * Assigns the given view model to the fragment's mainTabViewModel field.
 */
package unnamed;

public final class HandlerSetter {
  public static void setHandler(MainTabFragment instance, MainTabViewModel handler) {
    instance.mainTabViewModel = handler;
  }
}
