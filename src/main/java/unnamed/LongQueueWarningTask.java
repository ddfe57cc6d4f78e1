/*
 * Scheduled task whose logQueueWarning writes one fixed warning through the service's logger about
 * tasks left queued for a long time.
 */
package unnamed;

public final class LongQueueWarningTask extends ScheduledTask {
  public final MeasurementService service;

  public LongQueueWarningTask(MeasurementService service, TaskEnvironment environment) {
    super(environment);
    this.service = service;
  }

  @Override
  public final void logQueueWarning() {
    service.getLogger().warning().log("Tasks have been queued for a long time");
  }
}
