/*
 * Sends events through a dispatcher. Each send builds a DispatchRequest from the event plus the
 * target, name, converter and encoding fixed at construction, then passes it to the dispatcher
 * with a schedule callback. send is sendWithPolicy using the default callback from
 * ScheduleCallbacks.
 */
package unnamed;

public final class TransportSender<T> implements EventTransport<T> {
   public final TransportTarget transportContext;
   public final String transportName;
   public final PayloadEncoding encoder;
   public final PayloadConverter<T, byte[]> payloadTransformer;
   public final TransportDispatcher transport;

   public TransportSender(TransportTarget transportContext, String transportName, PayloadEncoding encoder, PayloadConverter<T, byte[]> payloadTransformer, TransportDispatcher transport) {
      this.transportContext = transportContext;
      this.transportName = transportName;
      this.encoder = encoder;
      this.payloadTransformer = payloadTransformer;
      this.transport = transport;
   }

   @Override
   public void send(TransportEvent<T> event) {
      this.sendWithPolicy(event, ScheduleCallbacks.defaultCallback());
   }

   @Override
   public void sendWithPolicy(TransportEvent<T> event, ScheduleCallback callback) {
      TransportDispatcher transport = this.transport;
      // A new request is built for each call; only the event differs between calls.
      DispatchRequest.Builder builder = DispatchRequest.builder();
      builder.setTransportContext(this.transportContext);
      builder.setEvent(event);
      builder.setTransportName(this.transportName);
      builder.setTransformer(this.payloadTransformer);
      builder.setEncoding(this.encoder);
      transport.dispatch(builder.build(), callback);
   }

   public static void handleSendError(Exception exception) {
   }
}
