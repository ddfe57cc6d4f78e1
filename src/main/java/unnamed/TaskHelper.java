/*
 * Builds a Task from an id, passing null as its second argument.
 */
package unnamed;

public final class TaskHelper {

	public static final Task createTask(String id) {
		return new Task(id, null);
	}
}
