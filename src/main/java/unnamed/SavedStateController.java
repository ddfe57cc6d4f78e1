package unnamed;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

/**
 * Holds the {@link SavedStateRegistry} that belongs to a {@link LifecycleOwner}.
 */
public final class SavedStateController {
    public final LifecycleOwner owner;
    public final SavedStateRegistry savedStateRegistry;

    public SavedStateController(LifecycleOwner owner) {
        this.owner = owner;
        // Each controller makes its own registry, and create() builds a new controller on every
        // call, so two calls for the same owner give two separate registries.
        this.savedStateRegistry = new SavedStateRegistry();
    }

    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    public void performRestore(Bundle savedState) {
        savedStateRegistry.a(savedState);
    }

    /**
     * Adds a {@link Recreator} to the owner's lifecycle and passes the lifecycle and the
     * bundle to the registry.
     *
     * @throws IllegalStateException if the owner's lifecycle is no longer
     * {@link Lifecycle.State#INITIALIZED}
     */
    public void performAttach(Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        // The check comes first, so a late call throws before any Recreator is added and leaves
        // the lifecycle unchanged.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(owner));
        savedStateRegistry.a(lifecycle, savedState);
    }

    public static SavedStateController create(LifecycleOwner owner) {
        return new SavedStateController(owner);
    }
}
