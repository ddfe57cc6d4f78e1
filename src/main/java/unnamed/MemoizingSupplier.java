/*
 * Wraps a Supplier so its value is computed on the first get and returned from a field on every
 * later call, from any thread. The delegate is cleared once used, and toString shows either the
 * pending delegate or the stored result.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public final class MemoizingSupplier<T> implements Supplier<T> {
    @NullableDecl
    public T value;
    public volatile Supplier<T> delegate;
    public volatile boolean initialized;

    public MemoizingSupplier(Supplier<T> supplier) {
        Preconditions.checkNotNull(supplier);
        this.delegate = supplier;
    }

    @Override
    public final T get() {
        // Double-checked locking: the delegate is asked at most once and then released.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    T obj = this.delegate.get();
                    this.value = obj;
                    this.initialized = true;
                    // Dropping the delegate lets it be collected and is how toString tells a
                    // computed value from a pending one.
                    this.delegate = null;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // E.g. after get returned 5 this gives "Suppliers.memoize(<supplier that returned 5>)";
        // before the first get it embeds the delegate's own text.
        Object obj = this.delegate;
        if (obj == null) {
            obj = String.valueOf(this.value);
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(obj).length() + 25);
            stringBuilder.append("<supplier that returned ");
            stringBuilder.append(obj);
            stringBuilder.append(">");
            obj = stringBuilder.toString();
        }
        String valueOf = String.valueOf(obj);
        StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(valueOf).length() + 19);
        stringBuilder2.append("Suppliers.memoize(");
        stringBuilder2.append(valueOf);
        stringBuilder2.append(")");
        return stringBuilder2.toString();
    }
}
