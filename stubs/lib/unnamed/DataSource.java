// Stand-in for the flag-source type that LiveFlagSource extends (library not identified).
package unnamed;

public interface DataSource {
}
