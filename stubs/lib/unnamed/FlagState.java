// Stand-in for the flag value type LiveFlagSource hands out (library not identified).
package unnamed;

public class FlagState {
}
