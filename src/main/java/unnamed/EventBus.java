/*
 * Routes published messages to the delivery actions registered for each message class. Subscribing
 * creates a token and a strong or weak subscription, stored in a per-class list. Publishing looks
 * up the message's exact runtime class and calls deliver on each subscription in that list.
 * Unsubscribing removes the entries whose token is the same object as the one given. Every read or
 * change of the subscription map happens while holding the single lock.
 */
package unnamed;

import static unnamed.ArgumentCheck.checkNotNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Event bus to register and send messages on. */
public class EventBus implements EventBusContract {

  /** Internal synchronization lock. */
  public final Object lock = new Object();

  /**
   * Keyed by the exact message class. A list can be left empty after removals, because keys are
   * never removed from the map.
   */
  public final Map<Class<?>, List<Subscription>> subscriptions = new HashMap<>();

  @Override
  public <TMessage extends BusMessage> SubscriptionToken subscribe(Class<TMessage> messageType, DeliveryAction<TMessage> deliveryAction) {
    // Without the flag, a subscription holds its action strongly.
    return addSubscription(deliveryAction, messageType, true);
  }

  /**
   * Unsubscribe the caller from the event bus by providing the original subscription token that was
   * received upon subscription.
   *
   * <p> If the token does not match a specific subscription, then this is a no-op.
   *
   * @param subscriptionToken {@link SubscriptionToken} received upon subscription
   */
  public final void removeSubscription(SubscriptionToken subscriptionToken) {
    // A null token fails here, before the lock is taken.
    checkNotNull(subscriptionToken, "subscriptionToken");

    synchronized (lock) {
      Class<?> messageType = subscriptionToken.getMessageType();
      List<Subscription> messageTypeSubscriptions = subscriptions.get(messageType);

      // No list for the type means nothing was ever subscribed to it, so there is nothing to
      // remove.
      if (messageTypeSubscriptions == null) {
        return;
      }

      Iterable<Subscription> filtered = CollectionUtils.filter(messageTypeSubscriptions, new Predicate() {
        @Override
        public boolean test(Object o) {
          return isMatch((Subscription) o);
        }

        public boolean isMatch(Subscription subscription) {
          // This is a reference comparison, so only the very token object returned by subscribe
          // matches, not an equal copy.
          return subscriptionToken == subscription.getSubscriptionToken();
        }
      });
      // Every subscription carrying that token is removed from the type's list.
      Iterator<Subscription> iterator = filtered.iterator();
      while (iterator.hasNext()) {
        messageTypeSubscriptions.remove(iterator.next());
      }
    }
  }

  @Override
  public <TMessage extends BusMessage> SubscriptionToken subscribe(Class<TMessage> messageType, DeliveryAction<TMessage> deliveryAction, boolean strongRef) {
    return addSubscription(deliveryAction, messageType, strongRef);
  }

  @Override
  public void unsubscribe(SubscriptionToken subscriptionToken) {
    removeSubscription(subscriptionToken);
  }

  @Override
  public <TMessage extends BusMessage> void publish(TMessage message) {
    deliverToSubscribers(message);
  }

  public final <TMessage extends BusMessage> SubscriptionToken addSubscription(DeliveryAction<TMessage> deliveryAction, Class<TMessage> messageType,
                                                                               boolean strongRef) {
    checkNotNull(deliveryAction, "deliveryAction");
    checkNotNull(messageType, "messageType");

    // Lookup, list creation and insertion share one lock hold, so two concurrent first subscribers
    // to a type cannot each create a separate list.
    synchronized (lock) {
      // Find the subscriptions for this message type
      List<Subscription> typeSubscriptions = subscriptions.get(messageType);

      if (typeSubscriptions == null) {
        // No subscriptions exist, create it
        typeSubscriptions = new ArrayList<Subscription>();
        subscriptions.put(messageType, typeSubscriptions);
      }

      // Create a subscription token to uniquely identify this event subscription
      SubscriptionToken subscriptionToken = new SubscriptionToken(this, messageType);

      // Create the subscription and add it to the subscriptions array
      Subscription subscription = strongRef
          ? new StrongSubscription<TMessage>(subscriptionToken, deliveryAction, messageType)
          : new WeakSubscription<TMessage>(subscriptionToken, deliveryAction, messageType);

      // Appended at the end, so delivery follows subscription order.
      typeSubscriptions.add(subscription);

      return subscriptionToken;
    }
  }

