// Stand-in for Guava's Splitter (shaded copy) as handed to its iterator.
package unnamed;

public class BoundaryOptions {
}
