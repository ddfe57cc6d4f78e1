/*
 * Builds a SchedulingBackend from a Context and two Clocks, each drawn from its own Provider2.
 * create wraps the providers, and newInstance builds a backend directly from values.
 */
package unnamed;

import android.content.Context;

public final class SchedulingFactory implements Factory<SchedulingBackend> {

  public final Provider2<Context> contextProvider;
  public final Provider2<Clock> primaryProvider;
  public final Provider2<Clock> secondaryProvider;

  public SchedulingFactory(
      Provider2<Context> contextProvider,
      Provider2<Clock> primaryProvider,
      Provider2<Clock> secondaryProvider) {
    this.contextProvider = contextProvider;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public SchedulingBackend get() {
    // Providers are read in order, context first, and each get() builds a new backend.
    return newInstance(
        contextProvider.get(), primaryProvider.get(), secondaryProvider.get());
  }

  public static SchedulingFactory create(
      Provider2<Context> contextProvider,
      Provider2<Clock> primaryProvider,
      Provider2<Clock> secondaryProvider) {
    return new SchedulingFactory(contextProvider, primaryProvider, secondaryProvider);
  }

  public static SchedulingBackend newInstance(Context context, Clock primaryClock, Clock secondaryClock) {
    // Both clocks share one type, so swapping them still compiles; the argument order decides
    // which clock is primary.
    return new SchedulingBackend(context, primaryClock, secondaryClock);
  }
}
