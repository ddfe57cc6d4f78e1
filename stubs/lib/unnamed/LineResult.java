// Stand-in for the result type ResultListener receives (library not identified).
package unnamed;

public class LineResult {
}
