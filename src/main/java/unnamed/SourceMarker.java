/*
 * A marker subtype of Resource that adds no members of its own.
 */
package unnamed;

public interface SourceMarker extends Resource {
}
