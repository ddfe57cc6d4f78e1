package unnamed;

import android.content.Context;

public final class ProvidesFactory2 implements Factory3<LadderAdapter> {
  public static LadderAdapter proxyProvides(LadderAdapterModule instance, Context context,
      LadderCallbacks callbacks, LadderSettings settings) {
    LadderAdapter adapter = instance.provideLadderAdapter(context, callbacks, settings);
    // A null from the module fails here with this message instead of reaching the injected code.
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
