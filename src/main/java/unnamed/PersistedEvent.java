/*
 * An immutable value holder for a stored datatransport event: its id, its transport context and
 * the event itself, read through the base class getters. Equality and hashing cover all three
 * fields. The constructor rejects a null context or event, so those methods never dereference
 * null.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public final class PersistedEvent extends com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent {

  public final long eventId;
  public final TransportContext transportContext;
  public final EventInternal event;

  public PersistedEvent(long eventId, TransportContext transportContext, EventInternal event) {
    this.eventId = eventId;
    if (transportContext == null) {
      throw new NullPointerException("Null transportContext");
    }
    this.transportContext = transportContext;
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
  }

  @Override
  public EventInternal getEvent() {
    return event;
  }

  @Override
  public long getId() {
    return eventId;
  }

  @Override
  public TransportContext getTransportContext() {
    return transportContext;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any datatransport PersistedEvent can be equal, compared through its getters, so equal id, context and
    // event match across implementations.
    if (o instanceof com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent) {
      com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent that = (com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent) o;
      // The id is compared by value, while the context and event rely on their own equals.
      return this.eventId == that.getId()
          && this.transportContext.equals(that.getTransportContext())
          && this.event.equals(that.getEvent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and XOR-ing in its hash. For example, an
    // eventId of 0 leaves h$ at 1000003 after the first field.
    int h$ = 1;
    h$ *= 1000003;
    // Folds the long into an int by XOR-ing its high and low 32 bits. For example, eventId
    // 0x0000000100000005 gives 1 ^ 5 = 4.
    h$ ^= (int) ((eventId >>> 32) ^ eventId);
    h$ *= 1000003;
    h$ ^= transportContext.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "PersistedEvent{"
        + "id=" + eventId + ", "
        + "transportContext=" + transportContext + ", "
        + "event=" + event
        + "}";
  }
}
