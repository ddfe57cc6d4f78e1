/*
 * Answers typed lookups by finding a provider for the type and returning whatever that provider
 * supplies.
 */
package unnamed;

import java.util.Set;
import com.google.firebase.inject.Provider;

public abstract class ComponentProvider implements DependencyProvider {

  @SuppressWarnings("unchecked")
  @Override
  public <T> T get(Class<T> type) {
    Provider provider = getProvider(type);
    // No provider for the type gives null.
    if (provider == null) return null;

    return (T) provider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> Set<T> getSet(Class<T> type) {
    return (Set) getSetProvider(type).get();
  }
}
