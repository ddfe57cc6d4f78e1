// Stand-in for measurement's component host (play-services-measurement, not served): components register and report they are initialised.
package unnamed;

public interface TaskHandler {
    void registerComponent(Initializable component);

    void markComponentInitialized();
}
