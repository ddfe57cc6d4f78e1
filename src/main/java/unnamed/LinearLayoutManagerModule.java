/*
 * Dagger factory for a LinearLayoutManager. get() delegates to the static provideLayoutManager,
 * which asks the component to build a manager from the request held since construction. The static
 * form can also be called without a factory instance.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LinearLayoutManagerModule implements Factory<LinearLayoutManager> {
  private final LayoutManagerComponent layoutManagerComponent;
  private final LayoutManagerRequest request;

  public LinearLayoutManagerModule(
      LayoutManagerComponent layoutManagerComponent,
      LayoutManagerRequest request) {
    this.layoutManagerComponent = layoutManagerComponent;
    this.request = request;
  }

  @Override
  public LinearLayoutManager get() {
    return provideLayoutManager(layoutManagerComponent, request);
  }

  public static LinearLayoutManager provideLayoutManager(
      LayoutManagerComponent layoutManagerComponent,
      LayoutManagerRequest request) {
    LinearLayoutManager layoutManager = layoutManagerComponent.provideLinearLayoutManager(request);
    // A null result from the component throws NullPointerException with this message, instead of
    // handing null to code that expects a manager.
    Preconditions.checkNotNull(layoutManager, "Cannot return null from a non-@Nullable @Provides method");
    return layoutManager;
  }
}
