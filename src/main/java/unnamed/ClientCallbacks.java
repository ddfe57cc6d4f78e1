/*
 * Marker interface that adds no members to s80.a and only gives it a name here.
 */
package unnamed;

public interface ClientCallbacks extends s80.a {
}
