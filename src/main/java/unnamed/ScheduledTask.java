/*
 * Runnable that posts a ScheduledTaskRunner wrapping itself to its owner's service scheduler. The
 * runner carries this task's alarm id and delta.
 */
package unnamed;

public final class ScheduledTask implements Runnable {
    public long alarmId;
    public long delta;
    public final SessionTracker owner;

    public ScheduledTask(SessionTracker runnable, long alarmId, long delta) {
        this.owner = runnable;
        this.alarmId = alarmId;
        this.delta = delta;
    }

    @Override
    public final void run() {
        // Only the post happens here; the work itself runs later on the scheduler.
        this.owner.service.getScheduler().post(new ScheduledTaskRunner(this));
    }
}
