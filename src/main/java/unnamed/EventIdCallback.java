/*
 * Inner-class callback of n81: a asks the object from n81.c to generate an event id for callback,
 * and b passes null to callback instead.
 */
package unnamed;

import android.os.RemoteException;

public final class EventIdCallback extends n81.a {

    public final uo1 callback;
    public final n81 service;

    public EventIdCallback(n81 service, uo1 callback) {
        // The qualified super call ties this inner class to its enclosing n81 instance.
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        n81.c(service).generateEventId(callback);
    }

    @Override
    public final void b() {
        callback.a(null);
    }
}
