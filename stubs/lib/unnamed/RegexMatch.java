// Stand-in for Guava's regex matcher abstraction (shaded copy).
package unnamed;

public abstract class RegexMatch {
}
