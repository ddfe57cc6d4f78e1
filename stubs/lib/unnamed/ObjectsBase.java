// Stand-in for Guava's package-private base of Objects (shaded copy); EqualityUtils extends it and it adds nothing.
package unnamed;

public abstract class ObjectsBase {
}
