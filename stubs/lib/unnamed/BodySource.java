// Stand-in for the body type a StreamProvider opens (library not identified).
package unnamed;

public interface BodySource {
}
