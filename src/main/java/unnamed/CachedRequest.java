/*
 * Holds a RemoteExceptionHandler, an int slot and an ApiDescriptor in final fields that the
 * constructor sets once, so the three travel together.
 */
package unnamed;

public final class CachedRequest {
    public final RemoteExceptionHandler provider;
    public final int slot;
    public final ApiDescriptor<?> request;

    public CachedRequest(RemoteExceptionHandler provider, int slot, ApiDescriptor<?> request) {
        this.provider = provider;
        this.slot = slot;
        this.request = request;
    }
}
