/*
 * Weak reference to a Throwable that compares by the referent's identity. It keeps the identity
 * hash code from construction, so hashCode stays the same after the referent is collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ThrowableWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public ThrowableWeakReference(Throwable th, ReferenceQueue<Throwable> referenceQueue) {
        super(th, referenceQueue);
        if (th == null) {
            // A null referent is rejected, so identityHashCode always describes a real object.
            throw new NullPointerException("The referent cannot be null");
        }
        this.identityHash = System.identityHashCode(th);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only exactly this class can match, not subclasses. Beyond that, a match needs the same
        // stored hash and the same referent by reference.
        if (obj != null && obj.getClass() == ThrowableWeakReference.class) {
            if (this == obj) {
                return true;
            }
            ThrowableWeakReference throwableWeakReference = (ThrowableWeakReference) obj;
            if (this.identityHash == throwableWeakReference.identityHash && get() == throwableWeakReference.get()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
