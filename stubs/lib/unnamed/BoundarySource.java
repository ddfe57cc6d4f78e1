// Stand-in for Guava's Splitter strategy (shaded copy) that makes a MatcherBoundaryIterator.
package unnamed;

public interface BoundarySource {
}
