package unnamed;

public class DefaultInitializer extends TransitionSequence {
    public DefaultInitializer() {
        initialize();
    }

    /**
     * Final because the constructor calls it, so a subclass override cannot run on a half-built
     * object.
     */
    public final void initialize() {
        setOrdering(1);
        // Transitions are added in order: fade with argument 2, bounds, then fade with argument 1.
        addTransition(new FadeTransition(2));
        addTransition(new BoundsTransition());
        addTransition(new FadeTransition(1));
    }
}
