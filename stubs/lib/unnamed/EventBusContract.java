// Stand-in for the event bus library's bus interface (not served): subscribe, unsubscribe and publish.
package unnamed;

public interface EventBusContract {
    <TMessage extends BusMessage> SubscriptionToken subscribe(Class<TMessage> messageType, DeliveryAction<TMessage> deliveryAction);

    <TMessage extends BusMessage> SubscriptionToken subscribe(Class<TMessage> messageType, DeliveryAction<TMessage> deliveryAction, boolean strongRef);

    void unsubscribe(SubscriptionToken subscriptionToken);

    <TMessage extends BusMessage> void publish(TMessage message);
}
