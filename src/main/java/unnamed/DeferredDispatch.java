/*
 * Runnable that has TaskHandler process the stored record and then completes the handler with the
 * record's result.
 */
package unnamed;

public final class DeferredDispatch implements Runnable {
    public final TaskRecord record;
    public final TaskHandler handler;

    public DeferredDispatch(TaskHandler handler, TaskRecord taskRecord) {
        this.handler = handler;
        this.record = taskRecord;
    }

    @Override
    public final void run() {
        TaskHandler.process(this.handler, this.record);
        // result is read only after process returns, so complete receives whatever the record
        // holds at that point.
        this.handler.complete(this.record.result);
    }
}
