// Stand-in for the consumer PendingSendTask hands a pending entry to (library not identified).
package unnamed;

public interface MessageConsumer {
    void accept(Object message);
}
