package unnamed;

import java.util.Set;

/**
 * Each type can be fetched now or through an InstanceProvider, either as one instance or as a set.
 */
public interface DependencyProvider {
  <T> T get(Class<T> type);

  <T> Set<T> getSet(Class<T> type);

  <T> InstanceProvider<T> getProvider(Class<T> type);

  <T> InstanceProvider<Set<T>> getSetProvider(Class<T> type);
}