  public final <TMessage extends BusMessage> void deliverToSubscribers(TMessage message) {
    checkNotNull(message, "message");

    synchronized (lock) {
      // Find the subscriptions for this message type
      Class<?> messageType = message.getClass();
      List<Subscription> typeSubscriptions = subscriptions.get(messageType);
      if (typeSubscriptions == null) {
        return;
      }

      // Iterates a copy because the lock is reentrant. An action that subscribes or unsubscribes
      // on this same thread changes the live list, which would otherwise break this loop. Actions
      // run while the lock is held, so other threads wait. An exception from one action stops
      // delivery to the remaining subscribers.
      for (Subscription subscription : new ArrayList<Subscription>(typeSubscriptions)) {
        subscription.deliver(message);
      }
    }
  }

  /**
   * Keeps the delivery action reachable for as long as the subscription stays in the list.
   */
  public final class StrongSubscription<TMessage extends BusMessage> implements Subscription {

    public final SubscriptionToken subscriptionToken;
    public final DeliveryAction<TMessage> deliveryAction;
    public final Class<TMessage> messageType;

    public StrongSubscription(SubscriptionToken subscriptionToken,
                              DeliveryAction<TMessage> deliveryAction,
                              Class<TMessage> messageType) {
      checkNotNull(subscriptionToken, "subscriptionToken");
      checkNotNull(deliveryAction, "deliveryAction");
      checkNotNull(messageType, "messageType");

      this.subscriptionToken = subscriptionToken;
      this.deliveryAction = deliveryAction;
      this.messageType = messageType;
    }

    @Override
    public SubscriptionToken getSubscriptionToken() {
      return subscriptionToken;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(BusMessage message) {
      // Validate the types first
      if (!messageType.isAssignableFrom(message.getClass())) {
        throw new IllegalArgumentException("Message is not the correct type");
      }

      deliveryAction.execute((TMessage) message);
    }
  }

  /**
   * Holds the action only through a WeakReference, so the subscription alone does not keep it
   * alive. Once the action is collected, the entry stays in the list but delivers nothing until it
   * is unsubscribed.
   */
  public final class WeakSubscription<TMessage extends BusMessage> implements Subscription {

    public final SubscriptionToken subscriptionToken;
    public final WeakReference<DeliveryAction<TMessage>> deliveryActionRef;
    public final Class<TMessage> messageType;

    public WeakSubscription(SubscriptionToken subscriptionToken,
                            DeliveryAction<TMessage> deliveryAction,
                            Class<TMessage> messageType) {
      checkNotNull(subscriptionToken, "subscriptionToken");
      checkNotNull(deliveryAction, "deliveryAction");
      checkNotNull(messageType, "messageType");

      this.subscriptionToken = subscriptionToken;
      this.deliveryActionRef = new WeakReference<>(deliveryAction);
      this.messageType = messageType;
    }

    @Override
    public SubscriptionToken getSubscriptionToken() {
      return subscriptionToken;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(BusMessage message) {
      // Validate the types first
      if (!messageType.isAssignableFrom(message.getClass())) {
        throw new IllegalArgumentException("Message is not the correct type");
      }

      DeliveryAction<TMessage> deliveryAction = deliveryActionRef.get();
      if (deliveryAction == null) {
        // Subscriber was garbage collected; nothing to deliver to.
        return;
      }

      deliveryAction.execute((TMessage) message);
    }
  }
}
