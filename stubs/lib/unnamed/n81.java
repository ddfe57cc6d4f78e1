// Stand-in for measurement's SDK client (obfuscated n81, play-services-measurement, not served): its service and the base of its queued calls.
package unnamed;

import android.os.RemoteException;

public class n81 {
    public final Service service;

    public n81(Service service) {
        this.service = service;
    }

    public static Service c(n81 client) {
        return client.service;
    }

    /** The measurement service calls are made on. */
    public interface Service {
        void generateEventId(uo1 receiver) throws RemoteException;
    }

    /** A call queued on the client: a() runs it, b() is told it failed. */
    public abstract class a {
        public abstract void a() throws RemoteException;

        public abstract void b();
    }
}
