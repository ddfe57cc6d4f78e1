// Stand-in for the resource type SourceMarker extends (library not identified).
package unnamed;

public interface Resource {
}
