/*
 * Wraps a provider so its result is computed once and then returned on every call. The first get
 * runs the delegate under a lock, stores the result in value and drops the delegate. The
 * UNINITIALIZED sentinel marks a value not yet computed, so a null result is cached like any
 * other.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SingletonProvider<T> implements Provider<T>
{
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> delegate;
    public volatile Object value = UNINITIALIZED;

    public SingletonProvider(Provider<T> delegate)
    {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    public T get()
    {
        // Double-checked locking: the volatile read skips the lock once a value exists, and the
        // second read inside the lock stops two threads from both calling the delegate.
        T provided = (T) value;
        if (provided == UNINITIALIZED)
        {
            synchronized (this)
            {
                provided = (T) value;
                if (provided == UNINITIALIZED)
                {
                    provided = delegate.get();
                    // If the delegate called get again and a different value was stored meanwhile,
                    // checkResult throws.
                    checkResult(value, provided);
                    value = provided;
                    // The delegate is released once its result is cached and is never called
                    // again.
                    delegate = null;
                }
            }
        }
        return provided;
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> of(P delegate)
    {
        Preconditions.checkNotNull(delegate);
        // A provider that is already a SingletonProvider is returned unchanged, so it is never
        // wrapped twice.
        if (delegate instanceof SingletonProvider)
            return delegate;
        else
            return new SingletonProvider(delegate);
    }

    public static Object checkResult(final Object existing, final Object value)
    {
        if (existing != UNINITIALIZED && existing != value)
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + existing + " & " + value + ". " + "This is likely due to a circular dependency.");
        else
            return value;
    }
}
