/*
 * Dagger factory that produces a LadderAdapter. Each get fetches a context, callbacks and settings
 * from their providers and passes them to LadderAdapterModule.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesFactory2 implements Factory<LadderAdapter> {
  public final LadderAdapterModule module;
  public final Provider<Context> contextProvider;
  public final Provider<LadderCallbacks> callbacksProvider;
  public final Provider<LadderSettings> settingsProvider;

  public ProvidesFactory2(LadderAdapterModule module, Provider<Context> contextProvider, Provider<LadderCallbacks> callbacksProvider, Provider<LadderSettings> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.callbacksProvider = callbacksProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public LadderAdapter get() {
    // The providers are read in order (context, callbacks, settings) on every call; nothing is
    // cached here.
    return proxyProvides(module, contextProvider.get(), callbacksProvider.get(), settingsProvider.get());
  }

  /**
   * Being static, this builds the adapter from instances passed in directly, without going through
   * the providers.
   */
  public static LadderAdapter proxyProvides(LadderAdapterModule instance, Context context,
      LadderCallbacks callbacks, LadderSettings settings) {
    LadderAdapter adapter = instance.provideLadderAdapter(context, callbacks, settings);
    // A null from the module throws NullPointerException with this message rather than returning
    // null.
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
