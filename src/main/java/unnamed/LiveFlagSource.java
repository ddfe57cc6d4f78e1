/*
 * Deprecated data source that also exposes its current FlagState.
 */
package unnamed;

@Deprecated
public interface LiveFlagSource extends DataSource {

  public FlagState getFlag();
}
