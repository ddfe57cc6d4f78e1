/*
 * Wraps a service and its JobParameters so that the service's static a method can be handed around
 * and run later.
 */
package unnamed;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobFinishRunnable implements Runnable {
  public final JobInfoSchedulerService service;
  public final JobParameters parameters;

  public JobFinishRunnable(JobInfoSchedulerService service, JobParameters parameters) {
    this.service = service;
    this.parameters = parameters;
  }

  /**
   * Returns the Runnable type, so callers never depend on the concrete class.
   */
  public static Runnable create(JobInfoSchedulerService service, JobParameters parameters) {
    return new JobFinishRunnable(service, parameters);
  }

  @Override
  public void run() {
    JobInfoSchedulerService.a(service, parameters);
  }
}
