/*
 * A runnable that, while holding the pending list's own monitor, passes the list's first entry to
 * the consumer, and does nothing when the list is empty.
 */
package unnamed;

/** Hands the first pending entry, if any, to the consumer. */
public final class PendingSendTask implements Runnable {

  public final SendQueueOwner owner;
  public final MessageConsumer consumer;

  public PendingSendTask(SendQueueOwner owner, MessageConsumer consumer) {
    this.owner = owner;
    this.consumer = consumer;
  }

  @Override
  public final void run() {
    synchronized (owner.state.pending) {
      if (owner.state.pending.isEmpty()) {
        return;
      }
      // The entry is only read, not removed from the list.
      consumer.accept(owner.state.pending.get(0));
    }
  }
}
