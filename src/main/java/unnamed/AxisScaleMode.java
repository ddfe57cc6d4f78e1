/*
 * Enumerates the four scale modes an axis can be set to.
 */
package unnamed;

public enum AxisScaleMode {

    None,
    Normalized,
    E,
    LogarithmicBase;
}
