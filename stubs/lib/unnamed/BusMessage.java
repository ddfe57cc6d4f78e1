// Stand-in for the event bus library's message type (not served); no members are used.
package unnamed;

public interface BusMessage {
}
