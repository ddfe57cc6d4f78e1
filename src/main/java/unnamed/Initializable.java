/*
 * Base class for components whose setup is gated by their task handler. The constructor registers
 * each instance with the handler, and initialize or tryInitialize then runs the onInitialize hook,
 * notifies the handler and sets the flag.
 */
package unnamed;

public abstract class Initializable extends TaskHandlerComponent {
    public boolean initialized;

    public Initializable(TaskHandler taskHandler) {
        super(taskHandler);
        // Runs in the constructor, so a subclass is registered before its own constructor body has
        // run.
        this.taskHandler.registerComponent(this);
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * Runs onInitialize and marks the component initialized only when canInitialize returns
     * true, and otherwise changes nothing. Both paths throw on a second initialization.
     */
    public final void tryInitialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (canInitialize()) {
            onInitialize();
            this.taskHandler.markComponentInitialized();
            // The flag is set last, so if onInitialize throws, the component stays uninitialized
            // and can be tried again.
            initialized = true;
        }
    }

    /**
     * Skips canInitialize and always runs the hook.
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();
        this.taskHandler.markComponentInitialized();
        initialized = true;
    }

    public void onInitialize() {

    }

    public abstract boolean canInitialize();
}
