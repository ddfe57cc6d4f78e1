// Stand-in for the event bus library's delivery callback (not served): handles one published message.
package unnamed;

public interface DeliveryAction<T> {
    void execute(T message);
}
