// Stand-in for the Play services API type a CachedRequest keeps (play-services-base internals, not served); no members are used.
package unnamed;

public interface ApiDescriptor<T> {
}
