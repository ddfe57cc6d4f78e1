// Stand-in for measurement's component base (play-services-measurement, not served): keeps its host.
package unnamed;

public abstract class TaskHandlerComponent {
    public final TaskHandler taskHandler;

    public TaskHandlerComponent(TaskHandler taskHandler) {
        this.taskHandler = taskHandler;
    }
}
