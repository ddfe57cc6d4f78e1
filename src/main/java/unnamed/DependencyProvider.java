/*
 * Lookup contract for single instances, sets, or lazy providers of either, keyed by class.
 */
package unnamed;

import java.util.Set;
import com.google.firebase.inject.Provider;

public interface DependencyProvider {
  <T> T get(Class<T> type);

  <T> Set<T> getSet(Class<T> type);

  <T> Provider<T> getProvider(Class<T> type);

  <T> Provider<Set<T>> getSetProvider(Class<T> type);
}
