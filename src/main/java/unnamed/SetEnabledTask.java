/*
 * Runnable that passes its stored provider and enabled flag, with true as the third argument, to
 * ResultProvider.applyEnabled.
 */
package unnamed;

public final class SetEnabledTask implements Runnable {
  
  public final ResultProvider forReply;
  public final Boolean enabled;

  public SetEnabledTask(ResultProvider provider, Boolean enabled) {
    this.forReply = provider;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    ResultProvider.applyEnabled(forReply, enabled, true);
  }
}
