// Stand-in for the event bus library's subscription (not served): its token, and delivery of a message to it.
package unnamed;

public interface Subscription {
    SubscriptionToken getSubscriptionToken();

    void deliver(BusMessage message);
}
