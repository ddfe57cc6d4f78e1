package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class LinearLayoutManagerModule implements InstanceFactory<LinearLayoutManager> {
  public static LinearLayoutManager provideLayoutManager(
      LayoutManagerComponent layoutManagerComponent,
      LayoutManagerRequest request) {
    LinearLayoutManager layoutManager = layoutManagerComponent.provideLinearLayoutManager(request);
    // A null from the component is rejected here, since callers receive the result as non-null.
    NullChecks.checkNotNull(layoutManager, "Cannot return null from a non-@Nullable @Provides method");
    return layoutManager;
  }
}
