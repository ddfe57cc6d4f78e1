package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LinearLayoutManagerModule implements Factory<LinearLayoutManager> {
  public static LinearLayoutManager provideLayoutManager(
      LayoutManagerComponent layoutManagerComponent,
      LayoutManagerRequest request) {
    LinearLayoutManager layoutManager = layoutManagerComponent.provideLinearLayoutManager(request);
    // A null from the component is rejected here, since callers receive the result as non-null.
    Preconditions.checkNotNull(layoutManager, "Cannot return null from a non-@Nullable @Provides method");
    return layoutManager;
  }
}
