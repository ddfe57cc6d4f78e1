// Stand-in for the task type TaskHelper creates (library not identified): an id and one optional extra.
package unnamed;

public class Task {
    public final String id;
    public final Object extra;

    public Task(String id, Object extra) {
        this.id = id;
        this.extra = extra;
    }
}
