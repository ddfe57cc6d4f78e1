// Stand-in for the event bus library's subscription token (not served): the bus it came from and the message type subscribed to.
package unnamed;

public final class SubscriptionToken {
    public final EventBusContract bus;
    public final Class<?> messageType;

    public SubscriptionToken(EventBusContract bus, Class<?> messageType) {
        this.bus = bus;
        this.messageType = messageType;
    }

    public Class<?> getMessageType() {
        return messageType;
    }
}
